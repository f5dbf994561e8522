/*
 * Base for chat message views whose body is one text view of clickable spans built from a JSON
 * payload. After the inherited binding runs, bindMessage parses the message content into a
 * CompanyTransferEntity, passes its sub-entities to StringUtils.buildSpannable and shows the
 * result in the text view cached by initView. The two subclasses here differ only in their layout
 * and in isSelfMessage.
 */
package com.mivaro.yuntai.chat.ui.view.message.tansferselfsupport;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.network.http.bean.CompanyTransferEntity;
import com.mivaro.yuntai.chat.ui.adapter.ChatMsgViewAdapter;
import com.mivaro.yuntai.chat.ui.view.message.BaseStateMessageView;
import com.mivaro.yuntai.chat.utils.StringUtils;

import java.util.List;

public abstract class BaseClickableTextMessageView extends BaseStateMessageView {
    /**
     * Looked up once in initView, so every layout a subclass returns must contain a TextView with
     * id item_text.
     */
    private TextView contentText;
    public BaseClickableTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        contentText= (TextView) findViewById(R.id.item_text);
    }

    @Override
    public void bindMessage(MsgEntity msgEntity, List<MsgEntity> msgEntities, int position, ChatMsgViewAdapter adapter, SessionBean sessionBean, YunTaiChatBaseActivity activity) {
        super.bindMessage(msgEntity, msgEntities, position, adapter, sessionBean, activity);
        // Checks the inherited field rather than the parameter, so when the parent's binding
        // leaves it null the text view is left untouched.
        if (this.msgEntity == null)return ;
        CompanyTransferEntity companyTransferEntity = YXJsonUtils.fromJson(msgEntity.getMsgContent(),CompanyTransferEntity.class);
        // A null parse result also returns early and leaves any earlier text in place.
        if (companyTransferEntity == null)return ;
        SpannableStringBuilder spannableStringBuilder = StringUtils.buildSpannable(companyTransferEntity.getEntities(),new StringUtils.SpannableClickListener() {
            @Override
            public void onClick(CompanyTransferEntity.SubEntity subEntity) {
            }
        });
        contentText.setText(spannableStringBuilder);
        // Link movement lets the text view pass taps to clickable spans in its text.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
