/*
 * Hosts a scrollable tab strip bound to a ViewPager of BuyerListFragment pages, and holds the
 * query condition that every page reads when it loads. Selecting a tab sends a click statistic for
 * positions 0 to 5, restyles the custom tab views and asks the page at that position to refresh.
 * The loading view's retry callbacks and the filter view's callback also refresh the current page.
 * onCreateView runs initView before initData, so queryCondition is assigned only after the pager
 * and its listeners exist. Child pages read the condition through getQueryCondition and replace it
 * through setQueryCondition, or it is replaced by the filter callback.
 */
package com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.adapter.BuyerPagerAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter.EasyDataFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;

import java.util.List;

/**
 * Description：买家分析主页面
 */
public class BuyerAnalyzeFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BuyerPagerAdapter pagerAdapter;
    /**
     * These three views are public because BuyerListFragment changes their visibility and loading
     * state directly.
     */
    public EdaoFilterView filterView;
    public TextView filterTimeText;
    public OpenplatFormLoadingView loadingView;
    /**
     * Shared by all list pages and replaced as a whole when the filter calls back, so pages should
     * read it through getQueryCondition at request time rather than keep their own copy.
     */
    private EdaoConditionQueryEntity queryCondition;
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Positions 0 to 5 each send the same page and group codes plus a code for that tab;
            // any other position sends nothing. Each call is wrapped so that a failing resource
            // lookup or tracker call cannot stop the restyle and refresh below.
            switch (tab.getPosition()) {
                case 0:
                    try {
                        StatisticsUtil.trackEvent(activityContext.getString(R.string.click_code_MSOP009004), activityContext.getString(R.string.click_code_MSOP009004A), activityContext.getString(R.string.click_code_MSOP009004A002));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        StatisticsUtil.trackEvent(activityContext.getString(R.string.click_code_MSOP009004), activityContext.getString(R.string.click_code_MSOP009004A), activityContext.getString(R.string.click_code_MSOP009004A003));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        StatisticsUtil.trackEvent(activityContext.getString(R.string.click_code_MSOP009004), activityContext.getString(R.string.click_code_MSOP009004A), activityContext.getString(R.string.click_code_MSOP009004A004));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        StatisticsUtil.trackEvent(activityContext.getString(R.string.click_code_MSOP009004), activityContext.getString(R.string.click_code_MSOP009004A), activityContext.getString(R.string.click_code_MSOP009004A005));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        StatisticsUtil.trackEvent(activityContext.getString(R.string.click_code_MSOP009004), activityContext.getString(R.string.click_code_MSOP009004A), activityContext.getString(R.string.click_code_MSOP009004A006));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        StatisticsUtil.trackEvent(activityContext.getString(R.string.click_code_MSOP009004), activityContext.getString(R.string.click_code_MSOP009004A), activityContext.getString(R.string.click_code_MSOP009004A007));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // Custom views are attached in initView; the null check skips restyling for any tab
            // that has none.
            View tabView = tab.getCustomView();
            if (tabView != null) {
                tabView.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                TextView tvTabTitle = tabView.findViewById(R.id.tv_tab_title);
                tvTabTitle.setTextColor(getResources().getColor(R.color.app_color_007eff));
            }
            // Fetches the page through the adapter instead of keeping references to it; the cast
            // assumes every page the adapter returns is a BuyerListFragment.
            BuyerListFragment listFragment = (BuyerListFragment) pagerAdapter.instantiateItem(viewPager, tab.getPosition());
            listFragment.refreshData();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Reverses the selected styling: the marker view becomes invisible and the title goes
            // back to the dark grey colour.
            View tabView = tab.getCustomView();
            if (tabView != null) {
                tabView.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                TextView tvTabTitle = tabView.findViewById(R.id.tv_tab_title);
                tvTabTitle.setTextColor(getResources().getColor(R.color.sdk_color_333333));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    private Context activityContext;
    private View rootView;
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP009004);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_easydata_buyeranalyze);
    }

    @Override
    protected void initData() {
        // Built after initView, but it is in place before any page requests data, because a page
        // reads it only when its deferred refresh runs.
        queryCondition = new EdaoConditionQueryEntity("0", "1", "", "1");
    }

    @Override
    protected void initView() {
        tabLayout = rootView.findViewById(R.id.tab_buyer);
        viewPager = rootView.findViewById(R.id.vp_buyer);
        // Keeps up to six pages on each side alive, so every tab's page stays created once built
        // and instantiateItem can hand back the same instance later.
        viewPager.setOffscreenPageLimit(6);
        pagerAdapter = new BuyerPagerAdapter(getChildFragmentManager(), activityContext, this);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page. The loop below indexes buyer_titles
        // by tab position, so the array must have at least as many entries as the adapter has
        // pages.
        tabLayout.setupWithViewPager(viewPager, true);
        // Hides the built-in indicator, because selection is drawn by the v_indexTab view inside
        // each custom tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
        String[] titles = getResources().getStringArray(R.array.buyer_titles);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View itemView = createTabView(activityContext, titles[i]);
            tab.setCustomView(itemView);
        }
        // The selection listener is only added after this point, so the first tab's selected style
        // is applied by hand here instead of by onTabSelected.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        TextView tvIndexTitle = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tvIndexTitle.setTextColor(getResources().getColor(R.color.app_color_007eff));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        filterView = rootView.findViewById(R.id.edao_layout_filter);
        filterTimeText = rootView.findViewById(R.id.tv_filter_time);

        loadingView = rootView.findViewById(R.id.loading);
        // Both callbacks do the same thing: they show the spinner again and refresh whichever page
        // is currently shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                int currentIndex = viewPager.getCurrentItem();
                BuyerListFragment listFragment = (BuyerListFragment) pagerAdapter.instantiateItem(viewPager, currentIndex);
                listFragment.refreshData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                int currentIndex = viewPager.getCurrentItem();
                BuyerListFragment listFragment = (BuyerListFragment) pagerAdapter.instantiateItem(viewPager, currentIndex);
                listFragment.refreshData();
            }
        });
    }

    public EdaoConditionQueryEntity getQueryCondition() {
        return queryCondition;
    }

    public View createTabView(Context context, String title) {
        // Inflated with no parent, so the tab layout attaches the view when it is set as the tab's
        // custom view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.edao_buyer_tab_item_layout, null);
        TextView tvTabTitle = itemView.findViewById(R.id.tv_tab_title);
        tvTabTitle.setText(title);
        return itemView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_buyer_main, container, false);
        activityContext = getActivity();
        initView();
        initData();
        return rootView;
    }

    /**
     * Only a filter model whose target id is 5 updates the time label; every other model is
     * ignored.
     */
    public void onSuningEvent(EasyDataFilterModel easyDataFilterModel) {
        if (5 == easyDataFilterModel.getTargetId()) {
            filterTimeText.setText(easyDataFilterModel.getSelectValue());
        }
    }

    /**
     * Passes type and the three date lists through, with null in the three slots before them. The
     * callback stores the new condition and refreshes only the current page; other pages refresh
     * when their tab is selected again.
     */
    public void showFilterData(final int type, List<KeyValueEntity> days, List<KeyValueEntity> weeks, List<KeyValueEntity> months, List<AuthEntity> authEntities) {
        filterView.applyFilterDataDefault(type, null, null, null, days,
                weeks, months, authEntities, new EdaoFilterView.FliterCallBack() {
                    @Override
                    public void callBackParam(EdaoConditionQueryEntity conditionQueryEntity) {
                        queryCondition = conditionQueryEntity;
                        int currentIndex = viewPager.getCurrentItem();
                        BuyerListFragment listFragment = (BuyerListFragment) pagerAdapter.instantiateItem(viewPager, currentIndex);
                        listFragment.refreshData();
                    }
                });
    }

    public void setQueryCondition(EdaoConditionQueryEntity queryCondition) {
        this.queryCondition = queryCondition;
    }

    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
        // Before onCreateView there is no view, so the call only updates the base fragment's
        // state.
        if (getView() == null) {
            return;
        }
        // Visibility follows the menu flag, so the whole view is GONE while this fragment is not
        // the one on show.
        if (menuVisibility) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }


}
