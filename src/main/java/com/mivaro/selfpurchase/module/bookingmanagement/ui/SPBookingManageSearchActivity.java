/*
 * Shows a searchable, paged list of booking orders and lets the user act on each one. A search
 * starts from several places: the keyboard search action, the loading view's reload or refresh, a
 * pull gesture, or a scroll to the end of the list. Each of these paths picks the keyword field
 * from the chosen search type, sets pageIndex and refreshing, and sends the same list query with
 * listCallback. listCallback then either replaces bookingList for a first page or appends to it
 * for a later page, and turns load-more on or off from the reported total. Row clicks in the
 * adapter open detail, reschedule, rebook or warehousing screens, or send a cancel whose reply
 * goes to cancelCallback, which clears the list on success.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.adapter.SPBookingManageAdapter;
import com.mivaro.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.BookingManageListBody;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.BookingManageListResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagelistbean.SPBookingManage;
import com.mivaro.selfpurchase.module.bookingmanagement.model.cancelbean.Cancel;
import com.mivaro.selfpurchase.module.bookingmanagement.model.cancelbean.CancelResult;
import com.mivaro.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.selfpurchase.widgit.PopupListMenu;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * initViews wires the views and handlers, and initData loads the search types and the adapter. The
 * handlers read searchTypes and bookingAdapter, so both methods must have run before any user
 * input arrives.
 */
public class SPBookingManageSearchActivity extends SPBaseActivity {
    TextView searchTypeText;//搜索类型
    EditText searchEdit;//搜索内容
    RecyclerViewMore recyclerView;
    SPBookingManageAdapter bookingAdapter;//适配
    List<String> searchTypes;//搜索类型
    private PtrClassicFrameLayout refreshLayout;
    PopupListMenu searchTypeMenu;
    /**
     * Handed to the adapter in initData; each change here is followed by notifyDataSetChanged so
     * the shown rows match.
     */
    List<BookingManageListBody> bookingList = new ArrayList<>();
    private OpenplatFormLoadingView loadingView;
    /**
     * 1-based number of the page last requested. Fresh searches set it to 1, load-more raises it
     * before sending, and listCallback lowers it again when that request fails.
     */
    int pageIndex;
    /**
     * Total row count from the last reply whose count parsed as an integer; it starts at 0 and
     * keeps its old value when parsing fails.
     */
    private int totalCount;
    String orderIdKeyword = "";//订单号搜索
    String shopId = "";//门店id
    String mobileKeyword = "";//搜索手机号
    String sourceType = "";//预约来源
    /**
     * True only while a load-more request is out. listCallback uses it to choose between appending
     * and replacing rows, and between the list's fail footer and the full fail view. Every request
     * path sets it before querying.
     */
    Boolean refreshing;//刷新状态
    /**
     * The six cancel fields are reset to empty strings right before the confirm dialog, and are
     * sent as they are with the cancel request.
     */
    private String cancelRemark;//取消原因
    private String cancelStoreId;//门店号
    private String cancelEmployeeId;//员工号
    private String cancelOperator;//操作人
    private String cancelChannel;//取消渠道
    private String cancelSource;//交易来源

    @Override
    public String getHeaderTitle() {
        // Returns no title for the base activity's header.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sp_activity_booking_manage_search;
    }

