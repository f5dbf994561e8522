/*
 * First step of creating an order discount: the user enters an activity name and picks a date
 * range, then continues to ODCreatSecondActivity. The range is chosen in HouseCalendarActivity and
 * comes back through onSuningEvent, which fills both the label and the startDay/endDay fields. The
 * next button checks those fields, not the label. An optional nowDate extra sets the first
 * selectable day, and an activityName extra pre-fills the name.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.CalendarUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ODCreatFristActivity extends OpenplatFormBaseActivity implements View.OnClickListener {


    private ImageView backButton;
    private EditText activityNameEdit;
    private TextView activityTimeView, nextButton;

    // 开始时间
    private String startDay;
    // 结束时间
    private String endDay;
    /**
     * nowDate and activityName come only from the launching intent, and either may stay null.
     */
    private String nowDate, activityName;

    @Override
    protected int getContentView() {
        return R.layout.od_activity_creat_frist;
    }

    @Override
    protected void initData() {
        // This writes into activityNameEdit, so it relies on initView having run first to bind
        // that view.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nowDate = getIntent().getExtras().getString("nowDate");
            activityName = getIntent().getExtras().getString("activityName");
            if (!TextUtils.isEmpty(activityName)) {
                activityNameEdit.setText(activityName);
            }
        }
    }

    @Override
    protected void initView() {
        // Registers this screen with ODConst.addActivity, the same list that ODCreatGoodsActivity
        // indexes when it finishes a screen.
        ODConst.addActivity(this);
        backButton = findViewById(R.id.iv_back);
        activityNameEdit = findViewById(R.id.et_activity_name);
        activityTimeView = findViewById(R.id.tv_activity_time);
        nextButton = findViewById(R.id.tv_activity_first_next);
        backButton.setOnClickListener(this);
        activityTimeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            defaultFinish();
        } else if (v.getId() == R.id.tv_activity_time) {

            // 去选择日历，可选范围为起始日期后的720天
            Intent intent = new Intent(ODCreatFristActivity.this, HouseCalendarActivity.class);
            Bundle bundle = new Bundle();
            String startDate;
            String endDate;
            // Used only to format the fallback start day; nowDate is passed through unchanged.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
            if (!TextUtils.isEmpty(nowDate)) { // 根据传入的当前时间 计算
                startDate = nowDate;
                // endDate is computed from the parsed nowDate, so nowDate must be in a form that
                // CalendarUtility.parseDate accepts.
                endDate = CalendarUtility.getDateAfter(CalendarUtility.parseDate(startDate), 720);
            } else {
                // 未传入当前时间时取 CalendarUtility 给出的当前日期
                Date dateApp = CalendarUtility.getCurrentDate(this);
                startDate = dfs.format(dateApp);
                endDate = CalendarUtility.getDateAfter(dateApp, 720);
            }
            bundle.putString("startDate", startDate);
            bundle.putString("endDate", endDate);
            bundle.putInt("spaceMonth", 13);
            // A label in the form A~B means a range was already picked, so both halves are sent
            // trimmed and the calendar receives the current choice.
            if (activityTimeView.getText().toString().contains("~")) {
                String currentStartDate = activityTimeView.getText().toString().split("~")[0].trim();
                String currentEndDate = activityTimeView.getText().toString().split("~")[1].trim();
                bundle.putString("currentStartDate", currentStartDate);
                bundle.putString("currentEndDate", currentEndDate);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_activity_first_next) {
            // The click is reported before validation, so it is counted even when the form is
            // rejected.
            StatisticsUtil.sendClickEvent(
                    getResources().getString(R.string.click_code_MSOP050003),
                    getResources().getString(R.string.click_code_MSOP050003A),
                    getResources().getString(R.string.click_code_MSOP050003A001));

            // The name is checked first and then both dates, so only one toast shows per click.
            if (TextUtils.isEmpty(activityNameEdit.getText().toString())) {
                Toast.makeText(ODCreatFristActivity.this, "请填写活动名称", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(startDay) || TextUtils.isEmpty(endDay)) {
                Toast.makeText(ODCreatFristActivity.this, "请选择活动时间", Toast.LENGTH_SHORT).show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("startDay", startDay);
                bundle.putString("endDay", endDay);
                bundle.putString("activityName", activityNameEdit.getText().toString());
                // The name is read from the edit box at click time, not from the activityName
                // extra.
                openActivity(ODCreatSecondActivity.class, bundle);
            }
        }
    }

    /**
     * The only writer of startDay and endDay, so the next button rejects the form until an event
     * with this id and two real dates arrives. Events with any other id are ignored.
     */
    public void onSuningEvent(ChooseDiyDateEvent event) {
        if (event.id == 286326786) {
            // The label and fields update only when neither date is "noChoose". Label text and
            // startDay/endDay are always set together.
            if (!"noChoose".equals(event.getBeginDate()) && !"noChoose".equals(event.getEndDate())) {
                activityTimeView.setText(event.getBeginDate() + "~" + event.getEndDate());
                startDay = event.getBeginDate();
                endDay = event.getEndDate();
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
