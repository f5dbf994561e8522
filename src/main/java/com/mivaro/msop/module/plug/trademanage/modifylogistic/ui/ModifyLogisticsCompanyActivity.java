/*
 * Edits the carrier and waybill number of one shipment and submits the change. The shipment and
 * order code arrive from DeliveryDetailActivity, and the shipment's product lines fill the list.
 * The waybill number can be typed and looked up with the keyboard search action, or scanned, in
 * which case the scan result is written into the field and looked up the same way. The first
 * company a lookup finds is preselected unless the user has already picked one, and picks arrive
 * through onSuningEvent. The confirm button checks both fields, then submits; on success the
 * screen finishes with RESULT_OK, which DeliveryDetailActivity passes on.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.event.LogisticCompanyEvent;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.ui.LogisticCompanyActivity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.adapter.DeliverDetailListMoreAdapter;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.model.DeliverDetailEntity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.model.ModifyResponse;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.task.SubmitModifyLogisticsTask;
import com.mivaro.msop.patch.querycompany.CompanyModel;
import com.mivaro.msop.patch.querycompany.QueryCompanyListCTask;
import com.mivaro.msop.patch.querycompany.QueryCompanyListModel;
import com.mivaro.msop.patch.querycompany.QueryCompanyListResult;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyBody;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModifyLogisticsCompanyActivity extends BaseActivity implements View.OnClickListener {
    private TextView companyNameView;
    private EditText logisticsNumberEdit;
    private DeliverDetailListMoreAdapter adapter;
    private RecyclerView recyclerView;
    private DeliverDetailEntity deliverDetailEntity;
    private ImageView scanButton;
    /**
     * The company sent on submit. It is set by the first lookup result or by onSuningEvent, and
     * confirm refuses to submit while it is null.
     */
    private ExpressCompanyBody selectedCompany;
    /**
     * Becomes true once the user picks a company through onSuningEvent. After that, lookup results
     * no longer overwrite selectedCompany.
     */
    private boolean companySelected =false;
    private String orderCode;
    /**
     * Companies found for the latest waybill lookup. Every lookup result clears it, and the
     * company click passes it to the picker as recommendations.
     */
    private  List<com.mivaro.msop.patch.queryexpress.ExpressCompanyBody> companyList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_modify_logcompany;
    }

    @Override
    protected void initData() {
        // With no extras at all nothing is filled and deliverDetailEntity stays null. With extras
        // but no DETAIL_DATA, an error toast shows and the screen closes.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                deliverDetailEntity = (DeliverDetailEntity) bundle.getSerializable("DETAIL_DATA");
                orderCode = bundle.getString("orderCode");
                if (deliverDetailEntity == null) {
                    showGravityToast("数据异常");
                    finish();
                    return;
                }
                // Uses the adapter created in initView, so initView must have run first.
                adapter.setItems(deliverDetailEntity.getDeliveryDetailList());
            }
        }
    }

    /**
     * Copies only name and code into a new object, so later changes to selectedCompany do not
     * touch the CompanyModel or the entries in companyList.
     */
    private ExpressCompanyBody toExpressCompanyBody(CompanyModel companyModel) {
        ExpressCompanyBody expressCompanyBody = new ExpressCompanyBody();
        expressCompanyBody.setExpressCompanyName(companyModel.getCompanyName());
        expressCompanyBody.setExpressCompanyCode(companyModel.getCompanyCode());
        return expressCompanyBody;
    }

    private List<com.mivaro.msop.patch.queryexpress.ExpressCompanyBody> toLogisticCompanyList(List<CompanyModel> oldList) {
        List<com.mivaro.msop.patch.queryexpress.ExpressCompanyBody> newList = new ArrayList<>();
        for (CompanyModel companyModel : oldList) {
            com.mivaro.msop.patch.queryexpress.ExpressCompanyBody expressCompanyBody = new com.mivaro.msop.patch.queryexpress.ExpressCompanyBody();
            expressCompanyBody.setExpressCompanyCode(companyModel.getCompanyCode());
            expressCompanyBody.setExpressCompanyName(companyModel.getCompanyName());
            newList.add(expressCompanyBody);
        }
        return newList;
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        /*** 添加Title*/
        headerBuilder.setTitle("修改发货信息");
        /*** 添加返回图标点击响应*/
        headerBuilder.setBackClickListener(view -> onHeaderBackClick(view));

        /** 添加右侧文字按钮 */
        headerBuilder.addRightTextView();
        headerBuilder.setRightText("确定");
        // Confirm checks the waybill field first, then the company, so with both missing only the
        // waybill prompt shows. The progress dialog opened here is closed by the submit callbacks.
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(logisticsNumberEdit.getText().toString())) {
                    showGravityToast("请输入快递单号");
                    return;
                }
                if (EmptyUtil.isNull(selectedCompany)) {
                    showGravityToast("请选择快递公司");
                    return;
                }
                setProgressDialog();
                submitModifyLogistics();
            }
        });
    }

    private void onHeaderBackClick(View view) {
        defaultFinish();
    }

    @Override
    protected void initView() {
        initHeader();
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        scanButton = (ImageView) findViewById(R.id.btn_deliver_or_code);
        companyNameView = (TextView) findViewById(R.id.tv_logistics_company);
        logisticsNumberEdit = (EditText) findViewById(R.id.et_logistics_number);
        // Only the IME search action starts a company lookup. Returning false leaves the action
        // unconsumed, so the editor still handles it.
        logisticsNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    queryCompanyList(logisticsNumberEdit.getText().toString());
                }

                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeliverDetailListMoreAdapter(getSelfActivity());
        recyclerView.setAdapter(adapter);

        scanButton.setOnClickListener(this);
        companyNameView.setOnClickListener(this);
    }

    public ModifyLogisticsCompanyActivity() {
        new AjaxCallBack<ExpressCompanyModel>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                showGravityToast(R.string.cegm_select_fail);
            }

            @Override
            public void onSuccess(ExpressCompanyModel t) {
                super.onSuccess(t);
                stopProgressDialog();
                if (t != null && "Y".equals(t.getResult())) {
                    List<ExpressCompanyBody> expressList = t.getExpressList();
                    if (expressList == null || expressList.size() == 0) {
                        showGravityToast("查询失败");
                        return;
                    }
                    selectedCompany = expressList.get(0);
                    // 显示选择的信息
                    // 公司名
                    companyNameView.setText(selectedCompany.getExpressCompanyName());

                } else {
                    showGravityToast("查询失败");
                }
            }
        };
    }


    // 根据运单号查询公司编号
    private void queryCompanyList(String logisticsNo){
        // An empty number, including an empty scan result, sends no request and opens no dialog.
        if (TextUtils.isEmpty(logisticsNo)){
            return;
        }
        setProgressDialog();
        YunTaiNetTask task = new QueryCompanyListCTask(logisticsNo);
        task.setOnCallback(new AjaxCallBackWrapper<QueryCompanyListResult>(getSelfActivity()){
            @Override
            public void handleErrorType(int errorType) {
                // On an error the old companyList and selectedCompany are left as they were.
                stopProgressDialog();
            }

            @Override
            public void handleResult(QueryCompanyListResult result) {
                stopProgressDialog();
                // The list is cleared before any check, so a failed or empty answer also drops the
                // recommendations left from an earlier number.
                companyList.clear();
                // Both the outer and the inner returnFlag must be exactly Y. For example, an outer
                // Y with an inner N returns with the list still empty.
                if (result == null || !"Y".equals(result.getReturnFlag())){
                    return;
                }
                QueryCompanyListModel data = result.getData();
                if ( data == null || !"Y".equals(data.getReturnFlag())){
                    return;
                }
                List<CompanyModel> companyList1 = data.getCompanyList();
                if (companyList1 == null || companyList1.size() == 0) {
                    return;
                }
                companyList.addAll(toLogisticCompanyList(companyList1));
                // Once the user has picked a company, lookup results only refresh the
                // recommendations and keep that choice.
                if ( !companySelected) {
                    selectedCompany = toExpressCompanyBody(companyList1.get(0));
                    // 显示选择的信息
                    // 公司名
                    companyNameView.setText(selectedCompany.getExpressCompanyName());
                }
            }
        });
        task.start();
    }

    // 修改发货信息
    private void submitModifyLogistics(){
        // selectedCompany is non-null here because confirm checked it. The waybill text is read at
        // the moment of submit, not when it was looked up.
        YunTaiNetTask task = new SubmitModifyLogisticsTask(selectedCompany.getExpressCompanyCode(), logisticsNumberEdit.getText().toString(), orderCode, deliverDetailEntity);
        // This callback is the net.tsz.afinal.http AjaxCallBack, named in full; it is a different
        // type from the AjaxCallBack imported above.
        task.setOnCallback(new net.tsz.afinal.http.AjaxCallBack<ModifyResponse>(){

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                showGravityToast(R.string.common_commit_fail);
            }

            @Override
            public void onSuccess(ModifyResponse modifyResponse) {
                super.onSuccess(modifyResponse);
                stopProgressDialog();
                // The flag is compared ignoring case, so y or Y counts as success. Any other flag
                // shows the server's errorMsg and keeps the screen open for another try.
                if ("Y".equalsIgnoreCase(modifyResponse.getReturnFlag())) {
                    showGravityToast(R.string.common_commit_success);
                    finishResult(Activity.RESULT_OK);
                } else {
                    showGravityToast(modifyResponse.getErrorMsg());
                }
            }
        });
        task.start();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner opened with request code 1036 that returns result code 1025 with data
        // fills the waybill field.
        if (1025 == resultCode
                && 1036 == requestCode && data != null) {
            String result = data.getExtras().getString("msg");
            if (result == null) {
                result = "";
            }
            logisticsNumberEdit.setText(result);
            // Puts the cursor at the end of the text, capped at position 20. For example, a
            // 12-character code puts it at 12 and a 25-character code puts it at 20.
            logisticsNumberEdit.setSelection(result.length() > 20 ? 20 : result.length());
            // 查询公司
            queryCompanyList(result);
        }
    }

    /**
     * The scanner opens only after camera permission is granted, using request code 1036, which
     * onActivityResult matches.
     */
    public void openScanner() {
        requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                ARouter.getInstance().build("/aftersale/replacement/CExCaptureActivity").navigation(ModifyLogisticsCompanyActivity.this, 1036);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_deliver_or_code:
                openScanner(); // 扫描
                break;
            case R.id.tv_logistics_company:
                // The picker gets a source tag naming this screen. When a lookup found companies,
                // each one is first given the recommend title text in its expresspinyin field and
                // then sent as recommendList; otherwise only the source tag is sent.
                Bundle bundle = new Bundle();
                bundle.putString("logisticcompany_form", "ModifyLogisticsCompanyActivity");
                if (this.companyList != null && !this.companyList.isEmpty()) {
                    for (int i = 0; i < this.companyList.size(); i++) {
                        this.companyList.get(i)
                                .setExpresspinyin(getSelfActivity().getResources().getString(R.string.title_recommend_company));
                    }
                    bundle.putSerializable("recommendList", (Serializable) this.companyList);
                }
                openActivity(LogisticCompanyActivity.class, bundle);
        }
    }

    /**
     * Applies a company picked in the picker. It copies code and name into selectedCompany,
     * creating it if it is null, shows the name and sets companySelected so later lookups keep
     * this choice. event.data must be an ExpressCompanyBody, or the cast throws.
     */
    public void onSuningEvent(LogisticCompanyEvent event) {
        if(null == event){
            return;
        }
        com.mivaro.msop.patch.queryexpress.ExpressCompanyBody data = (com.mivaro.msop.patch.queryexpress.ExpressCompanyBody) event.data;
        if (selectedCompany == null) selectedCompany = new ExpressCompanyBody();
        selectedCompany.setExpressCompanyCode(data.getExpressCompanyCode());
        selectedCompany.setExpressCompanyName(data.getExpressCompanyName());
        companyNameView.setText(selectedCompany.getExpressCompanyName());
        companySelected=true;
    }
}
