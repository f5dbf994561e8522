/*
 * Requests copywriting advice for a product and supplier pair and parses the reply into an
 * AiAdvise with Gson. buildObservable sends both codes held by Req. buildSubscriber accepts the
 * result only when its code is "0" and its data is present, then calls onSuccess with the whole
 * object; otherwise it calls onFail with a message. A resource-control owner can be passed in, and
 * the no-argument constructor supplies an UnUseResControlOwner instead.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.model.AiAdvise;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;

import io.reactivex.Observable;

public class QueryCopyWritingUseCase
        extends BaseUseCase<MagicEditorRepository, QueryCopyWritingUseCase.Req, QueryCopyWritingUseCase.Callback, String> {

    /**
     * The owner is handed to the base class unchanged.
     */
    public QueryCopyWritingUseCase(ResControlOwner<Object> owner) {
        super(owner);
    }

    public QueryCopyWritingUseCase() {
        this(new UnUseResControlOwner());
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback callback) {
        return dataRepository.queryCopywriting(parameter.productCode, parameter.supplierCode);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String content) {
                try {
                    // Gson yields null for an empty reply, which the null test on the next line
                    // catches.
                    AiAdvise aiAdvise = new Gson().fromJson(content, AiAdvise.class);
                    // Example: a reply with code "1" and some data still fails and passes its msg,
                    // and code "0" with no data fails the same way.
                    if (aiAdvise == null || !TextUtils.equals("0", aiAdvise.getCode()) || aiAdvise.getData() == null) {
                        // A null parse result fails with no msg. A parsed response
                        // with a wrong code or missing data reports its msg.
                        if (callback != null) {
                            callback.onFail(aiAdvise != null ? aiAdvise.getMsg() : null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(aiAdvise);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON makes Gson throw, and the exception message is passed to
                    // onFail.
                    callback.onFail(e.getMessage());
                }
            }
        };
    }

    public interface Callback extends BaseCallback {
        void onSuccess(AiAdvise aiAdvise);

        void onFail(String err);
    }

    /**
     * The fields are private, yet buildObservable reads them directly because it sits in the
     * enclosing class.
     */
    public static class Req extends BaseReqParameter {
        private String productCode;
        private String supplierCode;

        public Req(String productCode, String supplierCode) {
            this.productCode = productCode;
            this.supplierCode = supplierCode;
        }
    }
}
