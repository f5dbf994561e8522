/*
 * Fetches the share template as a JSON string from ShareRepository and reduces it to a title and
 * content pair for a Callback. buildObservable only returns the repository stream. buildSubscriber
 * parses data.title and data.content and reports them. A JSON parse failure goes through the same
 * onSafeError path as a stream error, and that path reports the built-in placeholder templates. So
 * a non-null listener gets either the parsed pair or the defaults.
 */
package com.mivaro.xiaopai.sop.livepush.share.service.usecase;

import android.support.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.livepush.share.service.api.ShareRepository;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShareTemplateUseCase extends BaseUseCase<ShareRepository, BaseReqParameter, BaseCallback, String> {
    public GetShareTemplateUseCase(@Nullable ResControlOwner owner) {
        super(owner);
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {

        // The request parameter and callback are not used here, and dataRepository comes from the
        // base class.
        return dataRepository.getTemplate();
    }

    @Override
    public SimpleSubscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        // The callback passed to execute must implement Callback, or this cast throws.
        final Callback listener = (Callback) callback;
        SimpleSubscriber subscriber = new SimpleSubscriber<String>() {
            @Override
            public void onSafeNext(String Next) {
                super.onSafeNext(Next);
                try {
                    JSONObject object = new JSONObject(Next);
                    JSONObject dataObject = object.getJSONObject("data");
                    // optString yields "" for a missing key, which LiveShareDialog treats as empty
                    // and replaces with its own default.
                    String shareTitle = dataObject.optString("title");
                    String shareContent = dataObject.optString("content");
                    if(listener!=null){
                        listener.onTemplateLoaded(shareTitle,shareContent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Sends parse failures to the error path so the listener still receives the
                    // default templates.
                    onSafeError(e);
                }


            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    // Same placeholder templates that LiveShareDialog falls back to, with #title#
                    // and #nick# left for the caller to fill.
                    listener.onTemplateLoaded("#title#，#nick#在直播了！","看美女、帅锅，就在示例商城！#nick#正在直播，快来围观吧！");
                }
            }
        };
        return subscriber;

    }

    /**
     * Receives raw templates that still contain #title# and #nick# placeholders.
     */
    public interface Callback extends BaseCallback {
        void onTemplateLoaded(String shareTitle,String shareContent);
    }
}
