/*
 * Lets the user move an order's expected arrival to a new date and hour, and submit that change
 * with an optional delay reason and compensation method. The order id and old arrival date come
 * from intent extras. A query result decides, through compensateFlag, whether the compensation
 * note and method sections are shown and whether the reason and method fields are sent at all. The
 * date picker and the two option dialogs write their picks into TextViews, and the values sent are
 * read back from those views. The header confirm button sends the request, and a successful result
 * opens the success screen with the returned data.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean.NeedCompensated;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean.NeedCompensatedResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean.Rescheduled;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean.RescheduledResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.PickerView;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 延期到货
 */
public class SPRescheduledActivity extends SPBaseActivity {

    /**
     * Shown or hidden together with compensateForLayout by showCompensateViews, based on the query
     * result.
     */
    private LinearLayout indemnityNoteLayout;
    private LinearLayout compensateForLayout;
    private TextCountLimitView reasonLimitView; //延期原因备注
    private TextCountLimitView wayLimitView; //赔付方式备注
    private TextView reasonView; //延期原因
    private TextView wayView; //赔付方式
    private TextView reservationNumberView; //订单编号
    private TextView oldArrivalView; //原预期到货时间
    private TextView newArrivalView; //新预期到货时间
    private RelativeLayout newArrivalLayout; //新预期到货时间
    private RelativeLayout reasonLayout; //延期原因
    private RelativeLayout wayLayout; //赔付方式
    private CustomDatePicker datePicker;
    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView; //页面加载

    /*提交延期到货*/
    private String orderId;
    /**
     * rescheduledDate and rescheduledTime are filled only by updateRescheduledDateTime, so
     * confirming before picking a time sends these empty strings.
     */
    private String rescheduledDate = "";
    private String rescheduledTime = "";
    private String reasonCode;
    private String reasonText;
    private String reasonRemark;
    private String wayCode;
    private String wayText;
    private String wayRemark;
    /**
     * Stays null until the compensation query succeeds; any value other than "Y" (including null)
     * makes confirm send empty reason and method fields.
     */
    private String compensateFlag; //Y需要赔付

    /**
     * Overwritten with the device's current day, formatted as yyyy-MM-dd, each time the
     * arrival-time row is tapped.
     */
    private String today;
    /**
     * Replaced with the wheel of each newly opened dialog.
     */
    public PickerView picker;
    /**
     * Last value scrolled to in the open dialog; reset to "" before each dialog so that a confirm
     * without scrolling falls back to the middle option.
     */
    private String selectedItem;

    /**
     * 是否需要赔付接口 回调
     */
    private AjaxCallBackWrapper<NeedCompensated> compensateCallback = new AjaxCallBackWrapper<NeedCompensated>(this) {
        @Override
        public void handleResult(NeedCompensated needCompensated) {
            if (null == needCompensated) {
                loadingView.showFail();
                return;
            }

            String returnFlag = needCompensated.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }

            // The flag is compared without case, so "y" also counts as success; any other
            // non-empty flag shows the fail state plus the server's message.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                NeedCompensatedResult compensatedResult = needCompensated.getStOrderAdvanceChSe();
                // A success flag with no result object shows the no-more state instead of the fail
                // state; both states retry the same way.
                if (null == compensatedResult) {
                    loadingView.showNoMore();
                    return;
                }

                loadingView.hide();
                // Kept for the confirm handler, which decides from it which fields to send.
                compensateFlag = compensatedResult.getCompensateFlag();
                showCompensateViews(compensateFlag);

            } else {
                loadingView.showFail();
                showGravityToast(needCompensated.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
            showGravityToast(getString(R.string.sp_error_txt));
        }
    };

    /**
     * 延期到货接口 回调
     */
    private AjaxCallBackWrapper<Rescheduled> rescheduledCallback = new AjaxCallBackWrapper<Rescheduled>(this) {
        @Override
        public void handleResult(Rescheduled rescheduled) {
            stopProgressDialog();
            if (null == rescheduled) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }

            String returnFlag = rescheduled.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(getString(R.string.sp_error_txt));
                return;
            }

            //返回标志 Y 成功
            if ("Y".equalsIgnoreCase(returnFlag)) {
                RescheduledResult rescheduledResult = rescheduled.getStOrChSe();
                if (null == rescheduledResult) {
                    showGravityToast(getString(R.string.sp_error_txt));
                    return;
                }
                // The success screen receives "flag" = "rescheduled" and the result object under
                // "stOrChSe".
                Bundle bundle = new Bundle();
                bundle.putString("flag", "rescheduled");
                bundle.putSerializable("stOrChSe", rescheduledResult);
                openActivity(SPIfSuccessActivity.class, bundle);

            } else {
                showGravityToast(rescheduled.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(getString(R.string.sp_error_txt));
        }
    };

