/*
 * Shows a full-size drop-down menu with two choices, read-all and batch management, and reports
 * the chosen index to one registered listener before dismissing. The constructor inflates the
 * layout, wires both text items to onClick, and installs touch and back-key handlers that also
 * dismiss. On API 24 and above both showAsDropDown overloads first resize the popup to span from
 * the anchor's bottom edge to the screen bottom; showBelow goes through that same logic.
 */
package com.mivaro.msop.module.plug.message.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;

public class ClearMsgPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView readAllView;
    private TextView readBatchView;
    /**
     * Only one listener is kept, and a later setter call replaces it; while it is null, taps on
     * the items do nothing and the popup stays open.
     */
    private OnItemClickListener itemClickListener;
    private View contentView;

    public interface OnItemClickListener {
        /**
         * @param position 0 清消息 1 批量管理
         */
        void OnClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ClearMsgPopupWindow(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // A throwaway LinearLayout with attachToRoot false lets the root's layout parameters
        // resolve without adding the view to any parent.
        contentView = inflater.inflate(R.layout.popup_notice_tab_read_layout, new LinearLayout(context), false);

        readAllView = (TextView) contentView.findViewById(R.id.tv_read_all);
        readBatchView = (TextView) contentView.findViewById(R.id.tv_read_batch);

        readAllView.setOnClickListener(this);
        readBatchView.setOnClickListener(this);

        // The content view must be focusable to receive key events, or the back-key listener below
        // never fires.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);

        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Returning true consumes every touch that reaches the content view itself rather than a
        // child view.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // If no view with id container exists, findViewById returns null; the exception is
                // caught, so the touch is still consumed and the popup is not dismissed.
                try {
                    int height = contentView.findViewById(R.id.container).getBottom();
                    int left = contentView.findViewById(R.id.container).getLeft();
                    int y = (int) event.getY();
                    int x = (int) event.getX();

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // For example, with the container's bottom at 600, lifting at y 900
                        // dismisses and lifting at y 300 does not.
                        if (y > height || x < left) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's key-down is handled; its key-up and every other key fall
                // through unconsumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }

                }
                return false;
            }

        });

    }

    /**
     * Shows the popup below the given view.
     *
     * @param parent anchor view
     */
    public void showBelow(View parent) {
        showAsDropDown(parent);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener == null) {
            return;
        }

        // The listener runs before dismiss, so the popup is still showing when it is called.
        int itemId = v.getId();
        if (itemId == R.id.tv_read_all) {
            itemClickListener.OnClick(0);
            dismiss();
        } else if (itemId == R.id.tv_read_batch) {
            itemClickListener.OnClick(1);
            dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Below API 24 the popup is shown at whatever height was set.
        if (Build.VERSION.SDK_INT < 24) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            return;
        }

        int heightToupdate = getHeight();

        // -2 is WRAP_CONTENT; the constructor sets MATCH_PARENT, so by default the resize path
        // below runs.
        if (heightToupdate != -2) {
            // The screen height is read through an Activity, so a popup built from any other
            // context returns here without being shown.
            if (!(getContentView().getContext() instanceof Activity)) {
                return;
            }
            int windowTotalHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
            int[] locationsOnScreen = new int[2];
            anchor.getLocationOnScreen(locationsOnScreen);
            int viewTopLine = locationsOnScreen[1];
            // For example, a screen height of 1920, an anchor top of 300 and an anchor height of
            // 120 give 1500, exactly the space under the anchor.
            final int realHeight = windowTotalHeight - viewTopLine - anchor.getHeight();

            if (getHeight() > 0 && getHeight() == realHeight) {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            } else {
                setHeight(realHeight);
                super.showAsDropDown(anchor, xoff, yoff,gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff,gravity);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT < 24) {
            super.showAsDropDown(anchor);
            return;
        }

        // The steps are the same as in the four-argument overload, with default offsets and
        // gravity.
        int heightToupdate = getHeight();

        if (heightToupdate != -2) {
            if (!(getContentView().getContext() instanceof Activity)) {
                return;
            }
            int windowTotalHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
            int[] locationsOnScreen = new int[2];
            anchor.getLocationOnScreen(locationsOnScreen);
            int viewTopLine = locationsOnScreen[1];
            final int realHeight = windowTotalHeight - viewTopLine - anchor.getHeight();

            if (getHeight() > 0 && getHeight() == realHeight) {
                super.showAsDropDown(anchor);
            } else {
                setHeight(realHeight);
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
