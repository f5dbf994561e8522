/*
 * Timer task that plays out a fling on a WheelView. Each run moves totalScrollY by an amount based
 * on velocity, lowers the speed by 20 and asks the view's handler to redraw. When the speed falls
 * to 20 or less, it cancels the scheduled runs and sends message 2000, so the handler starts a
 * smooth scroll.
 */
package com.selterel.coreviews.pickerview.lib;

import java.util.TimerTask;

/**
 * 滚动惯性任务
 */

final class InertiaTimerTask extends TimerTask {

    final float initialVelocity;
    final WheelView wheelView;
    float velocity;

    InertiaTimerTask(WheelView wheelView, float velocity) {
        super();
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
        // This large value marks that the first run has not yet set the velocity.
        this.velocity = 2.1474836E9F;
    }

    public final void run() {

        if (this.velocity == 2.1474836E9F) {
            // Caps the starting speed at 2000 in either direction; for example, 3500 becomes 2000
            // and -2600 becomes -2000.
            if (Math.abs(this.initialVelocity) > 2000.0F)

            {
                if (this.initialVelocity > 0.0F) {
                    this.velocity = 2000.0F;
                } else {
                    this.velocity = -2000.0F;
                }
            } else {
                this.velocity = this.initialVelocity;
            }
        }
        if (Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F) {
            this.wheelView.cancelFuture();
            this.wheelView.handler.sendEmptyMessage(2000);
            return;
        } else {
            // The offset in pixels is velocity / 100, truncated; for example, 2000 moves 20 and
            // 1980 moves 19.
            int i = (int) ((velocity * 10.0F) / 1000.0F);
            WheelView wheelView = this.wheelView;
            wheelView.totalScrollY = (wheelView.totalScrollY - (float) i);
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.itemHeight;
                float top = (-wheelView.initPosition) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition)
                        * itemHeight;

                // Near an end of a non-looping list, that end moves to the position before this
                // step. The check below then snaps back there and sets the velocity to plus or
                // minus 40, which the decay cuts to 20, so the next run stops.
                if (wheelView.totalScrollY - itemHeight * 0.25D < top) {
                    top = wheelView.totalScrollY + i;
                } else if (wheelView.totalScrollY + itemHeight * 0.25D > bottom)
                    bottom = wheelView.totalScrollY + i;

                if (wheelView.totalScrollY <= top) {
                    this.velocity = 40.0F;
                    wheelView.totalScrollY = ((int) top);
                } else if (wheelView.totalScrollY >= bottom) {
                    wheelView.totalScrollY = ((int) bottom);
                    this.velocity = -40.0F;
                }
            }
            if (this.velocity < 0.0F) {
                this.velocity += 20.0F;
            } else {
                this.velocity -= 20.0F;
            }
            this.wheelView.handler.sendEmptyMessage(1000);
            return;
        }
    }
}
