/*
 * Shows the merchant remark card: the memo text and a flag icon whose colour comes from the item's
 * colour-mark code. bind casts the item and fills both views through bindRemark. It then sets a
 * click handler that sends a statistics event and passes the item to the OnHandleListener to edit
 * the remark.
 */
package com.mivaro.folder.aftersale.replacement.module.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeBodyRemarkItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeMultiItem;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 * @title：备注
 * @Description: 商家备注
 */

public class CExchangeBodyRemarkHolder extends CExchangeBaseDetailHolder {

    private RelativeLayout remarkContainer;

    private ImageView flagView;

    private TextView remarkContentView;

    private Context context;

    private OnHandleListener listener;


    public CExchangeBodyRemarkHolder(Context context, OnHandleListener listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        remarkContainer = itemView.findViewById(R.id.rl_remark_container);
        flagView = itemView.findViewById(R.id.iv_remark_flag);
        remarkContentView = itemView.findViewById(R.id.tv_remark_content);
    }

    /**
     * Fills the memo text and the flag from one remark item, setting both views on every call.
     */
    private void bindRemark(CExchangeBodyRemarkItem remarkItem) {
        // An empty memo clears the TextView, so nothing from an earlier bind is kept.
        if(!TextUtils.isEmpty(remarkItem.getMemoInforMation())) {
            remarkContentView.setText(remarkItem.getMemoInforMation());
        } else {
            remarkContentView.setText("");
        }
        // Codes "1" to "5" pick orange, yellow, green, blue and purple. Any other value, null
        // included, falls to gray, since TextUtils.equals accepts null. Every branch passes gray
        // as the last argument too. For example, "3" shows green and "7" shows gray.
        String colorMarkflag = remarkItem.getColorMarkFlag();
        if(TextUtils.equals("1", colorMarkflag)) {
            ImageLoadUtils.getInstance(context).loadResourceImage(R.drawable.cegm_ic_flag_orange, flagView,  R.drawable.cegm_ic_flag_gray);
        } else  if(TextUtils.equals("2", colorMarkflag)) {
            ImageLoadUtils.getInstance(context).loadResourceImage( R.drawable.cegm_ic_flag_yellow, flagView, R.drawable.cegm_ic_flag_gray);
        } else  if(TextUtils.equals("3", colorMarkflag)) {
            ImageLoadUtils.getInstance(context).loadResourceImage( R.drawable.cegm_ic_flag_green, flagView,  R.drawable.cegm_ic_flag_gray);
        } else  if(TextUtils.equals("4", colorMarkflag)) {
            ImageLoadUtils.getInstance(context).loadResourceImage( R.drawable.cegm_ic_flag_blue, flagView,  R.drawable.cegm_ic_flag_gray);
        } else  if(TextUtils.equals("5", colorMarkflag)) {
            ImageLoadUtils.getInstance(context).loadResourceImage( R.drawable.cegm_ic_flag_purple, flagView, R.drawable.cegm_ic_flag_gray);
        } else {
            // The else branch also loads an image, so a recycled view does not keep the colour of
            // an earlier item.
            ImageLoadUtils.getInstance(context).loadResourceImage(R.drawable.cegm_ic_flag_gray, flagView,  R.drawable.cegm_ic_flag_gray);
        }
    }

    /**
     * 绑定数据
     */
    @Override
    public void bind(CExchangeMultiItem item) {
        super.bind(item);
        // Declared final so the click handler can capture it. Each bind replaces the handler, so
        // clicks edit the item last bound.
        final CExchangeBodyRemarkItem remarkItem = (CExchangeBodyRemarkItem) item;
        bindRemark(remarkItem);
        remarkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent on each click even when no listener is set; only the edit
                // needs one.
                StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a008));
                if(listener != null) {
                    listener.editRemark(remarkItem);
                }
            }
        });
    }

}
