/*
 * Shows a dialog that cannot be cancelled and has a single "know" button. Callers get the dialog
 * from the static create method and attach an OnAvowClickListener, whose onAvow runs when that
 * button is clicked. The handler reads the listener field at click time, so the listener can be
 * set before or after the dialog is shown.
 */
package com.mivaro.msop.widget.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivaro.msop.R;

public class SNYtAvowDialog extends AlertDialog {

    private Context context;

    private Button confirmButton;

    private OnAvowClickListener listener;

    /**
     * 我知道了 按钮点击
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int vId = v.getId();
            // Only the know button's id triggers the callback; any other view routed to this
            // handler is ignored.
            if (vId == R.id.know_btn) {

                // With no listener set, a click does nothing, and nothing here dismisses the
                // dialog.
                if (listener!=null){

                    listener.onAvow();
                }

            }
        }
    };

    private SNYtAvowDialog(Context context) {

        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snyt_os_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 窗口背景透明

        confirmButton = (Button) findViewById(R.id.know_btn);
        confirmButton.setOnClickListener(clickListener);

        setCancelable(false);
    }

    public final void setListener(OnAvowClickListener listener) {

        this.listener = listener;

    }

    public static SNYtAvowDialog create(Context context) {
        return new SNYtAvowDialog(context);
    }

    /**
     * 我知道了 监听器
     * @see OnAvowClickListener
     */
    public interface OnAvowClickListener {

        void onAvow();

    }
}
