/*
 * Uploads one file through the repository and pulls the resulting URL from the reply, tagging
 * every result with the caller's index so a caller running several uploads can match each result
 * to its slot. Success needs ok to be true and data to contain url; every other outcome calls fail
 * with the same index.
 */
package com.mivaro.content.editor.videoeditor.task;

import androidx.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.io.File;

import org.json.JSONObject;

public class VideoUploadUseCase extends BaseUseCase<MagicEditorRepository, VideoUploadUseCase.Req, VideoUploadUseCase.Callback, String> {

  /**
   * The owner goes straight to the base class and, per the annotation, may be null.
   */
  public VideoUploadUseCase(@Nullable ResControlOwner<Object> resControlOwner){
    super(resControlOwner);
  }

  @Override
  public Observable<String> buildObservable(VideoUploadUseCase.Req parameter, VideoUploadUseCase.Callback callback) {
    // Only the file itself is sent to the repository.
    return dataRepository.fileUploadVideo(parameter.mFile);
  }

  @Override
  public SimpleSubscriber<String> buildSubscriber(final VideoUploadUseCase.Req req, final VideoUploadUseCase.Callback callback) {

    return new SimpleSubscriber<String>() {
      @Override
      public void onSafeError(Throwable e) {
        if (callback != null){
          callback.fail(req.index, e);
        }
      }

      @Override
      public void onSafeNext(String data) {
        // success turns true only once url has actually been read, so success never carries a
        // missing URL.
        boolean success = false;
        String url = null;
        try {
          JSONObject result = new JSONObject(data);
          // optBoolean also accepts the string "true"; a missing or false ok is a failure.
          if (result.has("ok") && result.optBoolean("ok")) {
            if (result.has("data")) {
              // getJSONObject throws if data is not an object, which the catch reports as a
              // failure.
              JSONObject dataObj = result.getJSONObject("data");
              if (dataObj.has("url")) {
                url = dataObj.getString("url");
                success = true;
              }
            }
          }
          if (callback != null) {
            if (success) {
              callback.success(req.index, url);
            } else {
              // ok false, a missing data object or a missing url all end here as "response error".
              callback.fail(req.index, new Exception("response error"));
            }
          }
        } catch (Exception e) {
          if (callback != null){
            // Parse errors reach the callback with the same index before the trace is printed.
            callback.fail(req.index, e);
          }
          e.printStackTrace();
        }
      }
    };
  }

  /**
   * Fields are private and read only by this use case; index is echoed back unchanged in every
   * callback.
   */
  public static class Req extends BaseReqParameter{
    private int index;
    private File mFile;
    private String fileName;

    public Req(int index,File file, String fileName){
      this.index = index;
      this.mFile = file;
      this.fileName = fileName;
    }

  }

  public interface Callback extends BaseCallback {

    void success(int index, String url);

    void fail(int index, Throwable e);

  }

}
