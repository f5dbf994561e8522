/*
 * Drives the end-side filter drawer shared by the violation list screens. The constructor picks
 * labels and visible sections by mode: mode 0 shows three groups and modes 1 to 4 show two. It
 * also wires three grid adapters whose item clicks come back to onItemClick tagged 2, 3 or 4.
 * updateFilters fills those adapters from a ViolationResult according to the same mode. Taps
 * record the selected keys, and the confirm button only closes the drawer. onDrawerClosed then
 * maps the selections to the mode's request keys and hands them to the ViolationConditionsHandle,
 * so filters apply on any close, including a swipe.
 */
package com.mivaro.violationappeal.ui;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.adapter.ViolationsConditionAdapter;
import com.mivaro.violationappeal.model.KVData;
import com.mivaro.violationappeal.model.ViolationResult;
import com.mivaro.violationappeal.present.ViolationConditionsHandle;
import com.mivaro.violationappeal.present.ViolationItemClickListen;
import com.mivaro.violationappeal.util.GetValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选侧边栏辅助类，用于帮助使用侧边栏
 */
public class DrawerHelper implements DrawerLayout.DrawerListener, View.OnClickListener,
        ViolationItemClickListen {

    // region 成员变量
    private DrawerLayout drawerLayout;
    private LinearLayout degreeContainer;// 违规程度
    private TextView filterLabel1;
    private RecyclerView degreeList;
    private LinearLayout wayContainer;// 处罚方式、申诉状态、受限权限等
    private TextView filterLabel2;
    private RecyclerView wayList;
    private LinearLayout timeContainer;// 处罚时间
    private TextView filterLabel3;
    private RecyclerView timeList;
    private TextView resetButton;
    private TextView confirmButton;
    private ViolationsConditionAdapter degreeAdapter;// 违规程度
    private ViolationsConditionAdapter wayAdapter;// 处罚方式、申诉状态、受限权限
    private ViolationsConditionAdapter timeAdapter;// 处罚时间
    /**
     * Each of the three selections holds the key of the chosen item in its group. It is null
     * before any tap or reset and "" after a deselect or reset; onDrawerClosed passes null as is.
     */
    private String selectedLevel;
    private String selectedSecondary;// 处罚方式、申诉状态、受限权限
    private String selectedThird;// 处罚时间
    /**
     * If this is null, closing the drawer applies nothing.
     */
    private ViolationConditionsHandle conditionsHandler;
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * Indexed by onDrawerClosed: 0 is the level in every mode, 1 is for modes 0 and 2, 2 is the
     * time in mode 0, 3 is for mode 1, 4 for mode 3 and 5 for mode 4. Entries 1 and 5 are the same
     * string.
     */
    String[] filterKeys = {
            "violationLevel",
            "vioPunishType",
            "sdType",
            "applyStatus",
            "appealStatus",
            "vioPunishType"
    };
    //endregion

    private int filterMode = 0;

    /**
     * The layout must contain every view id looked up below; the helper registers itself as
     * listener on both buttons and on the drawer.
     */
    public DrawerHelper(DrawerLayout drawerLayout, ViolationConditionsHandle handler, int mode) {
        this.drawerLayout = drawerLayout;
        this.filterMode = mode;
        this.conditionsHandler = handler;
        degreeContainer = (LinearLayout) drawerLayout.findViewById(R.id.ll_degree_of_violations);
        filterLabel1 = (TextView) drawerLayout.findViewById(R.id.tv_filter1);
        degreeList = (RecyclerView) drawerLayout.findViewById(R.id.rv_degree_of_violations);
        wayContainer = (LinearLayout) drawerLayout.findViewById(R.id.ll_punishment_way);
        filterLabel2 = (TextView) drawerLayout.findViewById(R.id.tv_filter2);
        wayList = (RecyclerView) drawerLayout.findViewById(R.id.rv_punishment_way);
        timeContainer = (LinearLayout) drawerLayout.findViewById(R.id.ll_punishment_time);
        filterLabel3 = (TextView) drawerLayout.findViewById(R.id.tv_filter3);
        timeList = (RecyclerView) drawerLayout.findViewById(R.id.rv_punishment_time);
        resetButton = (TextView) drawerLayout.findViewById(R.id.reset_tv);
        confirmButton = (TextView) drawerLayout.findViewById(R.id.comfirm_tv);

        // Modes 1 to 4 leave the third label unset because that section is hidden further down.
        switch (filterMode) {
            case 0:
                filterLabel1.setText("违规程度");
                filterLabel2.setText("处罚方式");
                filterLabel3.setText("处罚时间");
                break;
            case 1:
                filterLabel1.setText("违规程度");
                filterLabel2.setText("申请状态");
                break;
            case 2:
                filterLabel1.setText("违规程度");
                filterLabel2.setText("处罚方式");
                break;
            case 3:
                filterLabel1.setText("违规程度");
                filterLabel2.setText("申诉状态");
                break;
            case 4:
                filterLabel1.setText("违规程度");
                filterLabel2.setText("受限权限");
                break;
            default:
                break;
        }

        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        drawerLayout.addDrawerListener(this);

        // There is no default branch, so with an unknown mode the sections keep whatever
        // visibility the layout gives them.
        switch (filterMode) {
            case 0:
                degreeContainer.setVisibility(View.VISIBLE);
                wayContainer.setVisibility(View.VISIBLE);
                timeContainer.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                degreeContainer.setVisibility(View.VISIBLE);
                wayContainer.setVisibility(View.VISIBLE);
                timeContainer.setVisibility(View.GONE);
                break;
        }

        // The second argument is the type reported back to onItemClick; 2, 3 and 4 are exactly the
        // cases handled there.
        degreeAdapter = new ViolationsConditionAdapter(drawerLayout.getContext(), 2);
        degreeAdapter.setItemClickListener(this);
        wayAdapter = new ViolationsConditionAdapter(drawerLayout.getContext(), 3);
        wayAdapter.setItemClickListener(this);
        timeAdapter = new ViolationsConditionAdapter(drawerLayout.getContext(), 4);
        timeAdapter.setItemClickListener(this);

        degreeList.setAdapter(degreeAdapter);
        wayList.setAdapter(wayAdapter);
        timeList.setAdapter(timeAdapter);

        // Each grid shows three options per row.
        degreeList.setLayoutManager(new GridLayoutManager(drawerLayout.getContext(), 3));
        wayList.setLayoutManager(new GridLayoutManager(drawerLayout.getContext(), 3));
        timeList.setLayoutManager(new GridLayoutManager(drawerLayout.getContext(), 3));

        // There is a 9dp gap to the right of each cell and 12dp below every cell, both converted
        // to pixels once and captured by the decoration.
        horizontalSpacing = DensityUtil.dip2px(drawerLayout.getContext(), 9);
        verticalSpacing = DensityUtil.dip2px(drawerLayout.getContext(), 12);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                outRect.bottom = verticalSpacing;
                // In a three-column grid, position % 3 == 2 is the last column. For example,
                // positions 2, 5 and 8 get no right gap, so rows end flush with the edge. One
                // decoration object serves all three lists.
                if (parent.getChildAdapterPosition(view) % 3 == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = horizontalSpacing;
                }
            }
        };
        degreeList.addItemDecoration(itemDecoration);
        wayList.addItemDecoration(itemDecoration);
        timeList.addItemDecoration(itemDecoration);
    }

    /**
     * 更新侧边栏数据
     *
     * @param result 处罚结果实体类
     */
    public final void updateFilters(ViolationResult result) {
        if (filterMode == 0) {
            // 处罚时间为空时使用默认选项
            if (result.punishTimeList == null || result.punishTimeList.size() == 0) {
                List<KVData> list = new ArrayList<>();
                list.add(new KVData("0", "近1个月", false));
                list.add(new KVData("1", "近3个月", false));
                list.add(new KVData("2", "近6个月", false));
                list.add(new KVData("3", "近1年", false));
                result.punishTimeList = list;
            }

            // A missing group leaves that adapter's earlier data in place rather than clearing it.
            if (result.violationLevel != null && result.violationLevel.levelList != null) {
                degreeAdapter.setData(result.violationLevel.levelList);
            }
            if (result.pushType != null && result.pushType.punishList != null) {
                wayAdapter.setData(result.pushType.punishList);
            }
            timeAdapter.setData(result.punishTimeList);
        } else if (filterMode == 1) {

            if (result.violationLevel != null && result.violationLevel.levelList != null) {
                degreeAdapter.setData(result.violationLevel.levelList);
            }
            if (result.toFoApplyStatus != null && result.toFoApplyStatus.list != null) {
                wayAdapter.setData(result.toFoApplyStatus.list);
            }
        } else if (filterMode == 2) {
            if (result.violationLevel != null && result.violationLevel.levelList != null) {
                degreeAdapter.setData(result.violationLevel.levelList);
            }
            if (result.pushType != null && result.pushType.punishList != null) {
                wayAdapter.setData(result.pushType.punishList);
            }
        } else if (filterMode == 3) {
            if (result.violationLevel != null && result.violationLevel.levelList != null) {
                degreeAdapter.setData(result.violationLevel.levelList);
            }
            if (result.toFoAppealStatus != null && result.toFoAppealStatus.list != null) {
                // Mode 3 is the only mode that passes its list through GetValue.translateValues
                // before display.
                wayAdapter.setData(GetValue.translateValues(result.toFoAppealStatus.list));
            }
        } else if (filterMode == 4) {
            if (result.violationLevel != null && result.violationLevel.levelList != null) {
                degreeAdapter.setData(result.violationLevel.levelList);
            }
            if (result.restrictType != null && result.restrictType.list != null) {
                wayAdapter.setData(result.restrictType.list);
            }
        }
    }

    /**
     * Opens on the end edge, the same edge that onClick closes.
     */
    public final void openDrawer() {
        drawerLayout.openDrawer(Gravity.END);
    }
    // ---------------------------------------------DrawerLayout回调-----------------------------------

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    /**
     * These three callbacks exist only to satisfy DrawerListener; opening, sliding and state
     * changes need no work.
     */
    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    /**
     * Runs on every close, whatever the cause, with the current selections. Example in mode 1: a
     * level of "1" and a secondary of "5" send {violationLevel: "1", applyStatus: "5"}; an unknown
     * mode sends an empty map.
     */
    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // 执行筛选逻辑
        if (conditionsHandler != null) {
            Map<String, String> map = new HashMap<>();
            switch (filterMode) {
                case 0:
                    map.put(filterKeys[0], selectedLevel);
                    map.put(filterKeys[1], selectedSecondary);
                    map.put(filterKeys[2], selectedThird);
                    break;
                case 1:
                    map.put(filterKeys[0], selectedLevel);
                    map.put(filterKeys[3], selectedSecondary);
                    break;
                case 2:
                    map.put(filterKeys[0], selectedLevel);
                    map.put(filterKeys[1], selectedSecondary);
                    break;
                case 3:
                    map.put(filterKeys[0], selectedLevel);
                    map.put(filterKeys[4], selectedSecondary);
                    break;
                case 4:
                    map.put(filterKeys[0], selectedLevel);
                    map.put(filterKeys[5], selectedSecondary);
                    break;
                default:
                    break;
            }
            conditionsHandler.applyConditions(map);
        }
    }

    @Override
    public void onClick(View v) {
        // Reset clears the adapters and stores "" for all three groups but keeps the drawer open;
        // the blanks reach the handler on the next close and clear its filters.
        if (v.getId() == R.id.reset_tv) {
            degreeAdapter.clearSelection();
            wayAdapter.clearSelection();
            timeAdapter.clearSelection();

            selectedLevel = "";
            selectedSecondary = "";
            selectedThird = "";
        } else if (v.getId() == R.id.comfirm_tv) {
            // Closing fires onDrawerClosed, which is where the filters are actually applied.
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    @Override
    public final void onItemClick(int type, Object tag) {
        // Tags that are not KVData, and types other than 2, 3 and 4, are ignored.
        if (tag instanceof KVData) {
            KVData item = ((KVData) tag);
            switch (type) {
                case 2:
                    // The item's isClicked flag decides the result: when set, the key is stored;
                    // otherwise "" clears that group's selection.
                    selectedLevel = item.isClicked ? item.key : "";
                    break;
                case 3:
                    selectedSecondary = item.isClicked ? item.key : "";
                    break;
                case 4:
                    selectedThird = item.isClicked ? item.key : "";
                    break;
            }
        }
    }
}
