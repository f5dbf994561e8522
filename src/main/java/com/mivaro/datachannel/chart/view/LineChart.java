/*
 * Draws a multi-series line chart as a custom View, with a left value axis, an optional right axis
 * whose labels carry a % suffix, category labels under the plot, a legend row and a touch-selected
 * tooltip. setLine takes a LineArray, scans the axis label strings for leading negatives and the
 * largest value, and sizes the side paddings to fit the widest labels. onDraw then draws the axis
 * labels and a horizontal baseline, the x labels, the smoothed curves, the tooltip and the legend,
 * in that order. drawSeries writes each point's screen position back into its LinePoint, and both
 * drawTooltip and onTouchEvent read those positions, so selection relies on the last draw. Touches
 * pick the point nearest in x and report its index through TouchEventLister.
 */
package com.mivaro.datachannel.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.chart.model.Line;
import com.mivaro.datachannel.chart.model.LineArray;
import com.mivaro.openplatform.charts.model.LinePoint;

import java.util.ArrayList;
import java.util.List;

/** 
 * 折线图
 * */
public class LineChart extends View {
    private Paint gridPaint; // 网格线画笔
    private TextPaint scalePaint; // 坐标点文字画笔
    /**
     * Replaced on every setLine call; onDraw and onTouchEvent do nothing while it holds no lines.
     */
    private LineArray lineData = new LineArray(); // 报表数据
    private Context context;

    /**
     * One tooltip row is drawn per entry. setTipPrefixList stores the caller's list itself, so
     * clearTipPrefixList in setLine empties that same list; call setTipPrefixList after setLine if
     * the tooltip should have rows.
     */
    private List<String> tipPrefixList = new ArrayList<String>(); // 点击坐标后,提示栏的前缀menu.
    private TouchEventLister touchListener;

    /**
     * When false, onTouchEvent selects nothing and only forwards false and the current
     * selectedIndex to the listener.
     */
    private boolean showMark; // 是否显示点击效果光标
    /**
     * Index into every line's points for the tooltip; -1 hides it. setLine resets it and
     * onTouchEvent sets it.
     */
    public int selectedIndex = -1; // 点击位置

    private TextPaint legendPaint; // 说明文字画笔

    /**
     * These starting values are replaced in readAttributes, and left and right are replaced again
     * in setLine.
     */
    private float bottomPadding = 40;// 底边距
    private float topPadding = 40;// 顶边距
    private float leftPadding = 0;// 左边距
    private float rightPadding = 10;// 右边距

    /**
     * After readAttributes reads it as a dimension, it serves as the pixel gap between the axis
     * labels and the plot edge and as the x label offset below the plot.
     */
    private float yScaleTextSize = 13; // Y轴坐标值的字体大小

    /**
     * Value span of the left axis that maps to the full plot height: the largest label, minus the
     * first label when the axis has negatives. Example: labels -20, -10, 0, 10, 20 give 20 - (-20)
     * = 40.
     */
    private double maxLeftValue = 0;// 左坐标轴最大值
    private double maxRightValue = 0;// 右坐标点最大值
    private boolean showLegend = true;// 是否显示说明
    private String measureSampleText = "汉字";// 测量用标准字符

    /**
     * Index of the last label in the unbroken run of negative labels at the start of the axis, or
     * -1 when the first label is not negative. Labels run from the bottom up, so the zero label
     * sits one grid step above this index.
     */
    private int negativeCountLeft = -1;// 左轴负坐标点
    private int negativeCountRight = -1;// 右轴负坐标点
    /**
     * Set by getMinus from whether any right-axis labels exist; it switches onDraw, drawSeries and
     * the right padding between one-axis and two-axis layout.
     */
    private boolean hasRightAxis = false;// 是否有右轴

    /**
     * Copied from lineData.isEnabled in setLine; adds a % suffix to left labels only when there is
     * no right axis.
     */
    private boolean percentMode = false;// 是否百分比模式

    // 属性参数
    private float scaleLineStrokeWidth; // 网格线宽度
    private int scaleLineColor; // 网格线颜色

    private float scaleTextSize; // 坐标值文字大小
    private int xScaleTextColor; // x轴坐标值的文字颜色
    private int yScaleTextColor; // Y轴坐标值的文字颜色

    private int tipRectColor; // 提示框背景色
    private float tipTextSize; // 标签文字大小
    private int tipTextColor; // tip文字颜色

    private float legendTextSize; // 说明文字大小
    private int legendTextColor; // 说明文字颜色

    private float verticalLineStrokeWidth; // 点选时竖线宽度
    private int verticalLineColor; // 点选时竖线颜色
    private float circleStrokeWidth; // 点选时曲线上的点的描边宽度

