/*
 * Appends timestamped lines to a per-day text file in an "sbsnlogs" folder on external storage,
 * writing each message on its own background thread. The singleton fixes the file path once, from
 * the date at construction, so every later message goes to that same file for the life of the
 * process. log() reads the static instance directly, so getInstance() must have been called before
 * the first log() call. The writer's class-level lock makes concurrent appends one after another.
 */
package com.mivaro.msop.printer.tool;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggerFileUtil {

    private String logFilePath;

    private static LoggerFileUtil instance;
    private static boolean enabled = true;
    private static String TAG = LoggerFileUtil.class.getSimpleName();


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LoggerFileUtil getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new LoggerFileUtil();
        return instance;
    }

    private LoggerFileUtil() {
        // At this point the field holds only the formatted date; the full path replaces it further
        // down.
        logFilePath = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dirFile = new File(sdPath + "/sbsnlogs");
        // Only the missing "sbsnlogs" folder is created, since mkdir makes just that one level.
        if (!dirFile.exists() && !dirFile.isDirectory()) {
            dirFile.mkdir();
        }
        // The final path is <external storage>/sbsnlogs/<date>.txt.
        logFilePath = dirFile + "/" + logFilePath + ".txt";
        File logFile = new File(logFilePath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void log(String content) {
        if (enabled) {
            // Each call starts a new thread, so the order of lines in the file follows thread
            // scheduling, not the order of the calls.
            instance.new LogThread(instance.logFilePath, content).start();
        }
    }

    class LogThread extends Thread {

        private String filePath;

        private String content;

        public LogThread(String filePath, String content) {
            this.filePath = filePath;
            SimpleDateFormat format =
                    new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            // The timestamp is placed directly before the content with no separator, and a space
            // and a newline are added at the end.
            this.content = format.format(new Date()) + content + " \n";
        }

        public void run() {
            LogWriter.writeToFile(filePath, content);
        }
    }

    public static class LogWriter {
        /**
         * The lock on the LogWriter class lets only one thread append at a time. Append mode keeps
         * the file's earlier content, and getBytes uses the platform's default charset.
         */
        public static synchronized void writeToFile(String filePath, String content) {
            try {
                try (FileOutputStream outputStream = new FileOutputStream(new File(filePath), true)) {
                    outputStream.write(content.getBytes());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
