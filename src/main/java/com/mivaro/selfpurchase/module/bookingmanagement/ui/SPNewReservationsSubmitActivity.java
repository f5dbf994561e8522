/*
 * Lets the user review the booking rows passed in through the intent, edit their quantities or
 * delete them, choose a contact, a delivery hour and SMS notice, and then submit a reservation.
 * The rows live in bookingList, which the adapter displays and the submit step reads back, so
 * edits and deletions made here are what gets sent. Clicking the contact row queries contacts
 * through contactsCallback, which fills contactsList and opens a picker that sets the name and
 * phone views. The time row opens a date picker that fills orderDate and orderTime. Submit builds
 * one map per row and sends everything through submitCallback, which opens SPIfSuccessActivity on
 * success.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.adapter.SPNewReservationsSubmitAdapter;
import com.mivaro.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContacts;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContactsBody;
import com.mivaro.selfpurchase.module.bookingmanagement.model.bookingagain.AgainContactsResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.Create;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.CreateResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsBody;
import com.mivaro.selfpurchase.module.bookingmanagement.net.PickerView;
import com.mivaro.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Click handling for the four rows goes through myListener and the SMS checkbox through
 * myCheckBoxListener; the network results come back through the two callback fields.
 */
public class SPNewReservationsSubmitActivity extends SPBaseActivity {

    private HeaderBuilder headerBuilder;
    RecyclerView recyclerView;
    SPNewReservationsSubmitAdapter adapter;
    private TextView contactsNameView;
    private TextView phoneView;
    private CheckBox messageNoticeBox;
    private RelativeLayout submitLayout;
    TextView storageTimeView;
    private RelativeLayout contactsLayout, storageTimeLayout;
    private RelativeLayout phoneLayout;

    /**
     * Today's date as yyyy-MM-dd, rebuilt each time the time row is clicked and used as both the
     * picker's earliest value and its initial value.
     */
    private String selectedDate;
    /**
     * Last name the picker reported; it is reset to empty before each picker opens so that
     * confirming without scrolling falls back to the middle entry.
     */
    private String selectedContactName;
    /**
     * contactName, contactPhone, invoiceNumber and dcCode are only filled at submit time from the
     * views and the first booking row.
     */
    private String contactName;
    private String contactPhone;
    private String invoiceNumber;
    private String dcCode;

    //预约日期
    String orderDate = "";
    //预约时间
    String orderTime = "";
    //发送短信通知 1 是，0否
    private String messageNotice = "1";

    private CustomDatePicker datePicker;
    private EditText invoiceNumberEdit;

    /**
     * Assigned each time the contact dialog is built, so it always refers to the most recently
     * shown picker.
     */
    public PickerView picker;

