/*
 * A LinearLayout that hosts an inflated switcher layout and flips a boolean state each time that
 * layout is clicked. Each click swaps the toggle image between a hidden and a display icon, then
 * passes the new state to the single registered OnStateChangeListener. The state starts off and
 * changes only through clicks. setOperateView installs a listener that ties the switch to an
 * EditText: on shows the text plainly, off masks it as a password, and the cursor moves to the end
 * each time. Because the listener fires only on clicks, the EditText keeps whatever transformation
 * it had until the first click.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.components.R;

public class SwitchButtonView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private RelativeLayout switcherLayout;
    private ImageView toggleImage;
    private boolean isOn = false;
    private OnStateChangeListener stateChangeListener;

    public SwitchButtonView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflating with a null root drops the layout's own root parameters, so the inflated layout is
     * added with explicit MATCH_PARENT parameters to fill this view.
     */
    private void initView(Context context) {
        this.context = context;
        this.switcherLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.cpt_view_switcher,
                null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(this.switcherLayout, layoutParams);

        this.toggleImage = (ImageView) this.switcherLayout.findViewById(R.id.toggle_circle);
        // The click listener sits on the inflated child, not on this view, so a click anywhere
        // inside the switcher toggles it.
        this.switcherLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isOn) {
            isOn = false;
            this.toggleImage.setImageDrawable(getResources().getDrawable(R.drawable.cpt_icon_hidden));
        } else {
            isOn = true;
            this.toggleImage.setImageDrawable(getResources().getDrawable(R.drawable.cpt_icon_display));
        }
        // A null listener is allowed; the image still changes.
        if (this.stateChangeListener != null) {
            this.stateChangeListener.onStateChanged(this.isOn);
        }
    }

    //设置监听的方法
    public void setOnSwitchStateChangeListener(OnStateChangeListener listener) {
        // Only one listener is kept, so a later call, including the one made by setOperateView,
        // replaces the earlier listener.
        this.stateChangeListener = listener;
    }

    public void setOperateView(final EditText editText) {
        setOnSwitchStateChangeListener(new OnStateChangeListener() {

            @Override
            public final void onStateChanged(boolean on) {
                if (on) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation changes, so
                // typing continues after the last character.
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * 用来监听开关状态的变化
     *
     */
    public interface OnStateChangeListener {
        void onStateChanged(boolean on);
    }
}
