/*
 * Screen for entering a new shipment for one item. The user types or scans a tracking number, and
 * the logistics company is either looked up from that number or picked through
 * LogisticCompanyActivity. A search-key press or a scan result calls queryExpressCompany, whose
 * callback takes the first company returned; onSuningEvent sets the company from a
 * LogisticCompanyEvent instead. Both paths write selectedCompany, which the submit button requires
 * before it sends CExSubmitDeliverGoodsAgainTask with the item, company code and tracking number.
 * A Y return flag posts CExchangeDetailEvent and closes the screen.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.folder.aftersale.replacement.event.CExchangeDetailEvent;
import com.mivaro.folder.aftersale.replacement.module.model.response.CExCommitResponse;
import com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.task.CExSubmitDeliverGoodsAgainTask;
import com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.task.QueryExpressCompanyWithExpressNoTask;
import com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.ui.CExCaptureActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.event.LogisticCompanyEvent;
import com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.model.ExpressCompanyBody;
import com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.model.ExpressCompanyModel;
import com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.ui.LogisticCompanyActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;

/**
 * 重新发货页面
 */
public class CExDeliverGoodsAgainActivity extends CExchangeGoodsManageBaseActivity {
    /**
     * Read from INTENT_ITEMNO in initData; stays null when the intent has no extras.
     */
    private String itemNo;
    private EditText logisticsNoEdit;                    //物流单号
    private TextView logisticsCompView;                       //物流公司
    /**
     * Null until a lookup or an event supplies it. Whichever of those two writes last wins.
     */
    private ExpressCompanyBody selectedCompany;             //选择的物流公司
    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.cegm_deliver_goods));
        builder.setBackClickListener(view -> finish());
        builder.addRightTextView();
        // The tracking number is checked first, then the company; each failure shows its own toast
        // and stops.
        builder.addRightText(getString(R.string.cegm_submit), 15, getResources().getColor(R.color.cegm_color_007EFF), view -> {
            if (TextUtils.isEmpty(logisticsNoEdit.getText().toString())) {
                showGravityToast(R.string.cegm_please_fill_logistics_number);
                return;
            }

            if (selectedCompany == null) {
                showGravityToast(R.string.cegm_please_choose_logistics_comp);
                return;
            }
            setProgressDialog(false);
            // The tracking number is read from the field at submit time. If it was edited after
            // the lookup, it can differ from the number the company was looked up with.
            YunTaiNetTask task = new CExSubmitDeliverGoodsAgainTask(itemNo, selectedCompany.getExpressCompanyCode(), logisticsNoEdit.getText().toString(),getApplicationContext());
            task.setOnCallback(submitCallback);
            task.start();
        });
    }

    /**
     * Success needs a result of "Y" and a non-empty list, and only the first entry is used. For a
     * list of three companies, index 0 is chosen and the rest are ignored. Every failure path
     * leaves the previous selectedCompany unchanged.
     */
    private AjaxCallBack<ExpressCompanyModel> expressCallback = new AjaxCallBack<ExpressCompanyModel>() {
        @Override
        public void onFailure(VolleyNetError e) {
            super.onFailure(e);
            stopProgressDialog();
            showGravityToast(R.string.cegm_select_fail);
        }

        @Override
        public void onSuccess(ExpressCompanyModel respBody) {
            super.onSuccess(respBody);
            stopProgressDialog();
            if (respBody != null && "Y".equals(respBody.getResult())) {
                List<ExpressCompanyBody> dataList = respBody.getExpressList();
                if (dataList == null || dataList.size() == 0) {
                    showGravityToast(R.string.cegm_select_fail);
                    return;
                }
                selectedCompany = dataList.get(0);
                setLogisticsCompanyName(selectedCompany.getExpressCompanyName());
            } else {
                showGravityToast(R.string.cegm_select_fail);
            }
        }
    };

    private void queryExpressCompany(String expressNo) {
        // Numbers shorter than 6 characters get the hint toast and no request. For example,
        // "12345" is rejected and "123456" is sent.
        if (TextUtils.isEmpty(expressNo) || expressNo.length() < 6) {
            showGravityToast(R.string.cegm_delivery_order_code_search_tips);
            return;
        }
        setProgressDialog(true);
        // The item number is sent along with the tracking number.
        YunTaiNetTask task = new QueryExpressCompanyWithExpressNoTask(expressNo, itemNo);
        task.setOnCallback(expressCallback);
        task.start();
    }

    /**
     * Same outcome handling as a commit on the apply screen: close the dialog, then either post
     * the event and finish on "Y", or show the server's message or a generic failure.
     */
    private AjaxCallBack<CExCommitResponse> submitCallback = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public void onFailure(VolleyNetError e) {
            super.onFailure(e);
            stopProgressDialog();
            showGravityToast(getString(R.string.cegm_submit_fail));
        }

        @Override
        public void onSuccess(CExCommitResponse respBody) {
            super.onSuccess(respBody);
            stopProgressDialog();
            if (respBody != null) {
                if ("Y".equals(respBody.getReturnFlag())) {
                    showGravityToast(getString(R.string.cegm_submit_success));
                    EventBus.getDefault().post(new CExchangeDetailEvent());
                    defaultFinish();
                } else {
                    showGravityToast(respBody.getErrorMsg());
                }
            } else {
                showGravityToast(getString(R.string.cegm_submit_fail));
            }
        }
    };

    private void setLogisticsCompanyName(String companyName) {
        logisticsCompView.setText(companyName);
    }

    /**
     * The capture screen starts only after the base class reports camera permission. Its request
     * code 1025 is the one onActivityResult matches.
     */
    public void openScanner() {
        requestCameraPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Intent intent = new Intent(CExDeliverGoodsAgainActivity.this, CExCaptureActivity.class);
                startActivityForResult(intent, 1025);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_delivergoodsagain;
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            itemNo = bundle.getString("INTENT_ITEMNO");
        }
    }

    @Override
    protected void initView() {
        initHeader();
        logisticsNoEdit = findViewById(R.id.logistics_value);
        logisticsCompView = findViewById(R.id.logistics_comp_value);

        // Only the search action triggers a lookup; every other editor action is ignored here.
        logisticsNoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() { //监听搜索键
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    queryExpressCompany(logisticsNoEdit.getText().toString());
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        // Tapping the company field opens LogisticCompanyActivity so the company can be chosen
        // manually.
        logisticsCompView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle b = new Bundle();
                b.putString("logisticcompany_form", "CExDeliverGoodsAgainActivity");
                openActivity(LogisticCompanyActivity.class);
            }
        });

    }

    //重写onActivityResult方法，获取扫描结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1025, so the capture screen has to
        // finish with result code 1025 for its result to be used.
        if (1025 == resultCode && requestCode == 1025) {
            if (null != data) {
                Bundle bundle = data.getExtras();

                String resultStr = bundle.getString("msg");
                // A missing msg becomes an empty string, so setText and setSelection still get
                // text. The lookup then rejects it with the hint toast.
                if (resultStr == null) {
                    resultStr = "";
                }
                logisticsNoEdit.setText(resultStr);
                // Places the cursor at the end of the scanned number.
                logisticsNoEdit.setSelection(resultStr.length());

                queryExpressCompany(resultStr);
            }
        }
    }

    /**
     * A null event is ignored. Otherwise event.data must hold an ExpressCompanyBody, and it
     * replaces any company found by a lookup.
     */
    public void onSuningEvent(LogisticCompanyEvent event) {
        if (event == null) {
            return;
        }
        selectedCompany = (ExpressCompanyBody) event.data;
        setLogisticsCompanyName(selectedCompany.getExpressCompanyName());
    }
    /**
     * Takes a View so it can serve as a click handler, and simply delegates to openScanner.
     */
    public void startScan(View view) {
        openScanner();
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
