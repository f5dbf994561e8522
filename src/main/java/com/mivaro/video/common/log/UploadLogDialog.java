/*
 * Reports one session's logs. showUploadDialog records the session's up_cloud folder. On confirm
 * it shows a progress dialog, creates a fresh JSON file and then either runs a network diagnosis
 * or uploads at once. Diagnosis output builds up in netLogBuilder through OnNetDiagnoUpdated, and
 * OnNetDiagnoFinished triggers uploadFullLog. uploadFullLog reads liveInfo.txt and liveLog.log
 * from the session directory on an io thread and writes the JSON. Back on the main thread,
 * handleUploadResult hands the folder to DataReportUtils and later notifies the Callback. release
 * must run when the owner is destroyed.
 */
package com.mivaro.video.common.log;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.selterel.coreviews.dialog.MyDialog;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.livenet.RestApi;
import com.selterel.streamproxy.util.StreamUtil;
import com.selterel.utils.android.FileUtils;
import com.selterel.utils.android.PluLog;
import com.mivaro.center.datareport.DataReportUtils;
import com.mivaro.center.datareport.action.UploadSubscriber;
import com.mivaro.component.net.detection.DetectionHelper;
import com.mivaro.component.net.detection.DetectionListener;
import com.mivaro.video.common.R;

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

import org.json.JSONObject;

public class UploadLogDialog implements DetectionListener {
    /**
     * Holds "<session>/up_cloud/". The trailing separator lets createLogFile append a file name
     * directly, and getParent() on it yields the session directory.
     */
    private String uploadDir;
    private MyDialog confirmDialog;
    private ProgressDialog progressDialog;
    private CheckBox netCheckBox;
    /**
     * The JSON file inside uploadDir, created again on each confirm.
     */
    private String logFilePath;

    /**
     * Mirrors the checkbox. When true, the collected diagnosis text is written as netLog.
     */
    private boolean includeLiveLog;
    private DetectionHelper detectionHelper;
    /**
     * Collects diagnosis output across updates. Content together with an idle helper lets a later
     * upload reuse it (state 2). release sets it to null.
     */
    private StringBuilder netLogBuilder;
    /**
     * A live disposable means an upload pipeline is still pending.
     */
    private Disposable disposable;
    private Callback callback;

