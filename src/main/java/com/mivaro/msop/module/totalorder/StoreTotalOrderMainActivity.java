/*
 * Hosts two order lists as pages of one ViewPager, where each page is the decor view of a child
 * activity started through a LocalActivityManager. When both are shown, the goods-order page is
 * index 0 and the express page is index 1. initView binds the widgets and listeners, then initData
 * reads the "oneTab" extra to choose one or both pages and sets the adapter, so initView must run
 * first. The radio group and the pager drive each other, and orderType follows the checked button
 * so the search button opens the search screen that matches the visible list. Lifecycle callbacks
 * are forwarded to the child activities.
 */
package com.mivaro.msop.module.totalorder;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivaro.msop.module.plug.trademanage.orderlist.ui.OrderSearchActivity;
import com.mivaro.msop.module.totalorder.adapter.TotalPageAdapter;
import com.mivaro.msop.module.totalorder.express.ExpressOrderActivity;
import com.mivaro.msop.module.totalorder.instant.GoodsOrderFilterNewActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderSearchNewActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StoreTotalOrderMainActivity extends BaseActivity {
    /**
     * Owns the child activities whose windows become the pages; it must exist before any page is
     * added and receives each lifecycle dispatch below.
     */
    private LocalActivityManager localActivityManager;
    /**
     * Handed by reference to TotalPageAdapter, and a view's position here is its page index, so
     * the add order in initData decides which radio button maps to which page.
     */
    private List<View> pageViews = new ArrayList<View>();
    private ViewPager viewPager;
    private RadioGroup orderTypeGroup;
    private ImageView backButton, searchButton;
    private TextView titleText;
    /**
     * "01" routes search to the goods-order search and "02" to the order search; initData and
     * radio checks rewrite it.
     */
    private String orderType = "01";
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back) {
                defaultFinish();
            } else if (id == R.id.search) {
                // Any other orderType value leaves the search button with no effect.
                if ("01".equalsIgnoreCase(orderType)) {
                    openActivity(GoodsOrderSearchNewActivity.class);
                } else if ("02".equalsIgnoreCase(orderType)) {
                    openActivity(OrderSearchActivity.class);
                }
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private void addExpressPage() {
        Intent intent = new Intent(getApplicationContext(), ExpressOrderActivity.class);
        // The string keys the child inside the manager; startActivity returns the child's Window,
        // and its decor view becomes the page content.
        View view = localActivityManager.startActivity("ExpressOrderActivity",
                intent).getDecorView();
        pageViews.add(view);
    }

    private void addGoodsOrderPage() {
        Intent intent = new Intent(getApplicationContext(), GoodsOrderFilterNewActivity.class);
        View view = localActivityManager.startActivity("GoodsOrderFilterNewActivity",
                intent).getDecorView();
        pageViews.add(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the manager already exists when the page-adding methods
        // dereference it; single mode keeps at most one child resumed.
        localActivityManager = new LocalActivityManager(this, true);
        localActivityManager.dispatchCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        localActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        // Passing isFinishing tells the children whether the host is going away, so they can
        // finish with it.
        localActivityManager.dispatchPause(isFinishing());
        super.onPause();
    }

    /**
     * 绑定返回、搜索及订单类型切换的监听
     */
    private void setListeners() {
        backButton.setOnClickListener(onClickListener);
        searchButton.setOnClickListener(onClickListener);
        orderTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Left checked: left text white, right text blue, pager to page 0 and orderType
                // "01"; the right branch mirrors this with page 1 and "02".
                if (checkedId == R.id.rb_left) {
                    ((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
                    ((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.app_color_007eff));
                    //跳转到即时配单的主页面
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                    orderType = "01";
                } else if (checkedId == R.id.rb_right) {
                    ((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.app_color_007eff));
                    ((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.white));
                    //跳转到快递订单的主页面
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                    orderType = "02";
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (orderTypeGroup != null) {
                    // performClick checks the button at the same index, which re-enters
                    // onCheckedChanged; that moves the pager to the page already shown and sets
                    // orderType. Example: swiping to page 1 clicks child 1, the right button, so
                    // orderType becomes "02".
                    orderTypeGroup.getChildAt(position).performClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_off_total_order;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String oneTab = bundle.getString("oneTab");
            if (!TextUtils.isEmpty(oneTab)) {
                //根据是,分割
                String[] tabs = oneTab.split(",");
                // Only the number of comma-separated parts is checked: "01,02" gives two parts and
                // shows both pages with the switcher, whatever the two values are.
                if (tabs.length == 2) {
                    orderTypeGroup.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.GONE);
                    addGoodsOrderPage();
                    addExpressPage();
                    orderType = "01";
                } else {
                    orderTypeGroup.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);
                    // A single value other than 01 or 02, or three or more parts, adds no page and
                    // leaves the title text unset, while orderType stays at its previous value.
                    if ("01".equalsIgnoreCase(oneTab)) {
                        titleText.setText("即时配订单");
                        addGoodsOrderPage();
                        orderType = "01";
                    } else if ("02".equalsIgnoreCase(oneTab)) {
                        titleText.setText("快递订单");
                        // The express view is the only page here, so it sits at index 0.
                        addExpressPage();
                        orderType = "02";
                    }
                }
            } else {
                // An empty oneTab falls back to the same two-page layout as a missing extra.
                orderTypeGroup.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                addGoodsOrderPage();
                addExpressPage();
                orderType = "01";
            }
        } else {
            orderTypeGroup.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            addGoodsOrderPage();
            addExpressPage();
            orderType = "01";
        }
        // Set once, after all pages are in pageViews.
        viewPager.setAdapter(new TotalPageAdapter(pageViews));
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        searchButton = (ImageView) findViewById(R.id.search);
        titleText = (TextView) findViewById(R.id.single_title);
        orderTypeGroup = (RadioGroup) findViewById(R.id.rg_order_type);
        //初始化ViewPager
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Must follow the findViewById calls, since setListeners dereferences backButton,
        // searchButton, orderTypeGroup and viewPager.
        setListeners();
    }

    @Override
    protected void onDestroy() {
        localActivityManager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }
}
