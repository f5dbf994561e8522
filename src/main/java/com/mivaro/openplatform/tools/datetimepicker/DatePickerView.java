/*
 * Draws a vertical wheel of strings with the selected row at the centre, and shrinks and fades the
 * other rows with their distance from it. Dragging adds to scrollOffset. Once the offset passes
 * half a row spacing (minTextSize * 2.8), the selection moves one row: in loop mode the list
 * itself rotates and selectedIndex stays put, otherwise the index moves and stops at either end.
 * On release, a Timer task posts to the Handler every 10 ms; each message eases the offset back to
 * zero and then reports the centred string. Text sizes come from the measured height, and setData
 * keeps the caller's list, so loop mode rotates that list in place.
 */
package com.mivaro.openplatform.tools.datetimepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mivaro.openplatform.tools.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 选择器view
 *
 */

public class DatePickerView extends View {

    /**
     * These defaults are overwritten in onMeasure: with a height of 700, maxTextSize becomes 100
     * and minTextSize about 45.45.
     */
    private float maxTextSize = 80;     //最大的文字大小
    private float minTextSize = 40;     //小的字号大小
    private float maxAlpha = 255;       //最不透明度
    private float minAlpha = 120;       //最小的不透明度
    private int viewWidth, viewHeight;
    /**
     * Pixel shift of every row from its resting place, positive when the content is dragged down;
     * onTouchEvent keeps it within about half a row spacing of zero.
     */
    private float scrollOffset = 0;      //滚动的偏移量
    /**
     * Index in items of the row drawn at the centre; the rows before and after it are drawn above
     * and below.
     */
    private int selectedIndex;          //选中的下标
    private Paint selectedPaint, unSelectedPaint;
    private float lastTouchY;           //上次触摸的Y坐标
    private List<String> items;         //显示的数据
    private Timer timer;
    private MyTimerTask scrollTask;
    /**
     * onDraw draws nothing until onMeasure has set the sizes that the drawing reads.
     */
    private boolean isMeasured = false; //是否执行过了measure过程
    private boolean canScroll = true;   //是否能滑动
    private boolean isLoop = true;      //是否是循环的控件 默认true

