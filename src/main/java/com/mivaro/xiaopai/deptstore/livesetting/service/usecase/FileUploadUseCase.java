/*
 * Uploads one file through the repository and reports the resulting URL. buildObservable checks
 * the response inside the stream: when "ok" is true and "data" exists, the "data" text passes on;
 * otherwise it throws, which leads to onSafeError and fail. The subscriber then parses that text
 * as JSON and calls success with its "url". It calls fail when the text is empty or has no "url".
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import android.text.TextUtils;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepository;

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
    public Observable<String> buildObservable(Req parameter, Callback listener) {
        return dataRepository.fileUpload(parameter.file)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String responseStr) throws Exception {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // optBoolean yields false when "ok" is missing or not a boolean, so such
                        // responses fall through to the error branches.
                        if (jsonObject.optBoolean("ok") && jsonObject.has("data")){
                            String jsonStr = jsonObject.getString("data");
                            return jsonStr;
                        }else if (jsonObject.has("error")){
                            JSONObject errorJson = jsonObject.getJSONObject("error");
                            String errorMsg = errorJson.getString("message");
                            Exception exception = new Exception(errorMsg);
                            throw exception;
                        }
                        // Reached when the response has neither the success shape nor an "error"
                        // object; an exception without a message errors the stream.
                        Exception exception = new Exception();
                        throw exception;
                    }
                });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback listener) {
        return new SimpleSubscriber<String>() {

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener == null) {
                    return;
                }
                listener.fail();
            }

            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                if (listener == null) {
                    return;
                }
                // isEmpty treats null and "" alike, so a "data" value of "" ends in fail without
                // any parsing.
                if(TextUtils.isEmpty(s)){
                    listener.fail();
                }else{
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        // Given data text {"url":"x"} this calls success("x"); a missing "url" key
                        // throws JSONException and leads to fail.
                        listener.success(jsonObject.getString("url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.fail();
                    }
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * The file is handed to the repository as given; this use case does not check it.
         */
        private File file;

        public Req(File file) {
           this.file=file;
        }
    }

    public interface Callback extends BaseCallback {

        void success(String url);

        void fail();
    }
}
