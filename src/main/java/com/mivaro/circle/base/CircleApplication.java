/*
 * Application subclass that adds nothing to the framework's application base class.
 */
package com.mivaro.circle.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class CircleApplication extends SuningPropertyApplication {

}
