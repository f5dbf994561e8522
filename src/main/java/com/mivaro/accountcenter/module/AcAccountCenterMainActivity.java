/*
 * Shows the account-center home screen with invoice counters, deposit balance and quota, and tiles
 * that open the invoice, cost and order-settlement screens. initView binds the header, labels and
 * tiles, and routes every tile click through myListener. initData shows a loading view and asks
 * AcController for ticket numbers, with the result handled by ajaxCallBack. ajaxCallBack writes
 * into the views bound by initView, so those fields must be set before a response arrives. A
 * successful response also stores shieldedDescription, which decides whether the bond explain icon
 * is visible and later supplies the text of its popup.
 */
package com.mivaro.accountcenter.module;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.costmanagement.ui.AcCostManagementMainActivity;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.ticketNumBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.ticketNumResult;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcInvoiceManagementMainActivity;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyActivity;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcInvoicesOpendActivity;
import com.mivaro.accountcenter.module.ordersettlement.ui.AcOrderSettlementMainActivity;
import com.mivaro.accountcenter.module.ordersettlement.ui.AcOrderSettlementSearchActivity;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.dialog.EasyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class AcAccountCenterMainActivity extends AcBaseActivity {

    @Override
    public final String getTitleText() {
        return getString(R.string.ac_account_center_main_activity_title);
    }

    @Override
    public final String getStatisticsPageId() {
        return getString(R.string.ac_msop_037001);
    }

    private HeaderBuilder headerBuilder;
    private TextView tvInvoicesPendingApplication;
    private TextView tvInvoicesOpening;
    private LinearLayout btnInvoiceManagement;
    private LinearLayout llInvoicesPendingApplication;
    private LinearLayout llInvoicesOpening;
    private LinearLayout btnCostManagement;
    private LinearLayout btnOrderSettlement;
    private TextView tvBalance;// 余额
    private TextView tvQuota;// 保证金额度
    private ImageView ivBondExplain;// 保证金说明
    private RelativeLayout rlSearchContent;// 点击进入 订单结算搜索

    /**
     * Set only by a successful "Y" response in ajaxCallBack and read when the bond explain icon is
     * clicked; an empty value also makes onSuccess hide that icon.
     */
    private String shieldedDescription;


    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_account_center_main;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_account_center));
        headerBuilder.setBackClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        tvBalance = findViewById(R.id.tv_balance);
        tvQuota = findViewById(R.id.tv_quota);
        ivBondExplain = findViewById(R.id.iv_bond_explain);
        rlSearchContent = findViewById(R.id.rl_search_content);
        tvInvoicesPendingApplication = findViewById(R.id.tv_invoices_pending_application);
        tvInvoicesOpening = findViewById(R.id.tv_invoices_opening);
        btnInvoiceManagement = (LinearLayout) findViewById(R.id.btn_invoice_management);
        llInvoicesPendingApplication = (LinearLayout) findViewById(R.id.ll_invoices_pending_application);
        llInvoicesOpening = (LinearLayout) findViewById(R.id.ll_invoices_opening);
        btnCostManagement = (LinearLayout) findViewById(R.id.btn_cost_management);
        btnOrderSettlement = (LinearLayout) findViewById(R.id.btn_order_settlement);

        // All seven views share the id-based dispatch in myListener, so a view added here also
        // needs a matching branch there or its clicks do nothing.
        btnInvoiceManagement.setOnClickListener(new myListener());
        llInvoicesPendingApplication.setOnClickListener(new myListener());
        llInvoicesOpening.setOnClickListener(new myListener());
        btnCostManagement.setOnClickListener(new myListener());
        btnOrderSettlement.setOnClickListener(new myListener());
        ivBondExplain.setOnClickListener(new myListener());
        rlSearchContent.setOnClickListener(new myListener());
    }

    /**
     * Dispatches on the clicked view's id. Every branch except the bond icon first logs a
     * statistics event with page id ac_msop_037001, group ac_msop_037001a and a per-tile code
     * (a001 to a006), then opens the target screen through gotoActivity with null as the second
     * argument.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_invoice_management) {
                StatisticsUtil.trackEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a001));
                gotoActivity(AcInvoiceManagementMainActivity.class, null);
            } else if (id == R.id.ll_invoices_pending_application) {
                StatisticsUtil.trackEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a005));
                gotoActivity(AcInvoicesApplyActivity.class, null);
            } else if (id == R.id.ll_invoices_opening) {
                StatisticsUtil.trackEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a006));
                gotoActivity(AcInvoicesOpendActivity.class, null);
            } else if (id == R.id.btn_cost_management) {
                StatisticsUtil.trackEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a002));
                gotoActivity(AcCostManagementMainActivity.class, null);
            } else if (id == R.id.btn_order_settlement) {
                StatisticsUtil.trackEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a003));
                gotoActivity(AcOrderSettlementMainActivity.class, null);
            } else if (id == R.id.iv_bond_explain) {
                //弹出说明弹窗
                EasyDialog easyDialog = new EasyDialog(AcAccountCenterMainActivity.this);
                // The dialog is anchored to the clicked icon v and filled with a TextView built
                // below.
                easyDialog.a(false);
                easyDialog.c();
                easyDialog.b();
                easyDialog.b(ContextCompat.getColor(AcAccountCenterMainActivity.this, R.color.ac_color_333333));
                easyDialog.a(1);
                easyDialog.b(v);
                easyDialog.a(120, 0);

                // The margins of 30 and the max width of 414 are raw pixels, because setMargins
                // and setMaxWidth take pixels, while the text size is given in dip. On denser
                // screens the box therefore looks smaller while the text keeps its physical size.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                        .WRAP_CONTENT);
                layoutParams.setMargins(30, 30, 30, 30);

                TextView tvRemark = new TextView(AcAccountCenterMainActivity.this);
                tvRemark.setMaxWidth(414);
                // Uses the text saved by the last successful response, so the popup shows whatever
                // the server sent for the shielded description.
                tvRemark.setText(shieldedDescription);
                tvRemark.setTextColor(ContextCompat.getColor(AcAccountCenterMainActivity.this, R
                        .color.ac_color_ffffff));
                tvRemark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tvRemark.setLayoutParams(layoutParams);

                easyDialog.a(tvRemark);
                easyDialog.a();
            } else if (id == R.id.rl_search_content) {
                StatisticsUtil.trackEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a004));
                gotoActivity(AcOrderSettlementSearchActivity.class, null);
            }
        }
    }

    /**
     * Handles the ticket-number query started in initData. Every failure path, whether a null
     * result, an empty flag, a non-"Y" flag or a network error, sets both invoice counters to a
     * dash and shows a message. Failure paths leave the balance, quota and icon as they were.
     */
    private AjaxCallBackWrapper ajaxCallBack = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object t) {
            // hideLoadingView runs before any branch, so the loading view from initData is
            // dismissed on every success-callback path.
            ticketNumResult ticketNumObj = (ticketNumResult) t;
            hideLoadingView();
            // A null result is treated like a network error: both counters show a dash and the
            // generic network warning appears.
            if (ticketNumObj == null) {
                //接口返回的对象不能为null
                tvInvoicesPendingApplication.setText("—");
                tvInvoicesOpening.setText("—");
                showToast(R.string.network_warn);
                return;
            }

            String returnFlag = ticketNumObj.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                //接口返回数据不能为空
                tvInvoicesPendingApplication.setText("—");
                tvInvoicesOpening.setText("—");
                showToast(R.string.network_warn);
                return;
            }

            // The flag is compared case-insensitively, so "y" and "Y" both count as success and
            // any other non-empty value goes to the error branch.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                ticketNumBody ticketNumObj1 = ticketNumObj.getTicketNum();
                // A success flag with no ticketNum body is still treated as a failure, so the
                // counters never keep stale numbers from an earlier response.
                if (ticketNumObj1 == null) {
                    //接口返回正确 对象不能为null
                    tvInvoicesPendingApplication.setText("—");
                    tvInvoicesOpening.setText("—");
                    showToast(R.string.network_warn);
                    return;
                }
                // The invoice and bill counts pass through AcUtility.nullToEmpty before display,
                // as do the balance and quota values below.
                tvInvoicesPendingApplication.setText(AcUtility.nullToEmpty(ticketNumObj1.getInvoiceNum()));
                tvInvoicesOpening.setText(AcUtility.nullToEmpty(ticketNumObj1.getBillNum()));

                // Balance and quota are inserted into the ac_balance and ac_quota format strings;
                // these labels change only on this success path.
                tvBalance.setText(String.format(getResources().getString(R.string.ac_balance), AcUtility.nullToEmpty(ticketNumObj1.getDepositBalance())));
                tvQuota.setText(String.format(getResources().getString(R.string.ac_quota), AcUtility.nullToEmpty(ticketNumObj1.getDepositQuota())));

                shieldedDescription = ticketNumObj1.getShieldedDescription();
                // Hiding the icon when there is no description keeps the popup from opening with
                // empty text.
                if (TextUtils.isEmpty(shieldedDescription)) {
                    ivBondExplain.setVisibility(View.GONE);
                } else {
                    ivBondExplain.setVisibility(View.VISIBLE);
                }

            } else {
                //接口返回错误
                tvInvoicesPendingApplication.setText("—");
                tvInvoicesOpening.setText("—");
                // Unlike the null cases, this branch shows the server's own error message instead
                // of the generic network warning.
                showToastMsg(ticketNumObj.getErrorMsg());
                return;
            }
        }

        @Override
        public final void onNetError() {
            hideLoadingView();
            tvInvoicesPendingApplication.setText("—");
            tvInvoicesOpening.setText("—");
            showToast(R.string.network_warn);
            return;
        }
    };

    @Override
    protected final void initData() {
        // The loading view is shown before the request, and both paths of ajaxCallBack hide it.
        // AcController.init receives this activity before queryTicketNum is issued.
        showLoadingView();
        AcController.init(this);
        AcController.queryTicketNum(ajaxCallBack);

    }

    @Override
    protected final OpenplatFormBaseActivity getActivity() {
        return this;
    }
}
