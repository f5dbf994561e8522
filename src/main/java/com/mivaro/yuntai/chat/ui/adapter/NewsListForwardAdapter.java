/*
 * Shows a selectable list of chat sessions as rows with a check indicator, an avatar and a name.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder takes the session for a
 * position from the base adapter and passes it to ViewHolder.bind. bind sets the background from
 * isTop(), shows the check container only while editMode is set, and wires a click that flips the
 * session's check flag and tells the listener. The avatar is picked from the chat type and
 * portrait URL through loadAvatar and loadUserAvatar, which use view tags to skip reloading an
 * image the view already shows.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.io.FileInputStream;
import java.util.UUID;

public class NewsListForwardAdapter extends AbsNewListAdapter {
    /**
     * Used as both the width and the height passed to every displayImageWithSize call.
     */
    private int imageSize = 200;
    /**
     * May be null; it is checked before selectedCountChange is called.
     */
    private com.mivaro.yuntai.chat.ui.adapter.AbsNewListAdapter.OnSessionsListener listener;
    /**
     * Shared by all holders and read only in bind, so a new value shows on a row when that row is
     * next bound.
     */
    private boolean editMode;

    public NewsListForwardAdapter(com.mivaro.yuntai.chat.ui.adapter.AbsNewListAdapter.OnSessionsListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static inner class so it can read the adapter's editMode, imageSize and listener.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout opContainer;
        private ImageView checkBox;
        private ImageView avatarView;
        private TextView nameView;

        private ViewHolder(View itemView) {
            super(itemView);

            opContainer = (LinearLayout) itemView.findViewById(R.id.ll_op);
            checkBox = (ImageView) itemView.findViewById(R.id.cb_op);
            avatarView = (ImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        /**
         * For chat type "3", a session whose contact id equals the current user id goes to
         * loadUserAvatar; other sessions try the head image map, then an http URL, then the
         * colleague default. Any other chat type loads any non-empty URL or falls back to the
         * customer default.
         */
        private void loadAvatar(final SessionBean sessionBean) {
            Context context = avatarView.getContext();
            String imageUrl = sessionBean.getContactPortraitUrl();
            if ("3".equals(sessionBean.getChatType())) {
                if (!TextUtils.isEmpty(sessionBean.getContactId()) && sessionBean.getContactId().equals(YunTaiChatConfig.getInstance(context).getUserId())) {  //  用户
                    loadUserAvatar();
                } else {
                    // A URL that is a key in the head image map is shown from a local resource,
                    // with no network load.
                    if (YunTaiChatConfig.getInstance(context).getHeadImageMap().containsKey(imageUrl)) {
                        if (YXImageUtils.isTagEmpty(avatarView) || YXImageUtils.isTagChanged(avatarView, imageUrl)) {
                            avatarView.setImageResource(YunTaiChatConfig.getInstance(context).getHeadImageMap().get(imageUrl));
                            YXImageUtils.setViewTag(avatarView, imageUrl);
                        }
                    } else if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
                        // Adding the channel id to the tag gives two sessions with the same URL in
                        // different channels different tags.
                        String viewTag = imageUrl + sessionBean.getChannelId();
                        if (YXImageUtils.isTagEmpty(avatarView) || YXImageUtils.isTagChanged(avatarView, viewTag)) {
                            YXImageUtils.displayImageWithSize(context, avatarView, imageUrl, R.drawable.yt_icon_default_colleague, viewTag,
                                    imageSize, imageSize);
                        }
                    } else {
                        // A fresh random tag can never equal a URL-based tag, so the check on a
                        // later bind of this view will not skip loading a real image.
                        YXImageUtils.setViewTag(avatarView, UUID.randomUUID().toString());
                        avatarView.setImageResource(R.drawable.yt_icon_default_colleague);
                    }
                }
            } else {
                // Unlike the "3" branch, any non-empty URL is loaded here, with no "http" prefix
                // check.
                if (!TextUtils.isEmpty(imageUrl)) {
                    String viewTag = imageUrl + sessionBean.getChannelId();
                    if (YXImageUtils.isTagEmpty(avatarView) || YXImageUtils.isTagChanged(avatarView, viewTag)) {
                        YXImageUtils.displayImageWithSize(context, avatarView, imageUrl, R.drawable.yt_icon_default_customer, viewTag,
                                imageSize, imageSize);
                    }
                } else {
                    YXImageUtils.setViewTag(avatarView, UUID.randomUUID().toString());
                    avatarView.setImageResource(R.drawable.yt_icon_default_customer);
                }
            }
        }

        /**
         * Checks userPhoto in order: missing, local "temp.jpg" file, http URL, ".png" map key,
         * then the bare name plus ".png" as a map key. For example, "a" with a map key "a.png"
         * shows that key's resource. Anything else gets the colleague default.
         */
        private void loadUserAvatar() {
            Context context = avatarView.getContext();
            final YunTaiUserInfo userInfo = getUserInfo(context);
            if (userInfo == null || TextUtils.isEmpty(userInfo.userPhoto)) {
                YXImageUtils.setViewTag(avatarView, UUID.randomUUID().toString());
                avatarView.setImageResource(R.drawable.yt_icon_default_colleague);
                return;
            }
            if (userInfo.userPhoto.endsWith("temp.jpg")) {
                // This branch does no tag check, so the file is read and decoded again on the
                // calling thread on every bind.
                YXImageUtils.setViewTag(avatarView, userInfo.userPhoto);
                try (FileInputStream in = new FileInputStream(userInfo.userPhoto)) {
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    avatarView.setImageBitmap(bmp);
                } catch (Exception ex) {
                    avatarView.setImageResource(R.drawable.yt_icon_default_colleague);
                }
            } else if (userInfo.userPhoto.startsWith("http")) {
                String viewTag = userInfo.userPhoto;
                if (YXImageUtils.isTagEmpty(avatarView) || YXImageUtils.isTagChanged(avatarView, viewTag)) {
                    YXImageUtils.displayImageWithSize(context, avatarView, userInfo.userPhoto, R.drawable.yt_icon_default_colleague, viewTag,
                            imageSize, imageSize);
                }
            } else if (userInfo.userPhoto.endsWith(".png")) {
                YXImageUtils.setViewTag(avatarView, userInfo.userPhoto);
                Integer headerImg = YunTaiChatConfig.getInstance(context).getHeadImageMap().get(userInfo.userPhoto);
                // A ".png" name missing from the map gives null here, which falls back to the
                // default.
                avatarView.setImageResource(headerImg == null ? R.drawable.yt_icon_default_colleague : headerImg);
            } else if (YunTaiChatConfig.getInstance(context).getHeadImageMap().containsKey(userInfo.userPhoto + ".png")) {
                YXImageUtils.setViewTag(avatarView, userInfo.userPhoto);
                Integer headerImg = YunTaiChatConfig.getInstance(context).getHeadImageMap().get(userInfo.userPhoto + ".png");
                avatarView.setImageResource(headerImg == null ? R.drawable.yt_icon_default_colleague : headerImg);
            } else {
                YXImageUtils.setViewTag(avatarView, UUID.randomUUID().toString());
                avatarView.setImageResource(R.drawable.yt_icon_default_colleague);
            }
        }

        private void bind(final SessionBean sessionBean) {
            Context context = avatarView.getContext();
            itemView.setBackgroundResource(sessionBean.isTop() ? R.drawable.yt_news_item_top : R.drawable.yt_news_item);
            opContainer.setVisibility(editMode ? View.VISIBLE : View.GONE);
            if (sessionBean.isCheck()) {
                checkBox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.yt_news_icon_checked));
            } else {
                checkBox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.yt_news_icon_uncheck));
            }
            // A new listener is set on every bind and captures this session, so a recycled holder
            // always toggles the session it currently shows.
            opContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isCheck = sessionBean.isCheck();
                    sessionBean.setCheck(!isCheck);
                    // isCheck is the value before the toggle: a row that was checked now shows the
                    // unchecked icon, and the reverse.
                    ViewHolder.this.checkBox.setImageDrawable(isCheck ?
                            ContextCompat.getDrawable(context, R.drawable.yt_news_icon_uncheck) :
                            ContextCompat.getDrawable(context, R.drawable.yt_news_icon_checked));
                    if (listener != null) {
                        listener.selectedCountChange();
                    }
                }
            });
            loadAvatar(sessionBean);
            String displayName = sessionBean.getDisplayName();
            // An empty display name falls back to the contact id.
            nameView.setText(TextUtils.isEmpty(displayName) ? sessionBean.getContactId() : displayName);
        }
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final SessionBean sessionBean = getSession(position);
        // With no session at this position, the row keeps whatever it showed before.
        if (sessionBean == null) {
            return;
        }

        // Only holders made by this adapter are bound here.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(sessionBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.yt_item_forward_news_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id changes whenever items shift.
        return position;
    }

}
