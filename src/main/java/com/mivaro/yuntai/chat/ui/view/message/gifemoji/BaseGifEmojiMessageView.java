/*
 * Renders a chat row that shows an animated emoji. The message content is used as a key into the
 * map from GifExpressionViewMgr, and the entry found there supplies both parts of the load. Its
 * gif path, appended to the environment's emotion base URL, is the image to load, and its photo
 * resource is the placeholder shown meanwhile. Subclasses only choose the layout and the answer
 * from isSelfMessage. itemImage is looked up in initView and then drawn into and given a
 * long-press handler by bindMessage.
 */
package com.mivaro.yuntai.chat.ui.view.message.gifemoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.GifExpressionViewMgr;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.view.message.BaseStateMessageView;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 动态表情
 */

public abstract class BaseGifEmojiMessageView extends BaseStateMessageView {

    /**
     * Looked up by the id item_img, so every subclass layout must contain a view with that id.
     */
    protected ImageView itemImage;

    public BaseGifEmojiMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        itemImage = (ImageView) findViewById(R.id.item_img);
    }

    @Override
    public void bindMessage(final MsgEntity entity, final List<MsgEntity> messages, final int position, final ChatMsgViewAdapter adapter, SessionBean session, YunTaiChatBaseActivity activity) {
        super.bindMessage(entity, messages, position, adapter, session, activity);
        if (entity == null) {
            return;
        }
        GifExpressionViewMgr.getAllGifAndOld();
        HashMap<String, GifResouseEntity> gifresLionMap = GifExpressionViewMgr.getGifresLionMap();

        String imageUrl = YunTaiEnvConfig.getInstance().getEmotionBaseUrl()+ gifresLionMap.get(entity.getMsgContent()).getGifRes();


        LoaderOptions options = YXImageLoader.getInstance().createOptions(imageUrl);
        options.setPlaceholder(gifresLionMap.get(entity.getMsgContent()).getPhotoRes());// 添加默认图片
        options.setContext(context);
        options.into(itemImage);

        // A long press opens the adapter's outgoing-message menu with false and this row's type,
        // position and entity; returning true consumes the press so no click follows it.
        itemImage.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseGifEmojiMessageView.this.adapter.bindOutgoingMenuListeners(v, false, entity.getMsgType(), position, entity);
                return true;
            }
        });
    }
}
