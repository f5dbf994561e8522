/*
 * Wraps a Dialog that shows a single-choice ListView with cancel and confirm buttons. The
 * constructor inflates the layout, sizes the window, fills the list and wires both buttons.
 * Callers then set a confirm listener, may replace the items or preselect one, and call show.
 * Confirm closes the dialog and reports the checked row position; cancel only closes it.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.wiget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.wiget.dialog.adapter.SinglePickerAdapter;

import java.util.List;

public class SinglePickerManager<T> {

	private Dialog dialog;
	private Activity activity;

	private TextView cancelView, titleView;
	private TextView confirmView;
	private ListView listView;

	private SinglePickerAdapter adapter;
	/**
	 * Null until setOnConfirmClickListener is called; while it is null, confirm taps do nothing
	 * and the dialog stays open.
	 */
	private onConfirmClickListener confirmListener;

	public SinglePickerManager(Activity activity, List<T> titles) {
		this(activity, R.style.my_bottom_dialog, titles);
	}

	/**
	 * Exceptions during setup are caught and printed rather than thrown, so construction itself
	 * never fails.
	 */
	private SinglePickerManager(Activity activity, int resId, List<T> data) {

		try {
			this.activity = activity;

			this.dialog = new Dialog(this.activity, resId);
			View contentView = this.activity.getLayoutInflater().inflate(
					R.layout.cesm_dialog_single_picker, null);
			dialog.setContentView(contentView);

			final Display display = this.activity.getWindowManager()
					.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);

			WindowManager.LayoutParams lp = this.dialog.getWindow()
					.getAttributes();
			if (resId == -1) {
				dialog.getWindow().setGravity(Gravity.CENTER);
			} else {
				dialog.getWindow().setGravity(Gravity.BOTTOM);
			}
			// Height is half the screen height and width is the full screen width; for example, a
			// 1080x1920 display gives 1080 by 960 pixels.
			lp.height = (int) (metrics.heightPixels * 0.5);// set height
			lp.width = metrics.widthPixels;// set width
			
			cancelView = (TextView) dialog.findViewById(R.id.tvCancel);
			confirmView = (TextView) dialog.findViewById(R.id.tvConfirm);
			titleView = (TextView) dialog.findViewById(R.id.tvTitle);
			listView = (ListView) dialog.findViewById(R.id.lv_single);
			// Single-choice mode makes the ListView track one checked row, which the confirm
			// button reads back through getCheckedItemPosition.
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			adapter = new SinglePickerAdapter<>(this.activity, data);
			listView.setAdapter(adapter);

			confirmView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int checkPosition = listView.getCheckedItemPosition();
					// -1 means no row is checked, so the dialog stays open until the user picks
					// one.
					if (confirmListener == null || checkPosition == -1) {
						return;
					}
					dismiss();
					confirmListener.onConfirm(checkPosition);
				}
			});
			cancelView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Marks a row as checked as if it were tapped; in single-choice mode this clears any earlier
	 * check.
	 */
	public final void selectItem(int position) {
		listView.setItemChecked(position, true);

	}

	public final void setItems(List<T> items) {
		adapter.setItems(items);
	}

	public final void setOnConfirmClickListener(onConfirmClickListener listener) {
		this.confirmListener = listener;
	}

	public final void dismiss() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	public final void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public interface onConfirmClickListener {
		public void onConfirm(int checkedPosition);
	}

}
