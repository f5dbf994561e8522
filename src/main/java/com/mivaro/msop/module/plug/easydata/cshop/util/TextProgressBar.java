/*
 * A horizontal ProgressBar that also paints a text label, such as "45%", just to the right of its
 * current progress position. Callers set the bar and the label separately.
 * setProgressAndVisibility or setProgress moves the bar and records the value used for placement.
 * setText fills the label, and onDraw paints it only while the visibility flag is on.
 */
package com.mivaro.msop.module.plug.easydata.cshop.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.DimenUtils;

public class TextProgressBar extends ProgressBar {
	private String text = "0%";
	private Paint paint;
	private int progress;
	private boolean textVisible;
	private Context context;

	public TextProgressBar(Context context) {
		super(context);
		this.context = context;
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	/**
	 * The label paint is 12sp, anti-aliased and grey, built once per view and reused on every
	 * draw.
	 */
	private void initPaint(){
		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(DimenUtils.spToPx(context,12));
		paint.setColor(ContextCompat.getColor(context,R.color.app_color_999999));
	}

	public void setProgressAndVisibility(int progress, boolean textVisible){
		this.setProgress(progress);
		this.textVisible = textVisible;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// 绘制自己的进度
		super.onDraw(canvas);
		// An empty label falls back to "0%", so the bounds measurement below always has text to
		// measure.
		if(EmptyUtil.isEmptyString(text)){
			text = "0%";
		}
		Rect rect=new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		int width=this.getWidth();
		int height=this.getHeight();
		// Placement divides by 130, not by getMax. With a 260px width and progress 65, percent is
		// 0.5 and x is 130px plus a 4dp gap.
		float percent = 1.0f *progress/130;
		int x = (int) (width * 1.0f * percent) + DimenUtils.dpToPx(context,4);
		// Text bounds are measured from the baseline, so subtracting their centre from half the
		// height centres the glyphs vertically.
		int y=height/2-rect.centerY();
		if (textVisible) {
			canvas.drawText(text, x,y, paint);
		}
	}

	@Override
	public void setProgress(int progress) {
		super.setProgress(progress);
		this.progress = progress;
	}

	/**
	 * Converts a raw value to a whole percentage of getMax, truncating: progress 50 of max 200
	 * gives "25%". Unlike setText(String), it leaves the visibility flag unchanged.
	 */
	public void setText(int progress) {
		text = String.valueOf((int)(1.0f * progress/this.getMax() * 100)) + "%";
	}

	public void setText(String inputString) {
		textVisible = true;
		text = inputString;
	}
}
