/*
 * Draws one or more smoothed value curves over a labelled grid. When touch selection is on, it
 * also marks the point nearest the finger with a vertical line, ring markers and a text box.
 * setLine loads the data, recomputes the value maximum and the left padding from the widest
 * vertical-axis label, then asks for a redraw. onDraw runs drawAxis, drawLines and drawCrosshair
 * in that order. drawLines writes each point's screen x and y back into its LinePoint, and both
 * the crosshair drawing and touch hit-testing read those stored coordinates.
 */
package com.mivaro.folder.shop.darwinapplets.widget;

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

import com.mivaro.folder.shop.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.model.LinePoint;
import com.mivaro.openplatform.charts.model.OriginAttribute;
import com.mivaro.openplatform.charts.model.TipPreFixProperty;
import com.mivaro.openplatform.charts.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DarwinChart extends View {
    /**
     * 坐标轴文字大小
     */
    private float scaleTextSize;
    /**
     * x轴文字颜色
     */
    private int xScaleTextColor;
    /**
     * 坐标轴线宽
     */
    private float scaleLineStrokeWidth;
    /**
     * 坐标轴线颜色
     */
    private int scaleLineColor;
    /**
     * 提示框背景颜色
     */
    private int tipRectColor;
    /**
     * 提示框字体大小
     */
    private float tipTextSize;
    /**
     * 提示框文字颜色
     */
    private int tipTextColor;
    /**
     * 竖直线线宽
     */
    private float verticalLineStrokeWidth;
    /**
     * 竖直线颜色
     */
    private int verticalLineColor;
    /**
     * 圆点边线的宽度
     */
    private float circleStrokeWidth;
    /**
     * 圆点半径
     */
    private float circleRadius;

    private Context context;

    /**
     * 数据
     */
    private LineArray lineArray = new LineArray();
    /**
     * 提示框提示信息前缀
     */
    private List<String> tipPrefixList = new ArrayList<>();
    /**
     * 提示框提示信息属性
     */
    private List<TipPreFixProperty> tipPrefixProperties = new ArrayList<>();

    /**
     * x坐标轴文字 旋转角度
     */
    private float xLabelRotateAngle;
    /**
     * 当前选中点
     */
    public int selectedIndex = -1;

    /**
     * 是否显示相交的竖直线
     */
    private boolean showVerticalLine = true;
    /**
     * 是否显示基线
     */
    private boolean showBaseLine = true;
    /**
     * 是否显示x轴标签
     */
    private boolean showLabelX = true;
    /**
     * 是否显示y轴标签
     */
    private boolean showLabelY = true;

    /**
     * 是否允许触摸选中显示提示框
     */
    private boolean showMark;


    /**
     * All four paddings are in pixels. bottomPadding is recomputed by updatePadding, topPadding
     * and rightPadding are overwritten in initAttributes, and leftPadding is set in initAttributes
     * and again by setLine, so these starting values only hold before those run.
     */
    private float bottomPadding = 0;
    private float topPadding = 0;
    private float leftPadding = 0;
    private float rightPadding = 10;

    /**
     * y轴文字大小
     */
    private float scaleYTextSize = 13;
    /**
     * y轴文字字体颜色
     */
    private int yScaleTextColor;

    /**
     * y轴数据最大值
     */
    private double maxValue = 0;

    /***
     * 快速计算文字高度
     */
    private String sampleText = "汉字";

    /**
     * 坐标轴画笔
     */
    private Paint axisPaint;
    /**
     * 文字画笔
     */
    private TextPaint textPaint;

    /**
     * Optional and may stay null; onTouchEvent calls it with the current showMark flag and
     * selected index.
     */
    private TouchEventLister touchEventListener;

    /**
     * 提示框阴影颜色
     */
    private int tipShadowColor;

    /**
     * 二个参数的构造方法
     */
    public DarwinChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Paints, sizes, colors and paddings used by every drawing step are only set up here, so
        // both constructors must call initAttributes.
        initAttributes(context, attrs, -1);
    }

    /**
     * 三个参数的构造方法
     */
    public DarwinChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // 获取自定义属性
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyleAttr, 0);
        //获取坐标轴线宽(单位px)
        scaleLineStrokeWidth = a.getDimension(R.styleable.LineChart_scale_line_stroke_width,
                dpToPx(context, 0.5f));
        //获取坐标轴线颜色
        scaleLineColor = a.getColor(R.styleable.LineChart_scale_scale_line_color,
                ContextCompat.getColor(context, R.color.color_scale_text));
        //获取坐标轴文字大小
        scaleTextSize = a.getDimension(R.styleable.LineChart_scale_text_size,
                dpToPx(context, 11));
        //获取坐标轴文字颜色
        xScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color,
                ContextCompat.getColor(context, R.color.color_x_scale_text));
        // Reads the same styleable attribute as the x-axis color, so a value set in XML applies to
        // both axes; only the fallback colors differ.
        yScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color,
                ContextCompat.getColor(context, R.color.color_y_scale_text));
        //提示框背景颜色颜色
        tipRectColor = a.getColor(R.styleable.LineChart_tip_rect_color,
                ContextCompat.getColor(context, R.color.color_tip_rect));
        // 提示框阴影效果
        tipShadowColor = a.getColor(R.styleable.LineChart_tip_rect_shadow_color, 0);
        //获取提示框字体大小(单位像素)
        tipTextSize = a.getDimension(R.styleable.LineChart_tip_text_size,
                dpToPx(context, 11));
        //获取提示框文字颜色
        tipTextColor = a.getColor(R.styleable.LineChart_tip_text_color,
                ContextCompat.getColor(context, R.color.color_tip_text));
        //获取竖直线线宽(单位px)
        verticalLineStrokeWidth = a.getDimension(R.styleable.LineChart_vertical_line_stroke_width,
                dpToPx(context, 1));
        //获取竖直线颜色
        verticalLineColor = a.getColor(R.styleable.LineChart_vertical_line_color,
                ContextCompat.getColor(context, R.color.color_vertical_line));

        //获取圆点边线线宽(单位px)
        circleStrokeWidth = a.getDimension(R.styleable.LineChart_circle_stroke_width,
                dpToPx(context, 1));
        //获取圆点半径
        circleRadius = a.getDimension(R.styleable.LineChart_circle_radius,
                dpToPx(context, 3));

        // 获取x坐标文字旋转角度
        xLabelRotateAngle = a.getFloat(R.styleable.LineChart_x_rotate_angle, 0f);
        // 获取y轴标签文字大小
        scaleYTextSize = a.getDimension(R.styleable.LineChart_scale_y_text_size,
                dpToPx(context, 10));

        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // after recycle.
        a.recycle();

        // 坐标轴画笔
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(scaleLineStrokeWidth);
        axisPaint.setColor(scaleLineColor);

        // 文字画笔
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(scaleTextSize);
        textPaint.setAntiAlias(true);
        // drawAxis switches this shared paint to LEFT for vertical labels and back to CENTER for
        // horizontal ones on every draw, so alignment is state passed between the two passes.
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化内边距
        updatePadding();
        // updatePadding has to run after textPaint exists because it measures the sample text with
        // it. topPadding leaves one y-label text size of room above the highest grid row, and 2 dp
        // at density 3 gives 6.5 px for the side paddings.
        topPadding = scaleYTextSize;
        leftPadding = dpToPx(getContext(), 2);
        rightPadding = dpToPx(getContext(), 2);

    }

    /**
     * 绘制坐标轴
     */
    private void drawAxis(Canvas canvas) {
        // 绘制纵坐标轴文字
        String[] yAxisData = lineArray.getXAxisData();
        // All of drawAxis, including the horizontal labels, is skipped when getXAxisData() is null
        // or empty. Those strings are the vertical-axis labels, drawn from the bottom up.
        if (yAxisData != null && yAxisData.length > 0) {
            int count = yAxisData.length;
            // The float span is cast to int before dividing, so the row step is truncated. Height
            // 400, bottomPadding 50 and topPadding 29 give 321 px, and five labels give 321 / 4 =
            // 80 px per row. A single label divides by 1.
            int scaleSpace = (int) (getHeight() - bottomPadding - topPadding) / (count > 1 ? count - 1 : 1);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(yScaleTextColor);
            float textHeight = getTextHeight(textPaint, sampleText);
            for (int i = 0; i < count; i++) {
                // Label i sits i rows above the bottom of the plot area. With the numbers above,
                // label 0 is at y 350 and label 4 at y 30.
                float y = 0 + getHeight() - bottomPadding - i * scaleSpace;
                String text = "" + yAxisData[i];
                // 绘制纵坐标轴轴线
                if (i == 0 && showBaseLine) {
                    // The baseline is drawn only at the lowest row and runs from leftPadding to
                    // the right padding.
                    canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, axisPaint);
                }
                // 绘制Y轴标签
                if (showLabelY) {
                    // Labels start at x 0 with left alignment, inside the room setLine reserved as
                    // leftPadding. Adding half the sample text height centres the text on its row
                    // line.
                    canvas.drawText(text, 0, y + textHeight / 2, textPaint);
                }
            }
            // Uses the same step as drawLines, so labels sit under the plotted points.
            float scaleWidth = getHorizontalScaleStep();

            // 绘制横坐标轴文字
            String[] xAxisData = lineArray.getYAxisData();

            // Horizontal labels come from the first line's points, one per index up to
            // getPointCount(). Indexes whose point is null are skipped.
            for (int i = 0; i < lineArray.getPointCount(); i++) {
                float x = leftPadding + i * scaleWidth;
                if (lineArray.getPointCount() == 1) {
                    x = (getWidth() - leftPadding - rightPadding) / 2 + leftPadding;
                }
                textPaint.setColor(xScaleTextColor);

                //x 轴标签对齐方式
                textPaint.setTextAlign(Paint.Align.CENTER);
                List<Line> lines = lineArray.getLines();
                if (lines == null || lines.isEmpty()) {
                    continue;
                }
                //获取第一条线上对应的点
                LinePoint point = lines.get(0).getPoint(i);
                if (point == null) {
                    continue;
                }
                //绘制x轴坐标文字（无Y坐标数据）
                if (xAxisData == null || xAxisData.length <= 0) {
                    //标签
                    String label = point.getLabel();
                    if (!TextUtils.isEmpty(label) && showLabelX) {
                        // The baseline sits one sample-text height plus scaleYTextSize below the
                        // plot area, which fits inside bottomPadding as built by updatePadding
                        // with about 2 dp to spare. drawRotatedText moves rotated labels 5 dp
                        // further down.
                        drawRotatedText(canvas, label, x, getHeight() - bottomPadding + textHeight + scaleYTextSize, textPaint, xLabelRotateAngle);
                    }
                } else {
                    //标签
                    String label = point.getLabel();
                    // When getYAxisData() has entries it acts as a filter: only point labels equal
                    // to one of its strings are drawn, so a subset of indexes can be labelled.
                    if (!TextUtils.isEmpty(label) && (isXLabel(label) && showLabelX)) {
                        drawRotatedText(canvas, label, x, getHeight() - bottomPadding + textHeight + scaleYTextSize, textPaint, xLabelRotateAngle);
                    }
                }
            }
        }
    }

    /**
     * 是否为x坐标标签
     */
    private boolean isXLabel(String label) {
        if (lineArray == null) {
            return false;
        }
        String[] xLabels = lineArray.getYAxisData();
        // Linear scan with equals. Callers only reach this when getYAxisData() is non-empty.
        for (String xLabel : xLabels) {
            if (label.equals(xLabel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绘制线条
     */
    private void drawLines(Canvas canvas) {
        //每格距离
        float scaleWidth = getHorizontalScaleStep();
        //可绘制高度
        float zeroHeight = getHeight() - bottomPadding - topPadding;

        for (Line line : lineArray.getLines()) {
            float lastX = 0;
            float lastY = 0;
            Path path = new Path();
            // Each line gets its own Path and Paint. Width falls back to 1.5 dp when the line
            // reports 0. A non-zero getIndex() is used as a color resource id, and 0 maps to the
            // default curve color.
            Paint mLinePaint = new Paint();
            mLinePaint.setAntiAlias(true);
            mLinePaint.setStyle(Paint.Style.STROKE);
            //线宽
            mLinePaint.setStrokeWidth(dpToPx(context, line.getLineWidth() == 0 ? 1.5f : line.getLineWidth()));
            //颜色
            mLinePaint.setColor(line.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getIndex()));
            //连接处样式
            mLinePaint.setPathEffect(new CornerPathEffect(255));
            path.reset();
            for (int i = 0; i < line.getPointCount(); i++) {
                // Values are strings parsed as doubles and scaled against maxValue. Value 50 with
                // maxValue 100 gives 0.5; with view height 400, bottomPadding 50 and plot height
                // 320, y = 400 - 50 - 160 = 190. A value equal to maxValue lands on topPadding.
                // Non-numeric values throw NumberFormatException.
                double scale = Double.parseDouble(line.getPoint(i).getValue()) / maxValue;
                if (i == 0) {
                    lastX = leftPadding + i * scaleWidth;
                    lastY = (float) (getHeight() - bottomPadding
                            - (zeroHeight * scale));
                    // A one-point line has no segment, so it is shown as a thick dot at the
                    // horizontal centre, where drawAxis also puts its label. Its stroke is
                    // circleStrokeWidth plus 10 px.
                    if (line.getPointCount() == 1) {
                        lastX = leftPadding + (getWidth() - leftPadding - rightPadding) / 2;
                        mLinePaint.setStrokeWidth(circleStrokeWidth + 10);
                        canvas.drawPoint(lastX, lastY, mLinePaint);
                    }
                } else {
                    float startX = lastX;
                    float startY = lastY;
                    //当前x刻度值
                    float x = leftPadding + i * scaleWidth;
                    //当前y刻度值
                    float y = (float) (getHeight() - bottomPadding
                            - (zeroHeight * scale));
                    // Moves the path's current end to the previous point before each curve, so
                    // every segment starts from the last computed position.
                    path.setLastPoint(startX, startY);
                    // Both control points use the segment's middle x, one at the start height and
                    // one at the end height, so the curve leaves and enters each point level. From
                    // (40, 190) to (230, 100) the controls are (135, 190) and (135, 100).
                    float wt = (x + startX) / 2;
                    float w2 = (x + startX) / 2;
                    //贝塞尔曲线连接
                    path.cubicTo(wt, startY, w2, y, x, y);
                    // The whole path built so far is drawn after each segment, so earlier segments
                    // are stroked again once for each later segment.
                    canvas.drawPath(path, mLinePaint);
                    lastX = x;
                    lastY = y;
                }
                // Stores screen coordinates on each LinePoint. drawCrosshair, drawPoints, drawTip
                // and onTouchEvent all read them, so they reflect the most recent draw and depend
                // on drawLines having run first.
                line.getPoint(i).x = lastX;
                line.getPoint(i).y = lastY;
            }
        }

    }

    /**
     * 绘制点
     */
    private void drawPoints(Canvas canvas) {
        // One paint is reused for every line, so the style, color and stroke width set for one
        // marker carry into the next unless they are set again.
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(verticalLineStrokeWidth);
        paint.setColor(verticalLineColor);
        List<Line> lines = lineArray.getLines();
        for (int j = 0; j < lines.size(); j++) {
            Line line = lines.get(j);
            float lastX = 0;
            float lastY = 0;
            // selectedIndex is applied to every line, not only the first.
            lastX = line.getPoint(selectedIndex).x;
            lastY = line.getPoint(selectedIndex).y;
            //设置路径效果
            paint.setPathEffect(null);
            List<OriginAttribute> attributes = line.getOriginAttributes();
            // Without OriginAttributes, the marker is a white filled disc plus a ring in the
            // line's own color, both of radius circleRadius.
            if (attributes == null || attributes.isEmpty()) {
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                //填充
                paint.setColor(Color.WHITE);
                //绘制圆点
                canvas.drawCircle(lastX, lastY, circleRadius, paint);

                paint.setStyle(Paint.Style.STROKE);
                //绘制圆点边线
                paint.setColor(line.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getIndex()));
                paint.setStrokeWidth(circleStrokeWidth);
                canvas.drawCircle(lastX, lastY, circleRadius, paint);
            } else {
                // Each attribute adds a concentric circle of radius circleRadius + 5 * i px: i = 0
                // gives circleRadius and i = 2 gives circleRadius + 10. Non-solid entries get
                // stroke width circleStrokeWidth + 5 * i + 5, while solid ones keep whatever width
                // the paint already had.
                for (int i = 0; i < attributes.size(); i++) {
                    OriginAttribute originAttribute = attributes.get(i);

                    Paint.Style style = originAttribute.getStyle();
                    int color = originAttribute.getColor();
                    boolean solid = originAttribute.isSolid();

                    //设置路径效果
                    paint.setPathEffect(null);
                    paint.setStyle(style);
                    // The attribute color is treated as a color resource id.
                    paint.setColor(ContextCompat.getColor(context, color));
                    if (!solid) {
                        paint.setStrokeWidth(circleStrokeWidth + (i * 5 + 5));
                    }
                    //绘制圆点
                    canvas.drawCircle(lastX, lastY, circleRadius + ((i - 1) * 5 + 5), paint);
                }
            }

        }
    }

    /**
     * 绘制竖直线
     */
    private void drawVerticalLine(Canvas canvas, float lastX) {
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(verticalLineStrokeWidth);
        paint.setColor(verticalLineColor);
        // Spans the plot area from topPadding to the bottom of the plot, at the selected point's
        // x.
        canvas.drawLine(lastX, topPadding, lastX, getHeight() - bottomPadding, paint);

    }

    /**
     * 绘制提示框
     */
    private void drawTip(Canvas canvas, float cx, float cy) {
        float height = getHeight();
        // Sets which side the box opens on. When the point lies right of this split, the box opens
        // to its left; otherwise to its right. With width 1000, leftPadding 40 and rightPadding 6,
        // the split is at 517 px.
        float tipWidthMax = (getWidth() + leftPadding - rightPadding) / 2;
        float tipTextSize = this.tipTextSize;
        // 根据其他属性中设置的文字大小动态设置tip的长宽
        float maxSizeAttr = getMaxSizeAttribute();
        // If any prefix property sets a text size, the largest one (in dp) replaces the default
        // tip size, so the text width below is measured at that size.
        if (maxSizeAttr > 0) {
            tipTextSize = dpToPx(context, maxSizeAttr);
        }

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(tipTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(tipTextColor);
        textPaint.setAntiAlias(true);

        // 文字的最大宽度
        int maxTextWidth = (int) getMaxTipTextWidth(tipPrefixList, textPaint);
        // 文字左右的间距
        float bottomPading = DensityUtil.dpToPx(getContext(), 5f);
        // 文字上下的间距
        float bageHeightPadding = DensityUtil.dpToPx(getContext(), 8f);
        // tip的最大宽度
        float tipWidth = maxTextWidth + DensityUtil.dpToPx(getContext(), 15f);
        // tip 的最大高度
        float tipHeight1 = 0;
        // Height is summed per row: the sample text height plus a 4 dp gap. When the property
        // lists line up and a row sets a text size, the paint switches to that size and the gap
        // becomes the raw textSize number in px. The changed paint size carries into later rows.
        for (int i = 0; i < tipPrefixList.size(); i++) {
            float size = DensityUtil.dpToPx(getContext(), 4);
            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                float textSize = tipPrefixProperties.get(i).getTextSize();
                if (textSize > 0) {
                    textPaint.setTextSize(dpToPx(context, textSize));
                    size = textSize;
                }
            }
            tipHeight1 += getTextHeight(textPaint, sampleText) + size;
        }
        float tipLeftPading = DensityUtil.dpToPx(getContext(), 7f);
        float tipTopPadding = DensityUtil.dpToPx(getContext(), 4f);

        // 根据文字内容得到tip的高度跟宽度
        float dynamicHeight = tipHeight1 + bageHeightPadding * 2;
        // Box width is the widest prefix plus 15 dp, plus 5 dp on each side. Box height adds 8 dp
        // above and below the rows.
        float dynamicWidth = tipWidth + bottomPading * 2;
        List<Line> lines = lineArray.getLines();
        float scaleTipY = lines.get(lines.size() - 1).getPoint(selectedIndex).y;
        RectF rect = new RectF();
        if (cx > tipWidthMax) {
            rect.right = cx - bottomPading;
            rect.left = cx - dynamicWidth;
        } else {
            rect.left = cx + bottomPading;
            rect.right = cx + dynamicWidth;
        }
        // The box is pinned near the top of the view, not at the point. Its top is 8 dp and its
        // bottom is dynamicHeight, clamped to 8 dp above the view's bottom.
        rect.top = bageHeightPadding;
        rect.bottom = dynamicHeight > getHeight() - bageHeightPadding ? getHeight() - bageHeightPadding : dynamicHeight;
        Paint paint = new Paint();
        paint.setColor(tipRectColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Once a shadow color is set, the view switches to a software layer and stays there for
        // later draws, since nothing here switches it back.
        if (tipShadowColor != 0) {
            paint.setShadowLayer(bottomPading, 0, 0, tipShadowColor);
            // 关闭硬件加速来支持阴影效果
            setLayerType(LAYER_TYPE_SOFTWARE, paint);
        }

        canvas.drawRoundRect(rect, bottomPading, bottomPading, paint);

        // Baselines step down from the box top by (text height + 4 dp) per row, 7 dp in from the
        // left edge. A property's color and size stay on the paint for later rows that set none. A
        // color only applies when its resource id is positive.
        for (int j = 0; j < tipPrefixList.size(); j++) {
            String s = tipPrefixList.get(j);
            float x = rect.left;
            float y = rect.top;

            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                TipPreFixProperty property = tipPrefixProperties.get(j);
                int color = property.getTextColor();
                float textSize = property.getTextSize();
                if (color > 0) {
                    textPaint.setColor(ContextCompat.getColor(context, color));
                }
                if (textSize > 0) {
                    textPaint.setTextSize(dpToPx(context, textSize));
                }
            }
            canvas.drawText(s, x + tipLeftPading, y + (getTextHeight(textPaint, sampleText) + tipTopPadding) * (j + 1), textPaint);
        }

    }

    /**
     * 绘制 旋转角度的文本
     */
    private void drawRotatedText(Canvas canvas, String text, float x, float y, Paint textPaint, float xLabelRotateAngle) {
        // The 5 dp downward shift checks the field angle, while the rotation uses the parameter;
        // drawAxis passes the field, so both agree there.
        if (Math.abs(this.xLabelRotateAngle) > 0f) {
            y += dpToPx(context, 5f);
        }
        // 旋转画布
        if (xLabelRotateAngle != 0) {
            // Rotating around the text anchor and then back by the same angle leaves the canvas as
            // it was for later drawing.
            canvas.rotate(xLabelRotateAngle, x, y);
        }
        canvas.drawText(text, x, y, textPaint);
        // 将画布转回
        if (xLabelRotateAngle != 0) {
            canvas.rotate(-xLabelRotateAngle, x, y);
        }
    }


    /**
     * 获取横坐标刻度间隔值
     */
    private float getHorizontalScaleStep() {
        //每格距离
        int pointCount = lineArray.getPointCount();
        // Divides the usable width by the point count, not count minus one, so the last point sits
        // one step short of the right padding. Width 1000, paddings 40 and 6, and five points give
        // 190.8 px, with x from 40 to 803.2. One point divides by 1, and callers centre it
        // instead.
        return (getWidth() - leftPadding - rightPadding) / (pointCount == 1 ? 1 : pointCount);
    }


    /**
     * 根据其他属性中设置的文字大小动态设置tip的长宽
     */
    private float getMaxSizeAttribute() {
        // Returns the largest property text size, or 0 when the property list is absent, differs
        // in size from the prefix list, or has no positive size.
        float textSize = 0;
        float max = 0;
        for (int i = 0; i < tipPrefixList.size(); i++) {
            if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                textSize = tipPrefixProperties.get(i).getTextSize();
                if (textSize > max) {
                    max = textSize;
                }
            }
        }
        return max;
    }

    /**
     * 绘制交点摘要
     */
    private void drawCrosshair(Canvas canvas) {
        // Both a selection and tip text are needed, so the vertical line and markers also depend
        // on tip prefixes being set.
        if (selectedIndex == -1) {
            return;
        }
        if (tipPrefixList == null || tipPrefixList.isEmpty()) {
            return;
        }

        List<Line> lines = lineArray.getLines();
        // The first line's point decides the x of the vertical line and which side the box opens
        // on. The line is drawn first, then the markers, and the box on top.
        LinePoint point = lines.get(0).getPoint(selectedIndex);
        float lastX = point.x;
        float lastY = point.y;
        //绘制竖直线
        if (showVerticalLine) {
            drawVerticalLine(canvas, lastX);
        }

        //绘制点
        drawPoints(canvas);

        //绘制 提示框
        drawTip(canvas, lastX, lastY);
    }


    /**
     * 获取数据最大值
     */
    private double getMaxValue(String[] xAxisData) {
        double max = 0;
        if (xAxisData != null && xAxisData.length >= 0) {
            for (int i = 0; i < xAxisData.length; i++) {
                // Each label is parsed as a double, so all must be numeric or
                // NumberFormatException propagates. Starting from 0 means the result is never
                // below 0.
                if (Double.parseDouble(xAxisData[i]) > max) {
                    max = Double.parseDouble(xAxisData[i]);
                }
            }
        }
        return max;
    }

    /**
     * 获取y轴标签最大宽度
     */
    private double getMaxLabelWidth(String[] xAxisData) {
        double max = 0;
        if (xAxisData != null && xAxisData.length >= 0) {
            for (int i = 0; i < xAxisData.length; i++) {

                // Measured with the shared textPaint at scaleTextSize; setLine adds scaleYTextSize
                // to this for leftPadding.
                double textWidth = textPaint.measureText("" + xAxisData[i]);

                if (textWidth > max) {
                    max = textWidth;
                }
            }
        }
        return max;
    }

    /**
     * 获取提示框字符串最大宽度
     */
    private float getMaxTipTextWidth(List<String> tipPrefixList, TextPaint paint) {
        float max = 0;
        if (tipPrefixList != null && !tipPrefixList.isEmpty()) {
            for (int i = 0; i < tipPrefixList.size(); i++) {
                // Widths are truncated to whole pixels before comparing.
                float textWidth = (int) paint.measureText("" + tipPrefixList.get(i));
                if (textWidth > max) {
                    max = textWidth;
                }
            }
        }
        return max;
    }


    /**
     * 获取文字高度
     */
    public static float getTextHeight(Paint paint, String sampleText) {
        Rect rect = new Rect();
        // Uses the bounding box of the sample text rather than font metrics, so the height is a
        // whole number of pixels for that text.
        paint.getTextBounds(sampleText, 0, sampleText.length(), rect);
        return rect.height();
    }


    /**
     * 转换dp与px
     *
     * @param context 上下文
     * @param dpValue dp值
     */
    public float dpToPx(Context context, float dpValue) {
        // Adds 0.5 without rounding, so results are half a pixel larger: 11 dp at density 2 gives
        // 22.5.
        return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
    }


    public float getBottomPadding() {
        // The space reserved under the plot for horizontal labels.
        return bottomPadding;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Clears the tip lists in place. setTipPrefixList and setTipPrefixProperty keep the
        // caller's list objects, so reset, and setLine through it, empties the caller's lists too.
        // showMark and the label and baseline flags are left unchanged.
        updatePadding();
        if (tipPrefixList != null && !tipPrefixList.isEmpty()) {
            tipPrefixList.clear();
        }
        if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty()) {
            tipPrefixProperties.clear();
        }
        selectedIndex = -1;
        showVerticalLine = true;
    }


    @Override
    public void onDraw(Canvas canvas) {
        //绘制坐标轴
        if (lineArray == null || lineArray.getLines() == null || lineArray.getLines().isEmpty()) {
            // Without at least one line, nothing is drawn, not even axis labels.
            return;
        }
        // Order matters: drawLines stores the point coordinates that drawCrosshair reads.
        drawAxis(canvas);
        //绘制线条
        drawLines(canvas);
        //绘制提示框
        drawCrosshair(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Its result is returned only for events other than down and move.
        boolean b = super.onTouchEvent(event);
        // With marking off, every event is consumed. The listener still gets showMark false and
        // the current index.
        if (!showMark) {
            if (touchEventListener != null) {
                touchEventListener.onTouchEventLister(showMark, selectedIndex);
            }
            return true;
        }
        if (lineArray == null) {
            return true;
        }
        if (lineArray.getLines() == null || lineArray.getLines().isEmpty()) {
            return true;
        }
        // Picks the nearest point by horizontal distance only, using the first line's stored x
        // values. The listener fires each time a nearer candidate is found, so one event can
        // trigger several calls, the last one carrying the final index. Up and cancel leave the
        // selection in place.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            float min = Float.MAX_VALUE;
            for (int i = 0; i < lineArray.getLines().get(0).getPointCount(); i++) {
                if (Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX()) < min) {
                    min = Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX());
                    selectedIndex = i;
                    if (touchEventListener != null) {
                        touchEventListener.onTouchEventLister(showMark, selectedIndex);
                    }
                }
            }

            postInvalidate();

            b = true;
        }
        return b;
    }

    /**
     * 更新坐标轴默认padding值， 将x轴文字高度作为底部padding值
     */
    private void updatePadding() {
        // With scaleYTextSize 26 px, a sample text height of 28 px and density 2, this gives 26 +
        // 28 + 4.5 = 58.5 px.
        bottomPadding = scaleYTextSize + getTextHeight(textPaint, sampleText) + dpToPx(getContext(), 2);
    }

    /**
     * 更新y轴可以拿到的最大值
     */
    private void updateMaxValue() {
        String[] yAxisData = lineArray.getXAxisData();
        // Null or empty axis data leaves maxValue from the previous data set unchanged.
        if (yAxisData != null && yAxisData.length > 0) {
            maxValue = getMaxValue(yAxisData);
        }
    }


    /**
     * 设置折线数据
     */
    public void setLine(LineArray line) {
        // reset runs first, so the selection goes back to -1 for the new data. It also clears the
        // tip lists, so tip prefixes and properties must be set after setLine.
        reset();
        this.lineArray = line;
        //更新最大值
        updateMaxValue();
        //更新左端padding
        double maxLabelWidth = getMaxLabelWidth(line.getXAxisData());
        // A widest label of 30 px and scaleYTextSize of 26 px give a left padding of 56 px.
        leftPadding = (float) (maxLabelWidth + scaleYTextSize);
        postInvalidate();
    }

    /**
     * 基线
     */
    public void setShowBaseLine(boolean showBaseLine) {
        this.showBaseLine = showBaseLine;
    }

    /**
     * 相交的竖直线（提示框）
     */
    public void setShowIntersectionVerticalLine(boolean showIntersectionVerticalLine) {
        this.showVerticalLine = showIntersectionVerticalLine;
    }

    /**
     * x轴标签
     */
    public void setShowLabelX(boolean showLabelX) {
        this.showLabelX = showLabelX;
    }

    /**
     * y轴标签
     */
    public void setShowLabelY(boolean showLabelY) {
        this.showLabelY = showLabelY;
    }

    /**
     * 是否允许触摸选中显示提示框
     */
    public void setShowMark(boolean showMark) {
        // Off by default, so touches do not select anything until this is set to true.
        this.showMark = showMark;
    }

    /**
     * 设置提示框提示信息前缀
     */
    public void setTipPrefixList(List<String> tipPrefixList) {
        // drawTip draws these strings as given, with no value from the selected point added.
        this.tipPrefixList = tipPrefixList;
    }


    /**
     * 设置提示框提示信息属性
     */
    public void setTipPrefixProperty(List<TipPreFixProperty> tipPrefixProperties) {
        // Per-row size and color only apply when this list has the same length as the prefix list.
        this.tipPrefixProperties = tipPrefixProperties;
    }


    /**
     * 设置触摸事件监听
     */
    public void setTouchEventLister(TouchEventLister touchEventListener) {
        this.touchEventListener = touchEventListener;
    }


    /**
     * 触摸事件监听
     */
    public interface TouchEventLister {
        /**
         * 触摸选中回调
         *
         * @param showMark      是否允许触摸选中
         * @param selectedIndex 选中位置小于0表示未选中
         */
        void onTouchEventLister(boolean showMark, int selectedIndex);
    }

}
