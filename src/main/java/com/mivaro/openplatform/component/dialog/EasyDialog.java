/*
 * Builds a Dialog with no title and no dim whose only content is a rounded FrameLayout, and places
 * its window next to an anchor view when shown. Setters only record settings or edit the container
 * and its background. show reads all of them, computes the window width and the x/y offsets from
 * the anchor's on-screen position and the container's measured size, and then shows the dialog.
 * Without an anchor, the window uses top-left gravity and keeps whatever offsets its attributes
 * already held.
 */
package com.mivaro.openplatform.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 贴在某个控件旁边的提示框：内容放在有背景色的圆角框里，按 gravity 显示在控件的上方（0）、
 * 下方（1）、左侧（2）或右侧（3）。
 */
public class EasyDialog {

    /**
     * Side constants; any other value falls through to the bottom placement in show.
     */
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    private final Context context;
    private final Dialog dialog;
    private final FrameLayout container;
    /**
     * Shared drawable, so setBackgroundColor can recolour the box after construction.
     */
    private final GradientDrawable background = new GradientDrawable();
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;

    public EasyDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        // The corner radius is 6 dp converted to pixels; at density 2.0 that is 12 px.
        background.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        background.setColor(Color.WHITE);
        container.setBackground(background);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded drawable show, and clearing
            // the dim flag leaves the screen behind it undarkened.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** The dialog is built in the constructor; kept for the callers that build it in steps. */
    public EasyDialog initDialog() {
        return this;
    }

    public EasyDialog setLayout(View layout) {
        // Only one layout is kept. A view still attached elsewhere is detached first, because
        // addView throws for a view that already has a parent.
        container.removeAllViews();
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        container.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        this.attachedView = view;
        return this;
    }

    /** 为 true 时框的宽度铺满屏幕（减去左右边距） */
    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    /**
     * Margins are in pixels. They both shrink the full width and offset the box from the anchor.
     */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        this.marginLeft = left;
        this.marginRight = right;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public EasyDialog show() {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Example: screen width 1080 with margins 30 and 30 gives a 1020 px window.
            lp.width = matchParent ? screenWidth - marginLeft - marginRight : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Top-left gravity makes lp.x and lp.y offsets from the screen's top-left corner,
            // which match the coordinates from getLocationOnScreen.
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            if (attachedView != null) {
                int[] location = new int[2];
                attachedView.getLocationOnScreen(location);
                // The container is measured by hand because it has not been laid out yet. Its
                // width is capped at the window width, or at the screen width when wrapping, and
                // its height is unbounded.
                container.measure(View.MeasureSpec.makeMeasureSpec(lp.width > 0 ? lp.width : screenWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int w = container.getMeasuredWidth();
                int h = container.getMeasuredHeight();
                switch (gravity) {
                    case GRAVITY_TOP:
                        // With a full-width box the anchor's x is ignored, and the box starts at
                        // the left margin.
                        lp.x = matchParent ? marginLeft : location[0] + marginLeft;
                        // Top placement puts the box's bottom edge at the anchor's top; for
                        // example, anchor y 500 and measured height 200 give y 300.
                        lp.y = location[1] - h;
                        break;
                    case GRAVITY_LEFT:
                        // Left placement ends the box marginRight pixels before the anchor's left
                        // edge.
                        lp.x = location[0] - w - marginRight;
                        lp.y = location[1];
                        break;
                    case GRAVITY_RIGHT:
                        lp.x = location[0] + attachedView.getWidth() + marginLeft;
                        lp.y = location[1];
                        break;
                    default:
                        // Bottom is the default for any unknown gravity; it places the box
                        // directly under the anchor.
                        lp.x = matchParent ? marginLeft : location[0] + marginLeft;
                        lp.y = location[1] + attachedView.getHeight();
                        break;
                }
            }
            // Attributes are written back even without an anchor, so the width setting still
            // applies.
            window.setAttributes(lp);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
