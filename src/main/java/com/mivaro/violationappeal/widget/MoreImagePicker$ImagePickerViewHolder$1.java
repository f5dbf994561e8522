/*
 * Click handler for an image cell that stores the cell's current adapter position in the picker's
 * selectedPosition before calling showImageSelectView, so the position is already set when that
 * runs.
 */
package com.mivaro.violationappeal.widget;

import android.view.View;

class MoreImagePicker$ImagePickerViewHolder$1 implements View.OnClickListener {
    final MoreImagePicker.ImagePickerViewHolder holder;

    MoreImagePicker$ImagePickerViewHolder$1(MoreImagePicker.ImagePickerViewHolder imagePickerViewHolder) {
        this.holder = imagePickerViewHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.picker.selectedPosition = this.holder.getAdapterPosition();
        this.holder.picker.showImageSelectView();
    }
}
