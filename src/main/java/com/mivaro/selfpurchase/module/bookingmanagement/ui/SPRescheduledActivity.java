/*
 * Runs the screen where a user asks to move an existing booking to a new expected arrival time. On
 * load it shows the order id and the old arrival time from the launching intent, then asks the
 * server whether compensation applies. If it does, the compensation reason and method sections are
 * shown. The header's confirm button sends the new date and hour through
 * SPBookingManageController, filling the compensation fields only when compensation applies. On a
 * successful reply it opens SPIfSuccessActivity. Every request first calls
 * SPBookingManageController.init with this activity.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.datetimepicker.CustomDatePicker;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.selfpurchase.module.bookingmanagement.model.rescheduledbean.NeedCompensated;
import com.mivaro.selfpurchase.module.bookingmanagement.model.rescheduledbean.NeedCompensatedResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.rescheduledbean.Rescheduled;
import com.mivaro.selfpurchase.module.bookingmanagement.model.rescheduledbean.RescheduledResult;
import com.mivaro.selfpurchase.module.bookingmanagement.net.PickerView;
import com.mivaro.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：改期申请
 */
public class SPRescheduledActivity extends SPBaseActivity {

    private HeaderBuilder header;

    /**
     * Covers the page while the compensation query runs, and offers retry when that query fails or
     * returns no data.
     */
    private OpenplatFormLoadingView loadingView;
    private RelativeLayout newArrivalTimeLayout;
    TextView newArrivalTimeView;
    private RelativeLayout reasonLayout;
    TextView reasonView;
    private RelativeLayout wayLayout;
    TextView wayView;

    /**
     * Holds the last option the wheel reported in the reason or method dialog. It is reset to an
     * empty string before each dialog opens, so an earlier choice cannot carry over.
     */
    private String selectedItem;
    public PickerView picker;

    private TextView reservationNumberView;
    private TextView oldArrivalTimeView;

    /**
     * Rebuilt each time the arrival-time row is tapped, so each tap starts from today's date.
     */
    private CustomDatePicker datePicker;
    private String selectedDate;
    String orderId;

    /**
     * Date and hour sent on submit. They stay empty until the user confirms a time in the date
     * picker.
     */
    String dateValue = "";
    String timeValue = "";

    TextCountLimitView reasonLimitView;
    String reason;
    String reasonCode;
    String reasonRemark;

    TextCountLimitView wayLimitView;
    String way;
    String wayCode;
    String wayRemark;
    /**
     * Stays null until the compensation query succeeds. Only a case-insensitive "Y" makes submit
     * send the reason and method fields.
     */
    String compensateFlag; //补偿标识

    private LinearLayout indemnityNoteLayout;
    private LinearLayout compensateForLayout;

