/*
 * Draws a grouped bar chart whose y-axis labels double as the value scale. setLine stores a
 * CustomBarLineArray, widens the left margin to fit the y labels and takes the largest and
 * smallest label, each counted together with zero, as the value range. onDraw draws one grid line
 * per y label from the bottom up, centres the x labels in equal-width slots, draws every series'
 * bar side by side inside each slot and finally draws the tip box for the selected slot. drawBars
 * stores each bar's top-right corner in its point and drawTip reads those corners, so bars must be
 * drawn before the tip. A touch on a slot selects it and redraws.
 */
package com.mivaro.cevaluationmanagement.widget.barchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.cevaluationmanagement.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */

public class CustomBarChartView extends View {
    /** 存储所有点数据数组 */
    private CustomBarLineArray barLineArray = new CustomBarLineArray();
    /** X轴 Y轴 刻度尺 */
    private Paint scaleLinePaint;
    /** X轴的刻度文字 */
    private TextPaint xScalePaint;
    /** Y轴的刻度文字 */
    private TextPaint yScalePaint;
    /** 弹出窗 */
    private TextPaint tipPaint;

    /**
     * Context used in drawBars to resolve the colour resource ids of the series.
     */
    private Context context;

    /** 点(及其提示), 被选中的下标 */
    public int selectedIndex = -1;
    /** 0 在Y轴的坐标 */
    private double zeroLineY = 0;

    /** 第一个刻度的Y坐标 */
    private double topY = 0;
    /** 最后一个刻度的Y坐标 */
    private double bottomY = 0;

    /** 图表顶端间隔距离 */
    private float topPadding = 40;

    /** 图表内容左端起点 */
    private float contentLeft = 0;
    /** 图表左端间隔距离 */
    private float leftPadding = 0;
    /** 图表右端间隔距离 */
    private float rightPadding = 0;
    /** 图表内容右端间隔距离 */
    private float contentRight = 10;

    /** 刻度文字与图表的间距 */
    private float labelSpacing = 13;

    /** Y轴最大值 */
    private double maxValue = 0;
    /** Y轴最小值 */
    private double minValue = 0;

    /**
     * Sample string measured wherever a text line height is needed, so every line gets the same
     * height whatever characters it holds.
     */
    private String sampleText = "汉字";

    /** 刻度线宽度及字体大小 */
    private float scaleLineStrokeWidth;
    private float xScaleTextSize;
    private float yScaleTextSize;
    /**
     * tipPaintTextSize and tipTextSize both come from tip_text_size; the first sizes tipPaint,
     * which measures tip widths, and the second sizes the paint that draws the tip text.
     */
    private float tipPaintTextSize;
    private float tipTextSize;

    /** 是否自定义柱形图宽度 */
    private boolean customRectWidth;
    /**
     * Bar width used only when customRectWidth is true; otherwise drawBars derives bar widths from
     * the slot width.
     */
    private float barWidth;
    private int xScaleTextColor;
    private int yScaleTextColor;
    private int scaleLineColor;

    private int tipRectColor;
    private int tipTextColor;
    private String textYSuffix;
    /**
     * When true, x labels go above the chart, and initView computes the top and bottom padding for
     * that layout.
     */
    private boolean xAxisTextOnTop;

