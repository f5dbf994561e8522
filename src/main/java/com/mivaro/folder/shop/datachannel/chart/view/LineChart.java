/*
 * Draws a line chart on a custom View. Each Line in a LineArray is plotted as a smoothed curve
 * against a left value axis, with an optional right percentage axis for lines flagged smooth, plus
 * text labels along the bottom and a centred legend. setLine takes the data, finds where each
 * axis's labels turn from negative to non-negative, computes each axis's value span, sizes the
 * side paddings from the label widths and requests a redraw. onDraw paints the axes, then the
 * curves, then the selection tip, then the legend; drawCurves writes each point's screen x and y
 * back into its LinePoint, and both drawTip and onTouchEvent read those stored positions. When
 * showMark is set, a touch picks the point on the first line that is nearest in x and reports its
 * index to the TouchEventLister.
 */
package com.mivaro.folder.shop.datachannel.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.chart.model.Line;
import com.mivaro.folder.shop.datachannel.chart.model.LineArray;
import com.mivaro.openplatform.charts.model.LinePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于自定义的线性图表的View类
 */
public class LineChart extends View {

    /**
     * Kept from the constructor and used for dp conversion and for resolving line colour resources
     * while drawing.
     */
    private Context context;
    /**
     * The data being plotted; setLine replaces it wholesale and recomputes every derived axis
     * value below.
     */
    private LineArray lineArray = new LineArray();
    /**
     * Text rows shown in the tip box; drawTip draws nothing while this list is null or empty.
     */
    private List<String> tipPrefixList = new ArrayList<>();
    /**
     * Index of the selected point along each line, or -1 for no selection; drawTip draws nothing
     * at -1 and setLine resets it.
     */
    public int selectedIndex = -1;
    /**
     * 默认画笔
     */
    private Paint scalePaint;
    /**
     * 文本画笔
     */
    private TextPaint scaleTextPaint;
    /**
     * 底部图例文本画笔
     */
    private TextPaint legendTextPaint;

    private float scaleLineStrokeWidth;
    private int scaleLineColor;
    private float scaleTextSize;
    private int xScaleTextColor;
    private int yScaleTextColor;
    private int legendTextColor;
    /**
     * Space below the plot area for the x labels and the legend; initAttributes and setLine
     * overwrite this default.
     */
    private float bottomPadding = 40;
    /**
     * Gap above the plot area, which spans from bottomMargin down to getHeight() - bottomPadding.
     */
    private float bottomMargin = 40;
    /**
     * setLine recomputes leftPadding and rightPadding to fit the widest axis labels, so the values
     * set here are only starting values.
     */
    private float leftPadding = 0;
    private float rightPadding = 10;

    /**
     * Used as a distance rather than as a text size: it is the gap between axis labels and the
     * plot edge, and it is also added to the paddings.
     */
    private float scaleYTextSize = 13;
    /**
     * Span of the primary axis: the largest label, or the largest label minus the first label when
     * there are negatives; drawCurves divides each value by it.
     */
    private double maxValue = 0;
    /**
     * The same span as maxValue, taken from the right axis labels; lines flagged isSmooth are
     * scaled against it.
     */
    private double secondaryMaxValue = 0;

    /**
     * 默认显示图例
     */
    private boolean showLegend = true;

    /**
     * Sample string whose bounds height serves as the line height for every text measurement here.
     */
    private String heightSampleText = "汉字";

    /**
     * 提示文字背景色颜色
     */
    private int tipRectColor;
    /**
     * tip提示字体颜色
     */
    private int tipTextColor;

    private float tipTextSize;
    /**
     * legend字体大小大小
     */
    private float legendTextSize;
    /**
     * vertical line 宽度
     */
    private float verticalLineStrokeWidth;
    /**
     * vertical line 颜色
     */
    private int verticalLineColor;
    /**
     * circle width
     */
    private float circleStrokeWidth;
    /**
     * When false, touches never move the selection; onTouchEvent only forwards the current index
     * to the listener.
     */
    private boolean showMark;

    /**
     * circle  radius
     */
    private float circleRadius;

    /**
     * 最后一个负数刻度的索引
     */
    private int primaryNegativeIndex = -1;
    /**
     * Works like primaryNegativeIndex but for the right axis labels; it is -1 when no label is
     * negative.
     */
    private int secondaryNegativeIndex = -1;
    /**
     * 是否有右侧二级坐标轴
     */
    private boolean hasSecondaryAxis = false;
    /**
     * setLine sets it from lineArray.isStacked(); when it is true and there is no secondary axis,
     * the left labels get a percent sign.
     */
    private boolean showPercent = false;

    /**
     * Notified from onTouchEvent with showMark and the selected index.
     */
    private TouchEventLister touchListener;

