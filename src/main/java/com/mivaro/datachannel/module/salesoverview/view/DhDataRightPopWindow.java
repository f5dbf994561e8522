/*
 * Full-screen popup for choosing one day, week or month, built on PopWindowForRightSelect. A
 * TabLayout with three tabs (day, week, month) picks which caller-supplied list the ListView
 * shows. A row tap clears the selected flag in all three lists, marks the tapped entry, and stores
 * its key, value and date type. The popup opens with the first day preselected. Confirm passes the
 * stored selection to the OnDateClickEvent callback, and a tap on the mask closes the popup
 * without calling it.
 */
package com.mivaro.datachannel.module.salesoverview.view;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.module.salesoverview.adapter.PopRightSelectDateAdapter;
import com.mivaro.datachannel.module.salesoverview.model.popwindowbean.PopRightSelectDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DhDataRightPopWindow extends PopWindowForRightSelect implements View.OnClickListener {

    private Context context;
    private List<String> tabTitles;
    private List<PopRightSelectDate> monthList;
    private List<PopRightSelectDate> weekList;
    private List<PopRightSelectDate> dayList;
    private View maskView;
    private ListView listView;
    /**
     * Current tab position: 0 is day, 1 is week, 2 is month. The item-click and tab listeners both
     * rely on this mapping.
     */
    private int tabIndex = 0;
    private TabLayout tabLayout;
    private PopRightSelectDateAdapter adapter;
    private String selectedKey;
    private String selectedValue;
    private OnDateClickEvent dateClickListener;
    private TextView confirmView;
    /**
     * 取数日期类型，D日，W周，M-月，默认按日取数
     */
    private String dateType = "D";
    private int initialTab = 1;

    public DhDataRightPopWindow(Activity context, List<PopRightSelectDate> monthList, List<PopRightSelectDate> weekList,
                                List<PopRightSelectDate> dayList, OnDateClickEvent clickEvent) {
        super(context, R.layout.dh_drawerlayout);
        this.dateClickListener = clickEvent;
        this.context = context;
        this.monthList = monthList;
        this.weekList = weekList;
        this.dayList = dayList;
        this.selectedKey = "";
        this.tabLayout = (TabLayout) this.contentView.findViewById(R.id.dh_tab);
        this.confirmView = (TextView) this.contentView.findViewById(R.id.tv_make_sure);
        this.maskView = this.contentView.findViewById(R.id.view_pop_right);
        this.listView = (ListView) this.contentView.findViewById(R.id.list_view_date);

        maskView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // The list starts with the day entries, which matches tabIndex 0 and the first tab.
        this.adapter = new PopRightSelectDateAdapter(this.activity, this.dayList);
        this.listView.setAdapter(adapter);

        // selectedKey was just set to "", so this branch runs on every construction. dayList must
        // not be empty, or get(0) throws IndexOutOfBoundsException.
        if (TextUtils.isEmpty(this.selectedKey)) {
            this.dateType = "D";
            clearAllSelections();
            this.dayList.get(0).isSelect = true;
            adapter.a(this.dayList);
            this.selectedKey = this.dayList.get(0).key;
            this.selectedValue = this.dayList.get(0).value;
        }

        // Position i indexes the list for the current tab. Clearing all three lists first means at
        // most one entry across day, week and month is flagged. For example, tapping row 2 on the
        // week tab sets dateType to "W" and takes weekList.get(2)'s key and value.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //不同tab操作，会导致selectedKey对应的值不同
                if (tabIndex == 0) {
                    dateType = "D";
                    clearAllSelections();
                    dayList.get(i).isSelect = true;
                    adapter.a(dayList);
                    selectedKey = dayList.get(i).key;
                    selectedValue = dayList.get(i).value;
                }

                if (1 == tabIndex) {
                    dateType = "W";
                    clearAllSelections();
                    weekList.get(i).isSelect = true;
                    adapter.a(weekList);
                    selectedKey = weekList.get(i).key;
                    selectedValue = weekList.get(i).value;
                }

                if (2 == tabIndex) {
                    dateType = "M";
                    clearAllSelections();
                    monthList.get(i).isSelect = true;
                    adapter.a(monthList);
                    selectedKey = monthList.get(i).key;
                    selectedValue = monthList.get(i).value;
                }
            }
        });

        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Resources.getColor(int) is the older single-argument form, deprecated on newer Android
        // releases.
        this.tabLayout.setSelectedTabIndicatorColor(this.activity.getResources().getColor(R.color.dh_color_ff6f00));
        this.tabLayout.setSelectedTabIndicatorHeight(5);
        tabTitles = new ArrayList<>();
        // The order of dh_operation_data must be day, week, month, because tab positions 0, 1 and
        // 2 are mapped to those lists.
        tabTitles.addAll(Arrays.asList(this.activity.getResources().getStringArray(R.array.dh_operation_data)));
        for (int i = 0; i < tabTitles.size(); i++) {
            this.tabLayout.addTab(this.tabLayout.newTab().setText(tabTitles.get(i)));
        }
        // Changing tabs only swaps the displayed list; selectedKey, selectedValue and dateType
        // keep the last tapped row, so confirming right after a tab switch still reports the
        // earlier choice.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                tabIndex = position;
                if (position == 0) {
                    adapter.a(dayList);
                } else if (1 == position) {
                    adapter.a(weekList);
                } else if (2 == position) {
                    adapter.a(monthList);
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

    @Override
    public void onClick(View view) {
        // The mask view covers the area outside the panel, so tapping it cancels. Confirm reports
        // the stored selection (on a fresh popup, the first day with type "D") and then dismisses.
        if (R.id.view_pop_right == view.getId()) {
            this.dismiss();
        } else if (R.id.tv_make_sure == view.getId()) {
            dateClickListener.onDateSelected(selectedKey, selectedValue, dateType);
            this.dismiss();
        }
    }

    /**
     * 清空所有tablayout的选择（初始化选择)
     */
    private void clearAllSelections() {
        clearDaySelection();
        clearMonthSelection();
        clearWeekSelection();
    }

    /**
     * 清空天tablayout选择
     */
    private void clearDaySelection() {
        for (int i = 0; i < dayList.size(); i++) {
            dayList.get(i).isSelect = false;
        }
    }

    /**
     * 清空周tablayout选择
     */
    private void clearWeekSelection() {
        for (int i = 0; i < weekList.size(); i++) {
            weekList.get(i).isSelect = false;
        }
    }

    /**
     * 清空月tablayout选择
     */
    private void clearMonthSelection() {
        for (int i = 0; i < monthList.size(); i++) {
            monthList.get(i).isSelect = false;
        }
    }

    /**
     * Callback for the confirmed choice; type is "D", "W" or "M", matching the tab the chosen row
     * came from.
     */
    public interface OnDateClickEvent {
        void onDateSelected(String key, String value, String type);

    }
}
