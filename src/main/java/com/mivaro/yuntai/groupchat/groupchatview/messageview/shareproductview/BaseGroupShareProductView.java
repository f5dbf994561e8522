/*
 * Shows a group chat message that shares a product: either a product card with an optional
 * caption, or plain text when the content is not product JSON. The base state view calls initViews
 * to look up the card, name, role and caption views, then bindData fills them for each message.
 * The sender resolved during binding is kept in senderEntity for the two avatar handlers.
 * Subclasses choose the layout and the side, and isLeftSide decides which entries getMenuItems
 * returns and whether an avatar long-press does anything.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.shareproductview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupStateMessageView;
import com.mivaro.yuntai.groupchat.helper.GroupMemberCheckHelper;

import java.util.List;

public abstract class BaseGroupShareProductView extends BaseGroupStateMessageView {
    /**
     * Protected so the side subclasses can set the card image margins after the base bind has
     * finished.
     */
    protected GroupProductView productView;

    private TextView nameText;
    private TextView roleText;
    private TextView contentText;
    private GroupProductInfo productInfo;
    /**
     * Set on each bind that passes the guard and read by both avatar handlers; it stays null until
     * the first such bind.
     */
    private GroupMemberEntity senderEntity;


    public BaseGroupShareProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        productView = findViewById(R.id.product_content_layout);
        nameText = findViewById(R.id.item_name);
        roleText = findViewById(R.id.item_role);
        contentText = findViewById(R.id.item_text);
        // A long-press on the card opens the same menu as the bubble; returning true consumes the
        // event so no click follows it.
        productView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                return true;
            }
        });
    }

    @Override
    public void bindData(YunTaiChatBaseActivity activity, MsgEntity resendPresenter,
            ConversationEntity conversation, List<MsgEntity> mMessages, int position) {
        // The base bind runs first, even for messages that the guard below rejects.
        super.bindData(activity, resendPresenter, conversation, mMessages, position);
        if (resendPresenter == null || conversation == null || mMessages == null
                || TextUtils.isEmpty(resendPresenter.getMsgContent())) {
            // On a rejected message nothing below runs, so the views and fields keep what the
            // previous bind left in them.
            return;
        }
        String text;
        // Resolved before the content is parsed so the avatar handlers have the sender even when
        // the content is not a product.
        senderEntity = handleNameAndAvatar(resendPresenter, nameText, roleText, headerImage);
        text = resendPresenter.getMsgContent();
        productInfo = MessageUtils.decodeObjectFromJson(text, GroupProductInfo.class);
        // Content that does not decode into GroupProductInfo is shown verbatim in the caption
        // view, and the card is hidden.
        if (productInfo == null) {
            contentText.setText(text);
            productView.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
        } else {
            // The caption is hidden when the product carries no message text, so an empty line
            // takes no space.
            if (TextUtils.isEmpty(productInfo.getMessageText())) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
            }
            contentText.setText(productInfo.getMessageText());
            productView.setVisibility(View.VISIBLE);
            productView.setProductInfo(productInfo);
            productInfo.getProductType();
        }
    }

    @Override
    protected void setLongClickViewSelect(boolean isSelect) {

    }

    @Override
    protected void onRecall() {
        revokeMessage();
    }

    @Override
    protected void onDelete() {
        deleteMessage();
    }

    @Override
    public int[] getMenuItems() {
        // No message bound yet means no menu.
        if (msgEntity == null) {
            return null;
        }
        // Right-side messages get {2, 1} only while MessageUtils reports the message as recent and
        // the group is not inactive; otherwise they get {1}.
        if (!isLeftSide()) {
            if (MessageUtils.isRecentIncomingMsg(msgEntity) && !BaseGroupMessageView.isGroupInactive(conversation)) {
                return new int[]{2, 1};
            } else {
                return new int[]{1};
            }
        }
        // Left-side messages add entry 5 only when the current member is an admin or owner.
        if (GroupMemberCheckHelper.isAdminOrOwner(currentMember)) {
            return new int[]{1, 5};
        }
        return new int[]{1};
    }

    @Override
    protected void onHeaderClick() {
        executeClickAvatar(senderEntity);
    }

    @Override
    protected void onHeaderLongClick() {
        // A long-press on a right-side avatar is ignored.
        if (!isLeftSide()) {
            return;
        }

        executeLongClickAvatar(senderEntity);
    }
}
