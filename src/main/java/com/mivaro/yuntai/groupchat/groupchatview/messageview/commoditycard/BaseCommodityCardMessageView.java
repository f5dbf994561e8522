/*
 * Shows a product card message in a group chat. After the base binding it fills in the sender's
 * name and avatar, then parses the message content as JSON and fills the description, image, price
 * and popularity views. Left and right subclasses supply the layout and the side. The side decides
 * which menu item codes getMenuItems offers; on the left side, the options depend on whether
 * currentMember is an admin or owner. Menu callbacks forward recall, delete and force delete to
 * the helper-backed base methods, and avatar taps use the member stored at bind time.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.commoditycard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.ChatUtils;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.BaseGroupStateMessageView;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;
import com.mivaro.yuntai.groupchat.helper.GroupMemberCheckHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 商卡消息 需要根据左侧消息和右侧消息传递区分
 */

public abstract class BaseCommodityCardMessageView extends BaseGroupStateMessageView {

    private TextView nameView;
    private TextView roleView;
    private TextView hotView;
    private TextView descriptionView;
    private ImageView contentImage;
    private TextView priceView;
    /**
     * The sender found by handleNameAndAvatar during bindData; it is null when unknown and is
     * passed as-is to avatar click handling.
     */
    private GroupMemberEntity member;

    public BaseCommodityCardMessageView(Context context) {
        this(context, null);
    }

    public BaseCommodityCardMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameView = (TextView) findViewById(R.id.item_name);
        roleView = (TextView) findViewById(R.id.item_role);
        descriptionView = (TextView) findViewById(R.id.commodity_card_content_description);
        contentImage = (ImageView) findViewById(R.id.commodity_card_content_img);
        priceView = (TextView) findViewById(R.id.product_price_TV);
        hotView = (TextView) findViewById(R.id.commodity_card_hot);
    }

    @Override
    public void bindData(YunTaiChatBaseActivity ownActivity, MsgEntity ownMsgEntity, ConversationEntity ownConversationEntity, List<MsgEntity> ownMsgList, int position) {
        // super.bindData must run first, because it builds the helper that handleNameAndAvatar
        // needs to bind the name, role and avatar.
        super.bindData(ownActivity, ownMsgEntity, ownConversationEntity, ownMsgList, position);
        // 处理昵称和头像
        member = handleNameAndAvatar(ownMsgEntity, nameView, roleView, headerImage);
        // Without an activity, message or context, the time, avatar and card are hidden and
        // nothing else is bound.
        if (activity == null || msgEntity == null || context == null) {
            hideContent();
            return;
        }
        String content = msgEntity.getMsgContent();
        YunTaiLog.logWarning("BaseCommodityCardMessageView", "_fun#showMessage: msgContent = " + content);
        // Empty content hides the card and continues; the JSON parse below then throws, and the
        // catch logs it, leaving the card views as they were.
        if (TextUtils.isEmpty(content)) {
            hideContent();
        }
        JSONObject jsonObject;
        try {
            // The long-press listener is attached before parsing, so the menu is available even
            // when the content cannot be parsed.
            chatItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu();
                    return true;
                }
            });
            // Expects an object whose "content" member holds productDesc, productUrl, productPrice
            // and productHot; a missing inner object or key leaves the matching view with an empty
            // string.
            jsonObject = new JSONObject(content);
            JSONObject innerObject = jsonObject.optJSONObject("content");
            String contentDescription = "";
            String pictureUrl = "";
            String price = "";
            String hotNumber = "";
            if (innerObject != null) {
                contentDescription = innerObject.optString("productDesc");
                pictureUrl = innerObject.optString("productUrl");
                price = innerObject.optString("productPrice");
                hotNumber = innerObject.optString("productHot");
            }
            descriptionView.setText(contentDescription);
            YXGroupImageUtils.loadImage(context, contentImage, pictureUrl, R.drawable.default_background_small);
            String fixedPriceStr = ChatUtils.formatPrice(price);
            if (!TextUtils.isEmpty(fixedPriceStr)) {
                SpannableString priceSS = new SpannableString(fixedPriceStr);
                int priceSize = DimenUtils.toPx(context, 16f);
                // The span enlarges the characters from index 1 up to, but not including, the last
                // two. Example: in a formatted string of length 7, indices 1 to 4 get the larger
                // size, while the first character and the final two keep the view's text size.
                priceSS.setSpan(new AbsoluteSizeSpan(priceSize), 1, fixedPriceStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(priceSS);
            } else {
                priceView.setText("");
            }
            hotView.setText(hotNumber);
        } catch (Throwable e) {
            YunTaiLog.logWarning("BaseCommodityCardMessageView", "_fun#bindData: failed to show card, error = " + e);
        }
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
        // Returns null when no message is bound.
        if (msgEntity == null) {
            return null;
        }
        // Right-side cards offer codes {2, 1} only while MessageUtils.isRecentIncomingMsg holds
        // and the group is neither dismissed nor left; otherwise they offer just {1}.
        if (!isLeftSide()) {
            boolean isInTwoMinutes = MessageUtils.isRecentIncomingMsg(msgEntity);
            if (!isInTwoMinutes || BaseGroupMessageView.isGroupInactive(conversation)) {
                return new int[]{1};
            } else {
                return new int[]{2, 1};
            }
        } else {
            // 左侧气泡需要判断当前用户是否有删除权限群成员处理
            if (GroupMemberCheckHelper.isAdminOrOwner(currentMember)) {
                // Admins and owners get {1, 5}; everyone else gets {1}.
                return new int[]{1, 5};
            } else {
                return new int[]{1};
            }
        }
    }

    @Override
    protected void onForceDelete() {
        forceDeleteMessage();
    }

    /**
     * 隐藏时间、头像和消息内容
     */
    private void hideContent() {
        ViewUtils.setVisibility(timeView, View.GONE);
        ViewUtils.setVisibility(headerImage, View.GONE);
        hideChatItem();
    }

    @Override
    protected void onHeaderClick() {
        executeClickAvatar(member);
    }

    @Override
    protected void onHeaderLongClick() {
        // Only left-side cards respond to a long press on the avatar.
        if (isLeftSide()) {
            executeClickAvatar(member);
        }
    }

}
