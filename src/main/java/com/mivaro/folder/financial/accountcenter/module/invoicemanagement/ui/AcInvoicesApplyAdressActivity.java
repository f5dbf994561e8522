/*
 * Shows the invoice application screen: it first queries the saved mailing info, and only after
 * that succeeds does it query the invoice (billing) info. It then fills the address block, the
 * invoice fields and a two-column grid of bill-way options. billWayCode is shared by the grid
 * clicks, selectBillWay and the submit handler. On submit it checks the chosen bill way and, for
 * code "1", a mobile number. It then collects the account numbers of every checked item in the
 * pending groups received through the intent and sends them with saveBill. A successful save posts
 * event 0x7E4 and closes the page, and an incoming event 0x7E2 reruns the whole load chain.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcBillWayAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcAddressController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoices.BillWayModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoices.openInvoices;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoices.openInvoicesResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请地址页面
 *
 */
public class AcInvoicesApplyAdressActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    /**
     * Update button for an existing mailing address; mailInfoCallBack makes it visible only when
     * an address is kept.
     */
    private TextView updateButton;
    /**
     * 收件人。
     */
    private TextView addresseeView;
    /**
     * 联系电话。
     */
    private TextView contactTelView;
    /**
     * 邮寄地址。
     */
    private TextView receivingAddressView;
    /**
     * 邮寄配送方式。
     */
    private TextView shippingMethodView;
    /**
     * 开票抬头。
     */
    private TextView invoiceHeadView;
    /**
     * 发票类型。
     */
    private TextView invoiceTypeView;
    /**
     * 纳税人登记号。
     */
    private TextView taxNumberView;
    /**
     * 开户银行。
     */
    private TextView openingBankView;
    /**
     * 银行账号。
     */
    private TextView bankAccountView;
    /**
     * 地址和电话。
     */
    private TextView addressPhoneView;

    /**
     * Entry for adding a new mailing address; it is hidden only once mailInfoCallBack finds a kept
     * address, and nothing here shows it again.
     */
    private RelativeLayout newAddressLayout;
    /**
     * 收件地址。
     */
    private LinearLayout addressLayout;
    /**
     * 开票信息。
     */
    private RelativeLayout invoicesInfoLayout;
    /**
     * 申请开票布局。
     */
    private LinearLayout applyInvoicesLayout;
    /**
     * 收票方式容器。
     */
    private LinearLayout typeContainer;
    /**
     * 手机号码容器。
     */
    private LinearLayout telContainer;
    /**
     * 手机号码编辑框。
     */
    private EditText telEdit;


    /**
     * Grid adapter built over the billWays list object; billWays is cleared and refilled in place
     * and then notifyDataSetChanged is called, so the field is never reassigned.
     */
    private AcBillWayAdapter billWayAdapter;

    /**
     * Pending invoice groups from the "mBodies" intent extra; they are passed on unchanged to the
     * invoice-info page and scanned for checked items on submit.
     */
    private List<pendingApplyInvoicesListBody> bodies = new ArrayList<>();
    private List<BillWayModel> billWays = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Selected bill-way code, where "" means no selection; it is written by selectBillWay and by
     * grid clicks, and read on submit.
     */
    private String billWayCode = "";
    /**
     * Only filled at submit time, and only for bill-way code "1"; every other code sends "".
     */
    private String telNumber = "";

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoices_apply_adress;
    }

    @Override
    protected void initData() {
        // Replaces the empty default list with the intent extra, then starts the mail-info, then
        // invoice-info load chain.
        bodies = (List<pendingApplyInvoicesListBody>) getIntent().getSerializableExtra("mBodies");
        loadMailInfo();
    }

    @Override
    protected void initView() {
        initHeader();
        updateButton = findViewById(R.id.tv_btn_update);
        addresseeView = findViewById(R.id.tv_addressee);
        contactTelView = findViewById(R.id.tv_contact_number);
        receivingAddressView = findViewById(R.id.tv_receiving_address);
        shippingMethodView = findViewById(R.id.tv_shipping_method);
        invoiceHeadView = findViewById(R.id.tv_invoices_raised);
        invoiceTypeView = findViewById(R.id.tv_invoices_type);
        taxNumberView = findViewById(R.id.tv_tax_registration_number);
        openingBankView = findViewById(R.id.tv_opening_bank);
        bankAccountView = findViewById(R.id.tv_opening_bank_number);
        addressPhoneView = findViewById(R.id.tv_address_phone);
        newAddressLayout = findViewById(R.id.rl_new_apply_adress);
        invoicesInfoLayout = findViewById(R.id.rl_invoices_information);
        addressLayout = findViewById(R.id.ll_apply_adress);
        applyInvoicesLayout = findViewById(R.id.ll_apply_invoices);
        typeContainer = findViewById(R.id.ll_type_container);
        telContainer = findViewById(R.id.ll_tel_container);
        telEdit = findViewById(R.id.tel);

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setHasFixedSize(true);
        // Two columns laid out vertically, so the options fill rows of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getSelfActivity(), 2, GridLayoutManager.VERTICAL, false));
        // Adds a spacing decoration to every cell; see CustomDecoration.
        recyclerView.addItemDecoration(new CustomDecoration());
        billWayAdapter = new AcBillWayAdapter(billWays);
        // isClick true means an option was selected: its code becomes billWayCode, and code "1"
        // shows the phone field while any other code hides it. isClick false clears the selection
        // to "" and hides the field, so a later submit with options present is rejected.
        billWayAdapter.setOnItemClickListener(new AcBillWayAdapter.OnItemClickListener() {
            @Override
            public void onClick(boolean isClick, int position) {
                if (isClick) {
                    billWayCode = billWays.get(position).getBillWayCode();
                    if (billWayCode.equalsIgnoreCase("1")) {
                        telContainer.setVisibility(View.VISIBLE);
                    } else {
                        telContainer.setVisibility(View.GONE);
                    }
                } else {
                    billWayCode = "";
                    telContainer.setVisibility(View.GONE);
                }

            }
        });
        recyclerView.setAdapter(billWayAdapter);


        // Each view gets its own listener instance, but all of them dispatch on the clicked view
        // id inside myListener.
        updateButton.setOnClickListener(new myListener());
        newAddressLayout.setOnClickListener(new myListener());
        invoicesInfoLayout.setOnClickListener(new myListener());
        applyInvoicesLayout.setOnClickListener(new myListener());
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        // Both the error and the no-more retry restart from loadMailInfo, so invoice info is
        // always refetched after the mail info as well.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadMailInfo();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadMailInfo();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_apply_invoices_buried_point);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037005);
    }

    // 查询收件信息
    private void loadMailInfo() {
        // Queries the mail info with the fixed argument "1"; the result arrives in
        // mailInfoCallBack.
        AcAddressController.getInstance().queryMailInfo("1", mailInfoCallBack);
    }

    // 查询开票信息
    private void loadInvoices() {
        // The result arrives in invoicesCallBack, which is the only place that hides the loading
        // view on success.
        AcController.getInstance(this).queryBillInfo(this, invoicesCallBack);
    }

    /**
     * Only a "Y" flag with a non-null mailinfo moves on to the invoice query. Any other result, or
     * a transport error, stops the chain and shows the fail state with a network toast.
     */
    private AjaxCallBackWrapper<AcGetMailInfoDataModel> mailInfoCallBack = new AjaxCallBackWrapper<AcGetMailInfoDataModel>(this) {
        @Override
        public void handleResult(AcGetMailInfoDataModel acGetMailInfoDataModel) {
            String returnFlag = acGetMailInfoDataModel.getReturnFlag();
            AcGetMailInfoDataBody mailinfo = acGetMailInfoDataModel.getMailinfo();

            if ("Y".equals(returnFlag) && mailinfo != null) {
                // "01" swaps the new-address entry for the filled address block and the update
                // button. Any other value leaves the layout as it is, but the invoice query still
                // runs.
                if ("01".equals(mailinfo.getIsMaintain())) {// 有收件地址
                    newAddressLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.VISIBLE);
                    showMailInfo(mailinfo);
                }
                //无收件地址，不用处理
                loadInvoices();// 查询开票信息
            } else {
                loadingView.showFail();
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    };

    /**
     * Needs "Y" and a non-null billInfo before the loading view is hidden and the invoice fields
     * and bill ways are filled; otherwise it shows the fail state, which the retry listener
     * handles.
     */
    private AjaxCallBackWrapper<openInvoices> invoicesCallBack = new AjaxCallBackWrapper<openInvoices>(this) {
        @Override
        public void handleResult(openInvoices openInvoices) {
            String returnFlag = openInvoices.getReturnFlag();
            openInvoicesResult billInfo = openInvoices.getBillInfo();

            if ("Y".equals(returnFlag) && billInfo != null) {
                loadingView.hide();
                showInvoices(billInfo);
            } else {
                loadingView.showFail();
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    };


    /**
     * Handles the saveBill response. The progress dialog opened on submit is closed first on every
     * path. A null bean or an empty flag gives a generic failure toast, "Y" in any letter case
     * counts as success, and any other flag shows the server's error message.
     */
    private AjaxCallBackWrapper<AcBaseResultBean> applyCallBack = new AjaxCallBackWrapper<AcBaseResultBean>(this) {
        @Override
        public void handleResult(AcBaseResultBean bean) {
            stopProgressDialog();
            if (bean == null) {
                showGravityToast(getString(R.string.ac_failed_operation));
                return;
            }

            String returnFlag = bean.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(getString(R.string.ac_failed_operation));
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                showGravityToast(getString(R.string.ac_successful_operation));
                SuningOpenplatFormEvent receiveEvent = new AcStoreEvent();
                // Tells other pages listening on the event bus that the application was saved,
                // before this page closes.
                receiveEvent.id = 0x7E4;
                EventBus.getDefault().post(receiveEvent);
                finish();
            } else {
                showGravityToast(bean.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }
    };

    /**
     * Receives store events from the event bus; only id 0x7E2 acts, by rerunning the mail-info
     * then invoice-info load to refresh both blocks.
     */
    public void onSuningEvent(AcStoreEvent event) {
        int id = event.id;
        if (0x7E2 == id) {
            loadMailInfo();
        }
    }

    /**
     * Gives every grid cell 15dp of space on the left, right and bottom, converted to pixels for
     * each call. It adds no top offset.
     */
    class CustomDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = AcUtility.dipToPx(getSelfActivity(), 15);
            outRect.right = AcUtility.dipToPx(getSelfActivity(), 15);
            outRect.bottom = AcUtility.dipToPx(getSelfActivity(), 15);
        }
    }

    // 开票头部初始化
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_invoices_application));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 选择收票方式
    private void selectBillWay(BillWayModel billWay) {
        // Marks the model itself as checked and adopts its code, then sets the phone field the
        // same way a grid click does.
        billWay.setCheck(true);
        billWayCode = billWay.getBillWayCode();

        if (billWay.getBillWayCode().equalsIgnoreCase("1")) {
            telContainer.setVisibility(View.VISIBLE);
        } else {
            telContainer.setVisibility(View.GONE);
        }
    }

    private void showInvoices(openInvoicesResult resultResult) {
        // Address and phone go on two lines, with nulls turned into "". For example, a null
        // address and the phone "0101" give "\n0101".
        String phoneAddress = AcUtility.nullToEmpty(resultResult.getBusinessAddress()) + "\n" + AcUtility.nullToEmpty(resultResult.getBusinessPhone());

        invoiceHeadView.setText(AcUtility.nullToEmpty(resultResult.getInvoiceHead()));
        invoiceTypeView.setText(AcUtility.nullToEmpty(resultResult.getInvoiceType()));
        taxNumberView.setText(AcUtility.nullToEmpty(resultResult.getTaxRegistrationNum()));
        openingBankView.setText(AcUtility.nullToEmpty(resultResult.getOpeningBank()));
        bankAccountView.setText(AcUtility.nullToEmpty(resultResult.getBankAccount()));
        addressPhoneView.setText(AcUtility.nullToEmpty(phoneAddress));

        // A null or empty bill-way list hides the option container and empties the grid. On
        // submit, an empty list then skips the bill-way check.
        if (resultResult.getBillWayList() != null && !resultResult.getBillWayList().isEmpty()) {
            typeContainer.setVisibility(View.VISIBLE);
            billWays.clear();
            // The first option is preselected before the list is refilled, so billWayCode and the
            // phone field follow the first returned code by default.
            selectBillWay(resultResult.getBillWayList().get(0));
            billWays.addAll(resultResult.getBillWayList());
            billWayAdapter.notifyDataSetChanged();
        } else {
            typeContainer.setVisibility(View.GONE);
            billWays.clear();
            billWayAdapter.notifyDataSetChanged();
        }
    }

    private void showMailInfo(AcGetMailInfoDataBody dataBody) {
        // Province, city, district and street are joined with no separator, with each null turned
        // into "".
        String receivingAddress = AcUtility.nullToEmpty(dataBody.getProvinceName()) + AcUtility.nullToEmpty(dataBody.getCityName())
                + AcUtility.nullToEmpty(dataBody.getDistrictName()) + AcUtility.nullToEmpty(dataBody.getRecipientAddress());

        addresseeView.setText(AcUtility.nullToEmpty(dataBody.getAddressee()));
        contactTelView.setText(AcUtility.nullToEmpty(dataBody.getContactTel()));
        receivingAddressView.setText(AcUtility.nullToEmpty(receivingAddress));
        shippingMethodView.setText(AcUtility.nullToEmpty(dataBody.getMailModeDesc()));
    }

    /**
     * Single click handler for the update button, the new-address entry, the invoice-info entry
     * and the apply button, telling them apart by view id.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_btn_update) {// 更新
                Bundle bundle = new Bundle();
                // The update path passes editType "1"; the new-address path opens the same page
                // without extras.
                bundle.putString("editType", "1");
                openActivity(AcSetMailingInfoActivity.class, bundle);
            } else if (id == R.id.rl_new_apply_adress) {// 设置收件地址
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037005), getString(R.string.ac_msop_037005a),
                        getString(R.string.ac_msop_037005a001));
                openActivity(AcSetMailingInfoActivity.class);

            } else if (id == R.id.rl_invoices_information) {// 开票信息
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037005), getString(R.string.ac_msop_037005a),
                        getString(R.string.ac_msop_037005a002));
                Bundle bundle = new Bundle();
                // Forwards the same pending groups, cast to Serializable for the bundle.
                bundle.putSerializable("mBodies", (Serializable) bodies);
                openActivity(AcAdressInvoicesInfoActivity.class, bundle);

            } else if (id == R.id.ll_apply_invoices) {// 申请开票
                // A bill way is required only when options were returned; with no options,
                // billWayCode is sent as it stands.
                if (!billWays.isEmpty() && TextUtils.isEmpty(billWayCode)) {
                    showGravityToast(R.string.ac_choose_bill_method);
                    return;
                }

                // Code "1" needs a non-empty value that passes AcUtility.isMobileNumber; any other
                // code clears the phone before sending.
                if (billWayCode.equalsIgnoreCase("1")) {
                    telNumber = telEdit.getText().toString();
                    if (TextUtils.isEmpty(telNumber) || !AcUtility.isMobileNumber(telNumber)) {
                        showGravityToast(R.string.ac_please_input_tel_number);
                        return;
                    }
                } else {
                    telNumber = "";
                }

                // Builds one map with key "accountNumber" for each checked item across all groups.
                // For example, groups with 1 and 2 checked items produce 3 maps, in group order.
                List<HashMap<String, String>> accounts = new ArrayList<>();
                for (int i = 0; i < bodies.size(); i++) {
                    List<pendingApplyInvoicesListItemBody> serviceList = bodies.get(i).getServiceList();
                    for (int j = 0; j < serviceList.size(); j++) {
                        if (serviceList.get(j).isChecked()) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("accountNumber", serviceList.get(j).getAccountNumber());
                            accounts.add(map);
                        }
                    }
                }

                // Shows a blocking progress dialog that applyCallBack closes on both success and
                // error.
                setProgressDialog();
                AcController.getInstance(AcInvoicesApplyAdressActivity.this).saveBill(AcInvoicesApplyAdressActivity.this, billWayCode, telNumber, accounts, applyCallBack);
            }
        }
    }
}