    private float circleRadius; // 点选时曲线上的点的半径

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, -1);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    /**
     * Reads colours, sizes and stroke widths from the LineChart styleable with dp defaults, builds
     * the three shared paints and sets the starting paddings; both constructors run it.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        // obtain a typed array of attributes
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyle, 0);

        // extract the values and provide a default if it hasn't been set

        // 网格线宽度和颜色
        scaleLineStrokeWidth = a.getDimension(
                R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));
        scaleLineColor = a.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));

        scaleTextSize = a.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11));

        xScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        yScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_y_scale_text));

        // tip弹出框的背景颜色
        tipRectColor = a.getColor(R.styleable.LineChart_tip_rect_color, ContextCompat.getColor(context, R.color.color_tip_rect));

        tipTextSize = a.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        tipTextColor = a.getColor(R.styleable.LineChart_tip_text_color, ContextCompat.getColor(context, R.color.color_tip_text));

        legendTextSize = a.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));// 说明文字大小跟Tip复用

        // 竖线宽度和颜色
        verticalLineStrokeWidth = a.getDimension(R.styleable.LineChart_vertical_line_stroke_width, dpToPx(context, 1));
        verticalLineColor = a.getColor(R.styleable.LineChart_vertical_line_color, ContextCompat.getColor(context, R.color.color_vertical_line));

        // 点选曲线上点的描线宽度
        circleStrokeWidth = a.getDimension(R.styleable.LineChart_circle_stroke_width, dpToPx(context, 1));

        // 点选曲线上圆点的半径
        circleRadius = a.getDimension(R.styleable.LineChart_circle_radius, dpToPx(context, 3));

        // 说明文字颜色
        legendTextColor = a.getColor(R.styleable.LineChart_legend_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));

        yScaleTextSize = a.getDimension(R.styleable.LineChart_scale_y_text_size, dpToPx(context, 10));

        // Every attribute is read before the array is recycled, and it is not used afterwards.
        a.recycle();

        // 绘图画笔初始化
        // 网格画笔
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(scaleLineStrokeWidth);
        gridPaint.setColor(scaleLineColor);

        // 坐标值画笔
        scalePaint = new TextPaint();
        scalePaint.setAntiAlias(true);
        scalePaint.setTextSize(scaleTextSize);
        scalePaint.setAntiAlias(true);
        scalePaint.setTextAlign(Paint.Align.CENTER);

        // 说明画笔
        legendPaint = new TextPaint();
        legendPaint.setAntiAlias(true);
        legendPaint.setTextSize(legendTextSize);
        legendPaint.setAntiAlias(true);

        // 重新计算边距
        // 下边界大小=说明文字底边+和X轴对应的字体大小（此处X轴对应的字体大小是Y轴的字体大小）
        bottomPadding = dpToPx(getContext(), 43) + textHeight(legendPaint, measureSampleText) + yScaleTextSize + textHeight(scalePaint, measureSampleText) + dpToPx(getContext(), 2);
        topPadding = dpToPx(getContext(), 20);
        // Left and right are provisional here; setLine widens them to fit the axis labels.
        leftPadding = dpToPx(getContext(), 20);
        rightPadding = dpToPx(getContext(), 20);
    }

    /**
     * Replaces the data, clears the tooltip state, recomputes axis scaling and padding, then
     * schedules a redraw. Call setShowLegend before it, because bottomPadding for a hidden legend
     * is only recalculated here.
     */
    public void setLine(LineArray lineData) {
        clearTipPrefixList();
        selectedIndex = -1;
        this.lineData = lineData;
        this.percentMode = lineData.isEnabled();
        // 判断有无负坐标点
        getMinus();
        /*--------------------------------------确定坐标点数据对应关系-------------------------------------- */
        String[] XLabels = this.lineData.getXLabels();
        // getMinus above must run first, since it sets hasRightAxis and the negative counts read
        // below. When the left label array is null or empty, maxLeftValue keeps its value from the
        // previous data set.
        if (null != XLabels && XLabels.length > 0) {
            maxLeftValue = maxValue(XLabels);
        }
        // With negatives the first label is the lowest value, so subtracting it turns the maximum
        // into the full span; drawSeries then lifts every point by the negative grid steps so that
        // zero lands on its label.
        if (negativeCountLeft >= 0) {
            maxLeftValue = maxLeftValue - firstNonEmptyValue(XLabels);
        }
        if (hasRightAxis) {
            String[] YLabels = this.lineData.getYLabels();
            maxRightValue = maxValue(YLabels);
            if (negativeCountRight >= 0) {
                maxRightValue = maxRightValue - firstNonEmptyValue(YLabels);
            }
            Log.e("FarmerLog", "c : " + maxRightValue);
        }
        // Left labels are right-aligned at leftPadding - yScaleTextSize in onDraw, so this sum
        // covers a 20dp outer margin, the widest label and the yScaleTextSize gap before the plot.
        leftPadding = (float) (dpToPx(context, 20) + maxLeftLabelWidth(lineData.getXLabels()) + yScaleTextSize);
        if (hasRightAxis) {
            // Right labels are drawn with a % suffix, which maxRightLabelWidth includes in its
            // measurement.
            rightPadding = (float) (dpToPx(context, 20) + maxRightLabelWidth(lineData.getYLabels()) + yScaleTextSize);
        } else {
            rightPadding = dpToPx(context, 20);
        }
        if (!showLegend) {
            // Without the legend row, only the x labels and a 20dp margin need room below the
            // plot.
            bottomPadding = yScaleTextSize + textHeight(scalePaint, measureSampleText) + dpToPx(getContext(), 20);
        }
        postInvalidate();// 更新绘制，对于非ui线程调用invalidate方法
    }

    /** 清除菜单数据 */
    public final void clearTipPrefixList() {
        // A null or empty list is left alone; otherwise the same list object is kept and emptied
        // in place.
        if (null == tipPrefixList || tipPrefixList.isEmpty()) {
            return;
        }
        tipPrefixList.clear();
    }

    public void setTouchEventLister(TouchEventLister lister) {
        this.touchListener = lister;
    }

    /**
     * Stores the reference without copying, so later changes by the caller show in the tooltip and
     * setLine's clearing empties the caller's list.
     */
    public void setTipPrefixList(List<String> tipPrefixList) {
        this.tipPrefixList = tipPrefixList;
    }

    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    /**
     * onDraw reads it on every draw to decide on the legend, but the smaller bottom padding for a
     * hidden legend only takes effect on the next setLine.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    /** 是否有负值 */
    private void getMinus() {
        // 获取左坐标轴负坐标点
        negativeCountLeft = -1;
        // Each scan stops at the first empty or non-negative label, so the count is the index of
        // the last consecutive negative from the start. Example: -5, -1, 0, 3 give 1; 2, -1 give
        // -1.
        String[] XLabels = lineData.getXLabels(); // 左轴坐标集合
        for (int i = 0; i < XLabels.length && !TextUtils.isEmpty(XLabels[i]) && Double.parseDouble(XLabels[i]) < 0; i++) {
            negativeCountLeft = i;
        }

        // 获取右坐标轴负坐标点
        negativeCountRight = -1;
        String[] YLabels = lineData.getYLabels(); // 右轴坐标集合
        // A right axis exists only when right labels are present and non-empty.
        if (null != YLabels && YLabels.length > 0) {
            hasRightAxis = true;
        } else {
            hasRightAxis = false;
        }
        if (hasRightAxis) {
            for (int j = 0; j < YLabels.length && !TextUtils.isEmpty(YLabels[j]) && Double.parseDouble(YLabels[j]) < 0; j++) {
                negativeCountRight = j;
            }
        }
    }

    /** 获取数组第一个有效值 */
    private static double firstNonEmptyValue(String[] data) {
        // Parses the first non-empty entry, which setLine treats as the bottom value of the axis;
        // returns 0 when every entry is empty.
        double firstValue = 0;
        for (int i = 0; i < data.length; i++) {
            if (!TextUtils.isEmpty(data[i])) {
                firstValue = Double.parseDouble(data[i]);
                break;
            }
        }
        return firstValue;
    }

    /**
     * Draws axis labels and baseline, x labels, curves, tooltip and legend in that order; the
     * tooltip must follow drawSeries because it reads the point positions written there.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (lineData == null) {
            return;
        }
        if (lineData.getLines() == null || lineData.getLines().isEmpty()) {
            return;
        }

        // scalePaint is shared by all label passes, so its alignment and colour are set again
        // before each pass.
        scalePaint.setTextAlign(Paint.Align.RIGHT); // 右对齐
        scalePaint.setColor(yScaleTextColor); // Y 坐标轴颜色
        // Height of the sample text; adding half of it to a grid line's y centres the label's
        // baseline on that line.
        float textHeight = textHeight(scalePaint, measureSampleText);
        /**
         * 有负坐标点时,在值为0的位置绘制网格线,否则在最下方绘制; 双轴时以负坐标点较多的一侧为准
         * */
        /*--------------------------------------左轴网格线与坐标值-------------------------------------- */
        // 左轴坐标值集合
        String XLabels[] = this.lineData.getXLabels();
        if (null != XLabels && XLabels.length > 0) {
            int gridLineCount = XLabels.length;
            // Labels are spread evenly from the plot bottom (index 0) to the top, with the spacing
            // truncated to whole pixels. Example: height 500, paddings 100 and 40, five labels
            // give 360 / 4 = 90.
            int gridLineSpace = (int) (getHeight() - bottomPadding - topPadding) / (gridLineCount - 1); // 网格线间隔
            // 正常模式
            if (!hasRightAxis) {
                scalePaint.setTextAlign(Paint.Align.RIGHT);
                for (int i = 0; i < gridLineCount; i++) {
                    float x = getWidth() - rightPadding; // x 轴位置
                    float y = getHeight() - bottomPadding - gridLineSpace * i; // y 轴位置
                    String valueStr = "" + XLabels[i];
                    // 如果左轴有负值,以0为轴
                    if (negativeCountLeft >= 0) {
                        // Only a label that parses to zero gets a horizontal line when the axis
                        // has negatives; otherwise only the bottom label does.
                        if (!TextUtils.isEmpty(XLabels[i]) && Double.parseDouble(valueStr) == 0) {
                            canvas.drawLine(leftPadding, y, x, y, gridPaint);// 绘制网格线
                        }
                    } else {
                        if (i == 0) {
                            canvas.drawLine(leftPadding, y, x, y, gridPaint);
                        }
                    }
                    //百分比模式下加%符号
                    if (percentMode) {
                        canvas.drawText(valueStr + "%", leftPadding - yScaleTextSize, y + textHeight / 2, scalePaint);
                    } else {
                        canvas.drawText(valueStr, leftPadding - yScaleTextSize, y + textHeight / 2, scalePaint);
                    }
                }
            }
            // 双轴模式
            else {
                String YLabels[] = this.lineData.getYLabels();// 右轴坐标值集合
                int gridLineCount2 = YLabels.length;
                // Right labels get their own spacing from their own count. Below, the axis with
                // more leading negatives, whose zero sits higher, supplies the baseline; on a tie
                // the right axis does. In this mode right labels always carry a % suffix and left
                // labels never do.
                int gridLineSpace2 = (int) (getHeight() - bottomPadding - topPadding) / (gridLineCount2 - 1); // 网格线间隔
                // 左轴负数0点高于右轴
                if (negativeCountLeft > negativeCountRight) {
                    // 绘制左轴
                    scalePaint.setTextAlign(Paint.Align.RIGHT);
                    for (int i = 0; i < gridLineCount; i++) {
                        float x = getWidth() - rightPadding; // x 轴位置
                        float y = getHeight() - bottomPadding - gridLineSpace * i; // y 轴位置
                        String valueStr = "" + XLabels[i];
                        // 如果左轴有负值,以0为轴
                        if (negativeCountLeft >= 0) {
                            if (!TextUtils.isEmpty(XLabels[i]) && Double.parseDouble(valueStr) == 0) {
                                canvas.drawLine(leftPadding, y, x, y, gridPaint);// 绘制网格线
                            }
                        } else {
                            if (i == 0) {
                                canvas.drawLine(leftPadding, y, x, y, gridPaint);
                            }
                        }
                        canvas.drawText(valueStr, leftPadding - yScaleTextSize, y + textHeight / 2, scalePaint);
                    }
                    // 绘制右轴
                    scalePaint.setTextAlign(Paint.Align.LEFT);
                    for (int i = 0; i < gridLineCount2; i++) {
                        float y = getHeight() - bottomPadding - gridLineSpace2 * i; // y 轴位置
                        String valueStr = "" + YLabels[i];
                        canvas.drawText(valueStr + "%", getWidth() - rightPadding + yScaleTextSize, y + textHeight / 2, scalePaint);
                    }
                }
                // 右轴负数0点高于左轴
                else {
                    // 绘制右轴
                    scalePaint.setTextAlign(Paint.Align.LEFT);
                    for (int i = 0; i < gridLineCount2; i++) {
                        float y = getHeight() - bottomPadding - gridLineSpace2 * i; // y 轴位置
                        String valueStr = "" + YLabels[i];
                        // 如果右轴有负值,以0为轴
                        if (negativeCountRight >= 0) {
                            if (!TextUtils.isEmpty(YLabels[i]) && Double.parseDouble(valueStr) == 0) {
                                canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, gridPaint);// 绘制网格线
                            }
                        } else {
                            if (i == 0) {
                                canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, gridPaint);
                            }
                        }
                        canvas.drawText(valueStr + "%", getWidth() - rightPadding + yScaleTextSize, y + textHeight / 2, scalePaint);
                    }
                    // 绘制左轴
                    scalePaint.setTextAlign(Paint.Align.RIGHT);
                    for (int i = 0; i < gridLineCount; i++) {
                        float y = getHeight() - bottomPadding - gridLineSpace * i; // y 轴位置
                        String valueStr = "" + XLabels[i];
                        canvas.drawText(valueStr, leftPadding - yScaleTextSize, y + textHeight / 2, scalePaint);
                    }
                }
            }
        }
        /*-------------------------------------X 坐标点数据绘制---------------------------------------*/
        float hScaleStep = getHorizontalScaleStep(); // 坐标轴间隔
        String[] labels = lineData.getLabels(); // X 坐标值
        // X positions match those drawSeries uses, and the label text comes from the first line's
        // points.
        for (int i = 0; i < lineData.getPointCount(); i++) {
            float x = leftPadding + hScaleStep * i;
            // 绘制 x 轴标签.
            scalePaint.setColor(xScaleTextColor);
            scalePaint.setTextAlign(Paint.Align.CENTER); // 绘制坐标信息时文本居中对齐
            List<Line> lines = lineData.getLines();
            if (lines != null && !lines.isEmpty()) {
                LinePoint p = lines.get(0).getPoint(i);
                if (p != null) {
                    // When lineData has a label list, only point labels found in it are drawn;
                    // otherwise every non-empty point label is drawn.
                    if (labels != null && labels.length > 0) {
                        String s = p.getLabel();
                        if (!TextUtils.isEmpty(s) && containsXLabel(s)) {
                            // The baseline sits one text height plus the yScaleTextSize gap below
                            // the plot bottom.
                            canvas.drawText(s, x, getHeight() - bottomPadding + textHeight + yScaleTextSize, scalePaint);
                        }
                    } else {
                        String s = p.getLabel();
                        if (!TextUtils.isEmpty(s)) {
                            canvas.drawText(s, x, getHeight() - bottomPadding + textHeight + yScaleTextSize, scalePaint);
                        }
                    }
                }
            }
        }
        // 绘制曲线
        drawSeries(canvas);

        // 绘制tooltip
        drawTooltip(canvas);

        // 绘制下方的文本说明
        if (showLegend) {
            drawLegend(canvas);
        }
    }

    /**
     * Example: width 500, paddings 60 and 40, five points give 400 / 4 = 100 px between points.
     */
    private float getHorizontalScaleStep() {
        int count = lineData.getPointCount();
        // The first point sits on leftPadding and the last on width - rightPadding; a single point
        // sits on leftPadding.
        if (count <= 1) {
            return 0;
        }
        return (getWidth() - leftPadding - rightPadding) / (count - 1);
    }

    private double getVerticalScaleStep() {
        return (double) (getHeight() - bottomPadding - topPadding) / maxLeftValue;
    }

    /** 绘制折线 */
    private void drawSeries(Canvas canvas) {
        // 正常模式
        if (!hasRightAxis) {
            // drawSeries turns each point's value into screen coordinates, draws the smoothed
            // curve one segment at a time and writes the coordinates back into the LinePoint,
            // where drawTooltip and onTouchEvent read them later.
            float hScaleStep = getHorizontalScaleStep();// 横向坐标轴距离
            float chartHeight = getHeight() - bottomPadding - topPadding;// 绘图区高度
            // 曲线坐标集
            for (Line line : lineData.getLines()) {
                Path curvePath = new Path();
                Paint curvePaint = new Paint(); // 折线画笔
                curvePaint.setAntiAlias(true);
                curvePaint.setStyle(Paint.Style.STROKE);
                // A width of 0 falls back to 1dp, and a colour index of 0 to the default curve
                // colour; other indices are passed to ContextCompat.getColor as colour resource
                // ids.
                curvePaint.setStrokeWidth(line.getWidth() == 0 ? dpToPx(context, 1) : line.getWidth());
                curvePaint.setColor(line.getColorIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context,
                        line.getColorIndex()));
                // Rounds the joins between the cubic segments with a 255 px corner radius.
                curvePaint.setPathEffect(new CornerPathEffect(255));
                curvePath.reset();// 清除上一次的轨迹
                int gridLineCount = lineData.getXLabels().length; // 左轴坐标值个数
                // Grid step of the left axis; points are lifted by (negativeCountLeft + 1) of
                // these steps so that value 0 lands on the zero label, and by none when there are
                // no negatives.
                int gridLineHeight = (int) (getHeight() - bottomPadding - topPadding) / (gridLineCount - 1);// 网格间隔
                float xPre = 0;
                float yPre = 0;
                // Y轴上的数值
                for (int i = 0; i < line.getPointCount(); i++) {
                    // Example with labels -20 to 20 (span 40), plot height 400, step 100 and
                    // negativeCountLeft 1: value 0 sits 200 px above the plot bottom on the zero
                    // label, 20 sits 0.5 * 400 + 200 = 400 px up at the top, and -20 sits at the
                    // bottom.
                    double percent = Double.parseDouble(line.getPoint(i).getValue()) / maxLeftValue; // 百分比
                    float x = 0; // 该点的x轴位置
                    float y = 0; // 该点的y轴位置
                    // 第一与第二点间重新起笔
                    if (i == 0) {
                        xPre = leftPadding + hScaleStep * i;
                        // Y轴位置 =  高度 - 底部边距 - 百分比 * (高度方向的像素值 - 上下边距) - (负坐标点数 + 1) * 每个网格的高度
                        y = (float) (getHeight() - bottomPadding - chartHeight * percent - (negativeCountLeft + 1) * gridLineHeight);
                        yPre = y;
                    } else {
                        x = leftPadding + hScaleStep * i;
                        y = (float) (getHeight() - bottomPadding - chartHeight * percent - (negativeCountLeft + 1) * gridLineHeight);
                        // For the first segment the path is empty and setLastPoint gives it its
                        // start; on later segments the path already ends at this point.
                        curvePath.setLastPoint(xPre, yPre);
                        // Both control points lie on the horizontal midpoint, so each segment
                        // leaves and enters its points horizontally.
                        curvePath.cubicTo((xPre + x) / 2, yPre, (xPre + x) / 2, y, x, y);
                        canvas.drawPath(curvePath, curvePaint);//绘制折线图
                        xPre = x;
                        yPre = y;
                    }
                    // Cached screen position; for index 0 it is the start point at leftPadding.
                    line.getPoint(i).x = xPre;
                    line.getPoint(i).y = yPre;
                }
            }
        } else/*双轴模式*/ {
            float hScaleStep = getHorizontalScaleStep(); // x轴间距
            float chartHeight = getHeight() - bottomPadding - topPadding;// 绘图区高度
            // 曲线坐标集
            for (Line line : lineData.getLines()) {
                Path curvePath = new Path();
                Paint curvePaint = new Paint(); // 折线画笔
                curvePaint.setAntiAlias(true);
                curvePaint.setStyle(Paint.Style.STROKE);
                curvePaint.setStrokeWidth(line.getWidth() == 0 ? dpToPx(context, 1) : line.getWidth());
                curvePaint.setColor(line.getColorIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context,
                        line.getColorIndex()));
                curvePaint.setPathEffect(new CornerPathEffect(255));
                curvePath.reset();// 清除上一次的轨迹
                /*-------------------------折线所属坐标轴对应的网格数-------------------------*/
                int gridLineCount = line.isVisible() ? lineData.getYLabels().length : lineData.getXLabels().length;
                // Lines whose isVisible() returns true are scaled to the right axis, using its
                // label count, negative count and maxRightValue; all other lines use the left
                // axis.
                int gridLineHeight = (int) (getHeight() - bottomPadding - topPadding) / (gridLineCount - 1);// 网格间隔
                /*-------------------------判断折线以哪个负坐标值对齐--------------------------*/
                int negativeCount = line.isVisible() ? negativeCountRight : negativeCountLeft;
                float xPre = 0;
                float yPre = 0;
                // Y轴上的数值
                for (int i = 0; i < line.getPointCount(); i++) {
                    double percent = 0;
                    // 判断是否右轴数据
                    percent = line.isVisible() ? Double.parseDouble(line.getPoint(i).getValue()) / maxRightValue : Double.parseDouble(line.getPoint(i).getValue()) / maxLeftValue; // 百分比
                    // 第一与第二点间重新起笔
                    if (i == 0) {
                        xPre = leftPadding + hScaleStep * i;
                        // Y轴位置 = 高度 - 底部边距 - 百分比 * 高度方向的像素点 - 负数点间距
                        yPre = (float) (getHeight() - bottomPadding - chartHeight * percent - (negativeCount + 1) * gridLineHeight);
                    } else {
                        float x = leftPadding + hScaleStep * i; // 该点的x轴位置
                        float y = (float) (getHeight() - bottomPadding - chartHeight * percent - (negativeCount + 1) * gridLineHeight); // 该点的y轴位置
                        curvePath.setLastPoint(xPre, yPre);
                        curvePath.cubicTo((xPre + x) / 2, yPre, (xPre + x) / 2, y, x, y);
                        canvas.drawPath(curvePath, curvePaint);
                        xPre = x;
                        yPre = y;
                    }
                    line.getPoint(i).x = xPre;
                    line.getPoint(i).y = yPre;
                }
            }
        }
    }

    /*-----------------------------------提示栏绘制---------------------------------- */
    private void drawTooltip(Canvas canvas) {
        // Needs a selection and at least one tip row; the positions it uses come from the
        // drawSeries pass earlier in the same onDraw.
        if (selectedIndex == -1) {
            return;
        }
        if (null == tipPrefixList || tipPrefixList.isEmpty()) {
            return;
        }
        List<Line> lineList = lineData.getLines();
        // The vertical line follows the first line's point at the selected index, from the plot
        // top to the plot bottom.
        LinePoint selectedLinePoint = lineList.get(0).getPoint(selectedIndex);
        float x0 = selectedLinePoint.x; // 绘制竖线的坐标
        float y0 = selectedLinePoint.y;//点击的y轴值

        // 绘制竖着的垂直线
        Paint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(verticalLineStrokeWidth);
        paint.setColor(verticalLineColor);
        canvas.drawLine(x0, topPadding, x0, getHeight() - bottomPadding, paint);

        // 绘制曲线上点击的点的标注空心圆
        for (int index = 0; index < lineList.size(); index++) {
            // Each series gets a white-filled circle ringed in its own colour at the selected
            // index.
            Line line = lineList.get(index);
            float x1 = line.getPoint(selectedIndex).x; // 绘制空心圆的坐标
            float y1 = line.getPoint(selectedIndex).y;//圆心y轴

            paint.setPathEffect(null);
            // 绘制空心圆圈的填充
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x1, y1, circleRadius, paint);
            // 绘制空心圆的边沿描边
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getColorIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context,
                    line.getColorIndex()));
            paint.setStrokeWidth(circleStrokeWidth);
            canvas.drawCircle(x1, y1, circleRadius, paint);
        }
        // 绘制提示的tip值
        float yHalf = (topPadding + getHeight() - bottomPadding) / 2;//y轴上下边距的中间值
        float xHalf = (leftPadding + getWidth() - rightPadding) / 2;//x轴左右边距的中间值
        TextPaint pop = new TextPaint();
        pop.setTextSize(tipTextSize);
        pop.setTextAlign(Paint.Align.LEFT);
        pop.setColor(tipTextColor);
        pop.setAntiAlias(true);

        // Box width is the widest row plus 30 px; the height adds one sample text height plus 8 px
        // per row.
        float width = maxTipWidth(pop, tipPrefixList) + 30;
        float height = 0;
        for (int i = 0; i < tipPrefixList.size(); i++) {
            height += textHeight(pop, measureSampleText) + 8;
        }
        float xOffset = width + 20; // tip框的宽度加上与点击线的间隔
        float yOffset = height + 32; // tip框的高度加上与点线的间隔
        //tip框在直角坐标系中垂直位置的百分点
        float rateRect = ((float) (y0 + lineList.get(lineList.size() - 1).getPoint(selectedIndex).y) / 2);
        // The vertical anchor is the midpoint between the selected y on the first line and on the
        // last line.
        RectF rect = new RectF();
        // The box opens toward the wider side of the plot: to the left of the line when the point
        // is right of centre, otherwise to the right, 10 px from the line.
        if (x0 > xHalf) {
            rect.right = x0 - 10;
            rect.left = x0 - xOffset;
        } else {
            rect.left = x0 + 10;
            rect.right = x0 + xOffset;
        }
        // Screen y grows downward, so an anchor below the plot middle puts the box above it,
        // ending 16 px short; otherwise it goes below. Example: three rows of height 14 give 66,
        // yOffset 98; anchor 300 with middle 200 gives top 202 and bottom 284.
        if (rateRect > yHalf) {
            rect.top = rateRect - yOffset;
            rect.bottom = rateRect - 16;
        } else {
            rect.bottom = rateRect + yOffset;
            rect.top = rateRect + 16;
        }

        Paint rectPaint = new Paint();
        rectPaint.setColor(tipRectColor);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAntiAlias(true);
        canvas.drawRoundRect(rect, 10, 10, rectPaint);

        // 绘制文字
        for (int i = 0; i < tipPrefixList.size(); i++) {
            String tip = tipPrefixList.get(i);
            float x = rect.left + 15;
            // Row i's baseline is (i + 1) row heights below the box top, matching the height
            // summed above, with a 15 px left inset.
            canvas.drawText(tip, x, rect.top + (textHeight(pop, measureSampleText) + 8) * (i + 1), pop);
        }
    }

    /**
     * Lays out one colour bar and name per line in a row centred horizontally, 19dp below the x
     * label baseline.
     */
    private void drawLegend(Canvas canvas) {
        Paint rectPaint = new Paint(); // 说明文字
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAntiAlias(true);

        float width = getWidth();// 控件宽度
        float textHeight = textHeight(scalePaint, measureSampleText);// X轴字体高度
        float y0 = getHeight() - bottomPadding + textHeight + yScaleTextSize; // Y轴起点
        y0 = y0 + dpToPx(context, 19);

        String[] legends = lineData.getLegends(); // 说明名数组
        if (legends == null || legends.length <= 0) {
            return;
        }
        // 单个色块宽度
        float size = dpToPx(context, 9.5f);
        // 色块与说明文字的间隔
        float space = dpToPx(context, 15);
        // 色块加文字矩形的总宽度
        float totalWidth = 0;

        // 色块和文字加起来的总长度.
        for (String legend : legends) {
            // Each entry takes its text width, the bar width and the gap. Example: names 40 and 60
            // px wide with a 10 px bar and 15 px gap total 140; in a 300 px view the row starts at
            // 80 and the second entry at 80 + 40 + 15 + 10 = 145.
            totalWidth += legendPaint.measureText(legend) + space + size;
        } // 累加图例的宽度

        float x = width / 2 - totalWidth / 2;

        // Legends pair with lines by index, so nothing is drawn when the two counts differ.
        if (lineData.getLines().size() != legends.length) {
            return;
        }
        for (int i = 0; i < legends.length; i++) {
            Line line = lineData.getLines().get(i);
            String text = legends[i];
            if (i != 0) {
                x = x + legendPaint.measureText(legends[i - 1]) + space + size;
            }
            // The bar is size wide and only 1dp tall, with its top on the row line.
            float y1 = dpToPx(context, 1) + y0;
            float x1 = x + size;
            RectF rect = new RectF();
            rect.left = x;
            rect.top = y0;
            rect.bottom = y1;
            rect.right = x1;
            rectPaint.setColor(line.getColorIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context,
                    line.getColorIndex()));
            legendPaint.setColor(legendTextColor);
            canvas.drawRoundRect(rect, 0, 0, rectPaint);
            // Text starts right after the bar, and the gap falls after the text, before the next
            // entry.
            canvas.drawText(text, x1, y0 + textHeight(scalePaint, measureSampleText) / 2, legendPaint);
        }
    }

    /** 选点事件 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler always runs first, but its result is returned only for actions other
        // than down and move while selection is on; every other path consumes the event.
        boolean super_result = super.onTouchEvent(event);
        // With selection off, every event is consumed and the listener gets false along with the
        // unchanged selectedIndex.
        if (!showMark) { // 关闭选点功能
            if (touchListener != null) { // 用于点击其他子区域时上层区域选择后数据更新
                touchListener.onPointSelected(showMark, selectedIndex);
            }
            return true;
        }
        if (lineData == null) {
            return true;
        }
        if (lineData.getLines() == null || lineData.getLines().isEmpty() == true) {
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            // Finds the first line's point nearest the touch in x, using positions from the last
            // draw; strict less-than keeps the earlier index on ties. The listener fires each time
            // a closer point turns up, so one event can report several indexes, the last being
            // final. Example: points at 60, 160, 260 and a touch at 200 report 0, then 1.
            float tmpDelta = Float.MAX_VALUE;

            for (int i = 0; i < lineData.getLines().get(0).getPointCount(); ++i) {
                if (Math.abs(lineData.getLines().get(0).getPoint(i).x - event.getX()) < tmpDelta) {
                    tmpDelta = Math.abs(lineData.getLines().get(0).getPoint(i).x - event.getX());
                    selectedIndex = i;

                    if (touchListener != null) {
                        touchListener.onPointSelected(showMark, selectedIndex);
                    }
                }
            }
            // Redraws so the tooltip and markers move to the new selection.
            postInvalidate();
            return true;
        }
        return super_result;
    }

    // 文字高度测量
    private static float textHeight(Paint p, String str) {
        // Height of the text's bounding box at the paint's current size, in whole pixels; callers
        // pass a fixed sample so row and label heights do not depend on the actual text.
        Rect bounds = new Rect();
        p.getTextBounds(str, 0, str.length(), bounds);
        return bounds.height();
    }

    // 长度单位换算
    private static float dpToPx(Context context, float dp) {
        // px=dp*(dpi/160)
        return (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Receives the showMark flag and the selected point index, which stays -1 until a point has
     * been selected.
     */
    public interface TouchEventLister {
        public void onPointSelected(boolean mShowMark,int selectIndex);
    }

    /**
     * Exact string match against lineData's label list; onDraw calls it only after checking that
     * list is non-empty.
     */
    private boolean containsXLabel(String item) {
        if (lineData == null) {
            return false;
        }
        String[] xLabel = lineData.getLabels();
        for (String s : xLabel) {
            if (item.equals(s)) {
                return true;
            }
        }
        return false;
    }

    // //////////////////////////////////////////////数据测算////////////////////////////////////////////
    /** 数组元素最大值 */
    private static double maxValue(String[] data) {
        // Starts from 0 and skips empty entries, so the result is never negative: a null array or
        // one with only negative values gives 0.
        double max = 0;
        if (null == data || data.length < 0) {
            return 0;
        }
        for (int i = 0; i < data.length; i++) {
            if (!TextUtils.isEmpty(data[i]) && Double.parseDouble(data[i]) > max) {
                max = Double.parseDouble(data[i]);
            }
        }
        return max;
    }

    /** Y轴标注值最大宽度 */
    private double maxLeftLabelWidth(String[] XLabels) {
        // Widest left label in pixels at scalePaint's current size, measured without a suffix; the
        // scan stops at the first empty label.
        double width = 0;
        if (null == XLabels || XLabels.length < 0) {
            return 0;
        }
        for (int i = 0; i < XLabels.length && !TextUtils.isEmpty(XLabels[i]); i++) {
            double tem = scalePaint.measureText("" + XLabels[i]);
            if (tem > width) {
                width = tem;
            }
        }
        return width;
    }

    /** 点击提示文字最大宽度 */
    private float maxTipWidth(TextPaint tipPaint, List<String> tipPrefixList) {
        // Each row width is truncated to whole pixels before comparison; a null or empty list
        // gives 0.
        float width = 0;
        if (null == tipPrefixList || tipPrefixList.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < tipPrefixList.size(); i++) {
            float tem = (int) tipPaint.measureText("" + tipPrefixList.get(i));
            if (tem > width) {
                width = tem;
            }
        }
        return width;
    }

    /**
     * Measures each label with % appended, as onDraw draws right labels; the scan stops at the
     * first empty label, and a null array gives 0.
     */
    private double maxRightLabelWidth(String[] ylabels) {
        double width = 0;
        if (null == ylabels || ylabels.length < 0) {
            return 0;
        }
        for (int i = 0; i < ylabels.length && !TextUtils.isEmpty(ylabels[i]); i++) {
            double tem = scalePaint.measureText(ylabels[i] + "%");
            if (tem > width) {
                width = tem;
            }
        }
        return width;
    }
}
