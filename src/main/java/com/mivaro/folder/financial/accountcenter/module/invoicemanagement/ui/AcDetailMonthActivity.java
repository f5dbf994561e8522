/*
 * Lists the invoiced months passed in under the "monthList" extra in a vertical RecyclerView, with
 * a header whose back button closes the screen. initData builds the adapter and binds it to the
 * recyclerView that initView looks up, so initView has to run first.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcDetailMonthAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcMonthList;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开具发票详情页 开票月份列表
 */

public class AcDetailMonthActivity extends AcBaseActivity {
    /** 头部标题 **/
    private HeaderBuilder headerBuilder;
    /** recyclerview列表 **/
    private RecyclerView recyclerView;
    /** recyclerview列表适配器 **/
    private AcDetailMonthAdapter adapter;
    /** 开票月份列表 **/
    private List<AcMonthList> monthList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_detail_month;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_month_detail_buried_point);
    }

    @Override
    protected void initData() {
        // The cast is unchecked, so the caller must put a List of AcMonthList under the
        // "monthList" key.
        monthList = (List<AcMonthList>) getIntent().getSerializableExtra("monthList");
        initRecyclerView();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // No click listener is attached, so rows on this screen only display data.
        adapter = new AcDetailMonthAdapter(this, monthList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        initHeader();
        recyclerView = (RecyclerView)findViewById(R.id.rv_list);
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_month_detail));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
