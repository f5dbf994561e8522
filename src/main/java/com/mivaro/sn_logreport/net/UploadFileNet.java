/*
 * Uploads one local file to a storage path built from an authorization result, passing the
 * authorization id and token to OkHttpUtil.uploadFile. The constructor only stores the four
 * values, and upload sends them unchanged. The result reaches Callback as an
 * OssUploadSuccessResult or as onFail, and a null callback drops it.
 */
package com.mivaro.sn_logreport.net;

import com.mivaro.sn_logreport.bean.BaseResult;
import com.mivaro.sn_logreport.bean.OssUploadSuccessResult;
import com.mivaro.sn_logreport.util.OkHttpUtil;

import java.io.File;
import java.util.List;

import okhttp3.Request;

/**
 * 把文件上传到鉴权返回的存储地址
 */
public class UploadFileNet extends NetworkAbstractClass<UploadFileNet.Callback> {

    private String uploadPath;
    private File localFile;
    private String authId;
    private String authToken;

    /**
     * @param uploadPath 文件上传地址，由鉴权结果组装
     * @param localFile  本地文件
     * @param authId     鉴权信息，来自鉴权结果
     * @param authToken  鉴权信息，来自鉴权结果
     */
    public UploadFileNet(String uploadPath, File localFile, String authId, String authToken) {
        super();
        this.uploadPath = uploadPath;
        this.localFile = localFile;
        this.authId = authId;
        this.authToken = authToken;
    }

    public void upload(final Callback callback) {
        OkHttpUtil.getInstance().uploadFile(uploadPath, localFile, authId, authToken, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public <T extends BaseResult> void onResponse(T response) {
                if (callback != null) {
                    // Only an OssUploadSuccessResult counts as success; UploadTask later builds
                    // the file link from its key.
                    if (response instanceof OssUploadSuccessResult) {
                        callback.onSuccess((OssUploadSuccessResult) response);
                    } else {
                        callback.onFail();
                    }
                }
            }

            // Redirects are ignored, so they trigger neither onSuccess nor onFail.
            @Override
            public void onRedirects(List<String> urls) {
            }
        });
    }


    public interface Callback extends BaseCallback {
        void onSuccess(OssUploadSuccessResult result);

        void onFail();
    }


}
