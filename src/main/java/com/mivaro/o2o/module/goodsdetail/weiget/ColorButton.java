/*
 * A button that swaps its background among three drawables taken from the XML attributes key_down,
 * key_up and key_disable: pressed, released and disabled. The constructor reads them, makes the
 * button its own touch listener and shows the released drawable. onTouch shows the pressed
 * drawable on a down event and the released one on up or cancel. enableButton and disableButton
 * set the enabled state, the clickable state and the matching drawable together.
 */
package com.mivaro.o2o.module.goodsdetail.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.mivaro.o2o.R;

/**
 *@see 对购物车等添加颜色按钮进行封装设计
 */

@SuppressWarnings("deprecation")
public class ColorButton  extends AppCompatButton implements View.OnTouchListener {
	Drawable keyUpDrawable; // 按钮抬起
	Drawable keyDownDrawable; // 按钮按下
	Drawable keyDisableDrawable; // 不可点状态
	Context context;

	// 构造函数
	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ColorButton);
		keyDownDrawable = ta.getDrawable(R.styleable.ColorButton_key_down);
		keyUpDrawable = ta.getDrawable(R.styleable.ColorButton_key_up);
		keyDisableDrawable = ta.getDrawable(R.styleable.ColorButton_key_disable);

		initState();
		// The array is recycled only after all three drawables have been read from it.
		ta.recycle();
	}

	@SuppressLint("NewApi")
    void initState() {
		// 注册触屏事件监听
		registerTouchListener();
		// 按钮状态变化为亮
		setBackgroundDrawable(keyUpDrawable);
	}

	// 注册可触屏
	void registerTouchListener() {
		// The button listens to its own touches, so a caller's setOnTouchListener would replace
		// this and stop the background swaps.
		this.setOnTouchListener(this);
	}

	// 设置可点状态
	public void enableButton() {
		// 按钮状态变化为亮
		this.setEnabled(true);
		this.setClickable(true);
		setBackgroundDrawable(keyUpDrawable);
	}

	// 设置不可点状态
	public void disableButton() {
		// 按钮状态变化为灰
		this.setEnabled(false);
		this.setClickable(false);
		setBackgroundDrawable(keyDisableDrawable);
	}

	// 具体的点击事件
	@Override
	@SuppressLint("NewApi")
    public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 按钮按下状态变化为亮
			setBackgroundDrawable(keyDownDrawable);
			break;
		case MotionEvent.ACTION_CANCEL:
                // 按钮按下按钮抬起
                setBackgroundDrawable(keyUpDrawable);
                break;
		case MotionEvent.ACTION_UP:
			// 按钮抬起状态变化为暗
			setBackgroundDrawable(keyUpDrawable);
			break;
		}
		// Returning false leaves the event unconsumed, so click listeners and the button's normal
		// press handling still get it.
		return false;
	}

	/**
	 * @see 设置按下背景
	 */
	public void setKeyDown(int imageResId) {
		// Resource ids of zero or below are ignored and the current drawable stays. A new down
		// drawable is seen only on the next press.
		if (imageResId > 0) {
			keyDownDrawable = ContextCompat.getDrawable(context,imageResId);
		}
	}

	/**
	 * @see 设置抬起背景
	 */
	public void setKeyUp(int imageResId) {
		// Unlike setKeyDown, this also applies the drawable at once, because the released drawable
		// is the one shown at rest.
		if (imageResId > 0) {
			keyUpDrawable = ContextCompat.getDrawable(context,imageResId);
			setBackgroundDrawable(keyUpDrawable);
		}
	}

}
