/*
 * Hosts a DatePicker in a bottom-anchored, screen-wide dialog with a title and a finish button.
 * The setters only store values; onCreate, which runs when the dialog is first shown, builds the
 * picker from them, so they must be called before show. Picker changes pass through onChanged to
 * the change listener. The finish button dismisses the dialog and hands the selected Date to the
 * sure listener.
 */
package com.mivaro.offlineplaza.widget.pick;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.widget.pick.bean.DateType;

import java.util.Date;

public class DatePickDialog extends Dialog implements OnChangeLisener {

	private OnSureLisener sureListener;
	private OnChangeLisener changeListener;

	private TextView finishView;
	private FrameLayout wheelLayout;
	private TextView titleView;

	private DateType dateType = DateType.TYPE_ALL;
	private String title;

	private Date date = new Date();
	private Integer[] presetValues;

	private boolean cyclic;
	private int visibleCount = 5;

	private DatePicker picker;

	public DatePickDialog(Context context) {
		super(context, R.style.dialog_style);
	}

	private DatePicker createPicker() {
		DatePicker picker = new DatePicker(getContext(), dateType);
		picker.setDate(date);
		picker.setVisibleCount(visibleCount);
		picker.setCyclic(cyclic);
		picker.setPresetMinutes(presetValues);
		picker.setOnChangeListener(this);
		// initWheels has to follow all the setters, because it reads the date, visible count,
		// cyclic flag and preset minutes while building the wheels.
		picker.initWheels();
		return picker;
	}

	public void setOnChangeListener(OnChangeLisener listener) {
		this.changeListener = listener;
	}

	public void setOnSureListener(OnSureLisener listener) {
		this.sureListener = listener;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDateType(DateType dateType) {
		this.dateType = dateType;
	}

	public void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
	}


	@Override
	public void onChanged(Date date) {

		if (changeListener != null) {
			changeListener.onChanged(date);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initViews looks up its child views.
		this.setContentView(R.layout.cbk_dialog_pick_time_off);
		initViews();
		configureWindow();
	}

	private void configureWindow(){
		// 调整位置和大小
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.gravity = Gravity.BOTTOM;

		// Only the width is changed, to the full screen width; the height keeps its existing
		// value.
		wlp.width = DateUtils.getScreenWidth(getContext()); // 全屏
		getWindow().setAttributes(wlp);
	}

	private void initViews(){
		wheelLayout = findViewById(R.id.wheelLayout);
		titleView = findViewById(R.id.tv_title);
		finishView = findViewById(R.id.tv_time_finish);
		picker = createPicker();
		wheelLayout.addView(picker);
		// A null or empty title shows as an empty string.
		titleView.setText(TextUtils.isEmpty(title) ? "" : title);
		finishView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first; the date passed on is then read from the picker's
				// current wheel positions.
				dismiss();
				if (sureListener != null) {
					sureListener.onSure(picker.getSelectedDate());
				}
			}
		});
	}

	public void onTitleUpdated(String title){

	}

}
