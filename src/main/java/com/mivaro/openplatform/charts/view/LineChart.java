/*
 * Draws one or more smoothed line series on an Android View, with a value scale on the left, point
 * labels along the bottom, an optional legend and, on touch, a highlighted point with a tip box.
 * setLine stores the LineArray, finds the leading negative scale values and the span of the scale,
 * and widens the left margin. onDraw then paints the scale labels, the curves, the selection and
 * the legend, in that order. drawLines writes each point's screen x and y back into its LinePoint,
 * and drawSelection and onTouchEvent read those coordinates, so a selection only works after at
 * least one draw. A touch picks the first line's point nearest the finger by x, stores it in
 * selectedIndex and redraws.
 */
package com.mivaro.openplatform.charts.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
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
 * 单、多条折线图
 */
public class LineChart extends View {

    /**
     * Index of the highlighted point on every line; -1 means nothing is selected, and
     * drawSelection then does nothing. onTouchEvent sets it, and it is also publicly writable.
     */
    public int selectedIndex = -1;
    /**
     * Data source for all drawing, replaced as a whole by setLine; onDraw returns early when it is
     * null or holds no lines.
     */
    protected LineArray lines = new LineArray();
    /**
     * 提示框描述文本
     */
    protected List<String> tipPrefixes = new ArrayList<>();

    /**
     * 底部、顶部、左侧、右侧边距
     */
    protected float bottomMargin = 40;
    /**
     * These defaults are overwritten in init: top, left and right become 20dp, and bottom is
     * computed by updateBottomMargin. setLine later replaces the left margin again.
     */
    protected float topMargin = 40;
    protected float leftMargin = 0;
    protected float rightMargin = 10;
    /* 属性定制 */
    private boolean showXHorizontalLine;
    private float scaleLineStrokeWidth;
    private int scaleLineColor;
    private float scaleTextSize;
    /**
     * Used as a pixel gap, not as a text size: between the value labels and the plot's left edge,
     * and below the bottom axis before the point labels. init replaces the 13 with the attribute
     * or 10dp.
     */
    private float scaleYTextSize = 13;
    private int xScaleTextColor;
    private int yScaleTextColor;
    private int tipRectColor;
    private int tipRectShadowColor;
    private float tipTextSize;
    private int tipTextColor;
    private float legendHeight;
    private float legendTextSize;
    private int legendTextColor;
    private float verticalLineStrokeWidth;
    private int verticalLineColor;
    private float circleStrokeWidth;
    private float circleRadius;
    /**
     * Degrees by which the bottom labels are rotated around their anchor; any nonzero value also
     * enlarges the bottom margin and lowers those labels by 5dp.
     */
    private float xRotateAngle;
    private Paint scaleLinePaint;
    private TextPaint scaleTextPaint;
    private TextPaint tipTextPaint;
    private Context context;

    /**
     * x轴最大刻度值
     */
    private double valueRange = 0.00d;

    /**
     * 用于测量文本高度的示例文字
     */
    private String sampleText = "汉字";

    /**
     * 是否显示交点处竖线
     */
    private boolean showVerticalLine = true;

    /**
     * 是否响应触摸并显示选中标记
     */
    private boolean showMark;

    /**
     * 最后一个负数刻度的位置
     */
    private int negativeIndex = -1;

    /**
     * 图例
     */
    private boolean showLegend = true;

    /**
     * 是否自定义弹出框
     */
    private boolean customTip = false;

    /**
     * 选择监听
     */
    private TouchEventLister touchEventLister;

    /**
     * Optional per-row text size and color for the tip box; they apply only when this list has
     * exactly as many entries as tipPrefixes, and otherwise every row uses the default paint.
     */
    private List<TipPreFixProperty> tipPrefixProperties = new ArrayList<>();

