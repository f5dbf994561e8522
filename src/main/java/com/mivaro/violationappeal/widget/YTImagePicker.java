/*
 * Puts runtime permission requests in front of the picker's gallery and camera actions. Each
 * action asks PermissionUtils for the needed permission with three callbacks: the first continues
 * into the parent's implementation, while the second and third both show the same settings tip.
 * Tips go through one toast built from the context kept here and reused on later calls.
 */
package com.mivaro.violationappeal.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.mivaro.openplatform.component.toast.YunTaiToast;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.utils.PermissionUtils;
import com.mivaro.service.msop.permissions.PermissionCallBack;

public class YTImagePicker extends MoreImagePicker {

    private Context context;
    private YunTaiToast toast;

    public YTImagePicker(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
    }

    public YTImagePicker(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
    }

    public YTImagePicker(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
    }

    @Override
    public final void pickFromGallery() {
        // Below API 16 (JELLY_BEAN) the gallery opens at once without a storage permission
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionUtils.getInstance().requestStoragePermission(this.getActivity(), new PermissionCallBack() {
                @Override
                public void onResult() {
                    YTImagePicker.super.pickFromGallery();
                }
            }, new PermissionCallBack() {
                @Override
                public void onResult() {
                    showTip(R.string.permissions_tip_sdcard_setting_open);
                }
            }, new PermissionCallBack() {
                @Override
                public void onResult() {
                    showTip(R.string.permissions_tip_sdcard_setting_open);
                }
            }, R.string.permissions_tip_upload);
        } else {
            super.pickFromGallery();
        }
    }

    @Override
    public final void takePhoto() {
        PermissionUtils.getInstance().requestCameraPermission(this.getActivity(), new PermissionCallBack() {
            @Override
            public void onResult() {
                YTImagePicker.super.takePhoto();
            }
        }, new PermissionCallBack() {
            @Override
            public void onResult() {
                showTip(R.string.permissions_tip_qrcode_setting_open);
            }
        }, new PermissionCallBack() {
            @Override
            public void onResult() {
                showTip(R.string.permissions_tip_qrcode_setting_open);
            }
        }, R.string.permissions_tip_camera);
    }

    @Override
    public void setMaxPhotoNumber(int paramInt) {
        // Values of zero or less are passed to the parent first and then rejected with
        // IllegalArgumentException, so callers must pass at least 1.
        super.setMaxPhotoNumber(paramInt);
        if (paramInt <= 0) {
            throw new IllegalArgumentException("最大照片数必须大于0！");
        }
    }

    /**
     * Creates and styles one toast on first use; later calls only swap its text and show the same
     * toast again.
     */
    public final void showTip(int res) {
        if (toast == null) {
            toast = YunTaiToast.makeText(context,context.getString(res));
            toast.initStyle();
        } else {
            toast.setText(context.getString(res));
        }
        toast.show();
    }
}
