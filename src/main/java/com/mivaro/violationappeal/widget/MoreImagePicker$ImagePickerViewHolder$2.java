/*
 * Click handler that asks the picker to preview the image at the holder's adapter position, read
 * at click time rather than when the cell was bound.
 */
package com.mivaro.violationappeal.widget;

import android.view.View;

class MoreImagePicker$ImagePickerViewHolder$2 implements View.OnClickListener {
    final MoreImagePicker.ImagePickerViewHolder holder;

    MoreImagePicker$ImagePickerViewHolder$2(MoreImagePicker.ImagePickerViewHolder imagePickerViewHolder) {
        this.holder = imagePickerViewHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.picker.previewImage(this.holder.getAdapterPosition());
    }
}
