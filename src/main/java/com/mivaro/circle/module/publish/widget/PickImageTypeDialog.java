/*
 * A bottom dialog that offers two choices, the photo album and the camera. onCreate inflates the
 * layout, binds both items, and then stretches the window to the full screen width at the bottom.
 * Each item dismisses the dialog before it calls its method on the listener, and is skipped
 * silently if the listener is null.
 */
package com.mivaro.circle.module.publish.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.circle.R;

public class PickImageTypeDialog extends Dialog {

    private OnImageTypeListener listener;
    private TextView cameraItem;
    private TextView photoItem;

    public PickImageTypeDialog(Context context, OnImageTypeListener listener) {
        super(context, R.style.dialog_style);
        this.listener = listener;
    }

    /**
     * Reads the default display's width in pixels from the WindowManager metrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Runs after setContentView in onCreate; the width matches the screen, and the gravity pins
     * the window to the bottom edge.
     */
    private void applyWindowParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getScreenWidth(getContext());
        getWindow().setAttributes(params);
    }

    private void bindViews() {
        photoItem = (TextView) findViewById(R.id.tv_item_photo);
        cameraItem = (TextView) findViewById(R.id.tv_item_camera);

        photoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the listener's action starts with the dialog already
                // closing.
                dismiss();

                if (listener != null) {
                    listener.onClickPhoto();
                }
            }
        });

        cameraItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onClickCamera();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_circle_photo);

        bindViews();
        applyWindowParams();
    }

    /**
     * Receives the user's choice: onClickPhoto for the album item and onClickCamera for the camera
     * item.
     */
    public interface OnImageTypeListener {
        void onClickPhoto();

        void onClickCamera();
    }
}
