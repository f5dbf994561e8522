/*
 * Shows complaint management as two fixed tabs over a ViewPager, one per complaint status, with a
 * header whose right icon opens the search screen. initView builds the header and fills
 * tableBodies before creating the pager adapter, so the tab entries exist when the adapter
 * receives the list.
 */
package com.mivaro.offlineplaza.module.complianctype.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.complianctype.adapter.SoComplaintManageViewPagerAdapter;
import com.mivaro.offlineplaza.module.complianctype.model.SoServiceOrderTableBody;
import com.mivaro.offlineplaza.module.complianctype.utils.ComplaintManageUtils;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/offline/SoComplaintManageTableActivity")
public class SoComplaintManageTableActivity extends OpenplatFormBaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * One entry per tab, in tab order. Each pairs a tab title with the complaint status code that
     * the pager adapter receives.
     */
    private List<SoServiceOrderTableBody> tableBodies = new ArrayList<>();
    private HeaderBuilder header;
    private SoComplaintManageViewPagerAdapter pagerAdapter;

    @Override
    protected int getContentView() {
        return R.layout.so_activity_complaint_manage_table;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initHeader();
        initTableBodies();
        tabLayout = findViewById(R.id.tab_manage);
        viewPager = findViewById(R.id.vp_manage);
        pagerAdapter = new SoComplaintManageViewPagerAdapter(this, tableBodies, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Passing true lets the tabs refresh their titles when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
        // Fixed mode spreads the two tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        ComplaintManageUtils.setTabPadding(tabLayout, 50);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitle("投诉管理");
        header.addDefaultRightImage();
        header.setRightImageResource(R.drawable.ic_so_order_search);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        // The click listener sits on the whole right container, not only the icon, and opens the
        // search screen.
        header.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SoComplaintManageSearchActivity.class);
            }
        });
    }

    private void initTableBodies() {
        SoServiceOrderTableBody unc100Body = new SoServiceOrderTableBody();
        unc100Body.setTableName(getString(R.string.so_complain_manage_undo_title));
        // Status "01" goes with the first tab and "02" with the second; the order of the add calls
        // sets the tab order.
        unc100Body.setComplaintStatus("01");
        tableBodies.add(unc100Body);

        SoServiceOrderTableBody hasBody = new SoServiceOrderTableBody();
        hasBody.setTableName(getString(R.string.so_complain_manage_has_do_title));
        hasBody.setComplaintStatus("02");
        tableBodies.add(hasBody);

    }
}
