/*
 * Shows the order card: buyer, contact, order number, shipment number and deal time, plus controls
 * to copy the order number, view logistics, contact the buyer, call and open the order. bind
 * stores the item in a field and fills the text through bindOrderInfo. bindOrderInfo can be called
 * again to switch between the ...T getters and the plain ones. Each click handler except copy
 * sends a statistics click event, then forwards to the OnHandleListener when one is set.
 */
package com.mivaro.folder.aftersale.replacement.module.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeBodyOrderItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeMultiItem;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

/**
 * @title：订单信息卡片
 * @Description: 订单信息卡片
 */

public class CExchangeBodyOrderHolder extends CExchangeBaseDetailHolder {

    private Context context;

    private TextView buyerView;

    private TextView orderNoView;

    private Button copyButton;

    private TextView contactView;

    private TextView shipmentNumberView;

    private Button viewShipmentButton;

    private TextView dealTimeView;

    private LinearLayout contactBuyerLayout;

    private LinearLayout callPhoneLayout;

    private LinearLayout viewOrderLayout;

    private OnHandleListener listener;

    /**
     * Set by bind and read by bindOrderInfo and every click handler; it is null until the first
     * bind.
     */
    private CExchangeBodyOrderItem item;

    /**
     * Chosen at construction and used on each bind. bindOrderInfo takes its own argument and does
     * not update this field.
     */
    private boolean customerHidden;


    /**
     * customerHidden picks which buyer getters fill the card on each bind. The listener may be
     * null, and each handler then only sends its event.
     */
    public CExchangeBodyOrderHolder(Context context, OnHandleListener listener, View itemView, boolean customerHidden) {
        super(itemView);
        this.context = context;
        this.customerHidden = customerHidden;
        this.listener = listener;
        buyerView = itemView.findViewById(R.id.tv_order_info_buyer);
        ImageView hiddenButton = itemView.findViewById(R.id.iv_sensitive_visibility);
        orderNoView = itemView.findViewById(R.id.tv_order_info_orderno);
        copyButton = itemView.findViewById(R.id.btn_copy);
        contactView = itemView.findViewById(R.id.tv_order_info_contact);
        shipmentNumberView = itemView.findViewById(R.id.tv_order_info_shipment_number);
        viewShipmentButton = itemView.findViewById(R.id.btn_view_shipment);
        dealTimeView = itemView.findViewById(R.id.tv_order_info_tansaction_time);
        contactBuyerLayout = itemView.findViewById(R.id.ll_contact_buyer);
        callPhoneLayout = itemView.findViewById(R.id.ll_call_phone);
        viewOrderLayout = itemView.findViewById(R.id.ll_view_order);
    }

    /**
     * 绑定数据
     */
    @Override
    public void bind(CExchangeMultiItem item) {
        super.bind(item);
        // The item must be stored before bindOrderInfo runs, because that method reads it from
        // this field.
        this.item = (CExchangeBodyOrderItem) item;
        bindOrderInfo(customerHidden);
        // Copy sends no click event, unlike the other four handlers.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Handlers read the item field at click time, so after a rebind they act on
                    // the new item.
                    listener.copy(CExchangeBodyOrderHolder.this.item.getB2cOrderNo());
                }
            }
        });
        viewShipmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each statistics event uses the same page and module strings and its own click
                // code string.
                StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a007));

                if(listener != null) {
                    // viewLogistics gets the whole order item, while copy and viewOrder get only
                    // its order number.
                    listener.viewLogistics(CExchangeBodyOrderHolder.this.item);
                }
            }
        });
        contactBuyerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a001));
                if(listener != null) {
                    listener.contactBuyer(CExchangeBodyOrderHolder.this.item);
                }
            }
        });
        callPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a009));
                if(listener != null) {
                    // Passes the plain getCustomerPhone value even when the card shows
                    // getCustomerPhoneT.
                    listener.callPhone(CExchangeBodyOrderHolder.this.item.getCustomerPhone());
                }
            }
        });

        viewOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a010));
                if(listener != null) {
                    listener.viewOrder(CExchangeBodyOrderHolder.this.item.getB2cOrderNo());
                }
            }
        });
    }

    /**
     * 填充数据
     */
    public void bindOrderInfo(boolean customerHidden) {
        // Must be called after bind, because it dereferences the item field. true shows
        // getCustomerT and getCustomerPhoneT, and false shows the plain getters. Order number,
        // shipment number and deal time are the same either way.
        if(customerHidden) {
            buyerView.setText(item.getCustomerT());
            contactView.setText(item.getCustomerPhoneT());
        } else {
            buyerView.setText(item.getCustomer());
            contactView.setText(item.getCustomerPhone());
        }
        orderNoView.setText(item.getB2cOrderNo());
        shipmentNumberView.setText(item.getDeExpressNo());
        dealTimeView.setText(item.getDealTime());
    }

}
