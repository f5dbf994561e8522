package com.mivaro.msop.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.msopp.R;

/**
 * Asks how to sign out: of this app only, or of the chat as well. In single-button mode only the
 * first choice shows. A button closes the dialog, then runs its listener.
 */
public class YunChatQuitDialog extends Dialog {

    private CharSequence title;
    private CharSequence onlyQuitText;
    private CharSequence allQuitText;
    private View.OnClickListener onlyQuitListener;
    private View.OnClickListener allQuitListener;
    private boolean singleButton;
    private boolean created;

    public YunChatQuitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_yunchat_quit_dialog);
        created = true;
        apply();
    }

    /**
     * Callers show the dialog first and set its title and buttons afterwards, so each setter
     * also updates the views once they exist.
     */
    private void apply() {
        if (!created) {
            return;
        }
        TextView titleView = (TextView) findViewById(R.id.tv_quit_title);
        Button onlyQuit = (Button) findViewById(R.id.btn_only_quit);
        Button allQuit = (Button) findViewById(R.id.btn_all_quit);
        titleView.setText(title);
        onlyQuit.setText(onlyQuitText);
        allQuit.setText(allQuitText);
        allQuit.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        onlyQuit.setOnClickListener(wrap(onlyQuitListener));
        allQuit.setOnClickListener(wrap(allQuitListener));
    }

    private View.OnClickListener wrap(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }

    @Override
    public void setTitle(int titleId) {
        title = getContext().getString(titleId);
        apply();
    }

    public void setOnlyQuitButton(CharSequence text, View.OnClickListener listener) {
        onlyQuitText = text;
        onlyQuitListener = listener;
        apply();
    }

    public void setAllQuitButton(CharSequence text, View.OnClickListener listener) {
        allQuitText = text;
        allQuitListener = listener;
        apply();
    }

    public void setSingleButtonMode(boolean single) {
        singleButton = single;
        apply();
    }
}
