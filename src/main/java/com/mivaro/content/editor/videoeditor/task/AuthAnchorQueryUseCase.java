/*
 * Runs the anchor-authentication query and turns its JSON reply into a list of AuthUserInfo for
 * the caller. buildObservable picks the request, and buildSubscriber returns the handler that
 * receives the response string. Transport errors go to checkAuthNetError, replies without usable
 * data go to checkAuthFail, and a non-empty data array goes to checkAuthSuccess.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.AuthUserInfo;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthAnchorQueryUseCase extends BaseUseCase<MagicEditorRepository, AuthAnchorQueryUseCase.Req, AuthAnchorQueryUseCase.Callback, String> {
    public interface Callback extends BaseCallback {
        void checkAuthSuccess(List<AuthUserInfo>  infoList);

        void checkAuthFail(String err);

        void checkAuthNetError(String err);
    }

    public static class Req extends BaseReqParameter {

    }
    public AuthAnchorQueryUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req mRequest, Callback mCallback) {
        return dataRepository.authenticationAnchorQuery();
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req mRequest, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.checkAuthNetError(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing data key and an empty string both count as a plain failure. An
                    // empty array "[]" passes here because its text is not empty, and the length
                    // check below rejects it.
                    if (!json.has("data") || TextUtils.isEmpty(json.optString("data"))){
                        callback.checkAuthFail("check auth fail");
                        return;
                    }

                    // If data is present but not an array, for example an object, getJSONArray
                    // throws and the catch reports it through checkAuthNetError with the message
                    // prefixed.
                    JSONArray dataArray = json.getJSONArray("data");
                    if (dataArray.length() < 1) {
                        callback.checkAuthFail("check auth fail, no data");
                        return;
                    }

                    String item = null;
                    List<AuthUserInfo> infoList = new ArrayList<>();
                    // Each element is re-serialized and mapped by Gson. A non-object element makes
                    // getJSONObject throw, so no partial list is delivered.
                    for (int i = 0; i < dataArray.length(); ++i) {
                        item = dataArray.getJSONObject(i).toString();
                        infoList.add(new Gson().fromJson(item, AuthUserInfo.class));
                    }

                    callback.checkAuthSuccess(infoList);
                } catch (Exception e) {
                    callback.checkAuthNetError("check auth fail " + e.getMessage());
                }
            }
        };
    }
}
