/*
 * Shows the details of one group of settlement bills in a read-only screen. The service name,
 * seller name, total amount and a serializable AcHasOpenInvoiceDetailBody come from the launching
 * Intent. The body is handed to AcOpeningDetailAdapter, which fills the RecyclerView.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcOpeningDetailAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 结算单详情
 *
 */
public class AcOpeningInvoiceDetailActivity extends AcBaseActivity {

    @Override
    public String getPageName() {
        return null;
    }

    private HeaderBuilder header;
    private RecyclerView recyclerView;
    private TextView serviceTypeView;
    private TextView companyView;
    private TextView amountAllView;
    private AcOpeningDetailAdapter detailAdapter;
    private AcHasOpenInvoiceDetailBody detailBody;

    @Override
    protected void initView() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string. ac_settlement_detail));
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        serviceTypeView = (TextView) findViewById(R.id.tv_seveice_type);
        companyView = (TextView) findViewById(R.id.tv_company);
        amountAllView = (TextView) findViewById(R.id.tv_amount_all);

    }

    @Override
    protected void initData() {
        String serviceName = getIntent().getStringExtra("serviceName");
        String sellerName = getIntent().getStringExtra("sellerName");
        // Despite its key, "taxNumber" holds the formatted bill total when opened from
        // AcNoConfirmationActivity, and it is shown in the total amount view.
        String taxNumber = getIntent().getStringExtra("taxNumber");
        // When opened from the confirmation screen, the body's settlementList holds one row per
        // bill with code, month and amount.
        detailBody = (AcHasOpenInvoiceDetailBody) getIntent().getSerializableExtra("data");
        // safeString wraps each extra before display, so a missing extra does not reach setText as
        // null.
        serviceTypeView.setText(AcUtility.safeString(serviceName));
        companyView.setText(AcUtility.safeString(sellerName));
        amountAllView.setText(AcUtility.safeString(taxNumber));
        recyclerView = (RecyclerView) findViewById(R.id.rlv_list);
        detailAdapter = new AcOpeningDetailAdapter(this, detailBody);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Turns off nested scrolling, so the list does not handle nested scrolls from a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(detailAdapter);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.ac_activity_opening_invoices_detail;
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
}
