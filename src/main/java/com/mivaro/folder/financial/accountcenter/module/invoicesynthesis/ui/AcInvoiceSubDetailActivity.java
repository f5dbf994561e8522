/*
 * Lists the line items of one invoice, received as a serialized ArrayList under the "data" intent
 * extra from the invoice detail screen. initView builds the header, the loading view and an
 * adapter over an empty list; initData then shows the no-data state when the extra is missing or
 * empty, or hides the loading view and hands the list to the adapter. No network call is made
 * here.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSubDetailAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcOInvoiceDetailListBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票子详情页
 *
 */
public class AcInvoiceSubDetailActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private RecyclerView recyclerView;
    AcInvoiceSubDetailAdapter detailAdapter;
    /**
     * Starts empty so the adapter gets a non-null list before initData supplies the real one.
     */
    private List<AcOInvoiceDetailListBody> detailList = new ArrayList<>();
    private OpenplatFormLoadingView loadingView;

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.ac_activity_invoice_sub_detail_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoice_sub_detail;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_MSOP044006);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_invoice_sub_detail_maidian);
    }

    @Override
    protected void initData() {
        // The cast is unchecked; a missing extra gives null, which is handled the same way as an
        // empty list.
        ArrayList<AcOInvoiceDetailListBody> list = (ArrayList<AcOInvoiceDetailListBody>) getIntent().getSerializableExtra("data");
        if (list == null || list.isEmpty()) {
            loadingView.showNoMore();
            return;
        }
        // Reached only with at least one item, so the list replaces the no-data view.
        loadingView.hide();
        detailAdapter.updateData(list);
    }

    @Override
    protected void initView() {
        initHeader();

        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));

        recyclerView = findViewById(R.id.recyclerView);
        detailAdapter = new AcInvoiceSubDetailAdapter(detailList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(detailAdapter);

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

}
