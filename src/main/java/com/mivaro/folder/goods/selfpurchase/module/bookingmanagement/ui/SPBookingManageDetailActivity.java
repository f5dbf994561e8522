/*
 * Shows one booking's details: header fields from the order map and a paged list of order lines in
 * a pull-to-refresh, load-more RecyclerView. loadData sends the current page number to
 * SPBookingManageController, and detailCallback either fills the header or appends or replaces
 * list rows, setting whether more pages remain. The booking's status string picks which action
 * buttons show. The click listener uses the same status checks to decide what a button does:
 * cancel, reschedule, book again, or view warehousing. A successful cancel reloads page 1 and
 * posts a SelfPurchaseEvent with id 2011.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.event.EventBus;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter.SPBookingManageDetailAdapter;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetail;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyList;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyMap;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean.Cancel;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean.CancelResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in fields shared by the lifecycle hooks, the two network callbacks and the
 * click listener.
 */
public class SPBookingManageDetailActivity extends SPBaseActivity {

    private HeaderBuilder headerBuilder;
    private RecyclerViewMore recyclerView;
    private SPBookingManageDetailAdapter adapter;
    /**
     * The adapter is built over this list instance, so the detail callback clears and appends to
     * it in place and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private List<BookingManageDetailBodyList> orderList = new ArrayList<>();
    private PtrClassicFrameLayout refreshLayout;
    private TextView statusText;
    private TextView reservationNumberText;
    private TextView invoiceNumberText;
    private TextView warehouseNameText;
    private TextView reservationDateText;
    private TextView storageDateText;
    private LinearLayout buttonLayout;
    private TextView logisticsText;
    private TextView otherActionText;
    private TextView contactsText;
    private TextView contactsPhoneText;
    private String orderId;
    /**
     * Page numbers start at 1. The load-more listener adds one before it sends a request, and
     * finishLoading takes one away when a load-more request fails, so a retry asks for the same
     * page.
     */
    private int pageIndex;
    private int totalCount;
    /**
     * Records whether the request in flight is a load-more. The callback reads it to decide
     * between clearing and appending, and between the footer failure and the full-page failure
     * view.
     */
    private Boolean loadMore;
    private String orderStatus;
    private OpenplatFormLoadingView loadingView;
    /**
     * Starts as an empty instance and is replaced by each "Y" response. The reschedule and cancel
     * handlers read its plan date and time.
     */
    private BookingManageDetailBodyMap orderMap = new BookingManageDetailBodyMap();
    /**
     * Taken from the intent. The value "1" sends cancel to a separate screen instead of a confirm
     * dialog, and shows the reschedule button for successful reservations.
     */
    private String advanceFlag;
    /**
     * These six cancel fields are all set to "" just before a direct cancelBooking call. So that
     * request sends empty reason values.
     */
    private String cancelRemark;
    private String cancelCode;
    private String cancelSubReason;
    private String cancelDetail;
    private String cancelExtra;
    private String cancelOther;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public int getContentView() {
        return R.layout.sp_activity_booking_detail;
    }

