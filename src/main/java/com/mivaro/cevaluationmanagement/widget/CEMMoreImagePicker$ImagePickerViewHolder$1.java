/*
 * Click listener for an image item that forwards the holder's adapter position, read at click time
 * rather than bind time, to the outer picker's onImageClick.
 */
package com.mivaro.cevaluationmanagement.widget;

import android.view.View;

class CEMMoreImagePicker$ImagePickerViewHolder$1 implements View.OnClickListener {
    final CEMMoreImagePicker.ImagePickerViewHolder this$1;

    CEMMoreImagePicker$ImagePickerViewHolder$1(CEMMoreImagePicker.ImagePickerViewHolder holder) {
        this.this$1 = holder;
    }

    @Override
    public void onClick(View v) {
        this.this$1.this$0.onImageClick(this.this$1.getAdapterPosition());
    }
}
