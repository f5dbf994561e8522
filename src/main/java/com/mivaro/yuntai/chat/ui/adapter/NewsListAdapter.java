package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.CompanyTransferEntity;
import com.mivaro.yuntai.chat.ui.view.message.template.TenthTemplateEntitiy;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YTWindowUtils;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.io.FileInputStream;
import java.util.List;

/**
 * Session list adapter. When there are more sessions than fit on one screen, it adds one extra
 * footer row after the last session.
 */
public class NewsListAdapter extends AbsNewListAdapter {
    /**
     * Width and height in pixels requested from the image loader for every avatar.
     */
    private int imageSize = 200;
    private OnSessionsListener listener;
    private boolean editMode;
    private int maxVisibleItems;
    private boolean showLastItem = false;

    public NewsListAdapter(Context context, OnSessionsListener listener) {
        this.listener = listener;
        try {
            // Estimates how many 60dp rows fit on one screen. For example, a 1800 px screen with
            // 60dp = 180 px gives 10. getItemCount() compares the session count against this
            // value.
            maxVisibleItems = (int) Math.ceil(YTWindowUtils.getScreenHeight(context) / DimenUtils.dip2px(context, 60.0F));
        } catch (Exception e) {
            // If the screen metrics throw, the footer threshold falls back to 10 rows.
            maxVisibleItems = 10;
        }
    }

