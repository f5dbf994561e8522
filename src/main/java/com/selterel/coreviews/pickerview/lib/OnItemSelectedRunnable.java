/*
 * Runnable that passes the wheel's current item to its onItemSelectedListener, which must be set
 * when the runnable runs.
 */
package com.selterel.coreviews.pickerview.lib;

/**
 * 选中回调
 */

final class OnItemSelectedRunnable implements Runnable {
    final WheelView wheelView;

    OnItemSelectedRunnable(WheelView loopview) {
        wheelView = loopview;
    }

    public final void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
