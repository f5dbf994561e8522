/*
 * RelativeLayout that reports size changes to an optional listener by posting a SizeChangeRunnable
 * on its own Handler. The listener is therefore notified on a later turn of the UI thread's
 * message loop, after the layout pass has finished. onLayout and onMeasure only delegate to the
 * superclass.
 */
package com.mivaro.msop.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout
{

	SizeChangeListener sizeChangeListener;
	/**
	 * Created with the view on the constructing thread, which must have a Looper, or new Handler()
	 * throws.
	 */
	private Handler handler = new Handler();

	public ResizeRelativeLayout(Context context)
	{
		super(context);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void setSizeChangeListener(SizeChangeListener sizeChangeListener)
	{
		this.sizeChangeListener = sizeChangeListener;
	}

	protected void onLayout(boolean flag, int i, int j, int k, int l)
	{
		super.onLayout(flag, i, j, k, l);
	}

	protected void onMeasure(int i, int j)
	{
		super.onMeasure(i, j);
	}

	/**
	 * Arguments are new width, new height, old width and old height, so l is the old height and j
	 * the new one.
	 */
	protected void onSizeChanged(int i, int j, int k, int l)
	{
		super.onSizeChanged(i, j, k, l);
		// notify the listener on the next loop with the old and new height
		handler.post(new SizeChangeRunnable(this, l, j));
	}
}
