/*
 * Shows a list of CouponItem records as rows of a RecyclerView. onCreateViewHolder inflates
 * item_coupon, ViewHolder looks up the row's views once, and onBindViewHolder copies one record's
 * fields into them on each bind. The list given to the constructor is kept by reference, and its
 * size sets the row count. A click on a row's coupon layout is passed to the listener set through
 * setOnItemClickListener, along with the row's adapter position.
 */
package com.mivaro.o2o.module.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.module.coupon.model.CouponItem;
import com.mivaro.o2o.utils.EmptyUtil;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder>{
    private Context context;
    /**
     * Kept by reference, not copied. getItemCount reads its size on every call, so the constructor
     * needs a non-null list.
     */
    private List<CouponItem> coupons;

    /**
     * Null until setOnItemClickListener is called; while it is null, clicks are ignored.
     */
    private OnItemClickListener itemClickListener;

    public CouponAdapter(List<CouponItem> coupons, Context context){
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getItemCount(){
        return coupons.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // attachToRoot is false so that RecyclerView can add the row itself, while passing parent
        // still lets the item layout's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        // Any exception while binding is caught and printed, so one bad record does not stop other
        // rows from binding.
        try{
            CouponItem record = coupons.get(position);

            if(EmptyUtil.isEmptyObject(record)){
                return;
            }

            // Each field is replaced by an empty string when EmptyUtil.isEmptyString reports it
            // empty, so the text views get blank text instead of the raw value.
            String activityName = EmptyUtil.isEmptyString(record.getActivityName())?"":record.getActivityName();
            String startDate = EmptyUtil.isEmptyString(record.getEffectStartTime())?"":record.getEffectStartTime();
            String endDate = EmptyUtil.isEmptyString(record.getEffectEndTime())?"":record.getEffectEndTime();
            String explain = EmptyUtil.isEmptyString(record.getPreferentialDistinct())?"":record.getPreferentialDistinct();
            String channelFlag = EmptyUtil.isEmptyString(record.getChannelFlag())?"":record.getChannelFlag();
            String moneyStr = EmptyUtil.isEmptyString(record.getRewardAmount())?"":record.getRewardAmount();
            String quantifierType = EmptyUtil.isEmptyString(record.getRewardQuantifierType())?"":record.getRewardQuantifierType();
            String discount = EmptyUtil.isEmptyString(record.getDisCount())?"":record.getDisCount();

            holder.titleView.setText(activityName);
            holder.startDateView.setText(startDate);
            holder.endDateView.setText(endDate);
            holder.explainView.setText(explain);//优惠说明
            // Quantifier type "5" shows the discount string exactly as stored. Any other value,
            // empty included, passes rewardAmount as the argument to the o2o_rmb_icon format
            // string; for example "20" is formatted into that template.
            if (quantifierType.equals("5")){
                holder.moneyView.setText(discount);//折扣
            }else{
                holder.moneyView.setText(String.format(context.getResources().getString(R.string.o2o_rmb_icon), moneyStr));//金额
            }


            // Only channel flag "01" shows limitLayout. Any other value uses INVISIBLE rather than
            // GONE, so the layout keeps its space and the row height does not change.
            if (channelFlag.equals("01")){
                holder.limitLayout.setVisibility(View.VISIBLE);
            }else{
                holder.limitLayout.setVisibility(View.INVISIBLE);
            }



        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Looks up the row's views once per holder so that binding only sets text. It is an inner
     * class so that onClick can read the adapter's current itemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView titleView;
        public TextView startDateView;
        public TextView endDateView;
        public TextView moneyView;
        public TextView explainView;
        public LinearLayout limitLayout;
        public LinearLayout couponLayout;
        public ViewHolder(View itemView){
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            startDateView = (TextView) itemView.findViewById(R.id.tv_startdate);
            endDateView = (TextView) itemView.findViewById(R.id.tv_enddate);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            explainView = (TextView) itemView.findViewById(R.id.tv_explain);
            limitLayout = (LinearLayout) itemView.findViewById(R.id.ll_limt);
            couponLayout = (LinearLayout) itemView.findViewById(R.id.ll_coupon);
            // Only couponLayout takes the click, yet the listener is handed itemView as the view.
            couponLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            if(itemClickListener != null){
                // getAdapterPosition gives the row's position at click time, which can differ from
                // the position it was bound at if the data changed since.
                itemClickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Receives the clicked row's itemView and its adapter position.
     */
    public interface OnItemClickListener{
        void onClick(View view, int position);
    }
}
