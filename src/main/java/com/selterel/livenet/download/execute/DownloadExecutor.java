/*
 * Runs download tasks on a thread pool and decides from a task's current status whether to start
 * it. A paused (45) or failed (47) task is set to 42, announced with a broadcast of its FileInfo,
 * and queued. A finished (46) task is not run; it is only rebroadcast when its file is still on
 * disk. Any other status is logged and the task is dropped.
 */
package com.selterel.livenet.download.execute;

import android.content.Intent;
import android.text.TextUtils;

import com.selterel.utils.android.PluLog;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadExecutor extends ThreadPoolExecutor {
    public DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void dispatch(DownloadTask task) {

        final int status = task.getDownloadStatus();

        // 暂停或失败的任务重新进入等待并执行
        if (status == 45 || status == 47) {
            // The status is changed before the broadcast so that listeners see 42 rather than the
            // old paused or failed value.
            task.setDownloadStatus(42);
            Intent downloadIntent = new Intent();
            downloadIntent.setAction(task.getDownloadInfo().getAction());
            downloadIntent.putExtra("net_download_extra", task.getFileInfo());
            task.broadcast(downloadIntent);
            execute(task);
        } else if (status == 46) {

            // A finished task is rebroadcast only if its file exists and an action is set; it is
            // never executed again here.
            File targetFile = task.getDownloadInfo().getFile();
            if (targetFile.exists()){

                String action = task.getDownloadInfo().getAction();
                if(!TextUtils.isEmpty(action)){
                    Intent downloadIntent = new Intent();
                    downloadIntent.setAction(action);
                    downloadIntent.putExtra("net_download_extra", task.getFileInfo());
                    task.broadcast(downloadIntent);
                }

                PluLog.warn("文件已经下载完成, 不进行下载 FileInfo=" + task.getFileInfo() + "|action=" + action);
            }

            PluLog.warn("文件已经下载完成, 不进行下载 FileInfo=" + task.getFileInfo());
        } else {
            // Any other status, such as a task that is already waiting or running, is not queued a
            // second time.
            PluLog.warn("文件状态不正确, 不进行下载 FileInfo=" + task.getFileInfo() + "|status=" + status);
        }
    }
}
