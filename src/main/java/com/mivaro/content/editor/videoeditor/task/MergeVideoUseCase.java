/*
 * Submits a merge request for a template and its materials and reports the server's request id to
 * the caller. The repository's raw reply is parsed in the subscriber. A reply with requestId
 * reaches onSuccess, while any other reply, a parse error or a transport error reaches onFail. Req
 * and Material are the input types, and Material is also the element type used by the combined
 * submit-and-poll use case.
 */
package com.mivaro.content.editor.videoeditor.task;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class MergeVideoUseCase extends BaseUseCase<MagicEditorRepository,
        MergeVideoUseCase.Req,
        MergeVideoUseCase.Callback,
        String> {

    public MergeVideoUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    public MergeVideoUseCase() {
        this(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        return dataRepository.mergeVideo(req.templateId,req.templateType,req.materials);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("requestId")) {
                        String requestId = jsonObject.getString("requestId");
                        // code is optional in the reply. When it is absent the callback receives
                        // an empty string, so callers cannot tell it from an empty code sent by
                        // the server.
                        String code = "";
                        if (jsonObject.has("code")) {
                            code = jsonObject.getString("code");
                        }
                        if (callback != null) {
                            // onSuccess fires whenever requestId is present, whatever the code
                            // value, so callers must inspect code themselves.
                            callback.onSuccess(code,requestId);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail("未获取到ID");
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFail(e.getMessage());
                    }
                }
            }
        };
    }



    public static class Req extends BaseReqParameter {

        public String templateId;
        public String templateType;
        public List<Material> materials;
    }

    /**
     * Implements Serializable, so instances can pass through Java object serialization.
     */
    public static class Material implements Serializable {
        public boolean isSource;
        public String placeholder;
        public String content;
    }

    public interface Callback extends BaseCallback {

        void onFail(String msg);

        void onSuccess(String code, String requestId);
    }
}
