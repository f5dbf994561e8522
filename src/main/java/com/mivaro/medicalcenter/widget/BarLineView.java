/*
 * Draws a bar chart from a BarLineEntity. setLine stores the data, clears old coordinates and the
 * selection through reset, sizes the left margin to the widest y label and finds the value range.
 * onDraw then draws the horizontal scale lines and labels, recording the zero, first and last line
 * positions that drawBars reads to place each bar, so lines must be laid out before bars in the
 * same pass. When a listener is set, a touch selects a slot and redraws it in its selected color.
 */
package com.mivaro.medicalcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.util.MedicalUtil;

import java.util.List;

//柱状图
public class BarLineView extends View {

    private int xScaleTextColor;    //X坐标线文字颜色
    private int yScaleTextColor;
    private float scaleTextSize;    //刻度文字大小
    private float tipTextSize;    //柱上数值文字大小

    private int scaleLineColor;    //默认刻度线颜色
    private float scaleLineStrokeWidth;    //默认刻度线宽
    private Context context;
    private Paint linePaint;    //刻度线画笔
    private TextPaint scaleTextPaint;//刻度文字画笔
    private TextPaint tipTextPaint;
    private TextPaint xScaleTextPaint;

    private String sampleText = "汉字";    //测量文字高度使用的基准字符串
    private BarLineEntity lineEntity = new BarLineEntity();
    private double zeroLineY = 0;    //0刻度线的y坐标
    /**
     * topY comes from y label index 0, which onDraw puts on the lowest line (largest screen y),
     * and bottomY from the last index, the highest line. drawBars grows positive bars toward
     * bottomY and negative ones toward topY.
     */
    private double topY = 0;        //第一条刻度线的y坐标
    private double bottomY = 0;    //最后一条刻度线的y坐标
    private float topMargin = 40;    //图表底部留白
    private float bottomMargin = 40;        //图表顶部留白
    private float leftMargin = 0;        //左边距，包含y轴刻度文字宽度
    private float rightMargin = 10;        //右边距
    private float yLabelGap = 13;        //y轴与刻度线文字间距
    private String textYSuffix;    //刻度文字后缀
    /**
     * maxOf starts from 0, so maxValue is never negative; minOf likewise keeps minValue at or
     * below 0.
     */
    private double maxValue = 0;        //y轴刻度最大值
    private double minValue = 0;
    private String unit = ""; //柱图数据单位

