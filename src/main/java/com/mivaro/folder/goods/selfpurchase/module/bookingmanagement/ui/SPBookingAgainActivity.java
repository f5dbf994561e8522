/*
 * Runs the rebook-an-order screen. It loads the order's detail lines page by page into a list,
 * where rows can be deleted or have their count edited. The user picks a contact from a fetched
 * list, picks a delivery date and hour, and sets a message-notice flag. loadOrderDetail records
 * the page and mode, then asks SPBookingManageController for data. orderDetailCallback fills the
 * shared orderList and orderMap and hands them to the adapter. On submit, one map per line is
 * built from orderList and sent with the form fields to saveStockOrder. createCallback then opens
 * the success screen.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter.SPBookingAgainAdapter;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContacts;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContactsBody;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContactsResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetail;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyList;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyMap;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.Create;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.CreateResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.PickerView;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Form state lives in fields rather than being read once. The click listeners, the picker
 * callbacks and the network callbacks fill these fields, and submit reads them.
 */
public class SPBookingAgainActivity extends SPBaseActivity {

    private RecyclerViewMore recyclerView;
    private SPBookingAgainAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    // 请求参数
    private String orderId, deliveryDate = "", deliveryTime = "", contactsName, contactsPhone, invoiceNumber, dcCode;
    // 请求结果查询条件
    private int totalCount, pageIndex;
    /**
     * Boxed flag that loadOrderDetail sets before each request. The callbacks unbox it, so any
     * request whose callback reads it must go through loadOrderDetail. pageIndex works with it: it
     * is 1-based, reset to 1 for a fresh load, raised before a scroll load, and lowered again when
     * that load fails.
     */
    private Boolean isLoadMore;

    // 初始化控件
    private TextView contactsNameView, contactsPhoneView, storageTimeView;
    /**
     * Points at the count field of the row most recently put into edit mode. It is reassigned on
     * every edit click, so it only ever refers to one row.
     */
    private EditText invoiceNumberEdit, orderCountEdit;
    private CheckBox messageNoticeBox;
    /**
     * Each of these layouts gets its own myListener instance, and the listener dispatches on the
     * clicked view's id.
     */
    private RelativeLayout contactsLayout, phoneLayout, storageTimeLayout, submitLayout;

    /**
     * Full-screen state view that shows loading, failure and no-data states for first-page loads
     * only; scroll-load failures use the list footer instead.
     */
    private OpenplatFormLoadingView loadingView;
    // 消息通知开关flag
    private String messageNoticeFlag = "1";

    // orderList订单列表
    private List<BookingManageDetailBodyList> orderList = new ArrayList<BookingManageDetailBodyList>();
    /**
     * Replaced wholesale on each successful contacts query. Its order matches the names given to
     * the picker, and the confirm handler searches it by name to find the phone number.
     */
    private List<AgainContactsBody> contactsList = new ArrayList<>();
    /**
     * Overwritten with the map from each successful page, so submit reads dcCode from the most
     * recently loaded page.
     */
    private BookingManageDetailBodyMap orderMap = new BookingManageDetailBodyMap();
    private HeaderBuilder headerBuilder;

    public PickerView pickerView; // 联系人picker
    /**
     * Today's date as yyyy-MM-dd. It is recomputed each time the time picker opens and is used as
     * the picker's start point.
     */
    private String currentDate;
    private CustomDatePicker datePicker; // 时间picker
    /**
     * Cleared before each contacts dialog opens. If it is still empty on confirm, the user never
     * moved the picker, and the middle name is used instead.
     */
    private String selectedContactName;

    /**
     * Handles one page of order lines. A null body or an empty flag shows the failure view. Flag
     * "Y" with data merges the page into the list. Any other flag undoes the load through
     * finishLoading and shows the server's message.
     */
    private AjaxCallBackWrapper<BookingManageDetail> orderDetailCallback = new AjaxCallBackWrapper<BookingManageDetail>(this) {
        @Override
        public void handleResult(BookingManageDetail orderDetail) {
            // Both the pull-to-refresh header and the load-more footer are released first,
            // whatever the outcome, so neither stays stuck spinning.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (orderDetail == null) {
                loadingView.showFail();
                return;
            }
            String flag = orderDetail.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                loadingView.showFail();
                return;
            }

