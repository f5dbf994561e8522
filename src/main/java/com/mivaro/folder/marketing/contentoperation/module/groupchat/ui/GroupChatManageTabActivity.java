/*
 * Hosts the group chat management screen: a header whose back button finishes the activity, and a
 * TabLayout bound to a ViewPager with two pages, overall data and group chat data. initView runs
 * its steps in a fixed order: header and tab titles, then the views, then the selection listener,
 * and last setupTabs. setupTabs builds the adapter, attaches it, and gives each tab a custom view
 * whose indicator and title color mark the selection. Tab titles in tabBodies are matched to
 * fragments only by index.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.base.GroupChatManageBaseActivity;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.module.adapter.GroupChatTabAdapter;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model.GroupChatManageTabBody;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.ui.fragment.GroupchatDataFragment;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.ui.fragment.OverallDataFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/*
 *@功能描述: 群聊管理首页
 */
@Route(path = "/marketing/groupchat/GroupChatManageTabActivity")
public class GroupChatManageTabActivity extends GroupChatManageBaseActivity {
    private HeaderBuilder headerBuilder;
    /**
     * Tab titles, read by index in setupTabs. initTabTitles appends to this list each time it
     * runs, and setupTabs reads only the first getTabCount() entries.
     */
    private List<GroupChatManageTabBody> tabBodies = new ArrayList<>();
    private ViewPager viewPager;
    private GroupChatTabAdapter tabAdapter;
    private TabLayout tabLayout;

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.gcm_groupchat_manage_title));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.gcm_activity_groupchat_tab_layout;
    }

    @Override
    protected void initData() {
        initTabTitles();
    }

    @Override
    protected void initView() {
        initHeader();
        initTabTitles();
        tabLayout = (TabLayout)findViewById(R.id.tab_order);
        viewPager = (ViewPager)findViewById(R.id.vp_order);
        // A limit of 2 keeps both pages' fragments alive, so neither page is torn down while the
        // other is shown.
        viewPager.setOffscreenPageLimit(2);
        initTabListener();
        setupTabs();
    }

    private void initTabTitles () {
        GroupChatManageTabBody tabBody1 = new GroupChatManageTabBody();
        tabBody1.setTabName("整体数据");
        GroupChatManageTabBody tabBody2 = new GroupChatManageTabBody();
        tabBody2.setTabName("群聊数据");
        tabBodies.add(tabBody1);
        tabBodies.add(tabBody2);
    }

    private void initTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
                // The listener is added before the adapter exists, so selections reported before
                // setupTabs sets tabAdapter are ignored.
                if (tabAdapter == null)
                    return;

                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                    TextView title = (TextView) customView.findViewById(R.id.tv_tab_title);
                    title.setTextColor(getResources().getColor(R.color.gcm_color_007eff));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    TextView title = (TextView) customView.findViewById(R.id.tv_tab_title);
                    title.setTextColor(getResources().getColor(R.color.gcm_color_333333));
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupTabs() {
        // Height 0 hides the built-in indicator; the listener shows the v_indexTab view inside
        // each custom tab view instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabAdapter = new GroupChatTabAdapter(this, getSupportFragmentManager());

        OverallDataFragment overallDataFragment = new OverallDataFragment();
        GroupchatDataFragment groupchatDataFragment = new GroupchatDataFragment();
        tabAdapter.addFragment(overallDataFragment);
        tabAdapter.addFragment(groupchatDataFragment);

        viewPager.setAdapter(tabAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views can be set only
        // after it. The loop needs tabBodies to hold at least as many entries as there are tabs.
        tabLayout.setupWithViewPager(viewPager, true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(tabAdapter.createTabView(this, tabBodies.get(i).getTabName()));
        }

        // Tab 0 is styled by hand. It was already selected before its custom view was attached, so
        // onTabSelected found no custom view to style.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        TextView title = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        title.setTextColor(getResources().getColor(R.color.gcm_color_007eff));
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


}
