/*
 * Click listener that dismisses the overlay of the picker held in its package-private field, which
 * must be set before any click.
 */
package com.mivaro.folder.trade.reviewment.widget;

import android.view.View;

class OverlayDismissClickListener implements View.OnClickListener {
    CEMMoreImagePicker picker;

    @Override
    public void onClick(View view) {
        picker.dismissOverlay();
    }
}
