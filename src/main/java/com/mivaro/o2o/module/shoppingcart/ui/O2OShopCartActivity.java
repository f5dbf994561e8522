/*
 * Hosts the shopping cart as two ShopCartLiveFragment pages, created with 0 and 1, in a ViewPager
 * whose tabs are titled from a string array. The header's right button toggles the activity-level
 * editMode and switches its text between edit and done. It then passes the new state to the
 * fragment on the current page only. When the user moves to the other page, the page listener
 * takes the page left behind out of edit mode and resets the header text. initView builds the
 * pager and must run before initData attaches that listener.
 */
package com.mivaro.o2o.module.shoppingcart.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.shoppingcart.adapter.ShopCartFragmentPagerAdapter;
import com.mivaro.o2o.module.shoppingcart.fragment.ShopCartLiveFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
@Route(path = "/o2o/O2OShopCartActivity")
public class O2OShopCartActivity extends O2OBaseActivity {

    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private ShopCartFragmentPagerAdapter pagerAdapter;
    private ShopCartLiveFragment firstFragment, secondFragment;
    private String[] tabTitles;

    /**
     * Mirrors the edit state of whichever page is editing; both the header button and the page
     * listener change it.
     */
    public boolean editMode = false;

    public void onEditChanged(boolean editMode) {

    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                O2OShopCartActivity.this.finish();
            }
        });
        headerBuilder.setTitle(getString(R.string.o2o_shopcart_title));
        headerBuilder.addRightTextView();
        headerBuilder.setRightText(getString(R.string.o2o_edit));
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before refreshEditState runs, so the refresh sees the new
                // value.
                editMode = !editMode;// 点击后,切换状态
                // 统计点击
                StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop024001), getString(R.string.o2o_click_code_msop024001a)
                        , getString(R.string.o2o_click_code_msop024001a001));
                refreshEditState();
            }
        });
    }

    private void refreshEditState(){
        if (!editMode) {
            // 完成-->编辑
            headerBuilder.setRightText(getString(R.string.o2o_edit));
        } else {
            // 编辑-->完成
            headerBuilder.setRightText(getString(R.string.o2o_mark_submit));
        }
        // Only the page on screen gets the new state and has its selection cleared; the other page
        // keeps its own.
        if (viewPager.getCurrentItem() == 0) {
            firstFragment.setEditMode(editMode);
            firstFragment.resetSelection();
        } else {
            secondFragment.setEditMode(editMode);
            secondFragment.resetSelection();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_o2o_shopcart;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getThisActivity();
        return this;
    }

    protected O2OBaseActivity getThisActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_shopcart_list);
    }


    @Override
    public String getStatisticsPageId() {
        return getString(R.string.o2o_click_code_msop024001);
    }

    @Override
    protected void initData() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: tapping edit on page 0 makes editMode and firstFragment.editMode true.
                // Swiping to page 1 then finds firstFragment editing and sets it back to false.
                // Flipping editMode turns it from true to false, matching the header text.
                if (position == 0) {
                    if (secondFragment != null &&
                            secondFragment.editMode) {
                        // 切换到第一页,如果第二页正在编辑,则关闭掉编辑状态。
                        headerBuilder.setRightText(getString(R.string.o2o_edit));
                        secondFragment.setEditMode(false);
                        editMode = !editMode;
                        secondFragment.resetSelection();
                    }
                } else if (1 == position) {
                    if (firstFragment != null && firstFragment.editMode) {
                        // 切换到第二页,如果第一页正在编辑,则关闭掉编辑状态。
                        headerBuilder.setRightText(getString(R.string.o2o_edit));
                        firstFragment.setEditMode(false);
                        // Same steps as for page 0, with the two fragments swapped.
                        editMode = !editMode;
                        firstFragment.resetSelection();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initView() {
        initHeader();
        tabLayout = (TabLayout) findViewById(R.id.tab_shop_cart);
        viewPager = (ViewPager) findViewById(R.id.view_pager_shop_cart);
        fragments = new ArrayList<Fragment>();
        // Both pages are the same fragment type told apart by this argument; refreshEditState and
        // the page listener assume page 0 is firstFragment and page 1 is secondFragment.
        firstFragment = ShopCartLiveFragment.newInstance(0);
        secondFragment = ShopCartLiveFragment.newInstance(1);
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        tabTitles = getResources().getStringArray(R.array.o2o_shopcart_title);
        pagerAdapter = new ShopCartFragmentPagerAdapter(getSupportFragmentManager(), this, tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both pages' views alive instead of dropping the
        // one not shown.
        viewPager.setOffscreenPageLimit(2);// 缓存两个item
        // Tabs are taken from the pager's pages and rebuilt if its adapter changes; MODE_FIXED
        // then gives them equal widths.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

}
