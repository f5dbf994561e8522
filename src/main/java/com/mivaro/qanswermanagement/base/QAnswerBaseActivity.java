/*
 * Abstract base activity for this module, adding nothing to OpenplatFormBaseActivity.
 */
package com.mivaro.qanswermanagement.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class QAnswerBaseActivity extends OpenplatFormBaseActivity{
}
