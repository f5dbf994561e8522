/*
 * Contract for one banner page: build its view once, then bind data to it by position.
 */
package com.mivaro.openplatform.component.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播的一页：先 createView 建视图，再以数据 UpdateUI。
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
