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
        // All spans cover characters 0 to 6, so text shorter than 6 characters makes setSpan
        // throw. Text after the sixth character is left unstyled.
        styledText.setSpan(new AbsoluteSizeSpan(13, true), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //字号13dp
        styledText.setSpan(new ForegroundColorSpan(textColor), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
        styledText.setSpan(new RadiusBackgroundSpan(backgrondColor, 8), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//边框颜色
        return styledText;
    }
}
