/*
 * Draws a grouped bar chart on a Canvas. It shows horizontal grid lines with numeric Y labels, one
 * column per X label, one bar per series in each column, and a tooltip for the tapped column.
 * setLine stores the data, places the grid's left edge past the widest Y label and takes the value
 * range from the Y labels. onDraw then runs drawAxes, drawBars and drawTip in that order, because
 * each step reads pixel positions the previous one stored: first zeroLineY, topValueY and
 * bottomValueY, then each point's topFloatX and topFloatY. A touch-down selects the column under
 * the finger, notifies the listener and redraws, so that column's bars take the pressed color and
 * the tooltip appears.
 */
package com.mivaro.folder.trade.reviewment.widget.barchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mivaro.folder.trade.R;

import java.util.ArrayList;
import java.util.List;

public class CustomBarChartView extends View {

    /**
     * Starts as an empty array whose axis arrays and line list are null, so every draw step
     * returns early until setLine supplies data.
     */
    private CustomBarLineArray chartData = new CustomBarLineArray();

    private TouchEventLister touchEventLister;

    /**
     * Index of the tapped column, or -1 for none. drawBars paints that column's bars in the
     * pressed color, and drawTip draws only when this is not -1.
     */
    public  int selectedIndex=-1;

    private Paint scaleLinePaint;

    private TextPaint xScaleTextPaint;

    private TextPaint yScaleTextPaint;

    private TextPaint tipPaint;

    private Context context;

    /**
     * Pixel Y of the grid line labelled 0, written by drawAxes; bars grow up or down from it.
     */
    private double zeroLineY = 0;

    /**
     * Pixel Y of the grid line for Y label index 0, which drawAxes places lowest on the view.
     */
    private  double topValueY=0;

    /**
     * Pixel Y of the grid line for the last Y label, the highest line; it works out equal to
     * topPadding.
     */
    private  double bottomValueY=0;

    private float scaleLineStrokeWidth;

    private boolean xAxisTextOnTop;

    private float xScaleTextSize;

    private float yScaleTextSize;

    private float tipTextSizeAttr;

    private int scaleLineColor;

    private int xScaleTextColor;

    private int yScaleTextColor;

    private  float rectWidth;

    private float bottomPadding = 40;

    private  float topPadding=40;

    private  float chartStartX=0;

    private  float leftPadding=0;

    private  float rightPadding=0;

    private boolean customRectWidth;

    /**
     * Right margin of the plot, set to rightPadding during construction; the drawable width ends
     * at getWidth() minus this.
     */
    private float chartEndX = 10;

    private float xLabelSpacing = 13.0F;

    private int tipRectColor;

    private float tipTextSize;

    private int tipTextColor;

    /**
     * One tooltip row per entry, drawn top to bottom in list order; a null or empty list turns the
     * tooltip off.
     */
    private List<String> tipTexts = new ArrayList<>();

    /**
     * Largest and smallest Y label values, with 0 included in both, set by computeValueRange and
     * used to clamp and scale bars.
     */
    private double maxValue = 0;
    private double minValue = 0;

    /**
     * Clears the data, computed positions and selection, then redraws; paddings, chartStartX and
     * tip texts keep their values.
     */
    public void reset() {
        zeroLineY = 0;
        topValueY=0;
        bottomValueY=0;
        maxValue = 0;
        minValue = 0;
        selectedIndex=-1;
        chartData = new CustomBarLineArray();
        invalidate();
    }

    private String measureSampleText="汉字";

