/*
 * Shows one tab of a purchase booking list that is fetched page by page through
 * SPBookingManageController, with pull-down refresh and load-more. The "id" argument is the list
 * type, and it is sent with every request. loadData records the request mode in isLoadMore.
 * listCallback then reads that mode to decide whether to roll back pageIndex or show the fail
 * view. bookingList is the same instance the adapter renders, so every change to it is followed by
 * notifyDataSetChanged. Item buttons pick a target screen from the status text. A successful
 * cancel, or events 2011, 2012 or 2013, empties the list through clearList.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SelfPurchaseBaseFragment;
import com.mivaro.selfpurchase.module.bookingmanagement.adapter.SPBookingManageAdapter;
import com.mivaro.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.BookingManageListBody;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.BookingManageListResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.SPBookingManage;
import com.mivaro.selfpurchase.module.bookingmanagement.model.cancelbean.Cancel;
import com.mivaro.selfpurchase.module.bookingmanagement.model.cancelbean.CancelResult;
import com.mivaro.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.selfpurchase.module.bookingmanagement.ui.SPBookingAgainActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.ui.SPBookingManageDetailActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.ui.SPRescheduledActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.ui.SPSelloffCancelActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.ui.SPWarehousingDetailActivity;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购预约管理（待审核，预约成功，预约失败，近30天，已拒绝）
 */
public class SPBookingManageFragment extends SelfPurchaseBaseFragment {
    /**
     * Assigned in initView from getActivity. Passed to the adapter and to every
     * SPBookingManageController.init call.
     */
    Context context;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;
    private SPBookingManageAdapter adapter;
    /**
     * Read from the "id" argument in initData. Sent as the list type and used to pick the page
     * name and statistics code.
     */
    private String listType;
    private String sortOrder = "";
    private String userId = "";
    private String keyword = "";
    /**
     * A 1-based page number. Load-more increments it before the request, and every failure path
     * decrements it again, so a retry asks for the same page.
     */
    int pageIndex ;
    /**
     * Keeps its previous value (0 at first) when the server count cannot be parsed.
     */
    private int totalCount ;
    /**
     * This exact instance is handed to the adapter, so it is cleared and appended in place rather
     * than replaced.
     */
    List<BookingManageListBody> bookingList = new ArrayList<>();// 预约列表
    private Boolean isLoadMore;//是否是展示更多
    /**
     * These are only reset to empty strings right before a direct cancel request sends them.
     */
    String sortField, startDate, endDate, storeCode, channel, remark;


    /**
     * Stores the list type under "id", the key initData reads back.
     */
    public static SPBookingManageFragment newInstance(String id) {
        SPBookingManageFragment fragment = new SPBookingManageFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sp_fragment_booking_manage;
    }