            if ("Y".equalsIgnoreCase(flag)) {
                loadingView.hide();
                BookingManageDetailResult result = orderDetail.getStOrDeSv();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }
                // This local shadows the field of the same name; the field is only updated further
                // down.
                BookingManageDetailBodyMap orderMap = result.getOrderMap(); // body
                List<BookingManageDetailBodyList> body = result.getOrderList(); // list

                // 数据为空
                if (null == body || body.size() == 0) {
                    // An empty page shows the no-data view even during a scroll load, and lines
                    // loaded earlier stay in orderList.
                    loadingView.showNoMore();
                    return;
                } else {
                    loadingView.hide();
                }
                // If totalCount is missing or not numeric, the previous totalCount is kept and the
                // page maths below uses the stale value.
                try {
                    String count = result.getTotalCount();
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ceiling division of totalCount by the controller's page size. For example, with
                // a page size of 10 and totalCount 25, 25 % 10 is 5, so pageCount is 25 / 10 + 1 =
                // 3.
                int pageCount = 0;
                if (totalCount % Integer.parseInt(SPBookingManageController.pageSize) != 0) {
                    pageCount = totalCount / Integer.parseInt(SPBookingManageController.pageSize) + 1;
                } else {
                    pageCount = totalCount / Integer.parseInt(SPBookingManageController.pageSize);
                }
                // Continuing that example, after pageIndex reaches 3 the footer stops offering
                // more. On pages 1 and 2 it stays enabled.
                if (pageIndex >= pageCount) { // 数据全部加载完毕，不能带加载更多
                    recyclerView.setHasLoadMore(false);
                } else { // 还有数据，能带加载更多
                    recyclerView.setHasLoadMore(true);
                }
                // A fresh load or refresh replaces the list, while a scroll load appends to it.
                // The same list instance is kept so the adapter's reference stays valid.
                if (!isLoadMore) { // 如果不是滚动加载，数据需要清空
                    if (orderList != null && !orderList.isEmpty()) {
                        orderList.clear();
                    }
                }
                orderList.addAll(body);
                if (result != null) {
                    SPBookingAgainActivity.this.orderMap = orderMap;
                }
                // The adapter receives this page's map and the shared list, which now holds every
                // page loaded so far.
                adapter.updateData(orderList, orderMap);
            } else {
                // A non-"Y" flag rolls back a scroll load's page number, or shows the failure view
                // for a first-page load.
                finishLoading(isLoadMore);
                showGravityToast(orderDetail.getErrorMsg());
            }
        }

        // On a transport error the failure text is switched to the login-error string before
        // finishLoading. A first-page failure therefore shows that text, and a scroll failure
        // lowers pageIndex so the next scroll retries the same page.
        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            finishLoading(isLoadMore);
            refreshLayout.refreshComplete();
            showGravityToast(getString(R.string.sp_error_txt));
        }
    };
    /**
     * Receives the saveStockOrder reply. The progress dialog opened in submitBooking is closed
     * first on every path.
     */
    private AjaxCallBackWrapper<Create> createCallback = new AjaxCallBackWrapper<Create>(this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(getString(R.string.sp_error_txt));
        }

        @Override
        public void handleResult(Create result) {
            stopProgressDialog();
            if (result == null) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }
            String flag = result.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }
            if ("Y".equalsIgnoreCase(flag)) {
                CreateResult createResult = result.getStOrSavSe();
                if (createResult == null) {
                    showGravityToast(getString(R.string.sp_error_txt));
                    return;
                }
                // On success the result object travels as a Serializable extra. "flag" is set to
                // "create" so that SPIfSuccessActivity can tell which flow opened it.
                Bundle bundle = new Bundle();
                bundle.putString("flag", "create");
                bundle.putSerializable("stOrSavSe", createResult);
                openActivity(SPIfSuccessActivity.class, bundle);
            } else {
                showGravityToast(result.getErrorMsg());
            }
        }
    };
    /**
     * Receives the contact list for the contacts row. The dialog only opens when the reply has
     * flag "Y" and a non-empty list, which is what makes the dialog's middle-item fallback safe.
     */
    private AjaxCallBackWrapper<AgainContacts> contactsCallback = new AjaxCallBackWrapper<AgainContacts>(this) {

        @Override
        public void handleResult(AgainContacts againContacts) {
            if (againContacts == null) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }
            String flag = againContacts.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }

            if ("Y".equalsIgnoreCase(flag)) {
                AgainContactsResult result = againContacts.getStCoInfoSe();
                if (result == null) {
                    showGravityToast(getString(R.string.sp_error_txt));
                    return;
                }
                List<AgainContactsBody> body = result.getContactsList(); // 采购联系人数据
                // 数据为空
                if (null == body || body.size() == 0) {
                    showGravityToast(getString(R.string.sp_error_txt));
                    return;
                }

                // The old contacts are dropped so the picker never mixes two replies.
                if (contactsList != null && !contactsList.isEmpty()) {
                    contactsList.clear();
                }
                contactsList.addAll(body);
                // Resetting the selection makes the dialog's default apply until the user scrolls
                // the picker.
                selectedContactName = "";
                showContactsDialog();
            } else {
                showGravityToast(againContacts.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            showGravityToast(getString(R.string.sp_error_txt));
        }
    };

    /**
     * 提交订单
     */
    private void submitBooking(List<HashMap<String, String>> orderList) {
        // Sends the current form fields with the per-line maps. The progress dialog is shown right
        // after dispatch and closed in createCallback.
        SPBookingManageController.getInstance(this).saveStockOrder(this, deliveryDate, deliveryTime, messageNoticeFlag, contactsName, invoiceNumber, dcCode, contactsPhone, orderList, createCallback);
        setProgressDialog();
    }

    /**
     * 请求订单详情
     */
    private void loadOrderDetail(Boolean isLoadMore) {
        // Stored for the callback, which uses it to decide between replacing and appending, and
        // between footer and full-screen failure.
        this.isLoadMore = isLoadMore;
        // A scroll load keeps the pageIndex that the load-more listener has already raised; every
        // other load starts again from page 1.
        if (!isLoadMore) { // 如果不是scroll加载，pageIndex全部置成1
            pageIndex = 1;
        }
        SPBookingManageController.getInstance(this).queryDeliveryDetails(this, orderId, pageIndex + "", orderDetailCallback);
    }

    @Override
    public int getContentView() {
        return R.layout.sp_activity_booking_again;
    }

    /**
     * Binds the views and wires the click and checkbox listeners. It also makes the loading view's
     * retry taps reload the first page.
     */
    @Override
    protected void initView() {
        initHeader();
        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.list_view_frame);
        contactsNameView = findViewById(R.id.tv_contacts_name);
        contactsPhoneView = findViewById(R.id.tv_contacts_phone);
        messageNoticeBox = findViewById(R.id.cb_message_notice);
        submitLayout = findViewById(R.id.rl_submit_booking);
        storageTimeLayout = findViewById(R.id.rl_reservation_storage_time);
        storageTimeView = findViewById(R.id.tv_reservation_storage_time);
        invoiceNumberEdit = findViewById(R.id.ed_invoice_number_again);
        contactsLayout = findViewById(R.id.rl_contacts);
        phoneLayout = findViewById(R.id.rl_phone);
        contactsLayout.setOnClickListener(new myListener());
        phoneLayout.setOnClickListener(new myListener());
        storageTimeLayout.setOnClickListener(new myListener());
        submitLayout.setOnClickListener(new myListener());
        messageNoticeBox.setOnCheckedChangeListener(new myCheckBoxListener());
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        // Tapping either the failure state or the no-data state shows the spinner and reloads page
        // 1 as a fresh load.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrderDetail(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadOrderDetail(false);
            }
        });
    }

    /**
     * orderId comes from the intent extra "orderId" and is sent with every page request.
     * orderDetailCallback uses adapter and recyclerView, so initList must have run before the
     * first reply is handled.
     */
    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        loadOrderDetail(false);
        initList();
    }

    /**
     * Sets the title, and makes the back button close this screen.
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.sp_btn_again_reservation));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Creates the adapter around the shared list and map. It then wires pull-to-refresh (page 1),
     * scroll loading (next page) and the row delete and edit actions.
     */
    private void initList() {
        adapter = new SPBookingAgainAdapter(this, orderList, orderMap);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(SPBookingAgainActivity.this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(SPBookingAgainActivity.this, refreshLayout));
        // Refresh starts only when the list content is already scrolled to the top, and it always
        // reloads from page 1.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrderDetail(false);
            }

        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request. If the load fails, finishLoading lowers
                // it again.
                pageIndex++;
                loadOrderDetail(true);
            }
        });

        adapter.setOnItemClickListener(new SPBookingAgainAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(View v, int pos) {
                // The row is removed only from the local list, which is what submit iterates, so a
                // deleted line is left out of the booking.
                orderList.remove(pos);
                adapter.notifyItemRemoved(pos);
                SPBookingAgainActivity.this.showGravityToast(getString(R.string.sp_delete_success));
            }

            @Override
            public void onEditClick(View v, final int pos) {
                // The row is looked up by adapter position. If that row is not laid out on screen,
                // the edit click does nothing.
                final View row = recyclerView.getLayoutManager().findViewByPosition(pos);
                if (row == null) {
                    return;
                }
                orderCountEdit = (EditText) row.findViewById(R.id.edt_reservation_delivery_again);
                orderCountEdit.setEnabled(true);
                orderCountEdit.requestFocus();
                orderCountEdit.setFocusable(true);
                // The previous watcher is kept as a tag keyed by the field's id and removed here.
                // Without this, repeated edit clicks would stack watchers on a recycled row.
                Object oldWatcher = orderCountEdit.getTag(R.id.edt_reservation_delivery_again);
                if (oldWatcher instanceof TextWatcher) {
                    orderCountEdit.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The edited count is written back into orderList, so the submit reads it
                        // from there and not from the view. The row's current position is used.
                        int current = recyclerView.getChildAdapterPosition(row);
                        // getChildAdapterPosition returns -1 when the row is not bound, and
                        // deletions can shift positions. The range check keeps the write inside
                        // orderList.
                        if (current >= 0 && current < orderList.size()) {
                            orderList.get(current).setOrderCount(editable.toString());
                        }
                    }
                };
                orderCountEdit.addTextChangedListener(watcher);
                // Stores this watcher so that the next edit click on the same view can remove it.
                orderCountEdit.setTag(R.id.edt_reservation_delivery_again, watcher);
            }
        });
        // The adapter is attached only after its item listener is set.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 弹出时间选择picker
     *
     * @param val
     */
    private void showDatePicker(String val) {
        // Builds a picker that starts at today 09:00 and ends at the fixed upper bound shown. Only
        // the hours 09 to 17 and the minute 00 can be chosen, so every pick is on the hour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(new Date(System.currentTimeMillis()));
        ArrayList<String> beginTimeHour = new ArrayList<>();
        beginTimeHour.add("09");
        beginTimeHour.add("10");
        beginTimeHour.add("11");
        beginTimeHour.add("12");
        beginTimeHour.add("13");
        beginTimeHour.add("14");
        beginTimeHour.add("15");
        beginTimeHour.add("16");
        beginTimeHour.add("17");
        ArrayList<String> beginTimeMinutes = new ArrayList<>();
        beginTimeMinutes.add("00");
        // Each pick is written to the visible field first, and parseStorageTime reads it back from
        // there to derive the request fields.
        datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                storageTimeView.setText(time);
                parseStorageTime();
            }
        }, val + " 09:00", "2030-12-31 23:59", beginTimeHour, beginTimeMinutes);
        datePicker.showSpecificTime(true);
        datePicker.setIsLoop(true);
    }

    /**
     * 剪裁时间数据
     */
    private void parseStorageTime() {
        // Parses the shown text as "yyyy-MM-dd HH:mm". deliveryDate becomes the year followed by
        // the padded month and day, with no separators. deliveryTime becomes the padded hour
        // followed by ":00:00", so the minutes are dropped. If parsing fails, both keep their
        // earlier values, which start as "".
        String str = storageTimeView.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(str);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);// 获取年
            int month = calendar.get(Calendar.MONTH) + 1;// 获取月
            int day = calendar.get(Calendar.DAY_OF_MONTH);// 获取日
            int hour = calendar.get(Calendar.HOUR_OF_DAY);// 小时
            int minute = calendar.get(Calendar.MINUTE);// 分
            deliveryDate = year + SpUtily.getInstance().padTwoDigits(month) + SpUtily.getInstance().padTwoDigits(day);
            deliveryTime = SpUtily.getInstance().padTwoDigits(hour) + ":00:00";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a scroll load, the page number is rolled back and the footer shows a retry state. For a
     * first-page load, the full-screen failure view is shown.
     */
    private void finishLoading(Boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.sp_msop_034004);
    }

    @Override
    public String getStatisticsProcessor() {
        return "采购重新预约页";
    }

    /**
     * A single handler serves the four tappable rows, dispatching on the clicked view's id.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_contacts) {
                // Only fetches the contacts; the dialog is opened later by contactsCallback once a
                // valid list arrives.
                SPBookingManageController.getInstance(SPBookingAgainActivity.this).queryCompanyInfo(SPBookingAgainActivity.this, contactsCallback);
            } else if (id == R.id.rl_phone) {
                // The phone row is not editable here; it is filled by the contact choice, and
                // tapping it only prompts the user to choose a contact first.
                if (TextUtils.isEmpty(contactsNameView.getText().toString())) {
                    showGravityToast(getString(R.string.sp_select_contact));
                }
            } else if (id == R.id.rl_reservation_storage_time) {
                // 时间选择器; 存货时间
                SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
                // currentDate is refreshed to today. showDatePicker builds a new picker each time,
                // and show opens it at today 09:00.
                Date currentDated = new Date(System.currentTimeMillis());
                currentDate = sdfd.format(currentDated);
                showDatePicker(currentDate);
                datePicker.show(currentDate + " 09:00");
            } else if (id == R.id.rl_submit_booking) { // 提交预约
                // Records the submit click for statistics before validation, so rejected submits
                // are counted too.
                StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034004), getString(R.string.sp_msop_034004a), getString(R.string.sp_msop_034004a001));
                // An empty list would send a booking with no lines, so submit stops with a toast
                // instead.
                if (orderList == null || orderList.isEmpty()) {
                    showGravityToast(getString(R.string.sp_orderid_empty));
                    return;
                }
                // Contact, phone and invoice are read from the views at submit time. deliveryDate
                // and deliveryTime hold whatever parseStorageTime last set, or "" if no time was
                // chosen.
                contactsName = contactsNameView.getText().toString();
                contactsPhone = contactsPhoneView.getText().toString();
                invoiceNumber = invoiceNumberEdit.getText().toString();
                dcCode = orderMap.getDcCode();

                // Builds one map per remaining line with the keys orderCode, orderItem and
                // orderCount. orderCount comes from orderList, which the edit watchers keep up to
                // date.
                List<HashMap<String, String>> submitVlist = new ArrayList<>();
                for (int i = 0; i < orderList.size(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("orderCode", orderList.get(i).getPurchaseOrderId());
                    map.put("orderItem", orderList.get(i).getPurchaseOrderItem());
                    map.put("orderCount", orderList.get(i).getOrderCount());
                    submitVlist.add(map);
                }
                submitBooking(submitVlist);
            }
        }
    }

    /**
     * Checked maps to "1" and unchecked to "0". The field starts at "1", so an untouched box sends
     * "1".
     */
    private class myCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.cb_message_notice) {
                if (isChecked) {
                    messageNoticeFlag = "1";
                } else {
                    messageNoticeFlag = "0";
                }
            }
        }
    }

    /**
     * Shows a dialog whose picker lists the contact names in contactsList order. Confirming fills
     * the name and phone fields and closes the dialog.
     */
    public void showContactsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.sp_dialog_view, (ViewGroup) findViewById(R.id.customDialog));
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();

        pickerView = (PickerView) dialogView.findViewById(R.id.picker);
        TextView mSure = (TextView) dialogView.findViewById(R.id.tv_make_sure);

        // 联系人姓名列表
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < contactsList.size(); i++) {
            list.add(contactsList.get(i).getContactsName());
        }
        pickerView.setData(list);
        pickerView.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedContactName = text;
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user never moved the picker, the middle name is taken; for example, with
                // 5 names, 5 / 2 = 2 picks the third. The phone comes from a name match, so if
                // names repeat, the last match's number wins.
                contactsNameView.setText(TextUtils.isEmpty(selectedContactName) ? list.get(list.size() / 2) : selectedContactName);
                for (int i = 0; i < contactsList.size(); i++) {
                    if (contactsNameView.getText().toString().equals(contactsList.get(i).getContactsName())) {
                        contactsPhoneView.setText(contactsList.get(i).getContactsNumber());
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Closes this screen when a SelfPurchaseEvent with id 2013 arrives; other ids are ignored.
     */
    public void onSuningEvent(SelfPurchaseEvent successEvent) {
        if (successEvent.id == 2013) {
            finish();
        }
    }

    /**
     * Returns this activity itself.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
