/*
 * Relays the result of a link-mic control request to a LinkMicCallback. Each emitted pair passes
 * its Boolean as the success flag and its LinkMicResponse as the response, and an error becomes a
 * failed result. A null callback drops both.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.util;

import androidx.core.util.Pair;

import com.selterel.base.clean.rx.SimpleSubscriber;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicResponse;

public class ControlLinkMicSubscriber extends SimpleSubscriber<Pair<Boolean, LinkMicResponse>> {

    private LinkMicCallback callback;

    public ControlLinkMicSubscriber(LinkMicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSafeNext(Pair<Boolean, LinkMicResponse> booleanLinkMicResponsePair) {
        super.onSafeNext(booleanLinkMicResponsePair);
        if (callback != null) {
            callback.onControlLinkMic(booleanLinkMicResponsePair.first, booleanLinkMicResponsePair.second);
        }
    }

    @Override
    public void onSafeError(Throwable e) {
        super.onSafeError(e);
        e.printStackTrace();
        if (callback != null) {
            // An error carries no server response, so a fixed failure message is built for the
            // callback.
            callback.onControlLinkMic(false, new LinkMicResponse("操作失败"));
        }
    }
}
