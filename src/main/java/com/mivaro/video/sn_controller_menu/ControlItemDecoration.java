/*
 * Item decoration that puts vertical space above each grid cell, 24dp in compact mode and 32dp
 * otherwise, converted to pixels with the parent's context.
 */
package com.mivaro.video.sn_controller_menu;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selterel.utils.android.ScreenUtil;

public class ControlItemDecoration extends RecyclerView.ItemDecoration {

    private boolean compact;

    public ControlItemDecoration(int spanCount, boolean compact) {
        this.compact = compact;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The superclass call clears the rect first, so only the top offset is set here.
        super.getItemOffsets(outRect, view, parent, state);

        if (compact) {
            outRect.top = ScreenUtil.dpToPxWithContext(parent.getContext(), 24.0F);
        } else {
            outRect.top = ScreenUtil.dpToPxWithContext(parent.getContext(), 32.0F);
        }
    }
}
