/*
 * Extends MoreImagePicker so that opening the camera or the gallery first goes through the host
 * activity's permission request. The inherited behaviour runs only from the callback, once
 * permission is granted. The constructors keep the given context for this. It must be an
 * OpenplatFormBaseActivity, or the casts in openCamera and openGallery throw ClassCastException.
 */
package com.mivaro.offlineplaza.module.complianctype.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.openplatform.component.image.MoreImagePicker;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 图片上传
 */

public class ImagePickerCompat extends MoreImagePicker {
    /**
     * Context passed to whichever constructor ran; it is cast to OpenplatFormBaseActivity each
     * time a permission is requested.
     */
    private Context hostContext;

    public ImagePickerCompat(Context context) {
        super(context);
        this.hostContext = context;
    }

    public ImagePickerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
    }

    public ImagePickerCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.hostContext = context;
    }

    @Override
    public void openCamera() {
        ((OpenplatFormBaseActivity) hostContext).requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                // Qualified super call from the anonymous callback, so the picker's own camera
                // logic runs rather than this override again.
                ImagePickerCompat.super.openCamera();
            }
        });
    }

    @Override
    public void openGallery() {
        ((OpenplatFormBaseActivity) hostContext).requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                ImagePickerCompat.super.openGallery();
            }
        });
    }

    @Override
    public void setMaxPhotoNumber(int maxPhotoNumber) {
        super.setMaxPhotoNumber(maxPhotoNumber);
        // A count of zero or below ends in IllegalArgumentException.
        if (maxPhotoNumber <= 0) {
            throw new IllegalArgumentException("最大照片数必须大于0！");
        }

    }
}
