/*
 * Adapter listing promotion activities. Each CircleItem row shows title, company name, activity
 * time, address, remaining enrollment time and a rounded picture. Clicks on a row's container go
 * through the inner ViewHolder to the adapter's single OnItemClickListener. The listener is read
 * from the adapter at click time, so it can be set or replaced after rows exist. The item list is
 * kept by reference and must be non-null.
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

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder>{
    private List<CircleItem> items;
    private Context context;
    private OnItemClickListener itemClickListener;
    public PromotionAdapter(List<CircleItem> items, Context context) {
        this.items = items;
        this.context = context;
    }


    /**
     * The inner class is non-static so onClick can read the adapter's current itemClickListener
     * field.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView picView;
        private TextView titleView;
        private TextView companyView;
        private TextView timeView;
        private TextView remainTimeView;
        private TextView addressView;
        private RelativeLayout containerView;

        public ViewHolder(View itemView) {
            super(itemView);


            picView = (ImageView) itemView.findViewById(R.id.iv_activity_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_activity_tilte);
            companyView = (TextView) itemView.findViewById(R.id.tv_activity_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_activity_time);
            remainTimeView = (TextView) itemView.findViewById(R.id.tv_activity_dtime);
            addressView = (TextView) itemView.findViewById(R.id.tv_activity_adress);
            containerView = (RelativeLayout) itemView.findViewById(R.id.re_activity);


            containerView.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            // Reports itemView with the current adapter position, which is not checked for
            // NO_POSITION.
            if (itemClickListener != null) {
                itemClickListener.onClick(this.itemView,getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener{
        void onClick(View view,int position);
    }

    /**
     * Takes effect for existing rows too, because holders read this field on every click.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        holder.titleView.setText(items.get(i).getTitle());
        holder.companyView.setText(items.get(i).getCompanyName());
        holder.timeView.setText(items.get(i).getActivityTime());
        holder.addressView.setText(items.get(i).getActivityAddress());
        // Each text is set exactly as the item returns it, with no formatting here.
        holder.remainTimeView.setText(items.get(i).getEnrollRemainTime());

        String imgUrl;
        imgUrl = items.get(i).getPicUrl();
        // Called before the static load; its returned instance is not kept.
        ImageLoadUtils.getInstance(context.getApplicationContext());
        ImageLoadUtils.loadRoundImage(context.getApplicationContext(), holder.picView, imgUrl, R.drawable.ic_def_round, 3);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_promotion, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
