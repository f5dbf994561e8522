/*
 * Shows a full-screen, half-transparent popup with a horizontal list of AuthTimeEntity items whose
 * clicks go to the caller's listener. setData copies non-empty input into the list given to the
 * adapter and redraws, and null or empty input is ignored. On API 24 and later a drop-down show
 * limits the height to the space below the anchor.
 */
package com.mivaro.msop.widget.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.TimeFilterAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthTimeEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义时间过滤的PopWindow
 */
public class TimeFilterPopupWindow extends PopupWindow {

    /**
     * Given to the adapter at construction, and only refilled in place by setData.
     */
    private List<AuthTimeEntity> items = new ArrayList<>();
    private TimeFilterAdapter adapter;

    public TimeFilterPopupWindow(Context context, TimeFilterAdapter.MyOnItemClickListener itemClickListener) {
        super(context);
        // Requires a BaseActivity context; any other Context makes this cast throw
        // ClassCastException.
        BaseActivity BaseActivity = (com.mivaro.msop.ui.base.BaseActivity) context;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_edao_time_filter, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_filter_date);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TimeFilterAdapter(items, itemClickListener);
        recyclerView.setAdapter(adapter);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer.MIN_VALUE is 0x80000000, black at half alpha behind the content.
        this.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));


        //点击时间过滤第二层时关闭弹窗
        view.findViewById(R.id.layout_date_second).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                // Returning false leaves the touch unconsumed after dismissing.
                return false;
            }
        });
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setData(List<AuthTimeEntity> datas) {
        // A null or empty list keeps the items already shown, with no redraw.
        if (null != datas && datas.size() > 0) {
            items.clear();
            items.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height is the screen height minus the anchor's visible bottom, e.g. 2340
        // − 500 = 1840 px. Earlier versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
            int height = dm.heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);

    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same height rule as the one-argument overload; the offsets only reach the superclass and
        // do not change the height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
            int height = dm.heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);

    }
}
