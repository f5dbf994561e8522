package com.mivaro.msop.util;

import com.mivaro.service.msop.utils.OpenplatformLog;

/**
 * [日志工具]
 */
public class LogUtil extends OpenplatformLog {

}
