package com.mivaro.msop.widget;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class StickTextView {
    /**
     * @param text         标签的文本
     * @param textColor    字体颜色  如：0xff000000
     * @param backgrondColor 边框，背景颜色 如：0xffffffff
     * @return 自定义样式的SpannableString
     */
    public static SpannableString createStyledText(String text,int textColor,int backgrondColor) {
        SpannableString styledText = new SpannableString(text);
        // The spans cover the first six characters, the label that callers put before the title
        // ("  置顶    "); the title stays unstyled. A shorter text is styled whole.
        int end = Math.min(6, styledText.length());
        styledText.setSpan(new AbsoluteSizeSpan(13, true), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //字号13dp
        styledText.setSpan(new ForegroundColorSpan(textColor), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
        styledText.setSpan(new RadiusBackgroundSpan(backgrondColor, 8), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//边框颜色
        return styledText;
    }
}