    /**
     * Reads the order id and flag from the launching intent, requests page 1, and then wires the
     * list and adapter that detailCallback fills.
     */
    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        advanceFlag = getIntent().getStringExtra("advanceFlag");
        loadData(false);
        initRecyclerView();
    }

    @Override
    protected void initView() {
        initHeader();
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);

        statusText = (TextView) findViewById(R.id.tv_detail_status_sp);
        reservationNumberText = (TextView) findViewById(R.id.tv_detail_reservation_number);
        invoiceNumberText = (TextView) findViewById(R.id.tv_detail_invoice_number);
        warehouseNameText = (TextView) findViewById(R.id.tv_detail_warehouse_name);
        reservationDateText = (TextView) findViewById(R.id.tv_detail_reservation_date);
        storageDateText = (TextView) findViewById(R.id.tv_detail_reservation_storage_date);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        logisticsText = (TextView) findViewById(R.id.tv_logistics);
        otherActionText = (TextView) findViewById(R.id.tv_other);
        contactsText = (TextView) findViewById(R.id.tv_contacts);
        contactsPhoneText = (TextView) findViewById(R.id.tv_contacts_phone);

        // Each view gets its own myListener instance. The listener branches on the clicked view's
        // id, so one class serves all three buttons.
        contactsPhoneText.setOnClickListener(new myListener());
        logisticsText.setOnClickListener(new myListener());
        otherActionText.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        // Both the failure state and the empty state offer a retry, and each retry shows the
        // spinner and reloads from page 1.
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
     * Passing false resets to page 1 and marks a fresh load. Passing true keeps the pageIndex that
     * the load-more listener has already increased.
     */
    private void loadData(Boolean isLoadMore) {
        loadMore = isLoadMore;
        if (!isLoadMore) {
            pageIndex = 1;
        }
        // The page number goes to the controller as a decimal string, and the reply is handled by
        // detailCallback.
        SPBookingManageController.getInstance(SPBookingManageDetailActivity.this).queryDeliveryDetails(SPBookingManageDetailActivity.this, orderId, pageIndex + "", detailCallback);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.sp_bookingmanage_detail_title));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new SPBookingManageDetailAdapter(SPBookingManageDetailActivity.this, orderList);
        LinearLayoutManager layoutManger = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManger);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View nextView) {
                // A pull starts a refresh only when the content can be pulled down, meaning the
                // list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, nextView);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is increased before the request. If the request fails, finishLoading
                // lowers it again, so pageIndex always matches the last page actually loaded.
                pageIndex++;
                loadData(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each of ids 2011, 2012 and 2013 reloads page 1. This includes 2011, the id that
     * postRefreshEvent sends after a cancel.
     */
    public void onSuningEvent(SelfPurchaseEvent event) {
        if (event.id == 2011) {
            loadData(false);
        }
        if (event.id == 2012) {
            loadData(false);
        }
        if (event.id == 2013) {
            loadData(false);
        }
    }

    /**
     * Posts id 2011 on the default EventBus after a successful cancel.
     */
    private void postRefreshEvent() {
        SuningOpenplatFormEvent event = new SelfPurchaseEvent();
        event.id = 2011;
        EventBus.getDefault().post(event);
    }

    /**
     * Handles the detail response. A transport error and a non-"Y" flag both go through
     * finishLoading. A null result or an empty flag shows the failure view. A "Y" reply fills the
     * header and then the list.
     */
    private AjaxCallBackWrapper<BookingManageDetail> detailCallback = new AjaxCallBackWrapper<BookingManageDetail>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // Replaces the failure message and then shows the failure state that fits the request
            // type. The pull-to-refresh header is also closed so it does not stay spinning.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            finishLoading(loadMore);
            refreshLayout.refreshComplete();
            showGravityToast(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleResult(BookingManageDetail result) {
            // Closes the refresh header and resets the load-more footer before any branching, so
            // every outcome of a reply ends both indicators.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (result == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                BookingManageDetailResult bookingManageDetailResult = result.getStOrDeSv();
                if (bookingManageDetailResult == null) {
                    loadingView.showNoMore();
                    return;
                }
                // The header is bound before the list is checked, so a booking with no order lines
                // still shows its status and buttons, with the empty-state view over the list.
                orderMap = bookingManageDetailResult.getOrderMap();
                if (orderMap == null) {
                    loadingView.showNoMore();
                    return;
                }
                bindOrderInfo(orderMap);
                List<BookingManageDetailBodyList> list = bookingManageDetailResult.getOrderList();
                if (list == null || list.size() == 0) {
                    loadingView.showNoMore();
                    return;
                } else {
                    loadingView.hide();
                }
                // If the count is missing or does not parse, the exception is logged and
                // totalCount keeps its earlier value, which is 0 before any successful parse.
                try {
                    String count = bookingManageDetailResult.getTotalCount();
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int page;
                // Rounds up to whole pages. For example, with a page size of 10, a total of 25
                // leaves remainder 5, so page = 2 + 1 = 3. A total of 20 gives exactly 2. A total
                // of 0 gives 0 pages.
                if ((totalCount) % Integer.parseInt(SPBookingManageController.pageSize) != 0) {
                    page = totalCount / Integer.parseInt(SPBookingManageController.pageSize) + 1;//分页
                } else {
                    page = totalCount / Integer.parseInt(SPBookingManageController.pageSize);//页数
                }
                // On the last page or beyond it, load-more is turned off. With 3 pages, pageIndex
                // 3 stops further loading while pageIndex 2 keeps it on. A total of 0 turns it off
                // at once.
                if (pageIndex >= page) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // A fresh load or refresh replaces the rows, while a load-more appends the new
                // page after the rows already shown.
                if (!loadMore && orderList != null && !orderList.isEmpty()) {
                    orderList.clear();
                }
                orderList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // A non-"Y" flag reverts the page number or shows the failure view, and then
                // toasts the server's error message.
                finishLoading(loadMore);
                showGravityToast(result.getErrorMsg());
            }
        }
    };

    /**
     * Sends each click to one of three actions by view id. For the other-action button, the status
     * text decides between cancel, book again and view warehousing.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_contacts_phone) {//点击电话
                // Defaults to an empty number when the contact field is blank, so the confirmation
                // text and the dial call never receive null.
                String phone = "";
                if (!TextUtils.isEmpty(contactsPhoneText.getText().toString())) {
                    phone = contactsPhoneText.getText().toString();
                }
                String phoneMessage = MessageFormat.format(getString(R.string.sp_make_sure_phone), phone);
                final String finalPhone = phone;
                // The first listener does nothing. Only the second listener places the call, using
                // the number captured when the dialog opened.
                displayAlert(phoneMessage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpUtily.callPhone(SPBookingManageDetailActivity.this, finalPhone);
                    }
                });
            } else if (v.getId() == R.id.tv_logistics) {//重新排期
                try {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034002), getString(R.string.sp_msop_034002a), getString(R.string.sp_msop_034002a001));
                    // The reschedule screen gets the order id plus the current plan date and time
                    // joined by a space, the same text the storage-date field shows.
                    String dateOnReservation = orderMap.getPlanDate() + " " + orderMap.getPlanTime();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("dateOnReservation", dateOnReservation);
                    openActivity(SPRescheduledActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == R.id.tv_other) {
                try {
                    String dateOnReservation = orderMap.getPlanDate() + " " + orderMap.getPlanTime();
                    // These status checks match the ones in updateActionButtons, so the button's
                    // label and its action always refer to the same status.
                    if (getString(R.string.sp_bookingmanage_list_audit).equals(SpUtily.getInstance().getStatusText(orderStatus)) || getString(R.string.sp_bookingmanage_list_reservation_success).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                        StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034002), getString(R.string.sp_msop_034002a), getString(R.string.sp_msop_034002a002));
                        // With flag "1", cancelling opens SPSelloffCancelActivity with the order
                        // id, date and status. Otherwise a confirmation dialog asks first, and
                        // confirming sends cancelBooking directly.
                        if ("1".equals(advanceFlag)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            bundle.putString("dateOnReservation", dateOnReservation);
                            bundle.putString("orderStatus", orderStatus);
                            openActivity(SPSelloffCancelActivity.class, bundle);
                        } else {
                            cancelRemark = "";
                            cancelCode = "";
                            cancelSubReason = "";
                            cancelDetail = "";
                            cancelExtra = "";
                            cancelOther = "";
                            String message = getString(R.string.sp_sure_cancel);
                            displayAlert(message, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPBookingManageController.getInstance(SPBookingManageDetailActivity.this).cancelBooking(SPBookingManageDetailActivity.this, orderId, orderStatus, cancelCode, cancelRemark,
                                            cancelSubReason, cancelDetail, cancelExtra, cancelOther, cancelCallback);
                                    // The progress dialog opens after the request is sent.
                                    // cancelCallback closes it on error and on every result path.
                                    setProgressDialog();
                                }
                            });
                        }
                    } else if (getString(R.string.sp_bookingmanage_list_reservation_failure).equals(SpUtily.getInstance().getStatusText(orderStatus)) || getString(R.string.sp_bookingmanage_list_refused).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                        StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034002), getString(R.string.sp_msop_034002a), getString(R.string.sp_msop_034002a003));
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        openActivity(SPBookingAgainActivity.class, bundle);
                    } else if (getString(R.string.sp_bookingmanage_list_warehoused).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                        StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034002), getString(R.string.sp_msop_034002a), getString(R.string.sp_msop_034002a004));
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        openActivity(SPWarehousingDetailActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the status's display text to buttons. Under audit, the status offers cancel. Failed or
     * refused offers book again. Warehoused offers view warehouses. Success offers cancel plus,
     * when the flag is "1", reschedule. Any other status hides the button row.
     */
    private void updateActionButtons() {
        if (getString(R.string.sp_bookingmanage_list_audit).equals(SpUtily.getInstance().getStatusText(orderStatus))) {//审核中
            otherActionText.setText(getString(R.string.sp_btn_cancel_reservation));
            buttonLayout.setVisibility(View.VISIBLE);
            otherActionText.setVisibility(View.VISIBLE);
            logisticsText.setVisibility(View.GONE);
        } else if (getString(R.string.sp_bookingmanage_list_reservation_failure).equals(SpUtily.getInstance().getStatusText(orderStatus)) || getString(R.string.sp_bookingmanage_list_refused).equals(SpUtily.getInstance().getStatusText(orderStatus))) {//预约失败,预约拒绝
            otherActionText.setText(getString(R.string.sp_btn_again_reservation));
            buttonLayout.setVisibility(View.VISIBLE);
            otherActionText.setVisibility(View.VISIBLE);
            logisticsText.setVisibility(View.GONE);
        } else if (getString(R.string.sp_bookingmanage_list_warehoused).equals(SpUtily.getInstance().getStatusText(orderStatus))) {//已入库
            otherActionText.setText(getString(R.string.sp_btn_view_warehouses));
            buttonLayout.setVisibility(View.VISIBLE);
            otherActionText.setVisibility(View.VISIBLE);
            logisticsText.setVisibility(View.GONE);
        } else if (getString(R.string.sp_bookingmanage_list_reservation_success).equals(SpUtily.getInstance().getStatusText(orderStatus))) {//预约成功
            otherActionText.setText(getString(R.string.sp_btn_cancel_reservation));
            buttonLayout.setVisibility(View.VISIBLE);
            otherActionText.setVisibility(View.VISIBLE);
            // Rescheduling is offered only for a successful reservation whose intent flag is
            // exactly "1".
            if ("1".equals(advanceFlag)) {
                logisticsText.setVisibility(View.VISIBLE);
            } else {
                logisticsText.setVisibility(View.GONE);
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
            logisticsText.setVisibility(View.GONE);
            otherActionText.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the status in orderStatus before it updates the buttons, because both
     * updateActionButtons and the click listener read that field and not the map.
     */
    private void bindOrderInfo(BookingManageDetailBodyMap orderMap) {
        orderStatus = orderMap.getStatus();
        statusText.setText(SpUtily.getInstance().getStatusText(orderMap.getStatus()));
        reservationNumberText.setText(String.format(getString(R.string.sp_reservation_number), orderMap.getOrderId()));
        invoiceNumberText.setText(String.format(getString(R.string.sp_invoice_number), orderMap.getDeliveryOrder()));
        // The warehouse shows as its plant name followed by the DC code in full-width parentheses.
        warehouseNameText.setText(String.format(getString(R.string.sp_warehouse_name), orderMap.getPlantName() + "（" + orderMap.getDcCode() + "）"));
        reservationDateText.setText(String.format(getString(R.string.sp_reservation_date), orderMap.getCreateTime()));
        storageDateText.setText(String.format(getString(R.string.sp_reservation_storage_date), orderMap.getPlanDate() + " " + orderMap.getPlanTime()));
        contactsText.setText(String.format(getString(R.string.sp_contacts), orderMap.getCarrier()));
        contactsPhoneText.setText(orderMap.getCarrierNumber());
        updateActionButtons();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.sp_msop_034002);
    }

    @Override
    public String getStatisticsProcessor() {
        return "采购预约详情页";
    }

    /**
     * For a load-more failure, the page number goes back one and the list footer shows the
     * failure. For a fresh load failure, the full-page failure view shows instead.
     */
    private void finishLoading(Boolean loadMore) {
        if (loadMore) {
            pageIndex--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * Handles the cancel reply. Each failure path closes the progress dialog and shows a toast.
     */
    private AjaxCallBackWrapper<Cancel> cancelCallback = new AjaxCallBackWrapper<Cancel>(this) {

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
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                CancelResult cancelResult = result.getStOrCanSe();
                if (cancelResult == null) {
                    showGravityToast(getString(R.string.sp_error_txt));
                    return;
                }
                // Only a "success" flag, ignoring case, counts as a cancel. Then the detail
                // reloads from page 1 to show the new status, and the refresh event is posted.
                if ("success".equalsIgnoreCase(cancelResult.getFlag())) {
                    showGravityToast(getString(R.string.sp_cancel_success));
                    loadData(false);
                    postRefreshEvent();
                } else {
                    showGravityToast(getString(R.string.sp_cancel_failure));
                }
            } else {
                showGravityToast(result.getErrorMsg());
            }
        }
    };
}
