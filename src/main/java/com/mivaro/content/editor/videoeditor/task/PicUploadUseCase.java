/*
 * Uploads a picture file through the repository and extracts the stored picture's URL from the
 * JSON reply. A reply counts as success only when "ok" is true and "data" holds a "url". Every
 * other reply, parse error or transport error reaches Callback.fail with a Throwable. Req carries
 * the file handed to the repository.
 */
package com.mivaro.content.editor.videoeditor.task;

import androidx.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.io.File;

import org.json.JSONObject;

public class PicUploadUseCase extends BaseUseCase<MagicEditorRepository,
        PicUploadUseCase.Req,
        PicUploadUseCase.Callback,
        String> {

    /**
     * This is the only constructor, so callers must pass an owner, which the annotation allows to
     * be null.
     */
    public PicUploadUseCase(@Nullable ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        return dataRepository.fileUpload(req.mFile);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.fail(e);
                }
            }

            @Override
            public void onSafeNext(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    String picUrl = null;
                    // hasUrl is tracked apart from picUrl, so a present "url" holding an empty
                    // string still counts as success.
                    boolean hasUrl = false;
                    if (jsonObject.has("ok")) {
                        // optBoolean gives false for a value it cannot read as a boolean, so for
                        // example "ok": "yes" is treated as failure.
                        boolean ok = jsonObject.optBoolean("ok");

                        if (ok && jsonObject.has("data")) {
                            // getJSONObject throws if "data" is not an object. The exception is
                            // caught below and passed to fail.
                            JSONObject object = jsonObject.getJSONObject("data");
                            if (object.has("url")) {
                                picUrl = object.getString("url");
                                hasUrl = true;
                            }
                        }
                    }

                    if (callback != null) {
                        if (hasUrl) {
                            callback.success(picUrl);
                        } else {
                            // The same kind of Exception is used for every well-formed but
                            // unsuccessful reply, so callers cannot tell which check failed.
                            callback.fail(new Exception("response error"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.fail(e);
                    }
                }
            }
        };
    }


    public static class Req extends BaseReqParameter {

        private File mFile;
        private String fileName;

        public Req(File file, String fileName) {

            this.mFile = file;
            this.fileName = fileName;
        }
    }

    public interface Callback extends BaseCallback {

        void success(String url);

        void fail(Throwable e);
    }

}
