/*
 * A fluent wrapper around a title-less Dialog. create builds the panel once, and each setter
 * changes a view or a dialog flag and returns the same instance for chaining. show and dismiss act
 * only when the dialog's showing state calls for it, so repeated calls do nothing extra. The panel
 * stacks the spinner, the mark and the label on a rounded translucent black background inside a
 * transparent window.
 */
package com.mivaro.o2o.utils.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The o2o screens' loading box: a small dark panel over the screen with a spinner (or a mark for an
 * alert or success message) and a label.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, ALERT_MSG, SUCCESS_MSG
    }

    /**
     * These views are built once in the constructor; setStyle and setLabel only change their
     * visibility and text.
     */
    private final Dialog dialog;
    private final ProgressBar spinner;
    private final TextView mark;
    private final TextView label;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels is used as the padding, and half of it, 8 dp, becomes the
        // corner radius.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad / 2f);
        panel.setBackground(background);
        spinner = new ProgressBar(context);
        mark = new TextView(context);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(24);
        // The mark starts hidden, so a new HUD shows the spinner until setStyle picks another
        // style.
        mark.setVisibility(View.GONE);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        panel.addView(spinner);
        panel.addView(mark);
        panel.addView(label);
        // requestWindowFeature has to come before setContentView, which would otherwise make it
        // throw.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        if (dialog.getWindow() != null) {
            // The transparent window background leaves only the rounded panel visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        spinner.setVisibility(style == Style.SPIN_INDETERMINATE ? View.VISIBLE : View.GONE);
        mark.setVisibility(style == Style.SPIN_INDETERMINATE ? View.GONE : View.VISIBLE);
        // Every style except SUCCESS_MSG gets "!"; for SPIN_INDETERMINATE the mark is set but
        // stays hidden.
        mark.setText(style == Style.SUCCESS_MSG ? "\u2713" : "!");
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        // Only null hides the label; an empty string keeps it visible but blank.
        label.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setCancelOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
