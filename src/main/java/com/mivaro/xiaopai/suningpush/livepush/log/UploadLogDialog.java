/*
 * Shows a confirm dialog that bundles a live session's logs into one JSON file and uploads them
 * through DataReportUtils, optionally after a network diagnosis. showDialog derives an up_cloud
 * folder under the session directory. Confirming wipes that folder, creates a timestamped JSON
 * file, and then either starts DetectionHelper, whose listener callbacks fill the net log and then
 * start the upload, or uploads at once. uploadLog writes the JSON on an IO thread and uploads the
 * folder on the main thread while a non-cancelable progress dialog is up. A status-0 result drops
 * a hasUploaded marker that getUploadState reads, and release tears it all down.
 */
package com.mivaro.xiaopai.suningpush.livepush.log;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selterel.coreviews.dialog.MyDialog;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.livenet.RestApi;
import com.selterel.streamproxy.util.StreamUtil;
import com.selterel.tga.data.DataCache;
import com.selterel.utils.android.FileUtils;
import com.selterel.utils.android.PluLog;
import com.mivaro.center.datareport.DataReportUtils;
import com.mivaro.center.datareport.action.UploadSubscriber;
import com.mivaro.component.net.detection.DetectionHelper;
import com.mivaro.component.net.detection.DetectionListener;
import com.mivaro.xiaopai.suningpush.R;
import com.mivaro.xiaopai.suningpush.init.interceptor.TestEnvironmentInterceptor;
import com.mivaro.xiaopai.suningpush.livepush.SuningLiveInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 上报日志对话框
 */
public class UploadLogDialog implements DetectionListener {

    /**
     * Built once on the first showDialog and reused, so its button listeners keep the Context from
     * that first call.
     */
    private MyDialog logDialog;
    /**
     * Session directory plus "up_cloud/"; the trailing separator matters because createLogFile
     * appends the file name directly to it.
     */
    private String uploadDir;
    private String logFilePath;
    /**
     * Collects diagnosis text across runs; it is only cleared by release, which lets a later
     * upload reuse an earlier diagnosis.
     */
    private StringBuilder netLogBuilder;
    private DetectionHelper detectionHelper;
    private Disposable uploadTask;
    private ProgressDialog progressDialog;
    private Callback callback;
    private CheckBox netCheckBox;
    /**
     * Snapshot of the checkbox taken on confirm and read later on the IO thread to decide whether
     * netLog goes into the JSON.
     */
    private boolean includeNetLog;

