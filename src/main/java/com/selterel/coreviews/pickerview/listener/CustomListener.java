package com.selterel.coreviews.pickerview.listener;

import android.view.View;

/**
 * Hands a picker's own layout to its caller, who wires the buttons in it.
 */
public interface CustomListener {
    void customLayout(View v);
}
