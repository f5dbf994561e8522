/*
 * Shows the details of one invoice request that has already been applied for. d() reads the
 * "businessNum" and "serviceType" extras, and loadDetail sends them through AcController with
 * detailCallback. detailCallback fills the status, date, recipient and billing views and keeps
 * operBtn, the month list and the invoice list in fields for later clicks. myListener sends the
 * action button back through AcController with operationCallback, which reloads the details on
 * success, and it opens AcDetailInvoicesInfoActivity or AcDetailMonthActivity from the two info
 * rows. Both loading-view listener callbacks rerun loadDetail.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcBaseResultBean;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcApplyStateInfoMap;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcBillInfoMap;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcInvoiceList;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcMailInfoMap;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcMonthList;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.havedApplyInvoicesDetail;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.havedApplyInvoicesDetailResult;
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
import java.util.List;

/**
 * @包名：com.mivaro.accountcenter.module.invoicemanagement.ui
 * @描述：已申请开票列表item的详情界面
 */
public class AcInvoicesHavedApplyDetailActivity extends AcBaseActivity {

    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    private TextView btnText;//取消/签收按钮
    private TextView statusText,applyDateText,openingDateText,openedDateText,signedDateText;//发票申请的状态
    private RelativeLayout btnLayout;//操作按钮布局
    private RelativeLayout dateDetailLayout,invoicesInfoLayout;//日期详情布局及发票详情布局
    //发票的收件人信息
    private TextView addresseeText,contactNumberText,receivingAddressText,shippingMethodText;
    //发票的开票信息
    private TextView invoicesRaisedText,invoicesTypeText,taxRegistrationNumberText,openingBankText,
            openingBankNumberText,addressPhoneText;

    /**
     * Read from the intent in d() and sent unchanged, together with serviceType, with every detail
     * request and every button request.
     */
    private String businessNum;//单号
    private String serviceType;//业务类型
    /**
     * Set only by a detail response that reaches the success path, and sent back by the button
     * click, so a click before any such load sends null.
     */
    private String operBtn;//界面的按钮类型传参
    /**
     * Starts as an empty list but is replaced by whatever the response returns, which may be null,
     * so the click handler checks for both null and empty.
     */
    private List<AcInvoiceList> invoiceList = new ArrayList<>();//发票信息的列表
    /**
     * Replaced by the response value in the same way as invoiceList, and checked the same way
     * before the month screen opens.
     */
    private List<AcMonthList> monthList = new ArrayList<>();//发票信息的时间列表
    /**
     * Not shown in this screen; it is passed unchanged, together with invoiceType, in the bundle
     * for AcDetailInvoicesInfoActivity.
     */
    private String taxpayerType;//纳税人类型
    private String  invoiceType;//发票类型

    @Override
    protected OpenplatFormBaseActivity a() {
        return this;
    }

    @Override
    protected int b() {
        return R.layout.ac_activity_invoices_apply_detail;
    }

