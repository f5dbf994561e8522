/*
 * Shows a full-screen type selection popup with a translucent dark background around a vertical
 * RecyclerView. The constructor inflates the layout, sets up the list and makes the popup close on
 * a tap below the list or on the back key. On API 24 and above, when the height is not
 * WRAP_CONTENT and the context is an Activity, both showAsDropDown overloads go through
 * fixShowAsDropDown. That method uses CEUtility.getNavigationBarOffset to shrink the height so the
 * popup ends where the navigation bar begins.
 */
package com.mivaro.folder.aftersale.replacement.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;

/**
 * @description 类型选择弹框
 */

public class TypePopupWindow extends PopupWindow {
    private RecyclerView view;
    private View popupView;
    private OnItemOnClickLister mOnItemClickListener;

    public TypePopupWindow(Context context) {
        super(context);
        // The content view is inflated with the constructor's context. Building the popup from an
        // Activity is what later enables the height capping in showAsDropDown.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.cesm_popup_type, null);
        // The content view must be focusable, including in touch mode, for its key listener to
        // receive the back key.
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        view = popupView.findViewById(R.id.rv_type);
        view.setLayoutManager(new LinearLayoutManager(context));
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true); // 设置PopupWindow可获得焦点
        setOutsideTouchable(false);
        // With alpha 176 out of 255, the full-screen window dims whatever lies behind it.
        setBackgroundDrawable(new ColorDrawable(Color.argb(176, 0, 0, 0)));
        // 点击列表下方区域时关闭弹框
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    View view = popupView.findViewById(R.id.rv_type);
                    // Compares the touch y with the list's bottom edge. If the list ends at 600
                    // pixels, lifting a finger at y 900 dismisses the popup, while lifting at y
                    // 400 does nothing. Every touch is consumed, and exceptions are printed and
                    // swallowed.
                    int height = view.getBottom();
                    int y = (int) event.getY();

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });


        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a back press closes the popup and is consumed; other
                // keys pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemOnClickLister onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public class TypePopupAdapter extends RecyclerView.Adapter {


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    public interface OnItemOnClickLister {
        void OnClick(TypePopupAdapter typePopupAdapter, int position, ItemMenu data);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android N, a popup whose height is not WRAP_CONTENT goes through fixShowAsDropDown.
        // Without an Activity as the content view's context, it is shown uncapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                fixShowAsDropDown(anchor);
            } else {
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOffset, int yOffset, int gravity) {
        // Same rule as the single-argument overload, with the offsets and gravity passed through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                fixShowAsDropDown(anchor, xOffset, yOffset, gravity);
            } else {
                super.showAsDropDown(anchor, xOffset, yOffset, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xOffset, yOffset, gravity);
        }
    }

    private void fixShowAsDropDown(View anchor) {
        Activity activity = (Activity) getContentView().getContext();
        int offset = CEUtility.getNavigationBarOffset(activity);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // max is the space from the anchor's bottom edge to the navigation bar. An offset of 2214,
        // anchor top of 300 and anchor height of 120 give 1794. MATCH_PARENT reads as -1, which
        // fails getHeight() > 0, so the height becomes 1794.
        int max = offset - location[1] - anchor.getHeight();
        if (getHeight() > 0 && getHeight() < max) {
            super.showAsDropDown(anchor);
        } else {
            // setHeight persists, so later shows start from the capped height. It is kept while
            // strictly below the new max and otherwise reset to that max.
            setHeight(max);
            super.showAsDropDown(anchor);
        }
    }

    private void fixShowAsDropDown(View anchor, int xOffset, int yOffset, int gravity) {
        Activity activity = (Activity) getContentView().getContext();
        int offset = CEUtility.getNavigationBarOffset(activity);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // yOffset is not subtracted from max, so this cap is measured from the anchor's bottom
        // edge alone.
        int max = offset - location[1] - anchor.getHeight();
        if (getHeight() > 0 && getHeight() < max) {
            super.showAsDropDown(anchor, xOffset, yOffset, gravity);
        } else {
            setHeight(max);
            super.showAsDropDown(anchor, xOffset, yOffset, gravity);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
