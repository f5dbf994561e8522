/*
 * Shows the order-management screen: a header with a back button and a search icon, above a
 * scrollable tab strip bound to a ViewPager whose pages come from MyFragmentPagerAdapter. initView
 * builds the header, links the tabs to the pager and opens the page named by the "tabIndex" intent
 * extra. From then on it records the selected page position in currentOptType, which
 * getCurrentOptType returns to IOrderOptType callers.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.common.IOrderOptType;
import com.mivaro.msop.module.plug.trademanage.orderlist.adapter.MyFragmentPagerAdapter;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 订单主页
 */

@Route(path = "/msopp/order/OrderMainActivity")
public class OrderMainActivity extends BaseActivity implements IOrderOptType {
    /**
     * 当前选中选项卡类型
     */
    private int currentOptType = 0;

    /**
     * 标题
     */
    private void initHeader() {
        // In the header, the back arrow finishes this activity, and the added right-hand image,
        // set to a search icon, opens the search screen.
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.order_manage_text);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.addDefaultRightImage();
        builder.setRightImageResource(R.drawable.ic_search);
        builder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged first, with three string-resource event codes, and then
                // OrderSearchActivity is started.
                StatisticsUtil.trackEvent(getString(R.string.click_code_msop004002),
                        getString(R.string.click_code_msop004002A),
                        getString(R.string.click_code_004002A001));
                openActivity(OrderSearchActivity.class);
            }
        });
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_msop004001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.app_order_main_activity_title);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_main;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initHeader();
        TabLayout tabOrder = (TabLayout) findViewById(R.id.tab_order);
        ViewPager vpOrder = (ViewPager) findViewById(R.id.vp_order);
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this);
        vpOrder.setAdapter(myFragmentPagerAdapter);

        // Passing true lets the tabs follow the adapter: if its data set changes, the tab labels
        // are rebuilt from the page titles.
        tabOrder.setupWithViewPager(vpOrder, true);// 生成Tab标签
        tabOrder.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A missing "tabIndex" extra gives 0, the first page. This call comes after
        // setupWithViewPager so that the selected tab matches the page.
        vpOrder.setCurrentItem(getIntent().getIntExtra("tabIndex", 0));

        // The position is read back from the pager rather than from the extra, because the pager
        // keeps an out-of-range index within its pages. The listener below is added only after
        // this line, so it does not see the initial selection.
        currentOptType = vpOrder.getCurrentItem();
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position itself is used as the opt type, so tab order fixes the value:
                // the first page gives 0 and the second gives 1.
                currentOptType = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // An offscreen limit equal to the page count keeps every page's fragment alive while
        // switching tabs, instead of rebuilding distant pages.
        vpOrder.setOffscreenPageLimit(myFragmentPagerAdapter.getCount());
    }

    @Override
    public int getCurrentOptType() {
        return currentOptType;
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }
}
