/*
 * Creates a page view once, then fills it with one element's data for a position.
 */
package com.mivaro.businessgrowth.astrolabe.viewpager;

import android.content.Context;
import android.view.View;

public interface ViewPagerHolder<T> {
    View createView(Context context);

    void bindData(Context context, int position, T data);
}
