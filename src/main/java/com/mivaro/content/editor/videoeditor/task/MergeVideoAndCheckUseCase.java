/*
 * Submits a merge of template materials, then polls the merge status until it finishes, and
 * delivers one result object or one failure to a Callback. buildObservable chains the two
 * repository calls. The submit reply must carry a requestId, which feeds the status query. Each
 * status reply is parsed, and a pending status becomes a private exception. retryWhen then
 * resubscribes after a two-second delay while a per-request counter stays below ten.
 * buildSubscriber maps the stream's outcome onto Callback.onSuccess or onFail.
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
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MergeVideoAndCheckUseCase extends BaseUseCase<MagicEditorRepository,
        MergeVideoAndCheckUseCase .Req,
        MergeVideoAndCheckUseCase .Callback,
        QueryMergeVideoStatusUseCase.ResultData> {

    public MergeVideoAndCheckUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    public MergeVideoAndCheckUseCase() {
        this(new UnUseResControlOwner());
    }

    @Override
    public Observable<QueryMergeVideoStatusUseCase.ResultData> buildObservable(Req req, Callback callback) {
        // flatMap runs once per submit reply, and the whole polling chain is built inside it, so
        // each reply gets its own counter and request id.
        return dataRepository.mergeVideo(req.templateId,req.templateType,req.materials)
                .flatMap(new Function<String, ObservableSource<QueryMergeVideoStatusUseCase.ResultData>>() {
                    @Override
                    public ObservableSource<QueryMergeVideoStatusUseCase.ResultData> apply(String s) throws Exception {

                        // A submit reply that is not valid JSON throws JSONException here, which
                        // ends the stream and reaches onFail.
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.has("requestId")) {
                            String requestId = jsonObject.getString("requestId");
                            // retry counter for this request only
                            int[] retryTime = {0};

                            // The counter is a one-element array because the anonymous functions
                            // below can only capture effectively final locals, yet they must both
                            // change and read it.
                            return dataRepository.queryMergeVideoStatus(requestId)
                                    .map(new Function<String, QueryMergeVideoStatusUseCase.ResultData>() {
                                        @Override
                                        public QueryMergeVideoStatusUseCase.ResultData apply(String result) throws Exception {
                                            JSONObject jsonObject = new JSONObject(result);
                                            if (jsonObject.has("data")) {
                                                // Only the "data" member is deserialized. Status "1"
                                                // means finished and "0" means still merging. Any
                                                // other status, or a missing "data", falls through
                                                // to the generic failure below.
                                                QueryMergeVideoStatusUseCase.ResultData newResult = new Gson().fromJson(jsonObject.getString("data"), QueryMergeVideoStatusUseCase.ResultData.class);
                                                if (TextUtils.equals(newResult.status,"1")) {
                                                    return newResult;
                                                } else if (TextUtils.equals(newResult.status,"0")){
                                                    // The counter is bumped before throwing so the retry
                                                    // check sees the new count: the first pending reply
                                                    // makes it 1, the tenth makes it 10.
                                                    retryTime[0]++;
                                                    // Marks "still merging" with a distinct type so
                                                    // retryWhen can tell it apart from real errors.
                                                    throw new NoSuccessException();
                                                }
                                            }
                                            throw new Exception("获取状态失败");
                                        }
                                    }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                                        @Override
                                        public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                                            return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                                                @Override
                                                public ObservableSource<?> apply(Throwable t) throws Exception {
                                                    // Trace: pending replies 1 to 9 leave the counter at
                                                    // 1..9, each under 10, so each waits 2000 ms and
                                                    // resubscribes. The tenth pending reply sets it to
                                                    // 10 and the error passes through. That gives at
                                                    // most ten status queries and nine waits, about 18
                                                    // seconds of delay. Any other exception type fails
                                                    // at once.
                                                    if ((t instanceof NoSuccessException) && retryTime[0]<10) {
                                                        // Emitting any item here triggers the
                                                        // resubscription, and its value is ignored.
                                                        return Observable.just(0).delay(2000, TimeUnit.MILLISECONDS);
                                                    }
                                                    return Observable.error(t);
                                                }
                                            });
                                        }
                                    });


                        } else {
                            // A submit reply without requestId fails the stream before any status
                            // query is made.
                            throw new Exception("未获取到ID");
                        }

                    }
                });
    }

    /**
     * Marker type used only to drive retries. When retries run out it reaches onFail, and because
     * it is created with no message, e.getMessage() there is null.
     */
    private class NoSuccessException extends Exception {

    }

    @Override
    public SimpleSubscriber<QueryMergeVideoStatusUseCase.ResultData> buildSubscriber(Req req, Callback callback) {
        return new SimpleSubscriber<QueryMergeVideoStatusUseCase.ResultData>() {
            @Override
            public void onSafeError(Throwable e) {
                // Every failure ends here, whether from either request, JSON parsing or exhausted
                // polling. With a null callback the outcome is dropped.
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(QueryMergeVideoStatusUseCase.ResultData resultData) {
                if (callback != null) {
                    callback.onSuccess(resultData);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {

        public String templateId;
        public String templateType;
        public List<MergeVideoUseCase.Material> materials;
    }

    public interface Callback extends BaseCallback {

        void onFail(String msg);

        void onSuccess(QueryMergeVideoStatusUseCase.ResultData resultData);
    }
}
