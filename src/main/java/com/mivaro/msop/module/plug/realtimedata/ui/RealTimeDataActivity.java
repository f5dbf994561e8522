/*
 * Shows the real-time data screen, which swaps a brand fragment and an industry fragment inside
 * frame_layout_main using two tabs. initView runs initTabs, which wires the click listener, adopts
 * any fragments the fragment manager restored by tag, and selects the left tab. Each tab selection
 * updates currentTab, restyles both tabs and commits one transaction that hides every fragment and
 * shows the chosen one. filterPosition is set from a FilterEvent and is read only when the
 * industry fragment is first added.
 */
package com.mivaro.msop.module.plug.realtimedata.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.msop.module.plug.realtimedata.event.FilterEvent;
import com.mivaro.msop.module.plug.realtimedata.fragment.BrandFragment;
import com.mivaro.msop.module.plug.realtimedata.fragment.IndustryFragment;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 实时数据
 */

public class RealTimeDataActivity extends BaseActivity {
    /** 默认品牌界面 */
    private int currentTab = 0x00;
    /**
     * Last filter position received from a FilterEvent. It is passed to
     * IndustryFragment.newInstance only when a new industry fragment is added, so later changes do
     * not reach one that is already in the manager.
     */
    private int filterPosition;
    private TextView leftTab, rightTab;
    /** 品牌 */
    private BrandFragment brandFragment = new BrandFragment();
    /** 业态 */
    private IndustryFragment industryFragment = new IndustryFragment();

    /**
     * One listener serves the back button and both tabs, telling them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.tab_left) {
                selectLeftTab();
            } else if (id == R.id.tab_right) {
                // 业态
                try {
                    // The tracking call is wrapped so that a failure there is only printed and the
                    // tab still switches.
                    StatisticsUtil.trackEvent(getString(R.string.page_code_MSOP040002), getString(R.string.page_area_code_MSOP040002A), getString(R.string.click_code_MSOP040002A004));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectRightTab();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTabs();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_real_time_data;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.page_code_MSOP040002);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_realdata_brand);
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (brandFragment != null) {
            transaction.hide(brandFragment);
        }
        if (industryFragment != null) {
            transaction.hide(industryFragment);
        }
    }

    /**
     * 品牌
     */
    private void showBrandTab() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding a fragment in a transaction does not pause it, so the outgoing industry fragment
        // has onPause called directly.
        if (industryFragment.isAdded()) {
            industryFragment.onPause();
        }
        // A brand fragment that is not yet in the manager is replaced by a fresh one and added
        // under its class-name tag, the same tag initTabs looks up after recreation. An already
        // added one is resumed instead.
        if (null == brandFragment || !brandFragment.isAdded()) {
            brandFragment = new BrandFragment();
            transaction.add(R.id.frame_layout_main, brandFragment, BrandFragment.class.getName());
        } else {
            if (brandFragment.isAdded()) {
                brandFragment.onResume();
            }
        }
        // Hide is queued before show in the same transaction, so the brand fragment ends up
        // visible and every other fragment hidden.
        hideFragments(transaction);
        transaction.show(brandFragment);
        // commitAllowingStateLoss lets a tab switch that happens after state was saved go through
        // without throwing, though that change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 业态
     */
    private void showIndustryTab() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (brandFragment.isAdded()) {
            brandFragment.onPause();
        }
        if (null == industryFragment || !industryFragment.isAdded()) {
            // The industry fragment takes the current filterPosition when it is created. For
            // example, after an event with new position 3, the first switch to this tab builds it
            // with 3.
            industryFragment = IndustryFragment.newInstance(filterPosition);
            transaction.add(R.id.frame_layout_main, industryFragment, IndustryFragment.class.getName());
        } else {
            if (industryFragment.isAdded()) {
                industryFragment.onResume();
            }
        }
        hideFragments(transaction);
        transaction.show(industryFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initTabs() {
        View viewById = findViewById(R.id.iv_back);
        viewById.setOnClickListener(clickListener);

        leftTab = findViewById(R.id.tab_left);
        rightTab = findViewById(R.id.tab_right);

        leftTab.setOnClickListener(clickListener);
        rightTab.setOnClickListener(clickListener);
        // After recreation the manager already holds fragments under these tags. Adopting them
        // keeps the fields pointing at the instances on screen, so isAdded is true and no
        // duplicate is added.
        Object restoredBrand = getSupportFragmentManager().findFragmentByTag(BrandFragment.class.getName());
        if (restoredBrand instanceof BrandFragment) {
            brandFragment = (BrandFragment) restoredBrand;
        }
        Object restoredIndustry = getSupportFragmentManager().findFragmentByTag(IndustryFragment.class.getName());
        if (restoredIndustry instanceof IndustryFragment) {
            industryFragment = (IndustryFragment) restoredIndustry;
        }
        selectLeftTab();
    }

    /**
     * currentTab starts at 0x00, so the first call passes this guard. A repeated tap on the active
     * tab returns early and commits nothing.
     */
    private void selectLeftTab() {
        if (isLeftTab()) {
            return;
        }
        setCurrentTab(0x01);
        leftTab.setSelected(true);
        leftTab.setTextColor(ContextCompat.getColor(this, R.color.white));
        rightTab.setSelected(false);
        rightTab.setTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
        showBrandTab();
    }

    private void selectRightTab() {
        if (isRightTab()) {
            return;
        }
        setCurrentTab(0x02);
        leftTab.setSelected(false);
        leftTab.setTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
        rightTab.setSelected(true);
        rightTab.setTextColor(ContextCompat.getColor(this, R.color.white));
        showIndustryTab();
    }

    /**
     * Only operation type 419330 is acted on. Any other type, or an empty event, leaves
     * filterPosition unchanged.
     */
    public void onSuningEvent(final FilterEvent event) {
        if (EmptyUtil.isEmpty(event)) {
            return;
        }
        switch (event.getOperationType()) {
            // 品牌筛选位置变化
            case 419330:
                filterPosition = event.getNewPosition();
                break;
            default:
        }
    }

    /**
     * 0x01 marks the brand tab and 0x02 the industry tab. The initial 0x00 matches neither.
     */
    public boolean isLeftTab() {
        return currentTab == 0x01;
    }

    public boolean isRightTab() {
        return currentTab == 0x02;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }
}
