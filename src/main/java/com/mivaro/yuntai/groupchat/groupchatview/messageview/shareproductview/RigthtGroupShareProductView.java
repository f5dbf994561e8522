/*
 * Right-side variant of the shared-product message. It supplies the right layout and returns false
 * from isLeftSide, which selects the right-side branches of the base menu and makes avatar
 * long-press do nothing. After each bind it offsets the card image by 21 dp on the left and 6 dp
 * on top.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.shareproductview;

import android.content.Context;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.groupchat.R;

import java.util.List;

public class RigthtGroupShareProductView extends BaseGroupShareProductView {
    public RigthtGroupShareProductView(Context context) {
        // Passes null attributes, so the view takes only defaults from XML styling.
        super(context, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_share_product_right_view;
    }

    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity resendPresenter,
            ConversationEntity conversation, List<MsgEntity> mMessages, int position) {
        super.bindData(activity, resendPresenter, conversation, mMessages, position);
        // Margins are applied again on every bind, after the base has bound the card, and skipped
        // when the card or the context is missing.
        if (productView != null && this.context != null) {
            productView.setImageMargins(DimenUtils.dip2px(this.context, 21), DimenUtils.dip2px(this.context, 6), 0, 0);
        }
    }

    @Override
    protected boolean isLeftSide() {
        // False sends getMenuItems down its first branch and makes onHeaderLongClick return early.
        return false;
    }


}
