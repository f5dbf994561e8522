/*
 * Feed adapter that shows each CircleItem's picture, title and author in one of two row layouts.
 * getItemViewType picks the type, onCreateViewHolder inflates the layout and holder that match it,
 * and onBindViewHolder fills them, taking picUrl2 for type 0 and picUrl for type 1. Both holders
 * color the title by read status and forward clicks on their container to the adapter's single
 * OnItemClickListener. The list is held by reference, so changes the caller makes to it appear
 * after a notify call.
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

public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CircleItem> items;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * The list is stored, not copied, and must be non-null because getItemCount calls size on it.
     */
    public CircleAdapter(List<CircleItem> datas,Context context) {
        this.items = datas;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Any picSize other than "1", null included, gives type 1; for example "1" gives 0 and "2"
     * gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        //一个item
        if ("1".equals(items.get(position).getPicSize())) {
            return 0;
        }
        //两个item
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The type is recomputed from the item, so it matches the holder class that
        // onCreateViewHolder built for this position.
        if (getItemViewType(i) == 0) {
            String imgUrl = items.get(i).getPicUrl2();
            // Called before the static load; its returned instance is not kept.
            ImageLoadUtils.getInstance(context.getApplicationContext());
            ImageLoadUtils.loadRoundImage(context.getApplicationContext(), ((OneViewHolder)holder).picView, imgUrl, R.drawable.ic_def_round, 3);
            ((OneViewHolder) holder).titleView.setText(items.get(i).getTitle());
            ((OneViewHolder) holder).nameView.setText(items.get(i).getAuthor());
            // The holder maps this status string to a title color.
            String isRead = items.get(i).getReadStatus();
           ((OneViewHolder) holder).setTitleColorByStatus(isRead);
        } else if (getItemViewType(i) == 1) {
            String imgUrl = items.get(i).getPicUrl();
            ImageLoadUtils.getInstance(context.getApplicationContext());
            ImageLoadUtils.loadRoundImage(context.getApplicationContext(), ((TwoViewHolder)holder).picView, imgUrl, R.drawable.ic_def_round, 3);
            ((TwoViewHolder) holder).titleView.setText(items.get(i).getTitle());
            ((TwoViewHolder) holder).nameView.setText(items.get(i).getAuthor());
            String isRead = items.get(i).getReadStatus();
            ((TwoViewHolder) holder).setTitleColorByStatus(isRead);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates item_list_two into OneViewHolder, whose lookups use the *_two ids. Every
        // other type inflates item_list_one into TwoViewHolder, which uses the *_one ids. Each
        // layout must contain the ids of the holder it is paired with.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_two, viewGroup, false);

            OneViewHolder viewHolder = new OneViewHolder(view);
            return viewHolder;

        } else {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_one, viewGroup, false);
            TwoViewHolder viewHolder = new TwoViewHolder(view);
            return viewHolder;
        }
    }

    public class OneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView picView;
        private TextView titleView;
        private TextView nameView;
        private RelativeLayout containerView;

        /**
         * Status "0" applies qz_333333 and "1" applies qz_cccccc. Any other value, null included,
         * keeps the color from the previous bind of this recycled holder.
         */
        public void setTitleColorByStatus(String status) {
            if ("0".equals(status)) {
                titleView.setTextColor(context.getResources().getColor(R.color.qz_333333));
            } else if ("1".equals(status)) {
                titleView.setTextColor(context.getResources().getColor(R.color.qz_cccccc));
            }
        }

        @Override
        public void onClick(View view) {
            // The whole row view is reported with the current adapter position, which is not
            // checked here and can be NO_POSITION.
            if(itemClickListener!=null){
                itemClickListener.onClick(itemView,getAdapterPosition());
            }
        }

        private OneViewHolder(View itemView) {
            super(itemView);

            picView = (ImageView) itemView.findViewById(R.id.iv_two_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_two_title);
            nameView = (TextView) itemView.findViewById(R.id.tv_two_name);
            containerView = (RelativeLayout) itemView.findViewById(R.id.re_two);

            // Clicks are taken from the container view rather than from itemView.
            containerView.setOnClickListener(this);

        }
    }


    public class TwoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView picView;
        private TextView titleView;
        private TextView nameView;
        private RelativeLayout containerView;

        public void setTitleColorByStatus(String status) {
            if ("0".equals(status)) {
                titleView.setTextColor(context.getResources().getColor(R.color.qz_333333));
            } else if ("1".equals(status)) {
                titleView.setTextColor(context.getResources().getColor(R.color.qz_cccccc));
            }
        }

        @Override
        public void onClick(View view) {
            if(itemClickListener!=null){
                itemClickListener.onClick(itemView,getAdapterPosition());
            }
        }

        private TwoViewHolder(View itemView) {
            super(itemView);

            picView = (ImageView) itemView.findViewById(R.id.iv_one_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_one_title);
            nameView = (TextView) itemView.findViewById(R.id.tv_one_name);
            containerView = (RelativeLayout) itemView.findViewById(R.id.re_one);

            // The same container-click arrangement as OneViewHolder, using the *_one ids.
            containerView.setOnClickListener(this);

        }
    }

    /**
     * One callback serves both holder types; position is an index into the adapter's list.
     */
    public interface OnItemClickListener{
        void onClick(View view,int position);
    }
}
