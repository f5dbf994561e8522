/*
 * Shows the comment management screen: a header with a back action, and a ViewPager whose pages
 * come from CommentFragmentPagerAdapter and are linked to a TabLayout. getContentView supplies the
 * layout that initView searches with findViewById, and initData does nothing here.
 */
package com.mivaro.msop.module.plug.commentmanage.commentlist.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.commentmanage.commentlist.adapter.CommentFragmentPagerAdapter;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 评价管理页
 */
public class CommentMainActivity extends BaseActivity {
    /**
     * These are the titles for good, medium and bad reviews, and they are passed to the adapter in
     * this order.
     */
    private String[] tabTitles = new String[]{"好评", "中评", "差评"};
    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.comment_management_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_comment_main;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    protected BaseActivity getBaseActivity() {
        return CommentMainActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initHeader();
        TabLayout tableLayout = findViewById(R.id.tab_comment);
        final ViewPager viewPager = findViewById(R.id.vp_comment);
        CommentFragmentPagerAdapter adapter = new CommentFragmentPagerAdapter(getSupportFragmentManager(), this, tabTitles);
        viewPager.setAdapter(adapter);
        // With autoRefresh set to true, the TabLayout rebuilds its tabs from the adapter's page
        // titles whenever the adapter's data changes.
        tableLayout.setupWithViewPager(viewPager, true);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatisticsPageId() {
        // The statistics page id and processor name are read from string resources rather than
        // written into the code.
        return getString(R.string.click_code_MSOP007001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_CommentMainActivity);
    }
}
