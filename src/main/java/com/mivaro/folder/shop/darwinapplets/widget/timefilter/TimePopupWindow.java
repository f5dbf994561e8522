/*
 * Puts a horizontal list of time types in a popup that fills the width and height, over a
 * half-transparent background. The popup's own entity list is shared with the adapter, so
 * setEntities refills it in place. Lifting a finger below the list, or pressing back, dismisses
 * the popup. Both showAsDropDown overrides shrink the height on API 24 and later so that the popup
 * fits below its anchor.
 */
package com.mivaro.folder.shop.darwinapplets.widget.timefilter;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.darwinapplets.util.ScreenUtility;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.AuthTimeEntity;

import java.util.ArrayList;
import java.util.List;

public class TimePopupWindow extends PopupWindow {
    private View rootView;
    private RecyclerView filterList;
    private EdaoTimeFilterAdapter adapter;
    /**
     * This same instance is handed to the adapter, so it is only changed in place and never
     * replaced.
     */
    private List<AuthTimeEntity> entities = new ArrayList<>();

    public TimePopupWindow(Context context, EdaoTimeFilterAdapter.MyOnItemClickListener itemClickListener) {
        super(context);
        // Giving a throwaway parent with attachToRoot false lets the root's layout_ attributes be
        // read without adding it anywhere.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.darwin_new_time_filter, new LinearLayout(context), false);
        // Lets the root take focus so that it can receive the back-key events handled below.
        rootView.setFocusable(true);
        filterList = rootView.findViewById(R.id.rv_filter_date);
        filterList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new EdaoTimeFilterAdapter(entities, itemClickListener);
        filterList.setAdapter(adapter);
        this.setContentView(rootView);
        // 设置弹出窗体的宽高
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the background set below, touches outside the popup can close it.
        this.setOutsideTouchable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // rootView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // The list's bottom and the event's y are both in root coordinates. Example:
                    // with the list bottom at 200, a release at y 350 dismisses and one at 150
                    // does not.
                    int height = rootView.findViewById(R.id.rv_filter_date).getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every touch on the root is consumed, even when the window is not dismissed.
                return true;
            }
        });
        // 拦截物理返回键
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                // Only the down event of the back key is handled. Every other key returns false
                // and is passed on.
                if (arg2.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (arg1) {
                        case KeyEvent.KEYCODE_BACK:
                            // 只有点击返回键的时候才销毁dialog
                            dismiss();
                            return true;
                    }
                }
                return false;
            }
        });
    }

    public void setEntities(List<AuthTimeEntity> data) {
        // When EmptyUtil reports the list empty, the rows already shown stay as they are.
        if (!EmptyUtil.isEmptyList(data)) {
            entities.clear();
            entities.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24, a height that is not WRAP_CONTENT is limited to the space below the anchor.
        // MATCH_PARENT is negative, so it is always limited. Example: visible height 1920, anchor
        // top 300, anchor height 100 gives 1520. With a non-Activity context on these versions,
        // the height is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int maxHeight = ScreenUtility.getVisibleScreenHeight((Activity) getContentView().getContext());
                int[] anchorLocation = new int[2];
                anchor.getLocationOnScreen(anchorLocation);
                int availableHeight = maxHeight - anchorLocation[1] - anchor.getHeight();
                // A positive height smaller than the space is kept. For example, 600 with 1520
                // available stays 600.
                if (getHeight() <= 0 || getHeight() >= availableHeight) {
                    setHeight(availableHeight);
                }
                super.showAsDropDown(anchor);
            } else {
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The same clamping as the one-argument version, applied before the call with offsets and
        // gravity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int maxHeight = ScreenUtility.getVisibleScreenHeight((Activity) getContentView().getContext());
                int[] anchorLocation = new int[2];
                anchor.getLocationOnScreen(anchorLocation);
                int availableHeight = maxHeight - anchorLocation[1] - anchor.getHeight();
                if (getHeight() <= 0 || getHeight() >= availableHeight) {
                    setHeight(availableHeight);
                }
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }
}
