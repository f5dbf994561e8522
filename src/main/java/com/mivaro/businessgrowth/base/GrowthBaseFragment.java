/*
 * Base fragment that holds an optional OnHandleListener for subclasses and routes tips to the host
 * activity's tip dialog.
 */
package com.mivaro.businessgrowth.base;

import com.mivaro.businessgrowth.astrolabe.api.OnHandleListener;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class GrowthBaseFragment extends SuningPropertyFragment {
    protected OnHandleListener handleListener;

    public void setHandleListener(OnHandleListener listener) {
        handleListener = listener;
    }

    public void showTip(String content) {
        // Does nothing when the fragment is detached or the host is not a GrowthBaseActivity.
        if (getActivity() == null) return;
        if (getActivity() instanceof GrowthBaseActivity) {
            ((GrowthBaseActivity) getActivity()).showAstroTip(content);
        }
    }


}
