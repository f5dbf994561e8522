/*
 * Shows one already-requested invoice, lets the user cancel it or confirm receipt, and links to
 * its month and invoice lists. initData takes businessNum and serviceType from the launching
 * intent and calls loadDetail. AcController then answers through detailCallback, which keeps
 * operBtn, both lists and the two type codes in fields before fillDetail writes the record into
 * the views found in initView. myListener reads those same fields when the operation button or a
 * row is tapped. A successful operation arrives in operCallback, which reloads the record and
 * posts an AcStoreEvent with id 2020 on the EventBus.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcApplyStateInfoMap;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcBillInfoMap;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcInvoiceList;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcMailInfoMap;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcMonthList;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.havedApplyInvoicesDetail;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.havedApplyInvoicesDetailResult;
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
import java.util.List;

/**
 * 类描述：已申请发票详情页面
 */
public class AcInvoicesHavedApplyDetailActivity extends AcBaseActivity {
    private HeaderBuilder header;
    /**
     * Query keys from the intent, reused unchanged by every reload and by the operation request.
     */
    private String businessNum;
    private String serviceType;
    /**
     * Operation code of the last loaded record, sent back as-is by confirmOperBill; it stays null
     * until a load succeeds.
     */
    private String operBtn;

    //发票开具状态
    private TextView invoicesStatus;
    //申请时间
    private TextView applyDate;
    //开票时间
    private TextView openingDate;
    //开具时间
    private TextView openedDate;
    //签收时间
    private TextView haveSignedDate;
    //收件人
    private TextView addressee;
    //联系电话
    private TextView contactNumber;
    //收件地址
    private TextView receivingAddress;
    //邮寄方式
    private TextView shippingMethod;
    //开票抬头
    private TextView invoicesRaised;
    //发票类型
    private TextView invoicesType;
    //纳税人识别号
    private TextView taxRegistrationNumber;
    //开户银行
    private TextView openingBank;
    //开户银行账号
    private TextView openingBankNumber;
    //地址电话
    private TextView addressPhone;
    //发票信息
    private RelativeLayout invoicesInfoLayout;
    //时间明细
    private RelativeLayout dateDetailLayout;
    private TextView operButton;
    private RelativeLayout operButtonLayout;


    //发票信息
    private List<AcInvoiceList> invoiceList = new ArrayList();
    //月份信息
    private List<AcMonthList> monthList = new ArrayList();
    /**
     * Both type codes are handed to AcDetailInvoicesInfoActivity together with invoiceList.
     */
    private String invoiceType;
    private String taxpayerType;

    private OpenplatFormLoadingView loadingView;

