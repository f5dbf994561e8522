/*
 * Searches products through the repository with the whole Req and turns the reply's data.datas
 * array into SearchProductBean objects. The server's msg and code are read first so every failure
 * from a parsed reply carries them; transport errors and exceptions use the code "-1" instead.
 * Success is reported only for a non-empty list, so callers never receive an empty result through
 * getProductsSuccess.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchProductUseCase extends BaseUseCase<MagicEditorRepository, SearchProductUseCase.Req, SearchProductUseCase.Callback, String> {

    public SearchProductUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback callback) {
        // The whole Req goes to the repository, which decides which of its fields form the
        // request.
        return dataRepository.getProducts(parameter);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(final Req req, final Callback callback) {

        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // "-1" marks a failure that has no server code.
                    callback.getProductsFail(e.getMessage(), "-1");
                }
            }

            @Override
            public void onSafeNext(String data) {
                try {
                    JSONObject result = new JSONObject(data);
                    // optString gives "" when msg or code is absent, so failure messages can end
                    // in an empty errMsg.
                    String errMsg = result.optString("msg");
                    String errcode = result.optString("code");
                    // A missing data key or an empty data string fails at once with the server's
                    // code.
                    if (!result.has("data") || TextUtils.isEmpty(result.optString("data"))) {
                        callback.getProductsFail("get Products fail, errMsg = " + errMsg, errcode);
                        return;
                    }
                    // When data is a string rather than an object, optJSONObject returns null and
                    // the next line throws, which the catch reports with code "-1".
                    JSONObject jsonContent = result.optJSONObject("data");
                    JSONArray array = jsonContent.optJSONArray("datas");
                    List<SearchProductBean> resultModel = new ArrayList<>();
                    // A missing datas key and an empty array are both failures, not an empty
                    // success.
                    if (array == null || array.length() < 1) {
                        callback.getProductsFail("no data, errMsg = " + errMsg, errcode);
                    } else {
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws on a non-object element, which abandons the
                            // whole list and reports failure.
                            JSONObject obj = array.getJSONObject(i);
                            SearchProductBean videoContent = gson.fromJson(obj.toString(), SearchProductBean.class);
                            resultModel.add(videoContent);
                        }
                        callback.getProductsSuccess(resultModel);
                    }
                } catch (Exception e) {
                    // Any parse or mapping exception is reported with code "-1".
                    callback.getProductsFail("get Products fail " + e.getMessage(), "-1");
                }

            }
        };
    }

    /**
     * No constructor: callers set fields directly, and unset ints stay 0, strings null and isO2O
     * false.
     */
    public static class Req extends BaseReqParameter {
        public String keyword;
        public String custNum;
        public int type;
        public int pageSize;
        public int pageNum;
        public boolean isO2O = false;
        public String cityId;
        public String storeCode;
    }

    public interface Callback extends BaseCallback {

        void getProductsSuccess(List<SearchProductBean> data);

        void getProductsFail(String errMsg, String errcode);

    }

}
