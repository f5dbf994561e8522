/*
 * A quantity picker built from three EditText views in layout_counter: a minus control, the number
 * field and a plus control. Minus and plus read the field, step by one within 1 and max, write the
 * value back, refresh which controls are enabled and notify OnNumChangedListener. Typed text also
 * refreshes the controls, but it reaches the listener only when editable is true. The count lives
 * only in the field text. That text is parsed through BigDecimal.intValue, so "2.7" counts as 2.
 */
package com.mivaro.o2o.module.goodsdetail.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.o2o.R;

import java.math.BigDecimal;

/**
 * @see 购物车数量（增减控件）
 * 
 */
public class CounterView extends LinearLayout {
	private EditText numEdit;
	private EditText minusEdit;
	private EditText plusEdit;
	private boolean editable = false;
	private BigDecimal decimalValue;
	private OnNumChangedListener numChangedListener;

	/**
	 * Upper bound for plus. setMax caps it at 999, so setMax(1200) stores 999.
	 */
	private int max = 99;// 商品购买数量上限

	public CounterView(Context context) {
		this(context, null);
	}

	public CounterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CounterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CounterView);
		editable = a.getBoolean(R.styleable.CounterView_editable, false);
		a.recycle();

		initView(context);
		setListeners();
	}

	private void initView(Context context) {
		// 取得XML布局信息
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_counter, this, true);
		this.numEdit = (EditText) view.findViewById(R.id.et_num);
		this.minusEdit = (EditText) view.findViewById(R.id.et_minus);
		this.plusEdit = (EditText) view.findViewById(R.id.et_plus);

		// Loads icon.ttf from the app assets so the minus glyph set below is drawn in that font.
		Typeface typeface = Typeface.createFromAsset(this.getContext()
				.getAssets(), "icon.ttf");
		minusEdit.setTypeface(typeface);
		minusEdit.setText("\u2013");

		// 是否可以编辑
		numEdit.setFocusable(editable);
		numEdit.setCursorVisible(editable);
		numEdit.setClickable(editable);

		// The starting count is whatever text the layout puts in the field. An empty field counts
		// as 0, so minus starts disabled and plus enabled.
		String numStr = numEdit.getText().toString();
		int numInt = 0;
		if (!TextUtils.isEmpty(numStr)) {
			numInt = Integer.parseInt(numStr);
		}
		// 按钮是否可点
		updateButtons(numInt);
	}

	/**
	 * 数量增减按钮事件处理
	 */
	private void setListeners() {

		this.numEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String numStr = s.toString();
				int numInt = 0;

				if (!TextUtils.isEmpty(numStr)) {
					decimalValue = new BigDecimal(numStr);
					numInt = decimalValue.intValue();
					updateButtons(numInt);
				} else {
					// An empty field disables only minus; plus keeps its previous state.
					minusEdit.setEnabled(false);
				}

				// The text watcher also fires for setText from minus, plus and setNum. In editable
				// mode, a minus or plus click therefore reaches the listener twice: once here and
				// once in the click handler.
				if (numChangedListener != null && editable) {
					numChangedListener.onNumChanged(numInt);
				}
			}
		});

		this.minusEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String numStr = numEdit.getText().toString();
				int numInt = 0;
				if (!TextUtils.isEmpty(numStr)) {
					numInt = new BigDecimal(numStr).intValue();
				}
				// Never steps below 1. From 1 the value stays 1, and an empty field is written
				// back as 0.
				if (1 < numInt) {
					numInt--;
				}
				numEdit.setText(numInt + "");
				// Puts the cursor after the new text.
				numEdit.setSelection(numEdit.getText().length());
				updateButtons(numInt);

				if (numChangedListener != null) {
					numChangedListener.onNumChanged(numInt);
				}
			}
		});

		this.plusEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String numStr = numEdit.getText().toString();
				int numInt = 0;
				if (!TextUtils.isEmpty(numStr)) {
					numInt = new BigDecimal(numStr).intValue();
				}
				// Stops at max. With max 99, 98 becomes 99 and disables plus, while 99 stays 99.
				if (numInt < max) {
					numInt++;
				}
				numEdit.setText(numInt + "");
				numEdit.setSelection(numEdit.getText().length());
				updateButtons(numInt);

				if (numChangedListener != null) {
					numChangedListener.onNumChanged(numInt);
				}
			}
		});

	}

	/**
	 * 设置按钮是否可点
	 * */
	private void updateButtons(int num) {
		// 数量不大于1时，减按钮不可点
		if (1 < num) {
			minusEdit.setEnabled(true);
		} else {
			minusEdit.setEnabled(false);
		}
		// 数量不小于上限时，加按钮不可点
		if (num < max) {
			plusEdit.setEnabled(true);
		} else {
			plusEdit.setEnabled(false);
		}
	}

	public int getMax() {
		return max;
	}

	/** 获取选中数量 */
	public int getNum() {
		String numStr = numEdit.getText().toString();
		int numInt = 0;
		if (!TextUtils.isEmpty(numStr)) {
			decimalValue = new BigDecimal(numStr);
			numInt = decimalValue.intValue();
		}
		return numInt;
	}

	/**
	 * @see 执行填充布局
	 */
	public void inflateLayout(Context context, int resourceId) {
		// Swaps in another layout, which must also contain et_num, et_minus and et_plus. The old
		// views and their listeners are dropped and new listeners are attached. The editable flags
		// and button states are not reapplied here.
		removeAllViews();
		// 取得XML布局信息
		View view = LayoutInflater.from(context).inflate(resourceId, this, true);
		this.numEdit = (EditText) view.findViewById(R.id.et_num);
		this.minusEdit = (EditText) view.findViewById(R.id.et_minus);
		this.plusEdit = (EditText) view.findViewById(R.id.et_plus);

		// 事件侦听
		this.setListeners();
	}

	/**
	 * @see 操作加减按钮是否可点
	 */
	public void setButtonsEnabled(boolean isMinusEnabled, boolean isPlusEnable) {
		// Sets the enabled states directly. The next count change recomputes them through
		// updateButtons.
		minusEdit.setEnabled(isMinusEnabled);
		plusEdit.setEnabled(isPlusEnable);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		// Touch-mode focus is turned on whatever the flag, while focus, cursor and clickability
		// follow it.
		numEdit.setFocusableInTouchMode(true);
		numEdit.setFocusable(editable);
		numEdit.setCursorVisible(editable);
		numEdit.setClickable(editable);
	}

	/** 设置购买数量上限 */
	public void setMax(int max) {
		// 购买上限不超过999
		if (max > 999) {
			max = 999;
		}
		// Only the upper end is capped. The current count and the button states are not rechecked
		// until the next change.
		this.max = max;
	}

	/** 设置数量 */
	public void setNum(int num) {
		// Updates the text and the buttons. The listener is reached only through the text watcher,
		// so only in editable mode.
		numEdit.setText(num + "");
		numEdit.setSelection(numEdit.getText().length());
		updateButtons(num);
	}

	/**
	 * 监听数量变化
	 * 
	 */
	public interface OnNumChangedListener {
		void onNumChanged(int num);
	}

	/**
	 * 设置监听数量变化的监听器
	 * */
	public void setOnNumChangedListener(OnNumChangedListener listener) {
		this.numChangedListener = listener;
	}

}
