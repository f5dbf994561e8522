/*
 * Shows four pages in a ViewPager under a TabLayout: the shop level, growth star, service star and
 * good-shop fragments. Their titles come from the growth_astrolabe_tabs string array. initData
 * uses the two views found by initView, so initView must have run first. The tab lifecycle
 * callbacks do nothing, and no statistics processor is named.
 */
package com.mivaro.businessgrowth.astrolabe;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.fragment.AstroLevelFragment;
import com.mivaro.businessgrowth.astrolabe.fragment.GrowthStarFragment;
import com.mivaro.businessgrowth.astrolabe.fragment.SNGoodShopFragment;
import com.mivaro.businessgrowth.astrolabe.fragment.ServiceStarFragment;
import com.mivaro.businessgrowth.base.GrowthBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.service.msop.ITableLifeCycleInterface;

/**
 * The growth tab of the main screen for the astrolabe stages ("3" to "5"): the shop's level, its
 * growth stars, its service stars and its good-shop standing, one page each.
 */
public class AstrolabeTabActivity extends GrowthBaseActivity implements ITableLifeCycleInterface {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getContentView() {
        return R.layout.growth_activity_astrolabe_tab;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_astrolabe);
        viewPager = (ViewPager) findViewById(R.id.vp_astrolabe);
    }

    @Override
    protected void initData() {
        // The fragments are created once here, and the adapter always hands back these same
        // instances. SNGoodShopFragment gets "1" through its factory.
        final Fragment[] pages = {new AstroLevelFragment(), new GrowthStarFragment(),
                new ServiceStarFragment(), SNGoodShopFragment.newInstance("1")};
        // The titles are indexed by page position. The array must hold at least four entries in
        // the same order as pages, or getPageTitle throws ArrayIndexOutOfBoundsException.
        final String[] titles = getResources().getStringArray(R.array.growth_astrolabe_tabs);
        // With four pages and a limit of four, every page's view stays alive while the user
        // swipes, so no page is rebuilt on return.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Creates one tab per page from getPageTitle and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onLifeCycleResume() {
    }

    @Override
    public void onLifeCyclePause() {
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
