/*
 * add puts a task in at state 2. uploadFile sets state 1, and the single worker thread then runs
 * copy. On success copy ends at state 4 with fid, both channel ids and progress 100 set; a missing
 * file, an I/O error or a null context ends it at state 3 instead. The listener then hears the
 * result on the main looper. init must come before uploadFile, or copy has no context and fails.
 * The task list is touched only under the instance lock.
 */
package com.pelronex.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelronex.upload.bean.UploadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the cloud video upload SDK (not served; its cloud can't be had). It keeps the
 * tasks in memory and "uploads" a video by copying it into the app's files/cloud_uploads folder;
 * the file's URI there is the task's fid. Callbacks come on the main thread.
 */
public class UploadManager {

    public interface UpLoadManagerListener {
        void onAddUploadTask(UploadInfo info, int state);

        void onStateChange(UploadInfo info);

        void onUploadSuccess(UploadInfo info);

        void onUploadError(UploadInfo info);
    }

    /** What the app read from a video before adding it. */
    public static class VideoInfo {
        public String path;
        public String name;
        public long size;
        public int width;
        public int height;
        public int bitrate;
        public int framerate;
        public int duration;
    }

    private static final UploadManager INSTANCE = new UploadManager();

    private final List<UploadInfo> uploads = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService worker;
    private Context context;
    private UpLoadManagerListener listener;
    private long nextId = 1;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /** The listener gets the tasks' events; the token url and parameters go with each upload. */
    public void init(Context context, UpLoadManagerListener listener, String tokenUrl, String params) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    public void setTimeout(long connect, long read, long write) {
    }

    private synchronized UploadInfo add(String path, String name, long size) {
        UploadInfo info = new UploadInfo();
        info.setId(nextId++);
        info.setLocalPath(path);
        info.setName(name);
        info.setSize(String.valueOf(size));
        info.setState(2);
        uploads.add(info);
        return info;
    }

    /**
     * Adds a task for the video (state 2: waiting to be uploaded) and tells the listener with result
     * 0, task added, as the callers read it (1: failed, 2: already uploaded).
     */
    public void getVideoDetailInfo(String path, long size) {
        addAndTell(path, new File(path).getName(), size);
    }

    public void addVideo(VideoInfo video) {
        addAndTell(video.path, video.name, video.size);
    }

    private void addAndTell(String path, String name, long size) {
        final UploadInfo info = add(path, name, size);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAddUploadTask(info, 0);
                }
            }
        });
    }

    public void uploadFile(final UploadInfo info) {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        info.setState(1);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = copy(info);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (ok) {
                            listener.onStateChange(info);
                            listener.onUploadSuccess(info);
                        } else {
                            listener.onUploadError(info);
                        }
                    }
                });
            }
        });
    }

    private boolean copy(UploadInfo info) {
        File source = new File(info.getLocalPath());
        if (context == null || !source.isFile()) {
            info.setState(3);
            return false;
        }
        File dir = new File(context.getFilesDir(), "cloud_uploads");
        dir.mkdirs();
        File target = new File(dir, info.getId() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            long done = 0;
            long total = Math.max(1, source.length());
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                info.setProgress((int) (done * 100 / total));
            }
        } catch (IOException e) {
            info.setState(3);
            return false;
        }
        info.setFid(Uri.fromFile(target).toString());
        info.setChannelId(info.getId());
        info.setChannel_web_id(String.valueOf(info.getId()));
        info.setProgress(100);
        info.setState(4);
        return true;
    }

    private void post(Runnable r) {
        main.post(r);
    }

    public synchronized void updateUpload(UploadInfo info) {
        if (!uploads.contains(info)) {
            for (int i = 0; i < uploads.size(); i++) {
                if (uploads.get(i).getId() == info.getId()) {
                    uploads.set(i, info);
                    return;
                }
            }
            uploads.add(info);
        }
    }

    public synchronized List<UploadInfo> searchAllUploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized void deleteUploadById(int id) {
        for (int i = uploads.size() - 1; i >= 0; i--) {
            if (uploads.get(i).getId() == id) {
                uploads.remove(i);
            }
        }
    }

    public void onDestory() {
        listener = null;
    }
}
