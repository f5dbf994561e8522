/*
 * Shows a header and two fixed tabs of complaints, the first for status "01" and the second for
 * "02". SoComplaintManageViewPagerAdapter supplies each tab's page from the tables list built in
 * initView. The header's left action calls goBack, and its search icon opens
 * SoComplaintManageSearchActivity. The activity also offers a call-phone permission request that
 * shows a settings hint toast when the permission fails or is denied.
 */
package com.mivaro.complianctype.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.complianctype.R;
import com.mivaro.complianctype.adapter.SoComplaintManageViewPagerAdapter;
import com.mivaro.complianctype.model.SoServiceOrderTableBody;
import com.mivaro.complianctype.utils.ComplaintManageUtils;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PermissionUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.service.msop.permissions.PermissionCallBack;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * <p>
 *
 * <p> 投诉管理TAB
 ********************************************************************************/
public class SoComplaintManageTableActivity extends OpenplatFormBaseActivity {

    private HeaderBuilder header;

    private TabLayout                      tabLayout;
    private ViewPager                      viewPager;

    /**
     * Tab descriptors in display order; each pairs a title with the complaint status code for that
     * tab.
     */
    private List<SoServiceOrderTableBody>  tables  = new ArrayList<>();

    private SoComplaintManageViewPagerAdapter pagerAdapter;

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.so_activity_complaint_manage_table;
    }

    @Override
    protected final void initView() {
        header = new HeaderBuilder(this);
        header.setTitle("投诉管理");
        header.setRightText(null);
        header.setRightIcon(R.drawable.ic_so_order_search);
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SoComplaintManageSearchActivity.class, null);
            }
        });

        // The order of adding sets the tab order: the undo title with status "01" comes first and
        // the has-do title with "02" second.
        SoServiceOrderTableBody tableUndo = new SoServiceOrderTableBody();
        tableUndo.setTableName(getString(R.string.so_complain_manage_undo_title));
        tableUndo.setComplaintStatus("01");
        tables.add(tableUndo);

        SoServiceOrderTableBody tableHasDo = new SoServiceOrderTableBody();
        tableHasDo.setTableName(getString(R.string.so_complain_manage_has_do_title));
        tableHasDo.setComplaintStatus("02");
        tables.add(tableHasDo);

        tabLayout = (TabLayout)findViewById(R.id.tab_manage);
        viewPager = (ViewPager)findViewById(R.id.vp_manage);
        // The tables list must be filled before this adapter is created and set, because
        // setupWithViewPager builds the tabs from the adapter's pages.
        pagerAdapter = new SoComplaintManageViewPagerAdapter(this, tables, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        // MODE_FIXED spreads the two tabs across the width; ComplaintManageUtils then adjusts the
        // indicator.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        ComplaintManageUtils.adjustTabIndicator(tabLayout);
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    public final void requestCallPermission(PermissionCallBack permissionCallBack) {
        PermissionCallBack fail = new PermissionCallBack() {
            @Override
            public void onResult() {
                showToast(R.string.permissions_tip_call_setting_open);
            }
        };
        PermissionCallBack deny = new PermissionCallBack() {
            @Override
            public void onResult() {
                showToast(R.string.permissions_tip_call_setting_open);
            }
        };
        PermissionUtils.getInstance().requestCallPhonePermission(this, permissionCallBack, fail, deny);
    }

    /**
     * Left empty: all setup for this screen happens in initView.
     */
    @Override
    protected final void initData() {

    }
}
