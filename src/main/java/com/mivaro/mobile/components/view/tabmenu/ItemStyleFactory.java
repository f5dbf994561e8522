/*
 * Builds each tab's item view; the static method produces only DefaultMenuItemView.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;

public class ItemStyleFactory {
    /**
     * @param context
     * @return 创建新枒样式的MenuItemView，用户不需要修改MenuTab的代码
     */
    public static MenuItemView create(Context context) {
        DefaultMenuItemView itemView = new DefaultMenuItemView(context);
        return itemView;
    }
}
