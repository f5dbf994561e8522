/*
 * Fetches channel categories from the server, then builds one tab and one IndexSubFragment page
 * per category in a view pager. initData creates the category list and starts the load. On success
 * the callback stores the response and calls setupTabs; otherwise the loading view shows its
 * failure state, and both of its retry callbacks reload. Tab selection listeners switch each
 * custom tab view between the selected and unselected look. The publish button first checks the
 * user's publish status, then opens the publish screen, passing the stored channel response when
 * one exists.
 */
package com.mivaro.circle.module.index.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseActivity;
import com.mivaro.circle.module.home.adapter.FragmentAdapter;
import com.mivaro.circle.module.home.adapter.MyViewPager;
import com.mivaro.circle.module.home.view.SerachActivity;
import com.mivaro.circle.module.home.widget.MyTabLayout;
import com.mivaro.circle.module.index.fragment.IndexSubFragment;
import com.mivaro.circle.module.publish.controller.PublishController;
import com.mivaro.circle.module.publish.model.result.PublishChannelCategoryEntity;
import com.mivaro.circle.module.publish.model.result.PublishChannelData;
import com.mivaro.circle.module.publish.model.result.PublishChannelResult;
import com.mivaro.circle.module.publish.model.result.PublishPowerResult;
import com.mivaro.circle.module.publish.ui.PublishActivity;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends QZBaseActivity implements View.OnClickListener {

    private OpenplatFormLoadingView loadingView;
    private MyTabLayout tabLayout;
    private MyViewPager viewPager;
    /**
     * One page per category in tab order, rebuilt on every setupTabs call.
     */
    private List<Fragment> fragments;
    /**
     * Categories of the first data entry from the last successful load; cleared and refilled on
     * each success.
     */
    private List<PublishChannelCategoryEntity> categoryList;
    /**
     * Last successful category response, null until a load succeeds; forwarded to PublishActivity
     * under the key cResult.
     */
    private PublishChannelResult channelResult;

    @Override
    protected int getContentView() {
        return R.layout.activity_index;
    }

    @Override
    protected void initData() {
        // Must exist before the load callback runs, because that callback clears and refills this
        // list.
        categoryList = new ArrayList<PublishChannelCategoryEntity>();
        loadChannelData();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.c_index_loading);
        tabLayout = (MyTabLayout) findViewById(R.id.c_index_tablayout);
        viewPager = (MyViewPager) findViewById(R.id.viewpager);

        findViewById(R.id.tv_serach).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        //不处理触摸事件，交给ViewPager处理实现左右滑动切换Fragment功能
        tabLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 返回true禁止tab滚动
                return false;
            }
        });
        // Custom views are attached in setupTabs; a tab without one is skipped by the null checks,
        // so only custom tabs change look.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View icView = tab.getCustomView();
                if (icView != null) {
                    icView.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                    ((TextView) icView.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.color_007eff));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View icView = tab.getCustomView();
                if (icView != null) {
                    icView.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    ((TextView) icView.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sdk_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The error and no-more callbacks retry the same way: show the spinner again and repeat
        // the category query.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadChannelData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadChannelData();
            }
        });

        // On API 21 and above the placeholder view is shown and its height is set to the status
        // bar height; on older versions it is removed from layout.
        TextView statusBarView = (TextView) findViewById(R.id.status_bar_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
            statusBarParams.height = YTTranslucentBarUtil.getStatusBarHeight(this);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflated without a parent and given only the title text; the tab supplies the layout params
     * when the view is attached.
     */
    public View createTabView(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.c_tab_item_layout, null);
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(title);
        return view;
    }


    /**
     * Success needs a non-null, non-empty data list whose first entry is non-null and holds a
     * non-empty category list. For example, data with one entry whose category list is empty falls
     * to showFail. The loading view is hidden first, so the failure branch re-shows it.
     */
    private void loadChannelData() {
        PublishController.queryCategoryTags(this, new AjaxCallBackWrapper<PublishChannelResult>(this) {
            @Override
            public void handleErrorType(int errorType) {
                loadingView.showFail();
                showGravityToast(R.string.qz_error_text);
            }

            @Override
            public void handleResult(PublishChannelResult result) {
                loadingView.hide();
                if (result.getData() != null && !result.getData().isEmpty() && !EmptyUtil.isNull(result.getData().get(0)) && !EmptyUtil.isEmptyList(result.getData().get(0).getCategoryList())) {
                    IndexActivity.this.channelResult = result;
                    categoryList.clear();
                    categoryList.addAll(result.getData().get(0).getCategoryList());
                    setupTabs(categoryList);
                } else {
                    loadingView.showFail();
                }
            }
        });
    }

    /**
     * 创建页签
     */
    private void setupTabs(List<PublishChannelCategoryEntity> tabs) {
        List<String> pageTitle = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabs.get(i).getCategoryName());
            // Only the first tab is selected when added.
            tabLayout.addTab(tab, i == 0);
            fragments.add(IndexSubFragment.newInstance(tabs.get(i).getCategoryId()));
            pageTitle.add(tabs.get(i).getCategoryName());
        }

        tabLayout.setSelectedTabIndicatorHeight(0);
        // Setting the limit to the category count keeps every page alive once created; with 5
        // categories, all 5 fragments stay attached.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, pageTitle));
        // setupWithViewPager repopulates the tabs from the adapter's page titles, so the custom
        // views are attached afterwards in the next loop.
        tabLayout.setupWithViewPager(viewPager);
        // The tab count matches tabs.size() here because the adapter's titles came from the same
        // list.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab indexTab = tabLayout.getTabAt(i);
            indexTab.setCustomView(createTabView(this, tabs.get(i).getCategoryName()));
        }
        // Applies the selected look to the first tab directly. The call needs at least one tab,
        // which loadChannelData guarantees by rejecting an empty category list.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.color_007eff));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_serach) {
            openActivity(SerachActivity.class);
        } else if (v.getId() == R.id.tv_publish) {
            // A progress dialog covers the permission query; both callbacks stop it before doing
            // anything else.
            setProgressDialog(false);
            PublishController.queryUserStatus(this, new AjaxCallBackWrapper<PublishPowerResult>(this) {

                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                    showGravityToast(R.string.qz_no_power);
                }

                @Override
                public void handleResult(PublishPowerResult result) {
                    stopProgressDialog();

                    // Publishing is refused when the return flag is N, or when a status is present
                    // and is not 1. For example, flag Y with status 2 is refused, while flag Y
                    // with an empty status opens PublishActivity.
                    if ("N".equals(result.getReturnFlag())) {
                        showGravityToast(R.string.qz_no_power);
                    } else  if(!EmptyUtil.isEmptyString(result.getStatus()) && !"1".equals(result.getStatus())){
                        showGravityToast(R.string.qz_no_power);
                    } else {
                        // The channel response is passed only after a category load has succeeded;
                        // otherwise PublishActivity opens with no extras.
                        if (IndexActivity.this.channelResult != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cResult", IndexActivity.this.channelResult);
                            openActivity(PublishActivity.class, bundle);
                        } else {
                            openActivity(PublishActivity.class);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before the base onCreate runs.
        applyStatusBarStyle();
        super.onCreate(savedInstanceState);

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
