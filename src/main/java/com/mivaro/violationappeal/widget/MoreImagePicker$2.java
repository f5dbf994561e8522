/*
 * Handles a choice from the bottom popup menu of the image picker: item 0 opens the gallery and
 * item 1 opens the camera, each after recording the matching obtain-image type on the picker.
 */
package com.mivaro.violationappeal.widget;

import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;

class MoreImagePicker$2 implements BottomPopupWindow.MyOnItemClickListener {
    final MoreImagePicker picker;

    MoreImagePicker$2(MoreImagePicker moreImagePicker) {
        this.picker = moreImagePicker;
    }

    @Override // com.mivaro.openplatform.component.popupwindow.BottomPopupWindow.MyOnItemClickListener
    public final void onItemClick(int i) {
        switch (i) {
            case 0:
                this.picker.setCurrentObtainImgType(1);
                this.picker.pickFromGallery();
                return;
            case 1:
                this.picker.setCurrentObtainImgType(2);
                this.picker.takePhoto();
                return;
            // Any other index is ignored and leaves the obtain-image type unchanged.
            default:
                return;
        }
    }
}
