/*
 * Draws a wrapping legend in which each entry is a filled circle in that entry's color, followed
 * by its label. onMeasure and onDraw run the same walk over the labels. For each label they
 * measure the text and build a StaticLayout, and they start a new row when the item no longer fits
 * the width inside the padding. onMeasure adds up row heights into measuredHeight and stores
 * availableWidth. onDraw reads both fields to decide whether to draw, then places each label and
 * circle with a running x and y offset. setData supplies the color list and the label list, which
 * are read by the same index.
 */
package com.example.shopso.module.membershipmanagement.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.example.shopso.R;

import java.util.List;

public class ChartLegend extends View {

  private List<String> labels;
  private TextPaint textPaint;
  private Paint indicatorPaint;

  /**
   * Written by onMeasure as width minus horizontal padding. onDraw skips all drawing while it is
   * zero or negative.
   */
  private int availableWidth = 0;
  private int measuredHeight = 0;

  /**
   * Read by label index, so colors.get(i) is the circle color for labels.get(i).
   */
  private List<Integer> colors;
  private DisplayMetrics displayMetrics;
  private int indicatorRadius;
  private float textSize;
  private int textColor;

  /**
   * Raw pixels, not scaled by density. This is the space between the circle's diameter and the
   * start of the text.
   */
  private int itemSpacing = 10;
  private int verticalGap;
  private int horizontalGap;
  private int topMargin = 0;

  public ChartLegend(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Without attrs, textSize, textColor and indicatorRadius keep their default value of 0. The
    // attributes come from the same RingChart styleable that RingChart reads.
    if (attrs != null) {
      TypedArray typedArray =
          getContext().obtainStyledAttributes(attrs, R.styleable.RingChart, defStyleAttr, 0);
      textSize = typedArray.getDimensionPixelSize(R.styleable.RingChart_legendTextSize, 20);
      textColor = typedArray.getColor(R.styleable.RingChart_legendTextColor, Color.parseColor("#333333"));
      indicatorRadius = typedArray.getDimensionPixelSize(R.styleable.RingChart_legendIndicatorRadius, 10);
      typedArray.recycle();
    }

    // The display metrics must be loaded before the dpToPx calls below, because dpToPx reads their
    // density.
    displayMetrics = new DisplayMetrics();
    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay()
        .getMetrics(displayMetrics);

    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(textSize);
    textPaint.setColor(textColor);
    textPaint.setFakeBoldText(true);
    textPaint.setTextAlign(Paint.Align.LEFT);
    // Only its fill color matters. drawIndicator sets that color again before every circle.
    indicatorPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    indicatorPaint.setStyle(Paint.Style.FILL);
    indicatorPaint.setAntiAlias(true);

    topMargin = dpToPx(18);
    // Space between rows. horizontalGap is the space between items on one row; at density 2 they
    // come to 16 px and 36 px.
    verticalGap = dpToPx(8);
    horizontalGap = dpToPx(18);
  }

  public ChartLegend(Context context) {
    this(context, null);
  }

