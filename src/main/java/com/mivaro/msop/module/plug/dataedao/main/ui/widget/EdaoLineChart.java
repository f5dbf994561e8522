/*
 * Draws a line chart as a custom view: value-scale rows run up the left side, category columns run
 * along the bottom, each line is a smoothed curve, and there is an optional legend and a tip box
 * for the point picked by touch. setLine stores the data, finds the leading negative scale values
 * and the value span, and sizes the left margin. onDraw then draws the axes, curves, selected mark
 * and legend in that order. drawLines writes each point's screen x and y back onto its LinePoint,
 * and both the selected mark and touch hit-testing read those stored coordinates. Touches pick the
 * nearest column on the first line, report it to the listener and trigger a redraw.
 */
package com.mivaro.msop.module.plug.dataedao.main.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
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

public class EdaoLineChart extends View {
    /**
     * x轴线属性
     */
    private float scaleLineStrokeWidth;
    private int scaleLineColor;
    /**
     * x坐标文字大小
     */
    private float scaleTextSize;
    /**
     * x坐标文字颜色
     */
    private int xScaleTextColor;
    /**
     * y坐标文字颜色
     */
    private int yScaleTextColor;
    /**
     * 提示框颜色
     */
    private int tipRectColor;
    /**
     * Shadow color for the tip box; 0, the default when the attribute is absent, means drawTip
     * adds no shadow layer.
     */
    private int tipRectShadowColor;
    /**
     * 提示框文本大小
     */
    private float tipTextSize;
    /**
     * 提示框文本颜色
     */
    private int tipTextColor;
    /**
     * 测量文本大小
     */
    private float tipMeasureTextSize;
    /**
     * 交点垂直线宽度
     */
    private float verticalLineStrokeWidth;
    /**
     * 交点垂直线颜色
     */
    private int verticalLineColor;
    /**
     * 标示点描边边框宽度
     */
    private float circleStrokeWidth;
    /**
     * 标示点半径宽度大小
     */
    private float circleRadius;
    /**
     * x轴文字倾斜角度
     */
    private float xRotateAngle;
    /**
     * 底部边距
     */
    private float bottomMargin = 40;
    /**
     * Starting margins only: initAttributes overwrites top, left and right in pixels,
     * updateBottomMargin recomputes the bottom, and setLine recomputes the left from the widest
     * scale label.
     */
    private float topMargin = 40;
    private float leftMargin = 0;
    private float rightMargin = 10;
    /**
     * Despite its name this is used only as a pixel gap, between the scale labels and the plot and
     * below the bottom labels; it is never set as a paint text size.
     */
    private float yScaleTextSize = 13;
    /**
     * 画笔
     */
    private Paint scaleLinePaint;
    /**
     * Shared by axis labels and legend measuring; drawAxes switches its alignment and color
     * between the scale labels (RIGHT) and the bottom labels (CENTER) on every draw.
     */
    private TextPaint scaleTextPaint;
    /**
     * Measures and draws legend text; drawLegend sets its color to legendTextColor each time.
     */
    private TextPaint tipTextPaint;
    /**
     * 坐标最大值
     */
    private double maxScaleValue = 0;
    /**
     * 参照字符串
     */
    private String sampleText = "汉字";
    /**
     * 线集合
     */
    private LineArray lineArray = new LineArray();
    /**
     * 提示文本前缀集合
     */
    private List<String> tipPrefixList = new ArrayList<>();
    /**
     * 温馨提示框文本前缀属性集合
     */
    private List<TipPreFixProperty> tipPrefixProperties = new ArrayList<>();
    /**
     * 选中项下标
     */
    public int selectedIndex = -1;
    /**
     * 是否显示交点垂直线
     */
    private boolean showIntersectionVerticalLine = true;
    /**
     * 是否显示x轴水平线
     */
    private boolean showXHorizontalLine;
    /**
     * Space reserved below the plot for the legend, 43dp plus the sample text height, added into
     * bottomMargin only while showLegend is true.
     */
    private float legendHeight;
    private Context context;
    /**
     * 最后一个负数坐标的下标
     */
    private int minusIndex = -1;
    /**
     * onDraw reads this at once, but the reserved bottom space is recomputed only in reset and
     * initialization, so a change made after setLine affects the layout only at the next setLine.
     */
    private boolean showLegend = true;
    private int legendTextColor;
    /**
     * When false, touches never change the selection; onTouchEvent only reports the current index
     * to the listener and consumes the event.
     */
    private boolean showMark;
    /**
     * 是否显示Y轴文本信息
     */
    private boolean showYText = false;

