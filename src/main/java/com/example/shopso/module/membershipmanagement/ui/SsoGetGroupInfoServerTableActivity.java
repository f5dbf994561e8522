/*
 * Shows three swipeable pages, each an SsoGetGroupInfoServerFragment, under custom tabs. initViews
 * first fills tableList with a title and a short status string per page and builds one fragment
 * per entry from that string. It then binds the fragments through the shared pager adapter and
 * swaps every tab for a custom view with an underline view and a title. The selection listener
 * keeps that styling in step as pages change, and the first tab is styled directly once all custom
 * views exist.
 */
package com.example.shopso.module.membershipmanagement.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseActivity;
import com.example.shopso.module.membershipmanagement.adapter.SsoMembershipInterestsTablePagerAdapter;
import com.example.shopso.module.membershipmanagement.fragment.SsoGetGroupInfoServerFragment;
import com.example.shopso.module.membershipmanagement.model.SsoMemberTableBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class SsoGetGroupInfoServerTableActivity extends SsoBaseActivity {

    //--------------1、声明变量----------------------
    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    SsoMembershipInterestsTablePagerAdapter pagerAdapter;
    /**
     * Entries in tab order: entry i names tab i and supplies fragment i's status string, so the
     * list must have at least as many entries as there are tabs.
     */
    private List<SsoMemberTableBody> tableList = new ArrayList<>();

    public SsoGetGroupInfoServerTableActivity() {

    }

    //--------------4、初始化控件----------------------
    @Override
    protected final void initViews() {
        //设置标题
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.sso_activity_membership_interests_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The strings "1", "2" and "3" go to the three fragments unchanged, in this order.
        SsoMemberTableBody ssoMemberTableBody = new SsoMemberTableBody();
        ssoMemberTableBody.setTableName(getString(R.string.sso_member_table1_text));
        ssoMemberTableBody.setComplaintStatus("1");
        SsoMemberTableBody ssoMemberTableBody2 = new SsoMemberTableBody();
        ssoMemberTableBody2.setTableName(getString(R.string.sso_member_table2_text));
        ssoMemberTableBody2.setComplaintStatus("2");
        SsoMemberTableBody ssoMemberTableBody3 = new SsoMemberTableBody();
        ssoMemberTableBody3.setTableName(getString(R.string.sso_member_table3_text));
        ssoMemberTableBody3.setComplaintStatus("3");
        tableList.add(ssoMemberTableBody);
        tableList.add(ssoMemberTableBody2);
        tableList.add(ssoMemberTableBody3);

        //标题
        tabLayout = (TabLayout) findViewById(R.id.tab_order);
        // No offscreen limit is set here, so ViewPager keeps its default of one page on each side.
        // While page 0 is shown, page 2's fragment view may be destroyed and recreated on return.
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        //设置下划线
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Selections fired before pagerAdapter is assigned are ignored, and later ones
                // style the tab only if its custom view has been set.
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
                // The underline is hidden but keeps its space, so the tab layout does not move
                // when selection changes.
                view.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                ((TextView) view.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sso_color_222222));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // The built-in indicator is zeroed because v_indexTab in each custom tab draws the
        // underline instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // 1、获取FragmentManager，在V4包中通过getSupportFragmentManager，而在低版本系统中通过getFragmentManager获得
        pagerAdapter = new SsoMembershipInterestsTablePagerAdapter(this, getFragmentManager());
        //页面

        for (int i = 0; i < tableList.size(); i++) {
            // The fragment gets only the status string, with no page index.
            SsoGetGroupInfoServerFragment ssoMemberTableFragment = SsoGetGroupInfoServerFragment.newInstance(tableList.get(i).getComplaintStatus());
            // All fragments must be added before the adapter is bound below. With autoRefresh
            // true, a later data-change notice would make TabLayout rebuild its tabs and lose
            // their custom views.
            pagerAdapter.addFragment(ssoMemberTableFragment);
        }

        // 4、ViewPager设置adapter
        viewPager.setAdapter(pagerAdapter);

        // 5、TabLayout 指定关联的ViewPager
        tabLayout.setupWithViewPager(viewPager, true);

        // 6.设置自定义的选项卡布局
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The tab count equals the adapter's page count (three), and each tab reads the
            // tableList entry at the same index.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The first tab was selected by setupWithViewPager while it had no custom view, so the
            // listener skipped it. After this loop its underline and blue title are set directly.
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
