/*
 * Timer task that moves a WheelView by a fixed pixel offset, each run covering a tenth of the
 * remaining distance and at least one pixel, then redraws through the handler. It stops and sends
 * message 3000 for item selection once at most one pixel remains. It also stops when a non-looping
 * wheel would pass its first or last item.
 */
package com.selterel.coreviews.pickerview.lib;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {
    int remainingDistance;
    int step;
    int totalDistance;
    final WheelView wheelView;

    SmoothScrollTimerTask(WheelView loopview, int offset) {
        super();
        wheelView = loopview;
        totalDistance = offset;
        // Integer.MAX_VALUE marks that the first run has not yet copied totalDistance.
        remainingDistance = 2147483647;
        step = 0;
    }

    public final void run() {
        if (remainingDistance == 2147483647) {
            remainingDistance = totalDistance;
        }
        // For example, an offset of 25 moves 2, 2 and 2 and then 1 per run, and it ends with 1
        // remaining after 24 pixels.
        step = (int) ((float) remainingDistance * 0.1F);
        if (step== 0) {
            if (remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(3000);
            return;
        } else {
            wheelView.totalScrollY = ((float) step + wheelView.totalScrollY);
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.itemHeight;
                float top = (-wheelView.initPosition) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition)
                        * itemHeight;
                // The step that crossed an end is undone before stopping.
                if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                    wheelView.totalScrollY = (wheelView.totalScrollY - (float) step);
                    wheelView.cancelFuture();
                    wheelView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.handler.sendEmptyMessage(1000);
            remainingDistance =( (remainingDistance -step));
        }
    }
}
