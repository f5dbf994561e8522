/*
 * Shows two mailing addresses, one loaded by query type "1" and one by query type "2", each in its
 * own panel. A panel either displays the saved address or offers an entry to add one. loadMailInfo
 * clears a shared failure flag, shows the loading view and issues both queries through
 * AcAddressController. Each callback fills only its own panel but updates the one shared loading
 * view, and a failure from either request keeps the fail view up. Clicks open
 * AcSetMailingInfoActivity with editType "1" or "2", and a reload happens on a loading-view retry
 * or on event id 2018.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcAddressController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataModel;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * Description : 显示邮件地址信息界面
 */
public class AcShowMailingInfoActivity extends AcBaseActivity implements View.OnClickListener {

    // Private Attributes.
    private TextView opnnEditAddressBtn;
    /**
     * Views of the type "1" panel, together with the edit button above. The add layout appears
     * when no address is kept, and the show layout with its four text fields appears when one is.
     */
    private RelativeLayout opnnAddAddressInfoLayout;
    private LinearLayout opnnShowAddressInfoLayout;
    private TextView opnnAddresseeView;
    private TextView opnnContactTelView;
    private TextView opnnAddressView;
    private TextView opnnPostCodeView;
    /**
     * Same set of views for the type "2" panel, filled only by _openMailInfoCallBackWrapper.
     */
    private TextView openEditAddressBtn;
    private RelativeLayout openAddAddressInfoLayout;
    private LinearLayout openShowAddressInfoLayout;
    private TextView openAddresseeView;
    private TextView openContactTelView;
    private TextView openAddressView;
    private TextView openPostCodeView;
    /**
     * Built in initHeader, where its back action finishes the activity.
     */
    private HeaderBuilder header;
    /**
     * One loading view serves both requests, so its final state depends on the order the two
     * callbacks arrive in and on mailInfoLoadFailed.
     */
    private OpenplatFormLoadingView loadingView;
    /**
     * Set when either request of the current load fails, so a later success keeps the fail state.
     */
    private boolean mailInfoLoadFailed;

    /**
     * 请求已开建票信息地址数据回调
     */
    private AjaxCallBackWrapper<AcGetMailInfoDataModel> _mailInfoCallBackWrapper =
            new AjaxCallBackWrapper<AcGetMailInfoDataModel>(this) {

                // Handles a response to query type "1". A return flag of "Y" together with a
                // non-null mail info body counts as success; any other combination is treated as a
                // failure and shows the server's error message.
                @Override
                public void handleResult(AcGetMailInfoDataModel result) {
                    // The loading view is shared with the type "2" request, so it is only hidden
                    // when neither request of the current load has failed.
                    if (!mailInfoLoadFailed) {
                        loadingView.hide();
                    }
                    String errorFlag = result.getReturnFlag();
                    AcGetMailInfoDataBody invoiceInfo = result.getMailinfo();
                    if ("Y".equals(errorFlag) && invoiceInfo != null) {
                        // When isMaintain equals "01", the stored address is displayed and the
                        // edit button appears. Any other value, null included, shows the add
                        // layout and hides the address and edit button instead.
                        if ("01".equals(invoiceInfo.getIsMaintain())) {
                            opnnAddAddressInfoLayout.setVisibility(View.GONE);
                            opnnShowAddressInfoLayout.setVisibility(View.VISIBLE);
                            opnnEditAddressBtn.setVisibility(View.VISIBLE);
                            opnnAddresseeView.setText(invoiceInfo.getAddressee());
                            opnnContactTelView.setText(invoiceInfo.getContactTel());
                            // Joins province, city, district and street address with no separator,
                            // passing each part through nullToEmpty first.
                            opnnAddressView.setText(StringUtils.nullToEmpty(invoiceInfo.getProvinceName())
                                                    + StringUtils.nullToEmpty(invoiceInfo.getCityName())
                                                    + StringUtils.nullToEmpty(invoiceInfo.getDistrictName())
                                                    + StringUtils.nullToEmpty(invoiceInfo.getRecipientAddress()));
                            opnnPostCodeView.setText(invoiceInfo.getPostCode());
                        } else {
                            opnnAddAddressInfoLayout.setVisibility(View.VISIBLE);
                            opnnShowAddressInfoLayout.setVisibility(View.GONE);
                            opnnEditAddressBtn.setVisibility(View.GONE);
                        }
                    } else {
                        // The flag is set before showFail, so a type "2" callback that arrives
                        // later skips its hide call and the fail view stays.
                        mailInfoLoadFailed = true;
                        loadingView.showFail();
                        showGravityToast(result.getErrorMsg());
                    }
                }

                // Network-level error path. It marks the load failed in the same way as a bad
                // response and shows the generic network warning string.
                @Override
                public void handleErrorType(int type) {
                    mailInfoLoadFailed = true;
                    loadingView.showFail();
                    showGravityToast(R.string.network_warn);
                }
            };

