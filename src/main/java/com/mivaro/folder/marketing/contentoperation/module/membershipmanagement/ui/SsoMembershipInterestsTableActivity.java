/*
 * Shows three tabs in a ViewPager, each holding a different list fragment type, under a header
 * whose back button closes the screen. initView sets up the header, fills tableBodies, looks up
 * the views, keeps all pages alive, attaches the styling listener and calls setupTabs. Unlike the
 * other tab screens, setupTabs adds three fixed fragment classes, each built with the same
 * argument, and tableBodies supplies only the tab titles by position. The selection is shown by
 * each custom tab view's indicator and title color, not the stock indicator.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoMembershipInterestsTablePagerAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment.SsoIntegralManageListFragment;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment.SsoSmsManageListFragment;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment.SsoYunZuanAccountListFragment;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberTableBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable through ARouter by this path string.
 */
@Route(path = "/marketing/member/SsoMembershipInterestsTableActivity")
public class SsoMembershipInterestsTableActivity extends SsoBaseActivity {

    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SsoMembershipInterestsTablePagerAdapter pagerAdapter;
    /**
     * Its order must match the fragment order in setupTabs, because tab i takes its title from
     * entry i.
     */
    private List<SsoMemberTableBody> tableBodies = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.sso_activity_membership_interests;
    }

    @Override
    protected void initView() {
        initHeader();
        // Fills tableBodies, which setupTabs reads for the tab titles.
        initTableData();
        tabLayout = findViewById(R.id.tab_order);
        viewPager = findViewById(R.id.vp_order);
        // A limit of 2 keeps all three fragments alive from any tab, so switching tabs does not
        // recreate pages.
        viewPager.setOffscreenPageLimit(2);
        initTabListener();
        setupTabs();
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.sso_activity_membership_interests_table_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
                // pagerAdapter is set before any tab exists, and tabs without a custom view are
                // skipped.
                if (pagerAdapter != null) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        customView.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                        ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sso_color_007EFF));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    // INVISIBLE rather than GONE keeps the tab's layout stable while the indicator
                    // is hidden.
                    customView.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sso_color_222222));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * The three entries give the titles for the account, integral and SMS tabs, in that order.
     */
    private void initTableData() {
        SsoMemberTableBody body = new SsoMemberTableBody();
        body.setTableName(getString(R.string.sso_member_member_table1_text));
        body.setComplaintStatus("");

        SsoMemberTableBody body2 = new SsoMemberTableBody();
        body2.setTableName(getString(R.string.sso_member_member_table2_text));
        body2.setComplaintStatus("1");

        SsoMemberTableBody body3 = new SsoMemberTableBody();
        body3.setTableName(getString(R.string.sso_member_member_table3_text));
        body3.setComplaintStatus("2");

        tableBodies.add(body);
        tableBodies.add(body2);
        tableBodies.add(body3);
    }

    private void setupTabs() {
        // Zero height hides the stock indicator, leaving v_indexTab as the only visual marker.
        tabLayout.setSelectedTabIndicatorHeight(0);
        pagerAdapter = new SsoMembershipInterestsTablePagerAdapter(this, getSupportFragmentManager());

        // Fragment order here fixes the page order: YunZuan account list, integral management,
        // then SMS management.
        SsoYunZuanAccountListFragment ssoYunZuanAccountListFragment = SsoYunZuanAccountListFragment.newInstance("");
        pagerAdapter.addFragment(ssoYunZuanAccountListFragment);

        SsoIntegralManageListFragment integralManageListFragment = SsoIntegralManageListFragment.newInstance("");
        pagerAdapter.addFragment(integralManageListFragment);

        SsoSmsManageListFragment smsManageListFragment = SsoSmsManageListFragment.newInstance("");
        pagerAdapter.addFragment(smsManageListFragment);


        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per added fragment (three) and keeps tab and page selection linked.
        tabLayout.setupWithViewPager(viewPager, true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Titles are matched by index, so adding a fragment without a matching tableBodies
            // entry makes get(i) throw.
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(this, tableBodies.get(i).getTableName()));
        }
        // Tab 0 gets its highlight here because its custom view was attached after
        // setupWithViewPager had already selected it.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sso_color_007EFF));
    }

    /**
     * Left empty; the pages are fully configured in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Returns null, as does getStatisticsProcessor below.
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
