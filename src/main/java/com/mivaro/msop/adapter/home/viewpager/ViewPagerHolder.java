/*
 * Builds one page's view and fills it with the item at a given position.
 */
package com.mivaro.msop.adapter.home.viewpager;

import android.content.Context;
import android.view.View;

public interface ViewPagerHolder<T> {
    View createView(Context context);

    void bindData(Context context, int position, T t);
}
