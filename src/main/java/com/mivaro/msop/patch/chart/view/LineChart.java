/*
 * Draws a touch-selectable line chart: a baseline grid line, a left value scale and an optional
 * right percent scale, x labels taken from the first line's points, smoothed curves, a selection
 * marker with a tip box, and a centred legend. setLine is the entry point. It stores the
 * LineArray, finds leading negative scale values and the axis spans, sizes the side paddings from
 * label widths, and requests a redraw. drawLines writes each point's screen position back into its
 * LinePoint, and drawTip and onTouchEvent read those stored coordinates.
 */
package com.mivaro.msop.patch.chart.view;

import android.content.Context;
import android.content.res.Resources;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mivaro.msop.patch.chart.model.Line;
import com.mivaro.msop.patch.chart.model.LineArray;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.LinePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * onDraw draws nothing while the LineArray has no lines, so setLine must be given data before
 * anything appears.
 */
public class LineChart extends View
{
    /**
     * Radius of the selection circles drawn at each line's selected point.
     */
    private float circleRadius;
    private TextPaint scaleTextPaint;
    private TextPaint tipTextPaint;
    private boolean showMark;
    private float tipTextSize;
    private float scaleTextSize;
    /**
     * Receives the touched or current index; it may stay null, and every call site checks for
     * that.
     */
    private TouchEventLister touchEventLister;
    private float circleStrokeWidth;
    private float verticalLineStrokeWidth;
    private Context context;
    private float legendTextSize;
    /**
     * Starts as an empty LineArray so onDraw and onTouchEvent can query it before setLine replaces
     * it.
     */
    private LineArray lineArray = new LineArray();
    /**
     * Holds one row of tip text per entry, drawn top to bottom in the tip box; the tip is skipped
     * while the list is empty.
     */
    private List<String> tipPrefixList = new ArrayList<>();
    /**
     * Index of the selected point in every line, or -1 for none; setLine resets it and
     * onTouchEvent sets it.
     */
    public int selectedIndex = -1;
    private int xScaleTextColor;
    private int tipTextColor;
    private int scaleLineColor;
    private int tipRectColor;
    private int verticalLineColor;
    /**
     * initAttributes replaces these defaults with density-based values, and setLine recomputes the
     * left and right ones.
     */
    private float bottomPadding = 40; // 底部边距
    private float topPadding = 40; // 顶部边距
    private float leftPadding = 0; // 左边边距 根据数字长短动态调整
    private float rightPadding = 10; // 右边边距
    private Paint linePaint;
    private float scaleLineStrokeWidth;
    private int legendTextColor;
    /**
     * Serves as the pixel gap between the scale labels and the plot edges, and as part of the
     * paddings.
     */
    private float scaleYTextSize = 13;
    private int yScaleTextColor;
    /**
     * Span of the left scale in value units: its largest value, minus its first value when the
     * scale starts with negatives. Each value is divided by this to get its fraction of the plot
     * height.
     */
    private double primaryMax = 0;
    /**
     * Same span for the right scale, used only in dual-axis mode for lines whose isVisible() is
     * true.
     */
    private double secondaryMax = 0;
    private boolean showLegend = true;
    /**
     * Sample string that textHeight measures to get one text line's height, so the spacing does
     * not depend on the text being drawn.
     */
    private String heightSampleText = "汉字";
    /**
     * Index of the last value in the leading run of negative left-scale values, or -1 when the
     * first value is not negative; the zero tick is the one just above it.
     */
    private int primaryNegativeIndex = -1;
    private int secondaryNegativeIndex = -1;
    /**
     * True exactly when the LineArray has right-scale values; getMinus sets it.
     */
    private boolean dualAxis = false;
    /**
     * Copied from isStacked(); in single-axis mode it adds a % sign to the left-scale labels.
     */
    private boolean percentLabels = false;
    
