/*
 * Lists the goods lines of an order for confirmation, one SPOrderDetailBodyList per row, showing
 * name, unit price, quantity, product code and delivery date after passing each through
 * StringUtils.a. Each row offers two exclusive options whose choice is stored in the item's
 * deliveryConfirmation field as "70" or "80"; binding draws the icons from that field and each
 * option click writes the field and swaps the icons in place. Tapping the delivery date area hands
 * the date TextView and the row position to ClickEventInterface, leaving the choice of date to the
 * owner. Every row uses the same layout and holder.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharselist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailBodyList;

import java.util.List;

public class SelfPurcharseOrderConfirmOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    /**
     * Receives delivery date taps; the click handler calls it without a null check.
     */
    ClickEventInterface clickListener;

    public SelfPurcharseOrderConfirmOrderAdapter(List< SPOrderDetailBodyList> items, Context context, ClickEventInterface clickListener) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.clickListener=clickListener;
    }

    /**
     * Held by reference; the option clicks write deliveryConfirmation straight into these items,
     * so the owner reads the choices from its own list.
     */
    private List< SPOrderDetailBodyList> items;

    private LayoutInflater inflater;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // viewType is ignored because every row uses the goods layout.
                return new GoodsHolder(inflater.inflate(R.layout.sp_recycle_item_purcharse_confirm_order_goodsinfo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {
                // The cast succeeds because onCreateViewHolder only builds GoodsHolder.
                final GoodsHolder h = (GoodsHolder) holder;
                final SPOrderDetailBodyList data = items.get(position);
                h.goodsNameView.setText(StringUtils.a(data.getBuyerProductName()));
                h.priceView.setText("¥" + StringUtils.a(data.getUnitPrice()));
                h.numView.setText("x" + StringUtils.a(data.getOrderQty()));
                h.codeView.setText(StringUtils.a(data.getBuyerProductCode()));
                h.validityView.setText(StringUtils.a(data.getDeliveryDate()));
                // Only the exact string "70" draws the satisfaction option as selected; null, "80"
                // or any other value draws the delayed delivery option as selected, so an item
                // with no stored value still shows one option chosen.
                String deliveryStatus= data.getDeliveryConfirmation();
                if("70".equals(deliveryStatus)){
                    ImageLoadUtils.a(context, h.satisfactionIcon, R.drawable.radio_img_select_pressed, R.drawable.radio_img_select_pressed);
                    ImageLoadUtils.a(context, h.delayedDeliveryIcon, R.drawable.radio_img_select_defult, R.drawable.radio_img_select_defult);
                    h.satisfactionLayout.setClickable(false);
                    h.delayedDeliveryLayout.setClickable(true);
                }else{
                    ImageLoadUtils.a(context, h.satisfactionIcon, R.drawable.radio_img_select_defult, R.drawable.radio_img_select_defult);
                    ImageLoadUtils.a(context, h.delayedDeliveryIcon, R.drawable.radio_img_select_pressed, R.drawable.radio_img_select_pressed);
                    h.delayedDeliveryLayout.setClickable(false);
                    h.satisfactionLayout.setClickable(true);
                }

                h.satisfactionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is stored on the item before the icons change, so a later
                        // rebind of this position draws the same state.
                        data.setDeliveryConfirmation("70");
                        ImageLoadUtils.a(context, h.satisfactionIcon, R.drawable.radio_img_select_pressed, R.drawable.radio_img_select_pressed);
                        ImageLoadUtils.a(context, h.delayedDeliveryIcon, R.drawable.radio_img_select_defult, R.drawable.radio_img_select_defult);

                        h.delayedDeliveryLayout.setClickable(true);
                        h.satisfactionLayout.setClickable(false);
                    }
                });

                h.delayedDeliveryLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "80" is the only other value this adapter writes, marking the delayed
                        // delivery choice.
                        data.setDeliveryConfirmation("80");
                        ImageLoadUtils.a(context, h.satisfactionIcon, R.drawable.radio_img_select_defult, R.drawable.radio_img_select_defult);
                        ImageLoadUtils.a(context, h.delayedDeliveryIcon, R.drawable.radio_img_select_pressed, R.drawable.radio_img_select_pressed);

                        h.delayedDeliveryLayout.setClickable(false);
                        h.satisfactionLayout.setClickable(true);
                    }
                });

                h.deliveryDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time; the receiver gets the TextView
                    // itself so it can write the picked date into this row.
                    clickListener.onDeliveryDateClick(h.deliveryDateView,position);
                }
            });



        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up every view once at inflation so binding only sets text, images and listeners.
     */
    class GoodsHolder extends RecyclerView.ViewHolder {
        private TextView goodsNameView;
        private TextView priceView;
        private TextView numView;
        private TextView codeView;
        TextView deliveryDateView;
        private TextView validityView;
        private RelativeLayout deliveryDateLayout;
        LinearLayout delayedDeliveryLayout, satisfactionLayout;  //配送状态
        ImageView delayedDeliveryIcon, satisfactionIcon;


        public GoodsHolder(View itemView) {
            super(itemView);
            goodsNameView = (TextView) itemView.findViewById(R.id.tv_platform_purcharse_goods_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_price);
            numView = (TextView) itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_num);
            codeView = (TextView) itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_code);
            deliveryDateView = (TextView) itemView.findViewById(R.id.tv_lastest_delivery_time);
            validityView = (TextView) itemView.findViewById(R.id.tv_purcharse_order_validity);
            deliveryDateLayout=(RelativeLayout) itemView.findViewById(R.id.rl_lastest_delivery_date);
            delayedDeliveryLayout=(LinearLayout)itemView.findViewById(R.id.ll_delayed_delivery);
            satisfactionLayout=(LinearLayout)itemView.findViewById(R.id.ll_satisfaction_confirmation);
            delayedDeliveryIcon=(ImageView) itemView.findViewById(R.id.iv_delayed_delivery);
            satisfactionIcon=(ImageView) itemView.findViewById(R.id.iv_satisfaction_confirmation);
        }
    }

    /**
     * Implemented by the owning screen, which decides how a delivery date is picked for the given
     * row.
     */
    public interface ClickEventInterface {
        void onDeliveryDateClick(TextView deliveryDateView,int position);
    }
}
