/*
 * Extends the base header builder. At construction it inflates one right-hand layout holding both
 * a text view and an image view, and keeps direct references to the two views. Later calls set
 * visibility, content and listeners on those stored views without any new lookups.
 */
package com.mivaro.openplatform.framework.widget.header;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.framework.R;

/**
 * 功能：Webview Header Builder
 */

public class WebviewHeaderBuilder extends HeaderBuilder {
	private TextView rightTextView;
	private ImageView rightImageView;
	
	public WebviewHeaderBuilder(Activity activity) {
		super(activity);
		initViews();
	}

	private void initViews() {
		// Called from the constructor, so the container and both views exist before any public
		// method runs.
		rightActions = (LinearLayout) headView.findViewById(R.id.rigth_actions);
		View view = LayoutInflater.from(activity).inflate(R.layout.webview_header_rigth_text, null);
		rightActions.addView(view);
		rightTextView = (TextView) rightActions.findViewById(R.id.rigth_tv_title);
		rightImageView = (ImageView) rightActions.findViewById(R.id.rigth_tv_img);
	}

	public void setRightImageClickListener(View.OnClickListener listener) {
		rightImageView.setOnClickListener(listener);
	}

	public void setRightTextClickListener(View.OnClickListener listener) {
		rightTextView.setOnClickListener(listener);
	}
	
	/**
	 * 显示Header的右侧图标
	 */
	public void showRightImage(int resId) {
		// The image is made visible first, so a call to showRightImage also undoes an earlier
		// setRightImageVisibility(GONE).
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setImageResource(resId);
	}
	
	/**
	 * 设置Header右侧图标的Visibility
	 */
	public void setRightImageVisibility(int visibility) {
		rightImageView.setVisibility(visibility);
	}
	
	/**
	 * 显示Header的右侧文本
	 */
	public void showRightText(CharSequence text) {
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(text);
	}

}
