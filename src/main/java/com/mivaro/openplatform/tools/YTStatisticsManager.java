package com.mivaro.openplatform.tools;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 统计日志：意见反馈提交时把本进程的统计记录写成文件一并上传。
 */
public class YTStatisticsManager {

    private static final String FEEDBACK_FILE = "feedback_statistics.log";

    /**
     * Writes the current statistics records (one tab-separated line each: kind, target, start,
     * cost) to the cache folder and returns the file's path.
     */
    public static String getFeedbackFilePath(Context context) {
        File file = new File(context.getCacheDir(), FEEDBACK_FILE);
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            for (String[] record : StatisticsLog.records()) {
                writer.write(TextUtils.join("\t", record));
                writer.write('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                    // nothing left to write
                }
            }
        }
        return file.getAbsolutePath();
    }
}
