/*
 * Contacts screen with three tabs: customers, departments and groups. Each tab's fragment is
 * placed in its own container inside a ViewAnimator, and the tab index chooses which child is
 * shown. Clicking a title first moves the selected state from the old tab to the new one, then
 * switches the shown child. currentTab links these two steps. Tab views must be collected before
 * the fragments are set up, because showing tab 0 checks the title count.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.ui.fragment.CustomersFragment;
import com.mivaro.yuntai.chat.ui.fragment.DepartmentsFragment;
import com.mivaro.yuntai.chat.ui.fragment.GroupsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人界面
 */
public class ContactActivity extends YunTaiChatBaseActivity implements View.OnClickListener {
    private ViewAnimator viewAnimator;
    private List<TextView> tabTitles = new ArrayList<TextView>();
    private List<View> tabIndicators = new ArrayList<View>();
    /**
     * -1 means no tab shown yet. showTab(0) during setup sets it to 0 before any click can reach
     * selectTab, which indexes the lists with it.
     */
    private int currentTab = -1;

    private void initFragments() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        CustomersFragment customersFragment = new CustomersFragment();
        DepartmentsFragment departmentsFragment = new DepartmentsFragment();
        GroupsFragment groupsFragment = new GroupsFragment();
        transaction.replace(R.id.fl_customers, customersFragment).replace(R.id.fl_departments, departmentsFragment)
                .replace(R.id.fl_groups, groupsFragment).commit();

        viewAnimator = (ViewAnimator) findViewById(R.id.va_contacts_list);
        // If the titles were not collected yet, the size check would make this return early.
        // currentTab would then stay -1, and the first click would fail in selectTab.
        showTab(0);
    }

    private void initTabViews() {
        TextView firstTitle = (TextView) findViewById(R.id.first_tab_title);
        // The first tab starts selected to match showTab(0); selectTab later clears it through
        // currentTab.
        firstTitle.setSelected(true);
        tabTitles.add(firstTitle);
        tabTitles.add((TextView) findViewById(R.id.second_tab_title));
        tabTitles.add((TextView) findViewById(R.id.third_tab_title));

        View firstIndicator = findViewById(R.id.first_tab_indicator);
        firstIndicator.setSelected(true);
        tabIndicators.add(firstIndicator);
        tabIndicators.add(findViewById(R.id.second_tab_indicator));
        tabIndicators.add(findViewById(R.id.third_tab_indicator));

        for (TextView tab : tabTitles) {
            tab.setOnClickListener(this);
        }
    }

    private void initContent() {
        initTabViews();
        initFragments();
    }

    /* 选择展现某个页面 */
    private void showTab(int tabIndex) {
        // Out-of-range indexes and the tab already shown are ignored, so clicking the current tab
        // does nothing.
        if (tabIndex < 0 || tabIndex >= tabTitles.size() || tabIndex == currentTab) {
            return;
        }
        viewAnimator.setDisplayedChild(tabIndex);
        currentTab = tabIndex;
    }

    /* 设置选中标签 */
    private void selectTab(int tabIndex) {
        // This step does not update currentTab: it reads it as the old tab to deselect. It must
        // therefore run before showTab, which then stores the new index.
        if (tabIndex < 0 || tabIndex >= tabTitles.size() || tabIndex == currentTab) {
            return;
        }
        tabTitles.get(tabIndex).setSelected(true);
        tabIndicators.get(tabIndex).setSelected(true);
        tabTitles.get(currentTab).setSelected(false);
        tabIndicators.get(currentTab).setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Each branch selects the tab first and shows it second, so the old tab is still recorded
        // when selectTab clears it.
        int id = v.getId();
        if (id == R.id.first_tab_title) {
            selectTab(0);
            showTab(0);
        } else if (id == R.id.second_tab_title) {
            selectTab(1);
            showTab(1);
        } else if (id == R.id.third_tab_title) {
            selectTab(2);
            showTab(2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_contact, true);
        setTitleRes(R.string.yt_contact);
        initContent();
    }

}
