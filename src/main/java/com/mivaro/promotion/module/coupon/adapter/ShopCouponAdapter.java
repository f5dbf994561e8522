/*
 * Shows coupon entries in a RecyclerView, one inflated row per entry, and a tap on a row's copy
 * control puts that entry's apply URL on the clipboard. The constructor keeps a reference to the
 * caller's list, not a copy, so the caller changes that list and then calls notifyDataSetChanged.
 * onCreateViewHolder inflates the row layout and caches its views in a ViewHolder, and
 * onBindViewHolder fills those cached views from the entry at the given position.
 */
package com.mivaro.promotion.module.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.promotion.R;
import com.mivaro.promotion.module.coupon.model.ShopCouponBody;
import com.mivaro.promotion.utils.CommonUtil;
import com.mivaro.promotion.utils.EmptyUtil;

import java.util.List;

public class ShopCouponAdapter extends RecyclerView.Adapter{
    /**
     * The same list object the constructor receives; the row count and the bound data both come
     * from it.
     */
    private List<ShopCouponBody> couponList;
    Context context;

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    //RecycleView的核心在于复用机制，而ViewHolder的设计就是为了实现复用的。
    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Lookups are cached so that each rebind only sets text and visibility and does not search
         * the view tree again.
         */
        private TextView ruleView,timeView,useTimeView,remainNumberView,copyUrlView;
        private LinearLayout activityLayout;
        private TextView lastNumberText;
        public ViewHolder(View view){
            super(view);
            ruleView = (TextView) view.findViewById(R.id.pt_coupon_rule);
            timeView = (TextView)view.findViewById(R.id.item_coupon_time);
            useTimeView = (TextView)view.findViewById(R.id.item_use_time);
            remainNumberView = (TextView)view.findViewById(R.id.the_last_number);
            copyUrlView=(TextView)view.findViewById(R.id.coupon_copy_url);
            activityLayout = (LinearLayout) view.findViewById(R.id.ll_item_activity);
            lastNumberText = (TextView) view.findViewById(R.id.last_number_text);
        }
    }

    public ShopCouponAdapter(Context context, List<ShopCouponBody> itemList){
        this.context = context;
        couponList = itemList;
    }

    //需要重写的方法:
    // onCreateViewHolder():创建View，返回ViewHolder实例
    // onBindViewHolder()把ViewHolder绑定到目标上，执行数据的绑定
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_coupon_list,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            if (couponList != null&&couponList.size()>0) {
                final ShopCouponBody body = couponList.get(position);
                if (EmptyUtil.isNull(body)) {
                    return;
                }
                // Null or empty fields are written as empty text so a reused row does not keep the
                // previous entry's text.
                viewHolder.ruleView.setText(EmptyUtil.isNullOrEmpty(body.getActivityRule()) ? "" : body.getActivityRule());
                viewHolder.timeView.setText(EmptyUtil.isNullOrEmpty(body.getActivityTime()) ? "" : body.getActivityTime());
                viewHolder.useTimeView.setText(EmptyUtil.isNullOrEmpty(body.getUseTime()) ? "" : body.getUseTime());
                //剩余数量为空时隐藏
                if (EmptyUtil.isNullOrEmpty(body.getRemainQuantity())) {
                    viewHolder.lastNumberText.setVisibility(View.GONE);
                    viewHolder.remainNumberView.setVisibility(View.GONE);
                } else {
                    viewHolder.lastNumberText.setVisibility(View.VISIBLE);
                    viewHolder.remainNumberView.setVisibility(View.VISIBLE);
                    viewHolder.remainNumberView.setText(body.getRemainQuantity());
                }
                // A new listener is attached on each bind and captures this position's body, so a
                // reused row copies the URL of the entry it now shows.
                viewHolder.copyUrlView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url=body.getApplyUrl();
                        // With a null or empty apply URL the tap does nothing: nothing is copied
                        // and no click is recorded.
                        if(!EmptyUtil.isNullOrEmpty(url)){
                            CommonUtil.copyToClipboard(context,body.getApplyUrl());
                            StatisticsUtil.recordClick(context.getString(R.string.pt_page_code_msop029008), context.getString(R.string.pt_block_code_msop029008b), context.getString(R.string.pt_click_code_msop029008b002));
                        }
                    }
                });
            }
        }catch (Exception e){

            // Any exception while binding is printed and swallowed, and the row keeps whatever was
            // already set on it.
            e.printStackTrace();
        }
    }
}
