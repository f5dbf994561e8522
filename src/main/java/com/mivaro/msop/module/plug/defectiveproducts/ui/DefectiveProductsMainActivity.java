/*
 * Entry screen for defective-goods returns: the scan icon asks for camera permission and then
 * starts DefectiveCaptureActivity for a result, and the back icon finishes. When the capture
 * screen returns with the expected result code and request code 0x1100, onActivityResult reads the
 * scanned string from the "msg" extra. It then shows a progress dialog and sends that string
 * through DefectiveGoodsInfoTask. A reply whose return flag is "Y" opens
 * DefectiveProductsDetailsActivity with the entity under "msg"; any other reply shows its error
 * message. Permission results go to PermissionHelper, and its waiting requests are processed on
 * every onResume.
 */
package com.mivaro.msop.module.plug.defectiveproducts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.defectiveproducts.model.DefectiveInfoEntity;
import com.mivaro.msop.module.plug.defectiveproducts.model.DefectiveRootResult;
import com.mivaro.msop.module.plug.defectiveproducts.qrcode.DefectiveCaptureActivity;
import com.mivaro.msop.module.plug.defectiveproducts.task.DefectiveGoodsInfoTask;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PermissionUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.service.msop.permissions.PermissionCallBack;
import com.mivaro.service.msop.permissions.PermissionHelper;

/**
 * 不良品退货-主页
 */
public class DefectiveProductsMainActivity extends BaseActivity {

    private ImageView backButton, scanIcon;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_defectiveproductsmain;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        scanIcon = (ImageView) findViewById(R.id.scan_icon_iv);
        backButton.setOnClickListener(clickListener);
        scanIcon.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {

    }

    /**
     * A single listener serves both icons and branches on the clicked view's id; ids it doesn't
     * list do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.scan_icon_iv:
                    // The activity reference is captured here so the permission callback below can
                    // start the scanner from it.
                    final DefectiveProductsMainActivity activity = DefectiveProductsMainActivity.this;
                    // The first callback starts the scanner, and the second and third both show
                    // the same settings tip. The final argument is the string resource passed
                    // along with the request.
                    PermissionUtils.getInstance().requestCameraPermission(
                            DefectiveProductsMainActivity.this,
                            new PermissionCallBack() {
                                @Override
                                public final void onResult() {
                                    Intent intent = new Intent(activity
                                            , DefectiveCaptureActivity.class);
                                    // The request code 0x1100 here must match the one checked in
                                    // onActivityResult, or the scan result is ignored.
                                    activity.startActivityForResult(intent, 0x1100);
                                }
                            },
                            new PermissionCallBack() {
                                @Override
                                public final void onResult() {
                                    DefectiveProductsMainActivity.this
                                            .showGravityToast(R.string.app_permissions_tip_qrcode_setting_open);
                                }
                            },
                            new PermissionCallBack() {
                                @Override
                                public final void onResult() {
                                    DefectiveProductsMainActivity.this
                                            .showGravityToast(R.string.app_permissions_tip_qrcode_setting_open);
                                }
                            }, R.string.app_permissions_tip_qrcode);

                    break;
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the system's permission answer to PermissionHelper, which the camera request above
        // goes through.
        PermissionHelper.onRequestPermissionsResult(this,
                requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionHelper.processWaitingRequests(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled scan or any other result code falls through silently.
        if (0x11000003 == resultCode && requestCode == 0x1100) {
            // Without extras there is no scanned value to read, so the code shows a data-error
            // toast.
            if (data == null || data.getExtras() == null){
                showGravityToast(R.string.app_data_error);
                return;
            }
            String qrCode = data.getExtras().getString("msg");//二维码数据
            // A null or empty scan string also counts as a data error, and no request is sent.
            if(TextUtils.isEmpty(qrCode)){
                showGravityToast(R.string.app_data_error);
                return;
            }
            // The progress dialog opened here is closed in both onSuccess and onFailure, so it is
            // stopped whichever way the task ends.
            setProgressDialog();

            DefectiveGoodsInfoTask task = new DefectiveGoodsInfoTask(qrCode);
            task.setOnCallback(new AjaxCallBack<DefectiveRootResult>() {
                @Override
                public final void onSuccess(DefectiveRootResult result) {
                    super.onSuccess(result);
                    stopProgressDialog();
                    if(DefectiveProductsMainActivity.this == null){
                        return;
                    }

                    if(result == null || result.getDefectiveInfo() == null){
                        showGravityToast(R.string.app_data_error);
                        return;
                    }
                    DefectiveInfoEntity info = result.getDefectiveInfo();

                    // Calling equalsIgnoreCase on the literal makes a null flag simply not match,
                    // so it goes to the error branch. A lowercase "y" is accepted as well.
                    if("Y".equalsIgnoreCase(info.getReturnFlag())){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("msg", info);
                        openActivity(DefectiveProductsDetailsActivity.class, bundle);
                    }else{
                        // For a flag other than "Y", the entity's own errorMsg is what the user
                        // sees.
                        showMessage(info.getErrorMsg());
                    }

                }

                @Override
                public final void onFailure(VolleyNetError error) {
                    super.onFailure(error);
                    stopProgressDialog();
                    if(DefectiveProductsMainActivity.this == null){
                        return;
                    }
                    // Every network failure gives the same generic data-error toast, whatever
                    // error the task reports.
                    showGravityToast(R.string.app_data_error);
                }
            });
            // The callback is set before start so the task has a handler to report its reply to.
            task.start();


        }

    }
}
