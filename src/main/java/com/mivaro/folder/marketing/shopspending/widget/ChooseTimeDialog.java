/*
 * Builds its whole layout in code in onCreate: a row of three number pickers above an OK button.
 * Pressing OK formats the picked values, hands them to the callback if one is set, and closes the
 * dialog in every case. setGetTimeCallBack may be called before or after show, since the click
 * listener reads the field only when pressed.
 */
package com.mivaro.folder.marketing.shopspending.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * Bottom sheet that picks a time of day, hour, minute and second, for the shop-spending
 * activity's start and end; the confirm button hands it on as HH:mm:ss.
 */
public class ChooseTimeDialog extends Dialog {

    /**
     * Null until setGetTimeCallBack is called; pressing OK with no callback just closes the
     * dialog.
     */
    private GetTimeCallBack getTimeCallBack;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker secondPicker;

    public ChooseTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        // The bounds 0 to 23 and 0 to 59 keep each value within two digits, so picking 12, 0 and 5
        // is sent as 12:00:05.
        hourPicker = addPicker(pickers, 23);
        minutePicker = addPicker(pickers, 59);
        secondPicker = addPicker(pickers, 59);
        root.addView(pickers);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getTimeCallBack != null) {
                    getTimeCallBack.getTime(String.format(Locale.CHINA, "%02d:%02d:%02d",
                            hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue()));
                }
                dismiss();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    /**
     * Creates a picker from 0 to max that shows values zero-padded (7 as 07) and adds it to parent
     * in call order, so hour, minute and second appear left to right.
     */
    private NumberPicker addPicker(LinearLayout parent, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value);
            }
        });
        parent.addView(picker);
        return picker;
    }

    public void setGetTimeCallBack(GetTimeCallBack getTimeCallBack) {
        this.getTimeCallBack = getTimeCallBack;
    }

    public interface GetTimeCallBack {
        void getTime(String time);
    }
}
