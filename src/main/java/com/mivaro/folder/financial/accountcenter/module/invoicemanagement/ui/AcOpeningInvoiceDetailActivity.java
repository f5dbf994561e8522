/*
 * Shows a settlement detail page built only from intent extras: the service name, the seller name,
 * an already formatted total under "taxNumber" (AcNoConfirmationActivity fills it with its sum),
 * and an AcHasOpenInvoiceDetailBody whose rows fill a RecyclerView. initData writes to the text
 * views that initView binds, so it depends on initView having run first.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcOpeningDetailAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class AcOpeningInvoiceDetailActivity extends AcBaseActivity {


    private RecyclerView recyclerView;
    private HeaderBuilder header;

    private TextView serviceTypeView;
    private TextView companyView;
    private TextView amountAllView;

    private AcHasOpenInvoiceDetailBody invoiceDetail;

    private AcOpeningDetailAdapter adapter;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_opening_invoices_detail;
    }

    @Override
    protected void initView() {
        initHeader();
        serviceTypeView = findViewById(R.id.tv_seveice_type);
        companyView = findViewById(R.id.tv_company);
        amountAllView = findViewById(R.id.tv_amount_all);
    }

    @Override
    protected void initData() {

        String typeName = getIntent().getStringExtra("serviceName");
        String companyName = getIntent().getStringExtra("sellerName");
        String amountAll = getIntent().getStringExtra("taxNumber");
        // If the "data" extra is absent this is null, and it is still handed to the adapter as is.
        invoiceDetail = (AcHasOpenInvoiceDetailBody) getIntent().getSerializableExtra("data");
        // nullToEmpty keeps an absent extra from reaching setText as null.
        serviceTypeView.setText(AcUtility.nullToEmpty(typeName));
        companyView.setText(AcUtility.nullToEmpty(companyName));
        amountAllView.setText(AcUtility.nullToEmpty(amountAll));
        initList();

    }

    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_settlement_detail));
        header.setBackClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initList() {
        // The list view is bound here rather than in initView, so initList has to run before the
        // adapter is used.
        recyclerView = findViewById(R.id.rlv_list);
        adapter = new AcOpeningDetailAdapter(AcOpeningInvoiceDetailActivity.this,invoiceDetail);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the list does not scroll on its own inside a scrolling parent
        // and moves with the page instead.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
