package com.mivaro.component.net.LDNetDiagnoService;

/**
 *         诊断结果回调接口
 */
public interface LDNetDiagnoListener {
    // 诊断结束回调此函数
    public void OnNetDiagnoFinished(String log);

    // 诊断过程自动调用此函数，输出日志
    public void OnNetDiagnoUpdated(String log);
}
