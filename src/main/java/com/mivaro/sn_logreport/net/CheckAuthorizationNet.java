/*
 * Asks the server for upload authorization for one file name. The constructor fixes the request
 * URL, and checkAuthorization sends a GET through the shared OkHttpUtil client, which parses the
 * body as CheckAuthorizationResult. The result reaches the caller through Callback.onSuccess or
 * onFail, and a null callback drops it.
 */
package com.mivaro.sn_logreport.net;

import com.mivaro.sn_logreport.bean.Authorization;
import com.mivaro.sn_logreport.bean.BaseResult;
import com.mivaro.sn_logreport.bean.CheckAuthorizationResult;
import com.mivaro.sn_logreport.util.OkHttpUtil;

import java.util.List;

import okhttp3.Request;

/**
 * 检查文件上传鉴权，获取上传地址及鉴权信息
 */
public class CheckAuthorizationNet extends NetworkAbstractClass<CheckAuthorizationNet.Callback> {

    /**
     * "/file/getUploadAuthorization.do?fileName=%s"
     * %s 替换为文件名
     */
    private static final String urlTemplate = getBaseUrl() + "/file/getUploadAuthorization.do?fileName=%s";

    /**
     * Built once in the constructor, so each instance always asks about the same file name.
     */
    private String requestUrl = null;

    /**
     * @param fileName 需要上传的文件名
     */
    public CheckAuthorizationNet(String fileName) {
        // The name is inserted as given, e.g. "suxiaopai_log.zip" yields
        // ".../file/getUploadAuthorization.do?fileName=suxiaopai_log.zip".
        this.requestUrl = String.format(urlTemplate, fileName);
    }

    public void checkAuthorization(final Callback callback) {

        OkHttpUtil.getInstance().get(requestUrl, CheckAuthorizationResult.class, new OkHttpUtil.ResultCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // 网络请求失败
                if (callback != null) callback.onFail();

            }

            @Override
            public <T extends BaseResult> void onResponse(T response) {
                // 后台返回的业务数据

                if (callback != null) {
                    // A reply parsed as any other result type counts as failure, even though the
                    // server answered.
                    if (response instanceof CheckAuthorizationResult) {
                        callback.onSuccess(((CheckAuthorizationResult) response).getData());
                    } else {
                        callback.onFail();
                    }
                }
            }

            // Redirect notices are ignored and reach neither onSuccess nor onFail.
            @Override
            public void onRedirects(List<String> urls) {

            }
        });
    }

    public interface Callback extends BaseCallback {
        void onSuccess(Authorization data);

        void onFail();
    }
}
