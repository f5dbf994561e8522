/*
 * Static helpers for the supply, sales and inventory screens. They clean strings and map query
 * codes to labels, format percentages and thousands-separated amounts, and convert three
 * date-option bean lists into the single PopRightSelectDate type. They also measure the screen
 * height left after a visible navigation bar. getHeightWithoutNavBar starts from
 * getRealDisplayHeight and asks hasNavigationBar whether a bar exists. It then checks whether the
 * bar is actually showing before subtracting its height.
 */
package com.mivaro.datachannel.utils;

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

import com.mivaro.datachannel.module.salesoverview.model.popwindowbean.OperationQueryDateBean;
import com.mivaro.datachannel.module.salesoverview.model.popwindowbean.PopRightSelectDate;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 供销存业务工具类
 */

public class DhUtility {

    /**
     * 为空转化""，非空返回本身
     *
     * @param str 当前字符串
     */
    public static String emptyIfNull(String str) {
        // Null, the empty string and the literal text "null" all give "", so server values that
        // were serialized as "null" display as blank.
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Matches the query code case-insensitively against a fixed set of codes. A null or unknown
     * code returns "".
     */
    public static String getQuantityLabel(String query) {
        if ("atpQty".equalsIgnoreCase(query)) {
            return "ATP\u53ef\u5356\u6570";
        } else if ("actQty".equalsIgnoreCase(query)) {
            return "\u5b9e\u8d27\u53ef\u7528\u6570";
        } else if ("noneGetSale".equalsIgnoreCase(query)) {
            return "\u5df2\u9500\u672a\u63d0\u6570";
        } else if ("buyInQty".equalsIgnoreCase(query)) {
            return "\u5728\u9014\u91c7\u8d2d\u8fdb";
        } else if ("buyRfdQty".equalsIgnoreCase(query)) {
            return "\u5728\u9014\u91c7\u8d2d\u9000";
        } else if ("badQty".equalsIgnoreCase(query)) {
            return "\u574f\u673a\u6570\u91cf";
        } else if ("sampleQty".equalsIgnoreCase(query)) {
            return "\u6837\u673a\u6570\u91cf";
        } else if ("unsaleQty".equalsIgnoreCase(query)) {
            return "\u6ede\u9500\u6570\u91cf";
        } else if ("badAmnt".equalsIgnoreCase(query)) {
            return "\u574f\u673a\u91d1\u989d";
        } else if ("sampleAmnt".equalsIgnoreCase(query)) {
            return "\u6837\u673a\u91d1\u989d";
        } else if ("unsaleAmnt".equalsIgnoreCase(query)) {
            return "\u6ede\u9500\u91d1\u989d";
        }
        return "";
    }

    /**
     * 返回显示百分比格式
     */

    public static String formatPercent(double d, boolean isPlus) {
        // Scales a ratio to a percentage with exactly two decimals and no grouping; for example,
        // 0.1234 gives "12.34%".
        d *= 100;
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        String str = decimalFormat.format(d) + "%";
        // With isPlus false the minus sign is removed, so -0.05 gives "5.00%". With isPlus true it
        // stays as "-5.00%".
        if (str.contains("-") && !isPlus) {
            str = str.replace("-", "");
        }
        return str;
    }

    /**
     * 千位符
     */
    public static String formatAmount(String amount) {
        // The string is parsed as a double first, so digits beyond double precision are lost. A
        // null input throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(amount));
        DecimalFormat decimalFormat = new DecimalFormat(",###,##0.00");
        String finalResult = decimalFormat.format(bigDecimal);
        // Zero formats as "0.00" under this pattern and then becomes "0" below.
        if (finalResult.equals(".00")) {
            finalResult = "0.00";
        }
        // A zero fraction is dropped: 1200 formats as "1,200.00" and becomes "1,200", while
        // 1234567.5 stays "1,234,567.50".
        int sl = ".00".length();
        String str = finalResult.substring(finalResult.length() - sl, finalResult.length());
        if (".00".equals(str)) {
            finalResult = finalResult.replace(".00", "");
        }
        return finalResult;
    }

    /**
     * 把近7天信息转换为相同类型
     */

    public static List<PopRightSelectDate> weeksToSelectDates(List<OperationQueryDateBean.LastWeeks> lastWeeksList) {
        // Copies value, key and isSelect into new PopRightSelectDate objects and keeps the input
        // order. A null list throws NullPointerException.
        List<PopRightSelectDate> popRightSelectDateList = new ArrayList<>();
        for (int i = 0; i < lastWeeksList.size(); i++) {
            PopRightSelectDate popRightSelectDate = new PopRightSelectDate();
            popRightSelectDate.value = lastWeeksList.get(i).value;
            popRightSelectDate.key = lastWeeksList.get(i).key;
            popRightSelectDate.isSelect = lastWeeksList.get(i).isSelect;
            popRightSelectDateList.add(popRightSelectDate);
        }
        return popRightSelectDateList;
    }

    /**
     * 把近12个月信息转换为相同类型
     */

    public static List<PopRightSelectDate> monthsToSelectDates(List<OperationQueryDateBean.LastMonths> lastMonthsList) {
        // Same field-by-field copy as weeksToSelectDates, for the month options.
        List<PopRightSelectDate> popRightSelectDateList = new ArrayList<>();
        for (int i = 0; i < lastMonthsList.size(); i++) {
            PopRightSelectDate popRightSelectDate = new PopRightSelectDate();
            popRightSelectDate.value = lastMonthsList.get(i).value;
            popRightSelectDate.key = lastMonthsList.get(i).key;
            popRightSelectDate.isSelect = lastMonthsList.get(i).isSelect;
            popRightSelectDateList.add(popRightSelectDate);
        }
        return popRightSelectDateList;
    }

    /**
     * 把近两天信息转换为相同类型
     */

    public static List<PopRightSelectDate> daysToSelectDates(List<OperationQueryDateBean.LastDays> lastDaysList) {
        // Same copy again, for the day options.
        List<PopRightSelectDate> popRightSelectDateList = new ArrayList<>();
        for (int i = 0; i < lastDaysList.size(); i++) {
            PopRightSelectDate popRightSelectDate = new PopRightSelectDate();
            popRightSelectDate.value = lastDaysList.get(i).value;
            popRightSelectDate.key = lastDaysList.get(i).key;
            popRightSelectDate.isSelect = lastDaysList.get(i).isSelect;
            popRightSelectDateList.add(popRightSelectDate);
        }
        return popRightSelectDateList;

    }

    /**
     * 计算除导航条屏幕高度
     */

    public static int getHeightWithoutNavBar(Activity activity) {
        final int realDisplayHeight = getRealDisplayHeight(activity);
        final Resources resources = activity.getResources();
        //获取NavigationBar的高度
        int navigationBarHeight = 0;
        // Looks up the framework's navigation-bar height dimension. If it is missing, nothing is
        // subtracted.
        final int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 && hasNavigationBar(activity)) {
            boolean isShowing = false;
            if (Build.VERSION.SDK_INT >= 17) {
                Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
                Point realSize = new Point();
                display.getRealSize(realSize);

                View decorView = activity.getWindow().getDecorView();
                int orientation = activity.getResources().getConfiguration().orientation;
                // In landscape the bar is taken as showing when the content view is narrower than
                // the real screen width.
                if (Configuration.ORIENTATION_LANDSCAPE == orientation) {//横屏
                    View contentView = decorView.findViewById(android.R.id.content);
                    if (realSize.x == contentView.getWidth()) {
                        isShowing = false;
                    } else {
                        isShowing = true;
                    }
                } else {//竖屏
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    // In portrait the bar is taken as showing when the visible frame stops short
                    // of the real screen height.
                    if (rect.bottom == realSize.y) {
                        //没有NavigationBar
                        isShowing = false;
                    } else {
                        //有显示NavigationBar
                        isShowing = true;
                    }
                }
            }else {
                // Below API 17 the bar is never subtracted, so the result equals the raw height.
                isShowing = false;
            }
            if (isShowing) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId);//获取NavigationBar的高度
            }
        }
        // For example, a real height of 2340 with a visible 126-pixel bar returns 2214.
        int height1 = realDisplayHeight - navigationBarHeight;
        return height1;
    }

    /**
     * 校验navigationBar是否存在
     */
    private static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        // On API 17 and above, a bar exists when the real metrics exceed the app's display metrics
        // in either dimension. This branch returns at once, so the system-property check below
        // runs only on older versions.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            //真实分辨率
            int realWidth = metrics.widthPixels;
            int realHeight = metrics.heightPixels;

            DisplayMetrics metrics2 = new DisplayMetrics();
            display.getMetrics(metrics2);
            //显示范围
            int showWidth = metrics2.widthPixels;
            int showHeight = metrics2.heightPixels;
            hasNavigationBar = realWidth - showWidth > 0 || realHeight - showHeight > 0;
            return hasNavigationBar;
        } else {
            // Below API 17 the framework's config_showNavigationBar flag is read instead, when
            // that resource exists.
            Resources resources = activity.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = resources.getBoolean(id);
            }
        }
        try {
            // Reads the qemu.hw.mainkeys system property by reflection: "1" forces no bar and "0"
            // forces a bar. Any other value, or a reflection failure, keeps the earlier result.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    //获取屏幕真实高度（含导航栏）
    private static int getRealDisplayHeight(Activity activity) {
        int realDisplayHeight = 0;
        // A null activity gives a height of 0.
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            realDisplayHeight = dm.heightPixels;
        } else {
            try {
                // Before API 17 the hidden getRawHeight is called by reflection. If that fails,
                // the error is printed and the height stays 0.
                Method method = Display.class.getMethod("getRawHeight");
                realDisplayHeight = (Integer) method.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return realDisplayHeight;
    }
}
