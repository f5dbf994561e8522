package com.mivaro.yuntai.chat.network.http.request;

/**
 * Callback for GetHaveFollowOrderHttp; success reports haveOrder as an int.
 */
public interface GetHaveFollowOrderHttp$OnGetHaveOrderListener {
    /**
     * 有结果返回
     *
     * @param haveOrder 结果
     */
    void onSuccess(int haveOrder);

    /**
     * 获取失败
     */
    void onFailed();

}
