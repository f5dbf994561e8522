/*
 * Sends a prepared publish parameter string to the repository and reduces the outcome to success
 * or failure, with no detail passed on. Only a JSON reply whose code reads as "0" succeeds;
 * transport errors, unparsable replies and any other code all call publishVideoFail.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class VideoPublishUseCase extends BaseUseCase<MagicEditorRepository, VideoPublishUseCase.Req, VideoPublishUseCase.Callback, String> {

  public VideoPublishUseCase(){
    super(new UnUseResControlOwner());
  }

  @Override
  public Observable<String> buildObservable(VideoPublishUseCase.Req parameter, VideoPublishUseCase.Callback callback) {
    // params is already serialized; this class neither builds nor checks it.
    return dataRepository.publishVideo(parameter.params);
  }

  @Override
  public SimpleSubscriber<String> buildSubscriber(final VideoPublishUseCase.Req req, final VideoPublishUseCase.Callback callback) {

    return new SimpleSubscriber<String>() {
      @Override
      public void onSafeError(Throwable e) {
        if (callback != null){
          callback.publishVideoFail();
        }
      }

      @Override
      public void onSafeNext(String data) {
        try {
          JSONObject result = new JSONObject(data);
          // optString reads a numeric 0 as "0"; a missing code yields "" and so fails.
          if (TextUtils.equals(result.optString("code"),"0")) {
            callback.publishVideoSuccess();
          } else {
            callback.publishVideoFail();
          }
        } catch (Exception e) {
          callback.publishVideoFail();
        }
      }
    };
  }

  /**
   * Wraps the opaque parameter string handed to publishVideo.
   */
  public static class Req extends BaseReqParameter{
    public String params;

    public Req(String params){
      this.params = params;
    }

  }

  public interface Callback extends BaseCallback {

    void publishVideoSuccess();

    void publishVideoFail();

  }

}
