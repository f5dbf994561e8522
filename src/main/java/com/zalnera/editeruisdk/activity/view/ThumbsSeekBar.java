/*
 * Shows a horizontal strip of video thumbnails with shaded time periods on top, plus two draggable
 * handles for editing one period. setThumbs sizes the cells from the view height and builds the
 * strip bitmap on a background thread, then posts it to the UI thread. The strip has half a screen
 * width of padding on each side, so position 0 sits at centerX. Periods are stored as fractions of
 * totalWidth, and onDraw and the drag code map them to pixels as centerX + totalWidth * fraction.
 * Handles exist only in PeriodModify mode after setPeriod; dragging one stops the parent
 * ObservableHorizontalScrollView from scrolling and reports the new fraction to the
 * PeriodChangeListener.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.view.horizontalscrollview.ObservableHorizontalScrollView;

import java.util.ArrayList;
import java.util.Collection;

public class ThumbsSeekBar extends ImageView {

    /**
     * NotInit lasts until setThumbs switches it to ShowAllPeriods, and only PeriodModify draws the
     * handles and responds to them.
     */
    public enum Mode {
        NotInit, PeriodModify, PeriodScroll, ShowAllPeriods,
    }

    private Mode mode = Mode.NotInit;

    public interface PeriodChangeListener {

        void onLeftIndicatorChanged(float percent);

        void onRightIndicatorChanged(float percent);
    }

    private PeriodChangeListener changeListener;

    /**
     * Holds a period as fractions of totalWidth, where 0 is the first thumbnail's left edge and 1
     * is the last one's right edge. It does not override equals, so list lookups compare identity.
     */
    public static class PeriodModel {

        public float start;

        public float end;
    }

    private ArrayList<PeriodModel> periods = new ArrayList<>();

    /**
     * The period being edited, set only by setPeriod while in PeriodModify mode and null
     * otherwise. Drags change its start and end in place.
     */
    private PeriodModel currentPeriod;

    private Paint paint;

    private Bitmap normalBitmap;
    private Bitmap pressedBitmap;
    private Rect bitmapBounds = new Rect();

    private RectF leftIndicator = new RectF();
    private RectF rightIndicator = new RectF();

    /**
     * Reused for every period in onDraw. Its top stays 0, so the fill covers the thumbnail row
     * down to itemWidth.
     */
    private RectF periodRect = new RectF();
    private boolean draggingLeft;
    private boolean draggingRight;
    private float lastTouchX;

    /**
     * Half the display width in pixels, taken from DisplayMetrics rather than from the view. It is
     * used as the strip's left padding and as the pixel for fraction 0.
     */
    private int centerX;

    /**
     * Side length of each square thumbnail cell, two thirds of the view height once setThumbs
     * runs, and 0 before that.
     */
    private int itemWidth;

    private int totalWidth;

    /**
     * Handle width in pixels, scaled so the handle bitmap keeps its aspect ratio at the full view
     * height.
     */
    private float indicatorWidth;

    /**
     * With isDragIndicator the hit box grows 20 px on every side, so a 30 px handle accepts
     * touches across 70 px. Only the first pointer is tested.
     */
    private boolean isTouchOnIndicator(MotionEvent event, RectF indicator, boolean isDragIndicator) {
        int delta = isDragIndicator ? 20 : 0;
        float indicatorLeft = indicator.left - delta;
        float indicatorRight = indicator.right + delta;
        float indicatorTop = indicator.top - delta;
        float indicatorBottom = indicator.bottom + delta;
        return event.getX(0) >= indicatorLeft
                && event.getX(0) <= indicatorRight
                && event.getY(0) >= indicatorTop
                && event.getY(0) <= indicatorBottom;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getTotalWidth() {
        // Returns 1 instead of 0 before setThumbs so callers can divide by it.
        return totalWidth == 0 ? 1 : totalWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_7FF65F0C));
        periodRect.bottom = itemWidth;
        for (PeriodModel period : periods) {
            if(period.start >= period.end) {
                continue;
            }
            periodRect.left = centerX + totalWidth * period.start;
            periodRect.right = centerX + totalWidth * period.end;
            canvas.drawRect(periodRect, paint);
        }
        paint.setColor(Color.BLACK);
        // The left handle uses the normal bitmap and the right one the pressed bitmap, each scaled
        // from the whole source rectangle into its indicator rectangle.
        if(mode == Mode.PeriodModify && currentPeriod != null) {
            canvas.drawBitmap(normalBitmap, bitmapBounds, leftIndicator, paint);
            canvas.drawBitmap(pressedBitmap, bitmapBounds, rightIndicator, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pass = true;
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // When pass ends up false, ACTION_DOWN is not consumed and the view gets no more
                // events for this gesture, so moves arrive only after a handle was hit.
                lastTouchX = event.getX(0);
                if(mode == Mode.PeriodModify && currentPeriod != null) {
                    // The right handle is tested first, so where the two padded hit boxes overlap
                    // the right handle wins.
                    if(isTouchOnIndicator(event, rightIndicator, true)) {
                        draggingRight = true;
                        draggingLeft = false;
                    }  else if(isTouchOnIndicator(event, leftIndicator, true)) {
                        draggingLeft = true;
                        draggingRight = false;
                    } else {
                        pass = false;
                    }
                } else {
                    pass = false;
                }
                ((ObservableHorizontalScrollView) getParent()).disableScroll = pass;
                break;
            case MotionEvent.ACTION_MOVE:
                if(!draggingLeft && !draggingRight) {
                    break;
                }
                float x = event.getX();
                float deltaX = x - lastTouchX;
                if(draggingLeft) {
                    leftIndicator.left += deltaX;
                    leftIndicator.right += deltaX;
                    // The pixel delta becomes a fraction: with totalWidth 1000, a 50 px move
                    // shifts start by 0.05.
                    currentPeriod.start += deltaX / totalWidth;
                    // Crossing the right handle pins start 20 px before end, e.g. end 0.5 with
                    // totalWidth 1000 gives start 0.48. The left handle is then drawn 20 px left
                    // of the right one.
                    if(currentPeriod.start >= currentPeriod.end) {
                        currentPeriod.start = currentPeriod.end - 20f / totalWidth;
                        leftIndicator.left = rightIndicator.left - 20f;
                        leftIndicator.right = leftIndicator.left + indicatorWidth;
                    } else if(currentPeriod.start < 0) {
                        currentPeriod.start = 0;
                        leftIndicator.left = centerX - indicatorWidth / 2;
                        leftIndicator.right = leftIndicator.left + indicatorWidth;
                    }
                    if(changeListener != null) {
                        changeListener.onLeftIndicatorChanged(currentPeriod.start);
                    }
                } else {
                    rightIndicator.left += deltaX;
                    rightIndicator.right += deltaX;
                    currentPeriod.end += deltaX / totalWidth;
                    if(currentPeriod.end <= currentPeriod.start) {
                        currentPeriod.end = currentPeriod.start + 20f / totalWidth;
                        rightIndicator.left = leftIndicator.left + 20f;
                        rightIndicator.right = rightIndicator.left + indicatorWidth;
                    } else if(currentPeriod.end > 1) {
                        currentPeriod.end = 1;
                        rightIndicator.left = centerX + totalWidth - indicatorWidth / 2;
                        rightIndicator.right = rightIndicator.left + indicatorWidth;
                    }
                    if(changeListener != null) {
                        changeListener.onRightIndicatorChanged(currentPeriod.end);
                    }
                }
                lastTouchX = x;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel ends any drag and hands scrolling back to the parent.
                draggingLeft = false;
                draggingRight = false;
                invalidate();
                ((ObservableHorizontalScrollView) getParent()).disableScroll = false;
                break;
        }
        return pass;
    }

    public ThumbsSeekBar(Context context) {
        super(context);
        initView(context);
    }

    public ThumbsSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThumbsSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        centerX = metrics.widthPixels / 2;

        paint = new Paint();

        Resources res = context.getApplicationContext().getResources();
        normalBitmap = BitmapFactory.decodeResource(res, R.drawable.seekbar_normal);
        pressedBitmap = BitmapFactory.decodeResource(res, R.drawable.seekbar_press);
        bitmapBounds.left = 0;
        bitmapBounds.top = 0;
        bitmapBounds.right = normalBitmap.getWidth();
        bitmapBounds.bottom = normalBitmap.getHeight();
    }

    public void setChangeListener(PeriodChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Only requests layout; currentPeriod and the handles change on the next setPeriod, so
        // call setMode(PeriodModify) before setPeriod.
        requestLayout();
    }

    public void setPeriod(ThumbsSeekBar.PeriodModel period) {
        // A period not already in the list replaces the whole list. Passing the same instance
        // again keeps the other periods.
        if(!periods.contains(period)) {
            periods.clear();
            periods.add(period);
        }
        if(mode == Mode.PeriodModify) {
            currentPeriod = period;
            // Each handle is centred on its boundary pixel: start 0.25, totalWidth 800, centerX
            // 540 and indicatorWidth 30 give left 725 and right 755. This needs setThumbs to have
            // set totalWidth first.
            leftIndicator.left = period.start * totalWidth + centerX - indicatorWidth / 2;
            leftIndicator.right = leftIndicator.left + indicatorWidth;
            rightIndicator.left = period.end * totalWidth + centerX - indicatorWidth / 2;
            rightIndicator.right = rightIndicator.left + indicatorWidth;
        } else {
            currentPeriod = null;
        }
        invalidate();
    }

    /**
     * Replaces every period without touching currentPeriod or the handles.
     */
    public void setPeriods(Collection<PeriodModel> c) {
        periods.clear();
        periods.addAll(c);
        invalidate();
    }

    public void setThumbs(final ArrayList<String> thumbPaths) {
        // Reads getHeight, which is 0 before layout. For example, height 90 gives 60 px cells, and
        // a 20x60 handle bitmap gives indicatorWidth 30.
        itemWidth = getHeight() * 2 / 3;
        indicatorWidth = (float) (getHeight() * 1d * normalBitmap.getWidth() / normalBitmap.getHeight());
        // The handles span the full view height; these horizontal positions hold only until
        // setPeriod places them.
        leftIndicator.bottom = getHeight();
        leftIndicator.left = 0;
        leftIndicator.right = indicatorWidth;
        rightIndicator.bottom = getHeight();
        rightIndicator.left = 0;
        rightIndicator.right = indicatorWidth;
        totalWidth = thumbPaths.size() * itemWidth;
        final int color = ContextCompat.getColor(getContext(), R.color.color_FF1A1825);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The strip is centerX of padding on each side plus one cell per path, and only
                // itemWidth tall. RGB_565 stores no alpha.
                Bitmap seekBitmap = Bitmap.createBitmap(thumbPaths.size() * itemWidth + centerX * 2, itemWidth, Bitmap.Config.RGB_565);
                Paint itemPaint = new Paint();
                Canvas itemCanvas = new Canvas(seekBitmap);
                itemCanvas.drawColor(color);
                Rect srcRect = new Rect(0, 0, 0, 0);
                Rect destRect = new Rect(centerX, 0, centerX + itemWidth, itemWidth);
                // A path that fails to decode leaves a background-coloured gap, but destRect still
                // advances so later thumbnails stay at their own index.
                for (String path : thumbPaths) {
                    Bitmap itemBitmap = BitmapFactory.decodeFile(path);
                    if(itemBitmap != null) {
                        srcRect.right = itemBitmap.getWidth();
                        srcRect.bottom = itemBitmap.getHeight();
                        itemCanvas.drawBitmap(itemBitmap, srcRect, destRect, itemPaint);
                    }
                    destRect.left += itemWidth;
                    destRect.right += itemWidth;
                    if(itemBitmap != null) {
                        // Each decoded thumbnail is freed once drawn, so only one is held besides
                        // the strip.
                        itemBitmap.recycle();
                    }
                }
                // setImageBitmap runs through post on the UI thread, so the strip may appear after
                // setThumbs has returned.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(seekBitmap);
                    }
                });
            }
        }).start();
        // Leaves NotInit only; a mode set earlier is kept.
        if(mode == Mode.NotInit) {
            mode = Mode.ShowAllPeriods;
        }
        requestLayout();
    }
}
