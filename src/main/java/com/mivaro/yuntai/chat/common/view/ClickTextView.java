/*
 * Shows a string with its phone numbers turned into tappable spans. setClickText wraps the text in
 * a YXSpannableString, lets ExpressionUtil.linkifyPhoneNumbers mark it up, and then installs
 * LinkMovementMethod.
 */
package com.mivaro.yuntai.chat.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.text.YXSpannableString;
import com.mivaro.yuntai.chat.utils.ExpressionUtil;

public class ClickTextView extends TextView {
    public ClickTextView(Context context) {
        super(context);
    }

    public ClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
    }

    public void setClickText(String text) {
        // Null or empty text returns early and leaves the previous text and visibility unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        YXSpannableString spannableString = new YXSpannableString(text);
        // The context is cast to YunTaiChatBaseActivity, so hosting this view in any other kind of
        // context throws ClassCastException here.
        ExpressionUtil.linkifyPhoneNumbers((YunTaiChatBaseActivity) getContext(), spannableString, text, true);
        setVisibility(TextUtils.isEmpty(spannableString) ? GONE : VISIBLE);
        setText(spannableString);
        // LinkMovementMethod sends touches to clickable spans in the text; without it they would
        // not respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
