/*
 * Hosts the complaint list as swipeable tabs. initView builds the header and fills four tab
 * bodies, each pairing a label with a status string: "" for all, then "1", "2" and "3". It hands
 * these, with the support fragment manager, to the pager adapter and links the tab strip to the
 * pager. The intent extra "tabIndex" picks the opening tab and defaults to 0, the all tab.
 * Statistics report a fixed page code and processor name.
 */
package com.mivaro.fds.module.complaintmanage.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.complaintmanage.adapter.ComplaintManagementPagerAdapter;
import com.mivaro.msop.module.plug.complaintmanage.model.complainttable.ComplaintManagementTableBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Route path under which the ARouter library can open this screen.
 */
@Route(path = "/fsd/FdsComplaintManagementTableActivity")
public class FdsComplaintManagementTableActivity extends FDSBaseActivity {
    private HeaderBuilder header;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tab definitions in display order; initTabs fills them before the pager adapter is created.
     */
    private List<ComplaintManagementTableBody> tabBodies =new ArrayList<>();
    private ComplaintManagementPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activtiy_fds_table_complaint_management;
    }

    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitleRes(R.string.fds_complaint_management_text);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化标签页
     */
    private void initTabs(){
        ComplaintManagementTableBody complaintTable1 = new ComplaintManagementTableBody();
        complaintTable1.setTableName(getString(R.string.fds_complaint_management_all_text));
        // An empty status string stands for the all tab; the list fragment's statistics getters
        // check for these same four values.
        complaintTable1.setComplaintStatus("");
        ComplaintManagementTableBody complaintTable2 = new ComplaintManagementTableBody();
        complaintTable2.setTableName(getString(R.string.fds_complaint_management_process_text));
        complaintTable2.setComplaintStatus("1");
        ComplaintManagementTableBody complaintTable3 = new ComplaintManagementTableBody();
        complaintTable3.setTableName(getString(R.string.fds_complaint_management_replied_text));
        complaintTable3.setComplaintStatus("2");
        ComplaintManagementTableBody complaintTable4 = new ComplaintManagementTableBody();
        complaintTable4.setTableName(getString(R.string.fds_complaint_management_finished_text));
        complaintTable4.setComplaintStatus("3");
        tabBodies.add(complaintTable1);
        tabBodies.add(complaintTable2);
        tabBodies.add(complaintTable3);
        tabBodies.add(complaintTable4);
    }

    @Override
    protected void initView() {
        initHeader();
        // Tabs must be filled before the adapter is built from tabBodies.
        initTabs();
        tabLayout = findViewById(R.id.tab_order);
        viewPager = findViewById(R.id.vp_order);
        pagerAdapter = new ComplaintManagementPagerAdapter(this, tabBodies, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The true flag lets the TabLayout rebuild its tabs when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
        // Set after the adapter is attached; without the extra, the first tab is shown.
        viewPager.setCurrentItem(getIntent().getIntExtra("tabIndex", 0));
    }

    /**
     * Nothing to load here, because all content is set up in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    public String getStatisticsPageId(){
        return getString(R.string.fds_page_code_msop032001);
    }

    protected FDSBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // The return value is ignored; the activity itself is returned.
        getBaseActivity();
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_complaint_list);
    }

}
