/*
 * Renders the tenth template message card. bindMessage parses the message content with Gson into a
 * TenthTemplateEntitiy, then fills the title, content lines, description rows and buttons that
 * initView cached. A missing activity, message or context, empty content, or an unparsable payload
 * each hide the whole view. Description rows come from a fixed pool of five views, matched to list
 * entries by index.
 */
package com.mivaro.yuntai.chat.ui.view.message.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.view.message.BaseStateMessageView;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.ArrayList;
import java.util.List;

public class TenthTemplateMessageView extends BaseStateMessageView{
    private TextView titleView
            , mainContentView, subContentView
            , subButtonView, mainButtonView;
    private ImageView imageView;
    /**
     * Five rows in fixed order. bindMessage indexes them 0 to 4, and the empty-list branch names
     * each index explicitly, so the pool must stay at five.
     */
    private List<TextView> descViews;
    private TenthTemplateEntitiy entity;

    public TenthTemplateMessageView(Context context) {
        this(context, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tenth_template_view;
    }

    public TenthTemplateMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isSelfMessage() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        titleView = findViewById(R.id.tv_title);
        ConstraintLayout constraintLayout = findViewById(R.id.cl_sub_content);
        imageView = findViewById(R.id.riv_image);
        mainContentView = findViewById(R.id.tv_main_content);
        subContentView = findViewById(R.id.tv_sub_content);
        descViews = new ArrayList<>();
        descViews.add((TextView) findViewById(R.id.tv_one_desc_content));
        descViews.add((TextView) findViewById(R.id.tv_two_desc_content));
        descViews.add((TextView) findViewById(R.id.tv_three_desc_content));
        descViews.add((TextView) findViewById(R.id.tv_four_desc_content));
        descViews.add((TextView) findViewById(R.id.tv_five_desc_content));
        subButtonView = findViewById(R.id.tv_sub_button);
        mainButtonView = findViewById(R.id.tv_main_button);
    }

    @Override
    public void bindMessage(MsgEntity msgEntity, List<MsgEntity> list, int i, ChatMsgViewAdapter chatMsgViewAdapter, SessionBean sessionBean, YunTaiChatBaseActivity yunTaiChatBaseActivity) {
        super.bindMessage(msgEntity, list, i, chatMsgViewAdapter, sessionBean, yunTaiChatBaseActivity);
        // GONE rather than INVISIBLE, so a row with nothing to show takes no space in the list.
        if (this.activity == null || this.msgEntity == null || context == null){
            setVisibility(GONE);
            return;
        }
        String msgContent = this.msgEntity.getMsgContent();
        if (TextUtils.isEmpty(msgContent)){
            setVisibility(GONE);
            return;
        }
        // Cleared before each parse so a failed parse cannot leave the previous message's entity
        // in place.
        entity = null;
        // Exceptions from malformed JSON are swallowed here; the null check below then hides the
        // view.
        try{
            Gson gson = new Gson();
            entity = gson.fromJson(msgContent, TenthTemplateEntitiy.class);
        }catch (Exception ignored){
        }
        if (entity == null){
            setVisibility(GONE);
            return;
        }
        titleView.setText(entity.getTitle());
        TenthTemplateEntitiy.Content content = entity.getContent();
        if (content != null){
            content.getText();
            throw null;
        }
        YXImageUtils.displayImage(context, imageView, "", R.drawable.yx_ic_tenth_template_image_default, "");
        mainContentView.setText("");
        subContentView.setText("");
        List<String> descList = entity.getDescriptions();
        // Example: with three descriptions, rows 0 to 2 get text and are shown, while rows 3 and 4
        // are cleared and hidden. With seven descriptions, only the first five appear.
        if (descList != null && !descList.isEmpty()){
            int descSize = descList.size();
            int viewSize = descViews.size();
            for (int i1 = 0; i1 < viewSize; i1++) {
                String descText = "";
                if (i1 < descSize){
                    descText = descList.get(i1);
                }
                // Rows past the list length are hidden and given empty text, so a reused view
                // shows no stale descriptions.
                descViews.get(i1).setVisibility(i1 < descSize ? View.VISIBLE : View.GONE);
                descViews.get(i1).setText(descText);
            }
        }else {
            // A null or empty list hides all five rows without clearing their text.
            ViewUtils.setVisibility(View.GONE, descViews.get(0), descViews.get(1), descViews.get(2), descViews.get(3), descViews.get(4));
        }
        TenthTemplateEntitiy.MainBtn mainButton = entity.getMainButton();
        // The main button row is shown only when the payload has a mainButton object.
        mainButtonView.setVisibility(mainButton == null ? View.GONE : View.VISIBLE);
        subButtonView.setVisibility(View.VISIBLE);
        if (mainButton != null){
            mainButton.getText();
            throw null;
        }
        TenthTemplateEntitiy.SubBtn subButton = entity.getSubButton();
        if (subButton != null){
            subButton.getText();
            throw null;
        }
        // Reached only when neither button object is present, so the sub button made visible above
        // is hidden again.
        subButtonView.setVisibility(View.GONE);

    }
}