    /**
     * Both constructors hand off to initAttributes, which builds the paints and paddings before
     * any data arrives.
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, -1);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * The order of the calls below matters: drawCurves stores point positions that drawTip reads
     * in the same frame. Nothing is drawn until setLine has supplied at least one line.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (lineArray == null) {
            return;
        }
        // 数据为空
        if (lineArray.getLines() == null || lineArray.getLines().isEmpty()) {
            return;
        }
        drawAxes(canvas);
        drawCurves(canvas);
        drawTip(canvas);
        if (showLegend) {
            drawLegend(canvas);
        }
    }

    /**
     * When showMark is off, the listener still hears about the current selection and the event is
     * consumed. Otherwise the selection moves to the nearest column on down and move events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (!showMark) {
            if (touchListener != null) {
                touchListener.onTouchEventLister(showMark, selectedIndex);
            }
            return true;
        }
        if (lineArray == null) {
            return true;
        }
        // 数据为空
        if (lineArray.getLines() == null || lineArray.getLines().isEmpty()) {
            return true;
        }
        // Only down and move events update the selection; other actions return the result from
        // View.onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            // 最小的距离
            float min = Float.MAX_VALUE;
            // Scans the x positions that drawCurves stored on the first line. Example: points at x
            // 60, 160 and 260 with a touch at 190 give distances 130, 30 and 70, so index 1 is
            // chosen.
            for (int i = 0; i < lineArray.getLines().get(0).getPointCount(); i++) {
                float distance = Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX());
                // 获取距离最小的值, 那么该值即为距离触屏位置最近的点, 也就是需要显示的位置
                if (distance < min) {
                    min = Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX());
                    // The listener fires each time a closer point is found, so one event can
                    // report several indices; the last one reported is the nearest.
                    selectedIndex = i;
                    if (touchListener != null) {
                        touchListener.onTouchEventLister(showMark, selectedIndex);
                    }
                }
            }
            // 执行view的重新绘制
            postInvalidate();
            result = true;
        }
        return result;
    }

    /**
     * Draws the left and optional right axis labels, one horizontal gridline, and the x labels
     * under each column.
     */
    private void drawAxes(Canvas canvas) {
        //      左Y轴绘制
        // 刻度文本右对齐
        scaleTextPaint.setTextAlign(Paint.Align.RIGHT);
        scaleTextPaint.setColor(yScaleTextColor);
        float scaleMiddleTextHeight = textHeight(scaleTextPaint, heightSampleText);

        // getXLabels holds the left axis values from bottom to top; label i sits step * i above
        // the plot bottom.
        String[] yLabels = lineArray.getXLabels();
        if (yLabels != null && yLabels.length > 0) {
            // count must be at least two, because count - 1 is an integer divisor on the next
            // lines. The step is truncated: a 280 px table with 5 labels gives a 70 px step.
            int count = yLabels.length;
            //内置表格高度
            int tableHeight = (int) (getHeight() - bottomPadding - bottomMargin);
            //Y轴元素分割间隔
            int columnWidth = tableHeight / (count - 1);
            // With a single axis, only one horizontal gridline is drawn: at the label equal to
            // zero when there are negatives, otherwise at the bottom label.
            if (!hasSecondaryAxis) {
                scaleTextPaint.setTextAlign(Paint.Align.RIGHT);
                for (int i = 0; i < count; i++) {
                    float y = (getHeight() - bottomPadding) - columnWidth * i;
                    String s = "" + yLabels[i];
                    //画表格Y轴横线
                    if (primaryNegativeIndex >= 0) {
                        // Empty labels are skipped; a non-empty label that is not numeric makes
                        // parseDouble throw NumberFormatException.
                        if (!TextUtils.isEmpty(yLabels[i]) && Double.parseDouble(s) == 0) {
                            canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, scalePaint);
                        }
                    } else {
                        if (i == 0) {
                            canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, scalePaint);
                        }
                    }
                    // Stacked data shows the left labels as percentages only when there is no
                    // right axis.
                    if (showPercent) {
                        canvas.drawText(s + "%", leftPadding - scaleYTextSize, y + scaleMiddleTextHeight / 2, scaleTextPaint);
                    } else {
                        canvas.drawText(s, leftPadding - scaleYTextSize, y + scaleMiddleTextHeight / 2, scaleTextPaint);
                    }
                }
            } else {
                // The right axis labels get their own integer step, which can differ from the left
                // one when the label counts differ.
                String[] secondaryLabels = lineArray.getYLabels();
                int rightCount = secondaryLabels.length;
                int rightColumnWidth = (int) (getHeight() - bottomPadding - bottomMargin) / (rightCount - 1);
                // The axis with the longer leading run of negative labels supplies the gridline.
                // On a tie, including when both indices are -1, the right axis supplies it.
                if (primaryNegativeIndex > secondaryNegativeIndex) {
                    scaleTextPaint.setTextAlign(Paint.Align.RIGHT);
                    for (int i = 0; i < count; i++) {
                        float y = (getHeight() - bottomPadding) - columnWidth * i;
                        String s = "" + yLabels[i];
                        //画表格Y轴横线
                        if (primaryNegativeIndex >= 0) {
                            if (!TextUtils.isEmpty(yLabels[i]) && Double.parseDouble(s) == 0) {
                                canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, scalePaint);
                            }
                        } else {
                            if (i == 0) {
                                canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, scalePaint);
                            }
                        }
                        // In this mode the left labels never get a percent sign, while the right
                        // labels always do.
                        canvas.drawText(s, leftPadding - scaleYTextSize, y + scaleMiddleTextHeight / 2, scaleTextPaint);
                    }

