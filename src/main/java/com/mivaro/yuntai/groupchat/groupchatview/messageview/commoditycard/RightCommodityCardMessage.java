/*
 * Right-side product card: it reports the right side, so the base class offers menu items that
 * depend on the time window and group state and ignores avatar long presses, and it uses the right
 * card layout.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.commoditycard;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

/**
 * 右侧商卡
 */

public class RightCommodityCardMessage extends BaseCommodityCardMessageView {
    public RightCommodityCardMessage(Context context) {
        this(context, null);
    }

    public RightCommodityCardMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_commodity_card_right_view;
    }


}
