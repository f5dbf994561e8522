/*
 * Closes a picker's image preview by calling removePreview when the assigned view is clicked.
 */
package com.mivaro.folder.aftersale.replacement.wiget;

import android.view.View;

class CEXMoreImagePickerBackClickListener implements View.OnClickListener {

    CEXMoreImagePicker picker;

    @Override
    public void onClick(View v) {
        picker.removePreview();
    }
}
