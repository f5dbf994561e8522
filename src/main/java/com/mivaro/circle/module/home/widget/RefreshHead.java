/*
 * Holds a process-wide, lazily created instance that builds and caches a material pull-to-refresh
 * header for a PtrClassicFrameLayout. The header is configured and linked to the frame but not
 * added to it, so the caller must do that.
 */
package com.mivaro.circle.module.home.widget;

import android.content.Context;

import com.mivaro.circle.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class RefreshHead {

    private static RefreshHead instance;
    private MaterialHeader header;
    private PtrClassicFrameLayout frameLayout;

    public static RefreshHead getInstance() {
        if (instance == null) {
            instance = new RefreshHead();
        }
        return instance;
    }

    private RefreshHead() {

    }

    public MaterialHeader attachHeader(Context context, PtrClassicFrameLayout frame) {
        // The cached header is reused only for the same frame object. A different frame gets a new
        // header, which replaces the cached one.
        if (header != null && frameLayout != null && frameLayout == frame) {
            frameLayout = frame;
            return header;
        }
        header = new MaterialHeader(context);
        int[] colors = context.getResources().getIntArray(R.array.qz_google_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are the standard MATCH_PARENT and WRAP_CONTENT values: full width, height
        // wrapping the header.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(30.0F), 0, PtrLocalDisplay.dp2px(20.0F));
        header.setPtrFrameLayout(frame);
        // Closes the header in 200 ms, keeps it shown while refreshing, and pins the content in
        // place during the pull.
        frame.setDurationToCloseHeader(200);
        frame.setKeepHeaderWhenRefresh(true);
        frame.setPinContent(true);
        frameLayout = frame;
        return header;
    }
}
