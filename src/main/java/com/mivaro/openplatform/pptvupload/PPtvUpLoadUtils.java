/*
 * Lets a host pick a local video, checks it, reads its metadata and queues it with the
 * UploadManager singleton, then relays that manager's callbacks to an UpLoadListener.
 * initUploadManager registers the relay, and each callback is posted through mainHandler. An add
 * callback with state 0 schedules, through handler and a 200 ms delayed message, a GetDataTask
 * that reloads every upload into the uploads cache and restarts those in state 2. The other
 * callbacks copy state or progress into cached entries matched by id, and release saves, deletes
 * and shuts down everything cached.
 */
package com.mivaro.openplatform.pptvupload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelronex.upload.UploadManager;
import com.pelronex.upload.bean.UploadInfo;
import com.pelronex.upload.util.LogUtils;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.openplatform.component.toast.YunTaiToast;
import com.mivaro.openplatform.pptvupload.util.FileUtils;
import com.mivaro.openplatform.pptvupload.util.UriUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PPtvUpLoadUtils {
    /**
     * Matched against the upper-cased text after the last dot of a path, so ".mp4" and ".MP4" both
     * pass.
     */
    private static final String[] allowedSuffixes = {"MP4", "3GP", "3GPP", "AVI", "WMV", "WMA",
            "RMVB", "RM", "FLASH", "MID", "MKV",};
    private Context context;
    private UpLoadListener listener;
    /**
     * Starts empty and is replaced whole by each GetDataTask result; the callbacks and release
     * walk whatever list is current.
     */
    private List<UploadInfo> uploads = new ArrayList<UploadInfo>();
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0x1001 is the only message acted on; onAddUploadTask sends it.
            if (msg.what == 0x1001) {
                loadUploadTasks();
            }
        }
    };
    private final Handler mainHandler = new Handler();

    public PPtvUpLoadUtils(Context context, UpLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs on handler's thread, which must be the main thread for AsyncTask.execute.
     */
    private void loadUploadTasks() {
        new GetDataTask().execute();
    }

    // 读取视频信息并加入上传队列
    private void addVideo(String path, final long fileSize) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        UploadManager.VideoInfo videoInfo = new UploadManager.VideoInfo();
        try {
            // If setDataSource throws, the finally block still releases the retriever and the
            // exception propagates, so nothing is queued and onStart is not called.
            mediaMetadataRetriever.setDataSource(path);

            videoInfo.path = path;
            // E.g. "/sdcard/DCIM/a.mp4" yields "a.mp4"; a path without a slash is used whole.
            videoInfo.name = path.substring(path.lastIndexOf("/") + 1, path.length());
            videoInfo.size = fileSize;
            // Each value is parsed as a float and then truncated to int; a value the container lacks
            // is sent as 0, as framerate always is.
            videoInfo.width = metadataInt(mediaMetadataRetriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoInfo.height = metadataInt(mediaMetadataRetriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            videoInfo.bitrate = metadataInt(mediaMetadataRetriever, MediaMetadataRetriever.METADATA_KEY_BITRATE);
            videoInfo.framerate = 0;
            videoInfo.duration = metadataInt(mediaMetadataRetriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        LogUtils.error("width =" + videoInfo.width + "height = " + videoInfo.height +
                "bitrate=" + videoInfo.bitrate + "framerate=" + videoInfo.framerate + "duration = "
                + videoInfo.duration);

        UploadManager.getInstance().addVideo(videoInfo);

        // Called directly on the caller's thread, unlike the other listener methods, which go
        // through mainHandler.
        listener.onStart();
    }

    private static int metadataInt(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        // E.g. "1920" gives 1920, "2.9" gives 2 and a missing key gives 0; a non-numeric value
        // throws NumberFormatException.
        return value == null ? 0 : (int) Float.parseFloat(value);
    }

    private boolean isSupportedVideo(final String path) {
        boolean rs = false;
        // Without a dot the index is -1, so the whole path is compared; only an exact suffix match
        // returns true.
        int index = path.lastIndexOf(".");
        for (int i = 0; i < allowedSuffixes.length; i++) {
            String prefix = path.substring(index + 1);
            if (prefix.toUpperCase().equals(allowedSuffixes[i])) {
                return true;
            }
        }
        return rs;
    }

    public void initUploadManager(String params) {

        // Callbacks are relayed only after this call; params and the fixed second string are
        // passed to init as given.
        UploadManager.getInstance().init(context, new UploadManager.UpLoadManagerListener() {
            @Override
            public void onAddUploadTask(final UploadInfo info, final int state) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAddUploadTask(info, state);
                    }
                });
                // The listener is notified first; only an add that reports state 0 triggers the
                // reload.
                if (state == 0) {
                    Message message = handler.obtainMessage();
                    message.what = 0x1001;
                    handler.sendMessageDelayed(message, 200);
                }
            }

            @Override
            public void onUploadError(final UploadInfo info) {
                // Only state 3 is copied into the cached entry; the listener hears every error
                // either way.
                if (info.getState() == 3) {
                    for (UploadInfo uploadInfo : uploads) {

                        if (info.getId() == uploadInfo.getId()) {
                            uploadInfo.setState(3);
                            break;
                        }
                    }
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUploadError(info);
                    }
                });

            }

            @Override
            public void onStateChange(final UploadInfo info) {
                // Only progress is copied; the cached entry's state is left as it is.
                for (UploadInfo uploadInfo : uploads) {
                    if (info.getId() == uploadInfo.getId()) {
                        uploadInfo.setProgress(info.getProgress());
                        break;
                    }
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStateChange(info);
                    }
                });

            }

            @Override
            public void onUploadSuccess(final UploadInfo info) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUploadSuccess(info);
                    }
                });

                // The listener hears every success before these checks. State 4 is mirrored into
                // the cache, while state 5 and any other state leave it unchanged.
                if (info.getState() == 5) {
                    return;
                }

                if (info.getState() == 4) {
                    for (UploadInfo uploadInfo : uploads) {

                        if (info.getId() == uploadInfo.getId()) {
                            uploadInfo.setState(4);
                            break;
                        }
                    }
                }

            }


        }, params, "video-paramas");

    }

    class GetDataTask extends AsyncTask<Object, Integer, List<UploadInfo>> {
        @Override
        protected List<UploadInfo> doInBackground(Object... params) {

            List<UploadInfo> uploadsList = UploadManager.getInstance().searchAllUploads();

            return uploadsList;
        }

        @Override
        protected void onPostExecute(List<UploadInfo> result) {
            super.onPostExecute(result);
            uploads = result;
            // A null or empty result leaves nothing to resume. Each task in state 2 is moved to
            // state 1, handed to uploadFile and then saved with updateUpload.
            if (uploads != null && uploads.size() > 0) {
                for (UploadInfo uploadInfo : uploads) {
                    if (uploadInfo.getState() == 2) {
                        uploadInfo.setState(1);
                        UploadManager.getInstance().uploadFile(uploadInfo);
                        UploadManager.getInstance().updateUpload(uploadInfo);
                    }
                }
            }

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String path = null;
        Uri uri;
        // A cancelled pick or a missing Intent only logs; an OK result with a request code other
        // than 100 or 101 is ignored silently.
        if (resultCode != Activity.RESULT_OK || data == null) {
            LogUtils.error("unknown onActivityResult: requestCode=" + requestCode);
            return;
        }
        if (requestCode == 100) {
            uri = data.getData();
            path = UriUtils.getPath(context, uri);

            if (StringUtil.isEmpty(path)) {
                YunTaiToast.makeText(context,context.getString(R.string.pptv_upload_file_path_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isSupportedVideo(path)) {
                YunTaiToast.makeText(context, context.getString(R.string.pptv_upload_illegal_video), Toast.LENGTH_SHORT).show();
                return;
            }

            long fileSize = FileUtils.getFileSize(path);
            // 1024 * 1024 is 1,048,576 bytes, so a file of exactly 1 MiB passes and one byte less
            // is rejected.
            if (fileSize < 1024 * 1024) {
                YunTaiToast.makeText(context, context.getString(R.string.pptv_upload_file_size_less_than_m), Toast.LENGTH_SHORT).show();
                return;
            }

            addVideo(path, fileSize);

        } else if (requestCode == 101) {
            // Same as the 100 branch, except that the file suffix is not checked.
            uri = data.getData();
            path = UriUtils.getPath(context, uri);

            if (StringUtil.isEmpty(path)) {
                YunTaiToast.makeText(context,context.getString(R.string.pptv_upload_file_path_empty), Toast.LENGTH_SHORT).show();
                return;
            }

            long fileSize = FileUtils.getFileSize(path);
            if (fileSize < 1024 * 1024) {
                YunTaiToast.makeText(context, context.getString(R.string.pptv_upload_file_size_less_than_m), Toast.LENGTH_SHORT).show();
                return;
            }

            addVideo(path, fileSize);
        }
    }

    public void release() {
        for (UploadInfo uploadInfo : uploads) {

            // Tasks in state 1 or 11 end in state 11; every cached task, whatever its state, is
            // saved and then deleted by its id narrowed to int.
            if (uploadInfo.getState() == 1 || uploadInfo.getState() == 11) {
                uploadInfo.setState(11);
            }

            UploadManager.getInstance().updateUpload(uploadInfo);
            UploadManager.getInstance().deleteUploadById((int) uploadInfo.getId());
        }

        UploadManager.getInstance().onDestory();
    }

    public void selectVideo(Activity activity) {
        Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mediaIntent.setType("video/*"); // set mime type as video
        // Request code 100 sends the result through the branch that checks the suffix; the
        // activity must pass its onActivityResult here for the pick to be used.
        activity.startActivityForResult(Intent.createChooser(mediaIntent, null), 100);
    }

    /**
     * onStart runs on the thread that called addVideo; the other four are posted through
     * mainHandler.
     */
    public interface UpLoadListener {
        void onStart();

        void onStateChange(UploadInfo info);

        void onAddUploadTask(UploadInfo info, int state);

        void onUploadSuccess(UploadInfo info);

        void onUploadError(UploadInfo info);
    }
}