    /**
     * Builds the header: back closes the page, and the right text button collects the form and
     * submits it.
     */
    private void setupHeader() {
        // 设置头
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.sp_btn_rescheduled));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headerBuilder.addRightTextView();
        headerBuilder.setRightText(getString(R.string.sp_make_sure));
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 需要赔付
                if ("Y".equalsIgnoreCase(compensateFlag)) {
                    // Codes are looked up from the displayed text through SpUtily, so the text
                    // must match an option it knows.
                    reasonText = reasonView.getText().toString();
                    reasonCode = SpUtily.getInstance().getProblemCode(reasonText);
                    reasonRemark = reasonLimitView.getText();

                    wayText = wayView.getText().toString();
                    wayCode = SpUtily.getInstance().getRefundTypeCode(wayText);
                    wayRemark = wayLimitView.getText();
                } else {
                    // Clearing all six values keeps earlier selections from being sent when
                    // compensation is not required.
                    reasonText = "";
                    reasonCode = "";
                    reasonRemark = "";
                    wayText = "";
                    wayCode = "";
                    wayRemark = "";
                }
                // The date and time may still be empty here if no time was picked.
                SPBookingManageController.getInstance(SPRescheduledActivity.this).rescheduleBooking(
                        SPRescheduledActivity.this, orderId, rescheduledDate, rescheduledTime, reasonCode,
                        reasonText, reasonRemark, wayText, wayCode, wayRemark, rescheduledCallback);
                // Shown after the request is issued; both rescheduledCallback paths dismiss it.
                setProgressDialog();
            }
        });

    }

    /**
     * 根据是否需要赔付接口返回标识，显示赔付注意事项和赔付方式
     */
    private void showCompensateViews(String compensateFlag) {
        // 需要赔付
        if ("Y".equalsIgnoreCase(compensateFlag)) {
            indemnityNoteLayout.setVisibility(View.VISIBLE);
            compensateForLayout.setVisibility(View.VISIBLE);

        } else {
            indemnityNoteLayout.setVisibility(View.GONE);
            compensateForLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示日期时间选择控件
     */
    private void showDatePicker(String canChooseDate) {

        // Sets today as a side effect, although the caller has already computed the same value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        today = sdf.format(date);
        // Scrolling starts at 09:00 on the given day, and the end bound is a fixed constant date.
        String startDate = canChooseDate + " " + "09:00";
        String endDate = "2030-12-31" + " " + "23:59"; // 可滚动的最后时间

        // 时
        ArrayList<String> hourList = new ArrayList<>();
        // Only the hours 09 to 17 (nine values) can be chosen.
        hourList.add("09");
        hourList.add("10");
        hourList.add("11");
        hourList.add("12");
        hourList.add("13");
        hourList.add("14");
        hourList.add("15");
        hourList.add("16");
        hourList.add("17");

        // 分
        ArrayList<String> mintueList = new ArrayList<>();
        // With "00" as the only minute, every pick falls exactly on the hour.
        mintueList.add("00");

        // The handler writes the chosen text into newArrivalView, and updateRescheduledDateTime
        // then parses that text back into the fields to submit.
        datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String selectedDate) {
                newArrivalView.setText(selectedDate);
                updateRescheduledDateTime();
            }
        }, startDate, endDate, hourList, mintueList); // 初始化回调、可滚动日期、小时、分钟

        // 允许点击屏幕或物理返回键关闭
        datePicker.setCancelable(true);
        // 显示时和分
        datePicker.showSpecificTime(true);
    }

    /**
     * Parses newArrivalView as "yyyy-MM-dd HH:mm" and splits it into a zero-padded date and an
     * "HH:00:00" time; for example, text ending in "14:00" gives rescheduledTime "14:00:00".
     */
    private void updateRescheduledDateTime() {
        String selectedDate = newArrivalView.getText().toString();
        SimpleDateFormat bFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date;
        try {
            // If parsing fails, only the stack trace is printed, and rescheduledDate and
            // rescheduledTime keep their earlier values.
            date = bFormat.parse(selectedDate);
            Calendar calender = Calendar.getInstance();
            calender.setTime(date);
            int year = calender.get(Calendar.YEAR);
            // Calendar months start at zero, so 1 is added to get the calendar month number.
            int month = calender.get(Calendar.MONTH) + 1;
            int day = calender.get(Calendar.DAY_OF_MONTH);
            int hour = calender.get(Calendar.HOUR_OF_DAY);
            int minute = calender.get(Calendar.MINUTE);
            rescheduledDate = year + "-" + SpUtily.getInstance().padTwoDigits(month) + "-" + SpUtily.getInstance().padTwoDigits(day);
            // The minutes and seconds are always written as 00, which matches the picker's single
            // minute option.
            rescheduledTime = SpUtily.getInstance().padTwoDigits(hour) + ":00:00";
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示赔付方式和延期原因对话框
     */
    public void showSelectDialog(int id) {

        // Type 1 loads the reason array; any other type loads the method array, but only 2 writes
        // a result, and other types show an error on confirm.
        final int type = id;
        AlertDialog.Builder builder = new AlertDialog.Builder(SPRescheduledActivity.this);
        View view = getLayoutInflater().inflate(R.layout.sp_dialog_view,
                (ViewGroup) findViewById(R.id.customDialog));
        builder.setView(view);
        // show() both builds and displays the dialog; the returned instance is kept so that
        // confirm can dismiss it.
        final AlertDialog dialog = builder.show();

        picker = (PickerView) view.findViewById(R.id.picker);
        TextView makeSureView = (TextView) view.findViewById(R.id.tv_make_sure);

        final ArrayList<String> options = new ArrayList<>();
        if (type == 1) {
            options.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_rescheduled_reason)));
        } else {
            options.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_rescheduled_way)));
        }
        // The wheel is filled with resource strings, so the text written back is the same text
        // that SpUtily later maps to a code.
        picker.setData(options);
        picker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedItem = text;
            }
        });

        makeSureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // With no scroll, the middle option is used: options.size() / 2, so for 5
                    // options this is index 2.
                    reasonView.setText(TextUtils.isEmpty(selectedItem) ? options.get(options.size() / 2) : selectedItem);
                } else if (type == 2) {
                    wayView.setText(TextUtils.isEmpty(selectedItem) ? options.get(options.size() / 2) : selectedItem);
                } else {
                    showGravityToast(getString(R.string.sp_error_txt));
                }
                // The dialog closes on every confirm, including the error-toast case.
                dialog.dismiss();
            }
        });
    }


    /**
     * Layout that initView's findViewById calls resolve against.
     */
    @Override
    public int getContentView() {
        return R.layout.sp_activity_rescheduled;
    }

    @Override
    protected void initData() {
        // Reads the intent extras "orderId" and "dateOnReservation"; the views used below must
        // already be assigned by initView.
        orderId = getIntent().getStringExtra("orderId");
        String dateStr = getIntent().getStringExtra("dateOnReservation");

        reservationNumberView.setText(String.format(getString(R.string.sp_warehousing_reservation_number), orderId));
        oldArrivalView.setText(String.format(getString(R.string.sp_old_expected_arrival_time), dateStr));
        // The first compensation query; its callback hides the loading view or shows a fail or
        // no-more state.
        SPBookingManageController.getInstance(SPRescheduledActivity.this).queryAdvanceChange(this, orderId, compensateCallback);
    }

    @Override
    protected void initView() {
        setupHeader();

        indemnityNoteLayout = (LinearLayout) findViewById(R.id.ll_indemnity_note); //赔付注意事项
        reservationNumberView = (TextView) findViewById(R.id.tv_rescheduled_reservation_number); //订单编号
        oldArrivalView = (TextView) findViewById(R.id.tv_old_expected_arrival_time); //原预期到货时间
        newArrivalView = (TextView) findViewById(R.id.tv_new_expected_arrival_time); //新预期到货时间
        reasonView = (TextView) findViewById(R.id.tv_rescheduled_reason); //延期原因
        wayView = (TextView) findViewById(R.id.tv_compensate_for_way); //赔付方式
        compensateForLayout = (LinearLayout) findViewById(R.id.ll_compensate_for); //赔付方式
        reasonLimitView = (TextCountLimitView) findViewById(R.id.limit_view_reason);
        wayLimitView = (TextCountLimitView) findViewById(R.id.limit_view_way);

        newArrivalLayout = (RelativeLayout) findViewById(R.id.rl_new_expected_arrival_time); //选择新预期到货时间
        reasonLayout = (RelativeLayout) findViewById(R.id.rl_reason);
        wayLayout = (RelativeLayout) findViewById(R.id.rl_way);
        // Each row gets its own myListener instance, which dispatches on the clicked view's id.
        newArrivalLayout.setOnClickListener(new myListener());
        reasonLayout.setOnClickListener(new myListener());
        wayLayout.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        // The error and no-more retries do the same thing: show loading, then re-send the query
        // for the same orderId.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                SPBookingManageController.getInstance(SPRescheduledActivity.this).queryAdvanceChange(
                        SPRescheduledActivity.this, orderId, compensateCallback);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                SPBookingManageController.getInstance(SPRescheduledActivity.this).queryAdvanceChange(
                        SPRescheduledActivity.this, orderId, compensateCallback);
            }
        });
    }

    /**
     * Chooses the date picker or an option dialog from the id of the clicked row.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.rl_new_expected_arrival_time) { //新预期到货时间
                // The picker is rebuilt on every tap, so its start bound always follows the
                // current day and it opens at 09:00 today.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(System.currentTimeMillis());
                today = sdf.format(date);
                showDatePicker(today);
                datePicker.show(today + " " + "09:00");
            } else if (viewId == R.id.rl_reason) {
                // Clearing the old pick first makes the dialog fall back to its middle option
                // unless the user scrolls.
                selectedItem = "";
                showSelectDialog(1);
            } else if (viewId == R.id.rl_way) {
                selectedItem = "";
                showSelectDialog(2);
            }
        }


    }

    /**
     * 收到对应事件时关闭页面
     *
     * @param selfPurchaseEvent
     */
    public void onSuningEvent(SelfPurchaseEvent selfPurchaseEvent) {
        // Only an event with id 2012 closes the page; other ids are ignored.
        switch (selfPurchaseEvent.id) {
            case 2012: //关闭页面
                finish();
                break;

            default:
                break;

        }
    }

    /**
     * Passes this activity to the base class as its own instance.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
