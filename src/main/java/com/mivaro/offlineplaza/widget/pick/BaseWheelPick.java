/*
 * Base for wheel pickers. It inflates the subclass's layout into itself, reads text and divider
 * colours from DatePicker styleable attributes, and wires each wheel to a WheelGeneralAdapter,
 * with itself as change and scroll listener. Subclasses supply getLayoutId and getItemHeight, plus
 * convertItems, which turns Integer item arrays into display strings. onDraw paints five
 * horizontal divider lines spaced one item height apart.
 */
package com.mivaro.offlineplaza.widget.pick;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.widget.pick.genview.GenWheelText;
import com.mivaro.offlineplaza.widget.pick.genview.WheelGeneralAdapter;
import com.mivaro.offlineplaza.widget.pick.view.OffWheelView;
import com.mivaro.offlineplaza.widget.pick.view.OnWheelChangedListener;
import com.mivaro.offlineplaza.widget.pick.view.OnWheelScrollListener;

abstract class BaseWheelPick extends LinearLayout implements OnWheelChangedListener,
		OnWheelScrollListener {

	private GenWheelText wheelText;

	protected int textColor = 0xFFDDDDDD;

	protected int selectTextColor = 0xFF444444;

	protected int splitColor = 0xFFDDDDDD;

	protected int splitHeight = 1;

	protected Context context;

	public BaseWheelPick(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DatePicker);
		textColor = typedArray.getColor(R.styleable.DatePicker_picker_text_color, 0xFFDDDDDD);
		selectTextColor = typedArray.getColor(R.styleable.DatePicker_picker_select_textColor, 0xFF444444);
		splitColor = typedArray.getColor(R.styleable.DatePicker_picker_split, 0xFFDDDDDD);
		// A missing attribute's default of 0.5 truncates to 0, and Paint treats a stroke width of
		// 0 as a hairline.
		splitHeight = (int) typedArray.getDimension(R.styleable.DatePicker_picker_split_height, 0.5f);
		typedArray.recycle();
		// init calls the abstract getLayoutId before the subclass constructor body has run, so
		// implementations must not rely on subclass fields.
		init(context);
	}

	public BaseWheelPick(Context context) {
		super(context);

		// This constructor reads no attributes, so the field defaults above apply.
		init(context);
	}

	private void init(Context context) {
		// Because init runs last, GenWheelText receives textColor after any attribute value has
		// been read.
		wheelText = new GenWheelText(textColor);
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(getLayoutId(), this);
	}

	protected void setupWheel(OffWheelView wheel, Object[] items,
							  boolean cyclic) {

		WheelGeneralAdapter wheelAdapter = new WheelGeneralAdapter(
				context, wheelText);
		// items must be non-empty because items[0] decides the type: Integer arrays go through
		// convertItems, and anything else is used as is.
		if(items[0] instanceof Integer) {
			wheelAdapter.setData(convertItems(wheel, (Integer[])items));
		}else {
			wheelAdapter.setData(items);
		}
		wheel.setItemTextColors(textColor, selectTextColor);
		wheel.setCyclic(cyclic);
		wheel.setViewAdapter(wheelAdapter);
		wheel.addChangingListener(this);
		wheel.addScrollingListener(this);

	}

	protected String[] convertItems(OffWheelView wheel, Integer[] items) {
		// Returns no entries, so subclasses that pass Integer arrays must override this.
		return new String[0];
	}

	@Override
	public void onChanged(OffWheelView wheel, int oldValue, int newValue) {

	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint mPaint = new Paint();
		// 画笔宽度
		mPaint.setStrokeWidth(splitHeight);
		// 画笔颜色
		mPaint.setColor(splitColor);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		int width = getItemHeight();

		for (int i = 0; i < 5; i++) {
			// With an item height of 40, lines fall at y = 40, 80, 120, 160 and 200.
			float top = (i + 1) * width;
			canvas.drawLine(0, top, getWidth(), top, mPaint);
		}
	}


	protected abstract int getItemHeight();

	protected abstract int getLayoutId();

}
