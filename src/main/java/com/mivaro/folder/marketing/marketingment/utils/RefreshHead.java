/*
 * Builds a Material pull-to-refresh header for a PtrClassicFrameLayout and sets that layout's
 * refresh behaviour, through one shared instance. The instance remembers the last header and
 * layout, so a repeated call with the same layout returns the existing header.
 */
package com.mivaro.folder.marketing.marketingment.utils;

import android.content.Context;

import com.mivaro.folder.marketing.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * 下拉刷新头部
 * <br>
 */

public class RefreshHead {

    private static RefreshHead instance;
    private MaterialHeader header;
    private PtrClassicFrameLayout frameLayout;

    private RefreshHead() {

    }

    public static RefreshHead getInstance() {
        if (instance == null) {
            instance = new RefreshHead();
        }
        return instance;
    }

    public MaterialHeader initHeader(Context context,PtrClassicFrameLayout frameLayout) {
        // Reuse needs the very same layout object; the first call or any other layout gets a new
        // header, which then replaces the remembered one.
        if (header != null && this.frameLayout != null && this.frameLayout == frameLayout) {
            this.frameLayout = frameLayout;
            return header;
        }
        header = new MaterialHeader(context);
        int[] colors = context.getResources().getIntArray(R.array.pt_google_colors);
        header.setColorSchemeColors(colors);
        // Full width, height of its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // 30 dp above and 20 dp below, converted to pixels.
        header.setPadding(0, PtrLocalDisplay.dp2px(30), 0, PtrLocalDisplay.dp2px(20));
        header.setPtrFrameLayout(frameLayout);
        // The header closes in 200 ms, stays shown during refresh, and the content stays pinned.
        frameLayout.setDurationToCloseHeader(200);
        frameLayout.setKeepHeaderWhenRefresh(true);
        frameLayout.setPinContent(true);
        this.frameLayout = frameLayout;
        return header;
    }

}
