/*
 * Base for image message views. It loads a URL into an ImageView through YXImageLoader at twice
 * the thumbnail size, which is derived from 150dp, using a small default placeholder. For each
 * ImageView it records the URL requested last, so a slow callback for an older URL is dropped once
 * the view has been rebound. After each successful load it asks the presenter to scroll to the
 * bottom. Image messages provide no copy text.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.groupimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.base.view.GroupBaseStateMessageView;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.image.ImageLoaderCallback;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片显示基类
 */
public abstract class GroupBaseImgShowMessageView extends GroupBaseStateMessageView {
    /**
     * The value 300 is replaced in the constructor by 150dp converted to pixels.
     */
    protected int thumbSize = 300;//加载图片的size

    /**
     * Holds the URL each ImageView requested last; a new request for the same view replaces the
     * old entry.
     */
    private final Map<ImageView, String> loadingUrls = new HashMap<>();

    public GroupBaseImgShowMessageView(Context context) {
        this(context, null);
    }

    public GroupBaseImgShowMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbSize = DimenUtils.dip2px(context, 150.0F);
    }

    /**
     * Called after each accepted bitmap; nothing happens when no presenter is set.
     */
    protected void notifyImageLoaded() {
        if (presenter != null) {
            presenter.scrollToBottom();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }


    @Override
    public void bindData(YunTaiChatBaseActivity chatActivity, MsgEntity message, ConversationEntity entity, List<MsgEntity> messageList, int position) {
        super.bindData(chatActivity, message, entity, messageList, position);
    }

    protected void loadImage(final ImageView imageView, final String url) {
        loadingUrls.put(imageView, url);
        // Requests a square at twice thumbSize; for example, a thumbSize of 300 px asks for
        // 600×600.
        int size = thumbSize * 2;
        LoaderOptions options = YXImageLoader.getInstance().createOptions(url);
        options.size(size, size);
        options.setPlaceholder(R.drawable.default_background_small);
        options.setContext(activity);
        options.load(new ImageLoaderCallback() {
            @Override
            public void loadSuccess(Bitmap bitmap) {
                // Applies the bitmap only if the URL is still the latest one requested for this
                // view, so a reused view never shows an image from an earlier bind.
                if (imageView != null && TextUtils.equals(url, loadingUrls.get(imageView))) {
                    imageView.setImageBitmap(bitmap);
                    notifyImageLoaded();
                }
            }

            @Override
            public void loadFail() {

            }
        });
    }

    /**
     * 复制的文本内容
     */
    @Override
    protected String getMenuCopyText() {
        // Null copy text, because an image message has nothing to copy.
        return null;
    }
}
