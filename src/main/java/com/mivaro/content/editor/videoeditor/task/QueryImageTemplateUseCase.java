/*
 * Fetches image templates filtered by a prop type and turns the JSON reply into an
 * ImageTemplateBean. buildObservable reads propType from Req. buildSubscriber sends each outcome
 * to one of three callbacks: success, content failure when "data" is missing or empty, and net
 * error for transport or parse errors.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.ImageTemplateBean;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class QueryImageTemplateUseCase
        extends BaseUseCase<MagicEditorRepository, QueryImageTemplateUseCase.Req, QueryImageTemplateUseCase.Callback, String> {
    public QueryImageTemplateUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback callback) {
        // propType is forwarded as is; nothing here checks it for null.
        return dataRepository.queryImageTemplate(parameter.propType);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.queryImageTemplateNetError(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String content) {
                try {
                    JSONObject contentObject = new JSONObject(content);
                    // A reply with no "data" key and {"data":""} both end here with a fixed
                    // message.
                    if (!contentObject.has("data") || TextUtils.isEmpty(contentObject.optString("data"))) {
                        callback.queryImageTemplateFail("query template detail fail");
                    } else {
                        // As in the art-text query, Gson receives the whole envelope rather than
                        // the "data" value alone.
                        ImageTemplateBean detailBean = new Gson().fromJson(contentObject.toString(), ImageTemplateBean.class);
                        callback.queryImageTemplateSuccess(detailBean);
                    }
                } catch (Exception e) {
                    // The error text reuses the "query template detail fail" wording of the
                    // template detail query, so the prefix alone does not tell the two queries
                    // apart.
                    callback.queryImageTemplateNetError("query template detail fail " + e.getMessage());
                }
            }
        };
    }

    public interface Callback extends BaseCallback {
        void queryImageTemplateSuccess(ImageTemplateBean data);

        void queryImageTemplateFail(String err);

        void queryImageTemplateNetError(String e);
    }

    /**
     * With no constructor, propType starts as null until the caller assigns it.
     */
    public static class Req extends BaseReqParameter {
        public String propType;
    }
}
