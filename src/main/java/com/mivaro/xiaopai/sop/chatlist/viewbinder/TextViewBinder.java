/*
 * Base for chat rows shown in a single TextView. It inflates the shared text layout. On each bind,
 * it has the subclass fill a new AndroidSpan, then sets the resulting text and the font size.
 * Subclasses supply only fillSpans and their supported types.
 */
package com.mivaro.xiaopai.sop.chatlist.viewbinder;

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
import com.mivaro.xiaopai.sop.R;

public abstract class TextViewBinder extends BaseViewBinder {

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.sop_live_item_chatlist_text, parent, false);
    }

    @Override
    public <T> void bindView(ViewHolder viewHolder, ChatMsgItem<T> chatMsgItem) {
        // Any exception from fillSpans is printed and swallowed. The text is then cleared and the
        // size step after it is skipped.
        try {
            // A layout without R.id.textView leaves the row untouched.
            TextView bodyText = (TextView) viewHolder.getView(R.id.textView);
            if (null == bodyText) {
                return;
            }

            // Without a link movement method, the clickable spans added by subclasses would not
            // respond to taps.
            bodyText.setMovementMethod(LinkMovementMethod.getInstance());
            // A new span on each bind keeps a recycled row's previous text out of the result. It
            // also lets subclasses treat offset 0 as the row's start, as GiftViewBinder does.
            AndroidSpan span = new AndroidSpan();
            fillSpans(span, chatMsgItem, viewHolder, bodyText);
            SpannableStringBuilder builder = span.getBuilder();
            // An empty result clears the view's current text.
            if (!TextUtils.isEmpty(builder)) {
                bodyText.setText(builder);
            } else {
                bodyText.setText("");
            }
            // The size is applied on every bind, so a changed FONT extra takes effect on the next
            // bind. TextView.setTextSize(float) reads the value in sp.
            bodyText.setTextSize(getFontSize());
        } catch (Exception e) {
            e.printStackTrace();
            TextView bodyText = (TextView) viewHolder.getView(R.id.textView);
            if (null != bodyText) {
                bodyText.setText("");
            }
        }
    }

    /**
     * Subclasses append to span and may style bodyText. Anything they throw is handled by
     * bindView.
     */
    public abstract void fillSpans(AndroidSpan span, ChatMsgItem chatMsgItem, ViewHolder viewHolder, TextView bodyText);

    @Override
    public int getSpanSize() {
        return 1;
    }
}
