/*
 * Shows two mailing-address sections on one screen, each filled by its own query: query type "1"
 * drives the first set of views and query type "2" drives the "open"-prefixed set. initView binds
 * the views, the click handlers and a reload hook. initData and every reload call loadMailInfo,
 * which starts both queries at once. Each reply either shows the saved address or shows an
 * add-address prompt. Tapping edit or add in a section opens AcSetMailingInfoActivity with the
 * editType for that section. An event with id 2018 re-runs both queries.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcAddressController;
import com.mivaro.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataModel;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 已维护寄送信息
 */

public class AcShowMailingInfoActivity extends AcBaseActivity implements View.OnClickListener {

    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;

    /**
     * Views for the first section, which is filled from query type "1" and opens the edit screen
     * with editType "1".
     */
    private TextView editAddressBtn;
    private RelativeLayout addAddressLayout;
    private LinearLayout showAddressLayout;
    private TextView addresseeView, contactTelView, addressView, postCodeView;

    /**
     * Views for the second section, which is filled from query type "2" and opens the edit screen
     * with editType "2".
     */
    private TextView openEditAddressBtn;
    private RelativeLayout openAddAddressLayout;
    private LinearLayout openShowAddressLayout;
    private TextView openAddresseeView, openContactTelView, openAddressView, openPostCodeView;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_show_mailing_info;
    }

    /**
     * The callbacks write straight into these fields, so the fields must be bound before any query
     * reply arrives.
     */
    @Override
    protected void initView() {

        editAddressBtn = (TextView) findViewById(R.id.tv_editAddressBtn);
        addAddressLayout = (RelativeLayout) findViewById(R.id.rl_addAddressInfo);
        showAddressLayout = (LinearLayout) findViewById(R.id.ln_showAddressInfo);
        addresseeView = (TextView) findViewById(R.id.tv_addressee);
        contactTelView = (TextView) findViewById(R.id.tv_contactTel);
        addressView = (TextView) findViewById(R.id.tv_address);
        postCodeView = (TextView) findViewById(R.id.tv_postCode);
        editAddressBtn.setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);

        openEditAddressBtn = (TextView) findViewById(R.id.tv_openEditAddressBtn);
        openAddAddressLayout = (RelativeLayout) findViewById(R.id.rl_openAddAddressInfo);
        openShowAddressLayout = (LinearLayout) findViewById(R.id.ln_openShowAddressInfo);
        openAddresseeView = (TextView) findViewById(R.id.tv_openAddressee);
        openContactTelView = (TextView) findViewById(R.id.tv_openContactTel);
        openAddressView = (TextView) findViewById(R.id.tv_openAddress);
        openPostCodeView = (TextView) findViewById(R.id.tv_openPostCode);
        openEditAddressBtn.setOnClickListener(this);
        openAddAddressLayout.setOnClickListener(this);

        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_has_opnn_invoice_mial_info_title));
        // The header's back arrow closes this screen and goes no further.
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        // Reload after a failure and pull-to-refresh take the same path, so both re-issue both
        // queries.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                loadMailInfo();
            }

            @Override
            public void onRefresh() {
                loadMailInfo();
            }
        });
    }

    /**
     * The first load starts here; later loads come from the loading view's listener or from the
     * 2018 event.
     */
    @Override
    protected void initData() {
        loadMailInfo();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ac_mailing_information);
    }

    /**
     * This string is also passed as the page argument of every statistics event in onClick.
     */
    @Override
    public String getPageName() {
        return getString(R.string.ac_msop_037007);
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Starts one query for each section with the same loading view. Both callbacks hide or fail
     * that one view, so whichever reply is handled last decides what it shows.
     */
    public void loadMailInfo() {
        loadingView.showLoading();

        AcAddressController.getInstance();
        // The query type picks the callback: "1" goes to mailInfoCallback and "2" goes to
        // openMailInfoCallback.
        AcAddressController.queryMailInfo("1", mailInfoCallback);
        AcAddressController.getInstance();
        AcAddressController.queryMailInfo("2", openMailInfoCallback);
    }

    /**
     * Handles the reply for query type "1" and writes only to the first section's views.
     */
    private AjaxCallBackWrapper mailInfoCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object obj) {
            AcGetMailInfoDataModel model = (AcGetMailInfoDataModel) obj;
            // Hidden before the reply is checked; a failed reply below turns the loading view back
            // to its fail state.
            loadingView.hide();

            String returnFlag = model.getReturnFlag();
            AcGetMailInfoDataBody mailInfo = model.getMailinfo();
            // A reply counts as usable only when returnFlag is exactly "Y" and mailinfo is
            // non-null. Otherwise the server's errorMsg is shown as a toast.
            if ("Y".equals(returnFlag) && mailInfo != null) {
                if ("01".equals(mailInfo.getIsMaintain())) { // 01：已维护
                    addAddressLayout.setVisibility(View.GONE);
                    showAddressLayout.setVisibility(View.VISIBLE);
                    editAddressBtn.setVisibility(View.VISIBLE);
                    addresseeView.setText(mailInfo.getAddressee());
                    contactTelView.setText(mailInfo.getContactTel());
                    // Province, city, district and street are joined with no separators, and each
                    // null part becomes empty. For example, a null province with "A", "B" and "C"
                    // gives "ABC".
                    addressView.setText(StringUtils.nullToEmpty(mailInfo.getProvinceName())
                            + StringUtils.nullToEmpty(mailInfo.getCityName())
                            + StringUtils.nullToEmpty(mailInfo.getDistrictName())
                            + StringUtils.nullToEmpty(mailInfo.getRecipientAddress()));
                    postCodeView.setText(mailInfo.getPostCode());
                } else {
                    // Any isMaintain other than "01", including null, counts as not yet
                    // maintained. The add prompt shows, and the address block and edit button are
                    // hidden.
                    addAddressLayout.setVisibility(View.VISIBLE);
                    showAddressLayout.setVisibility(View.GONE);
                    editAddressBtn.setVisibility(View.GONE);
                }
            } else {
                loadingView.showFail();
                showToast(model.getErrorMsg());
            }
        }

        // A network error leaves this section's views as they were and only puts the loading view
        // into its fail state.
        @Override
        public void onNetworkError() {
            loadingView.showFail();
            showToastRes(R.string.network_warn);
        }
    };

    /**
     * Mirrors mailInfoCallback for query type "2" and writes only to the second section's "open"
     * views.
     */
    private AjaxCallBackWrapper openMailInfoCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object obj) {
            AcGetMailInfoDataModel model = (AcGetMailInfoDataModel) obj;
            loadingView.hide();

            String returnFlag = model.getReturnFlag();
            AcGetMailInfoDataBody mailInfo = model.getMailinfo();
            if ("Y".equals(returnFlag) && mailInfo != null) {
                // Same rule as the first section: only "01" shows the stored address.
                if ("01".equals(mailInfo.getIsMaintain())) { // 01：已维护
                    openAddAddressLayout.setVisibility(View.GONE);
                    openShowAddressLayout.setVisibility(View.VISIBLE);
                    openEditAddressBtn.setVisibility(View.VISIBLE);
                    openAddresseeView.setText(mailInfo.getAddressee());
                    openContactTelView.setText(mailInfo.getContactTel());
                    openAddressView.setText(StringUtils.nullToEmpty(mailInfo.getProvinceName())
                            + StringUtils.nullToEmpty(mailInfo.getCityName())
                            + StringUtils.nullToEmpty(mailInfo.getDistrictName())
                            + StringUtils.nullToEmpty(mailInfo.getRecipientAddress()));
                    openPostCodeView.setText(mailInfo.getPostCode());
                } else {
                    openAddAddressLayout.setVisibility(View.VISIBLE);
                    openShowAddressLayout.setVisibility(View.GONE);
                    openEditAddressBtn.setVisibility(View.GONE);
                }
            } else {
                loadingView.showFail();
                showToast(model.getErrorMsg());
            }
        }

        @Override
        public void onNetworkError() {
            loadingView.showFail();
            showToastRes(R.string.network_warn);
        }
    };

    /**
     * Each of the four tap targets sends its own statistics event code and opens the same edit
     * screen. The two targets of a section pass that section's editType.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_editAddressBtn) {
            StatisticsUtil.trackEvent(getString(R.string.ac_msop_037007),
                    getString(R.string.ac_msop_037007a), getString(R.string.ac_msop_037007a001));
            Bundle bundle = new Bundle();
            // This matches the query type used to fill this section, so the edit screen works on
            // the same record.
            bundle.putString("editType", "1");
            openActivity(AcSetMailingInfoActivity.class, bundle); // 维护寄送信息页面

        } else if (v.getId() == R.id.rl_addAddressInfo) {
            StatisticsUtil.trackEvent(getString(R.string.ac_msop_037007),
                    getString(R.string.ac_msop_037007a), getString(R.string.ac_msop_037007a002));
            Bundle bundle = new Bundle();
            bundle.putString("editType", "1");
            openActivity(AcSetMailingInfoActivity.class, bundle); // 维护寄送信息页面

        } else if (v.getId() == R.id.tv_openEditAddressBtn) {
            StatisticsUtil.trackEvent(getString(R.string.ac_msop_037007),
                    getString(R.string.ac_msop_037007a), getString(R.string.ac_msop_037007a003));
            Bundle bundle = new Bundle();
            // Both targets in the second section pass "2", which pairs them with query type "2".
            bundle.putString("editType", "2");
            openActivity(AcSetMailingInfoActivity.class, bundle); // 维护寄送信息页面

        } else if (v.getId() == R.id.rl_openAddAddressInfo) {
            StatisticsUtil.trackEvent(getString(R.string.ac_msop_037007),
                    getString(R.string.ac_msop_037007a), getString(R.string.ac_msop_037007a004));
            Bundle bundle = new Bundle();
            bundle.putString("editType", "2");
            openActivity(AcSetMailingInfoActivity.class, bundle); // 维护寄送信息页面
        }
    }

    /**
     * 收到2018事件后，重新查询信息
     */
    public void onSuningEvent(AcStoreEvent event) {
        // Only id 2018 triggers a reload; events with any other id are ignored.
        if (2018 == event.id) {
            loadMailInfo();
        }
    }
}