    /**
     * Used for the first load, for retries from the loading view and after a successful operation;
     * the answer always arrives in detailCallback.
     */
    private void loadDetail() {
        AcController.getInstance(this).queryOneAppliedTicket(this, businessNum, serviceType, detailCallback);
    }

    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_invoices_detail));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoices_apply_detail;
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for a missing extra, and that null is sent on to the
        // controller unchecked.
        businessNum = getIntent().getStringExtra("businessNum");
        serviceType = getIntent().getStringExtra("serviceType");
        loadDetail();
    }

    @Override
    protected void initView() {
        initHeader();
        invoicesStatus = (TextView) this.findViewById(R.id.tv_invoices_statua);
        applyDate = (TextView) this.findViewById(R.id.tv_apply);
        openingDate = (TextView) this.findViewById(R.id.tv_opening);
        openedDate = (TextView) this.findViewById(R.id.tv_opened);
        haveSignedDate = (TextView) this.findViewById(R.id.tv_have_signed);
        addressee = (TextView) this.findViewById(R.id.tv_addressee);
        contactNumber = (TextView) this.findViewById(R.id.tv_contact_number);
        receivingAddress = (TextView) this.findViewById(R.id.tv_receiving_address);
        shippingMethod = (TextView) this.findViewById(R.id.tv_shipping_method);
        invoicesRaised = (TextView) this.findViewById(R.id.tv_invoices_raised);
        invoicesType = (TextView) this.findViewById(R.id.tv_invoices_type);
        taxRegistrationNumber = (TextView) this.findViewById(R.id.tv_tax_registration_number);
        openingBank = (TextView) this.findViewById(R.id.tv_opening_bank);
        openingBankNumber = (TextView) this.findViewById(R.id.tv_opening_bank_number);
        addressPhone = (TextView) this.findViewById(R.id.tv_address_phone);
        invoicesInfoLayout = (RelativeLayout) this.findViewById(R.id.rl_invoices_information);
        dateDetailLayout = (RelativeLayout) this.findViewById(R.id.rl_date_detail);
        operButton = (TextView) this.findViewById(R.id.tv_btn);
        operButtonLayout = (RelativeLayout) this.findViewById(R.id.rl_btn);

        // Each view gets its own listener instance, and myListener tells them apart by view id.
        operButton.setOnClickListener(new myListener());
        dateDetailLayout.setOnClickListener(new myListener());
        invoicesInfoLayout.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        // The error state and the no-more state retry the same way: show the spinner and request
        // the record again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadDetail();
            }
        });
    }

    /**
     * Each of the three sections is written only when the server sent it. A missing mail or bill
     * section leaves those views with what they showed before, which is the layout text or the
     * previous load.
     */
    private void fillDetail(havedApplyInvoicesDetailResult result) {
        AcApplyStateInfoMap applyStateInfo = result.getApplyStateInfo();
        if (applyStateInfo != null) {
            String applyState = applyStateInfo.getApplyState();
            invoicesStatus.setText(AcUtility.getInvoiceStatusText(applyState));
            // State "0" uses the ac_color_333333 colour and every other state uses
            // ac_color_ff6f00; the label text itself comes from AcUtility.getInvoiceStatusText.
            if ("0".equals(applyState)) {
                invoicesStatus.setTextColor(getResources().getColor(R.color.ac_color_333333));
            } else {
                invoicesStatus.setTextColor(getResources().getColor(R.color.ac_color_ff6f00));
            }
            // Each date is inserted into a format string, so it goes through nullToEmpty first,
            // because String.format would print "null" for a null argument.
            applyDate.setText(String.format(getResources().getString(R.string.ac_apply_date), AcUtility.nullToEmpty(applyStateInfo.getApplyDate())));
            openingDate.setText(String.format(getResources().getString(R.string.ac_opening_date), AcUtility.nullToEmpty(applyStateInfo.getSendDate())));
            openedDate.setText(String.format(getResources().getString(R.string.ac_opened_date), AcUtility.nullToEmpty(applyStateInfo.getInvoiceReturnDate())));
            haveSignedDate.setText(String.format(getResources().getString(R.string.ac_have_signed_date), AcUtility.nullToEmpty(applyStateInfo.getSignDate())));

            // Visibility is tested on the raw value, so a null or empty date hides its whole row.
            // A request with an apply date but no send date shows only the apply row.
            applyDate.setVisibility(TextUtils.isEmpty(applyStateInfo.getApplyDate()) ? View.GONE : View.VISIBLE);
            openingDate.setVisibility(TextUtils.isEmpty(applyStateInfo.getSendDate()) ? View.GONE : View.VISIBLE);
            openedDate.setVisibility(TextUtils.isEmpty(applyStateInfo.getInvoiceReturnDate()) ? View.GONE : View.VISIBLE);
            haveSignedDate.setVisibility(TextUtils.isEmpty(applyStateInfo.getSignDate()) ? View.GONE : View.VISIBLE);
        } else {
            applyDate.setVisibility(View.GONE);
            openingDate.setVisibility(View.GONE);
            openedDate.setVisibility(View.GONE);
            haveSignedDate.setVisibility(View.GONE);
        }

        AcMailInfoMap mailInfo = result.getMailInfo();
        if (mailInfo != null) {
            // Province, city, district and street are joined with no separator into one address
            // line.
            String completeAddress = AcUtility.nullToEmpty(mailInfo.getProvinceName()) + AcUtility.nullToEmpty(mailInfo.getCityName())
                    + AcUtility.nullToEmpty(mailInfo.getDistrictName()) + AcUtility.nullToEmpty(mailInfo.getRecipientAddress());
            addressee.setText(AcUtility.nullToEmpty(mailInfo.getAddressee()));
            contactNumber.setText(AcUtility.nullToEmpty(mailInfo.getContactTel()));
            receivingAddress.setText(AcUtility.nullToEmpty(completeAddress));
            shippingMethod.setText(AcUtility.nullToEmpty(mailInfo.getMailModeDesc()));
        }

        AcBillInfoMap billInfo = result.getBillInfo();
        if (billInfo != null) {
            // The address goes above the phone with a line break between them, and the break is
            // there even when one part is missing.
            String addressPhoneString = AcUtility.nullToEmpty(billInfo.getBusinessAddress()) + "\n" + AcUtility.nullToEmpty(billInfo.getBusinessPhone());
            invoicesRaised.setText(AcUtility.nullToEmpty(billInfo.getInvoiceHead()));
            invoicesType.setText(AcUtility.nullToEmpty(billInfo.getInvoiceType()));
            taxRegistrationNumber.setText(AcUtility.nullToEmpty(billInfo.getTaxRegistrationNum()));
            openingBank.setText(AcUtility.nullToEmpty(billInfo.getOpeningBank()));
            openingBankNumber.setText(AcUtility.nullToEmpty(billInfo.getBankAccount()));
            addressPhone.setText(AcUtility.nullToEmpty(addressPhoneString));
        }

        // "01" labels the button as cancel and "02" as sign; any other code, including null, hides
        // the whole button row.
        if ("01".equals(result.getOperBtn())) {
            operButton.setText(getString(R.string.ac_cancel));
        } else if ("02".equals(result.getOperBtn())) {
            operButton.setText(getString(R.string.ac_sign));
        } else {
            operButtonLayout.setVisibility(View.GONE);
        }
    }

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the three views registered in initView reach this method; any other id does
            // nothing.
            int id = view.getId();
            if (id == R.id.tv_btn) {
                // Sends the operBtn stored by the last load, not the button's label; the answer
                // arrives in operCallback.
                AcController.getInstance(AcInvoicesHavedApplyDetailActivity.this).confirmOperBill(AcInvoicesHavedApplyDetailActivity.this, businessNum, serviceType, operBtn, operCallback);
            } else if (id == R.id.rl_invoices_information) {
                // The analytics click is recorded before the list check, so it is counted even
                // when the toast is shown instead.
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037006), getString(R.string.ac_msop_037006a), getString(R.string.ac_msop_037006a002));
                // A null list and an empty list are handled alike, so the sub-page is never opened
                // with no invoices.
                if (invoiceList == null || invoiceList.size() == 0) {
                    showGravityToast(getString(R.string.ac_invoices_is_null));
                } else {
                    Bundle bundle = new Bundle();
                    // The lists and codes travel in the bundle under these keys, with the list
                    // cast to Serializable.
                    bundle.putSerializable("invoiceList", (Serializable) invoiceList);
                    bundle.putSerializable("taxpayerType", taxpayerType);
                    bundle.putSerializable("invoiceType", invoiceType);
                    openActivity(AcDetailInvoicesInfoActivity.class, bundle);
                }
            } else if (id == R.id.rl_date_detail) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037006), getString(R.string.ac_msop_037006a), getString(R.string.ac_msop_037006a001));
                // Only this second analytics call is guarded, so a failure in it cannot stop the
                // month page from opening.
                try {
                    StatisticsUtil.sendClickNo(getString(R.string.click_code_037005001));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The same null-or-empty rule applies to the month list as to the invoice list.
                if (monthList == null || monthList.size() == 0) {
                    showGravityToast(getString(R.string.ac_month_is_null));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("monthList", (Serializable) monthList);
                    openActivity(AcDetailMonthActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Maps the detail response onto the loading view. A network error shows the failure state, and
     * a null body or empty flag shows the no-more state. A "Y" flag (any case) with a record fills
     * the page, while any other flag shows the failure state and the server's message.
     */
    private AjaxCallBackWrapper<havedApplyInvoicesDetail> detailCallback = new AjaxCallBackWrapper<havedApplyInvoicesDetail>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(havedApplyInvoicesDetail result) {
            if (result == null) {
                loadingView.showNoMore();
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showNoMore();
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                havedApplyInvoicesDetailResult oneAppliedTicket = result.getOneAppliedTicket();
                // A "Y" answer with no record is treated like an empty result, not like an error.
                if (oneAppliedTicket == null) {
                    loadingView.showNoMore();
                    return;
                } else {
                    loadingView.hide();
                    // The fields are stored before fillDetail so later clicks use this record's
                    // operation code and lists.
                    operBtn = oneAppliedTicket.getOperBtn();
                    monthList = oneAppliedTicket.getMonthList();
                    invoiceList = oneAppliedTicket.getInvoiceList();
                    taxpayerType = oneAppliedTicket.getTaxpayerType();
                    invoiceType = oneAppliedTicket.getInvoiceType();
                    fillDetail(oneAppliedTicket);
                }
            } else {
                loadingView.showFail();
                showGravityToast(result.getErrorMsg());
            }
        }
    };

    /**
     * Each path first closes the progress dialog, then shows a toast; only a "Y" flag reloads the
     * page.
     */
    private AjaxCallBackWrapper<AcBaseResultBean> operCallback = new AjaxCallBackWrapper<AcBaseResultBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(AcBaseResultBean result) {
            stopProgressDialog();
            if (result == null) {
                showGravityToast(getString(R.string.ac_failed_operation));
                return;
            }

            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(getString(R.string.ac_failed_operation));
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                showGravityToast(getString(R.string.ac_successful_operation));
                // Reloading refreshes the state, the dates and the button, since the operation
                // changes the record's state.
                loadingView.showLoading();
                loadDetail();
                SuningOpenplatFormEvent event = new AcStoreEvent();
                // Receivers tell AcStoreEvent instances apart by id; this page posts 2020 after an
                // operation succeeds.
                event.id = 2020;
                EventBus.getDefault().post(event);
            } else {
                showGravityToast(result.getErrorMsg());
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * The same page id is the first argument of this page's click events.
     */
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037006);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_haved_detail_buried_point);
    }
}
