/*
 * Account center home screen: shows deposit balance, quota and invoice counts, and routes taps to
 * the invoice, cost, settlement and search screens. initData shows a progress dialog and asks
 * AcController for the ticket numbers. ticketCallback then fills the texts, stores the shielded
 * description, and shows the explain icon only when that description is non-empty. Each tap except
 * the explain icon sends a click statistic before opening its screen; the explain icon opens a
 * tooltip built from the stored description.
 */
package com.mivaro.folder.financial.accountcenter.module;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.ui.AcCostManagementMainActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.ticketNumBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.ticketNumResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoiceManagementMainActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesOpendActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcOrderSettlementMainActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcOrderSettlementSearchActivity;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.dialog.EasyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * @类功能 账户中心首页
 */
@Route(path = "/financial/accountcenter/AcAccountCenterMainActivity")
public class AcAccountCenterMainActivity extends AcBaseActivity {

    // 头+额度
    private HeaderBuilder headerBuilder;
    /**
     * Filled only from a successful response, through format string resources that take the value
     * as their argument.
     */
    private TextView balanceText, quotaText;        // 余额，额度
    private ImageView bondExplainIcon;              // 保证金说明
    private RelativeLayout searchLayout;            // 搜索框

    // 发票管理
    private LinearLayout invoiceManagementButton;   // 发票管理
    private LinearLayout pendingApplyLayout;        // 待申请发票
    private TextView pendingApplyCount;             // 待申请发票数量
    private LinearLayout openingLayout;             // 开票中发票
    private TextView openingCount;                  // 开票中发票数量

    // 成本和订单
    private LinearLayout costManagementButton;      // 成本管理
    private LinearLayout orderSettlementButton;     // 订单结算

    /**
     * Written by ticketCallback and read by showBondExplain. It stays null until a successful
     * response arrives.
     */
    private String shieldedDescription;             // 屏蔽说明

