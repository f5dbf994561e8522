/*
 * Lists a product's bindings of one kind in a RecyclerView, using only what the launching intent
 * carries. The intent supplies a serialized QueryProdBindInfoModel under 'data', the kind under
 * 'type' and the header text under 'title'. No network call is made: initView builds the header
 * and then the list.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.productmanage.productdetails.adapter.ProductBindInfoListAdapter;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.QueryProdBindInfoModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 功能描述 绑定信息列表界面
 */
public class ProductBindInfoListActivity extends BaseActivity {
    private HeaderBuilder headerBuilder;

    private RecyclerView recyclerView;

    private QueryProdBindInfoModel bindInfo;
    private String bindType;

    private ProductBindInfoListAdapter adapter;


    private void initList() {
        // The extra is cast directly. When it is absent, the adapter receives null, and an object
        // of another type throws ClassCastException here.
        bindInfo = (QueryProdBindInfoModel) getIntent().getSerializableExtra("data");
        bindType = getIntent().getStringExtra("type");
        recyclerView = (RecyclerView) findViewById(R.id.rv_order_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductBindInfoListAdapter(bindInfo, bindType);
        recyclerView.setAdapter(adapter);
    }

    private void initHeader() {
        // A missing title extra gives a null title, which is passed straight to setTitle.
        String title = getIntent().getStringExtra("title");
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Left empty because all setup happens in initView, since the data comes from the intent
     * rather than from a query.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_bind_info_list;
    }

    @Override
    protected void initView() {
        initHeader();
        initList();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }
}
