/*
 * Left-side variant of the shared-product message. It supplies the left layout and returns true
 * from isLeftSide, which selects the left-side branches of the base menu and avatar long-press
 * logic. After each bind it offsets the card image by 6 dp on the left and 21 dp on top.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.shareproductview;

import android.content.Context;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.groupchat.R;

import java.util.List;

public class LeftGroupShareProductView extends BaseGroupShareProductView {
    public LeftGroupShareProductView(Context context) {
        // Passes null attributes, so the view takes only defaults from XML styling.
        super(context, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_group_share_product_left_view;
    }

    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity resendPresenter,
            ConversationEntity conversation, List<MsgEntity> mMessages, int position) {
        super.bindData(activity, resendPresenter, conversation, mMessages, position);
        // Margins are applied again on every bind, after the base has bound the card, and skipped
        // when the card or the context is missing.
        if (productView != null && this.context != null) {
            productView.setImageMargins(DimenUtils.dip2px(this.context, 6), DimenUtils.dip2px(this.context, 21), 0, 0);
        }
    }

    @Override
    protected boolean isLeftSide() {
        return true;
    }
}
