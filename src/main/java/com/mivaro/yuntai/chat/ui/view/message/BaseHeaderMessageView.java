/*
 * Adds an avatar to message rows, on top of the time label handled by the parent class. initView
 * finds the item_header image and routes its clicks to the adapter's head-icon listener. Each
 * bindMessage ends with refreshAvatar, after the parent classes have stored the message, adapter,
 * session and activity. refreshAvatar chooses between two loaders by isSelfMessage. Each loader
 * reads a photo string as an http URL for YXImageLoader, a local file, or a key into the config's
 * head-image map, and falls back to bundled drawables.
 */
package com.mivaro.yuntai.chat.ui.view.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 *
 * @class desc 头像、时间
 *
 */
public abstract class BaseHeaderMessageView extends BaseTimeMessageView {
    protected ImageView headImage;

    public BaseHeaderMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the photo string of activity.getUserInfo() and checks, in this order: a path ending in
     * temp.jpg, an http URL, a name ending in .png looked up in the head-image map, then the bare
     * name with .png appended. For example, "a" with "a.png" in the map shows that resource, and
     * anything unmatched shows yt_head01.
     */
    private void loadAvatar() {
        if (activity.getUserInfo() != null && activity.getUserInfo().userPhoto != null) {
            if (activity.getUserInfo().userPhoto.endsWith("temp.jpg")) {
                // The adapter's cached bitmap is preferred. Without it, the file is decoded again
                // on every bind.
                if (adapter != null && adapter.userPhotoBitmap != null) {
                    headImage.setImageBitmap(adapter.userPhotoBitmap);
                } else {
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(activity.getUserInfo().userPhoto);
                        // decodeStream returns null for data it cannot decode, and setting a null
                        // bitmap leaves the image empty instead of falling back to the default.
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        headImage.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        headImage.setImageResource(R.drawable.yt_icon_default_customer);
                    } finally {
                        // The stream is closed in finally whether or not decoding succeeded.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (activity.getUserInfo().userPhoto.startsWith("http")) {
                // Remote photos go through the shared loader, with the customer default as
                // placeholder and the activity as context.
                LoaderOptions options = YXImageLoader.getInstance().createOptions(activity.getUserInfo().userPhoto);
                options.setPlaceholder(R.drawable.yt_icon_default_customer);
                options.setContext(activity);
                options.into(headImage);
            } else if (activity.getUserInfo().userPhoto.endsWith(".png")) {
                Integer imgHead = YunTaiChatConfig.getInstance(context).getHeadImageMap().get(activity.getUserInfo().userPhoto);
                headImage.setImageResource(imgHead == null ? R.drawable.yt_head01 : imgHead);
            } else if (YunTaiChatConfig.getInstance(context).getHeadImageMap().containsKey(activity.getUserInfo().userPhoto + ".png")) {
                Integer imgHead = YunTaiChatConfig.getInstance(context).getHeadImageMap().get(activity.getUserInfo().userPhoto + ".png");
                headImage.setImageResource(imgHead == null ? R.drawable.yt_head01 : imgHead);
            } else {
                headImage.setImageResource(R.drawable.yt_head01);
            }
        } else {
            headImage.setImageResource(R.drawable.yt_head01);
        }
    }

    private void loadContactAvatar() {
        // Only chat types "3" and "1" may load a remote portrait. Type "3" uses
        // ic_conversation_default as placeholder and fallback, and type "1" uses
        // yt_icon_default_customer.
        if ("3".equals(session.getChatType()) || "1".equals(session.getChatType())) {
            if (!TextUtils.isEmpty(session.getContactPortraitUrl()) && session.getContactPortraitUrl().startsWith("http")) {
                if ("3".equals(session.getChatType())) {
                    LoaderOptions options = YXImageLoader.getInstance().createOptions(session.getContactPortraitUrl());
                    options.setContext(activity);
                    options.setPlaceholder(R.drawable.ic_conversation_default);
                    options.into(headImage);
                } else {
                    LoaderOptions options = YXImageLoader.getInstance().createOptions(session.getContactPortraitUrl());
                    options.setContext(activity);
                    options.setPlaceholder(R.drawable.yt_icon_default_customer);
                    options.into(headImage);
                }
            } else {
                // Unlike loadAvatar, the portrait string is looked up as is, with no ".png"
                // appended.
                if (YunTaiChatConfig.getInstance(context).getHeadImageMap().containsKey(session.getContactPortraitUrl())) {
                    headImage.setImageResource(YunTaiChatConfig.getInstance(context).getHeadImageMap().get(session.getContactPortraitUrl()));
                } else if ("3".equals(session.getChatType())) {
                    headImage.setImageResource(R.drawable.ic_conversation_default);
                } else {
                    headImage.setImageResource(R.drawable.yt_icon_default_customer);
                }
            }
        } else {
            // For other chat types only the head-image map is used. A missing entry or a
            // non-positive id, which is never a valid resource id, falls back to yt_head01.
            Integer img = YunTaiChatConfig.getInstance(context).getHeadImageMap().get(session.getContactPortraitUrl());
            img = (img == null || img <= 0) ? R.drawable.yt_head01 : img;
            headImage.setImageResource(img);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        headImage = findViewById(R.id.item_header);
        if (headImage != null) {
            // The click passes the message direction rather than the message. The adapter and its
            // listener are read at click time, so a listener set after binding is still used.
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter != null && adapter.headIconClickListener != null) {
                        adapter.headIconClickListener.onClick(msgEntity.getMsgDirect());
                    }
                }
            });
        }
    }

    @Override
    public void bindMessage(MsgEntity msgEntity, List<MsgEntity> msgList, int position, ChatMsgViewAdapter adapter, SessionBean sessionBean, YunTaiChatBaseActivity activity) {
        super.bindMessage(msgEntity, msgList, position, adapter, sessionBean, activity);
        // The avatar is left untouched when the image view or message is missing.
        if (headImage == null || msgEntity == null || context == null) {
            return;
        }
        refreshAvatar();
    }

    /**
     * Without session, activity and context there is nothing to resolve a photo from, so the
     * customer default is shown.
     */
    protected void refreshAvatar() {
        if (headImage == null) {
            return;
        }
        if (session != null && activity != null && context != null) {
            // Rows where isSelfMessage is false get the user photo from loadAvatar, and the others
            // get the session contact portrait from loadContactAvatar.
            if (!isSelfMessage()) {
                loadAvatar();
            } else {
                loadContactAvatar();
            }
        } else {
            headImage.setImageResource(R.drawable.yt_icon_default_customer);
        }
    }

}
