/*
 * Custom view that draws one or more smoothed line series over a labelled axis and, when touch
 * selection is on, highlights the point nearest the finger with rings, a vertical line and a tip
 * box. Callers pass data through setLine, then set optional tip rows and styles; setLine clears
 * the selection and recomputes the value maximum and left margin. onDraw runs scales, curves and
 * highlight in that order, because drawCurves writes each point's pixel x and y into the shared
 * LinePoint objects. drawHighlight and onTouchEvent then read those positions back.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.widget;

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

import com.mivaro.folder.marketing.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.model.LinePoint;
import com.mivaro.openplatform.charts.model.OriginAttribute;
import com.mivaro.openplatform.charts.model.TipPreFixProperty;
import com.mivaro.openplatform.charts.view.LineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介：折线图
 */
public class GroupChatLineChart extends View {
    private Context context;
    /**
     * Replaced by setLine. Its first line drives the horizontal labels, hit testing and the tip
     * anchor, and its points receive pixel coordinates during drawing.
     */
    private LineArray lineArray = new LineArray();
    /**
     * One tip row per entry; with none, no highlight is drawn. The list is held by reference, so
     * reset() empties the caller's own list.
     */
    private List<String> tipPrefixList = new ArrayList<>();
    /**
     * Per-row size and color overrides, applied only when this list has the same size as the tip
     * list.
     */
    private List<TipPreFixProperty> tipPrefixProperties = new ArrayList<>();
    private TextPaint textPaint;
    private Paint scaleLinePaint;//坐标轴画笔
    /**
     * Index into each line's points, or -1 for no selection; set by touch and cleared by reset().
     */
    public int selectedIndex = -1;//选中的x的点

    private int xScaleTextColor;//x轴刻度文字颜色
    private int yScaleTextColor;//y轴刻度文字颜色
    private int scaleLineColor;//坐标轴线颜色
    private float xRotateAngle;//x坐标压缩文字刻度旋转角度
    private float scaleLineStrokeWidth;//坐标轴线厚度
    private float scaleTextSize;//刻度文字大小
    /**
     * init overwrites this with a pixel dimension. It serves as the top margin, part of the bottom
     * margin, the label offset and extra left margin.
     */
    private float scaleYTextSize = 13;//Y轴刻度s数字文字大小

    private int tipRectColor;//选中数据提示矩形颜色
    private int tipRectShadowColor;//选中数据提示矩形投影颜色,为0时不显示
    private float tipTextSize;//选中数据提示文字大小
    private int tipTextColor;//选中数据提示文字颜色
    private int verticalLineColor;//垂直交点线颜色
    private float verticalLineStrokeWidth;//垂直交点线厚度
    private float circleStrokeWidth;//交点圆圈厚度
    private float circleRadius;//交点圆圈半径大小

    /**
     * Pixel margins around the plot area; init overwrites all four defaults, and setLine
     * overwrites leftMargin again.
     */
    private float topMargin = 0;
    private float bottomMargin = 0;
    private float leftMargin = 0;
    private float rightMargin = 10;

    /**
     * Data value that maps to the top of the plot; setLine takes it from the largest left-axis
     * label.
     */
    private double maxValue = 0;

    /**
     * Fixed sample measured for text height, so heights do not depend on the actual label
     * contents.
     */
    private String sampleText = "汉字";

    private LineChart.TouchEventLister touchListener;

    private boolean showIntersectionLine = true;//是否显示交点垂直线
    /**
     * When false, touches only report the current selection to the listener and never change it.
     */
    private boolean showMark;//touch事件开启

