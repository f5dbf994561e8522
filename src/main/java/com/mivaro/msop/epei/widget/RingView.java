/*
 * Draws a donut chart of colored slices sized by percentages. setData supplies parallel lists of
 * color resource ids and percentages and resets the display flags. onDraw then walks the lists,
 * drawing each slice as a filled wedge clockwise from 12 o'clock, with an optional label on a
 * leader line. A disc drawn over the center then turns the wedges into a ring. All geometry is
 * fixed in the constructor in dp, centered on the screen width.
 */
package com.mivaro.msop.epei.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.msop.epei.R;

import java.util.ArrayList;
import java.util.List;

public class RingView extends View {
    // 标签偏移值
    private float labelLength = 0;
    /**
     * Outward push of a label's elbow: 0.4 puts it at 1.4 times the anchor's distance from the
     * center.
     */
    private float labelScale = 0.4f;
    private int offset = 0;
    // Y 轴偏移值
    private int offsetY = 0;
    // X 轴偏移值
    private int offsetX = 0;
    // 字体大小
    private int textSizeDp = 0;
    /**
     * Geometry in dp: the outer circle has radius ringRadius, innerRadius sets the circle holding
     * label anchors, and centerRadius sets the covering disc, leaving a 7dp visible band.
     */
    private int ringWidth = 120;
    private int ringHeight = 120;
    private int ringRadius = 120;
    private int centerRadius = 113;
    // 是否显示中心圆
    private boolean showCenterCircle;
    // 是否显示标签文字
    private boolean showLabels;
    // 是否显示焦点散点
    private boolean showHighlightDot;
    // 上一个数值
    private float lastValue;
    private int innerRadius = 80;

    List<Point> cachedPoints = new ArrayList<>();
    List<Point> labelPoints = new ArrayList<>();
    private List<Float> percentages;
    private List<Integer> colors;

    // 外边界
    private RectF outerRect;
    // 内边界
    private RectF innerRect;

    /**
     * Running start of the next slice; -90 is 12 o'clock and positive sweeps go clockwise.
     */
    private float startAngle = -90;
    private float sweepAngle = -90;

    private Context context;
    private Resources resources;

    private DisplayMetrics displayMetrics;

