/*
 * Shows a full-screen popup holding a horizontal row of AuthTimeEntity time options, backed by
 * EdaoTimeFilterAdapter, which redraws itself when a cell is tapped. The popup owns the option
 * list and passes the same instance to the adapter, so setItems clears and refills it in place
 * before notifying. Releasing a touch below the row or pressing back closes the popup. On API 24
 * and above both drop-down overrides fit the popup height to the space left under the anchor
 * before showing.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter;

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

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthTimeEntity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 易代运营概览---时间筛选
 */

public class TimePopupWindow extends PopupWindow {


    private View contentView;
    private EdaoTimeFilterAdapter adapter;
    private RecyclerView dateList;
    /**
     * Shared by reference with the adapter; replacing this field instead of refilling it would
     * leave the adapter on the old list.
     */
    private List<AuthTimeEntity> items = new ArrayList<>();

    public TimePopupWindow(Context context, EdaoTimeFilterAdapter.MyOnItemClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A throwaway LinearLayout is passed as parent with attach false, so the layout root gets
        // layout params from its XML without being added to that parent.
        contentView = inflater.inflate(R.layout.popup_edao_new_time_filter, new LinearLayout(context), false);

        contentView.setFocusable(true);

        dateList = contentView.findViewById(R.id.rv_filter_date);
        // Options run left to right in one scrollable row.
        dateList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new EdaoTimeFilterAdapter(items, listener);
        dateList.setAdapter(adapter);
        setContentView(contentView);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT is negative, so unless changed later, showAsDropDown on API 24 and above
        // replaces it with the space under the anchor.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);

        // 设置蒙版效果
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try{
                    // The row's bottom edge is the cut-off: with it at 300px, a touch released at
                    // y=500 closes the popup, one at y=200 does not.
                    int height = contentView.findViewById(R.id.rv_filter_date).getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP&&y>height) {
                        dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Every touch on the content view is consumed, whether or not it closes the popup.
                return true;
            }
        });
        // Only the back key's down event closes the popup; other keys pass through to other
        // handlers.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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

    public void setItems(List<AuthTimeEntity> datas) {
        // When EmptyUtil reports the list empty, the current options stay shown unchanged.
        if (EmptyUtil.isEmptyList(datas)) {
            return;
        }
        items.clear();
        items.addAll(datas);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Below API 24 the requested height is used as is.
        if (Build.VERSION.SDK_INT >= 24) {
            if (getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
                super.showAsDropDown(anchor);
            } else {
                Context context = getContentView().getContext();
                // If the content context is not an Activity, nothing is shown on this branch.
                if (context instanceof Activity) {
                    int screenHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    // Space from the anchor's bottom edge to the screen bottom: screen height
                    // 2340, anchor top at 500 and anchor height 120 give 1720.
                    int height = screenHeight - location[1] - anchor.getHeight();
                    // A positive height that fits is kept; MATCH_PARENT or a height at or above
                    // the space becomes that space, and setHeight keeps it for later shows.
                    if (getHeight() > 0 && getHeight() < height) {
                        super.showAsDropDown(anchor);
                    } else {
                        setHeight(height);
                        super.showAsDropDown(anchor);
                    }
                }
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOffset, int yOffset, int gravity) {
        // Same height fitting as the one-argument overload, with offsets and gravity passed
        // through unchanged; the offsets are not subtracted from the computed space.
        if (Build.VERSION.SDK_INT >= 24) {
            if (getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
                super.showAsDropDown(anchor, xOffset, yOffset, gravity);
            } else {
                Context context = getContentView().getContext();
                if (context instanceof Activity) {
                    int screenHeight = DPIUtil.getScreenHeight((Activity) getContentView().getContext());
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    int height = screenHeight - location[1] - anchor.getHeight();
                    if (getHeight() > 0 && getHeight() < height) {
                        super.showAsDropDown(anchor, xOffset, yOffset, gravity);
                    } else {
                        setHeight(height);
                        super.showAsDropDown(anchor, xOffset, yOffset, gravity);
                    }
                }
            }
        } else {
            super.showAsDropDown(anchor, xOffset, yOffset, gravity);
        }
    }
}
