/*
 * Draws a ring chart: one filled wedge per percentage in the matching color, an optional grey
 * leader line and percentage label beside each wedge, then a white disc over the centre that
 * leaves a ring. The pie sits inside a margin of strokeWidth + labelOffset + labelPadding, plus
 * the measured text width horizontally or height vertically, so labels on the left and top have
 * room. onMeasure adds that margin on both sides when wrapping content. setData supplies the data
 * and re-measures the label text.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class EdaoPieView extends View {

    private Paint paint;
    private Context context;
    /**
     * Bounds of the first percentage's formatted text, used as the label size in every margin.
     * They stay zero-sized until data with at least one entry is set.
     */
    private Rect textBounds;
    // 圆饼的尺寸
    private float radius;
    private int strokeWidth;

    private int labelOffset;
    private int labelPadding;
    private float textSize;

    // 填充颜色、各部分占比
    private List<Integer> colors = new ArrayList<>();
    private List<Float> percentages = new ArrayList<>();
    private boolean showLabels = true;

    // 圆弧的起始角度、间隙角度
    private int startAngle = 0;
    /**
     * Subtracted from each wedge's sweep. At 0 the wedges touch.
     */
    private int gapAngle = 0;

    public EdaoPieView(Context context) {
        this(context, null);
    }

    public EdaoPieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initPaint runs before textBounds exists, and with no data it creates no Rect. The empty Rect
     * made here is what onMeasure and onDraw use until setData.
     */
    public EdaoPieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.showLabels = true;
        initPaint();
        textBounds = new Rect();
    }

    /**
     * endAngle is a sweep: the arc runs from startAngle through that many degrees, and the point
     * at its full length becomes the anchor. onDraw passes half the slice, so the anchor lands on
     * the outer edge at the slice's middle angle. For example, a 0.25 slice starting at 0° gives a
     * 45° sweep, a point below and right of the centre, since angles run clockwise from the
     * positive x axis.
     */
    private void addLabelAnchor(RectF rectF, float startAngle, float endAngle,
                                List<Point> cutPoints) {
        Path path = new Path();
        path.addArc(rectF, startAngle, endAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);

        float[] pos = new float[2];
        // 取弧线末端作为标注锚点
        pathMeasure.getPosTan(pathMeasure.getLength() / 1, pos, null);
        float offsetX = pos[0];
        float offsetY = pos[1];

        Point anchor = new Point(Math.round(offsetX), Math.round(offsetY));
        cutPoints.add(anchor);
    }

    private void drawLabel(Canvas canvas, Point anchor, int position, List<Point> cutPoints) {
        Point rightAchor = null;
        if (position != 0) {
            rightAchor = cutPoints.get(position - 1);
        } else {
            rightAchor = cutPoints.get(0);
        }

        // The array holds two segments for drawLines. The first runs from the anchor to an elbow
        // labelPadding out diagonally, and the second from that elbow, repeated, horizontally to
        // the end point labelOffset from the anchor.
        float[] points = new float[8];
        points[0] = anchor.x;
        points[1] = anchor.y;

        // This threshold is the pie's centre x. Anchors left of it get right-aligned text and
        // lines going left; the rest go right with left-aligned text. Within each side, the elbow
        // goes down when the anchor lies below that branch's y threshold, otherwise up.
        if (anchor.x < radius + strokeWidth + labelOffset + labelPadding + textBounds.width()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            points[6] = anchor.x - labelOffset;
            if (anchor.y > radius + strokeWidth) {
                points[2] = anchor.x - labelPadding;
                points[3] = anchor.y + labelPadding;
                points[4] = anchor.x - labelPadding;
                points[5] = anchor.y + labelPadding;
                points[7] = anchor.y + labelPadding;
            } else {
                points[2] = anchor.x - labelPadding;
                points[3] = anchor.y - labelPadding;
                points[4] = anchor.x - labelPadding;
                points[5] = anchor.y - labelPadding;
                points[7] = anchor.y - labelPadding;
            }
        } else {
            paint.setTextAlign(Paint.Align.LEFT);
            points[6] = anchor.x + labelOffset;
            if (anchor.y > radius + strokeWidth + labelOffset + labelPadding + textBounds.height()) {
                points[2] = anchor.x + labelPadding;
                points[3] = anchor.y + labelPadding;
                points[4] = anchor.x + labelPadding;
                points[5] = anchor.y + labelPadding;
                points[7] = anchor.y + labelPadding;
            } else {
                points[2] = anchor.x + labelPadding;
                points[3] = anchor.y - labelPadding;
                points[4] = anchor.x + labelPadding;
                points[5] = anchor.y - labelPadding;
                points[7] = anchor.y - labelPadding;
            }
        }

        paint.setColor(ContextCompat.getColor(context, R.color.app_color_999999));
        canvas.drawLines(points, paint);

        paint.setStyle(Paint.Style.FILL);
        if (percentages.size() > 0) {
            // The baseline is moved down by half the text height so the label sits roughly centred
            // on the line's end. It is drawn with the same grey paint as the line.
            canvas.drawText(CommonUtil.formatPercent(percentages.get(position)), points[6], points[7] + (textBounds.height() / 2), paint);
        }
    }

    /**
     * Converts the fixed dp sizes to pixels. The text is measured only when data is present.
     */
    private void initPaint() {
        radius = DPIUtil.dpToPx(context, 80f);
        strokeWidth = DPIUtil.dpToPx(context, 2f);
        labelOffset = DPIUtil.dpToPx(context, 20f);
        labelPadding = DPIUtil.dpToPx(context, 7f);
        textSize = DPIUtil.dpToPx(context, 12f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        if (percentages.size() > 0) {
            textBounds = new Rect();
            String text = CommonUtil.formatPercent(percentages.get(0));
            paint.getTextBounds(text, 0, text.length(), textBounds);
        }
    }

    /**
     * The lists are kept as passed. Percentages are fractions of 1 (times 360 degrees), and colors
     * needs at least as many entries. A new layout is requested, so onMeasure takes the new text
     * bounds into the size.
     */
    public void setData(List<Float> percentages, List<Integer> lebelColors, boolean showLabels) {
        this.showLabels = showLabels;
        this.percentages = percentages;
        this.colors = lebelColors;
        initPaint();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pie's square starts after the label margin, so its centre is at margin + radius on
        // each axis.
        RectF rectF = new RectF(
                0 + strokeWidth + labelOffset + labelPadding + textBounds.width(),
                0 + strokeWidth + labelOffset + labelPadding + textBounds.height(),
                radius * 2 + strokeWidth + labelOffset + labelPadding + textBounds.width(),
                radius * 2 + strokeWidth + labelOffset + labelPadding + textBounds.height());

        List<Point> cutPoints = new ArrayList<>();
        startAngle = 0;
        for (int i = 0; i < percentages.size(); i++) {

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.get(i));
            // The sweep is truncated to whole degrees before the gap is taken off; for example,
            // 0.3 gives 108°. useCenter true makes each arc a filled wedge.
            canvas.drawArc(rectF, startAngle, (int) (percentages.get(i) * 360) - gapAngle, true, paint);

            if (showLabels) {
                addLabelAnchor(rectF, startAngle, (percentages.get(i) * 360 - gapAngle) / 2, cutPoints);
                Point anchor = cutPoints.get(i);
                paint.setColor(Color.WHITE);
                drawLabel(canvas, anchor, i, cutPoints);
            }

            // The start advances by the full truncated sweep, so each gap falls at the end of its
            // wedge. Truncation can leave the total a few degrees short of 360.
            startAngle += (int) (percentages.get(i) * 360);
        }

        // A white disc of radius/1.5 covers the centre; with the 80dp radius, the hole is about
        // 53dp.
        paint.setColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(strokeWidth + radius + labelOffset + labelPadding + textBounds.width(),
                strokeWidth + radius + labelOffset + labelPadding + textBounds.height(), radius / 1.5f, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // AT_MOST (wrap content) computes the size; other modes keep the spec size. Example with
        // no text and no padding: 160 + 4 + 2 × (20 + 7) = 218dp.
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = (int) (radius * 2 + strokeWidth * 2 + getPaddingLeft() + getPaddingRight())
                    + (labelOffset + labelPadding + textBounds.height()) * 2;
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = (int) (radius * 2 + strokeWidth * 2 + getPaddingLeft() + getPaddingRight())
                    + (labelOffset + labelPadding + textBounds.width()) * 2;
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
