/*
 * Shows one tab's paged list of shop spending activities, with pull-to-refresh, load-more and
 * per-item actions (copy, edit, delete, end, open detail). onCreateView inflates the layout, then
 * initView wires the loading view, refresh layout, list and adapter, and initData reads the tab's
 * menu item and loads page 1. loadActivities asks for pages of 10 and merges them into
 * activityList, the same list the adapter displays, so updates happen in place and are followed by
 * notifyDataSetChanged. A successful end or delete posts SpendingOptEvent; onSuningEvent reacts to
 * that event by starting an automatic pull-to-refresh that reloads page 1.
 */
package com.mivaro.folder.marketing.shopspending.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.DPIUtil;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.folder.marketing.shopspending.adapter.SSFragmentListAdapter;
import com.mivaro.folder.marketing.shopspending.api.SSpendingListCallback;
import com.mivaro.folder.marketing.shopspending.base.ShopSpendBaseFragment;
import com.mivaro.folder.marketing.shopspending.controller.SSController;
import com.mivaro.folder.marketing.shopspending.event.SpendingOptEvent;
import com.mivaro.folder.marketing.shopspending.model.ActivityListInfoModel;
import com.mivaro.folder.marketing.shopspending.model.OperateSpendingResult;
import com.mivaro.folder.marketing.shopspending.model.ShopSpendingInfoResult;
import com.mivaro.folder.marketing.shopspending.task.QueryShopSpendingTask;
import com.mivaro.folder.marketing.shopspending.ui.ShopSpendCreatActivity;
import com.mivaro.folder.marketing.shopspending.ui.ShopSpendEditActivity;
import com.mivaro.folder.marketing.shopspending.ui.ShopSpendingDetailActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：选项卡列表Fragment
 */
public class SSpendingListFragment extends ShopSpendBaseFragment {
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerViewMore recyclerView;
    private View rootView;
    private ItemMenu itemMenu;
    private String nowDate;
    private OpenplatFormLoadingView loadingView;
    /**
     * Page of the last request. It is incremented before a load-more request, set back when that
     * request fails or returns nothing, and overwritten by the server's page number on success.
     */
    private int pageNo = 1; // 默认下标从1开始

    /**
     * The adapter is built with this same instance, so it must only be cleared or appended to,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<ActivityListInfoModel> activityList = new ArrayList<ActivityListInfoModel>();
    private SSFragmentListAdapter adapter; // 适配器

    /**
     * Handed to the adapter, which calls these methods from item actions. Copy, edit and detail
     * open screens with a Bundle. End and delete first ask for confirmation, then send an
     * operation request.
     */
    private SSpendingListCallback callback = new SSpendingListCallback() {

        @Override
        public void copy(ActivityListInfoModel model) { // 复制
            Bundle bundle = new Bundle();
            bundle.putString("nowDate", nowDate);
            bundle.putSerializable("activityModel", model);
            openActivity(ShopSpendCreatActivity.class, bundle);
        }

        @Override
        public void delete(final ActivityListInfoModel model) { // 删除
            StatisticsUtil.sendClickEvent(
                    getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B),
                    getString(R.string.click_code_MSOP051001B004));
            String msg = "确定删除当前活动？";
            showPromptDialog(msg, null,
                    new PromptDialog.GetAdavanceSuccessCallBack() {
                        @Override
                        public void getAdavanceSuccess() {

                            // Shows the progress dialog before the request; operateActivity
                            // dismisses it in both its result and error branches.
                            setProgressDialog();
                            operateActivity(4, model); // 删除
                        }
                    });

        }