    public UploadLogDialog() {
        // For status 0 or 1, the report result creates a "hasUploaded" marker at dir plus that
        // name. A marker that already exists counts as success, and an IOException is only logged.
        // release unregisters this callback.
        DataReportUtils.registerCallback(new UploadSubscriber.UploadCallback() {
            @Override
            public void result(int status, String dir) {
                boolean ret = false;
                if (status == 0 || status == 1) {
                    File flag = new File(dir + "hasUploaded");
                    try {
                        ret = !flag.exists() ? flag.createNewFile() : true;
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

    private void showProgress(Context context) {
        // Any earlier progress dialog is dismissed first, so only one is shown.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("上传中...");
        // The dialog can't be cancelled by the user. handleUploadResult and OnNetDiagnoFinished go
        // on only while it is showing.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing unless the progress dialog is still showing. An empty uploadDir ends in the
     * failure toast.
     */
    private void handleUploadResult() {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (TextUtils.isEmpty(uploadDir)) {
                dismissProgress();
                ToastUtil.showNonEmptyToast("上报失败");
                return;
            }
            final File logFile = new File(uploadDir);
            final boolean ret = DataReportUtils.uploadLogFile(progressDialog.getContext(), uploadDir);
            PluLog.error(">>>uploadLogFile:" + uploadDir + "  ----name:" + logFile.getName() + "  ---suc:" + ret);
            if (ret) {
                // On success, the progress dialog stays up for 2000 ms before the dismissal, the
                // toast and the callback. The Handler is created here on the main thread, because
                // results are observed there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        PluLog.error(">>>uploadLogFile---postDelayed: 上报成功");
                        ToastUtil.showNonEmptyToast("上报成功");
                        // The callback gets the parent of up_cloud: uploadDir "/L/s1/up_cloud/"
                        // gives "/L/s1". This matches the activity's row paths, so that row gets
                        // flag 1.
                        if (callback != null) callback.finish(logFile.getParentFile().getAbsolutePath());
                    }
                }, 2 * 1000);
            } else {
                dismissProgress();
                ToastUtil.showNonEmptyToast("上报失败");
            }
        }
    }

    /**
     * logTime is always written. anchorCustNo, recordId and liveInfo are added only when liveInfo
     * is non-null, and liveLog and netLog each only when non-null.
     */
    private void writeLogJson(String filePath, String anchorCustNo, String recordId, String liveInfo, String liveLog,
                              String netLog) {
        JsonObject json = new JsonObject();
        json.addProperty("logTime", StreamUtil.getFormatTime());
        if (liveInfo != null) {
            json.addProperty("anchorCustNo", anchorCustNo);
            json.addProperty("recordId", recordId);
            json.addProperty("liveInfo", liveInfo);
        }
        if (liveLog != null) {
            json.addProperty("liveLog", liveLog);
        }
        if (netLog != null) {
            json.addProperty("netLog", netLog);
        }
        StreamUtil.writeData2File(filePath, json.toString());
    }

    /**
     * The whole folder is deleted first, so everything already in it is gone, including any
     * "hasUploaded" marker. The file name is the formatted time plus ".json", and dirPath must end
     * with a separator. An IOException is only logged, and the path is returned anyway.
     */
    private String createLogFile(String dirPath) {
        String logFileName = StreamUtil.getFormatTime() + ".json";
        String logFilePath = dirPath + logFileName;
        try {
            File dir = new File(dirPath);
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    FileUtils.deleteRecursively(dir);
                }
            }

            dir.mkdirs();
            File logFile = new File(logFilePath);
            logFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return logFilePath;
    }

    /**
     * Returns url unchanged unless it ends with the fixed suffix and splits into at least three
     * dot-separated parts. Otherwise it rebuilds arr[0] + appear + ".cn" + arr[1] + "." + arr[2].
     */
    public static String replaceDomainSuffix(String url, String appear) {
        if (!url.endsWith(".vendor.example")) return url;

        String[] arr = url.split("\\.");

        if (arr.length < 3) {
            return url;
        } else {
            return arr[0] + appear + ".cn" + arr[1] + "." + arr[2];
        }
    }

    /**
     * @param state 网络诊断状态，0:未进行诊断， 1:诊断结束， 2:已有诊断结果
     */
    private void uploadFullLog(int state) {
        // The state is only logged, and the work is the same for every value. A call made while a
        // pipeline is pending is dropped, so a click and a diagnosis finish can't both write the
        // file.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        // Reading and writing run on the io scheduler. The result is observed on the main thread,
        // where the dialogs and toasts are touched.
        disposable = Observable.just(state)
                .map(new Function<Integer, Object>() {
                    @Override
                    public Object apply(Integer stateObj) throws Exception {
                        PluLog.error(">>>uploadLogFile---dealFullLogFile:" + stateObj);
                        String liveLog;
                        String liveInfo;
                        String netLog = null;

                        // Both readers look in the parent of uploadDir, which is the session
                        // directory.
                        liveInfo = readLiveInfo(uploadDir);
                        liveLog = readLiveLog(uploadDir);
                        if (includeLiveLog) {
                            netLog = netLogBuilder.toString();
                        }

                        // A liveInfo that isn't a JSON object throws here, and the error consumer
                        // shows the failure toast.
                        JSONObject object = new JSONObject(liveInfo);
                        // Missing keys become empty strings.
                        String recordId = object.has("recordId") ? object.getString("recordId") : "";
                        String anchorCustNo = object.has("anchorCustNo") ? object.getString("anchorCustNo") : "";
                        writeLogJson(logFilePath, anchorCustNo, recordId, liveInfo, liveLog, netLog);

                        return 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleUploadResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        ToastUtil.showNonEmptyToast("上报失败");
                    }
                });
    }

    /**
     * Does nothing when no progress dialog exists or it is already hidden.
     */
    private void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the text of liveInfo.txt from the session directory, or null when dir is empty.
     */
    private String readLiveInfo(String dir) {
        if (TextUtils.isEmpty(dir)) return null;

        File dirFile = new File(dir);
        String content = FileUtils.readFileToString(dirFile.getParent() + File.separator + "liveInfo.txt");

        return content;
    }

    /**
     * Returns 1 if "<dirFile>/up_cloud/" contains an entry named "hasUploaded", and 0 otherwise.
     * An exception while listing, such as a null listing, is logged and gives 0.
     */
    public static int hasUploaded(File dirFile) {
        File uploadedFlag = new File(dirFile.getAbsolutePath() + File.separator + "up_cloud/");
        if (!uploadedFlag.exists()) {
            return 0;
        }

        try {
            File[] files = uploadedFlag.listFiles();
            if (files.length > 0) {
                for (File file : files) {
                    if ("hasUploaded".equals(file.getName()))
                        return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Reads liveLog.log from the session directory and puts "\n" after every line, so line endings
     * become "\n". If the file is missing or unreadable, the exception is logged and the text read
     * so far, possibly empty, is returned rather than null.
     */
    private String readLiveLog(String dir) {
        if (TextUtils.isEmpty(dir)) return null;

        File dirFile = new File(dir);
        String seekLogPath = dirFile.getParent() + File.separator + "liveLog.log";
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            FileInputStream fis = new FileInputStream(seekLogPath);
            br = new BufferedReader(new InputStreamReader(fis));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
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

        return sb.toString();
    }

    /**
     * Writes specialLogString to logName in the parent of dir. Passing a session's up_cloud path
     * puts the file in the session directory, where the readers look. An empty dir or empty
     * content writes nothing.
     */
    public static void saveTempLog(String dir, String logName, String specialLogString) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(specialLogString)) {
            return;
        }

        File dirFile = new File(dir);
        String logFilePath = dirFile.getParent() + File.separator + logName;
        PluLog.error(">>>saveTempLog---logData:" + specialLogString + " ---logFilePath:" + logFilePath);
        StreamUtil.writeData2File(logFilePath, specialLogString);
    }

    public void showUploadDialog(final Context context, String uploadPath, final int state, final String pushStreamUrl) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }

        // Returns early while the dialog is showing or when the path is empty.
        if (TextUtils.isEmpty(uploadPath)) return;

        uploadDir = uploadPath + File.separator + "up_cloud/";
        // The dialog is built once and reused. Its confirm handler keeps the context and
        // pushStreamUrl from the first call, but reads uploadDir at click time.
        if (confirmDialog == null) {
            MyDialog.Builder builder = new MyDialog.Builder(context);
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upload, null, false);
            netCheckBox = (CheckBox) contentView.findViewById(R.id.checkNet);
            builder.setCustomView(contentView);
            builder.setTitle("是否上报本场次直播流日志?");
            builder.setCancelable(true);
            builder.setConfirmButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The progress dialog must be showing before the upload starts, because
                    // handleUploadResult and OnNetDiagnoFinished check it.
                    showProgress(context);
                    logFilePath = createLogFile(uploadDir);
                    includeLiveLog = netCheckBox.isChecked();
                    // When checked, a diagnosis is run or reused. When unchecked, the upload
                    // starts at once without netLog.
                    if (includeLiveLog) {
                        startNetDetection(context, null, pushStreamUrl);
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

            confirmDialog = builder.build();
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }

        confirmDialog.show();
    }

    /**
     * Creates the builder and helper on first use and makes this object the listener. If text has
     * already been collected and the helper is idle, that result is uploaded (state 2). Otherwise
     * detection starts with default hosts for empty URLs. The activity's early call has no
     * progress dialog, so that run doesn't upload; it only fills the builder.
     */
    public void startNetDetection(final Context context, String playUrl, String pushUrl) {
        if (netLogBuilder == null) {
            netLogBuilder = new StringBuilder();
        }
        if (detectionHelper == null) {
            detectionHelper = new DetectionHelper(context);
            detectionHelper.setDetectionListener(this);
        }

        if (netLogBuilder.length() > 0 && !detectionHelper.isDetectioning()) {
            uploadFullLog(2);
        } else {
            // The default play host comes from a fixed name and RestApi.environment.
            String defaultPlayUrl = replaceDomainSuffix("slv.vendor.example", RestApi.environment);
            detectionHelper.startDetection(TextUtils.isEmpty(playUrl) ? defaultPlayUrl : playUrl, TextUtils.isEmpty(pushUrl)
                    ? "video-center.alivecdn.com" : pushUrl);
        }
    }

    @Override
    public void OnNetDiagnoFinished(String allNetInfo) {
        // Uploads only after a confirm, shown by the progress dialog and a set uploadDir, and only
        // if some diagnosis text has arrived.
        if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(uploadDir)) {
            if (netLogBuilder != null && netLogBuilder.length() > 0) {
                uploadFullLog(1);//网络诊断已结束
            }
        }
    }

    @Override
    public void OnNetDiagnoUpdated(String newLog) {
        // After release the builder is null, so later updates are dropped.
        if (netLogBuilder != null && !TextUtils.isEmpty(newLog)) {
            netLogBuilder.append(newLog);
        }
    }

    public interface Callback {
        /**
         * Receives the session directory that was just reported.
         */
        void finish(String hasUploadedDir);
    }

    /**
     * After this, pending work is disposed and detection is released. A later startNetDetection
     * would start collecting into a new, empty builder.
     */
    public void release() {
        dismissProgress();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (netLogBuilder != null) {
            netLogBuilder = null;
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
}
