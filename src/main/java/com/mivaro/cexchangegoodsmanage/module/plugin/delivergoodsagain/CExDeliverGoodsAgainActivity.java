/*
 * Screen for reshipping an order: the user gives a tracking number, typed or scanned, and a
 * courier company. The company can come from a lookup by tracking number, which takes the first
 * match, or from a LogisticCompanyEvent handled in onSuningEvent. Both paths write the shared
 * field selectedCompany, and the last one to arrive wins. The lookup runs on the keyboard search
 * action or right after a scan. startScan asks for camera permission, then opens
 * CExCaptureActivity with request code 1025, and onActivityResult takes the scanned text. Submit
 * needs both a number and a company, then sends CExSubmitDeliverGoodsAgainTask. On success
 * submitCallback posts CExchangeDetailEvent and closes the page.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.delivergoodsagain;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.cexchangegoodsmanage.event.CExchangeDetailEvent;
import com.mivaro.cexchangegoodsmanage.module.model.response.CExCommitResponse;
import com.mivaro.cexchangegoodsmanage.module.plugin.delivergoodsagain.task.CExSubmitDeliverGoodsAgainTask;
import com.mivaro.cexchangegoodsmanage.module.plugin.delivergoodsagain.task.QueryExpressCompanyWithExpressNoTask;
import com.mivaro.cexchangegoodsmanage.module.plugin.delivergoodsagain.ui.CExCaptureActivity;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.event.LogisticCompanyEvent;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.model.ExpressCompanyBody;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.model.ExpressCompanyModel;
import com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.ui.LogisticCompanyActivity;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PermissionUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.service.msop.permissions.PermissionCallBack;
import com.mivaro.service.msop.permissions.PermissionHelper;

import java.util.List;

/**
 * 重新发货
 */
public class CExDeliverGoodsAgainActivity extends CExchangeGoodsManageBaseActivity {

