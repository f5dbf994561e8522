/*
 * Lets the user change only the end date and time of an existing activity, identified by the
 * activityCode passed in the extras. initData shows the start and end values the caller passed in.
 * Only the end date and end time labels are clickable: one opens a single-select calendar whose
 * result arrives in onSuningEvent, the other a bottom time dialog. Commit sends the activity code
 * together with the end date and time joined by a space, and closes the screen when the reply flag
 * is "Y".
 */
package com.mivaro.folder.marketing.shopspending.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.shopspending.base.ShopSpendBaseActivity;
import com.mivaro.folder.marketing.shopspending.model.OperateSpendingResult;
import com.mivaro.folder.marketing.shopspending.task.ShopSpendActivityEditTask;
import com.mivaro.folder.marketing.shopspending.widget.ChooseTimeDialog;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.CalendarUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：编辑店铺消费金活动
 */
public class ShopSpendEditActivity extends ShopSpendBaseActivity implements View.OnClickListener {

    private ImageView backImage;//返回
    private TextView commitText;//提交
    private TextView startDateText;//开始日期
    private TextView startTimeText;//开始时间
    private TextView endDateText;//结束日期
    private TextView endTimeText;//结束时间

    //传递的参数
    private String nowDate;//当前日期
    /**
     * Start date and time are only displayed here and are never sent.
     */
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    private String activityCode;//活动码

    @Override
    protected int getContentView() {
        return R.layout.shop_spend_activity_edit;
    }

    @Override
    protected void initData() {
        // Every value comes from the caller's extras; with no extras they all stay null. The
        // labels written below are looked up in initView, which has to run first.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityCode = bundle.getString("activityCode");
            nowDate = bundle.getString("nowDate");
            startDate = bundle.getString("startDate");
            startTime = bundle.getString("startTime");
            endDate = bundle.getString("endDate");
            endTime = bundle.getString("endTime");
        }
        startDateText.setText(startDate);
        startTimeText.setText(startTime);
        endDateText.setText(endDate);
        endTimeText.setText(endTime);
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        commitText = (TextView) findViewById(R.id.tv_commit);
        startDateText = (TextView) findViewById(R.id.tv_activity_start_data);
        startTimeText = (TextView) findViewById(R.id.tv_activity_start_time);
        endDateText = (TextView) findViewById(R.id.tv_activity_end_data);
        endTimeText = (TextView) findViewById(R.id.tv_activity_end_time);

        // The start date and start time labels get no listener, so they cannot be changed on this
        // screen.
        backImage.setOnClickListener(this);
        commitText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
    }

    private void submitEdit(String endTime){
        // Sends only the activity code and the new end value. Success needs returnFlag to equal
        // "Y" exactly, case-sensitive, unlike the create screen; on success a toast is shown and
        // this screen closes.
        YunTaiNetTask task = new ShopSpendActivityEditTask(activityCode,endTime);
        task.setOnCallback(new AjaxCallBackWrapper<OperateSpendingResult>(this){
            @Override
            public void handleErrorType(int errorType) {
                showGravityToast("编辑失败");
            }

            @Override
            public void handleResult(OperateSpendingResult result) {
                if (result != null && "Y".equals(result.getReturnFlag())){
                    showGravityToast("编辑成功");
                    defaultFinish();
                }else{
                    showGravityToast("编辑失败");
                }
            }
        });
        task.start();
    }

    /**
     * 打开日历
     */
    private void openCalendar(){
        Intent intent = new Intent(this, HouseCalendarActivity.class);
        Bundle bundle = new Bundle();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String startDate,endDate;
        if (!TextUtils.isEmpty(nowDate)) {
            startDate = nowDate;
            endDate = CalendarUtility.getDateAfter(CalendarUtility.parseDate(startDate), 720);
        }else{
            Date date = CalendarUtility.getCurrentDate(this);
            startDate = format.format(date);
            endDate = CalendarUtility.getDateAfter(date, 720);
        }
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        bundle.putInt("spaceMonth", 13);
        // Single-select mode, since only the end date is chosen here. The range runs from the base
        // date to 720 days after it, and no current selection is passed in.
        bundle.putInt("selectMode",1);//单选
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 显示时间选择项
     */
    private void showTimePicker(){
        // Same bottom-sheet styling as the create screen, applied after show().
        ChooseTimeDialog dialog = new ChooseTimeDialog(this);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setGetTimeCallBack(new ChooseTimeDialog.GetTimeCallBack() {
            @Override
            public void getTime(String time) {
                // The field and the label are updated together, so the commit sends the time that
                // is shown.
                endTimeText.setText(time);
                endTime = time;
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()){
            defaultFinish();
        }else if (R.id.tv_commit == v.getId()){//编辑
            // The end date and end time are joined with one space and sent without any local
            // check.
            submitEdit(endDate + " " + endTime);
       }else if (R.id.tv_activity_end_data == v.getId()){
            openCalendar();
        }else if (R.id.tv_activity_end_time == v.getId()){
            showTimePicker();
        }
    }

    public void onSuningEvent(ChooseDiyDateEvent event){
        // Only events carrying this id are handled.
        if (286326786 != event.id){
            return;
        }
        // Accepted when at least one side differs from the "noChoose" marker. Only the end date is
        // taken; the begin date in the event is ignored.
        if (!"noChoose".equals(event.getBeginDate()) || !"noChoose".equals(event.getEndDate())){
            endDate = event.getEndDate();
            endDateText.setText(endDate);
        }
    }
}