    /**
     * Both constructors route through initAttributes, and -1 is passed as the default style
     * attribute when none is given.
     */
    public LineChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs, -1);
    }
    
    public LineChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }
    
    /**
     * 绘制坐标轴
     */
    private void drawAxes(Canvas canvas)
    {
        // Draws the value scales and one horizontal grid line at the baseline, then the x labels
        // under the plot. Ticks are spaced evenly upward from the bottom padding, with tick 0 at
        // the bottom. Example: a 400 px plot and five values give a 100 px step, so tick 3 sits
        // 300 px above the plot bottom.
        scaleTextPaint.setTextAlign(Align.RIGHT);
        scaleTextPaint.setColor(yScaleTextColor);
        float sTextHeight = textHeight(scaleTextPaint, heightSampleText);
        String[] XValues = lineArray.getXValues();
        if (XValues != null && XValues.length > 0)
        {
            int len = XValues.length;
            // The plot height is cast to int before the integer division, so the step is a whole
            // number of pixels and the top tick can fall slightly below topPadding. The division
            // by len - 1 needs at least two scale values.
            int stepWidth = (int) (getHeight() - bottomPadding - topPadding) / (len - 1);
            // Single axis: only left labels are drawn, right-aligned at scaleYTextSize to the left
            // of the plot.
            if(!dualAxis){
                scaleTextPaint.setTextAlign(Align.RIGHT);
                for (int z = 0; z < len; z++)
                {
                    // y is the tick position; adding half the sample text height to the baseline
                    // centres the glyphs on the tick.
                    float y = getHeight() - bottomPadding - stepWidth * z;
                    String value = "" + XValues[z];
            
                    // When negative values exist, the grid line goes at the tick whose value
                    // parses to 0, and empty values are skipped. Otherwise it goes at the bottom
                    // tick.
                    if(primaryNegativeIndex >= 0){
                        if(!TextUtils.isEmpty(XValues[z]) && Double.parseDouble(value) == 0){
                            canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, linePaint);
                        }
                    }else{
                        if(z == 0){
                            canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, linePaint);
                        }
                    }
                    
                    // Stacked data show the left scale as percentages.
                    if(percentLabels){
                        canvas.drawText(value+"%", leftPadding - scaleYTextSize, y + sTextHeight / 2, scaleTextPaint);
                    }else{
                        canvas.drawText(value, leftPadding - scaleYTextSize, y + sTextHeight / 2, scaleTextPaint);
                    }
                }
            }else{
                // Dual axis: the right scale always gets % labels, left-aligned at scaleYTextSize
                // to the right of the plot. Its step comes from its own value count, so both
                // scales span the same height even when their tick counts differ.
                String[] YValues = lineArray.getYValues();
                int len2 = YValues.length;
                int stepWidth2 = (int) (getHeight() - bottomPadding - topPadding) / (len2 - 1);
                // The scale with the later negative index draws the baseline, and when the indexes
                // are equal the right scale draws it. Example: left [-20,-10,0,10] (index 1) and
                // right [0,50,100] (index -1) put the zero line on left tick 2.
                if (primaryNegativeIndex > secondaryNegativeIndex)
                {
                    scaleTextPaint.setTextAlign(Align.RIGHT);
                    for (int z = 0; z < len; z++)
                    {
                        float y = getHeight() - bottomPadding - stepWidth * z;
                        String value = "" + XValues[z];
                
                        if(primaryNegativeIndex >= 0){
                            if(!TextUtils.isEmpty(XValues[z]) && Double.parseDouble(value) == 0){
                                canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, linePaint);
                            }
                        }else{
                            if(z == 0){
                                canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, linePaint);
                            }
                        }
                        canvas.drawText(value, leftPadding - scaleYTextSize, y + sTextHeight / 2,
                            scaleTextPaint);
                    }
                    // In this branch the right-scale labels draw no grid line.
                    scaleTextPaint.setTextAlign(Align.LEFT);
                    
                    for (int i = 0; i < len2; i++)
                    {
                        float y = getHeight() - bottomPadding - stepWidth2 * i;
                        String value = "" + YValues[i];
                        
                        canvas.drawText(value + "%", getWidth() - rightPadding + scaleYTextSize,
                            y + sTextHeight / 2, scaleTextPaint);
                    }
                }else{
                    // Here the right scale owns the baseline, and the left scale is drawn
                    // afterwards as labels only.
                    scaleTextPaint.setTextAlign(Align.LEFT);
                    
                    for (int i = 0; i < len2; i++)
                    {
                        float y = getHeight() - bottomPadding - stepWidth2 * i;
                        String value = "" + YValues[i];

                        if(secondaryNegativeIndex >= 0){
                            if(!TextUtils.isEmpty(YValues[i]) && Double.parseDouble(value) == 0){
                                canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, linePaint);
                            }
                        }else{
                            if(i == 0){
                                canvas.drawLine(leftPadding, y, getWidth() - rightPadding, y, linePaint);
                            }
                        }
                        
                        canvas.drawText(value + "%", getWidth() - rightPadding + scaleYTextSize,
                            y + sTextHeight / 2, scaleTextPaint);
                    }
                
                    // Left labels here carry no % sign and draw no grid line, even for stacked
                    // data.
                    scaleTextPaint.setTextAlign(Align.RIGHT);
                    for (int z = 0; z < len; z++)
                    {
                        float y = getHeight() - bottomPadding - stepWidth * z;
                        String value = "" + XValues[z];
                        canvas.drawText(value, leftPadding - scaleYTextSize, y + sTextHeight / 2,
                            scaleTextPaint);
                    }
                }
            }
        }
        
        // draw x scale
        float xPosition = getHorizontalScaleStep();
        
        // When this array is non-empty, it acts as a filter on which point labels are shown.
        String[] labels = lineArray.getLabels();
        
        for (int j = 0; j < lineArray.getPointCount(); j++)
        {
            // Label j is centred under point j, at the same x that drawLines uses for point j.
            float xRealPosition = leftPadding + j * xPosition;
            
            scaleTextPaint.setColor(xScaleTextColor);
            scaleTextPaint.setTextAlign(Align.CENTER);
            List<Line> lines = lineArray.getLines();
            // 从第一条线的点获取标签
            
            if (lines == null || lines.isEmpty())
            {
                // This ends the whole method, so no x labels are drawn without lines; onDraw has
                // already returned in that case.
                return;
            }
            // Labels come only from the first line's points, and a missing point leaves its slot
            // blank.
            LinePoint linePoint = lines.get(0).getPoint(j);
            if (linePoint != null)
            {
                // With a label list, only point labels found in that list are drawn, which can
                // thin the axis; without one, every non-empty label is drawn.
                if (labels != null && labels.length > 0)
                {
                    String label = linePoint.getLabel();
                    if (!TextUtils.isEmpty(label) && containsLabel(label))
                    {
                        // The baseline sits one text height plus scaleYTextSize below the plot
                        // bottom.
                        canvas.drawText(label,
                            xRealPosition,
                            getHeight() - bottomPadding + sTextHeight + scaleYTextSize,
                            scaleTextPaint);
                    }
                }
                else
                {
                    String label = linePoint.getLabel();
                    if (!TextUtils.isEmpty(label))
                    {
                        canvas.drawText(label,
                            xRealPosition,
                            getHeight() - bottomPadding + sTextHeight + scaleYTextSize,
                            scaleTextPaint);
                    }
                }
            }
        }
    }
    
    /**
     * 绘制线条(曲线)
     */
    private void drawLines(Canvas canvas)
    {
        // Turns each value into a screen point, strokes a smooth curve through the points, and
        // stores every point's x and y in its LinePoint. The y position is the value's fraction of
        // the span times the plot height, raised by (negative index + 1) ticks so that value 0
        // lands on the zero tick. Example: scale [-20,-10,0,10,20], span 40, 400 px height, 100 px
        // step: value 10 gives 100 + 200 = 300 px above the bottom (tick 3), and -20 gives 0.
        if(!dualAxis){
            float xPosition = getHorizontalScaleStep();
            float height = getHeight() - bottomPadding - topPadding;
            for (Line line : lineArray.getLines())
            {
                Path path = new Path();
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setStyle(Style.STROKE);
                // getScale() is the stroke width in pixels, and 0 means 1 dp.
                p.setStrokeWidth(line.getScale() == 0 ? dpToPx(context, 1) : line.getScale());
                // getLineType() is used as a color resource id, and 0 means the default curve
                // color; the legend and the selection circles use the same rule.
                p.setColor(ContextCompat.getColor(context,line.getLineType() == 0 ? R.color.color_curve_color : line.getLineType()));
                
                // A large corner radius rounds the joins between segments.
                p.setPathEffect(new android.graphics.CornerPathEffect(255f));
                
                path.reset();
                // stepSize is the pixel distance between left-scale ticks, computed as in drawAxes
                // so the curves line up with the scale.
                int stepWidth = lineArray.getXValues().length;
                int stepSize = (int) (getHeight() - bottomPadding - topPadding) / (stepWidth - 1);
                // The first point only sets px and py; each later point appends one segment from
                // the previous point.
                float px = 0, py = 0;
                for (int i = 0; i < line.getPointCount(); i++)
                {
                    double rate = Double.parseDouble(line.getPoint(i).getValue()) / primaryMax;
                    if (i == 0)
                    {
                        px = leftPadding + i * xPosition;
                        py = (float) (getHeight() - bottomPadding - height * rate-(primaryNegativeIndex + 1) * stepSize);
                        
                    }
                    else
                    {
                        float x = leftPadding + i * xPosition;
                        float y = (float) (getHeight() - bottomPadding - height * rate-(primaryNegativeIndex + 1) * stepSize);
                        // 画线
                        path.setLastPoint(px, py);
                        // Both control points use the x midway between the two points, so the
                        // curve leaves and enters each point horizontally. setLastPoint pins the
                        // start to the previous point. The growing path is stroked again after
                        // each segment.
                        float wt = (x + px) / 2;
                        path.cubicTo(wt, py, wt, y, x, y);
                        canvas.drawPath(path, p);
                        px = x;
                        py = y;
                    }
                    // For i == 0 px and py hold the first point, and afterwards they equal the new
                    // x and y, so each point stores its own coordinates.
                    line.getPoint(i).x = px;
                    line.getPoint(i).y = py;
                }
            }
        }else{
            float xPosition = getHorizontalScaleStep();
            float height = getHeight() - bottomPadding - topPadding;
            for (Line line : lineArray.getLines())
            {
                Path path = new Path();
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setStyle(Style.STROKE);
                p.setStrokeWidth(line.getScale() == 0 ? dpToPx(context, 1) : line.getScale());
                p.setColor(ContextCompat.getColor(context,line.getLineType() == 0 ? R.color.color_curve_color : line.getLineType()));
                
                p.setPathEffect(new android.graphics.CornerPathEffect(255f));
                
                path.reset();
                // isVisible() picks the right scale for the line: its tick count, negative index
                // and span replace the left ones.
                int stepWidth = line.isVisible() ? lineArray.getYValues().length : lineArray.getXValues().length;
                int stepSize = (int) (getHeight() - bottomPadding - topPadding) / (stepWidth - 1);
                int ni = line.isVisible() ? secondaryNegativeIndex : primaryNegativeIndex;
                float px = 0, py = 0;
                for (int i = 0; i < line.getPointCount(); i++)
                {
                    double rate = 0;
                    if(line.isVisible()){
                        rate = Double.parseDouble(line.getPoint(i).getValue()) / secondaryMax;
                    }else{
                        rate = Double.parseDouble(line.getPoint(i).getValue()) / primaryMax;
                    }
                    if (i == 0)
                    {
                        px = leftPadding + i * xPosition;
                        py = (float) (getHeight() - bottomPadding - height * rate-(ni + 1) * stepSize);
                        
                    }
                    else
                    {
                        float x = leftPadding + i * xPosition;
                        float y = (float) (getHeight() - bottomPadding - height * rate-(ni + 1) * stepSize);
                        // 画线
                        path.setLastPoint(px, py);
                        float wt = (x + px) / 2;
                        path.cubicTo(wt, py, wt, y, x, y);
                        canvas.drawPath(path, p);
                        px = x;
                        py = y;
                    }
                    line.getPoint(i).x = px;
                    line.getPoint(i).y = py;
                }
            }
        }
    }
    
    /**
     * 绘制图例
     */
    private void drawLegend(Canvas canvas){
        // Draws one entry per line, centred under the x labels: a 9.5 dp by 1 dp colour bar
        // followed by the legend text. The total width adds text width, 15 dp spacing and bar
        // width for each entry, including the last, so the group sits slightly left of centre.
        Paint p = new Paint();
        p.setStyle(Style.FILL);
        p.setAntiAlias(true);
        float sTextHeight = textHeight(scaleTextPaint, heightSampleText);
        float width = getWidth();
        // The legend's top is 19 dp below the x-label baseline.
        float height = getHeight() - bottomPadding + sTextHeight + scaleYTextSize + dpToPx(context, 19);
        String[] legends = lineArray.getLegends();
        // Nothing is drawn without legends, or when their count differs from the line count, since
        // entry i takes line i's colour.
        if(legends == null || legends.length <= 0){
            return;
        }
        float legendWidth = dpToPx(context, 9.5f);
        float legendSpace = dpToPx(context, 15f);
        float allWidth = 0;
        for (int i = 0; i < legends.length; i++)
        {
            allWidth += tipTextPaint.measureText(legends[i]) + legendSpace + legendWidth;
        }
        float startX = width / 2 - allWidth / 2 ;
        if(lineArray.getLines().size() != legends.length){
            return;
        }
        for (int i = 0; i < legends.length; i++)
        {
            Line linetemp = lineArray.getLines().get(i);
            String text = legends[i];
            if(i != 0){
                // Each entry starts after the previous text, the spacing and the bar, the same
                // amounts summed into allWidth.
                startX = startX + tipTextPaint.measureText(legends[i - 1]) + legendSpace + legendWidth;
            }
            float height2 = height + dpToPx(context, 1);
            float endX = startX + legendWidth;
            RectF rect = new RectF();
            rect.left = startX;
            rect.top = height;
            rect.bottom = height2;
            rect.right = endX;
            
            p.setColor(linetemp.getLineType() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color)
                    : ContextCompat.getColor(context, linetemp.getLineType()));
            tipTextPaint.setColor(legendTextColor);
            // With zero corner radii this is a plain rectangle.
            canvas.drawRoundRect(rect, 0, 0, p);
            
            // The text starts at the bar's right end, with its baseline half a sample text height
            // below the bar top; tipTextPaint keeps its default left alignment.
            canvas.drawText(text, endX, textHeight(scaleTextPaint, heightSampleText)/2 + height, tipTextPaint);
        }
    }
    /**
     * 绘制tip相关
     */
    private void drawTip(Canvas canvas)
    {
        // Draws the marker for selectedIndex: a vertical line through the first line's point, a
        // white-filled ring at every line's point, and a rounded box with one row per tip string.
        // It reads coordinates that drawLines stored earlier in the same onDraw pass.
        int index = selectedIndex;
        
        if (index == -1)
        {
            return;
        }
        
        if (tipPrefixList == null || tipPrefixList.isEmpty())
        {
            return;
        }
        List<Line> lines = lineArray.getLines();
        // 取第一条线的点位置
        LinePoint linePoint = lines.get(0).getPoint(index);
        // The index must be valid for every line; onTouchEvent picks it from the first line's
        // points.
        float px = linePoint.x;
        float py = linePoint.y;
        // 绘制竖线
        Paint verticalPaint = new TextPaint();
        verticalPaint.setAntiAlias(true);
        verticalPaint.setStrokeWidth(verticalLineStrokeWidth);
        verticalPaint.setColor(verticalLineColor);
        // The line spans the plot from topPadding down to the bottom padding.
        canvas.drawLine(px,
            topPadding,
            px,
            getHeight() - bottomPadding,
            verticalPaint);
        
        // 绘制每个点的圆圈
        List<Line> lineList = lineArray.getLines();
        for (int i = 0; i < lineList.size(); i++)
        {
            Line line = lineList.get(i);
            float cpx = line.getPoint(index).x;
            float cpy = line.getPoint(index).y;
            // The white fill hides the curve under the point, and the coloured ring is stroked
            // over it; circleStrokeWidth stays on this paint for later circles.
            verticalPaint.setPathEffect(null);
            verticalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            verticalPaint.setColor(Color.WHITE);
            canvas.drawCircle(cpx, cpy, circleRadius, verticalPaint);
            verticalPaint.setStyle(Paint.Style.STROKE);
            verticalPaint.setColor(line.getLineType() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getLineType()));
            verticalPaint.setStrokeWidth(circleStrokeWidth);
            canvas.drawCircle(cpx, cpy, circleRadius, verticalPaint);
        }
        
        // 判断文本框是画在右侧还是左侧
        float endHeight = (topPadding + getHeight() - bottomPadding) / 2;
        // These are the plot's vertical and horizontal centres. The box opens toward the larger
        // side: left of the line when the point is right of centre, and above the anchor when the
        // anchor is below centre.
        float endWidth = (leftPadding + getWidth() - rightPadding) / 2;
        
        TextPaint p = new TextPaint();
        // legendTextSize comes from the same tip_text_size attribute as tipTextSize, so
        // maxTipWidth, which measures with tipTextPaint, matches the drawn width.
        p.setTextSize(legendTextSize);
        p.setTextAlign(Align.LEFT);
        p.setColor(tipTextColor);
        p.setAntiAlias(true);
        
        float maxWidth = this.maxTipWidth(this.tipPrefixList);
        
        // The box width is the widest row plus 30, and dx adds 20 more, so the total is widest +
        // 50 px.
        float retangleWidth = maxWidth + 30;
        float retangcleHeight = 0;
        // Each row takes the sample text height plus 8 px of leading, then 2 * dy is added.
        // Example: three rows of 12 px text give 60 + 32 = 92 px.
        for (int i = 0; i < this.tipPrefixList.size(); i++)
        {
            // 每行文字高度加8的行距
            retangcleHeight += textHeight(p, heightSampleText) + 8;
        }
        
        float dx = 20;
        float dy = 16;
        retangleWidth += dx;
        retangcleHeight += 2 * dy;
        
        // The box is anchored vertically at the midpoint between the first and last lines'
        // selected points.
        float center = (py + lineList.get(lineList.size() - 1).getPoint(index).y) / 2;
        RectF rect = new RectF();
        
        // The box keeps a 10 px gap from the vertical line on either side.
        if (px > endWidth)
        {
            rect.right = px - 10;
            rect.left = px - retangleWidth;
        }
        else
        {
            rect.left = px + 10;
            rect.right = px + retangleWidth;
        }
        
        // Above the anchor: the top is center minus the full height and the bottom is center minus
        // dy, so the drawn box is dy shorter than retangcleHeight. The case below the anchor
        // mirrors this.
        if (center > endHeight)
        {
            rect.top = center - retangcleHeight;
            rect.bottom = center - dy;
        }
        else
        {
            rect.bottom = center + retangcleHeight;
            rect.top = center + dy;
        }
        Paint retanglePaint = new Paint();
        
        retanglePaint.setColor(tipRectColor);
        retanglePaint.setStyle(Paint.Style.FILL);
        retanglePaint.setAntiAlias(true);
        canvas.drawRoundRect(rect, 10, 10, retanglePaint);
        
        for (int i = 0; i < tipPrefixList.size(); i++)
        {
            String text = tipPrefixList.get(i);
            // Row i's baseline is (i + 1) row heights below the box top, inset 15 px from the left
            // edge.
            canvas.drawText(text,
                rect.left + 15,
                rect.top + (textHeight(p, heightSampleText) + 8) * (i + 1),
                p);
            
        }
    }
    
    /**
     * 数值列表中第一个非空的数值
     */
    private double firstValue(String[] values)
    {
        // Returns the first non-empty value parsed as a double, or 0 when all are empty; for a
        // scale with a leading negative run this is its minimum.
        for (int i = 0; i < values.length; i++)
        {
            if (!TextUtils.isEmpty(values[i]))
            {
                return Double.parseDouble(values[i]);
            }
        }
        return 0;
    }
    
    /**
     * 数值列表中最大的数值
     */
    private double maxValue(String[] values)
    {
        // The running maximum starts at 0, so an empty, null or all-negative list gives 0 and the
        // result is never below 0. Example: ["-5","","30","20"] gives 30.
        double max = 0;
        if (values == null || values.length < 0)
        {
            return max;
        }
        for (int i = 0; i < values.length; i++)
        {
            if (!TextUtils.isEmpty(values[i]))
            {
                if (Double.parseDouble(values[i]) > max)
                {
                    max = Double.parseDouble(values[i]);
                }
            }
        }
        return max;
    }
    
    /**
     * 计算水平方向相邻点的间隔
     */
    private float getHorizontalScaleStep()
    {
        // Spacing between adjacent points across the plot width. For example, width 1000, paddings
        // 100 and 40, and 7 points give 860 / 6 ≈ 143.3 px. A single point sits at leftPadding.
        if (lineArray.getPointCount() <= 1)
        {
            return 0;
        }
        return (getWidth() - leftPadding - rightPadding)
            / (lineArray.getPointCount() - 1);
    }
    
    /**
     * 处理负数展示的情况调整坐标轴
     */
    private void getMinus(){
        // Records the last index of the leading run of negative left-scale values and stops at the
        // first empty or non-negative value. Example: ["-20","-10","0","10"] gives 1, and
        // ["0","-5"] gives -1 because the run must start at index 0. The right scale is scanned
        // the same way.
        primaryNegativeIndex = -1;
        String[] XValues = lineArray.getXValues();
        for (int i = 0; i < XValues.length; i++)
        {
            if (!TextUtils.isEmpty(XValues[i]) && Double.parseDouble(XValues[i]) < 0)
            {
                primaryNegativeIndex = i;
            }else{
                break;
            }
        }
        secondaryNegativeIndex = -1;
        String[] YValues = lineArray.getYValues();
        // dualAxis steers drawAxes, drawLines, updateMaxValues and setLine, so getMinus must run
        // before any of them.
        if(YValues == null || YValues.length <= 0){
            dualAxis = false;
        }else{
            dualAxis = true;
        }
        if(dualAxis){
            for (int i = 0; i < YValues.length; i++)
            {
                if (!TextUtils.isEmpty(YValues[i]) && Double.parseDouble(YValues[i]) < 0)
                {
                    secondaryNegativeIndex = i;
                }else{
                    break;
                }
            }
        }
    }
    
    /**
     * 计算垂直方向单位数值对应的高度(y轴方向的步长)
     */
    private double getVerticalScaleStep()
    {
        // Pixels per value unit on the left scale: the plot height divided by the span, e.g. 400
        // px over a span of 40 gives 10.
        return (getHeight() - bottomPadding - topPadding) / primaryMax;
    }
    
    /**
     * 计算坐标文字(带%)中的最大文本的长度
     */
    private double maxPercentLabelWidth(String[] values)
    {
        // Finds the widest right-scale label as drawn, with its % sign, using scaleTextPaint.
        // Scanning stops at the first empty value. setLine uses the result for rightPadding.
        double max = 0;
        if (values == null || values.length < 0)
        {
            return max;
        }
        for (int i = 0; i < values.length; i++)
        {
            if (TextUtils.isEmpty(values[i]))
            {
                break;
            }
            double length = scaleTextPaint.measureText(values[i] + "%");
            if (length > max)
            {
                max = length;
            }
        }
        return max;
    }
    
    /**
     * 计算坐标文字中的最大文本的长度
     */
    private double maxLabelWidth(String[] values)
    {
        // Same measurement for the left labels without a % sign; setLine uses the result for
        // leftPadding.
        double max = 0;
        if (values == null || values.length < 0)
        {
            return max;
        }
        for (int i = 0; i < values.length; i++)
        {
            if (TextUtils.isEmpty(values[i]))
            {
                break;
            }
            double length = scaleTextPaint.measureText("" + values[i]);
            if (length > max)
            {
                max = length;
            }
        }
        return max;
    }
    
    /**
     * 计算tip文本的最大长度
     */
    private float maxTipWidth(List<String> tips)
    {
        // Measures each row with tipTextPaint and truncates it to whole pixels before comparing;
        // an empty or null list gives 0.
        float max = 0;
        
        if (tips == null || tips.isEmpty())
        {
            return max;
        }
        for (int i = 0; i < tips.size(); i++)
        {
            
            int length = (int) tipTextPaint.measureText(tips.get(i) + "");
            if (length > max)
            {
                max = length;
            }
        }
        return max;
    }
    
    /**
     * Returns the height of the glyph bounds of text, not the font's line height; the chart
     * measures heightSampleText to centre labels and space the tip rows.
     */
    public static float textHeight(Paint paint, String text)
    {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }
    
    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs,
        int defStyle)
    {
        
        // Kept for the dpToPx and color lookups made while drawing.
        this.context = context;
        
        // 读取自定义属性
        TypedArray a = getContext().obtainStyledAttributes(attrs,
            R.styleable.LineChart,
            defStyle,
            0);
        // Each attribute falls back to a dp-based default, and every read must happen before
        // a.recycle().
        scaleLineStrokeWidth = a.getDimension(R.styleable.LineChart_scale_line_stroke_width,
            dpToPx(context, 0.5f));
        scaleLineColor = a.getColor(R.styleable.LineChart_scale_scale_line_color,
            ContextCompat.getColor(context, R.color.color_scale_text));
        scaleTextSize = a.getDimension(R.styleable.LineChart_scale_text_size,
            dpToPx(context, 11));
        
        // Both scale colors read the same scale_text_color attribute, so setting it colours both
        // scales; only the defaults differ.
        xScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color,
            ContextCompat.getColor(context, R.color.color_x_scale_text));
        yScaleTextColor = a.getColor(R.styleable.LineChart_scale_text_color,
            ContextCompat.getColor(context, R.color.color_y_scale_text));
        
        tipRectColor = a.getColor(R.styleable.LineChart_tip_rect_color,
            ContextCompat.getColor(context, R.color.color_tip_rect));
        // legendTextSize and tipTextSize both come from tip_text_size with the same default.
        legendTextSize = a.getDimension(R.styleable.LineChart_tip_text_size,
            dpToPx(context, 11));
        tipTextColor = a.getColor(R.styleable.LineChart_tip_text_color,
            ContextCompat.getColor(context, R.color.color_tip_text));
        tipTextSize = a.getDimension(R.styleable.LineChart_tip_text_size,
            dpToPx(context, 11));
        
        verticalLineStrokeWidth = a.getDimension(R.styleable.LineChart_vertical_line_stroke_width,
            dpToPx(context, 1));
        verticalLineColor = a.getColor(R.styleable.LineChart_vertical_line_color,
            ContextCompat.getColor(context, R.color.color_vertical_line));
        
        circleStrokeWidth = a.getDimension(R.styleable.LineChart_circle_stroke_width,
            dpToPx(context, 1));
        circleRadius = a.getDimension(R.styleable.LineChart_circle_radius,
            dpToPx(context, 3));
        
        legendTextColor = a.getColor(R.styleable.LineChart_legend_text_color,
            ContextCompat.getColor(context, R.color.color_x_scale_text));
        
        scaleYTextSize = a.getDimension(R.styleable.LineChart_scale_y_text_size,
            dpToPx(context, 10));
        
        a.recycle();
        
        // Paint for the baseline grid line.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(scaleLineStrokeWidth);
        linePaint.setColor(scaleLineColor);
        
        scaleTextPaint = new TextPaint();
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setTextAlign(Align.CENTER);
        
        tipTextPaint = new TextPaint();
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setTextSize(tipTextSize);
        tipTextPaint.setAntiAlias(true);
        
        // The bottom padding reserves room for the x labels (text height, scaleYTextSize and 2 dp)
        // and the legend (tip text height plus 43 dp); setLine shrinks it when the legend is
        // hidden. setLine recomputes the left and right paddings from label widths.
        float tipHeight = textHeight(tipTextPaint, heightSampleText);
        tipHeight += dpToPx(getContext(), 43);
        bottomPadding = textHeight(scaleTextPaint, heightSampleText) + scaleYTextSize + dpToPx(getContext(), 2) + tipHeight;
        topPadding = dpToPx(getContext(), 20);
        leftPadding = dpToPx(getContext(), 20);
        rightPadding = dpToPx(getContext(), 20);
    }
    
    private boolean containsLabel(String label)
    {
        // Does a linear exact-match search of getLabels(); drawAxes calls this only after checking
        // that the labels array is non-null and non-empty.
        if (lineArray == null)
        {
            return false;
        }
        String[] labelArray = lineArray.getLabels();
        for (String tmp : labelArray)
        {
            if (label.equals(tmp))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 根据刻度值计算坐标轴的最大值
     */
    private void updateMaxValues(){
        // Uses the negative indexes and dualAxis that getMinus set. With a leading negative run
        // the span is the maximum minus the first value: ["-20","-10","0","10","20"] gives 20 -
        // (-20) = 40.
        String[] XValues = lineArray.getXValues();
        if (XValues != null && XValues.length > 0)
        {
            primaryMax = maxValue(XValues);
        }
        if(primaryNegativeIndex >= 0){
            primaryMax = primaryMax - firstValue(XValues);
        }
        if(dualAxis){
            String[] YValues = lineArray.getYValues();
            secondaryMax = maxValue(YValues);
            if(secondaryNegativeIndex >= 0){
                secondaryMax = secondaryMax - firstValue(YValues);
            }
            Log.e("FarmerLog", "c : " + secondaryMax);
        }
    }
    
    /**
     * dp转px
     */
    public float dpToPx(Context context, float dpValue)
    {
        // Multiplies by the display density and adds 0.5 without truncating, so each result is
        // half a pixel over the exact value; at density 3, 20 dp gives 60.5.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (dpValue * metrics.density) + 0.5f;
    }
    
    public void clearTipPrefix()
    {
        // Clears the list in place; because setTipPrefixList stores the caller's list itself, the
        // caller's list is emptied too.
        if (tipPrefixList == null || tipPrefixList.isEmpty())
        {
            return;
        }
        tipPrefixList.clear();
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
        if (lineArray == null)
        {
            return;
        }
        if (lineArray.getLines() == null
            || lineArray.getLines().isEmpty())
        {
            return;
        }
        
        // 绘制坐标轴
        drawAxes(canvas);
        
        // 绘制线条
        drawLines(canvas);
        
        // 绘制tip相关
        drawTip(canvas);
        
        // 绘制图例相关
        if (showLegend)
        {
            drawLegend(canvas);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean result = super.onTouchEvent(event);
        // With marking off, each event only reports the current selection to the listener and is
        // consumed, and selectedIndex is left as it is.
        if (!showMark)
        {
            if (touchEventLister != null)
            {
                touchEventLister.onTouchEventLister(showMark, selectedIndex);
            }
            return true;
        }
        if (lineArray == null)
        {
            return true;
        }
        if (lineArray.getLines() == null || lineArray.getLines().isEmpty())
        {
            return true;
        }
        
        // On down and move, this selects the first line's point whose stored x is closest to the
        // touch x; the strict comparison keeps the earlier index on a tie. The listener fires each
        // time a closer point is found, so one event can report several indexes, and the last one
        // is the nearest.
        if (event.getAction() == MotionEvent.ACTION_MOVE
            || event.getAction() == MotionEvent.ACTION_DOWN)
        {
            float dif = Float.MAX_VALUE;
            
            for (int i = 0; i < lineArray.getLines().get(0).getPointCount(); i++)
            {
                // These x values were written by drawLines, so they follow the last drawn frame.
                if (Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX()) < dif)
                {
                    dif = Math.abs(lineArray.getLines().get(0).getPoint(i).x
                        - event.getX());
                    selectedIndex = i;
                    if (touchEventLister != null)
                    {
                        touchEventLister.onTouchEventLister(showMark, i);
                    }
                    
                }
            }
            postInvalidate();
            result = true;
        }
        // Other actions, such as ACTION_UP, return what View.onTouchEvent returned.
        return result;
    }
    
    /**
     * 设置点集 ,开始绘制
     */
    public void setLine(LineArray lineArray)
    {
        // The order matters: the old tips and selection are dropped, getMinus sets the negative
        // indexes and dualAxis, updateMaxValues uses them, and the paddings then depend on
        // dualAxis and the label widths.
        clearTipPrefix();
        selectedIndex = -1;
        this.lineArray = lineArray;
        this.percentLabels = lineArray.isStacked();
        getMinus();
        updateMaxValues();
        // Left padding is a 20 dp margin, plus the widest left label, plus the scaleYTextSize gap
        // in which the labels sit right-aligned.
        leftPadding = (float) (dpToPx(context, 20) + maxLabelWidth(lineArray.getXValues()) + this.scaleYTextSize);
        if(this.dualAxis){
            rightPadding = (float) (dpToPx(context, 20) + maxPercentLabelWidth(lineArray.getYValues()) + this.scaleYTextSize);
        }else{
            rightPadding = dpToPx(context, 20);
        }
        // The bottom padding only follows showLegend here, so setShowLegend has to be called
        // before setLine to take effect.
        if(!showLegend){
            bottomPadding = textHeight(this.scaleTextPaint, heightSampleText) + scaleYTextSize + dpToPx(getContext(), 20);
        }
        
        postInvalidate();
    }
    
    public void setShowLegend(boolean showLegend){
        this.showLegend = showLegend;
    }
    
    /**
     * Turns touch selection on; while it is off, touches only report the current index.
     */
    public void setShowMark(boolean showMark)
    {
        this.showMark = showMark;
    }
    
    /**
     * Stores the list by reference, with one tip row per entry; clearTipPrefix and setLine empty
     * this same list.
     */
    public void setTipPrefixList(List<String> tipPrefixList)
    {
        this.tipPrefixList = tipPrefixList;
    }
    
    public void setTouchEventLister(TouchEventLister touchEventLister)
    {
        this.touchEventLister = touchEventLister;
    }
    
    /**
     * Called with showMark and an index; during a touch scan with showMark true it receives each
     * closer candidate in turn.
     */
    public interface TouchEventLister
    {
        void onTouchEventLister(boolean showMark, int index);
    }
}