                    scaleTextPaint.setTextAlign(Paint.Align.LEFT);
                    for (int i = 0; i < rightCount; i++) {
                        float y = (getHeight() - bottomPadding) - rightColumnWidth * i;
                        String s = "" + secondaryLabels[i];
                        canvas.drawText(s + "%", getWidth() - rightPadding + scaleYTextSize, y + scaleMiddleTextHeight / 2, scaleTextPaint);
                    }
                } else {
                    scaleTextPaint.setTextAlign(Paint.Align.LEFT);
                    for (int i = 0; i < rightCount; i++) {
                        float y = (getHeight() - bottomPadding) - rightColumnWidth * i;
                        String s = "" + secondaryLabels[i];
                        if (secondaryNegativeIndex >= 0) {
                            if (!TextUtils.isEmpty(secondaryLabels[i]) && Double.parseDouble(s) == 0) {
                                canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, scalePaint);
                            }
                        } else {
                            if (i == 0) {
                                canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, scalePaint);
                            }
                        }
                        canvas.drawText(s + "%", getWidth() - rightPadding + scaleYTextSize, y + scaleMiddleTextHeight / 2, scaleTextPaint);
                    }
                    scaleTextPaint.setTextAlign(Paint.Align.RIGHT);
                    for (int i = 0; i < count; i++) {
                        float y = (getHeight() - bottomPadding) - columnWidth * i;
                        String s = "" + yLabels[i];
                        canvas.drawText(s, leftPadding - scaleYTextSize, y + scaleMiddleTextHeight / 2, scaleTextPaint);
                    }
                }
            }
        }

        // 底下的X轴刻度绘制
        float columnWidth = getHorizontalScaleStep();
        // X labels come from the first line's points, one per column for indices 0 to
        // lineArray.getLineCount() - 1, spaced by getHorizontalScaleStep.
        String[] legendNames = lineArray.getLegendNames();
        //绘制底部字符串
        for (int i = 0; i < lineArray.getLineCount(); i++) {
            float x = leftPadding + i * columnWidth;
            scaleTextPaint.setColor(xScaleTextColor);
            scaleTextPaint.setTextAlign(Paint.Align.CENTER);
            List<Line> lines = lineArray.getLines();
            if (lines == null || lines.isEmpty()) {
                continue;
            }
            LinePoint linePoint = lines.get(0).getPoint(i);
            if (linePoint == null) {
                continue;
            }
            // When legend names are given they act as a filter: only point labels equal to one of
            // them are drawn, so a subset of ticks can be chosen.
            if (legendNames != null && legendNames.length > 0) {
                String xName = linePoint.getLabel();
                if (!TextUtils.isEmpty(xName) && containsXLabel(xName)) {
                    canvas.drawText(xName, x, getHeight() - bottomPadding + scaleMiddleTextHeight + scaleYTextSize, scaleTextPaint);
                }
            } else {
                String xName = linePoint.getLabel();
                if (!TextUtils.isEmpty(xName)) {
                    canvas.drawText(xName, x, getHeight() - bottomPadding + scaleMiddleTextHeight + scaleYTextSize, scaleTextPaint);
                }
            }
        }
    }

    /**
     * Returns the first non-empty label as a number, or 0 when every label is empty;
     * updateMaxValues uses it as the bottom of a scale that has negatives.
     */
    private double firstValue(String[] xLabels) {
        double min = 0;
        for (int i = 0; i < xLabels.length; i++) {
            if (!TextUtils.isEmpty(xLabels[i])) {
                min = Double.parseDouble(xLabels[i]);
                break;
            }
        }
        return min;
    }

    /**
     * 清除提示文本
     */
    public void clearTipPrefixList() {
        // Clears the list in place, so a list the caller passed to setTipPrefixList is emptied
        // too; setLine calls this, so tips have to be set after setLine.
        if (tipPrefixList != null && !tipPrefixList.isEmpty()) {
            tipPrefixList.clear();
        }
    }

    /**
     * Plots each line as linked cubic segments and stores every point's screen position. In
     * dual-axis mode each line picks its axis by isSmooth.
     */
    private void drawCurves(Canvas canvas) {
        if (!hasSecondaryAxis) {
            float columnWidth = getHorizontalScaleStep();
            float tableHeight = (getHeight() - bottomPadding - bottomMargin);
            for (Line line : lineArray.getLines()) {
                Path path = new Path();
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                // A stored line width of 0 falls back to 1 dp.
                paint.setStrokeWidth(line.getLineWidth() == 0 ? dpToPx(context, 1) : line.getLineWidth());
                // lineType 0 picks the default curve colour; any other value is passed to
                // ContextCompat.getColor as a colour resource id. The legend and the tip use the
                // same rule, so the colours match.
                paint.setColor(line.getLineType() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getLineType()));
                // A large corner radius softens the joins on top of the cubic segments.
                paint.setPathEffect(new CornerPathEffect(255));
                path.reset();
                double count = lineArray.getXLabels().length;
                // The same integer label step that drawAxes uses, so the negative offset below
                // lands exactly on the gridline rows.
                int yLabelColumnWidth = (int) (getHeight() - bottomPadding - bottomMargin) / (int) (count - 1);
                float lastX = 0, lastY = 0;
                for (int i = 0; i < line.getPointCount(); i++) {
                    // v is the value as a fraction of the span: labels -20 to 20 give maxValue 40,
                    // so a value of 10 gives v = 0.25.
                    double v = Double.parseDouble(line.getPoint(i).getValue()) / maxValue;
                    if (i == 0) {
                        lastX = leftPadding + i * columnWidth;
                        // y = bottom - tableHeight * v - (primaryNegativeIndex + 1) * step. With
                        // height 400, bottomPadding 100 and bottomMargin 20 (table 280, step 70)
                        // and labels -20,-10,0,10,20, primaryNegativeIndex is 1, so 0 maps to 300
                        // - 140 = 160, the zero row, and 10 maps to 300 - 70 - 140 = 90, the row
                        // for label 10.
                        lastY = (float) (getHeight() - bottomPadding - tableHeight * v - ((double) (primaryNegativeIndex + 1) * (double) yLabelColumnWidth));
                    } else {
                        float x0 = leftPadding + i * columnWidth;
                        float y0 = (float) (getHeight() - bottomPadding - tableHeight * v - ((double) (primaryNegativeIndex + 1) * (double) yLabelColumnWidth));
                        path.setLastPoint(lastX, lastY);
                        // Both control points sit at the horizontal midpoint, one at each end's
                        // height, so the curve leaves and enters every point horizontally.
                        path.cubicTo((x0 + lastX) / 2, lastY, (x0 + lastX) / 2, y0, x0, y0);
                        canvas.drawPath(path, paint);
                        lastX = x0;
                        lastY = y0;
                    }
                    // Writing the screen position back onto the LinePoint is the shared state that
                    // drawTip and onTouchEvent depend on.
                    line.getPoint(i).x = lastX;
                    line.getPoint(i).y = lastY;
                }
            }
        } else {
            float columnWidth = getHorizontalScaleStep();
            float tableHeight = (getHeight() - bottomPadding - bottomMargin);
            for (Line line : lineArray.getLines()) {
                Path path = new Path();
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.getLineWidth() == 0 ? dpToPx(context, 1) : line.getLineWidth());
                paint.setColor(line.getLineType() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getLineType()));
                paint.setPathEffect(new CornerPathEffect(255));
                path.reset();
                double count;
                // A line flagged isSmooth is scaled against the right axis labels, span and
                // negative index; any other line uses the left axis values.
                if (line.isSmooth()) {
                    count = lineArray.getYLabels().length;
                } else {
                    count = lineArray.getXLabels().length;
                }
                int yLabelColumnWidth = (int) (getHeight() - bottomPadding - bottomMargin) / (int) (count - 1);
                float lastX = 0, lastY = 0;
                int index;
                if (line.isSmooth()) {
                    index = secondaryNegativeIndex;
                } else {
                    index = primaryNegativeIndex;
                }
                double v;
                float y0;
                float x0;
                for (int i = 0; i < line.getPointCount(); i++) {
                    if (line.isSmooth()) {
                        v = Double.parseDouble(line.getPoint(i).getValue()) / secondaryMaxValue;
                    } else {
                        v = Double.parseDouble(line.getPoint(i).getValue()) / maxValue;
                    }
                    if (i == 0) {
                        lastX = leftPadding + i * columnWidth;
                        lastY = (float) (getHeight() - bottomPadding - tableHeight * v - ((double) (index + 1) * (double) yLabelColumnWidth));
                    } else {
                        x0 = leftPadding + i * columnWidth;
                        y0 = (float) (getHeight() - bottomPadding - tableHeight * v - ((double) (index + 1) * (double) yLabelColumnWidth));
                        path.setLastPoint(lastX, lastY);
                        path.cubicTo((x0 + lastX) / 2, lastY, (x0 + lastX) / 2, y0, x0, y0);
                        canvas.drawPath(path, paint);
                        lastX = x0;
                        lastY = y0;
                    }
                    line.getPoint(i).x = lastX;
                    line.getPoint(i).y = lastY;
                }
            }
        }
    }

    /**
     * Draws one colour bar and one tag per line, in a row centred horizontally below the x labels.
     */
    private void drawLegend(Canvas canvas) {
        Paint rPaint = new Paint();
        rPaint.setStyle(Paint.Style.FILL);
        rPaint.setAntiAlias(true);
        //绘制图例
        float scaleMiddleTextHeight = textHeight(scaleTextPaint, heightSampleText);
        float width = getWidth();
        float left = 0;
        // The row's top is the x label baseline plus 19 dp.
        float top = getHeight() - bottomPadding + scaleMiddleTextHeight + scaleYTextSize + dpToPx(context, 19);
        float right = 0;
        float bottom = 0;
        String[] tags = lineArray.getTags();
        if (tags == null || tags.length <= 0) {
            return;
        }
        float rectSize = dpToPx(context, 9.5f);
        float rectPadding = dpToPx(context, 15);
        float legendWidth = 0;
        for (String tag : tags) {
            // The total row width is each tag's width plus the bar and the gap. Example: two 40 px
            // tags with a 10 px bar and a 30 px gap total 160 px, so on a 500 px wide view the row
            // starts at x 170.
            legendWidth += (legendTextPaint.measureText(tag) + rectPadding + rectSize);
        }
        left = width / 2 - legendWidth / 2;
        // Nothing is drawn unless there is exactly one tag per line, because tag i takes its
        // colour from line i.
        if (lineArray.getLines().size() != tags.length) {
            return;
        }
        for (int i = 0; i < tags.length; i++) {
            Line line = lineArray.getLines().get(i);
            String tag = tags[i];
            if (i != 0) {
                left = left + legendTextPaint.measureText(tags[i - 1]) + rectPadding + rectSize;
            }
            right = left + rectSize;
            // The bar is rectSize wide but only 1 dp tall.
            bottom = top + dpToPx(context, 1);
            RectF dst = new RectF();
            dst.left = left;
            dst.top = top;
            dst.bottom = bottom;
            dst.right = right;
            rPaint.setColor(line.getLineType() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getLineType()));
            legendTextPaint.setColor(legendTextColor);
            canvas.drawRoundRect(dst, 0, 0, rPaint);
            // Text starts at the bar's right edge and is shifted down by half the sample text
            // height so that it sits level with the bar.
            canvas.drawText(tag, right, top + textHeight(scaleTextPaint, heightSampleText) / 2, legendTextPaint);
        }

    }

    /**
     * Draws a vertical marker at the selected column, a ringed dot on each line at that column,
     * and a rounded box listing tipPrefixList. The box is placed on the side of the plot centre
     * away from the marker.
     */
    private void drawTip(Canvas canvas) {
        if (selectedIndex == -1) {
            return;
        }
        if (this.tipPrefixList == null || this.tipPrefixList.isEmpty()) {
            return;
        }
        List<Line> lines = lineArray.getLines();
        // Relies on drawCurves having stored positions earlier in this frame; selectedIndex must
        // be below the point count of every line.
        float startX = lines.get(0).getPoint(selectedIndex).x;
        float startY = lines.get(0).getPoint(selectedIndex).y;
        Paint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(verticalLineStrokeWidth);
        paint.setColor(verticalLineColor);
        canvas.drawLine(startX, bottomMargin, startX, getHeight() - bottomPadding, paint);
        List<Line> lineList = lineArray.getLines();
        for (int i = 0; i < lineList.size(); i++) {
            Line line = lineList.get(i);
            float x0 = line.getPoint(selectedIndex).x;
            float y0 = line.getPoint(selectedIndex).y;
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.WHITE);
            // A filled white circle is drawn first to cover the curve, then a stroked ring in the
            // line's colour is drawn over it.
            canvas.drawCircle(x0, y0, circleRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineType() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getLineType()));
            paint.setStrokeWidth(circleStrokeWidth);
            canvas.drawCircle(x0, y0, circleRadius, paint);
        }

        //矩形中心的Y，X的位置
        float centerY = (bottomMargin + getHeight() - bottomPadding) / 2;
        float centerX = (leftPadding + getWidth() - rightPadding) / 2;
        TextPaint tipPaint = new TextPaint();
        tipPaint.setTextSize(tipTextSize);
        tipPaint.setTextAlign(Paint.Align.LEFT);
        tipPaint.setColor(tipTextColor);
        tipPaint.setAntiAlias(true);
        //计算出矩形的宽度
        float tipWidth = maxTipWidth(tipPaint, tipPrefixList) + 30;
        float tipHeight = 0;
        for (String s : tipPrefixList) {
            tipHeight += textHeight(tipPaint, heightSampleText) + 8;
        }
        //矩形的宽度
        tipWidth = tipWidth + 20;
        //矩形的高度
        tipHeight = tipHeight + 32;


        // The vertical anchor is midway between the first and the last line at the selected index.
        float f_y_click = (startY + lines.get(lines.size() - 1).getPoint(selectedIndex).y) / 2;
        // Right of the plot centre, the box ends 10 px left of the marker; otherwise it starts 10
        // px right of it. Below the vertical centre, the box sits above the anchor with a 16 px
        // gap; otherwise it sits below it. Example: with the centre at x 250, a marker at 300 and
        // a tipWidth of 150, the box spans x 150 to 290.
        RectF rf = new RectF();
        //判断点击的position在左半边还是右半边
        if (startX > centerX) {
            //在屏幕中线的右边，则矩形向左延伸
            rf.right = startX - 10;
            rf.left = startX - tipWidth;
        } else {
            rf.left = startX + 10;
            rf.right = startX + tipWidth;
        }

        if (f_y_click > centerY) {
            //在中线下边----向上装
            rf.top = f_y_click - tipHeight;
            rf.bottom = f_y_click - 16;
        } else {
            rf.bottom = f_y_click + tipHeight;
            rf.top = f_y_click + 16;
        }
        Paint brushRect = new Paint();
        brushRect.setColor(tipRectColor);
        brushRect.setStyle(Paint.Style.FILL);
        brushRect.setAntiAlias(true);
        canvas.drawRoundRect(rf, 10, 10, brushRect);

        for (int i = 0; i < tipPrefixList.size(); i++) {
            String s = tipPrefixList.get(i);
            // Rows start 15 px in from the box's left edge and step down by the text height plus
            // 8, with the first baseline one step below the top.
            canvas.drawText(s, rf.left + (0.5f * 30), rf.top + (i + 1) * (textHeight(tipPaint, heightSampleText) + 8), tipPaint);
        }

    }

    /**
     * Example: a 400 px span between the paddings with a line count of 5 gives 100 px between
     * columns.
     */
    private float getHorizontalScaleStep() {
        // This is the horizontal distance between adjacent columns across the width between the
        // paddings. A single column sits at leftPadding.
        if (lineArray.getLineCount() <= 1) {
            return 0;
        }
        return (getWidth() - leftPadding - rightPadding) / (lineArray.getLineCount() - 1);
    }

    private double getVerticalScaleStep() {
        return (getHeight() - bottomPadding - bottomMargin) / maxValue;
    }

    /**
     * Starts at 0, so labels that are all negative give 0; empty labels are skipped.
     */
    private double getMaxValue(String[] yLabels) {
        double maxValue = 0;
        if (yLabels == null || yLabels.length < 0) {
            return maxValue;
        }
        for (int i = 0; i < yLabels.length; i++) {
            if (!TextUtils.isEmpty(yLabels[i]) && Double.parseDouble(yLabels[i]) > maxValue) {
                maxValue = Double.parseDouble(yLabels[i]);
            }
        }
        return maxValue;
    }

    /**
     * Width of the widest label in scaleTextPaint. The scan stops at the first empty label instead
     * of skipping it, so labels after an empty one are not measured.
     */
    private double maxLabelWidth(String[] yLabels) {
        double maxWidth = 0;
        if (yLabels == null || yLabels.length < 0) {
            return maxWidth;
        }
        for (int i = 0; i < yLabels.length; i++) {
            if (TextUtils.isEmpty(yLabels[i])) {
                break;
            }
            double yLabelWidth = scaleTextPaint.measureText("" + yLabels[i]);
            if (yLabelWidth > maxWidth) {
                maxWidth = yLabelWidth;
            }
        }
        return maxWidth;
    }

    /**
     * 百分比的显示的最大值
     *
     * @param yLabels
     * @return
     */
    private double maxPercentLabelWidth(String[] yLabels) {
        // Same scan as maxLabelWidth, but each label is measured with a trailing percent sign, as
        // the right axis draws it.
        double maxWidth = 0;
        if (yLabels == null || yLabels.length < 0) {
            return maxWidth;
        }
        for (int i = 0; i < yLabels.length; i++) {
            if (TextUtils.isEmpty(yLabels[i])) {
                break;
            }
            double yLabelWidth = scaleTextPaint.measureText((yLabels[i] + "%"));
            if (yLabelWidth > maxWidth) {
                maxWidth = yLabelWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Each row's width is truncated to whole pixels before comparison; a null or empty list gives
     * 0.
     */
    private float maxTipWidth(TextPaint tipPaint, List<String> tipPrefixList) {
        float maxWidth = 0;
        if (tipPrefixList == null) {
            return maxWidth;
        }
        if (tipPrefixList.isEmpty()) {
            return maxWidth;
        }
        for (int i = 0; i < tipPrefixList.size(); i++) {
            int tipWidth = (int) tipPaint.measureText("" + tipPrefixList.get(i));
            if (tipWidth > maxWidth) {
                maxWidth = tipWidth;
            }
        }
        return maxWidth;
    }

    /**
     * 判断是否有小于0的坐标系，辅助绘制图像
     */
    private void getMinus() {
        // Becomes the index of the last label in the leading run of negative labels and stops at
        // the first empty or non-negative one. Example: -20,-10,0,10 gives 1, and 5,10 gives -1.
        primaryNegativeIndex = -1;
        String[] xLabels = lineArray.getXLabels();
        for (int i = 0; i < xLabels.length; i++) {
            if (!TextUtils.isEmpty(xLabels[i])) {
                if (Double.parseDouble(xLabels[i]) < 0) {
                    primaryNegativeIndex = i;
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        // hasSecondaryAxis depends only on whether getYLabels has entries; when it does, the same
        // leading-negative scan runs on those labels.
        secondaryNegativeIndex = -1;
        String[] yLabels = lineArray.getYLabels();
        if (yLabels == null || yLabels.length <= 0) {
            hasSecondaryAxis = false;
        } else {
            hasSecondaryAxis = true;
        }
        if (hasSecondaryAxis) {
            for (int i = 0; i < yLabels.length; i++) {
                if (!TextUtils.isEmpty(yLabels[i])) {
                    if (Double.parseDouble(yLabels[i]) < 0) {
                        secondaryNegativeIndex = i;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Reads the styled attributes with dp defaults, builds the shared paints, then derives the
     * paddings. bottomPadding leaves room for the x labels, a 2 dp gap, and 43 dp plus one legend
     * text line.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyle, 0);
        scaleLineStrokeWidth = typedArray.getDimension(R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));
        scaleLineColor = typedArray.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));
        scaleTextSize = typedArray.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11f));
        // The x and y scale text colours come from the same attribute and differ only in their
        // defaults.
        xScaleTextColor = typedArray.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        yScaleTextColor = typedArray.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_y_scale_text));
        tipRectColor = typedArray.getColor(R.styleable.LineChart_tip_rect_color, ContextCompat.getColor(context, R.color.color_tip_rect));
        tipTextSize = typedArray.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11f));
        tipTextColor = typedArray.getColor(R.styleable.LineChart_tip_text_color, ContextCompat.getColor(context, R.color.color_tip_text));
        // legendTextSize reads the tip text size attribute, so the tip and legend sizes change
        // together.
        legendTextSize = typedArray.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11f));
        verticalLineStrokeWidth = typedArray.getDimension(R.styleable.LineChart_vertical_line_stroke_width, dpToPx(context, 1f));
        verticalLineColor = typedArray.getColor(R.styleable.LineChart_vertical_line_color, ContextCompat.getColor(context, R.color.color_vertical_line));
        circleStrokeWidth = typedArray.getDimension(R.styleable.LineChart_circle_stroke_width, dpToPx(context, 1f));
        circleRadius = typedArray.getDimension(R.styleable.LineChart_circle_radius, dpToPx(context, 3f));
        legendTextColor = typedArray.getColor(R.styleable.LineChart_legend_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        scaleYTextSize = typedArray.getDimension(R.styleable.LineChart_scale_y_text_size, dpToPx(context, 10f));
        // Recycled once every value has been read; the TypedArray must not be used after this.
        typedArray.recycle();

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeWidth(scaleLineStrokeWidth);
        scalePaint.setColor(scaleLineColor);

        scaleTextPaint = new TextPaint();
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextAlign(Paint.Align.CENTER);

        legendTextPaint = new TextPaint();
        legendTextPaint.setAntiAlias(true);
        legendTextPaint.setTextSize(legendTextSize);
        legendTextPaint.setAntiAlias(true);
        //底部给图例留一些空间
        float tempBottomPadding = dpToPx(getContext(), 43) + textHeight(legendTextPaint, heightSampleText);
        bottomPadding = scaleYTextSize + textHeight(scaleTextPaint, heightSampleText) + dpToPx(getContext(), 2) + tempBottomPadding;
        bottomMargin = dpToPx(getContext(), 20);
        leftPadding = dpToPx(getContext(), 20);
        rightPadding = dpToPx(getContext(), 20);
    }

    /**
     * 判断是否包含底部二级标题
     *
     * @param xName
     * @return
     */
    private boolean containsXLabel(String xName) {
        // Exact, case-sensitive match against getLegendNames; drawAxes calls this only when that
        // array is non-empty.
        if (lineArray == null) {
            return false;
        }
        String[] xLabels = lineArray.getLegendNames();
        for (int i = 0; i < xLabels.length; i++) {
            if (xName.equals(xLabels[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run after getMinus, because it reads primaryNegativeIndex, secondaryNegativeIndex and
     * hasSecondaryAxis. If getXLabels is null or empty, maxValue keeps its previous value.
     */
    private void updateMaxValues() {
        String[] xLabels = lineArray.getXLabels();
        if (xLabels != null && xLabels.length > 0) {
            maxValue = getMaxValue(xLabels);
        }
        //有负数坐标系，则要从0进行开始
        if (primaryNegativeIndex >= 0) {
            // Subtracting the lowest label turns the maximum into the full span: labels -20 to 20
            // give 20 - (-20) = 40.
            maxValue = maxValue - firstValue(xLabels);
        }
        if (hasSecondaryAxis) {
            String[] yLabels = lineArray.getYLabels();
            secondaryMaxValue = getMaxValue(yLabels);
            //有负数坐标系，则要从0进行开始
            if (secondaryNegativeIndex >= 0) {
                secondaryMaxValue = secondaryMaxValue - firstValue(yLabels);
            }
            Log.e("FarmerLog", "c : " + secondaryMaxValue);
        }
    }


    /**
     * 单位转换dp = px
     *
     * @param context
     * @param dipValue
     * @return
     */
    public float dpToPx(Context context, float dipValue) {
        // Adds 0.5 as if rounding but still returns a float; at density 2.0, 20 dp becomes 40.5
        // px.
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return dipValue * m.density + 0.5f;
    }

    /**
     * Height of the tight bounds of the given text, which is smaller than the font's full line
     * height.
     */
    public static float textHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }


    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    /**
     * Takes effect on the next touch; the current selection and tip remain until setLine resets
     * them.
     */
    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    /**
     * 提示语句顺序方向集合
     *
     * @param tipPrefixList
     */
    public void setTipPrefixList(List<String> tipPrefixList) {
        // Stores the caller's list itself, so clearTipPrefixList and setLine later clear that same
        // list.
        this.tipPrefixList = tipPrefixList;
    }

    public void setTouchEventLister(TouchEventLister touchEventLister) {
        this.touchListener = touchEventLister;
    }


    /**
     * Implemented by the host to follow the selected index as the user drags across the chart.
     */
    public interface TouchEventLister {

        /**
         * 滑动会获取滑动的pos位置
         *
         * @param showMark
         * @param pos
         */
        void onTouchEventLister(boolean showMark, int pos);
    }


    /**
     * Order matters: getMinus sets the negative indices and hasSecondaryAxis before
     * updateMaxValues reads them, and the paddings are then sized from the label widths. Example
     * at density 2: 40.5 px, plus a 30 px widest label, plus a scaleYTextSize of 20.5 gives a
     * leftPadding of 91.
     */
    public void setLine(LineArray lineArray) {
        clearTipPrefixList();
        selectedIndex = -1;
        this.lineArray = lineArray;
        // Stacked data switches the left labels to percentages when there is only one axis.
        this.showPercent = lineArray.isStacked();
        // 数据的初始化
        getMinus();
        updateMaxValues();
        //是否含有线性图二级坐标轴
        leftPadding = (float) (dpToPx(context, 20) + maxLabelWidth(lineArray.getXLabels()) + scaleYTextSize);
        if (hasSecondaryAxis) {
            rightPadding = (float) (dpToPx(context, 20) + maxPercentLabelWidth(lineArray.getYLabels()) + scaleYTextSize);
        } else {
            rightPadding = dpToPx(context, 20);
        }
        // The bottom padding follows showLegend only here, so it must be set before setLine to take
        // effect.
        if (!showLegend) {
            // Without a legend, only 20 dp is kept below the x labels, instead of the legend
            // allowance set in initAttributes.
            bottomPadding = scaleYTextSize + textHeight(scaleTextPaint, heightSampleText) + dpToPx(getContext(), 20);
        }
        postInvalidate();
    }
}
