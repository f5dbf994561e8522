/*
 * Shows a framed-off dialog with a title, an optional message and a cancel control. Callers set
 * the values through the setters, usually via Builder, before the fragment is shown; onCreateView
 * then copies them into the views. onStart sizes the window from the display, so the dialog scales
 * with the screen.
 */
package com.mivaro.qanswermanagement.widget;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;
import com.mivaro.qanswermanagement.R;

public class ProblemDetailDialog extends OpenplatformDialogFragment {

	private TextView titleView;
	private TextView messageView;

	private CharSequence title;

	private CharSequence message;


	private boolean cancelable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No-frame style leaves all drawing to the dialog_component theme and the inflated layout.
		setStyle(STYLE_NO_FRAME, R.style.dialog_component);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qa_dialog_layout, container, false);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		messageView = (TextView) view.findViewById(R.id.tv_message);
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can
				// throw once the host has saved its state.
				dismissAllowingStateLoss();
			}
		});
		// A null or empty title leaves whatever text the layout gives tv_title.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		// GONE collapses the message row so it takes no space when there is no message.
		if (TextUtils.isEmpty(message)){
			messageView.setVisibility(View.GONE);
		}else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
		// The flag is read from the stored field here, so calling setDialogCancelable after the
		// view exists changes nothing until the view is created again.
		setCancelable(cancelable);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager m = window.getWindowManager();
		Point size = new Point();
		m.getDefaultDisplay().getSize(size);
		// On a 1080 by 1920 display the window becomes 777 by 864 pixels, since 777.6 is truncated
		// by the int cast.
		window.getAttributes().width = (int) (size.x * 0.72f);
		window.getAttributes().height = (int) (size.y * 0.45f);
		window.setGravity(Gravity.CENTER);
	}
	@Override
	public final String getDialogTag() {
		return "ProblemDetailDialog";
	}

	public final void setTitle(CharSequence title) {
		this.title = title;
	}

	public final void setMessage(CharSequence message) {
		this.message = message;
	}


	public final void setDialogCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public static class Builder {

		private CharSequence title;

		private CharSequence message;

		private boolean cancelable;

		public final Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}


		/**
		 * Takes no argument: once called, the built dialog can be closed with the back key;
		 * without it the flag stays false.
		 */
		public final Builder setCancelable() {
			cancelable = true;
			return this;
		}

		/**
		 * Each call makes a new dialog and copies the builder's current values into it.
		 */
		public final ProblemDetailDialog build() {
			ProblemDetailDialog dialog = new ProblemDetailDialog();
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setDialogCancelable(cancelable);
			return dialog;
		}

	}
}
