package com.mivaro.folder.marketing.marketingment.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

/**
 * 描述:营销管理上下文
 */

public class PromotionApplication extends SuningPropertyApplication {
}
