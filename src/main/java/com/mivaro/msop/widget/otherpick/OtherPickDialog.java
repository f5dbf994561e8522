/*
 * Shows the names of the given choices as a single-choice list in a system alert dialog and
 * reports the checked one on confirm. The constructor finds the starting selection by name. Taps
 * on the list update the checked index, and the positive button hands items[checked] to the
 * listener.
 */
package com.mivaro.msop.widget.otherpick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.mivaro.msop.widget.otherpick.bean.AbstarctObject;

/**
 * Picks one of the given choices; the one named like current starts checked (none if no name
 * matches). Confirming hands the checked choice to the listener.
 */
public class OtherPickDialog {
    private final Context context;
    private final AbstarctObject[] items;
    private final boolean cancelable;
    private int checked = -1;
    private OnOtherSureLisener listener;

    public OtherPickDialog(Context context, AbstarctObject[] items, boolean cancelable, AbstarctObject current) {
        this.context = context;
        this.items = items;
        this.cancelable = cancelable;
        // The loop has no break, so when several names match, the last match is checked; a null
        // current leaves nothing checked.
        for (int i = 0; i < items.length; i++) {
            if (current != null && items[i] != null && TextUtils.equals(items[i].getName(), current.getName())) {
                checked = i;
            }
        }
    }

    public void setOnSureListener(OnOtherSureLisener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // A null item shows as an empty row; confirming that row hands null to the listener.
            names[i] = items[i] == null ? "" : items[i].getName();
        }
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is stored in the field, so a later show() opens with it
                        // checked.
                        checked = which;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With nothing checked (-1), confirming calls nothing, though the dialog
                        // still closes.
                        if (listener != null && checked >= 0) {
                            listener.onSure(items[checked]);
                        }
                    }
                })
                .show();
    }
}
