/*
 * Application class for the fds code, adding nothing to its framework base.
 */
package com.mivaro.fds.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class FDSApplication extends SuningPropertyApplication {
}
