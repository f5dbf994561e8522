/*
 * Abstract fragment base that adds nothing to the framework fragment class.
 */
package com.mivaro.circle.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class QZBaseFragment extends SuningPropertyFragment {

}
