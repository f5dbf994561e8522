/*
 * Draws a pie chart from a list of slices. Every draw and every tap recomputes the total from the
 * current list, so each slice spans value/total*360 degrees, starting at the top. onDraw lays
 * slices clockwise and can add a leader line with a percentage label for each slice and a centre
 * disc for the hollow style. positionAt repeats the same angle accumulation to map a tap back to a
 * slice index, and onTouchEvent reports it on release. Both use radius(), so drawing and hit
 * testing agree on the pie's size.
 */
package com.mivaro.openplatform.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.mivaro.openplatform.charts.model.piemodel.PieDataModel;
import com.mivaro.openplatform.charts.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 饼图：每块按数值占总数的比例画扇形，从12点方向顺时针排列；可镂空中心、可画引线和"名称 百分比"标注；
 * 点击某块时回调它的位置。
 */
public class PieChart extends View {

    private List<PieDataModel> dataList = new ArrayList<>();
    private boolean hollow;//是否镂空
    private boolean showLine;//是否画引线和标注
    private int fontColor = 0xff222222;
    private int lineColor = 0xff222222;
    private int hollowColor = 0xffffffff;
    private OnItemPieClickListener onItemPieClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // One Paint serves slices, leader lines and labels; its colour, style or alignment is set
        // again before each use. The 1dp stroke width applies to the leader lines.
        paint.setTextSize(DensityUtil.dpToPx(context, 12));
        paint.setStrokeWidth(DensityUtil.dpToPx(context, 1));
    }

    public void setHollow(boolean hollow) {
        this.hollow = hollow;
        invalidate();
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        invalidate();
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    //设置镂空中心底色
    public void setHollowColor(int hollowColor) {
        this.hollowColor = hollowColor;
        invalidate();
    }

    public void setDataList(List<PieDataModel> dataList) {
        // The list is held by reference, not copied; null becomes an empty list, so nothing is
        // drawn.
        this.dataList = dataList != null ? dataList : new ArrayList<PieDataModel>();
        invalidate();
    }

    public void setOnItemPieClickListener(OnItemPieClickListener onItemPieClickListener) {
        this.onItemPieClickListener = onItemPieClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 高度不定时画成正方形
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
    }

    /**
     * A total of zero or less makes onDraw draw nothing and positionAt return -1.
     */
    private float total() {
        float total = 0;
        for (PieDataModel model : dataList) {
            total += model.getValue();
        }
        return total;
    }

    /** 外半径：画引线时留出四分之一给引线和标注 */
    private float radius() {
        // Half of the shorter side. Example: a 300x400 view gives 150, or 90 with lines, leaving
        // room for the leader line out to 1.2r (108) plus a 0.15r (13.5) horizontal tail.
        float half = Math.min(getWidth(), getHeight()) / 2f;
        return showLine ? half * 0.6f : half;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = total();
        if (total <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // drawArc measures 0 degrees at 3 o'clock, and angles grow clockwise on screen, so -90
        // starts the first slice at 12 o'clock.
        float start = -90;
        for (PieDataModel model : dataList) {
            // Example: values 1, 1 and 2 give a total of 4 and sweeps of 90, 90 and 180 degrees.
            float sweep = model.getValue() / total * 360;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(model.getColor());
            // useCenter true closes each arc to the centre, drawing a filled wedge.
            canvas.drawArc(oval, start, sweep, true, paint);
            if (showLine) {
                // The leader starts on the rim at the slice's middle angle, runs outward to 1.2r,
                // then runs horizontally 0.15r away from the centre's side.
                double mid = Math.toRadians(start + sweep / 2);
                float x1 = cx + (float) Math.cos(mid) * r;
                float y1 = cy + (float) Math.sin(mid) * r;
                float x2 = cx + (float) Math.cos(mid) * r * 1.2f;
                float y2 = cy + (float) Math.sin(mid) * r * 1.2f;
                float x3 = x2 + (x2 >= cx ? r * 0.15f : -r * 0.15f);
                paint.setColor(lineColor);
                canvas.drawLine(x1, y1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                paint.setColor(fontColor);
                // Text is aligned LEFT on the right half and RIGHT on the left half, so labels
                // extend away from the pie.
                paint.setTextAlign(x2 >= cx ? Paint.Align.LEFT : Paint.Align.RIGHT);
                // Example: name A with value 1 out of a total of 4 gives "A 25.0%".
                String label = model.getName() + " " + String.format(Locale.CHINA, "%.1f%%", model.getValue() / total * 100);
                // Shifting by a third of the text size lowers the baseline so the text sits
                // roughly level with the horizontal tail.
                canvas.drawText(label, x3, y2 + paint.getTextSize() / 3, paint);
            }
            start += sweep;
        }
        // Drawn after all slices so it covers their centres; the radius r/2 matches the hollow
        // test in positionAt.
        if (hollow) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(hollowColor);
            canvas.drawCircle(cx, cy, r / 2, paint);
        }
    }

    /** 点中的块的位置；点在饼外或镂空处时为 -1 */
    private int positionAt(float x, float y) {
        float total = total();
        double dx = x - getWidth() / 2f;
        double dy = y - getHeight() / 2f;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Rejects taps outside the pie, taps inside the hollow centre, and any tap when the total
        // is not positive.
        if (total <= 0 || distance > radius() || (hollow && distance < radius() / 2)) {
            return -1;
        }
        // 从12点方向顺时针的角度
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
        // Adds up end angles the same way onDraw does. With sweeps 90, 90 and 180, an angle of 270
        // passes ends 90 and 180 and falls in slice 2.
        float end = 0;
        for (int i = 0; i < dataList.size(); i++) {
            end += dataList.get(i).getValue() / total * 360;
            if (angle < end) {
                return i;
            }
        }
        // Catches an angle just under 360 when float rounding leaves the summed ends slightly
        // short of it.
        return dataList.size() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches get default View handling. With one, every event is
        // consumed; returning true on ACTION_DOWN is what lets the matching ACTION_UP arrive.
        if (onItemPieClickListener == null) {
            return super.onTouchEvent(event);
        }
        // The slice is picked from where the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int position = positionAt(event.getX(), event.getY());
            if (position >= 0) {
                onItemPieClickListener.onClick(position);
            }
        }
        return true;
    }

    public interface OnItemPieClickListener {
        void onClick(int position);
    }
}
