/*
 * Turns a list of group chat messages into rows for an Android list. getItemViewType maps each
 * message's type code, and for text types also its content, to a row-kind number below 18, and
 * getView sends each kind to one create method. Each create method reuses the recycled row only
 * when it is already the exact left or right class it needs, and otherwise builds a new one. The
 * left class is used for received messages and the right class for sent ones. The method then
 * copies part of the adapter's shared state into the row and binds the message. That state
 * (presenter, member map, current member, search message id, group type, GIF map) arrives through
 * setItems and the setters after construction, so rows bound earlier get whatever the fields held
 * at that moment.
 */
package com.mivaro.yuntai.groupchat.groupchatview.chatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.base.YXChatPresenter;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.ExpressionUtil;
import com.mivaro.yuntai.groupchat.groupchatview.BaseChatMsgAdapter;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.commoditycard.BaseCommodityCardMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.commoditycard.LeftCommodityCardMessage;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.commoditycard.RightCommodityCardMessage;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.coupon.BaseGroupCouponMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.coupon.GroupCouponLeftMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.coupon.GroupCouponRightMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.gifemoji.BaseGroupGifEmojiMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.gifemoji.GroupGifEmojiLeftMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.gifemoji.GroupGifEmojiRightMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.groupimage.BaseGroupImageMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.groupimage.GroupImageLeftMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.groupimage.GroupImageRightMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.groupnote.BaseGroupNoteMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.groupnote.LeftGroupNoteMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.groupnote.RightGroupNoteMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.grouptext.BaseGroupTextMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.grouptext.GroupTextLeftMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.grouptext.GroupTextRightMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.grouptext.GroupUnrecognizedLeftMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.grouptext.GroupUnrecognizedRightMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.materialshare.BaseMaterialMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.materialshare.LeftMaterialMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.materialshare.RightMaterialMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacket.BaseRedPacketMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacket.LeftRedPacketMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacket.RightRedPacketMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacketrain.BaseRedPacketRainView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacketrain.LeftRedPacketRainView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.redpacketrain.RightRedPacketRainView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.shareproductview.BaseGroupShareProductView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.shareproductview.LeftGroupShareProductView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.shareproductview.RigthtGroupShareProductView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.shopproductview.BaseGroupShopProductView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.shopproductview.LeftGroupShopProductView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.shopproductview.RightGroupShopProductView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.softshare.BasePicAndTextMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.softshare.LeftPicAndTextMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.softshare.RightPicAndTextMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.tip.GroupChatNoticeMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.video.BaseGroupVideoMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.video.GroupVideoLeftMessageView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.video.GroupVideoRightMessageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the constructor, setConversation, setGifResources and setItems are the only writers of
 * the shared row state held below.
 */
public class GroupChatMsgViewAdapter extends BaseChatMsgAdapter {

    /**
     * Passed as the host to every bind call made by the create methods.
     */
    private YunTaiChatBaseActivity activity;
    /**
     * The caller's list itself, not a copy: getCount, getItem and every bind read it, so edits to
     * it appear once the list view asks the adapter again. It may be null, which getCount reports
     * as an empty list.
     */
    private List<MsgEntity> msgList;
    private YXChatPresenter presenter;
    /**
     * Filled only by setItems when given a Map. It stays null until then, and that null is passed
     * on to every row view.
     */
    private Map<String, GroupMemberEntity> groupMembers;
    /**
     * Same object as activity, set in the constructor. It is used only to construct new row views
     * and the empty placeholder View.
     */
    private Context context;
    private ConversationEntity conversation;
    /**
     * Set by setItems when given a GroupMemberEntity. It is passed to every row kind except the
     * notice row.
     */
    private GroupMemberEntity currentMember;
    /**
     * Starts as an empty map so text, unrecognized and GIF emoji rows receive a map even if
     * setGifResources is never called. setGifResources replaces this reference rather than merging
     * into it.
     */
    private HashMap<String, GifResouseEntity> gifResources = new HashMap<String, GifResouseEntity>();
    /**
     * Set by setItems when given a String, and handed only to text and GIF emoji rows.
     */
    private String searchMsgId;
    /**
     * Passed to coupon, text, GIF emoji, commodity card, material, share product and note rows. No
     * other row kind receives it.
     */
    private int groupType;

