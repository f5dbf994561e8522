/*
 * Runs a filter drawer whose layout, titles and meaning depend on mode. The constructor finds the
 * three sections, titles them, shows or hides them, and gives each section a grid adapter.
 * bindResult fills those adapters from a ViolationResult. Item clicks store the chosen key of each
 * section in levelValue, punishWay and punishTime. Every time the drawer closes, those keys are
 * mapped to request keys for the current mode and passed to the handle. In mode 0 all three
 * sections are used; modes 1 to 4 hide the time section and reuse the second section for a
 * different list.
 */
package com.mivaro.folder.aftersale.violationappeal.ui;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationsConditionAdapter;
import com.mivaro.folder.aftersale.violationappeal.model.KVData;
import com.mivaro.folder.aftersale.violationappeal.model.ViolationResult;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationConditionsHandle;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationItemClickListen;
import com.mivaro.folder.aftersale.violationappeal.util.GetValue;
import com.mivaro.openplatform.charts.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个DrawerLayout包含3个RecycleView，该类用于打开抽屉、配置内容，抽屉关闭时将选择的条件发送给关联的ViolationConditionsHandle的具体实现。
 */

public class DrawerHelper implements DrawerLayout.DrawerListener,
        View.OnClickListener, ViolationItemClickListen {
    private DrawerLayout drawerLayout;
    private LinearLayout degreeLayout;
    private TextView degreeTitle;
    private RecyclerView degreeList;

    private LinearLayout punishWayLayout;
    private TextView punishWayTitle;
    private RecyclerView punishWayList;

    private LinearLayout punishTimeLayout;
    private TextView punishTimeTitle;
    private RecyclerView punishTimeList;

    private TextView resetView;
    private TextView confirmView;

    private ViolationsConditionAdapter degreeAdapter;
    private ViolationsConditionAdapter punishWayAdapter;
    private ViolationsConditionAdapter punishTimeAdapter;
    private ViolationConditionsHandle conditionsHandle;

    /**
     * Pixel gaps between grid cells, computed in the constructor from 9dp and 12dp and read by the
     * shared item decoration.
     */
    private int horizontalGap = 0;
    private int verticalGap = 0;

    /**
     * These stay null until a section is clicked or reset. A deselected item stores "" instead of
     * a key, so the handle can receive null, "" or a key.
     */
    private String levelValue;
    private String punishWay;
    private String punishTime;

    /**
     * Index 1 and index 5 are the same key, so modes 2 and 4 both send the second section as
     * "vioPunishType". Index 3 is used only in mode 1 and index 4 only in mode 3.
     */
    String[] conditionKeys = {"violationLevel", "vioPunishType", "sdType", "applyStatus", "appealStatus", "vioPunishType"};


    /**
     * Only the values 0 to 4 are handled. Any other mode sets no titles, leaves the layout's own
     * visibility and makes fillConditions add nothing.
     */
    private int mode = 0;


    /**
     * @param drawerLayout 抽屉视图
     * @param handle       对选择结果处理的接口实现
     * @param mode         工作模式
     */
    public DrawerHelper(DrawerLayout drawerLayout,
                        ViolationConditionsHandle handle, int mode) {
        this.drawerLayout = drawerLayout;
        this.mode = mode;
        this.conditionsHandle = handle;
        //init view
        degreeLayout = (LinearLayout) drawerLayout
                .findViewById(R.id.ll_degree_of_violations);
        degreeTitle = (TextView) drawerLayout.findViewById(R.id.tv_filter1);
        degreeList = (RecyclerView) drawerLayout
                .findViewById(R.id.rv_degree_of_violations);
        punishWayLayout = (LinearLayout) drawerLayout
                .findViewById(R.id.ll_punishment_way);
        punishWayTitle = (TextView) drawerLayout.findViewById(R.id.tv_filter2);
        punishWayList = (RecyclerView) drawerLayout
                .findViewById(R.id.rv_punishment_way);
        punishTimeLayout = (LinearLayout) drawerLayout
                .findViewById(R.id.ll_punishment_time);
        punishTimeTitle = (TextView) drawerLayout.findViewById(R.id.tv_filter3);
        punishTimeList = (RecyclerView) drawerLayout
                .findViewById(R.id.rv_punishment_time);
        resetView = (TextView) drawerLayout.findViewById(R.id.reset_tv);
        confirmView = (TextView) drawerLayout.findViewById(R.id.comfirm_tv);

        // setTitles and applyVisibility both need the views found above, so they must run after
        // the findViewById calls.
        setTitles(this.mode);

        resetView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        drawerLayout.addDrawerListener(this);

        applyVisibility(this.mode);
        //init adapter
        degreeAdapter = new ViolationsConditionAdapter(drawerLayout.getContext(), 2);
        degreeAdapter.setItemClickListener(this);

        punishWayAdapter = new ViolationsConditionAdapter(drawerLayout.getContext(), 3);
        punishWayAdapter.setItemClickListener(this);

        punishTimeAdapter = new ViolationsConditionAdapter(drawerLayout.getContext(), 4);
        punishTimeAdapter.setItemClickListener(this);

        degreeList.setAdapter(degreeAdapter);
        punishWayList.setAdapter(punishWayAdapter);
        punishTimeList.setAdapter(punishTimeAdapter);

        // Each grid has three columns; the "% 3" in the decoration below depends on this count.
        degreeList.setLayoutManager(new GridLayoutManager(drawerLayout.getContext(), 3));
        punishWayList.setLayoutManager(new GridLayoutManager(drawerLayout.getContext(), 3));
        punishTimeList.setLayoutManager(new GridLayoutManager(drawerLayout.getContext(), 3));

        horizontalGap = DensityUtil.dip2px(drawerLayout.getContext(), 9.0f);
        verticalGap = DensityUtil.dip2px(drawerLayout.getContext(), 12.0f);
        // One decoration instance is shared by all three lists. It reads the gap fields each time
        // items are laid out.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = verticalGap;
                // Column 2 is the last column, so it gets no right gap. For example, position 5
                // gives 5 % 3 = 2 and a right offset of 0, while position 4 gives 1 and a right
                // offset of 9dp. Every cell gets a 12dp bottom gap.
                if (parent.getChildAdapterPosition(view) % 3 == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = horizontalGap;
                }
            }
        };
        degreeList.addItemDecoration(itemDecoration);
        punishWayList.addItemDecoration(itemDecoration);
        punishTimeList.addItemDecoration(itemDecoration);
    }

    /**
     * Only mode 0 shows the punishment-time section. Modes 1 to 4 hide it with GONE, so it takes
     * no space.
     */
    private void applyVisibility(int mode) {
        switch (mode) {
            case 0:
                degreeLayout.setVisibility(View.VISIBLE);
                punishWayLayout.setVisibility(View.VISIBLE);
                punishTimeLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                degreeLayout.setVisibility(View.VISIBLE);
                punishWayLayout.setVisibility(View.VISIBLE);
                punishTimeLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Modes 1 to 4 never set the third title because that section is hidden in those modes. The
     * second title names the list that bindResult puts into punishWayAdapter for the same mode.
     */
    private void setTitles(int mode) {
        switch (mode) {
            case 0:
                degreeTitle.setText("违规程度");
                punishWayTitle.setText("处罚方式");
                punishTimeTitle.setText("处罚时间");
                break;
            case 1:
                degreeTitle.setText("违规程度");
                punishWayTitle.setText("申请状态");
                break;
            case 2:
                degreeTitle.setText("违规程度");
                punishWayTitle.setText("处罚方式");
                break;
            case 3:
                degreeTitle.setText("违规程度");
                punishWayTitle.setText("申诉状态");
                break;
            case 4:
                degreeTitle.setText("违规程度");
                punishWayTitle.setText("受限权限");
                break;
        }
    }

    /**
     * punishWay always holds the second section's choice, whatever that section shows in the
     * current mode. For example, mode 3 produces {violationLevel: levelValue, appealStatus:
     * punishWay}, and mode 1 sends the same value under "applyStatus".
     */
    private void fillConditions(Map<String, String> conditions, int mode) {
        switch (mode) {
            case 0:
                conditions.put(conditionKeys[0], levelValue);
                conditions.put(conditionKeys[1], punishWay);
                conditions.put(conditionKeys[2], punishTime);
                break;
            case 1:
                conditions.put(conditionKeys[0], levelValue);
                conditions.put(conditionKeys[3], punishWay);
                break;
            case 2:
                conditions.put(conditionKeys[0], levelValue);
                conditions.put(conditionKeys[1], punishWay);
                break;
            case 3:
                conditions.put(conditionKeys[0], levelValue);
                conditions.put(conditionKeys[4], punishWay);
                break;
            case 4:
                conditions.put(conditionKeys[0], levelValue);
                conditions.put(conditionKeys[5], punishWay);
                break;
        }
    }

    /**
     * 关闭抽屉
     */
    public void closeDrawer() {
        // END gravity matches openDrawer, so both calls act on the same drawer.
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * 开打抽屉
     */
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Each mode reads a different field of resultBean for the second section. A null wrapper or
     * list leaves that adapter's earlier data in place.
     */
    public void bindResult(ViolationResult resultBean) {
        if (mode == 0) {
            // When the server sends no time options, four fixed choices with keys "0" to "3" are
            // written back into resultBean and shown instead.
            if (resultBean.punishTimeList == null || resultBean.punishTimeList.size() == 0) {
                List<KVData> datas = new ArrayList<>();
                datas.add(new KVData("0", "近1个月", false));
                datas.add(new KVData("1", "近3个月", false));
                datas.add(new KVData("2", "近6个月", false));
                datas.add(new KVData("3", "近1年", false));
                resultBean.punishTimeList = datas;
            }
            if (null != resultBean.violationLevel && null != resultBean.violationLevel.levelList) {
                degreeAdapter.setDatas(resultBean.violationLevel.levelList);
            }
            if (null != resultBean.pushType && null != resultBean.pushType.punishList) {
                punishWayAdapter.setDatas(resultBean.pushType.punishList);
            }
            punishTimeAdapter.setDatas(resultBean.punishTimeList);
        } else if (mode == 1) {
            if (null != resultBean.violationLevel && null != resultBean.violationLevel.levelList) {
                degreeAdapter.setDatas(resultBean.violationLevel.levelList);
            }
            if (null != resultBean.toFoApplyStatus && null != resultBean.toFoApplyStatus.list) {
                punishWayAdapter.setDatas(resultBean.toFoApplyStatus.list);
            }

        } else if (mode == 2) {
            if (null != resultBean.violationLevel && null != resultBean.violationLevel.levelList) {
                degreeAdapter.setDatas(resultBean.violationLevel.levelList);
            }
            if (null != resultBean.pushType && null != resultBean.pushType.punishList) {
                punishWayAdapter.setDatas(resultBean.pushType.punishList);
            }

        } else if (mode == 3) {
            if (null != resultBean.violationLevel && null != resultBean.violationLevel.levelList) {
                degreeAdapter.setDatas(resultBean.violationLevel.levelList);
            }
            if (null != resultBean.toFoAppealStatus && null != resultBean.toFoAppealStatus.list) {
                // The appeal-status list is passed to GetValue.translateStatusValues before it is
                // bound. The same list object is then given to the adapter.
                GetValue.translateStatusValues(resultBean.toFoAppealStatus.list);
                punishWayAdapter.setDatas(resultBean.toFoAppealStatus.list);
            }

        } else if (mode == 4) {
            if (null != resultBean.violationLevel && null != resultBean.violationLevel.levelList) {
                degreeAdapter.setDatas(resultBean.violationLevel.levelList);
            }
            if (null != resultBean.restrictType && null != resultBean.restrictType.list) {
                punishWayAdapter.setDatas(resultBean.restrictType.list);
            }
        }

    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    /**
     * A fresh map is built and delivered on every close, whether the close came from the confirm
     * button or any other way of closing the drawer. Closing without changes resends the last
     * selection.
     */
    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        if (null != conditionsHandle) {
            HashMap<String, String> conditions = new HashMap<String, String>();
            fillConditions(conditions, this.mode);
            conditionsHandle.setConditions(conditions);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void itemClickListen(int position, Object data) {
        // Data that is not a KVData is ignored. A position other than 2, 3 or 4 changes nothing.
        if (data instanceof KVData) {
            KVData kvData = (KVData) data;
            switch (position) {
                case 2:
                    // isClicked is read after the click, so clicking a selected item again clears
                    // the value to "" rather than keeping its key.
                    this.levelValue = kvData.isClicked ? kvData.key : "";
                    break;
                case 3:
                    this.punishWay = kvData.isClicked ? kvData.key : "";
                    break;
                case 4:
                    this.punishTime = kvData.isClicked ? kvData.key : "";
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset clears the adapters' highlights and the stored values but leaves the drawer open.
        // The handle learns of the cleared values only when the drawer next closes.
        if (id == R.id.reset_tv) {
            degreeAdapter.clearSelection();
            punishWayAdapter.clearSelection();
            punishTimeAdapter.clearSelection();
            this.levelValue = "";
            this.punishWay = "";
            this.punishTime = "";
        } else if (id == R.id.comfirm_tv) {
            closeDrawer();
        }
    }
}