    public GroupChatLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public GroupChatLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 画坐标刻度及横向分割线
     */
    private void drawScales(Canvas canvas) {
        // Left-side labels come from getXAxisData. They are stacked from the plot bottom upward at
        // even spacing.
        String[] xScaleData = lineArray.getXAxisData();
        if (null == xScaleData || xScaleData.length <= 0) {
            return;
        }
        // The cast applies to the plot height, so the step is an integer division over n-1 gaps.
        // Example: height 300 with margins 40 and 20 and five labels gives 240/4 = 60, placing
        // labels at y 260, 200, 140, 80 and 20.
        int scaleYStep = (int) (getHeight() - bottomMargin - topMargin) / (xScaleData.length > 1 ? xScaleData.length - 1 : 1);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(yScaleTextColor);
        //y坐标刻度文字的高度，实际高度还要增加上边距和下边距
        float textHeight = textHeight(textPaint, sampleText);
        //画Y轴刻度
        for (int i = 0; i < xScaleData.length; i++) {
            float y = getHeight() - bottomMargin - scaleYStep * i;
            String xScale = "" + xScaleData[i];
            //第一个Y坐标轴刻度处画一条横向分割线
            if (i == 0) {
                // Only the bottom label gets a line, and it serves as the baseline of the plot.
                canvas.drawLine(leftMargin, y, getWidth() - rightMargin, y, scaleLinePaint);
            }
            //画Y轴刻度
            canvas.drawText(xScale, 0, y + textHeight / 2, textPaint);
        }

        //画X轴刻度
        float scaleXStep = getHorizontalScaleStep();
        // Horizontal labels are the first line's point labels. A non-empty getYAxisData array acts
        // as a filter on which of them are shown.
        String[] yScaleData = lineArray.getYAxisData();
        for (int i = 0; i < lineArray.getPointCount(); i++) {
            //刻度开始坐标
            float xScale = leftMargin + scaleXStep * i;
            // A single point is centered in the plot width, matching where drawCurves puts it.
            if(lineArray.getPointCount() == 1) {
                xScale = leftMargin + (getWidth() - leftMargin - rightMargin) / 2;
            }
            textPaint.setColor(xScaleTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            List<Line> lines = lineArray.getLines();
            LinePoint linePoint = null;
            if ( null != lines && !lines.isEmpty()) {
                linePoint = lines.get(0).getPoint(i);
            }
            
            //宿主自定义YAxis数据
            if(null != linePoint) {
                if (null != yScaleData && yScaleData.length > 0) {
                    String yName = linePoint.getLabel();
                    if(!TextUtils.isEmpty(yName) && isXLabel(yName)){
                        // The baseline is textHeight plus scaleYTextSize below the plot bottom.
                        // Since bottomMargin adds 2dp to those, labels sit 2dp above the view
                        // edge, or 5dp lower when rotated.
                        drawRotatedText(canvas, yName, xScale, getHeight() - bottomMargin + textHeight + scaleYTextSize, textPaint, xRotateAngle);
                    }
                }else{
                    //未设置YAxis数据时画全部点的名称
                    String yNameCustom = linePoint.getLabel();
                    if(!TextUtils.isEmpty(yNameCustom)){
                        drawRotatedText(canvas, yNameCustom, xScale, getHeight() - bottomMargin + textHeight + scaleYTextSize, textPaint, xRotateAngle);
                    }
                }
            }
        }
    }

    /**
     * 画交点对应的点、提示框、垂直交点线
     */
    private void drawHighlight(Canvas canvas) {
        // Nothing is highlighted until a touch has picked an index and tip rows exist.
        if (selectedIndex == -1 || tipPrefixList == null || tipPrefixList.isEmpty()) {
            return;
        }
        // Reads the coordinates drawCurves stored in this same draw pass, so this must run after
        // drawCurves.
        LinePoint selectedPoint = lineArray.getLines().get(0).getPoint(selectedIndex);
        float pointX = selectedPoint.x;
        float pointY = selectedPoint.y;

        if (showIntersectionLine) {
            drawVerticalLine(canvas, pointX);
        }

        drawPoints(canvas);

        drawTip(canvas, pointX, pointY);
    }

    /**
     * 画交点对应的点
     */
    private void drawPoints(Canvas canvas) {
        // Uses its own paint so the shared scale text paint keeps its settings.
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(verticalLineStrokeWidth);
        textPaint.setColor(verticalLineColor);

        List<Line> lines = lineArray.getLines();
        for (int j = 0; j < lines.size(); j++) {
            Line currentLine = lines.get(j);
            // Every line needs a point at selectedIndex; its position is the one written by
            // drawCurves.
            float pointX = currentLine.getPoint(selectedIndex).x;
            float pointY = currentLine.getPoint(selectedIndex).y;

            textPaint.setPathEffect(null);

            List<OriginAttribute> circleAttributes = currentLine.getOriginAttributes();
            // Default marker: a white filled disc with a ring in the line's color on top.
            if (null == circleAttributes || circleAttributes.isEmpty()) {
                textPaint.setPathEffect(null);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setColor(Color.WHITE);
                canvas.drawCircle(pointX, pointY, circleRadius, textPaint);
                textPaint.setStyle(Paint.Style.STROKE);
                // Index 0 maps to the default curve color; any other index is used directly as a
                // color resource id, the same rule drawCurves applies.
                textPaint.setColor(currentLine.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, currentLine.getIndex()));
                textPaint.setStrokeWidth(circleStrokeWidth);
                canvas.drawCircle(pointX, pointY, circleRadius, textPaint);
            } else {
                // Each attribute adds a ring 5px further out, with radius circleRadius + 5i.
                // Example: with radius 8, attributes 0, 1 and 2 draw radii 8, 13 and 18.
                for (int i = 0; i < circleAttributes.size(); i++) {
                    OriginAttribute circleAttribute = circleAttributes.get(i);
                    Paint.Style style = circleAttribute.getStyle();
                    int colorId = circleAttribute.getColor();
                    boolean isSolidCircle = circleAttribute.isSolid();

                    textPaint.setPathEffect(null);
                    textPaint.setStyle(style);
                    textPaint.setColor(ContextCompat.getColor(context, colorId));
                    if (!isSolidCircle) {
                        // Hollow rings thicken by 5px per layer (5, 10, 15 plus
                        // circleStrokeWidth). Solid ones keep whatever width is already on the
                        // paint.
                        textPaint.setStrokeWidth(i * 5 + 5 + circleStrokeWidth);
                    }
                    canvas.drawCircle(pointX, pointY, circleRadius + (i - 1) * 5 + 5, textPaint);
                }
            }
        }

    }

