/*
 * Callback whose onSure receives a chosen value as an AbstarctObject.
 */
package com.mivaro.offlineplaza.widget.pick;

import com.mivaro.offlineplaza.widget.pick.bean.AbstarctObject;

public interface OnOtherSureLisener {

    void onSure(AbstarctObject changeDate);
}
