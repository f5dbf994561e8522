/*
 * RecyclerView item decoration that hands offset calculation and divider drawing to a delegate
 * chosen from the layout manager. The delegate is built lazily on the first getItemOffsets or
 * onDraw call and is then cached. Only a GridLayoutManager yields a delegate, so other layout
 * managers get no spacing and no dividers.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.widget.gridline;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;

    private int verticalSpacing;

    private SpacesItemDecorationEntrust entrust;

    private int color;

    /**
     * The color stays 0 here, which the delegate reads as no divider, so only spacing is applied.
     */
    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing, int color) {
        this(horizontalSpacing, verticalSpacing);
        this.color = color;
    }

    private SpacesItemDecorationEntrust createEntrust(RecyclerView.LayoutManager lm){
        if(lm instanceof GridLayoutManager){
            return new GridEntrust(horizontalSpacing, verticalSpacing, color);
        }else {
            return null;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Retried on every call while null; once set, the delegate is kept even if the layout
        // manager is later replaced.
        if(entrust == null){
            entrust = createEntrust(parent.getLayoutManager());
        }
        if(entrust != null){
            entrust.applyItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if(entrust == null){
            entrust = createEntrust(parent.getLayoutManager());
        }
        if(entrust != null){
            entrust.drawDividers(c, parent, state);
        }
        super.onDraw(c, parent, state);
    }
}
