/*
 * 环形饼图: one filled wedge is drawn for each entry in colors, paired by index with the entry in
 * percents, starting at the top and going clockwise with 3.6 degrees per percent. An optional
 * centre circle covers the middle so that only a ring shows. Optional labels add a leader line and
 * a percent text at each wedge's middle, and an optional centre dot can be drawn. Data comes in
 * through the setData methods. Geometry is worked out from the view size on the first onDraw only.
 * During a draw, startAngle, sweepAngle, arcPoints, lastPercent, labelOffset and growthFactor
 * carry state from one segment to the next.
 */
package com.mivaro.folder.shop.medicalcenter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.mivaro.folder.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 环形饼图的自定义view
 */
public class RingView extends View {
    /**
     * One Paint is shared by every shape, so each draw step sets its own colour and style before
     * it draws.
     */
    private Paint paint;
    private Context context;
    // 辅助作用的矩形
    private RectF ringBounds;
    /**
     * Square around the centre with half-side innerArcRadius; label anchors lie on the circle it
     * bounds.
     */
    private RectF innerBounds;
    // 数据list
    private List<Integer> colors;
    /**
     * Percent values indexed like colors; onDraw reads one entry for each colour, so this list
     * needs at least as many entries.
     */
    private List<Float>   percents;
    private Resources resources;

    /**
     * Filled in initPaint; dpToPx depends on it, so nothing may convert sizes before initPaint.
     */
    private DisplayMetrics
            displayMetrics;// 用于 dp 转 px
    private int offset = 0;// 偏移量
    private int paddingTop = 10;
    private int paddingLeft = 10;
    private int textSize = 0;// 外部文字的大小

    /**
     * Given in dp and converted in place to px once in initPaint; for example 20dp at density 2
     * becomes 40px.
     */
    private int ringWidth = 20;// 饼图的厚度
    private int centerX = 0;// 饼图的圆心x
    private int centerY = 0;// 饼图的圆心y
    private int radius = 0;// 饼图的半径
    private int innerRadius = 0;// 小圆
    private int innerArcRadius = 0;// 辅助画扇形图标注的线
    /**
     * How far a leader line extends past its anchor, as a fraction of the anchor's distance from
     * the centre.
     */
    private float growthFactor = 0.4F;// 画线增长因子
    private float labelOffset = 0.0F; // 画线的偏移量

    private boolean hasCenterCircle;
    private boolean showLabels;
    private boolean showCenterDot;
    /**
     * Percent of the previously labelled segment, used to detect neighbouring small wedges whose
     * labels would crowd.
     */
    private float lastPercent;
    List<Point> tickPoints = new ArrayList<Point>();
    List<Point> arcPoints = new ArrayList<Point>();

    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock. onDraw resets
     * this and each segment advances it.
     */
    private float startAngle = -90;
    // 所有扇形图都是从顶部开始的
    private float sweepAngle = -90;

    /**
     * Once set, later size changes do not recompute the bounds.
     */
    private boolean layoutInitialized = false;

    public RingView(Context context) {
        this(context, null);
    }


    /**
     * 描点
     */
    private void addArcPoint(RectF oval, float startAngle, float sweepAngle, List<Point> points) {
        // Builds the arc as a path and samples it at its full length, which is the arc's end
        // point, rounded to whole pixels. For example, an oval centred at (100,100) with radius
        // 50, start -90 and sweep 36 gives the point at -54 degrees, (129,60).
        Path path = new Path();
        path.addArc(oval, startAngle, sweepAngle);
        PathMeasure measure = new PathMeasure(path, false);
        float[] coords = new float[]{0F,0F};
        measure.getPosTan(measure.getLength()/1, coords, null);
        float xTemp = coords[0];
        float yTemp = coords[1];
        points.add(new Point(Math.round(xTemp), Math.round(yTemp)));
    }

    /**
     * 画辅线
     */
    private void drawLabel(Canvas cavas, int value) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(resources.getColor(R.color.transparent));
        paint.setStrokeWidth(dpToPx(1));
        cavas.drawArc(innerBounds, startAngle, sweepAngle/ 2, true, paint);
        // startAngle has not yet been advanced for this segment, so start plus half the sweep is
        // the wedge's middle; its point on the innerBounds circle becomes this label's anchor.
        addArcPoint(innerBounds, startAngle, sweepAngle / 2,arcPoints);

