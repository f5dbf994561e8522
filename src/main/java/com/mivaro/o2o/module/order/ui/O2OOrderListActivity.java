/*
 * Shows the order list as swipeable tabs of O2OOrderListFragment, filtered by an order type chosen
 * from a drop-down under the header title. titles and titleCodes are index-aligned resource
 * arrays: a position picked in the popup becomes a code in orderType, selectOrderType maps that
 * code back to a title and sets the first tab's label, and reloadFragments rebuilds every page
 * with the new type. The search icon opens O2OOrderSearchActivity. initView must run before
 * initData, which needs the header title, tab layout and pager already found.
 */
package com.mivaro.o2o.module.order.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.base.O2OBaseFragment;
import com.mivaro.o2o.component.popwindow.SingleListPopupWindow;
import com.mivaro.o2o.module.order.O2OOrderTypeHelper;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单列表
 */
@Route(path = "/o2o/O2OOrderListActivity")
public class O2OOrderListActivity extends O2OBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OrderListPagerAdapter pagerAdapter;
    private View headerView;
    private TextView titleView;
    /**
     * Order type codes, index-aligned with titles; filled in initData.
     */
    private List<String> titleCodes;
    private List<String> titles;
    /**
     * Tab labels; the adapter keeps this same array as pageTitles, so writes to tabTitles[0]
     * change what the first tab shows after the next data change.
     */
    private String[] tabTitles;

    private SingleListPopupWindow popupWindow;

    /**
     * Current filter code; an empty code that matches no entry falls back to position 0.
     */
    private String orderType = "";//订单种类

    /**
     * Loads the popup titles, adds the search button and turns the header title into the drop-down
     * trigger with a down arrow.
     */
    private void setupHeader() {
        titles = new ArrayList();

        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.o2o_order_list_title)));

        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerView = headerBuilder.getHeadView();

        //搜索按钮
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.ic_search_o2o);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026002)
                        , getString(R.string.o2o_click_code_msop026002a)
                        , getString(R.string.o2o_click_code_msop026002a003));
                openActivity(O2OOrderSearchActivity.class);
            }
        });

        titleView = headerBuilder.getHeadView().findViewById(R.id.tv_title);
        // Width becomes wrap_content and the view is centred so the arrow drawn after the text
        // stays next to it rather than at the far edge.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Shows the first title for now; initData replaces it through selectOrderType once
        // orderType is known.
        titleView.setText(titles.get(0));
        updateArrow(false);

        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(headerView);
            }
        });
    }

    /**
     * Maps popup positions to order type codes: 1 gives 01, 2 gives 02 and any other position, 0
     * included, gives the empty code; each branch also sends its click statistic.
     */
    private SingleListPopupWindow.OnItemSelectedListener itemSelectedListener = new SingleListPopupWindow.OnItemSelectedListener() {
        @Override
        public void onSelected(int position) {
            switch (position) {
                default:
                    orderType = "";
                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026002)
                            , getString(R.string.o2o_click_code_msop026002a)
                            , getString(R.string.o2o_click_code_msop026002a001));
                    break;
                case 1:
                    orderType = "01";
                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026001)
                            , getString(R.string.o2o_click_code_msop026001a)
                            , getString(R.string.o2o_click_code_msop026001a001));
                    break;
                case 2:
                    orderType = "02";
                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop026001)
                            , getString(R.string.o2o_click_code_msop026001a)
                            , getString(R.string.o2o_click_code_msop026001a002));
                    break;
            }
            // The title and first tab label are updated before reloadFragments, so the rebuilt
            // pages and their labels use the new type.
            selectOrderType(orderType);
            popupWindow.dismiss();
            pagerAdapter.reloadFragments();
        }

        @Override
        public void setViewContent(ViewGroup parent, TextView textView, int position) {
            // Rows show titles by position, the same indices that the codes above are chosen by.
            textView.setText(titles.get(position));
        }
    };

    /**
     * Toggles the drop-down under the header. The first call creates it, marks the row whose code
     * equals orderType, row 0 when none matches, and opens it; later calls close it if shown or
     * reopen it. The arrow points up while open, and the dismiss listener turns it back down.
     */
    private void showPopup(View view) {
        if (popupWindow == null) {
            popupWindow = new SingleListPopupWindow(this, itemSelectedListener);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateArrow(false);
                }
            });
            popupWindow.setItems(titles);
            popupWindow.showAsDropDown(view);
            int selected = 0;
            for (int i = 0; i < titleCodes.size(); i++) {
                if (titleCodes.get(i).equals(orderType)) {
                    selected = i;
                    break;
                }
            }
            popupWindow.setSelectedPosition(selected);
            updateArrow(true);
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(view);
                updateArrow(true);
            }
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first; without that the arrow would have zero size.
     */
    private void updateArrow(boolean isOpen) {
        if (isOpen) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_triangle_up_o2o);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawablePadding(9);
            titleView.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_triangle_down_o2o);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawablePadding(9);
            titleView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Finds the index of orderType in titleCodes, falling back to 0, and shows that title; e.g. if
     * the code sits at index 2, the first tab is labelled trading, while any other index labels it
     * unpaid.
     */
    private void selectOrderType(String orderType) {
        int pos = 0;
        for (int i = 0; i < titleCodes.size(); i++) {
            if (titleCodes.get(i).equals(orderType)) {
                pos = i;
                break;
            }
        }
        titleView.setText(titles.get(pos));

        if (pos == 2) {
            tabTitles[0] = getResources().getString(R.string.o2o_tab_trading);
        } else {
            tabTitles[0] = getResources().getString(R.string.o2o_tab_unpaid);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_order_list_o2o;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.o2o_click_code_msop026002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_name_order_list);
    }

    @Override
    protected void initData() {
        // orderType from the extras defaults to empty; a failure reading them is caught and
        // logged, keeping the empty default.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                orderType =  bundle.getString("orderType", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // titleCodes and tabTitles must be loaded before selectOrderType, which reads the first
        // and writes into the second.
        titleCodes = Arrays.asList(getResources().getStringArray(R.array.o2o_order_list_title_code));

        tabTitles = getResources().getStringArray(R.array.o2o_order_list_tab_title);
        // The first tab's label is set before the tabs are built from the adapter's titles.
        selectOrderType(orderType);
        pagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tab_order_list);
        viewPager = findViewById(R.id.vp_order_list);

        setupHeader();
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // closed first.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 订单列表页适配器
     */
    private class OrderListPagerAdapter extends FragmentPagerAdapter {

        /**
         * The adapter holds the page fragments itself instead of creating them in getItem, so a
         * reload can swap in a fresh set.
         */
        private FragmentManager fragmentManager;
        private List<O2OBaseFragment> fragments;
        private String[] pageTitles;

        /**
         * Builds one fragment per page title; each gets the current orderType, and only the first
         * gets status statusCodeFive, the rest an empty status.
         */
        OrderListPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            fragmentManager = fm;
            pageTitles = titles;
            fragments = new ArrayList<>();
            for (int i = 0; i < pageTitles.length; i++) {
                O2OOrderListFragment orderListFragment = new O2OOrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("orderType", orderType);
                bundle.putString("orderStatus", i == 0? O2OOrderTypeHelper.OrderStatus.statusCodeFive : "");
                orderListFragment.setArguments(bundle);
                fragments.add(orderListFragment);
            }
            setFragments(fragments);
        }

        /**
         * FragmentPagerAdapter looks up an existing fragment by its position tag and calls getItem
         * only when none is found, so the old fragments are removed, and the removal executed at
         * once, before notifyDataSetChanged; otherwise the pager would keep showing the old pages.
         */
        private void setFragments(List<O2OBaseFragment> fragments) {
            if (this.fragments != null) {
                FragmentTransaction ft = this.fragmentManager.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fragmentManager.executePendingTransactions();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the pages with the same arguments as the constructor but the current orderType,
         * moves to page 0, then swaps them in.
         */
        private void reloadFragments() {
            List<O2OBaseFragment> fragments = new ArrayList<>();
            for (int i = 0; i < pageTitles.length; i++) {
                O2OOrderListFragment orderListFragment = new O2OOrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("orderType", orderType);
                bundle.putString("orderStatus", i == 0? O2OOrderTypeHelper.OrderStatus.statusCodeFive : "");
                orderListFragment.setArguments(bundle);
                fragments.add(orderListFragment);
            }
            viewPager.setCurrentItem(0);
            setFragments(fragments);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        /**
         * POSITION_NONE marks every page as gone on each notifyDataSetChanged, so the pager
         * re-instantiates all pages and relabels the tabs.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
