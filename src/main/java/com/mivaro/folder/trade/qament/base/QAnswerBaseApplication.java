/*
 * Application class that adds no members to its framework superclass.
 */
package com.mivaro.folder.trade.qament.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;

public class QAnswerBaseApplication extends SuningPropertyApplication {

}
