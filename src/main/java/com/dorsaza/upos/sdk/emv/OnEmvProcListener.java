package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.ListenerInterface;

import java.util.List;

/**
 * 功能概述：emv交易过程的回调接口
 */
public interface OnEmvProcListener extends ListenerInterface {
    /**
     * 设置AID参数。
     * 参数:  eAids AID信息
     */
    void onSetAIDParameter(String eAids);


    /**
     * EMV流程结束的回调
     * 参数：reason：结果码，entity：EMV流程结果
     */
    void onFinish(int reason, EmvProcessResultEntity entity);


    /**
     * EMV内核请求联机时的回调，
     * 回调参数为联机所需的信息
     */
    void onOnlineProc(EMVOnlineRequestEntity eeEmvOnlineRequestDataList);


    /**
     * 请求持卡人输入密码
     * 参数：isOnlinePin 是否联机密码，leftTimes 剩余次数
     */
    void onCardHolderInputPin(boolean isOnlinePin, int leftTimes);


    /**
     * 提示用户密码输入有几位被输入
     */
    void onPinPress(byte num);


    /**
     * 设置CA公钥
     * 参数：bcRid RID，nIndex 公钥索引，enAlgType 算法类型
     */
    void onSetCAPubkey(String bcRid, int nIndex, EmvAlgorithmTypeEnum enAlgType);


    /**
     * 终端风险管理.
     */
    void onTRiskManage(String eAid, String aTag9F1B);


    /**
     * 选择应用。在有多应用的情况下，可以让持卡人选择
     * 参数1:应用名称列表，参数2 isFirstSelect，首次选择应用 true 否则为false
     */
    public void onSelApp(List<String> appNameList, boolean isFirstSelect);


    /**
     * 请求确认卡号,可在此显示卡号，等待持卡人确认.
     */
    public void onConfirmCardNo(String eCardNo);


    /**
     * 证书验证，参数为证书名称和证书号
     */
    public void onCertVerify(String eEmvCertName, String eEmvCertNo);

}
