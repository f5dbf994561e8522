/*
 * Lets a hosted fragment take key events and finish calls from its activity.
 */
package com.selterel.base.androidcomponent.base;

import android.view.KeyEvent;

/**
 * Description：Activity 的代理
 */
public interface IActivityProxy  {
    boolean dispatchKeyEvent(KeyEvent event);
    void finish();
}
