/*
 * Draws a wrapping legend of colored dots and text labels, flowing items left to right and
 * starting a new row when the next item would pass the width inside the padding. setData stores
 * the color and label lists and asks for layout and a redraw. onMeasure then runs the same flow as
 * drawLegends to sum row heights into contentHeight and record availableWidth, and onDraw draws
 * only once both are positive. Each item is a dot of indicatorRadius, then itemPadding, then its
 * label, and a single label wider than a whole row is wrapped onto several lines. Text size, color
 * and dot radius come from the RingChart styleable attributes.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.mivaro.folder.marketing.R;

import java.util.List;

public class ChartLegend extends View {

    /**
     * Width inside the left and right padding, set by onMeasure; drawLegends wraps against it, and
     * onDraw skips drawing while it is 0 or less.
     */
    private int availableWidth = 0;
    /**
     * Legend height plus vertical padding from the last onMeasure that had positive width; it is
     * zero until then, which also stops drawing.
     */
    private int contentHeight = 0;

    private TextPaint textPaint;
    private Paint indicatorPaint;
    private int textColor;
    private float textSize;
    /**
     * Dot radius in pixels; each item reserves indicatorRadius * 2 for the dot before its text. It
     * stays 0 when the view is built without attributes.
     */
    private int indicatorRadius;

    /**
     * Gap in pixels between a dot and its label, counted inside each item's width.
     */
    private int itemPadding = 10;
    /**
     * horizontalSpacing separates items on one row and verticalSpacing separates rows;
     * initAttributes sets both from dp values converted to pixels.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    private DisplayMetrics displayMetrics;

    /**
     * Parallel to labels: drawLegends reads colors.get(i) for every label, so it must hold at
     * least as many entries.
     */
    private List<Integer> colors;
    private List<String> labels;

    public ChartLegend(Context context) {
        this(context, null);
    }

    public ChartLegend(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartLegend(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    /**
     * StaticLayout draws from its own origin, so the canvas is moved to the item's text corner and
     * restored afterwards, leaving later items in unshifted coordinates.
     */
    private void drawLabel(Canvas canvas, int startX, int startY, StaticLayout staticLayout) {
        canvas.save();
        canvas.translate(startX, startY);
        staticLayout.draw(canvas);
        String str = "doDrawlegend : " + startX + "," + startY;
        canvas.restore();
    }

    /**
     * The paint color is overwritten on each call, so the dot always takes the color passed for
     * its item.
     */
    private void drawIndicator(Canvas canvas, int centerX, int centerY, int color) {
        indicatorPaint.setColor(color);
        canvas.save();
        canvas.drawCircle(centerX, centerY, indicatorRadius, indicatorPaint);
        canvas.restore();
    }

    /**
     * Repeats onMeasure's flow so items land inside the measured height. totalWidth is the right
     * edge of the current row, totalHeight the top of the current row, and each row is as tall as
     * the item that starts it. With availableWidth 300, indicatorRadius 10, itemPadding 10,
     * horizontalSpacing 18 and label widths 100, 120, 90, the items are 130, 140 and 120 wide;
     * item 1 fits at 130 + 18 + 140 = 288, item 2 would reach 426, so it starts a second row.
     */
    private void drawLegends(Canvas canvas) {
        int screenWidth = displayMetrics.widthPixels;

        String str = "drawLegends screenWidth " + screenWidth;

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        if (labels != null) {
            int totalWidth = 0;
            int totalHeight = 0;

            // height of the previous row
            int layoutTotalHeight = 0;
            for (int i = 0; i < labels.size(); i++) {

                String label = labels.get(i);
                int labelWidth = (int) Math.ceil(textPaint.measureText(label));

                int itemWidth = indicatorRadius * 2 + labelWidth + itemPadding;

                // The first item has no spacing before it.
                int spacing = i == 0 ? 0 : horizontalSpacing;

                int flag = totalWidth + itemWidth + spacing;

                // Layout at the label's own measured width, so the text normally stays on one
                // line.
                StaticLayout staticLayout = new StaticLayout(label, textPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

                // The item does not fit, so it starts a new row at the left padding.
                if (flag > availableWidth) {
                    // An item wider than a whole row gets a layout narrowed to the room left after
                    // the dot and itemPadding, so its text breaks onto several lines and its row
                    // grows taller.
                    if (itemWidth > availableWidth) {
                        staticLayout = new StaticLayout(label, textPaint, availableWidth - indicatorRadius * 2 - itemPadding, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    } else {
                        staticLayout = new StaticLayout(label, textPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    }

                    int txtHeight = staticLayout.getHeight();
                    int txtWidth = staticLayout.getWidth();

                    // The new row's width so far is just this item.
                    totalWidth = txtWidth + indicatorRadius * 2 + itemPadding;

                    // The row gap is added only after an earlier row; if the first item itself
                    // wraps, layoutTotalHeight is still 0 and the item is drawn at the top.
                    if (i != 0) {
                        totalHeight = totalHeight + verticalSpacing;
                    }
                    // Move down by the previous row's height; this item's height then becomes the
                    // height of the row it opens.
                    totalHeight = totalHeight + layoutTotalHeight;

                    int startY = top + totalHeight;
                    drawLabel(canvas, indicatorRadius * 2 + left + itemPadding, startY, staticLayout);
                    // The dot is centered on the label's full layout height, so a wrapped label
                    // keeps its dot at its middle.
                    drawIndicator(canvas, left + indicatorRadius, startY + staticLayout.getHeight() / 2, colors.get(i));

                    layoutTotalHeight = txtHeight;
                } else {
                    int txtHeight = staticLayout.getHeight();
                    int txtWidth = staticLayout.getWidth();
                    int layoutItemWidth = txtWidth + indicatorRadius * 2 + itemPadding;
                    // On the same row, spacing goes before every item but the first, and the item
                    // is placed at the row's current right edge.
                    if (i != 0) {
                        totalWidth = totalWidth + horizontalSpacing;
                    }
                    int startX = totalWidth + left;
                    int startY = top + totalHeight;

                    drawLabel(canvas, indicatorRadius * 2 + startX + itemPadding, startY, staticLayout);
                    drawIndicator(canvas, startX + indicatorRadius, startY + staticLayout.getHeight() / 2, colors.get(i));

                    totalWidth = totalWidth + layoutItemWidth;
                    String str3 = "drawLegends flat: " + i + ": " + layoutItemWidth + "," + totalWidth;
                    // Only the first item sets the first row's height; later items on a row leave
                    // it unchanged, as onMeasure does.
                    if (i == 0) {
                        layoutTotalHeight = txtHeight;
                    }
                }

                String str2 = "drawLegends " + i + ": " + totalWidth + "," + totalHeight;
            }
        }
    }

    /**
     * Reads legendTextSize, legendTextColor and legendIndicatorRadius from the RingChart
     * styleable, defaulting to 20 px, #333333 and 10 px; without attrs all three stay 0. Display
     * metrics must be loaded before the dpToPx calls at the end, because dpToPx reads their
     * density.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RingChart, defStyleAttr, 0);
            textSize = typedArray.getDimensionPixelSize(R.styleable.RingChart_legendTextSize, 20);
            textColor = typedArray.getColor(R.styleable.RingChart_legendTextColor, Color.parseColor("#333333"));
            indicatorRadius = typedArray.getDimensionPixelSize(R.styleable.RingChart_legendIndicatorRadius, 10);

            typedArray.recycle();
        }

        displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        indicatorPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setAntiAlias(true);

        int linePadding = dpToPx(18.0f);
        verticalSpacing = dpToPx(8.0f);
        horizontalSpacing = dpToPx(18.0f);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 18 dp at density 2.75 gives
     * 49.5 + 0.5 = 50 px. It depends on displayMetrics, which initAttributes sets during
     * construction.
     */
    public int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * Keeps the given list references. requestLayout is needed because the number of rows, and so
     * the height, depends on the labels; invalidate redraws with the new colors.
     */
    public void setData(List<Integer> colors, List<String> labels) {
        this.colors = colors;
        this.labels = labels;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a measure pass has produced a positive width and height.
        if (availableWidth > 0 && contentHeight > 0) {
            drawLegends(canvas);
        }
    }

    /**
     * Width is always the parent's size. Height is the parent's size in EXACTLY mode, and
     * otherwise the summed row heights plus vertical padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        String str = " onMeasure: " + horizontalSpacing + "," + verticalSpacing;

        availableWidth = widthSize - left - right;
        // With no room for items the height is just the padding, and contentHeight keeps its
        // earlier value.
        if (availableWidth <= 0) {
            setMeasuredDimension(widthSize, heightMode != MeasureSpec.EXACTLY ? top + bottom : heightSize);
            return;
        }

        int layoutTotalHeight = 0;
        int totalWidth = 0;
        int totalHeight = 0;
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                String label = labels.get(i);
                int labelWidth = (int) Math.ceil(textPaint.measureText(label));


                int itemWidth = indicatorRadius * 2 + labelWidth;
                int layoutItemWidth = itemWidth + itemPadding;

                int spacing = i == 0 ? 0 : horizontalSpacing;

                int flag = layoutItemWidth + totalWidth + spacing;

                // Layout at the label's natural width, used when the item fits on the current row.
                StaticLayout staticLayout2 = new StaticLayout(label, textPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                String str2 = " text size measure 2: " + staticLayout2.getWidth() + "," + staticLayout2.getHeight();

                // A new row adds its first item's height, plus verticalSpacing unless it is the
                // first row; drawLegends reaches the same total by adding the previous row's
                // height.
                if (flag > availableWidth) {
                    StaticLayout staticLayout;
                    // As in drawLegends, an item wider than the row wraps to the width left after
                    // the dot and itemPadding.
                    if (layoutItemWidth > availableWidth) {
                        staticLayout = new StaticLayout(label, textPaint, availableWidth - indicatorRadius * 2 - itemPadding, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    } else {
                        staticLayout = new StaticLayout(label, textPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    }

                    String str3 = " text size measure 3: " + staticLayout.getWidth() + "," + staticLayout.getHeight();
                    int txtHeight = staticLayout.getHeight();
                    totalWidth = staticLayout.getWidth() + indicatorRadius * 2 + itemPadding;
                    totalHeight = totalHeight + txtHeight;
                    if (i != 0) {
                        totalHeight = totalHeight + verticalSpacing;
                    }
                } else {
                    // On the same row the width grows by the item plus spacing, and the height
                    // grows only for the very first item, so a row keeps the height of the item
                    // that opened it.
                    layoutTotalHeight = staticLayout2.getHeight();
                    totalWidth = totalWidth + staticLayout2.getWidth() + indicatorRadius * 2 + itemPadding;
                    if (i != 0) {
                        totalWidth = totalWidth + horizontalSpacing;
                    }
                    if (i == 0) {
                        totalHeight += layoutTotalHeight;
                    }
                }

                String str4 = "onMeasure " + i + ": " + totalWidth + "," + totalHeight;
            }
        }

        // Stored for onDraw's check and used as the height when the mode is not EXACTLY.
        contentHeight = totalHeight + top + bottom;

        String str5 = "onMeasure " + availableWidth + "," + contentHeight;
        setMeasuredDimension(widthSize, heightMode != MeasureSpec.EXACTLY ? contentHeight : heightSize);
    }
}
