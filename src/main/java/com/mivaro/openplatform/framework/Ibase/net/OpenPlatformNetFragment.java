package com.mivaro.openplatform.framework.Ibase.net;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

/**
 * 应用内部Fragment基类.
 */
public abstract class OpenPlatformNetFragment extends SuningPropertyFragment {
}
