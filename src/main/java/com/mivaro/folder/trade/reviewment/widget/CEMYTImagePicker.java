/*
 * An image picker with all the behaviour of CEMMoreImagePicker plus one rule: the maximum photo
 * count must be positive.
 */
package com.mivaro.folder.trade.reviewment.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

public class CEMYTImagePicker extends CEMMoreImagePicker {

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public CEMYTImagePicker(Context context) {
        super(context);
    }

    /**
     * The count is forwarded to the superclass first and only then checked, so a call with 0
     * reaches the superclass before the IllegalArgumentException is thrown.
     */
    @Override
    public void setMaxPhotoNumber(int maxPhotoNumber) {
        super.setMaxPhotoNumber(maxPhotoNumber);
        if (maxPhotoNumber <= 0) {
            throw new IllegalArgumentException("最大照片数必须大于0！");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public CEMYTImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public CEMYTImagePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
