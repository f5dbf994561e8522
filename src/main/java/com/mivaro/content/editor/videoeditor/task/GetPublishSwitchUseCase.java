/*
 * Fetches the publish switch parameter and stores whether video and note publishing are enabled in
 * the static flags of SnArVideoConfig. onSuccess carries no values, so callers read those flags
 * after it fires. The flags are shared by everything that reads SnArVideoConfig.
 */
package com.mivaro.content.editor.videoeditor.task;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class GetPublishSwitchUseCase extends BaseUseCase<MagicEditorRepository, GetPublishSwitchUseCase.Req, GetPublishSwitchUseCase.Callback, String> {
    public interface Callback extends BaseCallback {
        void onSuccess();
        void onFail(String err);
        void onNetError(String err);
    }

    public static class Req extends BaseReqParameter {

    }
    public GetPublishSwitchUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req mRequest, Callback mCallback) {
        return dataRepository.getPublishSwitch();
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req mRequest, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onNetError(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Without data, the flags keep whatever values they held before, and onFail is
                    // called.
                    if (!json.has("data")) {
                        callback.onFail("get switch fail");
                        return;
                    }

                    JSONObject data = json.getJSONObject("data");
                    if (data != null) {
                        // If the android-merchantswitch object is missing, both counters stay 0
                        // and both publish flags become false.
                        JSONObject merchantSwitch = data.optJSONObject("android-merchantswitch");
                        int video = 0;
                        int note = 0;
                        if (merchantSwitch != null) {
                            // Both values are read before either flag is written, so a missing key
                            // throws, leaves both flags unchanged and is reported through
                            // onNetError. Example: {"video":1,"note":0} enables video and disables
                            // note; only exactly 1 enables, and a value such as 2 disables.
                            video = merchantSwitch.getInt("video");
                            note = merchantSwitch.getInt("note");
                        }

                        SnArVideoConfig.isSupportNotePublish = (note == 1);
                        SnArVideoConfig.isSupportVideoPublish = (video == 1);
                    }
                    String res = "onSuccess: video " + SnArVideoConfig.isSupportVideoPublish;
                    String note2 = "onSuccess: note " + SnArVideoConfig.isSupportNotePublish;

                    callback.onSuccess();
                } catch (Exception e) {
                    // A data value that is not an object also lands here, because getJSONObject
                    // throws.
                    callback.onNetError("get switch fail " + e.getMessage());
                }
            }
        };
    }
}
