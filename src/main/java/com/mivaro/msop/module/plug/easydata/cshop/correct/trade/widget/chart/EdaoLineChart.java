/*
 * Draws one or more smoothed line series over a labelled grid as an Android view, with an optional
 * touch-driven marker, tooltip box and centred legend. Data arrives through setLine, which resets
 * marker state, finds the leading negative gridline values, derives the value span and widens the
 * left margin. Tooltip prefixes and flags must be set after setLine, because its reset clears
 * them. Each onDraw paints grid, curves, marker and legend in that order, and drawLines writes
 * every point's pixel position back into its LinePoint. The marker, tooltip and touch selection
 * all read those stored positions, so they reflect the most recent draw.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.chart;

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
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mivaro.openplatform.charts.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.model.LinePoint;
import com.mivaro.openplatform.charts.model.OriginAttribute;
import com.mivaro.openplatform.charts.model.TipPreFixProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid values, point values and labels all arrive as strings inside the LineArray, and the numeric
 * ones are parsed with Double.parseDouble wherever they are used.
 */
public class EdaoLineChart extends View {
    /**
     * Replaced wholesale by setLine; its LinePoints also receive pixel coordinates during
     * drawLines.
     */
    private LineArray lineArray = new LineArray();
    /**
     * Each entry is one row of the tooltip; drawMarker draws nothing while this list is empty.
     */
    private List<String> tipPrefixes = new ArrayList<>(); //墨迹里面显示的前缀名称
    /**
     * Styles are applied by index only when this list has the same size as the prefix list;
     * otherwise every row uses default sizing.
     */
    private List<TipPreFixProperty> tipPrefixProperties = new ArrayList<>();//tip前缀的属性
    /**
     * -1 means no selection; otherwise an index into every line's points, set by touch and cleared
     * by reset.
     */
    public int selectedIndex = -1;  //选中下标
    /**
     * Initial pixel margins only: initAttributes replaces top, left and right with dp values,
     * updateBottomMargin replaces the bottom, and setLine widens the left margin to fit gridline
     * labels.
     */
    private float bottomMargin = 40;
    private float topMargin = 40;
    private float leftMargin = 0;
    private float rightMargin = 10;
    //Y轴标签的属性
    private float yTextSize = 13;
    /**
     * Span of gridline values used to turn point values into heights; updateMaxValue derives it
     * from the gridline strings, not from the points.
     */
    private double maxValue = 0;
    private Paint axisPaint; // 坐标轴
    private TextPaint scaleTextPaint; // 坐标轴文本
    private float scaleLineStrokeWidth; //坐标轴线宽度
    private int scaleLineColor; //坐标轴线颜色
    private float scaleTextSize; //文字大小
    private int xScaleTextColor; //x轴文字颜色
    private int yScaleTextColor; //y轴文字颜色
    private int tipRectColor; //墨迹背景色
    private int tipRectShadowColor; //背景阴影
    private float defaultTipTextSize; //墨迹显示文字大小
    private int tipTextColor; //墨迹显示文字颜色
    private TextPaint tipTextPaint; //墨迹显示
    private float tipTextSize; //墨迹显示文字大小
    private int verticalLineColor; //墨迹垂直线颜色
    private float verticalLineStrokeWidth; //墨迹垂直线宽度
    private float circleStrokeWidth; //圆环宽度
    private float circleRadius; //圆环半径
    private float xRotateAngle;//x轴旋转角度
    private int legendTextColor; //图例下标颜色
    private String sampleText = "汉字"; // 计算文字高度的参照文字
    private boolean showIntersectionVerticalLine = true;//是否显示墨迹点竖线。默认为true
    private boolean showXHorizontalLine;//是否显示X坐标墨迹点横线。默认为false
    private TouchEventLister touchEventListener; //墨迹坐标轴监听
    /**
     * Index of the last value in the leading run of negative gridline values, or -1; drawLines
     * lifts every point by (minusIndex + 1) gridline steps so value 0 lands on its gridline.
     */
    private int minusIndex = -1; //负数下标
    private boolean showMark; //是否显示墨迹
    private boolean showLegend = true; //是否显示图例
    private boolean showYText = false; //是否显示Y轴文字
    /**
     * Room reserved in bottomMargin for the legend while showLegend is on: 43 dp plus the tip text
     * height.
     */
    private float legendSpace;
    /**
     * Kept from construction for dp conversion and colour resource lookups.
     */
    private Context context;

