/*
 * Lists the shop's own industry rankings passed in by HotShopFragment under the "shop_recent_rank"
 * key, or shows an empty page when that list is absent or empty. The header gives the screen a
 * title and a back action that finishes it.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotstore;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.hotstore.adapter.RankingAdapter;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.model.ShopRecentRank;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.List;

//本店在各指标下的行业排名
public class IndustryRankingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by showRanking; it must be found in initView before initData runs.
     */
    private View empty;// 无数据页面
    private List<ShopRecentRank> shopRanks;//本店的行业排名

    protected BaseActivity getBaseActivity() {
        return this;
    }

    private void setupHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.yuntai_overview_paim);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back button closes the screen through the base class.
                defaultFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_industry_ranking;
    }

    @Override
    protected void initData() {
        // The extra is null when the fragment had no ranks; showRanking treats null like an empty
        // list.
        shopRanks = (List<ShopRecentRank>) getIntent().getSerializableExtra("shop_recent_rank");
        showRanking();
    }

    private void showRanking() {
        RecyclerView rankeRV = (RecyclerView) findViewById(R.id.recyclerView);
        rankeRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // In the empty case no adapter is set and only the no-data view stays visible.
        if (shopRanks == null || shopRanks.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            rankeRV.setVisibility(View.GONE);
            return;
        }
        empty.setVisibility(View.GONE);
        rankeRV.setVisibility(View.VISIBLE);
        RankingAdapter adapter = new RankingAdapter(shopRanks);
        rankeRV.setAdapter(adapter);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        empty = findViewById(R.id.not_data);
        // The header is set up together with the views, before any rankings are shown.
        setupHeader();
    }

}
