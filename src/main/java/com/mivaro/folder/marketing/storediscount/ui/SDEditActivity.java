/*
 * Edits an existing store discount activity: its name, date range and issue count. initData fills
 * the fields from the launch extras and decides whether the dates may change. Tapping the date row
 * opens HouseCalendarActivity, whose choice comes back through onSuningEvent and overwrites
 * startTime, endTime and the displayed range. Submit shows a progress dialog and sends
 * EditShopCouponTask with the current field values and timeChanged; on success it posts
 * DiscountOptEvent and closes the screen.
 */
package com.mivaro.folder.marketing.storediscount.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.storediscount.base.StoreDiscountBaseActivity;
import com.mivaro.folder.marketing.storediscount.event.DiscountOptEvent;
import com.mivaro.folder.marketing.storediscount.model.OperateDiscountResult;
import com.mivaro.folder.marketing.storediscount.task.EditShopCouponTask;
import com.mivaro.folder.marketing.storediscount.util.SDateUtils;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.CalendarUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SDEditActivity extends StoreDiscountBaseActivity {

    /**
     * startTime and endTime start as the raw values from the extras and are replaced by the
     * calendar's dates once a range is picked; the task receives them as they stand.
     */
    private String activityCode, startTime, endTime, status;
    /**
     * When present, it is used as the start of the calendar window instead of the device's current
     * date.
     */
    private String nowDate; //当前日期
    private EditText nameEdit;
    private TextView timeText;
    private EditText circulationEdit;
    private LinearLayout timeContainer;

    /**
     * Set once in initData from status; while false, tapping the date row only shows a toast.
     */
    private boolean editable = false; //true 是可编辑，false 不可编辑。
    /**
     * Becomes true only when onSuningEvent accepts a new range, and is sent with the edit so the
     * request carries whether the dates were picked on this screen.
     */
    private boolean timeChanged = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                defaultFinish();
            } else if (id == R.id.ll_edit_time_container) {
                if (editable) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("spaceMonth", 13);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String startDate;
                    String endDate;
                    // The calendar window runs from nowDate, or from today when nowDate is
                    // missing, to 1800 days later.
                    if (!TextUtils.isEmpty(nowDate)) {
                        startDate = nowDate;
                        endDate = CalendarUtility.getDateAfter(CalendarUtility.parseDate(nowDate), 1800);
                    } else {
                        Date today = CalendarUtility.getCurrentDate(getSelfActivity());
                        startDate = simpleDateFormat.format(today);
                        endDate = CalendarUtility.getDateAfter(today, 1800);
                    }
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    // The range text contains "~" once initData or onSuningEvent has filled it,
                    // and only then is the current selection handed to the calendar.
                    if (timeText.getText().toString().contains("~")){
                        String oldStartDate = displayStartDate;
                        String oldEndDate = displayEndDate;
                        bundle.putString("currentStartDate", oldStartDate);
                        bundle.putString("currentEndDate", oldEndDate);
                    }
                    openActivity(HouseCalendarActivity.class, bundle);
                } else {
                    showGravityToast("活动已经开始，请前往PC修改活动时间");
                }
            } else if (id == R.id.btn_submit) {
                // The progress dialog is shown before the request and closed in both callbacks.
                setProgressDialog();
                submitEdit();
            }
        }
    };

    private void submitEdit() {
        YunTaiNetTask editTask = new EditShopCouponTask(activityCode, nameEdit.getText().toString() ,
                startTime, endTime, circulationEdit.getText().toString(), timeChanged);
        editTask.setOnCallback(new AjaxCallBackWrapper<OperateDiscountResult>(getSelfActivity()) {

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(OperateDiscountResult result) {
                stopProgressDialog();
                // A null result only closes the dialog; no toast is shown and the screen stays
                // open.
                if (result == null) return;

                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();

                // Success is "Y" in any letter case; otherwise the server's errorMsg is shown, or
                // a generic failure text when it is empty.
                if (!"Y".equalsIgnoreCase(returnFlag)) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showGravityToast(errorMsg);
                    } else {
                        showGravityToast("编辑失败");
                    }
                } else {
                    showGravityToast("编辑成功");
                    // Subscribers to DiscountOptEvent learn of the change before this screen
                    // finishes.
                    EventBus.getDefault().post(new DiscountOptEvent());
                    defaultFinish();
                }
            }
        });
        editTask.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.sd_activity_edit_discount;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        View backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(clickListener);
        nameEdit = findViewById(R.id.et_act_name);
        timeText = findViewById(R.id.tv_act_time);
        timeContainer = findViewById(R.id.ll_edit_time_container);
        LinearLayout circulationContainer = findViewById(R.id.ll_edit_circulation_container);
        circulationEdit = findViewById(R.id.tv_circulation);
        timeContainer.setOnClickListener(clickListener);
        findViewById(R.id.btn_submit).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityCode = bundle.getString("activityCode");
            nowDate = bundle.getString("nowDate");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            status = bundle.getString("status");
            // Every status except "s1" allows the date range to be edited; a missing status also
            // counts as editable.
            editable = !TextUtils.equals("s1", status);
            String activityName = bundle.getString("activityName");
            nameEdit.setText(activityName);
            // The raw times are converted for display only; startTime and endTime keep their
            // original form for submission until a new range is chosen.
            displayStartDate = SDateUtils.toDateString(startTime);
            displayEndDate = SDateUtils.toDateString(endTime);
            String showTime = displayStartDate + "~" + displayEndDate;
            timeText.setText(showTime);
            String tvCirculation = bundle.getString("issueNum");
            circulationEdit.setText(tvCirculation);
        }
    }

    /**
     * Dates currently shown in the range text, read back as currentStartDate and currentEndDate
     * when the calendar opens.
     */
    private String displayStartDate;
    private String displayEndDate;
    //选择时间以后回调
    public void onSuningEvent(ChooseDiyDateEvent event) {
        if (event == null) {
            return;
        }
        // Only events carrying this id are handled; all others are ignored.
        if (event.id == 286326786){
            // The range is taken when at least one bound differs from "noChoose"; the same picked
            // strings become both the displayed dates and the submitted times.
            if (!"noChoose".equals(event.getBeginDate()) || !"noChoose".equals(event.getEndDate())) {
                timeChanged = true;
                timeText.setText(event.getBeginDate() + "~" + event.getEndDate());
                displayStartDate = event.getBeginDate();
                displayEndDate = event.getEndDate();
                startTime = event.getBeginDate();
                endTime = event.getEndDate();
            }
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