    /**
     * Passes defStyle to obtainStyledAttributes as the default style attribute.
     */
    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Passes -1 as the default style attribute to init.
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    /**
     * 画刻度线及坐标轴标签
     *
     * @param g 画板
     */
    private void drawAxisLabels(Canvas g) {
        // Values of the left scale; index 0 is drawn at the bottom edge of the plot and each
        // following value one equal step higher.
        String[] data = lines.getXAxisData();
        if (data == null || data.length <= 0) {
            return;
        }
        // Plot height in pixels, truncated to int. Example: a view 600 high with bottom 150 and
        // top 50 gives 400, and 5 scale values give yStep 100, so the rows sit at y = 450, 350,
        // 250, 150 and 50.
        int sheng = (int) (getHeight() - bottomMargin - topMargin);
        //剩余的高度等分
        int yStep = data.length > 1 ? sheng / (data.length - 1) : 0;

        scaleTextPaint.setTextAlign(Align.RIGHT);
        scaleTextPaint.setColor(yScaleTextColor);
        float scaleTextHeight = textHeight(scaleTextPaint, sampleText);
        for (int i = 0; i < data.length; i++) {
            float y = getHeight() - bottomMargin - (yStep * i);
            String v = data[i] + "";
            if (negativeIndex >= 0) { //有负数
                if (showXHorizontalLine) {
                    g.drawLine(leftMargin, y, getWidth() - rightMargin, y, scaleLinePaint); //画刻度线
                } else { //等于0时才画
                    // Parses the label as a double, so a label that is not a number throws
                    // NumberFormatException here; only the row whose value is zero gets a line.
                    if (Double.parseDouble(v) == 0) {
                        g.drawLine(leftMargin, y, getWidth() - rightMargin, y, scaleLinePaint); //画刻度线
                    }

                }

            } else {
                // Without negative values, the bottom row (i == 0) always gets its line and acts
                // as the axis.
                if (i == 0 || showXHorizontalLine) {//只画第一条或全部刻度线
                    g.drawLine(leftMargin, y, getWidth() - rightMargin, y, scaleLinePaint); //画刻度线
                }
            }

            // Right-aligned so the label ends scaleYTextSize pixels left of the plot; adding half
            // the sample text height centers it vertically on its row.
            g.drawText(v + "", leftMargin - scaleYTextSize, y + (scaleTextHeight / 2), scaleTextPaint);
        }

        // Same horizontal step that drawLines uses, so the labels line up with the points.
        float xs = getHorizontalScaleStep();

        //获取Y轴的数据
        String[] yData = lines.getYAxisData();

        // Only the first line's point labels are drawn. Color and alignment are set on every pass
        // because the value labels above left the paint right-aligned.
        for (int i = 0; i < lines.getPointCount(); i++) {
            float x = leftMargin + (i * xs);

            scaleTextPaint.setColor(xScaleTextColor);
            scaleTextPaint.setTextAlign(Align.CENTER);

            List<Line> lineList = lines.getLines();
            if (lineList == null || lineList.isEmpty()) { //没有折线
                continue;
            }
            LinePoint lp = lineList.get(0).getPoint(i);

            if (lp == null) {
                continue;
            }
            // When the LineArray supplies a label list, it works as a filter: a point label
            // appears only if hasLabel finds it in that list, so points whose labels are missing
            // stay unlabeled.
            if (yData != null && yData.length > 0) {
                String xdKey = lp.getLabel();
                if (TextUtils.isEmpty(xdKey) || !hasLabel(xdKey)) {
                    continue;
                }
                // The baseline sits one text height plus scaleYTextSize below the plot bottom;
                // drawRotatedText lowers it further when the labels are rotated.
                drawRotatedText(g, xdKey, x, getHeight() - bottomMargin + scaleTextHeight + scaleYTextSize, scaleTextPaint, xRotateAngle);
            } else {
                String xDate = lp.getLabel();
                if (TextUtils.isEmpty(xDate)) {
                    continue;
                }
                drawRotatedText(g, xDate, x, getHeight() - bottomMargin + scaleTextHeight + scaleYTextSize, scaleTextPaint, xRotateAngle);
            }

        }
    }


