/*
 * Publishes a note by turning a Req into a JSON body, sending it through the repository and
 * classifying the reply into success or one of two failure callbacks. buildObservable adds a
 * shared hgId from VideoConstant to the request fields and writes pictures and tags as arrays.
 * buildSubscriber treats a publish as successful only when the outer code is "0" and the nested
 * data.responseCode is "0000".
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.LabelModel;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotePublishUseCase extends BaseUseCase<MagicEditorRepository,
        NotePublishUseCase.Req,
        NotePublishUseCase.Callback,
        String> {

    public NotePublishUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {

        // The body is built here, when the observable is built, from req's field values at that
        // moment.
        JSONObject jsonObject = new JSONObject();

        try {
            // org.json's put with a null value removes the key, so null Req fields are left out of
            // the body rather than sent as JSON null.
            jsonObject.put("title", req.title);
            jsonObject.put("hgId", VideoConstant.hgId);
            jsonObject.put("description", req.description);
            jsonObject.put("productCode", req.productCode);
            jsonObject.put("venderCode", req.venderCode);
            jsonObject.put("productImg", req.productImg);

            jsonObject.put("productText", req.productText);
            JSONArray picArray = new JSONArray();
            // A null or empty list still yields an empty "pictures" array, so the key is present
            // even with no pictures. The same holds for "tags" below.
            if (req.pictures != null && !req.pictures.isEmpty()) {
                for (String url : req.pictures) {
                    picArray.put(url);
                }
            }
            jsonObject.put("pictures", picArray);

            jsonObject.put("coverPic", req.coverPic);
            jsonObject.put("coverPicWidth", req.coverPicWidth);
            jsonObject.put("coverPicHeight", req.coverPicHeight);

            JSONArray labelArray = new JSONArray();
            if (req.tags != null && !req.tags.isEmpty()) {
                // Only tagCode and tagName are taken from each LabelModel.
                for (LabelModel labelModel : req.tags) {
                    JSONObject labelObject = new JSONObject();
                    labelObject.put("tagCode", labelModel.tagCode);
                    labelObject.put("tagName", labelModel.tagName);
                    labelArray.put(labelObject);
                }
            }
            jsonObject.put("tags", labelArray);

        } catch (JSONException e) {
            // A JSONException is only logged, and the object built up to that point is still sent
            // below.
            e.printStackTrace();
        }

        return dataRepository.publishNote(jsonObject);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.publishNoteFail();
                }
            }

            @Override
            public void onSafeNext(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optString returns an empty string when "code" is missing, which fails this
                    // check and leads to the failure without a message.
                    if (TextUtils.equals(jsonObject.optString("code"), "0")) {
                        if (jsonObject.has("data")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");

                            // Only this path calls the overload that carries a message.
                            // responseMsg is an empty string if the server left it out.
                            if (TextUtils.equals("0000", dataObject.optString("responseCode"))) {
                                callback.publishNoteSuccess();
                            } else {
                                callback.publishNoteFail(dataObject.optString("responseMsg"));
                            }
                        } else {
                            callback.publishNoteFail();
                        }
                    } else {
                        callback.publishNoteFail();
                    }
                } catch (Exception e) {
                    // getJSONObject throws when "data" is not an object, and that also ends here
                    // as a failure without a message.
                    callback.publishNoteFail();
                }


            }
        };
    }

    public static class Req extends BaseReqParameter {
        public String title;
        public String productCode;
        public String venderCode;
        public String description;
        public String productImg;
        public String productText;
        public List<String> pictures;
        public String coverPic;
        public String coverPicWidth;
        public String coverPicHeight;
        public List<LabelModel> tags;
    }

    public interface Callback extends BaseCallback {

        void publishNoteSuccess();

        void publishNoteFail();

        void publishNoteFail(String msg);
    }

}
