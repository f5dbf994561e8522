/*
 * Shows a read-only vertical list of exchange goods passed in by the caller. initData takes the
 * serialized ArrayList from the intent extras and hands it to ODExchangeGoodsListAdapter. That
 * adapter is attached with a vertical LinearLayoutManager, and the back icon simply finishes the
 * screen.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODExchangeGoodsListAdapter;
import com.mivaro.folder.marketing.orderdiscount.model.ODExchangeGoodsModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;

public class ODExchangeGoodsListActivity extends OpenplatFormBaseActivity{

    private ImageView backView;
    private RecyclerView goodsRecyclerView;
    private ODExchangeGoodsListAdapter adapter;
    private ArrayList<ODExchangeGoodsModel> goodsList;

    @Override
    protected int getContentView() {
        return R.layout.od_activity_exchange_goods_list;
    }

    @Override
    protected void initData() {
        // Uses backView and goodsRecyclerView, so initView must have bound them first. With no
        // extras, goodsList stays null and is passed to the adapter as null.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The key is spelled "goodslsit". The caller must store the list under exactly this
            // key as a Serializable ArrayList; a missing key gives null, and a value of another
            // type makes the cast fail.
            goodsList = (ArrayList<ODExchangeGoodsModel>) bundle.getSerializable("goodslsit");
        }
        bindBackClick();
        adapter = new ODExchangeGoodsListAdapter(this, goodsList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecyclerView.setLayoutManager(manager);
        goodsRecyclerView.setAdapter(adapter);

    }

    private void bindBackClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain finish; no result is set for the caller.
                finish();
            }
        });

    }


    @Override
    protected void initView() {
        backView = findViewById(R.id.iv_back);
        TextView titleView = findViewById(R.id.tv_title);
        goodsRecyclerView = findViewById(R.id.rv_exchange_goods);

    }


    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
