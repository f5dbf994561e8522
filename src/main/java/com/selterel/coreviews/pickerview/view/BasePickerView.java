/*
 * Builds a picker's frame around contentContainer and shows or hides it, tracking showing and
 * calling OnDismissListener on each dismissal. initViews must run before init, show, dismiss or
 * findViewById, since they all use the views it creates. In overlay mode the frame is a dimmed
 * full-size layer added to parentContainer. In dialog mode it is a Dialog's content, and the
 * dialog's own dismiss callback ends the showing state. isDialog returns false here, so only a
 * subclass that overrides it gets the dialog path.
 */
package com.selterel.coreviews.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selterel.coreviews.pickerview.listener.OnDismissListener;

/**
 * A picker's frame: its content either slides over the bottom of the screen (parentContainer, or
 * the activity's content) or, in dialog mode, sits in a dialog. Back and a tap outside close it
 * when it is cancelable.
 */
public class BasePickerView {

    protected final Context context;
    protected ViewGroup contentContainer;
    public ViewGroup parentContainer;
    protected View clickView;
    protected int defaultButtonTextColor = 0xFF057DFF;
    protected int defaultTitleTextColor = 0xFF000000;
    protected int defaultTopBarColor = 0xFFF5F5F5;
    protected int defaultBackgroundColor = 0xFFFFFFFF;

    private ViewGroup rootView;
    private Dialog dialog;
    /**
     * Applied to the dialog when initViews builds it, and at once by setDialogCancelable if the
     * dialog already exists.
     */
    private boolean dialogCancelable = true;
    /**
     * Governs the outside tap and Back while the picker is shown as an overlay.
     */
    private boolean outsideCancelable = true;
    private boolean showing;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context) {
        this.context = context;
    }

    public boolean isDialog() {
        return false;
    }

    /** Builds the frame; offset lifts the content above the bottom edge (px). */
    protected void initViews(int offset) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Lifts the content above the bottom edge by offset px.
        params.bottomMargin = offset;
        contentContainer = new FrameLayout(context);
        // Clickable so taps on the content are consumed and don't reach rootView's outside-tap
        // listener.
        contentContainer.setClickable(true);
        rootView = new FrameLayout(context);
        rootView.addView(contentContainer, params);
        if (isDialog()) {
            dialog = new Dialog(context);
            dialog.setCancelable(dialogCancelable);
            dialog.setContentView(rootView);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // In dialog mode this is the only place showing is cleared and the listener
                    // told, whether the dialog closed through dismiss() or by itself.
                    showing = false;
                    notifyDismiss();
                }
            });
        } else {
            // Translucent black behind the content.
            rootView.setBackgroundColor(0x60000000);
            if (parentContainer == null && context instanceof Activity) {
                // With no container given, an Activity's content view is used; otherwise
                // parentContainer must be set before show.
                parentContainer = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            }
        }
    }

    /** Wires the outside tap and Back to dismiss. */
    protected void init() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outsideCancelable && !isDialog()) {
                    dismiss();
                }
            }
        });
        // Focus lets rootView receive key events, and show requests it each time the layer is
        // added.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled on key up, only while showing. It is consumed even when the
                // picker isn't cancelable, so it doesn't also reach the screen behind.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                    if (outsideCancelable) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setDialogCancelable(boolean cancelable) {
        dialogCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
    }

    public View findViewById(int id) {
        // Searches only inside contentContainer.
        return contentContainer.findViewById(id);
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) {
            // Calling show twice is a no-op.
            return;
        }
        showing = true;
        if (dialog != null) {
            dialog.show();
        } else {
            parentContainer.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.requestFocus();
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            // showing and the notification are handled by the dialog's dismiss listener.
            return;
        }
        // showing is cleared and rootView removed before the listener runs, so a listener that
        // calls show adds the layer again.
        showing = false;
        parentContainer.removeView(rootView);
        notifyDismiss();
    }

    private void notifyDismiss() {
        if (onDismissListener != null) {
            // The listener receives this picker as its argument.
            onDismissListener.onDismiss(this);
        }
    }
}