    private Paint paint;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        resources = this.context.getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = windowManager.getDefaultDisplay().getWidth();
        int density = (int) (width / displayMetrics.density + 0.5f);
        // Half of the screen width in dp minus the 240dp chart width centers the chart: a 360dp
        // screen gives offsetX = 60.
        offsetX =(density - ringWidth * 2) / 2;
        paint.setColor(getResources().getColor(R.color.epei_color_ff0000));
        paint.setStrokeWidth(dpToPx(offset));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // With offset 0 and offsetX 60, this spans 60..300dp by 0..240dp, a circle of radius 120
        // centered at (180, 120)dp.
        outerRect = new RectF(dpToPx(offset + offsetX), dpToPx(offset+ offsetY), dpToPx(ringWidth + ringRadius + offset * 2+ offsetX),
                dpToPx(ringHeight + ringRadius + offset * 2 + offsetY));
        // Same center, inset by ringRadius - innerRadius = 40dp: 100..260dp by 40..200dp, radius
        // 80.
        innerRect = new RectF(dpToPx(offset + offsetX+(ringRadius-innerRadius)), dpToPx(offset+ offsetY+(ringRadius-innerRadius)), dpToPx(ringWidth + innerRadius + offset * 2+ offsetX),
                dpToPx(ringHeight + innerRadius + offset * 2 + offsetY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Per-pass state is reset because onDraw can run many times; otherwise angles and label
        // offsets would carry over between redraws.
        cachedPoints.clear();
        labelPoints.clear();
        startAngle = -90;
        lastValue = 0;
        labelLength = 0;
        labelScale = 0.4f;

        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                paint.setColor(resources.getColor(colors.get(i)));
                paint.setStyle(Paint.Style.FILL);
                // A slice sweeps its percentage times 3.6 degrees, so 25 gives 90; percentages
                // needs at least as many entries as colors.
                if (percentages != null) {
                    //角度公式， 百分数*360°/100
                    sweepAngle = percentages.get(i) * 3.6f;
                }
                //绘制扇形
                canvas.drawArc(outerRect, startAngle, sweepAngle, true, paint);
                if (showLabels) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(resources.getColor(R.color.transparent));
                    paint.setStrokeWidth(dpToPx(1));
                    canvas.drawArc(innerRect, startAngle, sweepAngle / 2, true, paint);

                    //取内圈半段弧的终点作为标签锚点
                    Path arcPath = new Path();
                    arcPath.addArc(innerRect, startAngle, sweepAngle / 2);
                    PathMeasure pathMeasure = new PathMeasure(arcPath, false);
                    float[] pos = {0f, 0f};
                    // The full length of the half-sweep arc gives its end point, the slice's
                    // mid-angle on the inner circle, used as the label anchor.
                    pathMeasure.getPosTan(pathMeasure.getLength() / 1f, pos, null);
                    labelPoints.add(new Point(Math.round(pos[0]), Math.round(pos[1])));
                    Point labelPoint = labelPoints.get(i);
                    paint.setColor(resources.getColor(R.color.white));
                    canvas.drawCircle(labelPoint.x, labelPoint.y, dpToPx(2), paint);
                    float exponentialStart = labelPoint.x - dpToPx(offsetX + ringRadius);
                    float exponentialEnd = labelPoint.y - dpToPx(offsetY + ringRadius);
                    // When this slice and the previous labeled one average under 5 percent, the
                    // tail grows by 20dp and the scale drops by 0.05. For example, slices 2 and 4
                    // average 3, so 20 becomes 40 and 0.4 becomes 0.35. Otherwise both reset.
                    if ((lastValue / 2f + percentages.get(i) / 2f) < 5f) {
                        labelLength += 20f;
                        labelScale -= 0.05f;
                    } else {
                        labelLength = 20f;
                        labelScale = 0.4f;
                    }
                    exponentialStart *= (labelScale + 1f);
                    exponentialEnd *= (labelScale + 1f);
                    // Two segments: anchor to elbow, then a horizontal tail whose end x, pts[6],
                    // is set below.
                    float[] pts = {
                            labelPoint.x,
                            labelPoint.y,
                            dpToPx(offsetX + ringRadius) + exponentialStart,
                            dpToPx(offsetY + ringRadius) + exponentialEnd,
                            dpToPx(offsetX + ringRadius) + exponentialStart,
                            dpToPx(offsetY + ringRadius) + exponentialEnd,
                            0f,
                            dpToPx(offsetY + ringRadius) + exponentialEnd
                    };
                    // Anchors right of the center get a rightward tail with left-aligned text,
                    // others a leftward one with right-aligned text.
                    if (labelPoint.x >= dpToPx(offsetX + ringRadius)) {
                        paint.setTextAlign(Paint.Align.LEFT);
                        pts[6] = dpToPx(offsetX + ringRadius) + exponentialStart + dpToPx(labelLength);
                    } else {
                        paint.setTextAlign(Paint.Align.RIGHT);
                        pts[6] = dpToPx(offsetX + ringRadius) + exponentialStart - dpToPx(labelLength);
                    }
                    paint.setColor(resources.getColor(colors.get(i)));
                    canvas.drawLines(pts, paint);
                    paint.setTextSize(dpToPx(textSizeDp));
                    paint.setStyle(Paint.Style.STROKE);
                    // Dropping the baseline by a third of the text size roughly centers the text
                    // on the tail.
                    canvas.drawText(String.valueOf(percentages.get(i)) + "%", pts[6], pts[7] +
                            dpToPx(textSizeDp) / 3, paint);

                    // Only labeled slices update lastValue, which feeds the crowding test above.
                    lastValue = percentages.get(i);
                }
                startAngle += sweepAngle;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        // Drawn after the slices so the disc hides their inner part and only the outer band shows.
        if (showCenterCircle) {
            paint.setColor(resources.getColor(R.color.epei_color_192539));
            canvas.drawCircle(dpToPx(ringWidth + offset * 2+ offsetX), dpToPx(ringHeight + offset * 2+ offsetY),
                    dpToPx(centerRadius), paint);
        }
        if (showHighlightDot) {
            paint.setColor(resources.getColor(R.color.epei_color_ff0000));
            canvas.drawCircle(dpToPx(ringWidth + offset * 2+ offsetX) , dpToPx(ringHeight + offset * 2+ offsetY),
                    dpToPx(1), paint);
        }
    }

    private int dpToPx(float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel: 7dp at density 1.5 gives 11.
        return  (int) (dpValue * displayMetrics.density + 0.5f);
    }

    /**
     * Keeps the list references as given and does not call invalidate itself; turns the center
     * disc on and labels and the center dot off.
     */
    public final void setData(List<Integer> color, List<Float> percentages) {
        this.colors = color;
        this.percentages = percentages;

        showCenterCircle = true;
        showLabels = false;
        showHighlightDot = false;
    }
}
