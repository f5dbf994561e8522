package com.mivaro.xiaopai.deptstore.chatlist.viewbinder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.view.ViewHolder;
import com.mivaro.xiaopai.despstore.R;

/**
 * 纯文本消息的基类
 */
public abstract class TextViewBinder extends BaseViewBinder {

    @Override
    public <T> void bindView(ViewHolder holder, ChatMsgItem<T> item) {
        // Any exception during binding is printed and swallowed; the text is then cleared, so a
        // reused row does not keep the previous message.
        try {
            TextView textView = (TextView) holder.getView(R.id.textView);
            if (textView == null) return;
            // LinkMovementMethod lets the clickable spans added by fillSpan receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            AndroidSpan span = new AndroidSpan();
            fillSpan(span, item, holder, textView);
            SpannableStringBuilder builder = span.getBuilder();
            // Empty text clears the row, so a reused row does not keep its previous text when
            // fillSpan appends nothing.
            if (!TextUtils.isEmpty(builder)) {
                textView.setText(builder);
            } else {
                textView.setText("");
            }

            textView.setTextSize(getTextSize());
        } catch (Exception e) {
            e.printStackTrace();
            TextView textView = (TextView) holder.getView(R.id.textView);
            if (textView != null) textView.setText("");
        }
    }


    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_chatlist_text, parent, false);
    }

    @Override
    public int getViewType() {
        // All text binders share view type 1 and the same layout.
        return 1;
    }

    public abstract void fillSpan(AndroidSpan span, ChatMsgItem item, ViewHolder holder, TextView textView);
}
