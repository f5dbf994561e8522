/*
 * Application class for this module, adding nothing to SuningPropertyApplication.
 */
package com.mivaro.qanswermanagement.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class QAnswerBaseApplication extends SuningPropertyApplication{
}
