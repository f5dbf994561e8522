/*
 * Shows the goods of an order that are marked refundable and opens the consult record screen for
 * the one tapped. initData copies only items whose refund flag is "1" out of the intent's goods
 * list and reads the order number. It then sets an adapter whose click sends the chosen goods info
 * and the order number on. Setting the adapter relies on goodsListView already being found and
 * configured by initView.
 */
package com.mivaro.offlineplaza.module.goodsorder.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.goodsorder.adapter.GoodsOrderChooseGoodsAdapter;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderGoodsInfo;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderItemClickListener;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * B2C订单选择商品
 */

public class GoodsOrderChooseGoodsActivity extends OpenplatFormBaseActivity {

    /**
     * Holds only the filtered items, so adapter positions index straight into this list.
     */
    private List<OrderGoodsInfo> goodsList = new ArrayList<>();
    private RecyclerView goodsListView;
    private String b2cOrderNo;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * 获取页面视图
     */
    @Override
    protected int getContentView() {
        return R.layout.so_activity_goods_order_choose_goods;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        if (getIntent().hasExtra("goodsList")) {
            // When the intent has no "goodsList" extra, the list stays empty and the screen shows
            // nothing.
            List<OrderGoodsInfo> tempGoodsList = (List<OrderGoodsInfo>) getIntent().getSerializableExtra("goodsList");
            for (int i = 0; i < tempGoodsList.size(); i++) {
                //过滤不可以点击的条目
                if ("1".equals(tempGoodsList.get(i).getRefundFlag())) {
                    goodsList.add(tempGoodsList.get(i));
                }
            }
        }
        if (getIntent().hasExtra("b2cOrderNo")) {
            b2cOrderNo = getIntent().getStringExtra("b2cOrderNo");
        }
        GoodsOrderChooseGoodsAdapter adapter = new GoodsOrderChooseGoodsAdapter(this, goodsList);
        adapter.setItemClickListener(new GoodsOrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The next screen gets the chosen item under "goodsInfo" and the order number
                // under "b2cOrderNo", which may be null if the intent lacked it.
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsInfo", (Serializable) goodsList.get(position));
                bundle.putString("b2cOrderNo", b2cOrderNo);
                openActivity(GoodsOrderConsultRecordActivity.class, bundle);
            }
        });
        goodsListView.setAdapter(adapter);
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initView() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.so_order_choose_goods_title));
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        goodsListView = (RecyclerView) findViewById(R.id.rv_order_goods_list);
        // Disabling change animations makes an updated row redraw in place instead of
        // cross-fading.
        goodsListView.setHasFixedSize(true);
        goodsListView.setLayoutManager(new LinearLayoutManager(this));
        SimpleItemAnimator animator = (SimpleItemAnimator) goodsListView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }
}
