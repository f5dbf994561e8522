package com.mivaro.msop.widget.otherpick;

import com.mivaro.msop.widget.otherpick.bean.AbstarctObject;

/**
 * The choice confirmed in the pick dialog.
 */
public interface OnOtherSureLisener {
    void onSure(AbstarctObject abstarctObject);
}
