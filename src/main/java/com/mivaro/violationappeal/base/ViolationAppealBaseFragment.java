/*
 * Empty base fragment that adds nothing to the fragment class it extends.
 */
package com.mivaro.violationappeal.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class ViolationAppealBaseFragment extends SuningPropertyFragment {
}
