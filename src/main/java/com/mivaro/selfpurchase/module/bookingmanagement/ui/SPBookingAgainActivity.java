/*
 * Shows an order's items so they can be booked again, then submits a new booking built from those
 * items plus a contact, phone, invoice number, delivery slot and notice flag. Detail pages arrive
 * through loadData and detailCallback, which fill the shared orderItems list and orderMap that the
 * adapter shows and the submit step reads. Row edits write quantities back into orderItems, and
 * row deletes remove entries from it. The contact picker and date picker fill view and field state
 * that submit reads later. createCallback opens the result screen when the server answers with
 * return flag Y.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.adapter.SPBookingAgainAdapter;
import com.mivaro.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContacts;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContactsBody;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContactsResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetail;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyList;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailBodyMap;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingmanagedetailbean.BookingManageDetailResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.Create;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.CreateResult;
import com.mivaro.selfpurchase.module.bookingmanagement.net.PickerView;
import com.mivaro.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SPBookingAgainActivity extends SPBaseActivity {
  private HeaderBuilder header;
  private String orderId;
  private PtrClassicFrameLayout refreshLayout;
  private OpenplatFormLoadingView loadingView;
  /**
   * Total number of detail rows reported by the server; it stays 0 until a parsable total arrives
   * and drives the page-count check.
   */
  private int totalCount;
  /**
   * One-based page index of the last requested detail page; a failed load-more request steps it
   * back so a retry asks for the same page.
   */
  int pageNo;
  /**
   * Set by every loadData call so detailCallback knows whether to append or replace; it is null
   * before the first request.
   */
  private Boolean isLoadMore;
  RecyclerViewMore recyclerView;
  SPBookingAgainAdapter adapter;

  private TextView contactsNameView;
  private TextView phoneView;
  private EditText invoiceNumberEdit;
  private RelativeLayout contactsLayout;
  private RelativeLayout phoneLayout;
  private RelativeLayout storageTimeLayout;
  TextView storageTimeView;
  private CheckBox messageNoticeBox;
  private RelativeLayout submitLayout;

  private String contactName;
  private String contactPhone;
  private String invoiceNumber;
  private String dcCode;

  EditText deliveryEdit;
  /**
   * Both stay empty strings until the date picker returns a time that parses, and they are sent as
   * they stand on submit.
   */
  String deliveryDate = "";
  String deliveryTime = "";

  private CustomDatePicker datePicker;
  private String reservationDate;

  /**
   * Sent as the notice flag on submit: "1" by default and while the box is checked, "0" once it is
   * unchecked.
   */
  private String messageNoticeFlag = "1";

  @Override public final int getLayoutId() {
    return R.layout.sp_activity_booking_again;
  }

  /**
   * Binds views and gives each tappable row its own myListener instance, which picks its branch by
   * view id; both retry actions on the loading view reload page one.
   */
  @Override protected final void initViews() {
    header = new HeaderBuilder(this);
    header.setTitle(getString(R.string.sp_btn_again_reservation));
    header.setBackClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    recyclerView = findViewById(R.id.rv_list);
    refreshLayout = findViewById(R.id.list_view_frame);
    contactsNameView = findViewById(R.id.tv_contacts_name);
    phoneView = findViewById(R.id.tv_contacts_phone);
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
    loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
      @Override public void onNoMoreClick() {
        loadingView.showLoading();
        loadData(false);
      }

      @Override public void onFailClick() {
        loadingView.showLoading();
        loadData(false);
      }
    });
  }

  /**
   * Reads the order id from the launching intent, requests page one, then wires the adapter,
   * pull-to-refresh, load-more and row callbacks.
   */
  @Override protected final void initData() {
    Intent intent = getIntent();
    orderId = intent.getStringExtra("orderId");
    loadData(false);
    // The adapter starts from the current orderItems and orderMap; later pages reach it through
    // updateData in detailCallback.
    adapter = new SPBookingAgainAdapter(SPBookingAgainActivity.this, orderItems, orderMap);
    final LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(manager);
    recyclerView.setCanLoadMore(true);
    refreshLayout.setHeaderView(RefreshHead.getInstance().createHeaderView(this, refreshLayout));
    refreshLayout.a(RefreshHead.getInstance().createHeaderView(this, refreshLayout));
    refreshLayout.setPtrHandler(new PtrHandler() {
      // Pull-to-refresh always restarts from page one and replaces the list.
      @Override public void a() {
        loadData(false);
      }

      @Override public boolean a(View view) {
        return PtrDefaultHandler.b(view);
      }
    });
    recyclerView.setOnLoadListener(new OnLoadMoreListener() {
      // The page number is increased before the request; detailCallback undoes this if the request
      // fails.
      @Override public void loadMore() {
        pageNo = pageNo + 1;
        loadData(true);
      }
    });
    adapter.setOnItemClickListener(new SPBookingAgainAdapter.OnItemClickListener() {
      @Override public void onEditClick(final int position) {
        // Only a row that is on screen has a view; for any other position the tap does nothing.
        final View itemView = manager.findViewByPosition(position);
        if (itemView == null) {
          return;
        }
        deliveryEdit = itemView.findViewById(R.id.edt_reservation_delivery_again);
        deliveryEdit.setEnabled(true);
        deliveryEdit.requestFocus();
        deliveryEdit.setFocusable(true);
        // 编辑后同步数量到数据
        Object oldWatcher = deliveryEdit.getTag(R.id.edt_reservation_delivery_again);
        // The watcher is stored in the edit text's tag, so a reused row drops its earlier watcher
        // and does not keep writing into another item.
        if (oldWatcher instanceof TextWatcher) {
          deliveryEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
          @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override public void afterTextChanged(Editable s) {
            // The adapter position is looked up at edit time, not taken from the tapped position,
            // so the quantity still lands on the right item after earlier rows are deleted;
            // out-of-range positions are ignored.
            int current = manager.getPosition(itemView);
            if (current >= 0 && current < orderItems.size()) {
              orderItems.get(current).setOrderCount(s.toString());
            }
          }
        };
        deliveryEdit.addTextChangedListener(watcher);
        deliveryEdit.setTag(R.id.edt_reservation_delivery_again, watcher);
      }

      // The item leaves orderItems at once, so it is left out of the order list that submit
      // builds.
      @Override public void onDeleteClick(int position) {
        orderItems.remove(position);
        adapter.notifyItemRemoved(position);
        showToast(getString(R.string.sp_delete_success));
      }
    });
    recyclerView.setAdapter(adapter);
  }

  /**
   * A normal load resets pageNo to 1; a load-more keeps the value that was already increased by
   * the caller.
   */
  private void loadData(Boolean isLoadMoreType) {
    isLoadMore = isLoadMoreType;
    if (!isLoadMoreType){
      pageNo = 1;
    }
    SPBookingManageController.init(this);
    SPBookingManageController.queryOrderDetail(orderId,""+ pageNo,detailCallback);
  }


  /**
   * Handles one detail page: a null reply, an empty flag, or a flag other than Y counts as
   * failure, and a Y reply with no result or no rows shows the no-more state.
   */
  private AjaxCallBackWrapper detailCallback = new AjaxCallBackWrapper(this) {
    @Override public final void onSuccess(Object data) {
      BookingManageDetail receiveData = (BookingManageDetail) data;
      refreshLayout.d();
      recyclerView.finishLoadMore();
      if (receiveData == null) {
        loadingView.showFail();
        return;
      }
      String returnFlag = receiveData.getReturnFlag();
      if (TextUtils.isEmpty(returnFlag)){
        loadingView.showFail();
        return;
      }
      if ("Y".equalsIgnoreCase(returnFlag)){
        loadingView.hide();
        BookingManageDetailResult bookingResult = receiveData.getStOrDeSv();
        if (bookingResult == null){
          loadingView.showNoMore();
          return;
        }
        BookingManageDetailBodyMap map = bookingResult.getOrderMap();
        List<BookingManageDetailBodyList> bookingList = bookingResult.getOrderList();
        // An empty page stops here, so the list, the map and the load-more state from earlier
        // pages stay unchanged.
        if (bookingList == null || bookingList.size() == 0){
          loadingView.showNoMore();
          return;
        }
        loadingView.hide();//隐藏加载页
        // If the total is missing or not numeric, totalCount keeps its previous value; from 0 the
        // page count is 0, which turns load-more off.
        try {
          String total = bookingResult.getTotalCount();
          totalCount = Integer.parseInt(total);
        }catch (Exception e){
          e.printStackTrace();
        }
        // The page count is totalCount divided by PAGE_SIZE, rounded up. For example, with 25 rows
        // and a page size of 10, 25 % 10 is 5, so there are 3 pages, and load-more is switched off
        // once pageNo reaches 3.
        int stotal = 0;
        int pageNum = Integer.parseInt(SPBookingManageController.PAGE_SIZE);
        if ((totalCount % pageNum) != 0){
          stotal = totalCount / pageNum + 1;
        }else {
          stotal = totalCount / pageNum;
        }
        if (pageNo >= stotal) {
          recyclerView.setHasLoadMore(false);
        } else {
          recyclerView.setHasLoadMore(true);
        }
        // A refresh or first load replaces the rows, while load-more appends, so the list holds
        // every page fetched so far.
        if (!isLoadMore && orderItems != null && !orderItems.isEmpty()) {
          orderItems.clear();
        }
        orderItems.addAll(bookingList);
        // orderMap is replaced by the map of each successful page, so submit uses the dcCode of
        // the page received last.
        if (bookingResult != null){
          orderMap = map;
        }
        adapter.updateData(orderItems,orderMap);
        return;
      }
      // A failed load-more only marks the footer as failed and rolls pageNo back, while a failed
      // full load shows the error page; both paths show the server's error message.
      if (isLoadMore) {
        pageNo = pageNo - 1;
        recyclerView.showLoadMoreFail();
      } else {
        loadingView.showFail();
      }
      showToast(receiveData.getErrorMsg());
    }

    // Network failure follows the same rollback as a server-side failure, but it also stops the
    // refresh indicator and shows a generic error toast.
    @Override public final void onFailure() {
      loadingView.setFailMessage(getString(R.string.sp_login_error));
      if (isLoadMore) {
        pageNo = pageNo - 1;
        recyclerView.showLoadMoreFail();
      } else {
        loadingView.showFail();
      }
      refreshLayout.d();
      showToast(getString(R.string.sp_error_txt));
    }
  };

  /**
   * Holds the contacts from the last successful contact query and is the source for the picker's
   * names and the phone lookup.
   */
  private List<AgainContactsBody> contacts = new ArrayList<>();
  private AjaxCallBackWrapper contactsCallback = new AjaxCallBackWrapper(this) {
    @Override public final void onSuccess(Object data) {
      AgainContacts receiveData = (AgainContacts) data;
      if (receiveData == null){
        showToast(getString(R.string.sp_error_txt));
        return;
      }
      String returnFlag = receiveData.getReturnFlag();
      if (TextUtils.isEmpty(returnFlag)){
        showToast(getString(R.string.sp_error_txt));
        return;
      }
      if ("Y".equalsIgnoreCase(returnFlag)){
        AgainContactsResult regContactResult = receiveData.getStCoInfoSe();
        if (regContactResult == null){
          showToast(getString(R.string.sp_error_txt));
          return;
        }
        List<AgainContactsBody> contactsBodies = regContactResult.getContactsList();
        // The contacts are replaced only when the server returns a non-empty list, so the dialog
        // is never opened with no names.
        if (contactsBodies != null && contactsBodies.size() != 0){
          if(contacts != null && !contacts.isEmpty()){
            contacts.clear();
          }
          contacts.addAll(contactsBodies);
          // The selection is cleared before each dialog, so a name picked earlier is not reused
          // when the user confirms without scrolling.
          selectedContactName = "";
          showContactsDialog();
          return;
        }
        showToast(getString(R.string.sp_error_txt));
        return;
      }
      showToast(receiveData.getErrorMsg());
    }

    @Override public final void onFailure() {
      showToast(getString(R.string.sp_error_txt));
    }
  };

  List<BookingManageDetailBodyList> orderItems = new ArrayList<>();
  private BookingManageDetailBodyMap orderMap = new BookingManageDetailBodyMap();
  /**
   * Hides the loading dialog shown by submit on every outcome; on success with a result it passes
   * "flag"="create" and the result under "stOrSavSe" to SPIfSuccessActivity.
   */
  private AjaxCallBackWrapper createCallback = new AjaxCallBackWrapper(this) {
    @Override public final void onSuccess(Object data) {
      Create receiveData = (Create) data;
      hideLoadingDialog();
      if (receiveData == null){
        showToast(getString(R.string.sp_error_txt));
        return;
      }
      String returnFlag = receiveData.getReturnFlag();
      if (TextUtils.isEmpty(returnFlag)){
        showToast(getString(R.string.sp_error_txt));
        return;
      }
      if ("Y".equalsIgnoreCase(returnFlag)){
        CreateResult saveOrderMap = receiveData.getStOrSavSe();
        if (saveOrderMap == null){
          showToast(getString(R.string.sp_error_txt));
          return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("flag","create");
        bundle.putSerializable("stOrSavSe",saveOrderMap);
        openActivity(SPIfSuccessActivity.class,bundle);
        return;
      }
      showToast(receiveData.getErrorMsg());
    }

    @Override public final void onFailure() {
      hideLoadingDialog();
      showToast(getString(R.string.sp_error_txt));
    }
  };

  /**
   * Builds a picker dialog from the contact names and, on confirm, writes the chosen name and its
   * phone number into the form.
   */
  public final void showContactsDialog(){
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
    View view = getLayoutInflater().inflate(R.layout.sp_dialog_view, (ViewGroup) findViewById(R.id.customDialog));
    // 设置我们自己定义的布局文件作为弹出框的Content
    builder.setView(view);
    final AlertDialog dialog = builder.show();
    picker = view.findViewById(R.id.picker);
    TextView tvMakeSure = view.findViewById(R.id.tv_make_sure);
    List<String> data = new ArrayList<String>();
    // The name list follows the order of contacts, so the picker's labels line up with the entries
    // searched on confirm.
    for (int i = 0; i < contacts.size(); i++) {
      data.add(contacts.get(i).getContactsName());
    }
    picker.setData(data);
    picker.setOnSelectListener(new PickerView.onSelectListener() {
      @Override public void onSelect(String text) {
        selectedContactName = text;
      }
    });
    tvMakeSure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // With no selection, the entry at index size/2 is used; for 5 names that is index 2 and
        // for 4 names index 2 as well.
        contactsNameView.setText(TextUtils.isEmpty(selectedContactName) ? data.get(data.size() / 2) : selectedContactName);
        // The phone comes from the contact whose name matches the text; if several contacts share
        // a name, the last match wins.
        for (int i = 0; i < contacts.size(); i++) {
          if (contactsNameView.getText().toString().equals(contacts.get(i).getContactsName())){
            phoneView.setText(contacts.get(i).getContactsNumber());
          }
        }
        dialog.dismiss();
      }
    });
  }

  private String selectedContactName;
  public PickerView picker;

  @Override public final String getStatisticsPageId() {
    return getString(R.string.sp_msop_034004);
  }

  @Override protected final OpenplatFormBaseActivity getBaseActivity() {
    return this;
  }

  @Override public final String getPageName() {
    return "采购重新预约页";
  }

  /**
   * Handles clicks on the contact, phone, storage-time and submit rows, choosing the branch by the
   * clicked view's id.
   */
  private class myListener implements View.OnClickListener{

    @Override public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.rl_contacts) {
        SPBookingManageController.init(SPBookingAgainActivity.this);
        SPBookingManageController.queryContacts(contactsCallback);
      } else if (id == R.id.rl_phone) {
        String name = contactsNameView.getText().toString();
        if (TextUtils.isEmpty(name)){
          showToast(getString(R.string.sp_select_contact));
          return;
        }
      } else if (id == R.id.rl_reservation_storage_time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        reservationDate = format.format(curDate);
        reservationDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));//当前日期
        // The picker offers whole hours from 09 to 17 and a single minute value of 00, between
        // today at 09:00 and the fixed end bound.
        List<String> hours = new ArrayList<>();
        hours.add("09");
        hours.add("10");
        hours.add("11");
        hours.add("12");
        hours.add("13");
        hours.add("14");
        hours.add("15");
        hours.add("16");
        hours.add("17");
        List<String> minutes = new ArrayList<>();
        minutes.add("00");
        datePicker = new CustomDatePicker(SPBookingAgainActivity.this, new CustomDatePicker.ResultHandler() {
          @Override public void handle(String time) {
            storageTimeView.setText(time);
            String text = storageTimeView.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
              Date parse = sdf.parse(text);
              Calendar calendar = Calendar.getInstance();
              calendar.setTime(parse);
              int year = calendar.get(Calendar.YEAR);
              int month = calendar.get(Calendar.MONTH) + 1;
              int date = calendar.get(Calendar.DATE);
              int hour = calendar.get(Calendar.HOUR_OF_DAY);
              int minute = calendar.get(Calendar.MINUTE);
              // Only the hour is kept, so picking 14:00 gives deliveryTime "14:00:00";
              // deliveryDate joins the year with the padTwoDigits results for month and day, with
              // no separators.
              deliveryTime = SpUtily.getInstance().padTwoDigits(hour) + ":00:00";
              deliveryDate = String.valueOf(year) + SpUtily.getInstance().padTwoDigits(month) + SpUtily.getInstance().padTwoDigits(date);
            }catch (Exception e){
              e.printStackTrace();
            }
          }
        }, reservationDate + " 09:00", "2030-12-31 23:59",hours,minutes);// 初始化时间
        datePicker.showSpecificTime(true);
        datePicker.setup();
        datePicker.show(reservationDate + " 09:00");
      } else if (id == R.id.rl_submit_booking) {
        StatisticsUtil.recordClick(getString(R.string.sp_msop_034004), getString(R.string.sp_msop_034004a), getString(R.string.sp_msop_034004a001));
        // Submit is refused while no items remain, for example after every row was deleted.
        if (orderItems == null || orderItems.isEmpty()){
          showToast(getString(R.string.sp_orderid_empty));
          return;
        }
        // Contact, phone and invoice number are read from the views at submit time, so the latest
        // edits are sent.
        SPBookingAgainActivity.this.contactName = contactsNameView.getText().toString();
        SPBookingAgainActivity.this.contactPhone = phoneView.getText().toString();
        SPBookingAgainActivity.this.invoiceNumber = invoiceNumberEdit.getText().toString();
        SPBookingAgainActivity.this.dcCode = orderMap.getDcCode();
        // Each remaining item becomes one map with its purchase order id, item id and the quantity
        // set through the row editor.
        List<HashMap<String,String>> orderListItem = new ArrayList<>();
        for (int i = 0; i < orderItems.size(); i++) {
          HashMap<String,String> map = new HashMap<>();
          map.put("orderCode", orderItems.get(i).getPurchaseOrderId());
          map.put("orderItem",orderItems.get(i).getPurchaseOrderItem());
          map.put("orderCount",orderItems.get(i).getOrderCount());
          orderListItem.add(map);
        }
        SPBookingManageController.init(SPBookingAgainActivity.this);
        SPBookingManageController.createBooking(deliveryDate,deliveryTime,messageNoticeFlag,contactName,invoiceNumber,dcCode,contactPhone,orderListItem,createCallback);
        // The loading dialog stays until createCallback hides it on success or failure.
        showLoadingDialog();
      }
    }
  }

  /**
   * Only the notice checkbox is handled; changes from any other view id leave the flag as it is.
   */
  private class myCheckBoxListener implements CompoundButton.OnCheckedChangeListener{
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
   * Closes this screen when an event with id 2013 arrives; any other id is ignored.
   */
  public void onSuningEvent(SelfPurchaseEvent event) {
    if (event.id == 2013) {
      finish();
    }
  }


}
