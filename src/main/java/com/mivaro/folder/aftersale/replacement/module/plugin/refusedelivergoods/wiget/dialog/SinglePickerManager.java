/*
 * Builds and drives a single-choice list dialog. The constructor inflates the picker layout into a
 * Dialog, sets the window to the full screen width and half its height, attaches a
 * SinglePickerAdapter over the given items to a single-choice ListView, and wires the cancel and
 * confirm buttons. Callers then set a confirm listener, may preselect a row with setItemChecked or
 * replace the items with setItems, and call show. Confirm reports the checked row index to the
 * listener and closes the dialog, while cancel only closes it.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.wiget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.wiget.dialog.adapter.SinglePickerAdapter;

import java.util.List;

public class SinglePickerManager<T> {

    private Dialog dialog;
    private SinglePickerAdapter adapter;
    private ListView listView;

    private TextView cancelButton;
    private TextView confirmButton;
    private Activity activity;

    private onConfirmClickListener confirmListener;

    public interface onConfirmClickListener {
        void onClick(int checkedIndex);
    }

    public interface OnCancelClickListener {
        void onClick();
    }

    public SinglePickerManager(Activity activity, List<T> items) {
        this(activity, R.style.my_bottom_dialog, items);
    }

    /**
     * Any exception during setup is printed and swallowed, so the object can exist with some
     * fields still null. show and dismiss check dialog for null, but setItems and setItemChecked
     * use adapter and listView directly.
     */
    public SinglePickerManager(Activity activity, int alertType, List<T> items) {
        try {
            this.activity = activity;
            initDialog(alertType, items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter(List<T> items) {
        adapter = new SinglePickerAdapter<>(activity, items);
        listView.setAdapter(adapter);
    }

    private void initDialog(int alertType, List<T> items) {
        dialog = new Dialog(activity, alertType);
        View contentView = activity.getLayoutInflater().inflate(R.layout.cesm_dialog_single_picker, null);

        dialog.setContentView(contentView);

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // An alertType of -1 centres the dialog. Any other value, including the default bottom
        // style, anchors it to the bottom of the screen. The same value is also passed to the
        // Dialog as its theme.
        if (alertType == -1) {
            dialog.getWindow().setGravity(Gravity.CENTER);
        } else {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        // The height is truncated to an int, so a 1080x1920 display gives a 1080x960 dialog and a
        // height of 1921 pixels gives 960.
        params.height = (int) (dm.heightPixels * 0.5);
        params.width = dm.widthPixels;

        cancelButton = (TextView) dialog.findViewById(R.id.tvCancel);
        confirmButton = (TextView) dialog.findViewById(R.id.tvConfirm);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.tvTitle);

        listView = (ListView) dialog.findViewById(R.id.lv_single);
        // In single choice mode the ListView records one checked row, and the confirm handler
        // reads that row back with getCheckedItemPosition.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        initAdapter(items);

        bindClickListeners();
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = listView.getCheckedItemPosition();
                // With no listener set or no row checked, the tap does nothing and the dialog
                // stays open. Otherwise the dialog is cancelled before the listener receives the
                // index.
                if (confirmListener != null && index != ListView.INVALID_POSITION) {
                    dismiss();
                    confirmListener.onClick(index);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void setItems(List<T> items) {
        adapter.setItems(items);
    }

    /**
     * In single choice mode, checking a position unchecks the row checked before it. The position
     * indexes the adapter's current list.
     */
    public void setItemChecked(int position, boolean checked) {
        listView.setItemChecked(position, checked);
    }


    public void setOnConfirmClickListener(onConfirmClickListener listener) {
        confirmListener = listener;
    }


    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
