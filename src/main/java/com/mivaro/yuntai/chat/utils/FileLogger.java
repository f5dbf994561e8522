/*
 * Appends timestamped debug lines to a log file, opening and closing the file for each line. init
 * places the file in a Logs folder under the app's internal files directory, named by the time of
 * the call. If debug runs before init, writeLog falls back to a folder on external storage and
 * names the file at its first write. The chosen path is kept in static fields and reused by all
 * later writes.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
	private static String logDirPath = null;
	public static String logFilePath = null;
	/**
	 * Shared by file names and line prefixes.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
	private static String tag = "FileLogger";

	public static void debug(String TAG, String message) {
		writeLog('d', TAG, message);
	}

	private static String getFilesDirPath(Context context) {
		return context.getFilesDir().getPath();
	}

	public static void init(Context context) {
		try {
			logDirPath = getFilesDirPath(context) + "/Logs";
			logFilePath = logDirPath + "/log_" + dateFormat.format(new Date()) + ".log";
		} catch (Exception e) {

		}

		YunTaiLog.logWarning(tag, "init file logger path = " + logDirPath);
		YunTaiLog.logWarning(tag, "init file logger file name  = " + logFilePath);
	}

	/**
	 * Each line is timestamp, type, tag and message separated by spaces, ending in a newline.
	 * Failures while building the path or creating folders are ignored and the write is still
	 * attempted; write errors are only printed.
	 */
	private static void writeLog(char type, String TAG, String message) {
		String log = "";
		try {
			if (logDirPath == null) {
				logDirPath = Environment.getExternalStorageDirectory()
						+ "/com.mivaro.msop";
			}

			log = dateFormat.format(new Date()) + " " + type + " " + TAG + " " + message + "\n";

			if (TextUtils.isEmpty(logFilePath)) {
				logFilePath = logDirPath + "/log_" + dateFormat.format(new Date()) + ".log";
			}

			File logDir = new File(logDirPath);
			if (!logDir.exists()) {
				logDir.mkdirs();
			}
		} catch (Exception e) {

		}

		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFilePath, true)));
			bw.write(log);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bw != null)
					bw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