    @Override
    protected void initViews() {
        searchTypeText = (TextView) findViewById(R.id.tv_order_search_type);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        final ImageView clearButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        final TextView cancelButton = (TextView) findViewById(R.id.tv_order_search_cancel);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_search_sp);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setCanLoadMore(false);//默认不允许加载更多

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // Both the empty state and the fail state show the same no-order text until onFailure
        // swaps in another fail message.
        loadingView.setNoMoreMessage(getString(R.string.sp_search_no_order));
        loadingView.setFailMessage(getString(R.string.sp_search_no_order));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                // Reload and refresh repeat the keyboard search: show the spinner, go back to page
                // 1 and query with the current text.
                loadingView.showLoading();
                refreshing = false;
                if (!refreshing) {
                    pageIndex = 1;
                }
                // The chosen type is matched by its shown text against the first two entries of
                // the search-type array. The first entry searches by order id and the second by
                // mobile number; the other keyword is cleared so only one filter is sent. If the
                // text matches neither entry, both keywords keep their previous values.
                if (searchTypes.get(0).equals(searchTypeText.getText().toString())) {
                    orderIdKeyword = searchEdit.getText().toString();
                    mobileKeyword = "";
                } else if (searchTypes.get(1).equals(searchTypeText.getText().toString())) {
                    mobileKeyword = searchEdit.getText().toString();
                    orderIdKeyword = "";
                }
                // Each request path calls getInstance with this activity right before the static
                // query; keep the two calls together when adding a new path.
                SPBookingManageController.getInstance(SPBookingManageSearchActivity.this);
                SPBookingManageController.queryBookingList(shopId, sourceType, mobileKeyword, orderIdKeyword, String.valueOf(pageIndex), listCallback);
            }

            @Override
            public void onRefresh() {
                loadingView.showLoading();
                refreshing = false;
                if (!refreshing) {
                    pageIndex = 1;
                }
                if (searchTypes.get(0).equals(searchTypeText.getText().toString())) {
                    orderIdKeyword = searchEdit.getText().toString();
                    mobileKeyword = "";
                } else if (searchTypes.get(1).equals(searchTypeText.getText().toString())) {
                    mobileKeyword = searchEdit.getText().toString();
                    orderIdKeyword = "";
                }
                SPBookingManageController.getInstance(SPBookingManageSearchActivity.this);
                SPBookingManageController.queryBookingList(shopId, sourceType, mobileKeyword, orderIdKeyword, String.valueOf(pageIndex), listCallback);
            }
        });
        // Hidden at start, so the empty search screen shows no spinner until the first search.
        loadingView.hideLoading();

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh_sp);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(this, refreshLayout));
        // A pull restarts at page 1 with the current keyword, but unlike the keyboard search it
        // does not show the full-screen spinner.
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void a() {
                refreshing = false;
                if (!refreshing) {
                    pageIndex = 1;
                }
                if (searchTypes.get(0).equals(searchTypeText.getText().toString())) {
                    orderIdKeyword = searchEdit.getText().toString();
                    mobileKeyword = "";
                } else if (searchTypes.get(1).equals(searchTypeText.getText().toString())) {
                    mobileKeyword = searchEdit.getText().toString();
                    orderIdKeyword = "";
                }
                SPBookingManageController.getInstance(SPBookingManageSearchActivity.this);
                SPBookingManageController.queryBookingList(shopId, sourceType, mobileKeyword, orderIdKeyword, String.valueOf(pageIndex), listCallback);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request, and listCallback lowers it again if the
                // reply fails, so a retry asks for the same page. For example, after page 1 a
                // scroll to the end asks for page 2, and a failure puts pageIndex back to 1. With
                // refreshing set to true, the reset check below leaves the raised value alone.
                pageIndex++;
                refreshing = true;
                if (!refreshing) {
                    pageIndex = 1;
                }
                if (searchTypes.get(0).equals(searchTypeText.getText().toString())) {
                    orderIdKeyword = searchEdit.getText().toString();
                    mobileKeyword = "";
                } else if (searchTypes.get(1).equals(searchTypeText.getText().toString())) {
                    mobileKeyword = searchEdit.getText().toString();
                    orderIdKeyword = "";
                }
                SPBookingManageController.getInstance(SPBookingManageSearchActivity.this);
                SPBookingManageController.queryBookingList(shopId, sourceType, mobileKeyword, orderIdKeyword, String.valueOf(pageIndex), listCallback);
            }
        });

        searchTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is built once, on the first tap. A tap while it is open only closes it;
                // any other tap shows it under the type label.
                if (null == searchTypeMenu) {
                    searchTypeMenu = new PopupListMenu(SPBookingManageSearchActivity.this, new PopupListMenu.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Menu items come from the same string array as searchTypes, so the
                            // position indexes searchTypes directly. Changing the type drops the
                            // current results and load-more without sending a new query.
                            searchTypeText.setText(searchTypes.get(position));
                            pageIndex = 1;
                            recyclerView.setCanLoadMore(false);
                            if (!bookingList.isEmpty()) {
                                bookingList.clear();
                            }
                            bookingAdapter.notifyDataSetChanged();
                            searchTypeMenu.dismiss();
                        }
                    });
                    searchTypeMenu.setItems(Arrays.asList(getResources().
                            getStringArray(R.array.sp_booking_list_search_type)));
                } else if (searchTypeMenu.isShowing()) {
                    searchTypeMenu.dismiss();
                    return;
                }
                searchTypeMenu.showAsDropDown(view);
            }
        });
        // Clearing the text also drops the results and turns off load-more; no query is sent until
        // the next search.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
                pageIndex = 1;
                recyclerView.setCanLoadMore(false);
                if (!bookingList.isEmpty()) {
                    bookingList.clear();
                }
                bookingAdapter.notifyDataSetChanged();
            }
        });
        // Closes the search screen without touching the list.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while there is text; INVISIBLE keeps its space in the
                // layout.
                clearButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query; other editor actions are
                // ignored.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    loadingView.showLoading();
                    refreshing = false;
                    if (!refreshing) {
                        pageIndex = 1;
                    }
                    if (searchTypes.get(0).equals(searchTypeText.getText().toString())) {
                        orderIdKeyword = searchEdit.getText().toString();
                        mobileKeyword = "";
                    } else if (searchTypes.get(1).equals(searchTypeText.getText().toString())) {
                        mobileKeyword = searchEdit.getText().toString();
                        orderIdKeyword = "";
                    }
                    SPBookingManageController.getInstance(SPBookingManageSearchActivity.this);
                    SPBookingManageController.queryBookingList(shopId, sourceType, mobileKeyword, orderIdKeyword, String.valueOf(pageIndex), listCallback);
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Read once from resources. The handlers compare the type label against entries 0 and 1,
        // so the array needs at least two items.
        searchTypes = new ArrayList<>();
        searchTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_booking_list_search_type)));
        searchTypeText.setText(searchTypes.get(0));
        // This needs searchTypeText from initViews, and the clear and search-type handlers from
        // initViews call notifyDataSetChanged on bookingAdapter, so this assignment must come
        // before any of them fires.
        bookingAdapter = new SPBookingManageAdapter(this, bookingList);
        bookingAdapter.setOnItemClickListener(new SPBookingManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // An out-of-range position throws inside the try and is only printed, so a
                    // stale click opens nothing.
                    BookingManageListBody item = bookingList.get(position);
                    if (item == null) {
                        return;
                    }
                    String orderId = item.getOrderId();
                    String status = item.getStatus();
                    String advanceFlag = item.getAdvanceFlag();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("status", status);
                    bundle.putString("advanceFlag", advanceFlag);
                    openActivity(SPBookingManageDetailActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLogisticsClick(int position) {
                try {
                    BookingManageListBody item = bookingList.get(position);
                    if (item == null) {
                        return;
                    }
                    // The plan date and time are joined with one space and passed to the
                    // reschedule screen.
                    String dateOnReservation = item.getPlanDate() + " " + item.getPlanTime();
                    String orderId = item.getOrderId();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("dateOnReservation", dateOnReservation);
                    openActivity(SPRescheduledActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOtherClick(int position) {
                try {
                    BookingManageListBody item = bookingList.get(position);
                    if (item == null) {
                        return;
                    }
                    String dateOnReservation = item.getPlanDate() + " " + item.getPlanTime();
                    final String orderId = item.getOrderId();
                    final String status = item.getStatus();
                    String advanceFlag = item.getAdvanceFlag();
                    // SpUtily turns the status code into display text, which is compared with
                    // localized strings, so these branches depend on the texts matching exactly. A
                    // status that matches none of the branches does nothing.
                    if (getString(R.string.sp_bookingmanage_list_audit).equals(
                            SpUtily.getInstance().getStatusText(status)) ||
                            getString(R.string.sp_bookingmanage_list_reservation_success)
                                    .equals(SpUtily.getInstance().getStatusText(status))) {
                        // With advance flag "1", cancelling happens on a separate screen that gets
                        // the order, time and status; any other value cancels here after a
                        // confirm.
                        if ("1".equals(advanceFlag)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            bundle.putString("dateOnReservation", dateOnReservation);
                            bundle.putString("orderStatus", status);
                            openActivity(SPSelloffCancelActivity.class, bundle);
                        } else {
                            cancelRemark = "";
                            cancelStoreId = "";
                            cancelEmployeeId = "";
                            cancelOperator = "";
                            cancelChannel = "";
                            cancelSource = "";
                            String title = getString(R.string.sp_sure_cancel);
                            // The first listener does nothing; only the second one sends the
                            // cancel.
                            showConfirmDialog(title, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }, new View.OnClickListener() {//确认
                                @Override
                                public void onClick(View view) {
                                    // The loading dialog is shown after the request is sent;
                                    // cancelCallback dismisses it on both success and failure.
                                    SPBookingManageController.getInstance(SPBookingManageSearchActivity.this);
                                    SPBookingManageController.cancelBooking(orderId, status, cancelStoreId, cancelRemark, cancelEmployeeId, cancelOperator, cancelChannel, cancelSource, cancelCallback);
                                    showLoadingDialog();
                                }
                            });
                        }
                    } else if (getString(R.string.sp_bookingmanage_list_reservation_failure)
                            .equals(SpUtily.getInstance().getStatusText(status)) ||
                            getString(R.string.sp_bookingmanage_list_refused)
                                    .equals(SpUtily.getInstance().getStatusText(status))) {
                        // Failed or refused bookings open the rebook screen with only the order
                        // id.
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        openActivity(SPBookingAgainActivity.class, bundle);
                    } else if (getString(R.string.sp_bookingmanage_list_warehoused)
                            .equals(SpUtily.getInstance().getStatusText(status))) {
                        // Warehoused bookings open the warehousing detail screen, again with only
                        // the order id.
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        openActivity(SPWarehousingDetailActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        recyclerView.setAdapter(bookingAdapter);
    }

    //重置预约单列表
    private void resetBookingList() {
        // Clears the rows and refreshes the adapter. The call on the refresh layout is posted to
        // its message queue, so it runs after the current UI work rather than inside this
        // callback.
        if (!bookingList.isEmpty()) {
            bookingList.clear();
        }
        bookingAdapter.notifyDataSetChanged();
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.e();
            }
        });
    }

    AjaxCallBackWrapper listCallback = new AjaxCallBackWrapper(this) {// 获取预约单列表
        @Override
        public final void onSuccess(Object t) {
            SPBookingManage spBookingManage = (SPBookingManage) t;
            refreshLayout.d();
            recyclerView.loadComplete();
            // A missing body, a missing flag or a flag other than "Y" counts as a failed request.
            // On load-more the page is rolled back and the footer shows failure; otherwise the
            // full fail view appears.
            if (spBookingManage == null) {
                if (refreshing) {//上拉加载
                    pageIndex--;
                    recyclerView.loadFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            String returnFlag = spBookingManage.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (refreshing) {//上拉加载
                    pageIndex--;
                    recyclerView.loadFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                BookingManageListResult storOrSv = spBookingManage.getStorOrSv();
                // A "Y" reply with no result or no rows shows the empty state, and leaves
                // pageIndex and the current rows as they are.
                if (storOrSv == null) {
                    loadingView.showNoMore();
                    return;
                }
                List<BookingManageListBody> orderList = storOrSv.getOrderList();
                if (orderList == null || orderList.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hideLoading();
                // On a missing or non-numeric count, the exception is printed and the previous
                // totalCount stays in use.
                try {
                    String totalCount1 = storOrSv.getTotalCount();//总条数
                    totalCount = Integer.parseInt(totalCount1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The page count is the total divided by the page size, rounded up. With 23 rows
                // and a page size of 10, 23 % 10 = 3, so the result is 23 / 10 + 1 = 3 pages. A
                // total of 0 gives 0 pages.
                int pageCount = totalCount % Integer.parseInt(SPBookingManageController.PAGE_SIZE) != 0 ?
                        totalCount / Integer.parseInt(SPBookingManageController.PAGE_SIZE) + 1 :
                        totalCount / Integer.parseInt(SPBookingManageController.PAGE_SIZE);
                // Load-more stays on while the current page is below the page count; on page 3 of
                // 3, or with a count of 0, it is turned off.
                if (pageIndex >= pageCount) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setCanLoadMore(true);
                    recyclerView.setHasLoadMore(true);
                }
                // A first page replaces the rows; a load-more page is appended to them.
                if (!refreshing) {//下拉刷新或第一次进入页面
                    if (bookingList != null && !bookingList.isEmpty()) {
                        bookingList.clear();
                    }
                }
                bookingList.addAll(orderList);
                bookingAdapter.notifyDataSetChanged();
            } else {
                if (refreshing) {//上拉加载
                    pageIndex--;
                    recyclerView.loadFail();
                } else {
                    loadingView.showFail();
                }
                // The server's error message is shown as a toast after the fail state.
                showToast(spBookingManage.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            // This replaces the fail text set in initViews and stays in place for later fail
            // states too.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            if (refreshing) {//上拉加载
                pageIndex--;
                recyclerView.loadFail();
            } else {
                loadingView.showFail();
            }
            refreshLayout.d();
            showToast(getString(R.string.sp_error_txt));
        }
    };

    private AjaxCallBackWrapper cancelCallback = new AjaxCallBackWrapper(this) {//预约单取消

        @Override
        public final void onSuccess(Object t) {
            Cancel cancel = (Cancel) t;
            // Any reply first dismisses the loading dialog opened by the confirm button.
            dismissLoadingDialog();
            if (cancel == null) {
                showToast(getString(R.string.sp_error_txt));
                return;
            }
            String returnFlag = cancel.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showToast(getString(R.string.sp_error_txt));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                CancelResult stOrCanSe = cancel.getStOrCanSe();
                if (stOrCanSe == null) {
                    showToast(getString(R.string.sp_error_txt));
                    return;
                }
                // The cancel counts as done only if the outer flag is "Y" and the inner flag is
                // "success", both compared ignoring case; only then are the shown rows dropped.
                if ("success".equalsIgnoreCase(stOrCanSe.getFlag())) {
                    showToast(getString(R.string.sp_cancel_success));
                    resetBookingList();
                } else {
                    showToast(getString(R.string.sp_cancel_failure));
                }
            } else {
                showToast(cancel.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            dismissLoadingDialog();
            showToast(getString(R.string.sp_error_txt));
        }
    };

    /**
     * Each of the three event ids clears the shown rows in the same way; any other id is ignored.
     */
    public void onSuningEvent(SelfPurchaseEvent event) {
        if (event.id == 2011) {
            resetBookingList();
        }
        if (event.id == 2012) {
            resetBookingList();
        }
        if (event.id == 2013) {
            resetBookingList();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        // Returns this activity as the base activity the framework works with.
        return this;
    }
}