    public UploadLogDialog() {
        // Registers a global upload result callback when the dialog is constructed. release()
        // calls DataReportUtils.unregisterCallback() at teardown.
        DataReportUtils.registerCallback(new UploadSubscriber.UploadCallback() {
            @Override
            public void result(int status, String dir) {
                // The marker is named by plain concatenation, so it lands inside dir only if dir
                // ends with a separator, as uploadDir does; getUploadState looks for it inside
                // up_cloud.
                if (status == 0) {
                    File file = new File(dir + "hasUploaded");
                    boolean ret = false;
                    try {
                        ret = file.exists() ? true : file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    PluLog.debug(">>>uploadLogFile---status:" + status + " dir:" + dir + " ret:" + ret);
                } else {
                    PluLog.debug(">>>uploadLogFile---status:" + status);
                }
            }
        });
    }

    /**
     * 上报日志提示框
     */
    public void showDialog(Context context, String dir) {
        // Returns early while the dialog is visible so a second tap cannot stack another copy.
        if (logDialog != null) {
            if (logDialog.isShowing()) {
                return;
            }
        }
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        // Example: dir "/a/123" gives uploadDir "/a/123/up_cloud/", whose parent "/a/123" is where
        // liveInfo.txt and liveLog.log are read.
        uploadDir = dir + File.separator + "up_cloud/";
        if (logDialog == null) {
            MyDialog.Builder mBuilder = new MyDialog.Builder(context);
            View customView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_upload, null, false);
            netCheckBox = (CheckBox) customView.findViewById(R.id.checkNet);
            mBuilder.setView(customView);
            mBuilder.setMessage("是否上报本场次直播流日志?");
            mBuilder.setCancelable(true);
            mBuilder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A progress dialog left over from an earlier run is closed before a
                            // new one replaces the reference.
                            dismissProgress();
                            progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("上传中...");
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            // Called before the upload starts, so each confirm wipes earlier JSON
                            // files and any hasUploaded marker and starts the folder afresh.
                            logFilePath = createLogFile(uploadDir);
                            includeNetLog = netCheckBox.isChecked();
                            if (includeNetLog) {
                                startDetection(context);
                            } else {
                                uploadLog(0);
                            }
                            // Dismissed after progressDialog is showing, so the dismiss listener
                            // below leaves the new upload running.
                            dialog.dismiss();
                        }
                    });
            mBuilder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            logDialog = mBuilder.create();
            // Dismissing this dialog disposes any running upload task, except while the progress
            // dialog shown on confirm is still up.
            logDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (uploadTask != null && (progressDialog == null || !progressDialog.isShowing())) {
                        if (!uploadTask.isDisposed()) {
                            uploadTask.dispose();
                        }
                    }
                }
            });
        }
        logDialog.show();
    }

    /**
     * The status only reaches the debug log: 0 means no net log, 1 means a fresh diagnosis
     * finished, and 2 means an earlier diagnosis was reused.
     */
    private void uploadLog(int status) {
        // A call is ignored while a previous subscription is still active, which keeps diagnosis
        // callbacks and repeated confirms from writing the file twice.
        if (uploadTask != null) {
            if (!uploadTask.isDisposed()) {
                return;
            }
        }
        uploadTask = Observable.just(status).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) throws Exception {
                PluLog.debug(">>>uploadLogFile---dealFullLogFile:" + integer);
                SuningLiveInfo liveInfo = null;
                if (!TextUtils.isEmpty(uploadDir)){
                    String liveInfoStr = FileUtils.readFile(new File(uploadDir).getParent() + File.separator + "liveInfo.txt");
                    liveInfo = new Gson().fromJson(liveInfoStr, SuningLiveInfo.class);
                }
                // Returns null only when uploadDir is empty; a missing log file gives an empty
                // string, so liveLog is then still added as "".
                String liveLog = readLiveLog(uploadDir);
                String netLog = null;
                if (includeNetLog) {
                    netLog = netLogBuilder.toString();
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("logTime", StreamUtil.getFormatTime());
                if (liveInfo != null) {
                    jsonObject.addProperty("anchorCustNo", liveInfo.anchorCustNo);
                    jsonObject.addProperty("recordId",liveInfo.recordId);
                    jsonObject.addProperty("liveInfo", new Gson().toJson(liveInfo));
                }
                if (liveLog != null) {
                    jsonObject.addProperty("liveLog", liveLog);
                }
                if (netLog != null) {
                    jsonObject.addProperty("netLog", netLog);
                }
                // Overwrites the empty timestamped file made by createLogFile inside up_cloud,
                // which is the folder uploaded next.
                StreamUtil.writeData2File(logFilePath, jsonObject.toString());
                return 0;
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // If the progress dialog was dismissed in the meantime, the JSON stays on disk
                    // and nothing is uploaded.
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        return;
                    }
                    if (TextUtils.isEmpty(uploadDir)) {
                        dismissProgress();
                        ToastUtil.showNonEmptyToast("上报失败");
                        return;
                    }
                    File file = new File(uploadDir);
                    // Uploads the whole up_cloud folder, not only the new JSON file.
                    boolean ret = DataReportUtils.uploadLogFile(progressDialog.getContext(), uploadDir);
                    PluLog.debug(">>>uploadLogFile:" + uploadDir + "  ----name:" + file.getName() + "  ---suc:" + ret);
                    if (ret) {
                        // On success the progress stays up another two seconds before the toast
                        // and callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                PluLog.debug(">>>uploadLogFile---postDelayed: 上报成功");
                                ToastUtil.showNonEmptyToast("上报成功");
                                if (callback != null) {
                                    // The parent of up_cloud is the session directory that was
                                    // passed to showDialog.
                                    callback.onUploadFinished(file.getParentFile().getAbsolutePath());
                                }
                            }
                        }, 2000L);
                    } else {
                        dismissProgress();
                        ToastUtil.showNonEmptyToast("上报失败");
                    }
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    dismissProgress();
                    ToastUtil.showNonEmptyToast("上报失败");
                }
            });
    }

    /**
     * 开始网络诊断
     */
    public void startDetection(Context context) {
        // Both are created lazily, and the helper reports back to this object through
        // OnNetDiagnoUpdated and OnNetDiagnoFinished.
        if (netLogBuilder == null) {
            netLogBuilder = new StringBuilder();
        }
        if (detectionHelper == null) {
            detectionHelper = new DetectionHelper(context);
            detectionHelper.setDetectionListener(this);
        }
        // A collected diagnosis with no run in progress is reused straight away; otherwise a new
        // diagnosis is started and the upload waits for OnNetDiagnoFinished.
        if (netLogBuilder.length() > 0 && !detectionHelper.isDetectioning()) {
            uploadLog(2);
        } else {
            String apiUrl = TestEnvironmentInterceptor.replaceHost("api.live.example", RestApi.baseUrl);
            String pushUrl = DataCache.instance().getSpCache().getString("PushStreamUrl", "");
            apiUrl = TextUtils.isEmpty(null) ? apiUrl : null;
            // Falls back to a fixed push host when no push URL is cached.
            pushUrl = TextUtils.isEmpty(pushUrl) ? "video-center.alivecdn.com" : pushUrl;
            detectionHelper.startDetection(apiUrl, pushUrl);
        }
    }

    @Override
    public void OnNetDiagnoFinished(String s) {
        // Uploads only while the user is still waiting on the progress dialog and some diagnosis
        // text arrived; otherwise the net log is kept for a later reuse.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(uploadDir)) {
            return;
        }
        if (netLogBuilder == null || netLogBuilder.length() <= 0) {
            return;
        }
        uploadLog(1);
    }

    @Override
    public void OnNetDiagnoUpdated(String s) {
        // After release nulls the builder, late updates are dropped instead of appended.
        if (netLogBuilder != null) {
            if (!TextUtils.isEmpty(s)) {
                netLogBuilder.append(s);
            }
        }
    }

    /**
     * Package-private and safe to call repeatedly; it only acts on a progress dialog that is
     * showing.
     */
    void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void release() {
        // The progress dialog is closed first, so the log dialog's dismiss listener sees it gone
        // and disposes the task as well.
        dismissProgress();
        if (logDialog != null) {
            logDialog.dismiss();
        }
        if (uploadTask != null) {
            if (!uploadTask.isDisposed()) {
                uploadTask.dispose();
            }
        }
        if (netLogBuilder != null) {
            netLogBuilder = null;
        }
        if (detectionHelper != null) {
            detectionHelper.release();
        }
        // Pairs with the registration in the constructor, so after release no hasUploaded marker
        // is created for later results.
        DataReportUtils.unregisterCallback();
        PluLog.debug(">>>uploadLogFile---release!!!");
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Example: dir "/a/123/up_cloud/" with a formatted time T gives "/a/123/up_cloud/T.json". An
     * IOException is only printed and the path is still returned.
     */
    private static String createLogFile(String dir) {
        String logFilePath = dir + StreamUtil.getFormatTime() + ".json";
        try {
            File upDir = new File(dir);
            if (upDir.exists() && upDir.isDirectory()) {
                FileUtils.deleteDir(upDir);
            }
            upDir.mkdirs();
            new File(logFilePath).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return logFilePath;
    }

    /**
     * Reads liveLog.log next to the up_cloud folder line by line, appending "\n" after each line;
     * a read failure is printed and whatever was read so far is returned.
     */
    private static String readLiveLog(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        String liveLog = new File(dir).getParent() + File.separator + "liveLog.log";
        StringBuilder logBuilder = new StringBuilder();
        BufferedReader br = null;
        try {
            FileInputStream fis = new FileInputStream(liveLog);
            br = new BufferedReader(new InputStreamReader(fis));
            String s;
            while ((s = br.readLine()) != null) {
                logBuilder.append(s);
                logBuilder.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return logBuilder.toString();
    }

    /**
     * Writes into the parent of fileDir, so passing an uploadDir puts the file beside liveInfo.txt
     * and liveLog.log; an empty fileDir or log does nothing.
     */
    public static void saveTempLog(String fileDir, String fileName, String log) {
        if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(log)) {
            return;
        }
        String logFilePath = new File(fileDir).getParent() + File.separator + fileName;
        PluLog.debug(">>>saveTempLog---logData:" + log + " ---logFilePath:" + logFilePath);
        StreamUtil.writeData2File(logFilePath, log);
    }

    /**
     * Returns 1 only when up_cloud under the given directory has an entry named hasUploaded; a
     * missing or empty folder gives 0.
     */
    public static int getUploadState(File file) {
        int result = 0;
        File path = new File(file.getAbsolutePath() + File.separator + "up_cloud/");
        if (!path.exists())
            return 0;
        Exception e;
        try {
            // listFiles returns null when the path is not a directory; the resulting exception is
            // caught and 0 is returned.
            File[] files = path.listFiles();
            int length;
            if ((length = files.length) == 0)
                return 0;
            File fis;
            int i = 0;
            while (i < length) {
                fis = files[i];
                String pc = fis.getName();
                if ("hasUploaded".equals(pc))
                    return 1;
                i++;
            }
        } catch (Exception ex) {
            e = ex;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Implemented by the caller through setCallback and called only after a successful upload,
     * with the session directory.
     */
    public interface Callback {
        void onUploadFinished(String uploaded);
    }
}
