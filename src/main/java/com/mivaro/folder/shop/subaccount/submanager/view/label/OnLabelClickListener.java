/*
 * Callback for a tapped label: its index, clicked view and text.
 */
package com.mivaro.folder.shop.subaccount.submanager.view.label;

import android.view.View;

public interface OnLabelClickListener {
    void onClick(int position, View view, String labelName);
}
