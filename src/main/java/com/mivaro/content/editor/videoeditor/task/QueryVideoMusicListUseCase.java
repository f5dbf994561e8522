/*
 * Fetches a page of music entries for a customer and music type and maps each entry to an
 * SnArMusicModel with Gson. A reply is accepted only when code reads as "1" and data holds a JSON
 * array string; each object element becomes one model. Transport errors, an empty data value, a
 * wrong code and parse errors all arrive at queryMusicListError, and every callback call is
 * guarded by a null check.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryVideoMusicListUseCase extends BaseUseCase<MagicEditorRepository, QueryVideoMusicListUseCase.Req, QueryVideoMusicListUseCase.Callback, String> {

  public QueryVideoMusicListUseCase(){
    super(new UnUseResControlOwner());
  }

  @Override
  public Observable<String> buildObservable(Req parameter, Callback callback) {
    // The four paging and filter values are passed through as strings, unvalidated.
    return dataRepository.queryVideoMusicList(parameter.custno, parameter.page, parameter.size, parameter.musicType);
  }

  @Override
  public SimpleSubscriber<String> buildSubscriber(final Req req, final Callback callback) {

    return new SimpleSubscriber<String>() {
      @Override
      public void onSafeError(Throwable e) {
        if (callback != null) {
          callback.queryMusicListError(e.getMessage());
        }
      }

      @Override
      public void onSafeNext(String data) {
        try {
          JSONObject result = new JSONObject(data);
          // optString turns a numeric 1 into "1", so both "code":1 and "code":"1" pass; a missing
          // code fails.
          if (result.has("code") && TextUtils.equals(result.optString("code"), "1")){
            String currentdata = result.optString("data");
            if (TextUtils.isEmpty(currentdata)){
              if (callback != null){
                callback.queryMusicListError("query music list no data");
              }
              return;
            }
            try {
              // data must be an array; an object or plain text throws here and is reported by the
              // inner catch.
              JSONArray array = new JSONArray(currentdata);
              List<SnArMusicModel> musics = new ArrayList<>();
              // An empty array skips the loop and still reports success, with an empty list.
              if (array.length() > 0) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                  final JSONObject json = array.optJSONObject(i);
                  // Elements that are not objects, such as numbers or null, are skipped, so the
                  // list can be shorter than the array.
                  if (json != null) {
                    // Gson maps JSON keys onto the model's fields by name.
                    SnArMusicModel dto = new Gson().fromJson(json.toString(), SnArMusicModel.class);
                    musics.add(dto);
                  }
                }
              }
              if (callback != null){
                callback.queryMusicListSuccess(musics);
              }
            } catch (Exception e) {
              e.printStackTrace();
              if (callback != null){
                callback.queryMusicListError(e.getMessage());
              }
            }
          } else if (callback != null){
            // Any code other than "1", or no code, is reported with this fixed message.
            callback.queryMusicListError("query music list failed");
          }
        } catch (Exception e){
          e.printStackTrace();
          // The outer catch covers a reply that is not a JSON object at all.
          if (callback != null){
            callback.queryMusicListError(e.getMessage());
          }
        }

      }
    };
  }

  /**
   * Paging values stay strings here and are handed to the repository exactly as given.
   */
  public static class Req extends BaseReqParameter{

    public String custno;
    public String page;
    public String size;
    public String musicType;

    public Req(String custno, String page, String size, String musicType){

      this.custno = custno;
      this.page = page;
      this.size = size;
      this.musicType = musicType;
    }

  }

  public interface Callback extends BaseCallback {
    void queryMusicListSuccess(List<SnArMusicModel> data);

    void queryMusicListError(String errorMsg);
  }

}
