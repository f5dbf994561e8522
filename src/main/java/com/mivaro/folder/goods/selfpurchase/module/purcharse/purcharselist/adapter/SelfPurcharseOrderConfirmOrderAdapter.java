/*
 * Shows each order line of an SPOrderDetailBodyList as one goods row. In each row the user chooses
 * between two delivery confirmation options and can ask for a delivery date. There is a single
 * view type, and every holder is a GoodsHolder. The confirmation code on each data item is both
 * the source and the target of the radio pair: binding draws the two icons from it, and taps on
 * the two layouts write "70" or "80" back and redraw the icons in place without a rebind. Choosing
 * the date is left to ClickEventInterface, which receives the date TextView and the row position.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailBodyList;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class SelfPurcharseOrderConfirmOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller by reference. The confirmation codes chosen here are written into
     * these items, so the caller reads the user's choices from the same list.
     */
    private List<SPOrderDetailBodyList> orderDetailList;
    private ClickEventInterface clickEventInterface;

    public SelfPurcharseOrderConfirmOrderAdapter(List<SPOrderDetailBodyList> orderDetailList, Context context, ClickEventInterface clickEventInterface) {
        this.context = context;
        this.orderDetailList = orderDetailList;

        this.inflater = LayoutInflater.from(context);

        this.clickEventInterface = clickEventInterface;
    }

    @Override
    public int getItemCount() {
        return orderDetailList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try{
            // onCreateViewHolder only creates GoodsHolder, so the cast matches every holder. Any
            // exception thrown while binding is caught so the other rows still draw.
            bindGoodsHolder((GoodsHolder)holder, position);

        } catch (Exception e){

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new GoodsHolder(inflater.inflate(R.layout.sp_recycle_item_purcharse_confirm_order_goodsinfo,parent,false));
    }

    private void bindGoodsHolder(GoodsHolder holder, int pos){
        final SPOrderDetailBodyList data = this.orderDetailList.get(pos);
        holder.goodsNameView.setText(StringUtils.emptyIfNull(data.getBuyerProductName()));
        // Price and quantity get a prefix, e.g. unit price "8" and quantity "5" show as "¥8" and
        // "x5".
        holder.goodsPriceView.setText("¥"+StringUtils.emptyIfNull(data.getUnitPrice()));
        holder.goodsNumView.setText("x"+ StringUtils.emptyIfNull(data.getOrderQty()));
        holder.goodsCodeView.setText(StringUtils.emptyIfNull(data.getBuyerProductCode()));
        holder.validityView.setText(StringUtils.emptyIfNull(data.getDeliveryDate()));
        holder.deliveryDateView.setText(StringUtils.emptyIfNull(data.getConfirmDeliveryDate()));

        String deliveryConfirmation = data.getDeliveryConfirmation();
        // "70": 满足确认, "80": 延期交货
        if("70".equals(data.getDeliveryConfirmation())){
            ImageLoadUtils.loadResourceWithContext(context, holder.satisfactionIcon, R.drawable.radio_img_select_pressed, R.drawable.radio_img_select_pressed);
            ImageLoadUtils.loadResourceWithContext(context, holder.delayedDeliveryIcon, R.drawable.radio_img_select_defult, R.drawable.radio_img_select_defult);
            holder.satisfactionLayout.setClickable(false);
            holder.delayedDeliveryLayout.setClickable(true);

        }else{
            ImageLoadUtils.loadResourceWithContext(context, holder.satisfactionIcon, R.drawable.radio_img_select_defult, R.drawable.radio_img_select_defult);
            ImageLoadUtils.loadResourceWithContext(context, holder.delayedDeliveryIcon, R.drawable.radio_img_select_pressed, R.drawable.radio_img_select_pressed);
            holder.delayedDeliveryLayout.setClickable(false);
            holder.satisfactionLayout.setClickable(true);
        }

        // A tap first stores the code on the captured item and then swaps both icons directly.
        // There is no notify call, so only this row is redrawn, and the caller sees the change
        // only by reading the list.
        holder.satisfactionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setDeliveryConfirmation("70");
                ImageLoadUtils.loadResourceWithContext(context, holder.satisfactionIcon, R.drawable.radio_img_select_pressed, R.drawable.radio_img_select_pressed);
                ImageLoadUtils.loadResourceWithContext(context, holder.delayedDeliveryIcon, R.drawable.radio_img_select_defult, R.drawable.radio_img_select_defult);
                // After a tap, the option just chosen is made not clickable and the other one
                // clickable, so the next tap can only switch.
                holder.delayedDeliveryLayout.setClickable(true);
                holder.satisfactionLayout.setClickable(false);
            }
        });

        holder.delayedDeliveryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the first option's handler with code "80" and the icons reversed.
                data.setDeliveryConfirmation("80");
                ImageLoadUtils.loadResourceWithContext(context, holder.satisfactionIcon, R.drawable.radio_img_select_defult, R.drawable.radio_img_select_defult);
                ImageLoadUtils.loadResourceWithContext(context, holder.delayedDeliveryIcon, R.drawable.radio_img_select_pressed, R.drawable.radio_img_select_pressed);
                holder.delayedDeliveryLayout.setClickable(false);
                holder.satisfactionLayout.setClickable(true);


            }
        });

        holder.deliveryDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is captured at bind time and names the list item whose date the caller
                // should change. The TextView is passed so the caller can show the picked date in
                // this row.
                clickEventInterface.selectDeliveryDate(holder.deliveryDateView, pos);
            }
        });
    }

    /**
     * Several view IDs are the same as those in the batch-confirm goods layout, so both layouts
     * must keep these IDs for the lookups to find views.
     */
    class GoodsHolder extends RecyclerView.ViewHolder{
        private TextView goodsNameView;
        private TextView goodsPriceView;
        private TextView goodsNumView;
        private TextView goodsCodeView;
        private TextView deliveryDateView;
        private TextView validityView;
        private RelativeLayout deliveryDateLayout;

        private LinearLayout delayedDeliveryLayout;
        private LinearLayout satisfactionLayout;

        private ImageView delayedDeliveryIcon;
        private ImageView satisfactionIcon;

        public GoodsHolder(View itemView) {
            super(itemView);

            this.goodsNameView = itemView.findViewById(R.id.tv_platform_purcharse_goods_name);
            this.goodsPriceView = itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_price);
            this.goodsNumView = itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_num);
            this.goodsCodeView = itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_code);
            this.deliveryDateView = itemView.findViewById(R.id.tv_lastest_delivery_time);
            this.validityView = itemView.findViewById(R.id.tv_purcharse_order_validity);
            this.deliveryDateLayout = itemView.findViewById(R.id.rl_lastest_delivery_date);

            this.delayedDeliveryLayout = itemView.findViewById(R.id.ll_delayed_delivery);
            this.satisfactionLayout = itemView.findViewById(R.id.ll_satisfaction_confirmation);

            this.delayedDeliveryIcon = itemView.findViewById(R.id.iv_delayed_delivery);
            this.satisfactionIcon = itemView.findViewById(R.id.iv_satisfaction_confirmation);
        }
    }

    /**
     * Fired when the delivery date area of a row is tapped.
     */
    public interface ClickEventInterface{
        void selectDeliveryDate(TextView view, int pos);
    }

}
