/*
 * Sub-order list screen for an invoice: it reads the ArrayList stored under "data" by the invoice
 * detail screen and shows it in a RecyclerView through AcInvoiceSubDetailAdapter. No network call
 * is made here. initData relies on the loading view and the adapter that initView creates, so
 * initView has to run first.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSubDetailAdapter;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailListBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 *发票详情子单页
 */
public class AcInvoiceSubDetailActivity extends AcBaseActivity {


    private HeaderBuilder header;
    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;

    /**
     * Empty starting list for the adapter; the real rows replace it through setDataList.
     */
    private  List<AcOInvoiceDetailListBody> detailList=new ArrayList<AcOInvoiceDetailListBody>();
    AcInvoiceSubDetailAdapter adapter;//适配器

    @Override
    protected void initView() {
        header = new HeaderBuilder(this);
        header.setTitle(R.string.ac_activity_invoice_sub_detail_title);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter=new AcInvoiceSubDetailAdapter(detailList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // The unchecked cast expects an ArrayList of AcOInvoiceDetailListBody under "data"; a
        // missing extra yields null.
        ArrayList<AcOInvoiceDetailListBody> list =(ArrayList<AcOInvoiceDetailListBody>) getIntent().getSerializableExtra("data");

        // Null and empty lists both show the no-data view; otherwise the loading state is hidden
        // and the adapter gets the list.
        if(list==null ||list.isEmpty()){
            loadingView.showNoMoreView();
        }else{
            loadingView.hideLoadingView();
            adapter.setDataList(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_invoice_sub_detail;
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getPageName() {
        // Page name and page code both come from string resources.
        return getString(R.string.ac_activity_invoice_sub_detail_maidian);
    }

    @Override
    public String getPageCode() {
        return getString(R.string.ac_msop_MSOP044006);
    }


}
