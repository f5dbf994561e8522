/*
 * Builds and caches one material-style pull-to-refresh header for a PtrClassicFrameLayout, held by
 * a lazily created singleton. getHeader reuses the cached header only while it is asked for the
 * same frame layout object as on the previous call. A different layout gets a freshly built
 * header, and its frame settings are applied again.
 */
package com.mivaro.promotion.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.mivaro.promotion.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class RefreshHead {

    private static RefreshHead instance;

    private RefreshHead() {
    }

    public static RefreshHead getInstance() {
        if (instance == null) {
            instance = new RefreshHead();
        }
        return instance;
    }

    private MaterialHeader header;
    private PtrClassicFrameLayout frameLayout;

    public final MaterialHeader getHeader(Context context, PtrClassicFrameLayout frameLayout) {
        // This is a reference comparison, so passing another layout instance rebuilds the header
        // and replaces the one cached for the previous layout.
        if (header == null || this.frameLayout == null || this.frameLayout != frameLayout) {
            header = new MaterialHeader(context);
            int[] colors = context.getResources().getIntArray(R.array.pt_google_colors);
            header.setColorSchemeColors(colors);
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
            header.setPadding(0, PtrLocalDisplay.a(30), 0, PtrLocalDisplay.a(20));
            header.setPtrFrameLayout(frameLayout);

            // The frame layout is configured only when a new header is built, so reusing a header
            // leaves any later changes to the layout's settings in place.
            frameLayout.setDurationToCloseHeader(200);
            frameLayout.g();
            frameLayout.setPinContent(true);
            this.frameLayout = frameLayout;
            return header;
        } else {
            this.frameLayout = frameLayout;
            return header;
        }
    }
}
