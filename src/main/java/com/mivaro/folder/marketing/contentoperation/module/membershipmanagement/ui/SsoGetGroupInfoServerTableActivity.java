/*
 * Shows a three-tab pager under a header whose back button closes the screen, with one group-info
 * page per tab. initView runs header setup, then fills tableBodies with three entries, looks up
 * the views, attaches the tab-styling listener and calls setupTabs. Each entry's status string (1,
 * 2, 3) goes to one fragment, and its name becomes the title of that tab's custom view. The
 * highlight is drawn by the custom view's indicator and title color, because the stock indicator
 * has zero height.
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
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment.SsoGetGroupInfoServerFragment;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberTableBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through ARouter by this path string.
 */
@Route(path = "/marketing/member/SsoGetGroupInfoServerTableActivity")
public class SsoGetGroupInfoServerTableActivity extends SsoBaseActivity {

    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SsoMembershipInterestsTablePagerAdapter pagerAdapter;
    /**
     * Ordered tab definitions; position i drives fragment i and the title of tab i.
     */
    private List<SsoMemberTableBody> tableBodies = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.sso_activity_membership_interests;
    }

    @Override
    protected void initView() {
        initHeader();
        // Must run before setupTabs, which iterates over tableBodies.
        initTableData();
        tabLayout = findViewById(R.id.tab_order);
        // No offscreen limit is set, so the pager keeps its default of one neighbour; from page 0,
        // page 2 is created only when the user nears it.
        viewPager = findViewById(R.id.vp_order);
        initTabListener();
        setupTabs();
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.sso_activity_membership_interests_title);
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
                // pagerAdapter is non-null once setupTabs has run, and tabs without a custom view
                // are left unstyled.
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
                    // INVISIBLE keeps the indicator's space, so tab layout does not shift when the
                    // selection moves.
                    customView.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sso_color_222222));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTableData() {
        SsoMemberTableBody body = new SsoMemberTableBody();
        body.setTableName(getString(R.string.sso_member_table1_text));
        // The status strings are passed unchanged to each fragment's newInstance.
        body.setComplaintStatus("1");

        SsoMemberTableBody body2 = new SsoMemberTableBody();
        body2.setTableName(getString(R.string.sso_member_table2_text));
        body2.setComplaintStatus("2");

        SsoMemberTableBody body3 = new SsoMemberTableBody();
        body3.setTableName(getString(R.string.sso_member_table3_text));
        body3.setComplaintStatus("3");

        tableBodies.add(body);
        tableBodies.add(body2);
        tableBodies.add(body3);
    }

    private void setupTabs() {
        // Zero height hides the built-in indicator in favour of the custom v_indexTab view.
        tabLayout.setSelectedTabIndicatorHeight(0);
        pagerAdapter = new SsoMembershipInterestsTablePagerAdapter(this, getSupportFragmentManager());
        for (int i = 0; i < tableBodies.size(); i++) {
            // Unlike the customer-analysis screen, this fragment gets only the status and not the
            // tab index.
            SsoGetGroupInfoServerFragment ssoGetGroupInfoServerFragment = SsoGetGroupInfoServerFragment.newInstance(tableBodies.get(i).getComplaintStatus());
            pagerAdapter.addFragment(ssoGetGroupInfoServerFragment);
        }
        viewPager.setAdapter(pagerAdapter);
        // Builds one tab per page and links tab selection to the pager position.
        tabLayout.setupWithViewPager(viewPager, true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Requires tableBodies to have an entry for every tab, since titles are read by index.
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(this, tableBodies.get(i).getTableName()));
        }
        // Custom views did not exist when setupWithViewPager first selected tab 0, so the initial
        // highlight is applied here directly.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sso_color_007EFF));
    }

    /**
     * No data loading happens in this activity.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Both base-class hooks here return null.
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