    /***
     *  判断所有x轴的数据是否存在某个label
     * @param label
     * @return
     */
    private boolean hasLabel(String label) {
        // Linear scan with exact string equality; the only caller reaches it with a label list
        // that is non-null and non-empty.
        if (this.lines == null) {
            return false;
        }
        String[] yData = lines.getYAxisData();
        for (int j = 0; j < yData.length; j++) {
            String y = yData[j];
            if (label.equals(y)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 画折线
     */
    private void drawLines(Canvas g) {
        float xs = getHorizontalScaleStep();
        // Full plot height; a value whose share of valueRange is 1 spans all of it.
        float ys = (float) getHeight() - bottomMargin - topMargin;

        // Each line gets its own paint and path, so width and color can differ per series.
        for (Line line : lines.getLines()) {

            Path path = new Path();
            Paint pathPaint = new Paint();
            pathPaint.setAntiAlias(true);
            pathPaint.setStyle(Style.STROKE);
            // A width of 0 falls back to 1dp.
            pathPaint.setStrokeWidth(dpToPx(context, line.getLineWidth() == 0 ? 1
                    : line.getLineWidth()));
            // getIndex is passed to ContextCompat.getColor as a color resource id, and 0 selects
            // the default curve color.
            pathPaint.setColor(ContextCompat.getColor(context, line.getIndex() == 0 ? R.color.color_curve_color : line
                    .getIndex()));
            //圆、线连接处圆滑
            pathPaint.setPathEffect(new CornerPathEffect(255));

            path.reset();
            // Same step as the rows of the left scale; multiplied by negativeIndex + 1, it lifts
            // every point up to the zero row.
            int dataLength = lines.getXAxisData().length;
            //剩余的高度等分
            int aStep = dataLength > 1 ? (int) (getHeight() - bottomMargin - topMargin) / (dataLength - 1) : 0;
            float xo = 0;//原X坐标
            float yo = 0;//原Y坐标

            // Each value is parsed and divided by valueRange. Example: scale -20, -10, 0, 10, 20
            // on a 400px plot gives negativeIndex 1, valueRange 40 and aStep 100. Value 0 lands
            // 200px above the bottom, on the zero row. Value 20 gives percent 0.5, so 200 + 200 =
            // 400, the top. Value -20 gives -200 + 200 = 0, the bottom.
            for (int i = 0; i < line.getPointCount(); i++) {


                //数值占最大刻度的比例
                double percent = Double.parseDouble(line.getPoint(i).getValue()) / valueRange;


                // The first point only sets the start of the path. A line with a single point has
                // no segment, so it is drawn as a thick dot instead.
                if (i == 0) {//第一个点
                    float x = leftMargin + (i * xs);
                    float y = (float) ((getHeight() - bottomMargin) - (percent * ys) - (aStep * (negativeIndex + 1)));
                    xo = x;
                    yo = y;
                    if (line.getPointCount() == 1) {//当只有一个点的时候，单独画点
                        // The widened stroke makes the lone point visible as a dot.
                        pathPaint.setStrokeWidth(circleStrokeWidth + 10);
                        g.drawPoint(xo, yo, pathPaint);
                    }
                } else {
                    float x = leftMargin + (i * xs);//Line原点x轴坐标
                    float y = (float) ((getHeight() - bottomMargin) - (percent * ys) - (aStep * (negativeIndex + 1)));

                    // Re-anchors the path's current point to the previous coordinates before the
                    // next curve is added.
                    path.setLastPoint(xo, yo);

                    // Both control points share the midpoint x, which gives flat tangents at each
                    // data point. Example: previous x 100 and next x 200 give c 150, with controls
                    // (150, yo) and (150, y).
                    float c = (x + xo) / 2;

                    path.cubicTo(c, yo, c, y, x, y);

                    // The same growing path is drawn after every segment, so the finished curve
                    // contains all segments.
                    g.drawPath(path, pathPaint);

                    // After this, xo and yo hold the current point, and it is stored on the
                    // LinePoint. drawSelection, drawPoints, drawTipBox and onTouchEvent read those
                    // stored coordinates, so they reflect the last draw.
                    xo = x; //替换成下一个点的坐标
                    yo = y;
                }
                //返回x轴点坐标
                line.getPoint(i).x = xo;
                line.getPoint(i).y = yo;
            }
        }
    }


    /**
     * 画点
     */
    private void drawPoints(Canvas g) {
        // Draws the selection marker on each line at selectedIndex, using the coordinates
        // drawLines stored.
        TextPaint tp = new TextPaint();
        tp.setAntiAlias(true);
        tp.setStrokeWidth(verticalLineStrokeWidth);
        tp.setColor(verticalLineColor);

        List<Line> lineList = lines.getLines();
        for (int i = 0; i < lineList.size(); i++) {
            Line l = lineList.get(i);
            float x = l.getPoint(selectedIndex).x;
            float y = l.getPoint(selectedIndex).y;
            tp.setPathEffect(null);
            List<OriginAttribute> attrs = l.getOriginAttributes();
            // Without origin attributes, the marker is a white filled disc with a ring in the
            // line's color on top of it.
            if (attrs == null || attrs.isEmpty()) {
                //画一次白色
                tp.setPathEffect(null);
                tp.setStyle(Style.FILL_AND_STROKE);
                tp.setColor(Color.WHITE);
                g.drawCircle(x, y, circleRadius, tp);

                tp.setStyle(Style.STROKE);
                //设置圆点里面的校色
                tp.setColor(l.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, l.getIndex()));
                tp.setStrokeWidth(circleStrokeWidth);
                g.drawCircle(x, y, circleRadius, tp);
            } else {
                // Each OriginAttribute adds a ring. Ring j has radius circleRadius + 5j, and a
                // non-solid ring gets a stroke of circleStrokeWidth + 5 + 5j. Example with
                // circleRadius 6: rings at 6, 11 and 16.
                for (int j = 0; j < attrs.size(); j++) {
                    OriginAttribute od = attrs.get(j);
                    Style style = od.getStyle();
                    int color = od.getColor();
                    boolean isSolid = od.isSolid();
                    tp.setPathEffect(null);
                    tp.setStyle(style);
                    // The attribute's color is a color resource id and is resolved here.
                    tp.setColor(ContextCompat.getColor(context, color));
                    // A solid ring keeps whatever stroke width the paint already has from the
                    // setup or from the previous ring.
                    if (!isSolid) {
                        tp.setStrokeWidth(circleStrokeWidth + (5 + 5 * j)); //每一个圈在不同的宽度
                    }
                    g.drawCircle(x, y, circleRadius + (5 * (j - 1) + 5), tp);
                }
            }
        }

    }

    /**
     * 画竖线
     */
    private void drawVerticalLine(Canvas g, float x) {
        // Spans the plot from topMargin down to the bottom axis at the selected x.
        TextPaint tp = new TextPaint();
        tp.setAntiAlias(true);
        tp.setStrokeWidth(verticalLineStrokeWidth);
        tp.setColor(verticalLineColor);

        g.drawLine(x, topMargin, x, getHeight() - bottomMargin, tp);
    }

    /**
     * 图例
     */
    private void drawLegend(Canvas g) {
        Paint legendPaint = new Paint();
        legendPaint.setStyle(Style.FILL);
        legendPaint.setAntiAlias(true);
        // Height of the sample text in the scale paint; it is used both to place the legend row
        // and to offset the text vertically.
        float textHeight = textHeight(scaleTextPaint, sampleText); //文本高度
        // The legend row sits below the bottom labels: text height plus scaleYTextSize plus 19dp
        // under the plot bottom, inside the area updateBottomMargin reserved.
        float width = getWidth();
        //起点y坐标
        float startY = getHeight() - bottomMargin + textHeight + scaleYTextSize + dpToPx(context, 19);
        String[] legendText = lines.getLegendData();
        if (legendText == null || legendText.length <= 0) {
            return;
        }

        //9.5为矩形宽度，15为图例之间的间隔
        float rectangleWidth = dpToPx(context, 9.5f);
        float legendGap = dpToPx(context, 15);
        // Total legend width, where each entry is its text, the gap and the swatch. Example with
        // density 2: the swatch is 19.5px and the gap 30.5px, so two labels 40px and 60px wide
        // total 200px, and on a 600px view the row starts at x 200.
        float allMidth = 0;
        for (String aLegendText : legendText) {
            allMidth += tipTextPaint.measureText(aLegendText) + legendGap + rectangleWidth;
        }

        //起点中心x坐标，需要计算文本总长度
        float startXCenter = width / 2 - allMidth / 2;

        // The legend is skipped entirely unless there is exactly one label per line, since entries
        // are paired with lines by index.
        if (lines.getLines().size() != legendText.length) {
            return;
        }
        for (int i = 0; i < legendText.length; i++) {
            Line line = lines.getLines().get(i);
            String leg = legendText[i];
            // Each entry starts right after the previous entry's full width.
            if (i != 0) {
                String siglText = legendText[i - 1];
                startXCenter += tipTextPaint.measureText(siglText) + legendGap + rectangleWidth;
            }
            float endXCentre = startXCenter + rectangleWidth;

            //获取Line组里面的颜色和宽度值，转换为长方形的高度和颜色
            float lineHeight = dpToPx(context, line.getLineWidth() == 0 ? 2 : line.getLineWidth());
            // The swatch height equals the line's width in dp, or 2dp when unset, so the swatch
            // mirrors the curve.
            float endY = startY + lineHeight;

            RectF rect = new RectF();
            rect.left = startXCenter; //左x轴坐标
            rect.top = startY; //上点y坐标
            rect.bottom = endY;//底部y坐标
            rect.right = endXCentre; //右部x轴坐标
            legendPaint.setColor(line.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getIndex())); //线条颜色
            tipTextPaint.setColor(legendTextColor); //文本颜色
            g.drawRoundRect(rect, 0, 0, legendPaint);
            // The text starts at the swatch's right edge, because tipTextPaint keeps the default
            // left alignment.
            g.drawText(leg, endXCentre, startY + (textHeight(scaleTextPaint, sampleText) / 2), tipTextPaint);
        }

    }


    /**
     * @return 获取每个Point之间相差长度
     */
    private float getHorizontalScaleStep() {
        // Divides the usable width by the point count, so the last point lands one step short of
        // the right margin. Example: width 1000, left 80 and right 20 give 900 / 10 = 90px per
        // point.
        int k = lines.getPointCount();
        int h = k == 1 ? 1 : k;
        return (getWidth() - leftMargin - rightMargin) / h;
    }

    /**
     * @return 提示文本的最大字号
     */
    private float getMaxSizeAttribute() {
        // Largest configured tip text size, in dp units. It returns 0 when the properties are
        // missing or their count differs from the prefixes, and drawTipBox then keeps the default
        // size.
        float maxSize = 0;
        for (int i = 0; i < tipPrefixes.size(); i++) {
            if (tipPrefixProperties == null || tipPrefixProperties.isEmpty() || tipPrefixProperties.size() != tipPrefixes.size()) {
                continue;
            }
            TipPreFixProperty tipProperty = tipPrefixProperties.get(i);
            float textSize = tipProperty.getTextSize();
            if (textSize > maxSize) {
                maxSize = textSize;
            }

        }
        return maxSize;
    }


    /**
     * @return 最后一个负数刻度的位置
     */
    private int getMinus() {
        // Counts negatives only from the start of the scale and stops at the first value that is
        // not negative. Example: -20, -10, 0, 10 gives 1, and 0, -5 gives -1.
        negativeIndex = -1;
        String[] yData = lines.getXAxisData();
        for (int i = 0; i < yData.length; i++) {
            if (Double.parseDouble(yData[i]) < 0) {
                negativeIndex = i;
            } else {
                break;
            }
        }

        return negativeIndex;
    }


    /**
     * @return 获取Y轴上的步长
     */
    private double getVerticalScaleStep() {
        // Pixels per unit of value across the plot height; a valueRange of 0 yields an infinite or
        // NaN result, since this is floating-point division.
        return (getHeight() - bottomMargin - topMargin) / valueRange;
    }

    /**
     * @param g
     * @param xo X轴原点坐标
     * @param yo Y轴原点坐标
     */
    private void drawTipBox(Canvas g, float xo, float yo) {
        //统计整个区域的中点坐标
        float yCenter = (getHeight() - bottomMargin + topMargin) / 2;
        // Center of the plot area. drawTipBox compares the selected point against it to decide
        // which side the box goes on.
        float xCenter = (getWidth() - rightMargin + leftMargin) / 2;

        float newSize;
        float defaultTipTextSize = tipTextSize;
        // A positive size from the properties replaces the default, so the width measurement below
        // uses the largest row size.
        float maxAttribute = getMaxSizeAttribute();
        if (maxAttribute > 0) {
            newSize = dpToPx(context, maxAttribute); //最新设置
        } else {
            newSize = defaultTipTextSize; //默认
        }

        TextPaint tp = new TextPaint();
        tp.setTextSize(newSize);
        tp.setTextAlign(Align.LEFT);
        tp.setColor(tipTextColor);
        tp.setAntiAlias(true);

        // Pixel padding: 8 vertically between rows and around the box, 10 horizontally.
        int AREA_VETICAL_BUFF = 8;
        int AREA_HORIZONTAL_BUFF = 10;

        float maxWidth = 0; //文本最大宽度
        // Width of the widest prefix at newSize, plus 30px, before the horizontal padding is
        // added.
        maxWidth = maxPrefixWidth(tipPrefixes, tp) + 30;

        float tipHeight = 0;
        //计算高度
        for (int i = 0; i < tipPrefixes.size(); i++) {
            // Each row adds the sample text height plus 8. When that row has a configured size, it
            // adds the text height at that size plus the size value itself as spacing instead. The
            // paint keeps the last configured size for the rows that follow.
            float theSize = AREA_VETICAL_BUFF;
            if (tipPrefixProperties == null || tipPrefixProperties.isEmpty() || tipPrefixProperties.size() != tipPrefixes.size()) {
                tipHeight += (textHeight(tp, sampleText) + theSize);
                continue;
            }
            TipPreFixProperty tipProperty = tipPrefixProperties.get(i);
            float textSize = tipProperty.getTextSize();
            if (textSize <= 0) {
                tipHeight += (textHeight(tp, sampleText) + theSize);
                continue;
            }

            tp.setTextSize(dpToPx(context, textSize)); //最新设置
            theSize = textSize;
            tipHeight += (textHeight(tp, sampleText) + theSize);

        }


        // Example: a widest prefix of 100px gives 100 + 30 + 20 = 150px of width.
        maxWidth = maxWidth + AREA_HORIZONTAL_BUFF * 2; //宽度多加间距
        //高度多加间距
        tipHeight = tipHeight + AREA_VETICAL_BUFF * 4;


        //选中点与最后一条线选中点的y坐标之和
        float tipY = yo + lines.getLines().get(lines.getLines().size() - 1).getPoint(selectedIndex).y;
        //所有的平均中点y轴坐标
        float tipYCenter = (tipY / 2);

        //中点x坐标分割，设置不同的边框开始的点
        RectF rect = new RectF();


        // tipYCenter is the midpoint between the first and the last line's selected y. The box
        // goes on the side away from the plot center: left of the point when the point is right of
        // center, and above when the midpoint is below center. It keeps a distance of 10px
        // horizontally and 16px vertically.
        if (xo > xCenter) { //中点靠右边，提示框画在左侧
            rect.right = xo - AREA_HORIZONTAL_BUFF;
            rect.left = xo - maxWidth;

        } else {
            rect.left = xo + AREA_HORIZONTAL_BUFF;
            rect.right = xo + maxWidth;
        }
        if (tipYCenter > yCenter) { //中点靠下边，提示框画在上方
            rect.top = tipYCenter - tipHeight;
            rect.bottom = tipYCenter - AREA_VETICAL_BUFF * 2;
        } else {
            rect.top = tipYCenter + AREA_VETICAL_BUFF * 2;
            rect.bottom = tipYCenter + tipHeight;
        }

        Paint rectPaint = new Paint();
        rectPaint.setColor(tipRectColor);
        rectPaint.setStyle(Style.FILL);
        rectPaint.setAntiAlias(true);
        // A shadow color of 0, the attribute default, means no shadow layer is set.
        if (tipRectShadowColor != 0) {
            rectPaint.setShadowLayer(10, 0, 0, tipRectShadowColor);
        }
        g.drawRoundRect(rect, 10, 10, rectPaint);

        for (int i = 0; i < tipPrefixes.size(); i++) {
            String prefix = tipPrefixes.get(i);
            // Rows start 15px inside the box. Row i's baseline is rect.top + (8 + text height) *
            // (i + 1), measured with whatever size the paint currently has.
            float xStart = rect.left;
            //颜色和文字的大小通过动态配置
            float xTextStart = xStart + AREA_VETICAL_BUFF + 7;
            float yStart = rect.top;

            // The properties are ignored unless there is exactly one per prefix.
            if (tipPrefixProperties == null || tipPrefixProperties.isEmpty() || tipPrefixProperties.size() != tipPrefixes.size()) {

                g.drawText(prefix, xTextStart,
                        yStart + (AREA_VETICAL_BUFF + textHeight(tp, sampleText)) * (i + 1), tp);
                continue;
            }
            TipPreFixProperty tipProperty = tipPrefixProperties.get(i);
            int textColor = tipProperty.getTextColor();
            float textSize = tipProperty.getTextSize();
            // The color is a resource id; a value of 0 or less keeps the previous row's color.
            if (textColor > 0) {
                tp.setColor(ContextCompat.getColor(context, textColor));
            }
            if (textSize > 0) {
                tp.setTextSize(dpToPx(context, textSize)); //最新设置
            }
            g.drawText(prefix, xTextStart,
                    yStart + (AREA_VETICAL_BUFF + textHeight(tp, sampleText)) * (i + 1), tp);

        }

    }

    /**
     * 绘制旋转文本
     *
     * @param g
     * @param text
     * @param x
     * @param y
     * @param paint
     * @param angle
     */
    private void drawRotatedText(Canvas g, String text, float x, float y, Paint paint, float angle) {
        // Checks the field xRotateAngle, not the angle argument, before lowering the text by 5dp;
        // the only caller passes that same field.
        if (Math.abs(xRotateAngle) > 0) { //有角度，整体要下降
            y = y + dpToPx(context, 5);
        }
        if (angle != 0) {
            // Rotates the canvas around the text anchor; rotating back by the same angle
            // afterwards restores the canvas for later drawing.
            g.rotate(angle, x, y);
        }
        //绘制实际文本
        g.drawText(text, x, y, paint);

        if (angle != 0) {
            g.rotate(-angle, x, y);
        }
    }

    /**
     * 画选择
     */
    private void drawSelection(Canvas g) {

        // selectedIndex is bounded by the first line's point count. The whole selection is skipped
        // when there are no prefixes, so a selection shows only after setTipPrefixList.
        if (selectedIndex == -1 || selectedIndex >= lines.getLines().get(0).getPointCount()) {
            return;
        }

        if (tipPrefixes == null || tipPrefixes.isEmpty()) {
            return;
        }
        // Uses the coordinates drawLines wrote earlier in this same onDraw pass.
        float x = lines.getLines().get(0).getPoint(selectedIndex).x;
        float y = lines.getLines().get(0).getPoint(selectedIndex).y;

        //是否显示竖线
        if (showVerticalLine) {
            drawVerticalLine(g, x);
        }

        // The markers come after the vertical line, so they are painted on top of it, and the tip
        // box is painted last, over both.
        drawPoints(g);

        //绘制提示信息
        if (customTip) {
            //自定义提示信息
            drawCustomTip(g, x, y);
        } else {
            //默认提示信息
            drawTipBox(g, x, y);
        }
    }

    /**
     * 自定义提示信息
     *
     * @param g
     * @param xo
     * @param yo
     */
    public void drawCustomTip(Canvas g, float xo, float yo) {
    }

    /**
     * @param values
     * @return 所有值中的最大值
     */
    private double findMaxValue(String[] values) {
        // Starts at 0, so an all-negative list returns 0. Each entry is parsed as a double, and a
        // non-numeric entry throws NumberFormatException.
        double maxValue = 0.0f;
        if (values == null || values.length < 0) {
            return maxValue;
        }
        for (int i = 0; i < values.length; i++) {
            if ((Double.parseDouble(values[i]) > maxValue)) {
                maxValue = Double.parseDouble(values[i]);
            }
        }
        return maxValue;
    }

    /**
     * @param values
     * @return 所有值中的最大长度
     */
    private double maxLabelWidth(String[] values) {
        // Widest label in the scale paint; setLine adds it to the left margin so the right-aligned
        // value labels fit.
        double maxLabelWidth = 0;
        if (values == null || values.length < 0) {
            return maxLabelWidth;
        }
        for (int i = 0; i < values.length; i++) {
            String tv = "" + values[i];
            double lw = this.scaleTextPaint.measureText(tv);
            if (lw > maxLabelWidth) {
                maxLabelWidth = lw;
            }
        }
        return maxLabelWidth;
    }

    /**
     * @param tipPrefixes
     * @return 提示文本描述最大长度
     */
    private float maxPrefixWidth(List<String> tipPrefixes, TextPaint tp) {
        // Each width is truncated to an int before it is compared.
        float maxLabelWidth = 0;
        if (tipPrefixes == null || tipPrefixes.isEmpty()) {
            return maxLabelWidth;
        }
        for (int i = 0; i < tipPrefixes.size(); i++) {
            String tv = "" + tipPrefixes.get(i);
            float lw = (int) tp.measureText(tv);
            if (lw > maxLabelWidth) {
                maxLabelWidth = lw;
            }
        }
        return maxLabelWidth;
    }


    /**
     * @param paint
     * @param content
     * @return 文本的高度
     */
    public static float textHeight(Paint paint, String content) {
        // Uses the glyph bounds of the given text, so measuring the sample text gives a height
        // that does not depend on the actual label.
        Rect rect = new Rect();
        paint.getTextBounds(content, 0, content.length(), rect);
        return rect.height();
    }

    /**
     * 初始化各种属性
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        // Kept for dpToPx and for color lookups in the drawing code.
        this.context = context;

        // Each attribute falls back to a dp-based or resource default; the TypedArray is recycled
        // after the last read.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyle, 0);
        scaleLineStrokeWidth = a.getDimension(R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));
        scaleLineColor = a.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor
                (context, R.color.color_scale_text));
        scaleTextSize = a.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11));
        // Both scale colors read the same attribute, so a set value colors both scales alike; only
        // their defaults differ.
        xScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color
                .color_x_scale_text));
        yScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color
                .color_y_scale_text));
        tipRectColor = a.getColor(R.styleable.LineChart_tip_rect_color, ContextCompat.getColor(context, R.color
                .color_tip_rect));
        tipRectShadowColor = a.getColor(R.styleable.LineChart_tip_rect_shadow_color, 0);
        tipTextSize = a.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        tipTextColor = a.getColor(R.styleable.LineChart_tip_text_color, ContextCompat.getColor(context, R.color
                .color_tip_text));
        // The legend text size reads the tip text size attribute.
        legendTextSize = a.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        verticalLineStrokeWidth = a.getDimension(R.styleable.LineChart_vertical_line_stroke_width, dpToPx(context, 1));
        verticalLineColor = a.getColor(R.styleable.LineChart_vertical_line_color, ContextCompat.getColor(context, R
                .color.color_vertical_line));
        circleStrokeWidth = a.getDimension(R.styleable.LineChart_circle_stroke_width, dpToPx(context, 1));
        circleRadius = a.getDimension(R.styleable.LineChart_circle_radius, dpToPx(context, 3));
        xRotateAngle = a.getFloat(R.styleable.LineChart_x_rotate_angle, 0);
        legendTextColor = a.getColor(R.styleable.LineChart_legend_text_color, ContextCompat.getColor(context, R
                .color.color_x_scale_text));

        // Read last, before recycle; updateBottomMargin below depends on this value.
        scaleYTextSize = a.getDimension(R.styleable.LineChart_scale_y_text_size, dpToPx(context, 10));
        a.recycle();

        /* 准备画笔 */
        scaleLinePaint = new Paint();
        scaleLinePaint.setAntiAlias(true);
        scaleLinePaint.setStrokeWidth(scaleLineStrokeWidth);
        scaleLinePaint.setColor(scaleLineColor);

        // Center alignment serves the bottom labels; drawAxisLabels switches the paint to right
        // alignment for the value scale and back again.
        scaleTextPaint = new TextPaint();
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextAlign(Align.CENTER);

        tipTextPaint = new TextPaint();
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setTextSize(legendTextSize);
        tipTextPaint.setAntiAlias(true);

        //legendHeight是整个图例的高度,文字和底部需要个几px
        legendHeight = dpToPx(getContext(), 27 + 16) + textHeight(tipTextPaint, sampleText); //文本高度
        // Needs scaleTextPaint and legendHeight, so it has to run after both are set up.
        updateBottomMargin();
        // Fixed 20dp margins; setLine later widens the left one to fit the scale labels.
        topMargin = dpToPx(getContext(), 20);
        leftMargin = dpToPx(getContext(), 20);
        rightMargin = dpToPx(getContext(), 20);

    }

