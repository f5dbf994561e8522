/*
 * Fetches the stores for an area code and converts the array under data.list into Store objects.
 * buildObservable passes areaCd from Req. buildSubscriber checks the reply one level at a time and
 * calls success with a list of at least one store, or failure with a message. Every other outcome,
 * including transport and parse errors, reaches the one failure callback.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.Store;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryStoreListUseCase
        extends BaseUseCase<MagicEditorRepository, QueryStoreListUseCase.Req, QueryStoreListUseCase.Callback, String> {
    public QueryStoreListUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback callback) {
        return dataRepository.queryStoreList(parameter.areaCd);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.queryStoreListFail(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String content) {
                try {
                    JSONObject contentObject = new JSONObject(content);
                    // A missing or empty "data" fails with a fixed message before any nested
                    // parsing.
                    if (!contentObject.has("data") || TextUtils.isEmpty(contentObject.optString("data"))) {
                        callback.queryStoreListFail("query store list fail");
                    } else {
                        // getJSONObject throws when "data" holds something other than an object,
                        // such as a string, and that case goes to the catch below.
                        JSONObject dataObj = contentObject.getJSONObject("data");
                        if (dataObj != null) {
                            if (dataObj.has("list")) {
                                // optJSONArray returns null when "list" is not an array; the
                                // length call then throws, and the catch reports it with the
                                // "query store list fail" prefix.
                                JSONArray storeArr = dataObj.optJSONArray("list");
                                // An empty list is reported as a failure, so the success callback
                                // here only ever receives at least one Store.
                                if (storeArr.length() < 1) {
                                    callback.queryStoreListFail("check auth fail, no data");
                                } else {
                                    List<Store> storeList = new ArrayList<>();
                                    for (int i = 0; i < storeArr.length(); i++) {
                                        // getJSONObject throws for an element that is not an
                                        // object, so one bad entry fails the whole query instead
                                        // of being skipped.
                                        JSONObject storeObj = storeArr.getJSONObject(i);
                                        String storeStr = storeObj.toString();
                                        Store item = new Gson().fromJson(storeStr, Store.class);
                                        storeList.add(item);
                                    }
                                    // Items keep the order in which the server listed them.
                                    callback.queryStoreListSuccess(storeList);
                                }
                            } else {
                                callback.queryStoreListFail("query store list fail");
                            }
                        } else {
                            callback.queryStoreListFail("query store list fail");
                        }
                    }
                } catch (Exception e) {
                    callback.queryStoreListFail("query store list fail " + e.getMessage());
                }
            }
        };
    }

    public interface Callback extends BaseCallback {
        void queryStoreListSuccess(List<Store> stores);

        void queryStoreListFail(String err);
    }

    /**
     * areaCd is public and set by the constructor.
     */
    public static class Req extends BaseReqParameter {
        public Req(String areaCd) {
            this.areaCd = areaCd;
        }

        public String areaCd;
    }
}
