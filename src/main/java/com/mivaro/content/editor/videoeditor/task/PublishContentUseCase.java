/*
 * Publishes content by handing a prebuilt request body to the repository and reading the JSON
 * string it returns. buildObservable supplies the request stream, and buildSubscriber turns what
 * that stream emits, or its error, into one of two callback calls: success with the new contentId,
 * or failure with a message. Req only carries the body from the caller to buildObservable.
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

import okhttp3.RequestBody;

import org.json.JSONObject;

public class PublishContentUseCase
        extends BaseUseCase<MagicEditorRepository, PublishContentUseCase.Req, PublishContentUseCase.Callback, String> {
    public PublishContentUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback callback) {
        // The body is passed through as given; this class neither builds nor inspects it.
        return dataRepository.publishContent(parameter.requestBody);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                // Errors from the request stream reach the caller only when a callback was
                // supplied, and the raw exception message is forwarded as is.
                if (callback != null) {
                    callback.publishContentFail(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String content) {
                try {
                    JSONObject contentObject = new JSONObject(content);
                    String msg = contentObject.optString("msg");
                    String code = contentObject.optString("code");
                    JSONObject dataObj = contentObject.optJSONObject("data");
                    // Success needs a "data" object whose "contentId" is present and non-empty.
                    // For example, {"msg":"x","data":{"contentId":""}} takes the failure branch
                    // and reports "x"; with no "msg" key the reported message is an empty string.
                    if (null != dataObj && dataObj.has("contentId") && !TextUtils.isEmpty(dataObj.optString("contentId"))) {
                        callback.publishContentSuccess(dataObj.optString("contentId"));
                    } else {
                        callback.publishContentFail(msg);
                    }
                } catch (Exception e) {
                    // Text that is not a JSON object makes the JSONObject constructor throw, and
                    // that parse failure goes to the same failure callback with a fixed prefix.
                    callback.publishContentFail("get Products fail " + e.getMessage());
                }
            }
        };
    }

    public interface Callback extends BaseCallback {
        void publishContentSuccess(String contentId);

        void publishContentFail(String err);
    }

    /**
     * Holds the body that buildObservable sends; the field is package-private, so outside this
     * package it can only be set through the constructor.
     */
    public static class Req extends BaseReqParameter {

        public Req(RequestBody requestBody) {
            this.requestBody = requestBody;
        }

        RequestBody requestBody;
    }
}
