/*
 * Hosts the evaluation tabs: four list fragments in a ViewPager linked to a TabLayout with custom
 * tab views, plus three checkboxes that act as a single-choice filter. Each tab key becomes the
 * categoryId of its CEvaluationManageItemFragment. The chosen filter is kept in filterValue and
 * passed through onToastMessage to the fragment on the current page, both when a checkbox is
 * clicked and when a tab is selected, so a list reloads with the filter when it becomes current.
 */
package com.mivaro.cevaluationmanagement.module.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.base.CEvaluationManagementBaseFragment;
import com.mivaro.cevaluationmanagement.module.adapter.CEvaluationManageTablePagerAdapter;
import com.mivaro.cevaluationmanagement.module.model.MenuItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CEvaluationManagementFragment extends CEvaluationManagementBaseFragment implements View.OnClickListener {

    private View rootView;
    private TabLayout tabLayout;
    private List<MenuItemEntity> menuItems = new ArrayList<>();
    ViewPager viewPager;
    CEvaluationManageTablePagerAdapter pagerAdapter;
    String filterValue = null;
    private CheckBox checkHadImage;
    private CheckBox checkAdditional;
    private CheckBox checkBad;
    private List<CheckBox> checkBoxes;
    boolean checked;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_evaluationmanagement, parent, false);
        return rootView;
    }

    @Override
    protected void initViews() {
        // The keys "0", "3", "2" and "1" are the category ids sent by each list, and their order
        // here sets the tab order.
        MenuItemEntity item0 = new MenuItemEntity("0", getString(R.string.cem_stay_reply));
        MenuItemEntity item1 = new MenuItemEntity("3", getString(R.string.cem_high_evaluation));
        MenuItemEntity item2 = new MenuItemEntity("2", getString(R.string.cem_mid_evaluation));
        MenuItemEntity item3 = new MenuItemEntity("1", getString(R.string.cem_low_evaluation));
        menuItems.add(item0);
        menuItems.add(item1);
        menuItems.add(item2);
        menuItems.add(item3);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_order);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_order);
        checkHadImage = (CheckBox) rootView.findViewById(R.id.checkbox_had_image);
        checkAdditional = (CheckBox) rootView.findViewById(R.id.checkbox_additional_evaluation);
        checkBad = (CheckBox) rootView.findViewById(R.id.checkbox_bad_evaluation);

        checkHadImage.setOnClickListener(this);
        checkAdditional.setOnClickListener(this);
        checkBad.setOnClickListener(this);

        //预加载
        viewPager.setOffscreenPageLimit(4);
        //tab选中监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // The fragment on the current page gets the filter and reloads from page 1 with
                // it.
                CEvaluationManagementBaseFragment fragment = (CEvaluationManagementBaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                fragment.onToastMessage(filterValue);
                if (pagerAdapter != null) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        // The selected tab shows its index marker and blue title; onTabUnselected
                        // hides the marker and turns the title grey.
                        view.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                        final TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
                        tv.setTextColor(getResources().getColor(R.color.cem_color_007eff));
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    view.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    final TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
                    tv.setTextColor(getResources().getColor(R.color.cem_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.setSelectedTabIndicatorHeight(0);//去除下划线
        pagerAdapter = new CEvaluationManageTablePagerAdapter(getActivity(), getChildFragmentManager());
        // Each menu key becomes one list fragment, in the same order as the tabs.
        for (int i = 0; i < menuItems.size(); i++) {
            CEvaluationManageItemFragment fragment = CEvaluationManageItemFragment.newInstance(menuItems.get(i).getKey());
            pagerAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);

        //自定义布局
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab gets a custom view titled with its menu label, matched by index to
            // menuItems.
            tab.setCustomView(CEvaluationManageTablePagerAdapter.createTabView(getActivity(), menuItems.get(i).getValue()));
        }
        // The listener styles tabs only when the selection changes, so the first tab's selected
        // look is set here by hand.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        final TextView tv = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tv.setTextColor(getResources().getColor(R.color.cem_color_007eff));


    }

    @Override
    protected void initData() {
        // onClick walks this list to untick the other boxes, so it must be filled before any
        // click.
        checkBoxes = new ArrayList<>();
        checkBoxes.add(checkHadImage);
        checkBoxes.add(checkAdditional);
        checkBoxes.add(checkBad);
    }

    @Override
    public void onClick(View v) {
        // Only the three filter checkboxes use this listener, so the cast holds.
        CheckBox checkBox = (CheckBox) v;
        boolean checked = checkBox.isChecked();
        // Ticking one box unticks the other two, so at most one filter is active. The ticked box's
        // tag text becomes the filter, so each box needs a tag in the layout. Unticking the box
        // clears the filter.
        if (checked) {
            for (CheckBox vCheckBox : checkBoxes) {
                if (checkBox.getId() != vCheckBox.getId()) {
                    vCheckBox.setChecked(false);
                }
            }
            filterValue = checkBox.getTag().toString();
        } else {
            filterValue = null;
        }
        this.checked=checked;
        // Only the list on the current page reloads now; the other lists pick up filterValue when
        // their tab is selected.
        CEvaluationManagementBaseFragment fragment = (CEvaluationManagementBaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        fragment.onToastMessage(filterValue);
    }

    @Override
    public String getTitle() {
        return null;
    }


}
