/*
 * Shows a date-picking calendar screen, set up from intent extras, and reports the result through
 * the EventBus before closing. The allowed range, the current selection and the select mode come
 * from the intent. On completion, the chosen start and end dates are posted in a
 * ChooseDiyDateEvent. Leaving through the back button or the back key posts the same event with
 * "noChoose" as both dates, so a subscriber gets one event whichever of these three ways the
 * screen closes.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 日历控件
 */
public class HouseCalendarActivity extends OpenplatFormBaseActivity {
    /**
     * 返回键     */
    private static final int CLOSE_ACTIVITY_KEYCODE = 4;

    /**
     * 返回按钮     */
    private ImageView backButton;

    /**
     * 日历     */
    private CalendarView calendarView;

    @Override
    protected int getContentView() {
        return R.layout.activity_calendar;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the cancel result before finishing, so subscribers hear about the close
                // even though no date was chosen.
                EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "noChoose", "noChoose"));
                HouseCalendarActivity.this.defaultFinish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intentJump = getIntent();
        // Any missing extra arrives as null and is passed unchanged to initCalendar.
        String startDate = intentJump.getStringExtra("startDate");
        String endDate = intentJump.getStringExtra("endDate");
        String currentStartDate = intentJump.getStringExtra("currentStartDate");
        String currentEndDate = intentJump.getStringExtra("currentEndDate");
        // The extra key is "selectMode", and it falls back to 0 when absent.
        int selectorMode = intentJump.getIntExtra("selectMode", 0);
        calendarView.initCalendar(startDate, endDate, currentStartDate, currentEndDate, 180, selectorMode);
        // Runs once the view reports a complete selection; it forwards both dates and closes the
        // screen.
        calendarView.setSelectCalendarDateCompleteCallBack(new CalendarViewCallBack() {
            @Override
            public void onCompleteCallBack(String currentStartDate, String currentEndDate) {
                EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, currentStartDate, currentEndDate));
                HouseCalendarActivity.this.defaultFinish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == CLOSE_ACTIVITY_KEYCODE) {
            EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "noChoose", "noChoose"));
            HouseCalendarActivity.this.defaultFinish();
            // Consumes the back key so the default back handling does not also run after the
            // cancel event.
            return true;
        }
        // Every key other than back keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
