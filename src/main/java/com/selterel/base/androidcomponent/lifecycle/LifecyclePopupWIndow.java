package com.selterel.base.androidcomponent.lifecycle;

import android.widget.PopupWindow;

/**
 * A popup window that is told when it is done for good (onDestroy, when it is dismissed).
 */
public abstract class LifecyclePopupWIndow extends PopupWindow {

    public LifecyclePopupWIndow() {
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                onDestroy();
            }
        });
    }

    @Override
    public void setOnDismissListener(final OnDismissListener onDismissListener) {
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
                onDestroy();
            }
        });
    }

    public void onDestroy() {
    }
}
