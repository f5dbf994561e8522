package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * 功能概述：读卡信息回调接口
 * 参数：1：读卡结果
 *       2：成功读卡时所返回的卡信息实体类
 */
public interface OnCardInfoListener extends ListenerInterface {

    /**
     * 通知读卡的结果和卡信息。
     * 参数：1、result：读卡结果
     * 2、cardInfo：输入的卡信息
     */

    void onCardInfo(int result, CardInfoEntity cardInfo);
}