    /**
     * Both constructors route through initAttributes; the two-argument one passes -1 as the
     * default style attribute.
     */
    public EdaoLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public EdaoLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, -1);
    }

    /**
     * Draws horizontal gridlines for the gridline value strings, optional value labels on the
     * left, then vertical dividers and rotated labels under the first line's points. Entry k sits
     * k steps above the bottom margin, so entry 0 is the lowest.
     */
    private void drawScale(Canvas canvas) {
        String[] horArray = lineArray.getXAxisData();
        if (horArray == null || horArray.length <= 0) return;
        final int horNum = horArray.length;//水平坐标个数
        //  每段高度 = (总高度 -空白边距)/(个数-1) 。一共有n-1段
        int scaleHor = (int) (getHeight() - bottomMargin - topMargin) / (horNum - 1);
        int num = 0;
        scaleTextPaint.setTextAlign(Paint.Align.RIGHT);
        scaleTextPaint.setColor(yScaleTextColor);
        float textHeight = getTextHeight(scaleTextPaint, sampleText);
        while (num < horNum) {
            float bottom = getHeight() - bottomMargin - num * scaleHor;
            String textValue = horArray[num] + "";
            // 绘制X轴的横线
            if (minusIndex >= 0) {//负数存在
                if (showXHorizontalLine) {
                    canvas.drawLine(leftMargin, bottom, getWidth() - rightMargin,
                            bottom, axisPaint);//横线
                } else {
                    if (Double.parseDouble(textValue) == 0) {
                        canvas.drawLine(leftMargin, bottom, getWidth() - rightMargin,
                                bottom, axisPaint);//横线
                    }
                }
            } else {
                // Without negatives only the bottom gridline and a top border lifted 60 px above
                // the highest gridline are drawn.
                if (num == 0)
                    canvas.drawLine(leftMargin, bottom, getWidth() - rightMargin,
                            bottom, axisPaint);//横线

                else if ((horNum - 1) == num)
                    canvas.drawLine(leftMargin, bottom - 60, getWidth() - rightMargin,
                            bottom - 60, axisPaint);//横线
            }

            // Value labels are right-aligned, yTextSize left of the plot, and centred on their
            // gridline using half the sample text height.
            if (showYText) {
                canvas.drawText(textValue, leftMargin - yTextSize, bottom + textHeight / 2, scaleTextPaint);
            }
            num++;
        }

        //绘制X轴的划分  竖线
        float horBottom = getHorizontalScaleStep();
        final String[] verArray = lineArray.getYAxisData();
        // Vertical dividers run from the bottom margin up to the same y as the lifted top border,
        // 60 px above the highest gridline.
        float drawBottom = getHeight() - bottomMargin - (horNum - 1) * scaleHor - 60;
        // Columns come from the first line only; drawLines places every line's points at the same
        // column x values, and a missing point skips its column.
        for (int j = 0; j < lineArray.getPointCount(); j++) {
            float l = leftMargin + j * horBottom;
            scaleTextPaint.setColor(xScaleTextColor);
            scaleTextPaint.setTextAlign(Paint.Align.CENTER);
            List<Line> lines = lineArray.getLines();
            if (lines != null && !lines.isEmpty()) {
                Line line = lines.get(0);
                LinePoint point = line.getPoint(j);
                if (point == null) continue;
                // When getYAxisData is non-empty it acts as a filter: only points whose label
                // exactly matches one of its entries get a divider and a label.
                if (verArray != null && verArray.length > 0) {
                    String tipText = point.getLabel();
                    if (j == 0) {
                        //Y轴的那边 竖线
                        float v = getHeight() - bottomMargin;
                        canvas.drawLine(leftMargin, v, leftMargin, drawBottom, axisPaint);
                    }
                    if (!TextUtils.isEmpty(tipText) && containsLabel(tipText)) {
                        // Points span only pointCount - 1 steps of width / pointCount, so the last
                        // point sits one step short of the right edge; its divider is drawn at the
                        // right edge while its label stays under the point.
                        if (j == (lineArray.getPointCount() - 1)) {
                            float right = getWidth() - rightMargin;
                            float v = getHeight() - bottomMargin;
                            canvas.drawLine(right, v, right, drawBottom, axisPaint);
                        } else {
                            float v = getHeight() - bottomMargin;
                            canvas.drawLine(l, v, l, drawBottom, axisPaint);
                        }
                        // Labels sit one text height plus yTextSize below the bottom gridline,
                        // centre-aligned on the column.
                        float v = getHeight() - bottomMargin + textHeight + yTextSize;
                        drawRotatedText(canvas, tipText, l, v, scaleTextPaint, xRotateAngle);
                    }

                } else {
                    String tipText = point.getLabel();
                    if (j == 0) {
                        //Y轴的那边 竖线
                        float v = getHeight() - bottomMargin;
                        canvas.drawLine(leftMargin, v, leftMargin, drawBottom, axisPaint);
                    }
                    if (!TextUtils.isEmpty(tipText)) {
                        if (j == (lineArray.getPointCount() - 1)) {
                            float right = getWidth() - rightMargin;
                            float v = getHeight() - bottomMargin;
                            canvas.drawLine(right, v, right, drawBottom, axisPaint);
                        } else {
                            float v = getHeight() - bottomMargin;
                            canvas.drawLine(l, v, l, drawBottom, axisPaint);
                        }
                        float v = getHeight() - bottomMargin + textHeight + yTextSize;
                        drawRotatedText(canvas, tipText, l, v, scaleTextPaint, xRotateAngle);
                    }
                }
            }
        }
    }

    /**
     * Builds one smoothed path per line and stores each point's pixel position. Value v maps to y
     * = bottom - plotHeight * v / maxValue - (minusIndex + 1) * step. With gridlines -20, -10, 0,
     * 10, 20: minusIndex is 1 and maxValue is 40, so 0 lands two steps up on the 0 gridline, 20 on
     * the top line and -20 on the bottom.
     */
    private void drawLines(Canvas canvas) {
        float horBottom = getHorizontalScaleStep();
        float verticalSide = (getHeight() - bottomMargin - topMargin);
        for (Line line : lineArray.getLines()) {
            Path path = new Path();
            // 绘制的画笔设置
            Paint paint = new Paint();
            paint.setAntiAlias(true); // 抗锯齿
            paint.setStyle(Paint.Style.STROKE);// 设置填充样式
            // A zero line width falls back to 1 dp.
            paint.setStrokeWidth(dpToPx(context, line.getLineWidth() == 0 ? 1 : line.getLineWidth()));// 设置画笔宽度
            // Index 0 selects the default curve colour; any other index is passed directly as a
            // colour resource id. drawPoints and drawLegend use the same rule.
            paint.setColor(line.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) :
                    ContextCompat.getColor(context, line.getIndex()));
            // A large corner radius rounds the joins between segments.
            paint.setPathEffect(new CornerPathEffect(255));//边角圆滑
            float preX = 0f, preY = 0f;
            path.reset();

            // Same whole-pixel gridline step as in drawScale, so the negative offset lines points
            // up with the drawn gridlines.
            int horNum = lineArray.getXAxisData().length;//水平坐标个数
            //  每段高度 = (总高度 -空白边距)/(个数-1) 。一共有n-1段
            int scaleHor = (int) (getHeight() - bottomMargin - topMargin) / (horNum - 1);

            for (int j = 0; j < line.getPointCount(); j++) {
                // The ratio is relative to the gridline span, not to the largest point value.
                double ratio = Double.parseDouble(line.getPoint(j).getValue()) / maxValue;
                if (j == 0) {
                    preX = leftMargin + j * horBottom;
                    preY = (float) ((getHeight() - bottomMargin) - verticalSide * ratio - (minusIndex + 1) * scaleHor);
                    // A single-point line has no segment, so it is shown as a dot whose stroke is
                    // 10 px wider than the circle stroke.
                    if (line.getPointCount() == 1) {
                        //就一个点
                        paint.setStrokeWidth(circleStrokeWidth + 10);
                        canvas.drawPoint(preX, preY, paint);
                    }
                } else {
                    float x = leftMargin + j * horBottom;
                    float y = (float) ((getHeight() - bottomMargin) - verticalSide * ratio - (minusIndex + 1) * scaleHor);
                    // Each segment restarts from the previous point. Control points at the x
                    // midpoint carry the two endpoints' y values, giving flat tangents at every
                    // data point: from (0,100) to (50,40) the controls are (25,100) and (25,40).
                    path.setLastPoint(preX, preY);
                    float s = (x + preX) / 2;
                    path.cubicTo(s, preY, s, y, x, y);
                    // The same path keeps growing and is drawn again after each appended segment.
                    canvas.drawPath(path, paint);
                    preX = x;
                    preY = y;
                }
                // onTouchEvent, drawMarker and drawTip read these stored positions, so they
                // reflect this draw.
                line.getPoint(j).x = preX;
                line.getPoint(j).y = preY;
            }
        }
    }

    /**
     * Draws a marker circle on every line at selectedIndex, using positions stored by drawLines;
     * every line needs a point at that index.
     */
    private void drawPoints(Canvas canvas) {
        Paint tPaint = new TextPaint();
        tPaint.setAntiAlias(true);//抗锯齿
        tPaint.setStrokeWidth(verticalLineStrokeWidth);
        tPaint.setColor(verticalLineColor);
        List<Line> lines = lineArray.getLines();
        for (int j = 0; j < lines.size(); j++) {
            Line line = lines.get(j);
            float centerX = line.getPoint(selectedIndex).x;
            float centerY = line.getPoint(selectedIndex).y;

            float radius_outer = circleRadius;     //外圆半径

            tPaint.setPathEffect(null);
            List<OriginAttribute> originAttributes = line.getOriginAttributes();
            // Default marker: a white filled disc under a ring in the line's colour, so the curve
            // does not show through the centre.
            if (originAttributes == null || originAttributes.isEmpty()) {
                tPaint.setPathEffect(null);
                tPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                tPaint.setColor(Color.WHITE);
                canvas.drawCircle(centerX, centerY, radius_outer, tPaint);
                //设置风格为空心
                tPaint.setStyle(Paint.Style.STROKE);
                tPaint.setColor(line.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) :
                        ContextCompat.getColor(context, line.getIndex()));
                tPaint.setStrokeWidth(circleStrokeWidth);
                canvas.drawCircle(centerX, centerY, radius_outer, tPaint);
            } else {
                // Each OriginAttribute adds a concentric circle of radius circleRadius + 5 * i (0,
                // 5 and 10 px larger for i = 0, 1, 2), drawn in list order so later circles
                // overlay earlier ones; the colour is a resource id.
                for (int i = 0; i < originAttributes.size(); i++) {
                    OriginAttribute originAttribute = originAttributes.get(i);
                    Paint.Style style = originAttribute.getStyle();
                    int colorRes = originAttribute.getColor();
                    boolean solid = originAttribute.isSolid();
                    tPaint.setPathEffect(null);
                    tPaint.setStyle(style);
                    tPaint.setColor(ContextCompat.getColor(context, colorRes));
                    // Non-solid circles get a stroke widened by 5 * i + 5 px; solid ones keep
                    // whatever width the paint had from the previous pass.
                    if (!solid) {
                        tPaint.setStrokeWidth(circleStrokeWidth + (i * 5 + 5));
                    }
                    canvas.drawCircle(centerX, centerY, radius_outer + ((i - 1) * 5 + 5), tPaint);
                }
            }
        }
    }

    /**
     * Spans the plot from the top margin down to the bottom margin at the selected x.
     */
    private void drawVerticalLine(Canvas canvas, float x) {
        Paint tPaint = new TextPaint();
        tPaint.setAntiAlias(true);//抗锯齿
        tPaint.setStrokeWidth(verticalLineStrokeWidth);
        tPaint.setColor(verticalLineColor);
        canvas.drawLine(x, topMargin, x, getHeight() - bottomMargin, tPaint);
    }

    /**
     * Lays out a short colour bar and a label per line in one centred row below the x labels;
     * nothing is drawn unless the number of lines equals the number of legend labels.
     */
    private void drawLegend(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 抗锯齿
        float textHeight = getTextHeight(scaleTextPaint, sampleText);
        float width = getWidth();
        // Starts 19 dp below the x-label line, inside the legendSpace reserved in bottomMargin.
        float top = getHeight() - bottomMargin + textHeight + yTextSize + dpToPx(context, 19);
        String[] yArray = lineArray.getYAxisLabels();
        if (yArray == null || yArray.length <= 0) return;
        // This local shadows the marker radius field and serves as the bar width.
        float circleRadius = dpToPx(context, 9.5f);
        float textMargin = dpToPx(context, 15);
        float textLength = 0;
        // Row width sums label width + gap + bar width per entry: labels of 30 and 40 px with a 15
        // px gap and a 10 px bar total 120 px, so in a 300 px view the row starts at x 90 and the
        // second entry at 145.
        for (String label : yArray) {
            textLength += tipTextPaint.measureText(label) + textMargin + circleRadius;
        }
        float legendX = width / 2 - textLength / 2;
        if (lineArray.getLines().size() == yArray.length) {
            for (int i = 0; i < yArray.length; i++) {
                Line line = lineArray.getLines().get(i);
                String label = yArray[i];
                // Each later entry advances by the previous label's width plus gap and bar width,
                // the same amounts used for centring.
                if (i != 0) {
                    String beforeLabel = yArray[i - 1];
                    legendX = legendX + tipTextPaint.measureText(beforeLabel) + textMargin + circleRadius;
                }
                // The bar is 1 dp tall, so it shows as a short line in the series colour.
                float bottom = top + dpToPx(context, 1);
                float right = legendX + circleRadius;
                RectF rect = new RectF();
                rect.left = legendX;
                rect.top = top;
                rect.bottom = bottom;
                rect.right = right;
                paint.setColor(line.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) :
                        ContextCompat.getColor(context, line.getIndex()));
                tipTextPaint.setColor(legendTextColor);
                canvas.drawRoundRect(rect, 0, 0, paint);
                // Labels start at the bar's right edge; the vertical offset uses the scale paint's
                // sample height although the text is drawn with tipTextPaint.
                canvas.drawText(label, right, top + getTextHeight(scaleTextPaint, sampleText) / 2, tipTextPaint);
            }
        }
    }

    /**
     * Draws the tooltip box beside the selected point and writes the prefix rows into it;
     * maxPointX and maxPointY come from the first line's stored position.
     */
    private void drawTip(Canvas canvas, float maxPointX, float maxPointY) {
        // Midpoints of the plot area decide which side of the point the box opens on.
        float height = (topMargin + getHeight() - bottomMargin) / 2;
        float width = (leftMargin + getWidth() - rightMargin) / 2;
        float textSize = defaultTipTextSize;
        // When per-row sizes are set, the largest one (in dp) becomes the size used to measure row
        // widths.
        float maxSizePrefix = getMaxSizeAttribute();
        if (maxSizePrefix > 0) {
            textSize = dpToPx(context, maxSizePrefix);
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize); //设置文字大小
        paint.setTextAlign(Paint.Align.LEFT);//文字左对齐
        paint.setColor(tipTextColor);//文字颜色
        paint.setAntiAlias(true);//抗锯齿

        // Width is the widest prefix at that size plus 30 px, and another 20 px added below, as
        // padding.
        float maxTipWidth = maxTipWidth(tipPrefixes, paint) + 30;
        float alphaHeight = 0;
        // Height adds, per row, the sample text height at the row's size plus a gap. The gap is 8,
        // or the row's size in dp units when one is set, and the paint keeps the last size set
        // between rows.
        for (int i = 0; i < tipPrefixes.size(); i++) {
            textSize = 8;
            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty()
                    && tipPrefixProperties.size() == tipPrefixes.size()) {
                TipPreFixProperty preFixProperty = tipPrefixProperties.get(i);
                float textSize1 = preFixProperty.getTextSize();
                if (textSize1 > 0) {
                    paint.setTextSize(dpToPx(context, textSize1));
                    textSize = textSize1;
                }
            }
            alphaHeight += getTextHeight(paint, sampleText) + textSize;
        }

        maxTipWidth = maxTipWidth + 20;
        // Extra 32 px for top and bottom padding.
        alphaHeight = alphaHeight + 32;
        // The box is anchored vertically halfway between the first and last lines' selected
        // points.
        float lastPointY = lineArray.getLines().get(lineArray.getLines().size() - 1).getPoint(selectedIndex).y;
        maxPointY = (maxPointY + lastPointY) / 2;
        RectF rect = new RectF();

        // Past the horizontal midpoint the box opens to the left of the point, otherwise to the
        // right, 10 px away: with midpoint 210 and x 300, the right edge is 290.
        if (maxPointX > width) {
            rect.right = maxPointX - 10;
            rect.left = maxPointX - maxTipWidth;
        } else {
            rect.left = maxPointX + 10;
            rect.right = maxPointX + maxTipWidth;
        }
        // Below the vertical midpoint (larger y) the box opens upward, otherwise downward, with a
        // 16 px gap.
        if (maxPointY > height) {
            rect.top = maxPointY - alphaHeight;
            rect.bottom = maxPointY - 16;
        } else {
            rect.bottom = maxPointY + alphaHeight;
            rect.top = maxPointY + 16;
        }

        Paint rectPaint = new Paint();
        rectPaint.setColor(tipRectColor);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAntiAlias(true); // 抗锯齿
        // A zero shadow colour, the attribute default, means no shadow layer is added.
        if (tipRectShadowColor != 0) {
            rectPaint.setShadowLayer(10, 0, 0,
                    tipRectShadowColor);
        }
        canvas.drawRoundRect(rect, 10, 10, rectPaint);

        float top = rect.top;
        float prefixLeft = 15;
        // Rows are left-aligned 15 px inside the box. Row k's baseline is (text height + 8) * (k +
        // 1) below the box top, measured at the paint's current size. A colour or size set by one
        // property stays on the paint for later rows that set none.
        for (int k = 0; k < tipPrefixes.size(); k++) {
            float left = rect.left + prefixLeft;
            String tipPrefix = tipPrefixes.get(k);
            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty()
                    && tipPrefixProperties.size() == tipPrefixes.size()) {
                TipPreFixProperty preFixProperty = tipPrefixProperties.get(k);
                int textColor = preFixProperty.getTextColor();
                float prefixSize = preFixProperty.getTextSize();
                // Colour ids above zero are looked up as resources; zero leaves the current
                // colour.
                if (textColor > 0) {
                    paint.setColor(ContextCompat.getColor(context, textColor));
                }
                if (prefixSize > 0) {
                    paint.setTextSize(dpToPx(context, prefixSize));
                }
            }
            canvas.drawText(tipPrefix, left, top + (getTextHeight(paint, sampleText) + 8) * (k + 1), paint);
        }
    }

    /**
     * 获取水平方向每个点的间距
     */
    private float getHorizontalScaleStep() {
        // Divides the plot width by the point count, so 7 points in 350 px give 50 px steps and
        // the last point sits at 300 px, one step before the right edge.
        int num = lineArray.getPointCount();
        if (num == 1) num = 1;
        return (getWidth() - leftMargin - rightMargin) / num;
    }

    /**
     * Returns the largest configured row text size in dp, or 0 when no properties are set or their
     * count differs from the prefix count.
     */
    private float getMaxSizeAttribute() {
        float maxSize = 0f;
        for (int i = 0; i < tipPrefixes.size(); i++) {
            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty()
                    && tipPrefixProperties.size() == tipPrefixes.size()) {
                TipPreFixProperty preFixProperty = tipPrefixProperties.get(i);
                float textSize = preFixProperty.getTextSize();
                if (textSize > maxSize) {
                    maxSize = textSize;
                }
            }
        }
        return maxSize;
    }

    /**
     * 获取负数下标
     */
    private int getMinus() {
        // Scans gridline values from the lowest and records the index of the last value in the
        // leading run of negatives; the first non-negative value ends the scan. For example, -20,
        // -10, 0, 10 gives 1, and 0, 10 gives -1.
        minusIndex = -1;
        String[] horArray = lineArray.getXAxisData();
        int index = -1;
        for (int i = 0; i < horArray.length; i++) {
            double d = Double.parseDouble(horArray[i]);
            if (d < 0) {
                index = i;
            } else {
                break;
            }
        }
        minusIndex = index;
        return minusIndex;
    }

    /**
     * 获取垂直线的坐标  每一小格的高度 单位像素 = （总高度 -空白边距）/ 最大值
     */
    private double getVerticalScaleStep() {
        // Pixels per value unit: a 400 px plot with maxValue 40 gives 10.
        double value = (getHeight() - bottomMargin - topMargin);
        return value / maxValue;
    }

    private void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        // The 5 dp downward nudge checks the angle field, not the angle parameter.
        if (Math.abs(xRotateAngle) > 0) y += dpToPx(context, 5);
        if (angle != 0) {
            // Rotates about the text anchor and rotates back afterwards, so later drawing on the
            // canvas is not rotated.
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    private void drawMarker(Canvas canvas) {
        // Both a selection and at least one tooltip row are needed, otherwise no marker is drawn.
        if (selectedIndex == -1) return;
        if (tipPrefixes == null || tipPrefixes.isEmpty()) return;
        // Position comes from the first line as stored by drawLines, which is why onDraw runs
        // drawLines before this.
        LinePoint point = lineArray.getLines().get(0).getPoint(selectedIndex);
        float x = point.x;
        float y = point.y;
        //绘制竖线
        if (showIntersectionVerticalLine) drawVerticalLine(canvas, x);
        //画点
        drawPoints(canvas);
        drawTip(canvas, x, y);
    }

    /**
     * Starts from 0, so an all-negative or empty list yields 0; each entry must parse as a double.
     */
    private double findMaxValue(String[] ys) {
        double max = 0;
        if (ys == null || ys.length < 0) return max;
        for (int i = 0; i < ys.length; i++) {
            if (Double.parseDouble(ys[i]) > max) {
                max = Double.parseDouble(ys[i]);
            }
        }
        return max;
    }

    /**
     * Finds the widest gridline label in scaleTextPaint; setLine uses it to size the left margin.
     */
    private double maxLabelWidth(String[] horArray) {
        double maxWidth = 0;
        if (horArray == null || horArray.length < 0) return maxWidth;
        for (int i = 0; i < horArray.length; i++) {
            double width = scaleTextPaint.measureText(horArray[i] + "");
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    /**
     * Each width is truncated to whole pixels before comparing; a null or empty list gives 0.
     */
    private float maxTipWidth(List<String> yArray, TextPaint paint) {
        float maxWidth = 0;
        if (yArray == null || yArray.isEmpty()) return maxWidth;
        for (int i = 0; i < yArray.size(); i++) {
            float width = (int) paint.measureText(yArray.get(i) + "");
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    /**
     * 测量中文文字显示高度
     */
    public static float getTextHeight(Paint paint, String char_text) {
        Rect rect = new Rect();
        paint.getTextBounds(char_text, 0, char_text.length(), rect);
        return rect.height();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // Reads appearance attributes with dp fallbacks, then builds the paints; the array is
        // recycled once all reads are done.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.LineChart, defStyle, 0);
        scaleLineStrokeWidth = typedArray.getDimension(R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));
        scaleLineColor = typedArray.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));
        scaleTextSize = typedArray.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11));
        // The x and y scale colours read the same attribute and differ only in their defaults; the
        // two tip text sizes likewise share one attribute.
        xScaleTextColor = typedArray.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        yScaleTextColor = typedArray.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_y_scale_text));
        tipRectColor = typedArray.getColor(R.styleable.LineChart_tip_rect_color, ContextCompat.getColor(context, R.color.color_tip_rect));
        tipRectShadowColor = typedArray.getColor(R.styleable.LineChart_tip_rect_shadow_color, 0);
        defaultTipTextSize = typedArray.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        tipTextColor = typedArray.getColor(R.styleable.LineChart_tip_text_color, ContextCompat.getColor(context, R.color.color_tip_text));
        tipTextSize = typedArray.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        verticalLineStrokeWidth = typedArray.getDimension(R.styleable.LineChart_vertical_line_stroke_width, dpToPx(context, 1));
        verticalLineColor = typedArray.getColor(R.styleable.LineChart_vertical_line_color, ContextCompat.getColor(context, R.color.color_vertical_line));
        circleStrokeWidth = typedArray.getDimension(R.styleable.LineChart_circle_stroke_width, dpToPx(context, 1));
        circleRadius = typedArray.getDimension(R.styleable.LineChart_circle_radius, dpToPx(context, 3));
        xRotateAngle = typedArray.getFloat(R.styleable.LineChart_x_rotate_angle, 0);
        legendTextColor = typedArray.getColor(R.styleable.LineChart_legend_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        yTextSize = typedArray.getDimension(R.styleable.LineChart_scale_y_text_size, dpToPx(context, 10));
        typedArray.recycle();
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);//抗锯齿
        axisPaint.setStrokeWidth(scaleLineStrokeWidth);
        axisPaint.setColor(scaleLineColor);
        scaleTextPaint = new TextPaint();
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextAlign(Paint.Align.CENTER);
        tipTextPaint = new TextPaint();
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setTextSize(tipTextSize);
        tipTextPaint.setAntiAlias(true);
        // Computed only after tipTextPaint exists, since it measures with it; updateBottomMargin
        // then needs both legendSpace and scaleTextPaint.
        legendSpace = dpToPx(getContext(), 43) + getTextHeight(tipTextPaint, sampleText);
        updateBottomMargin();
        // Replace the field initial values with dp margins; setLine later replaces the left margin
        // again.
        topMargin = dpToPx(getContext(), 20);
        leftMargin = dpToPx(getContext(), 0);
        rightMargin = dpToPx(getContext(), 20);
    }

    /**
     * Exact, case-sensitive match against getYAxisData; drawScale calls this only after checking
     * that array is non-empty.
     */
    private boolean containsLabel(String str) {
        if (lineArray == null) return false;
        String[] yArray = lineArray.getYAxisData();
        for (String ya : yArray) {
            if (str.equals(ya)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新底部空白距离
     */
    private void updateBottomMargin() {
        // bottomMargin = (yTextSize + text height + 2 dp + legend space) * (1 + |angle| / 90),
        // plus 10 dp when rotated: a base of 80 px at 45 degrees becomes 120 px plus the 10 dp. A
        // showLegend change affects this only when it reruns, as reset and so setLine do.
        float degree = Math.abs(xRotateAngle);
        float margin = 0;
        if (degree > 0) {
            margin = dpToPx(context, 10);
        }
        float legend = 0;
        if (showLegend) {
            legend = legendSpace;
        }
        bottomMargin = (yTextSize + getTextHeight(scaleTextPaint, sampleText) + dpToPx(getContext(), 2) + legend) * (degree / 90 + 1) + margin;
    }

    /**
     * 更新最大值
     */
    private void updateMaxValue() {
        // Uses the gridline values, not the point values; a null or empty array leaves the
        // previous maxValue.
        String[] ys = lineArray.getXAxisData();
        if (ys != null && ys.length > 0) {
            // 最大值
            double value = findMaxValue(ys); // 得到最大值
            maxValue = value;
        }
        // With leading negatives the span is measured from the lowest gridline: -20 to 20 gives
        // 40. This relies on getMinus having run first, as setLine ensures.
        if (minusIndex >= 0) {
            maxValue = maxValue - Double.parseDouble(lineArray.getXAxisData()[0]);
        }
    }

    /**
     * DP转PX
     */
    public float dpToPx(Context context, float dp) {
        // Adds 0.5 as a rounding offset but returns the float unrounded, so 10 dp at density 2 is
        // 20.5 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw order matters: drawLines stores the point positions that drawMarker reads, and the
        // marker and legend are painted over the curves.
        if (lineArray == null) return;
        if (lineArray.getLines() == null || lineArray.getLines().isEmpty()) return;
        drawScale(canvas);

        //绘图
        drawLines(canvas);

        //标记
        drawMarker(canvas);
        //画图例
        if (showLegend) {
            drawLegend(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When marking is off, every event is consumed and only reports the current selection to
        // the listener.
        boolean result = super.onTouchEvent(event);
        if (!showMark) {
            if (touchEventListener != null)
                touchEventListener.onTouchEventLister(showMark, selectedIndex);
            return true;
        }
        if (lineArray == null) {
            return true;
        }
        if (lineArray.getLines() == null || lineArray.getLines().isEmpty()) {
            return true;
        }
        // On press or drag, selects the first line's point with the nearest stored x; ties keep
        // the lower index. The listener fires each time the scan finds a closer point, so one
        // event can report several indexes, the last one being the nearest.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            float minX = Float.MAX_VALUE;
            for (int i = 0; i < lineArray.getLines().get(0).getPointCount(); i++) {
                if (Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX()) < minX) {
                    minX = Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX());
                    selectedIndex = i;
                    if (touchEventListener != null) touchEventListener.onTouchEventLister(showMark, selectedIndex);
                }
            }
            // Redraws so the marker follows the finger; other actions return the View's own
            // result.
            postInvalidate();
            return true;
        }
        return result;
    }

    /**
     * Receives the mark flag and the selected index from onTouchEvent.
     */
    public interface TouchEventLister {
        void onTouchEventLister(boolean showMark, int selectedIndex);
    }

    /**
     * 还原
     */
    public void reset() {
        // Recomputes the bottom margin, clears tooltip rows and restores the line flags and
        // selection. The lists are cleared in place, so lists handed to the setters are emptied as
        // well.
        updateBottomMargin();
        if (tipPrefixes != null && !tipPrefixes.isEmpty()) {
            tipPrefixes.clear();
        }
        if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty()) {
            tipPrefixProperties.clear();
        }
        showIntersectionVerticalLine = true;
        showXHorizontalLine = false;
        selectedIndex = -1;
    }

    /**
     * Order matters: reset clears old state first, then getMinus sets minusIndex, which
     * updateMaxValue needs.
     */
    public void setLine(LineArray lineArray) {
        reset();
        this.lineArray = lineArray;
        getMinus();
        updateMaxValue();
        double xWidth = maxLabelWidth(lineArray.getXAxisData());
        // Left margin = 0 dp (0.5 px after rounding) + widest gridline label + yTextSize, leaving
        // room for the right-aligned value labels.
        leftMargin = (float) (dpToPx(context, 0) + xWidth + yTextSize);
        postInvalidate();
    }

    /**
     * This and the following setters only store values and trigger no redraw; reset, run by
     * setLine, sets this flag back to true and showXHorizontalLine back to false.
     */
    public void setShowIntersectionVerticalLine(boolean showIntersectionVerticalLine) {
        this.showIntersectionVerticalLine = showIntersectionVerticalLine;
    }

    public void setTouchEventLister(TouchEventLister touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    /**
     * Stores the caller's list itself, so the caller's later changes show up here and reset
     * empties it.
     */
    public void setTipPrefixList(List<String> prefixList) {
        this.tipPrefixes = prefixList;
    }

    public void setTipPrefixProperty(List<TipPreFixProperty> properties) {
        this.tipPrefixProperties = properties;
    }

    public void setShowXHorizontalLine(boolean showXHorizontalLine) {
        this.showXHorizontalLine = showXHorizontalLine;
    }

    /**
     * Only decides whether drawLegend runs; the reserved bottom space follows on the next reset.
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setShowYText(boolean showYText) {
        this.showYText = showYText;
    }
}
