/*
 * Shows a title and body text in a full-screen dialog that closes when its root area is tapped.
 * The title given to the constructor waits in a field until onCreate creates the views, while
 * setContentText and setTitleText write straight to those views.
 */
package com.mivaro.fds.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.fds.R;

public class MoreDescriptionDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private String initialTitle;

    public MoreDescriptionDialog(Context context, String title) {
        super(context, R.style.CouponDialog);
        initialTitle = title;
    }

    /**
     * Valid only after the dialog has been created, for example after the first show(). Before
     * that, contentView is null and this call throws.
     */
    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complaint_management_moreinfo);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // show() runs after onCreate and replaces this 90% width with MATCH_PARENT in both
        // directions.
        lp.width = (int) (display.getWidth() * 0.9);
        getWindow().setAttributes(lp);

        contentView = (TextView) findViewById(R.id.more_info_content);
        titleView = (TextView) findViewById(R.id.more_info_title);
        titleView.setText(initialTitle);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.more_info);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Clearing the decor view's padding lets the content reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
    }
}
