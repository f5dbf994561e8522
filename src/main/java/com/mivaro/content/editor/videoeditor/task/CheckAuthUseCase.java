/*
 * Calls the account-authorization check and converts the JSON reply into a list of AuthUserInfo.
 * The handler from buildSubscriber routes transport errors to checkAuthNetError. A missing or
 * empty data field, or an empty array, goes to checkAuthFail. Otherwise every parsed element is
 * delivered to checkAuthSuccess, and any parsing exception is reported as a network-style error
 * with its message.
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

public class CheckAuthUseCase extends BaseUseCase<MagicEditorRepository, CheckAuthUseCase.Req, CheckAuthUseCase.Callback, String> {
    public interface Callback extends BaseCallback {
        void checkAuthSuccess(List<AuthUserInfo>  infoList);

        void checkAuthFail(String err);

        void checkAuthNetError(String err);
    }

    public static class Req extends BaseReqParameter {
        public String custNum;
        public Req(String custNum) {
            this.custNum = custNum;
        }
    }
    public CheckAuthUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req mRequest, Callback mCallback) {
        return dataRepository.checkAuth();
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
                    // Example: {"data":""} fails here, while {"data":[]} passes because optString
                    // returns the text "[]"; the length check that follows then rejects it.
                    if (!json.has("data") || TextUtils.isEmpty(json.optString("data"))){
                        callback.checkAuthFail("check auth fail");
                        return;
                    }

                    // A data value that is not an array makes getJSONArray throw, which the catch
                    // turns into checkAuthNetError with "check auth fail " prefixed to the
                    // message.
                    JSONArray dataArray = json.getJSONArray("data");
                    if (dataArray.length() < 1) {
                        callback.checkAuthFail("check auth fail, no data");
                        return;
                    }

                    String item = null;
                    List<AuthUserInfo> infoList = new ArrayList<>();
                    // Elements are converted one by one, and the callback fires only after the
                    // whole array has been mapped, so a bad element means no success call at all.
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
