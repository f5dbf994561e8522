/*
 * Builds a one-file JSON report of a live session and hands it to DataReportUtils for upload. The
 * report holds the session info, the session log and, if the user ticks the box, a network
 * diagnosis. showDialog asks the user and fixes the upload folder. The confirm button opens a
 * progress dialog and either starts a DetectionHelper run, whose finish callback uploads, or
 * uploads at once. uploadFullLog writes the JSON on the IO scheduler, then handleUploadResult
 * starts the upload on the main thread. The visible progress dialog works as the "upload in
 * progress" flag that later steps check.
 */
package com.mivaro.xiaopai.sop.livepush.log;

import android.app.Dialog;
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
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.suningpush.init.interceptor.TestEnvironmentInterceptor;
import com.mivaro.xiaopai.sop.livepush.SuningLiveInfo;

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
 * Dialog that collects the live session logs, optionally with a network diagnosis, and uploads them.
 */
public class UploadLogDialog implements DetectionListener {

    /**
     * Receives the parent of the upload folder, which is the logSaveDir given to showDialog, once
     * an upload has been accepted.
     */
    public interface Callback {
        void finish(String uploadDir);
    }

    private MyDialog dialog;
    private CheckBox netCheckBox;
    private ProgressDialog progressDialog;

    /**
     * Created on the first network detection and reused for later ones, with this dialog as its
     * listener.
     */
    private DetectionHelper detectionHelper;
    /**
     * Collects diagnosis text as OnNetDiagnoUpdated delivers it. release sets it to null.
     */
    private StringBuilder netLogBuffer;
    /**
     * Value of the checkbox at the last confirm. uploadFullLog reads it to decide whether the
     * report gets a netLog entry.
     */
    private boolean includeNetLog;

    /**
     * Path of the JSON report made by createLogFile, for example
     * "<logSaveDir>/up_cloud/<time>.json".
     */
    private String logFilePath;
    private String uploadDir;

    /**
     * Set while a report is being written, so that a second uploadFullLog call is ignored until it
     * completes.
     */
    private Disposable uploadDisposable;
    private Callback callback;