    /**
     * 请求已开待开票信息地址数据回调
     */
    private AjaxCallBackWrapper<AcGetMailInfoDataModel> _openMailInfoCallBackWrapper =
            new AjaxCallBackWrapper<AcGetMailInfoDataModel>(this) {

                // Handles a response to query type "2" with the same success rule and isMaintain
                // check as the type "1" callback, but fills the open-prefixed panel.
                @Override
                public void handleResult(AcGetMailInfoDataModel result) {
                    // Example: if type "1" has already failed, the flag is true here and a
                    // successful type "2" leaves the fail view up. If type "2" arrives first and
                    // succeeds, it hides the view, and a later type "1" failure brings the fail
                    // view back.
                    if (!mailInfoLoadFailed) {
                        loadingView.hide();
                    }
                    String errorFlag = result.getReturnFlag();
                    AcGetMailInfoDataBody invoiceInfo = result.getMailinfo();
                    if ("Y".equals(errorFlag) && invoiceInfo != null) {
                        if ("01".equals(invoiceInfo.getIsMaintain())) {
                            openAddAddressInfoLayout.setVisibility(View.GONE);
                            openShowAddressInfoLayout.setVisibility(View.VISIBLE);
                            openEditAddressBtn.setVisibility(View.VISIBLE);
                            openAddresseeView.setText(invoiceInfo.getAddressee());
                            openContactTelView.setText(invoiceInfo.getContactTel());
                            openAddressView.setText(StringUtils.nullToEmpty(invoiceInfo.getProvinceName())
                                                    + StringUtils.nullToEmpty(invoiceInfo.getCityName())
                                                    + StringUtils.nullToEmpty(invoiceInfo.getDistrictName())
                                                    + StringUtils.nullToEmpty(invoiceInfo.getRecipientAddress()));
                            openPostCodeView.setText(invoiceInfo.getPostCode());
                        } else {
                            openAddAddressInfoLayout.setVisibility(View.VISIBLE);
                            openShowAddressInfoLayout.setVisibility(View.GONE);
                            openEditAddressBtn.setVisibility(View.GONE);
                        }

                    } else {
                        // Setting the shared flag stops a type "1" success that arrives after this
                        // from hiding the fail view.
                        mailInfoLoadFailed = true;
                        loadingView.showFail();
                        showGravityToast(result.getErrorMsg());
                    }
                }

                @Override
                public void handleErrorType(int type) {
                    mailInfoLoadFailed = true;
                    loadingView.showFail();
                    showGravityToast(R.string.network_warn);
                }
            };


