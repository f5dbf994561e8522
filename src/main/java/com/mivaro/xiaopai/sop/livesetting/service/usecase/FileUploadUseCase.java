/*
 * Uploads a file and returns its URL through a success-or-fail callback. buildObservable maps the
 * repository's raw reply: when "ok" is true and "data" is present, the data value passes on as a
 * string; otherwise an exception is thrown, which becomes onSafeError and then fail(). onSafeNext
 * then parses that passed-on string as JSON and reads its "url". For example,
 * {"ok":true,"data":{"url":"u"}} ends in success("u").
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import android.text.TextUtils;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.livesetting.service.api.LiveSettingRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadUseCase extends BaseUseCase<LiveSettingRepository, FileUploadUseCase.Req, FileUploadUseCase.Callback, String> {

    public FileUploadUseCase(ResControlOwner<Object> resControl) {
        super(resControl);
    }

    @Override
    public Observable<String> buildObservable(Req reqParam, Callback callback) {
        // Unwrapping happens inside the stream, so a rejected reply travels the error path rather
        // than reaching onSafeNext.
        return dataRepository.fileUpload(reqParam.file).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                // optBoolean gives false when "ok" is missing or not a boolean, so such replies
                // drop to the error branches.
                if (jsonObject.optBoolean("ok") && jsonObject.has("data")) {
                    return jsonObject.getString("data");
                } else if (jsonObject.has("error")) {
                    JSONObject error = jsonObject.getJSONObject("error");
                    // Carries the server's message. If "message" is absent, getString throws a
                    // JSONException, which still ends in fail().
                    throw new Exception(error.getString("message"));
                } else {
                    // Neither success nor an error object: a message-less exception still routes
                    // to fail().
                    throw new Exception();
                }
            }
        });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(final Req reqParam, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback == null) return;
                callback.fail();
            }

            @Override
            public void onSafeNext(String json) {
                super.onSafeNext(json);
                if (callback == null) return;
                // An empty or null data string counts as failure before any parsing is tried.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Throws JSONException when "url" is missing, and the catch below turns
                        // that into fail().
                        String url = jsonObject.getString("url");

                        callback.success(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.fail();
                    }
                } else {
                    callback.fail();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * Passed unchanged to the repository, and never checked for existence here.
         */
        private File file;

        public Req(File file) {
            this.file = file;
        }
    }

    public interface Callback extends BaseCallback {

        void success(String url);

        void fail();
    }

}
