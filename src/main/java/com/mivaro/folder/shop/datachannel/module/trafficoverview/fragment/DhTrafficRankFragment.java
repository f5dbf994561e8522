/*
 * Shows a ranked top-20 traffic list filtered by rank type, terminal and date period. Setup builds
 * both filter lists, picks their first entries as defaults, then loads the available dates; that
 * date callback runs the first rank query and builds the date popup. Every later filter change
 * writes one of the shared fields rankType, terminalType, dateType or dateKey and calls
 * queryTrafficRank again, which reads all four. A page-level loading view covers the first date
 * load and a list-level one covers each rank query; both retry the call they cover.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseFragment;
import com.mivaro.folder.shop.datachannel.module.salesoverview.controller.QueryDateTask;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.popwindowbean.OperationQueryDateBean;
import com.mivaro.folder.shop.datachannel.module.salesoverview.view.DhDataRightPopWindow;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.QuoteasList;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.adapter.DhTrafficRankAdapter;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.controller.DhTrafficController;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.traffictop.DhTrafficRank;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.traffictop.DhTrafficRankBody;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.traffictop.DhTrafficRankResult;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;
import com.mivaro.folder.shop.datachannel.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

// 流量top20
public class DhTrafficRankFragment extends DhBaseFragment {

    /**
     * Set from getActivity() in initView; initFilterData and initRankList dereference it, so
     * initView must run before initData.
     */
    private Context activityContext;

    /**
     * Covers the whole page until the first rank response arrives; its retry listener reruns
     * queryDates, not the rank query.
     */
    private OpenplatFormLoadingView pageLoadingView;
    /**
     * Covers only the ranked list; its retry listener reruns queryTrafficRank with whatever filter
     * fields are current.
     */
    private OpenplatFormLoadingView listLoadingView;

    /**
     * 选择时间段弹窗
     */
    private DhDataRightPopWindow datePopWindow;
    /**
     * 选择类型
     */
    private RelativeLayout typeCategoryLayout;
    /**
     * 终端下拉
     */
    private RelativeLayout deviceCategoryLayout;
    private TextView typeCategoryText, deviceCategoryText;
    private ImageView typeCategoryArrow, deviceCategoryArrow;

    /**
     * 接口参数
     */
    private String rankType; // 类型，默认expoNum曝光量,uvNum UV,ratOrderTrans下单转化率,ratBuyTrans支付转化率,ratOOS 缺货率
    /**
     * Replaced by the period code the date popup hands back in onDateConfirm.
     */
    private String dateType = "D"; // 日期类型，默认D
    private String terminalType = "ALL"; // 终端类型，默认ALL全部,PC电脑端,MOBILE移动端
    /**
     * Stays null until queryDates receives dates, then takes the key of the first day entry.
     */
    private String dateKey; // 日期key

    /**
     * Filled by queryDates and converted into the date popup's month, week and day columns.
     */
    private List<OperationQueryDateBean.LastMonths> lastMonths = new ArrayList<>();
    private List<OperationQueryDateBean.LastWeeks> lastWeeks = new ArrayList<>();
    private List<OperationQueryDateBean.LastDays> lastDays = new ArrayList<>();
    private List<QuoteasList> typeList = new ArrayList<>(); // 类型弹窗数据
    private List<QuoteasList> terminalList = new ArrayList<>(); // 终端弹窗数据
    private TypePopupWindow typePopupWindow; // 选择popupwidow
    private RecyclerView rankRecyclerView; // 流量排行集合
    private DhTrafficRankAdapter rankAdapter; // 流量排行适配器
    /**
     * The adapter holds this same list instance, so results are copied into it in place rather
     * than assigned as a new list.
     */
    private List<DhTrafficRankBody> rankList = new ArrayList<>();
    private TextView topNameText; // top20名称
    private RelativeLayout timeFilterLayout;           // 时间过滤
    private TextView salesTimeText;                 // 显示销售时间

    /**
     * Created once and reused by queryDates; each call installs a fresh callback before starting
     * the task.
     */
    private QueryDateTask queryDateTask;

    @Override
    public int getLayoutId() {
        return R.layout.dh_fragment_traffic_rank;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.dh_traffic_rank_page);
    }

    /**
     * Filter setup runs first and starts the date request; initRankList then creates rankAdapter,
     * which the rank query's success path dereferences.
     */
    @Override
    protected void initData() {
        initFilterData();
        initRankList();
    }

    @Override
    protected void initView() {
        // Both retry listeners below only fire after a failed or empty state, and they re-enter
        // the same request that failed.
        activityContext = getActivity();
        pageLoadingView = rootView.findViewById(R.id.loading_viewZ);
        pageLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        pageLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
        pageLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                pageLoadingView.showLoading();
                queryDates();
            }

            @Override
            public void onNoMoreLister() {
                pageLoadingView.showLoading();
                queryDates();
            }
        });
        listLoadingView = rootView.findViewById(R.id.loading_view);
        listLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        listLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
        listLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                listLoadingView.showLoading();
                queryTrafficRank();
            }

            @Override
            public void onNoMoreLister() {
                listLoadingView.showLoading();
                queryTrafficRank();
            }
        });
        salesTimeText = rootView.findViewById(R.id.tv_sales_time);          // 显示销售时间
        timeFilterLayout = rootView.findViewById(R.id.rl_time_filter);         // 时间过滤
        topNameText = rootView.findViewById(R.id.tv_top_name);            // top20名称
        rankRecyclerView = rootView.findViewById(R.id.rv_list);    // 流量排名列表
        typeCategoryLayout = rootView.findViewById(R.id.rl_type_category);
        deviceCategoryLayout = rootView.findViewById(R.id.rl_device_category);
        typeCategoryText = rootView.findViewById(R.id.tv_type_category);
        typeCategoryArrow = rootView.findViewById(R.id.iv_type_category);
        deviceCategoryText = rootView.findViewById(R.id.tv_device_category);
        deviceCategoryArrow = rootView.findViewById(R.id.iv_device_category);
        // A single popup instance serves both the type and terminal dropdowns; showTypePopup swaps
        // in the right list each time it opens.
        typePopupWindow = new TypePopupWindow(activityContext, true);
        typePopupWindow.setOnItemClickListener(new myPopItemListener());
        typeCategoryLayout.setOnClickListener(onClickListener);
        deviceCategoryLayout.setOnClickListener(onClickListener);
        timeFilterLayout.setOnClickListener(onClickListener);
    }

    /**
     * Dispatches by view id: the two dropdown rows open the shared popup with type 1 or 2, and the
     * time row opens the date popup.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.rl_type_category) {
                showTypePopup(1, typeList, typeCategoryLayout, typeCategoryArrow);
            } else if (i == R.id.rl_device_category) {
                showTypePopup(2, terminalList, deviceCategoryLayout, deviceCategoryArrow);
            } else if (i == R.id.rl_time_filter) {
                showDatePopup();
            }
        }
    };

    /**
     * Type 1 is the rank-type dropdown and Type 2 the terminal dropdown, matching the position
     * values onClickListener passes to showTypePopup.
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int Type, QuoteasList types) {
            if (Type == 1) {
                // Checked flags are updated before the same-value test, so re-picking the current
                // item still leaves exactly that item checked.
                setCheckedItem(typeList, types);
                // Choosing the value already in force only closes the popup, skipping the network
                // call and the adapter refresh below.
                if (rankType != null && rankType.equals(types.getServiceType())) {
                    typePopupWindow.dismiss();
                    return;
                }
                rankType = types.getServiceType();
                typeCategoryText.setText(types.getServiceName());
                // The header text is rebuilt from the dh_top_20 format string with the chosen type
                // name.
                topNameText.setText(String.format(getString(R.string.dh_top_20), types.getServiceName()));
                listLoadingView.showLoading();
                queryTrafficRank();
            } else if (Type == 2) {
                setCheckedItem(terminalList, types);
                if (terminalType != null && terminalType.equals(types.getServiceType())) {
                    typePopupWindow.dismiss();
                    return;
                }
                terminalType = types.getServiceType();
                deviceCategoryText.setText(types.getServiceName());
                listLoadingView.showLoading();
                queryTrafficRank();
            }
            // Reached only after a real change; the adapter refresh redraws the new checked marks.
            typePopupWindow.dismiss();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询日期
     */
    private void queryDates() {
        // Returns early when the fragment has no activity, since the task and the callback's
        // activity cast both need one.
        if (getActivity() == null) {
            return;
        }
        if (queryDateTask == null) {
            queryDateTask = new QueryDateTask(getActivity());
        }
        queryDateTask.setOnCallback(new AjaxCallBackWrapper<OperationQueryDateBean>((OpenplatFormBaseActivity) getActivity()) {
            @Override
            public void handleErrorType(int type) {
                pageLoadingView.setFailMessage(getString(R.string.dh_err_network));
                pageLoadingView.showFail();
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(OperationQueryDateBean result) {
                // Each result's week, month and day lists are appended to the fields, then the
                // first day becomes the default period shown and queried.
                if (null != result) {
                    lastWeeks.addAll(result.weekList);
                    lastMonths.addAll(result.monthList);
                    lastDays.addAll(result.dateList);
                    if (lastDays != null && lastDays.size() > 0) {
                        dateKey = lastDays.get(0).key;
                        salesTimeText.setText(lastDays.get(0).value);
                    }
                    // The rank query is started only after dateKey is known, and the date popup is
                    // built only once dates exist.
                    queryTrafficRank();     // 查询流量排名
                    initDatePopWindow();    // 初始化时间段筛选
                } else {
                    // A null result leaves the page in its fail state; the page retry listener
                    // then calls queryDates again.
                    pageLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
                    pageLoadingView.showFail();
                }
            }
        });
        queryDateTask.start();
    }

    /**
     * 商品查询 流量排行
     */
    private void queryTrafficRank() {
        DhTrafficController.getInstance(activityContext).queryFlowRank(rankType, dateType, terminalType, dateKey, new AjaxCallBackWrapper<DhTrafficRank>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // Both outcomes hide the page loading view, so the first rank response, good or
                // bad, reveals the filters.
                pageLoadingView.hide();
                listLoadingView.setFailMessage(getString(R.string.dh_err_network));
                listLoadingView.showFail();
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(DhTrafficRank result) {
                pageLoadingView.hide();
                if (null == result) {
                    listLoadingView.showFail();
                    return;
                }
                String returnFlag = result.getReturnFlag();
                // An empty returnFlag is a failure; "Y" in any letter case is success; any other
                // flag is a failure reported with the server's error message.
                if (TextUtils.isEmpty(returnFlag)) {
                    listLoadingView.showFail();
                } else if ("Y".equalsIgnoreCase(returnFlag)) {
                    DhTrafficRankResult flowrank = result.getFlowrank();
                    if (null == flowrank) {
                        listLoadingView.showNoMore();
                        return;
                    }
                    // Permission must be exactly "1"; any other value, null included, shows the
                    // no-permission message instead of data.
                    if (!"1".equals(flowrank.getPermission())) {
                        // This replaces the list loading view's empty message, and it stays that
                        // way for later empty results.
                        listLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
                        listLoadingView.showNoMore();
                        return;
                    }
                    List<DhTrafficRankBody> topList = flowrank.getTopList();
                    if (null == topList || topList.size() == 0) {
                        listLoadingView.showNoMore();
                        return;
                    }
                    listLoadingView.hide();
                    // Old rows are cleared and new ones copied into the shared list, e.g.
                    // switching from 20 UV rows to 20 exposure rows leaves 20 rows, not 40.
                    if (rankList != null && !rankList.isEmpty()) {
                        rankList.clear();
                    }
                    rankList.addAll(topList);

                    // The adapter receives the rank type with each result, since the type decides
                    // how rows are shown.
                    rankAdapter.setRankType(rankType);
                    rankAdapter.notifyDataSetChanged();
                } else {
                    listLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
                    listLoadingView.showFail();
                    showGravityToast(result.getErrorMsg());
                }
            }
        });
    }

    /**
     * 流量排名适配器
     */
    private void initRankList() {
        rankAdapter = new DhTrafficRankAdapter(activityContext, rankList);
        // 设置固定大小
        rankRecyclerView.setHasFixedSize(true);
        // 关闭嵌套滑动
        rankRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        rankRecyclerView.setLayoutManager(linearLayoutManager);
        // rankType is already set here because initFilterData runs before this method.
        rankAdapter.setRankType(rankType);
        rankRecyclerView.setAdapter(rankAdapter);
    }

    /**
     * 初始化类型
     */
    private void initFilterData() {
        // 初始化第一个下拉列表
        String[] strArray = activityContext.getResources().getStringArray(R.array.dh_traffic_top);
        // Each display name is paired by position with a fixed request code: index 0 to 4 map to
        // expoNum, uvNum, ratOrderTrans, ratBuyTrans and ratOOS, and index 0 starts checked.
        for (int i = 0; i < strArray.length; i++) {
            QuoteasList type = new QuoteasList();
            type.setServiceName(strArray[i]);
            if (i == 0) {
                type.setServiceType("expoNum");
                type.setChecked(true);
            } else if (i == 1) {
                type.setServiceType("uvNum");
            } else if (i == 2) {
                type.setServiceType("ratOrderTrans");
            } else if (i == 3) {
                type.setServiceType("ratBuyTrans");
            } else if (i == 4) {
                type.setServiceType("ratOOS");
            }
            typeList.add(type);
        }
        String[] strTerminalArray = activityContext.getResources().getStringArray(R.array.dh_traffic_terminal);
        // Terminal names map by position to ALL, PC and MOBILE, with index 0 checked as the
        // default.
        for (int j = 0; j < strTerminalArray.length; j++) {
            QuoteasList type = new QuoteasList();
            type.setServiceName(strTerminalArray[j]);
            if (j == 0) {
                type.setServiceType("ALL");
                type.setChecked(true);
            } else if (j == 1) {
                type.setServiceType("PC");
            } else if (j == 2) {
                type.setServiceType("MOBILE");
            }
            terminalList.add(type);
        }
        // Defaults come from the first entry of each list, so both string arrays must hold at
        // least one item or get(0) throws.
        rankType = typeList.get(0).getServiceType();
        typeCategoryText.setText(typeList.get(0).getServiceName());
        terminalType = terminalList.get(0).getServiceType();
        deviceCategoryText.setText(terminalList.get(0).getServiceName());
        topNameText.setText(typeList.get(0).getServiceName() + "排行TOP20");
        // The date load is started last, after rankType and terminalType hold their defaults,
        // because its callback issues the first rank query.
        queryDates();
    }


    /**
     * 初始化时间段选择弹窗
     */
    private void initDatePopWindow() {
        // Built from the three date lists loaded by queryDates; until then datePopWindow is null
        // and showDatePopup does nothing.
        datePopWindow = new DhDataRightPopWindow(context, DhUtility.convertLastMonths(lastMonths), DhUtility.convertLastWeeks(lastWeeks), DhUtility.convertLastDays(lastDays),
                new DhDataRightPopWindow.OnDateClickEvent() {
                    @Override
                    public void onDateConfirm(String key, String str, String daywm) {
                        // A confirmation lacking a key or label is ignored and leaves the current
                        // period unchanged.
                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(str)) {
                            return;
                        }
                        // Labels over 7 characters are cut for display, e.g. a 10-character label
                        // shows its first 7 characters plus "...", while dateKey keeps the full
                        // key.
                        if (str.length() > 7) {
                            salesTimeText.setText(str.substring(0, 7) + "...");
                        } else {
                            salesTimeText.setText(str);
                        }
                        dateKey = key;
                        // The popup's period code replaces the default "D", so queries after a
                        // week or month choice carry that period type with its key.
                        dateType = daywm;
                        listLoadingView.showLoading();
                        queryTrafficRank();
                    }
                });
    }

    /**
     * 显示类型选择弹窗
     */
    private void showTypePopup(final int position, final List<QuoteasList> typeList, final RelativeLayout categoryType, final ImageView type) {
        // Tapping either dropdown while the popup is open only closes it, acting as a toggle
        // rather than switching lists.
        if (typePopupWindow != null && typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
            return;
        }
        // The position tags which list is open so the item listener can tell a type pick from a
        // terminal pick.
        typePopupWindow.setSelectedIndex(position);
        typePopupWindow.setTypes(typeList);
        typePopupWindow.showDropDown(categoryType);
        rotateArrowOpen(type);
        // The dismiss listener is re-set on every open so that closing rotates back the arrow of
        // the dropdown that opened it.
        setPopupDismissListener(type);
    }

    /**
     * Compares by service type, so every entry's service type must be non-null; exactly the
     * matching entries end up checked.
     */
    private void setCheckedItem(List<QuoteasList> typelist, QuoteasList types) {
        for (QuoteasList type : typelist) {
            if (type.getServiceType().equals(types.getServiceType())) {
                type.setChecked(true);
            } else {
                type.setChecked(false);
            }
        }
    }

    private void setPopupDismissListener(final View iv) {
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowBack(iv);
            }
        });

    }

    /**
     * Skips when dates have not loaded yet or when the popup is already on screen, so a second tap
     * cannot stack it.
     */
    private void showDatePopup() {
        // 日期数据未加载完成时弹窗尚未创建
        if (datePopWindow == null || datePopWindow.isShowing()) {
            return;
        }
        datePopWindow.showAtLocation(timeFilterLayout, Gravity.RIGHT, 0, 0);
    }

    /**
     * 箭头打开
     */
    private void rotateArrowOpen(View view) {
        // Turns the arrow from 0 to 180 degrees over 100 ms to mark the dropdown open.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
        oa.setDuration(100);
        oa.start();
    }

    /**
     * 箭头收下去
     */
    private void rotateArrowBack(View view) {
        // Continues from 180 to 360 degrees, which looks the same as 0, so the next open starting
        // again at 0 shows no jump.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", 180, 360);
        oa.setDuration(100);
        oa.start();
    }
}