    @Override
    protected final void initView() {
        context = this.getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // Both the empty message and the fail message start as the same text. onFailure later
        // replaces the fail message.
        loadingView.setNoMoreMessage(getString(R.string.sp_list_get_empty));
        loadingView.setFailMessage(getString(R.string.sp_list_get_empty));
        // Retry and reload behave the same way: both show the loading state and request page 1
        // again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadData(false);
            }
        });
    }

    @Override
    protected final void initData() {
        // This assumes the fragment was built with newInstance, because getArguments is
        // dereferenced directly.
        listType = getArguments().getString("id");
        loadData(false);
        adapter = new SPBookingManageAdapter(context, bookingList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createRefreshHeader(context, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createRefreshHeader(context, refreshLayout));

        // A pull-down refresh always reloads from page 1 and replaces the list.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadData(false);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        //加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request. listCallback undoes this on a null
                // result, an empty or non-Y flag, or a network failure.
                pageIndex++;
                loadData(true);
            }
        });

        // item内部按钮点击事件
        adapter.setOnItemClickListener(new SPBookingManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) { // 查看预约单详情
                try {
                    StatisticsUtil.onEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a),getString(R.string.sp_msop_034001a011));
                    // A stale position throws here. The catch below only prints the exception, so
                    // the tap does nothing.
                    BookingManageListBody bookingManageList = bookingList.get(position);
                    if(bookingManageList==null){
                        return;
                    }
                    String orderId = bookingManageList.getOrderId();// 获得预约单ID
                    String orderStatus = bookingManageList.getStatus();
                    String get = bookingManageList.getAdvanceFlag();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId",orderId);
                    bundle.putString("status",orderStatus);
                    bundle.putString("advanceFlag",get);
                    openActivity(SPBookingManageDetailActivity.class,bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /*修改预约时间*/
            @Override
            public void onLogisticsClick(int position) {
                // This is logged before the try, so the event is recorded even when the position
                // is invalid.
                StatisticsUtil.onEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a),getString(R.string.sp_msop_034001a007));
                try {
                    BookingManageListBody bookingManageList = bookingList.get(position);
                    if(bookingManageList==null){
                        return;
                    }
                    // The date and time are joined with one space: plan date D and time T give "D
                    // T". A null part is concatenated as the text "null".
                    String dateOnReservation = bookingManageList.getPlanDate() + " " + bookingManageList.getPlanTime();
                    String orderId = bookingManageList.getOrderId();// 获得预约单ID
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId",orderId);
                    bundle.putString("dateOnReservation",dateOnReservation);
                    openActivity(SPRescheduledActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            /*取消预约、再次预约或查看入库详情*/
            @Override
            public void onOtherClick(int position) {
                try {
                    BookingManageListBody bookingManageList = bookingList.get(position);
                    if(bookingManageList==null){
                        return;
                    }
                    String dateOnReservation = bookingManageList.getPlanDate() + " " + bookingManageList.getPlanTime();
                    final String orderId = bookingManageList.getOrderId();// 获得预约单ID
                    final String orderStatus = bookingManageList.getStatus();
                    String get = bookingManageList.getAdvanceFlag();
                    // 待审核  预约成功则是取消预约
                    if (getString(R.string.sp_bookingmanage_list_audit).equals(SpUtily.getInstance()
                            .getStatusText(orderStatus)) || getString(R.string.sp_bookingmanage_list_reservation_success).equals(SpUtily.getInstance()
                            .getStatusText(orderStatus))) {
                        StatisticsUtil.onEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a),getString(R.string.sp_msop_034001a008));
                        // An advance flag of "1" hands cancellation to a separate screen. Any
                        // other value asks for confirmation here and then sends the cancel request
                        // directly.
                        if ("1".equals(get)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId",orderId);
                            bundle.putString("dateOnReservation",dateOnReservation);
                            bundle.putString("orderStatus",orderStatus);
                            openActivity(SPSelloffCancelActivity.class, bundle);
                        } else {
                            // The filter fields are blanked so that the cancel request carries
                            // empty values for them.
                            sortField = "";
                            startDate = "";
                            endDate = "";
                            storeCode = "";
                            channel = "";
                            remark = "";
                            String title = getString(R.string.sp_sure_cancel);
                            // Only the second listener acts. It sends the cancel request and shows
                            // the loading dialog, which cancelCallback hides on every outcome.
                            showConfirmDialog(title, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPBookingManageController.init(context);
                                    SPBookingManageController.cancelBooking(orderId, orderStatus, startDate, sortField, endDate, storeCode, channel, remark, cancelCallback);
                                    showLoadingDialog();
                                }
                            });
                        }
                        // 预约失败  已拒绝
                    } else if (getString(R.string.sp_bookingmanage_list_reservation_failure).equals(SpUtily.getInstance()
                            .getStatusText(orderStatus)) || getString(R.string.sp_bookingmanage_list_refused).equals(SpUtily.getInstance()
                            .getStatusText(orderStatus))) {
                        StatisticsUtil.onEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a009));
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",orderId);
                        openActivity(SPBookingAgainActivity.class, bundle);
                        // 已入库
                    } else if (getString(R.string.sp_bookingmanage_list_warehoused).equals(SpUtily.getInstance()
                            .getStatusText(orderStatus))) {
                        StatisticsUtil.onEvent(getString(R.string.sp_msop_034001),getString(R.string.sp_msop_034001a),getString(R.string.sp_msop_034001a010));
                        Bundle b = new Bundle();
                        b.putString("orderId",orderId);
                        openActivity(SPWarehousingDetailActivity.class, b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    // 网络请求
    private void loadData(Boolean isLoadMore) {
        // Records the mode for the callbacks. A refresh resets to page 1, while load-more keeps
        // the page already incremented by the listener.
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageIndex = 1;
        }
        // The controller is initialised with the context before each request.
        SPBookingManageController.init(context);
        SPBookingManageController.getBookingManageList(userId, listType, keyword, sortOrder, String.valueOf(pageIndex), listCallback);
    }

    /**
     * Load-more is always switched off here. On a refresh the rows are removed and the empty view
     * is shown. After a load-more, the existing rows stay and pageIndex is not rolled back.
     */
    private void showEmptyResult() {
        recyclerView.setHasLoadMore(false);
        if (!isLoadMore) {
            bookingList.clear();
            adapter.notifyDataSetChanged();
            loadingView.showNoMore();
        }
    }

    /**
     * A null result, an empty flag or a flag other than "Y" is treated as a failure. In load-more
     * mode this steps pageIndex back and marks load-more failed. In refresh mode it shows the fail
     * view.
     */
    private AjaxCallBackWrapper listCallback = new AjaxCallBackWrapper(getCallbackHost()) {
        @Override
        public void onSuccess(Object object) {
            SPBookingManage bookingManage = (SPBookingManage) object;
            refreshLayout.d();
            // The load-more indicator is completed before the response is examined, so every
            // branch below starts with it settled.
            recyclerView.loadMoreComplete();
            if (bookingManage == null) {
                if (isLoadMore) {
                    pageIndex--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            String returnFlag = bookingManage.getReturnFlag(); //Y 成功
            if (TextUtils.isEmpty(returnFlag)) {
                if (isLoadMore) {
                    pageIndex--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                // 前端要展示的预约单
                BookingManageListResult maList = bookingManage.getStorOrSv();
                // With no result object or no rows, loading more is switched off; a refresh also
                // empties the list and shows the empty view.
                if (maList == null) {
                    showEmptyResult();
                    return;
                }
                List<BookingManageListBody> list = maList.getOrderList();
                if (list == null || list.size() == 0) {
                    showEmptyResult();
                } else {
                    loadingView.hideLoading();
                    try {
                        // If the count is missing or not numeric, parseInt throws. The exception
                        // is caught and totalCount keeps its last value.
                        String totalCountStr = maList.getTotalCount();//共几条
                        totalCount = Integer.parseInt(totalCountStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int totalPage;
                    // This is a ceiling division with pageSize parsed from a string. With 25 rows
                    // and a pageSize of "10", 25 % 10 = 5, so the page count is 2 + 1 = 3. With 20
                    // rows the page count is exactly 2.
                    if(totalCount%Integer.parseInt(SPBookingManageController.pageSize) ==0){//总页数

                        totalPage = totalCount/Integer.parseInt(SPBookingManageController.pageSize);
                    }else {
                        totalPage = (totalCount/Integer.parseInt(SPBookingManageController.pageSize))+1;
                    }
                    // On page 3 of 3, load-more is turned off. With a total of 0, the page count
                    // is 0 and page 1 is already at or beyond it, so load-more is also off.
                    if (pageIndex>= totalPage) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // A refresh replaces the rows, while load-more appends the new page after the
                    // existing ones.
                    if(!isLoadMore&& bookingList !=null&&!bookingList.isEmpty()){
                        bookingList.clear();
                    }
                    bookingList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (isLoadMore) {
                    pageIndex--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
            }
        }

        @Override
        public void onFailure() {
            // This overwrites the fail message set in initView, so later fail views, including
            // empty-body ones, show this text.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            if (isLoadMore) {
                pageIndex--;
                recyclerView.loadMoreFail();
            } else {
                loadingView.showFail();
            }
            refreshLayout.d();
            showToast(getString(R.string.sp_error_txt));
        }
    };
    // 取消预约请求回调
    AjaxCallBackWrapper cancelCallback = new AjaxCallBackWrapper(getCallbackHost()) {
        @Override
        public void onSuccess(Object object) {
            Cancel cancel = (Cancel)object;
            // The dialog is hidden first, so it is dismissed whichever check below returns.
            hideLoadingDialog();
            if (cancel == null) {//为空
                showToast(getString(R.string.sp_error_txt));
                return;
            }
            String returnFlag = cancel.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showToast(getString(R.string.sp_error_txt));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                CancelResult cancelResult = cancel.getStOrCanSe();
                if (cancelResult == null) {
                    showToast(getString(R.string.sp_error_txt));
                    return;
                }
                // Only a flag equal to "success", ignoring case, counts as cancelled. The list is
                // then emptied and reloaded.
                if ("success".equalsIgnoreCase(cancelResult.getFlag())) {
                    showToast(getString(R.string.sp_cancel_success));
                    clearList();
                } else {
                    showToast(getString(R.string.sp_cancel_failure));
                }
            } else {
                // When the flag is not "Y", the server's own error message is shown instead of a
                // fixed text.
                showToast(cancel.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            hideLoadingDialog();
            showToast(getString(R.string.sp_error_txt));

        }
    };

    /**
     * Empties the shared list and tells the adapter. It then posts a call on refreshLayout so that
     * the call runs on the UI queue after the current work.
     */
    private void clearList(){
        if (bookingList!=null&&!bookingList.isEmpty()){
            bookingList.clear();
        }
        adapter.notifyDataSetChanged();
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.e();
            }
        });
    }

    /**
     * Events 2011, 2012 and 2013 each empty and reload the list. Any other id is ignored.
     */
    public void onSuningEvent(SelfPurchaseEvent event) {
        if (event.id==2011){
            clearList();
        }
        if (event.id==2012){
            clearList();
        }
        if (event.id==2013){
            clearList();
        }
    }


    @Override
    public final String getPageName() {
        // Type "10" gives the pending-review name, "20" the successful name, "40" the failed name
        // and "30" the refused name. Any other value, including null, falls back to the
        // last-30-days name.
        if("10".equals(listType)){
            return "采购预约列表/待审核";
        }else if("20".equals(listType)){
            return "采购预约列表/预约成功";
        }else if("40".equals(listType)){
            return "采购预约列表/预约失败";
        }else if("30".equals(listType)){
            return "采购预约列表/已拒绝";
        }
        return "采购预约列表/近30天";
    }

    @Override
    public final String getStatisticsPageCode() {
        // Uses the same type mapping as getPageName. Unknown or null types get the statistics code
        // for the last-30-days list.
        if("10".equals(listType)){
            return getString(R.string.sp_msop_034006);
        }else if("20".equals(listType)){
            return getString(R.string.sp_msop_034007);
        }else if("40".equals(listType)){
            return getString(R.string.sp_msop_034008);
        }else if("30".equals(listType)){
            return getString(R.string.sp_msop_034009);
        }
        return getString(R.string.sp_msop_034005);
    }
}
