/*
 * Empty application class that adds nothing to the application base class it extends.
 */
package com.mivaro.violationappeal.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class ViolationAppealBaseApplication extends SuningPropertyApplication {
}
