/*
 * Entry menu for order settlement reconciliation, reachable through its router path. It has two
 * rows, and each tap logs a click event and then opens a screen: either the paged settlement list
 * or the transaction service fee table.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

// 订单结算对账
@Route(path = "/financial/settle/AcOrderSettlementMainActivity")
public class AcOrderSettlementMainActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private RelativeLayout orderSettlementQueryLayout;
    private RelativeLayout transactionFeeLayout;

    /**
     * One listener class serves both rows and tells them apart by view id; both click events share
     * the page and area codes and differ only in the last code.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_orderSettlementQuery) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037011), getString(R.string.ac_msop_037011a), getString(R.string.ac_msop_037011a001));
                openActivity(AcOrderSettlementListActivity.class);
            } else if (id == R.id.rl_transactionServiceFeeStatement) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037011), getString(R.string.ac_msop_037011a), getString(R.string.ac_msop_037011a002));
                openActivity(AcTransactionServiceFeeTableActivity.class);
            }
        }
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.ac_activity_order_settlement_main_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_order_settlement_main;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037011);
    }

    @Override
    public String getStatisticsProcessor() {
        return this.getString(R.string.ac_order_settlement_main_activity_title);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    /**
     * Looks up the two menu rows in the ac_activity_order_settlement_main layout and wires their
     * taps to the shared listener logic.
     */
    @Override
    protected void initView() {
        initHeader();

        orderSettlementQueryLayout = (RelativeLayout) findViewById(R.id.rl_orderSettlementQuery);
        transactionFeeLayout = (RelativeLayout) findViewById(R.id.rl_transactionServiceFeeStatement);

        // Each row gets its own listener instance, though both instances behave the same.
        orderSettlementQueryLayout.setOnClickListener(new myListener());
        transactionFeeLayout.setOnClickListener(new myListener());
    }

    @Override
    protected void initData() {

    }
}
