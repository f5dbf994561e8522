/*
 * Loads the list of labels and delivers them as LabelModel objects. The subscriber takes the
 * reply's data field as text, and parseLabelData turns that text into models. The callback then
 * receives either a non-empty list or a failure message: transport errors, missing data and an
 * empty result all end in getLabelsFail.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.LabelModel;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelUseCase extends BaseUseCase<MagicEditorRepository, LabelUseCase.Req, LabelUseCase.Callback, String> {
    public interface Callback extends BaseCallback {
        void getLabelsSuccess(List<LabelModel> infoList);

        void getLabelsFail(String err);
    }

    public static class Req extends BaseReqParameter {
        public String custNum;

        public Req(String custNum) {
            this.custNum = custNum;
        }
    }

    public LabelUseCase() {
        super(new UnUseResControlOwner());
    }

    /**
     * Returns an empty list for empty input. Each array element is mapped by Gson in order, and a
     * JSONException stops the loop and returns the items parsed so far; for example,
     * "[{..},{..},5]" yields two labels. A data value that is a JSON object rather than an array
     * throws at the JSONArray constructor and gives an empty list.
     */
    private List<LabelModel> parseLabelData(String data) {
        List<LabelModel>  labelData = new ArrayList<>();
        LabelModel labelModel = null;

        Gson gson = new Gson();
        if (TextUtils.isEmpty(data)) {
            return labelData;
        }

        try {
            JSONArray jsonArray = new JSONArray(data);
            JSONObject itemObj = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                itemObj = jsonArray.getJSONObject(i);
                // Gson errors are not JSONException, so a malformed element escapes this method
                // and the caller's catch reports it as getLabelsFail.
                labelModel = gson.fromJson(itemObj.toString(), LabelModel.class);
                labelData.add(labelModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return labelData;
    }

    @Override
    public Observable<String> buildObservable(Req mRequest, Callback mCallback) {
        return dataRepository.getLabels();
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req mRequest, Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.getLabelsFail(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.has("data") || TextUtils.isEmpty(json.optString("data"))) {
                        callback.getLabelsFail("get labels fail");
                        return;
                    }

                    // optString returns the array's JSON text, which parseLabelData then parses
                    // again.
                    String data = json.optString("data");
                    List<LabelModel> labels = parseLabelData(data);
                    // An empty list is reported as "no data", whether it comes from an empty array
                    // or from a parse that failed on its first element.
                    if (TextUtils.isEmpty(data) || labels.size() < 1) {
                        callback.getLabelsFail("no data");
                        return;
                    }

                    callback.getLabelsSuccess(labels);

                } catch (Exception e) {
                    callback.getLabelsFail("get labels fail " + e.getMessage());
                }
            }
        };
    }
}
