/*
 * Builds and shows modal alert dialogs from one shared layout holding an optional icon, title,
 * message and, in one variant, a caller-supplied view, followed by a row or column of buttons.
 * Both show methods follow the same steps: inflate the layout, hide the parts left empty, add the
 * cancel button first and then one button per extra label, pick the orientation and backgrounds
 * from the number of labels, then show the dialog and return it. Every button reports to the
 * listener, if there is one, and then dismisses the dialog. The default-color variant forwards to
 * the custom-view method with -1 as its color.
 */
package com.mivaro.o2o.module.shoppingcart.weiget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.o2o.R;

/**
 * O2O通用弹框（AlertView效果map）
 * 报存自定义视图
 */
public class O2OCustomDialog extends Dialog {
    /**
     * Dialogs are only made by the static methods below, and they build plain Dialog objects, not
     * instances of this class.
     */
    protected O2OCustomDialog() {
        super((Context)null);
    }

    /**
     * @param context        上下文
     * @param iconResID      图标ID
     * @param title          标题
     * @param msg            内容
     * @param cancel         取消
     * @param otherButtons   其他
     * @param clickListener  事件
     * @param customView     自定义view
     * @param custom         自定义颜色：R.color.xx
     */
    public static Dialog showCustomViewDialog(final Context context, int iconResID, String title, String msg,
                                              final String cancel, int custom, final String[] otherButtons,
                                              final OnCustomViewClickListener clickListener, final View customView) {
        // Each call builds a new Dialog with the alertView theme and a freshly inflated layout, so
        // separate calls share no views.
        final Dialog dialog = new Dialog(context, R.style.alertView);
        View customLayout = LayoutInflater.from(context).inflate(R.layout.alertview, null);
        TextView titleTextView = (TextView) customLayout.findViewById(R.id.titleTextView);
        TextView contentTextView = (TextView) customLayout.findViewById(R.id.messageTextView);
        LinearLayout customLayoutView = (LinearLayout) customLayout.findViewById(R.id.customLayout);

        // The caller's view goes into the layout's customLayout container; a view that already has
        // a parent makes addView throw IllegalStateException, so a detached view is needed for
        // each call.
        customLayoutView.addView(customView);

        ImageView iconView = (ImageView) customLayout.findViewById(R.id.titileicon);
        // 当需要添加图标时
        if (iconResID != 0) {
            iconView.setBackgroundResource(iconResID);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Comparing with equalsIgnoreCase against "" only matches the empty string, so a null or
        // empty title hides the view, and any other text, even blanks, is shown.
        if (title == null || "".equalsIgnoreCase(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
        }

        if (msg == null || "".equalsIgnoreCase(msg)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setText(msg);
        }

        Button button1 = new Button(context);
        // Each button is 48 dp high with weight 1, so in the horizontal one-label case the cancel
        // button and the other button split the width evenly.
        button1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 48), 1));
        // -1 is the marker for the default text color; any other value is resolved as a color
        // resource id, so it must be an R.color id and not a raw ARGB value.
        if (custom != -1) {
            button1.setTextColor(context.getResources().getColor(custom));
        } else {
            button1.setTextColor(context.getResources().getColor(R.color.text_default));
        }

