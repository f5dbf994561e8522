/*
 * Wraps SpannableStringBuilder so that invalid spans and null text do not throw. Spans with a
 * negative index or an empty range are dropped, and any exception from the platform's setSpan is
 * swallowed. Every replace and append overload shown passes its text through nullToEmpty first, so
 * a null argument behaves like an empty string.
 */
package com.mivaro.yuntai.chat.common.text;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

/**
 * content : 处理空指针异常 ，spannableStringBuilder 使用了replace 和 append 的 任意参数为null就会造成空指针
 * 仅end>start下使用span，避免抛出异常，源码搜setspan
 */
public class YXSpannableStringBuilder extends SpannableStringBuilder {

    private CharSequence nullToEmpty(CharSequence text) {
        // TextUtils.isEmpty is true for both null and zero-length text, so either one is replaced
        // by the literal "" and any other text is returned unchanged.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        // The same guard as in YXSpannableString: for example, start 3 and end 3 is ignored, and
        // so is an end past the text length, because that exception is caught.
        if ( !(start < 0 || end < 0  || end <= start)){
            try {
                super.setSpan(what, start, end, flags);
            }catch (Exception ignore){
            }
        }
    }

    @Override public SpannableStringBuilder replace(int start, int end, CharSequence tb) {
        return super.replace(start, end, nullToEmpty(tb));
    }

    @Override
    public SpannableStringBuilder replace(int st, int en, CharSequence tb, int tbstart, int tbend) {
        return super.replace(st, en, nullToEmpty(tb), tbstart, tbend);
    }

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        return super.append(nullToEmpty(text));
    }

    @Override
    public SpannableStringBuilder append(CharSequence text, int start, int end) {
        return super.append(nullToEmpty(text), start, end);
    }

    @Override
    public SpannableStringBuilder append(CharSequence text, Object what, int flags) {
        return super.append(nullToEmpty(text), what, flags);
    }
}
