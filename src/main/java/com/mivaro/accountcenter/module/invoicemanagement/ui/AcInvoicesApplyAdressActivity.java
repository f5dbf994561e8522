/*
 * Shows the invoice application page. On start it requests mailing info, and only when that reply
 * succeeds (flag "Y" and a non-null mail body) does it start the bill info request, so the two
 * loads run in that order and a failure in either puts the loading view into its fail state. Bill
 * info fills the invoice fields and the bill-way grid, whose adapter shares billWayList with this
 * activity. Applying sends the chosen bill-way code, a phone number when that code is "1", and the
 * account numbers of every checked service item from the passed-in bodies. A successful save posts
 * event 2020 and closes the page; event 2018 reloads everything.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcBaseResultBean;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcBillWayAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcAddressController;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinvoices.BillWayModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinvoices.openInvoices;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinvoices.openInvoicesResult;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mail position
 * invoice application
 *
 */
public class AcInvoicesApplyAdressActivity extends AcBaseActivity {

    private HeaderBuilder header;
    private TextView btnUpdate;
    private TextView addresseeText;
    private TextView contactNumberText;
    private TextView receivingAddressText;
    private TextView shippingMethodText;
    private TextView invoicesRaisedText;
    private TextView invoicesTypeText;
    private TextView taxRegistrationNumberText;
    private TextView openingBankText;
    private TextView openingBankNumberText;
    private TextView addressPhoneText;
    private RelativeLayout newAdressLayout;
    private RelativeLayout invoicesInformationLayout;
    private LinearLayout applyAdressLayout;
    private LinearLayout applyInvoicesLayout;
    private LinearLayout typeContainer;
    private LinearLayout telContainer;
    private EditText telEdit;
    private RecyclerView recyclerView;
    private AcBillWayAdapter billWayAdapter;
    private OpenplatFormLoadingView loadingView;

    /**
     * Pending invoice groups taken from the intent extra "mBodies" in initData. The list is read
     * both when building the save list and when it is handed on to the invoice info screen.
     */
    private List<pendingApplyInvoicesListBody> bodies = new ArrayList<>();
    /**
     * Backing list owned by billWayAdapter. It is only cleared and refilled in place, never
     * reassigned, so the adapter keeps the same reference and notifyDataSetChanged is enough to
     * refresh it.
     */
    private List<BillWayModel> billWayList = new ArrayList<>();

    /**
     * Currently selected bill-way code. An empty value means nothing is chosen, which blocks
     * applying only while billWayList is non-empty.
     */
    private String billWayCode = "";
    /**
     * Phone number sent with the save. It is read from telEdit only for code "1" and reset to
     * empty otherwise.
     */
    private String tel = "";

    /**
     * get mail info callback
     */
    private AjaxCallBackWrapper mailInfoCallback = new AjaxCallBackWrapper(this) {

        @Override
        public final void onSuccess(Object result) {
            AcGetMailInfoDataModel model = (AcGetMailInfoDataModel) result;
            String topFlag = model.getReturnFlag();
            AcGetMailInfoDataBody mailinfo = model.getMailinfo();
            // The reply counts as success only with flag "Y" and a non-null mail body. Anything
            // else shows the fail view and toast, and the bill request is never started.
            if (!"Y".equals(topFlag) || mailinfo == null) {
                //fail
                loadingView.showFailView();

                showToast(R.string.network_warn);
            } else {

                // The address block is filled and shown only when the maintain flag is "01";
                // otherwise the layouts keep the visibility they already had.
                if("01".equals(mailinfo.getIsMaintain())){
                    newAdressLayout.setVisibility(View.GONE);
                    applyAdressLayout.setVisibility(View.VISIBLE);
                    btnUpdate.setVisibility(View.VISIBLE);
                    // Province, city, district and street are joined with no separators, e.g. "A",
                    // "B", "C" and "12 Road" give "ABC12 Road".
                    String address = mailinfo.getProvinceName()
                            + mailinfo.getCityName() + mailinfo.getDistrictName() +
                            mailinfo.getRecipientAddress();
                    addresseeText.setText(AcUtility.getDisplayText(mailinfo.getAddressee()));
                    contactNumberText.setText(AcUtility.getDisplayText(mailinfo.getContactTel()));
                    receivingAddressText.setText(AcUtility.getDisplayText(address));
                    shippingMethodText.setText(AcUtility.getDisplayText(mailinfo.getMailModeDesc()));
                }

                // The bill request is started only here, after mail info succeeded. The
                // controller's static context is set right before the call.
                AcController.setContext(AcInvoicesApplyAdressActivity.this);
                AcController.queryBillInfo(invoicesCallback);
            }
        }

        @Override
        public final void onFailure() {
            //fail
            loadingView.showFailView();
            showToast(R.string.network_warn);
        }
    };