        LinearLayout buttonLayout = (LinearLayout) customLayout.findViewById(R.id.buttonLayout);
        // Layout by label count: none gives a vertical layout with cancel as the bottom button;
        // one gives a horizontal row with cancel on the left; two or more give a vertical column
        // with cancel as a middle button.
        if (otherButtons == null || otherButtons.length == 0) {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            button1.setBackgroundResource(R.drawable.alert_bottom_button);
        } else {
            if (otherButtons != null && otherButtons.length == 1) {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                button1.setBackgroundResource(R.drawable.alert_left_button);
            } else {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                button1.setBackgroundResource(R.drawable.alert_middle_button);
            }
        }
        button1.setText(cancel);
        // The cancel callback runs before dismiss; with a null listener the button only dismisses.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消按钮
                if (null != clickListener) {
                    clickListener.cancel();
                }
                dialog.dismiss();
            }
        });

        // Cancel is added before the loop, so it is always the top button of a column or the left
        // one of a row.
        buttonLayout.addView(button1);

        if (otherButtons != null && otherButtons.length > 0) {
            for (int i = 0; i < otherButtons.length; i++) {
                final Button button = new Button(context);
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 48), 1));
                button.setText(otherButtons[i]);
                button.setTextColor(context.getResources().getColor(R.color.o2o_color_ff6f00));
                // Example with three labels: cancel and indexes 0 and 1 get the middle background
                // and index 2 gets the bottom one, which closes the column; a single label gets
                // the right background to pair with cancel on the left.
                if (1 == otherButtons.length) {
                    button.setBackgroundResource(R.drawable.alert_right_button);
                } else if (i < otherButtons.length - 1) {
                    button.setBackgroundResource(R.drawable.alert_middle_button);
                } else {
                    button.setBackgroundResource(R.drawable.alert_bottom_button);
                }

                // The index is copied to a final local so each anonymous listener keeps the index
                // of its own iteration.
                final int position = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择按钮
                        if (null != clickListener) {
                            // confirm receives the button's label, not its index, together with
                            // the same customView, so the caller can read input from that view;
                            // two identical labels report the same string.
                            clickListener.confirm(otherButtons[position], customView);
                        }
                        dialog.dismiss();
                    }
                });

                buttonLayout.addView(button);
            }
        }

        // A minimum width of 280 dp keeps short dialogs from shrinking to the width of their text.
        customLayout.setMinimumWidth(dpToPx(context, 280));

        // Taps outside do not close the dialog, but it stays cancelable, so the back key can still
        // close it, and that path calls neither listener method.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(customLayout);
        dialog.show();
        // The returned dialog is already showing, so callers only keep it to dismiss it
        // themselves.
        return dialog;
    }


    /**
     * @param context        上下文
     * @param iconResID      图标ID
     * @param title          标题
     * @param msg            内容
     * @param cancel         取消
     * @param otherButtons   其他
     * @param clickListener  事件
     */
    public static Dialog showAlertViewDialog(final Context context, int iconResID, String title, String msg,
                                             final String cancel, final String[] otherButtons, final OnAlertViewClickListener clickListener) {
        final Dialog dialog = new Dialog(context, R.style.alertView);
        View customLayout = LayoutInflater.from(context).inflate(R.layout.alertview, null);
        TextView titleTextView = (TextView) customLayout.findViewById(R.id.titleTextView);
        TextView contentTextView = (TextView) customLayout.findViewById(R.id.messageTextView);
        ImageView iconView = (ImageView) customLayout.findViewById(R.id.titileicon);
        // This variant has no caller view, so the container is hidden to take no space.
        customLayout.findViewById(R.id.customLayout).setVisibility(View.GONE);

        if (iconResID != 0) {
            iconView.setBackgroundResource(iconResID);
        } else {
            iconView.setVisibility(View.GONE);
        }

        if (title == null || "".equalsIgnoreCase(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
        }

        if (msg == null || "".equalsIgnoreCase(msg)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setText(msg);
        }

        Button button1 = new Button(context);
        button1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 48), 1));
        // Unlike the custom-view variant, the cancel text color is always the default color here.
        button1.setTextColor(context.getResources().getColor(R.color.text_default));

        LinearLayout buttonLayout = (LinearLayout) customLayout.findViewById(R.id.buttonLayout);
        if (otherButtons == null || otherButtons.length == 0) {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            button1.setBackgroundResource(R.drawable.alert_bottom_button);
        } else {
            if (otherButtons != null && otherButtons.length == 1) {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                button1.setBackgroundResource(R.drawable.alert_left_button);
            } else {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                button1.setBackgroundResource(R.drawable.alert_middle_button);
            }
        }
        button1.setText(cancel);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消按钮
                if (null != clickListener) {
                    clickListener.cancel();
                }
                dialog.dismiss();
            }
        });

        buttonLayout.addView(button1);

        if (otherButtons != null && otherButtons.length > 0) {
            for (int i = 0; i < otherButtons.length; i++) {
                final Button button = new Button(context);
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 48), 1));
                button.setText(otherButtons[i]);
                button.setTextColor(context.getResources().getColor(R.color.o2o_color_ff6f00));
                if (1 == otherButtons.length) {
                    button.setBackgroundResource(R.drawable.alert_right_button);
                } else if (i < otherButtons.length - 1) {
                    button.setBackgroundResource(R.drawable.alert_middle_button);
                } else {
                    button.setBackgroundResource(R.drawable.alert_bottom_button);
                }

                final int position = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择按钮
                        if (null != clickListener) {
                            // Only the label is passed, since this variant has no caller view.
                            clickListener.confirm(otherButtons[position]);
                        }
                        dialog.dismiss();
                    }
                });

                buttonLayout.addView(button);
            }
        }

        customLayout.setMinimumWidth(dpToPx(context, 280));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(customLayout);
        dialog.show();
        return dialog;
    }

    /**
     * Custom颜色变更默认操作
     */
    public static Dialog showCustomViewDialogDefaultColor(Context context, int iconResID, String title, String msg,
                                                          final String cancel, final String[] otherButtons,
                                                          final OnCustomViewClickListener clickListener, final View customView) {
        // Passing -1 selects the default cancel text color in showCustomViewDialog.
        return showCustomViewDialog(context, iconResID, title, msg, cancel, -1, otherButtons, clickListener, customView);
    }

    /**
     * dp转px
     */
    private static int dpToPx(Context context, float dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 48 dp at density 1.5 gives
        // 72.5 and then 72; at density 2.0 it gives 96.5 and then 96.
        return (int) (dpValue * dm.density + 0.5f);
    }

    /**
     * cancel is called for the cancel button; confirm is called for any extra button, with its
     * label and the caller's view.
     */
    public interface OnCustomViewClickListener {
        void cancel();

        void confirm(String item, View customView);
    }

    /**
     * Same callbacks as OnCustomViewClickListener, without the custom view.
     */
    public interface OnAlertViewClickListener {
        void cancel();

        void confirm(String item);
    }
}
