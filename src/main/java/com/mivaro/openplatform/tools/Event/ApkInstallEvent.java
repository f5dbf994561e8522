package com.mivaro.openplatform.tools.Event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 软件更新安装完成事件。
 */
public class ApkInstallEvent extends SuningOpenplatFormEvent {
}
