/*
 * Extends MoreImagePicker so the camera and gallery only open after the hosting activity grants
 * the matching permission. The context given to each constructor is kept and cast to
 * OpenplatFormBaseActivity. The picker must therefore be created with such an activity as its
 * context, or those calls throw ClassCastException.
 */
package com.mivaro.folder.aftersale.violationappeal.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class YTImagePicker extends MoreImagePicker {

    private Context activityContext;

    public YTImagePicker(Context context) {
        super(context);
        activityContext = context;
    }

    public YTImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        activityContext = context;
    }

    public YTImagePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activityContext = context;
    }

    @Override
    public void startCamera() {
        ((OpenplatFormBaseActivity) activityContext).requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                // The qualified super call runs the inherited camera start from inside the
                // callback. A plain startCamera() here would call this override again.
                YTImagePicker.super.startCamera();
            }
        });
    }

    @Override
    public void startGalleryPick() {
        ((OpenplatFormBaseActivity) activityContext).requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                YTImagePicker.super.startGalleryPick();
            }
        });
    }

    @Override
    public void setMaxPhotoNumber(int maxPhotoNumber) {
        super.setMaxPhotoNumber(maxPhotoNumber);
        // Zero or negative counts raise IllegalArgumentException, after the value has already been
        // passed to the superclass.
        if (maxPhotoNumber <= 0) {
            throw new IllegalArgumentException("最大照片数必须大于0！");
        }
    }
}
