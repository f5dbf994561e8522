/*
 * Binds the commodity detail card of an exchange request: image, name, exchange type, reason,
 * apply time, instructions and count. The exchange type code maps to a localized label. A button
 * for reading the full instructions appears only when the text is cut off once laid out. Tapping
 * it records a click statistic and hands the title and full text to the OnHandleListener, which
 * shows the dialog.
 */
package com.mivaro.cexchangegoodsmanage.module.holder;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeBodyDetailItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeMultiItem;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

public class CExchangeBodyDetailHolder extends CExchangeBaseDetailHolder {

    /**
     * Receives dialog requests. It may be null, in which case the button only records the click.
     */
    private OnHandleListener listener;
    private Context context;

    private ImageView picture;
    private TextView name;
    private TextView replaceType;
    private TextView replaceReason;
    private TextView applyTime;
    private TextView instructions;
    /**
     * Unlike the other views this one is package-visible. It is hidden at each bind and shown by
     * the posted check.
     */
    Button instructionButton;
    private TextView replaceCount;

    public CExchangeBodyDetailHolder(Context context, OnHandleListener listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        picture = (ImageView) itemView.findViewById(R.id.iv_pic_url);
        name = itemView.findViewById(R.id.tv_commodity_name);
        replaceType = itemView.findViewById(R.id.tv_replace_type);
        replaceReason = itemView.findViewById(R.id.tv_replace_reason);
        applyTime = itemView.findViewById(R.id.tv_application_time);
        instructions = itemView.findViewById(R.id.tv_replace_instructions);
        instructionButton = itemView.findViewById(R.id.btn_instruction_view);
        replaceCount = itemView.findViewById(R.id.tv_replace_count);

    }

    @Override
    public void bind(CExchangeMultiItem item) {
        super.bind(item);
        // The item must be a CExchangeBodyDetailItem; any other type fails this cast.
        final CExchangeBodyDetailItem dItem = (CExchangeBodyDetailItem) item;
        ImageLoadUtils.loadImage(context, picture, dItem.getCommodityImageId());
        name.setText(dItem.getCommodityName());

        String changeType = "";
        // Only the codes 5 and 6 get a label, compared ignoring case. Any other or null code shows
        // an empty type.
        if ("5".equalsIgnoreCase(dItem.getChangeType())) {
            changeType = context.getString(R.string.cegm_detail_type_5);
        } else if ("6".equalsIgnoreCase(dItem.getChangeType())) {
            changeType = context.getString(R.string.cegm_detail_type_6);
        }
        replaceType.setText(changeType);
        replaceReason.setText(dItem.getChangeReason());
        applyTime.setText(dItem.getApplyTime());
        instructions.setText(dItem.getChangeDesc());
        replaceCount.setText(dItem.getChangeNum());

        // Reset first, because a recycled holder may still show the button from a previous item.
        instructionButton.setVisibility(View.GONE);
        // show the view button only when the instructions text is ellipsized
        instructions.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the check until the view has been laid out. A null layout means
                // no measurement yet, and the button then stays hidden.
                Layout l = instructions.getLayout();
                if (l == null) {
                    return;
                }
                int line = l.getLineCount();
                if (line > 0) {
                    // Only the last line is checked, since truncation puts the ellipsis there.
                    if (l.getEllipsisCount(line - 1) > 0) {
                        instructionButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        instructionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with the page id, module id and click code strings before
                // opening the dialog.
                StatisticsUtil.trackClick(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a012));
                if (listener != null) {
                    String title = context.getString(R.string.cegm_detail_card_replacement_instructions);
                    listener.showDetailDialog(title, dItem.getChangeDesc());
                }
            }
        });
    }
}
