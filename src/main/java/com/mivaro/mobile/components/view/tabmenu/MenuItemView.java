/*
 * Base class for a tab item view. It holds the item's position and data and turns a click into an
 * index report to a single OnMenuItemClick. Subclasses build their views in initViews and show
 * selection in updateSelected.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class MenuItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Position in the menu; TabMenu sets it to the child position that selectItem later matches
     * against.
     */
    protected int index;
    protected MenuItem menuItem;
    //tabTitle点击监听
    private OnMenuItemClick menuItemClick;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 执行view的初始化工作
     */
    public abstract void initViews();

    /**
     * @return 返回MenuTab的索引
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public void setmOnMenuTabClick(OnMenuItemClick menuItemClick) {
        this.menuItemClick = menuItemClick;
    }

    @Override
    public final void onClick(View v) {
        if (menuItemClick != null) {
            menuItemClick.onItemClick(index);
        }
    }

    /**
     * @param selected 当前tab item是否被选中
     */
    public abstract void updateSelected(boolean selected);

}
