/*
 * Appends timestamped log lines to one file per writer and moves the file aside once it grows past
 * 100 KB. Each entry point builds its line on the caller's thread and posts it to a private
 * HandlerThread, so all file access for a writer happens in order on that one thread. A new or
 * rotated file first gets a header of device, app and screen details plus any extras, captured
 * once in AppLogInfo. getLogFiles and getLogDirectory report the live file and its rotated copy.
 */
package com.mivaro.sn_logreport.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivaro.sn_logreport.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LogWriter {

    /**
     * Device and app details read once in the constructor; LogWrapper.addWriter attaches the
     * extras right after construction, before anything is posted.
     */
    private AppLogInfo appInfo;
    private Handler handler;
    /**
     * Live log file; its single rotated copy below holds the previous 100 KB or so, so each writer
     * keeps at most these two files.
     */
    private File logFile;
    private File tmpFile;
    private HandlerThread handlerThread;
    /**
     * SimpleDateFormat is not thread-safe, so every use goes through the synchronized
     * currentTimestamp.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss",
            Locale.US);

    LogWriter(Context context, String logFilePath) {
        appInfo = new AppLogInfo(context);
        // A null or empty path selects def.log and def.tmp in the cache directory, external when
        // the SD card is mounted and internal otherwise; a given path such as app.log gets
        // app.log.tmp as its copy.
        if (!TextUtils.isEmpty(logFilePath)) {
            logFile = new File(logFilePath);
            tmpFile = new File(logFilePath + ".tmp");
        } else {
            if (FileUtil.isSdCardMounted()) {
                logFile = new File(context.getExternalCacheDir() + "/def.log");
                tmpFile = new File(context.getExternalCacheDir() + "/def.tmp");
            } else {
                logFile = new File(context.getCacheDir() + "/def.log");
                tmpFile = new File(context.getCacheDir() + "/def.tmp");
            }
        }
        // One thread per writer: messages posted to its handler are written one at a time, in
        // posting order.
        handlerThread = new HandlerThread("applog_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        try {
            // Creating the directory and file up front lets getLogDirectory and getLogFiles report
            // them before the first write; failures here are only reported.
            if (logFile.getParentFile() != null && !logFile.getParentFile().exists()) {
                logFile.getParentFile().mkdirs();//创建文件夹
            }
            if (!logFile.exists()) {
                logFile.createNewFile();//创建文件
            }
        } catch (Exception e) {
            LogUtil.logDebug("init error " + e.getMessage());
        }
    }

    /**
     * Called from caller threads when a line is built and from the handler thread when a header is
     * written, hence synchronized; yields text of the form "[MM-dd HH:mm:ss] " with a trailing
     * space.
     */
    private synchronized String currentTimestamp() {
        long current = System.currentTimeMillis();
        return String.format("[%s] ", timeFormat.format(new Date(current)));
    }

    private void logAppStart() {
        appInfo.appStartTime = System.currentTimeMillis();
        enqueue(currentTimestamp() + "[START_INFO]app start");
    }

    private void logAppOk() {
        appInfo.appOkTime = System.currentTimeMillis();
        enqueue(currentTimestamp() + "[START_INFO]app ok");
    }

    private void logNoop() {
    }

    private void logCrash(String message) {
        enqueue(currentTimestamp() + "[LOGCAT_CRASH]" + message);
    }

    private void logDownload(String message) {
        enqueue(currentTimestamp() + "[DOWNLOAD_INFO]" + message);
    }

    private void logHttp(String message) {
        enqueue(currentTimestamp() + "[HTTP_INFO]" + message);
    }

    /**
     * Queues the text unchanged, with no timestamp and no tag.
     */
    private void writeRaw(String log) {
        enqueue(log);
    }

    private void logError(String message) {
        enqueue(currentTimestamp() + "[LOGCAT_ERROR]" + message);
    }

    private void logLogout() {
        enqueue(currentTimestamp() + "[PASSPORT_INFO]user logout");
    }

    private void logPlay(String message) {
        enqueue(currentTimestamp() + "[PLAY_INFO]" + message);
    }

    /**
     * 写入基本信息
     * 设备信息，应用版本，屏幕密度等
     */
    private void writeBaseInfo(BufferedWriter bw) throws IOException {
        // A null writer writes nothing; otherwise writes five fixed lines, one line for each extra
        // with a non-empty key, then a blank line.
        if (bw != null) {
            bw.write(currentTimestamp() + "[BASE_INFO]" + appInfo.deviceInfo);
            bw.newLine();
            bw.write(currentTimestamp() + "[BASE_INFO]" + appInfo.sdkVersion);
            bw.newLine();
            bw.write(currentTimestamp() + "[BASE_INFO]" + appInfo.appCode);
            bw.newLine();
            bw.write(currentTimestamp() + "[BASE_INFO]" + appInfo.appVersion);
            bw.newLine();
            String screen = "Screen inches:" + appInfo.screenInches + "," + "widthPixels:"
                    + appInfo.screenWidth + "," + "heightPixels:" + appInfo.screenHeight + "," + "density:" + appInfo.density;
            bw.write(currentTimestamp() + "[BASE_INFO]" + screen);
            bw.newLine();

            Map<String, String> extras = appInfo.extras;
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        bw.write(currentTimestamp() + "[BASE_INFO]" + key + ":" + appInfo.extras.get(key));
                        bw.newLine();
                    }
                }
            }
            bw.newLine();
        }
    }

    private void enqueue(final String log) {
        handler.post(() -> {
            //此处进行日志的具体信息记录
            if (!TextUtils.isEmpty(log)) {
                // At 102400 bytes or less the file is kept; at 102401 or more the old copy is
                // deleted, the log is renamed to the copy and an empty log is created, so the
                // length check below then adds a new header.
                if (logFile.length() > 1024 * 100) {//超过100K时转存为临时文件
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    logFile.renameTo(tmpFile);
                    if (!logFile.exists()) {
                        try {
                            logFile.createNewFile();
                        } catch (IOException e) {
                            LogUtil.logMessage("cacheLog create error " + e.getMessage());
                        }
                    }
                }
                boolean writeBaseInfo = false;
                // An empty file is either new or just rotated, so the header goes in before this
                // entry.
                if (logFile.length() == 0) {
                    writeBaseInfo = true;
                }
                FileOutputStream fos = null;
                BufferedWriter bw = null;
                try {
                    fos = new FileOutputStream(logFile, true);
                    bw = new BufferedWriter(new OutputStreamWriter(fos));
                    if (writeBaseInfo) {
                        writeBaseInfo(bw);
                    }
                    // Each entry is a line break followed by the text with no break after it; the
                    // next entry's leading break ends the line.
                    bw.newLine();
                    bw.write(log);
                    bw.flush();
                } catch (Exception e) {
                    LogUtil.logMessage("write log error " + e.getMessage());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            LogUtil.logMessage("close fos error " + e.getMessage());
                        }
                    }
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                            LogUtil.logMessage("close bw error " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    String getLogDirectory() {
        // Reports the live file's parent only while that file exists; otherwise null, which
        // LogUtil takes as a cue to use its cache directory.
        if (logFile != null && logFile.exists()) {
            return logFile.getParentFile().getAbsolutePath();
        }
        return null;
    }

    /**
     * Live file first, then the rotated copy, each only if it exists on disk, so the list holds
     * zero to two files.
     */
    List<File> getLogFiles() {
        List<File> result = new ArrayList<File>();
        if (logFile != null && logFile.exists()) {
            result.add(logFile);
        }
        if (tmpFile != null && tmpFile.exists()) {
            result.add(tmpFile);
        }
        return result;
    }

    void setExtras(Map<String, String> extras) {
        if (appInfo != null) {
            appInfo.setExtras(extras);
        }
    }

    /**
     * 按日志类型写入日志
     */
    void log(int logType, String message) {

        // Type codes: 1 start (also stores the message as startInfo), 2 ok, 3 nothing, 4 logout, 5
        // HTTP, 6 download, 7 play, 8 error, 9 crash, 10 raw text; types 2 and 4 ignore the
        // message, any other code is dropped, and LogWrapper passes 8.
        switch (logType) {
            case 1:
                logAppStart();
                appInfo.startInfo = message;
                break;
            case 2:
                logAppOk();
                break;
            case 3:
                logNoop();
                break;
            case 4:
                logLogout();
                break;
            case 5:
                logHttp(message);
                break;
            case 6:
                logDownload(message);
                break;
            case 7:
                logPlay(message);
                break;
            case 10:
                writeRaw(message);
                break;
            case 8:
                logError(message);
                break;
            case 9:
                logCrash(message);
                break;
            default:
                break;
        }
    }

    /**
     * 打印具体的崩溃信息
     */
    void logThrowable(Throwable throwable) {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            stringWriter.flush();
        } finally {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }

        // Goes back through LogUtil, so the trace lands in the writer LogUtil was initialised with
        // as a type 8 entry; the tag appears only in the logcat echo.
        LogUtil.logWithTag("[LOGCAT_CRASH]", stringWriter.toString());
    }

    private class AppLogInfo {

        public Map<String, String> extras;
        public String deviceInfo;
        public String sdkVersion;
        public String appCode;
        public int screenWidth;
        public int screenHeight;
        public float density;
        public long appStartTime;
        public long appOkTime;
        public String startInfo;
        public String appVersion;
        public double screenInches;

        AppLogInfo(Context context) {
            // If reading the Build fields fails, the constructor returns early and every package
            // and screen field stays null or zero.
            try {
                deviceInfo = "deviceinfo:" + android.os.Build.MANUFACTURER + "|" + android.os.Build.MODEL
                        + "|" + android.os.Build.DEVICE;
                sdkVersion = "sdkversion:" + android.os.Build.VERSION.SDK;
            } catch (Exception e) {
                LogUtil.logMessage("AppLogInfo error " + e.getMessage());
                return;
            }
            try {
                // Failures in this block are swallowed, leaving the fields not yet set at null or
                // zero, which the header then prints as null or 0.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                appCode = "appcode:" + packageInfo.versionCode;
                appVersion = "appversion:" + packageInfo.versionName;
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
                density = displayMetrics.density;
                // Diagonal in inches from pixels over dots per inch on each axis: 1080 px at 420
                // xdpi is about 2.571 in, 1920 px at 420 ydpi about 4.571 in, giving sqrt(6.61 +
                // 20.90) ≈ 5.25.
                screenInches = Math.sqrt(Math.pow(screenWidth / displayMetrics.xdpi, 2)
                        + Math.pow(screenHeight / displayMetrics.ydpi, 2));
            } catch (Exception e) {
            }
        }

        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }
    }
}
