/*
 * Keeps at most one live download task per DownloadInfo unique id, runs it on a shared
 * three-thread executor and records it in a map. Pausing removes the task from the map and pauses
 * it, so a later start creates a fresh task. addTask and pauseTask only build a Request; nothing
 * happens until its submit runs, which calls the synchronized start or pause.
 */
package com.mivaro.content.editor.util.download;

import android.content.Context;

import com.selterel.livenet.download.DownloadHelper;
import com.selterel.livenet.download.bean.DownloadInfo;
import com.selterel.livenet.download.db.DbHolder;
import com.selterel.livenet.download.execute.DownloadExecutor;
import com.selterel.livenet.download.execute.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the editor's downloads (music, fonts, template videos) on one pool. A download is named by
 * its url and target file; its progress comes back as broadcasts of the given action with the
 * FileInfo under "net_download_extra". A download resumes where a paused one stopped.
 */
public class VideoDownloadHelper {

    public static final int DOWNLOAD_TYPE_OKHTTP = DownloadHelper.downloadType;
    /**
     * The connection type is the okhttp type plus one, so the two values always differ.
     */
    public static final int DOWNLOAD_TYPE_CONNECTION = DOWNLOAD_TYPE_OKHTTP + 1;

    /**
     * start treats a mapped task whose status is below this value as still running and will not
     * start it again.
     */
    private static final int STATUS_PAUSED = 45;

    private static VideoDownloadHelper sInstance;

    /**
     * Three core and three maximum threads with an unbounded queue, so extra downloads wait in
     * order instead of spawning more threads.
     */
    private final DownloadExecutor mExecutor = new DownloadExecutor(3, 3, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private final Map<String, DownloadTask> mTasks = new HashMap<>();
    private DbHolder mDbHolder;

    public static synchronized VideoDownloadHelper getInstance() {
        if (sInstance == null) {
            sInstance = new VideoDownloadHelper();
        }
        return sInstance;
    }

    public Request addTask(String url, File file, String action, int downloadType) {
        return new Request(new DownloadInfo(url, file, action, downloadType), false);
    }

    public Request pauseTask(String url, File file, String action, int downloadType) {
        return new Request(new DownloadInfo(url, file, action, downloadType), true);
    }

    private synchronized void start(Context context, DownloadInfo info) {
        DownloadTask running = mTasks.get(info.getUniqueId());
        // A second start for the same id is ignored while its task is below the paused status;
        // otherwise a new task replaces the old map entry.
        if (running != null && running.getDownloadStatus() < STATUS_PAUSED) {
            return;
        }
        // Created on the first start, from the application context, so no activity is held by the
        // helper.
        if (mDbHolder == null) {
            mDbHolder = new DbHolder(context.getApplicationContext());
        }
        DownloadTask task = new DownloadTask(context.getApplicationContext(), info, mDbHolder);
        if (task.getDownloadStatus() == 0) {
            task.setDownloadStatus(STATUS_PAUSED);
        }
        mTasks.put(info.getUniqueId(), task);
        mExecutor.dispatch(task);
    }

    private synchronized void pause(DownloadInfo info) {
        DownloadTask task = mTasks.remove(info.getUniqueId());
        if (task != null) {
            task.pause();
        }
    }

    /**
     * A download to start or pause, carried out by submit.
     */
    public class Request {
        private final DownloadInfo mInfo;
        private final boolean mPause;

        Request(DownloadInfo info, boolean pause) {
            mInfo = info;
            mPause = pause;
        }

        public void submit(Context context) {
            if (mPause) {
                pause(mInfo);
            } else {
                start(context, mInfo);
            }
        }
    }
}
