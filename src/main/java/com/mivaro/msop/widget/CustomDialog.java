/*
 * A Dialog with its own layout. The constructor only stores the texts and listeners. onCreate,
 * which runs when the dialog is first shown, puts them into the layout's views. Each button's
 * listener is wrapped so that the dialog is dismissed first and the caller's listener then gets
 * the tapped Button.
 */
package com.mivaro.msop.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.msopp.R;

/**
 * A prompt with a title, a message and one or two buttons (no left text: one button). A button
 * closes the prompt, then runs its listener.
 */
public class CustomDialog extends Dialog {
    private final CharSequence title;
    private final CharSequence message;
    /**
     * Only null gives a one-button prompt; an empty text still shows the left button, with no
     * label.
     */
    private final CharSequence leftText;
    private final CharSequence rightText;
    private final View.OnClickListener leftListener;
    private final View.OnClickListener rightListener;

    public CustomDialog(Context context, CharSequence title, CharSequence message,
            CharSequence leftText, CharSequence rightText,
            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after setContentView, which is why the texts are applied here and
        // not in the constructor.
        setContentView(R.layout.app_custom_dialog);
        ((TextView) findViewById(R.id.tv_custom_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_custom_dialog_message)).setText(message);
        Button left = (Button) findViewById(R.id.btn_custom_dialog_left);
        Button right = (Button) findViewById(R.id.btn_custom_dialog_right);
        right.setText(rightText);
        right.setOnClickListener(wrap(rightListener));
        if (leftText == null) {
            // GONE takes the left button out of the layout, so it leaves no gap. No listener is
            // attached, so leftListener is never called in this case.
            left.setVisibility(View.GONE);
        } else {
            left.setText(leftText);
            left.setOnClickListener(wrap(leftListener));
        }
    }

    /** The message's view, once the prompt is shown (null before). */
    public TextView getMessageView() {
        return (TextView) findViewById(R.id.tv_custom_dialog_message);
    }

    private View.OnClickListener wrap(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs means a listener that opens another prompt
                // or finishes the activity doesn't leave this prompt on screen.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }
}
