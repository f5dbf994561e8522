/*
 * Shows the goods passed in under the "goodsList" extra as a vertical list through
 * SDSubCodeGoodsAdapter; the back button closes the screen.
 */
package com.mivaro.folder.marketing.storediscount.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.storediscount.adapter.SDSubCodeGoodsAdapter;
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;

public class SDSubcodeGoodsActivity extends OpenplatFormBaseActivity{
    private ImageView backView;
    private RecyclerView goodsRecyclerView;
    private SDSubCodeGoodsAdapter goodsAdapter;
    /**
     * Filled only from the "goodsList" extra; stays null when the screen has no extras.
     */
    private ArrayList<SDActivityGoodsModel> goodsList;

    @Override
    protected int getContentView() {
        return R.layout.sd_activity_subcode_goods_list;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast: the extra must be an ArrayList of SDActivityGoodsModel, or later use
            // of the list fails.
            goodsList =  (ArrayList<SDActivityGoodsModel>) bundle.getSerializable("goodsList");
        }
        // Gets a null list when the screen was started without extras.
        goodsAdapter = new SDSubCodeGoodsAdapter(this, goodsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecyclerView.setLayoutManager(linearLayoutManager);
        goodsRecyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.rv_subcode_goods);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
