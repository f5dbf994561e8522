/*
 * Static helpers for the stream proxy: a foreground-activity check, bitmap loading with fallbacks,
 * timestamp formatting and parsing in one pattern, a click debounce, file appending, and fitting a
 * picture size to the screen. The methods are independent except isFastClick, whose calls all
 * share the static lastClickTime, so the debounce window is process-wide. File and parse errors
 * are printed and swallowed, so callers get defaults instead of exceptions.
 */
package com.selterel.streamproxy.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.RequiresApi;

import com.selterel.utils.android.ScreenUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StreamUtil {


    /**
     * Time in milliseconds of the last click isFastClick accepted; it starts at 0, so the first
     * check passes unless defaultTime exceeds the current epoch time.
     */
    private static long lastClickTime;

    @RequiresApi(api = 3)
    public static boolean checkTopActivity(Context context, String className) {
        if (TextUtils.isEmpty(className))
            return false;
        String topActivityClassName;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE); // 获得当前运行的 activity
        // Only one task is requested; its top activity's fully qualified class name is compared
        // with className, and having no task gives false.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            ActivityManager.RunningTaskInfo info = taskList.get(0);
            topActivityClassName = info.topActivity.getClassName();
            return className.equals(topActivityClassName);
        }
        return false;
    }

    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        // Opening the raw resource fills value with the density the resource is stored at; using
        // it as the target density keeps the decoded bitmap at that density instead of scaling it.
        resources.openRawResource(id, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    /**
     * 从sd卡中读取图片
     *
     * @param url 图片文件的路径
     */
    public static Bitmap getDiskBitmap(String url) {
        Bitmap bitmap = null;
        try {
            File file = new File(url);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null: a missing or undecodable file yields a blank 100x100 ARGB_8888
        // bitmap.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    public static String getFormatTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        return format.format(new Date());
    }

    public static String getSimpleFormatTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA);
        return format.format(new Date());
    }

    public static long getTimeLong(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        long timeLong = 0;
        try {
            // Input must follow the pattern getFormatTime produces; text that fails to parse
            // leaves the result at 0.
            timeLong = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeLong;
    }

    /**
     * 避免快速点击响应操作
     */
    public static boolean isFastClick(long defaultTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example with defaultTime 500: after a click accepted at 1000 ms, a call at 1300 returns
        // true and leaves lastClickTime alone, so a call at 1600 is measured from 1000, returns
        // false and moves lastClickTime to 1600.
        if (timeD < defaultTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void writeData2File(String dataPath, String data) {
        FileOutputStream fileOutputStream;
        BufferedOutputStream bfos = null;
        try {
            File file = new File(dataPath);
            if (file.isDirectory()) {
                return;
            }
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // A new file is written from the start and an existing one is appended to; a directory
            // path is skipped silently.
            if (!file.exists()) {
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
            } else {
                fileOutputStream = new FileOutputStream(file, true);
            }
            bfos = new BufferedOutputStream(fileOutputStream);
            bfos.write(data.getBytes());
            bfos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != bfos) {
                try {
                    bfos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void writeData2File(String dataPath, List<String> dataList) {
        FileOutputStream fileOutputStream;
        BufferedOutputStream bfos = null;
        try {
            File file = new File(dataPath);
            if (file.isDirectory()) {
                return;
            }
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
            } else {
                fileOutputStream = new FileOutputStream(file, true);
            }
            bfos = new BufferedOutputStream(fileOutputStream);
            // Strings are written back to back with no separator, so callers must supply any line
            // breaks.
            for (String s : dataList) {
                bfos.write(s.getBytes());
            }
            bfos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != bfos) {
                try {
                    bfos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap getPauseImg(Context context, Object obj) {
        Bitmap pauseImgBitmap = null;
        // An Integer is decoded as a drawable resource id, a Bitmap is returned as given, and any
        // other type or null gives null.
        if (obj instanceof Integer) {
            int res = (int) obj;
            pauseImgBitmap = BitmapFactory.decodeResource(context.getResources(), res);
        } else if (obj instanceof Bitmap) {
            pauseImgBitmap = (Bitmap) obj;
        }
        return pauseImgBitmap;
    }

    public static int[] getTargetSize(int[] wh, boolean widthIsTarget) {
        int pic00W = 0;
        int pic00H = 0;
        int shortSide = ScreenUtil.getInstance().getShortSide();
        int longSide = ScreenUtil.getInstance().getLongSide();
        //以640*480为例求一个640*H的值
        float target640H = ((float) shortSide) / wh[1] * wh[0];
        if (target640H <= longSide) {
            pic00W = widthIsTarget ? (int) target640H : shortSide;
            pic00H = widthIsTarget ? shortSide : (int) target640H;
        } else {
            // The scaled width would exceed the long side, so width is set to the long side
            // instead. Example wh {1920, 480}: 4320 > 1920, so 1920 / 1920 * 480 = 480, giving
            // {1920, 480} or {480, 1920}.
            float target480W = ((float) longSide) / wh[0] * wh[1];
            pic00W = widthIsTarget ? longSide : (int) target480W;
            pic00H = widthIsTarget ? (int) target480W : longSide;
        }
        return new int[]{pic00W, pic00H};
    }
}
