/*
 * Shows the category list as a full-screen, focusable popup that closes on the back key or on a
 * release below a marker view, and caps its height to the space under the anchor when dropped
 * down. The window builds a CateFilterAdapter over its own list and gives it the caller's click
 * listener, so category taps go straight to the caller. setCates later refills that same list in
 * place and asks the adapter to redraw, so it works before or after the popup is shown.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.ui;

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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.sub.TradePayFirstEntity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseCateWindow extends PopupWindow {

    private View rootView;
    private RecyclerView cateRecycler;
    private CateFilterAdapter cateAdapter;
    /**
     * Shared with cateAdapter; it must only be changed in place, never reassigned, or the adapter
     * would keep showing the old list.
     */
    private List<TradePayFirstEntity> cates = new ArrayList<>();

    public ChooseCateWindow(Context context, CateFilterAdapter.OnItemClickLister listLister) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The throwaway LinearLayout only lets the inflater resolve the root's layout params; with
        // attachToRoot false the view is not added to it.
        rootView = inflater.inflate(R.layout.popup_edao_paycate_filter, new LinearLayout(context), false);
        rootView.setFocusable(true);
        cateRecycler = (RecyclerView) rootView.findViewById(R.id.rv_filter_paycate);
        cateRecycler.setLayoutManager(new LinearLayoutManager(context));
        cateAdapter = new CateFilterAdapter(context, cates, listLister);
        cateRecycler.setAdapter(cateAdapter);
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height;
                try {
                    // A release whose y lies below the bottom of the rv_filter_terminal view
                    // closes the window; any failure in the lookup is caught and logged, and the
                    // touch is consumed either way.
                    height = rootView.findViewById(R.id.rv_filter_terminal).getBottom();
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
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is acted on at ACTION_DOWN only; every other key event is returned
                // unhandled.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void setCates(List<TradePayFirstEntity> cates) {
        // Null or empty input is ignored, so the previous categories stay on screen instead of
        // being wiped.
        if (EmptyUtil.isEmptyList(cates)) {
            return;
        }
        // Refilled in place because cateAdapter holds this same list object.
        this.cates.clear();
        this.cates.addAll(cates);
        cateAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, a height that is not WRAP_CONTENT is clamped to the room below the
        // anchor; older versions and non-Activity contexts show the popup unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int maxHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // Room under the anchor: e.g. a screen height of 1920 and an anchor whose top is
                // at 300 and which is 120 tall give 1920 - 300 - 120 = 1500.
                int maxLocation = maxHeight - location[1] - anchor.getHeight();
                // The height starts as MATCH_PARENT, which is negative, so the first show always
                // takes the else branch. The value set there persists, and a later show resizes
                // again unless the stored height is strictly less than the new room.
                if (getHeight() > 0 && getHeight() < maxLocation) {
                    super.showAsDropDown(anchor);
                } else {
                    setHeight(maxLocation);
                    super.showAsDropDown(anchor);
                }
            } else {
                super.showAsDropDown(anchor);
            }
        } else
            super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Same clamping as the one-argument overload, with the offsets and gravity passed through
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int maxHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int maxLocation = maxHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < maxLocation) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(maxLocation);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else
            super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
