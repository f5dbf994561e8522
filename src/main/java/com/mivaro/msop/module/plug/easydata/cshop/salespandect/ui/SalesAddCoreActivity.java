/*
 * Lets the user pick the core indicators shown in the sales overview and returns the choice to the
 * screen that opened it. The candidate list arrives as a serializable extra under "cores" and is
 * handed to SalesAddCoreAdapter, which tracks the selection. The header's right-hand confirm
 * button reads the selected keys from that adapter. It needs at least three keys; if so, it joins
 * them with commas into the "coreKeys" result extra and finishes with RESULT_OK. The back button
 * finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.salespandect.adapter.SalesAddCoreAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.SalesCoreDetailModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.List;

/**
 * 经营概况--选择核心指标
 */
public class SalesAddCoreActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SalesAddCoreAdapter adapter;

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_buyer_add_core;
    }

    /**
     * Returns the activity itself through getBaseActivity, so subclasses can override that method
     * to change the instance reported here.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Unchecked cast of the "cores" extra; the extra must hold a list of SalesCoreDetailModel
        // or a ClassCastException follows. This needs recyclerView to have been assigned in
        // initView before this runs.
        List<SalesCoreDetailModel> dataList = (List<SalesCoreDetailModel>) getIntent().getSerializableExtra("cores");
        // The adapter is kept in a field because the confirm listener in buildHeader later asks it
        // for the selected keys.
        adapter = new SalesAddCoreAdapter(SalesAddCoreActivity.this, dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        //header
        buildHeader();
        recyclerView = (RecyclerView) findViewById(R.id.rv_core);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A vertical linear layout, one indicator per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Builds the title bar with a back action and a right-hand confirm text; confirm assumes
     * initData has already created the adapter.
     */
    private void buildHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(SalesAddCoreActivity.this);
        headerBuilder.setTitle(getResources().getString(R.string.sales_addcodes));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.pub_confirm);
        headerBuilder.setRightTextColor(ContextCompat.getColor(SalesAddCoreActivity.this, R.color.app_color_ff6f00));
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> coreKeys = adapter.getSelectedKeys();
                // Null, empty or fewer than three selected keys all show the toast and keep the
                // screen open, so nothing is returned.
                if (EmptyUtil.isEmptyList(coreKeys) || coreKeys.size() < 3) {
                    Toast.makeText(getBaseActivity(), SalesAddCoreActivity.this.getResources().getString(R.string.sales_leastsix), Toast.LENGTH_SHORT).show();
                } else {
                    // Joins keys with a comma after every key but the last, e.g. ["a","b","c"]
                    // becomes "a,b,c" with no trailing separator.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < coreKeys.size(); i++) {
                        stringBuilder.append(coreKeys.get(i));
                        if (i != coreKeys.size() - 1)
                            stringBuilder.append(",");
                    }
                    Intent intent = new Intent();
                    intent.putExtra("coreKeys", stringBuilder.toString());
                    // The result must be set before finish() so the caller receives it together
                    // with the "coreKeys" string.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
        });
    }
}
