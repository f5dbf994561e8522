/*
 * Application class adding nothing to the framework application it extends.
 */
package com.mivaro.folder.aftersale.replacement.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class CExchangeGoodsManageApplication extends SuningPropertyApplication {
}
