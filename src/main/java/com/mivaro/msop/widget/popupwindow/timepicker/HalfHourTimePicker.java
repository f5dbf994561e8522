/*
 * Builds a bottom popup in code: two NumberPickers over half-hour labels, a dash between them and
 * a confirm button. Each picker's index maps into its own label array. Confirm joins the two
 * chosen labels into a range string, closes the popup and passes the string to the listener. The
 * start list runs from 00:00 and the end list is shifted by one slot.
 */
package com.mivaro.msop.widget.popupwindow.timepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Locale;

/**
 * Bottom popup to pick business hours in half-hour steps: a start and an end time, confirmed
 * as "HH:mm-HH:mm" (e.g. "08:30-22:00"); the end may be "24:00".
 */
public class HalfHourTimePicker extends PopupWindow {

    public interface OnTimePickListener {
        void onTimePicked(String timePick);
    }

    /**
     * Number of half-hour slots in a day; each picker offers exactly this many values.
     */
    private static final int SLOTS = 48;

    private final NumberPicker startPicker;
    private final NumberPicker endPicker;

    public HalfHourTimePicker(Context context, final OnTimePickListener listener) {
        super(context);
        // The two arrays differ by one slot, so the same index gives 00:00 in the start list but
        // 00:30 in the end list.
        String[] startLabels = labels(0);
        String[] endLabels = labels(1);
        // 12 dp converted to pixels for this screen, used for the outer padding and the gap around
        // the dash.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        // Index 16 opens the start at 16*30 = 480 minutes, which is 08:00; index 43 opens the end
        // at (43+1)*30 = 1320 minutes, which is 22:00.
        startPicker = picker(context, startLabels, 16);
        endPicker = picker(context, endLabels, 43);
        TextView dash = new TextView(context);
        dash.setText("-");
        dash.setPadding(pad, 0, pad, 0);
        pickers.addView(startPicker);
        pickers.addView(dash);
        pickers.addView(endPicker);
        root.addView(pickers);

        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are read from the arrays by picker index, so indices 17 and 47 give
                // "08:30-24:00".
                String picked = startLabels[startPicker.getValue()] + "-" + endLabels[endPicker.getValue()];
                // The popup closes before the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onTimePicked(picked);
                }
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, together with the background drawable, lets a touch outside the popup
        // or the back key close it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x01000000));
    }

    public void showAtBottom(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** The 48 half-hour marks from 00:00 (offset 0) or from 00:30 up to 24:00 (offset 1). */
    private static String[] labels(int offset) {
        String[] labels = new String[SLOTS];
        for (int i = 0; i < SLOTS; i++) {
            // Minutes since midnight for slot i; offset 1 with i 47 gives 1440, printed as 24:00
            // because hours are not wrapped at 24.
            int minutes = (i + offset) * 30;
            // Locale.US keeps ASCII digits whatever the device language.
            labels[i] = String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
        }
        return labels;
    }

    private static NumberPicker picker(Context context, String[] labels, int initial) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(initial);
        // Blocks focus on the picker's inner text field, so values can't be typed and the keyboard
        // doesn't open.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }
}
