/*
 * Home screen for store inventory. It shows two tabs, available and physical stock, each backed by
 * a StoreAvailableFragment in a ViewPager, plus a warehouse picker popup opened from the title.
 * initView binds the header and views; initData builds the tabs and pager and then queries
 * warehouses. The network callback fills dataList, selects the first warehouse and triggers the
 * first load. Tab selection, a warehouse pick from the popup and a return from the search screen
 * all call the selected fragment's setQueryParams/loadData with the current warehouseCode and the
 * tab index as the type.
 */
package com.mivaro.store;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.store.adapter.StoreFragmentAdapter;
import com.mivaro.store.controller.StoreController;
import com.mivaro.store.entity.DataListBean;
import com.mivaro.store.entity.StoreBean;
import com.mivaro.store.fragment.StoreAvailableFragment;
import com.mivaro.store.widgit.TypePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class StoreHomeActivity extends OpenplatFormBaseActivity {

    /**
     * Replaced wholesale by the warehouse query result; while it is empty, tab changes do not load
     * and the title click only shows a message.
     */
    List<DataListBean> dataList = new ArrayList<>();
    private RelativeLayout headLayout;
    private HeaderBuilder headerBuilder;
    private LinearLayout titleContainer;
    private ImageView downArrow;
    private TextView titleView;
    private TypePopupWindow typePopup;
    private TabLayout orderTabs;
    private ViewPager orderPager;
    private List<String> tabTitles;
    StoreFragmentAdapter pagerAdapter;
    /**
     * Title label held until the warehouse query succeeds; the popup listener compares picked
     * names against it to skip reloading the same warehouse.
     */
    private String warehouseName = "仓库";
    /**
     * Default code used before any warehouse is loaded, for example when the search screen is
     * opened early.
     */
    String warehouseCode = "all";
    /**
     * Set by the tab selection listener and used by the network callback and onActivityResult to
     * reload the visible page.
     */
    StoreAvailableFragment currentFragment;


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_store_home;
    }

    @Override
    protected final void initView() {

        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.setTitleRes(R.string.store_home_title);

        headerBuilder.setRightText(null);

        headerBuilder.setRightIcon(R.drawable.ic_store_search);
        headerBuilder.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(StoreHomeActivity.this, StoreSearchActivity.class);
                searchIntent.putExtra("warehouseCode", warehouseCode);
                // Request code 3 is matched in onActivityResult to reload the current fragment
                // after searching.
                startActivityForResult(searchIntent, 3);
            }
        });
        headLayout = (RelativeLayout) findViewById(R.id.head);
        titleContainer = (LinearLayout) findViewById(R.id.fl_title_container);
        downArrow = (ImageView) findViewById(R.id.ic_store_down);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleContainer.setOnClickListener(new myListener());
        typePopup = new TypePopupWindow(this);
        typePopup.setItemClickListener(new myPopItemListener());
        orderTabs = (TabLayout) findViewById(R.id.tab_order);
        orderPager = (ViewPager) findViewById(R.id.vp_order);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code must be 3, so a search screen that finishes with any other
        // result code triggers no reload.
        if (resultCode == 3
                && requestCode == 3) {
            if (currentFragment != null) {
                currentFragment.loadData(false);
            }

        }
    }

    @Override
    protected final void initData() {
        // Needs orderTabs from initView, so initView must have run first; the listener is added
        // before setupWithViewPager so tab changes from the pager also reach it.
        orderTabs.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();

                        if (pagerAdapter != null) {
                            // The fragment is tracked even when no warehouses are loaded yet, so a
                            // later warehouse result can load the visible page.
                            currentFragment = (StoreAvailableFragment) pagerAdapter.getItem(position);
                            if (dataList.isEmpty()) {
                                return;
                            }
                            // The tab index is the query type: position 0 is the available tab and
                            // 1 the physical tab, following the order of tabTitles below.
                            currentFragment.setQueryParams(warehouseCode, String.valueOf(position));
                            currentFragment.loadData(false);
                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                }
        );
        tabTitles = new ArrayList<>();
        tabTitles.add(this.getString(R.string.store_home_available));
        tabTitles.add(this.getString(R.string.strore_home_physical));


        pagerAdapter = new StoreFragmentAdapter(getFragmentManager());


        for (String title : tabTitles) {
            // This local shadows the currentFragment field, so building the pages does not change
            // which fragment the field points to.
            StoreAvailableFragment currentFragment = StoreAvailableFragment.newInstance();
            pagerAdapter.addFragment(currentFragment, title);
        }


        orderPager.setAdapter(pagerAdapter);
        orderTabs.setTabMode(TabLayout.MODE_FIXED);
        orderTabs.setupWithViewPager(orderPager);
        // Asynchronous; results arrive in networkCallback, which sets the first warehouse and
        // loads data.
        StoreController.getInstance().queryWarehouse(networkCallback);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }


    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.fl_title_container) {
                // Without loaded warehouses the popup has nothing to show, so the user gets a
                // message instead.
                if (dataList.isEmpty()) {
                    showMessage(R.string.store_no_store_select);
                    return;
                }
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                } else {
                    // The list is handed over again on each opening, so the popup reflects the
                    // latest query result and checked flags.
                    typePopup.setDataList(dataList);
                    typePopup.showAsDropDown(titleContainer);
                    final ImageView arrow = downArrow;
                    // Rotates the arrow 0 to 180 degrees on opening; the dismiss listener turns it
                    // 180 to 360, which looks the same as 0, so repeated toggles stay consistent.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 0f, 180f);
                    animator.setDuration(100);
                    animator.start();

                    typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 180f, 360f);
                            animator.setDuration(100);
                            animator.start();
                        }
                    });
                }
            }

        }
    }

    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public final void onItemClick(

                TypePopupWindow.TypePopupAdapter adapter, DataListBean bean) {
            // Marks exactly the entries whose warehouse code matches the picked one as checked, so
            // the popup highlights the selection next time.
            for (DataListBean item : dataList) {
                if (item.getWarehouseCode().equals(bean.getWarehouseCode())) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            }

            // Picking the warehouse already shown only closes the popup; the trimmed name is
            // compared, so a trailing space in the data does not force a reload.
            if (warehouseName != null && warehouseName.equals(bean.getWarehouseName().trim())) {
                typePopup.dismiss();
                return;
            }
            warehouseName = bean.getWarehouseName();
            warehouseCode = bean.getWarehouseCode();

            titleView.setText(bean.getWarehouseName());
            // The fragment for the currently selected tab gets the new warehouse and shows its
            // loading view before reloading.
            StoreAvailableFragment fragment = (StoreAvailableFragment) pagerAdapter.getItem(orderTabs.getSelectedTabPosition());
            fragment.setQueryParams(warehouseCode, "" + orderTabs.getSelectedTabPosition());
            ((StoreAvailableFragment) pagerAdapter.getItem(orderTabs.getSelectedTabPosition())).loadingView.showLoading();
            ((StoreAvailableFragment) pagerAdapter.getItem(orderTabs.getSelectedTabPosition())).loadData(false);

            typePopup.dismiss();
            adapter.notifyDataSetChanged();

        }
    }

    private AjaxCallBackWrapper networkCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object t) {

            StoreBean bean = (StoreBean) t;
            // Only a non-null response whose return flag equals "Y", ignoring case, counts as
            // success; anything else shows the network warning.
            if (bean == null || TextUtils.isEmpty(bean.getReturnFlag()) || !"Y".equalsIgnoreCase(bean.getReturnFlag())
                    ) {
                showMessage(R.string.network_warn);
                return;
            }

            dataList = bean.getDataList();
            if (dataList.isEmpty()) {
                return;
            }
            // The first warehouse becomes the default selection: its name goes into the header
            // title and its code drives the first load.
            warehouseName = dataList.get(0).getWarehouseName();
            warehouseCode = dataList.get(0).getWarehouseCode();
            dataList.get(0).setChecked(true);

            headerBuilder.setTitleText(warehouseName);

            currentFragment.setQueryParams(warehouseCode, "" + orderTabs.getSelectedTabPosition());
            currentFragment.loadData(false);

        }

        @Override
        public final void onFailure() {
            showMessage(R.string.network_warn);
        }
    };

}
