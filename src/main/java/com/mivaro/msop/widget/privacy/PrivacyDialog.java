/*
 * Shows a privacy notice from its own layout on a transparent window and passes taps on its two
 * buttons to one OnAgreeClickListener. Title and text may be set before or after the dialog is
 * built: the setters store the value and write it to the view only once onCreate has looked the
 * views up, and onCreate applies whatever was stored. Back and outside taps can't dismiss the
 * dialog, so the listener has to.
 */
package com.mivaro.msop.widget.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.msop.R;

/**
 * The privacy notice: a title, the text and the buttons to agree or not. Neither button closes
 * the dialog by itself; the listener decides.
 */
public class PrivacyDialog extends AlertDialog {

    private CharSequence title;
    private CharSequence content;
    private TextView titleView;
    private TextView contentView;
    private OnAgreeClickListener listener;

    /**
     * One handler serves both buttons and tells them apart by view id; with no listener set, a tap
     * does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            if (v.getId() == R.id.btn_privacy_agree) {
                listener.onAgree(v);
            } else if (v.getId() == R.id.btn_privacy_unagree) {
                listener.onUnAgree(v);
            }
        }
    };

    /**
     * Instances are built only through create.
     */
    private PrivacyDialog(Context context) {
        super(context);
    }

    public static PrivacyDialog create(Context context) {
        return new PrivacyDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_privacy_dialog);
        // Lets the layout's own background show instead of the default dialog window background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        titleView = (TextView) findViewById(R.id.tv_privacy_title);
        contentView = (TextView) findViewById(R.id.tv_privacy_content);
        Button agreeButton = (Button) findViewById(R.id.btn_privacy_agree);
        Button unAgreeButton = (Button) findViewById(R.id.btn_privacy_unagree);
        agreeButton.setOnClickListener(clickListener);
        unAgreeButton.setOnClickListener(clickListener);
        if (title != null) {
            titleView.setText(title);
        }
        if (content != null) {
            contentView.setText(content);
        }
        // Only a button answers the notice.
        setCancelable(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setContent(CharSequence content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setOnAgreeClickListener(OnAgreeClickListener listener) {
        this.listener = listener;
    }

    public interface OnAgreeClickListener {
        void onAgree(View v);

        void onUnAgree(View v);
    }
}
