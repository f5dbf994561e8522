/*
 * Hosts a titled header above a tab strip and a ViewPager, where each tab shows a list fragment
 * supplied by the subclass. initView first finds the tab and pager views, then initData attaches
 * an adapter whose page count, page titles and fragments all come from setTabTitle and
 * setViewPagerFragment. Because initData dereferences viewPager, it relies on initView having run
 * first.
 */
package com.mivaro.openplatform.framework.Ibase.list;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.openplatform.framework.Ibase.net.OpenPlatformNetActivity;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 描述:tab布局Activity,主要用于嵌套包含列表fragment
 */
public abstract class BaseTabListActivity extends OpenPlatformNetActivity implements IBaseTabList {

    /**
     * 头部
     */
    protected HeaderBuilder headerBuilder;
    /**
     * tab标题
     */
    protected TabLayout tabLayout;
    /**
     * viewpager
     */
    protected ViewPager viewPager;

    /**
     * 初始化头部
     */
    protected void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(setHeadTitle());
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.sdk_activity_tab_list;
    }

    @Override
    protected void initData() {
        // FragmentPagerAdapter keeps fragments it has created in the fragment manager, so getItem
        // is called only for pages not yet created.
        viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager()));
        // Tabs are generated from the adapter's page titles, which is why the adapter must be set
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initView() {
        initHeader();
        tabLayout = findViewById(R.id.base_tab);
        viewPager = findViewById(R.id.base_pager);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private class BaseViewPagerAdapter extends FragmentPagerAdapter {

        BaseViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A null title list yields zero pages, but getPageTitle below still requires a
            // non-null list whenever the count is greater than zero.
            return setTabTitle() == null ? 0 : setTabTitle().size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position is 0-based and ranges up to getCount() - 1, so tab i shows the fragment
            // returned for position i.
            return setViewPagerFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return setTabTitle().get(position);
        }
    }
}
