/*
 * Builds a screen of three swipeable list pages under a row of custom tabs. initViews fills
 * tableList with a localized title and a status string for each page. It then creates one
 * SsoDealCustomerListFragment per entry, adds them to a pager adapter bound to the ViewPager, and
 * replaces each TabLayout tab with a custom view holding a title and an underline view. The
 * selection listener is attached before any tab exists and toggles that underline and the title
 * color on later switches. Tab i reads entry i of tableList, so the list order fixes both page
 * order and tab titles.
 */
package com.example.shopso.module.membershipmanagement.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseActivity;
import com.example.shopso.module.membershipmanagement.adapter.SsoMembershipInterestsTablePagerAdapter;
import com.example.shopso.module.membershipmanagement.fragment.SsoDealCustomerListFragment;
import com.example.shopso.module.membershipmanagement.model.SsoMemberTableBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class SsoCustomerAnalysisTableActivity extends SsoBaseActivity {

    //--------------1、声明变量----------------------
    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    SsoMembershipInterestsTablePagerAdapter pagerAdapter;
    /**
     * Page entries in tab order: entry i names tab i and gives fragment i its status string, so it
     * must hold at least as many entries as there are tabs.
     */
    private List<SsoMemberTableBody> tableList = new ArrayList<>();

    public SsoCustomerAnalysisTableActivity() {

    }

    //--------------4、初始化控件----------------------
    @Override
    protected final void initViews() {
        //设置标题
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.sso_activity_customer_analysis_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each entry pairs a string-resource title with a fixed status string that is only handed
        // on to the matching fragment. The first entry becomes page 0 and receives this first
        // string.
        SsoMemberTableBody ssoMemberTableBody = new SsoMemberTableBody();
        ssoMemberTableBody.setTableName(getString(R.string.sso_transaction_customer_text_title));
        ssoMemberTableBody.setComplaintStatus("1000000001");
        SsoMemberTableBody ssoMemberTableBody2 = new SsoMemberTableBody();
        ssoMemberTableBody2.setTableName(getString(R.string.sso_member_analysis_text_title));
        ssoMemberTableBody2.setComplaintStatus("1100000000");
        SsoMemberTableBody ssoMemberTableBody3 = new SsoMemberTableBody();
        ssoMemberTableBody3.setTableName(getString(R.string.sso_fans_analysis_text_title));
        ssoMemberTableBody3.setComplaintStatus("1000001000");
        tableList.add(ssoMemberTableBody);
        tableList.add(ssoMemberTableBody2);
        tableList.add(ssoMemberTableBody3);

        //标题
        tabLayout = (TabLayout) findViewById(R.id.tab_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        // With three pages, a limit of 2 keeps all three fragments attached whichever page is
        // shown, so swiping back does not rebuild a list.
        viewPager.setOffscreenPageLimit(2);
        //设置下划线
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // pagerAdapter is still null when this listener is registered, so a selection
                // fired before it is assigned changes nothing. A tab without a custom view is
                // skipped as well.
                if (pagerAdapter != null) {
                    View view = tab.getCustomView();
                    if (view == null) {
                        return;
                    }
                    view.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sso_color_007EFF));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) {
                    return;
                }
                // INVISIBLE rather than GONE keeps the underline's space, so the tab's title does
                // not shift when selection moves away.
                view.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                ((TextView) view.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sso_color_222222));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Zero height hides the built-in indicator, because the v_indexTab view inside each custom
        // tab serves as the underline.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // 1、获取FragmentManager，在V4包中通过getSupportFragmentManager，而在低版本系统中通过getFragmentManager获得
        pagerAdapter = new SsoMembershipInterestsTablePagerAdapter(this, getFragmentManager());
        //页面
        for (int i = 0; i < tableList.size(); i++) {
            SsoDealCustomerListFragment ssoMemberTableFragment = SsoDealCustomerListFragment.newInstance(i, tableList.get(i).getComplaintStatus());
            // Fragments are added before setAdapter and setupWithViewPager(viewPager, true). With
            // autoRefresh on, a later data-change notice from the adapter makes TabLayout rebuild
            // its tabs, which would drop the custom views set below.
            pagerAdapter.addFragment(ssoMemberTableFragment);
        }

        // 4、ViewPager设置adapter
        viewPager.setAdapter(pagerAdapter);

        // 5、TabLayout 指定关联的ViewPager
        tabLayout.setupWithViewPager(viewPager, true);

        // 6.设置自定义的选项卡布局
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The tab count comes from the adapter's pages, here three, matching the three
            // tableList entries. More pages than entries would throw IndexOutOfBoundsException in
            // tableList.get(i).
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs had no custom view when setupWithViewPager selected the first one, so the
            // listener returned early for it. That is why tab 0's underline and blue title are
            // applied directly right after this loop.
            tab.setCustomView(SsoMembershipInterestsTablePagerAdapter.createTabView(this, tableList.get(i).getTableName()));
        }
        //设置指示器、字体颜色
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sso_color_007EFF));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.sso_activity_membership_interests;
    }
    //--------------5、初始化数据----------------------

    @Override
    protected final void initData() {

    }

    @Override
    protected final OpenplatFormBaseActivity getParentActivity() {
        return null;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }
}
