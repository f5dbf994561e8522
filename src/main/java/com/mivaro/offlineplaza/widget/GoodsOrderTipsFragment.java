/*
 * A two-button prompt. newInstance stores the three texts in the arguments bundle, the setters
 * keep the click listeners in fields, and onCreateView binds the texts and listeners when the view
 * is built. Listeners therefore take effect only if they are set before the view is created. Each
 * button dismisses the prompt first and then calls its listener, if it has one.
 */
package com.mivaro.offlineplaza.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mivaro.offlineplaza.R;

/**
 * A prompt with a message and two buttons; a button runs its listener, if any, and closes the
 * prompt.
 */
public class GoodsOrderTipsFragment extends DialogFragment {

    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String CONTENT = "content";

    /**
     * The listeners live only in fields, not in the arguments. A fragment rebuilt by the system
     * starts with none, and its buttons then only close the prompt.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    public static GoodsOrderTipsFragment newInstance(String leftText, String rightText, String content) {
        GoodsOrderTipsFragment fragment = new GoodsOrderTipsFragment();
        Bundle args = new Bundle();
        args.putString(LEFT, leftText);
        args.putString(RIGHT, rightText);
        args.putString(CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.so_dialog_goods_order_tips, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_tips_content)).setText(args.getString(CONTENT));
        bindButton((TextView) view.findViewById(R.id.tv_tips_left), args.getString(LEFT), leftClickListener);
        bindButton((TextView) view.findViewById(R.id.tv_tips_right), args.getString(RIGHT), rightClickListener);
        return view;
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is dismissed before the listener runs, so it closes even if the
                // listener throws.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
