/*
 * Hosts the order-management screen: a TabLayout bound to a ViewPager whose pages are
 * GoodsOrderFragment instances, one for each entry of the so_goods_order_deal_type string array,
 * with the page index also serving as the order type. initView binds the views and click handlers.
 * initData then registers the tab listener, builds the tabs and selects the tab passed as the
 * "tabPos" extra. Selecting a tab makes its fragment reload and clears its red dot. A channel
 * event either reloads the visible tab or marks another tab with a red dot. The toolbar opens
 * order search, or fetches a server date before opening the filter screen.
 */
package com.mivaro.offlineplaza.module.goodsorder.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.mivaro.offlineplaza.R;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.SoOrderDataModel;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.goodsorder.adapter.SoGoodsOrderViewPagerAdapter;
import com.mivaro.offlineplaza.module.goodsorder.controller.SoGoodsOrderController;
import com.mivaro.offlineplaza.module.goodsorder.fragment.GoodsOrderFragment;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.service.ebuy.service.base.event.YXChannelEvent;

import java.util.Date;

import org.json.JSONObject;

/**
 * 订单管理员 主Activity
 */
@Route(path = "/offline/GoodsOrderMainActivity")
public class GoodsOrderMainActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab index requested by the launching intent through "tabPos". It defaults to 0 and is read
     * only once, in initData.
     */
    private int tabPosition;
    /**
     * Created in setupTabs and null until then, which is why the tab listener and the event
     * handler check it before use.
     */
    private SoGoodsOrderViewPagerAdapter pagerAdapter;
    private TextView merchantNameView;

    /**
     * Keeps the order type and the title colors in step with the selected tab. On selection, the
     * page's fragment gets its type (equal to its position) and is asked to reload with false as
     * the first argument; the tab's red dot is hidden and its title turns blue. On unselection,
     * the grey title color is restored.
     */
    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //可以获取当前的postion和view，更改view的样式
                int position = tab.getPosition();
                if (pagerAdapter != null) {
                    // The cast holds because setupTabs adds only GoodsOrderFragment pages. The
                    // position passed to setOrderType is the same index the fragment was created
                    // with.
                    GoodsOrderFragment fragment = (GoodsOrderFragment) pagerAdapter.getItem(position);
                    fragment.setOrderType(position);
                    fragment.loadOrders(false, GoodsOrderMainActivity.this);

                    //隐藏小红点，并设置颜色
                    View view = tab.getCustomView();
                    // A tab without a custom view (before setupTabs installs them) skips the dot
                    // and color updates, but the reload above still runs.
                    if (view != null) {
                        View vRedDot = view.findViewById(R.id.iv_tab_red);
                        vRedDot.setVisibility(View.INVISIBLE);

                        TextView tvTitle = view.findViewById(R.id.tv_tab_title);
                        tvTitle.setTextColor(getResources().getColor(R.color.so_color_0C8EE8));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //还原颜色
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTitle = view.findViewById(R.id.tv_tab_title);
                    tvTitle.setTextColor(getResources().getColor(R.color.so_color_333333));
                }
            }

            // Left empty, so tapping the tab that is already selected does not reload its orders.
            // Reloads come only from selection changes or from onSuningEvent.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Builds one page per string in the array, so the array length fixes the tab count and each
     * index maps to an order type. For example, the third string yields
     * GoodsOrderFragment.newInstance(2), titled with that string.
     */
    private void setupTabs() {
        String[] tagArray = getResources().getStringArray(R.array.so_goods_order_deal_type);

        pagerAdapter = new SoGoodsOrderViewPagerAdapter(getSupportFragmentManager());
        for (int index = 0; index < tagArray.length; index++) {
            pagerAdapter.addFragment(GoodsOrderFragment.newInstance(index), tagArray[index]);
        }
        viewPager.setAdapter(pagerAdapter);

        // Must follow setAdapter: TabLayout rebuilds its tabs from the adapter's pages, so the
        // custom views below can only be set after this call.
        tabLayout.setupWithViewPager(viewPager, true);   //关联TabLayout和ViewPager

        // Replaces each default tab with a view from the adapter that holds the title and a
        // red-dot image. Both loops assume the tab count equals the array length.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(this, tagArray[i]));
        }

        // Tab 0 is colored by hand here because the blue title is otherwise applied only in
        // onTabSelected. If initData later selects a different tab, onTabUnselected resets this
        // one to grey.
        TextView tvTitle = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tvTitle.setTextColor(getResources().getColor(R.color.so_color_0C8EE8));
    }


    /**
     * 显示小红点提醒新订单
     */
    private void showRedDot(int tabPostion) {
        // Does nothing before initView has found the tab layout. The position must be an existing
        // tab with a custom view, and the dot stays visible until onTabSelected hides it for that
        // tab.
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(tabPostion);
            View view = tab.getCustomView();
            View vRedDot = view.findViewById(R.id.iv_tab_red);
            vRedDot.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.so_activity_goods_order_manage;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_aseller_UCTH003_Title);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_aseller_UCTH003);
    }

    @Override
    protected void initData() {
        //页面显示的时候，需要选择对应的标签页
        tabPosition = getIntent().getIntExtra("tabPos", 0);
        // The listener must exist before setupTabs and select(), so that the tab selections they
        // cause reach onTabSelected and load orders.
        setupTabListener();
        setupTabs();
        // tabPos must be a valid tab index, because getTabAt returns null for an index outside the
        // tabs built from the string array.
        tabLayout.getTabAt(tabPosition).select();

        //设置商户名称
        merchantNameView.setText(PlazaUserInfo.getInstance().getStoreName(GoodsOrderMainActivity.this));
    }

    @Override
    protected void initView() {
        // initData depends on the tabLayout, viewPager and merchantNameView found here. The back,
        // search and calendar icons are routed to onClick below.
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        merchantNameView = (TextView) findViewById(R.id.tv_merchantName);
        ImageView ivStoreDown = (ImageView) findViewById(R.id.ic_store_down);
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        ImageView searchOrder = (ImageView) findViewById(R.id.tv_orderSearch);
        ImageView filterOrder = (ImageView) findViewById(R.id.tv_orderCalendar);

        backView.setOnClickListener(this);
        searchOrder.setOnClickListener(this);
        filterOrder.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Back closes the page. Search logs a click statistic and opens the search screen. The
        // calendar icon logs a statistic and first asks the server for configuration, so the
        // filter screen starts from the server's current date.
        if (viewId == R.id.iv_back) {
            defaultFinish();
        } else if (viewId == R.id.tv_orderSearch) {
            // 统计
            StatisticsUtil.sendClickEvent(getString(R.string.ac_aseller_UCTH003), getString(R.string.ac_msop_UCTH003001), getString(R.string.ac_msop_UCTH0030020101));
            openActivity(GoodsOrderSearchNewActivity.class);
        } else if (viewId == R.id.tv_orderCalendar) {
            // 统计
            StatisticsUtil.sendClickEvent(getString(R.string.ac_aseller_UCTH003), getString(R.string.ac_msop_UCTH003001), getString(R.string.ac_msop_UCTH0030020201));
            // The progress dialog is stopped in both callbacks, whichever way the request ends.
            setProgressDialog();
            SoGoodsOrderController.getInstance(this).requestConfig(new AjaxCallBackWrapper<SoOrderDataModel>(GoodsOrderMainActivity.this) {
                @Override
                public void handleResult(SoOrderDataModel dataModel) {
                    stopProgressDialog();
                    // A null model closes the dialog without opening the filter screen.
                    if (dataModel != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("currentDate", dataModel.getCurrentDate());
                        openActivity(GoodsOrderFilterActivity.class, mBundle);
                    }
                }

                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                    // Falls back to the device clock, formatted as yyyy-MM-dd, so the filter
                    // screen still opens when the request fails.
                    Bundle mBundle = new Bundle();
                    //如果当接口获取失败时，向服务器获取最新时间失败，本地获取当前时间存储
                    mBundle.putString("currentDate", GoodsOrderTools.getInstance().formatDate(new Date(), "yyyy-MM-dd"));
                    openActivity(GoodsOrderFilterActivity.class, mBundle);

                }
            });
        }
    }



    /**
     * Handles a channel push. The payload must be a Gson LinkedTreeMap whose "pushContent" map
     * holds an "actionParam" JSON string with a "msgType" field. The message type picks a tab: if
     * that tab is showing, its fragment reloads; otherwise its red dot is shown. Any cast failure,
     * missing key or JSON error lands in the catch, and the event is dropped.
     */
    public void onSuningEvent(YXChannelEvent event) {
        try {
            Object mLinkedTreeMap = event.data;
            String contentText = (String) ((LinkedTreeMap) ((LinkedTreeMap) mLinkedTreeMap).get("pushContent")).get("actionParam");
            JSONObject jsonObject = new JSONObject(contentText);
            String msgType = jsonObject.getString("msgType");

            // -1 means no tab. Unlisted types keep this value, match no case below and change
            // nothing. The mapping does not follow code order: for example, "08" gives tab 2 and
            // "04" gives tab 3.
            int code = -1;  //无对应标签页
            switch (msgType) {
                case "01":
                    code = 0;
                    break;
                case "03":
                    code = 1;
                    break;
                case "08":
                    code = 2;
                    break;
                case "04":
                    code = 3;
                    break;
                case "05":
                    code = 4;
                    break;
                case "06":
                    code = 5;
                    break;
            }

            int currentPostion;
            // Without the tab layout there is nothing to mark or reload, so the event is ignored.
            if (tabLayout != null) {
                currentPostion = tabLayout.getSelectedTabPosition();  //获取当前选中tab
            } else {
                return;
            }

            //选中的时候自动刷新，未选中的显示小红点
            switch (code) {
                // Each case repeats one pattern for its own index. For example, msgType "03" with
                // tab 1 showing reloads tab 1's fragment, while with tab 0 showing it only shows
                // tab 1's red dot.
                case 0:
                    if (0 != currentPostion) {
                        showRedDot(0);
                    } else {
                        if (pagerAdapter != null) {
                            GoodsOrderFragment fragment = (GoodsOrderFragment) pagerAdapter.getItem(0);
                            if (fragment != null) {
                                fragment.setOrderType(0);
                                fragment.loadOrders(false, getSelfActivity());
                            }
                        }
                    }
                    break;
                case 1:
                    if (1 != currentPostion) {
                        showRedDot(1);
                    } else {
                        if (pagerAdapter != null) {
                            GoodsOrderFragment fragment = (GoodsOrderFragment) pagerAdapter.getItem(1);
                            if (fragment != null) {
                                fragment.setOrderType(1);
                                fragment.loadOrders(false, getSelfActivity());
                            }
                        }
                    }
                    break;

                case 2:
                    if (2 != currentPostion) {
                        showRedDot(2);
                    } else {
                        if (pagerAdapter != null) {
                            GoodsOrderFragment fragment = (GoodsOrderFragment) pagerAdapter.getItem(2);
                            if (fragment != null) {
                                fragment.setOrderType(2);
                                fragment.loadOrders(false, getSelfActivity());
                            }
                        }
                    }
                    break;

                case 3:
                    if (3 != currentPostion) {
                        showRedDot(3);
                    } else {
                        if (pagerAdapter != null) {
                            GoodsOrderFragment fragment = (GoodsOrderFragment) pagerAdapter.getItem(3);
                            if (fragment != null) {
                                fragment.setOrderType(3);
                                fragment.loadOrders(false, getSelfActivity());
                            }
                        }
                    }
                    break;

                case 4:
                    if (4 != currentPostion) {
                        showRedDot(4);
                    } else {
                        if (pagerAdapter != null) {
                            GoodsOrderFragment fragment = (GoodsOrderFragment) pagerAdapter.getItem(4);
                            if (fragment != null) {
                                fragment.setOrderType(4);
                                fragment.loadOrders(false, getSelfActivity());
                            }
                        }
                    }

                    break;
                case 5:
                    if (5 != currentPostion) {
                        showRedDot(5);
                    } else {
                        if (pagerAdapter != null) {
                            GoodsOrderFragment fragment = (GoodsOrderFragment) pagerAdapter.getItem(5);
                            if (fragment != null) {
                                fragment.setOrderType(5);
                                fragment.loadOrders(false, getSelfActivity());
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
