/*
 * Base text bubble for group chat. It picks the text to show from the message and turns it into
 * spans (expressions, GIFs and link spans) with ExpressionUtil. It also wires press and long-press
 * handling on the text view. Messages of type "300" show a decoded form, cached in msgContent1 on
 * first bind, and copy uses that same field. bindWithGifs stores a GIF map before delegating to
 * bindData so the span builder receives it. Subclasses override onLinkTouched, the menu and the
 * default avatar.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.grouptext;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.callback.ChatUrlClickSpan;
import com.mivaro.yuntai.chat.group.base.view.GroupBaseStateMessageView;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.ExpressionUtil;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;

import java.util.HashMap;
import java.util.List;

public abstract class GroupBaseTextMessageView extends GroupBaseStateMessageView {

    protected TextView contentText;
    /**
     * Set by bindWithGifs and kept for later binds; null until then.
     */
    private HashMap<String, GifResouseEntity> gifMap = null;

    public GroupBaseTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets clickability on each non-null span; a null or empty list is ignored.
     */
    private void setSpansPressed(List<ChatUrlClickSpan> spans, boolean isPressed) {
        if (spans == null || spans.isEmpty()) {
            return;
        }
        for (ChatUrlClickSpan span : spans) {
            if (span == null) {
                continue;
            }
            span.setClickable(isPressed);
        }
    }

    /**
     * Hook run on each ACTION_DOWN over the text; does nothing by default.
     */
    protected void onLinkTouched() {
    }

    public final void bindWithGifs(MsgEntity msg, YunTaiChatBaseActivity activity,
                                                   HashMap<String, GifResouseEntity> gifMap, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        // Stored first because bindData passes gifMap to the span builder.
        this.gifMap = gifMap;
        bindData(activity, msg, conversation, msgList, position);
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentText = (TextView) findViewById(R.id.item_text);
        // A transparent highlight hides the color a pressed clickable span would otherwise paint.
        contentText.setHighlightColor(Color.TRANSPARENT);
    }


    @Override
    protected void bindData(YunTaiChatBaseActivity activity, MsgEntity msg, ConversationEntity conversation, List<MsgEntity> msgList, int position) {
        super.bindData(activity, msg, conversation, msgList, position);
        if (msg == null) {
            return;
        }

        String text = null;

        if ("300".equals(msg.getMsgType())) {

            // Decodes once: the result is written back to msgContent1 on the message, so later
            // binds reuse it.
            if (!TextUtils.isEmpty(msg.getMsgContent())
                    && TextUtils.isEmpty(msg.getMsgContent1())) {
                msg.setMsgContent1(MessageUtils.decodeRobotSentText(msg
                        .getMsgContent()));
            }

            text = msg.getMsgContent1();
        } else {
            text = msg.getMsgContent();
        }

        if (TextUtils.isEmpty(text)) {
            contentText.setText("");
        } else {

            if (!TextUtils.isEmpty(text) && text.startsWith("www.")) {
                text = "https://" + text;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    text);

            // The returned spans are captured by both listeners below, which toggle their
            // clickability.
            final List<ChatUrlClickSpan> spans = ExpressionUtil
                    .buildSpansWithOptions(this.activity, gifMap, text,
                            contentText, ssb, 30, true, isLeftSide());
            contentText.setText(ssb);
            contentText.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Disables the spans before opening the menu; returning false leaves the long
                    // click unconsumed.
                    setSpansPressed(spans, false);
                    showMenu();
                    return false;
                }
            });

            contentText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Re-enables the spans on every press down, undoing the long-press disable;
                    // returning false keeps the TextView's own touch handling.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        setSpansPressed(spans, true);
                        onLinkTouched();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected int getDefaultHeaderRes(){
        // Type "214" messages use a separate conversation drawable; all others defer to the
        // parent.
        if (msgEntity != null && "214".equals(msgEntity.getMsgType())) {
            return R.drawable.ic_conversation_default;
        }

        return super.getDefaultHeaderRes();
    }

    @Override
    protected String getMenuCopyText() {
        // Requires a bound msgEntity; type "300" copies the decoded text from msgContent1,
        // matching what bindData shows.
        if ("300".equals(msgEntity.getMsgType())) {
            return msgEntity.getMsgContent1();
        }
        return msgEntity.getMsgContent();
    }

    @Override
    public int[] getMenuItems() {
        if (msgEntity != null) {
            return new int[]{0, 1};
        } else {
            return null;
        }
    }

}
