/*
 * Hosts two swipeable tabs for pending and already-submitted invoice applications, each backed by
 * a fragment in a ViewPager. Selecting a tab sends a click statistic chosen by the tab's label. An
 * AcStoreEvent with id 2020 switches the pager to the submitted tab. Fragments and titles are
 * added in matching order, with index 0 for pending and index 1 for submitted, and both the event
 * handler and the tab labels depend on that order.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.base.AcFragmentAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment.AcInvoicesHavedApplyFragment;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment.AcInvoicesPendingApplyFragment;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 开发票
 */
@Route(path = "/financial/invoice/AcInvoicesApplyActivity")
public class AcInvoicesApplyActivity extends AcBaseActivity {

    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_invoices_apply_activity);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoices_apply;
    }

    @Override
    protected void initData() {

    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_invoices_application));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        initHeader();
        viewPager = findViewById(R.id.vp_invoices_apply);
        tabLayout = findViewById(R.id.tab_invoices_apply);
        // The TabLayout is linked before the adapter exists. It picks up the adapter's page titles
        // once setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);
        fragments = new ArrayList<>();
        fragments.add(new AcInvoicesPendingApplyFragment());
        fragments.add(new AcInvoicesHavedApplyFragment());
        titles = new ArrayList<>();
        titles.add(getString(R.string.ac_invoices_pending_application));
        titles.add(getString(R.string.ac_invoices_haved_application));
        // The adapter pairs fragments and titles by position, so both lists must keep the same
        // length and order.
        AcFragmentAdapter adapter = new AcFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is identified by its visible text, compared with the same string
                // resources used for the titles. Renaming one of those strings changes which
                // statistic is sent.
                if (String.valueOf(tab.getText()).equals(getString(R.string.ac_invoices_pending_application))) {
                    StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037003), getString(R.string.ac_msop_037003a), getString(R.string.ac_msop_037003a001));
                } else if (String.valueOf(tab.getText()).equals(getString(R.string.ac_invoices_haved_application))) {
                    StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037004), getString(R.string.ac_msop_037004a), getString(R.string.ac_msop_037004a001));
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
     * 响应切换页面的事件
     */
    public void onSuningEvent(AcStoreEvent event) {
        // Index 1 is the submitted-applications fragment added second in initView.
        if (event.id == 2020) {
            //切换到已申请页
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public String getStatisticsPageId() {
        // The page id is the pending tab's code, the same code sent as the first argument when the
        // pending tab is selected.
        return getString(R.string.ac_msop_037003);
    }
}
