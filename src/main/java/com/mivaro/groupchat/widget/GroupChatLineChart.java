/*
 * Draws a line chart as a custom Android view from a LineArray. It shows y labels on the left, x
 * labels under a baseline, and one smoothed curve per Line. When a point is selected, it adds a
 * vertical marker, highlighted points and a tip box. setLine stores the data, derives maxValue
 * from the y labels, sizes the left margin from the widest label, and requests a redraw. Each draw
 * runs drawLines, which writes every point's screen position back into its LinePoint x/y fields;
 * drawPoints, drawTip and onTouchEvent read those stored coordinates, so they depend on an earlier
 * draw. When showMark is set, onTouchEvent picks selectedIndex by nearest x on the first line, and
 * the next draw shows the marker and tip if the tip prefix list is non-empty.
 */
package com.mivaro.groupchat.widget;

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
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.groupchat.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.model.LinePoint;
import com.mivaro.openplatform.charts.model.OriginAttribute;
import com.mivaro.openplatform.charts.model.TipPreFixProperty;
import com.mivaro.openplatform.charts.view.LineChart;

import java.util.ArrayList;
import java.util.List;

public class GroupChatLineChart extends View {
    private Context context;
    /**
     * Starts as an empty LineArray and is replaced by setLine; onDraw draws nothing while it is
     * null or has no lines.
     */
    private LineArray lineArray = new LineArray();
    private float scaleLineStrokeWidth;
    private int scaleLineColor;
    private float scaleTextSize;
    private float tipTextSize;
    private int tipTextColor;
    private int tipRectColor;
    private int xScaleTextColor;
    private int yScaleTextColor;
    private int tipShadowColor;
    private float verticalLineStrokeWidth;
    private int verticalLineColor;
    private float circleRadius;
    private float xRotateAngle;
    /**
     * Each entry becomes one text row in the tip box; the selection marker and tip are drawn only
     * when this list is non-empty.
     */
    private List<String> tipPrefixList = new ArrayList<>();

    /**
     * Per-row text size (dp) and color resource for the tip; the entries are applied only when
     * this list is the same size as tipPrefixList.
     */
    private List<TipPreFixProperty> tipPrefixProperties = new ArrayList<>();
    private TextPaint textPaint;
    private Paint scaleLinePaint;
    /**
     * All margins are in pixels: bottom comes from updateBottomMargin, top equals scaleYTextSize,
     * left is recomputed by setLine, and right becomes 2dp in initAttributes.
     */
    private float bottomMargin = 0;
    private float topMargin = 0;
    private float leftMargin = 0;
    private float rightMargin = 10;

    /**
     * The default of 13 is always overwritten in initAttributes, where the attribute default is
     * 10dp.
     */
    private float scaleYTextSize = 13;
    /**
     * Largest y label value; each curve value is divided by it, so a value equal to maxValue
     * reaches the top of the plot area. It stays 0 until setLine finds y labels.
     */
    private double maxValue = 0;
    /**
     * Only measured, through getTextHeight, to get a glyph height for spacing rows and margins; it
     * is never drawn.
     */
    private String sampleText = "汉字";
    /**
     * 当前选择的linePoint下标
     */
    public int selectedIndex = -1;
    /**
     * When false, touches only report the current selectedIndex to the listener and never change
     * the selection.
     */
    private boolean showMark; //显示标记
    /**
     * reset sets this back to true on every setLine.
     */
    private boolean showIntersectionVerticalLine=true; //绘制竖线
    /**
     * Receives showMark and selectedIndex from onTouchEvent.
     */
    private LineChart.TouchEventLister touchEventListener;

    /**
     * Also sizes the dot drawn for a single-point line (plus 10) and the rings of hollow origin
     * attributes.
     */
    private float circleStrokeWidth;

