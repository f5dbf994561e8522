/*
 * Lets a view be dragged within a maxWidth by maxHeight area and tells a drag from a tap through
 * the activity's isAutoLoad flag: down records the finger offset and start corner, move lays the
 * view out clamped to the area, and up clears the flag if the corner moved more than 10 pixels.
 */
package com.mivaro.msop.ui;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
        final HomeActivity activity;

        final int maxWidth;

        final int maxHeight;

        /**
         * Finger offset at touch-down: x inside the view, and raw y minus the view's top, so raw
         * coordinates minus it give the new corner.
         */
        int[] touchOffset;

        DragTouchListener(HomeActivity activity, int maxWidth, int maxHeight) {
            this.activity = activity;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.touchOffset = new int[] {0, 0};
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            int action = event.getAction();
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    activity.isAutoLoad = true;
                    touchOffset[0] = (int) event.getX();
                    touchOffset[1] = rawY - view.getTop();
                    activity.startX = rawX - touchOffset[0];
                    activity.startY = rawY - touchOffset[1];
                    break;
                case MotionEvent.ACTION_MOVE:

                    int left = rawX - touchOffset[0];
                    int top = rawY - touchOffset[1];
                    int right = rawX + view.getWidth() - touchOffset[0];
                    int bottom = rawY - touchOffset[1] + view.getHeight();
                    //防止控件移出屏幕
                    if (left < 0) {
                        left = 0;
                        right = left + view.getWidth();
                    }
                    if (right > maxWidth) {
                        right = maxWidth;
                        left = right - view.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + view.getHeight();
                    }
                    if (bottom > maxHeight) {
                        bottom = maxHeight;
                        top = bottom - view.getHeight();
                    }
                    activity.lastX = left;
                    activity.lastY = top;

                    // The view only moves once its corner is more than 10 pixels from the start on
                    // either axis, so small jitter leaves it in place.
                    if (Math.abs(activity.startX - activity.lastX) > 10) {
                        view.layout(left, top, right, bottom);
                    } else if (Math.abs(activity.startY - activity.lastY) > 10) {
                        view.layout(left, top, right, bottom);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    activity.lastX = rawX - touchOffset[0];
                    activity.lastY = rawY - touchOffset[1];
                    if(Math.abs(activity.startX -activity.lastX) > 10 ) {
                        activity.isAutoLoad = false;
                    } else if (Math.abs(activity.startY -activity.lastY) > 10 ){
                        activity.isAutoLoad = false;
                    }
                    break;
            }

            // Down and move return false while isAutoLoad is true; after a drag, up returns true
            // and consumes the release, so the view's own click handling does not run.
            return !activity.isAutoLoad;
        }
    }
