package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * 功能概述：获取电子现金余额接口
 */
public interface OnGetEcBalanceListener extends ListenerInterface {
    /**
     * 功能概述：获取电子现金余额
     * 参数：
     * 1、result：结果码
     * 2、ecBalance: 当前卡剩余的电子现金余额
     */
    void onGetBalance(int result, byte[] ecBalance);
}
