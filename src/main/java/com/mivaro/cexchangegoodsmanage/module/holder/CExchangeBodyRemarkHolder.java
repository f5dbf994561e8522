/*
 * Binds a remark row of the exchange detail list. It sets the memo text, picks a flag drawable
 * from the item's color-mark value, and makes the whole row clickable. bind is called for each
 * item with a CExchangeBodyRemarkItem. It casts the item and updates the three views found once in
 * the constructor. On click, it records a statistics event and then hands the item to the
 * OnHandleListener.
 */
package com.mivaro.cexchangegoodsmanage.module.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeBodyRemarkItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeMultiItem;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 * 换货详情颜色标注holder
 */
public class CExchangeBodyRemarkHolder extends CExchangeBaseDetailHolder {
    private RelativeLayout remarkContainer;
    private ImageView flagImage;
    private TextView contentText;

    /**
     * The context is used for image loading and for reading statistics string resources inside the
     * click handler. The listener may be null, in which case a click is only tracked.
     */
    private Context context;
    private OnHandleListener listener;

    public CExchangeBodyRemarkHolder(Context context, OnHandleListener listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        remarkContainer = (RelativeLayout) itemView.findViewById(R.id.rl_remark_container);
        flagImage = (ImageView) itemView.findViewById(R.id.iv_remark_flag);
        contentText = (TextView) itemView.findViewById(R.id.tv_remark_content);
    }

    @Override
    public final void bind(CExchangeMultiItem item) {
        super.bind(item);
        // The cast assumes only CExchangeBodyRemarkItem instances reach this holder; any other
        // CExchangeMultiItem throws ClassCastException here.
        final CExchangeBodyRemarkItem remarkItem = (CExchangeBodyRemarkItem) item;
        // An empty or null memo clears the text view, so nothing from an earlier bind is kept.
        if (!TextUtils.isEmpty(remarkItem.getMemoInforMation())) {
            contentText.setText(remarkItem.getMemoInforMation());
        } else {
            contentText.setText("");
        }

        // Values "1" to "5" each select a differently colored flag. Null or any other value falls
        // to the gray flag, since TextUtils.equals accepts null without throwing. Every branch
        // passes the gray flag as the third argument of loadDrawable.
        String colorMarkFlag = remarkItem.getColorMarkFlag();
        if (TextUtils.equals("1", colorMarkFlag)) {
            ImageLoadUtils.with(context);
            ImageLoadUtils.loadDrawable(R.drawable.cegm_ic_flag_orange, flagImage, R.drawable.cegm_ic_flag_gray);
        } else if (TextUtils.equals("2", colorMarkFlag)) {
            ImageLoadUtils.with(context);
            ImageLoadUtils.loadDrawable(R.drawable.cegm_ic_flag_yellow, flagImage, R.drawable.cegm_ic_flag_gray);
        } else if (TextUtils.equals("3", colorMarkFlag)) {
            ImageLoadUtils.with(context);
            ImageLoadUtils.loadDrawable(R.drawable.cegm_ic_flag_green, flagImage, R.drawable.cegm_ic_flag_gray);
        } else if (TextUtils.equals("4", colorMarkFlag)) {
            ImageLoadUtils.with(context);
            ImageLoadUtils.loadDrawable(R.drawable.cegm_ic_flag_blue, flagImage, R.drawable.cegm_ic_flag_gray);
        } else if (TextUtils.equals("5", colorMarkFlag)) {
            ImageLoadUtils.with(context);
            ImageLoadUtils.loadDrawable(R.drawable.cegm_ic_flag_purple, flagImage, R.drawable.cegm_ic_flag_gray);
        } else { // 其他
            ImageLoadUtils.with(context);
            ImageLoadUtils.loadDrawable(R.drawable.cegm_ic_flag_gray, flagImage, R.drawable.cegm_ic_flag_gray);
        }

        // A new listener is set on each bind, so a click always reports the item currently bound,
        // not one from an earlier use of this recycled holder.
        remarkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.trackClick(context.getResources().getString(R.string.cegm_change_goods_detail_pageid),
                        context.getResources().getString(R.string.cegm_change_goods_detail_modid),
                        context.getResources().getString(R.string.cegm_click_code_msop045002a008));
                if (listener != null) {
                    listener.onItemDetailClick(remarkItem);
                }
            }
        });
    }
}
