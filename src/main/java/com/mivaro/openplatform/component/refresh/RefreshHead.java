/*
 * Builds a Material-style pull-to-refresh header and attaches it to a PtrClassicFrameLayout
 * through one shared instance. The instance remembers the last header and frame it set up. Binding
 * the same frame again returns the existing header instead of registering a second one, while
 * binding a different frame builds and attaches a new header.
 */
package com.mivaro.openplatform.component.refresh;

import android.content.Context;

import com.mivaro.openplatform.component.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * 刷新头
 */

public class RefreshHead {

    private static RefreshHead instance;
    private MaterialHeader materialHeader;
    private PtrClassicFrameLayout refreshFrame;

    private RefreshHead() {
    }

    public static RefreshHead getInstance() {
        if (instance == null) {
            instance = new RefreshHead();
        }
        return instance;
    }

    public MaterialHeader bindHeader(Context context, PtrClassicFrameLayout prtFrame) {
        // Returning early for the same frame avoids adding a duplicate UI handler to it.
        if (materialHeader != null && refreshFrame != null && refreshFrame == prtFrame) {
            this.refreshFrame = prtFrame;
            return materialHeader;
        }
        materialHeader = new MaterialHeader(context);
        int[] colors = context.getResources().getIntArray(R.array.google_colors);
        materialHeader.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that fits
        // the content.
        materialHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        materialHeader.setPadding(0, PtrLocalDisplay.dp2px(30), 0, PtrLocalDisplay.dp2px(20));
        materialHeader.setPtrFrameLayout(prtFrame);
        prtFrame.setDurationToCloseHeader(200);
        prtFrame.setKeepHeaderWhenRefresh(true);
        // The header animates only while it is registered for the frame's pull callbacks.
        prtFrame.addPtrUIHandler(materialHeader);
        prtFrame.setPinContent(true);

        refreshFrame = prtFrame;
        return materialHeader;
    }

}
