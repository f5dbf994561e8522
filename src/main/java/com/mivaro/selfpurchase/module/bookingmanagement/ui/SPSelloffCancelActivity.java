/*
 * Lets the user cancel a reservation. The order id, status and original arrival date arrive in the
 * launching intent. Two tappable rows open a picker dialog that fills in the cancel reason or the
 * compensation method. The header's confirm button reads those choices and the two free-text
 * boxes, maps each choice to a code, and sends the cancel request through the booking controller.
 * The shared callback then either opens the result screen or shows an error toast.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.selfpurchase.module.bookingmanagement.model.cancelbean.Cancel;
import com.mivaro.selfpurchase.module.bookingmanagement.model.cancelbean.CancelResult;
import com.mivaro.selfpurchase.module.bookingmanagement.net.PickerView;
import com.mivaro.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;

import java.util.ArrayList;
import java.util.Arrays;

/**
取消预约
*/
public class SPSelloffCancelActivity extends SPBaseActivity {

	private HeaderBuilder header;
	//预约单号
	private TextView reservationNumberText;
	//原预计到达时间
	private TextView oldArrivalTimeText;

	//取消原因
	TextView reasonText;
	//赔偿方式
	TextView wayText;
	private RelativeLayout reasonLayout;
	private RelativeLayout wayLayout;
	/**
	 * Replaced each time showPickerDialog runs. Its select listener writes into selectedValue.
	 */
	public PickerView picker;
	//选择的值
	private String selectedValue;
	/**
	 * The reason and way fields below are filled only when confirm is pressed, just before the
	 * request is built. They are not kept in sync with the views.
	 */
	String reason;
	String reasonCode;
	String reasonLimit;
	TextCountLimitView reasonLimitView;

	String way;
	String wayCode;
	String wayLimit;
	TextCountLimitView wayLimitView;

	/**
	 * Set from the intent in initData and passed unchanged into the cancel request.
	 */
	String orderId;
	String orderStatus;

	@Override
	protected OpenplatFormBaseActivity getActivity() {
		return this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sp_activity_selloff_cancel;
	}

