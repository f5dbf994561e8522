/*
 * Application class that takes all of its behaviour from the framework application and adds
 * nothing.
 */
package com.mivaro.cexchangegoodsmanage.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class CExchangeGoodsManageApplication  extends SuningPropertyApplication {
}
