package com.mivaro.folder.trade.reviewment.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

/**
 * 评价管理模块Application
 */

public class CEvaluationManagementBaseApplication extends SuningPropertyApplication {
}
