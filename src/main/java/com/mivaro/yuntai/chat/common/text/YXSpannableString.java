/*
 * Wraps SpannableString so any span with a negative index or with end not after start is dropped,
 * and any exception from the platform's setSpan is swallowed.
 */
package com.mivaro.yuntai.chat.common.text;

import android.text.SpannableString;

/**
 * content : spannableString全局处理
 * 仅end>start下使用span，避免抛出异常，源码搜setspan
 */
public class YXSpannableString extends SpannableString {

    public YXSpannableString(CharSequence source) {
        super(source);
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        // Zero-length spans (end == start) are skipped as well, so a caller never learns whether a
        // span was actually applied.
        if ( !(start < 0 || end < 0  || end <= start)){
            try {
                super.setSpan(what, start, end, flags);
            }catch (Exception ignore){
            }
        }
    }
}
