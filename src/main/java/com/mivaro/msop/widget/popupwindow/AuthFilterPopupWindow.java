/*
 * Shows a full-screen, half-transparent popup with a vertical list of AuthEntity items, or a
 * no-data view when there is nothing to show. The list named selectedItems is the list handed to
 * the adapter. setData fills that list and redraws, and refresh only redraws what the list already
 * holds. On API 24 and later, a drop-down show cuts the height to the screen area below the
 * anchor, and touching the outer layout dismisses the popup.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.AuthFilterAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据权限过滤列表
 */
public class AuthFilterPopupWindow extends PopupWindow {
    private RelativeLayout contentLayout;

    private TextView noDataView;
    /**
     * Passed to the adapter at construction; setData changes its contents in place and never
     * assigns a new list.
     */
    private final List<AuthEntity> selectedItems = new ArrayList<>();
    private AuthFilterAdapter adapter;

    public AuthFilterPopupWindow(Context context, AuthFilterAdapter.OnItemClickLister listener) {
        super(context);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_authfilter_rv, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        contentLayout = view.findViewById(R.id.layout_first);
        noDataView = view.findViewById(R.id.layout_no_data);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AuthFilterAdapter(listener, selectedItems);
        recyclerView.setAdapter(adapter);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 0x80000000 is black at half alpha, which dims what lies behind the full-screen popup.
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));


        view.findViewById(R.id.layout_first).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                // Returning false leaves the touch unconsumed, so the view may still handle it
                // after the dismiss.
                return false;
            }
        });
    }


    /**
     * Clears the selected flag on every entity now in the list before emptying it, so entities
     * from an earlier setData are left unmarked.
     */
    private void clearSelection() {
        for (int i = 0; i < selectedItems.size(); i++) {
            selectedItems.get(i).setSelected(false);
        }
        selectedItems.clear();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param items
     */
    public void setData(List<AuthEntity> items) {
        // Null or empty input keeps the previous items in the list, but hides the list layout and
        // shows the no-data view instead.
        if (null != items && items.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            clearSelection();
            selectedItems.addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            contentLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height becomes the screen height minus the bottom of the anchor's
        // visible rectangle, e.g. 1920 − 360 = 1560 px, so the popup fills only the area below the
        // anchor. Earlier versions keep the MATCH_PARENT height.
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
        // Same height rule as the one-argument overload; the offsets pass to the superclass
        // unchanged and do not enter the height.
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
