/*
 * Holds four evaluation lists in a ViewPager tied to a TabLayout, with three single-choice filter
 * checkboxes above them. buildMenuItems defines the pages as key and title pairs. setupTabs then
 * creates one list fragment per key and one custom tab view per title. Checking a box stores its
 * tag as selectedTag and refreshes the visible page. Selecting a tab refreshes that page with the
 * same filter and recolours the tab views. initView must run before initData, because initData
 * collects the checkbox fields that initView assigns.
 */
package com.mivaro.folder.trade.reviewment.module.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.base.CEvaluationManagementBaseFragment;
import com.mivaro.folder.trade.reviewment.module.adapter.CEvaluationManageTablePagerAdapter;
import com.mivaro.folder.trade.reviewment.module.model.MenuItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价管理主页面
 */
public class CEvaluationManagementFragment extends CEvaluationManagementBaseFragment
    implements View.OnClickListener {

  private View rootView;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private CEvaluationManageTablePagerAdapter pagerAdapter;
  private CheckBox hadImageBox;
  private CheckBox additionalBox;
  private CheckBox badBox;
  private List<CheckBox> filterBoxes;
  /**
   * Whether a filter box is checked; passed along with selectedTag when a tab is selected.
   */
  private boolean filterChecked;
  private List<MenuItemEntity> menuItems = new ArrayList<>();
  /**
   * Tag string of the checked box, or null when no box is checked.
   */
  private String selectedTag = null;

  /**
   * The index is stored under "index" in the arguments.
   */
  public static CEvaluationManagementFragment createWithIndex(int index) {
    CEvaluationManagementFragment fragment = new CEvaluationManagementFragment();
    Bundle args = new Bundle();
    args.putInt("index",index);
    fragment.setArguments(args);
    return fragment;
  }

  private void setupTabListener() {
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
      public void onTabSelected(TabLayout.Tab tab) {
        tab.getPosition();
        // Refreshes the selected tab's page so it applies the current filter.
        CEvaluationManagementBaseFragment itemFragment = (CEvaluationManagementBaseFragment) pagerAdapter.getItem(tab.getPosition());
        itemFragment.refreshView(selectedTag,filterChecked);
        if (pagerAdapter != null) {
          View view = tab.getCustomView();
          // Custom views are set in setupTabs; the null check covers a tab that has none.
          if (view != null) {
            view.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_tab_title)).setTextColor(
                getResources().getColor(R.color.cem_color_007eff));
          }
        }
      }

      @Override @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
      public void onTabUnselected(TabLayout.Tab tab) {
        // The unselected tab hides its indicator view and turns its title grey.
        View view = tab.getCustomView();
        if (view != null) {
          view.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
          ((TextView) view.findViewById(R.id.tv_tab_title)).setTextColor(
              getResources().getColor(R.color.cem_color_333333));
        }
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  @Override protected View createContentView(LayoutInflater inflater, ViewGroup container) {
    rootView = inflater.inflate(R.layout.fragment_evaluationmanagement, container, false);
    return rootView;
  }

  @Override protected void initData() {
    filterBoxes = new ArrayList<>();
    // These entries are null unless initView has already assigned the checkbox fields.
    filterBoxes.add(hadImageBox);
    filterBoxes.add(additionalBox);
    filterBoxes.add(badBox);
  }

  @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB) @Override protected void initView() {
    buildMenuItems();
    tabLayout = (TabLayout) rootView.findViewById(R.id.tab_order);
    viewPager = (ViewPager) rootView.findViewById(R.id.vp_order);
    hadImageBox = (CheckBox) rootView.findViewById(R.id.checkbox_had_image);
    additionalBox = (CheckBox) rootView.findViewById(R.id.checkbox_additional_evaluation);
    badBox = (CheckBox) rootView.findViewById(R.id.checkbox_bad_evaluation);

    hadImageBox.setOnClickListener(this);
    additionalBox.setOnClickListener(this);
    badBox.setOnClickListener(this);
    // With four pages, a limit of 4 keeps every page's fragment alive while switching tabs.
    viewPager.setOffscreenPageLimit(4);
    setupTabListener();
    setupTabs();
  }

  @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
  private void buildMenuItems() {
    // Page keys in tab order are "0", "3", "2" and "1". Each key becomes the query id of its list
    // fragment.
    MenuItemEntity stayReplyEntity = new MenuItemEntity("0", getString(R.string.cem_stay_reply));
    MenuItemEntity highEntity = new MenuItemEntity("3", getString(R.string.cem_high_evaluation));
    MenuItemEntity midEntity = new MenuItemEntity("2", getString(R.string.cem_mid_evaluation));
    MenuItemEntity lowEntity = new MenuItemEntity("1", getString(R.string.cem_low_evaluation));
    menuItems.add(stayReplyEntity);
    menuItems.add(highEntity);
    menuItems.add(midEntity);
    menuItems.add(lowEntity);
  }

  @Override public void onClick(View v) {
    // Only the three filter boxes register this listener, so the cast holds.
    CheckBox filterBox = (CheckBox) v;
    boolean isChecked = filterBox.isChecked();
    if (isChecked) {
      // Keeps at most one box checked at a time.
      uncheckOthers(filterBox);
      // Each box needs a tag in the layout, and that tag's string becomes the filter key sent with
      // list queries.
      selectedTag = filterBox.getTag().toString();
    } else {
      selectedTag = null;
    }
    filterChecked = isChecked;
    // Only the visible page reloads now; other pages pick up the filter when their tab is
    // selected.
    CEvaluationManagementBaseFragment itemFragment =
        (CEvaluationManagementBaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
    itemFragment.refreshView(selectedTag,isChecked);
  }

  private void uncheckOthers(CompoundButton filterBox) {
    for (CheckBox checkBox : filterBoxes) {
      // Boxes are compared by view id.
      if (filterBox.getId() != checkBox.getId()) {
        checkBox.setChecked(false);
      }
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
  private void setupTabs() {
    // A zero height hides the stock indicator; the custom v_indexTab view shows the selection
    // instead.
    tabLayout.setSelectedTabIndicatorHeight(0);
    pagerAdapter = new CEvaluationManageTablePagerAdapter(getActivity(), getChildFragmentManager());
    for (int i = 0; i < menuItems.size(); i++) {
      CEvaluationManageItemFragment fragment =
          CEvaluationManageItemFragment.createWithId(menuItems.get(i).getKey());
      pagerAdapter.addFragment(fragment);
    }
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager, true);
    // Tab i takes the title of menuItems entry i, so the tab count must not exceed the number of
    // menu items.
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(getActivity(), menuItems.get(i).getValue()));
    }
    // Highlights tab 0 directly, so the starting state matches what onTabSelected applies.
    tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
    ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(
        getResources().getColor(R.color.cem_color_007eff));
  }

  @Override public String getStatisticsProcessor() {
    return null;
  }
}
