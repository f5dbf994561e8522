/*
 * Invoice-management hub screen. It sets up a header whose back button closes the screen, and
 * wires three rows. Each row tap sends a click statistic and then opens the invoice application
 * screen, the opened-invoices screen or the mailing-information screen.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 发票管理
 */
@Route(path = "/financial/invoice/AcInvoiceManagementMainActivity")
public class AcInvoiceManagementMainActivity extends AcBaseActivity {

    private HeaderBuilder headerBuilder;
    private RelativeLayout invoicesApplyLayout;
    private RelativeLayout invoicesOpenedLayout;
    private RelativeLayout mailingInfoLayout;

    @Override
    public String getStatisticsProcessor() {
        // The statistics processor name is the screen's title string.
        return getString(R.string.ac_invoice_management_main_activity_title);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoice_management_main;
    }

    @Override
    protected void initData() {
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_invoice_management));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        initHeader();
        invoicesApplyLayout = findViewById(R.id.rl_invoices_application);
        invoicesOpenedLayout = findViewById(R.id.rl_invoices_opend);
        mailingInfoLayout = findViewById(R.id.rl_mailing_information);
        // Each row gets its own listener instance, but all of them dispatch the same way, by the
        // clicked view's id.
        invoicesApplyLayout.setOnClickListener(new myListener());
        invoicesOpenedLayout.setOnClickListener(new myListener());
        mailingInfoLayout.setOnClickListener(new myListener());
    }


    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_invoices_application) {
                // Every row sends the same page code and area code. Only the third code differs
                // per row, and it is sent before navigating.
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037002), getString(R.string.ac_msop_037002a), getString(R.string.ac_msop_037002a001));
                openActivity(AcInvoicesApplyActivity.class);
            } else if (id == R.id.rl_invoices_opend) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037002), getString(R.string.ac_msop_037002a), getString(R.string.ac_msop_037002a003));
                openActivity(AcInvoicesOpendActivity.class);
            } else if (id == R.id.rl_mailing_information) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037002), getString(R.string.ac_msop_037002a), getString(R.string.ac_msop_037002a002));
                openActivity(AcShowMailingInfoActivity.class);
            }
        }
    }

    @Override
    public String getStatisticsPageId() {
        // The page id is the same code passed as the first argument of each click event above.
        return getString(R.string.ac_msop_037002);
    }
}
