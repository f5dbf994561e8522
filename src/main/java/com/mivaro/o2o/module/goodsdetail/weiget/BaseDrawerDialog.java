/*
 * Wraps an Android Dialog that opens at the bottom-left of the screen with the DrawerDialogStyle
 * theme. The constructor reads the screen width first and then builds the dialog, so the width is
 * ready before any content is set. setContentView stretches the given view to at least that width.
 * The other methods pass straight to the dialog and do nothing while it is null.
 */
package com.mivaro.o2o.module.goodsdetail.weiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.o2o.R;

/**
 * 从屏幕左下角弹出的对话框封装
 * 
 *
 */
public class BaseDrawerDialog {

	private Dialog dialog;
	/**
	 * Width in pixels, read once in the constructor; nothing later updates it.
	 */
	private int screenWidth;
	private Context context;
	public BaseDrawerDialog(Context context) {
		this.context=context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		initDialog();
	}

	private void initDialog() {
		// 简单的dialog封装
		dialog = new Dialog(context, R.style.DrawerDialogStyle/* 自定义样式 */);
		// 靠左下角显示
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Zero offsets keep the window flush against the bottom and left edges picked by the
		// gravity.
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
	}
	
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	public void hide(){
		if (dialog != null) {
			dialog.hide();
		}
	}
	
	/**
	 * 设置内容视图
	 * 
	 * @param view
	 */
	public void setContentView(View view) {
		if (dialog != null) {
			view.setMinimumWidth(screenWidth);// 设置内容视图的最小宽度
			dialog.setContentView(view);
		}
	}
	
	public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
		if (dialog != null) {
			dialog.setOnDismissListener(onDismissListener);
		}
	}
	
	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
