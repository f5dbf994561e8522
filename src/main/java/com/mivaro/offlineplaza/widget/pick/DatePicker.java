/*
 * Date-and-time picker built from up to five wheels (year, month, day, hour, minute) plus a week
 * label, each wheel backed by an Integer array from DatePickerHelper. Callers set the date,
 * visible count, cyclic flag, preset minutes and listener, then call initWheels. initWheels shows
 * or hides wheels by dateType, fills the arrays and selects the entries for the starting date.
 * Wheel changes land in onChanged, which rebuilds the day list when the year or month moves and
 * reports the combined date.
 */
package com.mivaro.offlineplaza.widget.pick;

import android.content.Context;
import android.widget.TextView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.widget.pick.bean.DateType;
import com.mivaro.offlineplaza.widget.pick.genview.WheelGeneralAdapter;
import com.mivaro.offlineplaza.widget.pick.view.OffWheelView;

import java.util.Date;

class DatePicker extends BaseWheelPick{


	/**
	 * Defaults to TYPE_ALL; a null type in the constructor keeps this default.
	 */
	public DateType dateType = DateType.TYPE_ALL;

	private OffWheelView yearView;

	private OffWheelView monthView;

	private OffWheelView dayView;

	private TextView weekView;

	private OffWheelView hourView;

	private OffWheelView minuteView;

	private Integer[] years;

	private Integer[] months;

	private Integer[] days;

	private Integer[] hours;

	private Integer[] minutes;
	private Integer[] presetMinutes;

	private Date date = new Date();

	private int visibleCount = 5;

	private DatePickerHelper helper;

	private OnChangeLisener changeListener;

	private boolean cyclic;

	/**
	 * The day to keep when the day list is rebuilt; it starts at 0 and is recorded only when a
	 * wheel other than year or month changes.
	 */
	private int lastDay;


	public DatePicker(Context context, DateType dateType) {
		super(context);

		if (dateType != null) {
			this.dateType = dateType;
		}
	}


	private void updateDays(int year, int month) {

		// Replaces the day wheel's data in its existing adapter instead of creating a new adapter.
		days = helper.getDaysOfMonth(year, month);

		WheelGeneralAdapter wheelAdapter = dayView
				.getViewAdapter();
		wheelAdapter.setData(convertItems(dayView,days));

		int holdIndex = helper.indexOf(lastDay, days);

		// Example: with lastDay 31, a switch to a 30-day month finds no match, so the wheel jumps
		// to the first entry.
		if (holdIndex == -1) {
			dayView.setCurrentItem(0);
		} else {
			dayView.setCurrentItem(holdIndex);
		}
	}

	@Override
	protected String[] convertItems(OffWheelView wheel, Integer[] values) {
		// All five wheels use the same conversion with an empty suffix; any other wheel gets an
		// empty array.
		if (wheel == yearView) {
			return helper.toStrings(values, "");
		} else if (wheel == monthView) {
			return helper.toStrings(values, "");
		} else if (wheel == dayView) {
			return helper.toStrings(values, "");
		} else if (wheel == hourView) {
			return helper.toStrings(values, "");
		} else if (wheel == minuteView) {
			return helper.toStrings(values, "");
		}
		return new String[0];
	}

	@Override
	protected int getItemHeight() {
		// dayView is assigned only in initWheels, so this view must not be drawn before that call.
		return dayView.getItemHeight();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.cbk_wheel_picker;

	}

	public Date getSelectedDate() {
		// Hidden wheels are still read and keep the values from the starting date.
		int year = years[yearView.getCurrentItem()];
		int month = months[monthView.getCurrentItem()];
		int day = days[dayView.getCurrentItem()];
		int hour = hours[hourView.getCurrentItem()];
		int minute = minutes[minuteView.getCurrentItem()];
		return DateUtils.getDate(year,month,day,hour,minute);
	}

