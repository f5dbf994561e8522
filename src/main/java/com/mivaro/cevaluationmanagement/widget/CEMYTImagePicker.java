/*
 * Image picker subclass that keeps the context it was built with and adds a check that the maximum
 * photo count is positive.
 */
package com.mivaro.cevaluationmanagement.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CEMYTImagePicker extends CEMMoreImagePicker {
    private Context context;

    public CEMYTImagePicker(Context context) {
        super(context);
        this.context = context;
    }

    public CEMYTImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CEMYTImagePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void setMaxPhotoNumber(int maxPhotoNumber) {
        super.setMaxPhotoNumber(maxPhotoNumber);
        // The parent is given the value before this check, so a value of 0 or below reaches
        // super.setMaxPhotoNumber and only then throws IllegalArgumentException.
        if (maxPhotoNumber <= 0) {
            throw new IllegalArgumentException("最大照片数必须大于0！");
        }
    }
}