    /**
     * 初始化头部
     */
    private void initHeader() {
        // The header's back button just finishes this activity.
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_account_center));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_account_center_main;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * @return 页面埋点ID
     */
    @Override
    public String getStatisticsPageId() {
        // The same page id is the first argument of every click event sent from myListener.
        return getString(R.string.ac_msop_037001);
    }

    /**
     * @return 埋点处理人
     */
    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_account_center_main_activity_title);
    }

    @Override
    protected void initView() {
        // 初始化控件
        initHeader();
        // 余额，额度
        balanceText = findViewById(R.id.tv_balance);                                        // 余额
        quotaText = findViewById(R.id.tv_quota);                                            // 额度
        bondExplainIcon = findViewById(R.id.iv_bond_explain);                               // 保证金说明
        searchLayout = findViewById(R.id.rl_search_content);                                // 结算查询
        // 发票管理
        pendingApplyCount = findViewById(R.id.tv_invoices_pending_application);             // 待申请发票数量
        openingCount = findViewById(R.id.tv_invoices_opening);                              // 开票中发票数量
        invoiceManagementButton = findViewById(R.id.btn_invoice_management);                // 发票管理
        pendingApplyLayout = findViewById(R.id.ll_invoices_pending_application);            // 待申请发票
        openingLayout = findViewById(R.id.ll_invoices_opening);                             // 开票中发票
        // 成本管理和订单管理
        costManagementButton = findViewById(R.id.btn_cost_management);                      // 成本管理
        orderSettlementButton = findViewById(R.id.btn_order_settlement);                    // 订单结算
        // 设置按钮点击事件
        invoiceManagementButton.setOnClickListener(new myListener());
        pendingApplyLayout.setOnClickListener(new myListener());
        openingLayout.setOnClickListener(new myListener());
        costManagementButton.setOnClickListener(new myListener());
        orderSettlementButton.setOnClickListener(new myListener());
        bondExplainIcon.setOnClickListener(new myListener());
        searchLayout.setOnClickListener(new myListener());
    }

    /**
     * 对请求加载框设置
     */
    @Override
    protected void initData() {
        // 设置请求加载框
        setProgressDialog();
        // The progress dialog set just before is closed first in every callback path, both success
        // and error.
        AcController.getInstance(this).queryTicketNum(this, ticketCallback);
    }

    /**
     * @类功能 内部类监听
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids not listed below fall through with no action.
            int viewId = v.getId();
            // Each navigation branch sends a click event with the page id, one shared group id and
            // a per-button id, then opens the matching screen.
            if (viewId == R.id.btn_invoice_management) {                             // 发票管理
                //点击埋点
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a001));
                openActivity(AcInvoiceManagementMainActivity.class);
            } else if (viewId == R.id.ll_invoices_opening) {                         // 开票中发票
                //点击埋点
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a006));
                openActivity(AcInvoicesOpendActivity.class);
            } else if (viewId == R.id.ll_invoices_pending_application) {              // 待申请发票
                //点击埋点
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a005));
                openActivity(AcInvoicesApplyActivity.class);
            } else if (viewId == R.id.btn_cost_management) {                          // 成本管理
                //点击埋点
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a002));
                openActivity(AcCostManagementMainActivity.class);
            } else if (viewId == R.id.btn_order_settlement) {                         // 订单结算
                //点击埋点
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a003));
                openActivity(AcOrderSettlementMainActivity.class);
            } else if (viewId == R.id.iv_bond_explain) {                              // 保证金说明
                // The only branch that sends no click event. It opens a tooltip anchored to the
                // icon instead of a new screen.
                showBondExplain(v);
            } else if (viewId == R.id.rl_search_content) {                            // 结算查询
                //点击埋点
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037001), getString(R.string.ac_msop_037001a),
                        getString(R.string.ac_msop_037001a004));
                openActivity(AcOrderSettlementSearchActivity.class);
            }
        }
    }

    /**
     * @类功能 查询票数量回调
     */
    private AjaxCallBackWrapper ticketCallback = new AjaxCallBackWrapper<ticketNumResult>(this) {

        @Override
        public void handleResult(ticketNumResult result) {
            stopProgressDialog();

            // A null result is treated like a network failure: both counts show a dash and the
            // generic network warning appears.
            if (result == null) {
                pendingApplyCount.setText("—");
                openingCount.setText("—");
                showGravityToast(R.string.network_warn);
                return;
            }

            String returnFlag = result.getReturnFlag();
            // A missing or empty flag takes the same path as a null result.
            if (TextUtils.isEmpty(returnFlag)) {
                pendingApplyCount.setText("—");
                openingCount.setText("—");
                showGravityToast(R.string.network_warn);
                return;
            }
            // Compared case-insensitively, so "Y" or "y" counts as success. Any other non-empty
            // flag, for example "N", shows the server's own error message instead of the generic
            // warning.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                ticketNumBody ticketNum = result.getTicketNum();
                if (ticketNum == null) {
                    pendingApplyCount.setText("—");
                    openingCount.setText("—");
                    showGravityToast(R.string.network_warn);
                } else {

                    // Only this branch updates balance and quota. Every failure path replaces just
                    // the two counts with a dash and leaves the balance and quota text as they
                    // were.
                    pendingApplyCount.setText(AcUtility.nullToEmpty(ticketNum.getInvoiceNum()));
                    openingCount.setText(AcUtility.nullToEmpty(ticketNum.getBillNum()));
                    balanceText.setText(String.format(getResources().getString(R.string.ac_balance), AcUtility.nullToEmpty(ticketNum.getDepositBalance())));
                    quotaText.setText(String.format(getResources().getString(R.string.ac_quota), AcUtility.nullToEmpty(ticketNum.getDepositQuota())));

                    // Stored even when empty so a later tap reads the latest value. For example, a
                    // response with "" hides the icon, and a following one with text shows it
                    // again.
                    shieldedDescription = ticketNum.getShieldedDescription();
                    // 查询保证金说明 不为空则显示
                    if (TextUtils.isEmpty(shieldedDescription)) {
                        bondExplainIcon.setVisibility(View.GONE);
                    } else {
                        bondExplainIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                pendingApplyCount.setText("—");
                openingCount.setText("—");
                showGravityToast(result.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // Transport-level errors get the same dashes and network warning as a null result.
            stopProgressDialog();
            pendingApplyCount.setText("—");
            openingCount.setText("—");
            showGravityToast(R.string.network_warn);
        }
    };

    /**
     * Builds a dark tooltip below the tapped view that holds the stored description in white text;
     * tapping outside closes it.
     */
    private void showBondExplain(View view) {
        EasyDialog easyDialog = new EasyDialog(this);
        easyDialog.setMatchParent(false);
        easyDialog.setTouchOutsideDismiss(true);
        easyDialog.initDialog();
        easyDialog.setBackgroundColor(ContextCompat.getColor(this, R.color.ac_color_333333));
        easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);
        easyDialog.setLocationByAttachedView(view);
        easyDialog.setMarginLeftAndRight(120, 0);

        // The text sizes to its content. The 30 margins are raw pixels, not dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(30, 30, 30, 30);
        TextView textView = new TextView(this);
        // Caps the width at 414 pixels, so longer descriptions wrap onto more lines.
        textView.setMaxWidth(414);
        // After a successful response the icon is visible only when this value is non-empty, so
        // taps at that point have text to show.
        textView.setText(shieldedDescription);
        textView.setTextColor(ContextCompat.getColor(this, R.color.ac_color_ffffff));
        // The size is 12dp and does not follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F);
        textView.setLayoutParams(lp);
        easyDialog.setLayout(textView);
        easyDialog.show();
    }

}
