/*
 * Shows a product card for an exchange request: image, name, change type, reason, apply time,
 * quantity and the change description. bind casts the item to CExchangeBodyDetailItem and fills
 * the views. After layout it checks whether the description was cut off, and only then shows a
 * button. That button reports a click event and hands the full description to the OnHandleListener
 * to show as an alert.
 */
package com.mivaro.folder.aftersale.replacement.module.holder;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeBodyDetailItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeMultiItem;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 * @title：商品信息卡片
 * @Description: 商品信息卡片
 */

public class CExchangeBodyDetailHolder extends CExchangeBaseDetailHolder {

    private ImageView imageView;

    private TextView nameView;

    private TextView typeView;

    private TextView reasonView;

    private TextView applyTimeView;

    private TextView instructionsView;

    private Button instructionButton;

    private TextView countView;

    private Context context;

    private OnHandleListener listener;

    public CExchangeBodyDetailHolder(Context context, OnHandleListener listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        imageView = itemView.findViewById(R.id.iv_pic_url);
        nameView = itemView.findViewById(R.id.tv_commodity_name);
        typeView = itemView.findViewById(R.id.tv_replace_type);
        reasonView = itemView.findViewById(R.id.tv_replace_reason);
        applyTimeView = itemView.findViewById(R.id.tv_application_time);
        instructionsView = itemView.findViewById(R.id.tv_replace_instructions);
        instructionButton = itemView.findViewById(R.id.btn_instruction_view);
        countView = itemView.findViewById(R.id.tv_replace_count);
    }

    /**
     * Maps the change type code to a label. "5" and "6" each get their own string resource, and
     * any other value, null included, gives an empty label.
     */
    private String getChangeTypeText(String type) {
        String text = "";
        if ("5".equalsIgnoreCase(type)) {
            text = context.getString(R.string.cegm_detail_type_5);
        } else if ("6".equalsIgnoreCase(type)) {
            text = context.getString(R.string.cegm_detail_type_6);
        }
        return text;
    }

    /**
     * 填充信息
     *
     * @param item
     */
    private void fillContent(CExchangeBodyDetailItem item) {
        ImageLoadUtils.loadRoundedImage(context, imageView, item.getCommodityImageId(), 3);
        nameView.setText(item.getCommodityName());
        typeView.setText(getChangeTypeText(item.getChangeType()));
        reasonView.setText(item.getChangeReason());
        applyTimeView.setText(item.getApplyTime());
        instructionsView.setText(item.getChangeDesc());
        countView.setText(item.getChangeNum());
    }

    /**
     * 判断是否有多余的instruction
     *
     * @param textView
     */
    private void showInstructionIfEllipsized(final TextView textView) {
        // The button is hidden first because the holder is reused, so a row whose text is not cut
        // off does not keep a button from an earlier bind.
        instructionButton.setVisibility(View.GONE);
        // Posted so the check runs after the TextView is laid out. Until then getLayout can be
        // null, and in that case the button stays hidden.
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                if (layout == null) {
                    return;
                }
                int line = layout.getLineCount();
                if (line > 0) {
                    if (layout.getEllipsisCount(line - 1) > 0) {
                        instructionButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 绑定数据
     */
    @Override
    public void bind(CExchangeMultiItem item) {
        super.bind(item);
        CExchangeBodyDetailItem detailItem = (CExchangeBodyDetailItem) item;
        fillContent(detailItem);
        showInstructionIfEllipsized(instructionsView);
        // A new listener is set on each bind and captures this bind's item, so a click uses the
        // item last bound.
        instructionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is sent even when no listener is set; only the alert needs one.
                StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a012));

                if(listener != null) {
                    String title = context.getString(R.string.cegm_detail_card_replacement_instructions);
                    listener.showAlert(title, detailItem.getChangeDesc());
                }
            }
        });
    }

}