    /**
     * get invoices info callback
     */
    private AjaxCallBackWrapper invoicesCallback = new AjaxCallBackWrapper(this) {

        @Override
        public final void onSuccess(Object result) {
            openInvoices invoices = (openInvoices) result;
            String topFlag = invoices.getReturnFlag();
            openInvoicesResult bill = invoices.getBillInfo();
            if (!"Y".equals(topFlag) || bill == null) {
                //fail
                loadingView.showFailView();

                showToast(R.string.network_warn);
            } else {
                loadingView.showSuccess();
                // Address and phone are shown on two lines of one text view.
                String addressPhone = bill.getBusinessAddress() + "\n" + bill.getBusinessPhone();
                invoicesRaisedText.setText(AcUtility.getDisplayText(bill.getInvoiceHead()));
                invoicesTypeText.setText(AcUtility.getDisplayText(bill.getInvoiceType()));
                taxRegistrationNumberText.setText(AcUtility.getDisplayText(bill.getTaxRegistrationNum()));
                openingBankText.setText(AcUtility.getDisplayText(bill.getOpeningBank()));
                openingBankNumberText.setText(AcUtility.getDisplayText(bill.getBankAccount()));
                addressPhoneText.setText(AcUtility.getDisplayText(addressPhone));

                // With no bill ways the grid is hidden and emptied, but billWayCode keeps its
                // previous value (initially empty). An empty list also lets applying skip the
                // choose-method check.
                if (bill.getBillWayList() == null || bill.getBillWayList().isEmpty()) {
                    typeContainer.setVisibility(View.GONE);
                    billWayList.clear();
                    billWayAdapter.notifyDataSetChanged();
                } else {
                    typeContainer.setVisibility(View.VISIBLE);
                    billWayList.clear();

                    //default check the first item
                    BillWayModel model = bill.getBillWayList().get(0);
                    // The first item is marked checked before it is added, so the adapter shows it
                    // selected and billWayCode matches it without a click. The phone row appears
                    // only when that code is "1".
                    model.setCheck(true);
                    billWayCode = model.getBillWayCode();
                    if (model.getBillWayCode().equalsIgnoreCase("1")) {
                        telContainer.setVisibility(View.VISIBLE);
                    } else {
                        telContainer.setVisibility(View.GONE);
                    }

                    // addAll adds the same model objects, so the checked flag set above is what
                    // the adapter sees.
                    billWayList.addAll(bill.getBillWayList());
                    billWayAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public final void onFailure() {
            //fail
            loadingView.showFailView();
            showToast(R.string.network_warn);
        }
    };

    /**
     * apply invoices callback
     */
    private AjaxCallBackWrapper applyCallback = new AjaxCallBackWrapper(this) {

        @Override
        public final void onSuccess(Object result) {
            AcBaseResultBean resultBean = (AcBaseResultBean) result;
            hideLoadingDialog();
            // A null result is treated as failure. The loading dialog has already been hidden
            // above for every branch.
            if (resultBean == null) {
                showMessage(getString(R.string.ac_failed_operation));
                return;
            }
            String topFlag = resultBean.getReturnFlag();
            if (TextUtils.isEmpty(topFlag)) {
                showMessage(getString(R.string.ac_failed_operation));
            } else if ("Y".equalsIgnoreCase(topFlag)) {
                showMessage(getString(R.string.ac_successful_operation));
                AcStoreEvent event = new AcStoreEvent();
                event.id = 2020;
                EventBus.getDefault().post(event);
                finish();
            } else {
                showMessage(resultBean.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            //fail
            hideLoadingDialog();
            showToast(R.string.network_warn);
        }
    };

    @Override
    protected final void initViews() {

        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_invoices_application));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnUpdate = findViewById(R.id.tv_btn_update);
        addresseeText = findViewById(R.id.tv_addressee);
        contactNumberText = findViewById(R.id.tv_contact_number);
        receivingAddressText = findViewById(R.id.tv_receiving_address);
        shippingMethodText = findViewById(R.id.tv_shipping_method);
        invoicesRaisedText = findViewById(R.id.tv_invoices_raised);
        invoicesTypeText = findViewById(R.id.tv_invoices_type);
        taxRegistrationNumberText = findViewById(R.id.tv_tax_registration_number);
        openingBankText = findViewById(R.id.tv_opening_bank);
        openingBankNumberText = findViewById(R.id.tv_opening_bank_number);
        addressPhoneText = findViewById(R.id.tv_address_phone);
        newAdressLayout = findViewById(R.id.rl_new_apply_adress);
        invoicesInformationLayout = findViewById(R.id.rl_invoices_information);
        applyAdressLayout = findViewById(R.id.ll_apply_adress);
        applyInvoicesLayout = findViewById(R.id.ll_apply_invoices);
        typeContainer = findViewById(R.id.ll_type_container);
        telContainer = findViewById(R.id.ll_tel_container);
        telEdit = findViewById(R.id.tel);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setHasFixedSize(true);
        // Two-column vertical grid. Each cell gets 15dp left, right and bottom offsets from
        // CustomDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new CustomDecoration());

        billWayAdapter = new AcBillWayAdapter(billWayList);
        billWayAdapter.setOnItemClickListener(new AcBillWayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(boolean check, int position) {
                // The adapter reports the new check state. Unchecking clears billWayCode and hides
                // the phone row, so applying shows the choose-method toast while the list is
                // non-empty.
                if (check) {
                    billWayCode = billWayList.get(position).getBillWayCode();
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

        // Each view gets its own listener instance. They share no state and dispatch on the view
        // id.
        btnUpdate.setOnClickListener(new myListener());
        newAdressLayout.setOnClickListener(new myListener());
        invoicesInformationLayout.setOnClickListener(new myListener());
        applyInvoicesLayout.setOnClickListener(new myListener());

        //初始化网络加载公共模块
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(this.getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(this.getString(R.string.ac_page_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onRetryClick() {
                // Retry and refresh both restart from the mail info request, which in turn reloads
                // bill info.
                loadingView.showLoading();
                loadMailInfo();
            }

            @Override
            public final void onRefreshClick() {
                loadingView.showLoading();
                loadMailInfo();
            }
        });
    }

    @Override
    protected final void initData() {
        // Unchecked cast of the serialized extra. The apply handler iterates this list and the
        // invoice info screen receives it.
        bodies= (List<pendingApplyInvoicesListBody>) getIntent().getSerializableExtra("mBodies");
        loadMailInfo();
    }

    /**
     * get mail info
     */
    private void loadMailInfo() {
        // Entry point for both loads. The "1" argument is passed on unchanged.
        AcAddressController.getInstance().queryMailInfo("1", mailInfoCallback);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_invoices_apply_adress;
    }

    @Override
    public final String getBuriedPointName() {
        return getString(R.string.ac_apply_invoices_buried_point);
    }

    @Override
    public final String getPageName() {
        return getString(R.string.ac_msop_037005);
    }

    @Override
    protected final OpenplatFormBaseActivity getPlatformActivity() {
        return this;
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_btn_update) {

                //to mailing info activity.
                Bundle bundle = new Bundle();
                // The update button passes editType "1"; the new-address row opens the same screen
                // with no bundle.
                bundle.putString("editType", "1");
                gotoActivity(AcSetMailingInfoActivity.class, bundle);
            } else if (id == R.id.rl_new_apply_adress) {
                StatisticsUtil.onClickEvent(getString(R.string.ac_msop_037005),
                        getString(R.string.ac_msop_037005a),
                        getString(R.string.ac_msop_037005a001));
                //to mailing info activity.
                gotoActivity(AcSetMailingInfoActivity.class, null);
            } else if (id == R.id.rl_invoices_information) {
                StatisticsUtil.onClickEvent(getString(R.string.ac_msop_037005),
                        getString(R.string.ac_msop_037005a),
                        getString(R.string.ac_msop_037005a002));
                //to invoices information activity.
                Bundle bundle = new Bundle();
                // The same bodies list is passed on, cast to Serializable.
                bundle.putSerializable("mBodies", (Serializable) bodies);
                gotoActivity(AcAdressInvoicesInfoActivity.class, bundle);
            } else if (id == R.id.ll_apply_invoices) {
                //apply
                if (!billWayList.isEmpty() && TextUtils.isEmpty(billWayCode)) {
                    showToast(R.string.ac_choose_bill_method);
                    return;
                }

                if (billWayCode.equalsIgnoreCase("1")) {
                    tel = telEdit.getText().toString();
                    if (TextUtils.isEmpty(tel) || !AcUtility.isPhoneNumber(tel)) {
                        showToast(R.string.ac_please_input_tel_number);
                        return;
                    }
                } else {
                    tel = "";
                }

                // Builds one map per checked service item, holding only its accountNumber. E.g.
                // two groups with 3 and 2 items, of which 2 are checked, give a list of two maps.
                List<HashMap<String, String>> list = new ArrayList<>();
                for (int i = 0; i < bodies.size(); i++) {
                    List<pendingApplyInvoicesListItemBody> itemBodies = bodies.get(i).getServiceList();
                    for (int j = 0; j < itemBodies.size(); j++) {
                        if (itemBodies.get(j).isChecked()) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("accountNumber", itemBodies.get(j).getAccountNumber());
                            list.add(map);
                        }
                    }
                }
                // applyCallback hides this dialog again on either outcome.
                showLoadingDialog();

                AcController.setContext(AcInvoicesApplyAdressActivity.this);
                AcController.saveBill(billWayCode, tel, list, applyCallback);
            }
        }
    }

    class CustomDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 15dp is converted to pixels on every call; there is no top offset.
            outRect.left = AcUtility.dip2px(AcInvoicesApplyAdressActivity.this, 15);
            outRect.right = AcUtility.dip2px(AcInvoicesApplyAdressActivity.this, 15);
            outRect.bottom = AcUtility.dip2px(AcInvoicesApplyAdressActivity.this, 15);
        }
    }

    /**
     * Event 2018 reloads mail info. That also reloads bill info and resets the grid selection to
     * its first item.
     */
    public void onSuningEvent(AcStoreEvent event) {
        if (2018 == event.id) {
            loadMailInfo();
        }
    }
}
