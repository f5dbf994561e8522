/*
 * Runs one log report from start to finish. It zips the log directory's files, plus any extra
 * files named in the UploadParam, into one archive. It then chains three requests, each started
 * from the previous one's success callback: authorization for the archive name, upload to the
 * returned storage path, and the feedback post with a link to the uploaded file. The LogReport
 * callback gets onSuccess with the server's answer, or onFail with a message naming the step that
 * failed.
 */
package com.mivaro.sn_logreport.upload;

import android.text.TextUtils;

import com.mivaro.sn_logreport.LogReport;
import com.mivaro.sn_logreport.bean.Authorization;
import com.mivaro.sn_logreport.bean.OssUploadSuccessResult;
import com.mivaro.sn_logreport.log.LogUtil;
import com.mivaro.sn_logreport.net.CheckAuthorizationNet;
import com.mivaro.sn_logreport.net.PostFeedbackDataNet;
import com.mivaro.sn_logreport.net.UploadFileNet;
import com.mivaro.sn_logreport.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传日志任务
 */
public class UploadTask implements Runnable {

    private LogReport.Callback callback;
    private UploadParam param;

    UploadTask(UploadParam uploadParam, LogReport.Callback callback) {
        this.callback = callback;
        this.param = uploadParam;
    }

    @Override
    public void run() {
        // Without a log directory there is nowhere to write the archive, so the task fails before
        // any file or network work.
        String logPath = LogUtil.getLogDirectory();
        if (TextUtils.isEmpty(logPath)) {
            if (callback != null) callback.onFail("日志文件夹为空");
            return; // 日志文件夹为空
        }

        //删除之前产生的日志压缩包
        File file = new File(logPath + "/suxiaopai_log.zip");
        // A leftover archive is replaced by an empty file, so stale content from an earlier run
        // cannot pass the size check below.
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 压缩日志到一个文件
        List<File> srcFileList = new ArrayList<>(LogUtil.getLogFiles());
        // The log file list is copied into a new ArrayList first, so adding files does not change
        // the list LogUtil returned. Only paths naming existing regular files are added;
        // directories and missing paths are skipped without notice.
        if (param != null && param.getFileList() != null){
            for (String path: param.getFileList()) {
                File targetFile = new File(path);
                if (targetFile.isFile() && targetFile.exists()){
                    srcFileList.add(targetFile);
                }
            }
        }
        FileUtil.zipFiles(srcFileList, file.getAbsolutePath());
        // The zip step is judged only from the file it leaves behind: a missing archive or one of
        // zero bytes counts as failure.
        if (!file.exists() || file.length() == 0) {
            if (callback != null) callback.onFail("压缩文件失败");
            return;//压缩文件失败
        }

        // 1. 授权
        new CheckAuthorizationNet(file.getName()).checkAuthorization(new CheckAuthorizationNet.Callback() {
            @Override
            public void onFail() {
                if (callback != null) callback.onFail("鉴权失败");
            }

            @Override
            public void onSuccess(Authorization data) {
                // All three parts of the storage path must be non-empty; for example, filer A,
                // account B and bucket C give A/B/C/suxiaopai_log.zip. The id and token for the
                // upload are the authorization and currentTime fields of the same response.
                if (data != null && !TextUtils.isEmpty(data.getFilerAddress()) &&
                        !TextUtils.isEmpty(data.getAccountName()) && !TextUtils.isEmpty(data.getBucketName())) {
                    String uploadPath = data.getFilerAddress() + "/" + data.getAccountName() + "/" + data.getBucketName() + "/" + file.getName();
                    // 2.上传文件
                    new UploadFileNet(uploadPath, file, data.getAuthorization(), data.getCurrentTime()).upload(new UploadFileNet.Callback() {
                        @Override
                        public void onSuccess(OssUploadSuccessResult result) {
                            LogUtil.logDebug("日志文件上传成功");
                            // 3.反馈信息上报
                            String fileUrl = data.getFilerAddress() + "/" + data.getAccountName() + "/" + data.getBucketName() + "/" + result.key +
                                    "?SDOSSAccessKeyId=" + data.getAccessId() +
                                    "&Expires=" + data.getExpireTime() + "&Signature=" + data.getSignature();
                            // The link uses the key returned by the upload, not the local file
                            // name, followed by the access id, expiry and signature query
                            // parameters. The original param is copied with only filePath
                            // replaced, so a null param still yields a report built from defaults.
                            UploadParam.Builder builder = new UploadParam.Builder(param);
                            builder.setFilePath(fileUrl);
                            UploadParam param2 = builder.build();
                            new PostFeedbackDataNet(param2).postFeedback(new PostFeedbackDataNet.Callback() {

                                @Override
                                public void onSuccess(String response) {
                                    LogUtil.logDebug("反馈信息上报成功 订单号 :" + response);
                                    if (callback != null) callback.onSuccess(response);
                                }

                                @Override
                                public void onFail() {
                                    if (callback != null) callback.onFail("反馈信息上报成功失败");
                                }
                            });

                        }

                        @Override
                        public void onFail() {
                            if (callback != null) callback.onFail("日志文件上传失败");
                        }
                    });

                } else {
                    LogUtil.logMessage("checkAuthorization 鉴权结果报文出错");
                    if (callback != null) callback.onFail("鉴权失败");
                }
            }
        });
    }
}
