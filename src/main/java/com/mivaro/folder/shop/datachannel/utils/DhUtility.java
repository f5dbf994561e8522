/*
 * Static helpers for screen sizing and for shaping data-channel values for display. Content height
 * is the real screen height minus the system navigation bar height. That bar height counts only
 * when the platform dimen exists and both nav-bar checks agree the bar is present and visible. The
 * other methods map stock field codes to Chinese labels, copy date option beans into
 * PopRightSelectDate, turn null-like strings into empty ones, and format percentages and amounts
 * with two decimals.
 */
package com.mivaro.folder.shop.datachannel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.folder.shop.datachannel.module.salesoverview.model.popwindowbean.OperationQueryDateBean;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.popwindowbean.PopRightSelectDate;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DhUtility {

    /*判断是否有返回虚拟按键*/
    @SuppressLint("ObsoleteSdkInt")
    private static boolean hasNavigationBar(Activity activity) {
        // From API 17, a bar is assumed when the real display is wider or taller than the area
        // reported to the app; for example, real 1080x2340 against 1080x2214 means a bar.
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            int heightPixels = displayMetrics.heightPixels;
            int widthPixels = displayMetrics.widthPixels;
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int heightMetrics = displayMetrics.heightPixels;
            int widthMetrics = displayMetrics.widthPixels;
            hasNavigationBar = widthPixels - widthMetrics > 0 || heightPixels - heightMetrics > 0;
        } else {
            Resources resources = activity.getResources();
            // Older APIs read the framework flag config_showNavigationBar, then let the
            // qemu.hw.mainkeys system property, read through reflection, override it: "1" means no
            // bar, "0" forces a bar, and any other value or a reflection failure keeps the
            // framework flag.
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean result = false;
            if (id > 0) {
                result = resources.getBoolean(id);
            }
            try {
                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                } else {
                    hasNavigationBar = result;
                }
            } catch (Exception e) {
                hasNavigationBar = result;
            }
        }
        return hasNavigationBar;
    }

    /*判断是否显示返回键*/
    @SuppressLint("ObsoleteSdkInt")
    private static boolean isNavigationBarShown(Activity activity) {
        boolean isNavigationBarShown = false;
        // Below API 17 this always reports false, so getNavigationBarHeight returns 0 there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager windowManager = activity.getWindow().getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            View decorView = activity.getWindow().getDecorView();
            int orientation = activity.getResources().getConfiguration().orientation;
            // In landscape the bar sits at the side, so a content view narrower than the real
            // width means the bar is shown; in portrait, a visible frame that ends above the real
            // bottom edge means it is shown.
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                if (realSize.x != decorView.findViewById(android.R.id.content).getWidth()) {
                    isNavigationBarShown = true;
                } else {
                    isNavigationBarShown = false;
                }
            } else {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom != realSize.y) {
                    isNavigationBarShown = true;
                } else {
                    isNavigationBarShown = false;
                }
            }
        }
        return isNavigationBarShown;
    }

    /*获取屏幕高度*/
    public static int getScreenHeight(Activity context) {
        // A null activity gives 0; otherwise the result is the full physical height, including the
        // status and navigation bars.
        if (context == null) {
            return 0;
        }
        Display display = context.getWindowManager().getDefaultDisplay();
        int mRealSizeHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            mRealSizeHeight = dm.heightPixels;
        } else {
            try {
                // Before API 17 the hidden getRawHeight method is called through reflection, and
                // any failure yields 0.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                mRealSizeHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                mRealSizeHeight = 0;
                e.printStackTrace();
            }
        }
        return mRealSizeHeight;
    }

    /**
     * get the Navigation Height
     *
     * @param context
     * @return
     */
    @SuppressLint("InternalInsetResource")
    public static int getNavigationBarHeight(Activity context) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");

        int navigationBarHeight = 0;

        // All three checks must pass, so a missing dimen or a hidden bar gives 0. Unlike
        // getScreenHeight, this has no null check, so the activity must not be null.
        if ((identifier > 0) && hasNavigationBar(context) && isNavigationBarShown(context)) {
            navigationBarHeight = resources.getDimensionPixelSize(identifier);
        }

        return navigationBarHeight;
    }

    /**
     * get cotent height
     *
     * @param context
     * @return
     */
    public static int getContentHeight(Activity context) {
        // Example: a real height of 2340 with a visible 126-pixel bar gives 2214. A null activity
        // throws, because getScreenHeight's null check does not cover getNavigationBarHeight.
        return getScreenHeight(context) - getNavigationBarHeight(context);
    }

    /**
     * 库存字段转换
     *
     * @param str
     * @return
     */
    public static String getStockFieldName(String str) {
        // Matching ignores case; a null or unknown code gives an empty string, because
        // equalsIgnoreCase returns false for null.
        String stockFieldName = "";
        if ("atpQty".equalsIgnoreCase(str)) {
            stockFieldName = "ATP可卖数";
        } else if ("actQty".equalsIgnoreCase(str)) {
            stockFieldName = "实货可用数";
        } else if ("noneGetSale".equalsIgnoreCase(str)) {
            stockFieldName = "已销未提数";
        } else if ("buyInQty".equalsIgnoreCase(str)) {
            stockFieldName = "在途采购进";
        } else if ("buyRfdQty".equalsIgnoreCase(str)) {
            stockFieldName = "在途采购退";
        } else if ("badQty".equalsIgnoreCase(str)) {
            stockFieldName = "坏机数量";
        } else if ("sampleQty".equalsIgnoreCase(str)) {
            stockFieldName = "样机数量";
        } else if ("unsaleQty".equalsIgnoreCase(str)) {
            stockFieldName = "滞销数量";
        } else if ("badAmnt".equalsIgnoreCase(str)) {
            stockFieldName = "坏机金额";
        } else if ("sampleAmnt".equalsIgnoreCase(str)) {
            stockFieldName = "样机金额";
        } else if ("unsaleAmnt".equalsIgnoreCase(str)) {
            stockFieldName = "滞销金额";
        }
        return stockFieldName;
    }


    /**
     * 按天的日期选项转换
     *
     * @param list
     * @return
     */
    public static List<PopRightSelectDate> convertLastDays(List<OperationQueryDateBean.LastDays> list) {
        // Copies value, key and isSelect into new beans, in order; a null list throws.
        List<PopRightSelectDate> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PopRightSelectDate bean = new PopRightSelectDate();
            bean.value = list.get(i).value;
            bean.key = list.get(i).key;
            bean.isSelect = list.get(i).isSelect;
            newList.add(bean);
        }
        return newList;
    }

    /**
     * 按月的日期选项转换
     *
     * @param list
     * @return
     */
    public static List<PopRightSelectDate> convertLastMonths(List<OperationQueryDateBean.LastMonths> list) {
        // Same copy as convertLastDays, for month options.
        List<PopRightSelectDate> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PopRightSelectDate bean = new PopRightSelectDate();
            bean.value = list.get(i).value;
            bean.key = list.get(i).key;
            bean.isSelect = list.get(i).isSelect;
            newList.add(bean);
        }
        return newList;
    }

    /**
     * 按周的日期选项转换
     *
     * @param list
     * @return
     */
    public static List<PopRightSelectDate> convertLastWeeks(List<OperationQueryDateBean.LastWeeks> list) {
        // Same copy as convertLastDays, for week options.
        List<PopRightSelectDate> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PopRightSelectDate bean = new PopRightSelectDate();
            bean.value = list.get(i).value;
            bean.key = list.get(i).key;
            bean.isSelect = list.get(i).isSelect;
            newList.add(bean);
        }
        return newList;
    }

    public static String nullToEmpty(String str) {
        String strValue;
        // Null, empty and the literal text "null" all become empty; anything else, including
        // whitespace, is returned unchanged.
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            strValue = "";
        } else {
            strValue = str;
        }
        return strValue;
    }


    /**
     * 百分比也能显示两位小数
     *
     * @param yo
     * @param per
     * @return
     */
    public static String formatPercent(double yo, boolean per) {

        // Scales the ratio by 100 and keeps exactly two decimals with at least one integer digit:
        // 0.1234 gives "12.34%" and 0.005 gives "0.50%". When per is false any minus sign is
        // dropped, so -0.05 gives "5.00%"; with per true it stays "-5.00%".
        DecimalFormat df = new DecimalFormat("######0.00");
        String percent = df.format(100 * yo) + "%";
        if (percent.contains("-") && !per) {
            percent = percent.replace("-", "");
        }
        return percent;
    }

    /**
     * 金额保留2位小数
     *
     * @param str
     * @return
     */
    public static String formatAmount(String str) {
        // "1234.5" gives "1,234.50". "1234" formats to "1,234.00", and the trailing ".00" is then
        // cut to give "1,234". Zero formats as "0.00", then is cut to "0". A
        // null or non-numeric str throws.
        String formatStr = ",###,##0.00";
        // The string is parsed as a double first, so it must be valid double syntax and the value
        // is limited to double precision.
        BigDecimal margin = BigDecimal.valueOf(Double.parseDouble(str));
        DecimalFormat decimalFormat = new DecimalFormat(formatStr);
        String value = decimalFormat.format(margin);
        if (value.equals(".00")) {
            value = "0.00";
        }
        int strLength = value.length();
        // The pattern always yields at least "0.00", so the last three characters exist; only an
        // all-zero fraction is removed, and "1,234.05" keeps its decimals.
        String valueEnd = value.substring(strLength - 3, strLength);
        if (valueEnd.equals(".00")) {
            // replace removes every ".00", but the formatted text has only one decimal point, so
            // only the suffix goes.
            value = value.replace(".00", "");
        }
        return value;
    }


}
