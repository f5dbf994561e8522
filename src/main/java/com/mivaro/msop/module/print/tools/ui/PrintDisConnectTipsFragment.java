/*
 * Shows a frameless, cancelable dialog with two buttons, telling the user that the printer has
 * disconnected. Each button first runs its listener when one is set. It then dismisses the dialog
 * with state loss allowed, so the dialog still closes after the host's state has been saved.
 * onStart sizes the window to 85% of the screen width and centres it.
 */
package com.mivaro.msop.module.print.tools.ui;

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

import com.mivaro.msopp.R;

/**
 * 打印机断开连接的提示
 */
public class PrintDisConnectTipsFragment extends DialogFragment {

    private View.OnClickListener rightClickListener;
    private View.OnClickListener leftClickListener;

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, hence onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requests no title bar before the content is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.app_printer_disconnect_dialog_tips, container, false);
        Button leftButton = (Button) root.findViewById(R.id.btn_left);
        Button rightButton = (Button) root.findViewById(R.id.btn_right);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null){
                    leftClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null){
                    rightClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        setCancelable(true);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 宽度为屏宽的85%，居中显示。
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Example: a 1080-pixel-wide display gives (int)(1080 × 0.85) = 918 pixels; this runs in
        // onStart, once the dialog's window exists.
        window.getAttributes().width = (int) (size.x * 0.85f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }
}