    /**
     * 更新底部边距
     */
    private void updateBottomMargin() {
        // Example: an angle of 45 gives a factor of 1.5, so a 100px base becomes 150px, plus 10dp
        // of extra space.
        float sina = Math.abs(xRotateAngle); //倾斜角度的绝对值
        float xRotateHeight = sina > 0 ? dpToPx(context, 10) : 0; //数据存在倾斜时，需要一定的底部间隔 10
        // Space below the plot: the gap, the label text height, 2dp, and the legend height when
        // the legend is shown, all scaled by angle / 90 + 1.
        bottomMargin = (scaleYTextSize
                + textHeight(scaleTextPaint, sampleText)
                + dpToPx(getContext(), 2) //文本和x轴的间隔
                + (showLegend ? legendHeight : 0)) //是否显示底部图例
                * ((sina / 90) + 1) //按倾斜角度放大底部空间
                + xRotateHeight;
    }

    /**
     * 更新最大刻度值
     */
    private void updateValueRange() {
        // Reads negativeIndex, so getMinus must run first; empty data keeps the previous range.
        String[] data = lines.getXAxisData();
        if (data != null && data.length > 0) {
            valueRange = findMaxValue(data);
        }
        if (negativeIndex >= 0) {
            // Subtracting the first, negative value makes the range the full span: a scale from
            // -20 to 20 gives 40.
            valueRange -= Double.parseDouble(lines.getXAxisData()[0]);
        }

    }

