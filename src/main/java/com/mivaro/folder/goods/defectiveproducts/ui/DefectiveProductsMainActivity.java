/*
 * Entry screen for looking up a defective item by scanning its code, reachable through the router
 * path in @Route. The scan button asks for camera permission, then opens DefectiveCaptureActivity
 * for a result; the decoded text comes back in onActivityResult and is sent to the server through
 * DefectiveGoodsInfoTask. A reply whose return flag is "Y" opens DefectiveProductsDetailsActivity
 * with the entity; otherwise the server's error message or a data error toast is shown.
 */
package com.mivaro.folder.goods.defectiveproducts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.defectiveproducts.base.DPBaseActivity;
import com.mivaro.folder.goods.defectiveproducts.model.DefectiveInfoEntity;
import com.mivaro.folder.goods.defectiveproducts.model.DefectiveRootResult;
import com.mivaro.folder.goods.defectiveproducts.qrcode.DefectiveCaptureActivity;
import com.mivaro.folder.goods.defectiveproducts.task.DefectiveGoodsInfoTask;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * Description: 不良商品首页
 */
@Route(path = "/goods/DefectiveProductsMainActivity")
public class DefectiveProductsMainActivity extends DPBaseActivity {

    private ImageView backButton, scanButton;

    @Override
    protected int getContentView() {
        return R.layout.activity_defectiveproductsmain;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        scanButton = (ImageView) findViewById(R.id.scan_icon_iv);

        backButton.setOnClickListener(clickListener);
        scanButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                defaultFinish();
            } else if (id == R.id.scan_icon_iv) {
                startScan();
            }
        }
    };

    public void startScan() {
        // The capture screen opens only from the callback's hasPermission, so nothing starts
        // unless requestCameraPermission calls it.
        requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Intent i = new Intent(getSelfActivity(), DefectiveCaptureActivity.class);
                // Request code 0x1100 is matched again in onActivityResult.
                startActivityForResult(i, 0x1100);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: the result code is the one DefectiveCaptureActivity passes to
        // finishResult, so any other result, such as a cancelled scan, is ignored.
        if (0x11000003 == resultCode && requestCode == 0x1100) {
            if (null != data && null != data.getExtras()) {
                String scanResult = data.getExtras().getString("msg");
                // An empty or missing "msg" string gets the same data error toast as missing
                // extras, and no request is sent.
                if (TextUtils.isEmpty(scanResult)) {
                    showGravityToast(R.string.app_data_error);
                    return;
                }
                queryGoodsInfo(scanResult);
            } else {
                showGravityToast(R.string.app_data_error);
            }
        }
    }

    private void queryGoodsInfo(String serialNumber) {
        // Both callbacks stop the progress dialog first, before the activity check, so it is
        // dismissed whichever way the request ends.
        setProgressDialog();
        YunTaiNetTask task = new DefectiveGoodsInfoTask(serialNumber);
        task.setOnCallback(new AjaxCallBack<DefectiveRootResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                if (getSelfActivity() == null) {
                    return;
                }
                showGravityToast(R.string.app_data_error);
            }

            @Override
            public void onSuccess(DefectiveRootResult result) {
                super.onSuccess(result);
                stopProgressDialog();
                if (getSelfActivity() == null) {
                    return;
                }
                if(result == null ||result.getDefectiveInfo() == null){
                    showGravityToast(R.string.app_data_error);
                    return;
                }
                DefectiveInfoEntity entity = result.getDefectiveInfo();
                // Calling equalsIgnoreCase on the literal accepts "y" as well and tolerates a null
                // flag; any other value, null included, shows entity.getErrorMsg() instead.
                if ("Y".equalsIgnoreCase(entity.getReturnFlag())){
                    openDetailsPage(entity);
                } else {
                    showGravityToast(entity.getErrorMsg());
                }
            }
        });
        task.start();
    }

    private void openDetailsPage(DefectiveInfoEntity infoEntity) {
        Bundle bundle = new Bundle();
        // Stored under "msg", the key DefectiveProductsDetailsActivity reads back.
        bundle.putSerializable("msg", infoEntity);
        openActivity(DefectiveProductsDetailsActivity.class, bundle);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