  public ChartLegend(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * colors needs at least as many entries as texts, since onDraw reads colors.get(i) for every
   * label. A layout is requested, so the height is re-measured for the new labels.
   */
  public final void setData(List<Integer> colors, List<String> texts) {
    this.colors = colors;
    this.labels = texts;
    requestLayout();
    invalidate();
  }

  /**
   * 绘制文本的核心方法
   *
   * @param canvas 画布
   * @param left 位置
   * @param top 位置
   * @param layout 布局
   */
  private static void drawLabel(Canvas canvas, int left, int top, StaticLayout layout) {
    // The translation lets the layout draw with its top-left corner at (left, top). restore
    // removes the translation so later draws use view coordinates again.
    canvas.save();
    canvas.translate(left, top);
    layout.draw(canvas);
    StringBuilder sb = new StringBuilder();
    sb.append("doDrawlegend : ").append(left).append(",").append(top);
    canvas.restore();
  }

  /**
   * 绘制指示气泡的核心方法
   *
   * @param canvas 画布
   * @param x 坐标
   * @param y 坐标
   * @param color 颜色
   */
  private void drawIndicator(Canvas canvas, int x, int y, int color) {
    // The paint is shared by all entries, so its color has to be set on every call.
    indicatorPaint.setColor(color);
    canvas.save();
    canvas.drawCircle(x, y, indicatorRadius, indicatorPaint);
    canvas.restore();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();

    StringBuilder sb_d = new StringBuilder();
    sb_d.append(" onMeasure: ").append(horizontalGap).append(",").append(verticalGap);
    // The width is stored in the field so that onDraw wraps against the same limit as this method.
    int limitWidth = availableWidth = widthSize - paddingLeft - paddingRight;
    // With no room for content, the width is taken as given and the height is the exact size or
    // only the vertical padding. measuredHeight is left unchanged.
    if (limitWidth <= 0) {
      setMeasuredDimension(
          widthSize, heightMode == MeasureSpec.EXACTLY ? heightSize : paddingTop + paddingBottom);
      return;
    }
    int contentHeight = 0;
    if (labels != null) {
      // cWidth is the width already used on the current row and carries over from one label to the
      // next.
      for (int i = 0, len = labels.size(), cWidth = 0, textWidth; i < len; i++) {
        String label = labels.get(i);
        //字符的宽度不能带小数,否则不准确
        textWidth = (int) Math.ceil(textPaint.measureText(label));
        // 单个文本布局（含指示）所占的长度
        int itemLengthLimit = textWidth + indicatorRadius * 2 + itemSpacing;
        StaticLayout layout;
        //宽度足够绘制
        layout = new StaticLayout(label, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        StringBuilder sb = new StringBuilder();
        sb.append(" text size measure 2: ").append(layout.getWidth()).append(",").append(layout.getHeight());
        // Example: with a limit of 300, cWidth 250, an item of 83 and a gap of 36, the total is
        // 369, which is over 300, so a new row starts with this item.
        if (cWidth + itemLengthLimit + (i == 0 ? 0 : horizontalGap) > limitWidth) {
          // An item wider than a whole row is laid out again within the row width, minus the
          // circle and the spacing. Its text wraps, so its height grows to several lines.
          if (itemLengthLimit > limitWidth) {
            layout =
                new StaticLayout(
                    label,
                    textPaint,
                    limitWidth - indicatorRadius * 2 - itemSpacing,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0F,
                    0.0F,
                    true);
          }
          sb = new StringBuilder();
          sb.append(" text size measure 3: ").append(layout.getWidth()).append(",").append(layout.getHeight());
          // A new row adds the height of the item that opens it, plus verticalGap except before
          // the first row.
          contentHeight += layout.getHeight();
          // 换行了
          int lineGap = (i != 0) ? verticalGap : 0;
          contentHeight += lineGap;
          // The new row's used width starts with this item alone.
          cWidth = layout.getWidth() + indicatorRadius * 2 + itemSpacing;
        } else {
          // 当前行文本布局所占的总长度
          cWidth += layout.getWidth() + indicatorRadius * 2 + itemSpacing + (i == 0 ? 0 : horizontalGap);
          // When the first label fits, the fitting branch opens the first row, so its height is
          // counted here.
          if (i == 0) {
            contentHeight += layout.getHeight();
          }
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("onMeasure ").append(i).append(": ").append(cWidth).append(",").append(contentHeight);

      }
    }
    // No labels gives a height of only the padding.
    measuredHeight = contentHeight + paddingTop + paddingBottom;
    StringBuilder sb1 = new StringBuilder();
    sb1.append("onMeasure ").append(availableWidth).append(",").append(measuredHeight);
    // Both branches of the width choice give widthSize. The height is the exact size when given,
    // otherwise the content height.
    setMeasuredDimension(
        widthMode == MeasureSpec.EXACTLY ? widthSize : widthSize,
        heightMode == MeasureSpec.EXACTLY ? heightSize : measuredHeight);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing is drawn until onMeasure has found a positive width and height.
    if (availableWidth <= 0 || measuredHeight <= 0) {
      return;
    }
    int widthPixels = displayMetrics.widthPixels;
    // padding
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    if (labels != null) {
      // 当前行已占宽度、当前行的纵向偏移、上一行的高度
      for (int i = 0, len = labels.size(), cWidth = 0, offsetY = 0, lastLineHeight = 0, textWidth;
          i < len;
          i++) {
        String label = labels.get(i);
        //字符的宽度不能带小数,否则不准确
        textWidth = (int) Math.ceil(textPaint.measureText(label));
        // 单个文本布局（含指示）所占的长度
        int itemLengthLimit = textWidth + indicatorRadius * 2 + itemSpacing;
        StaticLayout layout;
        //宽度足够绘制
        layout = new StaticLayout(label, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // The same test as in onMeasure, against the same width, so rows break at the same labels
        // in both methods.
        if (cWidth + itemLengthLimit + (i == 0 ? 0 : horizontalGap) > availableWidth) {
          if (itemLengthLimit > availableWidth) {
            layout =
                new StaticLayout(
                    label,
                    textPaint,
                    availableWidth - indicatorRadius * 2 - itemSpacing,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0F,
                    0.0F,
                    true);
          }
          int height = layout.getHeight();
          cWidth = layout.getWidth() + indicatorRadius * 2 + itemSpacing;
          // 换行了
          if (i != 0) {
            offsetY += verticalGap;
          }
          // For i == 0 the gap is skipped and lastLineHeight is 0, so a first item that is too
          // wide still starts at the top.
          offsetY += lastLineHeight;
          // 绘制文本
          int startX = paddingLeft + 0;
          int locationX = startX + indicatorRadius * 2 + itemSpacing;
          int locationY = paddingTop + offsetY;
          drawLabel(canvas, locationX, locationY, layout);
          // 绘制指示
          int x = startX + indicatorRadius;
          // The circle is centered vertically on the label's layout, including labels that wrap
          // over several lines.
          int y = locationY + (layout.getHeight() / 2);
          drawIndicator(canvas, x, y, colors.get(i));
          // Stored so that the next wrap moves down by this row's height.
          lastLineHeight = height;
        } else {
          int height = layout.getHeight();
          int itemWidth = layout.getWidth() + indicatorRadius * 2 + itemSpacing;
          if (i != 0) {
            // The gap is added before x is computed, so it lies between this item and the previous
            // one.
            cWidth += horizontalGap;
          }

          // 绘制文本
          int startX = cWidth + paddingLeft;
          int locationX = startX + indicatorRadius * 2 + itemSpacing;
          int locationY = paddingTop + offsetY;
          drawLabel(canvas, locationX, locationY, layout);
          // 绘制指示
          int x = startX + indicatorRadius;
          int y = locationY + (layout.getHeight() / 2);
          drawIndicator(canvas, x, y, colors.get(i));
          // 当前行文本布局所占的总长度
          cWidth += itemWidth;
          StringBuilder sb_b = new StringBuilder();
          sb_b.append("drawLegends flat: ").append(i).append(": ").append(itemWidth).append(",").append(cWidth);
          // The first item opens the first row, so its height becomes the row height used at the
          // next wrap.
          if (i == 0) {
            lastLineHeight = height;
          }
        }
        StringBuilder sb6 = new StringBuilder();
        sb6.append("drawLegends ").append(i).append(": ").append(cWidth).append(",").append(offsetY);

      }
    }
  }

  /** dp转像素 */
  private int dpToPx(float dp) {
    // Rounds half up. For example, 18 dp at density 2.75 gives 49.5 + 0.5 = 50 px.
    return (int) (dp * displayMetrics.density + 0.5f);
  }
}
