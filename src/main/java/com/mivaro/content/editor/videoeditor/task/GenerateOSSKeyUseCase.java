/*
 * Requests an OSS key for a file type and hands back a download URL and an upload URL taken from
 * the reply's data object. The index stored in Req is not sent to the server. It is passed back
 * unchanged with the URLs, so a result can be matched to the request that produced it. Every
 * failure, whether from transport, the server code or parsing, goes to the single fail callback.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class GenerateOSSKeyUseCase extends BaseUseCase<MagicEditorRepository, GenerateOSSKeyUseCase.Req, GenerateOSSKeyUseCase.Callback, String> {
    public interface Callback extends BaseCallback {
        void success(int index, String downloadUrl, String uploadUrl);
        void fail(String err);
    }

    public static class Req extends BaseReqParameter {
        public int index;
        public String fileType;

        public Req(int index, String fileType) {
            this.index = index;
            this.fileType = fileType;
        }
    }
    public GenerateOSSKeyUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req mRequest, Callback mCallback) {
        return dataRepository.generateOSSKey(mRequest.fileType);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req mRequest, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.fail(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing code defaults to "-1". So only an explicit code of "0" (or numeric
                    // 0) together with a data key reaches the URL extraction; otherwise the
                    // server's msg, or "unknown err", is reported.
                    String code = json.optString("code", "-1");
                    if (!TextUtils.equals(code, "0") || !json.has("data")) {
                        if (callback != null) {
                            callback.fail(json.optString("msg", "unknown err"));
                        }

                        return;
                    }

                    JSONObject data = json.getJSONObject("data");
                    // getString throws if either URL is absent, so success is called only when
                    // both are present; otherwise the exception message goes to fail.
                    String downloadUrl = data.getString("downloadUrl");
                    String uploadUrl = data.getString("uploadUrl");
                    if (callback != null) {
                        callback.success(mRequest.index, downloadUrl, uploadUrl);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.fail(e.getMessage());
                    }
                }
            }
        };
    }
}
