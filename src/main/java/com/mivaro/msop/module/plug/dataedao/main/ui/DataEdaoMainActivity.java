/*
 * Hosts the data tabs. It builds a TabLayout with custom tab views from a string array and mirrors
 * those tabs in menuItems for a drop-down ChooseTabPopupWindow. Fragments are swapped into
 * containerView through DataEdaoPageAdapter. A selection from either the strip or the popup ends
 * in showFragment, which also decides whether the end-side drawer may be opened. initData builds
 * the adapter, tabs and popup before showing the first fragment, and it starts an asynchronous
 * request whose result is kept in timeBean.
 */
package com.mivaro.msop.module.plug.dataedao.main.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.dataedao.main.Presenter.DataEdaoController;
import com.mivaro.msop.module.plug.dataedao.main.adapter.DataEdaoPageAdapter;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoTimeBean;
import com.mivaro.msop.module.plug.easydata.cshop.ui.ChooseTabPopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据易道Tab页面 入口
 */

public class DataEdaoMainActivity extends BaseActivity implements View.OnClickListener {


    private TabLayout tabLayout;
    private DrawerLayout drawerLayout;
    private RelativeLayout containerView;
    private DataEdaoPageAdapter pageAdapter;
    private ChooseTabPopupWindow tabPopupWindow;
    /**
     * Holds one ItemMenu per tab, in tab order; the checked flag marks the current tab, and the
     * list is handed to the popup.
     */
    private List<ItemMenu> menuItems = new ArrayList<>();
    /**
     * Read only by showFragment; while it is empty, the drawer stays locked on every tab.
     */
    private List<QueryPrivilegeCate> privilegeCategories = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_dataedao_main;
    }

    @Override
    protected void initView() {
        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText("数据易道");
        drawerLayout =  findViewById(R.id.layout_drawer);
        tabLayout = findViewById(R.id.edao_tablayout);
        containerView = findViewById(R.id.container_view);
        DrawerLayoutView fr = findViewById(R.id.drawer_layout);
        findViewById(R.id.img_more_tab).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }
    @Override
    protected void   initData() {
        // The adapter must exist before any tab selection, because onTabSelected calls
        // showFragment, which uses it.
        pageAdapter = new DataEdaoPageAdapter(getApplicationContext(), getSupportFragmentManager());
        // initTabs selects tab 0 before attaching its listener, so that selection fires no
        // callback; showFragment(0) at the end shows the first page explicitly.
        initTabs();
        initTabPopup();
        loadTimeBean();
        showFragment(0);

    }

    private void loadTimeBean() {
        // The result arrives asynchronously. A null result is ignored and handleErrorType takes no
        // action, so timeBean stays null in both cases.
        DataEdaoController.getInstance(this).queryFilterItems(new AjaxCallBackWrapper<DataEdaoTimeBean>(DataEdaoMainActivity.this) {
            @Override
            public void handleResult(DataEdaoTimeBean result) {
                if (result != null) {
                    setTimeBean(result);
                }
            }

            @Override
            public void handleErrorType(int i) {
            }
        });
    }

    private void showTabMenu(List<ItemMenu> menuItems, RelativeLayout head) {
        // Works as a toggle: a second tap on the more icon closes an open popup instead of
        // reopening it.
        if (tabPopupWindow != null && tabPopupWindow.isShowing()) {
            tabPopupWindow.dismiss();
            return;
        }
        tabPopupWindow.setMenuItems(menuItems);
        tabPopupWindow.showBelow(head);
    }

    public void initTabPopup() {
        tabPopupWindow = new ChooseTabPopupWindow(this);
        tabPopupWindow.setOnItemClickListener(new ChooseTabPopupWindow.OnItemOnClickLister() {
            @Override
            public void OnClick(ChooseTabPopupWindow.TypePopupAdapter adapter, final int position, ItemMenu item) {
                tabPopupWindow.dismiss();
                // The fragment below is switched at once, and the tab is selected 100 ms later.
                // That delayed select() runs onTabSelected, which restyles the tabs, resyncs
                // menuItems and calls showFragment again. If the tab was already current, select()
                // reaches only onTabReselected, which does nothing.
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(position).select();
                    }
                }, 100);
                // Matches by name, so tabs sharing a title would all be checked.
                checkMenuItem(menuItems, item);
                // Uses the same adapter sequence as showFragment but without updating the drawer
                // lock; the lock changes only when the delayed select reaches onTabSelected.
                Fragment selectFragment = (Fragment) pageAdapter.instantiateItem(containerView, position);
                pageAdapter.setPrimaryItem(containerView, position, selectFragment);
                pageAdapter.finishUpdate(containerView);
            }
        });
    }

    private void checkMenuItem(List<ItemMenu> menuItems, ItemMenu item) {
        for (ItemMenu menuItem : menuItems) {
            if (menuItem.getName().equals(item.getName())) {
                menuItem.setChecked(true);
            } else {
                menuItem.setChecked(false);
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    public void initTabs() {
        String[] tabTitles = getResources().getStringArray(R.array.data_edao);
        for (int i = 0; i < tabTitles.length; i++) {
            // Only tab 0 is added as selected. The listener is attached later, so the first tab's
            // styling is applied by hand below.
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]), i == 0 ? true : false);
        }
        // A zero-height indicator hides the built-in underline; the v_indexTab view inside each
        // custom tab serves as the marker instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.edao_buyer_tab_item_layout, null);
            TextView title = view.findViewById(R.id.tv_tab_title);
            title.setText(tabTitles[i]);
            tabLayout.getTabAt(i).setCustomView(view);
        }
        // Applies the selected look to tab 0 directly, since no onTabSelected call happens for it.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        ((TextView) (tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title))).setTextColor(getResources().getColor(R.color.app_color_007eff));
        for (int i = 0; i < tabTitles.length; i++) {
            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setName(tabTitles[i]);
            itemMenu.setId(i + "");
            if (i == 0) {
                itemMenu.setChecked(true);
            } else {
                itemMenu.setChecked(false);
            }
            menuItems.add(itemMenu);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Rewrites each entry's id to its index and checks only the entry at the selected
                // position. This keeps menuItems in step when the change came from the tab strip.
                for (int i = 0; i < menuItems.size(); i++) {
                    ItemMenu item = menuItems.get(i);
                    item.setId(i + "");
                    if (i == position) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
                tabPopupWindow.setMenuItems(menuItems);
                View view = tab.getCustomView();
                if (view != null) {
                    view.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                    ((TextView) (view.findViewById(R.id.tv_tab_title))).setTextColor(getResources().getColor(R.color.app_color_007eff));
                }
                // Every selection, from the strip or from the popup, ends here, which also updates
                // the drawer lock.
                showFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the selected styling: the marker becomes INVISIBLE, keeping its space,
                // and the title returns to sdk_color_333333.
                View view = tab.getCustomView();

                if (view != null) {
                    view.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    ((TextView) (view.findViewById(R.id.tv_tab_title))).setTextColor(getResources().getColor(R.color.sdk_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void showFragment(int position) {
        // Tab 0 always keeps the drawer locked closed; any other tab unlocks it only when
        // privilegeCategories has entries.
        if (position == 0) {
            lockDrawer();
        } else if (EmptyUtil.isEmpty(privilegeCategories)) {
            lockDrawer();
        } else {
            unlockDrawer();
        }
        // Drives the adapter through the instantiateItem, setPrimaryItem, finishUpdate sequence a
        // ViewPager would use, with containerView as the host, to show the fragment for position.
        Fragment selectFragment = (Fragment) pageAdapter.instantiateItem(containerView, position);
        pageAdapter.setPrimaryItem(containerView, position, selectFragment);
        pageAdapter.finishUpdate(containerView);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            finish();
        } else if (R.id.img_more_tab == v.getId()) {
            showTabMenu(menuItems, (RelativeLayout) findViewById(R.id.head));
        }
    }

    public void lockDrawer() {
        if (drawerLayout != null) {
            // LOCK_MODE_LOCKED_CLOSED closes the drawer if it is open and stops the user from
            // opening it by gesture.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }


    private DataEdaoTimeBean timeBean;

    /**
     * Stays null until queryFilterItems returns a non-null result.
     */
    public DataEdaoTimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(DataEdaoTimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public void unlockDrawer() {
        if (drawerLayout != null)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


}
