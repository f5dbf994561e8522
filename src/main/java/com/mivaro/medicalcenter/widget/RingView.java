/*
 * Draws a ring chart. Each color resource in colors gets a pie slice of percents.get(i) times 3.6
 * degrees, laid out clockwise from the top, and a white circle drawn last covers the middle so
 * only a ring remains. Geometry is worked out on the first onDraw from the view size and then
 * reused, so later size changes are not picked up. setData supplies the lists and flags, and the
 * label-line branch and center dot run only when their flags are set. percents must have at least
 * as many entries as colors whenever both are set.
 */
package com.mivaro.medicalcenter.widget;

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

import com.mivaro.medicalcenter.R;

import java.util.ArrayList;
import java.util.List;

public class RingView extends View {
    private Context context;
    private DisplayMetrics metrics;
    private List<Integer> colors;
    private List<Float> percents;
    private Paint paint;
    private Resources resources;
    /**
     * Extra pixels added around the radius of both rects. At 0 the rects match the circles
     * exactly; the value also feeds the initial stroke width.
     */
    private int strokeOffset = 0;
    private int topMargin = 10;
    /**
     * Subtracted from half the view size to keep the ring inside the view.
     */
    private int leftMargin = 10;
    private int textSize = 0;
    /**
     * Percent of the previous slice, used by the label-line branch to detect neighbours too narrow
     * for separate labels.
     */
    private float previousPercent;
    private RectF outerRect, innerRect;
    private boolean showCenterCircle, showLines, showDot;
    //中间圆的偏移量
    private int centerGap = 20;
    //中心x坐标
    private int centerX = 0;
    //中心y坐标
    private int centerY = 0;
    //半径
    private int radius = 0;
    //中心圆半径
    private int centerRadius = 0;
    //线圆
    private int innerRadius = 0;
    //缩放比例
    private float scaleFactor = 0.4f;
    //长度
    private float textOffset = 0f;
    private boolean initialized = false;
    List<Point> labelPoints = new ArrayList<>();
    List<Point> arcPoints = new ArrayList<>();
    private float startAngle = -90;
    private float sweepAngle = -90;

    public RingView(Context context) {
        this(context, null);
    }

