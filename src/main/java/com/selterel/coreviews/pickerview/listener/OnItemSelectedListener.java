package com.selterel.coreviews.pickerview.listener;

/**
 * Told the index that a wheel settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
