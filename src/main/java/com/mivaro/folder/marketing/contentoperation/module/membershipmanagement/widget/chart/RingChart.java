/*
 * Draws a pie chart from percentage values, optionally hollowed into a ring, with a column of
 * legend entries to its left and optional percentage labels on leader lines. setData stores
 * parallel lists of colors, values and labels. onMeasure sizes the legend column, places the chart
 * square to its right and builds the outer and inner rectangles. onDraw draws the legend, then one
 * sector per color clockwise from the top, then the inner circle and the center dot. Sector
 * drawing shares startAngle and sweepAngle with the rate labels, whose anchor points are collected
 * in labelPoints in sector order.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.mivaro.folder.marketing.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class RingChart extends View {
    /**
     * Width inside horizontal padding and the measured content height, both set by onMeasure;
     * onDraw draws nothing until both are positive.
     */
    private int contentWidth = 0;
    private int contentHeight = 0;

    private DisplayMetrics displayMetrics;

    private int strokeWidth = 0;
    private int offsetY = 0;
    private int offsetX = 0;

    private Paint arcPaint;
    private int ringInnerColor;
    private int rateTextSize = 0;

    private int centerX = 120;
    private int centerY = 120;
    /**
     * Used as the side length of the square that holds the chart; initAttributes replaces it with
     * the screen width divided by 2.7, for example 400 px on a 1080 px wide screen.
     */
    private int ringRadius = 120;
    /**
     * Radius of the circle drawn over the middle of the sectors when isRing is set, which turns
     * the pie into a ring.
     */
    private int innerRadius = 130;

    /**
     * outerRect bounds the sectors; innerRect, inset by innerRectInset on each side, holds the
     * anchor points of the rate labels.
     */
    private RectF outerRect;
    private RectF innerRect;

    private int innerRectInset = 80;

    private int legendHorizontalAlignment;
    private int legendVerticalAlignment;
    /**
     * Carried from sector to sector by drawRateLabel to push the labels of small neighboring
     * sectors apart; reset to 0.4 and 20 after a sector that is not crowded.
     */
    private float labelScale = 0.4f;
    private float labelOffset = 0.0f;
    /**
     * Value of the sector labelled just before. onDraw does not reset it, so the first sector is
     * compared with the last one of the previous draw, or 0 on the first draw.
     */
    private float previousPercent;
    private float legendTextSize;
    private int legendTextColor;
    private int legendPadding = 10;
    /**
     * Vertical gap in pixels between legend entries, set from 18 dp.
     */
    private int legendSpacing = 0;
    private int indicatorRadius;

    /**
     * labelPoints gets one point per rate label in sector order, so labelPoints.get(i) is the
     * anchor of sector i.
     */
    List<Point> drawnPoints = new ArrayList<>();
    List<Point> labelPoints = new ArrayList<>();

    /**
     * Canvas angles in degrees run clockwise from three o'clock, so -90 starts at twelve o'clock;
     * startAngle moves forward by each sector's sweep.
     */
    private float startAngle = -90f;
    private float sweepAngle = -90f;

    private boolean isRing;
    private boolean showCenterPoint;
    private boolean showRate;
    private boolean showLegend;

    private List<Float> values;
    private List<Integer> colors;
    private List<String> labels;

    private TextPaint legendTextPaint;
    private Paint indicatorPaint;
    private Resources resources;

    public RingChart(Context context) {
        this(context, null);
    }

    public RingChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs, defStyleAttr);
    }

    /**
     * Measuring at the full path length puts getPosTan on the arc's last point. Called with half a
     * sector's sweep, this gives the sector's mid-angle point on the rect's ellipse, rounded to
     * whole pixels and appended to points.
     */
    private void addArcPoint(RectF rect, float start, float sweep, List<Point> points) {
        Path path = new Path();
        path.addArc(rect, start, sweep);

        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();

        float distance = length / 1;

        float[] pos = new float[]{0.0f, 0.0f};

        measure.getPosTan(distance, pos, null);
        float x = pos[0];
        float y = pos[1];

        points.add(new Point(Math.round(x), Math.round(y)));
    }

    /**
     * Draws a white dot at sector i's mid-angle on innerRect, a leader line out past the ring in
     * the sector's color, and the value followed by a percent sign. It needs startAngle still at
     * the sector's start, so drawSector calls it before advancing.
     */
    private void drawRateLabel(Canvas canvas, int i) {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(resources.getColor(R.color.transparent));
        arcPaint.setStrokeWidth(dpToPx(1.0f));

        canvas.drawArc(innerRect, startAngle, sweepAngle / 2, true, arcPaint);
        // One point is appended per call, so the index into labelPoints matches i.
        addArcPoint(innerRect, startAngle, sweepAngle / 2, labelPoints);
        Point point = labelPoints.get(i);
        arcPaint.setColor(resources.getColor(R.color.white));
        canvas.drawCircle(point.x, point.y, dpToPx(2), arcPaint);


        float previousPercent2 = previousPercent;

        // spread labels of adjacent small sectors apart
        if (previousPercent2 / 2 + values.get(i) / 2 < 5f) {
            // Neighbors of 3 and 4 percent give 1.5 + 2 = 3.5, under 5, so each further crowded
            // label is pushed 20 dp further sideways and its elbow moves closer to the ring.
            labelOffset += 20;
            labelScale -= 0.05f;
        } else {
            // A sector with room resets the spread for the next one.
            labelOffset = 20;
            labelScale = 0.4f;
        }

        // The leader's elbow is the vector from the chart center to the
        // label point, stretched by 1 + labelScale. At 0.4 that is 1.4 times as far.
        float xVertical = (point.x - outerRect.centerX()) * (labelScale + 1);
        float yVertical = (point.y - outerRect.centerY()) * (labelScale + 1);

        float x1 = point.x;
        float y1 = point.y;

        float x2 = outerRect.centerX() + xVertical;
        float y2 = outerRect.centerY() + yVertical;

        float x3 = outerRect.centerX() + xVertical;
        float y3 = outerRect.centerY() + yVertical;

        float x4;
        // Labels right of center run rightward with left alignment and labels on the left run
        // leftward with right alignment, so the text grows away from the chart.
        if (x1 >= outerRect.centerX()) {
            arcPaint.setTextAlign(Paint.Align.LEFT);
            x4 = x3 + dpToPx(labelOffset);
        } else {
            arcPaint.setTextAlign(Paint.Align.RIGHT);
            x4 = x3 - dpToPx(labelOffset);
        }
        float y4 = outerRect.centerY() + yVertical;
        float x5 = x4;
        float y5 = y4;

        arcPaint.setColor(colors.get(i));
        // drawLines takes points in pairs, so this draws two segments: anchor to elbow, then elbow
        // to the horizontal end.
        canvas.drawLines(new float[]{x1, y1, x2, y2, x3, y3, x4, y4}, arcPaint);

        arcPaint.setTextSize(dpToPx(rateTextSize));
        arcPaint.setStyle(Paint.Style.STROKE);

        // The baseline is lowered by a third of the text size so the text sits about level with
        // the horizontal segment.
        canvas.drawText(values.get(i) + "%", x5, y5 + dpToPx(rateTextSize) / 3, arcPaint);
        // Kept for the next sector's crowding test.
        previousPercent = values.get(i);
    }

    private void drawCenterPoint(Canvas canvas) {
        arcPaint.setColor(resources.getColor(R.color.color_ff0000));
        canvas.drawCircle(outerRect.centerX(), outerRect.centerY(), dpToPx(1), arcPaint);
    }

    /**
     * Centered on outerRect and drawn after every sector, so it covers their inner part.
     */
    private void drawInnerCircle(Canvas canvas) {
        arcPaint.setColor(ringInnerColor);
        canvas.drawCircle(outerRect.left + ((outerRect.right - outerRect.left) / 2), outerRect.top + ((outerRect.bottom - outerRect.top) / 2), innerRadius, arcPaint);
    }

    /**
     * Draws legend entries down the left side, only for vertical alignment 1 with horizontal
     * alignment 0. Text wraps at the same width onMeasure used, so the stacked height matches the
     * measured content height; each entry adds its layout height, plus legendSpacing between
     * entries.
     */
    private void drawLegends(Canvas canvas) {
        int screenWidth = displayMetrics.widthPixels;
        String str = "drawLegends screenWidth" + screenWidth;

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        if (showLegend) {
            if (legendVerticalAlignment == 1 && legendHorizontalAlignment == 0) {
                // Text starts 10 dp in from the left padding plus one dot diameter; the dot itself
                // touches the left padding and is centered on its entry's layout height.
                int startX = left + dpToPx(10);
                int startY;
                // This is the wrap width for legend text, the same as onMeasure's: content width
                // minus chart size, dot diameter and legendPadding.
                int margin = (contentWidth - ringRadius) - indicatorRadius * 2 - legendPadding;
                if (this.labels != null) {
                    int txtHeight = 0;
                    for (int i = 0; i < this.labels.size(); i++) {
                        String label = this.labels.get(i);

                        startY = top + txtHeight;

                        canvas.save();
                        canvas.translate(startX + indicatorRadius * 2, startY);

                        indicatorPaint.setColor(colors.get(i));

                        StaticLayout staticLayout = new StaticLayout(label, legendTextPaint, margin, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

                        staticLayout.draw(canvas);
                        canvas.restore();

                        canvas.save();
                        canvas.drawCircle(left + indicatorRadius, startY + staticLayout.getHeight() / 2, indicatorRadius, indicatorPaint);
                        canvas.restore();

                        txtHeight = txtHeight + staticLayout.getHeight();

                        // No spacing after the last entry.
                        if (i != this.labels.size() - 1) {
                            txtHeight = txtHeight + legendSpacing;
                        }
                    }
                }
            }
        }
    }

    /**
     * A full circle is 100 percent, so 25 becomes 90 degrees.
     */
    private float percentToAngle(float percent) {
        return 3.6f * percent;
    }

    /**
     * When values is null, sweepAngle keeps whatever the previous call left in it.
     */
    private void drawSector(Canvas canvas, int i) {
        if (this.values != null) {
            sweepAngle = percentToAngle(this.values.get(i));
        }

        canvas.drawArc(outerRect, startAngle, sweepAngle, true, arcPaint);
        if (showRate) {
            drawRateLabel(canvas, i);
        }
        // The next sector begins where this one ends.
        startAngle += sweepAngle;
    }

    /**
     * Reads flags, alignments, radii, colors and legend text settings from the RingChart
     * styleable; without attrs they keep their field values, so the boolean flags are false and
     * unset sizes are 0. ringRadius is then taken from the screen width, whatever the attribute
     * said.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RingChart, defStyleAttr, 0);

            isRing = typedArray.getBoolean(R.styleable.RingChart_isRing, true);
            showRate = typedArray.getBoolean(R.styleable.RingChart_isShowRate, false);
            showCenterPoint = typedArray.getBoolean(R.styleable.RingChart_isShowCenterPoint, false);
            showLegend = typedArray.getBoolean(R.styleable.RingChart_isShowLegend, true);
            legendHorizontalAlignment = typedArray.getInt(R.styleable.RingChart_legendHorizontalAlignment, 0);
            legendVerticalAlignment = typedArray.getInt(R.styleable.RingChart_legendVerticalAlignment, 1);
            ringRadius = typedArray.getDimensionPixelSize(R.styleable.RingChart_ringRadius, ringRadius);
            innerRadius = typedArray.getDimensionPixelSize(R.styleable.RingChart_ringTransparentRadius, innerRadius);

            legendTextSize = typedArray.getDimensionPixelSize(R.styleable.RingChart_legendTextSize, 20);
            legendTextColor = typedArray.getColor(R.styleable.RingChart_legendTextColor, Color.parseColor("#333333"));
            ringInnerColor = typedArray.getColor(R.styleable.RingChart_ringInnerColor, Color.WHITE);
            indicatorRadius = typedArray.getDimensionPixelSize(R.styleable.RingChart_legendIndicatorRadius, 10);

            typedArray.recycle();
        }

        resources = getContext().getResources();
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        ringRadius = (int) (displayMetrics.widthPixels / 2.7);

        arcPaint.setColor(getResources().getColor(R.color.color_ff0000));
        arcPaint.setStrokeWidth(dpToPx(strokeWidth));
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setAntiAlias(true);

        legendTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        legendTextPaint.setTextSize(legendTextSize);
        legendTextPaint.setColor(legendTextColor);

        indicatorPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setAntiAlias(true);

        legendSpacing = dpToPx(18.0f);
    }

    public int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * colors sets the sector count and must also cover every label, since each legend entry reads
     * colors.get(i); values needs an entry for each color. requestLayout is needed because legend
     * text changes the measured height.
     */
    public void setData(List<Integer> colors, List<Float> values, List<String> labels) {
        this.colors = colors;
        this.values = values;
        this.labels = labels;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (contentWidth>0&&contentHeight>0) {
            drawLegends(canvas);
            // The point lists and startAngle are reset each pass, because drawRateLabel appends
            // points and drawSector moves the angle.
            drawnPoints.clear();
            labelPoints.clear();
            startAngle = -90f;
            if (colors != null) {
                for (int i = 0; i < colors.size(); i++) {
                    arcPaint.setColor(colors.get(i));
                    // Set again for each sector because drawRateLabel leaves arcPaint in stroke
                    // style.
                    arcPaint.setStyle(Paint.Style.FILL);
                    drawSector(canvas, i);
                }
            }
            arcPaint.setStyle(Paint.Style.FILL);
            if (isRing) {
                drawInnerCircle(canvas);
            }
            if (showCenterPoint) {
                drawCenterPoint(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        contentWidth = widthSize - getPaddingLeft() - getPaddingRight();

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        // Without the legend column the chart square stands alone at the top left. The legend
        // layout below replaces these.
        outerRect = new RectF(left, top, left + ringRadius, top + ringRadius);
        innerRect = new RectF(left + innerRectInset, top + innerRectInset, left + ringRadius - innerRectInset, top + ringRadius - innerRectInset);
        contentHeight = ringRadius + top + bottom;

        if (showLegend) {
            if (legendVerticalAlignment == 1 && legendHorizontalAlignment == 0) {
                // Legend wrap width: what is left of the content width after the chart square, a
                // dot diameter and legendPadding. The chart square then starts at left + width,
                // right of the legend column.
                int width = (contentWidth - ringRadius - indicatorRadius * 2 - legendPadding);
                int totalHeight = 0;
                if (labels != null) {
                    for (int i = 0; i < labels.size(); i++) {
                        String label = labels.get(i);
                        StaticLayout staticLayout = new StaticLayout(label, legendTextPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                        int txtHeight = staticLayout.getHeight();
                        totalHeight += txtHeight;

                        if (i != labels.size() - 1) {
                            totalHeight = totalHeight + legendSpacing;
                        }
                    }
                }

                int offsetPercentX = left + width;
                int offsetPercentY = top;


                // A legend taller than the chart centers the square in the total height: with
                // totalHeight 600, padding of 20 top and bottom and ringRadius 400, the top is
                // (640 - 400) / 2 = 120.
                if (totalHeight > ringRadius) {
                    offsetPercentY = (totalHeight + top + bottom - ringRadius) / 2;
                }

                outerRect = new RectF(offsetPercentX, offsetPercentY, offsetPercentX + ringRadius, offsetPercentY + ringRadius);

                // innerRect is outerRect inset by innerRectInset on every side. The rate-label
                // anchors lie on its arcs.
                innerRect = new RectF(offsetPercentX + innerRectInset, offsetPercentY + innerRectInset, offsetPercentX + ringRadius - innerRectInset, offsetPercentY + ringRadius - innerRectInset);

                offsetX = offsetPercentX;
                offsetY = offsetPercentY;

                if (totalHeight > ringRadius) {
                    contentHeight = totalHeight + top + bottom;
                } else {
                    contentHeight = ringRadius + top + bottom;
                }
            }
        }

        // Any other alignment keeps the chart alone, as set above.
        setMeasuredDimension(widthSize, heightMode != MeasureSpec.EXACTLY ? contentHeight : heightSize);
    }

    /**
     * RetentionPolicy.SOURCE keeps it in source only, and it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalAlignment {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalAlignment {
    }
}
