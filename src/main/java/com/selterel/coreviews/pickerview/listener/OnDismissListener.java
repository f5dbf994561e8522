package com.selterel.coreviews.pickerview.listener;

/**
 * Told when a picker goes away, whether it was confirmed, cancelled or closed with Back.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
