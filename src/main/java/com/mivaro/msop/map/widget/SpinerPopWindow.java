/*
 * Drop-down list shown in a popup. The constructor inflates the list layout, the caller supplies
 * an adapter and a selection listener, and a tap dismisses the popup and reports the tapped
 * position.
 */
package com.mivaro.msop.map.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivaro.msop.map.R;

public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private Context context;
	private ListView listView;
	private SpinerAdapter.IOnItemSelectListener itemSelectListener;
	private SpinerAdapter adapter;

	public SpinerPopWindow(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the list receives touches; the fully transparent color drawable gives the
		// popup a background with no visible fill.
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x000000);
		setBackgroundDrawable(dw);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
	}

	public void setAdapter(SpinerAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	/**
	 * 设置选择监听
	 * 
	 * @param itemSelectListener
	 */
	public void setOnItemSelectListener(SpinerAdapter.IOnItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The popup is dismissed before the listener is told, so the listener runs with the popup
		// already closed; without a listener, a tap only closes it.
		dismiss();
		if (itemSelectListener != null) {
			itemSelectListener.onItemClick(pos);
		}

	}

}
