/*
 * Shows one purchase booking: a header with status, numbers, warehouse, dates and carrier contact,
 * plus a paged list of its lines. loadDetail sends the query, and detailCallback fills the header,
 * picks the action buttons from the status text and adds each page to orderList, which backs the
 * adapter. pageIndex and isLoadingMore are shared by loadDetail, the load-more listener and the
 * callback, so a failed next-page load can roll the page back. myListener turns the button taps
 * into a phone call, a reschedule, a cancel, a rebooking or a warehousing view. A direct cancel
 * goes through cancelCallback, which reloads the page and posts event id 2011. onSuningEvent
 * reloads the first page on event ids 2011, 2012 and 2013.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.adapter.SPBookingManageDetailAdapter;
import com.mivaro.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetail;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyList;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyMap;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.cancelbean.Cancel;
import com.mivaro.selfpurchase.module.bookingmanagement.model.cancelbean.CancelResult;
import com.mivaro.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SPBookingManageDetailActivity extends SPBaseActivity {

    private HeaderBuilder headerBuilder;

    private RecyclerViewMore loadMoreRecyclerView;

    private SPBookingManageDetailAdapter adapter;

    private OpenplatFormLoadingView loadingView;

    private PtrClassicFrameLayout refreshLayout;

    private TextView statusView, reservationNumberView, invoiceNumberView, reservationDateView,
                    warehouseNameView, storageDateView, contactsView, contactsPhoneView;

    /**
     * orderId and advanceFlag come from the launching intent, and orderStatus holds the raw status
     * of the last loaded detail. The cancel fields are set to empty strings before each direct
     * cancel request and passed to cancelBooking as they are.
     */
    private String orderId, orderStatus, cancelReason, cancelExtra, advanceFlag,
                    cancelContact, cancelContactPhone, cancelOtherInfo, cancelRemark;

    private LinearLayout buttonLayout;

    private TextView logisticsView, otherView;

    /**
     * Set on every loadDetail call and read by detailCallback to tell a next-page load from a
     * first-page load. It decides whether a failure rolls pageIndex back and whether orderList is
     * cleared before new rows are added.
     */
    private Boolean isLoadingMore;

    /**
     * 1-based page number sent to the query. It is reset to 1 for a first-page load and raised by
     * one for each load-more.
     */
    int pageIndex;

    /**
     * Total line count from the last response. If the server value cannot be parsed, the previous
     * value stays.
     */
    private int totalCount;

    /**
     * Rows of every page loaded so far. It is handed to the adapter in initData, and
     * detailCallback clears or extends it.
     */
    private List<BookingManageDetailBodyList> orderList = new ArrayList<>();

    /**
     * Replaced by the server's order map on each successful load. The logistics and other buttons
     * read the plan date and time from it when tapped.
     */
    private BookingManageDetailBodyMap detailMap = new BookingManageDetailBodyMap();

    @Override
    public final int getLayoutId() {
        return R.layout.sp_activity_booking_detail;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.sp_bookingmanage_detail_title));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadMoreRecyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.list_view_frame);
        statusView = findViewById(R.id.tv_detail_status_sp);
        reservationNumberView = findViewById(R.id.tv_detail_reservation_number);
        invoiceNumberView = findViewById(R.id.tv_detail_invoice_number);
        warehouseNameView = findViewById(R.id.tv_detail_warehouse_name);
        reservationDateView = findViewById(R.id.tv_detail_reservation_date);
        storageDateView = findViewById(R.id.tv_detail_reservation_storage_date);
        buttonLayout = findViewById(R.id.ll_btn);
        logisticsView = findViewById(R.id.tv_logistics);
        otherView = findViewById(R.id.tv_other);
        contactsView = findViewById(R.id.tv_contacts);
        contactsPhoneView = findViewById(R.id.tv_contacts_phone);
        // One listener class serves all three views and dispatches on the view id.
        contactsPhoneView.setOnClickListener(new myListener());
        logisticsView.setOnClickListener(new myListener());
        otherView.setOnClickListener(new myListener());

        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        // A tap on either the failure view or the empty view retries with a first-page load.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onFailClick() {
                loadingView.showLoading();
                loadDetail(false);
            }

            @Override
            public void onNoMoreClick() {
                loadingView.showLoading();
                loadDetail(false);
            }
        });



    }


    @Override
    protected final void initData() {
        // Both extras are read before the first query, because loadDetail sends orderId and the
        // button logic checks advanceFlag against "1".
        orderId = getIntent().getStringExtra("orderId");
        advanceFlag = getIntent().getStringExtra("advanceFlag");

        // First-page load, which sets pageIndex to 1 and isLoadingMore to false.
        loadDetail(false);

        adapter = new SPBookingManageDetailAdapter(this, orderList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        loadMoreRecyclerView.setLayoutManager(manager);
        loadMoreRecyclerView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeaderView(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeaderView(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadDetail(false);
            }

            @Override
            public boolean a(View frame) {
                return PtrDefaultHandler.b(frame);
            }
        });
        // pageIndex is raised before the request. The failure paths in detailCallback lower it
        // again, so a retry asks for the same page.
        loadMoreRecyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageIndex++;
                loadDetail(true);
            }
        });
        loadMoreRecyclerView.setAdapter(adapter);

    }

    /**
     * Handles every detail query, whether it is a first page, a pull-to-refresh, a retry, an event
     * reload or a load-more. On success with flag "Y" it fills the header, sets the buttons, works
     * out whether more pages exist, and then replaces or extends orderList.
     */
    private AjaxCallBackWrapper detailCallback = new AjaxCallBackWrapper(SPBookingManageDetailActivity.this) {
        @Override
        public void onFailure() {
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            // A load-more failure keeps the rows already shown and undoes the page step; a
            // first-page failure shows the full failure view instead.
            if (isLoadingMore) {
                loadMoreRecyclerView.loadMoreFail();
                pageIndex--;
            } else {
                loadingView.showFailView();
            }
            refreshLayout.d();
            showMessage(getString(R.string.sp_error_txt));
        }

        @Override
        public void onSuccess(Object object) {
            BookingManageDetail detail = (BookingManageDetail) object;
            refreshLayout.d();
            loadMoreRecyclerView.loadMoreComplete();
            // A null detail or an empty return flag shows the failure view. pageIndex is left as
            // it is here.
            if (detail == null) {
                loadingView.showFailView();
                return;
            }
            String returnFlag = detail.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFailView();
                return;
            }

            // The flag is compared without regard to case, so "y" and "Y" both count as success;
            // any other non-empty flag goes to the error branch below.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hideLoading();
                BookingManageDetailResult result = detail.getStOrDeSv();
                if (result == null) {
                    loadingView.showNoMoreView();
                    return;
                }

                detailMap = result.getOrderMap();
                if (detailMap == null) {
                    loadingView.showNoMoreView();
                    return;
                }

                // 订单状态
                orderStatus = detailMap.getStatus();
                // The raw status is kept in orderStatus for the button logic, and SpUtily turns it
                // into the display text.
                statusView.setText(SpUtily.getInstance().getStatusText(detailMap.getStatus()));

                reservationNumberView.setText(String.format(getString(R.string.sp_reservation_number), detailMap.getOrderId()));
                invoiceNumberView.setText(String.format(getString(R.string.sp_invoice_number), detailMap.getDeliveryOrder()));
                // Plant name and DC code are joined with full-width parentheses, for example plant
                // "East" and code "D01" give "East（D01）" inside the warehouse format string.
                warehouseNameView.setText(String.format(getString(R.string.sp_warehouse_name), detailMap.getPlantName() + "（" + detailMap.getDcCode() + "）"));
                reservationDateView.setText(String.format(getString(R.string.sp_reservation_date), detailMap.getCreateTime()));
                // Plan date and plan time are joined by one space. The same join is sent as
                // dateOnReservation when the reschedule or sell-off cancel screen is opened.
                storageDateView.setText(String.format(getString(R.string.sp_reservation_storage_date), detailMap.getPlanDate() + " " + detailMap.getPlanTime()));
                contactsView.setText(String.format(getString(R.string.sp_contacts), detailMap.getCarrier()));
                contactsPhoneView.setText(detailMap.getCarrierNumber());

                // Buttons are chosen by comparing the display text of the status with status
                // strings from resources. Under audit, other means cancel; after a failed or
                // refused booking it means rebook; once warehoused it means view warehousing;
                // after a successful booking it means cancel. Any other status hides the whole
                // button row.
                if (getString(R.string.sp_bookingmanage_list_audit).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                    otherView.setText(getString(R.string.sp_btn_cancel_reservation));
                    buttonLayout.setVisibility(View.VISIBLE);
                    otherView.setVisibility(View.VISIBLE);
                    logisticsView.setVisibility(View.GONE);
                } else if (getString(R.string.sp_bookingmanage_list_reservation_failure).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                    otherView.setText(getString(R.string.sp_btn_again_reservation));
                    buttonLayout.setVisibility(View.VISIBLE);
                    otherView.setVisibility(View.VISIBLE);
                    logisticsView.setVisibility(View.GONE);
                } else if (getString(R.string.sp_bookingmanage_list_refused).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                    otherView.setText(getString(R.string.sp_btn_again_reservation));
                    buttonLayout.setVisibility(View.VISIBLE);
                    otherView.setVisibility(View.VISIBLE);
                    logisticsView.setVisibility(View.GONE);
                } else if (getString(R.string.sp_bookingmanage_list_warehoused).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                    otherView.setText(getString(R.string.sp_btn_view_warehouses));
                    buttonLayout.setVisibility(View.VISIBLE);
                    otherView.setVisibility(View.VISIBLE);
                    logisticsView.setVisibility(View.GONE);
                } else if (getString(R.string.sp_bookingmanage_list_reservation_success).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                    otherView.setText(getString(R.string.sp_btn_cancel_reservation));
                    buttonLayout.setVisibility(View.VISIBLE);
                    otherView.setVisibility(View.VISIBLE);
                    // The logistics button is shown only for a successful booking whose
                    // advanceFlag is exactly "1".
                    if ("1".equals(advanceFlag)) {
                        logisticsView.setVisibility(View.VISIBLE);
                    } else {
                        logisticsView.setVisibility(View.GONE);
                    }
                } else {
                    buttonLayout.setVisibility(View.GONE);
                    logisticsView.setVisibility(View.GONE);
                    otherView.setVisibility(View.GONE);
                }

                List<BookingManageDetailBodyList> list = result.getOrderList();

                // An empty page shows the empty view and returns before orderList is touched. The
                // header is already filled, and rows from earlier pages stay in the list.
                if (list == null || list.size() == 0) {
                    loadingView.showNoMoreView();
                    return;
                }
                loadingView.hideLoading();
                try {
                    String total = result.getTotalCount();
                    totalCount = Integer.parseInt(total);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Page count is the ceiling of totalCount over PAGE_SIZE. For example, if
                // PAGE_SIZE were 10 and totalCount were 23, then 23 % 10 = 3 is not zero and num =
                // 23 / 10 + 1 = 3. Load-more is then turned off once pageIndex reaches 3.
                int num = (totalCount % Integer.parseInt(SPBookingManageController.PAGE_SIZE) != 0)
                                ? (totalCount / Integer.parseInt(SPBookingManageController.PAGE_SIZE) + 1)
                                : totalCount / Integer.parseInt(SPBookingManageController.PAGE_SIZE);
                if (pageIndex >= num) {
                    loadMoreRecyclerView.setHasLoadMore(false);
                } else {
                    loadMoreRecyclerView.setHasLoadMore(true);
                }

                // A first-page load replaces the list, while a load-more appends to it.
                if (!isLoadingMore) {
                    if (orderList != null && !orderList.isEmpty()) {
                        orderList.clear();
                    }
                }

                orderList.addAll(list);
                adapter.notifyDataSetChanged();

            } else {
                // The server rejected the query. This mirrors onFailure, rolling back the page on
                // load-more or showing the failure view otherwise, and shows the server's error
                // message.
                if (isLoadingMore) {
                    loadMoreRecyclerView.loadMoreFail();
                    pageIndex--;
                } else {
                    loadingView.showFailView();
                }
                showMessage(detail.getErrorMsg());
            }

        }
    };


    /**
     * Handles the direct cancel request sent from the confirm dialog. Every path first hides the
     * loading dialog that was shown when the request was sent.
     */
    private AjaxCallBackWrapper cancelCallback = new AjaxCallBackWrapper(SPBookingManageDetailActivity.this) {
        @Override
        public void onFailure() {
            hideLoadingDialog();
            showMessage(getString(R.string.sp_error_txt));
        }

        @Override
        public void onSuccess(Object object) {
            Cancel cancel = (Cancel) object;
            hideLoadingDialog();
            if (cancel == null) {
                showMessage(getString(R.string.sp_error_txt));
                return;
            }
            String returnFlag = cancel.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showMessage(getString(R.string.sp_error_txt));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                CancelResult result = cancel.getStOrCanSe();
                if (result == null) {
                    showMessage(getString(R.string.sp_error_txt));
                    return;
                }
                // Success needs a "Y" return flag and a result flag equal to "success", ignoring
                // case. Any other flag value shows the cancel-failure message.
                if ("success".equalsIgnoreCase(result.getFlag())) {
                    showMessage(getString(R.string.sp_cancel_success));
                    // Reloads the first page so the new status and buttons appear. It then posts
                    // id 2011, one of the ids onSuningEvent also reloads on.
                    loadDetail(false);
                    //发送event事件
                    SelfPurchaseEvent event = new SelfPurchaseEvent();
                    event.id = 2011;
                    EventBus.a().c(event);
                } else {
                    showMessage(getString(R.string.sp_cancel_failure));
                }
            } else {
                showMessage(cancel.getErrorMsg());
            }
        }
    };

    /**
     * Click handler for the phone, logistics and other views, told apart by view id.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String phone;
            int i = view.getId();
            if (i == R.id.tv_contacts_phone) {
                // An empty phone text is passed on as "", so both the dialog message and callPhone
                // get an empty string.
                if (TextUtils.isEmpty(contactsPhoneView.getText().toString())) {
                    phone = "";
                } else {
                    phone = contactsPhoneView.getText().toString();
                }
                // The first dialog handler does nothing. The second one dials the number shown.
                showConfirmDialog(MessageFormat.format(getString(R.string.sp_make_sure_phone), phone), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SpUtily.callPhone(SPBookingManageDetailActivity.this, phone);
                    }
                });
            } else if (i == R.id.tv_logistics) {
                try {
                    StatisticsUtil.trackClick(getString(R.string.sp_msop_034002), getString(R.string.sp_msop_034002a), getString(R.string.sp_msop_034002a001));
                    // The reschedule screen gets orderId and the planned date and time of the last
                    // loaded detail.
                    String dateOnReservation = detailMap.getPlanDate() + " " + detailMap.getPlanTime();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("dateOnReservation", dateOnReservation);

                    gotoActivity(SPRescheduledActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i == R.id.tv_other) {
                try {
                    String dateOnReservation = detailMap.getPlanDate() + " " + detailMap.getPlanTime();
                    // The action is chosen from the same status texts used to set the button
                    // label, so the tap matches the label. Under audit or after a successful
                    // booking it cancels, after a failure or refusal it rebooks, and once
                    // warehoused it opens the warehousing detail.
                    if (getString(R.string.sp_bookingmanage_list_audit).equals(SpUtily.getInstance().getStatusText(orderStatus))
                            || getString(R.string.sp_bookingmanage_list_reservation_success).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                        //取消预约
                        StatisticsUtil.trackClick(getString(R.string.sp_msop_034002), getString(R.string.sp_msop_034002a), getString(R.string.sp_msop_034002a002));

                        // With advanceFlag "1", the cancel is done on a separate screen that gets
                        // orderId, the planned date and time, and the raw status. The method
                        // returns so that no direct cancel is sent.
                        if ("1".equals(advanceFlag)) {

                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            bundle.putString("dateOnReservation", dateOnReservation);
                            bundle.putString("orderStatus", SPBookingManageDetailActivity.this.orderStatus);

                            gotoActivity(SPSelloffCancelActivity.class, bundle);
                            return;
                        }

                        // A direct cancel sends every reason and contact field as an empty string.
                        cancelReason = "";
                        cancelRemark = "";
                        cancelExtra = "";
                        cancelContact = "";
                        cancelContactPhone = "";
                        cancelOtherInfo = "";
                        String sureCancel = getString(R.string.sp_sure_cancel);
                        showConfirmDialog(sureCancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SPBookingManageController.getInstance(SPBookingManageDetailActivity.this);
                                // The request goes out with cancelCallback, and the loading dialog
                                // is shown until that callback hides it.
                                SPBookingManageController.cancelBooking(orderId, orderStatus, cancelRemark, cancelReason, cancelExtra, cancelContact, cancelContactPhone, cancelOtherInfo, cancelCallback);
                                showLoadingDialog();
                            }
                        });
                    } else if (getString(R.string.sp_bookingmanage_list_reservation_failure).equals(SpUtily.getInstance().getStatusText(orderStatus))
                            || getString(R.string.sp_bookingmanage_list_refused).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                        //重新预约
                        StatisticsUtil.trackClick(getString(R.string.sp_msop_034002), getString(R.string.sp_msop_034002a), getString(R.string.sp_msop_034002a003));

                        // Rebooking needs only orderId.
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);

                        gotoActivity(SPBookingAgainActivity.class, bundle);

                    } else if (getString(R.string.sp_bookingmanage_list_warehoused).equals(SpUtily.getInstance().getStatusText(orderStatus))) {
                        //查看入库信息
                        StatisticsUtil.trackClick(getString(R.string.sp_msop_034002), getString(R.string.sp_msop_034002a), getString(R.string.sp_msop_034002a004));

                        // The warehousing detail screen also gets only orderId.
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        gotoActivity(SPWarehousingDetailActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts a detail query. false means first page and resets pageIndex to 1, and true keeps the
     * pageIndex the load-more listener already raised. The flag is stored for detailCallback to
     * read.
     */
    private void loadDetail(Boolean loadingMore) {
        this.isLoadingMore = loadingMore;
        if (!isLoadingMore) {
            pageIndex = 1;
        }

        SPBookingManageController.getInstance(SPBookingManageDetailActivity.this);
        // The page number is sent as a string, for example "1" for a first-page load.
        SPBookingManageController.queryBookingDetail(orderId, "" + pageIndex, detailCallback);

    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return "采购预约详情页";
    }

    @Override
    public final String getStatisticsPageId() {
        return getString(R.string.sp_msop_034002);
    }

    /**
     * Event ids 2011, 2012 and 2013 each trigger a first-page reload. Any other id is ignored.
     */
    public void onSuningEvent(SelfPurchaseEvent suningEvent) {
        if (suningEvent.id == 2011) {
            // 刷新当前界面
            loadDetail(false);
        }

        if (suningEvent.id == 2012) {
            // 刷新当前界面
            loadDetail(false);
        }

        if (suningEvent.id == 2013) {
            // 刷新当前界面
            loadDetail(false);
        }
    }

}