    /**
     * Replaced as a whole by each successful contacts query; the picker labels and the
     * name-to-phone lookup both read it.
     */
    private List<AgainContactsBody> contactsList = new ArrayList<>();
    /**
     * Replaced in initData by the "checkbox" intent extra, so the empty list here only matters
     * until then.
     */
    List<NewReservationsBody> bookingList = new ArrayList<>();

    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_new_reservation;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.sp_submit_booking));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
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

        // Each view gets its own myListener instance; the listener tells the rows apart by view
        // id, so any of them can share the same class.
        contactsLayout.setOnClickListener(new myListener());
        phoneLayout.setOnClickListener(new myListener());
        storageTimeLayout.setOnClickListener(new myListener());
        submitLayout.setOnClickListener(new myListener());
        messageNoticeBox.setOnCheckedChangeListener(new myCheckBoxListener());

    }

    @Override
    protected final void initData() {
        // Unchecked cast: the extra must be a serialized List of NewReservationsBody, otherwise a
        // ClassCastException is thrown here.
        bookingList = (List<NewReservationsBody>) getIntent().getSerializableExtra("checkbox");

        adapter = new SPNewReservationsSubmitAdapter(this, bookingList);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Edit unlocks the row's quantity field and writes typed text back into bookingList;
        // delete removes the entry from the same list.
        adapter.setOnItemClickListener(new SPNewReservationsSubmitAdapter.OnItemClickListener() {
            @Override
            public final void onEditClick(int position) {
                // The row is looked up by adapter position, so nothing is done when that item's
                // view is not currently laid out.
                final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                // Rows that are scrolled off screen have no holder, so an edit click on them is
                // ignored rather than failing.
                if (holder == null) {
                    return;
                }
                EditText smellText = holder.itemView.findViewById(R.id.edt_reservation_delivery_again);
                if (smellText == null) {
                    return;
                }
                // The field is enabled and focused so that the user can type into it straight
                // away.
                smellText.setEnabled(true);
                smellText.requestFocus();
                smellText.setFocusable(true);
                // Every text change copies the whole field text into the row's orderCount as a
                // string, with no number check.
                smellText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The position is read again while the user is typing, not taken from the
                        // click, so that deleting rows above still updates the right entry;
                        // NO_POSITION or an index beyond the list is skipped.
                        int current = holder.getAdapterPosition();
                        if (current == RecyclerView.NO_POSITION || current >= bookingList.size()) {
                            return;
                        }
                        if (bookingList.get(current) != null) {
                            bookingList.get(current).setOrderCount(editable.toString());
                        }
                    }
                });
            }

            @Override
            public final void onDeleteClick(int position) {
                // The list entry is removed first and then only that row is announced as removed,
                // so the RecyclerView animates just that one row.
                bookingList.remove(position);
                adapter.notifyItemRemoved(position);
                showMessage(getString(R.string.sp_delete_success));
            }
        });
        //设置adapter
        recyclerView.setAdapter(adapter);
    }

    /**
     * 展示联系人选择器
     */
    public final void showContactPicker() {
        // The dialog is shown before the picker is filled; its views are then looked up on the
        // inflated layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置弹框视图
        View viewDialog = getLayoutInflater().inflate(R.layout.sp_dialog_view, (ViewGroup) findViewById(R.id.customDialog));
        builder.setView(viewDialog);
        final AlertDialog dialog = builder.show();

        picker = viewDialog.findViewById(R.id.picker);
        TextView sure = viewDialog.findViewById(R.id.tv_make_sure);
        //联系人姓名列表
        final ArrayList<String> data = new ArrayList<String>();

        // Names are added in the same order as contactsList, so the picker's labels match the
        // list's entries.
        for (int i = 0; i < contactsList.size(); i++) {
            data.add(contactsList.get(i).getContactsName());
        }
        //设置数据
        picker.setData(data);

        // Only the most recent selection is kept; the dialog's confirm button is what applies it.
        picker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public final void onSelect(String text1) {
                selectedContactName = text1;
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no selection the middle name is used, e.g. five names give index 5 / 2 = 2;
                // contactsCallback only opens the picker with a non-empty list, so data is never
                // empty here.
                contactsNameView.setText(TextUtils.isEmpty(selectedContactName) ? data.get(data.size() / 2) : selectedContactName);
                // The phone is found by matching the displayed name; the loop does not stop at the
                // first match, so with duplicate names the last one's number wins, and with no
                // match the old phone text stays.
                for (int i = 0; i < contactsList.size(); i++) {
                    if (contactsNameView.getText().toString().equals(contactsList.get(i).getContactsName())) {
                        phoneView.setText(contactsList.get(i).getContactsNumber());
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Closes the page when event id 2013 arrives; every other id is ignored.
     */
    public void onSuningEvent(SelfPurchaseEvent selfPurchaseEvent) {
        int eventId = selfPurchaseEvent.id;
        switch (eventId) {
            case 2013:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final String getPageCode() {
        // The same page code string is used as the first argument when the submit click is logged.
        return getString(R.string.sp_msop_034010);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageTitle() {
        return "采购创建预约单提交页";
    }

    /**
     * Loading is hidden before any check, so every outcome clears it; only a case-insensitive "Y"
     * flag together with a non-null stOrSavSe counts as success, and the server's errorMsg is
     * shown for any other non-empty flag.
     */
    private AjaxCallBackWrapper submitCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object o) {
            Create create = (Create) o;
            hideLoading();
            if (create == null) {
                showMessage(getString(R.string.sp_error_txt));
                return;
            }
            String returnFlag = create.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showMessage(getString(R.string.sp_error_txt));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                CreateResult createResult = create.getStOrSavSe();
                if (createResult == null) {
                    showMessage(getString(R.string.sp_error_txt));
                    return;
                }
                Bundle bundle = new Bundle();
                // The success page receives flag "create" and the result under the key
                // "stOrSavSe".
                bundle.putString("flag", "create");
                bundle.putSerializable("stOrSavSe", createResult);
                openActivity(SPIfSuccessActivity.class, bundle);
            } else {
                showMessage(create.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            hideLoading();
            showMessage(getString(R.string.sp_error_txt));
        }
    };

    /**
     * Same checks as submitCallback; on success it replaces contactsList and opens the picker.
     */
    private AjaxCallBackWrapper contactsCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object o) {
            AgainContacts againContacts = (AgainContacts) o;
            hideLoading();
            if (againContacts == null) {
                showMessage(getString(R.string.sp_error_txt));
                return;
            }
            String returnFlag = againContacts.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showMessage(getString(R.string.sp_error_txt));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                AgainContactsResult contactsResult = againContacts.getStCoInfoSe();
                if (contactsResult == null) {
                    showMessage(getString(R.string.sp_error_txt));
                    return;
                }
                List<AgainContactsBody> againContactsBodyList = contactsResult.getContactsList();
                // A null or empty contact list is treated as an error, and the earlier
                // contactsList is then left unchanged.
                if (againContactsBodyList != null && againContactsBodyList.size() != 0) {
                    if (contactsList != null && !contactsList.isEmpty()) {
                        contactsList.clear();
                    }
                    contactsList.addAll(againContactsBodyList);
                    // Clearing the stored name makes the new picker start from its default instead
                    // of a name left from an older list.
                    selectedContactName = "";
                    showContactPicker();
                } else {
                    showMessage(getString(R.string.sp_error_txt));
                }
            } else {
                showMessage(againContacts.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            hideLoading();
            showMessage(getString(R.string.sp_error_txt));
        }
    };

    /**
     * Keeps messageNotice in step with the checkbox: "1" when checked and "0" when unchecked,
     * matching the field's initial "1".
     */
    private class myCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (compoundButton.getId() == R.id.cb_message_notice) {
                if (isChecked) {
                    messageNotice = "1";
                } else {
                    messageNotice = "0";
                }
            }
        }
    }

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_contacts) {
                // The controller is initialised with this activity before every request; loading
                // is shown after the call is started, and both callback paths hide it.
                SPBookingManageController.init(SPNewReservationsSubmitActivity.this);
                SPBookingManageController.queryContacts(contactsCallback);
                showLoading();
            } else if (id == R.id.rl_phone) {
                if (TextUtils.isEmpty(contactsNameView.getText().toString())) {
                    showMessage(getString(R.string.sp_select_contact));
                }
            } else if (id == R.id.rl_reservation_storage_time) {
                // 设置日期格式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                //获取当前的时间
                Date date = new Date(System.currentTimeMillis());
                // Start of the picker range is today at 09:00, so earlier days cannot be chosen.
                selectedDate = sdf.format(date);
                selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                // The hours 09 to 17 with the single minute "00" limit the picker to whole hours
                // within that band.
                ArrayList<String> hlist = new ArrayList<>();
                hlist.add("09");
                hlist.add("10");
                hlist.add("11");
                hlist.add("12");
                hlist.add("13");
                hlist.add("14");
                hlist.add("15");
                hlist.add("16");
                hlist.add("17");
                ArrayList<String> mlist = new ArrayList<>();
                mlist.add("00");
                datePicker = new CustomDatePicker(SPNewReservationsSubmitActivity.this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public final void onDateSelected(String time) {
                        // The picked text is written to the view and then read back and parsed
                        // with the pattern yyyy-MM-dd HH:mm.
                        storageTimeView.setText(time);
                        String startblockTime = storageTimeView.getText().toString();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                        try {
                            // date 只是一个字符串需要用SimpleDateFormat转换为Date类
                            Date date = format.parse(startblockTime);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            //年
                            int year = calendar.get(Calendar.YEAR);
                            //月 + 1，因为Calendar 里的月是从0开始的
                            int month = calendar.get(Calendar.MONTH) + 1;
                            //日
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            //时
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            //分
                            int minute = calendar.get(Calendar.MINUTE);
                            // orderDate joins the year, month and day as formatted by
                            // padTwoDigits, with no separators; orderTime keeps only the hour and
                            // adds ":00:00", so any minute value is dropped.
                            orderDate = year + SpUtily.getInstance().padTwoDigits(month) + SpUtily.getInstance().padTwoDigits(day);
                            orderTime = SpUtily.getInstance().padTwoDigits(hour) + ":00:00";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, selectedDate + " 09:00", "2030-12-31 23:59", hlist, mlist);

                // The picker shows time columns as well as the date and can be cancelled; it opens
                // on today at 09:00.
                datePicker.showSpecificTime(true);
                datePicker.enableCancel();
                // 显示日期
                datePicker.show(selectedDate + " 09:00");
            } else if (id == R.id.rl_submit_booking) {
                // 提交
                StatisticsUtil.logEvent(getString(R.string.sp_msop_034010), getString(R.string.sp_msop_034010a), getString(R.string.sp_msop_034010a002));
                // Submitting needs at least one booking row; contact, phone and invoice are read
                // from the views at this moment, even when they are empty.
                if (bookingList != null && !bookingList.isEmpty()) {
                    contactName = contactsNameView.getText().toString();
                    contactPhone = phoneView.getText().toString();
                    invoiceNumber = invoiceNumberEdit.getText().toString();
                    // Only the first row's dcCode is sent for the whole reservation.
                    dcCode = bookingList.get(0).getDcCode();
                    List<HashMap<String, String>> orderItem = new ArrayList<>();
                    // One map per row, in list order, with keys orderCode, orderItem and
                    // orderCount; orderCount is whatever text the quantity field last held.
                    for (int i = 0; i < bookingList.size(); i++) {
                        HashMap<String, String> position = new HashMap<>();
                        position.put("orderCode", bookingList.get(i).getOrderCode());
                        position.put("orderItem", bookingList.get(i).getOrderItemNo());
                        position.put("orderCount", bookingList.get(i).getOrderCount());
                        orderItem.add(position);
                    }

                    //提交数据
                    SPBookingManageController.init(SPNewReservationsSubmitActivity.this);
                    // The argument order is date, time, SMS flag, contact name, invoice, dcCode,
                    // phone, items, then the callback.
                    SPBookingManageController.createReservation(orderDate, orderTime, messageNotice, contactName, invoiceNumber, dcCode, contactPhone, orderItem, submitCallback);
                    showLoading();
                } else {
                    showMessage(getString(R.string.sp_orderid_empty));
                }
            }

        }
    }
}
