/*
 * Static helpers shared by the widgets: a placeholder for blank text, colouring a leading prefix
 * of a TextView's text, dp-to-pixel conversion, lenient float parsing, comma splitting, and
 * copying text to the clipboard with a centred confirmation toast.
 */
package com.mivaro.cevaluationmanagement.util;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.cevaluationmanagement.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CEUtil {


    /**
     * Only null and the empty string become "-"; whitespace such as " " is returned unchanged.
     */
    public static String emptyToDash(String string) {
        if (string == null || ("").equals(string)) {
            return "-";
        }
        return string;
    }

    /**
     * 将前缀部分的颜色设置为红色
     *
     * @param prefix   需要设置的前缀值
     * @param tvSource 需要设置的span
     * @param source   需要设置的匹配的字符串
     */
    public static void setRedSpan(TextView tvSource, String prefix, String source) {
        SpannableString spannableString = new SpannableString(source);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        // The span covers characters 0 up to prefix.length() of source, so prefix must be no
        // longer than source or setSpan throws. For example, prefix "12/" on "12/200" colours only
        // "12/".
        spannableString.setSpan(redSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSource.setText(spannableString);
    }

    /**
     * 将前缀部分的颜色设置为灰色
     *
     * @param prefix   需要设置的前缀值
     * @param tvSource 需要设置的span
     * @param source   需要设置的匹配的字符串
     */
    public static void setGreySpan(TextView tvSource, String prefix, String source) {
        SpannableString spannableString = new SpannableString(source);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
        spannableString.setSpan(redSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSource.setText(spannableString);
    }


    /**
     * dp转换成px
     *
     * @param context 上下文
     * @param dip     原先的dp的值
     * @return pxValue px的值
     */
    public static int dpToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 18dp at density 2.75 is 49.5 + 0.5 = 50px.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 将null或空字符串转换成0
     */
    public static float parseFloat(String others) {
        float resFloat = 0.0f;
        if (TextUtils.isEmpty(others)) {
            return resFloat;
        } else {
            // Non-numeric text such as "abc" makes Float.valueOf throw NumberFormatException,
            // which is not caught here.
            resFloat = Float.valueOf(others);
        }
        return resFloat;
    }

    /**
     * 以逗号分隔
     */
    public static List<String> splitToList(String source) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(source)) {
            return list;
        }
        try {
            // Arrays.asList returns a fixed-size list, so add or remove on a non-empty result
            // throws, while the empty-input result is an ordinary ArrayList. split also drops
            // trailing empty parts, so "a,,b," gives [a, , b].
            list = Arrays.asList(source.split(","));
        } catch (Exception e) {
        }
        return list;
    }

    public static void copyToClipboard(Context context, String contentStr) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(contentStr);
        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.base_copy_success), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