        // arcPoints gets one entry per labelled segment in drawing order and is cleared each draw,
        // so the index matches the segment index.
        Point point = arcPoints.get(value);
        paint.setColor(resources.getColor(R.color.white));
        cavas.drawCircle(point.x, point.y, dpToPx(2), paint);
        // When the average of the previous and current percents is under 5, each further crowded
        // label gets a 20dp longer horizontal tail and a 0.05 shorter radial extension, which
        // staggers them. For example 3 then 4 gives 3.5, so the offset goes from 20 to 40 and the
        // factor from 0.4 to 0.35. Any larger wedge resets both.
        if ((lastPercent / 2 + percents.get(value) / 2) < 5) {
            labelOffset += 20;
            growthFactor -= 0.05F;
        } else {
            labelOffset = 20;
            growthFactor = 0.4F;
        }
        // Scales the anchor's vector from the centre by 1 + growthFactor; an anchor 60px right of
        // the centre with factor 0.4 gives an elbow 84px right.
        float x = (point.x - centerX) * (growthFactor + 1);
        float y = (point.y - centerY) * (growthFactor + 1);
        // Holds two segments for drawLines: anchor to elbow, then elbow to the end of the
        // horizontal tail.
        float[] label = new float[8];
        label[0] = point.x;
        label[1] = point.y;
        label[2] = centerX + x;// 延长线
        label[3] = centerY + y;
        label[4] = centerX + x;
        label[5] = centerY + y;
        // Labels on the right half run rightwards with left-aligned text; the left half mirrors
        // this.
        if (point.x >= centerX) {
            paint.setTextAlign(Paint.Align.LEFT);
            label[6] = centerX + x + dpToPx(labelOffset);// 横线
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
            label[6] = centerX + x - dpToPx(labelOffset);// 横线
        }
        label[7] = centerY + y;
        paint.setColor(this.resources.getColor(colors.get(value)));
        cavas.drawLines(label, paint);
        paint.setTextSize(dpToPx(textSize));
        paint.setStyle(Paint.Style.STROKE);
        // Moving the baseline down by a third of the text size roughly centres the text on the
        // tail.
        cavas.drawText(percents.get(value) + "%", label[6], label[7]
                + dpToPx(textSize) / 3, paint);
        lastPercent = percents.get(value);

    }

    /**
     *
     * 画中心点
     */
    private void drawCenterDot(Canvas cavas) {
        // Relies on onDraw having reset the style to FILL before this call.
        paint.setColor(resources.getColor(R.color.color_ff0000));
        cavas.drawCircle(centerX, centerY, dpToPx(1), paint);
    }

    /**
     * 画饼图的中间白圈
     */
    private void drawCenterCircle(Canvas cavas) {
        // 中间白色园
        paint.setColor(resources.getColor(R.color.white));
        // innerRadius is the radius minus ringWidth, so the visible band is ringWidth thick.
        // Drawing after the wedges covers their centres.
        cavas.drawCircle(centerX, centerY, innerRadius, paint);
    }

    /**
     * 画饼图
     */
    private void drawSegment(Canvas cavas, int value) {
        if (percents != null) {
            // For example 25 percent gives 90 degrees; when percents is null the previous sweep is
            // reused.
            sweepAngle = percentToAngle(percents.get(value));
        }
        // useCenter true fills the wedge back to the centre.
        cavas.drawArc(ringBounds, startAngle, sweepAngle, true, paint);
        if (showLabels) {
            drawLabel(cavas, value);
        }
        // The next wedge starts where this one ends, so percents summing to 100 close the circle
        // back at the top.
        startAngle += sweepAngle;
    }

    /**
     * 计算扇形图标注矩形的位置
     */
    private void updateLayout() {
        // The smaller side bounds the circle. For example, a 400x300 view gives centre (200,150)
        // and radius 150 - 10 = 140px, where paddingLeft is used as raw px. innerArcRadius is
        // 280/3 = 93 by integer division.
        int selfWidth = Math.min(getWidth(), getHeight());
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        radius = (selfWidth /2) -paddingLeft;
        innerRadius = ((selfWidth /2) -paddingLeft -ringWidth);
        innerArcRadius = (((selfWidth /2) -paddingLeft) * 2) / 3;
        // With offset 0 these bounds are the square around the ring's circle.
        ringBounds = new RectF(centerX - radius + offset, centerY - radius + offset,
                radius + offset + centerX, radius + offset + centerY);
        innerBounds = new RectF(centerX - innerArcRadius - offset, centerY
                - innerArcRadius - offset, centerX + innerArcRadius + offset,
                centerY + innerArcRadius + offset);

    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Runs once from the constructor; a second call would convert ringWidth to px again.
        resources = context.getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        ringWidth = dpToPx(ringWidth);
        paint.setColor(getResources().getColor(R.color.color_ff0000));
        paint.setStrokeWidth(dpToPx(offset));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * 尺寸转换，dp 转 px
     */
    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 10dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * 给画布赋值
     */
    public void setData(List<Integer> colors, List<Float> percents,
                        boolean hasCenterCircle) {
        // Defaults: no labels and no centre dot.
        setDataAndLabels(colors, percents, hasCenterCircle, false);
    }

    /**
     * 给画布赋值
     */
    public void setDataAndLabels(List<Integer> colors, List<Float> percents,
                                 boolean hasCenterCircle, boolean showlabels) {
        setDataOptions(colors, percents, hasCenterCircle, showlabels, false);
    }

    /**
     * 给画布赋值
     */
    public void setDataOptions(List<Integer> colors, List<Float> percents,
                               boolean hasCenterCircle, boolean showlabels, boolean showCenterDot) {
        // The lists are stored by reference and the view is not invalidated here, so a view that
        // is already drawn needs a redraw request to show new data.
        this.colors = colors;
        this.percents = percents;
        this.hasCenterCircle = hasCenterCircle;
        this.showLabels = showlabels;
        this.showCenterDot = showCenterDot;
    }

    // 重写绘图函数
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clearing the points and resetting the angle each draw keeps label indices and wedge
        // positions the same across repeated draws.
        tickPoints.clear();
        arcPoints.clear();
        startAngle = -90.0f;
        // 绘制扇形图
        if (!layoutInitialized) {
            updateLayout();

            layoutInitialized = true;
        }
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                Integer color = colors.get(i);
                // colors holds colour resource ids, resolved here, not ARGB values.
                paint.setColor(resources.getColor(color));
                paint.setStyle(Paint.Style.FILL);
                drawSegment(canvas, i);
            }
        }
        // drawLabel leaves the paint in STROKE, so the centre shapes switch back to FILL.
        paint.setStyle(Paint.Style.FILL);
        // 中心白圈
        if (hasCenterCircle) {
            drawCenterCircle(canvas);
        }
        if (showCenterDot) {
            drawCenterDot(canvas);
        }
    }

    public RingView(Context context, @Nullable AttributeSet attrs) {
        // Both constructors end here; context must be stored before initPaint reads it.
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private float percentToAngle(float percent) {
        // 360 degrees over 100 percent.
        return percent * 3.6F;
    }
}
