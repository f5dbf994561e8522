/*
 * Right-side date picker: three tabs switch one list between day, week and month options, a tap
 * marks one option and records its key, value and type letter, and the confirm button passes these
 * to the OnDateClickEvent listener before closing. The constructor binds views, then initList
 * preselects the first day option, installs the item handler and builds the tabs. The isSelect
 * flags of all three lists are cleared on every pick, so at most one option across all tabs is
 * marked at a time, and the lists passed in are changed in place.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.module.salesoverview.adapter.PopRightSelectDateAdapter;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.popwindowbean.PopRightSelectDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 日期选择弹窗
 */
public class DhDataRightPopWindow extends PopWindowForRightSelect implements View.OnClickListener {

    private List<String> tabNames;
    private OnDateClickEvent listener;
    private PopRightSelectDateAdapter adapter;
    private TabLayout tabLayout;
    private View rightView;
    private TextView confirmView;
    private ListView listView;
    private List<PopRightSelectDate> monthList;
    private List<PopRightSelectDate> weekList;
    private List<PopRightSelectDate> dayList;
    private String selectedKey;
    private String selectedValue;
    private int selectedTab = 0;
    private String dateType = "D";

    /**
     * bindViews must run before initList, which uses listView; selectedKey is set to empty so
     * initList always preselects the first day entry, which needs a non-empty dayList.
     */
    public DhDataRightPopWindow(Activity context, List<PopRightSelectDate> monthList, List<PopRightSelectDate> weekList, List<PopRightSelectDate> dayList, OnDateClickEvent listener) {
        super(context, R.layout.dh_drawerlayout);
        this.listener = listener;
        this.monthList = monthList;
        this.weekList = weekList;
        this.dayList = dayList;
        selectedKey = "";
        bindViews();
        initList();
    }

    /**
     * Tabs come from the string array in order; index 0, 1 and 2 load the day, week and month
     * lists, and any further tab leaves the list unchanged. Switching tabs only swaps the
     * displayed list, so the picked key and dateType stay as they were until a row is tapped.
     */
    private void setupTabs() {

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(activity.getResources().getColor(R.color.dh_color_ff6f00));
        tabLayout.setSelectedTabIndicatorHeight(5);
        tabNames = new ArrayList<>();
        String[] strings = activity.getResources().getStringArray(R.array.dh_operation_data);
        tabNames.addAll(Arrays.asList(strings));
        for (int i = 0; i < tabNames.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabNames.get(i));
            tabLayout.addTab(tab);
        }
        // The listener is added after the tabs, so adding them does not trigger a list swap.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                selectedTab = index;
                if (index == 0) {
                    adapter.setData(dayList);
                } else if (1 == index) {
                    adapter.setData(weekList);
                } else if (2 == index) {
                    adapter.setData(monthList);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * setupTabs is called last because the tab listener calls adapter, which must exist first.
     */
    public void initList() {
        adapter = new PopRightSelectDateAdapter(activity, dayList);
        listView.setAdapter(adapter);
        if (TextUtils.isEmpty(selectedKey)) {
            dateType = "D";
            resetSelections();
            dayList.get(0).isSelect = true;
            adapter.setData(dayList);
            selectedKey = dayList.get(0).key;
            selectedValue = dayList.get(0).value;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tapped position indexes the list of the current tab; for example, tapping the
            // second row on tab 1 sets dateType to W and takes key and value from weekList.get(1).
            public void onItemClick(AdapterView<?> arg0, View arg1, int adp, long arg3) {
                if (selectedTab == 0) {
                    dateType = "D";
                    resetSelections();
                    dayList.get(adp).isSelect = true;
                    adapter.setData(dayList);
                    selectedKey = dayList.get(adp).key;
                    selectedValue = dayList.get(adp).value;
                }

                if (1 == selectedTab) {
                    dateType = "W";
                    resetSelections();
                    weekList.get(adp).isSelect = true;
                    adapter.setData(weekList);
                    selectedKey = weekList.get(adp).key;
                    selectedValue = weekList.get(adp).value;
                }
                if (2 == selectedTab) {
                    dateType = "M";
                    resetSelections();
                    monthList.get(adp).isSelect = true;
                    adapter.setData(monthList);
                    selectedKey = monthList.get(adp).key;
                    selectedValue = monthList.get(adp).value;
                }
            }
        });
        setupTabs();
    }

    /**
     * Clears all three lists, not only the visible one, so a pick on one tab unmarks any earlier
     * pick on another.
     */
    private void resetSelections() {
        clearDaySelection();
        clearMonthSelection();
        clearWeekSelection();
    }

    private void clearDaySelection() {
        for (int i = 0; i < dayList.size(); i++) {
            dayList.get(i).isSelect = false;
        }
    }

    private void clearMonthSelection() {
        for (int i = 0; i < monthList.size(); i++) {
            monthList.get(i).isSelect = false;
        }
    }

    private void clearWeekSelection() {
        for (int i = 0; i < weekList.size(); i++) {
            weekList.get(i).isSelect = false;
        }
    }

    public void bindViews() {
        tabLayout = contentView.findViewById(R.id.dh_tab);
        confirmView = (TextView) contentView.findViewById(R.id.tv_make_sure);
        rightView = contentView.findViewById(R.id.view_pop_right);
        listView = (ListView) contentView.findViewById(R.id.list_view_date);
        rightView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Tapping the area outside the panel closes without a callback; confirm reports the last pick,
     * which after construction is the first day entry with type D.
     */
    @Override
    public void onClick(View view) {
        if (R.id.view_pop_right == view.getId()) {
            this.dismiss();
        } else if (R.id.tv_make_sure == view.getId()) {
            listener.onDateConfirm(selectedKey, selectedValue, dateType);
            this.dismiss();
        }
    }


    /**
     * key and value come from the picked option, and type is D, W or M for day, week or month.
     */
    public interface OnDateClickEvent {
        void onDateConfirm(String key, String value, String type);
    }
}