    /**
     * 画点中心垂直线
     */
    private void drawVerticalLine(Canvas canvas, float pointX) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(verticalLineStrokeWidth);
        textPaint.setColor(verticalLineColor);
        // Spans the plot area only, from topMargin down to the baseline.
        canvas.drawLine(pointX, topMargin, pointX, getHeight() - bottomMargin, textPaint);
    }

    /**
     * 拖动触摸点、提示矩形大小及方向
     */
    private void drawTip(Canvas canvas, float pointX, float pointY) {
        float halfChartChartHeight = (topMargin + getHeight() - bottomMargin) / 2;
        float halfChartWidth = (leftMargin + getWidth() - rightMargin) / 2;
        float mAttributeTextSize = tipTextSize;//起始文字大小
        // If any row override sets a size, the largest one, converted from dp, is used to measure
        // width. Otherwise tipTextSize is used, which is already in pixels.
        float mMaxTextSize = getMaxSizeAttribute();
        if (mMaxTextSize > 0) {
            mAttributeTextSize = dpToPx(context, mMaxTextSize);
        }

        //提示文字画笔
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(mAttributeTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(tipTextColor);
        textPaint.setAntiAlias(true);

        float tipPrefixStartPadding = 15;
        float rectTextPadding = 16;//文字在矩形内上下边距
        float tipTextLineSpacing = 8;//提示文字行间距
        float roundsize = 10;//矩形圆角大小
        float intersectionPadding = 10;//交点与提示矩阵左右距离
        // The widest row at that size plus 15px padding on each side; 20px more is added below.
        float rectWidth = maxTipWidth(tipPrefixList, textPaint) + tipPrefixStartPadding * 2;//矩形宽度
        //矩形高度
        float rectHeight = 0;
        for (int i = 0; i < tipPrefixList.size(); i++) {
            float lineSpacing = tipTextLineSpacing;
            // Overrides apply only when both lists have equal size. Rows without a size keep
            // whatever size an earlier row set on the paint.
            if (null != tipPrefixProperties && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                float mTextSize = tipPrefixProperties.get(i).getTextSize();
                if(mTextSize > 0) {
                    textPaint.setTextSize(dpToPx(context, mTextSize));
                    // The row's dp size value is reused as its line spacing in pixels.
                    lineSpacing = mTextSize;
                }
            }
            // Example: two rows 30px tall with 8px spacing give 76, and the 16px top and bottom
            // padding brings it to 108.
            rectHeight += textHeight(textPaint, sampleText) + lineSpacing;
        }
        rectWidth += 20;
        rectHeight += rectTextPadding * 2;

        //交点在右半边时矩形放在左侧，否则放在右侧；交点在下半部分时矩形放在上方，否则放在下方

        float mDataHighestValueY = lineArray.getLines().get(lineArray.getLines().size() - 1).getPoint(selectedIndex).y;
        // The anchor is halfway between the selected points of the first and last lines; with one
        // line it is the point itself.
        float rectCenterStartY = (pointY + mDataHighestValueY) / 2;

        RectF rect = new RectF();
        // The box goes left of the point in the right half and right of it otherwise. The 10px gap
        // comes out of the width: pointX 300 with width 120 gives left 180 and right 290.
        if (pointX > halfChartWidth) {//交点在右
            rect.right = pointX - intersectionPadding;
            rect.left = pointX - rectWidth;
        } else {//交点在左
            rect.left = pointX + intersectionPadding;
            rect.right = pointX + rectWidth;
        }

        // A larger y means lower on screen. Below mid-height the box ends 16px above the anchor;
        // otherwise it starts 16px below, so the drawn height is rectHeight minus 16.
        if (rectCenterStartY > halfChartChartHeight) {//交点在下半部分，矩形在上方
            rect.top = rectCenterStartY - rectHeight;
            rect.bottom = rectCenterStartY - rectTextPadding;
        } else {//交点在上半部分，矩形在下方
            rect.bottom = rectHeight + rectCenterStartY;
            rect.top = rectCenterStartY + rectTextPadding;
        }

        Paint opPaint = new Paint();
        opPaint.setColor(tipRectColor);
        opPaint.setStyle(Paint.Style.FILL);
        opPaint.setAntiAlias(true);
        // A shadow color of 0 turns the shadow off.
        if(tipRectShadowColor != 0){
            opPaint.setShadowLayer(10, 0, 0, tipRectShadowColor);
        }
        canvas.drawRoundRect(rect, roundsize, roundsize, opPaint);

        for (int i = 0; i < tipPrefixList.size(); i++) {
            String tipName = tipPrefixList.get(i);
            float prefix_Xstart = rect.left + tipPrefixStartPadding;

            if (null != tipPrefixProperties && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                TipPreFixProperty mTempPrefix = tipPrefixProperties.get(i);
                int mTextColor = mTempPrefix.getTextColor();
                float mTextSize = mTempPrefix.getTextSize();
                // Positive values are treated as color resource ids; otherwise the previous row's
                // color carries over.
                if (mTextColor > 0) {
                    textPaint.setColor(ContextCompat.getColor(context, mTextColor));
                }
                if (mTextSize > 0) {
                    textPaint.setTextSize(dpToPx(context, mTextSize));
                }
            }

            // Row i's baseline is (i+1) steps of the current text height plus 8px below the box
            // top. This is independent of the spacing used to size the box.
            canvas.drawText(tipName, prefix_Xstart, rect.top + (textHeight(textPaint, sampleText) + tipTextLineSpacing) * (i + 1), textPaint);
        }
    }

    /**
     * 画折线
     */
    private void drawCurves(Canvas canvas) {
        float scaleXStep = getHorizontalScaleStep();
        // Plot height between margins; a value equal to maxValue reaches topMargin.
        float currentHeight = getHeight() - bottomMargin - topMargin; //实际应该展示的高度
        for (Line currentLine : lineArray.getLines()) {
            float pre_controlPointX = 0;//控制点
            float pre_controlPointY = 0;
            Path path = new Path();
            // 添加平滑曲线
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            //设置填充方式为描边
            mPaint.setStyle(Paint.Style.STROKE);
            //设置笔触宽度
            mPaint.setStrokeWidth(dpToPx(context, currentLine.getLineWidth() == 0 ? 1.5f : currentLine.getLineWidth()));

            mPaint.setColor(currentLine.getIndex() == 0 ? ContextCompat.getColor(context, R.color.color_curve_color) : ContextCompat.getColor(context, currentLine.getIndex()));
            // The large corner radius rounds any sharp joins left in the path.
            mPaint.setPathEffect(new CornerPathEffect(255));
            path.reset();

            for (int k = 0; k < currentLine.getPointCount(); k++) {
                // Point values must be numeric strings, or parseDouble throws. Example: span 240
                // with maxValue 200 and value 50 gives y = baseline - 60.
                double XValue = Double.parseDouble(currentLine.getPoint(k).getValue()) / maxValue;
                if (k == 0) {
                    pre_controlPointX = leftMargin + scaleXStep * k;
                    pre_controlPointY = (float) (getHeight() - bottomMargin - currentHeight * XValue);
                    if (currentLine.getPointCount() == 1) {
                        pre_controlPointX = leftMargin + (getWidth() - leftMargin - rightMargin) / 2;
                        // A lone point has no segment, so it is drawn as a thick dot at the plot's
                        // horizontal center.
                        mPaint.setStrokeWidth(10f + circleStrokeWidth);
                        canvas.drawPoint(pre_controlPointX, pre_controlPointY, mPaint);
                    }
                } else {
                    float currentPointX = leftMargin + scaleXStep * k;
                    float currentPointY = (float) (getHeight() - bottomMargin - currentHeight * XValue);
                    // Both control points share the midpoint x, so each segment leaves and enters
                    // its points horizontally, forming an S-shaped link.
                    float control_point_X = (currentPointX + pre_controlPointX) / 2;
                    // Moves the path's end to the previous point. The path accumulates and is
                    // redrawn after every segment.
                    path.setLastPoint(pre_controlPointX, pre_controlPointY);
                    path.cubicTo(control_point_X, pre_controlPointY, control_point_X, currentPointY, currentPointX, currentPointY);
                    canvas.drawPath(path, mPaint);
                    pre_controlPointX = currentPointX;
                    pre_controlPointY = currentPointY;
                }
                // Writes the pixel position back into the shared point, which drawPoints, drawTip
                // and onTouchEvent read later. For k > 0 the pre_ values already hold the current
                // point.
                currentLine.getPoint(k).x = pre_controlPointX;
                currentLine.getPoint(k).y = pre_controlPointY;
            }
        }
    }

    /**
     * 获取Y轴刻度上面数字最长的字的长度
     */
    private double maxLabelWidth(String[] scalesY) {
        double measure = 0;
        if (null == scalesY || scalesY.length < 0) {
            return 0;
        }
        String str = "";
        for (int i = 0; i < scalesY.length; i++) {
            str = "" + scalesY[i];
            // Measured with the scale paint, so it matches the drawn left labels.
            double width = textPaint.measureText(str);
            if (width > measure) {
                measure = width;
            }
        }
        return measure;
    }

    /**
     * 获取提示矩形宽度，即最长的字的长度
     */
    private float maxTipWidth(List<String> FloatTips, TextPaint tipPaint) {
        float measure = 0;
        if (null == FloatTips || FloatTips.isEmpty()) {
            return 0;
        }
        String str = "";
        for (int i = 0; i < FloatTips.size(); i++) {
            str = "" + FloatTips.get(i);
            // Each width is truncated to whole pixels.
            float width = (int) (tipPaint.measureText(str));
            if (width > measure) {
                measure = width;
            }
        }
        return measure;
    }

    /**
     * 获取提示文字的最大属性（文字大小）
     */
    private float getMaxSizeAttribute() {
        // Returns 0 when the lists differ in size or no override has a positive size.
        float max = 0;

        for (int i = 0; i < tipPrefixList.size(); i++) {
            if (null != tipPrefixProperties && !tipPrefixProperties.isEmpty() && tipPrefixProperties.size() == tipPrefixList.size()) {
                float currentAttribute = tipPrefixProperties.get(i).getTextSize();
                if(currentAttribute > max){
                    max = currentAttribute;
                }
            }
        }
        return max;
    }

    /**
     * 获取绘制文字的高度
     */
    public static float textHeight(Paint paint, String sampleText) {
        Rect rect = new Rect();
        // Bounds height of the given sample, so every caller gets one height whatever characters a
        // row contains.
        paint.getTextBounds(sampleText, 0, sampleText.length(), rect);
        return rect.height();
    }

    /**
     * 获取水平刻度间的间隔宽度
     */
    private float getHorizontalScaleStep() {
        int count = lineArray.getPointCount();
        if (count == 1) {
            count = 1;
        }
        // Points sit at leftMargin + step*k. Example: width 360, margins 40 and 5, seven points
        // give step 45, so the last point lands at x 310.
        return (getWidth() - leftMargin - rightMargin) / count;
    }

    /**
     * 获取垂直刻度间的间隔宽度
     */
    private double getVerticalScaleStep() {
        double currentHeight = getHeight() - bottomMargin - topMargin; //实际应该展示的高度
        // Pixels per data unit across the plot height.
        return currentHeight / maxValue;
    }

    /**
     * 获取数据中最大数
     */
    private double findMaxValue(String[] mData) {
        // Starts at 0, so all-negative data yields 0. Each entry must parse as a number.
        double max = 0;
        if (mData == null || mData.length < 0) {
            return 0;
        }
        for (int i = 0; i < mData.length; i++) {
            if (Double.parseDouble(mData[i]) > max) {
                max = Double.parseDouble(mData[i]);
            }
        }
        return max;
    }

    /**
     * 画旋转角度的文字
     */
    private void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (Math.abs(xRotateAngle) > 0) {
            y += dpToPx(context, 5);//角度大于0,需要文字稍微向下偏移
        }

        if (angle != 0) {
            // Rotates around the text anchor and undoes it right after drawing, so later draws use
            // an unrotated canvas.
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * 初始化动作
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // Every attribute has a default, so the view works without XML attributes; dimensions come
        // back in pixels.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyleAttr, 0);
        //折线图x,y轴坐标刻度相关属性
        scaleLineStrokeWidth = typedArray.getDimension(R.styleable.LineChart_scale_line_stroke_width, dpToPx(context, 0.5f));//将dp转化成px大小
        scaleLineColor = typedArray.getColor(R.styleable.LineChart_scale_scale_line_color, ContextCompat.getColor(context, R.color.color_scale_text));
        scaleTextSize = typedArray.getDimension(R.styleable.LineChart_scale_text_size, dpToPx(context, 11));//将dp转化成px大小
        xScaleTextColor = typedArray.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_x_scale_text));
        // Reads the same attribute as the horizontal label color, so when it is set both colors
        // match; only the defaults differ.
        yScaleTextColor = typedArray.getColor(R.styleable.LineChart_scale_text_color, ContextCompat.getColor(context, R.color.color_y_scale_text));

        //折线图点击交点提示框相关属性
        tipRectColor = typedArray.getColor(R.styleable.LineChart_tip_rect_color, ContextCompat.getColor(context, R.color.color_tip_rect));
        tipRectShadowColor = typedArray.getColor(R.styleable.LineChart_tip_rect_shadow_color, 0);
        tipTextSize = typedArray.getDimension(R.styleable.LineChart_tip_text_size, dpToPx(context, 11));
        tipTextColor = typedArray.getColor(R.styleable.LineChart_tip_text_color, ContextCompat.getColor(context, R.color.color_tip_text));

        //垂直线相关属性
        verticalLineStrokeWidth = typedArray.getDimension(R.styleable.LineChart_vertical_line_stroke_width, dpToPx(context, 1));
        verticalLineColor = typedArray.getColor(R.styleable.LineChart_vertical_line_color, ContextCompat.getColor(context, R.color.color_vertical_line));

        //折线交点相关属性
        circleStrokeWidth = typedArray.getDimension(R.styleable.LineChart_circle_stroke_width, dpToPx(context, 1));
        circleRadius = typedArray.getDimension(R.styleable.LineChart_circle_radius, dpToPx(context, 3));

        xRotateAngle = typedArray.getFloat(R.styleable.LineChart_x_rotate_angle, 0);
        scaleYTextSize = typedArray.getDimension(R.styleable.LineChart_scale_y_text_size, dpToPx(context, 10));
        //释放资源
        typedArray.recycle();

        //坐标轴线画笔
        scaleLinePaint = new Paint();
        scaleLinePaint.setAntiAlias(true);//抗锯齿
        scaleLinePaint.setStrokeWidth(scaleLineStrokeWidth);
        scaleLinePaint.setColor(scaleLineColor);

        //坐标刻度画笔
        textPaint = new TextPaint();
        // textPaint must exist before updateBottomMargin measures text with it.
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(scaleTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 高度
        updateBottomMargin();
        topMargin = scaleYTextSize;

        // setLine later replaces this with the widest left label plus scaleYTextSize.
        leftMargin = dpToPx(getContext(), 12);
        rightMargin = dpToPx(getContext(), 2);
    }

    public float dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 without truncating, so results carry an extra half pixel. Example: at density
        // 3, 12dp gives 36.5.
        return dpValue * scale + 0.5f;
    }

    public void reset() {
        // setLine calls this first, so tip lists set before setLine are emptied. Set tips after
        // the data.
        updateBottomMargin();
        selectedIndex = -1;
        if (null != tipPrefixList && !tipPrefixList.isEmpty()) {
            tipPrefixList.clear();
        }
        if (null != tipPrefixProperties && !tipPrefixProperties.isEmpty()) {
            tipPrefixProperties.clear();
        }

        showIntersectionLine = true;
    }

    /**
     * 计算底部边距
     */
    private void updateBottomMargin() {
        bottomMargin = scaleYTextSize + textHeight(textPaint, sampleText) + dpToPx(getContext(), 2);
    }

    /**
     * 开启或关闭触摸选中
     */
    public void setShowMark(boolean showX) {
        this.showMark = showX;
    }


    /**
     * 设置数据
     */
    public void setLine(LineArray lineArray) {
        reset();
        this.lineArray = lineArray;
        // maxValue comes from the left-axis labels, so the highest label marks the top of the
        // plot. An empty label array keeps the previous maximum.
        updateMaxValue();

        // Room for the widest left label plus scaleYTextSize of spacing before the plot starts.
        leftMargin = (float) (maxLabelWidth(lineArray.getXAxisData()) + scaleYTextSize);
        // postInvalidate also works when called off the UI thread.
        this.postInvalidate();
    }

    public void setTipPrefixList(List<String> tipPrefixList) {
        this.tipPrefixList = tipPrefixList;
    }

    public void setTipPrefixProperty(List<TipPreFixProperty> properties) {
        this.tipPrefixProperties = properties;
    }

    /**
     * 设置交点垂直线是否显示
     */
    public void setShowIntersectionVerticalLine(boolean showIntersectionVerticalLine) {
        this.showIntersectionLine = showIntersectionVerticalLine;
    }

    /**
     * 刷新数据最大值
     */
    private void updateMaxValue() {
        String[] xPointArray = lineArray.getXAxisData();
        if (null != xPointArray && xPointArray.length > 0) {
            maxValue = findMaxValue(xPointArray);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        //无数据时暂不画曲线，避免空指针错误
        if(null == lineArray || lineArray.getLines() == null || lineArray.getLines().isEmpty()){
            return;
        }
        // Order matters: drawCurves stores point positions that drawHighlight reads.
        drawScales(canvas);
        drawCurves(canvas);
        drawHighlight(canvas);
    }

    /**
     * 触摸选中回调
     */
    public interface TouchEventLister {
        void onTouchEventLister(boolean showMark, int firstPointIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchResult = super.onTouchEvent(event);
        // The touch is consumed and the selection is left as is, but the listener is still told
        // the current index.
        if (!showMark) {//关闭touch
            if (null != touchListener)
                touchListener.onTouchEventLister(showMark, selectedIndex);
            return true;
        }

        //无数据时禁止事件触发
        if(null == lineArray ){
            return true;
        }if (null == lineArray.getLines() || lineArray.getLines().isEmpty()) {//无数据时禁止事件触发
            return true;
        }
        // Down and move pick the first line's point whose drawn x is nearest the finger; y is
        // ignored.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            float mDistance = Float.MAX_VALUE;
            for (int i = 0; i < lineArray.getLines().get(0).getPointCount(); i++) {
                // The strict comparison keeps the earlier index on ties. The listener fires on
                // every closer match, so it may see several indices in one event before the final
                // one.
                if (Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX()) < mDistance) {
                    mDistance = Math.abs(lineArray.getLines().get(0).getPoint(i).x - event.getX());
                    selectedIndex = i;
                    if (null != touchListener) {
                        touchListener.onTouchEventLister(showMark, selectedIndex);
                    }
                }
            }
            postInvalidate();

            // Returning true keeps the move events coming after the down.
            return true;
        }
        // Other actions, such as up, leave the selection unchanged.
        return touchResult;
    }

    public void setTouchEventLister(LineChart.TouchEventLister touchListener) {
        this.touchListener = touchListener;
    }

    //判断名称是否在YAxis数据中
    private boolean isXLabel(String yName) {
        if(lineArray == null){
            return false;
        }
        String[] xLabels = lineArray.getYAxisData();
        // The array must be non-null here; drawScales only calls this after checking it.
        for (String xLabel : xLabels) {
            if (yName.equals(xLabel)) {
                return true;
            }
        }
        return false;
    }

}
