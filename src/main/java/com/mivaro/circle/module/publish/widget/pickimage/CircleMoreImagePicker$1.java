/*
 * Click handler that closes the overlay of the picker held in its picker field.
 */
package com.mivaro.circle.module.publish.widget.pickimage;

import android.view.View;

class CircleMoreImagePicker$1 implements View.OnClickListener {
    CircleMoreImagePicker picker;

    @Override
    public void onClick(View v) {
        this.picker.removeOverlay();
    }
}
