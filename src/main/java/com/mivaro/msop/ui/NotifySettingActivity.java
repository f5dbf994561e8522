/*
 * Shows whether notifications are enabled for the app and offers a button to the notification
 * settings while they are not. initView builds the header and finds the views. initData fills in
 * the status using those views, so initView has to run before it.
 */
package com.mivaro.msop.ui;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.msop.patch.MedicalGenericHeader;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.NotificationSetUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class NotifySettingActivity extends BaseActivity {
	private MedicalGenericHeader header;
	private TextView statusText;
	private Button openPermButton;

	@Override
	protected int getContentView() {
		return R.layout.activity_app_notify_setting;
	}

	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void initData() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			boolean isOpened = NotificationSetUtil.isNotificationEnabled(getSelfActivity());
			// On API 19 and above the status comes from NotificationSetUtil, and the button is
			// visible only while notifications are off.
			statusText.setText(isOpened ? "已开启" : "未开启");
			openPermButton.setVisibility(isOpened ? View.GONE : View.VISIBLE);
		} else {
			//低于 API 19 时按已开启处理
			statusText.setText("已开启");
			openPermButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView() {
		initHeader();

		statusText = (TextView) findViewById(R.id.status);
		openPermButton = (Button) findViewById(R.id.open_perm);
		openPermButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Below API 19 a click does nothing, and initData keeps the button hidden there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					NotificationSetUtil.openNotificationSetting(getSelfActivity());
				}
			}
		});
	}

	@Override
	public String getStatisticsProcessor() {
		return null;
	}

	private void initHeader() {
		header = new MedicalGenericHeader(getSelfActivity());
		header.setTitle("通知设置");
		header.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultFinish();
			}
		});
	}
}
