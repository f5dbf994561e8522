/*
 * Two-tab page that pairs an "opening" and an "opened" invoice list, each in its own fragment
 * inside a ViewPager. initView builds the header, binds the TabLayout to the pager and gives the
 * adapter the fragment and title lists in the same order. It records an analytics click whenever a
 * tab is selected. When an AcStoreEvent with id 2022 reaches onSuningEvent, the page jumps to the
 * second tab; AcJSInterfaceBridge.finish posts that event.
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
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment.AcInvoicesOpendedFragment;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment.AcInvoicesOpendingFragment;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：发票开具界面
 */

@Route(path = "/financial/invoice/AcInvoicesOpendActivity")
public class AcInvoicesOpendActivity extends AcBaseActivity {

    private HeaderBuilder header;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Built in matching order in initView, so index 0 is the opening fragment with its title and
     * index 1 is the opened fragment with its title.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_invoices_opend));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoices_apply;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initHeader();
        viewPager = (ViewPager) this.findViewById(R.id.vp_invoices_apply);
        tabLayout = (TabLayout) this.findViewById(R.id.tab_invoices_apply);
        // The TabLayout keeps following the pager's adapter, so the tabs appear once the adapter
        // is set below.
        tabLayout.setupWithViewPager(viewPager);

        fragments = new ArrayList();
        fragments.add(new AcInvoicesOpendingFragment());
        fragments.add(new AcInvoicesOpendedFragment());

        titles = new ArrayList<>();
        titles.add(getString(R.string.ac_invoices_opening));
        titles.add(getString(R.string.ac_invoices_opended));

        AcFragmentAdapter adapter = new AcFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // MODE_FIXED gives both tabs equal width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matches the tab by its text rather than its position, against the same string
                // resources used as titles. Selecting the second tab sends the a002 code, and a
                // tab whose text matches neither sends nothing.
                if (String.valueOf(tab.getText()).equals(getString(R.string.ac_invoices_opening))) {
                    StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037008), getString(R.string.ac_msop_037008a), getString(R.string.ac_msop_037008a001));
                } else if (String.valueOf(tab.getText()).equals(getString(R.string.ac_invoices_opended))) {
                    StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037008), getString(R.string.ac_msop_037008a), getString(R.string.ac_msop_037008a002));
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
    protected OpenplatFormBaseActivity getSelfActivity() {
        return AcInvoicesOpendActivity.this;
    }

    /**
     * Index 1 is the opened list, the fragment added second in initView; other ids are ignored.
     */
    public void onSuningEvent(AcStoreEvent event) {
        if (event.id == 2022) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037008);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_invoices_opend_activity_title);
    }
}
