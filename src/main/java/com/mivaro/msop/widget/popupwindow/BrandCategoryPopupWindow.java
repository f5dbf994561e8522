/*
 * Shows a full-screen, half-transparent popup with a vertical list of BrandCategoryEntity items
 * whose clicks go to the caller's listener. setData copies non-empty input into the list given to
 * the adapter and redraws, while refresh only redraws. Touching either of the two outer layouts
 * dismisses the popup. Only on API 24 exactly does a drop-down show shrink the height to the space
 * below the anchor.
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

import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.BrandCategoryAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌分类自定义PopWindow
 */
public class BrandCategoryPopupWindow extends PopupWindow {

    /**
     * Given to the adapter at construction; setData only changes its contents, never the
     * reference.
     */
    private List<BrandCategoryEntity> items = new ArrayList<>();
    private BrandCategoryAdapter adapter;

    public BrandCategoryPopupWindow(Context context, BrandCategoryAdapter.MyOnItemClickListener itemClickListener) {
        super(context);
        // The cast requires the context to be a BaseActivity; any other Context throws
        // ClassCastException here, before anything is inflated.
        BaseActivity BaseActivity = (com.mivaro.msop.ui.base.BaseActivity) context;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_common_rv, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BrandCategoryAdapter(items, itemClickListener);
        recyclerView.setAdapter(adapter);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer.MIN_VALUE is 0x80000000 as an ARGB color, which is black at half alpha.
        this.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));


        view.findViewById(R.id.layout_first).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return false;
            }
        });

        // A second outer area also dismisses the popup; both listeners return false, leaving the
        // touch unconsumed.
        view.findViewById(R.id.layout_second).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return false;
            }
        });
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
    public void setData(List<BrandCategoryEntity> items) {
        // Null or empty input is ignored entirely: the old items stay, and no visibility changes,
        // since this layout has no no-data view to switch to.
        if (null != items && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The height is reset only when SDK_INT equals API 24 exactly. It becomes the screen
        // height minus the anchor's visible bottom, e.g. 1920 − 400 = 1520 px. On every other
        // level the MATCH_PARENT height from the constructor is used.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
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
        // Same exact-API-24 height rule; xoff and yoff are passed through and do not affect the
        // height.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
            int height = dm.heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);

    }
}
