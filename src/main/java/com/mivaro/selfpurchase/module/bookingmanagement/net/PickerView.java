/*
 * Draws a vertical wheel of strings around a centre slot, shrinking and fading each row by its
 * distance from the middle. Dragging moves scrollOffset; each time the offset passes half a row,
 * the item list rotates so a different string lands at the fixed selectedIndex. On release, a
 * Timer task posts a message every 10 ms to handler, which walks the offset back to zero and then
 * reports the centred string.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.net;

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

public class PickerView extends View{
	/**
	 * 回调接口
	 *
	 */
	public static interface onSelectListener{
		void onSelect(String text);
	}

	/**
	 * 变量定义
	 */
	private onSelectListener selectListener;
	private MyTimerTask scrollTask;
	private Timer scrollTimer;
	private List<String> items;
	private Paint textPaint;
	private int viewHeight, viewWidth;
	private float maxTextSize = 80;
	private float minTextSize = 40;
	private float maxAlpha = 255;
	private float minAlpha = 120;
	/**
	 * These colours carry no alpha byte. Each draw calls setAlpha after setColor to supply the
	 * opacity, so that order matters.
	 */
	private int selectedIndex,selectedColor=0xff6f00,normalColor=0x333333;
	private float scrollOffset = 0;
	private float lastTouchY;
	private boolean measured = false;//是否已经测绘完毕

	public PickerView(Context context) {
		super(context);
		init();
	}
	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setOnSelectListener(onSelectListener listener){
		selectListener = listener;
	}
	/**
	 * Keeps the caller's list itself, which dragging then reorders in place. It centres the middle
	 * entry, for example index 2 of five.
	 */
	public void setData(List<String> data){
		items = data;
		selectedIndex = data.size() / 2;
		invalidate();
	}
	public void setSelected(int index){
		selectedIndex = index;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		// 设置字体大小范围
		minTextSize = 60;
		maxTextSize = 62;
		measured = true;
		invalidate();
	}

	private void init(){
		scrollTimer = new Timer();
		items = new ArrayList<String>();

		textPaint = new Paint( Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A cancelled Timer cannot schedule again, so a new one is needed after a detach.
		if(scrollTimer == null){
			scrollTimer = new Timer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(scrollTimer != null){
			scrollTimer.cancel();
			scrollTimer = null;
		}
		scrollTask = null;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if(measured && !items.isEmpty()){
			// 绘制中间选中的字符串
			float x = viewWidth / 2.0f, y = viewHeight / 2.0f;
			float scale = calculateScale(viewHeight/4.0f, scrollOffset);

			textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
			textPaint.setColor(selectedColor);
			textPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
			Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
			// Subtracting the midpoint of the font's top and bottom centres the glyphs vertically
			// on y, instead of sitting the baseline there.
			canvas.drawText(items.get(selectedIndex), x, (float) (scrollOffset + y - (fmi.bottom/2.0 + fmi.top/2.0)) , textPaint);

			// 绘制上方字符串
			for(int i=1;(selectedIndex-i)>=0;i++){
				drawItem(canvas, i, -1);
			}
			// 绘制下方字符串
			for(int i=1;(selectedIndex+i)<items.size();i++){
				drawItem(canvas, i, 1);
			}
		}
	}

	private void drawItem(Canvas canvas, int offsetItems, int type) {
		// Distance from the centre of the row offsetItems away, where type -1 is above and 1 is
		// below. With scrollOffset 20, the first row above sits 88 px above centre and the first
		// row below sits 128 px below, so both follow a downward drag.
		float y = minTextSize * 1.8f * offsetItems + type * scrollOffset;
		float scale = calculateScale(viewHeight/4.0f, y);

		textPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
		textPaint.setColor(normalColor);
		textPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
		Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
		canvas.drawText(items.get(selectedIndex + type*offsetItems), viewWidth/2.0f, (float) (viewHeight / 2.0 + type*y - (fmi.bottom/2.0 + fmi.top/2.0)) , textPaint);
	}

	private static float calculateScale(float maxHei, float y){
		// With a view height of 400, maxHei is 100, and y = 50 gives 0.75, which means size 61.5
		// and alpha 221. Rows a quarter-height or more away get 0.
		float scale = (float) (1- Math.pow(y / maxHei, 2));
		return scale < 0 ? 0 : scale;
	}

	/**
	 * 说明:通过手指拖动改变索引值
	 *
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				if(scrollTask!=null){
					scrollTask.cancel();
					scrollTask = null;
				}
				lastTouchY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				scrollOffset += event.getY() - lastTouchY;
				// 偏移超过半个行距时，循环移动数据
				if(scrollOffset > minTextSize*1.8f/2){
					String tmp = items.get(items.size()-1);
					items.remove(items.size()-1);
					items.add(0,tmp);
					scrollOffset -= minTextSize*1.8f;
				} else if(scrollOffset < -1.8f*minTextSize/2){
					String tmp = items.get(0);
					items.remove(0);
					items.add(tmp);
					scrollOffset += minTextSize*1.8f;
				}
				lastTouchY = event.getY();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				if(Math.abs(scrollOffset) < 0.0001){
					scrollOffset = 0;
					break;
				}
				if(scrollTask!=null){
					scrollTask.cancel();
					scrollTask = null;
				}
				scrollTask = new MyTimerTask(handler);
				scrollTimer.schedule(scrollTask, 0, 10);
				break;
		}
		return true;
	}

	/**
	 * The timer thread only posts messages. This no-argument Handler binds to the creating
	 * thread's Looper, so each tick changes the offset on the UI thread, moving it 2 px toward
	 * zero.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(Math.abs(scrollOffset) < 2){
				scrollOffset = 0;
				if(scrollTask != null){
					scrollTask.cancel();
					scrollTask = null;
					if(selectListener!=null){
						selectListener.onSelect(items.get(selectedIndex));
					}
				}
			} else {
				scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 2;
			}
			invalidate();
		}
	};

	class MyTimerTask extends TimerTask{
		Handler handler;
		public MyTimerTask(Handler handler){
			this.handler = handler;
		}
		@Override
		public void run() {
			handler.sendMessage(handler.obtainMessage());
		}
	}
}
