package com.mivaro.offlineplaza.widget.pick.view;

/**
 * Told when a wheel starts and stops being dragged.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(OffWheelView wheel);

    void onScrollingFinished(OffWheelView wheel);
}
