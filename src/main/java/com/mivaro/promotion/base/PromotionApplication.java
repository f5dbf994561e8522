/*
 * Application class for the promotion module; it adds nothing to the behaviour it inherits.
 */
package com.mivaro.promotion.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class PromotionApplication extends SuningPropertyApplication {

}
