package com.mivaro.openplatform.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import java.io.File;
import java.math.BigDecimal;

/**
 * 通用工具：空串处理、拨号、打开链接、文件 Uri、清单 meta-data、版本名、屏幕宽度与几种显示格式。
 */
public class YTUtility {

    /** 与清单中 FileProvider 的 authority 一致 */
    public static final String FILE_PROVIDER_AUTHORITY = "com.mivaro.msop.fileProvider";

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** dp 转 px */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 打开拨号界面，号码为空时不处理 */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 用浏览器打开链接，链接为空时不处理 */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 供其它应用读写的文件 Uri（FileProvider） */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    /** 清单 application 下的 meta-data，没有时为空串 */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** 客户端名称（请求里的 clientName） */
    public static String getClientName() {
        return "Android";
    }

    /** 纯文本转成可在 WebView 中显示的 html（转义并保留换行） */
    public static String textToHtml(String text) {
        if (text == null) {
            return "";
        }
        // escapeHtml writes a line break as "&#10;"
        return "<html><body>" + Html.escapeHtml(text).replace("&#10;", "<br/>") + "</body></html>";
    }

    /**
     * 比率转百分数，两位小数："0.035" → "3.50%"；已带 % 的原样返回，空或非数字为 "unknown"
     */
    public static String formatPercent(String ratio) {
        if (TextUtils.isEmpty(ratio)) {
            return "unknown";
        }
        String s = ratio.trim();
        if (s.endsWith("%")) {
            return s;
        }
        try {
            return new BigDecimal(s).movePointRight(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
        } catch (NumberFormatException e) {
            return "unknown";
        }
    }

    /** 商品编码去掉前导 0 */
    public static String formatCode(String code) {
        if (code == null) {
            return "";
        }
        return code.replaceFirst("^0+(?=.)", "");
    }

    /** 单位：空时为空串，否则去掉两端空白 */
    public static String formatUnit(String unit) {
        return unit == null ? "" : unit.trim();
    }
}
