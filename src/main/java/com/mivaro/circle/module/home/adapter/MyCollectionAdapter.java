/*
 * Adapter for a collection list in which each CircleItem row shows title, author, collect time and
 * a rounded picture. The click and long-click listeners are stored on the adapter, and
 * onCreateViewHolder copies them into each ViewHolder when it builds it. The holder's container
 * then forwards taps to those copies with its current adapter position.
 */
package com.mivaro.circle.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.R;
import com.mivaro.circle.module.home.model.CircleItem;
import com.mivaro.circle.utils.ImageLoadUtils;

import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder>{
    private List<CircleItem> items;
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener = null;
    private OnRecyclerItemLongListener itemLongClickListener = null;
    /**
     * The list is stored by reference, and getItemCount requires it to be non-null.
     */
    public MyCollectionAdapter(List<CircleItem> items, Context context) {
        this.items = items;
        this.context = context;
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int position);
    }
    public interface OnRecyclerItemLongListener {
        void onItemLongClick(View view,int position);
    }

    /**
     * Holders capture the listener when they are created, so this must be set before rows are
     * built. Holders made earlier keep the old value, which is null by default.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }
    /**
     * Holders capture this listener at creation in the same way as the click listener.
     */
    public void setOnItemLongClickListener(OnRecyclerItemLongListener listener){
        this.itemLongClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView picView;
        private TextView titleView;
        private TextView nameView;
        private TextView timeView;
        private RelativeLayout containerView;
        private OnRecyclerViewItemClickListener clickListener = null;
        private OnRecyclerItemLongListener longClickListener = null;

        /**
         * The listeners come from the adapter's fields at the time onCreateViewHolder runs.
         */
        public ViewHolder(View itemView, OnRecyclerViewItemClickListener listener, OnRecyclerItemLongListener longListener) {
            super(itemView);
            this.clickListener = listener;
            this.longClickListener = longListener;

            picView = (ImageView) itemView.findViewById(R.id.iv_collection_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_collection_title);
            nameView = (TextView) itemView.findViewById(R.id.tv_collection_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_collection_time);
            containerView = (RelativeLayout) itemView.findViewById(R.id.re_collection);

            containerView.setOnClickListener(this);
            containerView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null){
                // The position is not checked and can be NO_POSITION while the row is being
                // removed.
                clickListener.onItemClick(view , getAdapterPosition());
            }
        }
        @Override
        public boolean onLongClick(View view) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(view, getAdapterPosition());
            }
            // Returns true even when no listener is set, so every long press is consumed and no
            // normal click follows it.
            return true;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        holder.titleView.setText(items.get(i).getTitle());
        holder.nameView.setText(items.get(i).getAuthor());
        // collectTime is shown exactly as the item returns it, with no formatting.
        holder.timeView.setText(items.get(i).getCollectTime());

        String imgUrl;
        imgUrl = items.get(i).getPicUrl();
        // Called before the static load; its returned instance is not kept.
        ImageLoadUtils.getInstance(context.getApplicationContext());
        ImageLoadUtils.loadRoundImage(context.getApplicationContext(), holder.picView, imgUrl, R.drawable.ic_def_round, 3);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_mycollection, viewGroup, false);
        ViewHolder vh = new ViewHolder(v,itemClickListener,itemLongClickListener);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