    /**
     * 相关数据恢复默认
     */
    public void reset(){
        // Recomputes the bottom margin from the current showLegend and angle, so setShowLegend
        // changes the layout only at the next reset or setLine.
        updateBottomMargin();

        if (tipPrefixes != null && !tipPrefixes.isEmpty()){
            // setTipPrefixList stores the caller's list itself, so clear() empties that list too.
            tipPrefixes.clear();
        }

        if (tipPrefixProperties != null && !tipPrefixProperties.isEmpty()){
            tipPrefixProperties.clear();
        }

        showVerticalLine = true;
    }

    /**
     * 设置线条数据
     * @param line
     */
    public void setLine(LineArray line) {
        // reset clears the tip prefixes and properties, so they have to be set again after each
        // setLine.
        reset();
        this.lines = line;
        // Order matters: negativeIndex must be known before updateValueRange subtracts the first
        // value.
        getMinus(); //设置是否存在负数
        updateValueRange(); //设置最大刻度值

        //计算左部空洞部分
        leftMargin = (float) (dpToPx(context, 20) + maxLabelWidth(line.getXAxisData()) + scaleYTextSize);
        // postInvalidate may be called from threads other than the UI thread.
        postInvalidate();
    }

    /**
     * dp 转 px
     */
    public float dpToPx(Context context, float value) {
        // Multiplies by the screen density and adds 0.5 without truncating. Example: density 2
        // turns 20dp into 40.5px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (value * scale + 0.5f);
    }