	public void initWheels() {

		minuteView = findViewById(R.id.minute);
		hourView = findViewById(R.id.hour);
		weekView = findViewById(R.id.week);
		dayView = findViewById(R.id.day);
		monthView = findViewById(R.id.month);
		yearView = findViewById(R.id.year);

		// TYPE_ALL and TYPE_YMDHM show the same wheels; the week label is hidden in every case.
		switch (dateType) {
			case TYPE_ALL:
				minuteView.setVisibility(VISIBLE);
				hourView.setVisibility(VISIBLE);
				weekView.setVisibility(GONE);
				dayView.setVisibility(VISIBLE);
				monthView.setVisibility(VISIBLE);
				yearView.setVisibility(VISIBLE);
				break;
			case TYPE_YMDHM:
				minuteView.setVisibility(VISIBLE);
				hourView.setVisibility(VISIBLE);
				weekView.setVisibility(GONE);
				dayView.setVisibility(VISIBLE);
				monthView.setVisibility(VISIBLE);
				yearView.setVisibility(VISIBLE);
				break;
			case TYPE_YMDH:
				minuteView.setVisibility(GONE);
				hourView.setVisibility(VISIBLE);
				weekView.setVisibility(GONE);
				dayView.setVisibility(VISIBLE);
				monthView.setVisibility(VISIBLE);
				yearView.setVisibility(VISIBLE);
				break;
			case TYPE_YMD:
				minuteView.setVisibility(GONE);
				hourView.setVisibility(GONE);
				weekView.setVisibility(GONE);
				dayView.setVisibility(VISIBLE);
				monthView.setVisibility(VISIBLE);
				yearView.setVisibility(VISIBLE);
				break;
			case TYPE_HM:
				minuteView.setVisibility(VISIBLE);
				hourView.setVisibility(VISIBLE);
				weekView.setVisibility(GONE);
				dayView.setVisibility(GONE);
				monthView.setVisibility(GONE);
				yearView.setVisibility(GONE);
				break;
			default:
				break;
		}

		helper = new DatePickerHelper();

		helper.init(date, visibleCount);

		days = helper.getDays();
		years = helper.getYears();
		months = helper.getMonths();
		hours = helper.getHours();

		// A non-empty preset replaces the helper's minute list, and the starting minute is then
		// looked up within the preset.
		if (presetMinutes != null && presetMinutes.length > 0) {
			minutes = presetMinutes;
		} else {
			minutes = helper.getMinutes();
		}

		weekView.setText(helper.getWeek());

		// The year wheel never loops, whatever the cyclic flag.
		setupWheel(yearView, years, false);
		setupWheel(monthView, months, cyclic);
		setupWheel(dayView, days, cyclic);
		setupWheel(hourView, hours, cyclic);
		setupWheel(minuteView, minutes, cyclic);

		// Each wheel is positioned at the index of the starting date's field within its own array.
		yearView.setCurrentItem(helper.indexOf(
				helper.getValue(DatePickerHelper.Type.YEAR), years));
		monthView.setCurrentItem(helper.indexOf(
				helper.getValue(DatePickerHelper.Type.MOTH), months));
		dayView.setCurrentItem(helper.indexOf(helper.getValue(DatePickerHelper.Type.DAY),
				days));
		hourView.setCurrentItem(helper.indexOf(helper.getValue(DatePickerHelper.Type.HOUR),
				hours));
		minuteView.setCurrentItem(helper.indexOf(
				helper.getValue(DatePickerHelper.Type.MINUTE), minutes));

	}


	/**
	 * Sets whether the month, day, hour and minute wheels loop
	 * @param cyclic 是否轮询
	 */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	/**
	 * Sets preset items for minutes wheel
	 * @param presetMinutes Preset minutes
	 */
	public void setPresetMinutes(Integer[] presetMinutes) {
		this.presetMinutes = presetMinutes;
	}


	public void setOnChangeListener(OnChangeLisener listener) {
		this.changeListener = listener;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
	}

	@Override
	public void onScrollingStarted(OffWheelView wheel) {

	}

	@Override
	public void onScrollingFinished(OffWheelView wheel) {

	}

	@Override
	public void onChanged(OffWheelView wheel, int oldValue, int newValue) {
		int year = years[yearView.getCurrentItem()];
		int month = months[monthView.getCurrentItem()];
		int day = days[dayView.getCurrentItem()];
		int hour = hours[hourView.getCurrentItem()];
		int minute = minutes[minuteView.getCurrentItem()];


		// A year or month change rebuilds the days first and then re-reads day, so the week label
		// and the reported date use the kept or reset day.
		if (wheel == yearView || wheel == monthView) {
			updateDays(year, month);
			day = days[dayView.getCurrentItem()];
		} else {
			// Any other wheel, hour and minute included, records the current day as lastDay.
			lastDay = day;
		}

		// Hour and minute changes leave the week label unchanged.
		if (wheel == yearView || wheel == monthView || wheel == dayView) {
			weekView.setText(helper.getWeekOfDate(year, month, day));
		}

		if (changeListener != null) {
			// On every change the listener gets a new Date built from all five wheels, whichever
			// wheel moved.
			Date changeDate = DateUtils.getDate(year, month, day, hour, minute);
			changeListener.onChanged(changeDate);
		}
	}
}
