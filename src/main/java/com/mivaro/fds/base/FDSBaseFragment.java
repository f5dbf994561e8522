/*
 * Abstract fragment base for fds screens, taking all behavior from its framework parent.
 */
package com.mivaro.fds.base;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class FDSBaseFragment extends SuningPropertyFragment {
}
