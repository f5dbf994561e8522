/*
 * Base binder for chat rows with one TextView. It inflates the shared row layout, then on each
 * bind builds a fresh span, has the subclass fill it through bindSpan, sets the text and sizes it
 * from the room's FONT extra. Subclasses supply getSupportedTypes and bindSpan, which may also
 * style the TextView, as the background helpers do. An exception anywhere in binding leaves the
 * row blank rather than showing a stale message.
 */
package com.mivaro.xiaopai.suningpush.chatlist.viewbinder;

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
import com.mivaro.xiaopai.suningpush.R;

import java.util.Map;

public abstract class TextViewBinder extends BaseViewBinder {
    @Override
    public final View createView(ViewGroup parent) {
        // attachToRoot is false so the list can attach the row itself while the parent's layout
        // params still apply.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_chatlist_text, parent, false);
    }

    @Override
    public final <T> void bindView(ViewHolder viewHolder, ChatMsgItem<T> item) {
        try {
            // When the view lookup yields null, nothing is bound or cleared.
            final TextView textView = (TextView) viewHolder.getView(R.id.textView);
            if (textView != null) {

                // 设置响应点击事件
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                // A new span per bind makes appendSpan's offsets start at zero for each row.
                AndroidSpan span = new AndroidSpan();
                bindSpan(span, item, textView);

                SpannableStringBuilder ssb = span.getBuilder();
                // An empty span clears the view's previous text.
                if(!TextUtils.isEmpty(ssb)) {
                    textView.setText(ssb);
                } else {
                    textView.setText("");
                }

                Map<String, Object> extras = null;
                if (roomInfo != null) {
                    extras = roomInfo.getExtras();
                }

                // The size defaults to 14 without room info, extras or a FONT key; FONT_SMALL
                // gives 12, FONT_LARGE 16, and any unrecognised value keeps 14.
                int textSize = 14;
                if (extras != null) {
                    String FONT = "FONT_MEDIUM";
                    if (extras.containsKey("FONT")) {
                        FONT = String.valueOf(extras.get("FONT"));
                    }

                    switch (FONT) {
                        case "FONT_MEDIUM":
                            textSize = 14;
                            break;
                        case "FONT_SMALL":
                            textSize = 12;
                            break;
                        case "FONT_LARGE":
                            textSize = 16;
                            break;
                    }
                }

                // setTextSize with a bare number uses sp units, so the size follows the user's
                // font scale.
                textView.setTextSize(textSize);
            }
        } catch (Exception e) {
            // Any exception from binding, including from subclasses, is logged, and the text is
            // cleared so a reused row does not keep the previous message.
            e.printStackTrace();
            TextView textView = (TextView) viewHolder.getView(R.id.textView);
            if (textView != null) {
                textView.setText("");
            }
        }
    }

    /**
     * Implementations append to span and may style textView; leaving the span empty blanks the
     * row.
     */
    public abstract void bindSpan(AndroidSpan span, ChatMsgItem item, TextView textView);
}
