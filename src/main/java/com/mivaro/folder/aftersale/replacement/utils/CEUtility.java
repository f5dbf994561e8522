/*
 * Groups stateless static helpers for phone number validation, clipboard copy, screen and
 * navigation bar measurement, and small string and text formatting. The navigation bar helpers
 * form a chain: getNavigationBarOffset subtracts getNavigationBarHeight from getRawScreenHeight,
 * and that height is non-zero only when isNavigationBarShown and isNavigationBarVisible both
 * return true. Apart from the two pattern strings, nothing is kept between calls.
 */
package com.mivaro.folder.aftersale.replacement.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.folder.aftersale.R;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 *
 */
public class CEUtility {

    /*
       * 定义手机号码格式
       */
    private static final String MOBILENUMBER = "1[3-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9]";
    /*
     * 定义座机号格式
     */
    private static final String PHONENUMBER = "^(\\d{3,4}-)?\\d{6,8}$";

    /**
     * 检查手机号码格式是否合法
     *
     * @param mobiles 手机号
     * @return 合法为true，反之false
     */
    public static boolean isMobileNumber(String mobiles) {
        // matches() must cover the whole string, so only 11 digits starting with 1 and then 3 to 9
        // pass: "13812345678" is valid, while "12812345678" and "138123456789" are not. A null
        // argument makes matcher throw NullPointerException.
        Pattern pattern = Pattern.compile(MOBILENUMBER);
        Matcher matcher = pattern.matcher(mobiles);
        return matcher.matches();

    }

    /**
     * 检测固话是否正确
     *
     * @param phone 电话号码
     * @return true 合法
     */
    public static boolean isPhoneNumber(String phone) {
        // An optional area code of 3 or 4 digits plus a hyphen, then 6 to 8 digits: "010-12345678"
        // and "1234567" pass, while "12345" and "010 1234567" fail. Null input throws as in
        // isMobileNumber.
        Pattern pattern = Pattern.compile(PHONENUMBER);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * Replaces the clipboard contents with str through the text-only
     * android.text.ClipboardManager. When isNeedToast is true, a short base_copy_success toast is
     * shown centred on screen.
     */
    @SuppressLint("ServiceCast")
    public static void copyToClipboard(Context context, String str, boolean isNeedToast) {
        // 实时的获取系统剪切版服务
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将字段copy到剪贴版去
        clipboardManager.setText(str);
        if(isNeedToast){
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.base_copy_success), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 获取导行栏的高度偏移
     */
    public static int getNavigationBarOffset(Activity mActivity) {
        // Gives the screen y coordinate where a visible navigation bar begins. A raw height of
        // 2340 with a 126 pixel bar gives 2214, and with no visible bar the result is the full raw
        // height. TypePopupWindow uses this to cap its drop-down height.
        int screenHeight = getRawScreenHeight(mActivity);
        int navigationHeight = getNavigationBarHeight(mActivity);
        return screenHeight - navigationHeight;
    }

    /**
     * 获取虚拟导航栏的高度
     */
    public static int getNavigationBarHeight(Activity mActivity) {
        // Stays 0 when the platform has no navigation_bar_height dimension or the bar is not both
        // present and on screen. Below API 17 isNavigationBarVisible always returns false, so the
        // result there is always 0.
        int result = 0;
        Resources res = mActivity.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            if (isNavigationBarShown(mActivity) && isNavigationBarVisible(mActivity)) {
                result = res.getDimensionPixelSize(resourceId);//虚拟导航栏存在时
            } else {
                result = 0;//虚拟导航栏不存在时
            }
        }
        return result;
    }

    /**
     * 获取原始屏幕的高度：包括了虚拟导行栏的高度
     */
    public static int getRawScreenHeight(Activity mActivity) {
        // A null activity, or a failed reflective call on older versions, yields 0 rather than an
        // exception.
        if (mActivity == null) return 0;
        int rawHeight = 0;
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //新版本的API
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(localDisplayMetrics);
            rawHeight = localDisplayMetrics.heightPixels;
        } else { //旧版本API
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                rawHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rawHeight;
    }


    /**
     * 判断虚拟导航是否存在: 新版本比较真实分辨率与显示分辨率，旧版本读取系统配置。
     */
    private static boolean isNavigationBarShown(Activity mActivity) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(localDisplayMetrics);
            int realHeight = localDisplayMetrics.heightPixels;
            int realWidth = localDisplayMetrics.widthPixels;

            localDisplayMetrics = new DisplayMetrics();
            display.getMetrics(localDisplayMetrics);
            int displayHeight = localDisplayMetrics.heightPixels;
            int displayWidth = localDisplayMetrics.widthPixels;
            // A difference in either dimension counts, so real metrics of 1080x2340 against
            // display metrics of 1080x2214 give true.
            result = realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
        } else {
            Resources res = mActivity.getResources();
            boolean hasNav = false;
            int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            if (resourceId > 0) hasNav = res.getBoolean(resourceId);
            try {// 系统属性可覆盖导航栏配置
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                // "1" forces no bar and "0" forces a bar. Any other value, or a reflection failure
                // (silently ignored), keeps the config_showNavigationBar result.
                if ("1".equals(navBarOverride)) {
                    hasNav = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNav = true;
                }
            } catch (Exception e) {

            }
            result = hasNav;
        }
        return result;
    }


    /**
     * 检查导航条是否可见
     */
    private static boolean isNavigationBarVisible(Activity mActivity) {
        boolean visible = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = mActivity.getWindow().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            View decorView = mActivity.getWindow().getDecorView();
            Configuration conf = mActivity.getResources().getConfiguration();
            // In landscape the real width is compared with the content view's width. In portrait
            // the bottom of the visible window frame is compared with the real height, so a frame
            // bottom of 2214 on a 2340 pixel screen counts as visible.
            if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
                View contentView = decorView.findViewById(android.R.id.content);
                if (point.x != contentView.getWidth()) {
                    visible = true;
                }
            } else {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom != point.y) {
                    visible = true;
                }
            }
        }
        return visible;
    }

    public static String joinWithSemicolon(List<String> products) {
        // Null or empty input gives "". Otherwise each item is followed by ";" and the last
        // separator is cut, so ["a", "b"] becomes "a;b;" and then "a;b". A null element appears as
        // the text "null".
        if (products == null || products.size() == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : products) {
            stringBuilder.append(item + ";");
        }

        String result = stringBuilder.toString();
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }
    public static void setGrayText(TextView textView,String str,String allStr)
    {
        // Colours the first str.length() characters of allStr, so str is meant to be a prefix of
        // allStr. If str is longer, setSpan throws IndexOutOfBoundsException. setRedText differs
        // only in colour.
        SpannableString spanStr = new SpannableString(allStr);
        //设置第一个TextView的部分文字颜色
        ForegroundColorSpan span = new ForegroundColorSpan((Color.parseColor("#666666")));
        spanStr.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanStr);
    }
    public static void setRedText(TextView textView,String str,String allStr)
    {
        SpannableString spanStr = new SpannableString(allStr);
        //设置第一个TextView的部分文字颜色
        ForegroundColorSpan span = new ForegroundColorSpan((Color.parseColor("#FF0000")));
        spanStr.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanStr);
    }
    public static String nullToEmpty(String dataString){
        // Treats null, "" and the literal text "null" alike, returning "". Any other value,
        // including whitespace, is returned unchanged.
        return (TextUtils.isEmpty(dataString) || "null".equals(dataString)) ? "" : dataString;
    }



}
