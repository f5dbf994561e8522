/*
 * Builds a two-page tabbed screen reachable by route: initView sets up the header, fills tab
 * titles, gives a ViewPager an adapter holding an overall-data fragment then a group-chat-data
 * fragment, and replaces each tab with a custom view. The stock indicator is hidden, so a
 * selection listener marks the chosen tab itself by showing its indicator view and recoloring its
 * title. Titles come from tabBodies by index, so their order must match the order fragments are
 * added.
 */
package com.mivaro.groupchat.ui;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.groupchat.R;
import com.mivaro.groupchat.base.GroupChatManageBaseActivity;
import com.mivaro.groupchat.module.adapter.GroupChatTabAdapter;
import com.mivaro.groupchat.module.model.GroupChatManageTabBody;
import com.mivaro.groupchat.ui.fragment.GroupchatDataFragment;
import com.mivaro.groupchat.ui.fragment.OverallDataFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter path; callers opening this screen by path must use this exact string.
 */
@Route(path = "/groupchat/main/GroupChatManageTabActivity")
public class GroupChatManageTabActivity extends GroupChatManageBaseActivity {
    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    GroupChatTabAdapter tabAdapter;
    /**
     * Title bodies read by tab index; the first labels the overall fragment, the second the
     * group-chat fragment.
     */
    private List<GroupChatManageTabBody> tabBodies = new ArrayList<>();

    @Override
    protected final int getLayoutResId() {
        return R.layout.gcm_activity_groupchat_tab_layout;
    }

    @Override
    protected final OpenplatFormBaseActivity getCurrentActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final void initView() {
        //header
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.gcm_groupchat_manage_title));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Fills tabBodies before the loop below reads a title for each tab from it.
        initTabs();

        tabLayout = (TabLayout) findViewById(R.id.tab_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // The listener is registered before tabAdapter is assigned below, so this guard
                // skips styling for a selection made before then.
                if (tabAdapter != null) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        View vIndicate = view.findViewById(R.id.v_indexTab);
                        vIndicate.setVisibility(View.VISIBLE);
                        TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
                        tv.setTextColor(getResources().getColor(R.color.gcm_color_007eff));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    View vIndicate = view.findViewById(R.id.v_indexTab);
                    vIndicate.setVisibility(View.INVISIBLE);
                    TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
                    tv.setTextColor(getResources().getColor(R.color.gcm_color_333333));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //去掉tab底部蓝色横线
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Uses the framework FragmentManager because the adapter and its fragments use
        // android.app.Fragment.
        tabAdapter = new GroupChatTabAdapter(this, getFragmentManager());
        OverallDataFragment overallDataFragment = new OverallDataFragment();
        GroupchatDataFragment groupchatDataFragment = new GroupchatDataFragment();
        tabAdapter.addFragment(overallDataFragment);
        tabAdapter.addFragment(groupchatDataFragment);
        viewPager.setAdapter(tabAdapter);

        //给TabLayout设置ViewPager
        tabLayout.setupWithViewPager(viewPager, true);
        // setupWithViewPager created one tab per adapter page; because autoRefresh is true, an
        // adapter data change repopulates the tabs and the custom views set here would be lost.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(GroupChatTabAdapter.createTabView(this, tabBodies.get(i).getTabName()));
        }

        // When setup selected the first tab it had no custom view yet, so the listener skipped it;
        // its indicator and title color are applied here instead.
        View view = tabLayout.getTabAt(0).getCustomView();
        View vIndicate = view.findViewById(R.id.v_indexTab);
        vIndicate.setVisibility(View.VISIBLE);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
        tv.setTextColor(getResources().getColor(R.color.gcm_color_007eff));
    }

    @Override
    protected final void initData() {
        initTabs();
    }

    /**
     * Appends two bodies without clearing, so each call grows the list by two; initView only reads
     * the first getTabCount entries.
     */
    private void initTabs() {
        GroupChatManageTabBody overall = new GroupChatManageTabBody();
        overall.setTabName("整体数据");
        GroupChatManageTabBody groupData = new GroupChatManageTabBody();
        groupData.setTabName("群聊数据");
        tabBodies.add(overall);
        tabBodies.add(groupData);
    }
}
