/*
 * Static helpers for the review screens: copy text to the clipboard with an optional centered
 * toast, convert dp to pixels, parse floats, put a dash in place of empty text, split comma lists,
 * and color the leading part of a TextView's text grey or red.
 */
package com.mivaro.folder.trade.reviewment.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.mivaro.folder.trade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 客户体验管理公共辅助类（如：编码、解码，可以写到这个类中）
 */
public class CEUtil {
    /**
     * 复制内容到剪贴板
     */
    public static void copyToClipboard(Context mContext, String text, boolean showToast) {
        // Uses the older android.text.ClipboardManager, whose setText replaces the current clip
        // with plain text.
        ClipboardManager cmb = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        if (showToast) {
            Toast toast = Toast.makeText(mContext, mContext.getResources()
                    .getString(R.string.base_copy_success), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * dip转化像素
     */
    public static int dipToPx(Context mContext, float dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static float parseFloatSafe(String str) {
        // Only null or empty input maps to 0; other non-numeric text such as "abc" throws
        // NumberFormatException.
        return TextUtils.isEmpty(str) ? 0F : Float.valueOf(str);
    }

    /**
     * 返回内容文本，如果内容文本为null或length为0，则返回“-”(短线)
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public static String dashIfEmpty(String content) {
        if (content == null || content.isEmpty()) {
            return "-";
        }
        return content;
    }

    /**
     * 分割字符串
     */
    public static List<String> splitToList(String str) {
        List<String> strings = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return strings;
        }
        try {
            // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from a
            // non-empty result; split also drops trailing empties, so "a,,b," yields [a, , b].
            strings = Arrays.asList(str.split(","));
        } catch (Exception e) {
            // ignore
        }
        return strings;
    }

    /**
     * 设置灰色字体从0位到content长度位的内容
     */
    public static void setGreyColorText(TextView textView, String content, String string) {
        SpannableString builderS = new SpannableString(string);
        ForegroundColorSpan colorSpanS = new
                ForegroundColorSpan(Color.parseColor("#666666"));
        // The span covers the first content.length() characters of string, so content must not be
        // longer than string or setSpan throws; content "Note:" inside "Note: text" greys five
        // characters.
        builderS.setSpan(colorSpanS, 0, content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builderS);
    }

    /**
     * 设置红色字体从0位到content长度位的内容
     */
    public static void setRedColorText(TextView textView, String content, String string) {
        SpannableString builderS = new SpannableString(string);
        ForegroundColorSpan colorSpanS = new
                ForegroundColorSpan(Color.parseColor("#FF0000"));
        // Same span rule as the grey version, here in red.
        builderS.setSpan(colorSpanS, 0, content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builderS);
    }
}
