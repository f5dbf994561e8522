package com.mivaro.offlineplaza.widget.pick.view;

/**
 * Told when the current item of a wheel changes.
 */
public interface OnWheelChangedListener {
    void onChanged(OffWheelView wheel, int oldValue, int newValue);
}
