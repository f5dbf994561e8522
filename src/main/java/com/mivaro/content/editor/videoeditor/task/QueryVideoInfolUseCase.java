/*
 * Asks the repository for a video's processing status by channel web id and turns the JSON reply
 * into one of three callback results. buildObservable supplies the request stream and
 * buildSubscriber decodes each reply string. A numeric transResult inside data decides success, a
 * missing or unusable data value is a plain failure, and transport or parsing problems use the
 * net-error path.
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

public class QueryVideoInfolUseCase extends BaseUseCase<MagicEditorRepository, QueryVideoInfolUseCase.Req, QueryVideoInfolUseCase.Callback, String> {

  public QueryVideoInfolUseCase(){
    super(new UnUseResControlOwner());
  }

  @Override
  public Observable<String> buildObservable(Req parameter, Callback callback) {
    return dataRepository.queryVideoInfo(parameter.channelWebId);
  }

  @Override
  public SimpleSubscriber<String> buildSubscriber(final Req req, final Callback callback) {

    return new SimpleSubscriber<String>() {
      @Override
      public void onSafeError(Throwable e) {
        if (callback != null){
          // Transport errors pass the throwable's message through, which may be null.
          callback.queryVideoInfoNetError(e.getMessage());
        }
      }

      @Override
      public void onSafeNext(String data) {
        try {
          JSONObject result = new JSONObject(data);
          // A missing data key or an empty string value, as in {"data":""}, is a plain failure
          // rather than a parse error.
          if (!result.has("data") || TextUtils.isEmpty(result.optString("data"))){
            callback.queryVideoInfoFail("query video info fail");
            return;
          }

          JSONObject jData = result.optJSONObject("data");

          // If data holds a string or array instead of an object, jData is null and control falls
          // through to the generic failure at the end.
          if (jData != null){
            if (jData.has("transResult")){
              long transResult = jData.getLong("transResult");
              // Only a transResult of exactly 1 counts as success; 0, 2 or any other number still
              // calls queryVideoInfoSuccess, but with false.
              boolean isSuccess = transResult == 1;
              callback.queryVideoInfoSuccess(isSuccess);
              return;
            }
          }

        } catch (Exception e){
          // Malformed JSON or a non-numeric transResult lands here, on the net-error path rather
          // than the fail path.
          callback.queryVideoInfoNetError("query template detail fail " + e.getMessage());
          return;
        }

        // Reached when data is an object without a transResult key.
        callback.queryVideoInfoFail("query video info fail");
      }
    };
  }

  public static class Req extends BaseReqParameter{
    public String channelWebId;

    public Req(String channelWebId){
      this.channelWebId = channelWebId;
    }

  }

  public interface Callback extends BaseCallback {

    /**
     * isTransSuccess is true only when transResult equals 1.
     */
    void queryVideoInfoSuccess(boolean isTransSuccess);

    void queryVideoInfoFail(String errorMsg);

    void queryVideoInfoNetError(String errorMsg);

  }

}
