/*
 * Queries the status of a merged video by request id and hands back a ResultData holding the
 * status, play URL and channel ids. buildObservable sends requestId from Req. buildSubscriber
 * parses the reply, checks only that a "data" key exists, and deserializes that value's string
 * form with Gson. Every callback call in this class is guarded by a null check, so when no
 * callback is given the result is dropped.
 */
package com.mivaro.content.editor.videoeditor.task;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class QueryMergeVideoStatusUseCase
        extends BaseUseCase<MagicEditorRepository, QueryMergeVideoStatusUseCase.Req, QueryMergeVideoStatusUseCase.Callback, String> {


    public QueryMergeVideoStatusUseCase(ResControlOwner<Object> owner) {
        super(owner);
    }

    public QueryMergeVideoStatusUseCase() {
        this(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(QueryMergeVideoStatusUseCase.Req parameter, QueryMergeVideoStatusUseCase.Callback callback) {
        return dataRepository.queryMergeVideoStatus(parameter.requestId);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(QueryMergeVideoStatusUseCase.Req parameter, final QueryMergeVideoStatusUseCase.Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (null != callback) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String content) {
                try {
                    JSONObject retObj = new JSONObject(content);
                    // Only the presence of "data" is checked, not its content; a reply such as
                    // {"code":"1"} gives onFail with an empty message.
                    if (!retObj.has("data")) {
                        if (null != callback) {
                            callback.onFail("");
                        }
                    } else {
                        if (null != callback) {
                            // getString turns a nested object into its JSON text, which Gson then
                            // reads into ResultData; text Gson cannot map throws and is reported
                            // by the catch below.
                            String dataStr = retObj.getString("data");
                            callback.onSuccess(new Gson().fromJson(dataStr, ResultData.class));
                        }
                    }

                } catch (Exception e) {
                    if (null != callback) {
                        callback.onFail(e.getMessage());
                    }
                }
            }
        };
    }

    public interface Callback extends BaseCallback {
        void onSuccess(ResultData data);

        void onFail(String errMsg);
    }

    /**
     * requestId is public and there is no constructor, so it stays null until it is set.
     */
    public static class Req extends BaseReqParameter {
        public String requestId;
    }

    /**
     * Fields are filled by name from the "data" object, and status is held as text, so callers
     * compare it as a string.
     */
    public class ResultData {
        public String status;
        public String playUrl;
        public String channelId;
        public String channelWebId;
    }
}
