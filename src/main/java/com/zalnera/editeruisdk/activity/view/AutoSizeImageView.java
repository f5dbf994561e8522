/*
 * ImageView that reports its size to a registered listener after every measure pass.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoSizeImageView extends ImageView {

	public AutoSizeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public AutoSizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Called after super.onMeasure, so getMeasuredWidth and getMeasuredHeight hold this pass's
		// results; with no listener, measuring is unchanged.
		if (this.measureListener != null)
			measureListener.onMeasureSize(getMeasuredWidth(),
					getMeasuredHeight());

	}

	public void setOnMeasureListener(
			AutoSizeImageView.OnMeasureListener listener) {
		measureListener = listener;
	}

	/**
	 * Holds at most one listener; setting another replaces it, and null turns reporting off.
	 */
	private AutoSizeImageView.OnMeasureListener measureListener;

	public interface OnMeasureListener {
		public abstract void onMeasureSize(int w, int h);
	}

}
