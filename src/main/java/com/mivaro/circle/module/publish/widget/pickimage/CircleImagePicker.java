package com.mivaro.circle.module.publish.widget.pickimage;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * The circle's picture picker as the publish screens place it in their layouts: before the camera
 * or the gallery opens, the hosting screen asks for the permission it needs.
 */
public class CircleImagePicker extends CircleMoreImagePicker {

    private final Context hostContext;
    /** Off: picked pictures are only shown; the host screen uploads them itself. */
    private boolean autoUpload;

    public CircleImagePicker(Context context) {
        super(context);
        hostContext = context;
    }

    public CircleImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
    }

    public CircleImagePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hostContext = context;
    }

    @Override
    public void openCamera() {
        if (hostContext instanceof OpenplatFormBaseActivity) {
            ((OpenplatFormBaseActivity) hostContext).requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                @Override
                public void hasPermission() {
                    CircleImagePicker.super.openCamera();
                }
            });
        } else {
            super.openCamera();
        }
    }

    @Override
    public void openGallery() {
        if (hostContext instanceof OpenplatFormBaseActivity) {
            ((OpenplatFormBaseActivity) hostContext).requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                @Override
                public void hasPermission() {
                    CircleImagePicker.super.openGallery();
                }
            });
        } else {
            super.openGallery();
        }
    }

    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }
}
