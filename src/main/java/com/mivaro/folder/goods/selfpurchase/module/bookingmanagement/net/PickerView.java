/*
 * A vertical wheel picker that draws a list of strings centred on the item at selectedIndex and
 * lets the user drag it. Dragging changes scrollOffset, and past half a row it rotates the list
 * itself, so selectedIndex stays fixed while the items cycle without end. On release, a
 * java.util.Timer task fires every 10 ms and posts to the handler. The handler eases scrollOffset
 * back to zero on the UI thread, then reports the centred item through onSelectListener. Text size
 * and alpha shrink with distance from the centre via computeScale.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

    private float maxTextSize = 80;
    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int selectedColor = 0xff6f00;
    private int normalColor = 0x333333;
    private Paint paint;
    private Timer timer;
    /**
     * 当前滑动偏移
     */
    private float scrollOffset = 0;
    private int selectedIndex;
    private float lastTouchY;
    private int viewHeight, viewWidth;
    private onSelectListener selectListener;
    private MyTimerTask scrollTask;
    private List<String> items;
    private boolean measured = false;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Within 2 px of rest the offset snaps to zero, the task is stopped and the selection
            // is reported. The null check keeps a message already queued after the cancel from
            // reporting a second time.
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // Steps 2 px toward zero whatever the sign. Example: -48 reaches 0 after 24 ticks,
                // and the 25th tick reports the item, about 250 ms in all.
                scrollOffset -= (scrollOffset / Math.abs(scrollOffset)) * 2;
            }
            invalidate();
        }
    };

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 触摸按下
     *
     * @param event
     */
    private void onTouchDown(MotionEvent event) {
        // A new touch stops any running snap animation, so the drag resumes from the current
        // offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    /**
     * 手指移动
     *
     * @param event
     */
    private void onTouchMove(MotionEvent event) {
        float dy = event.getY();
        scrollOffset += (dy - lastTouchY);

        // Row spacing is minTextSize * 1.8. Once the offset passes half a row, the list rotates
        // one step and a whole row is taken off the offset. Example with minTextSize 60: spacing
        // is 108 and the threshold is 54, so an offset of 60 moves the last item to the front and
        // leaves -48.
        if (scrollOffset > minTextSize * 1.8f / 2) {
            moveLastToStart();
            scrollOffset -= minTextSize * 1.8f;
        } else if (scrollOffset < -minTextSize * 1.8f / 2) {
            moveFirstToEnd();
            scrollOffset += minTextSize * 1.8f;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    /**
     * 手指抬起
     *
     * @param event
     */
    private void onTouchUp(MotionEvent event) {
        // A release with no offset needs no animation. Otherwise any old task is replaced, so only
        // one task feeds the handler.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new MyTimerTask(handler);
            timer.schedule(scrollTask, 0, 10);
        }
    }

    /**
     * 对控件进行item绘制
     *
     * @param canvas
     */
    private void drawItems(Canvas canvas) {
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setColor(selectedColor);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        double x = viewWidth / 2.0;
        double y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the mean of the font's top and bottom places the text's vertical centre, not
        // its baseline, at y.
        canvas.drawText(items.get(selectedIndex), (float) x, (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0)), paint);
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * 对控件绘制item
     *
     * @param canvas
     * @param position
     * @param dir
     */
    private void drawItem(Canvas canvas, int position, int dir) {
        // d is this row's distance from the centre: position rows of spacing, shifted by the
        // offset in direction dir. y = centre + dir*d then puts rows above (dir -1) and below (dir
        // 1) so they move with the drag.
        float d = minTextSize * 1.8f * position + dir * scrollOffset;
        float scale = computeScale(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setColor(normalColor);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        double y = (float) (viewHeight / 2.0 + dir * d);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        y -= (fmi.bottom / 2.0 + fmi.top / 2.0);
        canvas.drawText(items.get(selectedIndex + dir * position), (float) (viewWidth / 2.0), (float) y, paint);
    }

    /**
     * 初始化paint和timer
     */
    private void init() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach cancels the timer, and a cancelled Timer accepts no new tasks, so a fresh one is
        // made on attach.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
    }

    /**
     * 把第一个item移到最后做轮转
     */
    private void moveFirstToEnd() {
        // Rotates in place. Because setData keeps the caller's list, the caller sees the new
        // order.
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    /**
     * 把最后一个item移到第一个轮转
     */
    private void moveLastToStart() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    /**
     * 根据偏移计算缩放比例，最小为0
     *
     * @param offset
     * @param d
     * @return
     */
    private float computeScale(float offset, float d) {
        // One minus the squared ratio, clamped at 0. Example: with viewHeight 400 the reference is
        // 100, so d 50 gives 0.75, size 61.5 and alpha 221. A d of 100 or more gives the minimum
        // size and alpha.
        float v = (float) (1 - Math.pow(d / offset, 2));
        return v < 0 ? 0 : v;
    }

    /**
     * 通知选中项
     */
    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes and text metrics are unknown until onMeasure has run; an empty list draws nothing.
        if (!measured || items.isEmpty()) {
            return;
        }
        drawItems(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // These replace the field defaults before any drawing, since onDraw waits for measured.
        maxTextSize = 62f;
        minTextSize = 60f;
        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        return true;
    }

    public void setData(List<String> items) {
        this.items = items;
        // Starts on the middle item; for example, 5 items give index 2.
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts a message; every state change happens in
            // the handler.
            handler.sendMessage(handler.obtainMessage());
        }
    }


}
