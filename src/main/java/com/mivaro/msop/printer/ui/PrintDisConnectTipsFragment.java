/*
 * Shows a frameless, cancelable dialog built from the app_printer_disconnect_dialog_tips layout,
 * with a left and a right button. Each button first runs its optional listener and then dismisses
 * the dialog, allowing state loss. onStart sets the window to 85% of the display width and centers
 * it. The listeners live only in fields and are not saved in the Bundle, so a dialog recreated by
 * the system has none of them.
 */
package com.mivaro.msop.printer.ui;

import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mivaro.msop.printer.R;

public class PrintDisConnectTipsFragment extends DialogFragment {
    private View.OnClickListener leftClickListener;

    private View.OnClickListener rightClickListener;

    public PrintDisConnectTipsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no frame, and the dialog_component style supplies the look.
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the title has to be requested before the dialog's content view is attached, and
        // that happens only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.app_printer_disconnect_dialog_tips, container, false);
        Button neg_btn = (Button) layout.findViewById(R.id.btn_left);
        Button pos_btn = (Button) layout.findViewById(R.id.btn_right);
        neg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                // dismissAllowingStateLoss avoids an IllegalStateException when the click comes
                // after the state has been saved.
                dismissAllowingStateLoss();
            }
        });
        pos_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });
        setCancelable(true);
        return layout;
    }

    /**
     * Must be called before a click to take effect. The listener is kept only in memory.
     */
    public final void setRightClickListener(View.OnClickListener clickListener) {
        rightClickListener = clickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager manager = window.getWindowManager();
        Point outSize = new Point();
        manager.getDefaultDisplay().getSize(outSize);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For example, a display 1080 px wide gives a width of (int)(1080 × 0.85) = 918 px.
        int width = (int) (outSize.x * 0.85f);
        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }
}
