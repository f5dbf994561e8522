/*
 * Asks the server to delete one piece of content, identified by id and type, and maps the reply's
 * code field onto success or failure callbacks. Failures are kept apart: onFailed(String) covers
 * transport errors and unparseable replies, and the no-argument onFailed covers a well-formed
 * reply whose code is not "0".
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

public class DeleteContentUseCase  extends BaseUseCase<MagicEditorRepository, DeleteContentUseCase.Req, DeleteContentUseCase.Callback, String> {

    /**
     * Callers must implement both onFailed overloads, since the one without a message is the only
     * one used for a server-side refusal.
     */
    public interface Callback extends BaseCallback {
        void onSuccess();
        void onFailed(String err);
        void onFailed();
    }

    public static class Req extends BaseReqParameter {
        public String contentId;
        public String contentType;

        public Req(String contentId, String contentType) {
            this.contentId = contentId;
            this.contentType = contentType;
        }
    }

    public DeleteContentUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req mRequest, Callback mCallback) {
        return dataRepository.deleteContent(mRequest.contentId, mRequest.contentType);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onFailed(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optString turns a numeric 0 into "0" and a missing code into "". So
                    // {"code":0} succeeds, while a reply without code goes to onFailed().
                    String code = json.optString("code");
                    if (TextUtils.equals(code, "0")) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        };
    }
}
