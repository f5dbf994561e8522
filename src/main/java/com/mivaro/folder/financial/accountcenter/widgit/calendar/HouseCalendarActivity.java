/*
 * Shows a calendar for choosing a date range and reports the outcome on the shared EventBus.
 * initData passes four date strings from the launching intent to the CalendarView found by
 * initView, so it needs initView to have run first, then registers a completion callback. Choosing
 * a range, tapping the header back arrow and pressing the hardware back key each post a
 * ChooseDiyDateEvent with the same code and then call defaultFinish.
 */
package com.mivaro.folder.financial.accountcenter.widgit.calendar;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 日期区间选择页，选择结果通过 ChooseDiyDateEvent 发出
 */

public class HouseCalendarActivity extends AcBaseActivity {

    private CalendarView calendarView;

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_house_calendar;
    }


    @Override
    protected void initView() {
        initHeader();
        // initData calls into this view, so the layout must hold calendar_view as a CalendarView.
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.home_house_choose_calendar);
        ((ImageView) headerBuilder.getHeadView().findViewById(R.id.iv_back)).setImageResource(R.drawable.db_icon_back);
        TextView tv_title = headerBuilder.getHeadView().findViewById(R.id.tv_title);
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sends the literal "noChoose" in both date slots, so a subscriber can
                // tell it apart from a real range.
                EventBus.getDefault().post(new ChooseDiyDateEvent(286326786, "noChoose", "noChoose"));
                defaultFinish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent dateIntent = getIntent();
        // An absent extra comes back as null and is passed to initCalendar unchanged.
        String startDate = dateIntent.getStringExtra("startDate");
        String endDate = dateIntent.getStringExtra("endDate");
        String currentStartDate = dateIntent.getStringExtra("currentStartDate");
        String currentEndDate = dateIntent.getStringExtra("currentEndDate");

        calendarView.initCalendar(startDate, endDate, currentStartDate, currentEndDate, 180);
        calendarView.setSelectCalendarDateCompleteCallBack(new CalendarViewCallBack() {
            @Override
            public void onCompleteCallBack(String startDate, String endDate) {
                EventBus.getDefault().post(new ChooseDiyDateEvent(286326786, startDate, endDate));
                defaultFinish();
            }
        });
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ChooseDiyDateEvent(286326786, "noChoose", "noChoose"));
            defaultFinish();
            // Returning true consumes the key, so the superclass's back handling does not also run
            // after the event is posted; all other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
