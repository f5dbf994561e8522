/*
 * Shows a "picture chain" card: a title plus one image that opens a web page when tapped.
 * bindMessage first resets the title, the placeholder image and the click listener so a recycled
 * view keeps nothing from its previous message. It then decodes the message JSON with MessageUtils
 * and walks from the dialog to its title and image lists. The image is loaded and the tap wired
 * only when the first image entry has both an image URL and an event URL.
 */
package com.mivaro.yuntai.chat.ui.view.message.picturechain;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.service.msop.StartMsopActivityUtils;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.PictureChainEntity;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.view.ProRoundImageView;
import com.mivaro.yuntai.chat.ui.view.message.BaseStateMessageView;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;

import java.util.List;

/**
 * 类描述：图文接龙
 */

public class PictureChainMessageView extends BaseStateMessageView {
    private ProRoundImageView pictureImage;
    private TextView titleView;
    private LinearLayout clickContainer;

    public PictureChainMessageView(Context context) {
        this(context, null);
    }

    public PictureChainMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        pictureImage = (ProRoundImageView) findViewById(R.id.picture_chain_img);
        titleView = (TextView) findViewById(R.id.picture_chain_tv);
        clickContainer = (LinearLayout) findViewById(R.id.chat_picture_chain);
    }

    @Override
    public void bindMessage(MsgEntity entity, List<MsgEntity> messageList, int position,
                            ChatMsgViewAdapter adapter, SessionBean sessionBean, YunTaiChatBaseActivity activity) {
        super.bindMessage(entity, messageList, position, adapter, sessionBean, activity);
        // The reset happens before any early return, so every failure path leaves a blank title,
        // the placeholder and no click action.
        titleView.setText("");
        pictureImage.setImageResource(R.drawable.default_background_small);
        // Only the click listener is cleared here; a long-click listener set by an earlier bind
        // stays in place.
        clickContainer.setOnClickListener(null);
        // Missing content or context leaves the card in its reset state.
        if (entity == null || this.context == null || TextUtils.isEmpty(entity.getMsgContent())) {
            return;
        }

        // A decode result of null, or a missing dialog, also stops here with the reset state.
        PictureChainEntity pictureChainEntity = MessageUtils.decodePictureChainJson(entity.getMsgContent());
        if (pictureChainEntity == null) {
            return;
        }
        PictureChainEntity.DialogBean dialogBean = pictureChainEntity.getDialog();
        if (dialogBean == null) {
            return;
        }
        List<PictureChainEntity.DialogBean.TitleBean> titleBeans = dialogBean.getTitle();
        List<PictureChainEntity.DialogBean.ImgListBean> imgListBeans = dialogBean.getImgList();

        // Only the first title entry is used; a null or empty list is skipped.
        // An empty title leaves the text unchanged.
        if (titleBeans != null && !titleBeans.isEmpty()) {
            PictureChainEntity.DialogBean.TitleBean titleBean = titleBeans.get(0);
            if (titleBean != null) {
                String title = titleBean.getText();
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        }

        // Only the first image entry is used. Returning early from here keeps any title already
        // set, but leaves the placeholder and no tap action.
        if (imgListBeans != null && !imgListBeans.isEmpty()) {
            PictureChainEntity.DialogBean.ImgListBean imgListBean = imgListBeans.get(0);
            if (imgListBean == null) {
                return;
            }
            final String imgUrl = imgListBean.getImgUrl();
            final PictureChainEntity.DialogBean.ImgListBean.EventBean eventBean = imgListBean.getEvent();

            if (eventBean == null) {
                return;
            }
            final String jumpUrl = eventBean.getUrl();
            // Both URLs are required. For example, an image URL with an empty jump URL keeps the
            // placeholder and loads nothing.
            if (TextUtils.isEmpty(jumpUrl) || TextUtils.isEmpty(imgUrl)) {
                return;
            }

            // The placeholder is shown while the image loads or if loading fails; the context is
            // attached before into starts the load.
            LoaderOptions options = YXImageLoader.getInstance()
                    .createOptions(imgUrl);
            options.setPlaceholder(R.drawable.default_background_small);
            options.setContext(context);
            options.into(pictureImage);

            clickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The jump URL is captured at bind time, so each tap opens the page of the
                    // message bound last.
                    StartMsopActivityUtils.startWebViewActivity(context, jumpUrl);
                }
            });
            // Returning true consumes long presses on the card, so they do not reach any other
            // long-press handling.
            clickContainer.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yt_chatting_item_picture_chain_view;
    }

    @Override
    protected boolean isSelfMessage() {
        return false;
    }
}
