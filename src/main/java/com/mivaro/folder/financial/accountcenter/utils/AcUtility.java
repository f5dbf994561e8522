/*
 * Static helpers for account-center screens: they convert dp to pixels, measure screen and
 * navigation-bar height, do yyyy-MM-dd date arithmetic and parsing, parse numbers leniently, turn
 * invoice code strings into display text, and group checked charge months by year.
 * getVisibleHeight subtracts getNavigationBarHeight from getScreenRealHeight. The bar height
 * counts only when both hasNavigationBar and isNavigationBarVisible agree. joinChargeMonths
 * gathers months per year in YearTtpe objects, found through findYearItem, and then joins them
 * into text. getSystemCurrentDate reads a date that was stored in preferences under
 * currentDateKey.
 */
package com.mivaro.folder.financial.accountcenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.service.msop.utils.PreferenceUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AcUtility {
    /**
     * Preference key that getSystemCurrentDate reads under the YTConstant.nodeKey file. It is
     * public and not final, so other code can reassign it.
     */
    public static String currentDateKey = "system_current_date";

    public interface MAILTYPE {
    }

    public interface HasOpenInvoiceBtnType {
    }

    public interface HasOpenInvoiceDetailContentType {
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel; for example,
     * 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 判断是否有NavigationBar
     */
    private static boolean hasNavigationBar(Activity activity) {
        // On API 17 and above, any gap between the real display size and the usable display size
        // counts as a navigation bar. Older versions read the framework boolean
        // config_showNavigationBar, which the qemu.hw.mainkeys system property can then override.
        boolean hasNavigationBar;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();

            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            int realHeight = realMetrics.heightPixels;
            int realWidth = realMetrics.widthPixels;

            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int displayHeight = metrics.heightPixels;
            int displayWidth = metrics.widthPixels;

            // Example: a real height of 2340 against a usable height of 2214 leaves a gap of 126,
            // so this yields true.
            hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        } else {
            Resources resources = activity.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = resources.getBoolean(id);
            } else {
                hasNavigationBar = false;
            }
            try {
                // SystemProperties is reached through reflection. "1" forces false and "0" forces
                // true; any other value, or any reflection failure, keeps the resource value.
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

        }
        return hasNavigationBar;

    }

    public static boolean isMobileNumber(String mobile) {
        // Accepts exactly 11 digits that start with 1. For example, "13812345678" matches, while a
        // 10-digit or 12-digit string does not.
        Pattern p = Pattern.compile("^1[0-9]\\d{9}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    public static boolean isDateNotAfter(String date, String limitDate) {
        // Both strings are parsed as yyyy-MM-dd and compared in milliseconds, so equal days give
        // true; if either string fails to parse, the method returns false.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long dateTime = dateFormat.parse(date).getTime();
            long limitTime = dateFormat.parse(limitDate).getTime();
            return dateTime <= limitTime;
        } catch (ParseException ignore) {

        }
        return false;
    }

    public static BigDecimal parseBigDecimal(String decimalValue) {
        BigDecimal returnValue;
        try {
            // Any exception, including one from null or non-numeric text, yields BigDecimal zero
            // instead.
            returnValue = new BigDecimal(decimalValue);
        } catch (Exception e) {
            returnValue = new BigDecimal(0);
        }
        return returnValue;
    }

    public static float parseFloatOrZero(String floatValue) {
        float returnValue;
        try {
            // A null, empty or non-numeric input throws inside the try and falls back to 0.
            returnValue = Float.parseFloat(floatValue);
        } catch (Exception e) {
            returnValue = 0;
        }
        return returnValue;
    }

    public static String getInvoiceApplyTypeText(String billingType) {
        String invoiceApplyTypeText;
        // billingType must be non-null, because a switch on a null String throws
        // NullPointerException. Only "01" and "02" map to text; any other value gives "".
        switch (billingType) {
            case "01":
                invoiceApplyTypeText = "开具发票申请";
                break;
            case "02":
                invoiceApplyTypeText = "不开票发票申请";
                break;
            default:
                invoiceApplyTypeText = "";
                break;
        }
        return invoiceApplyTypeText;
    }


    /**
     * 获取除去底部虚拟按键之外的高度
     */
    public static int getVisibleHeight(Activity activity) {
        // Example: a real height of 2340 minus a visible bar height of 126 gives 2214. When the
        // bar is absent or hidden, the full real height is returned.
        int screenRealHeight = getScreenRealHeight(activity);
        int navigationBarHeight = getNavigationBarHeight(activity);
        return screenRealHeight - navigationBarHeight;
    }

    public static Date getSystemCurrentDate(Context context) {

        // A stored value that parses yields midnight of that day. If parsing fails, the method
        // falls back to the current time, including the time of day; the Date created on the next
        // line is replaced in both cases.
        String date = PreferenceUtil.getString(context, YTConstant.nodeKey, AcUtility.currentDateKey, "");
        Date dateTime = new Date();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateTime = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            dateTime = new Date(System.currentTimeMillis());
        }
        return dateTime;
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        // Returns the system dimen navigation_bar_height only when that resource exists, the
        // device has a bar and the bar is currently shown; otherwise it returns 0.
        int navigationBarHeight = 0;
        Resources rs = activity.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0 && hasNavigationBar(activity)) {
            if (isNavigationBarVisible(activity)) {

                navigationBarHeight = rs.getDimensionPixelSize(id);
            }
        }
        return navigationBarHeight;
    }



    /**
     *  获取日期 days 天前的日期
     */
    public static String getDateBefore(Date date, int days) {
        // Calendar.add rolls across month and year ends. For example, going 5 days back from the
        // 3rd lands near the end of the previous month, and a negative days value moves the date
        // forward.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, (-days));

        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getInvoiceBillingModeName(String billingMode) {
        String billingModeName = "";
        // Comparing with the literal first keeps a null billingMode safe. Codes "1" to "5" have
        // names, and anything else returns "".
        if ("1".equals(billingMode)) {
            billingModeName = "按发货单开票";
        } else if ("2".equals(billingMode)) {
            billingModeName = "按采购订单发票";
        } else if ("3".equals(billingMode)) {
            billingModeName = "按结算清单开票";
        } else if ("4".equals(billingMode)) {
            billingModeName = "按红字通知单开票";
        } else if ("5".equals(billingMode)) {
            billingModeName = "按开票清单开票";
        }
        return billingModeName;
    }

    public static String getInvoiceColorName(String invoiceTicketColor) {
        String invoiceTicketColorName = "";
        // Only "1" and "302" map to a color name; any other value, or null, returns "".
        if ("1".equals(invoiceTicketColor)) {
            invoiceTicketColorName = "蓝票";
        } else if ("302".equals(invoiceTicketColor)) {
            invoiceTicketColorName = "红票";
        }
        return invoiceTicketColorName;
    }


    public static String getDateThirtyDaysAgo(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Gives the same result as getDateBefore(date, 30).
        calendar.add(Calendar.DAY_OF_MONTH, -30);

        return simpleDateFormat.format(calendar.getTime());
    }


    /**
     * 补位，小于10的时候前面补0
     */
    public static String formatTwoDigits(int something) {
        // Example: 7 becomes "07" and 12 stays "12".
        return something < 10 ? "0" + String.valueOf(something) : String.valueOf(something);
    }

    /**
     * 获取屏幕的真实高度
     */
    public static int getScreenRealHeight(Activity activity) {
        // A null activity returns 0. On API 17 and above the height comes from the real display
        // metrics. Older versions call getRawHeight through reflection, and a failure there prints
        // the error and leaves 0.
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        int realHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            realHeight = displayMetrics.heightPixels;
        } else {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return realHeight;
    }

    public static String getInvoiceStatusText(String status) {
        String invoiceStatusText = "";
        // Status codes "0" to "4" map to text; any other value, or null, returns "".
        if ("1".equals(status)) {
            invoiceStatusText = "已提交";
        } else if ("2".equals(status)) {
            invoiceStatusText = "开票中";
        } else if ("3".equals(status)) {
            invoiceStatusText = "已开票";
        } else if ("4".equals(status)) {
            invoiceStatusText = "已签收";
        } else if ("0".equals(status)) {
            invoiceStatusText = "已关闭";
        }
        return invoiceStatusText;
    }

    public static String getDateOneYearAgo(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // This subtracts 365 days rather than one calendar year, so when a 29 February lies in
        // between, the result falls one day after the same calendar day of the previous year.
        calendar.add(Calendar.DAY_OF_MONTH, -365);

        return simpleDateFormat.format(calendar.getTime());
    }

    public static void setTextOrHide(TextView textView, String text) {
        // Hides the parent container, not the TextView itself, when the text is null or empty. The
        // TextView's parent must be a non-null ViewGroup for the cast and the call to succeed.
        textView.setText(text);

        ViewGroup parent = (ViewGroup) textView.getParent();
        parent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

    }

    /***
     * 使用指定的列表查找具体的年.
     */
    public static YearTtpe findYearItem(List<YearTtpe> source, String years) {
        // Runs a linear search that returns the first item whose year equals the given value, or
        // null. source must be non-null, and each item's year must be non-null.
        YearTtpe yearItem = null;
        if (!source.isEmpty()) {
            for (YearTtpe ty : source) {
                if (ty.year.equals(years)) {
                    yearItem = ty;
                    break;
                }
            }
        }

        return yearItem;
    }

    /**
     * Holds one year and its months in insertion order; months starts empty and is filled by
     * joinChargeMonths.
     */
    public static class YearTtpe {
        public String year;
        public ArrayList<String> months = new ArrayList<>();

    }

    /**
     * 根据虚拟按键显示状态， 从源头上判断虚拟按键是否显示
     */
    private static boolean isNavigationBarVisible(Activity activity) {
        // In landscape the bar sits at the side, so the real width is compared with the content
        // view's width. In portrait the bottom of the visible window frame is compared with the
        // real height. Below API 17 this returns false, so getNavigationBarHeight yields 0 there.
        boolean isVisible = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            View decorView = activity.getWindow().getDecorView();
            int orientation = activity.getResources().getConfiguration().orientation;
            // 判断是否横屏
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                View contentView = decorView.findViewById(android.R.id.content);
                isVisible = realSize.x != contentView.getWidth();
            } else {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                isVisible = rect.bottom != realSize.y;
            }
        }
        return isVisible;
    }

    /**
     * Only checked items are used. Each checked charge month must contain "年", because indexOf
     * would return -1 and substring(0, -1) would throw. The text before the first "年" is the year,
     * and everything after it becomes the month part.
     */
    public static String joinChargeMonths(List<pendingApplyInvoicesListItemBody> data) {
        String id = "";
        List<YearTtpe> source = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                String date = data.get(i).getChargeMonth();
                int yearIndex = date.indexOf("年");
                String year = date.substring(0, yearIndex);
                int monthIndex = date.indexOf("年");
                String months = date.substring(monthIndex + 1);
                // Years keep the order in which they are first seen. For example, checked items
                // X年01, X年02 and Y年03 build two groups and produce "X年01,02\nY年03\n"; if nothing
                // is checked, the result is "".
                YearTtpe ty = findYearItem(source, year);
                if (ty != null) {
                    ty.months.add(months);
                } else {
                    ty = new YearTtpe();
                    ty.year = year;
                    ty.months.add(months);
                    source.add(ty);
                }
            }

        }
        for (YearTtpe ty : source) {
            id += ty.year + "年";
            for (String m : ty.months) {
                id += m + ",";
            }
            // Every group holds at least one month, so the last character here is always a comma;
            // it is replaced with a line break.
            id = id.substring(0, id.length() - 1) + "\n";
        }

        return id;
    }

    public static String nullToEmpty(String content) {
        // Treats null, the empty string and the literal text "null" alike, returning "" for each
        // of them.
        return TextUtils.isEmpty(content) || "null".equals(content) ? "" : content;
    }


}
