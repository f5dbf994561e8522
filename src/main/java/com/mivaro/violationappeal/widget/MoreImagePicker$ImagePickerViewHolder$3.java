/*
 * Click handler that deletes the holder's image from the picker and then tells the optional delete
 * listener which position was removed.
 */
package com.mivaro.violationappeal.widget;

import android.view.View;

class MoreImagePicker$ImagePickerViewHolder$3 implements View.OnClickListener {
    final MoreImagePicker.ImagePickerViewHolder holder;

    MoreImagePicker$ImagePickerViewHolder$3(MoreImagePicker.ImagePickerViewHolder imagePickerViewHolder) {
        this.holder = imagePickerViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The position is read once before deleting, so the listener receives the same index that
        // was passed to deleteImage.
        int adapterPosition = this.holder.getAdapterPosition();
        this.holder.picker.deleteImage(adapterPosition);
        if (this.holder.picker.itemDeleteListener != null) {
            this.holder.picker.itemDeleteListener.onItemDelete(adapterPosition);
        }
    }
}
