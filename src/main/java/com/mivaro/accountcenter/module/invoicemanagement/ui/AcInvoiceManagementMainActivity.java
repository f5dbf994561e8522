/*
 * Shows the invoice management menu, with a header whose back action closes the screen and three
 * entries. The entries open the invoice application, issued-invoice and mailing-information
 * screens. Before opening its screen, each entry records a statistics click.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 开票管理页面
 */

public class AcInvoiceManagementMainActivity extends AcBaseActivity {

    private HeaderBuilder header;

    private RelativeLayout invoiceApplyLayout;//申请开票
    private RelativeLayout openedLayout;//已开发票
    private RelativeLayout mailingLayout;//邮寄信息

    @Override
    public final String getPageTitle() {
        return getString(R.string.ac_invoice_management_main_activity_title);
    }

    @Override
    public final String getStatisticsPageCode() {
        // This page code is also the first argument of every click recorded by myListener.
        return getString(R.string.ac_msop_037002);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_invoice_management_main;
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initView() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_invoice_management));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcInvoiceManagementMainActivity.this.finish();
            }
        });
        invoiceApplyLayout = (RelativeLayout) findViewById(R.id.rl_invoices_application);
        openedLayout = (RelativeLayout) findViewById(R.id.rl_invoices_opend);
        mailingLayout = (RelativeLayout) findViewById(R.id.rl_mailing_information);

        // Each entry gets its own listener instance, but they share one onClick that dispatches on
        // the view id.
        invoiceApplyLayout.setOnClickListener(new myListener());
        openedLayout.setOnClickListener(new myListener());
        mailingLayout.setOnClickListener(new myListener());
    }

    private class myListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each branch records a click under this page's code and section, then opens its
            // screen with no extras. Only the last resource argument differs: a001 for apply, a003
            // for issued and a002 for mailing. An id matching none of the entries does nothing.
            if (id == R.id.rl_invoices_application) {
                StatisticsUtil.recordClick(getString(R.string.ac_msop_037002), getString(R.string.ac_msop_037002a), getString(R.string.ac_msop_037002a001));
                openActivity(AcInvoicesApplyActivity.class, null);
            } else if (id == R.id.rl_invoices_opend) {
                StatisticsUtil.recordClick(getString(R.string.ac_msop_037002), getString(R.string.ac_msop_037002a), getString(R.string.ac_msop_037002a003));
                openActivity(AcInvoicesOpendActivity.class, null);
            } else if (id == R.id.rl_mailing_information) {
                StatisticsUtil.recordClick(getString(R.string.ac_msop_037002), getString(R.string.ac_msop_037002a), getString(R.string.ac_msop_037002a002));
                openActivity(AcShowMailingInfoActivity.class, null);
            }

        }
    }
}
