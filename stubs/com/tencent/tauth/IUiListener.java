/*
 * Stand-in for the QQ open SDK's result listener (com.tencent.tauth, qq opensdk, not served by the
 * registry), written from its callers.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