    /**
     * Inflation constructor; passes -1 as the default style attribute and reads all styled
     * attributes through initAttributes.
     */
    public EdaoLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, -1);
    }

    /**
     * Same as the two-argument constructor but forwards the caller's default style attribute.
     */
    public EdaoLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * 绘制坐标轴
     */
    private void drawAxes(Canvas canvas) {
        // Despite the getter name, getXAxisData holds the numeric value-scale labels stacked
        // bottom to top and getYAxisData the category labels along the bottom; nothing is drawn
        // without scale data.
        String[] yScaleData = lineArray.getXAxisData();
        if (yScaleData != null && yScaleData.length > 0) {
            int xSize = yScaleData.length;
            // Plot height truncated to whole pixels and then divided as integers, so a 320 px plot
            // with 5 scale values gives yDis 80 and rows at 0, 80, 160, 240 and 320 px above the
            // plot bottom.
            int w = (int) (getHeight() - bottomMargin - topMargin);
            int yDis = w / (xSize - 1);
            String text;
            scaleTextPaint.setTextAlign(Paint.Align.RIGHT);
            scaleTextPaint.setColor(yScaleTextColor);
            float rowHeight = textHeight(scaleTextPaint, sampleText);
            float y;
            for (int i = 0; i < xSize; i++) {
                y = getHeight() - bottomMargin - yDis * i;
                text = yScaleData[i] + "";
                // When negative scale values exist, either every row gets a grid line or, by
                // default, only the row whose label parses to 0 becomes the baseline;
                // Double.parseDouble throws NumberFormatException on a non-numeric label.
                if (minusIndex >= 0) {
                    if (showXHorizontalLine) {
                        canvas.drawLine(leftMargin, y, getWidth() - rightMargin, y, scaleLinePaint);
                    } else {
                        if (Double.parseDouble(text) == 0) {
                            canvas.drawLine(leftMargin, y, getWidth() - rightMargin, y, scaleLinePaint);
                        }
                    }
                } else {
                    if (i == 0) {
                        canvas.drawLine(leftMargin, y, getWidth() - rightMargin, y, scaleLinePaint);
                    } else {
                        if (xSize - 1 == i) {
                            canvas.drawLine(leftMargin, y - 60, getWidth() - rightMargin, y - 60, scaleLinePaint);
                        }
                    }
                }
                // Scale labels are right-aligned to end yScaleTextSize pixels left of the plot,
                // and shifted down by half the sample text height to center them on their row.
                if (showYText) {
                    canvas.drawText(text, leftMargin - yScaleTextSize, y + rowHeight / 2, scaleTextPaint);
                }
            }
            float xDis = getHorizontalScaleStep();
            String[] xScaleData = lineArray.getYAxisData();
            int pointSize = lineArray.getPointCount();
            // The upper end shared by all vertical grid lines: 60 px above the top scale row,
            // counted with the scale row step.
            y = getHeight() - bottomMargin - yDis * (xSize - 1) - 60;
            float x;
            float textY;
            // Columns follow the explicit bottom labels when present, otherwise one column per
            // point of the first line, labeled with that point's own label.
            int labelCount = (xScaleData == null || xScaleData.length <= 0) ? pointSize : xScaleData.length;
            for (int i = 0; i < labelCount; i++) {
                // Columns start at the left margin and advance by plot width divided by point
                // count, so a 600 px plot with 6 points puts them at 0, 100 … 500 px and the last
                // column stops one step short of the right edge.
                x = leftMargin + xDis * i;
                scaleTextPaint.setColor(xScaleTextColor);
                scaleTextPaint.setTextAlign(Paint.Align.CENTER);
                List<Line> lineList = lineArray.getLines();
                if (lineList == null || lineList.isEmpty()) {
                    continue;
                }
                Line line = lineList.get(0);
                // Columns are driven by the first line only; a column is skipped when that line
                // returns no point for it.
                LinePoint point = line.getPoint(i);
                if (point != null) {
                    if (xScaleData == null || xScaleData.length <= 0) {
                        String xValue = point.getLabel();
                        if (i == 0) {
                            canvas.drawLine(leftMargin, getHeight() - bottomMargin, leftMargin, y, scaleLinePaint);
                        }
                        if (!TextUtils.isEmpty(xValue)) {
                            // A column with an empty label gets neither grid line nor text; the
                            // last point's grid line is drawn at the right edge of the plot
                            // instead of at its own x.
                            if (i == lineArray.getPointCount() - 1) {
                                canvas.drawLine(getWidth() - rightMargin, getHeight() - bottomMargin, getWidth() - rightMargin, y, scaleLinePaint);
                            } else {
                                canvas.drawLine(x, getHeight() - bottomMargin, x, y, scaleLinePaint);
                            }
                            // Labels sit one sample-text height plus the yScaleTextSize gap below
                            // the plot bottom.
                            textY = getHeight() - bottomMargin + rowHeight + yScaleTextSize;
                            drawRotatedText(canvas, xValue, x, textY, scaleTextPaint, xRotateAngle);
                        }
                    } else {
                        // Same layout as the branch above, with the text taken from the explicit
                        // label array at this column.
                        text = xScaleData[i];
                        if (i == 0) {
                            canvas.drawLine(leftMargin, getHeight() - bottomMargin, leftMargin, y, scaleLinePaint);
                        }
                        if (!TextUtils.isEmpty(text)) {
                            if (i == lineArray.getPointCount() - 1) {
                                canvas.drawLine(getWidth() - rightMargin, getHeight() - bottomMargin, getWidth() - rightMargin, y, scaleLinePaint);
                            } else {
                                canvas.drawLine(x, getHeight() - bottomMargin, x, y, scaleLinePaint);
                            }
                            textY = getHeight() - bottomMargin + rowHeight + yScaleTextSize;
                            drawRotatedText(canvas, text, x, textY, scaleTextPaint, xRotateAngle);
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制折线
     */
    private void drawLines(Canvas canvas) {
        // Each line is stroked with a fresh paint: width in dp, 1 when the line reports 0, and
        // color from the default curve resource when the line index is 0, otherwise the index
        // itself is resolved as a color resource id.
        float xDis = getHorizontalScaleStep();
        float h = getHeight() - bottomMargin - topMargin;
        List<Line> lineList = lineArray.getLines();
        for (Line line : lineList) {
            Path path = new Path();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpToPx(context, line.getLineWidth() == 0 ? 1 : line.getLineWidth()));
            paint.setColor(line.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getIndex()));
            // A large corner radius rounds the joints between successive cubic segments.
            PathEffect effect = new CornerPathEffect(255);
            paint.setPathEffect(effect);
            path.reset();
            float lastX = 0;
            float lastY = 0;
            float prex, pre;
            double val;
            int xSize = lineArray.getXAxisData().length;
            int w = (int) (getHeight() - bottomMargin - topMargin);
            // Same row step as drawAxes, so point heights line up with the scale rows.
            double yDis = w / (xSize - 1);
            for (int i = 0; i < line.getPointCount(); i++) {
                // val is the value as a fraction of the scale span, and y adds (1 + minusIndex)
                // row steps so zero lands on the zero row. With scale -20, -10, 0, 10, 20 the span
                // is 40, minusIndex is 1, and w 320 gives yDis 80; then 0 sits 160 px above the
                // plot bottom, 20 at 320 px and -20 at 0. Without negatives minusIndex is -1 and
                // the offset vanishes.
                val = Double.parseDouble(line.getPoint(i).getValue()) / maxScaleValue;
                if (i == 0) {
                    prex = leftMargin + xDis * i;
                    lastX = prex;
                    pre = (float) (getHeight() - bottomMargin - h * val - (1 + minusIndex) * yDis);
                    lastY = pre;
                    // A single-point line has no segment to stroke, so it is shown as a thick dot
                    // instead.
                    if (line.getPointCount() == 1) {
                        paint.setStrokeWidth(circleStrokeWidth + 10);
                        canvas.drawPoint(prex, pre, paint);
                    }
                } else {
                    prex = leftMargin + xDis * i;
                    pre = (float) (getHeight() - bottomMargin - h * val - (1 + minusIndex) * yDis);
                    // Each segment starts from the previous point; both control points use the
                    // horizontal midpoint, one at the old height and one at the new, giving an
                    // S-shaped step between points.
                    path.setLastPoint(lastX, lastY);
                    path.cubicTo((prex + lastX) / 2, lastY, (prex + lastX) / 2, pre, prex, pre);
                    canvas.drawPath(path, paint);
                    lastX = prex;
                    lastY = pre;
                }
                // Screen coordinates are stored on the point itself for drawSelectedMark,
                // drawPoints, drawTip and onTouchEvent, which is why onDraw runs drawLines before
                // the selected mark.
                line.getPoint(i).x = prex;
                line.getPoint(i).y = pre;
            }
        }
    }

    /**
     * 绘制一线集合 X值相交点的坐标
     */
    private void drawPoints(Canvas canvas) {
        // Draws a marker at the selected column on every line from coordinates stored by
        // drawLines; selectedIndex has to be a valid point index for each line.
        Paint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(verticalLineStrokeWidth);
        paint.setColor(verticalLineColor);
        List<Line> lineList = lineArray.getLines();
        Line line;
        for (int i = 0; i < lineList.size(); i++) {
            line = lineList.get(i);
            float x = line.getPoint(selectedIndex).x;
            float y = line.getPoint(selectedIndex).y;
            paint.setPathEffect(null);
            List<OriginAttribute> attributes = line.getOriginAttributes();
            // Without origin attributes the marker is a white filled disc with a ring in the
            // line's color.
            if (attributes == null || attributes.isEmpty()) {
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, circleRadius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getIndex()));
                paint.setStrokeWidth(circleStrokeWidth);
                canvas.drawCircle(x, y, circleRadius, paint);
                continue;
            }
            // Each attribute adds a concentric circle of radius circleRadius + 5j px, so j = 0, 1,
            // 2 give r, r + 5 and r + 10. When isSolid is false the stroke width becomes
            // circleStrokeWidth + 5 + 5j. The attribute color is resolved as a color resource id.
            for (int j = 0; j < attributes.size(); j++) {
                OriginAttribute attribute = attributes.get(j);
                Paint.Style style = attribute.getStyle();
                int color = attribute.getColor();
                boolean isEmpty = attribute.isSolid();
                paint.setPathEffect(null);
                paint.setStyle(style);
                paint.setColor(ContextCompat.getColor(context, color));
                if (!isEmpty) {
                    paint.setStrokeWidth(circleStrokeWidth + (5 + j * 5));
                }
                canvas.drawCircle(x, y, circleRadius + (5 + (j - 1) * 5), paint);
            }
        }
    }

    /**
     * 绘制一线集合 X值相交线
     */
    private void drawIntersectionLine(Canvas canvas, float x) {
        Paint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(verticalLineStrokeWidth);
        paint.setColor(verticalLineColor);
        // Spans the full plot height, from topMargin down to the plot bottom, at the selected x.
        canvas.drawLine(x, topMargin, x, getHeight() - bottomMargin, paint);
    }

    /**
     * Receives the selected index from onTouchEvent; when null, no one is notified.
     */
    private TouchEventLister touchEventLister;

    /**
     * 绘制折线图例
     */
    private void drawLegend(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        float rowHight = textHeight(scaleTextPaint, sampleText);
        float w = getWidth();
        // The legend row sits 19dp below the bottom labels, whose baseline is the plot bottom plus
        // one sample-text height plus the yScaleTextSize gap.
        float h = (getHeight() - bottomMargin) + rowHight + yScaleTextSize + dpToPx(context, 19);
        String[] values = lineArray.getYAxisLabels();
        if (values != null && values.length > 0) {
            float iconHeight = dpToPx(context, 9.5f);  //文字左边颜色块默认宽度
            float iconMargin = dpToPx(context, 15);  //文字左边颜色块右边默认边距
            float iconX = w / 2;
            // Total width sums text width, icon width and icon margin for each entry, and the row
            // starts half of it left of the view center so the legend is centered.
            float textWidth = 0;
            for (String value : values) {
                textWidth += tipTextPaint.measureText(value) + iconMargin + iconHeight;
            }
            iconX -= textWidth / 2;
            List<Line> lineList = lineArray.getLines();
            String preText, text;
            // Entries are drawn only when there is exactly one label per line; otherwise the
            // legend stays empty.
            if (lineList.size() == values.length) {
                for (int index = 0; index < values.length; index++) {
                    Line tempLine = lineList.get(index);
                    text = values[index];
                    // Each entry starts after the previous one's text, margin and icon, mirroring
                    // the width sum above, so the margin falls after each text and the text abuts
                    // its icon.
                    if (index != 0) {
                        preText = values[index - 1];
                        iconX += tipTextPaint.measureText(preText) + iconMargin + iconHeight;
                    }
                    // The icon is a bar 1dp tall and icon-width wide in the series color.
                    RectF rect = new RectF();
                    rect.left = iconX;
                    rect.top = h;
                    rect.bottom = h + dpToPx(context, 1);
                    rect.right = iconX + iconHeight;
                    paint.setColor(tempLine.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, tempLine.getIndex()));
                    tipTextPaint.setColor(legendTextColor);
                    canvas.drawRoundRect(rect, 0, 0, paint);
                    canvas.drawText(text, iconX + iconHeight, h + textHeight(scaleTextPaint, sampleText) / 2, tipTextPaint);
                }
            }
        }
    }

    private void drawTip(Canvas canvas, float x, float y) {
        float vw = (leftMargin + getWidth() - rightMargin) / 2;  //图表中间x坐标值,超过vw坐标，温馨提示框显示在X轴左边
        float vw1 = (topMargin + getHeight() - bottomMargin) / 2;  //图表中间y坐标值,超过vw1坐标，温馨提示框显示在Y轴上边
        float tipTextSize = this.tipTextSize;
        // The largest per-row text size from tipPrefixProperties, when one is set, replaces the
        // default size for measuring the box width.
        float s = getMaxSizeAttribute();
        if (s > 0) {
            tipTextSize = dpToPx(context, s);
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(tipTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(tipTextColor);
        textPaint.setAntiAlias(true);
        //提示框宽度
        float xDis = maxTextWidth(tipPrefixList, textPaint) + 30f;
        float yDis = 0;
        float paddingTop = 8;
        float textMarginLeft = 15;
        float rectMarginTop = 16;
        // Box height sums, per row, a gap (8, or the row's own text size value when positive) and
        // the sample text height at the row's size; a row with no positive size keeps whatever
        // size the paint last had.
        for (int i = 0; i < tipPrefixList.size(); i++) {
            float textSize = paddingTop;
            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                TipPreFixProperty property = tipPrefixProperties.get(i);
                float tipTextSize2 = property.getTextSize();
                if (tipTextSize2 > 0) {
                    textPaint.setTextSize(dpToPx(context, tipTextSize2));
                    textSize = tipTextSize2;
                }
            }
            yDis = yDis + textSize + textHeight(textPaint, sampleText);
        }
        // Height gets 32 px of padding and width 50 px in total (30 + 20) beyond the widest row.
        float Hdarw = yDis + 32f;
        xDis = xDis + 20f;
        RectF rect = new RectF();
        // Anchored vertically halfway between the selected point on the first line (y) and on the
        // last line.
        float bottom = lineArray.getLines().get(lineArray.getLines().size() - 1).getPoint(selectedIndex).y;
        float tipY = (y + bottom) / 2;
        // The box goes left of x when x lies right of the plot center, otherwise right, 10 px
        // away. It goes above tipY when tipY is in the lower half, with a 16 px gap, so it is
        // Hdarw - 16 px tall. For example, tipY 300, center 200 and Hdarw 90 give top 210 and
        // bottom 284.
        if (x > vw) {
            rect.right = x - 10;
            rect.left = x - xDis;
        } else {
            rect.left = x + 10;
            rect.right = x + xDis;
        }
        if (tipY > vw1) {
            rect.top = tipY - Hdarw;
            rect.bottom = tipY - rectMarginTop;
        } else {
            rect.bottom = tipY + Hdarw;
            rect.top = tipY + rectMarginTop;
        }
        Paint paint = new Paint();
        paint.setColor(tipRectColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        if (tipRectShadowColor != 0) {
            paint.setShadowLayer(10, 0, 0, tipRectShadowColor);
        }
        canvas.drawRoundRect(rect, 10, 10, paint);
        String text;
        // Baselines step by (sample height + 8) * (index + 1) below the box top; per-row color and
        // size apply only when the properties list matches the prefix list one to one, and they
        // carry over to later rows.
        for (int index = 0; index < tipPrefixList.size(); index++) {
            text = tipPrefixList.get(index);
            float textX = rect.left + textMarginLeft;
            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                TipPreFixProperty property = tipPrefixProperties.get(index);
                int colorRes = property.getTextColor();
                float textSizeDp = property.getTextSize();
                if (colorRes > 0) {
                    textPaint.setColor(ContextCompat.getColor(context, colorRes));
                }
                if (textSizeDp > 0) {
                    textPaint.setTextSize(dpToPx(context, textSizeDp));
                }
            }
            float textY = rect.top + (textHeight(textPaint, sampleText) + paddingTop) * (index + 1);
            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    /**
     * 重置相关属性
     */
    public void reset() {
        // Recomputes bottomMargin from the current legend flag and angle, then clears the tip
        // lists in place and restores default flags with no selection. Because setLine calls this,
        // prefixes handed over before setLine are emptied, so set them afterwards.
        updateBottomMargin();
        if (tipPrefixList != null && !tipPrefixList.isEmpty()) {
            tipPrefixList.clear();
        }
        if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty()) {
            tipPrefixProperties.clear();
        }
        this.showIntersectionVerticalLine = true;
        this.showXHorizontalLine = false;
        this.selectedIndex = -1;
    }

    private void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        // The extra 5dp drop for rotated labels depends on the xRotateAngle field rather than the
        // angle argument.
        if (Math.abs(xRotateAngle) > 0) {
            y += dpToPx(context, 5);
        }
        // Rotating about the text anchor and back again leaves the canvas unrotated for later
        // drawing.
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * dp转px
     */
    public float dpToPx(Context context, float dp) {
        // Adds 0.5 px without rounding, so at density 2 a 10dp value becomes 20.5 and 0dp becomes
        // 0.5.
        return (dp * context.getResources().getDisplayMetrics().density) + 0.5f;
    }

    /**
     * 计算最大文本宽度
     */
    private float maxTextWidth(List<String> texts, TextPaint paint) {
        // Returns 0 for null or empty lists; each width is truncated to whole pixels before
        // comparing.
        if (texts == null || texts.isEmpty()) {
            return 0;
        }
        float focusTv = 0;
        for (int i = 0; i < texts.size(); i++) {
            float width = (int) paint.measureText(texts.get(i) + "");
            if (width > focusTv) {
                focusTv = width;
            }
        }
        return focusTv;
    }

    /**
     * 计算文本高度
     */
    public static float textHeight(Paint aPaint, String aText) {
        // Uses the tight glyph bounds of the given text, so callers pass the fixed sample text to
        // get a consistent row height.
        Rect tempRect = new Rect();
        aPaint.getTextBounds(aText, 0, aText.length(), tempRect);
        return tempRect.height();
    }

    private double maxValue(String[] pointValues) {
        // Starts from 0, so the result is never negative and a list of only negative values yields
        // 0; a non-numeric entry makes Double.parseDouble throw NumberFormatException.
        double maxValue = 0;
        for (int i = 0; pointValues != null && i < pointValues.length; i++) {
            if (Double.parseDouble(pointValues[i]) > maxValue) {
                maxValue = Double.parseDouble(pointValues[i]);
            }
        }
        return maxValue;
    }

    private double maxLabelWidth(String[] labels) {
        // Width in pixels of the widest label measured with scaleTextPaint; 0 for null or empty
        // input.
        double maxValue = 0;
        for (int i = 0; labels != null && i < labels.length; i++) {
            double labelLength = scaleTextPaint.measureText(labels[i] + "");
            if (labelLength > maxValue) {
                maxValue = labelLength;
            }
        }
        return maxValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still handles the event first; its result is returned only for actions
        // other than down and move.
        boolean press = super.onTouchEvent(event);
        if (!showMark) {
            if (touchEventLister != null) {
                touchEventLister.onTouchEventLister(showMark, selectedIndex);
            }
            return true;
        }
        if (lineArray == null) {
            return true;
        }
        if (lineArray.getLines() == null || lineArray.getLines().isEmpty()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            float airDis = Float.MAX_VALUE;  //当前最小的水平距离
            int index = 0;
            //查找距离触摸点水平距离最近的点
            for (int i = 0; i < lineArray.getLines().get(0).getPointCount(); i++) {
                // Selection and listener update every time a closer point is found, so one event
                // can notify several indices in order of increasing closeness, the last being the
                // nearest; distances use x stored by the last drawLines.
                if (Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX()) < airDis) {
                    airDis = Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX());
                    index = i;
                    selectedIndex = index;
                    if (touchEventLister != null) {
                        touchEventLister.onTouchEventLister(showMark, selectedIndex);
                    }
                }
            }
            // Redraws so the mark and tip follow the finger; up and cancel leave the last
            // selection in place.
            postInvalidate();
            return true;
        }
        return press;
    }

    /**
     * 计算坐标最大值
     */
    private void updateScaleMax() {
        // The span is the largest scale value; when negatives lead the list the first, lowest
        // value is subtracted, so -20 to 20 gives 40. With no scale data the previous span is
        // kept.
        String[] xData = lineArray.getXAxisData();
        if (xData != null && xData.length > 0) {
            maxScaleValue = maxValue(xData);
        }
        if (minusIndex >= 0) {   //若有负数的情况需要去除0下的坐标个数
            maxScaleValue = maxScaleValue - Double.parseDouble(lineArray.getXAxisData()[0]);
        }
    }

    /**
     * 计算y轴坐标步长
     */
    private double getVerticalScaleStep() {
        // Pixels per value unit, e.g. a 320 px plot with span 40 gives 8.
        double h = getHeight() - (bottomMargin) - topMargin;
        return h / maxScaleValue;
    }

    /**
     * 计算x轴坐标步长（点与点之间的距离）
     */
    private float getHorizontalScaleStep() {
        // Points divide the plot width evenly with one step per point, so n points use n steps.
        int xSize = lineArray.getPointCount();
        if (xSize == 1) {
            xSize = 1;
        }
        return ((getWidth() - leftMargin - rightMargin)) / xSize;
    }

    /**
     * 是否剔除0下部分尺寸
     */
    private int getMinus() {
        // Scans from the start while values are negative and stops at the first non-negative one,
        // giving the index of the last leading negative value; -20, -10, 0, 10 gives 1, and a
        // first value of 0 or more gives -1.
        minusIndex = -1;
        String[] values = lineArray.getXAxisData();
        for (int index = 0; index < values.length; index++) {
            if (Double.parseDouble(values[index]) < 0) {
                minusIndex = index;
            } else {
                break;
            }
        }
        return minusIndex;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // Both scale text colors read the same attribute and differ only in their defaults; tip
        // and measure text sizes likewise both read tip_text_size.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyle, 0);
        this.scaleLineStrokeWidth = typedArray.getDimension(R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));
        this.scaleLineColor = typedArray.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));
        this.scaleTextSize = typedArray.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11));
        this.xScaleTextColor = typedArray.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        this.yScaleTextColor = typedArray.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_y_scale_text));
        this.tipRectColor = typedArray.getColor(R.styleable.LineChart_tip_rect_color, ContextCompat.getColor(context, R.color.color_tip_rect));
        this.tipRectShadowColor = typedArray.getColor(R.styleable.LineChart_tip_rect_shadow_color, 0);
        this.tipTextSize = typedArray.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        this.tipTextColor = typedArray.getColor(R.styleable.LineChart_tip_text_color, ContextCompat.getColor(context, R.color.color_tip_text));
        this.tipMeasureTextSize = typedArray.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        this.verticalLineStrokeWidth = typedArray.getDimension(R.styleable.LineChart_vertical_line_stroke_width, dpToPx(context, 1));
        this.verticalLineColor = typedArray.getColor(R.styleable.LineChart_vertical_line_color, ContextCompat.getColor(context, R.color.color_vertical_line));
        this.circleStrokeWidth = typedArray.getDimension(R.styleable.LineChart_circle_stroke_width, dpToPx(context, 1));
        this.circleRadius = typedArray.getDimension(R.styleable.LineChart_circle_radius, dpToPx(context, 3));
        this.xRotateAngle = typedArray.getFloat(R.styleable.LineChart_x_rotate_angle, 0);
        this.legendTextColor = typedArray.getColor(R.styleable.LineChart_legend_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        this.yScaleTextSize = typedArray.getDimension(R.styleable.LineChart_scale_y_text_size, dpToPx(context, 10));
        typedArray.recycle();
        // Paints are built before updateBottomMargin below, which measures with scaleTextPaint and
        // legendHeight; calling it earlier would hit a null paint.
        scaleLinePaint = new Paint();
        scaleLinePaint.setAntiAlias(true);
        scaleLinePaint.setStrokeWidth(scaleLineStrokeWidth);
        scaleLinePaint.setColor(scaleLineColor);
        scaleTextPaint = new TextPaint();
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextAlign(Paint.Align.CENTER);
        tipTextPaint = new TextPaint();
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setTextSize(tipMeasureTextSize);
        tipTextPaint.setAntiAlias(true);
        legendHeight = dpToPx(getContext(), 43) + textHeight(tipTextPaint, sampleText);
        updateBottomMargin();
        // Margins in pixels: 20dp top and right, while left is 0dp, which dpToPx turns into 0.5
        // until setLine replaces it.
        topMargin = dpToPx(getContext(), 20);
        leftMargin = dpToPx(getContext(), 0);
        rightMargin = dpToPx(getContext(), 20);
    }

    /**
     * 更新底部边距
     */
    private void updateBottomMargin() {
        // The label block (sample height, gap, 2dp and legend height when shown) is scaled by 1 +
        // |angle| / 90, and 10dp is added when rotated; at 45 degrees the factor is 1.5.
        float rotateAngle = Math.abs(xRotateAngle);
        float angleScale = rotateAngle / 90;
        float marginBottom = 0;
        if (rotateAngle > 0) {
            marginBottom = dpToPx(context, 10);
        }
        bottomMargin = marginBottom + ((textHeight(scaleTextPaint, sampleText) + yScaleTextSize
                + dpToPx(getContext(), 2)
                + (showLegend ? legendHeight : 0)) * (angleScale + 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        //画坐标轴、折线、选中点信息、图例
        if (lineArray == null || lineArray.getLines() == null || lineArray.getLines().isEmpty()) {
            // Nothing is drawn without lines; axes go first as background, then curves, which
            // store the positions the selected mark needs, and the legend last.
            return;
        }
        drawAxes(canvas);
        drawLines(canvas);
        drawSelectedMark(canvas);
        if (showLegend) {
            drawLegend(canvas);
        }
    }

    /**
     * 绘制选中点相关信息
     */
    private void drawSelectedMark(Canvas canvas) {
        // A selection is drawn only when tip prefixes exist; without them no vertical line,
        // markers or tip box appear.
        if (selectedIndex != -1) {
            if (tipPrefixList == null || tipPrefixList.isEmpty()) {
                return;
            }
            Line line = lineArray.getLines().get(0);
            LinePoint point = line.getPoint(selectedIndex);
            float x = point.x;
            float y = point.y;
            if (showIntersectionVerticalLine) {
                drawIntersectionLine(canvas, x);
            }
            drawPoints(canvas);
            drawTip(canvas, x, y);
        }
    }

    /**
     * 重新设置线集合
     */
    public void setLine(LineArray lineArray) {
        // reset runs first, clearing tip lists and selection; the negative scan has to precede
        // updateScaleMax, which subtracts the lowest value only when minusIndex is 0 or more.
        reset();
        this.lineArray = lineArray;
        getMinus();
        updateScaleMax();
        double margin = dpToPx(context, 0);
        double leftTextSize = maxLabelWidth(lineArray.getXAxisData());
        // The left margin fits the widest scale label plus the yScaleTextSize gap, matching where
        // drawAxes right-aligns those labels.
        leftMargin = (float) (margin + leftTextSize + yScaleTextSize);
        postInvalidate();
    }

    /**
     * 设置温馨提示框文本前缀
     */
    public void setTipPrefixList(List<String> tipPrefixList) {
        // Stores the given list itself, so the clear in reset empties the caller's list.
        this.tipPrefixList = tipPrefixList;
    }

    /**
     * 设置温馨提示框文本前缀属性
     */
    public void setTipPrefixProperty(List<TipPreFixProperty> properties) {
        // Properties apply per row only when this list is the same size as the prefix list.
        this.tipPrefixProperties = properties;
    }

    /**
     * 温馨提示框文本属性中的最大文字大小
     */
    private float getMaxSizeAttribute() {
        // Returns the largest per-row text size in dp, or 0 when none is positive or the two lists
        // differ in size.
        float size = 0;
        for (int i = 0; i < tipPrefixList.size(); i++) {
            if (tipPrefixProperties == null || tipPrefixProperties.isEmpty() || tipPrefixProperties.size() != tipPrefixList.size()) {
                continue;
            }
            TipPreFixProperty property = tipPrefixProperties.get(i);
            float s = property.getTextSize();
            if (s > size) {
                size = s;
            }
        }
        return size;
    }

    public void setTouchEventLister(TouchEventLister touchEventLister) {
        this.touchEventLister = touchEventLister;
    }

    public void setShowIntersectionVerticalLine(boolean showIntersectionVerticalLine) {
        this.showIntersectionVerticalLine = showIntersectionVerticalLine;
    }

    public void setShowXHorizontalLine(boolean showXHorizontalLine) {
        this.showXHorizontalLine = showXHorizontalLine;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    public void setShowYText(boolean showYText) {
        this.showYText = showYText;
    }

    /**
     * Called from onTouchEvent with the mark flag and the selected column index, which is -1 while
     * nothing is selected.
     */
    public interface TouchEventLister {
        void onTouchEventLister(boolean showMark, int index);

    }
}