    /**
     * Reads display metrics once for dpToPx. centerGap is converted in place here, so it holds
     * pixels from then on.
     */
    public RingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = context.getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        centerGap = dpToPx(centerGap);
        paint.setColor(getResources().getColor(R.color.color_ff0000));
        paint.setStrokeWidth(dpToPx(strokeOffset));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Stores the lists as given and sets the default look: center circle on, label lines and dot
     * off. They are used on the next onDraw.
     */
    public void setData(List<Integer> colors, List<Float> percents) {
        this.colors = colors;
        this.percents = percents;
        showCenterCircle = true;
        showLines = false;
        showDot = false;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        labelPoints.clear();
        startAngle = -90;
        // Worked example: a 300x200 view at density 2 gives size 200 and center (150,100). radius
        // is 100-10 = 90, centerRadius is 90-40 = 50 with the 20dp gap as 40px, and innerRadius is
        // 90*2/3 = 60. Both rects are squares around the center, so arcs stay circular on a
        // non-square view.
        if (!initialized) {
            int size = Math.min(this.getWidth(), this.getHeight());
            centerX = this.getWidth() / 2;
            centerY = this.getHeight() / 2;
            radius = size / 2 - leftMargin;
            centerRadius = size / 2 - leftMargin - centerGap;
            innerRadius = (size / 2 - leftMargin) * 2 / 3;
            outerRect = new RectF(centerX - radius - strokeOffset, centerY - radius - strokeOffset, centerX + radius + strokeOffset, centerY + radius + strokeOffset);
            innerRect = new RectF(centerX - innerRadius - strokeOffset, centerY - innerRadius - strokeOffset, centerX + innerRadius + strokeOffset, centerY + innerRadius + strokeOffset);
            initialized = true;
        }
        //画环
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                //画弧
                paint.setColor(resources.getColor(colors.get(i)));
                paint.setStyle(Paint.Style.FILL);
                if (percents != null) {
                    // A percent of 25 gives 90 degrees; percents summing to 100 close the circle
                    // at 360.
                    sweepAngle = 3.6f * percents.get(i);
                }
                // useCenter true draws a filled wedge to the center, which the center circle later
                // hides to leave a ring segment.
                canvas.drawArc(outerRect, startAngle, sweepAngle, true, paint);

                //绘制指示线条参数
                if (showLines) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(resources.getColor(R.color.transparent));
                    //直线
                    paint.setStrokeWidth(dpToPx(1));
                    // 内圈圆心角中心点
                    canvas.drawArc(innerRect, startAngle, sweepAngle / 2, true, paint);
                    // Half the sweep ends at the slice's middle angle, so this point sits on the
                    // inner circle in the middle of the slice; the label line starts there.
                    arcPoints.add(getArcPoint(innerRect, startAngle, sweepAngle / 2));

                    //指示线起点的圆点
                    Point arcPoint = arcPoints.get(i);
                    paint.setColor(resources.getColor(R.color.white));
                    canvas.drawCircle(arcPoint.x, arcPoint.y, dpToPx(2), paint);

                    //叠加处理
                    if (previousPercent / 2 + percents.get(i) / 2 < 5) {
                        textOffset = textOffset + 20;
                        scaleFactor = scaleFactor - 0.05f;
                    } else {
                        textOffset = 20;
                        scaleFactor = 0.4f;
                    }

                    final int startX = arcPoint.x;
                    final int startY = arcPoint.y;
                    // The bend point moves the start point away from the reference point by 1 plus
                    // scaleFactor, so at 0.4 it sits 40% further out. The end point then runs
                    // horizontally toward the side of the center the point is on.
                    final float midX = (arcPoint.x - dpToPx(leftMargin + radius)) * (1 + scaleFactor) + dpToPx(leftMargin + radius);
                    final float midY = (arcPoint.y - dpToPx(topMargin + radius)) * (1 + scaleFactor) + dpToPx(topMargin + radius);
                    final float endX = arcPoint.x >= dpToPx(leftMargin + radius) ? midX + dpToPx(textOffset) : midX - dpToPx(textOffset);
                    final float endY = midY;

                    //线条参数
                    float[] pts = {
                            startX, startY,
                            midX, midY,
                            midX, midY,
                            endX, endY
                    };
                    if (arcPoint.x >= dpToPx(leftMargin + radius))  //比较Xpoint坐标 如果大于中心点则字句左对齐
                        paint.setTextAlign(Paint.Align.LEFT);
                    else  //小于中心点右对齐
                        paint.setTextAlign(Paint.Align.RIGHT);

                    paint.setColor(resources.getColor(colors.get(i)));
                    canvas.drawLines(pts, paint);
                    paint.setTextSize(dpToPx(textSize));
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawText(percents.get(i) + "%", endX, endY + dpToPx(textSize) / 3, paint);
                    previousPercent = percents.get(i);
                }
                // Each slice begins where the previous one ended. startAngle is reset to -90 at
                // the top of onDraw, so every redraw starts from the top again.
                startAngle += sweepAngle;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        //画背景
        if (showCenterCircle) {
            paint.setColor(resources.getColor(R.color.white));
            canvas.drawCircle(centerX, centerY, centerRadius, paint);
        }

        //画中心点
        if (showDot) {
            paint.setColor(resources.getColor(R.color.color_ff0000));
            canvas.drawCircle(centerX, centerY, dpToPx(1), paint);
        }
    }

    /**
     * Rounds to the nearest pixel: 2dp at density 1.5 gives 3.0 + 0.5, truncated to 3.
     */
    private int dpToPx(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * distance is the whole path length, so getPosTan returns the arc's end point, at startAngle
     * plus sweepAngle on the oval of rectF, rounded to whole pixels.
     */
    private Point getArcPoint(RectF rectF, float startAngle, float sweepAngle) {
        Path path = new Path();
        path.addArc(rectF, startAngle, sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();
        float distance = length / 1;
        float[] pos = {0, 0};
        pathMeasure.getPosTan(distance, pos, null);
        float point_x = pos[0];
        float point_y = pos[1];
        return new Point(Math.round(point_x), Math.round(point_y));
    }
}
