/*
 * Robolectric tests that start HouseCalendarActivity with a selectable range and a preselected
 * range, tap its confirm button, then check either the ChooseDiyDateEvent it posts on the EventBus
 * or the toast it shows instead. The test object registers on the default bus before each test and
 * unregisters after it, so the events list holds only what the current test's activity posts. open
 * builds the four date extras and runs the activity through setup before any view is clicked.
 */
package com.mivaro.folder.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity;
import com.mivaro.openplatform.framework.SuningPropertyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The date range screen of the marketing create screens: a range picked before comes back on
 * confirm, and one longer than the screen's 180 days is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningPropertyApplication.class)
public class HouseCalendarTest {

    private final List<ChooseDiyDateEvent> events = new ArrayList<>();

    public void onSuningEvent(ChooseDiyDateEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * from and to become the startDate and endDate bounds; start and end become the preselected
     * currentStartDate and currentEndDate.
     */
    private HouseCalendarActivity open(String from, String to, String start, String end) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseCalendarActivity.class);
        intent.putExtra("startDate", from);
        intent.putExtra("endDate", to);
        intent.putExtra("currentStartDate", start);
        intent.putExtra("currentEndDate", end);
        return Robolectric.buildActivity(HouseCalendarActivity.class, intent).setup().get();
    }

    @Test
    public void confirmHandsOnThePickedRange() {
        HouseCalendarActivity activity = open("2026-03-01", "2026-12-31", "2026-03-02", "2026-03-05");
        activity.findViewById(R.id.bt_confrim).performClick();
        assertEquals(1, events.size());
        assertEquals("2026-03-02", events.get(0).getBeginDate());
        assertEquals("2026-03-05", events.get(0).getEndDate());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRangeLongerThanTheLimitIsRefused() {
        // January 1 to December 31 of 2026 spans 364 days, well past the 180 the toast must name,
        // so confirm posts nothing and leaves the screen open.
        HouseCalendarActivity activity = open("2026-01-01", "2026-12-31", "2026-01-01", "2026-12-31");
        activity.findViewById(R.id.bt_confrim).performClick();
        assertTrue(events.isEmpty());
        assertTrue(!activity.isFinishing());
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_tip);
        assertTrue(tip.getText().toString(), tip.getText().toString().contains("180"));
    }
}
