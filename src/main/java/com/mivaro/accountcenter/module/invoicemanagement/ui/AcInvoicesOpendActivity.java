/*
 * Shows two fragment pages, AcInvoicesOpendingFragment and AcInvoicesOpendedFragment, in a
 * ViewPager linked to a TabLayout, under a header whose back action finishes the activity. All
 * setup is done in c(), because d() is empty. Selecting a tab records a statistics call, chosen by
 * comparing the tab's text with the two title strings. onSuningEvent moves the pager to the second
 * page when it gets an AcStoreEvent with id 2022, the id that AcJSInterfaceBridge.finish builds.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcFragmentAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.fragment.AcInvoicesOpendedFragment;
import com.mivaro.accountcenter.module.invoicemanagement.fragment.AcInvoicesOpendingFragment;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @包名：com.mivaro.accountcenter.module.invoicemanagement.ui
 * @描述：开票界面,展示顶部Header
 */
public class AcInvoicesOpendActivity extends AcBaseActivity {

    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles;
    private List<Fragment> fragments;

    @Override
    protected OpenplatFormBaseActivity a() {
        return this;
    }

    @Override
    protected void c() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.a(getString(R.string.ac_invoices_opend));
        headerBuilder.a(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AcInvoicesOpendActivity.this.finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_invoices_apply);
        tabLayout = (TabLayout) findViewById(R.id.tab_invoices_apply);
        tabLayout.setupWithViewPager(viewPager);
        // fragments and tabTitles are index-aligned: index 0 is the opening page and index 1 the
        // opened page. The adapter pairs them by position, and onSuningEvent relies on index 1.
        fragments = new ArrayList<>();
        fragments.add(new AcInvoicesOpendingFragment());
        fragments.add(new AcInvoicesOpendedFragment());
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.ac_invoices_opening));
        tabTitles.add(getString(R.string.ac_invoices_opended));
        viewPager.setAdapter(new AcFragmentAdapter(getFragmentManager(), fragments, tabTitles));
        // MODE_FIXED gives the two tabs fixed widths instead of a scrolling strip.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The match uses the tab text, which comes from the same string resources as the
                // titles. A tab whose text matches neither title records nothing.
                if (String.valueOf(tab.getText()).equals(getString(R.string.ac_invoices_opening))) {
                    StatisticsUtil.a(getString(R.string.ac_msop_037008),
                            getString(R.string.ac_msop_037008a),
                            getString(R.string.ac_msop_037008a001));
                } else if (String.valueOf(tab.getText()).equals(getString(R.string.ac_invoices_opended))) {
                    StatisticsUtil.a(getString(R.string.ac_msop_037008),
                            getString(R.string.ac_msop_037008a),
                            getString(R.string.ac_msop_037008a002));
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

    @Override
    protected void d() {

    }

    /**
     * Any id other than 2022 is ignored. For 2022, the pager moves to index 1, which is
     * AcInvoicesOpendedFragment, and viewPager must already have been bound in c().
     */
    public void onSuningEvent(AcStoreEvent event) {
        if (event.id == 2022) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected int b() {
        return R.layout.ac_activity_invoices_apply;
    }

    @Override
    public String f_() {
        return getString(R.string.ac_msop_037008);
    }

    @Override
    public String e() {
        return getString(R.string.ac_invoices_opend_activity_title);
    }
}
