/*
 * Draws grouped vertical bars. Y-axis values become horizontal grid lines with right-aligned
 * labels, and each x-axis label gets one column in which every series places a bar. setLine
 * replaces the data, widens the left padding to fit the widest y label and records the largest and
 * smallest y value. onDraw must run drawAxes before drawBars, because drawAxes stores the screen
 * positions of zero and of the first and last y label, and drawBars scales against them. A
 * touch-down picks the column under the finger, reports it to the listener and redraws that column
 * in the second color.
 */
package com.mivaro.openplatform.charts.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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

import com.mivaro.openplatform.charts.R;
import com.mivaro.openplatform.charts.model.barchartmodel.BarLine;
import com.mivaro.openplatform.charts.model.barchartmodel.BarLineArray;
import com.mivaro.openplatform.charts.model.barchartmodel.BarLinePoint;

import java.util.List;

/**
 * 带x轴标识的柱状图
 */
public class BarChartView extends View {

    private Context context;
    private float lineWidth;//线条和坐标的宽度
    private float textSize;//文字大小
    private BarLineArray data = new BarLineArray(); //图表数据
    private Paint axisPaint;//线画笔
    private TextPaint textPaint;//文字画笔
    private TextPaint tipPaint;//提示文字画笔
    private TouchEventLister touchEventLister;//触摸事件的Listener
    private String textYSuffix;
    /**
     * Column index drawn with each series' second color; -1 means none, and reset restores it.
     */
    public int selectedIndex = -1;
    private int xTextColor, yTextColor;
    /**
     * Screen positions written by drawAxes on every draw. zeroY is the y of the label that parses
     * to 0, and is left unchanged if none does. topY is the y of the first label, which is drawn
     * lowest, and bottomY is the y of the last label, which is drawn highest.
     */
    private double zeroY = 0;//0的y位置
    private double topY = 0;//最高的y点
    private double bottomY = 0;//最低的y点
    private float paddingTop = 40;
    private float paddingBottom = 40;
    private float paddingLeft = 0;
    private float paddingRight = 10;
    private int scaleLineColor;
    private float textSpacing = 13;
    /**
     * Set from findMax and findMin, so maxValue is never below 0 and minValue never above 0.
     */
    private double maxValue = 0;//最大的点
    private double minValue = 0;//最小的点
    private float tipTextSize;
    /**
     * Sample text measured to get a label height for drawing and padding; only its bounds are
     * used.
     */
    private String fontName = "汉字";//用于测量文字高度
    private boolean xScaleOnTop;

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, -1);
    }

    public BarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void drawAxes(Canvas canvas) {

        // Without y or x labels nothing is drawn, and the stored screen positions keep their
        // previous values.
        String[] yAxis = data.getYAxisData();
        if (yAxis == null || yAxis.length <= 0) {
            return;
        }
        String[] xAxis = data.getxAxisData();
        if (xAxis == null || xAxis.length <= 0) {
            return;
        }
        int yAxisLabelCount = yAxis.length;
        // Integer division by the label count minus one, kept at least one for a single label. Example:
        // height 400 minus 40+40 padding is 320, and 320/(5-1) gives 80.
        int yAxisStep = (int) (getHeight() - paddingTop - paddingBottom) / Math.max(1, yAxisLabelCount - 1);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(yTextColor);
        float textHeight = getTextHeight(textPaint, fontName);
        for (int i = 0; i < yAxisLabelCount; i++) {
            // Labels go from the bottom upward: with height 400, paddingTop 40 and step 80, label
            // 0 sits at y 360 and label 4 at y 40.
            float y = getHeight() - paddingTop - (yAxisStep * i);
            String yAxisText = "" + yAxis[i];
            // Each y label must be numeric text, or parseDouble throws NumberFormatException
            // during drawing.
            if (Double.parseDouble(yAxisText) == 0) {
                zeroY = y;
            }
            if (i == 0) {
                topY = y;
            }
            if (i == yAxisLabelCount - 1) {
                bottomY = y;
            }
            canvas.drawLine(paddingLeft, y, getWidth() - paddingRight, y, axisPaint);
            // The label is right-aligned to end textSpacing left of the plot, and shifted down
            // half a text height to center it on its grid line.
            canvas.drawText(yAxisText + (TextUtils.isEmpty(textYSuffix) ? "" : textYSuffix), paddingLeft - textSpacing, y + textHeight / 2f, textPaint);
        }
        float step = getHorizontalScaleStep();
        for (int i = 0; i < xAxis.length; i++) {
            // Each x label is centered in its column; paddingLeft 100 and step 110 put label 2 at
            // x 375.
            float x = paddingLeft + (step * i) + step / 2.0f;
            textPaint.setColor(xTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            String filling = xAxis[i];
            // On top, the baseline is at half the bottom padding. Otherwise it sits below the
            // first grid line by one text height, textSpacing and 20 pixels.
            if (xScaleOnTop) {
                if (!TextUtils.isEmpty(filling)) {
                    canvas.drawText(filling, x, paddingBottom / 2f, textPaint);
                }
            } else {
                if (!TextUtils.isEmpty(filling)) {
                    canvas.drawText(filling, x, getHeight() - paddingTop + textHeight + textSpacing + 20, textPaint);
                }
            }
        }
    }

    private void drawBars(Canvas canvas) {
        List<BarLine> lines = data.getLines();
        if (lines == null || lines.isEmpty()) return;
        String[] xAxis = data.getxAxisData();
        if (xAxis == null || xAxis.length <= 0) return;
        // Series i is drawn in every column at the same offset. A null series, or one without
        // points, ends drawing for all later series too.
        for (int i = 0; i < lines.size(); i++) {
            BarLine line = lines.get(i);
            if (line == null) {
                return;
            }
            float step = getHorizontalScaleStep();
            List<BarLinePoint> points = line.getPoints();
            if (points == null || points.isEmpty()) {
                return;
            }
            int size = points.size();
            for (int j = 0; j < size; j++) {
                float value = (float) Double.parseDouble(line.getPoint(j).getY());
                float yPos;
                // Positive values are clamped to maxValue and placed linearly between zeroY and
                // bottomY. For example, bottomY 40, zeroY 360, maxValue 100 and value 25 give 40 +
                // 320 × 0.75 = 280.
                if (value >= 0) {
                    if (value > maxValue) {
                        value = (float) maxValue;
                    }
                    yPos = (float) (bottomY + Math.abs(zeroY - bottomY) * (1 - (Math.abs(value) / Math.abs(maxValue))));
                } else {
                    // Negative values are clamped to minValue and measured from topY. A value
                    // equal to minValue lands on topY, and values near zero approach zeroY when
                    // zeroY lies above topY on screen.
                    if (value < minValue) {
                        value = (float) minValue;
                    }
                    yPos = (float) (topY - Math.abs(zeroY - topY) * (1 - (Math.abs(value) / Math.abs(minValue))));
                }
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Colors above 0 are used as color resource ids; 0 or less falls back to the
                // default resource.
                int positiveColor = ContextCompat.getColor(context, line.getBarCurveNorColor() > 0 ? line.getBarCurveNorColor() : R.color.color_ff4147);
                int waringColor = ContextCompat.getColor(context, line.getBarCurvePreColor() > 0 ? line.getBarCurvePreColor() : R.color.color_ff4147);
                // In the selected column, every series draws its bar in its second color.
                if (selectedIndex == j) {
                    paint.setColor(waringColor);
                } else {
                    paint.setColor(positiveColor);
                }

                // Within a column of width step, each bar is space wide, and series i starts
                // barWidth + i × space from the column's left. Step 90 with one series gives
                // barWidth 30 and space 30, so the bar runs from 30 to 60. With two series,
                // barWidth is 15 and space 30, giving bars at 15–45 and 45–75.
                float barWidth = step / 3.0f / lines.size();

                float space = (step - 2 * barWidth) / lines.size();
                float spaceStep = i * space;
                float mLeft = 0;
                float mTop = 0;
                float mRight = 0;
                float mBottom = 0;

                // The vertical edges subtract bottomY - paddingBottom and take absolute values.
                // With height 400, both paddings 40 and five y labels, that offset is 0, so a
                // positive bar spans yPos to zeroY and a negative bar spans zeroY to yPos.
                if (value >= 0) {
                    mLeft = (paddingLeft + j * step) + barWidth + spaceStep;
                    mTop = (float) Math.abs(yPos - (bottomY - paddingBottom));
                    mBottom = (float) Math.abs(zeroY - (bottomY - paddingBottom));
                    mRight = mLeft + space;
                } else {
                    mLeft = (paddingLeft + j * step) + barWidth + spaceStep;
                    mTop = (float) Math.abs(zeroY - (bottomY - paddingBottom));
                    mBottom = (float) Math.abs(yPos - (bottomY - paddingBottom));
                    mRight = mLeft + space;
                }
                canvas.drawRect(mLeft, mTop, mRight, mBottom, paint);
            }
        }
    }

    private double findMax(String[] yAxisData) {

        double max = 0;
        // Starting from 0 means the result is never below 0; a null array gives 0.
        if (yAxisData == null || yAxisData.length < 0) {
            return max;
        }
        for (int i = 0; i < yAxisData.length; i++) {
            if (Double.parseDouble(yAxisData[i]) > max) {
                max = Double.parseDouble(yAxisData[i]);
            }
        }
        return max;
    }

    private double findMaxTextWidth(String[] yAxisData) {

        double max = 0;
        // Widths come from textPaint at its current text size; a null array gives 0.
        if (yAxisData == null || yAxisData.length < 0) {
            return max;
        }
        for (int i = 0; i < yAxisData.length; i++) {
            double width = textPaint.measureText("" + yAxisData[i]);
            if (width > max) {
                max = width;
            }
        }
        return max;
    }

    private double findMin(String[] yAxisData) {

        // Starting from 0 means the result is never above 0; a null array gives 0.
        double min = 0;
        if (yAxisData == null || yAxisData.length < 0) {
            return min;
        }
        for (int i = 0; i < yAxisData.length; i++) {
            if (Double.parseDouble(yAxisData[i]) < min) {
                min = Double.parseDouble(yAxisData[i]);
            }
        }
        return min;
    }

    /**
     * Returns the pixel height of the bounds of the given text as the paint would draw it.
     */
    public static float getTextHeight(Paint mPaint, String fontName) {
        Rect targetRect = new Rect();
        mPaint.getTextBounds(fontName, 0, fontName.length(), targetRect);
        return targetRect.height();
    }

    /**
     * Splits the plot width evenly among the x labels: width 1000 with paddings 100 and 20 and 8
     * labels gives 110. The x label array must be set.
     */
    private float getHorizontalScaleStep() {
        return (getWidth() - paddingLeft - paddingRight) / (float) (data.getxAxisData().length);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyleAttr, 0);
        lineWidth = a.getDimension(R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));//线和坐标的宽度
        scaleLineColor = a.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));//线的颜色
        textSize = a.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11));//文字大小
        // The x and y label colors read the same attribute with different defaults, so setting it
        // in XML colors both alike.
        xTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));//文字颜色
        yTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_y_scale_text));//文字颜色
        xScaleOnTop = a.getBoolean(R.styleable.LineChart_xscaletex_top, false);//x文本的位置
        tipTextSize = a.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));//文字大小
        a.recycle();
        //线的画笔
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(lineWidth);
        axisPaint.setColor(scaleLineColor);
        //文字画笔
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        //提示文字画笔
        tipPaint = new TextPaint();
        tipPaint.setAntiAlias(true);
        tipPaint.setTextSize(tipTextSize);
        tipPaint.setAntiAlias(true);
        float tipH = getTextHeight(tipPaint, fontName);
        Log.e("Tag", "" + xScaleOnTop);
        // With x labels on top, the top padding fits only the tip text, and the bottom padding
        // takes label height, spacing and 20dp. Otherwise the top padding fits label, spacing, 2dp
        // and tip text, and the bottom keeps 20dp.
        if (xScaleOnTop) {
            paddingTop = tipH;
            paddingBottom = textSpacing + getTextHeight(textPaint, fontName) + dpToPx(getContext(), 20);
        } else {
            paddingTop = textSpacing + getTextHeight(textPaint, fontName) + (dpToPx(getContext(), 2)) + tipH;
            paddingBottom = dpToPx(getContext(), 20);
        }
        // setLine replaces paddingLeft with a width that fits the y labels.
        paddingLeft = dpToPx(getContext(), 20);
        paddingRight = dpToPx(getContext(), 20);
    }

    private void updateValueRange() {
        String[] yAxisData = data.getYAxisData();
        // Without y data the previous range is kept, which after reset is 0 and 0.
        if (yAxisData == null || yAxisData.length <= 0) {
            return;
        }
        maxValue = findMax(yAxisData);
        minValue = findMin(yAxisData);
    }

    public float dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 but keeps the float, so at density 3 a value of 20dp gives 60.5.
        return dpValue * scale + 0.5f;
    }

    /**
     * setLine calls this before installing new data, so a previous selection is cleared too.
     */
    public void reset() {
        zeroY = 0;
        topY = 0;
        bottomY = 0;
        maxValue = 0;
        minValue = 0;
        selectedIndex = -1;
        data = new BarLineArray();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAxes(canvas);
        drawBars(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the view receiving the rest of each gesture.
        if (this.data == null) {
            return true;
        }
        String[] xAxis = data.getxAxisData();
        if (xAxis == null || xAxis.length <= 0) {
            return true;
        }
        float step = getHorizontalScaleStep();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < xAxis.length; i++) {
                    float left = paddingLeft + (i * step);
                    float right = left + step;
                    float x = event.getX();
                    // A touch on the shared edge of two columns matches both: each is reported and
                    // the later one stays selected. Without a listener the selection does not
                    // change.
                    if (x >= left && x <= right) {
                        if (this.touchEventLister != null) {
                            selectedIndex = i;
                            touchEventLister.onTouchEventLister(i);
                            postInvalidate();
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 添加线
     *
     * @param array 线的数据模型
     */
    public void setLine(BarLineArray array) {
        // Clears the selection and stored positions before installing the new data; array must not
        // be null.
        reset();
        data = array;
        // The left padding is 20dp plus the widest y label plus textSpacing, because labels are
        // drawn right-aligned ending textSpacing left of the plot.
        paddingLeft = (float) (dpToPx(context, 20) + findMaxTextWidth(array.getYAxisData()) + textSpacing);
        updateValueRange();
        postInvalidate();
    }

    /**
     * 设置与Y轴数据连接的符号
     *
     * @param symbol Y轴文本后缀
     */
    public void setTextYSuffix(String symbol) {
        this.textYSuffix = symbol;
    }

    /**
     * 设置TouchEvent事件的监听
     *
     * @param listener 实现listener的对象
     */
    public void setTouchEventLister(TouchEventLister listener) {
        this.touchEventLister = listener;
    }

    /**
     * Receives the index of the touched column, counted from the left starting at 0.
     */
    public interface TouchEventLister {
        void onTouchEventLister(int index);
    }
}
