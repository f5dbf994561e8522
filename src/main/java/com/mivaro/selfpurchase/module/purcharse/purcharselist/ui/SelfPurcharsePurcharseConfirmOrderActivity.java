/*
 * Shows the order lines passed in under the intent extra "checkbox" in a list and lets the user
 * pick a confirmed delivery date for each line from a date picker. The title-bar submit action
 * checks that every line has a date, asks for confirmation, then builds a JSON payload and sends
 * it through PurcharseListController. The callback reports the result and, on success, closes the
 * page and posts an event. All of this reads and writes one shared orderList. initData relies on
 * the views that initHeader looks up.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharselist.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailBodyList;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.adapter.SelfPurcharseOrderConfirmOrderAdapter;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.controller.PurcharseListController;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.model.Confirm;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfPurcharsePurcharseConfirmOrderActivity extends SPBaseActivity{

    private RecyclerView recyclerView;
    /**
     * Replaced in initData by the deserialized extra. The adapter gets this same list, so dates
     * written by setDeliveryDate are what the submit action later reads.
     */
    List<SPOrderDetailBodyList> orderList=new ArrayList<>();
    private TextView orderCodeText;
    private SelfPurcharseOrderConfirmOrderAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.sp_activity_purcharse_confirm_order;
    }

    @Override
    protected void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.sp_purcharse_list_confirm_goods_title));
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfPurcharsePurcharseConfirmOrderActivity.this.goBack();
            }
        });

        // Submit action: nothing is sent while any line still lacks a confirmed delivery date.
        builder.setRightAction(getString(R.string.sp_purcharse_list_title_submit), 15, getResources().getColor(R.color.sp_color_ff6f00), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isNull=false;
                // The scan stops at the first line whose confirmed date is null or empty.
                for(int i=0;i<orderList.size();i++){
                    if(TextUtils.isEmpty(orderList.get(i).getConfirmDeliveryDate())){
                        isNull=true;
                        break;
                    }
                }
                if (isNull) {
                    SelfPurcharsePurcharseConfirmOrderActivity.this.showMessage(getString(R.string.sp_unfilled_content));
                } else {
                    // The first listener does nothing; the second builds the request and sends it.
                    SelfPurcharsePurcharseConfirmOrderActivity.this.showConfirmDialog(getString(R.string.sp_purcharse_confirm_order_msg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(orderList==null||orderList.isEmpty()){
                                SelfPurcharsePurcharseConfirmOrderActivity.this.showMessage(getString(R.string.sp_cannot_empty));
                                return;
                            }
                            try {
                                JSONArray jsonarray=new JSONArray();
                                // The loop body runs exactly once. The payload is therefore a
                                // one-element array holding the first line's orderCode, with every
                                // line in its itemList.
                                for(int i=0;i<=0;i++){
                                    JSONObject object=new JSONObject();
                                    object.put("orderCode",orderList.get(0).getOrderCode());
                                    JSONArray jsonarray1=new JSONArray();
                                    for(int j=0;j<orderList.size();j++){
                                        JSONObject object1=new JSONObject();
                                        object1.put("confirmDeliveryDate",orderList.get(j).getConfirmDeliveryDate());
                                        object1.put("itemNo",orderList.get(j).getItemNo());
                                        // The server field confirmType is filled from the line's
                                        // delivery-confirmation value, the same value that selects
                                        // the picker range below.
                                        object1.put("confirmType",orderList.get(j).getDeliveryConfirmation());
                                        jsonarray1.put(object1);
                                    }
                                    object.put("itemList",jsonarray1);
                                    jsonarray.put(object);
                                }
                                // The reply arrives in confirmCallback; a JSONException here only
                                // logs and sends nothing.
                                PurcharseListController.getInstance(SelfPurcharsePurcharseConfirmOrderActivity.this).confirmOrders(jsonarray,confirmCallback);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // These views are found here rather than in initData, which uses both of them right away.
        recyclerView = (RecyclerView) findViewById(R.id.rv_order_search);
        orderCodeText = (TextView) findViewById(R.id.tv_order_code);
    }

    /**
     * Rebuilt on every date click, so each picker is bound to the row and position that opened it.
     */
    private CustomDatePicker datePicker;
    private String selectedDate;

    @Override
    protected void initData() {
        // Unchecked cast of the serialized extra. The next line reads element 0, so the list must
        // hold at least one line.
        orderList= (List<SPOrderDetailBodyList>) getIntent().getSerializableExtra("checkbox");
        String s = String.format(getString(R.string.sp_purcharse_list_item_platform_order_code), StringUtils.nullToEmpty(orderList.get(0).getOrderCode()));
        orderCodeText.setText(StringUtils.nullToEmpty(s));

        adapter = new SelfPurcharseOrderConfirmOrderAdapter(orderList, SelfPurcharsePurcharseConfirmOrderActivity.this, clickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Receives the controller's parsed reply as a Confirm. A null reply or an empty returnFlag is
     * treated like a failure.
     */
    AjaxCallBackWrapper confirmCallback=new AjaxCallBackWrapper(this){

        @Override
        public void handleSuccess(Object o) {
            Confirm confirmCreateOrders=(Confirm)o;
            if(confirmCreateOrders==null){
                showMessage(getString(R.string.sp_error_txt));
                return;
            }
            String returnFlag=confirmCreateOrders.getReturnFlag();
            if(TextUtils.isEmpty(returnFlag)){
                showMessage(getString(R.string.sp_error_txt));
                return;
            };
            // Only "Y", in any letter case, counts as success; any other flag shows the server's
            // error message.
            if("Y".equalsIgnoreCase(returnFlag)){
                showMessage(getString(R.string.sp_submission_success));
                // The page finishes before the event is posted. Listeners subscribed for id 2014
                // elsewhere react after this page closes.
                finish();
                SelfPurchaseEvent event = new SelfPurchaseEvent();
                event.id = 2014;
                EventBus.getDefault().post(event);
            }else {
                showMessage(confirmCreateOrders.getErrorMsg());
            }
        }

        @Override
        public void handleFailure() {
            showMessage(getString(R.string.sp_error_txt));

        }
    };

    /**
     * Adapter callback for a tap on a row's date field. It rejects expired lines, then opens a
     * picker whose range depends on the line.
     */
    SelfPurcharseOrderConfirmOrderAdapter.ClickEventInterface clickListener = new SelfPurcharseOrderConfirmOrderAdapter.ClickEventInterface() {

        @Override
        public void onDeliveryDateClick(final TextView view, final int position) {
            try {
                // Expected as "yyyy-MM-dd". A value that fails to parse ends in the catch block
                // and no picker is shown.
                String deliveryDate = orderList.get(position).getDeliveryDate();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Today is formatted to a date-only string so that parsing it back gives midnight,
                // matching the parsed delivery date.
                Date newDate=new Date(System.currentTimeMillis());
                String date=sdf.format(newDate);

                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                Date  formatDate=format2.parse(deliveryDate);
                // The parsed date is midnight, so it is compared with midnight of today; only
                // earlier dates are rejected as expired.
                if (formatDate.before(format2.parse(date))) {
                    showMessage(getString(R.string.sp_order_expired));
                    return;
                }
                // selectedDate holds today's date string and is the lower bound of the picker
                // range for "70" lines.
                selectedDate = date;
                initDatePicker(view, selectedDate, deliveryDate, position);
                // "70" lines open the picker at today; all others open it at their delivery date,
                // the start of their range.
                if ( "70".equals(orderList.get(position).getDeliveryConfirmation())) {
                    datePicker.show(selectedDate);
                }else {
                    datePicker.show(deliveryDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the picker for one row. A "70" line may choose from today 00:00 to its delivery date
     * 23:59. Any other line may choose from its delivery date 00:00 to seven days later at 23:59.
     * The chosen value goes to setDeliveryDate with the same view and position.
     */
    private void initDatePicker(final TextView view, String startDate, String deliveryDate, final int position) {
        if ("70".equals(orderList.get(position).getDeliveryConfirmation())) {
            datePicker = new CustomDatePicker(SelfPurcharsePurcharseConfirmOrderActivity.this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    setDeliveryDate(view, time, position);
                }
            }, startDate+" 00:00", deliveryDate+" 23:59");
        } else {
            // 604800000 ms is 7 × 24 × 3600 × 1000. Adding it to the parsed midnight of the
            // delivery date and formatting it gives the date seven days on.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date deliveryDay = null;
            try {
                deliveryDay = format.parse(deliveryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // the picker range ends seven days after the delivery date
            Date endDay = new Date(deliveryDay.getTime() + 604800000L);
            String endDate = new SimpleDateFormat("yyyy-MM-dd").format(endDay);
            datePicker = new CustomDatePicker(SelfPurcharsePurcharseConfirmOrderActivity.this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    setDeliveryDate(view, time, position);
                }
            }, deliveryDate+" 00:00", endDate+" 23:59");
        }
        // setDeliveryDate parses the picked value with "yyyy-MM-dd HH:mm", so the picker's result
        // string must keep that shape even when time selection is hidden.
        datePicker.setShowTime(false);
        datePicker.prepare();
    }

    /**
     * Turns the picker's "yyyy-MM-dd HH:mm" string into a date-only "yyyy-MM-dd" value. It shows
     * that value in the row and stores it on the matching line.
     */
    private void setDeliveryDate(TextView view, String time, int position) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Date timeDate = format.parse(time);

            Calendar c = Calendar.getInstance();
            c.setTime(timeDate);
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3 before padding.
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            String yearStr = String.valueOf(year);
            String monthStr = SpUtily.getInstance().padTwoDigits(month);
            String dayStr = SpUtily.getInstance().padTwoDigits(day);
            String date = yearStr + "-" + monthStr + "-" + dayStr;

            view.setText(StringUtils.nullToEmpty(date));
            // The value is written into the shared list so the submit action sends it. Only the
            // tapped row's TextView is updated; the adapter is not refreshed.
            orderList.get(position).setConfirmDeliveryDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return "采购订单/确认商品页面";
    }

    @Override
    public String getPageCode() {
        return this.getString(R.string.sp_msop_033008);
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
}