    /**
     * Registers one result callback with DataReportUtils for the life of this object. release
     * unregisters it.
     */
    public UploadLogDialog() {
        DataReportUtils.registerCallback(new UploadSubscriber.UploadCallback() {
            @Override
            public void result(int status, String dir) {
                // Status 0 or 1 leaves an empty "hasUploaded" file in the reported folder, which
                // checkUploaded looks for. An existing marker is kept as it is.
                if (status == 0 || status == 1) {
                    File file = new File(dir + hasUploaded);
                    boolean ret = false;
                    try {
                        if (!file.exists()) {
                            ret = file.createNewFile();
                        } else {
                            ret = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    PluLog.error(">>>uploadLogFile---status:" + status + " dir:" + dir + " ret:" + ret);
                } else {
                    PluLog.error(">>>uploadLogFile---status:" + status);
                }
            }
        });
    }

    private void handleUploadResult() {
        // Stops if the progress dialog has been dismissed, for example by release, so that no
        // result is shown after teardown.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(uploadDir)) {
            dismissProgress();
            ToastUtil.showNonEmptyToast("上报失败");
            return;
        }
        final File logFile = new File(uploadDir);
        // The whole up_cloud folder path is passed, not the JSON file. A false return is reported
        // as a failure straight away.
        boolean suc = DataReportUtils.uploadLogFile(progressDialog.getContext(), uploadDir);
        PluLog.error(">>>uploadLogFile:" + uploadDir + "  ----name:" + logFile.getName() + "  ---suc:" + suc);
        if (suc) {
            // The Handler binds to the current thread's looper. This is the main thread, because
            // uploadFullLog observes on AndroidSchedulers.mainThread(). The success toast and
            // callback come 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    PluLog.error(">>>uploadLogFile---postDelayed: 上报成功");
                    ToastUtil.showNonEmptyToast("上报成功");
                    if (callback != null) {
                        // The parent of "<logSaveDir>/up_cloud/" is logSaveDir itself, so the
                        // callback gets the session folder.
                        callback.finish(logFile.getParentFile().getAbsolutePath());
                    }
                }
            }, 2000);
        } else {
            dismissProgress();
            ToastUtil.showNonEmptyToast("上报失败");
        }
    }

    /**
     * Null parts are left out of the JSON. liveInfo adds two top-level keys plus a liveInfo key
     * whose value is the whole object serialized to a string.
     */
    private void writeLogJson(String path, SuningLiveInfo liveInfo, String liveLog, String netLog) {
        JsonObject jObject = new JsonObject();
        jObject.addProperty("logTime", StreamUtil.getFormatTime());
        if (liveInfo != null) {
            jObject.addProperty("anchorCustNo", liveInfo.anchorCustNo);//主播号
            jObject.addProperty("recordId", liveInfo.recordId);
            jObject.addProperty("liveInfo", new Gson().toJson(liveInfo));
        }
        if (liveLog != null) {
            jObject.addProperty("liveLog", liveLog);
        }
        if (netLog != null) {
            jObject.addProperty("netLog", netLog);
        }
        StreamUtil.writeData2File(path, jObject.toString());
    }

    /**
     * Returns "<uploadDir><time>.json". uploadDir already ends in "/", so no separator is added.
     * On IOException the path is still returned even though the file may not exist.
     */
    private String createLogFile(String uploadDir) {
        String logTime = StreamUtil.getFormatTime();
        String path = uploadDir + logTime + ".json";
        try {
            File file = new File(uploadDir);
            // Wipes any earlier up_cloud folder, including its hasUploaded marker and old reports,
            // so only the new report is uploaded.
            if (file.exists() && file.isDirectory()) {
                FileUtils.deleteRecursively(file);
            }
            file.mkdirs();
            new File(path).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called with uploadDir, so getParent of "<logSaveDir>/up_cloud/" resolves to logSaveDir, and
     * liveInfo.txt is read from there. saveTempLog writes files to that same folder.
     */
    private SuningLiveInfo readLiveInfo(String logPath) {
        if (TextUtils.isEmpty(logPath)) {
            return null;
        }
        File file = new File(logPath);
        String readStr = FileUtils.readFileToString(file.getParent() + File.separator + "liveInfo.txt");
        return new Gson().fromJson(readStr, SuningLiveInfo.class);
    }

    /**
     * Reads logSaveDir/liveLog.log line by line and joins the lines with "\n". A missing or
     * unreadable file gives the text read so far, often an empty string.
     */
    private String readLiveLog(String logPath) {
        if (TextUtils.isEmpty(logPath)) {
            return null;
        }
        File file = new File(logPath);
        String tLogPath = file.getParent() + File.separator + "liveLog.log";
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReaderfrBufferedReader = null;
        try {
            FileInputStream inputStream = new FileInputStream(tLogPath);
            bufferedReaderfrBufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReaderfrBufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReaderfrBufferedReader != null) {
                try {
                    bufferedReaderfrBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Name of the marker file that the upload result callback creates and checkUploaded searches
     * for.
     */
    private static final String hasUploaded = "hasUploaded";

    /**
     * The progress dialog cannot be cancelled, so it stays showing until dismissProgress runs.
     * handleUploadResult and OnNetDiagnoFinished depend on that.
     */
    private void showUploadProgress(Context context) {
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing while the dialog is showing or when logSaveDir is empty. The from argument is
     * not used here.
     */
    public void showDialog(final Context context, String logSaveDir, int from) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(logSaveDir)) {
            return;
        }
        // Recomputed on each call, while the dialog and its button listeners are built only once
        // and keep the context from the first call.
        uploadDir = logSaveDir + File.separator + "up_cloud/";
        if (dialog == null) {
            MyDialog.Builder builder = new MyDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.sop_dialog_upload, null, false);
            netCheckBox = (CheckBox) view.findViewById(R.id.checkNet);
            builder.setCustomView(view);
            builder.setTitle("是否上报本场次直播流日志?");
            builder.setCancelable(true);
            builder.setConfirmButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The progress dialog must be showing before detection or upload starts,
                    // because both later steps return early when it is not visible.
                    showUploadProgress(context);
                    logFilePath = createLogFile(uploadDir);
                    includeNetLog = netCheckBox.isChecked();
                    if (includeNetLog) {
                        startNetDetection(context, null);
                    } else {
                        uploadFullLog(0);
                    }
                    dialog.dismiss();
                }
            });
            builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builder.build();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        dialog.show();
    }

    // from: 0 = without network log, 1 = after detection finished, 2 = detection result already present
    private void uploadFullLog(int from) {
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            return;
        }
        // The from value is only logged. Reading files and writing the report run on the IO
        // scheduler. handleUploadResult runs on the main thread, and so does the failure toast.
        uploadDisposable = Observable.just(from)
                .map(new Function<Integer, Object>() {
                    @Override
                    public Object apply(Integer integer) throws Exception {
                        PluLog.error(">>>uploadLogFile---dealFullLogFile:" + integer);
                        SuningLiveInfo liveInfo = readLiveInfo(uploadDir);
                        String liveLog = readLiveLog(uploadDir);
                        // netLogBuffer is filled by OnNetDiagnoUpdated when the box is ticked, and
                        // is only read here.
                        String netLog = includeNetLog ? netLogBuffer.toString() : null;
                        writeLogJson(logFilePath, liveInfo, liveLog, netLog);
                        return 0;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleUploadResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception while reading or writing the report closes the progress
                        // dialog and shows a failure toast.
                        dismissProgress();
                        ToastUtil.showNonEmptyToast("上报失败");
                    }
                });
    }

    /**
     * Writes logData to fileName next to logFilePath, that is in its parent folder, which
     * readLiveInfo and readLiveLog later read. Empty path or data writes nothing.
     */
    public static void saveTempLog(String logFilePath, String fileName, String logData) {
        if (!TextUtils.isEmpty(logFilePath) && !TextUtils.isEmpty(logData)) {
            File file = new File(logFilePath);
            String logPath = file.getParent() + File.separator + fileName;
            PluLog.error(">>>saveTempLog---logData:" + logData + " ---logFilePath:" + logPath);
            StreamUtil.writeData2File(logPath, logData);
        }
    }

    /**
     * The host falls back to a default test host. The push address falls back from the cached
     * "PushStreamUrl" to a fixed CDN host.
     */
    public void startNetDetection(Context context, String host) {
        if (netLogBuffer == null) {
            netLogBuffer = new StringBuilder();
        }
        if (detectionHelper == null) {
            detectionHelper = new DetectionHelper(context);
            detectionHelper.setDetectionListener(this);
        }
        // If an earlier finished run left diagnosis text, that text is uploaded with from 2 rather
        // than running detection again.
        if (netLogBuffer.length() > 0 && !detectionHelper.isDetectioning()) {
            uploadFullLog(2);
        } else {
            String tDefHost = TestEnvironmentInterceptor.createTestHost("slv.stream.example", RestApi.environment);
            String pushStreamUrl = DataCache.instance().getSpCache().getString("PushStreamUrl", "");
            detectionHelper.startDetection(TextUtils.isEmpty(host) ? tDefHost : host,
                    TextUtils.isEmpty(pushStreamUrl) ? "video-center.alivecdn.com" : pushStreamUrl);
        }
    }

    /**
     * Uploads with from 1 only while the progress dialog is visible, an upload folder is set and
     * some diagnosis text has arrived. Otherwise the run ends silently.
     */
    @Override
    public void OnNetDiagnoFinished(String path) {
        //如果已经关闭
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        if (!TextUtils.isEmpty(uploadDir)
                && netLogBuffer != null && netLogBuffer.length() > 0) {
            uploadFullLog(1);
        }
    }

    @Override
    public void OnNetDiagnoUpdated(String logInfo) {
        // Appends each non-empty chunk in the order it arrives. Nothing is collected before
        // startNetDetection has created the buffer.
        if (netLogBuffer != null && !TextUtils.isEmpty(logInfo)) {
            netLogBuffer.append(logInfo);
        }
    }

    /**
     * Dismisses both dialogs, cancels a report being written, drops the diagnosis text, releases
     * the detector and unregisters the upload callback.
     */
    public void release() {
        dismissProgress();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        if (netLogBuffer != null) {
            netLogBuffer = null;
        }
        if (detectionHelper != null) {
            detectionHelper.release();
        }
        DataReportUtils.unregisterCallback();
        PluLog.error(">>>uploadLogFile---release!!!");
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static int checkUploaded(File file) {
        File uploadFile = new File(file.getAbsolutePath() + File.separator + "up_cloud/");
        if (!uploadFile.exists()) {
            return 0;
        }
        try {
            // If listFiles fails and returns null, the exception is caught and the method returns
            // 0.
            File[] childFiles = uploadFile.listFiles();
            if (childFiles.length > 0) {
                for (File childFile : childFiles) {
                    if (hasUploaded.equals(childFile.getName())) {
                        return 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
