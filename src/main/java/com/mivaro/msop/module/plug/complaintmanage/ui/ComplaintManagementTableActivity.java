/*
 * Tabbed screen that hosts complaint lists by status. initView sets up the header, fills
 * tableBodies with three entries in a fixed order (status "01", then "03", then the empty status),
 * and gives that list to the pager adapter. The TabLayout is then linked to the ViewPager so the
 * tabs follow the pages. initData does nothing, so all setup happens in initView.
 */
package com.mivaro.msop.module.plug.complaintmanage.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.complaintmanage.adapter.ComplaintManagementPagerAdapter;
import com.mivaro.msop.module.plug.complaintmanage.model.complainttable.ComplaintManagementTableBody;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:投诉列表
 */
public class ComplaintManagementTableActivity extends BaseActivity {
    /**
     * Tab definitions, filled by initTableBodies and handed to the pager adapter.
     */
    private List<ComplaintManagementTableBody> tableBodies = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activtiy_table_complaint_management;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP006001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_ComplaintManagementTableActivity);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initHeader();
        // Must fill tableBodies before the adapter is built, because the adapter receives this
        // list.
        initTableBodies();
        TabLayout tb = (TabLayout) findViewById(R.id.tab_order);
        ViewPager vp = (ViewPager) findViewById(R.id.vp_order);
        vp.setAdapter(new ComplaintManagementPagerAdapter(ComplaintManagementTableActivity.this, tableBodies, getSupportFragmentManager()));
        // Passing true lets the tab row repopulate whenever the adapter's data changes.
        tb.setupWithViewPager(vp, true);
    }

    private void initHeader() {
        // The header shows the complaint management title, and its back button closes this
        // activity.
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.complaint_management_text);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initTableBodies() {
        ComplaintManagementTableBody tableBody1 = new ComplaintManagementTableBody();
        tableBody1.setTableName(getString(R.string.complaint_management_reply_to_text));
        tableBody1.setComplaintStatus("01");
        ComplaintManagementTableBody tableBody2 = new ComplaintManagementTableBody();
        tableBody2.setTableName(getString(R.string.complaint_management_permit_done_text));
        tableBody2.setComplaintStatus("03");
        ComplaintManagementTableBody tableBody3 = new ComplaintManagementTableBody();
        tableBody3.setTableName(getString(R.string.complaint_management_all_text));
        // The empty status comes third; ComplaintManagementListFragment treats it like any unknown
        // status when it picks statistics ids.
        tableBody3.setComplaintStatus("");
        tableBodies.add(tableBody1);
        tableBodies.add(tableBody2);
        tableBodies.add(tableBody3);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

}
