/*
 * Fetches art-text templates with a repository call that takes no arguments, and maps the JSON
 * reply onto three outcomes: a parsed ArtTextTemplateBean, a content failure, or a network-style
 * error. buildObservable starts the query and buildSubscriber routes what it emits, while Req
 * carries no fields.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.ArtTextTemplateBean;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class QueryArtTextUseCase
        extends BaseUseCase<MagicEditorRepository, QueryArtTextUseCase.Req, QueryArtTextUseCase.Callback, String> {
    public QueryArtTextUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback callback) {
        return dataRepository.queryArtText();
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.queryArtTextNetError(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String content) {
                try {
                    JSONObject contentObject = new JSONObject(content);
                    // A reply with no "data" key, or one whose value reads as an empty string such
                    // as {"data":""}, counts as a content failure rather than an error.
                    if (!contentObject.has("data") || TextUtils.isEmpty(contentObject.optString("data"))) {
                        callback.queryArtTextFail("check auth fail");
                    } else {
                        // Gson receives the whole response object, not only its "data" value, so
                        // ArtTextTemplateBean is filled from the top-level envelope.
                        ArtTextTemplateBean bean = new Gson().fromJson(contentObject.toString(), ArtTextTemplateBean.class);
                        callback.queryArtTextSuccess(bean);
                    }
                } catch (Exception e) {
                    // Parse failures, including malformed JSON from the server, go to the
                    // net-error callback with a prefix, so the caller sees them alongside
                    // transport errors.
                    callback.queryArtTextNetError("check auth fail " + e.getMessage());
                }
            }
        };
    }

    /**
     * Fail receives a fixed message for a reply without data; NetError receives either a transport
     * error message or a prefixed parse message.
     */
    public interface Callback extends BaseCallback {
        void queryArtTextSuccess(ArtTextTemplateBean data);

        void queryArtTextFail(String err);

        void queryArtTextNetError(String e);
    }

    public static class Req extends BaseReqParameter {

    }
}
