/*
 * Fetches a record id and a message token and combines them for a Callback. buildObservable builds
 * two streams. The record id stream either comes from the repository, with validation and
 * retrying, or is an empty string when Req.needRecordId is false. The token stream turns its
 * errors into an empty string. zip pairs the two as (recordId, tokenJson), and buildSubscriber
 * extracts data.token from that JSON. It then calls onSuccess, or calls onFail if the combined
 * stream errors.
 */
package com.mivaro.xiaopai.deptstore.chatlist.service.usecase;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.deptstore.chatlist.service.api.LiveRoomRepository;
import com.mivaro.xiaopai.deptstore.util.RetryWithFunction;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class InitMsgHelperUseCase extends BaseUseCase<LiveRoomRepository, InitMsgHelperUseCase.Req,
        InitMsgHelperUseCase.Callback, Pair<String, String>> {

    /**
     * Set anew by each buildObservable call and read only within that call.
     */
    private Observable<String> recordIdObservable;

    public InitMsgHelperUseCase(ResControlOwner<Object> object) {
        super(object);
    }

    @Override
    public Observable<Pair<String, String>> buildObservable(Req req, final Callback callback) {
        if (req.needRecordId) {
            // With needRecordId true, a null or non-numeric cid makes parseLong throw
            // NumberFormatException; with it false, cid is never parsed.
            recordIdObservable = dataRepository.getRecordIdByCid(Long.parseLong(req.cid))
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(@NonNull String s) throws Exception {
                            String recordId = null;
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.has("recordId")) {
                                recordId = jsonObject.getString("recordId");
                            }

                            // A missing field and an empty value both end here, becoming errors
                            // that retryWhen can respond to by requesting the id again.
                            if (TextUtils.isEmpty(recordId)) {
                                throw new Exception("get record id error");
                            }
                            return recordId;
                        }
                    })
                    .retryWhen(new RetryWithFunction(10, 3000L));
        } else {
            // Emits an empty string so zip still has a first element to pair with the token.
            recordIdObservable = Observable.just("");
        }

        Observable<String> tokenObservable = dataRepository.getMessageToken(req.userId, req.roomId, null)
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return "";
                    }
                });

        // Emits once both streams have emitted, with first holding the record id and second
        // holding the raw token reply.
        return Observable.zip(recordIdObservable, tokenObservable, new BiFunction<String, String, Pair<String, String>>() {
            @Override
            public Pair<String, String> apply(String s, String s2) throws Exception {
                return new Pair<>(s, s2);
            }
        });
    }

    @Override
    public SimpleSubscriber<Pair<String, String>> buildSubscriber(Req req, final Callback callback) {
        return new SimpleSubscriber<Pair<String, String>>() {
            @Override
            public void onSafeNext(Pair<String, String> stringStringPair) {
                super.onSafeNext(stringStringPair);
                String recordId = stringStringPair.first;
                String token = null;
                try {
                    // An empty reply, as produced after a token error, fails to parse and is
                    // caught here, leaving token null.
                    String msgInfo = stringStringPair.second;
                    JSONObject jsonObject = new JSONObject(msgInfo);
                    if (jsonObject.has("data")) {
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        // optString gives an empty string when token is missing, and the check
                        // below keeps that from replacing null.
                        String tempToken = dataJsonObject.optString("token");
                        if (!TextUtils.isEmpty(tempToken)) {
                            token = tempToken;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    // onSuccess runs even when no token was found, so token may be null, and
                    // recordId is empty when needRecordId was false; a reply of
                    // {"data":{"token":"abc"}} yields token "abc".
                    callback.onSuccess(token, recordId);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) callback.onFail();
            }
        };
    }

    public static class Req extends BaseReqParameter {
        public String cid;
        public boolean needRecordId;//是否需要获取recordId
        public String userId;
        public String roomId;
    }

    public interface Callback extends BaseCallback {
        void onSuccess(String token, String recordId);

        void onFail();
    }
}
