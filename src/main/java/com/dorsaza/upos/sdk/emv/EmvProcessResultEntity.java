package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * EMV流程返回结果实体类
 */
public class EmvProcessResultEntity implements SDKInterface {

}
