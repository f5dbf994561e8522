/*
 * Lets the user pick a start hour and an end hour from two 24-entry pickers and returns them with
 * ":00" added. The pickers' labels are string arrays edited in place: the selected entry is padded
 * and given a " 时" suffix, while the entry just left is reverted. Each change also stores the bare
 * hour through updateTimeTitle, which redraws the title, and submit returns those stored values.
 */
package com.mivaro.msop.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.NumberPicker;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 起止时间选择页面
 */
public class NumberPickerActivity extends IMBaseActivity {

	private NumberPicker startPicker;
	private NumberPicker endPicker;
	private TextView timeTitle;
	private final String[] startHours = {"00","01","02","03","04","05","06","07","08","09","10","11","12",
			"13","14","15","16","17","18","19","20","21","22","23"};
	/**
	 * Filled from startHours in initData before the end picker gets its labels.
	 */
	private final String[] endHours = new String[24];
	/**
	 * Held as a bare hour such as "05". formatTime adds the minutes only for the title and the
	 * result.
	 */
	private String startTime = "00";
	private String endTime = "00";
	
	private final NumberPicker.OnValueChangeListener valueChangeListener =
	new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText e) {
			int id = picker.getId();
			if (id == R.id.start_time) {
				// Example: scrolling the start picker from 0 to 5 sends "05" to the title and
				// turns entry 5 into "     05 时". Entry 0 goes from "     00 时" to " 00 ", because
				// trim and the split on "时" drop the suffix. Trim also makes a reverted entry read
				// back as a plain hour later.
				updateTimeTitle(startHours[newVal].trim(),"");
				startHours[newVal] = "     " + startHours[newVal].trim() + " 时";
				startHours[oldVal] = " " + startHours[oldVal].trim().split("时")[0];
				startPicker.setDisplayedValues(startHours);
			} else if (id == R.id.end_time) {
				updateTimeTitle("",endHours[newVal].trim());
				endHours[newVal] = "     " + endHours[newVal].trim() + " 时";
				endHours[oldVal] = " " + endHours[oldVal].trim().split("时")[0];
				endPicker.setDisplayedValues(endHours);
			}

		}
	};

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_cancel) {
				defaultFinish();
				setResult(RESULT_CANCELED);
			} else if (id == R.id.btn_submit) {
				Intent intent = new Intent();
				intent.putExtra("startTime",formatTime(startTime));
				intent.putExtra("endTime",formatTime(endTime));
				// Submit returns both times under result code 1052688, while cancel returns
				// RESULT_CANCELED with no data.
				setResult(1052688,intent);
				defaultFinish();
			}
		}
	};

	private void updateTimeTitle(String start,String end) {
		// An empty argument keeps the stored value, so each picker updates only its own side.
		if (!TextUtils.isEmpty(start))
			startTime = start;
		if (!TextUtils.isEmpty(end))
			endTime = end;
		// A start earlier than the end uses the first format, and anything else, including equal
		// hours, uses the second. Example: start 22 and end 06 compare as 22 < 6, which is false,
		// so format two gets "22:00" and "06:00".
		if(Integer.parseInt(startTime) < Integer.parseInt(endTime)) {
			timeTitle.setText(getResources().getString(
					R.string.setting_time_format_one,formatTime(startTime),formatTime(endTime)));
		}else {
			timeTitle.setText(getResources().getString(
					R.string.setting_time_format_two,formatTime(startTime),formatTime(endTime)));
		}
	}
	
	@Override
	protected int getContentView() {
		return R.layout.number_picker;
	}

	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return getBaseActivity();
	}

	protected BaseActivity getBaseActivity() {
		return this;
	}
	
	@Override
	protected void initData() {
		System.arraycopy(startHours, 0, endHours, 0, startHours.length);

		startPicker.setTextColor(Color.rgb(249, 134, 58));
		startPicker.setSelectionDivider(R.drawable.app_ic_np_selection_divider_2);
		startPicker.setMaxValue(startHours.length - 1);
		startPicker.setMinValue(0);
		startPicker.setFocusable(true);
		startPicker.setFocusableInTouchMode(true);
		startPicker.setDisplayedValues(startHours);

		endPicker.setTextColor(Color.rgb(76, 183, 244));
		endPicker.setMaxValue(endHours.length - 1);
		endPicker.setMinValue(0);
		endPicker.setFocusable(true);
		endPicker.setFocusableInTouchMode(true);
		endPicker.setDisplayedValues(endHours);

		// Both pickers begin at index 0, so entry 0 gets the selected style. The title starts from
		// "00" and "00", which are equal and pick the second format.
		padFirstHours();
		updateTimeTitle(startTime, endTime);
	}

	@Override
	protected void initView() {
		timeTitle = (TextView) findViewById(R.id.time_title);

		startPicker = (NumberPicker) findViewById(R.id.start_time);
		endPicker = (NumberPicker) findViewById(R.id.end_time);
		Button cancel = (Button) this.findViewById(R.id.btn_cancel);
		Button submit = (Button) this.findViewById(R.id.btn_submit);

		cancel.setOnClickListener(clickListener);
		submit.setOnClickListener(clickListener);
		startPicker.setOnValueChangedListener(valueChangeListener);
		endPicker.setOnValueChangedListener(valueChangeListener);
	}

	private String formatTime(String time) {
		// A bare hour gains ":00", so "08" becomes "08:00". A value that already has a colon comes
		// back unchanged.
		if (TextUtils.isEmpty(time) || !time.contains(":")) {
			return time+":00";
		}
		return time;
	}

	private void padFirstHours() {
		startHours[0] = "     " + startHours[0].trim() + " 时";
		endHours[0] = "     " + endHours[0].trim() + " 时";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onMessageReceived(String topic, Object... obj) {
	}

	@Override
	public String getStatisticsProcessor() {
		return null;
	}
}
