/*
 * Draws a bar chart on a Canvas: horizontal grid lines with y labels, x labels, and one bar per
 * data point that rises above or hangs below the zero line, with its value text above it. setLine
 * installs a BarLineEntity, recomputes the left margin from the widest y label and caches the y
 * range. onDraw then runs drawAxis, which records the pixel positions of the first, last and zero
 * grid lines into fields, and after it drawBars, which maps each value onto those positions. A
 * down touch picks the x slot under the finger, stores it as selectedIndex, tells the listener and
 * redraws so that bar takes its pressed color.
 */
package com.mivaro.folder.shop.medicalcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;

import java.util.List;

public class BarLineView extends View {
    private BarLineEntity barLineEntity = new BarLineEntity();
    //当前被选中的下标
    public int selectedIndex = -1;
    //y值为0时刻度所在y坐标
    private double zeroY = 0f;
    //第一个刻度所在y坐标
    private double topY = 0;
    //最后一个刻度所在y坐标
    private double bottomY = 0f;
    private float bottomMargin = 40f;
    private float topMargin = 40f;
    private float leftMargin = 0f;
    private float rightMargin = 10f;
    private float labelOffset = 13f;
    /**
     * Largest y label value, but never below 0, since the search starts at 0; minValue is likewise
     * never above 0. updateRange sets both.
     */
    private double maxValue = 0f;
    private double minValue = 0f;
    /**
     * Measured only for its height when placing labels and sizing margins.
     */
    private String measureSample = "汉字";

    private Paint linePaint;
    private TextPaint textPaint;
    private TextPaint tipTextPaint;
    private TextPaint valueTextPaint;
    private Context context;
    private String unit = "";

    private float scaleLineStrokeWidth;
    private int scaleLineColor;
    private float scaleTextSize;
    private int xScaleTextColor;
    private int yScaleTextColor;
    private float tipTextSize;
    /**
     * Read from the xscaletex_top attribute; true moves the x labels above the chart and changes
     * which margin reserves room for text.
     */
    private boolean xScaleTextOnTop;
    private String textYSuffix;
    private TouchEventLister touchListener;