    /**
     * The two-argument constructor passes -1 as the default style attribute.
     */
    public CustomBarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, -1);
    }

    public CustomBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 图表底端间隔距离（初始化时按文字位置重新计算）
     */
    private float bottomPadding = 40;

    /**
     * Reads the styled attributes, builds the paints and derives the paddings. The bottomPadding
     * initializer is declared after the constructors, but like every field initializer it runs
     * before the constructor body, so the value set here is kept.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomBarChartView,
                defStyle, 0);
        scaleLineStrokeWidth = array.getDimension(R.styleable.CustomBarChartView_scale_line_stroke_width,
                dpToPx(context, 0.5f));

        scaleLineColor = array.getColor(R.styleable.CustomBarChartView_scale_scale_line_color,
                ContextCompat.getColor(context, R.color.color_scale_text));

        xScaleTextSize = array.getDimension(R.styleable.CustomBarChartView_scale_text_size, dpToPx(context, 11));

        yScaleTextSize = array.getDimension(R.styleable.CustomBarChartView_scale_text_vertical_size,
                dpToPx(context, 11));
        xScaleTextColor = array.getColor(R.styleable.CustomBarChartView_scale_text_color,
                ContextCompat.getColor(context, R.color.color_x_scale_text));

        yScaleTextColor = array.getColor(R.styleable.CustomBarChartView_scale_text_vertical_color,
                ContextCompat.getColor(context, R.color.color_y_scale_text));

        xAxisTextOnTop = array.getBoolean(R.styleable.CustomBarChartView_xscaletex_top, false);

        tipPaintTextSize = array.getDimension(R.styleable.CustomBarChartView_tip_text_size, dpToPx(context, 11));

        barWidth = array.getDimension(R.styleable.CustomBarChartView_rect_width, dpToPx(context, 14));
        customRectWidth = array.getBoolean(R.styleable.CustomBarChartView_custom_rectw, false);
        tipRectColor = array.getColor(R.styleable.CustomBarChartView_tip_rect_color,
                ContextCompat.getColor(context, R.color.color_tip_rect));
        tipTextSize = array.getDimension(R.styleable.CustomBarChartView_tip_text_size, dpToPx(context, 11));
        tipTextColor = array.getColor(R.styleable.CustomBarChartView_tip_text_color,
                ContextCompat.getColor(context, R.color.color_tip_text));


        // The top and bottom padding read here are overwritten a few lines below by values
        // computed from text heights.
        topPadding = array.getDimension(R.styleable.CustomBarChartView_barchartTopPadding,dpToPx(context, 40));
        bottomPadding = array.getDimension(R.styleable.CustomBarChartView_barchartBottomPadding,dpToPx(context, 40));

        leftPadding = array.getDimension(R.styleable.CustomBarChartView_barchartLeftPadding, dpToPx(context, 20f));
        rightPadding = array.getDimension(R.styleable.CustomBarChartView_barchartRightPadding, dpToPx(context, 20f));


        array.recycle();

        scaleLinePaint = new Paint();
        scaleLinePaint.setAntiAlias(true);
        scaleLinePaint.setStrokeWidth(scaleLineStrokeWidth);
        // 线的颜色
        scaleLinePaint.setColor(scaleLineColor);

        xScalePaint = new TextPaint();
        xScalePaint.setAntiAlias(true);
        xScalePaint.setTextSize(xScaleTextSize);
        xScalePaint.setAntiAlias(true);
        xScalePaint.setTextAlign(Paint.Align.CENTER);

        yScalePaint = new TextPaint();
        yScalePaint.setAntiAlias(true);
        yScalePaint.setTextSize(yScaleTextSize);
        yScalePaint.setAntiAlias(true);
        yScalePaint.setTextAlign(Paint.Align.LEFT);

        tipPaint = new TextPaint();
        tipPaint.setAntiAlias(true);
        tipPaint.setTextSize(tipPaintTextSize);
        tipPaint.setAntiAlias(true);

        // h is the tip text line height, which is reserved below the chart in both layouts.
        float h = getTextHeight(tipPaint, sampleText);
        Log.e("CustomBarChartView",""+xAxisTextOnTop);
        // Example with labels at the bottom: labelSpacing 13, an x label height of 30, 2 dp at
        // density 2 (4.5) and h of 30 give a bottomPadding of 77.5, while topPadding becomes 20
        // dp, which is 40.5 px.
        if (xAxisTextOnTop) {
            // 文字在顶部
            // 坐标距离底部高度
            bottomPadding = h;
            topPadding = labelSpacing + getTextHeight(xScalePaint, sampleText) + dpToPx(getContext(), 20);
        } else {
            // 坐标距离底部高度
            bottomPadding = labelSpacing + getTextHeight(xScalePaint, sampleText) + dpToPx(getContext(), 2) + h;
            topPadding = dpToPx(getContext(), 20);
        }

        // setLine later replaces contentLeft with leftPadding plus the widest y label plus
        // labelSpacing; contentRight keeps rightPadding.
        contentLeft = leftPadding;
        contentRight = rightPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取y轴数据
        String[] textData = barLineArray.getYAxisData();
        // Grid lines and labels are drawn only when both the y and x label arrays are non-empty;
        // bars and the tip are drawn either way.
        if (textData != null && textData.length > 0) {
            // 获取x轴数据
            String[] xAxisData = barLineArray.getxAxisData();
            if (xAxisData != null && xAxisData.length > 0) {

                //        正常绘制Y轴数据 start
                // 纵坐标刻度个数
                int horizontalTextNum = textData.length;
                // Gap between grid lines, spread over the height between the paddings; at least
                // two y labels are needed, because the divisor is the label count minus one.
                float verticalScaleStep = (getHeight() - bottomPadding - topPadding) / (horizontalTextNum - 1);
                yScalePaint.setTextAlign(Paint.Align.LEFT);
                yScalePaint.setColor(yScaleTextColor);
                float h = getTextHeight(yScalePaint, sampleText);
                // Label 0 sits on the bottom line and each later label one step higher. Example:
                // labels -20, 0, 20, 40 with height 400, topPadding 40 and bottomPadding 60 give a
                // step of 100 and lines at y 340, 240, 140 and 40.
                for (int i = 0; i < horizontalTextNum; i++) {
                    // 竖直轴 height - bottomPadding
                    float y = getHeight() - bottomPadding - verticalScaleStep * i;
                    String item = textData[i] + "";
                    // Each y label must parse as a double, or parseDouble throws. The line of the
                    // label equal to zero becomes the bars' baseline; with no zero label,
                    // zeroLineY keeps its previous value, which is 0 after setLine.
                    if(Double.parseDouble(item) == 0){
                        zeroLineY = y;
                    }
                    // topY is the first label's line, the lowest on screen, and bottomY is the
                    // last label's line, the highest; the bars for the minimum and maximum values
                    // end on these lines.
                    if(i == 0){
                        topY = y;
                    }
                    if(i == horizontalTextNum -1){
                        bottomY = y;
                    }
                    Log.e("CustomBarChartView","drawLine--y--"+ y);
                    canvas.drawLine(contentLeft, y, getWidth() - contentRight, y, scaleLinePaint);
                    // Placing the baseline at y + h/2 centres the label's text height on its grid
                    // line.
                    canvas.drawText(item, leftPadding, y + h / 2, yScalePaint);     // Y轴的刻度文字

                }

                /**
                 * 画字符 开始绘制横坐标文字
                 */
                float horizontalScaleStep = getHorizontalScaleStep();
                String text;
                for (int i = 0; i < xAxisData.length; i++) {
                    // 每个刻度区间的中点
                    float x = contentLeft + i * horizontalScaleStep + horizontalScaleStep / 2;
                    xScalePaint.setColor(xScaleTextColor);
                    xScalePaint.setTextAlign(Paint.Align.CENTER);

                    text = xAxisData[i];
                    if (xAxisTextOnTop) {
                        // 顶部
                        if (!TextUtils.isEmpty(text)) {
                            // Above the chart, the label baseline sits at half the top padding.
                            canvas.drawText(text, x, topPadding / 2, xScalePaint);
                        }
                    } else {
                        // 底部
                        if (!TextUtils.isEmpty(text)) {
                            // Below the chart, the baseline is the bottom grid line plus the y
                            // label height, labelSpacing and 20 px.
                            canvas.drawText(text,
                                    x,
                                    getHeight() - bottomPadding + h + labelSpacing + 20f,
                                    xScalePaint);
                        }

                    }

                }
            }
        }

        // drawBars must run first: it fills in each point's topFloatX and topFloatY, which drawTip
        // reads.
        drawBars(canvas);
        drawTip(canvas);
    }

    /**
     * The list is kept by reference and setLine clears it in place, so call this after setLine.
     */
    public void setTipPrefixList(List<String> tipPrefixList){
        this.tipPrefixList = tipPrefixList;
    }

    private List<String> tipPrefixList = new ArrayList<>();

    /**
     * Draws a rounded box listing the tip lines beside the selected slot. The box is anchored on
     * the first series' bar at selectedIndex, using the right edge and top that drawBars stored
     * for it.
     */
    private void drawTip(Canvas canvas){
        if(selectedIndex == -1){
            return;
        }
        if(tipPrefixList == null || tipPrefixList.isEmpty()){
            return;
        }
        CustomBarLinePoint barLinePoint = barLineArray.getLines().get(0).getPoint(selectedIndex);
        float x = barLinePoint.topFloatX;
        float y = barLinePoint.topFloatY;
        List<CustomBarLine> barLines = barLineArray.getLines();
        int height = getHeight();
        int width = getWidth();

        // These locals shadow the fields: a 15 px left text inset and 8 px added below each text
        // line.
        int leftPadding = 15;
        int topPadding = 8;
        TextPaint mPaintTips = new TextPaint();
        mPaintTips.setTextSize(tipTextSize);
        mPaintTips.setTextAlign(Paint.Align.LEFT);
        mPaintTips.setColor(tipTextColor);
        mPaintTips.setAntiAlias(true);

        // The width comes from the widest prefix measured with tipPaint, plus 15 on each side
        // and 20 extra.
        float tipRectWidth = maxTextWidth(tipPrefixList) + leftPadding * 2 + 20;
        // Box height grows by one text line height plus 8 px for each tip line.
        float tipRectHeight = 0;
        for(String tip : tipPrefixList){
            tipRectHeight = tipRectHeight + getTextHeight(mPaintTips, sampleText) + topPadding;
        }

        float tipPointPadding = 16;

        float barWidth = getHorizontalScaleStep();
        // In the default bar layout this is the width of all bars in a slot, the slot width minus
        // the gap on each side. Example: a step of 90 with two series gives 90 - 15 * 2 = 60.
        float needRectWidth = barWidth - (barWidth / 3) / barLines.size() * 2;

        // y轴0坐标
        double zeroDis = zeroLineY -(bottomY - this.topPadding);
        // tipHeight adds the 16 px anchor gap twice to the text height.
        float tipHeight = tipRectHeight + tipPointPadding * 2;

        float tippdding = 10; // 点到框框的距离

        // The last grid line lies at topPadding, so bottomY - this.topPadding is about zero,
        // zeroDis is roughly the zero line's y, and tipY is its absolute value.
        float tipY = Math.abs((float)zeroDis);
        // Vertical anchor halfway between the tops of the first and last series' bars at the
        // selected index.
        float heightLine = (y + barLines.get(barLines.size()-1).getPoint(selectedIndex).topFloatY) / 2;// 高度取中间

        RectF rectf = new RectF();
        // If the box is wider than the space from the anchor to the right content edge, it goes to
        // the left of the bar group; otherwise it starts 10 px right of the anchor and ends at x +
        // tipRectWidth.
        if(tipRectWidth > Math.abs(width - contentRight - x - (needRectWidth / 2))){
            // 右侧空间不足, 显示在左边
            rectf.right = x - tippdding - needRectWidth;
            rectf.left = x - tipRectWidth - needRectWidth;
        } else {
            rectf.left = x + tippdding;
            rectf.right = x + tipRectWidth;
        }
        // When the anchor lies within one box height of the zero line, the box goes above the
        // anchor, otherwise below it, with 16 px between anchor and box.
        if(Math.abs(heightLine - tipY) < tipHeight){
            // y轴 =0 坐标 处于矩形框范围内 点出现柱状图上方
            rectf.top = heightLine - tipHeight;
            rectf.bottom = heightLine - tipPointPadding;
        } else {
            // y 出现在下方
            rectf.bottom = heightLine + tipHeight;
            rectf.top = heightLine + tipPointPadding;
        }

        Paint paintRect = new Paint();
        paintRect.setColor(tipRectColor);
        paintRect.setStyle(Paint.Style.FILL);
        paintRect.setShadowLayer(0.5f, 0f, 0f, Color.parseColor("#26561717"));
        paintRect.setAntiAlias(true);
        canvas.drawRoundRect(rectf,10,10,paintRect);

        // The baseline of line i lies (i + 1) text-line heights below the box top, each height
        // including the 8 px gap.
        for(int i = 0 ; i< tipPrefixList.size(); i++){
            canvas.drawText(tipPrefixList.get(i),
                    rectf.left + leftPadding,
                    rectf.top + (getTextHeight(mPaintTips, sampleText) + topPadding) * (i + 1),
                    mPaintTips);
        }

    }

    /**
     * Turns each point's value into a bar. Example with grid lines at 340, 240, 140 and 40 and a
     * range of -20 to 40: value 30 gives a top of 40 + 200 * (1 - 30/40) = 90, a bar from 90 to
     * 240; value -10 gives an end of 340 - 100 * (1 - 10/20) = 290, a bar from 240 to 290.
     */
    private void drawBars(Canvas canvas) {
        /** 数据真实转换为坐标点 */
        List<CustomBarLine> barLines = barLineArray.getLines();
        if (barLines == null || barLines.isEmpty()) {
            return;
        }

        for (int i = 0; i < barLines.size(); i++) {
            CustomBarLine barLine = barLines.get(i);
            // A null series, or a series without points, returns from the whole method, so no
            // series after it is drawn.
            if (barLine == null) {
                return;
            }

            float horizontalScaleStep = getHorizontalScaleStep();
            List<CustomBarLinePoint> panitCurvePoints = barLine.getPoints();
            if (panitCurvePoints == null || panitCurvePoints.isEmpty()) {
                return;
            }
            float verticalScale = 0;

            int len = panitCurvePoints.size();
            float focusStart = 0;
            for (int index = 0; index < len; index++) {
                // Point values must parse as doubles.
                verticalScale = (float) (Double.parseDouble(barLine.getPoint(index).getY()));

               // Values outside the range are clamped to maxValue or minValue, and a zero bound
               // puts the bar end on the zero line. Positive values scale from the zero line up to
               // bottomY, negative ones down to topY.
               if(verticalScale >= 0){
                   if(verticalScale > maxValue){
                       verticalScale = (float)maxValue;
                   }
                   focusStart = maxValue == 0 ? (float) zeroLineY : (float)(bottomY + Math.abs(zeroLineY - bottomY) * (1 - (Math.abs(verticalScale)) / Math.abs(maxValue)));
               } else {
                   if(verticalScale < minValue){
                       verticalScale = (float)minValue;
                   }
                   focusStart = minValue == 0 ? (float) zeroLineY : (float)(topY - Math.abs(zeroLineY - topY) * (1 - (Math.abs(verticalScale)) / Math.abs(minValue)));
               }

                Paint paintRect = new Paint();
                paintRect.setAntiAlias(true);
                // A colour above zero is taken as a colour resource id, while zero falls back to
                // the default resource. Bars in the selected slot use the pressed colour.
                int barCurveNorColor = (barLine.getBarCurveNorColor() > 0) ?
                        ContextCompat.getColor(context, barLine.getBarCurveNorColor()) :
                        ContextCompat.getColor(context, R.color.color_ff4147);
                int barCurvePreColor = (barLine.getBarCurvePreColor() > 0) ?
                        ContextCompat.getColor(context, barLine.getBarCurvePreColor()) :
                        ContextCompat.getColor(context, R.color.color_ff4147);
                if (selectedIndex == index) {
                    paintRect.setColor(barCurvePreColor);
                } else {
                    paintRect.setColor(barCurveNorColor);
                }
                float beforeWidth;
                float rectWidth;
                // A custom width centres the group: a slot of 90, bars of 14 and two series leave
                // 31 on each side. The default gap is a third of the slot divided by the series
                // count, and the bars share the rest: a slot of 90 with two series gives gaps of
                // 15 and bars 30 wide.
                if (customRectWidth) {
                    // 自定义宽度
                    rectWidth = barWidth;
                    beforeWidth = (horizontalScaleStep - barWidth * barLines.size()) / 2;
                } else {
                    // 默认宽度
                    beforeWidth = (horizontalScaleStep / 3) / barLines.size();
                    rectWidth = (horizontalScaleStep - 2 * beforeWidth) / barLines.size();
                }
                // Series i takes position i within the slot.
                float left, top, right, bottom;
                if(verticalScale>=0){
                    left = contentLeft + index * horizontalScaleStep + beforeWidth + i * rectWidth;
                    // Because bottomY - topPadding is about zero, top and bottom are in effect
                    // focusStart and zeroLineY, ordered so that top is the smaller y.
                    top = Math.abs((float) (focusStart - (bottomY - topPadding)));
                    bottom = Math.abs((float) (zeroLineY - (bottomY - topPadding)));
                    right = left + rectWidth;
                } else {
                    left = contentLeft + index * horizontalScaleStep + beforeWidth + i * rectWidth;
                    top = Math.abs((float) (zeroLineY - (bottomY - topPadding)));
                    bottom = Math.abs((float) (focusStart - (bottomY - topPadding)));
                    right = left + rectWidth;
                }
                Log.e("CustomBarChartView","bottom-----"+bottom);
                canvas.drawRect(left,
                        top,
                        right,
                        bottom,
                        paintRect);
                CustomBarLinePoint item = barLine.getPoint(index);
                // Stores the bar's top-right corner for drawTip.
                item.topFloatX = left + rectWidth;
                item.topFloatY = top;
            }
        }
    }

    /**
     * 点击的回调监听
     */
    public interface TouchEventLister {
        /**
         * Receives the index of the x slot that was touched.
         */
        void onItemSelected(int i);
    }

    /**
     * A touch changes selectedIndex only when this listener is set.
     */
    private TouchEventLister touchEventLister;

    /**
     * Returns true for every event, so the view keeps receiving the gesture; only ACTION_DOWN
     * selects a slot.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (barLineArray == null) {
            return true;
        }
        // 获取x轴数据
        String[] xAxisData = barLineArray.getxAxisData();
        if (xAxisData == null || xAxisData.length <= 0) {
            return true;
        }
        float horizontalScaleStep = getHorizontalScaleStep();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Slots share edges and both bounds are inclusive, so a touch exactly on a
                // boundary matches two slots and the later one wins.
                for (int i = 0; i < xAxisData.length; i++) {
                    // 判断获取点击的Item, 通过区域的方式，而不是点
                    if (event.getX() >= contentLeft + i * horizontalScaleStep && event.getX() <= contentLeft + i *
                            horizontalScaleStep + horizontalScaleStep) {
                        if (touchEventLister != null) {
                            selectedIndex = i;
                            touchEventLister.onItemSelected(selectedIndex);
                            postInvalidate();
                        }
                    }
                }
                break;
        }

        return true;
    }

    /**
     * 设置线对象
     */
    public void setLine(CustomBarLineArray barLineArray) {
        // 清空数据
        zeroLineY = 0;
        // Resets the derived scale and the selection before taking the new data; tipPrefixList is
        // the list the caller passed in, so clear empties that list.
        topY = 0;
        bottomY = 0;
        maxValue = 0;
        minValue = 0;
        selectedIndex = -1;
        if(tipPrefixList != null && !tipPrefixList.isEmpty()){
            tipPrefixList.clear();
        }
        this.barLineArray = new CustomBarLineArray();
        invalidate();
        this.barLineArray = barLineArray;

        double max = 0;
        String[] yAxisData = this.barLineArray.getYAxisData();
        // Y轴刻度文字的最大宽度
        double yTextWidth = 0;
        // Y label widths are measured with the x label paint. contentLeft, where grid lines and
        // slots start, becomes leftPadding plus the widest label plus labelSpacing.
        if (yAxisData != null && yAxisData.length >= 0) {
            for (int i = 0; i < yAxisData.length; i++) {
                double textWidth = xScalePaint.measureText(yAxisData[i]);
                if (textWidth > yTextWidth) {
                    yTextWidth = textWidth;
                }
            }
        }
        contentLeft = (float) (leftPadding +
                yTextWidth +
                labelSpacing);
        // max and min start at zero, so the range always includes zero. Example: labels -20, 0,
        // 20, 40 give maxValue 40 and minValue -20, while labels 10, 20 give 20 and 0.
        if (yAxisData != null && yAxisData.length > 0) {
            for (int i = 0, lenth = (yAxisData != null && yAxisData.length >= 0) ? yAxisData.length : 0; i < lenth; i++) {
                if(Double.parseDouble(yAxisData[i]) > max){
                    max = Double.parseDouble(yAxisData[i]);
                }
            }
            maxValue = max;
            double min = 0;
            for (int i = 0, lenth = (yAxisData != null && yAxisData.length >= 0) ? yAxisData.length : 0; i < lenth; i++) {
                if(Double.parseDouble(yAxisData[i]) < min){
                    min = Double.parseDouble(yAxisData[i]);
                }
            }
            minValue = min;
        }
        postInvalidate();
    }

    /**
     * 设置Y轴文字后缀
     */
    public void setTextYSuffix(String textYSuffix) {
        this.textYSuffix = textYSuffix;
    }

    /**
     * 设置事件监听
     */
    public void setTouchEventLister(TouchEventLister posTouchEventLister) {
        this.touchEventLister = posTouchEventLister;
    }

    /**
     * Width of one x slot: the content width divided by the number of x labels. The x label array
     * must be set and non-empty. Example: width 600, contentLeft 60 and contentRight 20 with 4
     * labels give 130.
     */
    private float getHorizontalScaleStep() {
        float horizontalScaleStep = (getWidth() - contentLeft - contentRight) / barLineArray.getxAxisData().length;
        return horizontalScaleStep;
    }

    /**
     * Widest string as measured with tipPaint, each width truncated to an int; returns 0 for a
     * null or empty list.
     */
    private float maxTextWidth(List<String> titles) {
        float len = 0;
        if (titles != null && !titles.isEmpty()) {
            for (int i = 0; i < titles.size(); i++) {
                int temp = (int) tipPaint.measureText(titles.get(i) + "");
                len = temp > len ? temp : len;
            }
            return len;
        }
        return len;
    }

    /**
     * Adds 0.5 without truncating, so 11 dp at density 2 gives 22.5 px, not 22.
     */
    private static float dpToPx(Context context, float sizeDP) {
        float scale = context.getResources().getDisplayMetrics().density;
        float sizePX = (sizeDP * scale + 0.5f);
        return sizePX;
    }

    /**
     * Pixel height of the bounding box that getTextBounds reports for the whole string.
     */
    private static float getTextHeight(Paint paint, String content) {
        Rect rect = new Rect();
        paint.getTextBounds(content, 0, content.length(), rect);
        return rect.height();
    }


}
