/*
 * Wraps the base picker's camera and gallery actions so each first goes through the hosting
 * activity's permission request. The base behaviour is started only from inside the hasPermission
 * callback. The view's context must be an OpenplatFormBaseActivity, or the casts throw
 * ClassCastException.
 */
package com.mivaro.openplatform.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.openplatform.component.image.MoreImagePicker;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * Image picker that asks the hosting OpenplatFormBaseActivity for camera or image permission
 * before the base picker's camera or gallery flow runs.
 */
public class YTImagePicker extends MoreImagePicker {

    public YTImagePicker(Context context) {
        super(context);
    }

    public YTImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YTImagePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void openCamera() {
        ((OpenplatFormBaseActivity) getContext()).requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                // YTImagePicker.super reaches the base picker's openCamera from inside the
                // anonymous callback; a plain super there would refer to the callback's own
                // superclass.
                YTImagePicker.super.openCamera();
            }
        });
    }

    @Override
    public void openGallery() {
        ((OpenplatFormBaseActivity) getContext()).requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                // The same qualified super call runs the base gallery flow once image permission
                // is reported.
                YTImagePicker.super.openGallery();
            }
        });
    }
}
