/*
 * Sets up the logging library from one configuration and forwards upload requests. init must run
 * before any other use: it stores a copy of the config, creates a log writer tagged with the
 * platform, turns logcat echoing on or off, points the network code at the server URL and, when
 * enabled, installs the crash handler. upload passes each request straight to UploadLogManager,
 * and Callback carries the outcome back.
 */
package com.mivaro.sn_logreport;

import android.app.Application;

import com.mivaro.sn_logreport.crash.LogCrashHandler;
import com.mivaro.sn_logreport.log.LogUtil;
import com.mivaro.sn_logreport.net.NetworkAbstractClass;
import com.mivaro.sn_logreport.upload.UploadLogManager;
import com.mivaro.sn_logreport.upload.UploadParam;

import java.util.HashMap;

public class LogReport {


    private LogReportConfig config;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile LogReport instance;

    /**
     * 单例模式
     */
    public static LogReport getInstance() {
        if (instance == null) {
            synchronized (LogReport.class) {
                if (instance == null) {
                    instance = new LogReport();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化LogReport，必须首先调用
     * 该方法调用会初始化程序日志记录器，并根据配置参数决定
     * 是否注册程序异常捕获，若参数中不指定则默认不捕获
     *
     * @param config 配置参数，详见{@code LogReportConfig}
     */
    public void init(Application application, LogReportConfig config) {
        application.getApplicationContext();
        // Rebuilding through the Builder gives this object its own LogReportConfig with the same
        // seven field values. A null or empty log path later makes LogWriter fall back to def.log
        // in the cache directory.
        LogReportConfig.Builder builder = new LogReportConfig.Builder(config);
        this.config = builder.build();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("platform", config.getPlatform());
        LogUtil.init(application.getApplicationContext(), config.getLogPath(), extra);
        LogUtil.setDebugEnabled(this.config.isDebugMode());
        // This is a static field, so a second init replaces the environment for all network code.
        NetworkAbstractClass.environment = this.config.getServerUrl();
        if (this.config.isCrashHandlerEnabled()) {
            LogCrashHandler.getInstance().register();
        }

    }

    /**
     * 上传文件
     * @param uploadParam 上传请求参数
     * @param callback 文件上传的回调结果，通知上传结果
     */
    public void upload(UploadParam uploadParam, Callback callback) {
        UploadLogManager.upload(uploadParam,callback);
    }


    /**
     * 上传日志是否成功的回调结果
     */
    public interface Callback {
        void onSuccess(String succInfo);

        void onFail(String errInfo);
    }
}
