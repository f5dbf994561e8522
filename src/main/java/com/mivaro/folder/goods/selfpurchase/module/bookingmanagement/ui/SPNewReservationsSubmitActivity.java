/*
 * Screen where the user reviews reservation rows handed in by the previous screen, edits their
 * quantities, picks a contact and a storage hour, and submits a stock order. The rows are read
 * from the intent extra "checkbox" into reservationList, which also feeds the adapter. Quantity
 * edits and deletions change that list in place, so the submit click always reads the latest
 * counts. Tapping the contact row fetches contacts from the server and opens a picker dialog,
 * which writes the name and phone into the text views; submit reads them back from those views. A
 * successful create response opens the success screen, and an event with id 2013 closes this one.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter.SPNewReservationsSubmitAdapter;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContacts;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContactsBody;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContactsResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.Create;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.CreateResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsBody;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.PickerView;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

//创建预约单提交页面

public class SPNewReservationsSubmitActivity extends SPBaseActivity {

    private RecyclerView recyclerView;
    private SPNewReservationsSubmitAdapter adapter;
    private HeaderBuilder header;

    /**
     * The name and phone views are both display and data source: the dialog writes them, and the
     * submit click reads them back as contactsName and contactsPhone.
     */
    private TextView phoneView,contactsNameView,storageTimeView;
    private RelativeLayout contactsLayout, phoneLayout,storageTimeLayout,submitLayout;
    private CheckBox messageNoticeBox;
    /**
     * storageDate and storageTime stay empty until updateStorageTime parses a picked value.
     * noticeFlag is "1" until the notice box is unchecked. selectedContactName holds the picker's
     * last choice, and empty means the dialog's default entry is used.
     */
    private String storageDate = "", storageTime = "", noticeFlag = "1",contactsName,contactsPhone,
            invoiceNumber,dcCode,selectedContactName;
    private CustomDatePicker datePicker;
    private String currentDate;
    /**
     * Cleared and refilled by each successful contacts response; the dialog builds its names and
     * looks up phones from it.
     */
    private List<AgainContactsBody> contactsList = new ArrayList<>();
    /**
     * Replaced in initData by the intent extra, which is null if the extra is absent; the submit
     * click checks for null and empty.
     */
    private List<NewReservationsBody> reservationList = new ArrayList<>();
    private EditText invoiceNumberEdit;
    /**
     * Reassigned each time the contacts dialog is opened.
     */
    public PickerView picker;


    @Override
    protected int getContentView() {
        return R.layout.sp_activity_new_reservation;
    }

    @Override
    public String getStatisticsPageId() {
        // The same page id is passed to the click statistic sent on submit.
        return getString(R.string.sp_msop_034010);
    }

    @Override
    protected void initData() {
        // Unchecked cast of the serialized extra; this list object is then handed to the adapter
        // in initRecyclerView, which needs recyclerView to have been found already.
        reservationList = (List<NewReservationsBody>) getIntent().getSerializableExtra("checkbox");
        initRecyclerView();
    }

    @Override
    protected void initView() {
        initHeader();
        recyclerView = findViewById(R.id.rv_list);
        contactsNameView = findViewById(R.id.tv_contacts_name);
        phoneView = findViewById(R.id.tv_contacts_phone);
        messageNoticeBox = findViewById(R.id.cb_message_notice);
        submitLayout = findViewById(R.id.rl_submit_booking);
        storageTimeLayout = findViewById(R.id.rl_reservation_storage_time);
        storageTimeView = findViewById(R.id.tv_reservation_storage_time);
        invoiceNumberEdit = findViewById(R.id.ed_invoice_number_again);
        contactsLayout = findViewById(R.id.rl_contacts);
        phoneLayout = findViewById(R.id.rl_phone);
        // Each clickable row gets its own myListener, but the listener dispatches on the view id,
        // so one class serves all four.
        contactsLayout.setOnClickListener(new myListener());
        phoneLayout.setOnClickListener(new myListener());
        storageTimeLayout.setOnClickListener(new myListener());
        submitLayout.setOnClickListener(new myListener());
        messageNoticeBox.setOnCheckedChangeListener(new myCheckBoxListener());
    }

    /**
     * Only event id 2013 is acted on, by finishing this screen; any other id is ignored.
     */
    public void onSuningEvent(SelfPurchaseEvent event) {
        if (event.id == 2013) {
            this.finish();
        }
    }

    private void initRecyclerView(){
        adapter = new SPNewReservationsSubmitAdapter(SPNewReservationsSubmitActivity.this,reservationList);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter.setOnItemClickListener(new SPNewReservationsSubmitAdapter.OnItemClickListener() {
            @Override
            public void onEdtClick(View v, int position) {
               // If the row at this position has no view, or has no edit field, the tap does nothing.
               final View row = recyclerView.getLayoutManager().findViewByPosition(position);
               if(row == null) {
                   return;
               }
                EditText edt = row.findViewById(R.id.edt_reservation_delivery_again);
                if (edt==null){
                    return;
                }
                // Enabling and focusing the field lets the user type a quantity into the tapped
                // row.
                edt.setEnabled(true);
                edt.requestFocus();
                edt.setFocusable(true);
                // Each tap attaches a new watcher. The previous one, kept in the field's tag under
                // the same id, is removed first so that a field never carries stacked watchers
                // that each write a count.
                Object oldWatcher = edt.getTag(R.id.edt_reservation_delivery_again);
                if (oldWatcher instanceof TextWatcher) {
                    edt.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The position is looked up from the row view at edit time rather than
                        // taken from the tap, because deletions shift rows. For example, after row
                        // 0 is deleted, the row tapped as position 2 now reports 1. The checks
                        // skip the write when the row is detached or past the end of the list.
                        int pos = recyclerView.getChildAdapterPosition(row);
                        if (pos != RecyclerView.NO_POSITION && pos < reservationList.size() && reservationList.get(pos)!=null){
                            reservationList.get(pos).setOrderCount(editable.toString());
                        }

                    }
                };
                edt.addTextChangedListener(watcher);
                edt.setTag(R.id.edt_reservation_delivery_again, watcher);

            }

            @Override
            public void onDeleteClick(View v, int position) {
                // Removes the row's data by adapter position and animates the removal; later rows
                // move down by one position.
                reservationList.remove(position);
                adapter.notifyItemRemoved(position);
                showGravityToast(getString(R.string.sp_delete_success));

            }
        });

        recyclerView.setAdapter(adapter);
    }


    /**
     * Builds a fresh picker, bounded from date at 09:00 to 2030-12-31 23:59. Hours run 09 to 17
     * and the only minute is 00, so each choice is a whole hour in that window.
     */
    private void initDatePicker(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(System.currentTimeMillis());
        currentDate = format.format(d);

        ArrayList<String> hourList = new ArrayList<>();
        hourList.add("09");
        hourList.add("10");
        hourList.add("11");
        hourList.add("12");
        hourList.add("13");
        hourList.add("14");
        hourList.add("15");
        hourList.add("16");
        hourList.add("17");

        ArrayList<String> minuteList = new ArrayList<>();
        minuteList.add("00");
        datePicker = new CustomDatePicker(SPNewReservationsSubmitActivity.this, new CustomDatePicker.ResultHandler()
                {
                    @Override
                    public void handle(String time) {
                        // The chosen text is written to the view first because updateStorageTime
                        // parses the view's text, not the handler argument.
                        storageTimeView.setText(time);
                        updateStorageTime();
                    }
                }, date + " 09:00", "2030-12-31 23:59", hourList, minuteList);

        datePicker.showSpecificTime(true);
        datePicker.setIsLoop(true);

    }


    /**
     * Turns the displayed "yyyy-MM-dd HH:mm" text into the request fields. storageDate is the year
     * followed by month and day, each passed through padTwoDigits. storageTime keeps only the
     * hour, followed by ":00:00".
     */
    private void updateStorageTime() {
        String s = storageTimeView.getText().toString();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d = dateFormat.parse(s);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);

            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so +1 is needed; March comes back as 2 and becomes 3.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            storageDate = String.valueOf(year) + SpUtily.getInstance().padTwoDigits(month) + SpUtily.getInstance().padTwoDigits(day);
            // Minutes are dropped: an hour of 14 always yields padTwoDigits(14) followed by
            // ":00:00", whatever the minute.
            storageTime = SpUtily.getInstance().padTwoDigits(hour) + ":00:00";
        } catch (Exception e) {
            // If parsing fails, the stack trace is printed and both fields keep their previous
            // values, which are empty if nothing was parsed before.
            e.printStackTrace();
        }
    }

    //提交预约单正式信息
    private void submitBooking(List<HashMap<String, String>> list) {
        // Sends the collected fields and per-row maps. Every path of createCallback stops the
        // progress dialog opened just after this call.
        SPBookingManageController.getInstance(this)
                .saveStockOrder(this, storageDate, storageTime, noticeFlag, contactsName, invoiceNumber, dcCode, contactsPhone, list, createCallback);
        setProgressDialog();
    }

    //用于接收创建预约单的返回结果
    private AjaxCallBackWrapper<Create> createCallback = new AjaxCallBackWrapper<Create>(this)
    {
        // A null result, an empty flag or a missing payload shows the generic error. A "Y" flag,
        // in any case, with a payload opens SPIfSuccessActivity with flag "create" and the payload
        // under "stOrSavSe". Any other flag shows the server's error message.
        @Override
        public void handleResult(Create result) {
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
                CreateResult createResult = result.getStOrSavSe();
                if (createResult == null) {
                    showGravityToast(getString(R.string.sp_error_txt));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("flag", "create");
                bundle.putSerializable("stOrSavSe", createResult);
                openActivity(SPIfSuccessActivity.class, bundle);
            } else {
                showGravityToast(result.getErrorMsg());
            }
        }

        // Request-level failures only close the progress dialog and show the generic error.
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(getString(R.string.sp_error_txt));
        }
    };

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_reservation_storage_time) {
                // Today's date is recomputed on each tap, so the earliest selectable time is today
                // at 09:00, and the picker opens there.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date d = new Date(System.currentTimeMillis());
                currentDate = format.format(d);
                initDatePicker(currentDate);
                datePicker.show(currentDate + " 09:00");
            } else if (id == R.id.rl_submit_booking) {//提交预约单
                // The click statistic is sent before validation, so it is recorded even when the
                // list is empty.
                StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034010), getString(R.string.sp_msop_034010a), getString(R.string.sp_msop_034010a002));

                if (reservationList == null || reservationList.isEmpty()) {
                    showGravityToast(getString(R.string.sp_orderid_empty));
                    return;
                }
                // The contact fields come from whatever the dialog last wrote, and they may still
                // be empty if no contact was chosen; the invoice number is the raw field text.
                contactsName = contactsNameView.getText().toString();
                contactsPhone = phoneView.getText().toString();
                invoiceNumber = invoiceNumberEdit.getText().toString();
                // dcCode is taken from the first row only, and all rows are submitted under that
                // one code.
                dcCode = reservationList.get(0).getDcCode();
                List<HashMap<String, String>> list = new ArrayList<>();
                // Builds one map per row with the keys orderCode, orderItem and orderCount. The
                // count is the row's current value, including any typed edit.
                for (int i = 0; i < reservationList.size(); i++) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("orderCode", reservationList.get(i).getOrderCode());
                    hashMap.put("orderItem",reservationList.get(i).getOrderItemNo());
                    hashMap.put("orderCount",reservationList.get(i).getOrderCount());
                    list.add(hashMap);
                }
                submitBooking(list);
            } else if (id == R.id.rl_phone) {
                // The phone row only prompts the user to pick a contact first; once a name is
                // shown, tapping it does nothing.
                if(TextUtils.isEmpty(contactsNameView.getText().toString())){
                    showGravityToast(getString(R.string.sp_select_contact));
                }
            } else if (id == R.id.rl_contacts) {
                //发送请求，获取联系人列表
                SPBookingManageController.getInstance(SPNewReservationsSubmitActivity.this).queryCompanyInfo(SPNewReservationsSubmitActivity.this, contactsCallback);
                // contactsCallback closes this dialog on every path.
                setProgressDialog();
            }
        }
    }

    //用于接收联系人列表的返回结果
    private AjaxCallBackWrapper<AgainContacts> contactsCallback = new AjaxCallBackWrapper<AgainContacts>(this)
    {
        // Follows the same checks as the create callback, and an empty contact list is also
        // treated as an error. On success the stored list is replaced and the dialog is shown.
        @Override
        public void handleResult(AgainContacts result) {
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
                AgainContactsResult againContactsResult = result.getStCoInfoSe();
                if (againContactsResult == null) {
                    showGravityToast(getString(R.string.sp_error_txt));
                    return;
                }
                List<AgainContactsBody> list = againContactsResult.getContactsList();
                if (list == null || list.size() == 0) {
                    showGravityToast(getString(R.string.sp_error_txt));
                    return;
                }
                // Clearing before adding keeps repeated taps from duplicating contacts in the
                // picker.
                if (contactsList != null && !contactsList.isEmpty()) {
                    contactsList.clear();
                }
                contactsList.addAll(list);
                //把dialog的初始值为空，可以正常出现默认值
                selectedContactName = "";
                showContactsDialog();
            } else {
                showGravityToast(result.getErrorMsg());
            }

        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(getString(R.string.sp_error_txt));
        }

    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return "\u91c7\u8d2d\u521b\u5efa\u9884\u7ea6\u5355\u63d0\u4ea4\u9875";
    }

    /**
     * Maps the box state to the request flag: checked gives "1", unchecked gives "0". The id check
     * limits this to the notice box.
     */
    private class myCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.cb_message_notice) {
                if (isChecked) {
                    noticeFlag = "1";
                } else {
                    noticeFlag = "0";
                }
            }
        }
    }

    //    "showContactsDialog()"是弹出联系人的对话框
    public void showContactsDialog()
    {
    // The dialog is shown right away by builder.show, then the picker is filled. Names follow the
    // order of contactsList, which the contacts callback guarantees is non-empty.
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater inflater = getLayoutInflater();
    final View dialogView = inflater.inflate(R.layout.sp_dialog_view, (ViewGroup) findViewById(R.id.customDialog));
    builder.setView(dialogView);
    final AlertDialog dialog = builder.show();
    picker = (PickerView) dialogView.findViewById(R.id.picker);
    TextView makeSure = (TextView) dialogView.findViewById(R.id.tv_make_sure);
    //选择器中显示的联系人姓名
    final ArrayList<String> names = new ArrayList<>();
    for (int i = 0; i < contactsList.size(); i++) {
        names.add(contactsList.get(i).getContactsName());
    }
    picker.setData(names);
    picker.setOnSelectListener(new PickerView.onSelectListener() {
        @Override
        public void onSelect(String text) {
            // Fires only when the user moves the picker, so an untouched picker leaves
            // selectedContactName empty.
            selectedContactName = text;
        }
    });
    makeSure.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        // With no selection, the middle name is used, at index size/2: for 5 names that is index
        // 2, and for 4 names also index 2.
        contactsNameView.setText(TextUtils.isEmpty(selectedContactName) ? names.get(names.size()/2) : selectedContactName);
        // The phone is found by matching the shown name. If names repeat, the last match's number
        // wins; if none matches, the phone view keeps its previous text.
        for (int i=0;i<contactsList.size();i++){
            if(contactsNameView.getText().toString().equals(contactsList.get(i).getContactsName())){
                phoneView.setText(contactsList.get(i).getContactsNumber());
            }
        }
        dialog.dismiss();
        }
    });
}

    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.sp_submit_booking));
        // The header's back button simply finishes the screen, discarding any unsent edits.
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
