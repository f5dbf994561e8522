/*
 * Click listener that removes an image. It reads the holder's adapter position when the click
 * happens and has the outer picker remove the image at that index.
 */
package com.mivaro.cevaluationmanagement.widget;

import android.view.View;

class CEMMoreImagePicker$ImagePickerViewHolder$2 implements View.OnClickListener {
    final CEMMoreImagePicker.ImagePickerViewHolder this$1;

    CEMMoreImagePicker$ImagePickerViewHolder$2(CEMMoreImagePicker.ImagePickerViewHolder holder) {
        this.this$1 = holder;
    }

    @Override
    public void onClick(View v) {
        int i = this.this$1.getAdapterPosition();
        this.this$1.this$0.removeImage(i);
        if (this.this$1.this$0.callBackListener != null) {
            CEMMoreImagePicker.CallBackListener listener = this.this$1.this$0.callBackListener;
        }
    }
}
