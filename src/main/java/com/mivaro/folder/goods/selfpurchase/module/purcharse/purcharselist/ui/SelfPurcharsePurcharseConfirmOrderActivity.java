/*
 * Shows the order lines passed in through the intent extra "checkbox", lets the user pick a
 * confirmed delivery date for each line, and submits them together as one order. initData uses the
 * views found in initView, so it relies on running after it. It sets the order-code text and
 * attaches the adapter, whose date click callback opens a picker whose range depends on each
 * line's delivery date. Picked dates are written back into orderDetailList, which the header
 * submit button checks for gaps and turns into a JSON array for the controller. A successful reply
 * closes the screen and posts a bus event with id 2014.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailBodyList;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.adapter.SelfPurcharseOrderConfirmOrderAdapter;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.controller.PurcharseListController;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model.Confirm;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfPurcharsePurcharseConfirmOrderActivity extends SPBaseActivity {

    private RecyclerView orderRecyclerView;//展示订单列表
    private TextView orderCodeText;
    private SelfPurcharseOrderConfirmOrderAdapter orderAdapter;
    /**
     * Replaced in initData by the list from the intent; the same reference is handed to the
     * adapter, and the date callbacks and the submit payload read and write it.
     */
    private List<SPOrderDetailBodyList> orderDetailList = new ArrayList<>();
    /**
     * Today's date as yyyy-MM-dd, set each time a picker opens; it is the lower bound of the
     * picker range for lines whose confirmation value is "70".
     */
    private String selectedDate;
    /**
     * Rebuilt by showDatePicker on every date click and then shown by the click callback.
     */
    private CustomDatePicker datePicker;

    @Override
    public int getContentView() {
        return R.layout.sp_activity_purcharse_confirm_order;
    }

    protected SPBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void initData() {
        // The extra must be a non-empty list, because the next line reads element 0. Only the
        // first line's order code is shown and later submitted, so all lines are treated as one
        // order.
        orderDetailList = (List<SPOrderDetailBodyList>) getIntent().getSerializableExtra("checkbox");
        String orderCode = String.format(getString(R.string.sp_purcharse_list_item_platform_order_code), StringUtils.emptyIfNull(orderDetailList.get(0).getOrderCode()));
        orderCodeText.setText(StringUtils.emptyIfNull(orderCode));
        // The adapter is built only after the list is loaded, since it takes the list reference in
        // its constructor.
        initRecyclerView();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    protected void initView() {
        initHeader();
        orderRecyclerView = findViewById(R.id.rv_order_search);
        orderCodeText = findViewById(R.id.tv_order_code);
    }

    @Override
    public String getStatisticsProcessor() {
        return "采购订单/确认商品页面";
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.sp_msop_033008);
    }

    private void initHeader() {
        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.sp_purcharse_list_confirm_goods_title));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        // Submit first scans every line for a confirmed delivery date; any null or empty one stops
        // with a toast before the confirmation dialog appears.
        header.addRightText(getString(R.string.sp_purcharse_list_title_submit), 15,
                getResources().getColor(R.color.sp_color_ff6f00), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean isUnFilled = false;
                        for (int i = 0; i < orderDetailList.size(); i++) {
                            if (TextUtils.isEmpty(orderDetailList.get(i).getConfirmDeliveryDate())) {
                                isUnFilled = true;
                                break;
                            }
                        }
                        if (isUnFilled) {
                            showGravityToast(getString(R.string.sp_unfilled_content));
                        } else {
                            displayAlert(getString(R.string.sp_purcharse_confirm_order_msg), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消不做处理
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds [{orderCode, itemList: [{confirmDeliveryDate, itemNo,
                                    // confirmType}, ...]}]. The outer loop runs exactly once, so
                                    // the array holds a single order keyed by the first line's
                                    // code. With two lines, itemList gets two entries in list
                                    // order. confirmType takes each line's delivery-confirmation
                                    // value.
                                    if (orderDetailList != null && !orderDetailList.isEmpty()) {
                                        JSONObject jsonObject;
                                        try {
                                            JSONArray JSONArray1 = new JSONArray();
                                            for (int i = 0; i < 1; i++) {
                                                jsonObject = new JSONObject();
                                                jsonObject.put("orderCode", orderDetailList.get(0).getOrderCode());
                                                JSONArray JSONArray2 = new JSONArray();
                                                for (int j = 0; j < orderDetailList.size(); j++) {
                                                    JSONObject jsonObject2 = new JSONObject();
                                                    jsonObject2.put("confirmDeliveryDate", orderDetailList.get(j).getConfirmDeliveryDate());
                                                    jsonObject2.put("itemNo", orderDetailList.get(j).getItemNo());
                                                    jsonObject2.put("confirmType", orderDetailList.get(j).getDeliveryConfirmation());
                                                    JSONArray2.put(jsonObject2);
                                                }
                                                jsonObject.put("itemList", JSONArray2);
                                                JSONArray1.put(jsonObject);
                                            }
                                            submitOrder(JSONArray1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // An empty list passes the unfilled scan above, since
                                        // there is nothing to check, so this branch is how the
                                        // empty case reaches the user, after the dialog.
                                        showGravityToast(getString(R.string.sp_cannot_empty));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void initRecyclerView() {
        orderAdapter = new SelfPurcharseOrderConfirmOrderAdapter(orderDetailList, this, clickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderRecyclerView.setLayoutManager(layoutManager);
        orderRecyclerView.setAdapter(orderAdapter);
    }

    //选择配送日期
    SelfPurcharseOrderConfirmOrderAdapter.ClickEventInterface clickListener = new SelfPurcharseOrderConfirmOrderAdapter.ClickEventInterface() {
        @Override
        public void selectDeliveryDate(final TextView dateView, final int position) {
            // deliveryDate must parse as yyyy-MM-dd; on a parse failure the error is only printed
            // and no picker opens.
            try {
                final String deliveryDate = orderDetailList.get(position).getDeliveryDate();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                // A "yyyy-MM-dd" value parses to midnight, so it is compared with midnight of today;
                // only earlier dates count as expired.
                Date curDate = formatter1.parse(deliveryDate);
                if (curDate.before(formatter1.parse(formatter1.format(date)))) {
                    showGravityToast(getString(R.string.sp_order_expired));
                } else {
                    // showDatePicker must run before show, because it replaces datePicker. show
                    // then receives today for lines whose confirmation value is "70" and the
                    // line's own delivery date otherwise.
                    selectedDate = formatter.format(date);
                    showDatePicker(dateView, selectedDate, deliveryDate, position);
                    if ("70".equals(orderDetailList.get(position).getDeliveryConfirmation())) {
                        datePicker.show(selectedDate);
                    } else {
                        datePicker.show(deliveryDate);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    private void showDatePicker(final TextView dateView, String selectedDate, String deliveryDate, final int position) {
        // The picker range depends on the line's confirmation value. "70" allows today 00:00
        // through the delivery date 23:59. Any other value allows a delivery date D through D plus
        // seven days at 23:59.
        if ("70".equals(orderDetailList.get(position).getDeliveryConfirmation())) {
            datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    updateDeliveryDate(dateView, time, position);
                }
            }, selectedDate + " 00:00", deliveryDate + " 23:59");
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            try {
                d = formatter.parse(deliveryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, one week, which fits in int arithmetic
            // before being added to the long time.
            Date nextDate = new Date(d.getTime() + 7 * 24 * 60 * 60 * 1000);
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            String afterDate = formatter1.format(nextDate);
            datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    updateDeliveryDate(dateView, time, position);
                }
            }, deliveryDate + " 00:00", afterDate + " 23:59");
        }
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(true);

    }

    //刷新
    private void updateDeliveryDate(final TextView dateView, String time, final int position) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Picker results arrive as "yyyy-MM-dd HH:mm". Only year, month and day are rebuilt
            // into the stored string. Calendar.MONTH counts from zero, so 1 is added, and month
            // and day go through padTwoDigits.
            Date date = simpleDateFormat.parse(time);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            int year = instance.get(Calendar.YEAR);
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DATE);
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minutes = instance.get(Calendar.MINUTE);
            String timeString = year + "-" + SpUtily.getInstance().padTwoDigits(month) + "-" +
                    SpUtily.getInstance().padTwoDigits(day);
            dateView.setText(StringUtils.emptyIfNull(timeString));
            // Writing the date into the list is what lets the submit scan see the line as filled;
            // the text view alone would not.
            orderDetailList.get(position).setConfirmDeliveryDate(timeString);
        } catch (Exception e) {
            // On any failure the error is only printed and the line keeps its previous confirmed
            // date.
            e.printStackTrace();
        }
    }

    private void submitOrder(JSONArray array) {
        PurcharseListController.getInstance(this);
        // confirmCallBack handles both a parsed reply and a transport error type.
        PurcharseListController.postOrderList(this, array, confirmCallBack);
    }

    private AjaxCallBackWrapper confirmCallBack = new AjaxCallBackWrapper<Confirm>(this) {

        @Override
        public void handleResult(Confirm confirm) {
            // A null reply or an empty returnFlag both count as failure. "Y" in any letter case
            // means success. Any other flag shows the reply's own error message.
            if (confirm == null) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }
            String returnFlag = confirm.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showGravityToast(getString(R.string.sp_submission_success));
                // finish only schedules the close, so the event posted next still goes out from
                // this activity.
                finish();
                postSubmitEvent();
            } else {
                showGravityToast(confirm.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int type) {
            showGravityToast(getString(R.string.sp_error_txt));
        }
    };

    private void postSubmitEvent() {
        // Posts an event with id 2014 on the default bus so that listeners elsewhere learn the
        // order was submitted.
        SuningOpenplatFormEvent openplatFormEvent = new SelfPurchaseEvent();
        openplatFormEvent.id = 2014;
        EventBus.getDefault().post(openplatFormEvent);
    }
}
