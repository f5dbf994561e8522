/*
 * Abstract base fragment for this module, adding nothing to SuningPropertyFragment.
 */
package com.mivaro.qanswermanagement.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class QAnswerBaseFragment extends SuningPropertyFragment {
}
