/*
 * Right-side variant of the product card: it supplies the right layout, reports the right side and
 * paints the white right bubble after the base binding.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.shopproductview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.groupchat.R;

import java.util.List;

public class RightGroupShopProductView extends BaseGroupShopProductView {

    public RightGroupShopProductView(Context context) {
        this(context, null);
    }

    public RightGroupShopProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity msgEntity, ConversationEntity conversationEntity,
                         List<MsgEntity> msgEntityList, int position) {
        super.bindData(activity, msgEntity, conversationEntity, msgEntityList, position);
        // The background is set after the base binding on every bind, including when the base
        // class hid the card because there were no products.
        ViewUtils.setBackgroundDrawable(chatItem, ContextCompat.getDrawable(context, R.drawable.bg_chat_item_right_white));
    }

    @Override
    protected boolean isLeftSide() {
        // False makes the base class ignore avatar long-presses for this view.
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_shop_product_right_view;
    }

}