    /**
     * 会话列表绑定GroupChatMsgViewAdapter
     */
    public GroupChatMsgViewAdapter(YunTaiChatBaseActivity activity, List<MsgEntity> list, ConversationEntity conversationEntity, YXChatPresenter presenter) {
        // The activity serves both as the bind host and as the Context for new views. Members,
        // current member, search id and the GIF map are not taken here and must come later through
        // setItems and setGifResources.
        this.activity = activity;
        this.context = activity;
        this.msgList = list;
        this.conversation = conversationEntity;
        this.presenter = presenter;
    }

    @Override
    public void setConversation(ConversationEntity entity) {
        // Only swaps the reference. Rows already on screen keep the entity they were bound with
        // until getView binds them again.
        this.conversation = entity;
    }

    @Override
    public void setGifResources(HashMap<String, GifResouseEntity> gifResources) {
        // A null argument replaces the empty default map, and that null then reaches text,
        // unrecognized and GIF emoji rows.
        this.gifResources = gifResources;
    }

    /**
     * 获取所有消息内容类型数值
     */
    @Override
    public int getViewTypeCount() {
        // The list view sizes its recycling pools from this count, so every value getItemViewType
        // returns must stay below it; the largest returned is 17. Not every number below 18 is
        // used: 11 and 15 are never returned.
        return 18;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no positions while msgList is
        // null.
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions come from the list view and stay below getCount, so no range check is made
        // here.
        return msgList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes are compared with the string literal on the left, so a null msgType falls
        // through every branch to the unsupported-type fallback instead of throwing.
        MsgEntity msgInfo = msgList.get(position);
        if (msgInfo == null) {
            // A null slot gets the text kind, and createTextView then returns an empty View for
            // it.
            return 0;
        } else if ("100".equals(msgInfo.getMsgType()) || "123".equals(msgInfo.getMsgType())) {
            // Types 100 and 123 are split by content. Content that ExpressionUtil recognises as a
            // GIF expression gets kind 17 and the GIF emoji row; anything else gets the plain text
            // row.
            String content = msgInfo.getMsgContent();
            if (ExpressionUtil.isGifExpression(content)) {
                return 17;
            } else {
                return 0;
            }
        } else if ("101".equals(msgInfo.getMsgType())) {
            return 1;
        } else if ("400".equals(msgInfo.getMsgType()) || "10008".equals(msgInfo.getMsgType()) || "10009".equals(msgInfo.getMsgType())) {
            // Three different type codes share the notice row.
            return 2;
        } else if ("401".equals(msgInfo.getMsgType())) {
            return 3;
        } else if ("122".equals(msgInfo.getMsgType())) {
            return 4;
        } else if ("121".equals(msgInfo.getMsgType())) {
            // Kind 5 has no case in getView, so a type 121 message reaches the default branch and
            // is drawn by createTextView.
            return 5;
        } else if ("421".equals(msgInfo.getMsgType())) {
            // Group note messages (421) get kind 16, which getView routes to createNoteView.
            return 16;
        } else if ("405".equals(msgInfo.getMsgType())) {
            return 6;
        } else if ("406".equals(msgInfo.getMsgType())) {
            return 8;
        } else if ("409".equals(msgInfo.getMsgType())) {
            return 9;
        } else if ("410".equals(msgInfo.getMsgType())) {
            return 10;
        } else if ("414".equals(msgInfo.getMsgType())) {
            return 13;
        } else if ("416".equals(msgInfo.getMsgType())) {
            return 14;
        } else if ("411".equals(msgInfo.getMsgType()) || "415".equals(msgInfo.getMsgType())) {
            // Types 411 and 415 both use the share product row.
            return 12;
        }
        // 类型不支持的消息，默认全部以文本消息显示信息内容
        else {
            // For any type not listed above, isShowTip equal to 1 picks the unrecognized row (kind
            // 7), and any other value shows the content as ordinary text. Example: type 999 with
            // isShowTip 1 gives 7; with isShowTip 0 it gives 0.
            if (1 == msgInfo.getIsShowTip()) {
                return 7;
            } else {
                return 0;
            }
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        // The kind is recomputed from the same entry, so getView and getItemViewType agree for
        // each position. Any kind without a case, such as 5, falls to the text row.
        MsgEntity entity = msgList.get(position);
        switch (getItemViewType(position)) {
            case 0:
                return createTextView(convertView, entity, position);
            case 1:
                return createImageView(convertView, entity, position);
            case 2:
                return createNoticeView(convertView, entity, position);
            case 3:
                return createCouponView(convertView, entity, position);
            case 4:
                return createVideoView(convertView, entity, position);
            case 6:
                return createCommodityCardView(convertView, entity, position);
            case 7:
                return createUnrecognizedView(convertView, entity, position);
            case 8:
                return createPicAndTextView(convertView, entity, position);
            case 9:
                return createMaterialView(convertView, entity, position);
            case 10:
                return createRedPacketView(convertView, entity, position);
            case 12:
                return createShareProductView(convertView, entity, position);
            case 13:
                return createShopProductView(convertView, entity, position);
            case 14:
                return createRedPacketRainView(convertView, entity, position);
            case 16:
                return createNoteView(convertView, entity, position);
            case 17:
                return createGifEmojiView(convertView, entity, position);
            default:
                return createTextView(convertView, entity, position);
        }
    }

    @Override
    public void setItems(Object obj) {
        // Dispatches on the runtime type of obj: a Map becomes the member map, a GroupMemberEntity
        // the current member, and a String the search message id. Null or any other type changes
        // nothing. The Map cast is unchecked, so the map's key and value types are not verified
        // here.
        if (obj instanceof Map) {
            groupMembers = (Map<String, GroupMemberEntity>) obj;
        } else if (obj instanceof GroupMemberEntity) {
            this.currentMember = (GroupMemberEntity) obj;
        } else if (obj instanceof String) {
            this.searchMsgId = (String) obj;
        }
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids shift when messages are inserted above a row.
        return i;
    }

    /**
     * 群聊聊天记录页面消息样式
     */
    public interface IMsgViewType {
    }

    /**
     * 通知类型信息
     */
    private View createNoticeView(View convertView, MsgEntity entity, int position) {
        GroupChatNoticeMessageView noticeView;
        // A recycled row is reused only if it is already a notice view. A null convertView yields
        // a new one.
        if (convertView != null && convertView instanceof GroupChatNoticeMessageView) {
            noticeView = (GroupChatNoticeMessageView) convertView;
        } else {
            noticeView = new GroupChatNoticeMessageView(context);
        }
        // Notice rows receive only the member map; they get no presenter, current member or group
        // type.
        noticeView.setGroupMembers(groupMembers);
        // The full list and the position are passed along with the entity, the same argument set
        // every bindData call in this adapter receives.
        noticeView.bindData(activity, entity, conversation, msgList, position);
        return noticeView;
    }

    /**
     * 优惠券消息内容处理
     */
    private View createCouponView(View convertView, MsgEntity entity, int position) {
        BaseGroupCouponMessageView messageView;
        // Received and sent coupons share kind 3, so the recycled row may belong to the opposite
        // side. The instanceof test then fails and a new row of the needed side is built, instead
        // of reusing the wrong layout.
        if (entity.isReceiveMsg()) {
            if (convertView instanceof GroupCouponLeftMessageView) {
                messageView = (GroupCouponLeftMessageView) convertView;
            } else {
                messageView = new GroupCouponLeftMessageView(context);
            }
        } else {
            if (convertView instanceof GroupCouponRightMessageView) {
                messageView = (GroupCouponRightMessageView) convertView;
            } else {
                messageView = new GroupCouponRightMessageView(context);
            }
        }
        // The setters run on every call, reused row or new, so the row is bound with this
        // adapter's current presenter, member, group type and member map rather than values left
        // from its previous position.
        messageView.setPresenter(presenter);
        messageView.setCurrentMember(currentMember);
        messageView.setGroupType(groupType);
        messageView.setGroupMembers(groupMembers);
        messageView.bindData(activity, entity, conversation, msgList, position);
        return messageView;
    }

    /**
     * 视频内容处理
     */
    private View createVideoView(View convertView, MsgEntity entity, int position) {
        BaseGroupVideoMessageView messageBaseView;
        // Same left/right reuse rule as the coupon rows. Video rows get no group type or search
        // id.
        if (entity.isReceiveMsg()) {
            if (convertView != null && convertView instanceof GroupVideoLeftMessageView) {
                messageBaseView = (GroupVideoLeftMessageView) convertView;
            } else {
                messageBaseView = new GroupVideoLeftMessageView(context);
            }
        } else {
            if (convertView != null && convertView instanceof GroupVideoRightMessageView) {
                messageBaseView = (GroupVideoRightMessageView) convertView;
            } else {
                messageBaseView = new GroupVideoRightMessageView(context);
            }
        }
        messageBaseView.setPresenter(presenter);
        messageBaseView.setCurrentMember(currentMember);
        messageBaseView.setGroupMembers(groupMembers);
        messageBaseView.bindData(activity, entity, conversation, msgList, position);
        return messageBaseView;
    }

    /**
     * 文本内容处理
     */
    private View createTextView(View convertView, MsgEntity entity, int position) {
        //群聊界面信息为空时直接显示空
        if (entity == null) return new View(context);

        // Received text uses the left class and sent text the right one. Each class is reused only
        // when the recycled row already matches it.
        BaseGroupTextMessageView messageView;
        //是否是接收方
        if (entity.isReceiveMsg()) {
            if (convertView != null && convertView instanceof GroupTextLeftMessageView) {
                messageView = (GroupTextLeftMessageView) convertView;
            } else {
                messageView = new GroupTextLeftMessageView(context);
            }
        } else {
            if (convertView != null && convertView instanceof GroupTextRightMessageView) {
                messageView = (GroupTextRightMessageView) convertView;
            } else {
                messageView = new GroupTextRightMessageView(context);
            }
        }
        // Text rows and GIF emoji rows are the only ones that receive the search message id.
        messageView.setmSearchMsgId(searchMsgId);
        messageView.setPresenter(presenter);
        messageView.setGroupMembers(groupMembers);
        messageView.setCurrentMember(currentMember);
        messageView.setGroupType(groupType);
        // Unlike the bindData calls, bindWithGifs takes the entity first and also receives the
        // shared GIF resource map.
        messageView.bindWithGifs(entity, activity, gifResources, conversation, msgList, position);

        return messageView;
    }

    /**
     * 新表情处理
     */
    private View createGifEmojiView(View convertView, MsgEntity entity, int position) {
        if (entity == null) return new View(context);
        // GIF emoji rows (kind 17) get the same setters as text rows, including the search id and
        // group type.
        BaseGroupGifEmojiMessageView messageView;
        if (entity.isReceiveMsg()) {
            if (convertView != null && convertView instanceof GroupGifEmojiLeftMessageView) {
                messageView = (GroupGifEmojiLeftMessageView) convertView;
            } else {
                messageView = new GroupGifEmojiLeftMessageView(context);
            }
        } else {
            if (convertView != null && convertView instanceof GroupGifEmojiRightMessageView) {
                messageView = (GroupGifEmojiRightMessageView) convertView;
            } else {
                messageView = new GroupGifEmojiRightMessageView(context);
            }
        }
        messageView.setmSearchMsgId(searchMsgId);
        messageView.setPresenter(presenter);
        messageView.setGroupMembers(groupMembers);
        messageView.setCurrentMember(currentMember);
        messageView.setGroupType(groupType);
        // bindMessage receives gifResources, the same shared map that text rows get, along with
        // the usual arguments.
        messageView.bindMessage(entity, activity, gifResources, conversation, msgList, position);

        return messageView;
    }

    /**
     * 图片消息内容处理
     */
    private View createImageView(View convertView, MsgEntity entity, int position) {
        // Image rows (type 101) receive presenter, members and current member, but no group type.
        BaseGroupImageMessageView messageView;
        if (entity.isReceiveMsg()) {
            if (convertView != null && convertView instanceof GroupImageLeftMessageView) {
                messageView = (GroupImageLeftMessageView) convertView;
            } else {
                messageView = new GroupImageLeftMessageView(context);
            }
        } else {
            if (convertView != null && convertView instanceof GroupImageRightMessageView) {
                messageView = (GroupImageRightMessageView) convertView;
            } else {
                messageView = new GroupImageRightMessageView(context);
            }
        }
        messageView.setPresenter(presenter);
        messageView.setGroupMembers(groupMembers);
        messageView.setCurrentMember(currentMember);
        messageView.bindData(activity, entity, conversation, msgList, position);
        return messageView;
    }

    /**
     * 未定义消息内容处理
     */
    private View createUnrecognizedView(View convertView, MsgEntity entity, int position) {
        //群聊界面信息为空时直接显示空
        if (entity == null) return new View(context);

        // Unrecognized rows are typed as the text base class and bound with bindWithGifs like text
        // rows. They receive no search id and no group type.
        BaseGroupTextMessageView groupUnrecognizedMessageView;
        //是否是接收方
        if (entity.isReceiveMsg()) {
            if (convertView != null && convertView instanceof GroupUnrecognizedLeftMessageView) {
                groupUnrecognizedMessageView = (GroupUnrecognizedLeftMessageView) convertView;
            } else {
                groupUnrecognizedMessageView = new GroupUnrecognizedLeftMessageView(context);
            }
        } else {
            if (convertView != null && convertView instanceof GroupUnrecognizedRightMessageView) {
                groupUnrecognizedMessageView = (GroupUnrecognizedRightMessageView) convertView;
            } else {
                groupUnrecognizedMessageView = new GroupUnrecognizedRightMessageView(context);
            }
        }
        groupUnrecognizedMessageView.setPresenter(presenter);
        groupUnrecognizedMessageView.setGroupMembers(groupMembers);
        groupUnrecognizedMessageView.setCurrentMember(currentMember);
        groupUnrecognizedMessageView.bindWithGifs(entity, activity, gifResources, conversation, msgList, position);

        return groupUnrecognizedMessageView;
    }

    /**
     * 商品卡片内容处理
     */
    private View createCommodityCardView(View convertView, MsgEntity entity, int position) {
        // A null convertView fails the instanceof test, so a new card is built in that case.
        BaseCommodityCardMessageView commodityCardMessageView;
        if (entity.isReceiveMsg()) {
            if (convertView instanceof LeftCommodityCardMessage) {
                commodityCardMessageView = (LeftCommodityCardMessage) convertView;
            } else {
                commodityCardMessageView = new LeftCommodityCardMessage(context);
            }
        } else {
            if (convertView instanceof RightCommodityCardMessage) {
                commodityCardMessageView = (RightCommodityCardMessage) convertView;
            } else {
                commodityCardMessageView = new RightCommodityCardMessage(context);
            }
        }
        commodityCardMessageView.setPresenter(presenter);
        commodityCardMessageView.setCurrentMember(currentMember);
        commodityCardMessageView.setGroupMembers(groupMembers);
        commodityCardMessageView.setGroupType(groupType);
        commodityCardMessageView.bindData(activity, entity, conversation, msgList, position);
        return commodityCardMessageView;
    }

    /**
     * 图文内容处理
     */
    private View createPicAndTextView(View convertView, MsgEntity entity, int position) {
        // Picture-and-text rows (type 406) get presenter, current member and members, but no group
        // type.
        BasePicAndTextMessageView messageView;
        if (entity.isReceiveMsg()) {
            if (convertView instanceof LeftPicAndTextMessageView) {
                messageView = (LeftPicAndTextMessageView) convertView;
            } else {
                messageView = new LeftPicAndTextMessageView(context);
            }
        } else {
            if (convertView instanceof RightPicAndTextMessageView) {
                messageView = (RightPicAndTextMessageView) convertView;
            } else {
                messageView = new RightPicAndTextMessageView(context);
            }
        }
        messageView.setPresenter(presenter);
        messageView.setCurrentMember(currentMember);
        messageView.setGroupMembers(groupMembers);
        messageView.bindData(activity, entity, conversation, msgList, position);
        return messageView;
    }

    /**
     * 新物料内容处理
     */
    private View createMaterialView(View convertView, MsgEntity entity, int position) {
        // Material rows (type 409) get the group type in addition to presenter, current member and
        // members.
        BaseMaterialMessageView messageView;
        if (entity.isReceiveMsg()) {
            if (convertView instanceof LeftMaterialMessageView) {
                messageView = (LeftMaterialMessageView) convertView;
            } else {
                messageView = new LeftMaterialMessageView(context);
            }
        } else {
            if (convertView instanceof RightMaterialMessageView) {
                messageView = (RightMaterialMessageView) convertView;
            } else {
                messageView = new RightMaterialMessageView(context);
            }
        }
        messageView.setPresenter(presenter);
        messageView.setCurrentMember(currentMember);
        messageView.setGroupMembers(groupMembers);
        messageView.setGroupType(groupType);
        messageView.bindData(activity, entity, conversation, msgList, position);
        return messageView;
    }

    /**
     * 红包业务发送 处理
     */
    private View createRedPacketView(View convertView, MsgEntity entity, int position) {
        //群聊界面信息为空时直接显示空
        if (entity == null) return new View(context);

        // Red packet rows (type 410) use the same isReceiveMsg side test. They receive no group
        // type or search id.
        BaseRedPacketMessageView messageView;
        //是否是接收方
        if (entity.isReceiveMsg()) {
            if (convertView instanceof LeftRedPacketMessageView) {
                messageView = (LeftRedPacketMessageView) convertView;
            } else {
                messageView = new LeftRedPacketMessageView(context);
            }
        } else {
            if (convertView instanceof RightRedPacketMessageView) {
                messageView = (RightRedPacketMessageView) convertView;
            } else {
                messageView = new RightRedPacketMessageView(context);
            }
        }
        messageView.setPresenter(presenter);
        messageView.setGroupMembers(groupMembers);
        messageView.setCurrentMember(currentMember);
        messageView.bindData(activity, entity, conversation, msgList, position);

        return messageView;
    }

    /**
     * 天降红包业务发送 处理
     */
    private View createRedPacketRainView(View convertView, MsgEntity entity, int position) {
        //群聊界面信息为空时直接显示空
        if (entity == null) return new View(context);

        // Red packet rain rows (type 416) have their own left and right classes and their own
        // kind, so they never reuse red packet rows.
        BaseRedPacketRainView messageView;
        //是否是接收方
        if (entity.isReceiveMsg()) {
            if (convertView instanceof LeftRedPacketRainView) {
                messageView = (LeftRedPacketRainView) convertView;
            } else {
                messageView = new LeftRedPacketRainView(context);
            }
        } else {
            if (convertView instanceof RightRedPacketRainView) {
                messageView = (RightRedPacketRainView) convertView;
            } else {
                messageView = new RightRedPacketRainView(context);
            }
        }
        messageView.setPresenter(presenter);
        messageView.setGroupMembers(groupMembers);
        messageView.setCurrentMember(currentMember);
        messageView.bindData(activity, entity, conversation, msgList, position);

        return messageView;
    }

    /**
     * 分享商品消息内容
     */
    private View createShareProductView(View convertView, MsgEntity entity, int position) {
        //群聊界面信息为空时直接显示空
        if (entity == null) return new View(context);

        // One view pair serves both type 411 and type 415 messages, so the row class alone does
        // not show which code was received.
        BaseGroupShareProductView messageView;
        //是否是接收方
        if (entity.isReceiveMsg()) {
            if (convertView != null && convertView instanceof LeftGroupShareProductView) {
                messageView = (LeftGroupShareProductView) convertView;
            } else {
                messageView = new LeftGroupShareProductView(context);
            }
        } else {
            if (convertView != null && convertView instanceof RigthtGroupShareProductView) {
                messageView = (RigthtGroupShareProductView) convertView;
            } else {
                messageView = new RigthtGroupShareProductView(context);
            }
        }
        messageView.setPresenter(presenter);
        messageView.setGroupMembers(groupMembers);
        messageView.setCurrentMember(currentMember);
        messageView.setGroupType(groupType);
        messageView.bindData(activity, entity, conversation, msgList, position);

        return messageView;
    }

    /**
     * 查看店铺和关注店铺消息内容
     */
    private View createShopProductView(View convertView, MsgEntity entity, int position) {
        //群聊界面信息为空时直接显示空
        if (entity == null) return new View(context);

        // Shop rows (type 414) receive presenter, members and current member, but no group type.
        BaseGroupShopProductView messageView;
        //是否是接收方
        if (entity.isReceiveMsg()) {
            if (convertView instanceof LeftGroupShopProductView) {
                messageView = (LeftGroupShopProductView) convertView;
            } else {
                messageView = new LeftGroupShopProductView(context);
            }
        } else {
            if (convertView instanceof RightGroupShopProductView) {
                messageView = (RightGroupShopProductView) convertView;
            } else {
                messageView = new RightGroupShopProductView(context);
            }
        }
        messageView.setPresenter(presenter);
        messageView.setGroupMembers(groupMembers);
        messageView.setCurrentMember(currentMember);
        messageView.bindData(activity, entity, conversation, msgList, position);

        return messageView;
    }

    /**
     * 群公告
     */
    private View createNoteView(View convertView, MsgEntity entity, int position) {
        // Group note rows receive every shared value except the search message id.
        BaseGroupNoteMessageView messageView;
        if (entity.isReceiveMsg()) {
            if (convertView != null && convertView instanceof LeftGroupNoteMessageView) {
                messageView = (LeftGroupNoteMessageView) convertView;
            } else {
                messageView = new LeftGroupNoteMessageView(context);
            }
        } else {
            if (convertView != null && convertView instanceof RightGroupNoteMessageView) {
                messageView = (RightGroupNoteMessageView) convertView;
            } else {
                messageView = new RightGroupNoteMessageView(context);
            }
        }
        messageView.setPresenter(presenter);
        messageView.setCurrentMember(currentMember);
        messageView.setGroupMembers(groupMembers);
        messageView.setGroupType(groupType);
        messageView.bindData(activity, entity, conversation, msgList, position);
        return messageView;
    }
}
