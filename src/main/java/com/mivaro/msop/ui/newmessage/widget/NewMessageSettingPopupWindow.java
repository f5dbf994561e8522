/*
 * Full-screen popup menu with three rows (all read, clear all, subscription) that report the
 * tapped row to a ChooseSetCallBack as 0, 1 or 2 and then close the popup. The constructor
 * inflates and wires everything, so the window is ready once built; a touch on the layout_first
 * area also closes it. On Android 7.0 and later the two showAsDropDown overrides cap the height at
 * the space between the anchor's bottom edge and the screen bottom before showing.
 */
package com.mivaro.msop.ui.newmessage.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;

public class NewMessageSettingPopupWindow extends PopupWindow {
    public NewMessageSettingPopupWindow(final Context context, final ChooseSetCallBack callBack) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.popup_new_message_setting, null);
        LinearLayout lin_all_read = (LinearLayout) root.findViewById(R.id.lin_all_read);
        LinearLayout lin_clear_all = (LinearLayout) root.findViewById(R.id.lin_clear_all);
        ImageView line = (ImageView) root.findViewById(R.id.line_subscription);
        LinearLayout lin_subscription = (LinearLayout) root.findViewById(R.id.lin_subscription);


        // 打开订阅管理
        line.setVisibility(View.VISIBLE);
        // The subscription row and its divider are switched on in code, so they show whatever
        // visibility the layout gives them.
        lin_subscription.setVisibility(View.VISIBLE);

        setContentView(root);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Half-opaque black background; with both dimensions MATCH_PARENT it covers the whole
        // screen behind the menu rows.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw);

        root.findViewById(R.id.layout_first).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NewMessageSettingPopupWindow.this.dismiss();
                // Dismisses on the first touch event, ACTION_DOWN included, and returns false so
                // the event is not consumed here.
                return false;
            }
        });



        lin_all_read.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null callback is allowed; the row then only closes the popup.
                if(callBack != null) {
                    callBack.chooseItem(0);
                }
                NewMessageSettingPopupWindow.this.dismiss();


            }

        });


        lin_clear_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(callBack != null) {
                    callBack.chooseItem(1);
                }
                NewMessageSettingPopupWindow.this.dismiss();
            }

        });


        lin_subscription.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(callBack != null) {
                    callBack.chooseItem(2);
                }
                NewMessageSettingPopupWindow.this.dismiss();

            }

        });


    }

    /**
     * 7.0以上计算、更改PopupWindow的最大高度
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // With a non-Activity context the height is left as it is.
            if (getContentView().getContext() instanceof Activity) {
                int screenHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // Space left below the anchor; e.g. screen height 1920, anchor top at 300 and
                // anchor height 120 give max 1500. MATCH_PARENT is -1, so the check below is true
                // and the window shrinks to 1500.
                int max = screenHeight - location[1] - anchor.getHeight();
                if (getHeight() <= 0 || getHeight() >= max) {
                    this.setHeight(max);
                }
            }
            super.showAsDropDown(anchor);
        } else {
            super.showAsDropDown(anchor);
        }
    }

    /**
     * 7.0以上计算、更改PopupWindow的最大高度
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int screenHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int max = screenHeight - location[1] - anchor.getHeight();
                // Same cap as the one-argument overload, computed from the anchor alone; xoff,
                // yoff and gravity only go to super.
                if (getHeight() <= 0 || getHeight() >= max) {
                    this.setHeight(max);
                }
            }
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    /**
     * Receives 0 for lin_all_read, 1 for lin_clear_all and 2 for lin_subscription, each time
     * before the popup dismisses itself.
     */
    public interface ChooseSetCallBack {
        void chooseItem(int type);

    }

}
