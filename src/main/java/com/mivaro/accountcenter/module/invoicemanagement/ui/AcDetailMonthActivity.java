/*
 * Screen that lists the settlement months passed in the launching Intent. initViews sets up the
 * header and finds the RecyclerView. initData then reads the "monthList" extra, builds an
 * AcDetailMonthAdapter over it and attaches it with a vertical LinearLayoutManager. No click
 * handler is set, so the list is display-only.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcDetailMonthAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcMonthList;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class AcDetailMonthActivity extends AcBaseActivity {

    private RecyclerView recyclerView;
    private AcDetailMonthAdapter adapter;

    private HeaderBuilder headerBuilder;

    /**
     * initData replaces this empty list with the Intent extra, so the list matters only before
     * initData runs.
     */
    private List<AcMonthList> monthList = new ArrayList<>();

    @Override
    protected void initViews() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_month_detail));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initData() {
        // The cast is unchecked, so the caller must put a serializable List of AcMonthList under
        // "monthList". If the extra is absent, null is passed to the adapter.
        monthList = (List<AcMonthList>) getIntent().getSerializableExtra("monthList");
        adapter = new AcDetailMonthAdapter(this, monthList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The layout manager is set before the adapter, so the first layout pass already has a
        // manager to measure items with.
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_detail_month;
    }

    @Override
    public String getBuriedPointName() {
        return getString(R.string.ac_month_detail_buried_point);
    }

    @Override
    protected OpenplatFormBaseActivity getPlatformActivity() {
        return null;
    }
}
