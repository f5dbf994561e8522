/*
 * Static helpers for the account-center invoice screens: code-to-label lookups for invoice status,
 * apply type, billing mode and kind; grouping of checked invoice months by year; yyyy-MM-dd date
 * arithmetic and comparison; lenient number parsing; and layout measurements. formatInvoiceMonths
 * depends on findYear and the YearTtpe holder to build its per-year groups. getContentHeight
 * combines getScreenHeight with hasNavigationBar and then checks the live window geometry. The
 * other methods stand alone and keep no shared state apart from the preference key read by
 * getSystemCurrentDate.
 */
package com.mivaro.accountcenter.utils;

import android.app.Activity;
import android.content.Context;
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

import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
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
     * Preference key under which getSystemCurrentDate looks up a stored yyyy-MM-dd date string.
     */
    public static String SYSTEM_DATE_KEY = "system_current_date";

    public AcUtility() {
    }

    /**
     * Returns "" for null, for an empty string or for the literal text "null". Any other input
     * comes back unchanged, so whitespace such as " " is kept.
     */
    public static String nullToEmpty(String origin) {
        return !TextUtils.isEmpty(origin) && !"null".equals(origin) ? origin : "";
    }

    /**
     * Only checked items contribute. Years keep the order of their first checked item, and months
     * keep item order with duplicates kept. Example: checked "2023年1月", "2023年2月" and "2024年3月"
     * give "2023年1月,2月\n2024年3月\n". The result is "" when nothing is checked and otherwise always
     * ends with a newline.
     */
    public static String formatInvoiceMonths(List<pendingApplyInvoicesListItemBody> items) {
        String ret = "";
        List<AcUtility.YearTtpe> yeaList = new ArrayList();
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).isChecked()) {
                String chargeMonth = ((pendingApplyInvoicesListItemBody) items.get(i)).getChargeMonth();
                // The charge month is split at the first 年: the text before it is the year key and
                // the text after it is the month. A value without 年 makes indexOf return -1, and
                // substring(0, -1) then throws StringIndexOutOfBoundsException.
                String year = chargeMonth.substring(0, chargeMonth.indexOf("年"));
                String month = chargeMonth.substring(chargeMonth.indexOf("年") + 1);
                // Reuses an existing group for this year, or creates and appends a new one when
                // findYear returns null.
                AcUtility.YearTtpe item = findYear(yeaList, year);
                if (item != null) {
                    item.months.add(month);
                } else {
                    item = new AcUtility.YearTtpe();
                    item.year = year;
                    item.months.add(month);
                    yeaList.add(item);
                }
            }
        }
        for (AcUtility.YearTtpe year : yeaList) {
            ret += year.year + "年";
            for (String month : year.months) {
                ret += month + ",";
            }
            // Every group holds at least one month, so this cut always removes the trailing comma
            // and never a month character. Example: "2023年1月,2月," becomes "2023年1月,2月\n".
            ret = ret.substring(0, ret.length() - 1) + "\n";
        }
        return ret;
    }

    /**
     * Linear search by exact year-string equality that returns the first match, or null when no
     * group has that year yet.
     */
    private static YearTtpe findYear(List<YearTtpe> yeaList, String year) {
        if (!yeaList.isEmpty()) {
            for (YearTtpe e : yeaList) {
                if (e.year.equals(year)) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Maps codes "0" to "4" to status labels. Any other value, including null, gives "" because
     * the comparisons call equals on the literals.
     */
    public static String getInvoiceStatusName(String invoiceStatus) {
        String invoiceStatusName = "";
        if ("1".equals(invoiceStatus)) {
            invoiceStatusName = "已提交";
        } else if ("2".equals(invoiceStatus)) {
            invoiceStatusName = "开票中";
        } else if ("3".equals(invoiceStatus)) {
            invoiceStatusName = "已开票";
        } else if ("4".equals(invoiceStatus)) {
            invoiceStatusName = "已签收";
        } else if ("0".equals(invoiceStatus)) {
            invoiceStatusName = "已关闭";
        }

        return invoiceStatusName;
    }

    /**
     * Starts from the full physical screen height. The navigation bar dimension is subtracted only
     * when the framework defines it, hasNavigationBar reports a bar, and the live window geometry
     * on API 17+ confirms the bar takes space. Below API 17 nothing is ever subtracted.
     */
    public static int getContentHeight(Activity context) {
        int screenHeight = getScreenHeight(context);
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int softHeight = 0;
        if (resourceId > 0) {
            boolean hasSoftKey = hasNavigationBar(context);
            if (hasSoftKey) {
                if (Build.VERSION.SDK_INT >= 17) {
                    Display display = context.getWindow().getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    display.getRealSize(point);
                    View decorView = context.getWindow().getDecorView();
                    int orientation = context.getResources().getConfiguration().orientation;
                    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, where the bar sits at
                    // the side, so the real width is compared with the content view width. In
                    // portrait, a visible frame whose bottom is 2214 on a 2340 px real height
                    // means a bar is present.
                    if (2 == orientation) {
                        View contentView = decorView.findViewById(android.R.id.content);
                        hasSoftKey = point.x != contentView.getWidth();
                    } else {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        hasSoftKey = rect.bottom != point.y;
                    }
                } else {
                    hasSoftKey = false;
                }

                if (hasSoftKey) {
                    // Example: a 2340 px screen with a 126 px bar yields 2214.
                    softHeight = resources.getDimensionPixelSize(resourceId);
                }
            }
        }

        return screenHeight - softHeight;
    }

    /**
     * On API 17+ the real display metrics, which include system decorations, are compared with the
     * app-usable metrics, and any shortfall in width or height counts as a bar. Older versions
     * read the framework config flag and then let the system property override it.
     */
    private static boolean hasNavigationBar(Activity context) {
        boolean hasNav = false;
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = context.getWindowManager().getDefaultDisplay();
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(localDisplayMetrics);
            int realHeight = localDisplayMetrics.heightPixels;
            int realWidth = localDisplayMetrics.widthPixels;
            localDisplayMetrics = new DisplayMetrics();
            display.getMetrics(localDisplayMetrics);
            int displayHeight = localDisplayMetrics.heightPixels;
            int displayWidth = localDisplayMetrics.widthPixels;
            hasNav = realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
        } else {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            // The identifier is 0 when the framework has no such resource, and then no bar is
            // assumed.
            hasNav = id > 0 ? resources.getBoolean(id) : false;

            // The system property may override the configured navigation bar setting
            try {
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String)m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                // "1" forces no bar and "0" forces a bar. Any other value, or a reflection failure
                // swallowed below, leaves the config value in place.
                if ("1".equals(navBarOverride)) {
                    hasNav = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNav = true;
                }
            } catch (Exception e) {
            }
        }

        return hasNav;
    }

    /**
     * Returns 0 for a null activity. API 17+ reads the real metrics, which include decorations.
     * Older versions call getRawHeight through reflection and keep 0 if that call fails.
     */
    private static int getScreenHeight(Activity context) {
        if (context == null) {
            return 0;
        } else {
            Display display = context.getWindowManager().getDefaultDisplay();
            int screenHeight = 0;
            if (Build.VERSION.SDK_INT >= 17) {
                DisplayMetrics localDisplayMetrics = new DisplayMetrics();
                display.getRealMetrics(localDisplayMetrics);
                screenHeight = localDisplayMetrics.heightPixels;
            } else {
                try {
                    Method mtd = Display.class.getMethod("getRawHeight");
                    screenHeight = (Integer)mtd.invoke(display);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return screenHeight;
        }
    }

    /**
     * True when start is on or before end, including equal dates. It is false when either string
     * cannot be parsed as yyyy-MM-dd, since the ParseException is turned into false.
     */
    public static boolean isNotAfter(String start, String end) {
        boolean flag = false;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long startTs = simpleDateFormat.parse(start).getTime();
            long endTs = simpleDateFormat.parse(end).getTime();
            flag = startTs <= endTs;
            return flag;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Example: 7 gives "07" and 12 gives "12".
     */
    public static String padTwoDigits(int in) {
        return in < 10 ? "0" + String.valueOf(in) : String.valueOf(in);
    }

    /**
     * Any parse failure, including null input, yields 0.0F, so a result of 0 can also mean the
     * input was invalid.
     */
    public static float toFloat(String val) {
        float ret;
        try {
            ret = Float.parseFloat(val);
        } catch (Exception e) {
            ret = 0.0F;
        }

        return ret;
    }

    /**
     * Failed or null input yields BigDecimal zero. Valid input keeps its scale, so "1.50" stays at
     * scale 2.
     */
    public static BigDecimal toBigDecimal(String strVal) {
        BigDecimal ret;
        try {
            ret = new BigDecimal(strVal);
        } catch (Exception e) {
            ret = new BigDecimal(0);
        }

        return ret;
    }

    /**
     * Field 5 is Calendar.DATE, and add rolls across month and year boundaries as needed.
     */
    public static String getDateMinus30Days(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(5, -30);

        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Subtracts 365 days rather than one calendar year, so a span that crosses a leap day lands
     * one day off the same calendar date.
     */
    public static String getDateMinus365Days(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(5, -365);

        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getDateDaysBefore(Date date, int day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The count is negated, so a negative day moves the date forward instead.
        calendar.add(5, day * -1);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int)(dp * scale + 0.5F);
    }

    public static String getInvoiceApplyType(String invoiceApplyType) {
        String invoiceTypeName = "";
        // A switch on a String throws NullPointerException for null, unlike the equals-based
        // mappers here. Unknown codes give "".
        switch(invoiceApplyType) {
            case "01":
                invoiceTypeName = "开具发票申请";
                break;
            case "02":
                invoiceTypeName = "不开票发票申请";
        }

        return invoiceTypeName;
    }

    /**
     * Codes "1" to "5" map to billing-mode labels, and any other value, including null, gives "".
     */
    public static String getInvoiceBillingMode(String invoiceBillingMode) {
        String invoiceBillingModeName = "";
        if ("1".equals(invoiceBillingMode)) {
            invoiceBillingModeName = "按发货单开票";
        } else if ("2".equals(invoiceBillingMode)) {
            invoiceBillingModeName = "按采购订单发票";
        } else if ("3".equals(invoiceBillingMode)) {
            invoiceBillingModeName = "按结算清单开票";
        } else if ("4".equals(invoiceBillingMode)) {
            invoiceBillingModeName = "按红字通知单开票";
        } else if ("5".equals(invoiceBillingMode)) {
            invoiceBillingModeName = "按开票清单开票";
        }

        return invoiceBillingModeName;
    }

    /**
     * Hides or shows the parent group rather than the TextView, so a whole label row disappears
     * together. 8 is View.GONE and 0 is View.VISIBLE. The parent must be a ViewGroup or the cast
     * fails.
     */
    public static void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        ViewGroup parent = (ViewGroup)textView.getParent();
        parent.setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
    }

    /**
     * If the stored value is absent or not in yyyy-MM-dd form, parsing throws and the device clock
     * is used instead.
     */
    public static Date getSystemCurrentDate(Context context) {
        String systemCurDate = PreferenceUtil.a(context, YTConstant.a, SYSTEM_DATE_KEY, "");
        Date date = new Date();

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = simpleDateFormat.parse(systemCurDate);
        } catch (ParseException e) {
            date = new Date(System.currentTimeMillis());
        }

        return date;
    }

    public static String getInvoiceKindName(String code) {
        // Only "1" and "302" have labels, and any other code gives "".
        return "1".equals(code) ? "蓝票" : ("302".equals(code) ? "红票" : "");
    }

    public static boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits that start with 1. The pattern is compiled on every call.
        Pattern p = Pattern.compile("^1[0-9]\\d{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * One year group built by formatInvoiceMonths: the year text and its months in the order they
     * were added.
     */
    public static class YearTtpe {
        public String year;
        public ArrayList<String> months = new ArrayList();

        public YearTtpe() {
        }
    }
}