    @Override
    public int getLayoutId() {
        return R.layout.sp_activity_rescheduled;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.sp_btn_rescheduled));
        header.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header.showRightLayout();
        header.setRightText(getString(R.string.sp_make_sure));
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user's compensation choices only when compensation applies. The
                // SpUtily lookups turn the shown labels into codes. In every other case, including
                // a submit before the query has answered, all six fields are sent empty.
                if ("Y".equalsIgnoreCase(compensateFlag)) {
                    reason = reasonView.getText().toString();
                    reasonCode = SpUtily.getInstance().getReasonCode(reason);
                    reasonRemark = reasonLimitView.getText();
                    way = wayView.getText().toString();
                    wayCode = SpUtily.getInstance().getRefundTypeCode(way);
                    wayRemark = wayLimitView.getText();
                } else {
                    reason = "";
                    reasonCode = "";
                    reasonRemark = "";
                    way = "";
                    wayCode = "";
                    wayRemark = "";
                }

                SPBookingManageController.init(SPRescheduledActivity.this);
                // The request runs asynchronously, and rescheduledCallback closes the loading
                // dialog on every outcome.
                SPBookingManageController.submitRescheduled(orderId, dateValue, timeValue, reasonCode, reason, reasonRemark, way, wayCode, wayRemark, rescheduledCallback);
                showLoadingDialog();
            }
        });
        indemnityNoteLayout = (LinearLayout) findViewById(R.id.ll_indemnity_note);
        reservationNumberView = (TextView) findViewById(R.id.tv_rescheduled_reservation_number);
        oldArrivalTimeView = (TextView) findViewById(R.id.tv_old_expected_arrival_time);
        newArrivalTimeView = (TextView) findViewById(R.id.tv_new_expected_arrival_time);
        reasonView = (TextView) findViewById(R.id.tv_rescheduled_reason);
        wayView = (TextView) findViewById(R.id.tv_compensate_for_way);
        compensateForLayout = (LinearLayout) findViewById(R.id.ll_compensate_for);
        reasonLimitView = (TextCountLimitView) findViewById(R.id.limit_view_reason);
        wayLimitView = (TextCountLimitView) findViewById(R.id.limit_view_way);

        newArrivalTimeLayout = (RelativeLayout) findViewById(R.id.rl_new_expected_arrival_time);
        reasonLayout = (RelativeLayout) findViewById(R.id.rl_reason);
        wayLayout = (RelativeLayout) findViewById(R.id.rl_way);
        // One shared listener handles all three rows and tells them apart by view id.
        newArrivalTimeLayout.setOnClickListener(new myListener());
        reasonLayout.setOnClickListener(new myListener());
        wayLayout.setOnClickListener(new myListener());
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        // Both the retry after a failure and the retry after an empty result simply repeat the
        // query that initData starts.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onFailRetry() {
                loadingView.showLoading();

                SPBookingManageController.init(SPRescheduledActivity.this);
                SPBookingManageController.queryNeedCompensated(orderId, compensateCallback);
            }

            @Override
            public void onNoMoreRetry() {
                loadingView.showLoading();

                SPBookingManageController.init(SPRescheduledActivity.this);
                SPBookingManageController.queryNeedCompensated(orderId, compensateCallback);
            }
        });

    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Branches on the tapped row. The arrival-time row opens a date-time picker, while the
            // reason and method rows open the shared wheel dialog in mode 1 or mode 2.
            int i = v.getId();
            if (i == R.id.rl_new_expected_arrival_time) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(System.currentTimeMillis());
                selectedDate = sdf.format(date);
                SPRescheduledActivity activity = SPRescheduledActivity.this;
                activity.selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                // The picker offers whole hours from 09 to 17, and "00" is the only minute, so any
                // chosen time falls on the hour.
                ArrayList<String> hours = new ArrayList<>();
                hours.add("09");
                hours.add("10");
                hours.add("11");
                hours.add("12");
                hours.add("13");
                hours.add("14");
                hours.add("15");
                hours.add("16");
                hours.add("17");
                ArrayList<String> minutes = new ArrayList<>();
                minutes.add("00");
                datePicker = new CustomDatePicker(SPRescheduledActivity.this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picker is expected to return text in "yyyy-MM-dd HH:mm" form. It is
                        // shown as is, then parsed back to split it into the two request values.
                        // If parsing fails, dateValue and timeValue keep their previous values.
                        newArrivalTimeView.setText(time);

                        String testDateStr = newArrivalTimeView.getText().toString();
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date testDate = null;
                        try {
                            testDate = simpledateformat.parse(testDateStr);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(testDate);
                            int year = cal.get(Calendar.YEAR);
                            int month = cal.get(Calendar.MONTH) + 1;
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            int hour = cal.get(Calendar.HOUR_OF_DAY);
                            int minute = cal.get(Calendar.MINUTE);
                            dateValue = String.valueOf(year) + "-" + SpUtily.getInstance().padTwoDigits(month) + "-" + SpUtily.getInstance().padTwoDigits(day);
                            // The minute is read but not used; the seconds and minutes are fixed,
                            // so a picked hour of 14 is sent as the hour 14 followed by ":00:00".
                            timeValue = SpUtily.getInstance().padTwoDigits(hour) + ":00:00";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, selectedDate + " 09:00", "2030-12-31 23:59", hours, minutes);
                datePicker.showSpecificTime(true); // 显示时和分
                datePicker.initPicker();
                datePicker.show(selectedDate + " 09:00");
            } else if (i == R.id.rl_reason) {
                selectedItem = "";
                showPickerDialog(1);
            } else if (i == R.id.rl_way) {
                selectedItem = "";
                showPickerDialog(2);
            }
        }
    }

    /**
     * Handles the reply to the reschedule request. The loading dialog is hidden before any check,
     * so no path leaves it open. A null reply, an empty flag, or a "Y" reply without a result
     * shows a generic error. Any other flag shows the server's own error message.
     */
    AjaxCallBackWrapper rescheduledCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object response) {
            Rescheduled mResponse = (Rescheduled) response;
            hideLoadingDialog();
            if (mResponse == null) {
                showToast(getString(R.string.sp_error_txt));
                return;
            }
            String returnFlag = mResponse.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showToast(getString(R.string.sp_error_txt));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                RescheduledResult stOrChSe = mResponse.getStOrChSe();
                if (stOrChSe == null) {
                    showToast(getString(R.string.sp_error_txt));
                    return;
                }
                // 成功后，跳转到申请结果页面
                Bundle bundle = new Bundle();
                // The result page receives a mode flag of "rescheduled" together with the
                // serializable result object.
                bundle.putString("flag", "rescheduled");
                bundle.putSerializable("stOrChSe", stOrChSe);
                openActivity(SPIfSuccessActivity.class, bundle);
            } else {
                String errMsg = mResponse.getErrorMsg();
                showToast(errMsg);
            }
        }

        @Override
        public void onFailure() {
            hideLoadingDialog();
            showToast(getString(R.string.sp_error_txt));
        }
    };

    /**
     * 初始化页面填入数据
     */
    private AjaxCallBackWrapper compensateCallback = new AjaxCallBackWrapper(SPRescheduledActivity.this) {
        @Override
        public void onSuccess(Object response) {
            NeedCompensated mResponse = (NeedCompensated) response;
            if (mResponse == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = mResponse.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                NeedCompensatedResult stOrderAdvanceChSe = mResponse.getStOrderAdvanceChSe();
                if (stOrderAdvanceChSe == null) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hideLoading();

                compensateFlag = stOrderAdvanceChSe.getCompensateFlag();
                // The note and the compensation section are shown or hidden together, matching the
                // flag that submit later checks.
                if ("Y".equalsIgnoreCase(compensateFlag)) { // 需要补偿时显示补偿信息
                    indemnityNoteLayout.setVisibility(View.VISIBLE);
                    compensateForLayout.setVisibility(View.VISIBLE);
                } else {
                    indemnityNoteLayout.setVisibility(View.GONE);
                    compensateForLayout.setVisibility(View.GONE);
                }
            } else {
                loadingView.showFail();
                String errMsg = mResponse.getErrorMsg();
                showToast(errMsg);
            }
        }

        @Override
        public void onFailure() {
            loadingView.showFail();
            showToast(getString(R.string.sp_error_txt));
        }
    };

    @Override
    protected void initData() {
        // Relies on initViews having already bound the views it fills. The order id read here is
        // reused by every later query, retry and submit.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        String expectedArrivalTime = intent.getStringExtra("dateOnReservation");
        reservationNumberView.setText(String.format(getString(R.string.sp_warehousing_reservation_number), orderId));
        oldArrivalTimeView.setText(String.format(getString(R.string.sp_old_expected_arrival_time), expectedArrivalTime));

        SPBookingManageController.init(SPRescheduledActivity.this);
        SPBookingManageController.queryNeedCompensated(orderId, compensateCallback);
    }

    /**
     * Shows a wheel of options in a dialog. A message of 1 uses the reason string array, and any
     * other value uses the method array. The chosen text goes into the matching TextView when the
     * confirm button is pressed.
     */
    public void showPickerDialog(final int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogview = SPRescheduledActivity.this.getLayoutInflater().inflate(R.layout.sp_dialog_view, (ViewGroup) findViewById(R.id.customDialog));
        builder.setView(dialogview);
        // The dialog is shown first and then populated. This works because the view and its
        // children already exist once inflated.
        final AlertDialog dialog = builder.show();
        picker = (PickerView) dialogview.findViewById(R.id.picker);
        TextView makeSure = (TextView) dialogview.findViewById(R.id.tv_make_sure);
        final ArrayList<String> options = new ArrayList<>();
        if (message == 1) {
            options.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_rescheduled_reason)));
        } else {
            options.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_rescheduled_way)));
        }

        picker.setData(options);
        // Only updates selectedItem. Nothing is written to the page until the confirm button is
        // pressed.
        picker.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedItem = text;
            }

        });
        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message == 1) {
                    // If the wheel never reported a selection, the middle option is used. For
                    // example, with 5 options, 5 / 2 gives index 2. The dialog mode fixed when it
                    // opened decides which row receives the text.
                    reasonView.setText(TextUtils.isEmpty(selectedItem) ? options.get(options.size() / 2) : selectedItem);
                } else if (message == 2) {
                    wayView.setText(TextUtils.isEmpty(selectedItem) ? options.get(options.size() / 2) : selectedItem);
                } else {
                    // Not reached from this activity's own callers, which pass only 1 or 2. A mode
                    // of 1 loads the reason array and any other value loads the method array, but
                    // on confirm only 1 and 2 fill a row. Any other mode just shows an error toast
                    // and then closes the dialog.
                    showToast(getString(R.string.sp_error_txt));
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Closes this page when a SelfPurchaseEvent with id 2012 is received. All other event ids are
     * ignored.
     */
    public void onSuningEvent(SelfPurchaseEvent event) {
        if (event.id == 2012) {
            finish();
        }
    }

    /**
     * Returns this activity to the base class, which needs the concrete activity instance.
     */
    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
}
