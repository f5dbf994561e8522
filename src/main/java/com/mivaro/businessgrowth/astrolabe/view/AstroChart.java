/*
 * Draws a line chart from a LineArray: Y labels with a baseline, X labels under the points, one
 * smoothed path per Line and, once a point is selected, a vertical guide, point markers and a text
 * box. setLine clears the tip text, stores the data and derives maxValue and leftPadding before
 * requesting a redraw. onDraw runs axes, then lines, then tooltip. drawLines writes each point's
 * screen x and y back into its LinePoint, and both the tooltip and the touch search read those
 * stored positions, so they depend on an earlier draw. When showMark is set, touch down or move
 * selects the first line's point nearest the finger.
 */
package com.mivaro.businessgrowth.astrolabe.view;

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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mivaro.businessgrowth.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.model.LinePoint;
import com.mivaro.openplatform.charts.model.OriginAttribute;
import com.mivaro.openplatform.charts.model.TipPreFixProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里做简单的连续折线
 */
public class AstroChart extends View {

    /**
     * 坐标刻度标准线颜色
     */
    private int scaleLineColor;
    /**
     * Used for X labels; it reads the same attribute as yScaleTextColor, so the two colors differ
     * only when that attribute is absent and the two defaults apply.
     */
    private int xScaleTextColor;
    private int yScaleTextColor;
    /**
     * 坐标刻度标准线粗线
     */
    private float scaleLineStrokeWidth;
    /**
     * 坐标刻度文字大小
     */
    private float scaleTextSize;

    /**
     * Replaced in initAttributes (default 10dp); it also serves as topPadding, as part of
     * bottomPadding, as the gap added to leftPadding in setLine and as the drop of X labels below
     * the baseline.
     */
    private float scaleYTextSize = 13;
    /**
     * 坐标刻度说明绘制画笔类
     */
    private TextPaint scaleTextPaint;
    /**
     * 坐标刻度标准绘制画笔类
     */
    private Paint scalePaint;

    /**
     * 提示框颜色
     */
    private int tipRectColor;
    /**
     * 提示框阴影颜色
     */
    private int tipRectShadowColor;
    /**
     * 提示文字大小
     */
    private float tipTextSize;
    /**
     * 提示文字颜色
     */
    private int tipTextColor;
    /**
     * 垂直参考线粗细
     */
    private float verticalLineStrokeWidth;
    /**
     * 垂直参考线颜色
     */
    private int verticalLineColor;
    /**
     * 折线上点的粗细
     */
    private float circleStrokeWidth;
    /**
     * 折线上点的半径
     */
    private float circleRadius;
    /**
     * X轴文字旋转角度
     */
    private float xRotateAngle;


    /**
     * Starts empty and is replaced by setLine; onDraw draws nothing while it has no lines.
     */
    private LineArray data = new LineArray();
    /**
     * 坐标轴距离底部控件距离
     */
    private float bottomPadding = 0;
    /**
     * 坐标轴距离顶部控件距离
     */
    private float topPadding = 0;
    /**
     * 坐标轴距离左侧控件距离
     */
    private float leftPadding = 0;
    /**
     * 坐标轴距离右侧控件距离
     */
    private float rightPadding = 10;
    /**
     * 纵坐标刻度最大值
     */
    private double maxValue = 0;

    /**
     * Index of the highlighted point, or -1 for none; set by onTouchEvent, and drawTooltip draws
     * nothing while it is -1.
     */
    public int selectedIndex = -1;

    private Context context;

    /**
     * Called from onTouchEvent with showMark and the chosen index.
     */
    private TouchEventLister touchEventLister;

    /**
     * 弹出提示文案封装
     */
    private List<String> tipPrefixList = new ArrayList<>();
    /**
     * Per-row text size and color for the tip box; used only when its size equals tipPrefixList's,
     * otherwise every row uses the default tip style.
     */
    private List<TipPreFixProperty> tipPrefixProperties = new ArrayList<>();
    /**
     * X轴线样本，用于计算X轴文字
     */
    private String textSample = "汉字";
    /**
     * 是否显示垂直交叉线
     */
    private boolean showIntersectionVerticalLine = true;

    /**
     * 是否显示x轴标签
     */
    private boolean showLabelX = true;
    /**
     * 是否显示Y轴标签
     */
    private boolean showLabelY = true;
    /**
     * 是否显示x轴
     */
    private boolean showBaseLine = true;
    /**
     * 是否显示mark
     */
    private boolean showMark;

