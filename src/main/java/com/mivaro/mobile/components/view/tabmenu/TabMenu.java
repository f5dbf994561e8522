/*
 * A horizontally scrolling tab bar. setData rebuilds one item view per MenuItem inside the
 * inflated container, links each item's click to selectItem and selects the first item. selectItem
 * restyles every child and then posts a message to a handler. The handler, on a later pass, adds
 * up the widths of the items before the target and smooth-scrolls there. initView runs from every
 * constructor, so the container and handler exist before setData is called.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mivaro.mobile.components.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class TabMenu extends LinearLayout {

    /**
     * Read directly by MyHandler to perform the scroll.
     */
    HorizontalScrollView scrollTab;
    LinearLayout menuLayout;

    /**
     * 点击事件的监听
     */
    private OnItemClickListener itemClickListener;
    private int style;
    /**
     * 构建TabItem时，依赖于MenuItemView
     */
    private ItemStyleFactory styleFactory;

    private MyHandler handler;


    public TabMenu(Context context) {
        super(context);
        initView();
    }

    public TabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with no parent, then added with full-width params.
        LinearLayout.LayoutParams contentParent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(getContext(), R.layout.cpt_common_menu_title_all, null);
        addView(contentView, contentParent);
        scrollTab = (HorizontalScrollView) findViewById(R.id.common_title_scroll_tab);
        menuLayout = (LinearLayout) findViewById(R.id.common_title_menu_layout);
        handler = new MyHandler(this);
    }

    /**
     * 设置内容点击的监听事件
     *
     * @param itemClickListener 当前内容点击的监听事件
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setItemStyleFactory(ItemStyleFactory styleFactory) {
        this.styleFactory = styleFactory;
    }

    /**
     * @param list <p>item的title list</p>
     */
    public void setData(List<MenuItem> list) {
        // A null or empty list returns early and keeps the current items.
        if (list == null)
            return;
        int count = list.size();
        if (count <= 0)
            return;
        if (menuLayout != null) {
            // Old items are cleared so indexes restart at 0 and line up with child positions.
            menuLayout.removeAllViews();
        }
        for (int i = 0; i < count; i++) {
            MenuItem menuItem = list.get(i);
            if (styleFactory == null) {
                styleFactory = new ItemStyleFactory();
            }
            MenuItemView menuItemView = ItemStyleFactory.create(getContext());
            // Order matters: the index and the item must be set before initViews, which reads the
            // item's name.
            menuItemView.setIndex(i);
            menuItemView.setMenuItem(menuItem);
            menuItemView.initViews();
            menuItemView.setmOnMenuTabClick(new OnMenuItemClick() {
                @Override
                public final void onItemClick(int itemIndex) {
                    selectItem(itemIndex);
                    if (itemClickListener != null) {
                        OnItemClickListener listener = itemClickListener;
                    }
                }
            });
            // Inserted at position i, so the child position equals the item's index.
            menuLayout.addView(menuItemView, i);
        }
        // The first item starts selected, and the scroll for index 0 adds up nothing, so the bar
        // returns to its start.
        selectItem(0);
    }

    public final void selectItem(int itemIndex) {
        // Each child is cast, so menuLayout must hold only MenuItemView children; an index out of
        // range leaves every item unselected.
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            MenuItemView menuItemView = (MenuItemView) menuLayout.getChildAt(i);
            if (itemIndex == i) {
                menuItemView.updateSelected(true);
            } else {
                menuItemView.updateSelected(false);
            }
        }
        // The scroll goes through the handler so it runs after the current pass, when newly added
        // items may already have been measured.
        scheduleScroll(itemIndex);
    }

    private void scheduleScroll(int index) {
        Message message = new Message();
        // The index travels in obj and is unboxed in handleMessage; what must match the value
        // checked there.
        message.obj = index;
        message.what = 1002;
        handler.sendMessage(message);
    }


    /**
     * Static with a weak reference, so a pending message does not keep the menu alive; messages
     * that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<TabMenu> menuRef;

        MyHandler(TabMenu tabMenu) {
            this.menuRef = new WeakReference<>(tabMenu);
        }

        @Override
        public void handleMessage(Message msg) {
            TabMenu tabMenu = menuRef.get();
            if (tabMenu == null) {
                return;
            }
            if (msg.what == 1002) {

                int targetIndex = (Integer) msg.obj;
                int scroll = 0;
                // Example: widths 120, 90 and 150 with target 2 give 210; the child-count bound
                // stops at the last child for a target past the end.
                for (int i = 0; i < targetIndex && i < tabMenu.menuLayout.getChildCount(); i++) {
                    MenuItemView menuItemView = (MenuItemView) tabMenu.menuLayout.getChildAt(i);
                    scroll += menuItemView.getWidth();
                }
                if (tabMenu.scrollTab != null) {
                    tabMenu.scrollTab.smoothScrollTo(scroll, 0);
                }
            }
        }
    }
}