	@Override
	protected void initViews() {

		//公共header设置
		header = new HeaderBuilder(this);
		header.setTitle(getString(R.string.sp_btn_cancel_reservation));
		header.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		header.enableRightButton();
		header.setRightText(getString(R.string.sp_make_sure));
		header.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// The displayed label itself is sent as the reason, and it is also the key SpUtily
				// uses to look up reasonCode.
				reason = reasonText.getText().toString();
				SpUtily.getInstance();
				reasonCode = SpUtily.getReasonCode(reason);
				reasonLimit = reasonLimitView.getText();

				
				way = wayText.getText().toString();
				SpUtily.getInstance();
				wayCode = SpUtily.getWayCode(way);
				wayLimit = wayLimitView.getText();
				
				// The controller is initialised with this activity before each cancel call.
				SPBookingManageController.init(SPSelloffCancelActivity.this);
				SPBookingManageController.cancelOrder(orderId, orderStatus, reasonCode, reason, reasonLimit,
						way, wayCode, wayLimit, callback);
				// The loading dialog is dismissed again in every path of the callback below.
				SPSelloffCancelActivity.this.showLoadingDialog();
			}
		});

		reservationNumberText = (TextView) findViewById(R.id.tv_rescheduled_reservation_number);
		oldArrivalTimeText = (TextView) findViewById(R.id.tv_old_expected_arrival_time);

		reasonText = (TextView) findViewById(R.id.tv_rescheduled_reason);
		wayText = (TextView) findViewById(R.id.tv_compensate_for_way);

		reasonLimitView = (TextCountLimitView) findViewById(R.id.limit_view_reason);
		wayLimitView = (TextCountLimitView) findViewById(R.id.limit_view_way);

		//选择
		reasonLayout = (RelativeLayout) findViewById(R.id.rl_reason);
		wayLayout = (RelativeLayout) findViewById(R.id.rl_way);
		// Both rows share one listener class, which tells them apart by view id.
		reasonLayout.setOnClickListener(new myListener());
		wayLayout.setOnClickListener(new myListener());

	}

	@Override
	protected void initData() {
		orderStatus = getIntent().getStringExtra("orderStatus");
		orderId = getIntent().getStringExtra("orderId");
		String dateOnReservation = getIntent().getStringExtra("dateOnReservation");
		// Fills the order id into the formatted reservation-number string resource.
		reservationNumberText.setText(String.format(getString(R.string.sp_warehousing_reservation_number), orderId));
		oldArrivalTimeText.setText(String.format(getString(R.string.sp_old_expected_arrival_time), dateOnReservation));

	}

	/**
	 * Opens the reason picker (type 1) or the way picker (type 2) depending on which row was
	 * tapped.
	 */
	private class myListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.rl_reason) {
				// Clearing the previous pick means a confirm without scrolling falls back to the
				// default item, not to a value left over from the other picker.
				selectedValue = "";
				showPickerDialog(1);
			} else if (id == R.id.rl_way) {
				selectedValue = "";
				showPickerDialog(2);
			}
		}
	}

	/**
	 * 显示选择原因或方式的对话框
	 */
	public void showPickerDialog(final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SPSelloffCancelActivity.this);
		final View view = getLayoutInflater().inflate(R.layout.sp_dialog_view,
				(ViewGroup) findViewById(R.id.customDialog));
		builder.setView(view);
		// show() builds and displays the dialog in one step. The returned instance is kept so the
		// confirm button can dismiss it.
		final android.app.AlertDialog dialog = builder.show();
		picker = (PickerView) view.findViewById(R.id.picker);
		TextView confirm = (TextView) view.findViewById(R.id.tv_make_sure);

		final ArrayList<String> items = new ArrayList<String>();
		// Any type other than 1 loads the way list, although confirm shows an error toast for
		// types other than 1 and 2.
		if (type == 1) {
			items.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_rescheduled_reason)));
		} else {
			items.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_rescheduled_way)));
		}
		picker.setData(items);
		picker.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(final String text) {
				selectedValue = text;
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (type == 1) {
					// With no pick made, the middle entry is used. For example, 5 entries give
					// index 5/2 = 2, the third item.
					reasonText.setText((TextUtils.isEmpty(selectedValue)) ? items.get(items.size() / 2)
							: selectedValue);
				} else if (type == 2) {
					wayText.setText((TextUtils.isEmpty(selectedValue)) ? items.get(items.size() / 2)
							: selectedValue);
				} else {
					SPSelloffCancelActivity.this.showToast(getString(R.string.sp_error_txt));
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Only an event with id 2011 closes this screen; other ids are ignored.
	 */
	public void onSuningEvent(final SelfPurchaseEvent event) {
		if (event.id == 2011) {
			finish();
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

	/**
	 * Handles the cancel response. The loading dialog is always dismissed first.
	 */
	AjaxCallBackWrapper callback = new AjaxCallBackWrapper(this) {
		@Override
		public void onError() {
			SPSelloffCancelActivity.this.dismissLoadingDialog();
			SPSelloffCancelActivity.this.showToast(SPSelloffCancelActivity.this.getString(R.string.sp_error_txt));
		}

		@Override
		public void onSuccess(final Object o) {
			Cancel data = (Cancel) o;
			SPSelloffCancelActivity.this.dismissLoadingDialog();
			// A null body, an empty return flag or a missing result object all end in the same
			// generic error toast.
			if (data == null) {
				SPSelloffCancelActivity.this.showToast(getString(R.string.sp_error_txt));
				return;
			}

			String returnFlag = data.getReturnFlag();
			if (TextUtils.isEmpty(returnFlag)) {
				SPSelloffCancelActivity.this.showToast(getString(R.string.sp_error_txt));
				return;
			}
			// The flag is compared case-insensitively, so "y" also counts as success.
			if ("Y".equalsIgnoreCase(returnFlag)) {
				CancelResult canceResult = data.getStOrCanSe();
				if (canceResult == null) {
					SPSelloffCancelActivity.this.showToast(getString(R.string.sp_error_txt));
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("flag", "selloff");
				// Passes the result object to the success screen, with the "selloff" flag set
				// under key "flag".
				bundle.putSerializable("stOrCanSe", canceResult);
				SPSelloffCancelActivity.this.openActivity(SPIfSuccessActivity.class, bundle);
			} else {
				// For any non-Y flag, the server's own error message is shown.
				SPSelloffCancelActivity.this.showToast(data.getErrorMsg());
			}
		}
	};

}
