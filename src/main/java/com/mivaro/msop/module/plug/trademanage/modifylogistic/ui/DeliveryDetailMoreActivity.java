/*
 * Lists every product of a single shipment, received from DeliveryDetailActivity as a serializable
 * ArrayList under LIST_DATA. It has no presenter and makes no network calls. initData fills the
 * adapter that initView creates, so the adapter must exist before initData runs.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.modifylogistic.adapter.DeliverDetailListMoreAdapter;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.model.DeliverProductDetailEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;

public class DeliveryDetailMoreActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private DeliverDetailListMoreAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_deliverydetail_more;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null){
            if (intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                // Unchecked cast: the sender stored an ArrayList of DeliverProductDetailEntity,
                // and getSerializable returns it untyped. A missing key passes null to the
                // adapter.
                ArrayList<DeliverProductDetailEntity> list = (ArrayList<DeliverProductDetailEntity>) bundle.getSerializable("LIST_DATA");
                adapter.setItems(list);
            }
        }
    }

    private void initHeader(){
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        /**添加Title*/
        headerBuilder.setTitle("发货订单行商品");
        /**添加返回图标点击响应*/
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back just closes this page; it returns no result to DeliveryDetailActivity,
                // which opened it without a request code.
                defaultFinish();
            }
        });
    }

    @Override
    protected void initView() {
        initHeader();
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeliverDetailListMoreAdapter(getSelfActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
