package com.mivaro.folder.shop.youhuo.widget.pickdialog;

import com.mivaro.folder.shop.youhuo.widget.pickdialog.bean.YHWheelBean;

/**
 * Confirm callback of {@link YouHuoPickerDialog}: passes the picked entry.
 */
public interface OnOtherSureLisener {

    void onSure(YHWheelBean entityData);
}