    @Override
    protected int getContentView() {
        return R.layout.ac_activity_show_mailing_info;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Binds both panels' views and routes their edit buttons and add layouts to onClick.
     * initLoadingView runs here because loadMailInfo calls into loadingView, so the view must be
     * bound before any load.
     */
    @Override
    protected void initView() {
        opnnEditAddressBtn = (TextView) findViewById(R.id.tv_editAddressBtn);
        opnnAddAddressInfoLayout = (RelativeLayout) findViewById(R.id.rl_addAddressInfo);
        opnnShowAddressInfoLayout = (LinearLayout) findViewById(R.id.ln_showAddressInfo);
        opnnAddresseeView = (TextView) findViewById(R.id.tv_addressee);
        opnnContactTelView = (TextView) findViewById(R.id.tv_contactTel);
        opnnAddressView = (TextView) findViewById(R.id.tv_address);
        opnnPostCodeView = (TextView) findViewById(R.id.tv_postCode);
        opnnEditAddressBtn.setOnClickListener(this);
        opnnAddAddressInfoLayout.setOnClickListener(this);
        openEditAddressBtn = (TextView) findViewById(R.id.tv_openEditAddressBtn);
        openAddAddressInfoLayout = (RelativeLayout) findViewById(R.id.rl_openAddAddressInfo);
        openShowAddressInfoLayout = (LinearLayout) findViewById(R.id.ln_openShowAddressInfo);
        openAddresseeView = (TextView) findViewById(R.id.tv_openAddressee);
        openContactTelView = (TextView) findViewById(R.id.tv_openContactTel);
        openAddressView = (TextView) findViewById(R.id.tv_openAddress);
        openPostCodeView = (TextView) findViewById(R.id.tv_openPostCode);
        openEditAddressBtn.setOnClickListener(this);
        openAddAddressInfoLayout.setOnClickListener(this);
        initHeader();
        initLoadingView();
    }

    /**
     * Starts the first load of both addresses.
     */
    @Override
    protected void initData() {
        loadMailInfo();
    }

    /**
     * 初始化header
     */
    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_has_opnn_invoice_mial_info_title));
        header.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化加载显示控件
     */
    private void initLoadingView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        // The no-more and error callbacks both restart the full load, so a retry requests both
        // query types again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                loadMailInfo();
            }

            @Override
            public void onErrorLister() {
                loadMailInfo();
            }
        });
    }

    /**
     * 获取打印邮件地址数据
     */
    public void loadMailInfo() {
        // Clearing the flag first lets this round's successful responses hide the loading view
        // even if the previous round failed.
        mailInfoLoadFailed = false;
        loadingView.showLoading();

        // Each query has its own callback and panel. The loading view and mailInfoLoadFailed are
        // the only state the two share, so neither callback relies on the other having run.
        AcAddressController.getInstance().queryMailInfo("1", _mailInfoCallBackWrapper);
        AcAddressController.getInstance().queryMailInfo("2", _openMailInfoCallBackWrapper);

    }

    /**
     * The edit button and the add layout of one panel open the same editing screen with the same
     * editType: "1" for the type "1" panel and "2" for the other. They differ only in the
     * click-event code sent to StatisticsUtil.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.tv_editAddressBtn) {
            StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037007), getString(R.string.ac_msop_037007a),
                    getString(R.string.ac_msop_037007a001));
            bundle.putString("editType", "1");
            openActivity(AcSetMailingInfoActivity.class,bundle);
        } else if (id == R.id.rl_addAddressInfo) {
            StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037007), getString(R.string.ac_msop_037007a),
                    getString(R.string.ac_msop_037007a002));
            bundle.putString("editType", "1");
            openActivity(AcSetMailingInfoActivity.class,bundle);
        } else if (id == R.id.tv_openEditAddressBtn) {
            StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037007), getString(R.string.ac_msop_037007a),
                    getString(R.string.ac_msop_037007a003));
            bundle.putString("editType", "2");
            openActivity(AcSetMailingInfoActivity.class,bundle);
        } else if (id == R.id.rl_openAddAddressInfo) {
            StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037007), getString(R.string.ac_msop_037007a),
                    getString(R.string.ac_msop_037007a004));
            bundle.putString("editType", "2");
            openActivity(AcSetMailingInfoActivity.class,bundle);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_mailing_information);
    }

    /**
     * The page id uses the same string resource as the first argument of every click event in
     * onClick.
     */
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037007);
    }

    /**
     * 收到2018事件时重新加载数据，刷新界面
     */
    public void onSuningEvent(AcStoreEvent event) {
        // Only event id 2018 reloads both addresses; every other id is ignored.
        switch (event.id) {
            case 2018:
                loadMailInfo();
                break;
            default:break;
        }
    }
}
