/*
 * Fetches the detail of one video template by its id and deserializes the "data" value into a
 * VideoTemplateDetailBean. buildObservable passes templateId from Req. buildSubscriber sends a
 * missing or empty "data" to the fail callback, and transport or parse errors to the net-error
 * callback.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class QueryTemplateDetailUseCase
        extends BaseUseCase<MagicEditorRepository, QueryTemplateDetailUseCase.Req, QueryTemplateDetailUseCase.Callback, String> {
    public QueryTemplateDetailUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback callback) {
        return dataRepository.queryTemplateDetail(parameter.templateId);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.queryTemplateDetailNetError(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String content) {
                try {
                    JSONObject contentObject = new JSONObject(content);
                    // Both a reply without "data" and {"data":""} take this branch with a fixed
                    // message.
                    if (!contentObject.has("data") || TextUtils.isEmpty(contentObject.optString("data"))) {
                        callback.queryTemplateDetailFail("query template detail fail");
                    } else {
                        // Unlike the image and art-text queries, only the "data" value goes to
                        // Gson, so the bean is filled from the inner object's fields rather than
                        // from the envelope; optString turns a nested object into its JSON text
                        // first.
                        VideoTemplateDetailBean detailBean = new Gson().fromJson(contentObject.optString("data"), VideoTemplateDetailBean.class);
                        callback.queryTemplateDetailSuccess(detailBean);
                    }
                } catch (Exception e) {
                    // JSON or Gson parse errors share the net-error callback with transport errors
                    // and are told apart by this prefix.
                    callback.queryTemplateDetailNetError("query template detail fail " + e.getMessage());
                }
            }
        };
    }

    /**
     * Fail means a parsed reply without usable data; NetError covers both failed requests and
     * replies that cannot be parsed.
     */
    public interface Callback extends BaseCallback {
        void queryTemplateDetailSuccess(VideoTemplateDetailBean data);

        void queryTemplateDetailFail(String err);

        void queryTemplateDetailNetError(String e);
    }

    /**
     * templateId is public and set by the constructor.
     */
    public static class Req extends BaseReqParameter {

        public Req(String templateId) {
            this.templateId = templateId;
        }

        public String templateId;
    }
}
