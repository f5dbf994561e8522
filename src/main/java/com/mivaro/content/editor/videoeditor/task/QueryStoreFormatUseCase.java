/*
 * Looks up the store format string for a tenant and store code. buildObservable passes both ids
 * from Req. buildSubscriber parses the reply and calls success only when "data" is an object with
 * a non-empty "storeFormat", and calls failure otherwise. Transport errors, missing data, an empty
 * format and parse errors all share the one failure callback and differ only in their message.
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

public class QueryStoreFormatUseCase
        extends BaseUseCase<MagicEditorRepository, QueryStoreFormatUseCase.Req, QueryStoreFormatUseCase.Callback, String> {
    public QueryStoreFormatUseCase() {
        super(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback callback) {
        return dataRepository.queryStoreFormat(parameter.tenantId, parameter.storeCode);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.queryStoreFormatFail(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String content) {
                try {
                    JSONObject contentObject = new JSONObject(content);
                    // A missing or empty "data" gives the fixed "check auth fail" message.
                    if (!contentObject.has("data") || TextUtils.isEmpty(contentObject.optString("data"))) {
                        callback.queryStoreFormatFail("check auth fail");
                    } else {
                        // optJSONObject returns null when "data" is not an object, for example a
                        // plain string; the next line then throws, and the catch reports it with
                        // the "check auth fail" prefix.
                        JSONObject dataObj = contentObject.optJSONObject("data");
                        String format = dataObj.optString("storeFormat");
                        // An empty or missing "storeFormat" fails with "no storeFormat" even
                        // though the rest of the reply parsed.
                        if (!TextUtils.isEmpty(format)) {
                            callback.queryStoreFormatSuccess(format);
                        } else {
                            callback.queryStoreFormatFail("no storeFormat");
                        }
                    }
                } catch (Exception e) {
                    callback.queryStoreFormatFail("check auth fail " + e.getMessage());
                }
            }
        };

    }

    public interface Callback extends BaseCallback {
        /**
         * The single argument is the store format read from the reply.
         */
        void queryStoreFormatSuccess(String codes);

        void queryStoreFormatFail(String err);
    }

    /**
     * Both ids are public and are set through the constructor.
     */
    public static class Req extends BaseReqParameter {
        public Req(String tenantId, String storeCode) {
            this.tenantId = tenantId;
            this.storeCode = storeCode;
        }

        public String tenantId;
        public String storeCode;
    }
}
