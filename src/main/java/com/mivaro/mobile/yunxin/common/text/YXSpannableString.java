package com.mivaro.mobile.yunxin.common.text;

import android.text.SpannableString;

/**
 * Span setter that never throws; callers get no signal that a span was dropped or collapsed to the
 * empty range 0..0.
 */
public class YXSpannableString extends SpannableString {
    public YXSpannableString(CharSequence text) {
        super(text);
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        // An invalid range collapses to an empty span; any failure while setting the span is ignored
        if (start < 0 || end < 0 || end < start) {
            start = 0;
            end = 0;
        }
        try {
            super.setSpan(what, start, end, flags);
        } catch (Exception e) {
        }
    }

}