    EditText logisticsNoInput;//快递单号输入框
    private TextView logisticsCompanyView;//物流公司
    /**
     * Null until a lookup succeeds or a company event arrives. Submit refuses to run while it is
     * null.
     */
    ExpressCompanyBody selectedCompany;
    /**
     * Null if the "INTENT_ITEMNO" extra is missing. It is passed unchanged to both the lookup and
     * the submit task.
     */
    String itemNo;//订单号

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_delivergoodsagain;
    }

    @Override
    protected final void initViews() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.cegm_deliver_goods));
        headerBuilder.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.initRightView();
        // Checks the tracking number and then the company, showing a toast for the first one
        // missing.
        headerBuilder.setRightTextAction(getString(R.string.cegm_submit),15,getResources().getColor(R.color.cegm_color_007EFF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请填写快递单号
                if (TextUtils.isEmpty(logisticsNoInput.getText().toString())){
                    showToastRes(R.string.cegm_please_fill_logistics_number);
                    return;
                }
                if (selectedCompany == null){
                    showToastRes(R.string.cegm_please_choose_logistics_comp);
                    return;
                }
                showLoading(false);
                // The number is read from the input at submit time, so it can differ from the one
                // used in the last lookup if the user edited it since.
                CExSubmitDeliverGoodsAgainTask task = new CExSubmitDeliverGoodsAgainTask(itemNo, selectedCompany.getExpressCompanyCode(), logisticsNoInput.getText().toString(), getApplicationContext());
                task.setAjaxCallBack(submitCallback);
                task.execute();
            }
        });
        logisticsNoInput = (EditText) findViewById(R.id.logistics_value);
        logisticsCompanyView = (TextView) findViewById(R.id.logistics_comp_value);
        logisticsNoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a lookup. Returning false leaves the action
                // unconsumed, so the editor's default handling still runs.
                if (actionId ==EditorInfo.IME_ACTION_SEARCH){
                    //触发网络查询
                    queryExpressCompany(logisticsNoInput.getText().toString());
                }
                return false;
            }
        });
        // Opens the company list screen with no extras. A company chosen elsewhere reaches this
        // screen only through onSuningEvent.
        logisticsCompanyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("logisticcompany_form", "CExDeliverGoodsAgainActivity");
                gotoActivity(LogisticCompanyActivity.class, null);
            }
        });
    }

    @Override
    protected final void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            itemNo = bundle.getString("INTENT_ITEMNO");
        }
    }

    //查询快递公司
    private void queryExpressCompany(String logisticsNo){
        // A null, empty or too-short number shows a hint and sends no request. For example,
        // "12345" has five characters, is below the minimum of six and is rejected.
        if (TextUtils.isEmpty(logisticsNo) || logisticsNo.length()<6){
            showToastRes(R.string.cegm_delivery_order_code_search_tips);
            return;
        }
        showLoading(true);
        // Sends the item number along with the tracking number.
        QueryExpressCompanyWithExpressNoTask task = new QueryExpressCompanyWithExpressNoTask(logisticsNo,itemNo);
        task.setAjaxCallBack(queryCallback);
        task.execute();
    }

    private AjaxCallBack<ExpressCompanyModel> queryCallback = new AjaxCallBack<ExpressCompanyModel>() {
        @Override
        public final void onSuccess(ExpressCompanyModel expressCompanyModel) {
            super.onSuccess(expressCompanyModel);
            hideLoading();
            // Needs result "Y" and a non-empty list. Of two matches, the first becomes
            // selectedCompany and is shown. Otherwise a failure toast appears and any earlier
            // selection is kept.
            if (expressCompanyModel != null && "Y".equals(expressCompanyModel.getResult())){
                List<ExpressCompanyBody> expressList = expressCompanyModel.getExpressList();
                if (expressList != null && expressList.size() != 0){
                    selectedCompany = expressList.get(0);
                    showLogisticsCompany(selectedCompany.getExpressCompanyName());
                }else {
                    showToastRes(R.string.cegm_select_fail);
                }
            }else {
                showToastRes(R.string.cegm_select_fail);
            }
        }

        @Override
        public final void onFailure(VolleyNetError error) {
            super.onFailure(error);
            hideLoading();
            showToastRes(R.string.cegm_select_fail);
        }
    };

    /**
     * A null event is ignored. The event's data is cast to ExpressCompanyBody, so it must hold
     * that type or the cast throws.
     */
    public void onSuningEvent(LogisticCompanyEvent logisticCompanyEvent) {
        if (logisticCompanyEvent == null) {
            return;
        }
        selectedCompany = (ExpressCompanyBody) logisticCompanyEvent.data;
        showLogisticsCompany(selectedCompany.getExpressCompanyName());
    }

    //显示物流公司信息
    private void showLogisticsCompany(String companyName){
        logisticsCompanyView.setText(companyName);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    //=========  扫码相关  ==========================================
    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded to PermissionHelper, as the permission results are in
        // onRequestPermissionsResult.
        PermissionHelper.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must be 1025, and data must be non-null. Other
        // results are ignored.
        if (1025 == resultCode && requestCode == 1025 && data != null) {
            Bundle bundle = data.getExtras();
            // 扫描到的内容
            String scaned = bundle.getString("msg");
            scaned = scaned==null?"":scaned;
            logisticsNoInput.setText(scaned);
            // Moves the cursor to the end of the scanned text.
            logisticsNoInput.setSelection(scaned.length());
            queryExpressCompany(scaned);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The first callback opens the scanner. The second and third show the same hint about enabling
     * the camera permission.
     */
    public void startScan(View view){
        PermissionUtils.getInstance().requestCameraPermission(this, new PermissionCallBack() {
            @Override
            public final void onResult() {
                Intent intent = new Intent(CExDeliverGoodsAgainActivity.this, CExCaptureActivity.class);
                // The request code must match the 1025 checked in onActivityResult.
                startActivityForResult(intent, 1025);
            }
        }, new PermissionCallBack() {
            @Override
            public final void onResult() {
                showToastRes(R.string.permissions_tip_qrcode_setting_open);
            }
        }, new PermissionCallBack() {
            @Override
            public final void onResult() {
                showToastRes(R.string.permissions_tip_qrcode_setting_open);
            }
        }, R.string.permissions_tip_qrcode);
    }
    //=========  END 扫码相关  ==========================================

    //监听重发
    AjaxCallBack<CExCommitResponse> submitCallback = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public final void onSuccess(CExCommitResponse response) {
            super.onSuccess(response);
            hideLoading();
            if (response != null){
                if ("Y".equals(response.getReturnFlag())){
                    showToast(getString(R.string.cegm_submit_success));
                    //发送通知
                    EventBus.getDefault().post(new CExchangeDetailEvent());
                    closePage();
                }else {
                    showToast(response.getErrorMsg());
                }
            }else {
                showToast(getString(R.string.cegm_submit_fail));
            }
        }

        @Override
        public final void onFailure(VolleyNetError error) {
            super.onFailure(error);
            hideLoading();
            showToast(getString(R.string.cegm_submit_fail));
        }
    };

}
