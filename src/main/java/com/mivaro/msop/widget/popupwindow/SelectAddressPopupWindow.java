/*
 * Runs a popup for picking a chain of entities level by level, with one tab per level. showForArea
 * works out how many tabs complete a pick, adds the first placeholder tab and requests its list.
 * Each list arrives asynchronously and is cached under a tab index, but it is shown only if that
 * tab is still selected. Picking an item names its tab after the item and drops every later tab
 * with its choice and cached list. The pick then either reports all choices and dismisses once the
 * tab count reaches levelCount, or adds a new placeholder tab and requests the next level by the
 * item's code.
 */
package com.mivaro.msop.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.trademanage.address.adapter.OrderModifyAddressAdapter;
import com.mivaro.fds.module.address.controller.OrderModifyAddressController;
import com.mivaro.msop.module.plug.trademanage.address.model.TransAreaDetailResult;
import com.mivaro.msop.module.plug.trademanage.address.model.TransportEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectAddressPopupWindow extends PopupWindow implements View.OnClickListener, OrderModifyAddressAdapter.MyOnItemClickListener {
    /**
     * 当前tab的子地址列表
     */
    private List<TransportEntity> transports = new ArrayList<>();
    /**
     * Chosen entity per tab index, 0 for the first level; entries of dropped tabs are removed, and
     * the whole array goes to OnSelectedListener.
     */
    private SparseArray<TransportEntity> selectedEntities = new SparseArray<>();

    private RecyclerView recyclerView;
    private ViewGroup refreshView, loadingView;
    private TabLayout tabLayout;
    private OrderModifyAddressAdapter adapter;
    private BaseActivity activity;

    private View contentView;
    private OnSelectedListener listener;
    private static final List<String> LEVEL_OPTIONS = Arrays.asList("2", "3", "4", "5");

    /**
     * Tab count at which a pick is complete; showForArea resets it to 6 minus the starting level.
     */
    private int levelCount = 4;
    /**
     * Index of the tab whose list is shown; selectTab and the response handler both compare
     * against it.
     */
    private int selectedTab = 0;
    /**
     * Loaded list per tab index, so going back to an earlier tab needs no new request; a tab
     * without an entry cannot be switched to.
     */
    private SparseArray<List<TransportEntity>> transportsByTab = new SparseArray<>();
    /**
     * Arguments of the latest request, kept so the refresh view can resend it; the first argument
     * is a level string, since both callers pass one.
     */
    private String areaCode;
    private String parentCode;

    public SelectAddressPopupWindow(Context context, OnSelectedListener listener) {
        super(context);
        activity = (BaseActivity) context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            contentView = layoutInflater.inflate(R.layout.popup_order_addresss, new LinearLayout(activity), false);
            this.listener = listener;
            initView();
        }
    }

    /**
     * Records the new tab as selected here itself, because selectTab would ignore it while it has
     * no cached list yet; the indicator is then scrolled to the selected tab.
     */
    private void addTab(String title, int index, boolean select) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tabLayout.addTab(tab, index, select);
        if (select) {
            selectedTab = index;
        }
        tabLayout.setScrollPosition(selectedTab, 0.0f, true);
    }

    /**
     * 加载地区列表
     *
     * @param areaCode
     */
    private void loadTransports(String areaCode, String parentCode) {
        this.areaCode = areaCode;
        this.parentCode = parentCode;
        showLoading(true, false);
        final int tabIndex = tabLayout.getTabCount() - 1;
        OrderModifyAddressController.requestOrderAddress(areaCode, parentCode, new AjaxCallBack<TransAreaDetailResult>() {

            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                showLoading(false, true);
            }

            @Override
            public void onSuccess(TransAreaDetailResult transAreaDetailResult) {
                super.onSuccess(transAreaDetailResult);
                // A null result or any non-null error code counts as failure: loading hides and
                // the refresh view appears, just as on a network failure.
                if (transAreaDetailResult == null || transAreaDetailResult.getError_code() != null) {
                    showLoading(false, true);
                    return;
                }
                showLoading(false, false);
                final List<TransportEntity> transports = transAreaDetailResult.getTransAreaDetail();
                // The cache key is the last tab when the request was sent. The shown list changes
                // only while that tab is still selected.
                transportsByTab.put(tabIndex, transports);
                if (tabIndex != selectedTab) return;
                SelectAddressPopupWindow.this.transports.clear();
                SelectAddressPopupWindow.this.transports.addAll(transports);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        loadingView = contentView.findViewById(R.id.loading);
        refreshView = contentView.findViewById(R.id.refresh);
        tabLayout = (TabLayout) contentView.findViewById(R.id.tablayout_address_title);
        recyclerView = contentView.findViewById(R.id.rv_address_data);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderModifyAddressAdapter(transports, this);
        recyclerView.setAdapter(adapter);

        refreshView.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselection is routed to selectTab too, which does nothing when the index already
            // matches selectedTab.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }
        });
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.myTranslate);
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        // Dims the activity as soon as the popup is built, not when it is shown; only dismiss
        // restores full alpha.
        SelectAddressPopupWindow.setWindowAlpha(activity, 0.5f);

        // Every touch on the content view is consumed. An ACTION_UP above the top of the
        // main_address view dismisses the popup, and lookup errors are caught and printed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int bottom = contentView.findViewById(R.id.main_address).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < bottom) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * Adds FLAG_DIM_BEHIND for any alpha other than exactly 1, while 1 clears the flag instead.
     */
    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }


    /**
     * 数据加载中界面切换
     *
     * @param loading
     * @param noData  是否显示刷新
     */
    private void showLoading(boolean loading, boolean noData) {
        // The two views toggle independently: (true, false) while requesting, (false, false) on
        // success, (false, true) on failure.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(noData ? View.VISIBLE : View.GONE);
    }

    /**
     * tab切换更新列表数据
     *
     * @param tabIndex
     */
    private void selectTab(int tabIndex) {
        // Does nothing for the current tab, or for a tab with no cached list yet, such as a
        // placeholder whose request is pending or has failed.
        if (tabIndex == selectedTab) return;
        if (adapter == null || transportsByTab.get(tabIndex) == null) return;
        selectedTab = tabIndex;
        // The list given to the adapter is refilled in place; an empty cached list leaves it empty
        // with no redraw.
        transports.clear();
        transports.addAll(transportsByTab.get(selectedTab));
        if (transports == null || transports.size() <= 0)
            return;
        int position = 0;
        // Highlights this tab's earlier choice again by finding the stored entity in the refilled
        // list.
        if (selectedTab < selectedEntities.size()) {
            position = transports.indexOf(selectedEntities.get(selectedTab));
            if (position >= 0) {
                adapter.setSelectedPosition(position);
            }
        }
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void dismiss() {
        // Restores full alpha and clears the dim flag before the window closes.
        setWindowAlpha(activity, 1f);
        super.dismiss();
    }

    /**
     * @param level 地区级别
     * @param code  区域的code
     */
    public SelectAddressPopupWindow showForArea(String level, String code) {
        try {
            int start = 2;
            // levelCount works out as 6 minus the level: "2" gives 4 tabs, "3" gives 3 and "5"
            // gives 1.
            levelCount = start - Integer.parseInt(level) + 4;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return this;
        }
        addTab("请选择", 0, true);
        loadTransports(level, code);
        return this;
    }

    @Override
    public void myOnItemClick(View view, int position, TransportEntity transport) {
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
        if (tab == null) return;
        adapter.setSelectedPosition(position);
        // Picking the item whose name this tab already shows moves on to the next tab rather than
        // reloading; if the tab text is the placeholder title, nothing happens.
        if (transport.getTRANSPORT_NAME().equals(tab.getText())) {
            if (!"请选择".equals(tab.getText())) {
                tabLayout.setScrollPosition(selectedTab + 1, 0.0f, true);
                selectTab(selectedTab + 1);
            }
            return;
        }
        int oldCount = tabLayout.getTabCount();
        // The count is fixed from oldCount, and each pass removes at the same index. For example,
        // with 4 tabs and selectedTab 1, two tabs are removed at index 2, and the choices and
        // cached lists of tabs 2 and 3 are dropped.
        for (int i = 0; i < oldCount - (selectedTab + 1); i++) {
            tabLayout.removeTabAt(selectedTab + 1);
            selectedEntities.remove(selectedTab + 1 + i);
            transportsByTab.remove(selectedTab + 1 + i);
        }
        tab.setText(transport.getTRANSPORT_NAME());
        selectedEntities.put(selectedTab, transport);
        // Reaching levelCount tabs completes the pick: with levelCount 4, a choice on tab index 3
        // reports entities 0 to 3 and dismisses. Otherwise a placeholder tab follows and the next
        // level loads.
        if (tabLayout.getTabCount() == levelCount) {
            listener.onSelect(view, selectedEntities);
            dismiss();
        } else {
            addTab("请选择", selectedTab + 1, true);
            // The next level is the item's level plus one, e.g. "3" becomes "4"; a non-numeric
            // level throws NumberFormatException here.
            int nextLevel = Integer.parseInt(transport.getTRANSPORT_LEVEL()) + 1;
            loadTransports(String.valueOf(nextLevel), transport.getTRANSPORT_CODE());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.refresh) {
            showLoading(true, false);
            // Resends the last request with the stored level and parent code; the response is
            // filed under whichever tab is last at that time.
            loadTransports(areaCode, parentCode);
        }
    }

    /**
     * 地址选择完毕的回调
     */
    public interface OnSelectedListener {
        /**
         * options maps each tab index to its chosen entity, from 0 for the first level up to
         * levelCount − 1.
         */
        void onSelect(View view, SparseArray<TransportEntity> options);
    }

}
