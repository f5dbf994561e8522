/*
 * Right-hand coupon card: its side flag of false and the right layout make the base view ignore
 * avatar long-press and offer the extra menu entry for recent messages.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.coupon;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

public class GroupCouponRightMessageView extends BaseGroupCouponMessageView{
    public GroupCouponRightMessageView(Context context) {
        super(context,null);
    }

    public GroupCouponRightMessageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_coupon_right_view;
    }
}
