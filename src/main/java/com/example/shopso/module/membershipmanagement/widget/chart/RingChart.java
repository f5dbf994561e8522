/*
 * Draws a pie chart from three lists read by the same index: colors, percents and labels. Options
 * add a hole in the middle (isRing), percent callouts (isShowRate), a center dot and a legend
 * column on the left. onMeasure computes ringBounds, the square that holds the pie, and
 * innerBounds, a smaller square centered inside it used to place the callouts. When the legend is
 * shown with alignments 1 and 0, it also adds up the label heights so the pie sits to the right of
 * the legend and the view grows to fit. onDraw first draws the legend. It then draws slices
 * clockwise from the top, each sweeping 3.6 degrees per percent, then the callouts, and finally
 * the hole and the dot over them. lastPercent, labelOffset and labelScale carry over from slice to
 * slice and from one draw to the next.
 */
package com.example.shopso.module.membershipmanagement.widget.chart;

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
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.example.shopso.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class RingChart extends View {

  private boolean isShowCenterPoint;
  private boolean isShowRate;
  private boolean isShowLegend;
  private boolean isRing;

  private @HorizontalAlignment int legendHorizontalAlignment;
  private @VerticalAlignment int legendVerticalAlignment;

  private int availableWidth;
  private int measuredHeight;
  private Paint paint;
  private int legendTextColor;
  private int ringInnerColor;
  private int ringOffset = 0;
  private int ringTop = 0;
  private int ringLeft = 0;
  private int legendIndicatorRadius;
  private float legendTextSize;
  private int centerX = 120;
  private int centerY = 120;
  /**
   * Used as the side length of ringBounds, so the pie drawn has half this value as its radius.
   */
  private int radius = 120;
  /**
   * Radius of the circle in ringInnerColor that onDraw paints over the pie's center when isRing is
   * set.
   */
  private int transparentRadius = (int) (120 + 10);
  private DisplayMetrics displayMetrics;
  private RectF ringBounds;

  private RectF innerBounds;

  private Resources resources;
  private int textSizeUnits = 0;
  List<Point> points = new ArrayList<>();
  /**
   * Cleared on every draw. One point is added per slice when isShowRate is set, so index i matches
   * slice i.
   */
  List<Point> arcEndPoints = new ArrayList<>();
  private int legendGap = 10;
  private float labelScale = 0.4f;
  private int legendItemGap = 0;
  private float startAngle = -90;
  /**
   * Keeps the previous slice's value whenever percents is null.
   */
  private float sweepAngle = -90;

  /**
   * labelOffset, labelScale and lastPercent are not reset at the start of onDraw. Their values
   * carry over between slices and between draws.
   */
  private float labelOffset = 0;
  private float lastPercent;

  private @Nullable List<String> labels;
  private @Nullable List<Float> percents;
  private @Nullable List<Integer> colors;
  private TextPaint textPaint;
  /**
   * Side length of innerBounds, which is centered inside ringBounds.
   */
  private int innerRingWidth = 80;
  private Paint labelPaint;

  public RingChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs != null) {

      TypedArray typedArray =
          getContext().obtainStyledAttributes(attrs, R.styleable.RingChart, defStyleAttr, 0);
      isRing = typedArray.getBoolean(R.styleable.RingChart_isRing, true);
      isShowRate = typedArray.getBoolean(R.styleable.RingChart_isShowRate, false);
      isShowCenterPoint = typedArray.getBoolean(R.styleable.RingChart_isShowCenterPoint, false);
      isShowLegend = typedArray.getBoolean(R.styleable.RingChart_isShowLegend, true);
      legendHorizontalAlignment =
          typedArray.getInt(R.styleable.RingChart_legendHorizontalAlignment, 0);
      legendVerticalAlignment =
          typedArray.getInt(R.styleable.RingChart_legendVerticalAlignment, 1);
      // Whatever ringRadius gives here, the constructor later sets radius from the screen width.
      radius = typedArray.getDimensionPixelSize(R.styleable.RingChart_ringRadius, radius);
      transparentRadius = typedArray.getDimensionPixelSize(R.styleable.RingChart_ringTransparentRadius, transparentRadius);
      legendTextSize = typedArray.getDimensionPixelSize(R.styleable.RingChart_legendTextSize, 20);
      legendTextColor =
          typedArray.getColor(R.styleable.RingChart_legendTextColor, Color.parseColor("#333333"));
      ringInnerColor = typedArray.getColor(R.styleable.RingChart_ringInnerColor, Color.WHITE);
      legendIndicatorRadius =
          typedArray.getDimensionPixelSize(R.styleable.RingChart_legendIndicatorRadius, 10);
      typedArray.recycle();
    }

    resources = getContext().getResources();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    displayMetrics = new DisplayMetrics();

    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay()
        .getMetrics(displayMetrics);

    // Example: a screen 1080 px wide gives 1080 / 2.7 = 400.
    radius = (int) ((double) displayMetrics.widthPixels / 2.7);

    // This is only a starting color. Each slice sets its own color in onDraw.
    paint.setColor(getResources().getColor(R.color.color_ff0000));
    paint.setStrokeWidth(dpToPx(ringOffset));
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);

    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(legendTextSize);
    textPaint.setColor(legendTextColor);
    labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    labelPaint.setStyle(Paint.Style.FILL);
    labelPaint.setAntiAlias(true);

    // Vertical space between legend entries, added only between entries and not after the last
    // one.
    legendItemGap = dpToPx(18);
  }

  public RingChart(Context context) {
    this(context, null);
  }

  public RingChart(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The number of slices follows colors. percents.get(i) and labels.get(i) are read for the same
   * index, and requestLayout runs again the legend measurement that places the ring.
   */
  public final void setData(List<Integer> colors, List<Float> percents, List<String> texts) {
    this.colors = colors;
    this.percents = percents;
    this.labels = texts;
    requestLayout();
    invalidate();
  }

  /**
   * 测量图例和环形图的尺寸
   *
   * @param widthMeasureSpec
   * @param heightMeasureSpec
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    availableWidth = widthSize - getPaddingLeft() - getPaddingRight();
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();

    // Without the legend column the ring stands alone at the top left. The legend branch below
    // replaces these.
    ringBounds = new RectF(paddingLeft, paddingTop, paddingLeft + radius, paddingTop + radius);
    innerBounds =
        new RectF(paddingLeft + (radius - innerRingWidth) / 2f,
            paddingTop + (radius - innerRingWidth) / 2f,
            paddingLeft + (radius + innerRingWidth) / 2f,
            paddingTop + (radius + innerRingWidth) / 2f);
    measuredHeight = radius + paddingTop + paddingBottom;
    // Only these alignment values get the legend layout. Any other values keep the ring-only
    // bounds above.
    if (isShowLegend && legendVerticalAlignment == 1 && legendHorizontalAlignment == 0) {
      // label占的宽度， padding，环形图的宽度，legend旁图标的半径，legend和环形图的距离（右边必须有）
      int textWidthLimit =
          availableWidth
              - paddingLeft
              - paddingRight
              - radius
              - legendIndicatorRadius * 2
              - legendGap;
      int textHeightLimit = 0;
      if (labels != null) {
        for (int i = 0, len = labels.size(); i < len; i++) {
          String label = labels.get(i);
          StaticLayout layout =
              new StaticLayout(label, textPaint, textWidthLimit, Layout.Alignment.ALIGN_NORMAL,
                  1.0F, 0.0F, true);
          // Each label's height at the text width limit is added, with legendItemGap between
          // entries.
          textHeightLimit += layout.getHeight();
          if (i != labels.size() - 1) {
            // legend 项之间的间距
            textHeightLimit += legendItemGap;
          }
        }
      }
      // The ring starts right after the legend text area.
      int ringLeft = paddingLeft + textWidthLimit;
      int ringTop;
      if (textHeightLimit > radius) {
        // Example: a legend 600 high with padding of 20 and 20 and a radius of 400 gives (600 + 40
        // − 400) / 2 = 120, which centers the ring next to the legend.
        ringTop = (textHeightLimit + paddingTop + paddingBottom - radius) / 2;
      } else {
        ringTop = paddingTop;
      }
      ringBounds = new RectF(ringLeft, ringTop, ringLeft + radius, ringTop + radius);
      innerBounds =
          new RectF(ringLeft + (radius - innerRingWidth) / 2f,
              ringTop + (radius - innerRingWidth) / 2f,
              ringLeft + (radius + innerRingWidth) / 2f,
              ringTop + (radius + innerRingWidth) / 2f);
      // The local ringLeft and ringTop shadow the fields, so they are copied out here.
      this.ringLeft = ringLeft;
      this.ringTop = ringTop;
      // The height is the taller of the legend and the ring, plus padding.
      if (textHeightLimit > radius) {
        measuredHeight = textHeightLimit + paddingTop + paddingBottom;
      } else {
        measuredHeight = radius + paddingTop + paddingBottom;
      }
    }

    // Both branches of the width choice give widthSize.
    setMeasuredDimension(
        widthMode == MeasureSpec.EXACTLY ? widthSize : widthSize,
        heightMode == MeasureSpec.EXACTLY ? heightSize : measuredHeight);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (availableWidth <= 0 || measuredHeight <= 0) {
      return;
    }
    int widthPixels = displayMetrics.widthPixels;
    // padding
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    // The same condition as in onMeasure, so the legend is drawn only when the bounds were
    // computed to leave room for it.
    if (isShowLegend && legendVerticalAlignment == 1 && legendHorizontalAlignment == 0) {
      // 文本左侧与图标的距离
      int startLeftDistance = 0 + dpToPx(10);
      int textWidthLimit =
          availableWidth
              - paddingLeft
              - paddingRight
              - radius
              - legendIndicatorRadius * 2
              - legendGap;
      // 画label
      if (labels != null) {
        // Despite its name, cWidth here is the vertical offset of the next legend entry.
        for (int i = 0, len = labels.size(), cWidth = 0; i < len; i++) {
          String label = labels.get(i);
          // 绘制文本
          int locationX =
              startLeftDistance + paddingLeft + legendIndicatorRadius * 2;
          int locationY = paddingTop + cWidth;
          canvas.save();
          canvas.translate(locationX, locationY);
          // labelPaint colors only the circle. The text is drawn with textPaint.
          labelPaint.setColor(colors.get(i));
          StaticLayout layout =
              new StaticLayout(label, textPaint, textWidthLimit, Layout.Alignment.ALIGN_NORMAL,
                  1.0F, 0.0F, true);
          layout.draw(canvas);
          canvas.restore();
          canvas.save();
          // The circle sits at the left padding, centered vertically on the label's block of text.
          canvas.drawCircle(paddingLeft + legendIndicatorRadius,
              locationY + layout.getHeight() / 2, legendIndicatorRadius, labelPaint);
          canvas.restore();
          cWidth += layout.getHeight();
          if (i != labels.size() - 1) {
            cWidth += legendItemGap;
          }
        }
      }
    }
    // 画扇形
    points.clear();
    arcEndPoints.clear();
    // In Android angles grow clockwise, so −90 starts the first slice at the top.
    startAngle = -90;
    if (colors != null) {
      for (int i = 0; i < colors.size(); i++) {
        paint.setColor(colors.get(i));
        paint.setStyle(Paint.Style.FILL);
        if (percents != null) {
          // Example: 25 percent gives 90 degrees.
          sweepAngle = 3.6f * percents.get(i);
        }
        // Passing true for useCenter draws a filled wedge rather than a bare arc.
        canvas.drawArc(ringBounds, startAngle, sweepAngle, true, paint);
        if (isShowRate) {
          paint.setStyle(Paint.Style.STROKE);
          paint.setColor(resources.getColor(R.color.transparent));
          paint.setStrokeWidth(dpToPx(1));
          canvas.drawArc(innerBounds, startAngle, sweepAngle / (float) 2, true, paint);
          float auxArcAngle = sweepAngle / 2.0F;

          List<Point> arcEndPoints = this.arcEndPoints;
          // The end of an arc over half the sweep on innerBounds is the slice's middle angle on
          // the inner circle. Example: start −90 with sweep 90 ends at −45, which is up and to the
          // right.
          Path p = new Path();
          p.addArc(innerBounds, startAngle, auxArcAngle);
          PathMeasure measure = new PathMeasure(p, false);
          float distance = measure.getLength() / 1;
          float[] endPoint = new float[2];
          // Asking for the position at the full path length gives the arc's end point.
          measure.getPosTan(distance, endPoint, null);
          float endX = endPoint[0];
          float endY = endPoint[1];
          arcEndPoints.add(new Point(Math.round(endX), Math.round(endY)));
          Point endPoint2 = arcEndPoints.get(i);
          paint.setColor(resources.getColor(R.color.white));
          canvas.drawCircle(endPoint2.x, endPoint2.y, dpToPx(2), paint);
          int layoutX = 0, layoutY = 0;
          // When half the previous percent plus half the current one is below 5 (for example 3 and
          // 4 give 3.5), the two middles are close. The text is then pushed 20 dp further out and
          // the elbow pulled in by 0.05, which staggers the callouts. Otherwise both return to 20
          // and 0.4.
          if ((lastPercent / 2) + (percents.get(i) / 2) < 5) {
            labelOffset = labelOffset + 20;
            labelScale = labelScale - 0.05f;
          } else {
            labelOffset = 20;
            labelScale = 0.4f;
          }
          float ringCenterX = ringBounds.centerX();
          float ringCenterY = ringBounds.centerY();
          // Stretches the vector from the center to the point by 1 + labelScale, for example by
          // 1.4, to place the elbow of the callout line.
          float x = (endPoint2.x - ringCenterX) * (labelScale + 1);
          float y = (endPoint2.y - ringCenterY) * (labelScale + 1);

          // The 8 values make two segments: point to elbow, then elbow to text anchor. pts[6] and
          // pts[7] are overwritten below.
          float[] pts =
              new float[] { endPoint2.x, endPoint2.y, ringCenterX + x,
                  ringCenterY + y, ringCenterX + x,
                  ringCenterY + y, layoutX, layoutY };
          // On the right half the text runs rightward from the anchor, and on the left half the
          // anchor and alignment are mirrored.
          if (endPoint2.x >= ringCenterX) {
            paint.setTextAlign(Paint.Align.LEFT);
            pts[6] = ringCenterX + x + dpToPx(labelOffset);
          } else {
            paint.setTextAlign(Paint.Align.RIGHT);
            pts[6] = ringCenterX + x - dpToPx(labelOffset);
          }
          pts[7] = ringCenterY + y;
          paint.setColor(colors.get(i));
          canvas.drawLines(pts, paint);
          paint.setTextSize(legendTextSize);
          paint.setStyle(Paint.Style.STROKE);
          canvas.drawText(String.valueOf(percents.get(i)) + "%", pts[6],
              pts[7]+ legendTextSize / 3, paint);
          lastPercent = percents.get(i);
        }
        // Each slice starts where the previous one ended.
        startAngle += sweepAngle;
      }
    }

    paint.setStyle(Paint.Style.FILL);
    // Painted after all the slices, so it covers their centers and leaves a ring of the given
    // radius.
    if (isRing) {
      paint.setColor(ringInnerColor);
      canvas.drawCircle(
          ringBounds.left + (ringBounds.right - ringBounds.left) / 2,
          ringBounds.top + (ringBounds.bottom - ringBounds.top) / 2, transparentRadius, paint);
    }
    // A 1 dp dot at the center of ringBounds, drawn last.
    if (isShowCenterPoint) {
      paint.setColor(resources.getColor(R.color.color_ff0000));
      canvas.drawCircle(ringBounds.centerX(),
          ringBounds.centerY(), dpToPx(1), paint);
    }
  }

  /** dp转像素 */
  private int dpToPx(float dp) {
    // Rounds half up, the same as in ChartLegend.
    return (int) (dp * displayMetrics.density + 0.5f);
  }

  /**
   * Has SOURCE retention and declares no members or value list, so it only marks the alignment
   * fields.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface HorizontalAlignment {

  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface VerticalAlignment {

  }
}
