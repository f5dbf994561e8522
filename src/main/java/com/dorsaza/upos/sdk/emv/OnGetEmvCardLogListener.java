package com.dorsaza.upos.sdk.emv;

import com.dorsaza.upos.sdk.ListenerInterface;

import java.util.List;

/**
 * 功能概述：EMV读取交易日志的接口
 */
public interface OnGetEmvCardLogListener extends ListenerInterface {

    /**
     * 选择应用。在有多应用的情况下，可以让持卡人选择
     * 参数1:应用名称列表，参数2 isFirstSelect，首次选择应用 true 否则为false
     */
    void onSelApp(List<String> AppNameList, boolean isFirstSelect);

    /**
     * 功能概述：读取卡日志接口
     *  参数：
     *  result：结果码
     *  cardLogs：卡交易记录
     */
    void onCardLog(int result, List<Object> cardLogs);

}
