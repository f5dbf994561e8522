/*
 * Wraps the header view that the activity's layout already holds and sets up its title, back
 * button, background and a container of right-hand actions. The add methods inflate a layout and
 * append it to that container, and each one stores the container in rightActions. The setRight*
 * methods and the container listener methods read rightActions, so one of the add methods (or a
 * subclass) must have run before them. When several text or image items have been added, their
 * lookups by id reach only the first matching child.
 */
package com.mivaro.openplatform.framework.widget.header;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.framework.R;

/**
 * Header视图  构造器 供activity 使用
 */
public class HeaderBuilder {
	/**
	 * Found through the activity, so the activity's content view must already be set when the
	 * builder is built.
	 */
	public View headView;
	public Activity activity;
	/**
	 * Assigned by each add method and by subclasses. It is read by every setRight* method and by
	 * the container listener methods.
	 */
	public LinearLayout rightActions;  
	public HeaderBuilder(Activity _activity){
		activity = _activity;
		headView = activity.findViewById(R.id.head);
	}
	
	public View getHeadView(){
		return headView;
	}

	public void addDefaultRightImage(){
		addRightImage(null);
	}

	public void addRightImage( View.OnClickListener listener){
		rightActions = (LinearLayout) headView.findViewById(R.id.rigth_actions);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels, so this is a 28 px left gap whatever the screen density.
		params.setMargins(28,0,0,0);
		// Inflating with a null parent drops the layout params of the XML root, which is why
		// explicit params are passed to addView.
		View view = LayoutInflater.from(activity).inflate(R.layout.header_rigth_imge, null);
		if(listener != null){
			view.setOnClickListener(listener);
		}
		rightActions.addView(view,params);
	}

	public void addRightTextView(){
		rightActions = (LinearLayout) headView.findViewById(R.id.rigth_actions);
		View view = LayoutInflater.from(activity).inflate(R.layout.header_rigth_text, null);
		rightActions.addView(view);
	}

	/**添加右侧文本按钮
	 * @param text 按钮文本
	 * @param textsize 文字大小（sp）
	 * @param textcolor 文字颜色
	 * @param listener 点击监听，可为null
	 */
	public void addRightText(String text, int textsize, int textcolor, View.OnClickListener listener) {
		rightActions = (LinearLayout) headView.findViewById(R.id.rigth_actions);
		View view = LayoutInflater.from(activity).inflate(R.layout.header_rigth_text, null);
		TextView textView = (TextView) view.findViewById(R.id.rigth_tv_title);
		textView.setText(text);
		// The size is read as sp, so 14 becomes 14sp and scales with the user's font setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textsize);
		textView.setTextColor(textcolor);
		if(listener != null){
			view.setOnClickListener(listener);
		}
		rightActions.addView(view);
	}

	public void setBackClickListener(View.OnClickListener listener){
		View backImageView = headView.findViewById(R.id.iv_back);
		backImageView.setOnClickListener(listener);
	}

	public void setBackVisibility(int visibility){
		View backImageView = headView.findViewById(R.id.iv_back);
		backImageView.setVisibility(visibility);
	}

	public void setHeaderBackground(int resId){
		headView.setBackgroundResource(resId);
	}

	public void setRightClickListener(View.OnClickListener listener){
		// Sets the listener on the whole container, not on a single child, exactly like
		// setRightContainerClickListener.
		rightActions.setOnClickListener(listener);
	}

	public void setRightContainerClickListener(View.OnClickListener listener){
		rightActions.setOnClickListener(listener);
	}

	public void setRightImageResource(int resId){
		ImageView headRightImage = (ImageView)rightActions.findViewById(R.id.rigth_tv_img);
		// Sets the background, not the image source, of the first right image found.
		headRightImage.setBackgroundResource(resId);
	}

	public void setRightTextColor(int color){
		TextView headRightTextView = (TextView)rightActions.findViewById(R.id.rigth_tv_title);
		headRightTextView.setTextColor(color);
	}

	public void setRightTextSize(int size){
		TextView headRightTextView = (TextView)rightActions.findViewById(R.id.rigth_tv_title);
		// The size is read as sp, the same as in addRightText.
		headRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
	}

	public void setRightTextRes(int resId){
		setRightText(activity.getText(resId));
	}

	public void setRightText(CharSequence text){
		TextView headRightTextView = (TextView)rightActions.findViewById(R.id.rigth_tv_title);
		headRightTextView.setText(text);
	}

	public void setRightVisibility(int visibility){
		rightActions.setVisibility(visibility);
	}

	public void setTitleRes(int resId){
		setTitle(activity.getText(resId));
	}

	public void setTitle(CharSequence text){
		TextView title = (TextView) headView.findViewById(R.id.tv_title);
		title.setText(text);
	}

	public void setTitleColor(int color){
		TextView title = (TextView) headView.findViewById(R.id.tv_title);
		// Takes a color resource id and resolves it here. setRightTextColor, by contrast, takes a
		// color value that is already resolved.
		title.setTextColor(activity.getResources().getColor(color));
	}
}
