/*
 * A search screen for the booking list that sends paged queries and lets the user act on each
 * booking by its status. The IME search action, pull-to-refresh, the loading view's retry and the
 * result of a cancel all send a first-page request through requestBookingList, and scrolling to
 * the end asks for the next page. The shared fields loadMore and pageIndex record which kind of
 * request is in flight, and bookingListCallback reads them to choose between replacing and
 * appending rows. Row taps either open other booking screens or, after a confirm dialog, send a
 * cancel request whose success clears the list and refreshes it.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter.SPBookingManageAdapter;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.BookingManageListBody;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.BookingManageListResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.SPBookingManage;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean.Cancel;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean.CancelResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.folder.goods.selfpurchase.widgit.PopupListMenu;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 预约列表搜索页
 */
public class SPBookingManageSearchActivity extends SPBaseActivity {

    private TextView searchTypeView;
    private EditText searchEditText;
    /**
     * Filled from the same string array as the popup menu, so a menu position indexes this list
     * directly; entry 0 selects an order-id search and entry 1 a keyword search in
     * requestBookingList.
     */
    private List<String> searchTypes;
    private PopupListMenu popupMenu;

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;

    /**
     * Set on every request and read by bookingListCallback and showLoadFailure: false replaces the
     * rows with the new page, true appends to them.
     */
    private Boolean loadMore;
    /**
     * Page number, counted from 1. Load more increments it before sending its request, and it is
     * decremented again when that request fails.
     */
    private int pageIndex;
    /**
     * Last total parsed from a response; if a later total fails to parse, the old value is kept.
     */
    private int totalCount;
    private SPBookingManageAdapter adapter;
    /**
     * The adapter receives this same instance, so it must never be reassigned; rows change only by
     * mutating it in place and then calling notifyDataSetChanged.
     */
    private List<BookingManageListBody> bookingList = new ArrayList<>();

    private String searchOrderId = "";//订单号
    /**
     * Neither date is reassigned in this class, so every query sends both as empty strings.
     */
    private String beginDate = "";//开始日期
    private String searchKeyword = "";//关键字
    private String endDate = "";//结束日期

    /**
     * These six values are set to empty strings before each direct cancel and passed unchanged to
     * cancelBooking.
     */
    private String cancelReasonCode;/** 取消预约理由代码 */
    private String cancelReasonName;/** 取消预约理由名称 */
    private String cancelRemark;/** 取消说明 */
    private String cancelDetail;
    private String cancelSource;
    private String cancelType;

