/*
 * Callbacks reporting whether handling the group message with a given ID succeeded, or failed with
 * an error code.
 */
package com.mivaro.yuntai.groupchat.business.bizhelper;

import android.content.Context;

public interface IYXGroupExecuteBizHelper {
    void executeMsgSuccess(Context context, String msgId);

    void executeMsgFailure(String msgId, String errorCode);
}
