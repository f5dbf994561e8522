/*
 * Lets the user pick a sub-range of a length set by setMax. It draws a row of seven frame images
 * under two draggable thumbs, dims everything outside the range and prints both bounds as duration
 * text above. The range lives in leftValue and rightValue; leftX and rightX are pixel positions
 * derived from them by valueToPosition and recomputed in onMeasure and on every onDraw. onMeasure
 * sets trackWidth and viewWidth, so positions mean nothing before it runs. Touch moves turn the
 * finger position back into a value with positionToValue and keep the range length between
 * minSelect and maxSelect. Changes are reported to an OnSeekBarChangeListener.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.utils.ConstInfo;

import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSeekBarPressure extends View {
    /**
     * These are the drawable states for an idle and a pressed thumb. The right thumb starts
     * pressed, and both return to EMPTY_STATE on ACTION_UP.
     */
    private static final int[] EMPTY_STATE = new int[0];
    private static final int[] PRESSED_FOCUSED_STATE = new int[]{
            android.R.attr.state_pressed, android.R.attr.state_window_focused};
    /**
     * The selected range's bounds, in the same units as maxValue. These defaults stay until
     * setProgressLeft, setProgressRight or a drag changes them.
     */
    private double leftValue = 16000;
    private double rightValue = 80000;
    private Drawable leftThumb;
    private Drawable rightThumb;
    private int thumbWidth;
    private int thumbHeight;
    private OnSeekBarChangeListener listener;
    private double leftX = 0, rightX = 0;
    private int trackWidth = 0;
    /**
     * Y of the thumbs and the frame row; the range text is drawn at baseline 140, just above it.
     */
    private int trackTop = 160;
    /**
     * 0 means no thumb, 1 the left thumb and 2 the right thumb, as returned by hitThumb on
     * ACTION_DOWN.
     */
    private int pressedThumb = 0;
    private int frameWidth;
    private int frameHeight;
    /**
     * Length of the whole source. While it stays 0, valueToPosition divides by zero, round2 turns
     * the result into 0, and both thumbs sit at thumbWidth / 2.
     */
    private double maxValue = 0;
    /**
     * Upper and lower limits on rightValue minus leftValue, enforced only while a thumb is
     * dragged.
     */
    private double maxSelect = 3000 * 100l;
    private double minSelect = 2 * 1000l;

    Paint leftTextPaint = new Paint();
    Paint rightTextPaint = new Paint();

    Paint trackPaint = new Paint();
    Paint selectedPaint = new Paint();
    Paint strokePaint = new Paint();
    /**
     * Frame drawables, one per slot. onDraw iterates a snapshot of this CopyOnWriteArrayList, so
     * setImageList replacing entries does not throw ConcurrentModificationException mid-draw.
     */
    private CopyOnWriteArrayList<Drawable> imageDrawables = new CopyOnWriteArrayList<>();
    private Context context;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(VideoSeekBarPressure VideoSeekBarPressure, int progressLeft, int progressRight);

        void onProgressAfter();
    }

    public VideoSeekBarPressure(Context context) {
        // Both shorter constructors chain to the three-argument one, which loads the resources.
        this(context, null);
    }

    public VideoSeekBarPressure(Context context, AttributeSet attrSet) {
        this(context, attrSet, 0);
    }

    /**
     * 生成一个Seekbar Widget，多参数情况下调用
     *
     * @param context  视图运行的上下文，一般为当前Activity
     * @param attrSet  从XML中设置的属性集合
     * @param defStyle 默认的Style风格
     */

    public VideoSeekBarPressure(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        this.context = context;
        initResources();
    }

    /**
     * Rounds half up to two decimals through an exact BigDecimal of the double. NaN and
     * infinities, such as a division by a zero maxValue, become 0.
     */
    public static double round2(double f) {
        if (Double.isNaN(f) || Double.isInfinite(f)) {
            return 0;
        }
        BigDecimal bd = new BigDecimal(f);
        BigDecimal rd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return rd.doubleValue();
    }

    /**
     * 将进度值格式化为时长文本
     */
    private String formatValue(double progress) {
        return ConstInfo.formatDuration((long) progress, false, false);
    }

    /**
     * 初始化本工具使用的图片资源.
     */
    private void initResources() {
        Resources resource = getResources();
        Drawable defaultDrawable = resource.getDrawable(R.drawable.default_ico);
        // Seven entries share one placeholder drawable until setImageList supplies images.
        for (int i = 0; i < 7; i++) {
            imageDrawables.add(defaultDrawable);
        }

        int thumbResId = R.drawable.seekbar_bg;

        leftThumb = resource.getDrawable(thumbResId);
        rightThumb = resource.getDrawable(thumbResId);

        leftThumb.setState(EMPTY_STATE);
        rightThumb.setState(PRESSED_FOCUSED_STATE);

        // Both thumbs come from the same resource, so the left one's size serves for both.
        thumbWidth = leftThumb.getIntrinsicWidth();
        thumbHeight = leftThumb.getIntrinsicHeight();

        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setTextAlign(Paint.Align.CENTER);
        leftTextPaint.setColor(Color.WHITE);
        leftTextPaint.setTextSize(ConstInfo.dpToPx(context, 14));

        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setTextAlign(Paint.Align.CENTER);
        rightTextPaint.setColor(Color.YELLOW);
        rightTextPaint.setTextSize(ConstInfo.dpToPx(context, 14));

        trackPaint.setAntiAlias(true);
        trackPaint.setColor(resource.getColor(R.color.color_FF36353D));
        trackPaint.setStyle(Paint.Style.FILL);

        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(resource.getColor(R.color.color_7736353D));
        selectedPaint.setStyle(Paint.Style.FILL);

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(resource.getColor(R.color.color_FFFFFFFF));
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    // Converts a thumb position into a progress value.
    private double positionToValue(double position, boolean inLeft) {
        double value = 0;
        if (inLeft) {
            if (position < thumbWidth / 2) {
                position = thumbWidth / 2;
            } else {
                position -= thumbWidth / 2;
            }

            // The half-thumb offset is removed and the track fraction is rounded to two decimals,
            // so values move in steps of 1% of maxValue. Position 132 with thumbWidth 40,
            // trackWidth 700 and maxValue 100000 gives 112 / 700 = 0.16, value 16000.
            value = maxValue * round2(1d * position / trackWidth);
        } else {
            if (position < thumbWidth / 2) {
                position = thumbWidth / 2;
            } else {
                position -= thumbWidth / 2;
            }

            if (position > viewWidth - thumbWidth / 2) {
                position = -thumbWidth / 2;
            }
            value = maxValue * round2(1d * position / trackWidth);
        }

        return value;
    }

    // Converts a progress value into a thumb position.
    private double valueToPosition(double value, boolean inLeft) {
        double position = 0;

        if (inLeft) {
            // Inverse mapping: value 16000 with maxValue 100000 and trackWidth 700 gives 112 px,
            // plus the 20 px half-thumb offset, 132.
            position = round2(value / maxValue * trackWidth);

            if (position < 0) {
                position = thumbWidth / 2;
            } else {
                position += thumbWidth / 2;
            }
        } else {
            position = round2(value / maxValue * trackWidth);
            position += thumbWidth / 2;

            if (position < thumbWidth / 2) {
                position = thumbWidth / 2;
            }
            if (position > viewWidth - thumbWidth / 2) {
                position -= thumbWidth / 2;
            }
        }
        return position;
    }

    private void refresh() {
        invalidate();
    }

    public int hitThumb(MotionEvent mEvent) {
        // A hit needs the touch inside the band from trackTop to trackTop + thumbHeight and within
        // half a thumb width of a thumb's centre. The left thumb is tested first, so it wins where
        // the two overlap.
        int coreLayoutHeight = trackTop + thumbHeight;
        if (mEvent.getY() < trackTop || mEvent.getY() > coreLayoutHeight) {
            return 0;
        }
        if (mEvent.getX() >= leftX - thumbWidth / 2 && mEvent.getX() <= leftX + thumbWidth / 2) {
            return 1;
        }
        if (mEvent.getX() >= rightX - thumbWidth / 2 && mEvent.getX() <= rightX + thumbWidth / 2) {
            return 2;
        }

        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // trackRect, set in onMeasure, is the whole view, filled as the background.
        canvas.drawRect(trackRect, trackPaint);

        // Frames are laid left to right from the first half-thumb, each frameWidth by frameHeight,
        // so seven of them cover the track.
        int left = thumbWidth / 2;
        int top = trackTop;
        int bottom = frameHeight + top;
        for (Drawable drawable : imageDrawables) {
            int right = frameWidth + left;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
            left = right;
        }
        // Positions are recomputed from the values on every draw, so a thumb appears at its
        // value's position, not at the raw finger x set during a drag.
        leftX = valueToPosition(leftValue, true);
        rightX = valueToPosition(rightValue, false);
        // shade the regions outside the selected range
        RectF rectf = new RectF(0, top, (int) leftX, bottom);
        canvas.drawRect(rectf, selectedPaint);
        rectf = new RectF((int) rightX, top, viewWidth, bottom);
        canvas.drawRect(rectf, selectedPaint);
        // draw the selected range's border
        rectf = new RectF((int) leftX, top, (int) rightX, bottom);
        canvas.drawRect(rectf, strokePaint);

        // draw the two thumbs

        leftThumb.setBounds((int) (leftX - thumbWidth / 2), trackTop, (int) (leftX + thumbWidth / 2), trackTop + thumbHeight);
        leftThumb.draw(canvas);
        rightThumb.setBounds((int) (rightX - thumbWidth / 2), trackTop, (int) (rightX + thumbWidth / 2), trackTop + thumbHeight);
        rightThumb.draw(canvas);

        // draw the range values
        leftTextPaint.setTextAlign(Paint.Align.LEFT);
        // Both labels use leftTextPaint, switching its alignment so the left bound starts at x 2
        // and the right bound ends at viewWidth - 2.
        canvas.drawText(formatValue(leftValue), 2, 140, leftTextPaint);

        leftTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(formatValue(rightValue), viewWidth - 2, 140, leftTextPaint);
    }

    int viewWidth;
    int viewHeight;
    RectF trackRect = new RectF();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);

        // Width comes straight from the spec, whatever its mode, and frames are square. For
        // example, width 740 with thumbWidth 40 gives a 700 px track and 100 px frames.
        frameWidth = (size - thumbWidth) / 7;
        frameHeight = frameWidth;
        trackWidth = size - thumbWidth;
        leftX = valueToPosition(leftValue, true);
        rightX = valueToPosition(rightValue, false);
        viewWidth = size;

        // Height is fixed to trackTop + thumbHeight, whatever the height spec says.
        viewHeight = trackTop + thumbHeight;
        trackRect = new RectF(0, 0, viewWidth, viewHeight);

        setMeasuredDimension(viewWidth, viewHeight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down picks the thumb for the gesture, and pressedThumb keeps that value until the
            // next ACTION_DOWN.
            this.pressedThumb = hitThumb(event);
            if (this.pressedThumb == 1) {
                leftThumb.setState(PRESSED_FOCUSED_STATE);
            } else if (this.pressedThumb == 2) {
                rightThumb.setState(PRESSED_FOCUSED_STATE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (this.pressedThumb == 1) {
                // The finger x is clamped to the span from thumbWidth / 2 to viewWidth -
                // thumbWidth / 2.
                if (event.getX() <= thumbWidth / 2) {
                    leftX = thumbWidth / 2;
                } else if (event.getX() >= viewWidth - thumbWidth / 2) {
                    leftX = viewWidth - thumbWidth / 2;
                } else {
                    leftX = round2(event.getX());
                }

                double newLeftValue = positionToValue(leftX, true);
                // keep the selected length between minSelect and maxSelect
                if (rightValue - newLeftValue > maxSelect) {
                    newLeftValue = rightValue - maxSelect;
                }
                if (rightValue - newLeftValue < minSelect) {
                    newLeftValue = rightValue - minSelect;
                }

                // The listener hears only real changes, with both bounds truncated to int.
                if (newLeftValue != leftValue) {
                    leftValue = newLeftValue;
                    if (this.listener != null) {
                        this.listener.onProgressChanged(this, (int) leftValue, (int) rightValue);
                    }
                }
            } else if (this.pressedThumb == 2) {
                if (event.getX() < thumbWidth / 2) {
                    rightX = thumbWidth / 2;
                } else if (event.getX() > viewWidth - thumbWidth / 2) {
                    rightX = viewWidth - thumbWidth / 2;
                } else {
                    rightX = round2(event.getX());
                }

                double newRightValue = positionToValue(rightX, false);
                // Same window as for the left thumb, but here the right bound moves and leftValue
                // stays fixed.
                if (newRightValue - leftValue > maxSelect) {
                    newRightValue = leftValue + maxSelect;
                }
                if (newRightValue - leftValue < minSelect) {
                    newRightValue = leftValue + minSelect;
                }
                if (newRightValue != rightValue) {
                    rightValue = newRightValue;
                    if (this.listener != null) {
                        this.listener.onProgressChanged(this, (int) leftValue, (int) rightValue);
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            leftThumb.setState(EMPTY_STATE);
            rightThumb.setState(EMPTY_STATE);
            // onProgressAfter fires on every ACTION_UP, even when no thumb was dragged.
            if (this.listener != null) {
                this.listener.onProgressAfter();
            }
        }
        // Every event triggers a redraw and is consumed, including touches that miss both thumbs.
        refresh();
        return true;
    }

    /**
     * 设置图片
     */
    public void setImageList(CopyOnWriteArrayList<String> selImages) {
        // Null or empty input is ignored and the current frames stay.
        if (selImages == null || selImages.isEmpty()) {
            return;
        }
        imageDrawables.clear();
        for (String s : selImages) {
            // Each string is treated as an image file path for a new BitmapDrawable.
            imageDrawables.add(new BitmapDrawable(s));
        }
        Resources resource = getResources();
        Drawable defaultDrawable = resource.getDrawable(R.drawable.default_ico);
        // Fewer than seven images are padded with the placeholder so every frame slot is drawn.
        while (imageDrawables.size() < 7) {
            imageDrawables.add(defaultDrawable);
        }
        refresh();
    }

    /**
     * 设置片源长度
     */
    public void setMax(int max) {
        // Current values are kept; only their pixel positions change on the next draw.
        maxValue = max;
        refresh();
    }

    /**
     * 设置最多可以截取的长度
     *
     * @param maxSelect 选中窗长度
     */
    public void setMaxSelect(int maxSelect) {
        // New limits apply from the next drag, and the current range is not re-clamped.
        this.maxSelect = maxSelect;
        refresh();
    }

    public void setMinSelect(int minSelect) {
        this.minSelect = minSelect;
        refresh();
    }

    /**
     * 注册一个监听器
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener VideoSeekBar) {
        this.listener = VideoSeekBar;
    }

    /**
     * 左边界
     */
    public void setProgressLeft(double progressLeft) {
        // The value is stored as given, with no clamping to 0..maxValue or to the select limits.
        this.leftValue = progressLeft;
        leftX = valueToPosition(progressLeft, true);
        refresh();
    }

    /**
     * 右边界
     */
    public void setProgressRight(double progressRight) {
        // Mirrors setProgressLeft for the right bound.
        this.rightValue = progressRight;
        rightX = valueToPosition(progressRight, false);
        refresh();
    }
}
