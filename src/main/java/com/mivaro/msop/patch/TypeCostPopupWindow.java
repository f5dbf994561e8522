/*
 * A full-screen popup that lists type choices in a RecyclerView over a dimmed backdrop. The
 * constructor inflates one of two layouts by theme and starts the list with a vertical linear
 * layout. It makes the window focusable so it gets the back key; both the back key and a touch
 * lifted below the list dismiss it. Callers pass the adapter and an optional grid layout through
 * setTypeAdapter, then show the popup as a drop-down. On API 24 and later, both drop-down
 * overrides fit the height to the space below the anchor.
 */
package com.mivaro.msop.patch;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;

public class TypeCostPopupWindow extends PopupWindow {
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    public TypeCostPopupWindow(final Context context,boolean isDefaultTheme) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(isDefaultTheme) {
            // Passing a parent without attaching lets the layout's root attributes be turned into
            // layout params.
            rootView = inflater.inflate(R.layout.popup_type, new LinearLayout(context), false);
        }else {
            rootView = inflater.inflate(R.layout.popup_type_pt, new LinearLayout(context), false);
        }
        // Focus in touch mode lets the root receive key events, which the back-key listener below
        // needs.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        recyclerView = rootView.findViewById(R.id.rv_type);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        //设置弹出窗体的View
        setContentView(rootView);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        setFocusable(true);
        // Outside touches do not dismiss; the window covers the screen and dismissal is done by
        // the root touch listener instead.
        setOutsideTouchable(false);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                // Both values are in the root's coordinates; for example, a list bottom of 600
                // with a lift at 750 dismisses, while a lift at 400 does not.
                int height = rootView.findViewById(R.id.rv_type).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true on the press is what makes the root get the later ACTION_UP for
                // the same gesture.
                return true;
            }
        });
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a back-key press is consumed; key releases and other keys return false and
                // pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }
    /**
     * A null grid keeps the current manager, either the starting linear one or a grid set earlier.
     */
    public void setTypeAdapter(RecyclerView.Adapter adapter, GridLayoutManager layoutManager){
        if(null!=layoutManager){
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same as showAsDropDown(parent) with no offsets.
     */
    public void showDropDown(View parent) {
        showAsDropDown(parent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // WRAP_CONTENT heights are shown as they are; MATCH_PARENT is -1, so it fails the positive
        // check below and is replaced by the free height.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Screen height needs an Activity, so other contexts show without clamping.
            if (getContentView().getContext() instanceof Activity) {
                int screenHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] loc = new int[2];
                anchor.getLocationOnScreen(loc);
                // Screen height minus the anchor's bottom edge on screen; for example, 1920 - 200
                // - 100 leaves 1620.
                int availableHeight = screenHeight - loc[1] - anchor.getHeight();
                // A positive height smaller than the free space is kept; otherwise setHeight
                // stores the free height, and later shows start from that stored value.
                if (getHeight() > 0 && getHeight() < availableHeight) {
                    super.showAsDropDown(anchor);
                } else {
                    setHeight(availableHeight);
                    super.showAsDropDown(anchor);
                }
            } else {
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Applies the same height fitting as the one-argument version; offsets and gravity are
        // passed through unchanged.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int screenHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] loc = new int[2];
                anchor.getLocationOnScreen(loc);
                int availableHeight = screenHeight - loc[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < availableHeight) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(availableHeight);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    public void setVisibleRows(int varibleRows) {
    }

    /**
     * A non-static inner class, so each subclass instance needs an enclosing popup instance.
     */
    public abstract class TypePopupAdapter extends RecyclerView.Adapter{
    }

    public interface OnItemOnClickLister {
        /**
         * Receives the adapter, the clicked position and that item's data.
         */
        void OnClick(TypePopupAdapter adapter, int postion, QuoteasList data);
    }
}
