/*
 * Robolectric tests drive the date dialog inside a live activity. A helper opens it on a parsed
 * preset date in year-month-day mode and stores whatever the sure listener receives. Each test
 * then clicks the finish view and checks the stored date.
 */
package com.mivaro.offlineplaza.widget.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.widget.pick.bean.DateType;
import com.mivaro.offlineplaza.widget.pick.view.OffWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date dialog of the goods order filter: it opens on the preset date, its wheels change the
 * picked date, the day follows the month, and confirming hands the date on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickDialogTest {

    /**
     * Locale.US with a numeric pattern keeps parsing and formatting identical on any default
     * locale.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Stays null until the listener fires, so a non-null value shows that confirming reached the
     * listener.
     */
    private Date picked;

    private DatePickDialog open(String date) throws Exception {
        // setup() takes the activity through create, start and resume, giving the dialog a window
        // to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickDialog dialog = new DatePickDialog(activity);
        dialog.setDate(format.parse(date));
        dialog.setDateType(DateType.TYPE_YMD);
        dialog.setOnSureListener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                picked = date;
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmingHandsOnThePresetDate() throws Exception {
        DatePickDialog dialog = open("2026-03-15");
        dialog.findViewById(R.id.tv_time_finish).performClick();
        assertNotNull(picked);
        assertEquals("2026-03-15", format.format(picked));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dayKeepsWhereTheNewMonthHasItAndFallsBackOtherwise() throws Exception {
        DatePickDialog dialog = open("2026-01-15");
        OffWheelView month = (OffWheelView) dialog.findViewById(R.id.month);
        OffWheelView day = (OffWheelView) dialog.findViewById(R.id.day);

        day.setCurrentItem(29);          // the 30th
        month.setCurrentItem(2);         // March has a 30th: the day stays
        assertEquals(29, day.getCurrentItem());
        // 2026 is not a leap year, so February has 28 days and there is no index 29 to keep.
        month.setCurrentItem(1);         // February has none: the first day
        assertEquals(0, day.getCurrentItem());

        dialog.findViewById(R.id.tv_time_finish).performClick();
        // Year 2026 is kept, month index 1 gives 02 and day index 0 gives 01.
        assertEquals("2026-02-01", format.format(picked));
    }
}
