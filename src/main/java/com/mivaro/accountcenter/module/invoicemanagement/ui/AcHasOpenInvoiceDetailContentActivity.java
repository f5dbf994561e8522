/*
 * Shows one part of an invoice detail that the caller already has, with no network request.
 * initView sets the header title from the "title" extra and sets up the list. initData then hands
 * the "data" detail body and the "contentType" extra to the adapter's refreshItemsForType, which
 * decides which items to show. initView must run first, because initData uses the adapter that
 * initView creates.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcHasOpenInvoiceDetailAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 列表详情
 */

public class AcHasOpenInvoiceDetailContentActivity extends AcBaseActivity {


    private HeaderBuilder headerBuilder;

    private RecyclerView recyclerView;

    private AcHasOpenInvoiceDetailAdapter adapter;

    private AcHasOpenInvoiceDetailBody detailBody;

    @Override
    protected void initData() {
        detailBody = (AcHasOpenInvoiceDetailBody) getIntent().getSerializableExtra("data");
        String contentType = getIntent().getStringExtra("contentType");
        // If initView has not run yet, the adapter is still null and this call throws.
        adapter.refreshItemsForType(detailBody, contentType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_has_open_invoice_detail_content;
    }

    @Override
    protected void initView() {
        // The title comes from the intent, so the caller decides the header text.
        String title = getIntent().getStringExtra("title");
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(title);
        headerBuilder.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new AcHasOpenInvoiceDetailAdapter("");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        // Returns this activity itself, unlike the invoice detail page, which returns null.
        return this;
    }

    @Override
    public String getPageTitle() {
        // No page title is given for this screen.
        return null;
    }
}
