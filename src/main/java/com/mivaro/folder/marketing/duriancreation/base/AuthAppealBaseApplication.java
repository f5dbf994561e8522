/*
 * Declares an application class that adds nothing to SuningPropertyApplication.
 */
package com.mivaro.folder.marketing.duriancreation.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class AuthAppealBaseApplication extends SuningPropertyApplication {

}
