/*
 * Custom view that draws a two-thumb range selector over an audio timeline whose values are
 * milliseconds in 0..maxValue. Each value maps to a pixel position by value / maxValue *
 * trackLength + thumbWidth / 2 + sidePadding. onDraw maps positions back to times with the inverse
 * formula. onMeasure fixes trackLength and the thumb positions from the stored values. Touch moves
 * change positions only, and the next onDraw converts them to times, stores them and notifies the
 * listener. A separate tick marks the playback position set through setAudioProgress.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.utils.ConstInfo;

import java.math.BigDecimal;

public class AudioSeekBarPressure extends View {
	private Drawable leftThumb;
	private Drawable rightThumb;
	private Context context;
	private int thumbWidth;
	private int thumbHeight;
	/**
	 * Pixel x of the left thumb's centre, including padding and half a thumb width.
	 */
	private double leftPosition = 0; // 左边按钮的位置
	private double rightPosition = 0; // 右边按钮的位置
	private int trackLength = 0; // 可滑动长度

	private OnSeekBarChangeListener seekBarListener;

	private int labelHeight = 30;
	private int pressedThumb = 0; // 1左边按钮 2右边按钮 0 nothing
	/**
	 * Largest allowed gap in milliseconds between the thumbs; with the default 0, any drag that
	 * opens a gap snaps the dragged thumb onto the other, so it needs a positive value before
	 * dragging.
	 */
	private double maxSelect = 0; // 最大选择

	// default values
	private double leftValue = 16000; // 左边按钮的值
	private double rightValue = 80000; // 右边按钮的值
	private double maxValue = 300000; // 值范围0--maValue

	int viewHeight;
	int viewWidth;

	Paint textPaint = new Paint(); // 文本
	Paint bgPaint = new Paint(); // 背景
	Paint trackPaint = new Paint(); // 底条
	Paint rangePaint = new Paint(); // 选择范围
	Paint tickPaint = new Paint(); // 刻度
	RectF bounds = new RectF(); // 视图尺寸

	int topMargin = 60; // 顶部间隙
	int sidePadding = 60; // 左右间隙
	int textGap = 40; // 文本和底条间隙
	int barHeight = 16; // 底条和刻度高度
	int spacing = 40; // 文字和底条的间隙
	private double audioProgress = 16000; // 音频时间播放进度

	/**
	 * Constructor used when instantiating views from XML.
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public AudioSeekBarPressure(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initResources();
	}

	/**
	 * Constructor used when instantiating views from XML with a specific
	 * attribute
	 * 
	 * @param context
	 * @param attrs
	 */
	public AudioSeekBarPressure(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor used when instantiating views in code.
	 * 
	 * @param context
	 */
	public AudioSeekBarPressure(Context context) {
		this(context, null);
	}

	public interface OnSeekBarChangeListener {
		void onProgressChanged(AudioSeekBarPressure seekBar, int progressLeft,
				int progressRight);

		void onProgressAfter(boolean direction);
	}

	/**
	 * Draws the text vertically centred in the given rect.
	 */
	private void drawLabel(Canvas canvas, Rect rect, String text) {
		final FontMetrics fm = textPaint.getFontMetrics();
		final float top = fm.top;
		final float bottom = fm.bottom;

		// fm.top is negative and fm.bottom positive, so subtracting their average centres the
		// glyph box on the rect; e.g. centreY 75, top -20 and bottom 5 give a baseline of 82.
		final int baseline = (int) (rect.centerY() - top / 2 - bottom / 2);

		canvas.drawText(text, rect.centerX(), baseline, textPaint);
	}

	/*
	 * 数字保留两位小数
	 */
	public static double roundTo2(double value) {
		// BigDecimal rejects NaN and infinities, which the callers' divisions produce when
		// maxValue or trackLength is 0, so those map to 0.
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return 0D;
		}

		BigDecimal bigDecimal = new BigDecimal(value);
		BigDecimal rountDB = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		return rountDB.doubleValue();
	}

	private int roundToInt(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return 0;
		}

		BigDecimal bigDecimal = new BigDecimal(value);
		BigDecimal rountDB = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
		return rountDB.intValue();
	}

	private void initResources() {
		Resources r = this.getResources();

		leftThumb = r.getDrawable(R.drawable.audio_seekbar_bg);
		rightThumb = r.getDrawable(R.drawable.audio_seekbar_bg);

		leftThumb.setState(EMPTY_STATE);
		// The right thumb starts in the pressed look; ACTION_UP resets both thumbs to the empty
		// state.
		rightThumb.setState(PRESSED_STATE);

		thumbWidth = leftThumb.getIntrinsicWidth();
		thumbHeight = leftThumb.getIntrinsicHeight();

		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(ConstInfo.dpToPx(context, 14.0F));

		bgPaint.setAntiAlias(true);
		bgPaint.setColor(r.getColor(R.color.color_FF1A1825));
		bgPaint.setStyle(Style.FILL);

		trackPaint.setAntiAlias(true);
		trackPaint.setColor(r.getColor(R.color.color_FF36353D));
		trackPaint.setStyle(Style.FILL);

		rangePaint.setAntiAlias(true);
		rangePaint.setColor(r.getColor(R.color.color_FFF65F0C));
		rangePaint.setStyle(Style.FILL);

		tickPaint.setAntiAlias(true);
		tickPaint.setColor(r.getColor(R.color.color_FFB3B5B7));
		tickPaint.setStyle(Style.FILL);

	}

	private void refresh() {
		this.invalidate();
	}

	String formatTime(int timeMs) {
		return ConstInfo.formatHourTime(timeMs / 1000, false);
	}

	private static final int[] EMPTY_STATE = new int[0];
	private static final int[] PRESSED_STATE = new int[] { android.R.attr.state_pressed,
			android.R.attr.state_window_focused };

	/**
	 * Returns 1 if the left thumb is hit, 2 for the right thumb, 0 otherwise.
	 */
	public int hitTest(MotionEvent event) {
		// Both thumbs share the vertical band from labelHeight + topMargin + textGap down by
		// thumbHeight, i.e. from 130 with the defaults.
		int top = labelHeight + topMargin + textGap;
		final int bottom = top + thumbHeight;

		if (event.getY() >= top && event.getY() <= bottom) {
			// The left thumb is tested first, so where the thumbs overlap a touch picks the left
			// one.
			if (event.getX() >= leftPosition - thumbWidth / 2
					&& event.getX() <= leftPosition + thumbWidth / 2) {
				return 1;
			}
		}

		top = labelHeight + topMargin + textGap;
		if (event.getY() >= top && event.getY() <= bottom) {
			if (event.getX() >= rightPosition - thumbWidth / 2
					&& event.getX() <= rightPosition + thumbWidth / 2) {
				return 2;
			}
		}

		return 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 背景
		canvas.drawRect(bounds, bgPaint);

		// 文本
		int lefttime = roundToInt((leftPosition - thumbWidth / 2 - sidePadding)
				* maxValue / trackLength);
		int righttime = roundToInt((rightPosition - thumbWidth / 2 - sidePadding)
				* maxValue / trackLength);
		// Caps the reported right time at maxValue.
		if (righttime > maxValue) {
			righttime = (int) maxValue;
		}
		int top = topMargin;
		int bottom = top + labelHeight;
		int left = (int) leftPosition - thumbWidth / 2;
		int right = left + thumbWidth / 2;
		// The rect spans one thumb width centred on the thumb, and the centre-aligned text is
		// drawn at its middle.
		Rect rect = new Rect(left, top, right + thumbWidth / 2, bottom);
		drawLabel(canvas, rect, formatTime(lefttime));
		rect = new Rect((int) rightPosition - thumbWidth / 2, top,
				(int) rightPosition + thumbWidth / 2, bottom);
		drawLabel(canvas, rect, formatTime(righttime));

		// 底条
		RectF trackRect = new RectF(sidePadding + thumbWidth / 2, topMargin
				+ labelHeight + textGap + spacing, viewWidth - sidePadding
				- thumbWidth / 2, topMargin + labelHeight + textGap + spacing
				+ barHeight);

		// The grey track spans the whole slidable length, from the leftmost to the rightmost
		// possible thumb centre.
		canvas.drawRect(trackRect, trackPaint);

		// The highlighted range runs between the two thumb centres.
		trackRect = new RectF((int) (leftPosition), topMargin + labelHeight
				+ textGap + spacing, (int) (rightPosition), topMargin
				+ labelHeight + textGap + spacing + barHeight);
		canvas.drawRect(trackRect, rangePaint);

		// 刻度
		int progress = (int) ((roundTo2(audioProgress / maxValue
				* trackLength))
				+ sidePadding + thumbWidth / 2 + 10.0);
		// The tick x is the playback time mapped like a thumb, plus 10 pixels; the tick is 10
		// pixels wide and reaches 6 pixels above and below the bar. E.g. 16000 ms with trackLength
		// 920 lands at 49.07 + 80 + 10, truncated to 139.
		trackRect = new RectF(progress, topMargin + labelHeight + spacing
				+ textGap - 6, progress + 10, topMargin + labelHeight + spacing
				+ textGap + barHeight + 6);
		canvas.drawRect(trackRect, tickPaint);

		// 左按钮
		Drawable buttonToDraw = leftThumb;
		int lefty = topMargin + labelHeight + textGap;
		int righty = lefty + thumbHeight;
		buttonToDraw.setBounds((int) (leftPosition - thumbWidth / 2), lefty,
				(int) (leftPosition + thumbWidth / 2), righty);
		leftThumb.draw(canvas);

		// 右按钮
		buttonToDraw = rightThumb;
		lefty = topMargin + labelHeight + textGap;
		righty = lefty + thumbHeight;
		buttonToDraw.setBounds((int) (rightPosition - thumbWidth / 2), lefty,
				(int) (rightPosition + thumbWidth / 2), righty);
		rightThumb.draw(canvas);

		// Notifications come from drawing: each redraw whose computed times differ from the stored
		// values stores and reports them, so drags, setMax and the setProgress calls reach the
		// listener through invalidate.
		if (seekBarListener != null) {
			if ((lefttime != leftValue || righttime != rightValue)) {
				leftValue = lefttime;
				rightValue = righttime;
				seekBarListener.onProgressChanged(this, (int) leftValue,
						(int) rightValue);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The slidable length excludes both paddings and one full thumb width, since each thumb
		// centre stays half a thumb inside the padding.
		trackLength = width - thumbWidth - sidePadding * 2;

		leftPosition = roundTo2(leftValue / maxValue * trackLength)
				+ thumbWidth / 2 + sidePadding;
		rightPosition = roundTo2(rightValue / maxValue * trackLength)
				+ thumbWidth / 2 + sidePadding;

		viewWidth = width;
		// Height ignores heightMeasureSpec; e.g. thumbHeight 50 gives 30 + 50 + 120 + 40 = 240.
		viewHeight = labelHeight + thumbHeight + topMargin * 2 + textGap;
		bounds = new RectF(0, 0, viewWidth, viewHeight);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressedThumb = hitTest(event);
			if (pressedThumb == 1) {
				leftThumb.setState(PRESSED_STATE);
			} else if (pressedThumb == 2) {
				rightThumb.setState(PRESSED_STATE);
			}
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (pressedThumb == 1) {
				// Dragged past the left end, the thumb pins to the track start.
				if (event.getX() < 0 || event.getX() <= thumbWidth / 2
						+ sidePadding) { // 防止拖出最左边
					leftPosition = sidePadding + thumbWidth / 2;
				} else if (event.getX() >= viewWidth - thumbWidth / 2
						- sidePadding) {
					// Dragged to the right end, both thumbs collapse onto the track end.
					leftPosition = trackLength + thumbWidth / 2 + sidePadding;
					rightPosition = leftPosition;
				} else {
					leftPosition = (roundTo2(event.getX()));
					int time = roundToInt((leftPosition - thumbWidth / 2
							- sidePadding)
							* maxValue / trackLength);

					// rightValue is the time stored by the last draw; a gap larger than maxSelect
					// snaps the left thumb onto the right thumb's position.
					if (rightValue - time > maxSelect) { // 限制刷子范围
						leftValue = rightValue;
						leftPosition = (roundTo2(leftValue / maxValue
								* trackLength))
								+ thumbWidth / 2 + sidePadding;
					}
					// 限制刷子的大小
					if (rightPosition - leftPosition <= 0) {
						// If the left thumb reached or passed the right one, the right thumb
						// follows it, capped at the track end.
						rightPosition = (leftPosition <= trackLength
								+ thumbWidth / 2 + sidePadding) ? leftPosition
								: (trackLength + thumbWidth / 2 + sidePadding);
					}
				}
			} else if (pressedThumb == 2) {
				// Dragged before the track start, both thumbs collapse there.
				if (event.getX() < thumbWidth / 2 + sidePadding) { // 防止拖出最左边
					leftPosition = thumbWidth / 2 + sidePadding;
					rightPosition = thumbWidth / 2 + sidePadding;
				} else if (event.getX() > viewWidth - thumbWidth / 2
						- sidePadding) {
					rightPosition = trackLength + thumbWidth / 2 + sidePadding;
				} else {
					rightPosition = roundTo2(event.getX());
					int time = roundToInt((rightPosition - thumbWidth / 2 - sidePadding)
							* maxValue / trackLength);
					// A gap beyond maxSelect snaps the right thumb back onto the left thumb's
					// stored time.
					if (time - leftValue > maxSelect) { // 限制刷子范围
						rightValue = leftValue;
						rightPosition = roundTo2(rightValue / maxValue
								* trackLength)
								+ thumbWidth / 2 + sidePadding;
					}
					// 限制刷子的大小
					if (rightPosition - leftPosition <= 0) {
						// If the right thumb reached or crossed the left one, the left thumb
						// follows it, floored at the track start.
						leftPosition = (rightPosition >= thumbWidth / 2
								+ sidePadding) ? rightPosition : (thumbWidth
								/ 2 + sidePadding);
					}
				}
			}
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			leftThumb.setState(EMPTY_STATE);
			rightThumb.setState(EMPTY_STATE);

			// A hit test at the release point sets the flag, which is true only when the finger
			// lifts over the right thumb.
			pressedThumb = hitTest(event);

			if (seekBarListener != null) {
				seekBarListener.onProgressAfter(pressedThumb == 2);
			}
		}
		return true;
	}

	/**
	 * 设置外部搜索条的进度
	 * 
	 * @param progress
	 */
	public void setAudioProgress(double progress) {
		String string = "setAudioProgress progress=" + progress;

		// Only moves the tick; the thumbs and their values are unchanged.
		audioProgress = progress;
		refresh();
	}

	/**
	 * Sets the maximum range value
	 * 
	 * @param max
	 *            the maximum range value
	 */
	public void setMax(int max) {
		// Positions are not recomputed here, so the next draw reads the existing thumb positions
		// against the new range until onMeasure or a setProgress call maps the values again.
		this.maxValue = max;

		refresh();
	}

	/**
	 * 设置最大范围
	 * 
	 * @param value
	 */
	public void setMaxSelect(int value) {
		this.maxSelect = value;
		refresh();
	}

	/**
	 * Register a callback to be invoked when the progress level changes by the
	 * user.
	 * 
	 * @param listener
	 *            The callback that will run
	 */
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.seekBarListener = listener;
	}

	/**
	 * Sets the left thumb's progress value
	 * 
	 * @param progress
	 *            The new progress value
	 */
	public void setProgressLeft(double progress) {
		this.leftValue = progress;
		// Before layout trackLength is 0 and the position is only the offset, but onMeasure
		// recomputes it from the stored value, so the call still takes effect.
		leftPosition = roundTo2(leftValue / maxValue * trackLength)
				+ thumbWidth / 2 + sidePadding;

		refresh();
	}

	/**
	 * Sets the right thumb's progress value
	 * 
	 * @param progress
	 *            The new progress value
	 */
	public void setProgressRight(double progress) {
		this.rightValue = progress;
		// Mirrors setProgressLeft for the right thumb.
		rightPosition = roundTo2(rightValue / maxValue * trackLength)
				+ thumbWidth / 2 + sidePadding;

		refresh();
	}
}
