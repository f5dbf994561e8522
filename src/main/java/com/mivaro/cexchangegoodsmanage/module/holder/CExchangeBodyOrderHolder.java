/*
 * Binds the order information card: buyer, order number, contact phone, shipment number and deal
 * time, plus five tap targets. Every bind reattaches the handlers so they capture the current
 * CExchangeBodyOrderItem. Four of the handlers first record a click statistic with the page and
 * module ids and their own click code, then hand the item or one of its fields to the
 * OnHandleListener. The copy button skips the statistic. The listener decides what each call does;
 * this holder only forwards.
 */
package com.mivaro.cexchangegoodsmanage.module.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeBodyOrderItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeMultiItem;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

public class CExchangeBodyOrderHolder extends CExchangeBaseDetailHolder {

    private TextView buyer;
    private TextView orderNo;
    private Button copyButton;
    private TextView contact;
    private TextView shipmentNumber;
    private TextView transactionTime;

    private Button viewShipmentButton;
    private LinearLayout contactBuyerLayout;
    private LinearLayout callPhoneLayout;
    private LinearLayout viewOrderLayout;

    /**
     * Target of all five tap handlers. When it is null, taps still record their statistic but
     * trigger nothing else.
     */
    private OnHandleListener listener;
    private Context context;

    /**
     * Views are looked up once here and reused for every bind.
     */
    public CExchangeBodyOrderHolder(Context context, OnHandleListener listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        buyer = (TextView) itemView.findViewById(R.id.tv_order_info_buyer);
        orderNo = itemView.findViewById(R.id.tv_order_info_orderno);
        copyButton = itemView.findViewById(R.id.btn_copy);
        contact = itemView.findViewById(R.id.tv_order_info_contact);
        shipmentNumber = itemView.findViewById(R.id.tv_order_info_shipment_number);
        viewShipmentButton =  itemView.findViewById(R.id.btn_view_shipment);
        transactionTime =  itemView.findViewById(R.id.tv_order_info_tansaction_time);

        contactBuyerLayout = itemView.findViewById(R.id.ll_contact_buyer);
        callPhoneLayout = itemView.findViewById(R.id.ll_call_phone);
        viewOrderLayout = itemView.findViewById(R.id.ll_view_order);

    }

    @Override
    public final void bind(CExchangeMultiItem item) {
        super.bind(item);
        // The item must be a CExchangeBodyOrderItem; the cast fails for any other type.
        final CExchangeBodyOrderItem orderItem = (CExchangeBodyOrderItem) item;

        // Each field is overwritten on every bind, so nothing carries over from a recycled
        // holder's earlier item.
        buyer.setText(orderItem.getCustomer());
        orderNo.setText(orderItem.getB2cOrderNo());
        contact.setText(orderItem.getCustomerPhone());
        shipmentNumber.setText(orderItem.getDeExpressNo());
        transactionTime.setText(orderItem.getDealTime());

        // The copy button passes the order number to showMessage and records no statistic.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showMessage(orderItem.getB2cOrderNo());
                }
            }
        });

        // The shipment view hands the whole order item to onItemClick.
        viewShipmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackClick(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a007));
                if (listener != null) {
                    listener.onItemClick(orderItem);
                }
            }
        });


        // Contact buyer hands the whole order item to onItemView.
        contactBuyerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackClick(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a001));
                if (listener != null) {
                    listener.onItemView(orderItem);
                }
            }
        });


        // Call phone passes the customer phone string to onUrlClick; it is the same value shown in
        // the contact field.
        callPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackClick(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a009));
                if (listener != null) {
                    listener.onUrlClick(orderItem.getCustomerPhone());
                }
            }
        });


        // View order passes the order number, the same value shown in orderNo, to onLinkClick.
        viewOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackClick(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a010));
                if (listener != null) {
                    listener.onLinkClick(orderItem.getB2cOrderNo());
                }
            }
        });
    }
}
