/*
 * A full-width dialog at the bottom of the screen with one wheel. The constructor keeps the
 * options, setTitle and setOnSureListener only store values, and onCreate builds the wheel and the
 * confirm button. The title must therefore be set before the dialog is first shown. Confirming
 * dismisses the dialog and passes the option at the wheel's current item to the listener.
 */
package com.mivaro.offlineplaza.widget.pick;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.widget.pick.bean.AbstarctObject;
import com.mivaro.offlineplaza.widget.pick.genview.GenWheelText;
import com.mivaro.offlineplaza.widget.pick.genview.WheelGeneralAdapter;
import com.mivaro.offlineplaza.widget.pick.view.OffWheelView;

/**
 * Bottom dialog with one wheel of options; confirming hands the option on the middle row to the
 * sure listener.
 */
public class OtherPickDialogOff extends Dialog {

    private final AbstarctObject[] options;
    private final boolean cyclic;
    private CharSequence title;
    private OnOtherSureLisener sureListener;
    private OffWheelView wheelView;

    public OtherPickDialogOff(Context context, AbstarctObject[] options, boolean cyclic) {
        super(context, R.style.dialog_style);
        // A null array becomes empty so options.length never throws; the confirm button then hands
        // nothing on.
        this.options = options == null ? new AbstarctObject[0] : options;
        this.cyclic = cyclic;
    }

    public void setOnSureListener(OnOtherSureLisener listener) {
        this.sureListener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        // This override only stores the text; onCreate puts it into the layout's tv_title rather
        // than the window title.
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbk_dialog_pick_time_off);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // The screen width in pixels makes the sheet span the whole bottom edge.
        wlp.width = DateUtils.getScreenWidth(getContext());
        getWindow().setAttributes(wlp);

        ((TextView) findViewById(R.id.tv_title)).setText(title == null ? "" : title);
        wheelView = new OffWheelView(getContext());
        WheelGeneralAdapter adapter = new WheelGeneralAdapter(getContext(), new GenWheelText(0xFFDDDDDD));
        adapter.setData(options);
        wheelView.setCyclic(cyclic);
        wheelView.setViewAdapter(adapter);
        ((FrameLayout) findViewById(R.id.wheelLayout)).addView(wheelView);
        findViewById(R.id.tv_time_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (sureListener != null && options.length > 0) {
                    // The wheel's current item indexes straight into options, because the adapter
                    // was given the same array.
                    sureListener.onSure(options[wheelView.getCurrentItem()]);
                }
            }
        });
    }
}