    public GroupChatLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passes -1 as the default style attribute.
        initAttributes(context, attrs, -1);
    }

    public GroupChatLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);

    }


    /**
     * Reads the LineChart styleable attributes with dp defaults, then builds the shared paints and
     * initial margins; the order matters because updateBottomMargin measures text with textPaint.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyleAttr, 0);
        scaleLineStrokeWidth = typedArray.getDimension(R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));
        scaleLineColor = typedArray.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));
        scaleTextSize = typedArray.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11));

        // Both axis colors read the same scale_text_color attribute, so setting it colors both
        // axes alike; only the defaults differ.
        xScaleTextColor = typedArray.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        yScaleTextColor = typedArray.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_y_scale_text));
        tipRectColor = typedArray.getColor(R.styleable.LineChart_tip_rect_color, ContextCompat.getColor(context, R.color.color_tip_rect));
        // A default of 0 means no shadow layer is added behind the tip box.
        tipShadowColor = typedArray.getColor(R.styleable.LineChart_tip_rect_shadow_color, 0);
        tipTextSize = typedArray.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        tipTextColor = typedArray.getColor(R.styleable.LineChart_tip_text_color, ContextCompat.getColor(context, R.color.color_tip_text));

        verticalLineStrokeWidth = typedArray.getDimension(R.styleable.LineChart_vertical_line_stroke_width, dpToPx(context, 1));
        verticalLineColor = typedArray.getColor(R.styleable.LineChart_vertical_line_color, ContextCompat.getColor(context, R.color.color_vertical_line));

        circleStrokeWidth = typedArray.getDimension(R.styleable.LineChart_circle_stroke_width, dpToPx(context, 1));
        circleRadius = typedArray.getDimension(R.styleable.LineChart_circle_radius, dpToPx(context, 3));

        // Rotation in degrees applied to x labels around their anchor point.
        xRotateAngle = typedArray.getFloat(R.styleable.LineChart_x_rotate_angle, 0);
        scaleYTextSize = typedArray.getDimension(R.styleable.LineChart_scale_y_text_size, dpToPx(context, 10));
        typedArray.recycle();

        scaleLinePaint = new Paint();
        scaleLinePaint.setAntiAlias(true);
        scaleLinePaint.setStrokeWidth(scaleLineStrokeWidth);
        scaleLinePaint.setColor(scaleLineColor);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(scaleTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Must follow the creation of textPaint, because updateBottomMargin measures sampleText
        // with it.
        updateBottomMargin();
        topMargin = scaleYTextSize;
        // This initial value holds only until setLine recomputes it from the widths of the y
        // labels.
        leftMargin=dpToPx(getContext(),12);
        rightMargin=dpToPx(getContext(),2);
    }

    /**
     * 设置数据并刷新视图
     *
     * @param lineArray
     */
    public void setLine(LineArray lineArray) {
        // reset clears the tip prefix lists, so callers must set tip prefixes and properties after
        // setLine, not before.
        reset();
        this.lineArray = lineArray;
        String[] yScaleLabels = this.lineArray.getYLabels();
        if (yScaleLabels != null && yScaleLabels.length > 0) {
            // Starting at 0 means maxValue never goes below 0, even if every label is negative.
            double max = 0;
            for (int i = 0; i < yScaleLabels.length; i++) {
                // Every y label must parse as a double; Double.parseDouble throws
                // NumberFormatException otherwise.
                if (Double.parseDouble(yScaleLabels[i]) > max) {
                    max = Double.parseDouble(yScaleLabels[i]);
                }
            }
            maxValue = max;
        }
        double maxLength = 0;
        String[] labels = lineArray.getYLabels();
        if (labels != null && labels.length >= 0) {
            for (int i = 0; i < labels.length; i++) {
                // Measured with textPaint at whatever size and alignment it currently has.
                double measureText = textPaint.measureText(labels[i] + "");
                if (measureText > maxLength) {
                    maxLength = measureText;
                }
            }
        }
        // Example: widest label 30px and scaleYTextSize 26px give leftMargin 56px; labels start at
        // x=0, so the plot begins 56px in.
        leftMargin = (float) (maxLength + scaleYTextSize);
        postInvalidate();
    }


    public final void reset() {
        updateBottomMargin();
        // setTipPrefixList keeps the caller's list, so clearing here also empties that caller's
        // list.
        if(tipPrefixList != null && !tipPrefixList.isEmpty()) {
            tipPrefixList.clear();
        }
        if(tipPrefixProperties != null && !tipPrefixProperties.isEmpty()) {
            tipPrefixProperties.clear();
        }
        showIntersectionVerticalLine=true;
    }

    public void setTouchEventLister(LineChart.TouchEventLister touchEventLister){
        this.touchEventListener =touchEventLister;
    }

    public void setShowIntersectionVerticalLine(boolean showIntersectionVerticalLine) {
        this.showIntersectionVerticalLine = showIntersectionVerticalLine;
    }

    /**
     * 设置提示文本前缀集合
     * @param prefixList 集合里面的字符串有几个则现实几行文本
     */
    public void setTipPrefixList(List<String> prefixList) {
        this.tipPrefixList = prefixList;
    }

    /**
     * 设置每个前缀字符串的属性
     */
    public void setTipPrefixProperty(List<TipPreFixProperty> tipPreFixProperties) {
        this.tipPrefixProperties = tipPreFixProperties;
    }

    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (lineArray == null || lineArray.getLines() == null || lineArray.getLines().isEmpty()) {
            return;
        }

        String[] yScaleLabels = this.lineArray.getYLabels();
        if (yScaleLabels != null && yScaleLabels.length > 0) {
            int yCount = yScaleLabels.length;
            // Integer division splits the plot height into equal gaps; Math.max avoids dividing by
            // zero with one label. Example: height 300, bottom 40, top 26 give 234; five labels
            // give 234/4 = 58px per step.
            int verticalSpacing = (int) (getHeight() - bottomMargin - topMargin) / Math.max(yCount - 1, 1);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(yScaleTextColor);
            float textHeight = getTextHeight(textPaint, sampleText);
            for (int j = 0; j < yCount; j++) {
                // Label 0 sits on the baseline and later labels step upward evenly, whatever their
                // values, so they line up with the curves only when they run evenly from 0 up to
                // maxValue.
                float y = getHeight() - bottomMargin - verticalSpacing * j;
                float stringStart = 0;
                String string = yScaleLabels[j] + "";
                // Only the baseline gets a horizontal rule.
                if (j == 0) {
                    canvas.drawLine(leftMargin, y, getWidth() - rightMargin, y, scaleLinePaint);
                }
                // Left-aligned from x=0 and shifted down by half the glyph height, so the text is
                // centred on its tick.
                canvas.drawText(string, stringStart, y + textHeight / 2, textPaint);
            }
            float horizontalScaleStep = getHorizontalScaleStep();
            String[] xScaleLabels = this.lineArray.getXLabels();
            for (int i = 0; i < this.lineArray.getXCount(); i++) {
                float x = leftMargin + i * horizontalScaleStep;
                // A chart with a single x value centres that point horizontally in the plot area,
                // as drawLines does.
                if (this.lineArray.getXCount() == 1) {
                    x = (getWidth() - leftMargin - rightMargin) / 2f + leftMargin;
                }
                textPaint.setColor(xScaleTextColor);
                textPaint.setTextAlign(Paint.Align.CENTER);
                List<Line> lineArray1 = this.lineArray.getLines();
                if (lineArray1 != null && !lineArray1.isEmpty()) {
                    // The x label text comes from the first line's point i, not from the xLabels
                    // array; a missing point skips its label.
                    LinePoint point = lineArray1.get(0).getPoint(i);
                    if (point == null) {
                        continue;
                    }
                    if (xScaleLabels != null && xScaleLabels.length > 0) {
                        String xScaleText = point.getXLabel();
                        // When an xLabels array is given, only points whose label appears in it
                        // are drawn, so a shorter array drops the unlisted labels.
                        if (!TextUtils.isEmpty(xScaleText) && containsXLabel(xScaleText)) {
                            // Drawn one glyph height plus scaleYTextSize below the baseline,
                            // inside the space that updateBottomMargin reserved.
                            drawRotatedText(canvas, xScaleText, x, getHeight() - bottomMargin + textHeight + scaleYTextSize, textPaint, xRotateAngle);
                        }
                    } else {
                        String xScaleText = point.getXLabel();
                        if (!TextUtils.isEmpty(xScaleText)) {
                            drawRotatedText(canvas, xScaleText, x, getHeight() - bottomMargin + textHeight + scaleYTextSize, textPaint, xRotateAngle);
                        }
                    }
                }
            }
        }
        // Runs before the marker code below, because it stores the point coordinates that the
        // marker, points and tip read.
        drawLines(canvas);

        if (selectedIndex != -1 && selectedIndex < this.lineArray.getLines().get(0).getPointCount() && tipPrefixList != null && !tipPrefixList.isEmpty()) {
            LinePoint linePoint = this.lineArray.getLines().get(0).getPoint(selectedIndex);
            // These are the first line's screen coordinates, set by drawLines earlier in this same
            // pass.
            float x = linePoint.x;
            float y = linePoint.y;
            //绘制竖线
            if(showIntersectionVerticalLine) {
                Paint paint = new TextPaint();
                paint.setAntiAlias(true);
                paint.setStrokeWidth(verticalLineStrokeWidth);
                paint.setColor(verticalLineColor);
                // The vertical line spans the plot area from topMargin down to the baseline.
                canvas.drawLine(x, topMargin, x, getHeight() - bottomMargin, paint);
            }

            //绘制点
            drawPoints(canvas);

            //绘制tip
            drawTip(canvas, x, y);
        }

    }

    private float getHorizontalScaleStep() {
        int count = this.lineArray.getXCount();
        // Points sit at leftMargin + i*step, so the last point falls one step short of the right
        // margin. Example: width 400, left 50, right 5, five x values give a step of 69; points at
        // 50, 119 … 326.
        return (getWidth() - leftMargin - rightMargin) / count;
    }

    private double getVerticalScaleStep() {
        return (getHeight() - bottomMargin - topMargin) / maxValue;
    }

    private void updateBottomMargin() {
        // Reserves room for the x labels. Example: scaleYTextSize 26, glyph height 28 and 2dp ≈
        // 6.5 at density 3 give about 60.5px.
        bottomMargin = scaleYTextSize + getTextHeight(textPaint, sampleText) + dpToPx(getContext(), 2);
    }

    private void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        // Any non-zero rotation setting pushes x labels 5dp lower.
        if(Math.abs(xRotateAngle) > 0) {
            y = y + dpToPx(context, 5);
        }
        if (angle != 0) {
            // The canvas is rotated about the anchor and then rotated back, so later drawing is
            // not tilted.
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * @描述:画线.
     */
    private void drawLines(Canvas canvas) {

        float horizontalScaleStep = getHorizontalScaleStep();
        float effectiveHeight = getHeight() - bottomMargin - topMargin;
        for (Line line : lineArray.getLines()) {
            Path path = new Path();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width is given in dp; 0 falls back to 1.5dp.
            paint.setStrokeWidth(dpToPx(context, line.getStrokeWidth() == 0 ? 1.5f : line.getStrokeWidth()));

            // getColorRes is a color resource id; 0 picks the default curve color.
            paint.setColor(ContextCompat.getColor(context, line.getColorRes() == 0 ? R.color.color_curve_color : line.getColorRes()));
            // The large corner radius rounds any sharp joins in the path.
            paint.setPathEffect(new CornerPathEffect(255f));
            float startX = 0;
            float startY = 0;
            float stopX = 0;
            float stopY = 0;
            path.reset();//清空path
            for (int i = 0; i < line.getPointCount(); i++) {
                // Point values must parse as doubles. Example: maxValue 100, value 25 and
                // effective height 240 place the point 60px above the baseline.
                double proportion = Double.parseDouble(line.getPoint(i).getValue()) / maxValue;
                if (i == 0) {
                    startX = leftMargin + i * horizontalScaleStep;
                    startY = (float) (getHeight()- bottomMargin - effectiveHeight * proportion);
                    // A line with one point has no segment to draw, so it is shown as a centred
                    // thick dot; drawPoint uses the stroke width as the dot size.
                    if (line.getPointCount() == 1) {
                        startX = (getWidth() - leftMargin - rightMargin) / 2f + leftMargin;
                        paint.setStrokeWidth(circleStrokeWidth + 10);
                        canvas.drawPoint(startX, startY, paint);
                    }

                } else {
                    // x positions use the shared step from getXCount, so point i of every line
                    // shares column i.
                    stopX = leftMargin + i * horizontalScaleStep;
                    stopY = (float) (getHeight()- bottomMargin - effectiveHeight * proportion);

                    // Each segment starts at the previous point. Both control points share the
                    // midpoint x, one at the start height and one at the end height, which gives
                    // an S-curve that is flat at both ends.
                    path.setLastPoint(startX, startY);
                    float controlX = (stopX + startX) / 2;
                    path.cubicTo(controlX, startY, controlX, stopY, stopX, stopY);
                    canvas.drawPath(path, paint);

                    startX = stopX;
                    startY = stopY;
                }
                // Records the screen position in the point itself; for i > 0, startX/startY
                // already hold this point after the shift above.
                line.getPoint(i).x = startX;
                line.getPoint(i).y = startY;
            }
        }
    }

    /**
     * @描述:画提示.
     */
    private void drawTip(Canvas canvas, float x, float y) {
        // The centre of the plot area decides which side of the touched point the tip opens on.
        float effectiveY = (topMargin + getHeight() - bottomMargin) / 2;
        float effectiveX = (leftMargin + getWidth() - rightMargin) / 2;
        float currentTextSize = tipTextSize;
        float prefixAttributeMaxSize = getMaxSizeAttribute();

        if(prefixAttributeMaxSize > 0) {
            // The largest configured prefix size (dp) replaces tipTextSize, so width is measured
            // at the biggest row size.
            currentTextSize = dpToPx(context, prefixAttributeMaxSize);
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(currentTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(tipTextColor);
        textPaint.setAntiAlias(true);

        // Width is the widest row plus 30px, and 20px more below, so 50px of padding in all.
        // Example: widest row 120px gives 170px.
        float drawFrameWidth = getMaxTextWidth(tipPrefixList, textPaint) + 15 * 2; //背景宽度
        float drawFrameHeight = 0;  //背景高度
        for (int i = 0; i < tipPrefixList.size(); i++) {
            // The row gap is 8px unless the row has a configured size, which then serves as both
            // the gap and the text size. The paint keeps the last size set for the next row.
            float textSize = 8;
            if(tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                TipPreFixProperty property = tipPrefixProperties.get(i);
                float size = property.getTextSize();
                if(size > 0) {
                    textSize = size;
                    textPaint.setTextSize(dpToPx(context, size));
                }
            }
            drawFrameHeight += (getTextHeight(textPaint, sampleText) + textSize);
        }
        drawFrameWidth += 10 * 2;
        // Adds 32px of vertical padding to the summed row heights.
        drawFrameHeight += 16 * 2;
        // Vertical anchor is the midpoint between the selected point on the first line and on the
        // last line; with one line it is just y.
        float stratY = (y + lineArray.getLines().get(lineArray.getLines().size() - 1).getPoint(selectedIndex).y) / 2;

        RectF rectF = new RectF();
        // Right of centre, the box opens to the left of x with a 10px gap; otherwise it opens to
        // the right.
        if (x > effectiveX) {
            rectF.right = x - 10;
            rectF.left = x - drawFrameWidth;
        } else {
            rectF.left = x + 10;
            rectF.right = x + drawFrameWidth;
        }

        // Below centre, the box sits above the anchor. Example: frame height 100 and anchor 300
        // give top 200 and bottom 284; the box is 16px shorter than the frame height.
        if (stratY > effectiveY) {
            rectF.top = stratY - drawFrameHeight;
            rectF.bottom = stratY - 16;
        } else {
            rectF.bottom = stratY + drawFrameHeight;
            rectF.top = stratY + 16;
        }
        Paint paint = new Paint();
        paint.setColor(tipRectColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        if(tipShadowColor != 0) {
            paint.setShadowLayer(10, 0, 0, tipShadowColor);
        }
        canvas.drawRoundRect(rectF, 10f, 10f, paint);
        for (int i = 0; i < tipPrefixList.size(); i++) {
            String text = tipPrefixList.get(i);
            float startX = rectF.left + 15;
            if(tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                TipPreFixProperty property = tipPrefixProperties.get(i);
                int color = property.getTextColor();
                float size = property.getTextSize();
                // A positive color is treated as a color resource id; 0 or below keeps the
                // previous row's color.
                if(color > 0) {
                    textPaint.setColor(ContextCompat.getColor(context, color));
                }
                if(size > 0) {
                    textPaint.setTextSize(dpToPx(context, size));
                }
            }
            // Row i's baseline is (i+1)*(8 + glyph height) below the box top. Example: glyph
            // height 30 puts rows at top+38 and top+76.
            float height = 8 * (i + 1) + getTextHeight(textPaint, sampleText) * (i + 1);
            canvas.drawText(text, startX, rectF.top + height, textPaint);
        }
    }
    /**
     * @描述: 得到所有前缀text中最大的textSize。
     * <p>
     * @返回值:float
     */
    private float getMaxSizeAttribute() {
        // Returns 0 when the property list is missing or its size differs from the prefix list, so
        // drawTip then uses tipTextSize.
        float size = 0;
        for(int i = 0; i < tipPrefixList.size(); i++) {
            if(tipPrefixProperties != null && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                TipPreFixProperty property = tipPrefixProperties.get(i);
                float textSize = property.getTextSize();
                if(textSize > size) {
                    size = textSize;
                }
            }
        }
        return size;
    }
    /**
     * @描述:画原点.
     */
    private void drawPoints(Canvas canvas) {
        Paint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(verticalLineStrokeWidth); //点线宽度设置为和竖线一样
        paint.setColor(verticalLineColor); //点和竖线颜色设置相同

        List<Line> lines = lineArray.getLines();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            // Uses coordinates stored by drawLines; every line needs a point at selectedIndex,
            // although only the first line's count is checked in onDraw.
            float x = line.getPoint(selectedIndex).x;
            float y = line.getPoint(selectedIndex).y;
            paint.setPathEffect(null);

            //画原点
            List<OriginAttribute> originAttributes = line.getOriginAttributes();
            if(originAttributes != null && !originAttributes.isEmpty()) {
                // Each origin attribute draws a concentric circle: the radius is circleRadius +
                // 5*j, so j=0 uses circleRadius and j=1 adds 5px. A hollow ring's stroke is
                // circleStrokeWidth + 5 + 5*j, and a solid entry keeps the previous stroke width.
                for(int j = 0; j < originAttributes.size(); j++) {
                    OriginAttribute originAttribute = originAttributes.get(j);
                    Paint.Style style = originAttribute.getStyle();
                    int color = originAttribute.getColor();
                    boolean isSolid = originAttribute.isSolid();
                    paint.setPathEffect(null);
                    paint.setStyle(style);
                    // The attribute color is a color resource id.
                    paint.setColor(ContextCompat.getColor(context, color));
                    if(!isSolid) {  // 如果画非实心圆
                        paint.setStrokeWidth(circleStrokeWidth + (5 + j * 5));
                    }
                    canvas.drawCircle(x, y, circleRadius + (5 + 5 * (j - 1)), paint);
                }
            }  else {
                paint.setPathEffect(null);
                // Default marker: a white filled disc, then a ring in the curve color with the
                // same radius.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, circleRadius, paint); //实心圆
                paint.setStyle(Paint.Style.STROKE); //画空心圆
                paint.setColor(line.getColorRes() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, line.getColorRes()));
                paint.setStrokeWidth(circleStrokeWidth);
                canvas.drawCircle(x, y, circleRadius, paint); //空心圆
            }
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still runs so the base View handles clicks and state.
        boolean flag = super.onTouchEvent(event);
        // With marking off, the listener gets the unchanged selection and the event is consumed.
        if(!showMark){
            if(touchEventListener !=null){
                touchEventListener.onTouch(showMark,selectedIndex);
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
            float selectionValue = Float.MAX_VALUE;
            // Picks the first-line point nearest in x to the touch, using x values from the last
            // drawLines pass. The listener fires each time a nearer point is found, so one event
            // can report several indices in turn.
            for (int i = 0; i < this.lineArray.getLines().get(0).getPointCount(); i++) {
                if (Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX()) < selectionValue) {
                    selectionValue = Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX());
                    selectedIndex = i;
                    if(touchEventListener !=null){
                        touchEventListener.onTouch(showMark,selectedIndex);
                    }

                }
            }
            postInvalidate();
            flag = true;
        }
        // For up, cancel and other actions, the result of the base View is returned.
        return flag;
    }
    /**
     * @描述: 得到文本高度.
     */
    private static float getTextHeight(Paint paint, String justText) {
        Rect bounds = new Rect();
        paint.getTextBounds(justText, 0, justText.length(), bounds);
        // Uses the tight glyph bounds of the text, not the font's line height.
        return bounds.height();
    }
    /**
     * @描述: dp转px.
     */
    private static float dpToPx(Context context, float dpValue) {
        final float px = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 for rounding. Example: density 3 turns 11dp into 33.5px.
        return dpValue * px + 0.5f;
    }
    /**
     * @描述: 判断x轴刻度标签中是否包含该值
     * <p>
     * @参数:[xLabel]
     * @返回值:boolean
     */
    private boolean containsXLabel(String xLabel) {
        if(lineArray == null) {
            return false;
        }
        String[] xScaleLabels = lineArray.getXLabels();
        // Labels must match exactly, including case and whitespace.
        for(String label: xScaleLabels) {
            if(xLabel.equals(label)) {
                return true;
            }
        }
        return false;
    }
    /**
     * @描述: 得到文字tip最大长度.
     * <p>
     * @参数:[list, textPaint]
     * @返回值:float
     */
    private static float getMaxTextWidth(List<String> tipPrefixList, TextPaint textPaint) {
        if (tipPrefixList != null && !tipPrefixList.isEmpty()) {
            float maxLength = 0;
            for(int i = 0; i < tipPrefixList.size(); i++) {
                // Each width is truncated to whole pixels before comparing; a null or empty list
                // yields 0.
                float length = (int) textPaint.measureText(tipPrefixList.get(i) + "");
                if(length > maxLength) {
                    maxLength = length;
                }
            }
            return maxLength;
        } else {
            return 0;
        }
    }
}