        @Override
        public void edit(ActivityListInfoModel model) { // 编辑
            StatisticsUtil.sendClickEvent(
                    getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B),
                    getString(R.string.click_code_MSOP051001B005));
            Bundle bundle = new Bundle();
            bundle.putString("nowDate", nowDate);
            bundle.putString("activityCode", model.getActivityCode());
            // Start and end times are split at the first space, so a value "X Y" gives date "X"
            // and time "Y".
            bundle.putString("startDate", extractDate(model.getStartTime()));
            bundle.putString("startTime", extractTime(model.getStartTime()));
            bundle.putString("endDate", extractDate(model.getEndTime()));
            bundle.putString("endTime", extractTime(model.getEndTime()));
            openActivity(ShopSpendEditActivity.class, bundle);
        }

        @Override
        public void end(final ActivityListInfoModel model) { // 终止活动
            StatisticsUtil.sendClickEvent(
                    getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B),
                    getString(R.string.click_code_MSOP051001B001));
            String msg = "确定终止当前活动？";
            showPromptDialog(msg, null,
                    new PromptDialog.GetAdavanceSuccessCallBack() {
                        @Override
                        public void getAdavanceSuccess() {

                            setProgressDialog();
                            operateActivity(1, model); // 终止
                        }
                    });

        }

        @Override
        public void openDetail(ActivityListInfoModel model) { // 打开详情
            StatisticsUtil.sendClickEvent(
                    getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B),
                    getString(R.string.click_code_MSOP051001B007));
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", model.getActivityCode());
            bundle.putString("nowDate", nowDate);
            openActivity(ShopSpendingDetailActivity.class, bundle);

        }
    };

    /**
     * 提取日期
     *
     * @param time 以空格分隔日期与时间的字符串
     */
    private String extractDate(String time) {
        if (!TextUtils.isEmpty(time)) {
            // A string with no space is returned whole as the date.
            return time.split(" ")[0];
        }

        return "";
    }

    /**
     * 提取时间
     *
     * @param time 以空格分隔日期与时间的字符串
     */
    private String extractTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            // The time part is returned only when a second space-separated part exists. "X Y Z"
            // gives "Y", and "X" gives "".
            if (time.split(" ").length > 1) {
                return time.split(" ")[1];
            }
        }
        return "";
    }

    /**
     * 加载数据
     */
    private void loadActivities(String activityStatus, final boolean isLoadMore) {

        // Load-more keeps the page number that the caller already advanced. Any other load
        // restarts from page 1.
        if (!isLoadMore) {
            pageNo = 1;
        }
        // The page size is fixed at 10; the ceiling division below uses the same 10.
        YunTaiNetTask queryTask = new QueryShopSpendingTask("", "", String.valueOf(pageNo), String.valueOf(10), activityStatus);
        queryTask.setOnCallback(new AjaxCallBackWrapper<ShopSpendingInfoResult>(getSuningActivity()) {
            @Override
            public void handleResult(ShopSpendingInfoResult result) {
                // All three loading indicators are cleared before the result is checked, so none
                // is left spinning on any branch.
                loadingView.hide();
                ptrLayout.refreshComplete();
                recyclerView.loadMoreComplete();
                // A null result is treated like an empty page.
                if (null == result) {
                    finishLoad(isLoadMore);
                    return;
                }
                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    int pageSize = 0;
                    int pageTotal = 0;
                    try {
                        // If parsing fails, pageSize stays 0. That gives pageTotal 0, which turns
                        // load-more off below.
                        pageNo = Integer.parseInt(result.getPageNo());
                        pageSize = Integer.parseInt(result.getTotalCount());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Ceiling division: a total of 25 gives 2 full pages plus remainder 5, so 3
                    // pages; a total of 20 gives exactly 2.
                    if (pageSize % 10 > 0) {
                        pageTotal = pageSize / 10 + 1;
                    } else {
                        pageTotal = pageSize / 10;
                    }

                    List<ActivityListInfoModel> mActivityList = result.getActivityList();
                    if (mActivityList != null) {
                        // Only a first load or refresh replaces the list; load-more appends. A
                        // null page list leaves the current items untouched.
                        if (!isLoadMore) {
                            if (activityList != null && !activityList.isEmpty()) {
                                activityList.clear();
                            }
                        }
                        activityList.addAll(mActivityList);

                    }

                    // With a total of 25 and pageNo 3, pageTotal 3 <= 3, so the footer stops
                    // offering more.
                    if (pageTotal <= pageNo) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }

                    // An empty merged list always shows the full-page empty state, without the
                    // page rollback of the load-more path.
                    if (activityList.isEmpty()) {
                        finishLoad(false);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // A rejected request takes the same path as an empty page, then shows the
                    // server message if there is one.
                    finishLoad(isLoadMore);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showGravityToast(errorMsg);
                    }
                }
            }

            @Override
            public void handleErrorType(int type) {
                ptrLayout.refreshComplete();
                recyclerView.loadMoreComplete();
                loadingView.hide();
                // A failed load-more only marks the footer failed and undoes the page increment. A
                // failed first load or refresh shows the full-page failure view, whose retry
                // listener reloads page 1.
                if (isLoadMore) {
                    recyclerView.showLoadFailed();
                    pageNo--;
                } else {
                    loadingView.showFail();

                }
            }
        });

        queryTask.start();
    }

    /**
     * 操作活动
     *
     * @param type  1 终止、4 删除
     * @param model 要操作的活动
     */
    private void operateActivity(int type, final ActivityListInfoModel model) {
        // type is sent as text: "1" ends the activity and "4" deletes it.
        SSController.operateActivity(model.getActivityCode(), String.valueOf(type), new AjaxCallBackWrapper<OperateSpendingResult>(getSuningActivity()) {
            @Override
            public void handleResult(OperateSpendingResult result) {
                stopProgressDialog();
                // On a null result the dialog is closed and nothing else happens; no refresh and
                // no message.
                if (null == result) {
                    return;
                }
                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    // The list is not changed here; it is reloaded when onSuningEvent receives
                    // this event.
                    EventBus.getDefault().post(new SpendingOptEvent());
                } else {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showGravityToast(errorMsg);
                    }
                }
            }

            @Override
            public void handleErrorType(int type) {
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }
        });
    }

    /**
     * 无数据时：加载更多则回退页码并提示没有更多，否则显示空状态
     */
    private void finishLoad(boolean isLoadMore) {
        // Undoes the load-more increment so the same page is requested again next time.
        if (isLoadMore) {
            pageNo--;
            recyclerView.showNoMore();
        } else {
            loadingView.showNoMore();
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The menu item's id is passed as the activity status on every load, and its date is
        // forwarded to the opened screens. If it is missing, no load starts.
        itemMenu = (ItemMenu) bundle.getSerializable("itemMenu");
        if (null != itemMenu) {
            nowDate = itemMenu.getNowDate();
            loadActivities(itemMenu.getId(), false);
        }
    }

    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading);
        // Retrying after an error and after an empty result both show the loading state and reload
        // from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadActivities(itemMenu.getId(), false);

            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadActivities(itemMenu.getId(), false);

            }
        });
        ptrLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_discount_list);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_discount_list);

        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layout);
        // The list can request further pages; the listener below supplies them.
        recyclerView.setCanLoadMore(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Adds 12dp of space above the first item only.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DPIUtil.dpToPx(getSuningActivity(), 12f);
                }
            }
        });

        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(), ptrLayout));
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), ptrLayout));

        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                loadActivities(itemMenu.getId(), false);
            }
        });

        // 设置加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances the page before the request. finishLoad or handleErrorType undo this if
                // the page brings nothing.
                ++pageNo;
                loadActivities(itemMenu.getId(), true);
            }
        });
        //设置适配器
        adapter = new SSFragmentListAdapter(getSuningActivity(), activityList, callback);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ss_fragment_discount_list_layout, container, false);
        // initView must run before initData, because initData can start a request whose callbacks
        // use loadingView, ptrLayout, recyclerView and adapter, all assigned in initView.
        initView();
        initData();
        return rootView;
    }

    public void onSuningEvent(SpendingOptEvent event) {
        // A null event is ignored.
        if (null == event) {
            return;
        }

        // Posting to the view runs autoRefresh later on the UI thread. autoRefresh shows the
        // header and triggers onRefreshBegin, which reloads page 1.
        ptrLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        });
    }

    /**
     * No statistics processor name is supplied for this fragment.
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