    /** 预约列表查询结果 */
    private AjaxCallBackWrapper bookingListCallback = new AjaxCallBackWrapper<SPBookingManage>(this) {

        @Override
        public void handleErrorType(int errorType) {
            // Replaces the fail message that initView set, so every later fail view shows this
            // text.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            showLoadFailure(loadMore);
            refreshLayout.refreshComplete();
            showGravityToast(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleResult(SPBookingManage response) {
            // Ends the pull-to-refresh animation and resets the load-more footer before any
            // branch, so neither stays active whichever way the result ends.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();

            if (response == null) {
                showLoadFailure(loadMore);
                return;
            }

            String returnFlag = response.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showLoadFailure(loadMore);
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                // When the page body is null, the no-more view is shown and the current rows are
                // kept.
                BookingManageListResult storOrSv = response.getStorOrSv();
                if (storOrSv == null) {
                    loadingView.showNoMore();
                    return;
                }

                List<BookingManageListBody> orderList = storOrSv.getOrderList();
                // A missing or empty page shows the no-more view and returns. A first-page request
                // also clears the old rows and turns load more off; a load-more request keeps them.
                if (orderList == null || orderList.size() == 0) {
                    if (!loadMore) {
                        bookingList.clear();
                        adapter.notifyDataSetChanged();
                        recyclerView.setHasLoadMore(false);
                    }
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();
                // If the total does not parse, the exception is only printed and the totalCount
                // from the previous response is kept, which is 0 on the first response.
                try {
                    String totalCounts = storOrSv.getTotalCount();
                    totalCount = Integer.parseInt(totalCounts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //计算是否需要加载更多
                int pageCount = totalCount % Integer.parseInt(SPBookingManageController.pageSize) != 0 ? ((totalCount / Integer.parseInt(SPBookingManageController.pageSize)) + 1) : (totalCount / Integer.parseInt(SPBookingManageController.pageSize));
                if (pageIndex < pageCount) {
                    recyclerView.setHasLoadMore(true);
                } else {
                    recyclerView.setHasLoadMore(false);
                }
                // Only a first-page result drops the old rows; a load-more result is added after
                // them.
                if (!loadMore) {
                    if (bookingList != null && !bookingList.isEmpty()) {
                        bookingList.clear();
                    }
                }
                bookingList.addAll(orderList);
                adapter.notifyDataSetChanged();
            } else {
                // A returnFlag other than "Y" is treated as a failed load, and the server's
                // message is shown as a toast.
                String errorMsg = response.getErrorMsg();
                showLoadFailure(loadMore);
                showGravityToast(errorMsg);
            }
        }
    };

    /** 取消预约回调 */
    private AjaxCallBackWrapper cancelCallback = new AjaxCallBackWrapper<Cancel>(this) {

        @Override
        public void handleErrorType(int errorType) {
            // Every path through this callback closes the progress dialog that the confirm button
            // opened.
            stopProgressDialog();
            showGravityToast(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleResult(Cancel response) {
            stopProgressDialog();
            if (response == null) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }

            String returnFlag = response.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                CancelResult stOrCanSe = response.getStOrCanSe();
                if (stOrCanSe == null) {
                    showGravityToast(getString(R.string.sp_error_txt));
                    return;
                }

                // Only a "Y" returnFlag together with a "success" flag, both compared ignoring
                // case, counts as a cancelled booking. It then triggers a cleared list and a fresh
                // search.
                String flag = stOrCanSe.getFlag();
                if ("success".equalsIgnoreCase(flag)) {
                    showGravityToast(getString(R.string.sp_cancel_success));
                    resetSearchResults();
                } else {
                    showGravityToast(getString(R.string.sp_cancel_failure));
                }
            } else {
                String errorMsg = response.getErrorMsg();
                showGravityToast(errorMsg);
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.sp_activity_booking_manage_search;
    }

    @Override
    protected void initData() {
        // Uses searchTypeView and recyclerView, which initView assigns, so it must run after
        // initView. The search type label starts at entry 0, an order-id search.
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_booking_list_search_type)));
        searchTypeView.setText(searchTypes.get(0));

        // Each click handler below looks up the row by position inside a try block, so a position
        // outside the list only prints the exception.
        adapter = new SPBookingManageAdapter(this, bookingList);
        adapter.setOnItemClickListener(new SPBookingManageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                try {
                    BookingManageListBody bean = bookingList.get(position);
                    if (bean == null) {
                        return;
                    }

                    String orderId = bean.getOrderId();
                    String status = bean.getStatus();
                    String advanceFlag = bean.getAdvanceFlag();//是否零售业务

                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("status", status);
                    bundle.putString("advanceFlag", advanceFlag);
                    // The detail screen receives the order id, the status and the advance flag.
                    openActivity(SPBookingManageDetailActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogisticsClick(View view, int position) {
                try {
                    BookingManageListBody bean = bookingList.get(position);
                    if (bean == null) {
                        return;
                    }

                    String planDate = bean.getPlanDate();
                    String planTime = bean.getPlanTime();
                    // Joins date and time with one space. Concatenation turns a null part into the
                    // text "null".
                    String dateOnReservation = planDate + " " + planTime;//预约时段
                    String orderId = bean.getOrderId();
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
                    BookingManageListBody bean = bookingList.get(position);
                    if (bean == null) {
                        return;
                    }

                    String planDate = bean.getPlanDate();
                    String planTime = bean.getPlanTime();
                    String dateOnReservation = planDate + " " + planTime;//预约时段
                    String orderId = bean.getOrderId();
                    String status = bean.getStatus();
                    String advanceFlag = bean.getAdvanceFlag();//是否零售业务

                    Bundle bundle;
                    // Chooses the action by comparing the display text that SpUtily maps from the
                    // status with string resources, not the raw status. A status matching none of
                    // the branches does nothing.
                    if (getString(R.string.sp_bookingmanage_list_audit).equals(SpUtily.getInstance().getStatusText(status)) ||
                            getString(R.string.sp_bookingmanage_list_reservation_success).equals(SpUtily.getInstance().getStatusText(status))) {
                        //待审核
                        //预约成功

                        if ("1".equals(advanceFlag)) {//零售业务跳转
                            bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            bundle.putString("dateOnReservation", dateOnReservation);
                            bundle.putString("orderStatus", status);
                            openActivity(SPSelloffCancelActivity.class, bundle);
                        } else {//直接提示取消预约
                            // Clears the reasons of any earlier cancel, so this direct cancel
                            // sends empty reason and remark fields.
                            cancelReasonCode = "";
                            cancelReasonName = "";
                            cancelRemark = "";
                            cancelDetail = "";
                            cancelSource = "";
                            cancelType = "";

                            String text = getString(R.string.sp_sure_cancel);
                            displayAlert(text, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {//弹窗取消按钮

                                }
                            }, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {//弹窗确定按钮
                                    // Captures orderId and status from this row. cancelCallback
                                    // closes the progress dialog and, on success, reloads the
                                    // list.
                                    SPBookingManageController.getInstance(SPBookingManageSearchActivity.this).cancelBooking(SPBookingManageSearchActivity.this,
                                            orderId, status, cancelReasonName, cancelReasonCode, cancelRemark, cancelDetail, cancelSource, cancelType, cancelCallback);
                                    setProgressDialog();
                                }
                            });
                        }
                    } else if (getString(R.string.sp_bookingmanage_list_reservation_failure).equals(SpUtily.getInstance().getStatusText(status)) ||
                            getString(R.string.sp_bookingmanage_list_refused).equals(SpUtily.getInstance().getStatusText(status))) {
                        //预约失败
                        //拒收

                        bundle = new Bundle();
                        // Failed and refused bookings open the rebooking screen with only the
                        // order id.
                        bundle.putString("orderId", orderId);
                        openActivity(SPBookingAgainActivity.class, bundle);
                    } else if (getString(R.string.sp_bookingmanage_list_warehoused).equals(SpUtily.getInstance().getStatusText(status))) {
                        //已入库
                        bundle = new Bundle();
                        // Warehoused bookings open the warehousing detail screen with only the
                        // order id.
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

    @Override
    protected void initView() {
        searchTypeView = findViewById(R.id.tv_order_search_type);
        searchEditText = findViewById(R.id.ed_order_search);
        ImageView deleteView = findViewById(R.id.iv_order_search_delete);
        TextView cancelView = findViewById(R.id.tv_order_search_cancel);

        recyclerView = findViewById(R.id.rv_order_search_sp);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load more stays off until a result shows that more pages exist.
        recyclerView.setCanLoadMore(false);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_search_no_order));
        loadingView.setFailMessage(getString(R.string.sp_search_no_order));
        // Retry from the fail view and from the no-more view both send a new first-page search
        // with the current input.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestBookingList(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestBookingList(false);
            }
        });
        // Hidden at the start, so the screen stays empty until the first search.
        loadingView.hide();

        // Must run after recyclerView is assigned, because it attaches the load-more listener to
        // it.
        setupRefreshAndLoadMore();

        searchTypeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSearchTypeMenu(v);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                // Clearing the text also drops the rows and resets paging but sends no request.
                resetPaging();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon becomes INVISIBLE rather than GONE while the field is empty, so
                // the layout keeps its space.
                deleteView.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; typing alone never sends a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadingView.showLoading();
                    requestBookingList(false);
                }
                // Returning false leaves the action unconsumed, so the default handling of the
                // editor action still runs.
                return false;
            }
        });
    }

    /** 收到相关事件后刷新列表 */
    @SuppressWarnings("unused")
    public void onSuningEvent(SelfPurchaseEvent event) {
        // All three event ids lead to the same clear-and-refresh.
        if (event.id == 2011) {
            resetSearchResults();
        }
        if (event.id == 2012) {
            resetSearchResults();
        }
        if (event.id == 2013) {
            resetSearchResults();
        }
    }

    /** 查询预约列表 */
    private void requestBookingList(Boolean isLoadMore) {
        // Saved before the request goes out, so the callback can tell a first page from an
        // appended one.
        loadMore = isLoadMore;
        if (!isLoadMore) {
            pageIndex = 1;
        }

        // The search type is read from the label text. If the label matches neither entry, the
        // previous order id and keyword are sent again.
        String text = searchTypes.get(0);
        if (text.equals(searchTypeView.getText().toString())) {
            searchOrderId = searchEditText.getText().toString();
            searchKeyword = "";
        } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
            searchKeyword = searchEditText.getText().toString();
            searchOrderId = "";
        }
        // Sends pageIndex as a string. The reply is handled in bookingListCallback.
        SPBookingManageController.getInstance(this).queryBookingList(this, beginDate, endDate, searchKeyword, searchOrderId,
                String.valueOf(pageIndex), bookingListCallback);
    }

    private void resetSearchResults() {
        // Clears the rows at once so stale bookings are not shown while the refresh runs.
        if (bookingList != null && !bookingList.isEmpty()) {
            bookingList.clear();
        }
        adapter.notifyDataSetChanged();

        // Posted to the layout's message queue so autoRefresh runs after the current work.
        // autoRefresh leads to onRefreshBegin and a first-page request.
        refreshLayout.post(new Runnable() {

            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void setupRefreshAndLoadMore() {
        refreshLayout = findViewById(R.id.ptr_search_refresh_sp);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the content can no longer scroll up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {//下拉刷新
                requestBookingList(false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {//上拉加载更多
                // Increments the page before the request; showLoadFailure decrements it again if
                // that page fails.
                pageIndex++;
                requestBookingList(true);
            }
        });
    }

    private void resetPaging() {
        // Resets local state only. The next search starts again at page 1 and turns load more back
        // on when the result shows more pages.
        pageIndex = 1;
        recyclerView.setCanLoadMore(false);
        bookingList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed load-more shows the footer's failure state and keeps the rows; a failed first page
     * shows the full-screen fail view.
     */
    private void showLoadFailure(Boolean isLoadMore) {
        if (isLoadMore) {
            // The page that failed is requested again on the next load more.
            pageIndex--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    private void showSearchTypeMenu(View v) {
        // Builds the menu once on first use and shows it. Later clicks toggle the same instance
        // between shown and dismissed.
        if (popupMenu == null) {
            popupMenu = new PopupListMenu(this, new PopupListMenu.OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // A new search type clears the current results without sending a search.
                    searchTypeView.setText(searchTypes.get(position));
                    resetPaging();
                    popupMenu.dismiss();
                }
            });
            popupMenu.setItems(Arrays.asList(getResources().getStringArray(R.array.sp_booking_list_search_type)));
            popupMenu.showAsDropDown(v);
        } else if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            popupMenu.showAsDropDown(v);
        }
    }
}