    /**
     * Builds a header whose back action finishes this activity, looks up every view by id and
     * wires the click and retry listeners. The views must be bound here before detailCallback
     * writes to them.
     */
    @Override
    protected void c() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.a(getString(R.string.ac_invoices_detail));
        headerBuilder.a(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        statusText = (TextView) findViewById(R.id.tv_invoices_statua);
        applyDateText = (TextView) findViewById(R.id.tv_apply);
        openingDateText = (TextView) findViewById(R.id.tv_opening);
        openedDateText = (TextView) findViewById(R.id.tv_opened);
        signedDateText = (TextView) findViewById(R.id.tv_have_signed);

        addresseeText = (TextView) findViewById(R.id.tv_addressee);
        contactNumberText = (TextView) findViewById(R.id.tv_contact_number);
        receivingAddressText = (TextView) findViewById(R.id.tv_receiving_address);
        shippingMethodText = (TextView) findViewById(R.id.tv_shipping_method);

        invoicesRaisedText = (TextView) findViewById(R.id.tv_invoices_raised);
        invoicesTypeText = (TextView) findViewById(R.id.tv_invoices_type);
        taxRegistrationNumberText = (TextView) findViewById(R.id.tv_tax_registration_number);
        openingBankText = (TextView) findViewById(R.id.tv_opening_bank);
        openingBankNumberText = (TextView) findViewById(R.id.tv_opening_bank_number);
        addressPhoneText = (TextView) findViewById(R.id.tv_address_phone);

        invoicesInfoLayout = (RelativeLayout) findViewById(R.id.rl_invoices_information);
        dateDetailLayout = (RelativeLayout) findViewById(R.id.rl_date_detail);
        btnText = (TextView) findViewById(R.id.tv_btn);
        btnLayout = (RelativeLayout) findViewById(R.id.rl_btn);
        // A new myListener goes to each of the three clickable views; it keeps no state and
        // branches on the clicked view's id, so the separate instances all behave the same.
        btnText.setOnClickListener(new myListener());
        dateDetailLayout.setOnClickListener(new myListener());
        invoicesInfoLayout.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));//设置文字信息
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        // Both listener methods do the same thing: they call loadingView.a() and then request the
        // same details again with the stored businessNum and serviceType.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void a() {
                loadingView.a();
                loadDetail();
            }

            @Override
            public void b() {
                loadingView.a();
                loadDetail();
            }
        });
    }

    /**
     * Reads both extras before the first request; a missing extra is left null and is sent as
     * null.
     */
    @Override
    protected void d() {
        businessNum = getIntent().getStringExtra("businessNum");
        serviceType = getIntent().getStringExtra("serviceType");
        loadDetail();
    }

    /**
     * 加载详情数据
     */
    private void loadDetail() {
        // AcController.a receives this activity before each request, here and in the button branch
        // of myListener.
        AcController.a(this);
        AcController.a(businessNum,serviceType,detailCallback);
    }

    /**
     * 关闭加载对话框
     */
    private void dismissProgress() {
        t();
    }

    /**
     * Each check below that fails (null bean, empty returnFlag, null oneAppliedTicket) ends in
     * loadingView.b() and leaves the fields and views as they were. A flag other than "Y" goes to
     * loadingView.c() and the server's error message.
     */
    private AjaxCallBackWrapper detailCallback = new AjaxCallBackWrapper(this){
        @Override
        public void a_(Object object) {
            // The response object is cast directly, so a response of another type throws
            // ClassCastException here rather than reaching the null check.
            havedApplyInvoicesDetail bean = (havedApplyInvoicesDetail) object;
            if (bean == null){
                loadingView.b();
                return;
            }
            String returnFlag = bean.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)){
                loadingView.b();
                return;
            }
            // The match ignores case, so "y" is also treated as success.
            if ("Y".equalsIgnoreCase(returnFlag)){//Y代表请求成功
                havedApplyInvoicesDetailResult oneAppliedTicket = bean.getOneAppliedTicket();
                if (oneAppliedTicket == null){
                    loadingView.b();
                    return;
                }
                // Reached only when the ticket is non-null; loadingView.d() runs before the views
                // are filled.
                loadingView.d();

                // The field feeds the later button click, while the label choice further down
                // reads getOperBtn() from the ticket again.
                operBtn = oneAppliedTicket.getOperBtn();//界面的按钮类型传参
                monthList = oneAppliedTicket.getMonthList();//发票信息的时间列表
                invoiceList = oneAppliedTicket.getInvoiceList();//发票信息的列表
                taxpayerType = oneAppliedTicket.getTaxpayerType();//纳税人类型
                invoiceType = oneAppliedTicket.getInvoiceType();//发票类型
                //发票状态
                AcApplyStateInfoMap applyStateInfo = oneAppliedTicket.getApplyStateInfo();
                // Each date is formatted through AcUtility.a and then hidden when the raw value is
                // empty. For example, a null sign date still has its text set but leaves
                // signedDateText GONE.
                if (applyStateInfo !=null){
                    String applyState = applyStateInfo.getApplyState();//发票状态
                    statusText.setText(AcUtility.b(applyState));
                    // Only the exact string "0" gets the 333333 colour; any other state, including
                    // null, gets ff6f00.
                    if ("0".equals(applyState)){
                        statusText.setTextColor(getResources().getColor(R.color.ac_color_333333));
                    } else {
                        statusText.setTextColor(getResources().getColor(R.color.ac_color_ff6f00));
                    }
                    applyDateText.setText(String.format(getResources().getString(R.string.ac_apply_date),
                            AcUtility.a(applyStateInfo.getApplyDate())));
                    openingDateText.setText(String.format(getResources().getString(R.string.ac_opening_date),
                            AcUtility.a(applyStateInfo.getSendDate())));
                    openedDateText.setText(String.format(getResources().getString(R.string.ac_opened_date),
                            AcUtility.a(applyStateInfo.getInvoiceReturnDate())));
                    signedDateText.setText(String.format(getResources().getString(R.string.ac_have_signed_date),
                            AcUtility.a(applyStateInfo.getSignDate())));

                    applyDateText.setVisibility(TextUtils.isEmpty(applyStateInfo.getApplyDate()) ? View.GONE : View.VISIBLE);
                    openingDateText.setVisibility(TextUtils.isEmpty(applyStateInfo.getSendDate()) ? View.GONE : View.VISIBLE);
                    openedDateText.setVisibility(TextUtils.isEmpty(applyStateInfo.getInvoiceReturnDate()) ? View.GONE : View.VISIBLE);
                    signedDateText.setVisibility(TextUtils.isEmpty(applyStateInfo.getSignDate()) ? View.GONE : View.VISIBLE);
                } else {
                    applyDateText.setVisibility(View.GONE);
                    openingDateText.setVisibility(View.GONE);
                    openedDateText.setVisibility(View.GONE);
                    signedDateText.setVisibility(View.GONE);
                }
                //发票的收件人信息
                AcMailInfoMap mailInfo = oneAppliedTicket.getMailInfo();
                // When mailInfo is null, the four recipient views keep their earlier text.
                if (mailInfo !=null){
                    // The parts are joined with no separator, and nulls become empty. For example,
                    // province "A", city null, district "C" and address "D" give "ACD".
                    String mailAddress = AcUtility.nullToEmpty(mailInfo.getProvinceName()) + AcUtility.nullToEmpty(mailInfo.getCityName())
                            + AcUtility.nullToEmpty(mailInfo.getDistrictName()) + AcUtility.nullToEmpty(mailInfo.getRecipientAddress());
                    addresseeText.setText(AcUtility.a(mailInfo.getAddressee()));
                    contactNumberText.setText(AcUtility.a(mailInfo.getContactTel()));
                    receivingAddressText.setText(AcUtility.a(mailAddress));
                    shippingMethodText.setText(AcUtility.a(mailInfo.getMailModeDesc()));
                }
                //发票开票人的信息
                AcBillInfoMap billInfo = oneAppliedTicket.getBillInfo();
                if (billInfo !=null){
                    // A newline separates address and phone. If both are null, the result is "\n",
                    // which is not empty.
                    String businessAddressPhone = AcUtility.nullToEmpty(billInfo.getBusinessAddress()) + "\n" + AcUtility.nullToEmpty(billInfo.getBusinessPhone());
                    invoicesRaisedText.setText(AcUtility.a(billInfo.getInvoiceHead()));
                    invoicesTypeText.setText(AcUtility.a(billInfo.getInvoiceType()));
                    taxRegistrationNumberText.setText(AcUtility.a(billInfo.getTaxRegistrationNum()));
                    openingBankText.setText(AcUtility.a(billInfo.getOpeningBank()));
                    openingBankNumberText.setText(AcUtility.a(billInfo.getBankAccount()));
                    addressPhoneText.setText(AcUtility.a(businessAddressPhone));
                }
                //根据取消/签收按钮的类型来确定是否显示按钮
                if ("01".equals(oneAppliedTicket.getOperBtn())){
                    btnText.setText(getString(R.string.ac_cancel));
                } else if ("02".equals(oneAppliedTicket.getOperBtn())){
                    btnText.setText(getString(R.string.ac_sign));
                } else {
                    btnLayout.setVisibility(View.GONE);
                }
            } else {
                // The server reported a failure: loadingView.c() runs and the returned error
                // message is passed to g.
                loadingView.c();
                //处理请求数据失败时的情况
                g(bean.getErrorMsg());
            }
        }

        // Replaces the fail message set in c() with the network-error text, and that text stays
        // for any later failure display on this screen.
        @Override
        public void a() {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.c();
            d(R.string.network_warn);
        }
    };
    /**
     * Handles the result of the button request. dismissProgress runs first in both the response
     * path and the failure path. A null bean or an empty flag passes the generic failed-operation
     * string to g.
     */
    private AjaxCallBackWrapper operationCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void a_(Object object) {
            AcBaseResultBean bean = (AcBaseResultBean) object;
            dismissProgress();
            if (bean == null){
                g(getString(R.string.ac_failed_operation));
                return;
            }
            String returnFlag = bean.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)){
                g(getString(R.string.ac_failed_operation));
                return;
            }
            // On success, the same sequence as a retry runs (loadingView.a(), then loadDetail), so
            // the status and button reflect the new server state.
            if ("Y".equalsIgnoreCase(returnFlag)){//Y代表签收/取消成功
                g(getString(R.string.ac_successful_operation));
                //刷新页面，同时发送事件通知刷新
                loadingView.a();
                loadDetail();
                // An AcStoreEvent with id 2020 is built and passed to EventBus.a().c after the
                // reload has been requested.
                AcStoreEvent storeEvent = new AcStoreEvent();
                storeEvent.id = 2020;
                EventBus.a().c(storeEvent);
            } else {
                //处理请求数据失败时的情况
                g(bean.getErrorMsg());
            }
        }

        @Override
        public void a() {
            dismissProgress();
            d(R.string.network_warn);
        }
    };

    /**
     * 自定义的监听器
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_btn://按钮被点击(签收或者取消)
                    AcController.a(AcInvoicesHavedApplyDetailActivity.this);
                    // Sends the operBtn kept from the last successful load, together with the same
                    // businessNum and serviceType used for loading.
                    AcController.b(businessNum,serviceType,operBtn,operationCallback);
                    break;
                case R.id.rl_invoices_information://发票信息被点击
                    StatisticsUtil.a(getString(R.string.ac_msop_037006),
                            getString(R.string.ac_msop_037006a),
                            getString(R.string.ac_msop_037006a002));
                    // The statistics call above runs even when the list turns out to be empty.
                    if (invoiceList == null || invoiceList.size() == 0){//发票信息列表为空
                        g(getString(R.string.ac_invoices_is_null));
                        return;
                    }
                    Bundle bundle1 = new Bundle();
                    // The cast requires the list returned in the response to be Serializable.
                    bundle1.putSerializable("invoiceList", (Serializable)invoiceList);//参数key、value
                    bundle1.putSerializable("taxpayerType",taxpayerType);//参数key、value
                    bundle1.putSerializable("invoiceType",invoiceType);//发票类型
                    a(com.mivaro.accountcenter.module.invoicemanagement.ui.AcDetailInvoicesInfoActivity.class, bundle1);//跳转到发票信息界面
                    break;
                case R.id.rl_date_detail://日期详情被点击
                    StatisticsUtil.a(getString(R.string.ac_msop_037006),
                            getString(R.string.ac_msop_037006a),
                            getString(R.string.ac_msop_037006a001));
                    // Only this second statistics call is wrapped, so an exception from it is
                    // printed and the month screen still opens.
                    try {
                        StatisticsUtil.a(getString(R.string.click_code_037005001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (monthList == null || monthList.size() == 0){//时间列表为空
                        g(getString(R.string.ac_month_is_null));
                        return;
                    }
                    // The month list is the only value passed to AcDetailMonthActivity.
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("monthList", (Serializable)monthList);//参数key、value
                    a(com.mivaro.accountcenter.module.invoicemanagement.ui.AcDetailMonthActivity.class, bundle2);//跳转到时间详情界面
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the same string resource used as the first argument of both StatisticsUtil.a calls
     * in myListener.
     */
    @Override
    public String f_() {
        return getString(R.string.ac_msop_037006);
    }

    @Override
    public String e() {
        return getString(R.string.ac_haved_detail_buried_point);
    }
}
