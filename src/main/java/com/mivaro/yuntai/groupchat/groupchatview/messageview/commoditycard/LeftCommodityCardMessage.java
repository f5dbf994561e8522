/*
 * Left-side product card: it reports itself as the left side, which in the base class enables
 * avatar long presses and menu items that depend on the admin check, and it inflates the left card
 * layout.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.commoditycard;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

/**
 * 左侧商卡
 */

public class LeftCommodityCardMessage extends BaseCommodityCardMessageView {
    public LeftCommodityCardMessage(Context context) {
        this(context, null);
    }

    public LeftCommodityCardMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_commodity_card_left_view;
    }
}
