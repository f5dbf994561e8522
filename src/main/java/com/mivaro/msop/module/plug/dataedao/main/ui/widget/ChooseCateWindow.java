/*
 * Shows a full-size popup that lists categories through a CateFilterAdapter. The popup and the
 * adapter share one list, which setCategories refills in place. A tap below the list or the back
 * key dismisses the popup. On newer platforms, both drop-down overrides cap the height to the
 * space under the anchor.
 */
package com.mivaro.msop.module.plug.dataedao.main.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoCategory;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseCateWindow extends PopupWindow {
    private View contentView;
    private RecyclerView recyclerView;
    private CateFilterAdapter adapter;
    /**
     * The adapter holds this same instance, so it must be changed in place and never reassigned,
     * or the adapter stops seeing updates.
     */
    private List<DataEdaoCategory> categories = new ArrayList<>();

    public ChooseCateWindow(Context context, CateFilterAdapter.OnItemClickLister clickLister) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_edao_paycate_filter,
                new LinearLayout(context), false);
        // Focus on the content view lets its key listener receive the back key.
        contentView.setFocusable(true);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_filter_paycate);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CateFilterAdapter(context, categories, clickLister);
        recyclerView.setAdapter(adapter);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // On older platform versions, a PopupWindow reacts to outside touches only when it has a
        // background; a transparent one keeps the content behind it visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // On ACTION_UP below the bottom of the view found by that id, the popup is dismissed. For
        // example, with a bottom of 600, a release at y=900 dismisses it and one at y=400 does
        // not. Any exception is printed, and every touch is consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int bottom = contentView.findViewById(R.id.rv_filter_terminal).getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > bottom) {
                            ChooseCateWindow.this.dismiss();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });
        // Only a back key-down dismisses the popup and is consumed; other keys pass on.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ChooseCateWindow.this.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * A null or empty list is ignored, so the previous categories stay shown.
     */
    public void setCategories(List<DataEdaoCategory> categories) {
        if (!EmptyUtil.isEmpty(categories)) {
            this.categories.clear();
            this.categories.addAll(categories);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24, a drop-down with a fixed or MATCH_PARENT height can cover the anchor. The
        // height is capped to the space below it. Example: screen 1920, anchor at y=200 with
        // height 120 gives 1600. A positive height below that cap is kept. A context that is not
        // an Activity shows the window at the height it has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int heightPixels = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int i = heightPixels - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < i) {
                    super.showAsDropDown(anchor);
                } else {
                    setHeight(i);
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
        // Uses the same height cap as the one-argument override. The cap looks only at the
        // anchor's position and height, not at xoff or yoff. For example, with 1600 px free, a
        // height of 800 is kept, while a height of 2000 becomes 1600.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int heightPixels = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int i = heightPixels - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() < i) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(i);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }
}
