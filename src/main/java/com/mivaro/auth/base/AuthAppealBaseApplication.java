/*
 * Empty application subclass that takes all its behaviour from the framework application class.
 */
package com.mivaro.auth.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class AuthAppealBaseApplication extends SuningPropertyApplication {
}
