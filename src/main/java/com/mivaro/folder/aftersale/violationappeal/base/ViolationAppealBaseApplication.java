/*
 * Application subclass for this module that adds nothing to its platform base.
 */
package com.mivaro.folder.aftersale.violationappeal.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class ViolationAppealBaseApplication extends SuningPropertyApplication {
}