    /**
     * 是否响应触摸并显示选中标记
     * @param showMark
     */
    public void setShowMark(boolean showMark) {
        // When false, onTouchEvent only reports the current index and never changes the selection.
        this.showMark = showMark;
    }

    /**
     * 是否显示图例
     * @param showLegend
     */
    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    /**
     * 是否显示交点处竖线
     * @param showVerticalLine
     */
    public void setShowIntersectionVerticalLine(boolean showVerticalLine) {
        this.showVerticalLine = showVerticalLine;
    }

    /**
     * 设置弹框信息
     * @param tipPrefixes
     */
    public void setTipPrefixList(List<String> tipPrefixes) {
        // Stores the reference without copying; each entry becomes one row of the tip box.
        this.tipPrefixes = tipPrefixes;
    }

    /**
     * 是否显示所有水平刻度线
     * @param showXHorizontalLine
     */
    public void setShowXHorizontalLine(boolean showXHorizontalLine) {
        this.showXHorizontalLine = showXHorizontalLine;
    }

    /**
     * 绘图
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The drawing order is fixed: drawLines must come before drawSelection because it stores
        // the point coordinates the selection reads.
        if (lines == null) return;

        if (lines.getLines()==null || lines.getLines().isEmpty()){
            return;
        }
        //坐标轴标题显示
        drawAxisLabels(canvas);
        //线段显示
        drawLines(canvas);
        //选择处分割线显示
        drawSelection(canvas);
        //图例显示
        if (showLegend) {
            // Drawn only when enabled; bottomMargin reserves legend space according to showLegend
            // at the last reset.
            drawLegend(canvas);
        }
    }

    /**
     * 监听Touch事件
     * @param event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass result is returned only for actions other than down and move while
        // marking is on.
        boolean boo =  super.onTouchEvent(event);
        //未开启标记时不处理选择
        if (!showMark){
            // With marking off, every event is consumed and the listener still receives the
            // unchanged index.
            if (touchEventLister != null){
                touchEventLister.onTouchEventLister(showMark,selectedIndex);
            }
            return true;
        }
        if (lines == null){
            return true;
        }

        if (lines.getLines()==null || lines.getLines().isEmpty()){
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            //选择离触摸点最近的点
            float nearly = Float.MAX_VALUE;
            // Scans the stored x values of the first line. The listener fires each time a closer
            // point is found, so it may be called several times for one event. Example: points at
            // x 100, 190 and 280 with a touch at 200 report 0, then 1, and select index 1.
            for (int i = 0; i < lines.getLines().get(0).getPointCount(); i++) {
                if (Math.abs(lines.getLines().get(0).getPoint(i).x - event.getX()) < nearly) {
                    nearly = Math.abs(lines.getLines().get(0).getPoint(i).x - event.getX());
                    selectedIndex = i;
                    if (touchEventLister != null){
                        touchEventLister.onTouchEventLister(showMark,selectedIndex);
                    }
                }
            }
            // Redraws so that the marker and the tip follow the finger.
            postInvalidate();
            return true;
        }

        return boo;
    }

    /**
     * Stored without copying; reset clears this list too.
     */
    public void setTipPrefixProperty(List<TipPreFixProperty> tipPrefixProperty) {
        this.tipPrefixProperties = tipPrefixProperty;
    }

    public void setTouchEventLister(TouchEventLister lister) {
        touchEventLister = lister;
    }

    /**
     * Touch callback that receives the showMark flag and the current selectedIndex.
     */
    public interface TouchEventLister {
        public void onTouchEventLister(boolean showMark,int index);
    }
}
