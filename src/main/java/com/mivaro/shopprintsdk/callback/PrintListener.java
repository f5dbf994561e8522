/*
 * Callback through which the printers report success or a failure message.
 */
package com.mivaro.shopprintsdk.callback;

public interface PrintListener {

    /**
     * 打印成功
     */
    void onSuccess();

    /**
     * 打印失败
     */
    void onError(String msg);

}
