/*
 * Wraps the base image picker so album picking and camera capture run only after the matching
 * runtime permission is granted through PermissionUtils. The grant callback calls the superclass
 * method. Any other outcome shows a settings tip through one reused toast. The photo limit setter
 * adds a positive-count check.
 */
package com.mivaro.complianctype.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.mivaro.complianctype.R;
import com.mivaro.openplatform.component.image.MoreImagePicker;
import com.mivaro.openplatform.component.toast.YunTaiToast;
import com.mivaro.openplatform.framework.utils.PermissionUtils;
import com.mivaro.service.msop.permissions.PermissionCallBack;

public class ImagePickerCompat extends MoreImagePicker {
    /**
     * Created on the first showToast call and reused afterwards, so later tips change its text
     * instead of making another toast.
     */
    private YunTaiToast toast;
    private Context     context;

    public ImagePickerCompat(Context context) {
        super(context);
        this.context = context;
    }

    public ImagePickerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImagePickerCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public final void pickFromAlbum() {
        // On API level 16 and up the storage permission is requested first; lower levels skip the
        // request and pick straight away.
        if (Build.VERSION.SDK_INT >= 16) {
            PermissionUtils.getInstance().requestStoragePermission(getActivity(), new PermissionCallBack() {

                @Override
                public final void onCallBack() {
                    // The qualified super call runs the base album pick; an unqualified
                    // pickFromAlbum() here would reach this override again and request permission
                    // in a loop.
                    ImagePickerCompat.super.pickFromAlbum();
                }
            }, new PermissionCallBack() {

                @Override
                public final void onCallBack() {
                    // The second and third callbacks both show the same storage settings tip, so
                    // the two non-grant outcomes look identical to the user.
                    ImagePickerCompat.this.showToast(R.string.permissions_tip_sdcard_setting_open);
                }
            }, new PermissionCallBack() {

                @Override
                public final void onCallBack() {
                    ImagePickerCompat.this.showToast(R.string.permissions_tip_sdcard_setting_open);
                }
            }, R.string.permissions_tip_upload);
            return;
        }
        super.pickFromAlbum();
    }

    @Override
    public final void takePhoto() {
        PermissionUtils.getInstance().requestCameraPermission(getActivity(), new PermissionCallBack() {

            @Override
            public final void onCallBack() {
                // The camera grant path, the only place the base takePhoto runs.
                ImagePickerCompat.super.takePhoto();
            }
        }, new PermissionCallBack() {

            @Override
            public final void onCallBack() {
                ImagePickerCompat.this.showToast(R.string.permissions_tip_qrcode_setting_open);
            }
        }, new PermissionCallBack() {

            @Override
            public final void onCallBack() {
                ImagePickerCompat.this.showToast(R.string.permissions_tip_qrcode_setting_open);
            }
        }, R.string.permissions_tip_camera);
    }

    @Override
    public void setMaxPhotoNumber(int i) {
        super.setMaxPhotoNumber(i);
        // The check comes after the superclass call, and zero or a negative count throws
        // IllegalArgumentException.
        if (i <= 0) {
            throw new IllegalArgumentException("最大照片数必须大于0！");
        }
    }

    public final void showToast(int i) {
        YunTaiToast yunTaiToast = this.toast;
        // The first call builds and styles the toast; later calls only swap its text before
        // showing.
        if (yunTaiToast == null) {
            YunTaiToast newToast = YunTaiToast.makeText(this.context, this.context.getString(i));
            this.toast = newToast;
            newToast.initStyle();
        } else {
            yunTaiToast.setText(this.context.getString(i));
        }
        this.toast.show();
    }
}
