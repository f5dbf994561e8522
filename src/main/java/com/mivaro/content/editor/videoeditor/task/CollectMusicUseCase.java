/*
 * Adds or removes a music favourite depending on the request flag and reports whether the server
 * confirmed it. buildObservable chooses between the add and cancel repository calls, and the
 * subscriber treats only a data value of 1 as success.
 */
package com.mivaro.content.editor.videoeditor.task;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class CollectMusicUseCase extends BaseUseCase<MagicEditorRepository, CollectMusicUseCase.Req, CollectMusicUseCase.Callback, String> {
    public interface Callback extends BaseCallback {
        void collectMusicSuccess();
        void collectMusicError(String err);
    }

    public static class Req extends BaseReqParameter {
        /**
         * collection selects the action: 0 adds the favourite, and any other value, such as 1,
         * cancels it.
         */
        public long musicId;
        public int collection;

        public Req(long musicId, int collection) {
            this.musicId = musicId;
            this.collection = collection;
        }
    }
    public CollectMusicUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req mRequest, Callback mCallback) {
        if (mRequest.collection == 0) { //添加收藏
            return dataRepository.addCollectMusic(mRequest.musicId);
        } else {
            return dataRepository.cancelCollectMusic(mRequest.musicId);
        }
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req mRequest, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                // Transport failures pass the exception message straight through, and that message
                // may be null.
                if (callback != null) {
                    callback.collectMusicError(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt returns 0 when data is missing or not numeric. So {"data":1} and
                    // {"data":"1"} succeed, while {"data":0} and {"data":"ok"} report
                    // collectMusicError. Cancel uses the same message as add.
                    if (!json.has("data") || json.optInt("data") != 1){
                        callback.collectMusicError("add music collect fail");
                        return;
                    }

                    callback.collectMusicSuccess();
                } catch (Exception e) {
                    callback.collectMusicError("add music collect fail " + e.getMessage());
                }
            }
        };
    }
}
