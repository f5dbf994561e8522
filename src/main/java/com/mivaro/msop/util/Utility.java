package com.mivaro.msop.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

/**
 * App helpers: version, cache folders, file names of URLs, links and the clipboard.
 */
public class Utility {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Folder of the downloaded splash images, ending with a separator.
     */
    public static String getSplashDir(Context context) {
        return dir(context, "splash") + File.separator;
    }

    /**
     * Folder for pictures that the app saves, without a trailing separator.
     */
    public static String getImageDir(Context context) {
        return dir(context, "image");
    }

    private static String dir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Last path segment of a URL or path, without its query.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Domain of a URL's host with a leading dot (".example.com" for "a.example.com"), or "" when
     * the text has no host.
     */
    public static String getDomain(String url) {
        if (!isUrl(url)) {
            return "";
        }
        String host = Uri.parse(url.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String[] labels = host.split("\\.");
        if (labels.length < 2) {
            return "." + host;
        }
        return "." + labels[labels.length - 2] + "." + labels[labels.length - 1];
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String formatText(String text) {
        return nullToEmpty(text);
    }

    /** The operation that a login confirmation names, as the back end words it. */
    public static String getOptTypeText(String optType) {
        return nullToEmpty(optType);
    }

    public static void copyToClipboard(Context context, String content, boolean showToast) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        manager.setPrimaryClip(ClipData.newPlainText(null, nullToEmpty(content)));
        if (showToast) {
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
