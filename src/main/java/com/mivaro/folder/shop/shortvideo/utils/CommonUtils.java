/*
 * Static helpers for a short-video screen: status-bar colouring, file and folder sizes in
 * megabytes, byte-count conversion, grabbing a video frame, checking video extensions, tidying
 * paths and strings, finding the usable screen height, and mm:ss formatting. The helpers share no
 * state. Sizing runs from getFileSizeMb into getDirectorySize, which recurses and calls
 * getFileSizeBytes for each plain file. getAvailableScreenHeight starts from getRawScreenHeight
 * and subtracts the navigation bar only when the bar resource exists, hasNavigationBar says a bar
 * exists and isNavBarVisible says it is showing.
 */
package com.mivaro.folder.shop.shortvideo.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CommonUtils {
    public static int requestCode = 100001;

    /**
     * 顶部状态栏的背景颜色改变
     *
     * @param activity
     * @param id       颜色资源id
     */
    public static void setStatusBarColor(Activity activity, int id) {
        try {
            // Status-bar colouring exists only from Lollipop on, so older versions skip it; any
            // failure, such as a missing colour resource, is printed and swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window must draw system-bar backgrounds, or the colour set on the next line
                // does not show.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取指定文件大小 返回的文件大小单位是 兆
     *
     * @param filePath
     * @return
     */
    public static double getFileSizeMb(String filePath) {
        File file = new File(filePath);
        long size = 0;
        try {
            // A folder is summed recursively; if sizing throws, size keeps 0 and the result is
            // 0.0.
            if (file.isDirectory()) {
                size = getDirectorySize(file);
            } else {
                size = getFileSizeBytes(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Locale.ROOT keeps '.' as the separator so that Double.valueOf can parse the text; "#.00"
        // gives two decimals and no leading zero, e.g. 524288 bytes become ".50", which parses to
        // 0.5.
        DecimalFormat format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ROOT));
        double multiplication = 1024D * 1024D;

        // Example: 1572864 bytes / 1048576 = 1.5, formatted "1.50", returned as 1.5.
        return Double.valueOf(format.format(size / multiplication));
    }

    /**
     * 获取文件指定文件的大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    private static long getFileSizeBytes(File file) throws Exception {
        // A missing file is created empty, and 0 is returned. The size comes from the file's
        // length.
        long size = 0;
        if (file.exists()) {
            size = file.length();
        } else {
            file.createNewFile();
        }
        return size;
    }

    /**
     * 获取指定文件夹的大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    private static long getDirectorySize(File file) throws Exception {
        long size = 0;
        File flist[] = file.listFiles();
        // Sizes add up depth-first: a subfolder adds its whole subtree, a file its byte length.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileSizeBytes(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    public static double convertFileSize(String fileS, int byteSuffix) {
        // byteSuffix picks the divisor: 1 keeps bytes, 2 divides by 1024, 3 by 1024², 4 by 1024³;
        // any other value leaves sum at 0. Example: "3072" with 2 gives 3072 / 1024 = 3.0.
        double multiplication = 0D;
        double sum = 0;
        DecimalFormat format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ROOT));
        //转成long
        long fileSize = Long.parseLong(fileS);
        switch (byteSuffix) {
            case 1:
                multiplication = 1D;
                sum = Double.valueOf(format.format(fileSize / multiplication));
                break;
            case 2:
                multiplication = 1024D;
                sum = Double.valueOf(format.format(fileSize / multiplication));
                break;
            case 3:
                multiplication = 1024D * 1024D;
                sum = Double.valueOf(format.format(fileSize / multiplication));
                break;
            case 4:
                multiplication = 1024D * 1024D * 1024D;
                sum = Double.valueOf(format.format(fileSize / multiplication));
                break;
        }

        return sum;
    }

    /**
     * 获取视频文件截图
     *
     * @param path 视频文件路径
     * @return Bitmap 返回获取的Bitmap
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD_MR1)
    public static Bitmap getVideoFrame(String path) {
        // setDataSource throws for a path it cannot open; that exception reaches the caller, but
        // finally still releases the retriever.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With no time given, the retriever picks a representative frame of its own choosing;
            // the result may be null if no frame can be decoded.
            return retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //支持的视频格式
    public static final String[] videoFormats = {"MP4", "3GP", "3GPP", "AVI"
            , "WMV", "WMA", "RMVB", "RM", "FLASH", "MID", "MKV", "FLV"};

    /**
     * 判断文件是否在支持的格式内
     *
     * @param fullPath
     * @return
     */
    public static boolean isVideoFile(String fullPath) {
        // Without a dot, lastPoint is -1 and the whole path is compared as the suffix.
        int lastPoint = fullPath.lastIndexOf(".");//取倒数第一个"."
        String suffix = fullPath.substring(lastPoint + 1);
        boolean isVideoType = false;
        for (int i = 0; i < videoFormats.length; i++) {
            // Uppercasing with Locale.ROOT makes the match case-insensitive, so "clip.mp4" matches
            // "MP4".
            if (suffix.toUpperCase(Locale.ROOT).equals(videoFormats[i])) {
                isVideoType = true;
                break;
            }
        }
        return isVideoType;
    }

    /**
     * null转空字符串
     *
     * @param str 待转换的字符
     * @return String 转换后的空字符
     */
    public static String nullToEmpty(String str) {
        // Null, "" and the literal text "null" all become "".
        if (TextUtils.isEmpty(str) || "null".equals(str))
            return "";
        return str;
    }


    /***
     * 从文件路径格式化文件名字
     *
     * @param path
     * @return
     */
    public static String removeFileExtension(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Cuts at the last dot, so "a/b.mp4" gives "a/b"; a path with no dot, a null or an
            // empty string comes back unchanged.
            int extensionPos = path.lastIndexOf('.');
            if (extensionPos >= 0 && extensionPos < path.length()) {
                return path.substring(0, extensionPos);
            }
        }
        return path;
    }


    /**
     * 判断指定路径文件是否存在
     *
     * @param filePath 视频文件路径
     * @return boolean 文件是否存在结果
     */
    public static boolean fileExists(String filePath) {
        try {
            // A null path makes the File constructor throw NullPointerException, which is caught
            // and reported as false.
            File file = new File(filePath);
            if (!file.exists())
                return false;
        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * 获取宿主app的可用屏幕高度
     *
     * @param activity activity
     * @return 可用的屏幕高度
     */
    public static int getAvailableScreenHeight(Activity activity) {
        // Example: a real height of 2340 px with a visible 132 px bar returns 2208; without a
        // visible bar the full real height is returned.
        int screenHeight = getRawScreenHeight(activity);
        boolean navBarVisible = false;
        int navBarHeight = 0;
        Resources resources = activity.getResources();
        // The bar height is looked up by name in the platform resources; if that resource is
        // missing, navBarHeight stays 0.
        int resourcesId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourcesId > 0) {
            if (hasNavigationBar(activity)) {
                // isNavBarVisible can return true only from API 17, so on older devices the bar is
                // never subtracted.
                navBarVisible = isNavBarVisible(activity);
            }

            if (navBarVisible) {
                navBarHeight = resources.getDimensionPixelSize(resourcesId);
            }
        }

        return screenHeight - navBarHeight;
    }

    private static boolean hasNavigationBar(Activity activity){
        boolean hasNavBar = false;
        int device = Build.VERSION.SDK_INT;
        // Before API 17 the platform flag config_showNavigationBar decides, and the
        // qemu.hw.mainkeys system property, read through reflection, overrides it: "1" means no
        // bar, "0" forces one.
        if (device < 17){
            Resources resources = activity.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavBar = resources.getBoolean(id);
            }
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getMethod("get", String.class);
                String navBarOverride = (String)m.invoke(c, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavBar = true;
                }
            } catch (Exception e) {
                // 保留系统配置的值
            }
        } else {
            // From API 17 a bar is assumed when the real display is larger than the area given to
            // the app in either dimension.
            Display d = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            hasNavBar = realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
        }
        return hasNavBar;
    }

    private static boolean isNavBarVisible(Activity activity) {
        boolean isVisible = false;
        int device = Build.VERSION.SDK_INT;
        // Below API 17 this always returns false.
        if (device >= 17) {
            Display d = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            d.getRealSize(realSize);
            View decorView = activity.getWindow().getDecorView();
            int orientation = activity.getResources().getConfiguration().orientation;
            // In landscape the content view's width is compared with the real screen width, and
            // any difference counts as a visible bar; the content view must already be laid out
            // for its width to mean anything.
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                View contentView = decorView.findViewById(android.R.id.content);
                isVisible = realSize.x != contentView.getWidth();
            } else {
                // In portrait, a visible frame whose bottom differs from the real screen height
                // counts as a visible bar.
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                isVisible = rect.bottom != realSize.y;
            }
        }
        return isVisible;
    }

    private static int getRawScreenHeight(Activity activity) {
        int realHeight = 0;

        // A null activity yields 0.
        if (activity == null) return realHeight;
        
        Display d = activity.getWindowManager().getDefaultDisplay();
        // From API 17 getRealMetrics gives the full height including system bars; earlier versions
        // call getRawHeight through reflection, and a failure there leaves 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);
            realHeight = realDisplayMetrics.heightPixels;
        } else {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realHeight = (Integer)mGetRawH.invoke(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return realHeight;
    }

    /**
     * 将视频时长格式化
     *
     * @param durationSeconds
     * @return
     */
    public static String formatDuration(int durationSeconds) {
        int totalSeconds = durationSeconds;
        int timeHour, timeMinute, timeSecond;
        String hourString, miniteString, secondString;
        // Minutes and seconds are what remains after whole hours; e.g. 125 gives 0 h, 2 min and 5
        // s and returns "02:05".
        timeHour = totalSeconds / 3600;
        timeMinute = totalSeconds % 3600 / 60;
        timeSecond = totalSeconds % 3600 % 60;
        hourString = timeHour >= 10 ? "" + timeHour : "0"
                + timeHour;
        miniteString = timeMinute >= 10 ? timeMinute + ""
                : "0" + timeMinute;
        // Values under 10 get a leading zero.
        secondString = timeSecond >= 10 ? timeSecond + ""
                : "0" + timeSecond;
        return miniteString + ":" + secondString;
    }
}
