/*
 * Extends CEXMoreImagePicker so that camera and gallery open only after the hosting
 * OpenplatFormBaseActivity grants the matching permission. Video recording opens only when
 * isHasVideoPermission reports the permission already held. Each constructor stores the context
 * because the permission requests cast it to that activity type. Hint toasts reuse one
 * YunTaiToast, and setMaxPhotoNumber rejects values below 1.
 */
package com.mivaro.folder.aftersale.replacement.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Toast;

import com.mivaro.openplatform.component.toast.YunTaiToast;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.R;

/**
 * 在打开相机、相册前申请对应权限的图片选择组件
 */

public class CEXYTImagePicker extends CEXMoreImagePicker {
    private YunTaiToast toast;
    private Context context;

    /**
     * @param context 当前context，该context必须继承自OpenplatFormBaseActivity
     */
    public CEXYTImagePicker(Context context) {
        super(context);
        this.context = context;
    }

    public CEXYTImagePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CEXYTImagePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    public void openVideoRecorder() {
        // Unlike openCamera, no permission is requested here. Without the permission, a centred
        // hint toast is shown and the recorder is not opened.
        if (isHasVideoPermission()) {
            super.openVideoRecorder();
            return;
        }
        showToast(R.string.permissions_tip_qrcode_setting_open);
    }

    /**
     * Casts context to OpenplatFormBaseActivity, so any other context throws ClassCastException.
     * The camera opens only when the activity calls hasPermission.
     */
    @Override
    public void openCamera() {
        ((OpenplatFormBaseActivity) context).requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                CEXYTImagePicker.super.openCamera();
            }
        });
    }

    @Override
    public void openGallery() {
        ((OpenplatFormBaseActivity) context).requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                CEXYTImagePicker.super.openGallery();
            }
        });
    }

    public void showToast(int resId) {
        // The first call creates a centred toast. Later calls only swap its text before showing,
        // so repeated hints reuse the same toast instance.
        if (toast == null) {
            toast = YunTaiToast.makeText(context, context.getString(resId),
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(context.getString(resId));
        }
        toast.show();
    }

    @Override
    public void setMaxPhotoNumber(int maxPhotoNumber) {
        // The superclass receives the value before the check, so 0 or a negative number is passed
        // on first and the IllegalArgumentException follows.
        super.setMaxPhotoNumber(maxPhotoNumber);
        if (maxPhotoNumber <= 0) {
            throw new IllegalArgumentException("最大照片数必须大于0！");
        }
    }
}
