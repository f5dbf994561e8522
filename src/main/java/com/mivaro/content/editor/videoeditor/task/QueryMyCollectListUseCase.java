/*
 * Loads a page of the customer's collected music and converts the reply into a list of
 * SnArMusicModel. buildObservable passes the customer number, page and size from Req, all as
 * strings. buildSubscriber accepts only replies whose "code" is "1", reads "data" as a JSON array
 * and maps each object element with Gson. Any path that does not return early falls through to one
 * error call at the end, so parse failures and unexpected codes produce the same "no data"
 * message.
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

public class QueryMyCollectListUseCase
        extends BaseUseCase<MagicEditorRepository, QueryMyCollectListUseCase.Req, QueryMyCollectListUseCase.Callback, String> {
    public QueryMyCollectListUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback callback) {
        // Page and size are forwarded as text; this class does not check that they are numbers.
        return dataRepository.queryMyCollectList(parameter.custno, parameter.page, parameter.size);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.queryMyCollectListError(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String content) {
                try {
                    String json = content;
                    JSONObject jsonObj = new JSONObject(json);
                    // Success here requires code "1", whereas the copywriting query expects "0".
                    if (jsonObj.has("code") && TextUtils.equals(jsonObj.optString("code"), "1")) {
                        String infoStr = jsonObj.optString("data");
                        // An empty or missing "data" is reported as success with a null list. The
                        // return sits inside the null check; without a callback, control reaches
                        // the final error call, which is skipped as well.
                        if (TextUtils.isEmpty(infoStr)) {
                            if (callback != null) {
                                callback.queryMyCollectListSuccess(null);
                                return;
                            }

                        } else {
                            try {
                                // A "data" value that is not array text, such as an object, throws
                                // here; the inner catch only prints it, and control drops to the
                                // error call at the end.
                                JSONArray jsArray = new JSONArray(infoStr);
                                List<SnArMusicModel> list = new ArrayList<>();
                                // An empty array also reports success with null rather than an
                                // empty list, so callers get either null or a list built from the
                                // array's object elements.
                                if (jsArray.length() > 0) {
                                    int len = jsArray.length();
                                    for (int i = 0; i < len; i++) {
                                        // Elements that are not objects make optJSONObject return
                                        // null and are skipped, so the list can be shorter than
                                        // the array; for example, an array holding one object and
                                        // the number 5 gives one item.
                                        JSONObject jsonObject = jsArray.optJSONObject(i);
                                        if (jsonObject != null) {
                                            // If Gson throws on one element, the exception leaves
                                            // the loop and the items parsed so far are discarded.
                                            SnArMusicModel info = new Gson().fromJson(jsonObject.toString(), SnArMusicModel.class);
                                            list.add(info);
                                        }
                                    }
                                    if (null != callback) {
                                        callback.queryMyCollectListSuccess(list);
                                    }
                                    return;
                                } else {
                                    if (callback != null) {
                                        callback.queryMyCollectListSuccess(null);
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure to build the outer JSONObject is printed and also ends in the
                    // final error call.
                    e.printStackTrace();
                }
                // Reached for a code other than "1", a missing code, or any exception caught
                // above.
                if (callback != null) {
                    callback.queryMyCollectListError("query music list no data");
                }
            }
        };
    }

    public interface Callback extends BaseCallback {
        void queryMyCollectListSuccess(List<SnArMusicModel> data);

        void queryMyCollectListError(String err);
    }

    /**
     * All three values are public and set by the constructor.
     */
    public static class Req extends BaseReqParameter {
        public Req(String custno, String page, String size) {
            this.custno = custno;
            this.page = page;
            this.size = size;
        }

        public String custno;
        public String page;
        public String size;
    }
}
