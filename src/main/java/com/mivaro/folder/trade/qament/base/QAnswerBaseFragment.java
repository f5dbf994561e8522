/*
 * Abstract base fragment that adds nothing to its framework superclass.
 */
package com.mivaro.folder.trade.qament.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class QAnswerBaseFragment extends SuningPropertyFragment {

}
