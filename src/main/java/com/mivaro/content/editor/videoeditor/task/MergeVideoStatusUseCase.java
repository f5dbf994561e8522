/*
 * Performs a single status query for a merge request and sorts the reply into finished, still
 * merging or failed, reporting through a three-way Callback. It does not repeat the query itself.
 * Instead, onMerging hands back the request id so the caller can issue another Req with it.
 * MergeVideoResult is the Gson target for the reply's "data" member and holds the status checks.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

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

public class MergeVideoStatusUseCase extends BaseUseCase<MagicEditorRepository,
        MergeVideoStatusUseCase .Req,
        MergeVideoStatusUseCase .Callback,
        String> {

    public MergeVideoStatusUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    public MergeVideoStatusUseCase() {
        this(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        // The raw reply string is passed through unchanged, and all parsing happens in the
        // subscriber.
        return dataRepository.queryMergeVideoStatus(req.requestId);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A response without "data" is reported as a generic failure.
                    if (jsonObject.has("data")) {

                        // has("data") was just checked, so this yields the member's text. Gson
                        // maps it onto MergeVideoResult and returns null for an empty string,
                        // which takes the null-result branch below.
                        String data = jsonObject.optString("data");

                        MergeVideoResult result = new Gson().fromJson(data, MergeVideoResult.class);

                        if (callback != null) {
                            if (result != null) {
                                // Status "1" goes to onSuccess and "0" to onMerging with the same
                                // request id. Any other status goes to onFail with the server's
                                // msg, which may be null.
                                if (result.isMergeSuccess()) {
                                    callback.onSuccess(result);
                                } else if (result.isMerging()) {
                                   callback.onMerging(req.requestId);
                                } else {
                                    callback.onFail(result.msg);
                                }
                            } else {
                                callback.onFail("视频合成失败");
                            }

                        }
                    } else if (callback != null) {
                        callback.onFail("视频合成失败");
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFail(e.getMessage());
                    }
                }
            }
        };
    }



    public static class Req extends BaseReqParameter {

        public String requestId;

        public Req(String requestId) {
            this.requestId = requestId;
        }
    }

    public interface Callback extends BaseCallback {

        void onMerging(String requestId);

        void onFail(String msg);

        void onSuccess(MergeVideoResult queryMergeResultUseCase);
    }

    public static class MergeVideoResult{

        public String status;
        public String channelId;
        public String playUrl;
        public String channelWebId;
        public String msg;

        /**
         * TextUtils.equals treats null as unequal to "1", so a missing status counts as neither
         * success nor merging.
         */
        public boolean isMergeSuccess() {
            return TextUtils.equals(status, "1");
        }

        public boolean isMerging() {
            return TextUtils.equals(status,"0");
        }
    }
}
