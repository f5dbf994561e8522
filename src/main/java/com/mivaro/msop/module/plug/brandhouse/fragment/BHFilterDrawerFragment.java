/*
 * Shows a drawer of date filters offering two ways to pick a range: three tabs (by day, week,
 * month) whose option lists come from the list of lists passed to newInstance, and four fixed
 * radio buttons for real time, last day, last 7 days and last 30 days. Selecting a tab deep-copies
 * that tab's options into the shared items list that backs the RecyclerView adapter. A pick from
 * either source reports a date type, key and label to the listener set through
 * setFilterClickListener, and the host activity's drawer is closed. Every result is guarded by a
 * null check, so setFilterClickListener must be called for any result to reach the caller.
 */
package com.mivaro.msop.module.plug.brandhouse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.brandhouse.adapter.BHFilterClickListener;
import com.mivaro.msop.module.plug.brandhouse.ui.BrandHouseActivity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.DateSelectorAdapter;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据分析  右侧 时间维度
 */
public class BHFilterDrawerFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity captured in onCreate; it is later cast to BrandHouseActivity to close the
     * drawer, so the fragment must be hosted by that activity.
     */
    private Context activity;

    /**
     * One option list per tab, indexed by tab position (0 day, 1 week, 2 month); it is never
     * modified here, only deep-copied into items.
     */
    private List<List<KeyValueEntity>> dataList;

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private List<KeyValueEntity> items = new ArrayList<>();

    private String[] tabTitles = {"按日期", "按周", "按月"};

    /**
     * Set to RT, LAST1, LAST7 or LAST30 by selectDateRange, or to DAY, WEEK or MONTH on a list
     * pick; it stays empty until the first pick.
     */
    private String dateType = "";//默认空字符串
    private TabLayout tabLayout;
    private RadioButton realtimeButton;
    private RadioButton lastDayButton;
    private RadioButton last7DaysButton;
    private RadioButton last30DaysButton;
    private DateSelectorAdapter dateAdapter;
    private BHFilterClickListener filterListener;

    /**
     * The list is stored as a Serializable fragment argument so it survives fragment recreation;
     * because of the cast, the passed list must implement Serializable (an ArrayList does).
     */
    public static BHFilterDrawerFragment newInstance(List<List<KeyValueEntity>> dataList) {
        BHFilterDrawerFragment fragment = new BHFilterDrawerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("date", (Serializable) dataList);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Unchecked cast back from the Bundle; if no arguments were set, dataList stays null
            // and loadTabData does nothing.
            dataList = (List<List<KeyValueEntity>>) bundle.getSerializable("date");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bh_filter_drawer, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_selector_title);
        // The listener is attached before initTabs runs, so adding the first tab, which TabLayout
        // selects automatically, fires onTabSelected and fills the list with the day options.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        realtimeButton = (RadioButton) view.findViewById(R.id.topic_item_option1);
        lastDayButton = (RadioButton) view.findViewById(R.id.topic_item_option2);
        last30DaysButton = (RadioButton) view.findViewById(R.id.topic_item_option4);
        last7DaysButton = (RadioButton) view.findViewById(R.id.topic_item_option3);
        realtimeButton.setOnClickListener(this);
        lastDayButton.setOnClickListener(this);
        last30DaysButton.setOnClickListener(this);
        last7DaysButton.setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.rv_selector_data);
        // Uses the container's context, so the view must be created with a non-null container.
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // The adapter is built over the still-empty items list; its content arrives when a tab is
        // selected.
        dateAdapter = new DateSelectorAdapter(items, itemClickListener);
        recyclerView.setAdapter(dateAdapter);
        initTabs();
        return view;
    }

    private void initTabs() {
        // Tabs are rebuilt only when the count differs from the three titles, so a view that
        // already holds all three keeps them.
        if (tabLayout.getTabCount() != tabTitles.length) {
            tabLayout.removeAllTabs();
            for (int i = 0; i < tabTitles.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(tabTitles[i]);
                tabLayout.addTab(tab, i);
            }
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            loadTabData(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * type is the tab position and is used directly as an index into dataList, so dataList needs
     * an entry for every tab that can be selected.
     */
    private void loadTabData(int type) {
        if (EmptyUtil.isEmptyList(dataList))
            return;
        items.clear();
        try {
            // The deep copy keeps selected flags set on items from reaching dataList, so switching
            // tabs shows a fresh, unselected list; if copying throws, the exception is only logged
            // and the list stays empty.
            items.addAll(CommonUtil.deepCopyList(dataList.get(type)));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        dateAdapter.notifyDataSetChanged();

    }

    private DateSelectorAdapter.MyOnItemClickListener itemClickListener = new DateSelectorAdapter.MyOnItemClickListener() {
        @Override
        public void myOnItemClick(View view, int position) {
            // The entry is read first so that its key and value can be reported after the adapter
            // refresh.
            KeyValueEntity kv = items.get(position);
            (items.get(position)).setSelected(true);
            dateAdapter.notifyDataSetChanged();
            // -1 only unchecks the four radio buttons and returns early, so the list and the
            // selection just made are kept.
            selectDateRange(-1);
            // 根据tab判断是日周月
            int pos = tabLayout.getSelectedTabPosition();
            // Tab position maps to the type, e.g. a pick on the second tab gives WEEK;
            // getSelectedTabPosition returns -1 when no tab is selected, which falls to the empty
            // default.
            switch (pos) {
                case 0:
                    dateType = "DAY";
                    break;
                case 1:
                    dateType = "WEEK";
                    break;
                case 2:
                    dateType = "MONTH";
                    break;
                default:
                    dateType = "";
                    break;
            }

            // The drawer is closed only when a listener is set, so without one the pick is shown
            // but the drawer stays open.
            if (filterListener != null) {
                filterListener.onClickDateTimeFilterResult(dateType, kv.getKey(), kv.getValue());
                ((BrandHouseActivity) activity).closeFilterDrawer();
            }


        }
    };

    public void setFilterClickListener(BHFilterClickListener dateFilterClickListener) {
        this.filterListener = dateFilterClickListener;
    }

    @Override
    public void onClick(View v) {
        // Each case calls selectDateRange first because that sets dateType and closes the drawer;
        // e.g. option3 gives LAST7, then reports (LAST7, empty key, 近7天).
        switch (v.getId()) {
            case R.id.topic_item_option1:
                selectDateRange(0);
                if (filterListener != null) {
                    filterListener.onClickDateTimeFilterResult(dateType, "", "实时");
                }
                break;
            case R.id.topic_item_option2:
                selectDateRange(1);
                if (filterListener != null) {
                    filterListener.onClickDateTimeFilterResult(dateType, "", "近一天");
                }
                break;
            case R.id.topic_item_option3:
                selectDateRange(2);
                if (filterListener != null) {
                    filterListener.onClickDateTimeFilterResult(dateType, "", "近7天");
                }
                break;
            case R.id.topic_item_option4:
                selectDateRange(3);
                if (filterListener != null) {
                    filterListener.onClickDateTimeFilterResult(dateType, "", "近30天");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index -1 clears all four radio buttons; 0 to 3 checks exactly one button and sets the
     * matching dateType, then reloads the current tab's options from a fresh copy, which drops any
     * list selection, and resets to the first tab.
     */
    private void selectDateRange(int selectIndex) {
        if (-1 == selectIndex) {
            realtimeButton.setChecked(false);
            lastDayButton.setChecked(false);
            last7DaysButton.setChecked(false);
            last30DaysButton.setChecked(false);
            return;
        } else if (0 == selectIndex) {
            // 实时
            dateType = "RT";
            realtimeButton.setChecked(true);
            lastDayButton.setChecked(false);
            last7DaysButton.setChecked(false);
            last30DaysButton.setChecked(false);
        } else if (1 == selectIndex) {
            // 近一天
            dateType = "LAST1";
            realtimeButton.setChecked(false);
            lastDayButton.setChecked(true);
            last7DaysButton.setChecked(false);
            last30DaysButton.setChecked(false);
        } else if (2 == selectIndex) {
            // 7天
            dateType = "LAST7";
            realtimeButton.setChecked(false);
            lastDayButton.setChecked(false);
            last7DaysButton.setChecked(true);
            last30DaysButton.setChecked(false);
        } else if (3 == selectIndex) {
            // 30 天
            dateType = "LAST30";
            realtimeButton.setChecked(false);
            lastDayButton.setChecked(false);
            last7DaysButton.setChecked(false);
            last30DaysButton.setChecked(true);
        }

        // 清除tab按日期状态
        items.clear();
        try {
            if (null != dataList && dataList.size() > 0) {
                // Copies the tab selected before the reset below; if that was not tab 0, selecting
                // tab 0 fires onTabSelected and reloads again with the day options.
                List<KeyValueEntity> curData = CommonUtil.deepCopyList(dataList.get(tabLayout.getSelectedTabPosition()));
                items.addAll(curData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        dateAdapter.notifyDataSetChanged();

        // If tab 0 is already selected, this reaches only the empty onTabReselected, so the reload
        // above is what clears the list.
        tabLayout.getTabAt(0).select();
        ((BrandHouseActivity) activity).closeFilterDrawer();
    }

}