    public CustomBarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, -1);
    }

    public CustomBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Multiplies by screen density and adds 0.5 without rounding, so 0.5dp at density 3 gives 2.0.
     */
    public float dipToPx(Context context, float dpi) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (dpi * scale + 0.5f);
    }

    /**
     * Reads styled attributes with dp fallbacks and builds the paints. Both branches below
     * recompute top and bottom padding from text heights, so the values read for those two
     * attributes are replaced.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomBarChartView, defStyleAttr, 0);
        scaleLineStrokeWidth = array.getDimension(R.styleable.CustomBarChartView_scale_line_stroke_width, dipToPx(context, 0.5f));
        scaleLineColor = array.getColor(R.styleable.CustomBarChartView_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));
        xScaleTextSize = array.getDimension(R.styleable.CustomBarChartView_scale_text_size, dipToPx(context, 11));
        yScaleTextSize = array.getDimension(R.styleable.CustomBarChartView_scale_text_vertical_size, dipToPx(context, 11));
        xScaleTextColor = array.getColor(R.styleable.CustomBarChartView_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        yScaleTextColor = array.getColor(R.styleable.CustomBarChartView_scale_text_vertical_color, ContextCompat.getColor(context, R.color.color_y_scale_text));
        xAxisTextOnTop = array.getBoolean(R.styleable.CustomBarChartView_xscaletex_top, false);

        tipTextSizeAttr=array.getDimension(R.styleable.CustomBarChartView_tip_text_size, dipToPx(context, 11));

        rectWidth=array.getDimension(R.styleable.CustomBarChartView_rect_width, dipToPx(context, 14));

        customRectWidth=array.getBoolean(R.styleable.CustomBarChartView_custom_rectw, false);

        tipRectColor = array.getColor(R.styleable.CustomBarChartView_tip_rect_color, ContextCompat.getColor(context, R.color.color_tip_rect));
        tipTextSize =  array.getDimension(R.styleable.CustomBarChartView_tip_text_size, dipToPx(context, 11));
        tipTextColor = array.getColor(R.styleable.CustomBarChartView_tip_text_color, ContextCompat.getColor(context, R.color.color_tip_text));

        topPadding=array.getDimension(R.styleable.CustomBarChartView_barchartTopPadding, dipToPx(context, 40));
        bottomPadding=array.getDimension(R.styleable.CustomBarChartView_barchartBottomPadding, dipToPx(context, 40));

        leftPadding= array.getDimension(R.styleable.CustomBarChartView_barchartLeftPadding, dipToPx(context, 20));
        rightPadding= array.getDimension(R.styleable.CustomBarChartView_barchartRightPadding, dipToPx(context, 20));


        array.recycle();

        scaleLinePaint = new Paint();
        scaleLinePaint.setAntiAlias(true);
        scaleLinePaint.setStrokeWidth(scaleLineStrokeWidth);
        scaleLinePaint.setColor(scaleLineColor);

        xScaleTextPaint = new TextPaint();
        xScaleTextPaint.setAntiAlias(true);
        xScaleTextPaint.setTextSize(xScaleTextSize);
        xScaleTextPaint.setAntiAlias(true);
        xScaleTextPaint.setTextAlign(Paint.Align.CENTER);

        yScaleTextPaint = new TextPaint();
        yScaleTextPaint.setAntiAlias(true);
        yScaleTextPaint.setTextSize(yScaleTextSize);
        yScaleTextPaint.setAntiAlias(true);
        yScaleTextPaint.setTextAlign(Paint.Align.LEFT);

        //表格数值
        tipPaint = new TextPaint();
        tipPaint.setAntiAlias(true);
        tipPaint.setTextSize(tipTextSizeAttr);
        tipPaint.setAntiAlias(true);
        float heightXPaint=textHeight(tipPaint, measureSampleText);
        Log.e("CustomBarChartView",""+xAxisTextOnTop);
        // With labels on top, the bottom margin only fits tip text. Otherwise it fits the spacing,
        // X labels, 2dp and tip text: with both text heights 15 at density 2 that is 13 + 15 + 4.5
        // + 15 = 47.5.
        if(xAxisTextOnTop){
            //X坐标上方文字显示
            bottomPadding=heightXPaint;
            topPadding=xLabelSpacing+textHeight(xScaleTextPaint, measureSampleText)+dipToPx(getContext(),20);
        }else {
            // X坐标下方显示
            bottomPadding= xLabelSpacing+textHeight(xScaleTextPaint, measureSampleText)+dipToPx(getContext(),2)+heightXPaint;
            topPadding=dipToPx(getContext(), 20);
        }

        // This left edge is provisional; setLine moves it right past the widest Y label.
        chartStartX=leftPadding;
        chartEndX = rightPadding;
    }

    /**
     * 计算Y轴刻度中的最大最小值
     */
    private void computeValueRange() {
        // The range comes from the Y label strings, not the bar values; an absent or empty array
        // leaves the previous range.
        String[] yData=chartData.getYAxisData();

        if(yData==null||yData.length<=0){
            return;
        }

        maxValue = maxOfValues(yData);
        minValue = minOfValues(yData);
    }

    /**
     * Stores the given list itself, so later changes to it appear on the next draw.
     */
    public void setTipPrefixList(List<String> lists) {
        this.tipTexts = lists;
    }

    /**
     * 绘制背景网格及刻度学
     * @param canvas 画布
     */
    private void drawAxes(Canvas canvas) {
        // Draws nothing unless both axes have labels.
        String[] yAxisData=chartData.getYAxisData();
        if(yAxisData==null||yAxisData.length<=0){
            return;
        }
        String [] xaxisData=chartData.getxAxisData();
        if(xaxisData==null||xaxisData.length<=0){
            return;
        }
        int yLabelCount = yAxisData.length;
        // Spreads labels evenly between the paddings: height 400, paddings 60 and 40 and 5 labels
        // give a gap of 75 and lines at 340, 265, 190, 115 and 40.
        float valueYInterval = (getHeight() - (bottomPadding + topPadding)) / (yLabelCount - 1);


        yScaleTextPaint.setTextAlign(Paint.Align.LEFT);
        yScaleTextPaint.setColor(yScaleTextColor);

        // Height of the sample text, used to center each Y label vertically on its line.
        float textHeight = textHeight(yScaleTextPaint,measureSampleText);

        this.zeroLineY = getHeight() - bottomPadding;
        for (int i = 0; i < yLabelCount; i++) {
            float interval = valueYInterval * i;//y间隔
            float verticalPixel = getHeight() - bottomPadding - interval;//y轴刻度点


            String valueString = "" + yAxisData[i];

            // Every label must parse as a number. Only a label equal to zero sets zeroLineY; with
            // none, zeroLineY stays at the lowest grid line.
            if(Double.parseDouble(valueString)==0){
                this.zeroLineY = verticalPixel;
            }

            // Label index 0 sits on the lowest line (340 in the example) and the last label on the
            // highest (40).
            if(i==0){
                this.topValueY=verticalPixel;
            }
            if(i==(yLabelCount-1)){
                this.bottomValueY=verticalPixel;
            }

            Log.e("CustomBarChartView","drawLine--y--"+verticalPixel);
            //绘制线
            canvas.drawLine(chartStartX, verticalPixel, getWidth() - chartEndX, verticalPixel, scaleLinePaint);
            // Labels start left-aligned at leftPadding, while the grid lines start further right
            // at chartStartX.
            canvas.drawText(valueString, leftPadding, verticalPixel + textHeight / 2, yScaleTextPaint);
        }

        //横坐标
        float scaleStep = getHorizontalScaleStep();
        for (int i = 0; i < xaxisData.length; i++) {
            // Each X label is centered in its column; column i spans from chartStartX + i*step to
            // one step further.
            float xPixel=chartStartX + i * scaleStep + scaleStep / 2;
            //绘制x轴label
            xScaleTextPaint.setColor(xScaleTextColor);
            xScaleTextPaint.setTextAlign(Paint.Align.CENTER);
            String xData=xaxisData[i];
            if(xAxisTextOnTop){
                if(!TextUtils.isEmpty(xData)){
                    // Above the grid, the label's baseline is half the top padding.
                    canvas.drawText(xData, xPixel, topPadding / 2, xScaleTextPaint);
                }
            }else {
                if(!TextUtils.isEmpty(xData)){
                    // Below the grid, the baseline is the lowest grid line plus the Y text height,
                    // the spacing and 20 pixels.
                    canvas.drawText(xData, xPixel, getHeight() - bottomPadding + textHeight + xLabelSpacing+20, xScaleTextPaint);
                }
            }
        }

    }

    /**
     * 绘画柱状图
     *
     * @param canvas 画布
     */
    private void drawBars(Canvas canvas) {

        List<CustomBarLine> lines=chartData.getLines();

        if(lines==null||lines.isEmpty()){
            return;
        }

        // Series i takes the i-th slot in every column; a null series or one without points ends
        // drawing for all remaining series.
        for (int  i = 0; i < lines.size(); i++) {
           final CustomBarLine barLine =lines.get(i);
            if(barLine==null)
                return;
            float stepWidth =  getHorizontalScaleStep();

            //曲线数据
            List<CustomBarLinePoint> linePoints= barLine.getPoints();
            if(linePoints==null||linePoints.isEmpty()){
                return;
            }
            for (int j = 0; j <linePoints.size(); j++) {
                // Each value must parse as a number.
                float yValue = (float) (Double.parseDouble(barLine.getPoint(j).getY()));
                float yPixel;

                // Positive values are clamped to maxValue and scaled between the zero line and the
                // highest grid line. With zero at 265, top at 40 and max 150, a value of 75 gives
                // 40 + 225 × 0.5 = 152.5. A zero maxValue puts the bar top on the zero line.
                if(yValue>=0){
                    if(yValue>maxValue){
                        yValue =(float) maxValue;
                    }
                     yPixel =maxValue==0?(float)zeroLineY:(float)(bottomValueY+Math.abs(zeroLineY-bottomValueY)*(1-Math.abs(yValue)/Math.abs(maxValue)));

                }else {
                    // Negative values are clamped to minValue and scaled toward the lowest line:
                    // zero at 265, lowest at 340, min -50 and value -25 give 340 − 75 × 0.5 =
                    // 302.5.
                    if(yValue<minValue){
                        yValue =(float) minValue;
                    }
                     yPixel =minValue==0?(float)zeroLineY:(float)(topValueY-Math.abs(zeroLineY-topValueY)*(1-Math.abs(yValue)/Math.abs(minValue)));
                }




                Paint rectPaint = new Paint();
                rectPaint.setAntiAlias(true);
                int norColor =0;
                int preColor =0;
                // Color fields hold resource ids; 0 or a negative value falls back to the default
                // color resource.
                if(barLine.getBarCurveNorColor()>0){
                    norColor = ContextCompat.getColor(context, barLine.getBarCurveNorColor());
                }else {
                    norColor= ContextCompat.getColor(context, R.color.color_ff4147);
                }

                if(barLine.getBarCurvePreColor()>0){
                    preColor = ContextCompat.getColor(context, barLine.getBarCurvePreColor());
                }else {
                    preColor= ContextCompat.getColor(context, R.color.color_ff4147);
                }




                if (selectedIndex==j){
                    rectPaint.setColor(preColor);
                }else {
                    rectPaint.setColor(norColor);
                }

                float tempLeft=0,tempTop=0,tempRight=0,boxWidth=0;

                // A custom width centers the group of bars in the column. Otherwise a third of the
                // column divided by the series count is left as margin on each side: step 90 and 2
                // series give margins of 15 and bars 30 wide.
                if(customRectWidth){
                      boxWidth=rectWidth;
                      tempLeft=(stepWidth-boxWidth*lines.size())/2;
                }else {
                      tempLeft=stepWidth/3/lines.size();
                      boxWidth=(stepWidth-tempLeft*2)/lines.size();
                }
                // Series i is shifted right by i bar widths inside the group.
                float moveRight=boxWidth*i;

                if(yValue>=0){

                    float left=chartStartX+stepWidth*j+tempLeft+moveRight;
                    // bottomValueY equals topPadding, so the subtracted offset is zero up to
                    // rounding, and the bar spans from its value pixel down to the zero line.
                    float top=(float)Math.abs(yPixel-(bottomValueY-topPadding));


                    float bottom =(float)Math.abs(zeroLineY-(bottomValueY-topPadding));
                    float right = left+boxWidth;

                    tempTop=top;
                    tempRight=right;
                    Log.e("CustomBarChartView","bottom-----"+bottom);
                    canvas.drawRect(left, top, right, bottom, rectPaint);

                }else {

                    float left=chartStartX+stepWidth*j+tempLeft+moveRight;
                    // A negative bar starts at the zero line and extends down to its value pixel.
                    float top =(float)Math.abs(zeroLineY-(bottomValueY-topPadding));

                    float bottom=(float)Math.abs(yPixel-(bottomValueY-topPadding));


                    float right = left+boxWidth;

                    tempTop=top;
                    tempRight=right;

                    Log.e("CustomBarChartView","bottom-----"+bottom);
                    canvas.drawRect(left, top, right, bottom, rectPaint);

                }

                // Records the bar's right edge and top for drawTip; for a negative bar the top is
                // the zero line.
                barLine.getPoint(j).topFloatX=tempRight;
                barLine.getPoint(j).topFloatY=tempTop;



            }

        }

    }

    /**
     * Reads the bar corners that drawBars stored earlier in the same onDraw, and needs at least
     * one series.
     */
    private void drawTip(Canvas canvas) {
        if(selectedIndex==-1)
            return;
        if(tipTexts==null||tipTexts.isEmpty())
            return;

        // Anchors horizontally on the right edge of the first series' bar in the selected column;
        // getPoint returns the first point when the index is past the end.
        CustomBarLinePoint barPoint=chartData.getLines().get(0).getPoint(selectedIndex);

        float topFloatX=barPoint.topFloatX;
        float topFloatY=barPoint.topFloatY;

        List<CustomBarLine> lines=chartData.getLines();
        float height = getHeight();
        float width = getWidth();
        TextPaint tipPaint = new TextPaint();
        tipPaint.setTextSize(tipTextSize);
        tipPaint.setTextAlign(Paint.Align.LEFT);
        tipPaint.setColor(tipTextColor);
        tipPaint.setAntiAlias(true);
        //获取到最长文本的长度
        float maxWidth = maxListTextWidth(tipTexts);

        // The text is measured with the tip paint. There are 30px of margins here, plus 20 more
        // below.
        float tipRectWidth = maxWidth + 10 + 10 + 10;
        float textHeight = textHeight(tipPaint, measureSampleText);

        float tipRectHeight = 0;

        // Each row adds the text height plus 8, and 32 pixels of padding follow: 3 rows of height
        // 15 give 69 + 32 = 101.
        for (String text : tipTexts) {
            tipRectHeight += textHeight + 8;
        }

        tipRectWidth += 20;
        tipRectHeight += 10 + 10 + 12;

        float columnWidth=0;
        float stepWidth = getHorizontalScaleStep();
        float selectedLineWidth=stepWidth/3/lines.size();
        // Column width computed the way drawBars does without a custom width; it shifts the tip
        // when the tip is placed on the left.
        columnWidth=stepWidth-selectedLineWidth*2;


        // Zero-line pixel, with the same zero offset as drawBars.
        float yZero=(float)Math.abs(zeroLineY-(bottomValueY-topPadding));

        float toolTipPos = 10;


        float chartEndX=getWidth()-this.chartEndX;

        // Vertical anchor despite its name: the average of the stored tops of the first and last
        // series' bars in the selected column.
        float rightX= (topFloatY+lines.get(lines.size()-1).getPoint(selectedIndex).topFloatY)/2;
        //幅度超出屏幕范围

        RectF rect = new RectF();

        // If the tip won't fit between the bar's right edge and the plot's right end, it goes left
        // of the column; otherwise it goes just right of the bar edge.
        if (tipRectWidth > Math.abs(chartEndX -topFloatX-columnWidth/2)) {
            rect.right = topFloatX - toolTipPos - columnWidth;
            rect.left = topFloatX - tipRectWidth- columnWidth;
        } else {
            rect.left = topFloatX + toolTipPos;
            rect.right = topFloatX + tipRectWidth;
        }

        //高度超出坐标原点
        if (Math.abs(rightX-yZero) < tipRectHeight ){
            rect.top =rightX - tipRectHeight;
            rect.bottom = rightX - 16;
        } else {
            rect.bottom = rightX + tipRectHeight;
            rect.top = rightX + 16;
        }

        Paint rectPaint = new Paint();

        rectPaint.setColor(tipRectColor);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setShadowLayer(0.5f, 0f, 0f, Color.parseColor("#26561717"));
        rectPaint.setAntiAlias(true);
        canvas.drawRoundRect(rect, 10, 10, rectPaint);

        // Rows are drawn 15 pixels in from the left edge, one text height plus 8 apart, starting
        // one row below the box top.
        for (int i=0;i<tipTexts.size();i++) {
            String text=tipTexts.get(i);
            canvas.drawText(text, rect.left + 15, rect.top + (textHeight + 8) * (1+i), tipPaint);
        }

    }

    /**
     * 获取最大的数值
     *
     * @param values 标尺数值
      */
    private double maxOfValues(String[] values) {
        // Starts at 0, so the result is never negative: labels from -50 to -10 give 0. A label
        // that does not parse throws NumberFormatException.
        double maxValueCompute = 0;
        if(values==null||values.length<0)
            return maxValueCompute;
        for (int i = 0; i < values.length; i++) {
            String value=values[i];
            if (Double.parseDouble(value) > maxValueCompute) {
                maxValueCompute = Double.parseDouble(value);
            }
        }
        return maxValueCompute;
    }

    /**
     * 获取最小的数值
     *
     * @param values 标尺数值
     */
    private double minOfValues(String[] values) {
        // Starts at 0, so the result is never positive: labels from 10 to 50 give 0.
        double minValueCompute = 0;
        if(values==null||values.length<0)
            return minValueCompute;
        for (int i = 0; i < values.length; i++) {
            String value=values[i];
            if (Double.parseDouble(value) < minValueCompute) {
                minValueCompute = Double.parseDouble(value);
            }
        }
        return minValueCompute;
    }

    /**
     * 获取最大的文字宽度
     *
     * @param values 标尺数值
     */
    private double maxTextWidth(String[] values) {
        // Widest Y label in pixels; setLine adds it to the left padding to find where the grid
        // starts.
        double maxWidth = 0;
        if(values==null||values.length<0)
            return 0;

        for (int i = 0; i < values.length; i++) {
            double valueWidth = yScaleTextPaint.measureText(values[i]);
            if (valueWidth > maxWidth) {
                maxWidth = valueWidth;
            }
        }
        return maxWidth;
    }


    /**
     * Widest tooltip row, truncated to whole pixels.
     */
    private float maxListTextWidth(List<String> values) {
        float maxWidth = 0;
        if(values==null||values.isEmpty())
            return 0;

        for (int i = 0; i < values.size(); i++) {

            int valueWidth =(int)tipPaint.measureText(""+values.get(i));
            if (valueWidth > maxWidth) {
                maxWidth = valueWidth;
            }
        }
        return maxWidth;
    }

    /**
     * 获取文字的高度
     *
     * @param paint     画笔
     * @param textDemo 字符串
     */
    public static float textHeight(Paint paint, String textDemo) {
        // Uses the glyphs' bounding box, so the result is the inked height of the sample, not the
        // font's line height.
        Rect rect = new Rect();
        paint.getTextBounds(textDemo, 0, textDemo.length(), rect);
        return rect.height();
    }

    private float getHorizontalScaleStep() {
       // Width of one column: view width 400, chartStartX 60, right margin 20 and 4 labels give
       // 80. The X labels must be set.
       float count = chartData.getxAxisData().length;
       float stepWidth=(getWidth()-chartStartX-chartEndX)/count;
        return stepWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the axes set the zero and edge pixels, the bars use them and store their
        // corners, and the tip reads those corners.
        super.onDraw(canvas);
        drawAxes(canvas);
        drawBars(canvas);
        drawTip(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Always returns true, so the view keeps receiving the rest of the gesture.
        if(chartData==null) {
            return true;
        }

        String [] xaxisData=chartData.getxAxisData();
        if(xaxisData==null||xaxisData.length<=0){
            return true;
        }

        float stepWidth=getHorizontalScaleStep();

        int action = event.getAction();
        // Only touch-down selects. Column bounds are inclusive, so a touch exactly on a shared
        // edge matches both columns and the later index wins; without a listener the selection
        // doesn't change.
        if (action == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < xaxisData.length; i++) {
                float chartStart=chartStartX + i *stepWidth;
                float xPixel1=chartStart;
                float xPixel2=chartStart+stepWidth;
                float touchX=event.getX();
                if(touchX>=xPixel1&&touchX<=xPixel2){
                    if (touchEventLister != null) {
                        selectedIndex=i;
                        touchEventLister.onTouchEventLister(i);
                        postInvalidate();
                    }
                }
            }
        }

        return true;

    }

    /**
     * Replaces the data: reset clears the state, then the left edge and value range are recomputed
     * before a redraw.
     */
    public void setLine(CustomBarLineArray irChartPoints) {
        reset();
        this.chartData = irChartPoints;

        //Y坐标
         String [] yaxisData=chartData.getYAxisData();
        // The Y labels are measured with the Y label paint.
        chartStartX= (float) (leftPadding+maxTextWidth(yaxisData)+xLabelSpacing);


        computeValueRange();

        postInvalidate();
    }

    /**
     * Ignores its argument.
     */
    public void setTextYSuffix(String textYSuffix) {
    }

    public void setTouchEventLister(TouchEventLister touchEventLister) {
        this.touchEventLister = touchEventLister;
    }

    /**
     * Receives the column index chosen by a touch-down.
     */
    public interface TouchEventLister{
        void onTouchEventLister(int selectedIndex);
    }

}
