package com.dorsaza.upos.sdk.atm.cashservice.system;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * 功能概述：取款服务操作结果回调接口
 * 包含：
 * 1：初始化取款服务时状态回调接口 onInitStatus
 * 2：打开取款口时取款服务状态回调接口 onOpenContentStatus
 * 3：获取当前取款装置状态时取款服务状态的回调接口 onStatus
 */
public interface OnCashServiceStatusListener extends ListenerInterface {

    /**
     * 初始化结果回调
     */
    public void onInitStatus(int result);

    /**
     * 打开取款口结果回调
     */
    public void onOpenContentStatus(int result);

    /**
     * 取款装置状态回调
     */
    public void onStatus(int result);
}