    public BarLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public BarLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyleAttr, 0);
        scaleLineStrokeWidth = a.getDimension(R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));
        scaleLineColor = a.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));
        scaleTextSize = a.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11));
        xScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        // Both colors read the same scale_text_color attribute, so setting it gives x and y labels
        // one color; only the defaults differ.
        yScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_y_scale_text));
        xScaleTextTop = a.getBoolean(R.styleable.LineChart_xscaletex_top, false);
        tipTextSize = a.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        a.recycle();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(scaleLineStrokeWidth);
        linePaint.setColor(scaleLineColor);

        scaleTextPaint = new TextPaint();
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextAlign(Paint.Align.CENTER);

        xScaleTextPaint = new TextPaint();
        xScaleTextPaint.setAntiAlias(true);
        xScaleTextPaint.setTextSize(tipTextSize);
        xScaleTextPaint.setAntiAlias(true);

        tipTextPaint = new TextPaint();
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setTextSize(tipTextSize);
        tipTextPaint.setTextAlign(Paint.Align.CENTER);
        tipTextPaint.setAntiAlias(true);

        float xScaleTextHeight = textHeight(xScaleTextPaint, sampleText);
        Log.e("Tag", xScaleTextTop + "");
        // With x labels on top, topMargin (the gap below the lowest line) is just the x label
        // height, and bottomMargin (the gap above the top line) holds yLabelGap, the label height
        // and 20 dp. Otherwise topMargin holds yLabelGap, the label height, 2 dp and the x label
        // height, and bottomMargin is 20 dp.
        if (xScaleTextTop) {
            topMargin = xScaleTextHeight;
            bottomMargin = yLabelGap + textHeight(scaleTextPaint, sampleText) + dpToPx(getContext(), 20);
        } else {
            topMargin = yLabelGap + textHeight(scaleTextPaint, sampleText) + dpToPx(getContext(), 2) + xScaleTextHeight;
            bottomMargin = dpToPx(getContext(), 20);
        }
        // setLine replaces leftMargin with a width fitted to the y labels, so this value applies
        // only before the first setLine.
        leftMargin = dpToPx(getContext(), 20);
        rightMargin = dpToPx(getContext(), 20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] yLabels = lineEntity.getYAxisData();
        if (yLabels == null || yLabels.length <= 0) {
            // 无数据
        } else {
            String[] xLabels = lineEntity.getxAxisData();
            if (xLabels == null || xLabels.length <= 0) {
                // 无数据

            } else {
                // 绘制刻度线和刻度
                final int lineCount = yLabels.length;
                // At least two y labels are needed; with one, spaceCount is 0 and the integer
                // division below throws ArithmeticException.
                final int spaceCount = lineCount - 1;
                // space is truncated to whole pixels. Example: height 600, topMargin 60,
                // bottomMargin 40 and labels {"-10","0","10","20"} give 500 / 3 = 166, with lines
                // at y 540, 374, 208 and 42. So zeroLineY is 374, topY 540 and bottomY 42.
                final int space = (int) (getHeight() - topMargin - bottomMargin) / spaceCount;

                // The shared scaleTextPaint is switched to right alignment and the y color here,
                // then back to center and the x color in the next loop, on every draw.
                scaleTextPaint.setTextAlign(Paint.Align.RIGHT);
                scaleTextPaint.setColor(yScaleTextColor);
                float yScaleLabelHeight = textHeight(scaleTextPaint, sampleText);
                for (int i = 0; i < lineCount; i++) {
                    float y = getHeight() - topMargin - space * i;
                    // Every label must parse as a number or parseDouble throws. Without a "0"
                    // label, zeroLineY keeps its previous value, which is 0 after reset.
                    if (Double.parseDouble(yLabels[i] + "") == 0) {
                        zeroLineY = y;
                    }
                    if (i == 0) {
                        topY = y;
                    }
                    if (i == spaceCount) {
                        bottomY = y;
                    }
                    canvas.drawLine(leftMargin, y, getWidth() - rightMargin, y, linePaint);
                    // Labels end yLabelGap left of the lines' start, and adding half the sample
                    // text height drops the baseline to roughly center each label on its line.
                    canvas.drawText(yLabels[i] + "" + (TextUtils.isEmpty(textYSuffix) ? "" : textYSuffix), leftMargin - yLabelGap, y + yScaleLabelHeight / 2, scaleTextPaint);
                }

                float step = getHorizontalScaleStep();
                for (int i = 0; i < xLabels.length; i++) {
                    // Each x label is centered in its slot: with width 1080, leftMargin 100,
                    // rightMargin 55 and five labels, step is 185 and the first center is 192.5.
                    float scaleX = leftMargin + i * step + step / 2;
                    scaleTextPaint.setColor(xScaleTextColor);
                    scaleTextPaint.setTextAlign(Paint.Align.CENTER);
                    String sc = xLabels[i];
                    if (xScaleTextTop) {
                        if (!TextUtils.isEmpty(sc)) {
                            canvas.drawText(sc, scaleX, bottomMargin / 2, scaleTextPaint);
                        }
                    } else {
                        if (!TextUtils.isEmpty(sc)) {
                            // Here x labels sit below the lowest line by the y label height,
                            // yLabelGap and a further 20 raw pixels.
                            canvas.drawText(sc, scaleX, getHeight() - topMargin + yScaleLabelHeight + yLabelGap + 20, scaleTextPaint);
                        }
                    }

                }

            }
        }
        // Bars come after the lines because drawBars reads the zeroLineY, topY and bottomY set
        // above.
        drawBars(canvas);
    }

    public final void reset() {
        zeroLineY = 0;
        topY = 0;
        bottomY = 0;
        maxValue = 0;
        minValue = 0;
        selectedIndex = -1;//恢复默认选中
        // With a fresh empty entity, onDraw and drawBars find no labels or line and draw nothing
        // until setLine supplies data.
        this.lineEntity = new BarLineEntity();
        invalidate();
    }


    /**
     * 画柱图
     *
     * @param canvas
     */
    private void drawBars(Canvas canvas) {
        BarLine line = lineEntity.getLine();
        if (line == null || MedicalUtil.isListEmpty(line.getPoints())) {
            return;
        }
        List<BarLinePoint> points = line.getPoints();
        Paint paint = null;
        for (int i = 0; i < points.size(); i++) {
            BarLinePoint point = points.get(i);
            // A null point returns from the method, so no bars after it are drawn.
            if (point == null) {
                return;
            }

            float xStep = getHorizontalScaleStep();

            float y = (float) (Double.parseDouble(point.getY()));
            float curY = 0;
            //画y
            if (y >= 0) {
                // Values above maxValue are clamped to the top line, and values below minValue to
                // the bottom line, but the tip text prints the raw string. With max 20, a point of
                // "35" reaches the top line yet is labeled 35.
                if (y > maxValue) {
                    y = (float) maxValue;
                }
                // With the example lines, 10 gives 42 + 332 * (1 - 10/20) = 208, the "10" line; -5
                // gives 540 - 166 * (1 - 5/10) = 457, halfway to the "-10" line.
                curY = (float) (bottomY + Math.abs(zeroLineY - bottomY) * (1 - Math.abs(y) / Math.abs(maxValue)));
            } else {
                if (y < minValue) {
                    y = (float) minValue;
                }
                curY = (float) (topY - Math.abs(zeroLineY - topY) * (1 - Math.abs(y) / Math.abs(minValue)));
            }
            //画柱图
            paint = new Paint();
            paint.setAntiAlias(true);
            // Color resource ids above 0 are used. Otherwise both the normal and the selected
            // color fall back to color_ff4147.
            int defBarCurColor = point.getBarCurveNorColor() > 0 ? ContextCompat.getColor(this.context, point.getBarCurveNorColor()) : ContextCompat.getColor(this.context, R.color.color_ff4147);
            int tipBarCurColor = point.getBarCurvePreColor() > 0 ? ContextCompat.getColor(this.context, point.getBarCurvePreColor()) : ContextCompat.getColor(this.context, R.color.color_ff4147);
            if (this.selectedIndex == i) {
                paint.setColor(tipBarCurColor); //选中时的颜色
            } else {
                paint.setColor(defBarCurColor);
            }
            float barWidth = dpToPx(this.context, 15);
            float rectX = 0;
            float rectHeightTop = 0;
            if (y >= 0) {
                float rectWidth = barWidth;
                float rectHeightBottom = 0;
                // The 15 dp bar is centered in the same slot width that onTouchEvent uses for hit
                // testing.
                rectX = leftMargin + xStep * i + (xStep - barWidth) / 2;
                // curY and zeroLineY are already in view coordinates, the same ones used for
                // the drawn lines, so they are used as they are.
                rectHeightTop = (float) curY;
                rectHeightBottom = (float) zeroLineY;
                canvas.drawRect(rectX, rectHeightTop, rectX + rectWidth, rectHeightBottom, paint);

            } else {
                rectX = leftMargin + xStep * i + (xStep - barWidth) / 2;
                rectHeightTop = (float) zeroLineY;
                float v = (float) curY;
                // For negative values curY lies below the zero line, so the rectangle runs from
                // zeroLineY down to curY.
                canvas.drawRect(rectX, rectHeightTop, rectX + barWidth, v, paint);

            }

            //写文字
            tipTextPaint.setColor(Color.parseColor("#65A9FF"));
            // The value text is centered 10 px above rectHeightTop: the bar top for positive
            // values, the zero line for negative ones.
            canvas.drawText(point.getY() + unit, rectX + barWidth / 2, rectHeightTop - 10, tipTextPaint);
        }
    }


    public void setUnit(String unit) {
        this.unit = unit;
    }

    public interface TouchEventLister {
    }

    private TouchEventLister touchListener;

    /**
     * Index of the bar drawn in its selected color; -1 selects none, and reset restores it.
     */
    public int selectedIndex = -1;

    private boolean xScaleTextTop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lineEntity == null) {
            return true;
        }

        String[] xLabels = lineEntity.getxAxisData();
        if (xLabels == null || xLabels.length <= 0) {
            return true;
        }
        float step = getHorizontalScaleStep();

        // Only ACTION_DOWN selects, and only while a listener is set. TouchEventLister declares no
        // methods, so nothing is called back.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < xLabels.length; i++) {
                float start = leftMargin + i * step;

                // Slot bounds are inclusive and the loop does not stop at a hit, so a touch
                // exactly on a border picks the right-hand slot. With leftMargin 100 and step 185,
                // x = 285 matches slots 0 and 1 and ends on 1.
                if (event.getX() < start || event.getX() > start + step) {

                } else {
                    if (touchListener != null) {
                        // 设置点击，切换选中项
                        selectedIndex = i;
                        postInvalidate();
                    }
                }
            }
        }


        // Returning true for every event, even without data, keeps the view receiving the rest of
        // each gesture.
        return true;

    }


    public void setLine(BarLineEntity line) {
        reset();
        this.lineEntity = line;
        // leftMargin becomes 20 dp plus the widest y label measured with scaleTextPaint plus
        // yLabelGap. The suffix from setTextYSuffix is not measured.
        double y = dpToPx(context, 20);
        String[] Yentity = line.getYAxisData();
        double x = 0;
        if (Yentity == null || Yentity.length < 0) {
            x = 0;
        } else {
            for (int i = 0; i < Yentity.length; i++) {
                if (scaleTextPaint.measureText(Yentity[i] + "") > x) {
                    x = scaleTextPaint.measureText(Yentity[i] + "");
                }
            }
        }
        leftMargin = (float) (y + x + yLabelGap);
        //设置y轴的最大值
        String[] yys = lineEntity.getYAxisData();
        if (yys != null && yys.length > 0) {
            // Because both helpers start from 0, labels 10 to 50 give minValue 0 and labels -30 to
            // -10 give maxValue 0.
            maxValue = maxOf(yys);
            minValue = minOf(yys);
        }
        postInvalidate();
    }

    public void setTextYSuffix(String textYSuffix) {
        this.textYSuffix = textYSuffix;
    }


    public void setTouchEventLister(TouchEventLister touchListener) {
        this.touchListener = touchListener;
    }

    private float getHorizontalScaleStep() {
        // Splits the width between the margins evenly over the x labels; xAxisData must not be
        // null here.
        return (getWidth() - leftMargin - rightMargin) / lineEntity.getxAxisData().length;
    }


    private static double maxOf(String[] list) {
        double max = 0;
        if (list != null && list.length >= 0) {
            for (int i = 0; i < list.length; i++) {
                if (Double.parseDouble(list[i]) > max) {
                    max = Double.parseDouble(list[i]);
                }
            }
            return max;
        } else
            return 0.0;
    }

    private static double minOf(String[] list) {
        double min = 0;
        if (list != null && list.length >= 0) {
            for (int i = 0; i < list.length; i++) {
                if (Double.parseDouble(list[i]) < min) {
                    min = Double.parseDouble(list[i]);
                }
            }
            return min;
        } else
            return 0.0;
    }

    private static float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Unlike MedicalUtil.dpToPx, this keeps the fraction: 0.5 dp at density 3 gives 2.0.
        return dp * density + 0.5f;
    }

    private static float textHeight(Paint paint, String text) {
        // Measures the fixed sample text, so the height is the same for every label drawn with
        // that paint.
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }
}
