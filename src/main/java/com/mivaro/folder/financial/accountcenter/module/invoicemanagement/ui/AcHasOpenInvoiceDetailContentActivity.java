/*
 * Shows a second-level section of an issued invoice's detail. The "data" extra carries the detail
 * body, "contentType" chooses what the adapter shows, and "title" sets the header text. initView
 * builds the header and the adapter, then initData passes the detail and content type to
 * adapter.setContent. initView therefore has to run first, or adapter would still be null.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcHasOpenInvoiceDetailAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 已开具发票-二级详情页
 */

public class AcHasOpenInvoiceDetailContentActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private RecyclerView recyclerView;
    private AcHasOpenInvoiceDetailAdapter adapter;
    private AcHasOpenInvoiceDetailBody detailBody;

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_has_open_invoice_detail_content;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    @Override
    protected void initData() {
        detailBody = (AcHasOpenInvoiceDetailBody) getIntent().getSerializableExtra("data");
        String contentType = getIntent().getStringExtra("contentType");//这是根据点击的不同位置传入不同的值  以便加载不同的内容
        // The adapter is created empty in initRecyclerView and receives its content only here.
        adapter.setContent(detailBody, contentType);
    }

    @Override
    protected void initView() {
        initHeader();
        initRecyclerView();
    }

    private void initHeader() {
        // The title is read from the intent during initView, before initData reads the other
        // extras.
        String contentTitle = getIntent().getStringExtra("title");//根据点击的不同位置的标题传入 以便加载标题
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(contentTitle);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // This is the same adapter type as in AcHasOpenInvoiceDetailActivity, but here it is
        // filled through setContent with a content type instead of setDetail with an apply type.
        adapter = new AcHasOpenInvoiceDetailAdapter(null, "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

}
