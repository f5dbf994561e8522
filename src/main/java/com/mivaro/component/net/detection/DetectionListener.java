package com.mivaro.component.net.detection;

import com.mivaro.component.net.LDNetDiagnoService.LDNetDiagnoListener;

/**
 * 网络诊断的过程与结果回调（DetectionHelper 转给它的使用者）。
 */
public interface DetectionListener extends LDNetDiagnoListener {
}