    private onSelectListener selectListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Each tick from MyTimerTask moves the offset 10 px toward zero, on the thread whose Looper
     * this Handler bound to rather than the Timer thread. For example 35 → 25 → 15 → 5, then the
     * offset snaps to 0, the task is cancelled and the listener hears of the selection.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelect();
                }
            } else {
                // scrollOffset / |scrollOffset| is the sign, ±1, so each step is exactly 10 px
                // toward zero.
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };
    private Context context;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * Runs on the Timer's own thread and only posts a message, so all view state is changed in the
     * Handler.
     */
    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * 无法滑动时不处理触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is disabled this returns false, so onTouchEvent never sees the gesture.
        return canScroll && super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isMeasured) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        //根据测量的高度计算文字大小
        maxTextSize = viewHeight / 7.0f;
        // The row spacing used everywhere is minTextSize * 2.8; for a height of 700 that is about
        // 127.3 px.
        minTextSize = maxTextSize / 2.2f;
        isMeasured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                //计算滑出的距离
                float offsetY = event.getY() - lastTouchY;
                scrollOffset += offsetY;
                // The threshold is half a spacing (about 63.6 px here). Subtracting a full spacing
                // keeps the text in place visually: an offset of 70 becomes about -57.3 while the
                // previous item becomes the centre.
                if (scrollOffset > minTextSize * 2.8f / 2) {
                    //文字向下滑动，数据向上滑动
                    if (!isLoop && selectedIndex == 0) {
                        //边界 无法再继续向上滑动
                        //记得先更新lastTouch的值
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    // In non-loop mode only the index changes, because moveLastToFront does
                    // nothing when isLoop is false; in loop mode the rotation brings the previous
                    // item to selectedIndex instead.
                    if (!isLoop) {
                        --selectedIndex;
                    }
                    moveLastToFront();
                    scrollOffset -= minTextSize * 2.8f;
                } else if (scrollOffset < -2.8f * minTextSize / 2) {
                    //文字向上滑动 数据向下滑动
                    if (!isLoop && selectedIndex == items.size() - 1) {
                        //边界 无法再继续向下滑动
                        //记得先更新lastTouch的值
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!isLoop) {
                        ++selectedIndex;
                    }
                    moveFirstToEnd();
                    scrollOffset += minTextSize * 2.8f;
                }
                // Storing the Y of this event makes each move add only its own delta.
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Release starts the snap-back animation that ends in notifySelect.
                startFling();
                break;
        }
        return true;
    }


    private void handleActionDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    /**
     * An offset of about zero means nothing to animate, so no selection is reported in that case.
     */
    private void startFling() {
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new MyTimerTask(handler);
        //设置0延迟，10毫秒一次
        timer.schedule(scrollTask, 0, 10);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled java.util.Timer cannot schedule again, so after a detach a new one is needed
        // here.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 设置是否是循环控件
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * 设置选中，首先计算index ，然后更新数据 最后在UI校正
     */
    public void setSelected(String text) {
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).equals(text)) {
                setSelected(i);
                return;
            }
        }
    }

    /**
     * 设置是否可以滑动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 根据下标位置选中数据
     */
    public void setSelected(int selectedIndex) {
        // In loop mode the list is rotated so that the chosen item sits at size / 2, leaving as
        // many rows above as below. For 7 items and index 1, distance = 3 - 1 = 2, so two
        // moveLastToFront calls give index 3; for index 5 two moveFirstToEnd calls give index 3.
        // The listener is not called.
        this.selectedIndex = selectedIndex;
        if (isLoop) {
            //往index后面移动的次数
            int distance = items.size() / 2 - this.selectedIndex;
            if (distance < 0) {
                //往前面移动
                for (int i = 0; i < -distance; ++i) {
                    moveFirstToEnd();
                    --this.selectedIndex;
                }
            } else if (distance > 0) {
                //往后面移动
                for (int i = 0; i < distance; ++i) {
                    moveLastToFront();
                    ++this.selectedIndex;
                }
            }
        }
        invalidate();
    }

    private void drawItems(Canvas canvas) {
        // Scale is 1 at the centre and falls to 0 at a quarter of the view height away, which sets
        // both text size and alpha.
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        selectedPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        selectedPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float x = (float) (viewWidth / 2.0);
        // Subtracting the middle of the font's top and bottom metrics from the centre line centres
        // the glyphs vertically instead of placing their baseline there.
        float y = (float) ((float) (viewHeight / 2.0 + scrollOffset) - (selectedPaint.getFontMetricsInt().bottom / 2.0 + selectedPaint.getFontMetricsInt().top / 2.0));
        if (items.size() > 0) {
            canvas.drawText(items.get(selectedIndex), x, y, selectedPaint);
        }
        // Every item before and after the selected one is drawn, including rows that fall outside
        // the view.
        for (int i = 1; selectedIndex - i >= 0; ++i) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; selectedIndex + i < items.size(); ++i) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int cnt, int flag) {
        // dy is the row's distance from the centre; flag is -1 for rows above and +1 for rows
        // below. Above, y = centre - (spacing*cnt - offset), so all rows move with the same
        // offset.
        float dy = minTextSize * 2.8f * cnt + flag * scrollOffset;
        float scale = computeScale(viewHeight / 4.0f, dy);
        unSelectedPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        unSelectedPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float y = (float) ((float) (viewHeight / 2.0 + dy * flag) - (unSelectedPaint.getFontMetricsInt().bottom / 2.0 + unSelectedPaint.getFontMetricsInt().top / 2.0));
        canvas.drawText(items.get(selectedIndex + flag * cnt), (float) (viewWidth / 2.0), y, unSelectedPaint);
    }

    /**
     * 第一个数据移动到最后一个
     */
    private void moveFirstToEnd() {
        if (isLoop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    /**
     * 最后一个数据移到第一个
     */
    private void moveLastToFront() {
        if (isLoop) {
            String tail = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, tail);
        }
    }

    /**
     * 绘制的scale值，中心点大的放大，
     */
    private float computeScale(float center, float offset) {
        // A parabola clamped at 0: with centre 175 and offset 127.3, scale ≈ 1 - 0.529 = 0.471,
        // giving a text size of about 71.1 from 45.45 to 100.
        float scale = (float) (1 - Math.pow(offset / center, 2));
        return scale < 0 ? 0 : scale;
    }

    private void initPaints() {
        // Created here as well as on attach, so a fling works before the view is first attached.
        timer = new Timer();
        items = new ArrayList<>();
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.mt_color_ff6f00));

        unSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unSelectedPaint.setStyle(Paint.Style.FILL);
        unSelectedPaint.setTextAlign(Paint.Align.CENTER);
        unSelectedPaint.setColor(ContextCompat.getColor(context, R.color.mt_color_B0B0B0));
    }


    private void notifySelect() {
        if (selectListener != null) {
            // Reports the string now at the centre, which in loop mode reflects the rotated list.
            selectListener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * 设置显示的数据
     */
    public void setData(List<String> data) {
        items = data;
        // The start selection is a quarter into the list, e.g. index 3 for 12 items.
        selectedIndex = items.size() / 4;
        invalidate();
    }
}
