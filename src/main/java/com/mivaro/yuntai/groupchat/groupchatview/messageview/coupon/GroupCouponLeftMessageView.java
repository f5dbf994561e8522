/*
 * Left-hand coupon card: its side flag of true and the left layout give the base view the
 * single-entry menu and a working avatar long-press.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.coupon;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.yuntai.groupchat.R;

public class GroupCouponLeftMessageView extends BaseGroupCouponMessageView{
    public GroupCouponLeftMessageView(Context context) {
        super(context,null);
    }

    public GroupCouponLeftMessageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected boolean isLeftSide() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_coupon_left_view;
    }

}
