/*
 * Hosts the market overview screen: a filter bar above two tabbed list fragments chosen through a
 * radio group. At start it requests authority data through the singleton controller. On success it
 * stores the result, shows the filter bar and hands the result to the current fragment once the
 * filter bar calls back; on failure it stores the error and passes it to the current fragment. A
 * tab change adds the fragment on first use, shows it while hiding the other, updates currentTab
 * and logs a click statistic. Both callbacks read currentTab, so it must already point at the
 * visible tab.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.msop.module.plug.dataedao.marketoverview.FilterCommonView;
import com.mivaro.msop.module.plug.dataedao.marketoverview.controller.AuthorityController;
import com.mivaro.msop.module.plug.dataedao.marketoverview.ui.fragment.BandListFragment;
import com.mivaro.msop.module.plug.dataedao.marketoverview.ui.fragment.DanListFragment;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryResult;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.ConditionQueryEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：market overview page
 */
public class MarketOverviewTableActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Made visible in onSuccess, where setData also wires the callback that feeds the fragments.
     */
    private FilterCommonView filterView;
    /**
     * Index into fragments: 0 for the band list and 1 for the dan list. It starts at 0 to match
     * the fragment added in initView and is changed only by switchTab.
     */
    private int currentTab;
    /**
     * The order must match the radio group's children, since onCheckedChanged maps child index i
     * to entry i.
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private BandListFragment bandFragment;
    private DanListFragment danFragment;

    /**
     * After any callback, at most one of these is non-null: onFailure clears the result and
     * onSuccess clears the error.
     */
    public BrandCategoryResult brandCategoryResult;
    public VolleyNetError netError;
    private final AjaxCallBack callBack = new AjaxCallBack<BrandCategoryResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            brandCategoryResult = null;
            netError = error;
            // Only the fragment on screen is told; a fragment whose tab is not current is not
            // notified here. The dan branch also requires its loadingView to exist.
            if (bandFragment != null && bandFragment == getCurrentFragment() && currentTab == 0) {
                bandFragment.showRequestError(error);
            }

            if (danFragment != null && danFragment == getCurrentFragment() && 1 == currentTab && danFragment.loadingView != null) {
                danFragment.showRequestError(error);
            }
        }

        @Override
        public void onSuccess(final BrandCategoryResult result) {
            super.onSuccess(result);
            netError = null;
            brandCategoryResult = result;
            filterView.setVisibility(View.VISIBLE);
            // Fragments get the result only when the filter view calls back, not directly on
            // success.
            filterView.setData(result,new FilterCommonView.FliterCallBack() {
                @Override
                public void callBackParam(ConditionQueryEntity entity) {
                    if (bandFragment != null && bandFragment == getCurrentFragment() && currentTab == 0) {
                        bandFragment.handleCategoryResult(result);
                    }

                    if (danFragment != null && danFragment == getCurrentFragment() && 1 == currentTab && danFragment.loadingView != null) {
                        danFragment.handleCategoryResult(result);
                    }
                }
            });
        }
    };

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        filterView = (FilterCommonView) findViewById(R.id.layout_filter);
        ivBack.setOnClickListener(backClickListener);

        RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
        group.setOnCheckedChangeListener(this);

        // Both fragments are built up front, but only the first is added now; the second is added
        // the first time it is selected.
        bandFragment = new BandListFragment();
        danFragment = new DanListFragment();
        fragments.add(bandFragment);
        fragments.add(danFragment);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.tab_content, fragments.get(0));
        ft.commit();
    }

    @Override
    protected void initData() {
        loadInitialData();
    }

    /**
     * Public so the category request can be rerun; the controller cancels any earlier pending
     * request first.
     */
    public void loadInitialData() {
        loadAuthority();
    }

    private void loadAuthority() {
        AuthorityController.getInstance().requestAuthority(callBack);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this.getBaseActivity();
    }


    /**
     * Assigned during construction, so it is already set when initView attaches it.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                defaultFinish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_table_market_overview;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Finds the checked button's position among the group's children and uses that position as
        // the fragment index.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Called before switchTab changes currentTab, so it pauses the tab being left.
                getCurrentFragment().onPause();
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    ft.add(R.id.tab_content, fragment);
                }
                // Also sets currentTab, so later callbacks target the newly chosen fragment.
                switchTab(i);
                ft.commitAllowingStateLoss();

                // Tracking failures are caught and printed so they cannot interrupt the tab
                // switch.
                if (0 == i) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.page_code_MSOP040004), getString(R.string.page_area_code_MSOP040004A), getString(R.string.click_code_MSOP040004A002));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (1 == i) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.page_code_MSOP040004), getString(R.string.page_area_code_MSOP040004A), getString(R.string.click_code_MSOP040004A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Commits one transaction per fragment. For example, index 1 shows the dan fragment and hides
     * the band fragment, then records 1 as currentTab.
     */
    private void switchTab(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (index == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentTab = index;
    }

    /**
     * brandCd, deptCd, l2GdsGroupCd and dateType are compared with equals() on the old entity, so
     * those must be non-null there. For statisDate and typeChannel, null matches only null. A
     * non-empty value on either side must equal the other, e.g. "" against "B" returns false.
     */
    public boolean isSameCondition(ConditionQueryEntity oldEntity, ConditionQueryEntity newEntity) {
        if (!oldEntity.getBrandCd().equals(newEntity.getBrandCd())) {
            return false;
        }

        if (!oldEntity.getDeptCd().equals(newEntity.getDeptCd())) {
            return false;
        }

        if (!oldEntity.getL2GdsGroupCd().equals(newEntity.getL2GdsGroupCd())) {
            return false;
        }

        if (!oldEntity.getDateType().equals(newEntity.getDateType())) {
            return false;
        }

        // These two checks leave statisDate either null on both sides or non-null on both.
        if (null == oldEntity.getStatisDate() && null != newEntity.getStatisDate()) {
            return false;
        }

        if (null == newEntity.getStatisDate() && null != oldEntity.getStatisDate()) {
            return false;
        }

        // If both values are null or empty, the comparison is skipped, so "" against "" counts as
        // equal. Otherwise both are non-null, so equals cannot throw.
        if (!TextUtils.isEmpty(oldEntity.getStatisDate()) || !TextUtils.isEmpty(newEntity.getStatisDate())) {
            if (!oldEntity.getStatisDate().equals(newEntity.getStatisDate())) {
                return false;
            }
        }

        if (null == oldEntity.getTypeChannel() && null != newEntity.getTypeChannel()) {
            return false;
        }

        if (null == newEntity.getTypeChannel() && null != oldEntity.getTypeChannel()) {
            return false;
        }

        // Same rule as for statisDate: typeChannel values of null and null, or "" and "", match.
        if (!TextUtils.isEmpty(oldEntity.getTypeChannel()) || !TextUtils.isEmpty(newEntity.getTypeChannel())) {
            if (!oldEntity.getTypeChannel().equals(newEntity.getTypeChannel())) {
                return false;
            }
        }

        return true;
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Relies on fragments having been filled in initView; calling it earlier throws
     * IndexOutOfBoundsException.
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    /**
     * Reads the filter view's field directly, so it reflects the category the filter view
     * currently holds.
     */
    public BrandCategoryEntity getBrandCategory() {
        return filterView.brandCategory;
    }

    public ConditionQueryEntity getQueryEntity() {
        return filterView.getmQueryEntity();
    }

    /**
     * Same page code as the one used for the tab click statistics.
     */
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.page_code_MSOP040004);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_MarketOverviewTableActivity);
    }
}
