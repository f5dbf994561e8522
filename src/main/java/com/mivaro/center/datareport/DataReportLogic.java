/*
 * Application logic for data reporting. Its one static method starts the statistics processor
 * keyed by the app's package name, with debug output when asked.
 */
package com.mivaro.center.datareport;

import android.app.Application;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.selterel.tga.core.BaseApplicationLogic;

/**
 * 数据上报模块：随应用启动注册；initStatistics 启动性能统计。
 */
public class DataReportLogic extends BaseApplicationLogic {

    public DataReportLogic() {
    }

    /**
     * Starts the performance statistics under the application's package name.
     */
    public static void initStatistics(Application application, boolean debug) {
        CloudytraceStatisticsProcessor.setAppKey(application.getPackageName())
                .enableDebug(debug)
                .start(application);
    }
}
