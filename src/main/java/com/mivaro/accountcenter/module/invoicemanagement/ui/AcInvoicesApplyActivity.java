/*
 * Hosts two tabs, pending applications and already-applied ones, each backed by a fragment in a
 * ViewPager. initView builds the header, links the TabLayout to the ViewPager, then supplies
 * fragments and titles through AcFragmentAdapter. Matching list order ties each fragment to its
 * title. Selecting a tab records a statistics click chosen by comparing the tab's text with the
 * title strings. An AcStoreEvent with id 2020 moves the pager to the applied tab.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcFragmentAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.fragment.AcInvoicesHavedApplyFragment;
import com.mivaro.accountcenter.module.invoicemanagement.fragment.AcInvoicesPendingApplyFragment;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 可开票订单列表
 * 包含已申请和未申请两个Fragment
 */

public class AcInvoicesApplyActivity extends AcBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HeaderBuilder header;
    /**
     * Index 0 is the pending fragment and index 1 the applied fragment.
     */
    private List<Fragment> fragments;
    /**
     * Kept in the same order as fragments, so each title labels the fragment at the same index.
     */
    private List<String> tabTitles;

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_invoices_apply;
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initView() {

        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_invoices_application));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcInvoicesApplyActivity.this.finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.vp_invoices_apply);
        tabLayout = (TabLayout) findViewById(R.id.tab_invoices_apply);
        // The pager is linked here before it has an adapter; the tabs follow the adapter set
        // further down.
        tabLayout.setupWithViewPager(viewPager);
        //初始化Fragment
        fragments = new ArrayList<>();
        fragments.add(new AcInvoicesPendingApplyFragment());
        fragments.add(new AcInvoicesHavedApplyFragment());
        //初始化Title
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.ac_invoices_pending_application));
        tabTitles.add(getString(R.string.ac_invoices_haved_application));
        //初始化FragmentAdapter
        AcFragmentAdapter fragmentAdapter = new AcFragmentAdapter(getFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(fragmentAdapter);
        //Tab的Mode
        // MODE_FIXED 是完全展开，Tab之间没有间隔
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their text, so a tab title must equal one of these string
                // resources for a click to be recorded. The pending tab records under page code
                // 037003 and the applied tab under 037004.
                if (String.valueOf(tab.getText()).equals(getString(R.string.ac_invoices_pending_application))){
                    StatisticsUtil.recordClick(getString(R.string.ac_msop_037003), getString(R.string.ac_msop_037003a), getString(R.string.ac_msop_037003a001));
                } else if (String.valueOf(tab.getText()).equals(getString(R.string.ac_invoices_haved_application))){
                    StatisticsUtil.recordClick(getString(R.string.ac_msop_037004), getString(R.string.ac_msop_037004a), getString(R.string.ac_msop_037004a001));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * 收到事件 2020 时切换到“已申请”标签
     */
    public void onSuningEvent(AcStoreEvent event){
        switch (event.id) {
            case 2020:
                // Index 1 is the applied tab because of the order the fragments were added.
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.ac_invoices_apply_activity);
    }

    @Override
    public final String getStatisticsPageCode() {
        // This page code is also used when the pending tab's selection is recorded.
        return getString(R.string.ac_msop_037003);
    }
}
