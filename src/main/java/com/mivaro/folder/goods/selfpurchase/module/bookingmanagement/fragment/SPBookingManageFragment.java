/*
 * Shows one tab of the booking list, filtered by the status code given to newInstance, with
 * pull-to-refresh and paged load-more. loadData posts queryBookingList through the controller.
 * bookingListCallback then replaces the rows on a fresh load or appends them on load-more, and
 * uses totalCount and the controller's pageSize to decide whether more pages exist. The loadMore
 * and pageNo fields are shared between each request and its callback, and showLoadError rolls
 * pageNo back when a load-more fails. Row buttons open detail, reschedule, rebooking or
 * warehousing screens, or send a cancel request. A successful cancel, like the three handled
 * events, clears the list and starts a fresh refresh.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SelfPurchaseBaseFragment;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter.SPBookingManageAdapter;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.BookingManageListBody;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.BookingManageListResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.SPBookingManage;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean.Cancel;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean.CancelResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPBookingAgainActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPBookingManageDetailActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPRescheduledActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPSelloffCancelActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPWarehousingDetailActivity;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SPBookingManageFragment extends SelfPurchaseBaseFragment {

    private Context context;

    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;

    private SPBookingManageAdapter adapter;

    /**
     * This list is handed to the adapter by reference. It is cleared and refilled in place and
     * never reassigned, so notifyDataSetChanged on the adapter sees every change.
     */
    private List<BookingManageListBody> bookingList = new ArrayList<>();

    /**
     * Mode of the latest loadData call. The callback and showEmptyResult read this field, not an
     * argument, so a response is handled in the mode of the most recent request.
     */
    private Boolean loadMore;
    private OpenplatFormLoadingView loadingView;

    /**
     * Extra list filters. They start empty and nothing here changes them, so every list request
     * sends empty strings for them.
     */
    private String purchaseOrderId = "";
    private String deliveryOrder = "";
    private String orderId = "";
    /**
     * Values sent with a cancel request. onOtherClick sets all six to empty strings before
     * offering the cancel, and nothing here sets them otherwise.
     */
    private String overdueReason = "";
    private String overdueCode = "";
    private String overdueDetail = "";
    private String compensate = "";
    private String compensateCode = "";
    private String compensateDetail = "";
    /**
     * Page being requested. It is set to 1 on every fresh load, incremented by the load-more
     * listener before its request, and decremented by showLoadError when that request fails.
     */
    private int pageNo;
    private String statusType; //10待审核 20预约成功 40预约失败 30已拒绝
    /**
     * Starts at 0. When a later response's count cannot be parsed, the previous value stays,
     * because the parse failure is only printed.
     */
    private int totalCount; // 总个数

    /**
     * The status code is stored in the arguments under "id" and read back as statusType in
     * initData.
     */
    public static SPBookingManageFragment newInstance(String id) {
        SPBookingManageFragment fragmentSPOrderPop = new SPBookingManageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragmentSPOrderPop.setArguments(bundle);
        return fragmentSPOrderPop;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sp_fragment_booking_manage;
    }

    @Override
    public String getStatisticsPageId() {
        // Picks the statistics page id from the tab's status code. Null or any code other than the
        // four listed falls through to the last resource.
        if ("10".equals(statusType)) {
            return getString(R.string.sp_msop_034006);
        } else if ("20".equals(statusType)) {
            return getString(R.string.sp_msop_034007);
        } else if ("40".equals(statusType)) {
            return getString(R.string.sp_msop_034008);
        } else if ("30".equals(statusType)) {
            return getString(R.string.sp_msop_034009);
        } else {
            return getString(R.string.sp_msop_034005);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        // Makes the same four-way choice as getStatisticsPageId, returning a readable path label
        // for the tab. Any other code, including null, gets the fallback label.
        if ("10".equals(statusType)) {
            return "采购预约列表/待审核";
        } else if ("20".equals(statusType)) {
            return "采购预约列表/预约成功";
        } else if ("40".equals(statusType)) {
            return "采购预约列表/预约失败";
        } else if ("30".equals(statusType)) {
            return "采购预约列表/已拒绝";
        } else {
            return "采购预约列表/近30天";
        }
    }

    @Override
    protected void initData() {
        // statusType must be read before loadData, because the request sends it as the status
        // filter.
        statusType = getArguments().getString("id");
        loadData(false);
        initList();
    }

    @Override
    protected void initView() {
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.rv_list);
        refreshLayout = rootView.findViewById(R.id.list_view_frame);
        loadingView = rootView.findViewById(R.id.loading_view);
        // The empty and failed states start with the same message. handleErrorType later replaces
        // the fail message.
        loadingView.setNoMoreMessage(getString(R.string.sp_list_get_empty));
        loadingView.setFailMessage(getString(R.string.sp_list_get_empty));
        // Both listeners restart from page 1 with a fresh load, showing the loading state while it
        // runs.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData(false);
            }
        });
    }

    /**
     * 初始化list列表 监听事件
     */
    private void initList() {
        adapter = new SPBookingManageAdapter(context, bookingList);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);
        // The same bound header is both set as the header view and added as a UI handler, so it is
        // told about the pull states.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can only start a refresh when the library's default check finds the
                // content at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // During a pull refresh, load-more is ended without touching pageNo. The refresh
                // has already reset pageNo to 1, and a second request would overwrite loadMore
                // while the refresh's response is still pending.
                if (refreshLayout.isRefreshing()) {
                    recyclerView.loadMoreComplete();
                    return;
                }
                // pageNo is advanced before the request, e.g. from 1 to 2. If page 2 fails,
                // showLoadError puts it back to 1.
                pageNo++;
                loadData(true);
            }
        });
        adapter.setOnItemClickListener(new SPBookingManageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                try {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a011));
                    // A position outside the list throws here, and the catch below turns the click
                    // into a no-op.
                    BookingManageListBody bookingManage = bookingList.get(position);
                    if (null == bookingManage) {
                        return;
                    }
                    // 预约单号
                    String orderId = bookingManage.getOrderId();
                    // 预约状态
                    String status = bookingManage.getStatus();
                    // 是否提前购
                    String advanceFlag = bookingManage.getAdvanceFlag();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("status", status);
                    bundle.putString("advanceFlag", advanceFlag);
                    // The detail screen receives the tapped row's order id, status and advance
                    // flag.
                    openActivity(SPBookingManageDetailActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogisticsClick(View view, int position) {
                StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a007));
                try {
                    BookingManageListBody bookingManage = bookingList.get(position);
                    if (null == bookingManage) {
                        return;
                    }
                    // Plan date and plan time are joined by a single space; a null part appears as
                    // the text "null".
                    String dateOnReservation = bookingManage.getPlanDate() + " " + bookingManage.getPlanTime();
                    String orderId = bookingManage.getOrderId();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("dateOnReservation", dateOnReservation);
                    openActivity(SPRescheduledActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherClick(View view, int position) {
                try {
                    BookingManageListBody bookingManage = bookingList.get(position);
                    if (null == bookingManage) {
                        return;
                    }
                    String dateOnReservation = bookingManage.getPlanDate() + " " + bookingManage.getPlanTime();
                    String orderId = bookingManage.getOrderId();
                    String status = bookingManage.getStatus();
                    String advanceFlag = bookingManage.getAdvanceFlag();
                    // Status codes are turned into display text by SpUtily, and that text is
                    // compared with string resources. Rows matching sp_bookingmanage_list_audit or
                    // sp_bookingmanage_list_reservation_success can be cancelled. Those matching
                    // sp_bookingmanage_list_reservation_failure or sp_bookingmanage_list_refused
                    // open rebooking, and those matching sp_bookingmanage_list_warehoused open
                    // warehousing details. Any other status does nothing.
                    if (getString(R.string.sp_bookingmanage_list_audit).equals(SpUtily.getInstance().getStatusText(status))
                            || getString(R.string.sp_bookingmanage_list_reservation_success).equals(SpUtily.getInstance().getStatusText(status))) {
                        StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a008));
                        // Rows whose advanceFlag is "1" are cancelled on a separate screen, which
                        // gets the order's status. All other rows are cancelled in place after a
                        // confirmation dialog.
                        if ("1".equals(advanceFlag)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            bundle.putString("dateOnReservation", dateOnReservation);
                            bundle.putString("orderStatus", status);

                            openActivity(SPSelloffCancelActivity.class, bundle);
                        } else {
                            // Cleared so the cancel request sends empty overdue and compensation
                            // values.
                            overdueReason = "";
                            overdueCode = "";
                            overdueDetail = "";
                            compensate = "";
                            compensateCode = "";
                            compensateDetail = "";
                            String btText = getString(R.string.sp_sure_cancel);
                            // The first listener is empty; only the second one sends the cancel
                            // request.
                            displayAlert(btText, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the orderId and status captured from this row when the
                                    // button was tapped.
                                    SPBookingManageController.getInstance(context).cancelBooking(context, orderId, status, overdueCode, overdueReason, overdueDetail, compensate, compensateCode, compensateDetail,
                                            cancelCallback);
                                    // cancelCallback stops this progress dialog on both its error
                                    // path and its result path.
                                    setProgressDialog();
                                }
                            });
                        }
                    } else if ((getString(R.string.sp_bookingmanage_list_reservation_failure).equals(SpUtily.getInstance().getStatusText(status))
                            || getString(R.string.sp_bookingmanage_list_refused).equals(SpUtily.getInstance().getStatusText(status)))) {
                        StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a009));
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        // Rebooking is opened with only the order id.
                        openActivity(SPBookingAgainActivity.class, bundle);
                    } else if ((getString(R.string.sp_bookingmanage_list_warehoused).equals(SpUtily.getInstance().getStatusText(status)))) {
                        StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a010));
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        openActivity(SPWarehousingDetailActivity.class, bundle);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void loadData(Boolean loadMore) {
        // A fresh load resets pageNo to 1. Load-more keeps the page the listener already advanced.
        this.loadMore = loadMore;
        if (!loadMore) {
            pageNo = 1;
        }
        SPBookingManageController.getInstance(context).queryBookingList(context, purchaseOrderId, statusType, deliveryOrder, orderId, String.valueOf(pageNo),
                bookingListCallback);
    }

    private AjaxCallBackWrapper bookingListCallback = new AjaxCallBackWrapper<SPBookingManage>(getSuningActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            // The fail message is swapped for the login-error text before showLoadError chooses
            // what to show for the stored mode.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            showLoadError(loadMore);
            refreshLayout.refreshComplete();
            showGravityToast(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleResult(SPBookingManage result) {
            // Both spinners are ended first, so no path below leaves either one running.
            refreshLayout.refreshComplete();
            recyclerView.loadMoreComplete();
            if (result == null) {
                showLoadError(loadMore);
                return;
            }
            // Only a returnFlag of "Y", in any letter case, counts as success. An empty or missing
            // flag, or any other flag, shows the load error for the current mode.
            String status = result.getReturnFlag();
            if (TextUtils.isEmpty(status)) {
                showLoadError(loadMore);
            } else if ("Y".equalsIgnoreCase(status)) {
                BookingManageListResult bookingManageListResult = result.getStorOrSv();
                // A missing body or an empty page turns load-more off; a fresh load also empties
                // the list and shows the no-more view.
                if (bookingManageListResult == null) {
                    showEmptyResult();
                    return;
                }
                List<BookingManageListBody> list = bookingManageListResult.getOrderList();
                if (list == null || list.size() == 0) {
                    showEmptyResult();
                    return;
                }
                loadingView.hide();
                try {
                    String totalCountString = bookingManageListResult.getTotalCount();
                    totalCount = Integer.parseInt(totalCountString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The page count is the ceiling of totalCount over pageSize. With 23 items and
                // pageSize "10", 23 % 10 is 3, so pages = 2 + 1 = 3; with 20 items there are 2
                // pages. A totalCount of 0 gives 0 pages, so page 1 already ends load-more.
                int pageCount = (totalCount % Integer.parseInt(SPBookingManageController.pageSize) != 0) ?
                        (totalCount / Integer.parseInt(SPBookingManageController.pageSize) + 1) :
                        (totalCount / Integer.parseInt(SPBookingManageController.pageSize));

                // For example, page 3 of 3 turns load-more off, while page 2 of 3 leaves it on.
                if (pageNo >= pageCount) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);

                }

                // Old rows are dropped only after a fresh page has arrived, so the list stays
                // visible during a refresh. On load-more the new rows are appended.
                if (!loadMore && bookingList != null && !bookingList.isEmpty()) {
                    bookingList.clear();
                }
                bookingList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                showLoadError(loadMore);
            }
        }
    };

    private void showEmptyResult() {
        // Load-more is turned off in both modes. Rows are cleared and the no-more view shown only
        // on a fresh load, so an empty later page keeps the rows already loaded.
        recyclerView.setHasLoadMore(false);
        if (!loadMore) {
            bookingList.clear();
            adapter.notifyDataSetChanged();
            loadingView.showNoMore();
        }
    }

    /**
     * 显示加载错误的方法
     */
    private void showLoadError(Boolean loadMore) {
        // Rolling pageNo back makes the next load-more ask for the same page again. A fresh load
        // shows the full-screen fail view instead, since it will start from page 1 anyway.
        if (loadMore) {
            pageNo--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * 清空列表并自动刷新
     */
    private void resetList() {
        // Clears the rows at once, so stale rows vanish before the new request. autoRefresh is
        // then posted to the layout's message queue; it starts the pull refresh whose handler
        // calls loadData(false).
        if (bookingList != null && !bookingList.isEmpty()) {
            bookingList.clear();
        }
        adapter.notifyDataSetChanged();
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    public void onSuningEvent(SelfPurchaseEvent event) {
        // Each of these three event ids triggers the same reset; any other id is ignored.
        if (event.id == 2011) {
            resetList();
        }
        if (event.id == 2012) {
            resetList();
        }
        if (event.id == 2013) {
            resetList();
        }
    }

    /**
     * Every path first stops the progress dialog. A "Y" returnFlag whose body flag is "success" in
     * any letter case reloads the list; a "Y" with another body flag shows the failure text. A
     * non-empty flag other than "Y" shows the server's errorMsg, and a null result, empty flag or
     * missing body shows the generic error.
     */
    private AjaxCallBackWrapper cancelCallback = new AjaxCallBackWrapper<Cancel>(getSuningActivity()) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleResult(Cancel result) {
            stopProgressDialog();
            if (result == null) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }
            String status = result.getReturnFlag();
            if (TextUtils.isEmpty(status)) {
                showGravityToast(getString(R.string.sp_error_txt));
            } else if ("Y".equalsIgnoreCase(status)) {
                CancelResult bookingManageResult = result.getStOrCanSe();
                if (bookingManageResult == null) {
                    showGravityToast(getString(R.string.sp_error_txt));
                    return;
                }
                if ("success".equalsIgnoreCase(bookingManageResult.getFlag())) {
                    showGravityToast(getString(R.string.sp_cancel_success));
                    resetList();
                } else {
                    showGravityToast(getString(R.string.sp_cancel_failure));
                }
            } else {
                showGravityToast(result.getErrorMsg());
            }
        }
    };


}