    public BarLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public BarLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Spaces the y labels evenly from the bottom margin upward, with yAxisData[0] lowest. With a
     * 400 px tall view, 40 px margins and labels {-10,0,10,20}, dis = 320/3 = 106, so the lines
     * fall at 360, 254, 148 and 42, giving topY 360, zeroY 254 and bottomY 42. Each label is
     * parsed as a double, so every entry must be numeric. drawBars depends on the three fields set
     * here, so this must run first.
     */
    private void drawAxis(Canvas canvas) {
        //y轴
        String[] yAxisData = barLineEntity.getYAxisData();
        if (yAxisData == null || yAxisData.length <= 0) {
            return;
        }
        String[] xAxisData = barLineEntity.getxAxisData();
        if (xAxisData == null || xAxisData.length <= 0) {
            return;
        }
        int ySclaeCount = yAxisData.length;
        int height = (int) (this.getHeight() - bottomMargin - topMargin);
        int dis = height / (ySclaeCount - 1);
        // Right alignment makes each label end labelOffset to the left of where its grid line
        // starts.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(yScaleTextColor);
        float textHeight = BarLineView.getTextHeight(textPaint, measureSample);
        for (int i = 0; i < ySclaeCount; i++) {
            float y = this.getHeight() - bottomMargin - dis * i;
            String label = yAxisData[i] + "";
            if (Double.parseDouble(label) == 0) {
                zeroY = y;
            }
            if (i == 0) {
                topY = y;
            }
            if (i == ySclaeCount - 1) {
                bottomY = y;
            }
            canvas.drawLine(leftMargin, y, this.getWidth() - rightMargin, y, linePaint);
            canvas.drawText(label + (TextUtils.isEmpty(textYSuffix) ? "" : textYSuffix), leftMargin - labelOffset, y + textHeight / 2, textPaint);
        }
        //x轴
        int xAxisDataSize = xAxisData.length;
        float xScaleSize = getHorizontalScaleStep();
        for (int i = 0; i < xAxisDataSize; i++) {
            // Centers each x label in its slot; slot i spans from leftMargin + i*step to one step
            // further.
            float x1 = leftMargin + i * xScaleSize + xScaleSize / 2;
            textPaint.setColor(xScaleTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            String label = xAxisData[i];
            if (xScaleTextOnTop) {
                if (!TextUtils.isEmpty(label)) {
                    canvas.drawText(label, x1, topMargin / 2, textPaint);
                }
            } else {
                if (!TextUtils.isEmpty(label)) {
                    // Below the chart, the baseline sits a text height plus labelOffset plus 20 px
                    // under the lowest grid line.
                    canvas.drawText(label, x1, this.getHeight() - bottomMargin + textHeight + labelOffset + 20, textPaint);
                }
            }
        }
    }

    /**
     * Maps each point onto the grid that drawAxis just laid out. A positive value is clamped to
     * maxValue and scaled between zeroY and bottomY; with the numbers above and maxValue 20, a
     * value of 10 gives 42 + 212 * (1 - 10/20) = 148, the line of label 10. A negative value is
     * clamped to minValue and scaled between zeroY and topY in the same way. Each bar is 15 dp
     * wide and centered in its x slot.
     */
    private void drawBars(Canvas canvas) {
        BarLine line = barLineEntity.getLine();
        if (line == null) {
            return;
        }
        if (MedicalUtil.isListEmpty(line.getPoints())) {
            return;
        }
        List<BarLinePoint> lineList = line.getPoints();
        for (int i = 0; i < lineList.size(); i++) {
            BarLinePoint point = lineList.get(i);
            if (point == null) {
                return;
            }
            //每个柱单位长度
            float unitLen = getHorizontalScaleStep();
            float yV = (float) Double.parseDouble(point.getY());
            float y;
            if (yV >= 0) {
                yV = yV <= (float) maxValue ? yV : (float) maxValue;
                y = (float) (bottomY + Math.abs(zeroY - bottomY) * (1f - Math.abs(yV) / Math.abs(maxValue)));
            } else {
                yV = yV >= (float) minValue ? yV : (float) minValue;
                y = (float) (topY - Math.abs(zeroY - topY) * (1f - Math.abs(yV) / Math.abs(minValue)));
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // A color above 0 on the point is used as a color resource id; otherwise the default
            // resource serves for both states.
            int norColor = ContextCompat.getColor(context, point.getBarCurveNorColor() > 0 ? point.getBarCurveNorColor() : R.color.color_ff4147);
            int preColor = ContextCompat.getColor(context, point.getBarCurvePreColor() > 0 ? point.getBarCurvePreColor() : R.color.color_ff4147);
            // Only the bar at selectedIndex takes the pressed color, so -1 leaves every bar in its
            // normal color.
            if (selectedIndex == i) {
                paint.setColor(preColor);
            } else {
                paint.setColor(norColor);
            }
            float w = 15;
            w = dpToPx(context, w);
            float mLeft;
            float mTop;
            double mBottom;
            float base = (unitLen - w) / 2;
            // drawRect needs top above bottom, so a positive bar runs from y down to zeroY and a
            // negative bar from zeroY down to y.
            if (yV >= 0) {
                mLeft = leftMargin + unitLen * i + base;
                mTop = y;
                mBottom = zeroY;
            } else {
                mLeft = leftMargin + unitLen * i + base;
                mTop = (float) zeroY;
                mBottom = y;
            }

            canvas.drawRect(mLeft, mTop, mLeft + w, (float) mBottom, paint);
            valueTextPaint.setColor(Color.parseColor("#65A9FF"));
            // The value text is centered on the bar, 10 px above its top edge, which for a
            // negative bar is the zero line.
            canvas.drawText(point.getY() + unit, mLeft + w / 2, mTop - 10, valueTextPaint);
        }
    }

    /**
     * Returns 0 for null input or when no entry is above 0; a non-numeric entry throws
     * NumberFormatException from Double.parseDouble.
     */
    private double findMaxValue(String[] array) {
        double yAxisDataMaxValue = 0f;
        if (array != null && array.length >= 0) {
            for (int i = 0; i < array.length; i++) {
                if (Double.parseDouble(array[i]) > yAxisDataMaxValue) {
                    yAxisDataMaxValue = Double.parseDouble(array[i]);
                }
            }
        }
        return yAxisDataMaxValue;
    }

    /**
     * Measured with textPaint, so the result follows the scale text size; setLine adds it to the
     * left margin so the right-aligned y labels fit.
     */
    private double findMaxLabelWidth(String[] array) {
        double yAxisDataMaxLabelWidth = 0f;
        if (array != null && array.length >= 0) {
            for (int i = 0; i < array.length; i++) {
                double labelWidth = textPaint.measureText(array[i] + "");
                if (labelWidth > yAxisDataMaxLabelWidth) {
                    yAxisDataMaxLabelWidth = labelWidth;
                }
            }
        }
        return yAxisDataMaxLabelWidth;
    }

    /**
     * Counterpart of findMaxValue: returns 0 when no entry is negative.
     */
    private double findMinValue(String[] array) {
        double yAxisDataMinValue = 0f;
        if (array != null && array.length >= 0) {
            for (int i = 0; i < array.length; i++) {
                if (Double.parseDouble(array[i]) < yAxisDataMinValue) {
                    yAxisDataMinValue = Double.parseDouble(array[i]);
                }
            }
        }
        return yAxisDataMinValue;
    }

    /**
     * 获得文字高度
     *
     * @param paint 绘制文字的paint
     * @param text  文字（用于测量文字高度）
     * @return 高度
     */
    public static float getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Width between the side margins, split evenly over the x labels to give one slot per point.
     * It reads getWidth, so it is only meaningful after layout, and it expects xAxisData to be
     * set.
     */
    private float getHorizontalScaleStep() {
        return (this.getWidth() - leftMargin - rightMargin) / barLineEntity.getxAxisData().length;
    }

    /**
     * Reads the LineChart attributes, with dp defaults, and builds the paints. Both text colors
     * come from the same scale_text_color attribute and differ only in their defaults. The margins
     * set here reserve room for the x labels on whichever side they are drawn; setLine replaces
     * leftMargin later.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyleAttr, 0);
        scaleLineStrokeWidth = a.getDimension(R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));
        scaleLineColor = a.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));
        scaleTextSize = a.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11f));
        xScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        yScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_y_scale_text));
        xScaleTextOnTop = a.getBoolean(R.styleable.LineChart_xscaletex_top, false);
        tipTextSize = a.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        a.recycle();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(scaleLineStrokeWidth);
        linePaint.setColor(scaleLineColor);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(scaleTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        tipTextPaint = new TextPaint();
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setTextSize(tipTextSize);
        tipTextPaint.setAntiAlias(true);

        valueTextPaint = new TextPaint();
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextSize(tipTextSize);
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setAntiAlias(true);
        float tipTextHeight = BarLineView.getTextHeight(tipTextPaint, measureSample);
        Log.e("Tag", xScaleTextOnTop + "");
        if (xScaleTextOnTop) {
            // With labels on top, the bottom only needs room for tip-sized text, and the top holds
            // a label line plus 20 dp.
            bottomMargin = tipTextHeight;
            topMargin = labelOffset + BarLineView.getTextHeight(textPaint, measureSample) + dpToPx(getContext(), 20f);
        } else {
            bottomMargin = labelOffset + BarLineView.getTextHeight(textPaint, measureSample) + dpToPx(getContext(), 2) + tipTextHeight;
            topMargin = dpToPx(getContext(), 20);
        }
        leftMargin = dpToPx(getContext(), 20);
        rightMargin = dpToPx(getContext(), 20f);
    }

    /**
     * Missing or empty y data keeps the previous range.
     */
    private void updateRange() {
        String[] yAxisData = barLineEntity.getYAxisData();
        if (yAxisData == null || yAxisData.length <= 0) {
            return;
        }
        maxValue = findMaxValue(yAxisData);
        minValue = findMinValue(yAxisData);
    }

    /**
     * Multiplies by the screen density and adds 0.5 without truncating, so at density 2, 20 dp
     * returns 40.5 px.
     */
    public float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * Clears the cached line positions, the range and the selection, drops the data for a fresh
     * entity, then schedules a redraw.
     */
    public void reset() {
        zeroY = 0f;
        topY = 0;
        bottomY = 0;
        maxValue = 0f;
        minValue = 0f;
        selectedIndex = -1;
        this.barLineEntity = new BarLineEntity();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAxis(canvas);
        drawBars(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (barLineEntity == null) {
            return true;
        }
        String[] xAxisData = barLineEntity.getxAxisData();
        if (xAxisData == null || xAxisData.length <= 0) {
            return true;
        }
        float xScaleSize = getHorizontalScaleStep();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < xAxisData.length; i++) {
                float x = leftMargin + i * xScaleSize;
                float touchX = event.getX();
                if (touchX >= x && touchX <= x + xScaleSize) {
                    if (touchListener != null) {
                        selectedIndex = i;
                        touchListener.onTouchEventLister(selectedIndex);
                        postInvalidate();
                    }
                }
            }
        }
        return true;
    }

    /**
     * reset must come first because it replaces barLineEntity with an empty entity; the new data
     * is installed after it. The left margin becomes 20 dp plus the widest y label plus
     * labelOffset, so the right-aligned labels start 20 dp in from the left edge. postInvalidate
     * lets this be called from outside the UI thread.
     */
    public void setLine(BarLineEntity data) {
        reset();
        this.barLineEntity = data;
        //重算左侧距离
        double left = dpToPx(context, 20f);
        double labelW = findMaxLabelWidth(data.getYAxisData());
        leftMargin = (float) (left + labelW + labelOffset);
        updateRange();
        postInvalidate();
    }

    /**
     * Appended to each y label in drawAxis; takes effect on the next draw.
     */
    public void setTextYSuffix(String suffix) {
        textYSuffix = suffix;
    }

    public void setTouchEventLister(TouchEventLister touchEventLister) {
        touchListener = touchEventLister;
    }

    /**
     * Appended to each bar's value text.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 触摸监听事件
     */
    public interface TouchEventLister {
        /**
         * Receives the index of the tapped x slot.
         */
        void onTouchEventLister(int position);
    }
}
