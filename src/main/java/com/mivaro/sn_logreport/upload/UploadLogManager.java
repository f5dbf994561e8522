/*
 * Queues log upload jobs on one worker thread named UploadLogThread. upload wraps its arguments in
 * an UploadTask and hands it to a one-thread pool, so each task's run starts only after the
 * previous run has returned.
 */
package com.mivaro.sn_logreport.upload;

import com.mivaro.sn_logreport.LogReport;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 上报日志管理类，采用单线程模型，日志上报时，串行执行
 */
public class UploadLogManager {

    /**
     * Core and maximum size are both 1 and the queue is unbounded, so extra uploads wait in
     * submission order while the pool runs instead of being rejected.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new MyThreadFactory(), new ThreadPoolExecutor.AbortPolicy());

    public static void upload(UploadParam uploadParam, LogReport.Callback callback){
        if (executor != null){
            executor.execute(new UploadTask(uploadParam, callback));
        }
    }
    private static class MyThreadFactory implements ThreadFactory{

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "UploadLogThread");
        }
    }
}
