/*
 * Callback with three outcomes for a TGC request: an error text, a network failure, or the parsed
 * TGCModel reply.
 */
package com.mivaro.service.msop.service.user.callback;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.service.msop.service.user.model.tgc.TGCModel;

/**
 * Result of UserService.requestTgc.
 */
public interface TGCCallBack {
    void onError(String s);

    void onFailure(VolleyNetError e);

    void onSuccess(TGCModel model);
}