    /**
     * Passes -1 as the default style attribute; both constructors share initAttributes.
     */
    public AstroChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, -1);
    }


    public AstroChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Reads the styled attributes with dp defaults, builds the scale paints and sets the initial
     * paddings; setLine later replaces leftPadding.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyleAttr, 0);
        scaleLineStrokeWidth = a.getDimension(R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));
        scaleLineColor = a.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));
        scaleTextSize = a.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11));
        // scaleTextColor
        xScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        yScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_y_scale_text));
        tipRectColor = a.getColor(R.styleable.LineChart_tip_rect_color, ContextCompat.getColor(context, R.color.color_tip_rect));
        tipRectShadowColor = a.getColor(R.styleable.LineChart_tip_rect_shadow_color, 0);
        tipTextSize = a.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        tipTextColor = a.getColor(R.styleable.LineChart_tip_text_color, ContextCompat.getColor(context, R.color.color_tip_text));
        verticalLineStrokeWidth = a.getDimension(R.styleable.LineChart_vertical_line_stroke_width, dpToPx(context, 1));
        verticalLineColor = a.getColor(R.styleable.LineChart_vertical_line_color, ContextCompat.getColor(context, R.color.color_vertical_line));
        circleStrokeWidth = a.getDimension(R.styleable.LineChart_circle_stroke_width, dpToPx(context, 1));
        circleRadius = a.getDimension(R.styleable.LineChart_circle_radius, dpToPx(context, 3));
        xRotateAngle = a.getFloat(R.styleable.LineChart_x_rotate_angle, 0);
        scaleYTextSize = a.getDimension(R.styleable.LineChart_scale_y_text_size, dpToPx(context, 10));
        a.recycle();

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeWidth(scaleLineStrokeWidth);
        scalePaint.setColor(scaleLineColor);

        // 计算属性初始化
        scaleTextPaint = new TextPaint();
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextAlign(Paint.Align.CENTER);
        // Must follow setTextSize, because the padding measures textSample with scaleTextPaint.
        updateBottomPadding();

        // Leaves room above the top Y label, which is drawn centered on the top grid position.
        topPadding = scaleYTextSize;
        leftPadding = dpToPx(getContext(), 2);
        rightPadding = dpToPx(getContext(), 2);
    }


    /**
     * 绘制坐标轴线和刻度
     *
     * @param canvas canvas
     */
    private void drawAxes(Canvas canvas) {
        // Without Y labels nothing is drawn, X labels included, because this return exits the
        // whole method.
        String[] yLabels = data.getYAxisData();
        if (yLabels == null || yLabels.length <= 0) {
            return;
        }

        int size = yLabels.length;
        /*
        算出y轴相邻两点在实际画布里的距离
         */
        int pointDistance = (int) (getHeight() - bottomPadding - topPadding) / Math.max(size - 1, 1); // 两点之间距离
        /*
         * 画y轴
         * 直线加文字
         */

        // 设置左侧画笔
        scaleTextPaint.setTextAlign(Paint.Align.LEFT);
        scaleTextPaint.setColor(yScaleTextColor);
        float textHeight = getTextHeight(scaleTextPaint, textSample);

        for (int i = 0; i < size; i++) {
            // Label 0 sits on the bottom edge of the plot and each later label steps upward.
            float startY = getHeight() - bottomPadding - pointDistance * i;
            String yLabel = "" + yLabels[i];
            // Only the lowest position gets a horizontal line, which is the X baseline.
            if (i == 0 && showBaseLine) {
                // 画y轴刻度横着的线
                canvas.drawLine(leftPadding, startY, getWidth() - rightPadding, startY, scalePaint);
            }

            // The text starts at x 0, and its baseline is lowered by half the measured height so
            // the glyphs are centered on startY.
            if (showLabelY) {
                // 画y轴文字
                canvas.drawText(yLabel, 0, startY + textHeight / 2, scaleTextPaint);
            }

        }

        float distance = getHorizontalScaleStep();
        /**
         * 画x轴
         */
        //  获取x轴标签
        String[] xLabels = data.getXAxisData();

        float verticalDisX;
        for (int i = 0; i < data.getPointCount(); i++) {
            // Uses the same x formula as drawLines, so each label is centered under its point; a
            // single point is centered in the plot width instead.
            verticalDisX = leftPadding + i * distance;
            if (data.getPointCount() == 1) {
                verticalDisX = (getWidth() - leftPadding - rightPadding) / 2 + leftPadding;
            }
            scaleTextPaint.setColor(xScaleTextColor);
            scaleTextPaint.setTextAlign(Paint.Align.CENTER);
            // Labels come from the first line's points only, while the loop bound is
            // data.getPointCount() rather than that line's own count.
            Line line = null;
            if (data.getLines() != null && !data.getLines().isEmpty()) {
                line = data.getLines().get(0);
            }
            if (line == null) {
                continue;
            }
            LinePoint point = line.getPoint(i);
            if (point == null) {
                continue;
            }
            // With no X axis data every non-empty point label is drawn; otherwise xAxisData acts
            // as a filter and only labels found in it appear.
            if (xLabels == null || xLabels.length <= 0) {
                String label = point.getLabel();
                // In both branches the label baseline sits one text height plus scaleYTextSize
                // below the chart baseline, inside bottomPadding.
                if (!TextUtils.isEmpty(label) && showLabelX) {
                    drawRotatedText(canvas,label, verticalDisX, (getHeight() - bottomPadding + textHeight + scaleYTextSize), scaleTextPaint, xRotateAngle);
                }

            } else {
                String xLabel = point.getLabel();
                if (!TextUtils.isEmpty(xLabel) && containsLabel(xLabel) && showLabelX) {
                    drawRotatedText(canvas, xLabel, verticalDisX, (getHeight() - bottomPadding + textHeight + scaleYTextSize), scaleTextPaint, xRotateAngle);
                }
            }
        }
    }

    /**
     * 画折线
     *
     * @param canvas canvas
     */
    private void drawLines(Canvas canvas) {
        // Each value maps to y = (height - bottomPadding) - value / maxValue * plotHeight, so
        // maxValue lands on topPadding and 0 lands on the baseline: height 300, bottom 40, top 27
        // and value 50 of 100 give 260 - 116.5 = 143.5.
        float distance = getHorizontalScaleStep();
        float heightSub = getHeight() - bottomPadding - topPadding;

        //画折线
        for (Line line : data.getLines()) {
            float x, y;
            Path path = new Path();
            //声明一个画笔
            Paint myPaint = new Paint();
            myPaint.setAntiAlias(true);
            // 绘制折线定义为"空心点"
            myPaint.setStyle(Paint.Style.STROKE);

            //定义画笔的粗细
            float strokeWidth = line.getLineWidth() == 0 ? 1.5f : line.getLineWidth();
            // A line width of 0 means 1.5dp.
            myPaint.setStrokeWidth(dpToPx(context, strokeWidth));
            // Index 0 selects the default curve color; any other index is used directly as a color
            // resource id.
            int color = line.getIndex() == 0 ? R.color.color_curve_color : line.getIndex();
            myPaint.setColor(ContextCompat.getColor(context, color));
            // The large corner radius rounds the joints between segments.
            myPaint.setPathEffect(new CornerPathEffect(255));
            path.reset();
            float preX = 0;
            float preY = 0;
            for (int i = 0; i < line.getPointCount(); i++) {
                if (i == 0) {
                    x = leftPadding + i * distance;

                    // Values are parsed as doubles, so a non-numeric value throws
                    // NumberFormatException.
                    y = (float) ((getHeight() - bottomPadding) - (Double.parseDouble(line.getPoint(i).getValue()) / maxValue) * heightSub);

                    // A single point has no segment, so it is centered horizontally and drawn as a
                    // thick dot instead.
                    if (line.getPointCount() == 1) {
                        x = leftPadding + (getWidth() - leftPadding - rightPadding) / 2;
                        myPaint.setStrokeWidth(circleStrokeWidth + 10);
                        canvas.drawPoint(x, y, myPaint);
                    }
                } else {
                    x = leftPadding + i * distance;
                    y = (float) ((getHeight() - bottomPadding) - (Double.parseDouble(line.getPoint(i).getValue()) / maxValue) * heightSub);
                    // On the first segment the path is still empty, so this sets its start point;
                    // on later segments it moves the current end to the previous point.
                    path.setLastPoint(preX, preY);

                    // Both control points share the midpoint x, the first at the old height and
                    // the second at the new one, so each segment leaves and enters its points
                    // horizontally.
                    float x1 = (x + preX) / 2;
                    float y1 = preY;
                    float x2 = x1;
                    float y2 = y;

                    path.cubicTo(x1, y1, x2, y2, x, y);
                    // The whole path built so far is drawn again after each added segment.
                    canvas.drawPath(path, myPaint);
                }

                preX = x;
                preY = y;
                // These stored screen positions feed drawPoints, drawTipBox and the nearest-point
                // search in onTouchEvent.
                line.getPoint(i).x = preX;
                line.getPoint(i).y = preY;
            }
        }
    }

    /**
     * 内点
     *
     * @param canvas
     */
    private void drawPoints(Canvas canvas) {

        // Draws a marker on every line at selectedIndex from the positions stored by drawLines, so
        // every line needs a point at that index.
        TextPaint circlePaint = new TextPaint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(verticalLineStrokeWidth);
        circlePaint.setColor(verticalLineColor);

        // 画点
        List<Line> lines = data.getLines();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            float x = line.getPoint(selectedIndex).x;
            float y = line.getPoint(selectedIndex).y;
            circlePaint.setPathEffect(null);

            List<OriginAttribute> attributeList = line.getOriginAttributes();
            if (attributeList != null && !attributeList.isEmpty()) {
                // Each attribute adds a concentric ring with radius circleRadius + (j - 1) * 5 +
                // 5, which is 5 px more per ring (j 0 gives circleRadius, j 2 gives circleRadius +
                // 10); hollow rings also get 5 px thicker each time.
                for (int j = 0; j < attributeList.size(); j++) {
                    OriginAttribute attribute = attributeList.get(j);
                    Paint.Style style = attribute.getStyle();
                    int color = attribute.getColor();
                    boolean isSolid = attribute.isSolid();

                    circlePaint.setPathEffect(null);
                    circlePaint.setStyle(style);
                    // The attribute's color value is treated as a resource id.
                    circlePaint.setColor(ContextCompat.getColor(context, color));

                    if (!isSolid) {
                        circlePaint.setStrokeWidth(circleStrokeWidth + 5 + j * 5);
                    }
                    canvas.drawCircle(x, y, circleRadius + (j - 1) * 5 + 5, circlePaint);
                }
            } else {
                //画空心圆点
                circlePaint.setPathEffect(null);
                // Default marker: a white disc that covers the line, then a ring in the line's
                // color, chosen the same way as in drawLines.
                circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                circlePaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, circleRadius, circlePaint);
                circlePaint.setStyle(Paint.Style.STROKE);
                if (line.getIndex() == 0) {
                    circlePaint.setColor(ContextCompat.getColor(context, R.color.color_curve_color));
                } else {
                    circlePaint.setColor(ContextCompat.getColor(context, line.getIndex()));
                }
                //定义画笔的粗细
                circlePaint.setStrokeWidth(circleStrokeWidth);
                canvas.drawCircle(x, y, circleRadius, circlePaint);
            }

        }

    }

    /**
     * Spans the plot height, from topPadding down to the baseline.
     */
    private void drawVerticalLine(Canvas canvas, float x) {
        TextPaint lineTextPaint = new TextPaint();
        lineTextPaint.setAntiAlias(true);
        lineTextPaint.setStrokeWidth(verticalLineStrokeWidth);
        lineTextPaint.setColor(verticalLineColor);

        // 画竖着的线
        canvas.drawLine(x, topPadding, x, getHeight() - bottomPadding, lineTextPaint);
    }

    /**
     * Sizes a box from the tip rows and places it beside the guide line, on the side that faces
     * the plot center.
     */
    private void drawTipBox(Canvas canvas, float x, float y) {

        float halfY = (topPadding + getHeight() - bottomPadding) / 2;
        float halfX = (leftPadding + getWidth() - rightPadding) / 2;
        float unify = tipTextSize;
        // If any row has its own size, the largest one (in dp) sets the text size used to measure
        // width; otherwise tipTextSize is used.
        float sizeAttribute = getMaxSizeAttribute();
        if (sizeAttribute > 0) {
            unify = dpToPx(context, sizeAttribute);
        }

        TextPaint tipTextPaint = new TextPaint();
        tipTextPaint.setTextSize(unify);
        tipTextPaint.setTextAlign(Paint.Align.LEFT);
        tipTextPaint.setColor(tipTextColor);
        tipTextPaint.setAntiAlias(true);

        float textHeight = unify;
        float textWidth = 0;

        float maxListTextWidth = getMaxListTextWidth(tipPrefixList, tipTextPaint);
        // Width is the widest row plus 30, and later plus 10 on each side.
        textWidth = maxListTextWidth + 30;
        //左右增大的范围
        float scopeGap = 10;
        //上下增大的范围
        float upDownGap = 8;
        float titleHeight = 0;
        // Each row adds its text height plus a gap, which is the row's own dp size value when set
        // and 8 otherwise.
        for (int i = 0; i < tipPrefixList.size(); i++) {
            float sizeValue = upDownGap;
            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                TipPreFixProperty prefixProperty = tipPrefixProperties.get(i);
                float textSize = prefixProperty.getTextSize();
                if (textSize > 0) {

                    sizeValue = textSize;
                    tipTextPaint.setTextSize(dpToPx(context, textSize));
                }
            }

            titleHeight += getTextHeight(tipTextPaint, textSample) + sizeValue;
        }
        textWidth += scopeGap + scopeGap;
        // Adds 16 plus twice upDownGap: two rows of height 30 with gap 8 give 76 + 16 + 16 = 108.
        textHeight = titleHeight + 2 * 8 + 2 * upDownGap;

        // The vertical anchor lies midway between the first line's point (y) and the last line's
        // point at the same index; with a single line it equals y.
        float lineY = (y + data.getLines().get(data.getLines().size() - 1).getPoint(selectedIndex).y) / 2;

        //竖着的线离提示框的距离
        int tipRectOffset = 10;
        RectF rectF = new RectF();
        // 画提示框
        if (x > halfX) {
            rectF.right = x - tipRectOffset;
            rectF.left = x - textWidth;
        } else {
            rectF.left = x + tipRectOffset;
            rectF.right = x + textWidth;
        }

        // Below the vertical middle the box goes above lineY, otherwise below it, with a 16 px gap
        // either way.
        if (lineY > halfY) {
            rectF.top = lineY - textHeight;
            rectF.bottom = lineY - 2 * upDownGap;
        } else {
            rectF.bottom = lineY + textHeight;
            rectF.top = lineY + 2 * upDownGap;
        }
        float radius = 10;

        // 先画框
        Paint tipPaint = new Paint();
        // 设置颜色
        tipPaint.setColor(tipRectColor);
        // 设置填充样式
        tipPaint.setStyle(Paint.Style.FILL);
        // 设置抗锯齿
        tipPaint.setAntiAlias(true);
        // A zero shadow color, which is the attribute default, skips the shadow; otherwise the
        // view switches to a software layer so the shadow layer is drawn.
        if (tipRectShadowColor != 0) {
            tipPaint.setShadowLayer(10, 0, 0, tipRectShadowColor);
            setLayerType(View.LAYER_TYPE_SOFTWARE, tipPaint);
        }

        //绘制圆角矩形
        canvas.drawRoundRect(rectF, radius, radius, tipPaint);


        // 画文字
        for (int i = 0; i < tipPrefixList.size(); i++) {
            String prefixStr = tipPrefixList.get(i);

            float strX, strY;
            // Text starts 15 px inside the left edge of the box.
            strX = rectF.left + scopeGap + 5;
            strY = rectF.top;

            float sizeValue = upDownGap;
            // 控制显示
            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                TipPreFixProperty prefixProperty = tipPrefixProperties.get(i);
                int tipTextColor = prefixProperty.getTextColor();
                float tipTextSize = prefixProperty.getTextSize();

                if (tipTextColor > 0) {
                    tipTextPaint.setColor(ContextCompat.getColor(context, tipTextColor));
                }

                if (tipTextSize > 0) {

                    tipTextPaint.setTextSize(dpToPx(context, tipTextSize));
                }
            }
            // Row i's baseline lies (i + 1) times the current row's height plus 8 below the box
            // top.
            sizeValue = getTextHeight(tipTextPaint, textSample) + 8;
            canvas.drawText(prefixStr, strX, strY + sizeValue * (i + 1), tipTextPaint);
        }
    }


    /**
     * 绘制旋转文字
     *
     * @param canvas     画布
     * @param text       需要绘制的文字
     * @param x          中心点 x坐标
     * @param y          中心点 y坐标
     * @param paint      画笔
     * @param angle      旋转角度
     */
    private void drawRotatedText(Canvas canvas, String text, float x, float y,
                                        Paint paint, float angle) {
        // Tests the field xRotateAngle rather than the angle argument; any nonzero value moves the
        // label 5dp down.
        if (Math.abs(xRotateAngle) > 0) {

            y += dpToPx(context, 5);
        }
        if (angle != 0) {
            // Rotating around the label's anchor and undoing the rotation afterwards keeps later
            // drawing unrotated.
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }

    }

    /**
     * Divides the plot width by the point count, not by count minus 1, so the last point sits one
     * step short of the right edge: width 360 minus 45 of padding over 5 points gives 63.
     */
    private float getHorizontalScaleStep() {
        int size = data.getPointCount();
        size = size == 1 ? 1 : size;
        return (getWidth() - leftPadding - rightPadding) / size;
    }

    /**
     * Returns the largest positive per-row text size, or 0 when the properties are absent or do
     * not match the row count.
     */
    private float getMaxSizeAttribute() {
        float max = 0;

        for (int i = 0; i < tipPrefixList.size(); i++) {
            // 控制显示
            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                TipPreFixProperty prefixProperty = tipPrefixProperties.get(i);
                float textSize = prefixProperty.getTextSize();
                if (textSize > max) {
                    max = textSize;
                }
            }
        }
        return max;
    }

    /**
     * Exits when nothing is selected or there is no tip text; otherwise it draws the guide, the
     * markers and the box in that order, so the box ends up on top, anchored at the first line's
     * point.
     */
    private void drawTooltip(Canvas canvas) {
        if (selectedIndex == -1) {
            return;
        }

        // 如果有的数据弹出无提示，直接退出
        if (tipPrefixList == null || tipPrefixList.isEmpty()) {
            return;
        }
        Line line = data.getLines().get(0);
        LinePoint point = line.getPoint(selectedIndex);
        float x = point.x;
        float y = point.y;

        if (showIntersectionVerticalLine) {
            drawVerticalLine(canvas, x);
        }
        drawPoints(canvas);
        drawTipBox(canvas, x, y);
    }

    /**
     * Parses every string, so a non-numeric entry throws; because max starts at 0, all-negative
     * input yields 0.
     */
    private double getMaxValue(String[] arr) {
        double max = 0;
        if (arr == null || arr.length < 0) {
            return max;
        }

        for (int i = 0; i < arr.length; i++) {
            if (Double.parseDouble(arr[i]) > max) {
                max = Double.parseDouble(arr[i]);
            }
        }
        return max;
    }

    /**
     * Widest Y label in pixels at scaleTextPaint's current settings; setLine uses it for the left
     * margin.
     */
    private double getMaxTextWidth(String[] arr) {
        double maxWidth = 0;
        if (arr == null || arr.length < 0) {
            return maxWidth;
        }

        double width = 0;
        for (int i = 0; i < arr.length; i++) {
            width = scaleTextPaint.measureText("" + arr[i]);
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    private float getMaxListTextWidth(List<String> list, TextPaint tempPaint) {
        float maxWidth = 0;
        if (null == list || list.isEmpty()) {
            return maxWidth;
        }
        float width;
        for (int i = 0; i < list.size(); i++) {
            // Widths are truncated to whole pixels.
            width = (int) tempPaint.measureText("" + list.get(i));
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    /**
     * 测量文字高度
     *
     * @param textPaint paint
     * @param str       str
     * @return 高度
     */
    public static float getTextHeight(Paint textPaint, String str) {
        // Returns the height of the string's glyph bounds, not the font's full line height.
        Rect rect = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    /**
     * Linear search in the X axis data; drawAxes calls it only when that array is non-empty.
     */
    private boolean containsLabel(String xLabel) {
        if (data == null) {
            return false;
        }
        String[] arr = data.getXAxisData();
        for (int i = 0; i < arr.length; i++) {
            if (xLabel.equals(arr[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Example: scaleYTextSize 30, a text height of 33 and 2dp at density 3 (6.5) give 69.5 px.
     */
    private void updateBottomPadding() {
        //        底部X轴 刻度 + 文字 + 2dp间距
        bottomPadding = scaleYTextSize + getTextHeight(scaleTextPaint, textSample) + dpToPx(getContext(), 2);
    }

    /**
     * Keeps the previous maxValue when there are no Y labels.
     */
    private void updateMaxValue() {
        String[] arr = data.getYAxisData();
        if (arr == null || arr.length <= 0) {
            return;
        }
        //  获取纵坐标刻度最大值
        maxValue = getMaxValue(arr);
    }

    /**
     * Adds 0.5 without rounding, so each result is half a pixel above the exact value; density 3
     * turns 2dp into 6.5.
     */
    public float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public float getBottomPadding() {
        return bottomPadding;
    }

    /**
     * Clears the stored tip lists in place, so a list passed to setTipPrefixList is itself
     * emptied, and turns the vertical line back on; setLine calls this, so tips must be set after
     * setLine.
     */
    public void resetTips() {
        updateBottomPadding();
        if (tipPrefixList != null) {
            if (!tipPrefixList.isEmpty()) {
                tipPrefixList.clear();
            }
        }
        if (tipPrefixProperties != null) {
            if (!tipPrefixProperties.isEmpty()) {
                tipPrefixProperties.clear();
            }
        }
        showIntersectionVerticalLine = true;
    }

    /**
     * The order matters because drawLines stores the point positions that drawTooltip reads in the
     * same pass.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (data == null || data.getLines() == null || data.getLines().isEmpty()) {
            return;
        }
        // 画坐标
        drawAxes(canvas);
        // 画标准线
        drawLines(canvas);
        // 画随手指滑动时提示内容
        drawTooltip(canvas);
    }

    /**
     * With showMark off, every event is consumed and the listener only receives the current
     * selection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (!showMark) {
            if (touchEventLister != null) {
                touchEventLister.onTouchEventLister(showMark, selectedIndex);
            }
            return true;
        }
        if (data == null) {
            return true;
        }

        if (data.getLines() == null || data.getLines().isEmpty()) {
            return true;
        }

        //  通过触摸事件确定底部提示功能显示区域
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            // Scans the first line's stored x positions for the one closest to the touch; the
            // listener fires each time a closer point is found, so one event may report several
            // indices, the last one being the nearest.
            float minValue = Float.MAX_VALUE;
            //  计算最近的点
            for (int i = 0; i < data.getLines().get(0).getPointCount(); i++) {
                float touchX = Math.abs(data.getLines().get(0).getPoint(i).x - event.getX());
                if (touchX < minValue) {
                    //  更新当前最近值
                    minValue = Math.abs(data.getLines().get(0).getPoint(i).x - event.getX());
                    selectedIndex = i;
                    if (touchEventLister != null) {
                        touchEventLister.onTouchEventLister(showMark, i);
                    }
                }
            }
            // Redraws so the tooltip follows the new selection; up and other actions fall through
            // to the super result and leave the selection in place.
            postInvalidate();
            return true;
        }

        return result;
    }

    /**
     * Clears the tips, stores the data, derives maxValue and sets leftPadding to the widest Y
     * label plus scaleYTextSize, replacing the 2dp set in initAttributes.
     */
    public void setLine(LineArray lines) {
        // 清理缓存提示数据
        resetTips();

        this.data = lines;
        // 获取纵坐标刻度最大值
        updateMaxValue();
        // 计算最大文字长度
        double maxXWordLenght = getMaxTextWidth(lines.getYAxisData());
        // 计算左侧边距最大值
        leftPadding = (float) (maxXWordLenght + scaleYTextSize);

        // 重新绘制
        postInvalidate();
    }

    public void setTouchEventLister(TouchEventLister touchEventLister) {
        this.touchEventLister = touchEventLister;
    }

    /**
     * Keeps the given list object itself, which resetTips later clears.
     */
    public void setTipPrefixList(List<String> list) {
        tipPrefixList = list;
    }

    public void setTipPrefixProperty(List<TipPreFixProperty> properties) {
        this.tipPrefixProperties = properties;
    }

    public void setShowLabelX(boolean showLabelX) {
        this.showLabelX = showLabelX;
    }

    public void setShowBaseLine(boolean showBaseLine) {
        this.showBaseLine = showBaseLine;
    }

    public void setShowLabelY(boolean showLabelY) {
        this.showLabelY = showLabelY;
    }

    public void setShowIntersectionVerticalLine(boolean showIntersectionVerticalLine) {
        this.showIntersectionVerticalLine = showIntersectionVerticalLine;
    }

    /**
     * Turns on touch selection and the tooltip; it is off by default.
     */
    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    /**
     * Receives showMark and an index: the current selection when marks are off, otherwise each
     * nearer point found during a touch scan.
     */
    public interface TouchEventLister {
        void onTouchEventLister(boolean showMark, int selectVale);
    }
}
