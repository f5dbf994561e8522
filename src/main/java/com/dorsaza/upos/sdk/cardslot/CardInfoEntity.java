package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * 卡信息实体类，保存读卡过程中获取到的卡信息。
 */
public class CardInfoEntity implements SDKInterface{
}
