/*
 * Shows a calendar for picking a date range and reports the outcome to other screens through an
 * EventBus ChooseDiyDateEvent before closing. initData reads four string extras from the launching
 * intent and passes them to the CalendarView, which calls back once a range is picked, and the
 * picked start and end are then posted. Leaving through the header back button or the hardware
 * back key posts "noChoose" for both dates instead, so listeners get an event on every exit path
 * shown here. initView must run before initData because it assigns calendarView.
 */
package com.mivaro.accountcenter.widgit.calendar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class HouseCalendarActivity extends AcBaseActivity {
    private CalendarView calendarView;

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_house_calendar;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return null;
    }

    @Override
    protected final void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.home_house_choose_calendar);
        ((ImageView) headerBuilder.rootView.findViewById(R.id.iv_back)).setImageResource(R.drawable.ic_home_back);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same "noChoose" pair as onKeyDown, so a listener can tell a cancel
                // from a real selection by this marker.
                EventBus.getDefault().post(new ChooseDiyDateEvent("noChoose", "noChoose"));
                HouseCalendarActivity.this.finishPage();
            }
        });
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
    }

    @Override
    protected final void initData() {
        Intent intent = getIntent();
        String startDate = intent.getStringExtra("startDate");
        String endDate = intent.getStringExtra("endDate");
        String currentStartDate = intent.getStringExtra("currentStartDate");
        String currentEndDate = intent.getStringExtra("currentEndDate");
        // Extras the launcher did not set arrive as null and are passed on unchanged.
        calendarView.setDateRange(startDate, endDate, currentStartDate, currentEndDate);
        calendarView.setSelectCalendarDateCompleteCallBack(new CalendarViewCallBack() {
            @Override
            public final void onDateRangeSelected(String startDate, String endDate) {
                EventBus.getDefault().post(new ChooseDiyDateEvent(startDate, endDate));
                HouseCalendarActivity.this.finishPage();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base class's default handling does not run;
        // the cancel event is posted before the page is closed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ChooseDiyDateEvent("noChoose", "noChoose"));
            finishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final String getPageName() {
        return null;
    }
}
