/*
 * Looks up a record id for a numeric cid and hands it to a Callback. buildObservable parses
 * Req.cid as a long and asks the repository for a JSON string, and buildSubscriber reads the
 * recordId field from that string. Repository errors reach Callback.onError with the exception's
 * message. A reply without recordId, or with malformed JSON, reaches onError with an empty string.
 */
package com.mivaro.xiaopai.deptstore.chatlist.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.deptstore.chatlist.service.api.LiveRoomRepository;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecordIdByCidUseCase extends BaseUseCase<LiveRoomRepository, GetRecordIdByCidUseCase.Req,
        GetRecordIdByCidUseCase.Callback, String> {

    public GetRecordIdByCidUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req req, final Callback callback) {
        // A cid that is null or not a decimal long makes parseLong throw NumberFormatException
        // here, before any observable is built.
        return dataRepository.getRecordIdByCid(Long.parseLong(req.cid));
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(GetRecordIdByCidUseCase.Req req, final GetRecordIdByCidUseCase.Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) callback.onError(e.getMessage());
            }

            @Override
            public void onSafeNext(String jsonDataStr) {
                super.onSafeNext(jsonDataStr);
                // With no callback the reply is dropped without being parsed.
                if (callback == null) {
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonDataStr);
                    // Only the presence of recordId is checked, so an empty value is still passed
                    // to onSuccess.
                    if (jsonObject.has("recordId")) {
                        String recordId = jsonObject.getString("recordId");
                        callback.onSuccess(recordId);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached when recordId is absent or parsing failed, so each reply triggers either
                // onSuccess or onError, never both.
                callback.onError("");
            }
        };
    }

    public static class Req extends BaseReqParameter {
        public String cid;
    }

    public interface Callback extends BaseCallback {
        void onSuccess(String recordId);

        void onError(String msg);
    }
}