    /**
     * Joins the text of every sub-entity in a transfer message. Returns "" when the content is
     * empty, cannot be parsed, or has no entities. Null entities and empty texts are skipped.
     */
    private String extractTransferText(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        CompanyTransferEntity companyTransferEntity = YXJsonUtils.fromJson(content, CompanyTransferEntity.class);
        if (companyTransferEntity == null) {
            return "";
        }
        List<CompanyTransferEntity.SubEntity> entities = companyTransferEntity.getEntities();
        if (entities == null || entities.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (CompanyTransferEntity.SubEntity subEntity : entities) {
            if (subEntity != null) {
                if (!TextUtils.isEmpty(subEntity.getText())) {
                    sb.append(subEntity.getText());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Holder for one session row. Rows are recycled, so bind() sets every view again each time.
     */
    private class SessionViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private ImageView sendStatusIcon;
        private TextView unreadCountView;
        private TextView titleView;
        private TextView sendStatusText;
        private TextView messageView;
        private TextView timeView;
        private View checkView;

        private SessionViewHolder(View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.view_check);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            unreadCountView = (TextView) itemView.findViewById(R.id.tv_unread_count);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            sendStatusIcon = (ImageView) itemView.findViewById(R.id.iv_send_status);
            sendStatusText = (TextView) itemView.findViewById(R.id.tv_send_status);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * For chat type "3", the logged-in user's own id uses the user's profile photo. A portrait
         * key found in the head image map uses a bundled resource. An http URL is loaded from the
         * network. Anything else gets the colleague placeholder. All other chat types load any
         * non-empty URL and fall back to the customer placeholder.
         */
        private void loadAvatar(final SessionBean sessionBean) {
            Context context = itemView.getContext();
            String imageUrl = sessionBean.getContactPortraitUrl();
            if ("3".equals(sessionBean.getChatType())) {
                if (!TextUtils.isEmpty(sessionBean.getContactId()) && sessionBean.getContactId().equals(YunTaiChatConfig.getInstance(context).getUserId())) {  //  用户
                    loadUserAvatar();
                } else {
                    if (YunTaiChatConfig.getInstance(context).getHeadImageMap().containsKey(imageUrl)) {
                        // Values in the head image map are used as drawable resource ids.
                        avatarView.setImageResource(YunTaiChatConfig.getInstance(context).getHeadImageMap().get(imageUrl));
                    } else if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
                        // The loader tag joins the URL and the channel id, so the same URL in two
                        // channels gets different tags.
                        String viewTag = imageUrl + sessionBean.getChannelId();
                        YXImageUtils.displayImageWithSize(context.getApplicationContext(), avatarView, imageUrl, R.drawable.yt_icon_default_colleague, viewTag,
                                imageSize, imageSize);
                    } else {
                        avatarView.setImageResource(R.drawable.yt_icon_default_colleague);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(imageUrl)) {
                    String viewTag = imageUrl + sessionBean.getChannelId();
                    YXImageUtils.displayImageWithSize(context.getApplicationContext(), avatarView, imageUrl, R.drawable.yt_icon_default_customer, viewTag,
                            imageSize, imageSize);
                } else {
                    avatarView.setImageResource(R.drawable.yt_icon_default_customer);
                }
            }
        }

        /**
         * Badge rule: 0 hides the badge, 1 to 99 shows the number, and anything above 99 shows
         * "99+".
         */
        private void setUnreadCount(int unreadCount) {
            if (unreadCount == 0) {
                unreadCountView.setVisibility(View.GONE);
            } else if (unreadCount <= 99) {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText(String.valueOf(unreadCount));
            } else {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText("99+");
            }
        }

        /**
         * Turns the last message into preview text based on its message type. Types not listed
         * here show the raw last message unchanged.
         */
        private void bindLastMessage(final SessionBean sessionBean) {
            Context context = itemView.getContext();
            String msgType = sessionBean.getMsgType();
            String content = sessionBean.getLastMsg();

            if ("101".equals(msgType)) {        //  图片类型
                content = context.getResources().getString(R.string.conversation_msgtype_pic);
            } else if ("105".equals(msgType)) { // 文件类型
                content = context.getResources().getString(R.string.conversation_msgtype_file);
            } else if ("225".equals(msgType)) { //  备份
                content = context.getResources().getString(R.string.conversation_msgtype_backup);
            } else if ("226".equals(msgType)) { //  共享工程
                content = context.getResources().getString(R.string.conversation_msgtype_commproject);
            } else if ("121".equals(msgType)) { //  音频类型
                if (1 == sessionBean.getLastMsgDirect()) {
                    if (!TextUtils.isEmpty(content)) {
                        if (!"1".equals(MessageUtils.getIsReadFlag(content))) {
                            messageView.setTextColor(Color.RED);
                        }
                    } else {
                        messageView.setTextColor(Color.RED);
                    }
                }
                content = context.getResources().getString(R.string.conversation_msgtype_voice);
            } else if ("122".equals(msgType)) { //  视频类型
                content = context.getResources().getString(R.string.conversation_msgtype_video);
            } else if ("100".equals(msgType) || "200".equals(msgType) || "604".equals(msgType)) {
                // 直接显示原消息内容

            } else if ("131".equals(msgType)) { //  订单类型
                content = context.getResources().getString(R.string.conversation_msgtype_order);
            } else if ("102".equals(msgType)) { //  促进邀评价邀请
                content = context.getResources().getString(R.string.send_invite);
            } else if ("227".equals(msgType) || "135".equals(msgType)) {  //  订单轨迹
                content = context.getResources().getString(R.string.conversation_msgtype_track_order);
            } else if ("229".equals(msgType) || "5003".equals(msgType)) { // 撤回消息
                content = context.getResources().getString(R.string.cancel_other_message);
                if (1 == sessionBean.getLastMsgDirect()) {  //  收到撤回消息
                    content = context.getResources().getString(R.string.cancel_other_message);
                } else if (0 == sessionBean.getLastMsgDirect()) { // 自己发的撤回消息
                    content = context.getResources().getString(R.string.cancel_my_message);
                }
            } else if ("300".equals(msgType)) { // 机器人消息
                content = MessageUtils.decodeRobotSentText(content);
            } else if ("310".equals(msgType)) { //  拼接转接消息文本
                content = extractTransferText(content);
            } else if ("301".equals(msgType)) { // 图文消息格式转义
                content = MessageUtils.decodePictureChainImageUrl(content);
            } else if ("601".equals(msgType)) { // 订单修改
                content = "改单申请";
            } else if ("507".equals(msgType)) {
                content = MessageUtils.decodeImageText(content);
            } else if (MessageUtils.isNormalMsgType(msgType)) {
                if (MessageUtils.isNormalMsgType(msgType)) {
                    if (sessionBean.getIsShowTip() == 1) {
                        content = sessionBean.getShowTip();
                    }
                } else {
                    TenthTemplateEntitiy entitiy = YXJsonUtils.fromJson(content, TenthTemplateEntitiy.class);
                    content = entitiy != null ? entitiy.getTitle() : "";
                }
            }

            messageView.setText(StringUtils.checkUrl(content));
        }

        /**
         * Branch order matters. A path ending in "temp.jpg" is decoded as a local file before the
         * http check, even if it starts with "http". A ".png" name is looked up as it is. A bare
         * name is looked up with ".png" appended.
         */
        private void loadUserAvatar() {
            Context context = itemView.getContext();
            final YunTaiUserInfo userInfo = getUserInfo(context);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.userPhoto)) {
                if (userInfo.userPhoto.endsWith("temp.jpg")) {
                    try (FileInputStream in = new FileInputStream(userInfo.userPhoto)) {
                        // If opening or decoding the file throws, the catch shows the colleague
                        // placeholder.
                        Bitmap bmp = BitmapFactory.decodeStream(in);
                        avatarView.setImageBitmap(bmp);
                    } catch (Exception ex) {
                        avatarView.setImageResource(R.drawable.yt_icon_default_colleague);
                    }
                } else if (userInfo.userPhoto.startsWith("http")) {
                    String viewTag = userInfo.userPhoto;
                    YXImageUtils.displayImageWithSize(context.getApplicationContext(), avatarView, userInfo.userPhoto, R.drawable.yt_icon_default_colleague, viewTag,
                            imageSize, imageSize);
                } else if (userInfo.userPhoto.endsWith(".png")) {
                    // The tag records the photo name that is now shown in this view.
                    YXImageUtils.setViewTag(avatarView, userInfo.userPhoto);
                    Integer headerImg = YunTaiChatConfig.getInstance(context).getHeadImageMap().get(userInfo.userPhoto);
                    avatarView.setImageResource(headerImg == null ? R.drawable.yt_icon_default_colleague : headerImg);
                } else if (YunTaiChatConfig.getInstance(context).getHeadImageMap().containsKey(userInfo.userPhoto + ".png")) {
                    Integer headerImg = YunTaiChatConfig.getInstance(context).getHeadImageMap().get(userInfo.userPhoto + ".png");
                    avatarView.setImageResource(headerImg == null ? R.drawable.yt_icon_default_colleague : headerImg);
                } else {
                    avatarView.setImageResource(R.drawable.yt_icon_default_colleague);
                }
            } else {
                avatarView.setImageResource(R.drawable.yt_icon_default_colleague);
            }
        }

        private void bind(final SessionBean sessionBean) {
            Context context = itemView.getContext();
            itemView.setBackgroundResource(sessionBean.isTop() ? R.drawable.yt_news_item_top : R.drawable.yt_news_item);
            // Edit mode swaps the time label for the check box.
            checkView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            timeView.setVisibility(editMode ? View.GONE : View.VISIBLE);
            checkView.setSelected(sessionBean.isCheck());
            // The selection state lives on the SessionBean, not the view, so it survives
            // recycling. The listener is told after each toggle so it can recount.
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isCheck = sessionBean.isCheck();
                    sessionBean.setCheck(!isCheck);
                    SessionViewHolder.this.checkView.setSelected(!isCheck);
                    if (listener != null) {
                        listener.selectedCountChange();
                    }
                }
            });
            loadAvatar(sessionBean);

            int unReadMsgCount = sessionBean.getUnReadMsgCount();
            setUnreadCount(unReadMsgCount);

            String displayName = sessionBean.getDisplayName();
            titleView.setText(TextUtils.isEmpty(displayName) ? sessionBean.getContactId() : displayName);

            // A saved draft takes priority. The row shows the "not sent" label, the draft text and
            // the draft time, and skips the send status and last message.
            if (!TextUtils.isEmpty(sessionBean.getDraftContent())) {
                sendStatusIcon.setVisibility(View.GONE);
                sendStatusText.setVisibility(View.VISIBLE);
                sendStatusText.setText(context.getResources().getString(R.string.conversation_msgstatus_nosend));

                messageView.setText(StringUtils.checkUrl(sessionBean.getDraftContent()));
                timeView.setText(DataUtils.formatChatTime(sessionBean.getDraftContentTime()));
            } else {
                int msgStatus = sessionBean.getMsgStatus();
                // 2 means failed (error icon plus an empty label), 1 means sending (icon only),
                // and any other value hides both.
                if (msgStatus == 2) {
                    sendStatusIcon.setImageResource(R.drawable.chat_send_error);
                    sendStatusIcon.setVisibility(View.VISIBLE);
                    sendStatusText.setVisibility(View.VISIBLE);
                    sendStatusText.setText("");
                } else if (msgStatus == 1) {
                    sendStatusIcon.setImageResource(R.drawable.yt_news_icon_sending);
                    sendStatusIcon.setVisibility(View.VISIBLE);
                    sendStatusText.setVisibility(View.GONE);
                } else {
                    sendStatusIcon.setVisibility(View.GONE);
                    sendStatusText.setVisibility(View.GONE);
                    sendStatusText.setText("");
                }

                bindLastMessage(sessionBean);

                timeView.setText(DataUtils.formatChatTime(sessionBean.getLastMsgTime()));
            }

            // This runs after bindLastMessage, so it sets the final message color on every bind.
            // It also resets a recycled row's red back to grey. Only an unread voice message stays
            // red.
            if (unReadMsgCount > 0 && "121".equals(sessionBean.getMsgType())) {
                messageView.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                messageView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
            }
        }
    }

    /**
     * Returns 0 for an empty list, so no footer appears on its own. This call also updates
     * showLastItem, which getItemViewType reads. For example, with maxVisibleItems 11 and 12
     * sessions, it returns 13.
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (count == 0) {
            return 0;
        }
        // 超过一屏时在末尾追加一个底部项
        showLastItem = count > maxVisibleItems;
        return showLastItem ? (count + 1) : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position <= (getItemCount() - 1)) {
            // Reads showLastItem right after getItemCount() has refreshed it. Only the last
            // position of a list that has a footer gets type 2000.
            if (position == (getItemCount() - 1) && showLastItem) {
                return 2000;
            } else {
                return super.getItemViewType(position);
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Only stores the flag. Rows show the change the next time they are bound.
     */
    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer holder is not a SessionViewHolder, so only session rows reach bind().
        super.onBindViewHolder(holder, position);

        final SessionBean sessionBean = getSession(position);
        if (sessionBean == null) {
            return;
        }

        if (holder instanceof SessionViewHolder) {
            ((SessionViewHolder) holder).bind(sessionBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // 2000 must match the footer type returned by getItemViewType.
        if (viewType == 2000) {
            return new RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.yt_item_news_list_last, parent, false)) {
            };
        } else {
            return new SessionViewHolder(layoutInflater.inflate(R.layout.yt_item_news_list, parent, false));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the session, so a session's id changes when rows move.
        return position;
    }

}
