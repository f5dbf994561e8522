/*
 * Builds styled text piece by piece. Every append adds characters to one shared
 * SpannableStringBuilder and, when a span object is given, attaches it over exactly the characters
 * just added. Calls chain through appendColored, and getText returns the live builder.
 */
package com.selterel.utils.android;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class AndroidSpan {
    private SpannableStringBuilder text;

    public AndroidSpan() {
        text = new SpannableStringBuilder("");
    }

    /**
     * The range must be taken before appending, since it starts at the current length. Empty input
     * gives 0..0, which appendSpan treats as no span.
     */
    private WordPosition getAppendRange(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) return new WordPosition(0, 0);
        int begin = text.toString().length();
        int end = begin + charSequence.length();
        return new WordPosition(begin, end);
    }

    public AndroidSpan appendColored(CharSequence charSequence, int color) {
        if (!TextUtils.isEmpty(charSequence)) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            appendSpan(charSequence, span);
        }
        return this;
    }

    public void appendSpan(CharSequence charSequence, Object object) {
        WordPosition indices = getAppendRange(charSequence);
        text.append(charSequence);
        if (object == null || indices.start == indices.end) return;
        text.setSpan(object, indices.start, indices.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public SpannableStringBuilder getText() {
        return text;
    }
}
