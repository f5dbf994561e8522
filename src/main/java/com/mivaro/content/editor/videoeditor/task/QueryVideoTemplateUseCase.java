/*
 * Requests the video template data, which takes no parameters, and maps the whole reply object,
 * not only its data field, into a VideoTemplateBean with Gson. A reply without a non-empty data
 * value goes to queryVideoTemplateFail, while transport and parsing errors go to
 * queryVideoTemplateNetError.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateBean;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class QueryVideoTemplateUseCase extends BaseUseCase<MagicEditorRepository, QueryVideoTemplateUseCase.Req, QueryVideoTemplateUseCase.Callback, String> {

  public QueryVideoTemplateUseCase(){
    super(new UnUseResControlOwner());
  }

  @Override
  public Observable<String> buildObservable(Req parameter, Callback callback) {
    return dataRepository.queryVideoTemplate();
  }

  @Override
  public SimpleSubscriber<String> buildSubscriber(final Req req, final Callback callback) {

    return new SimpleSubscriber<String>() {
      @Override
      public void onSafeError(Throwable e) {
        if (callback != null){
          callback.queryVideoTemplateNetError(e.getMessage());
        }
      }

      @Override
      public void onSafeNext(String data) {
        try {
          JSONObject result = new JSONObject(data);
          // A missing data key or {"data":""} counts as failure before any mapping is tried.
          if (!result.has("data") || TextUtils.isEmpty(result.optString("data"))){
            callback.queryVideoTemplateFail("query template detail fail");
            return;
          }
          // The full reply, including any fields beside data, goes to Gson, so VideoTemplateBean
          // has to mirror the outer envelope.
          VideoTemplateBean videoTemplateBean = new Gson().fromJson(result.toString(), VideoTemplateBean.class);

          callback.queryVideoTemplateSuccess(videoTemplateBean);
        } catch (Exception e){
          // Covers both non-JSON replies and Gson mapping errors.
          callback.queryVideoTemplateNetError("query template detail fail " + e.getMessage());
        }

      }
    };
  }

  /**
   * Empty request; the template query has no arguments.
   */
  public static class Req extends BaseReqParameter{
    public Req(){}
  }

  public interface Callback extends BaseCallback {

    void queryVideoTemplateFail(String msg);

    void queryVideoTemplateNetError(String msg);

    void queryVideoTemplateSuccess(VideoTemplateBean templateDetail);
  }

}
