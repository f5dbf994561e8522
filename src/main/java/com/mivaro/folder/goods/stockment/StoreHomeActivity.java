/*
 * Warehouse home screen: two tabs in a ViewPager each hold a StoreAvailableFragment, and the
 * header title opens a popup list of warehouses. On start the warehouse list is fetched through
 * StoreController. The first entry becomes the selected warehouse, and the visible fragment is
 * given its code plus the tab index and told to load. Picking another warehouse or switching tab
 * passes the same two values to the fragment in view. The search icon opens StoreSearchActivity
 * with the current code, and the visible fragment is reloaded when that screen returns.
 * warehouseList, warehouseCode and currentFragment are the state these paths share.
 */
package com.mivaro.folder.goods.stockment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.stockment.adapter.StoreFragmentAdapter;
import com.mivaro.folder.goods.stockment.controller.StoreController;
import com.mivaro.folder.goods.stockment.entity.DataListBean;
import com.mivaro.folder.goods.stockment.entity.StoreBean;
import com.mivaro.folder.goods.stockment.fragment.StoreAvailableFragment;
import com.mivaro.folder.goods.stockment.widgit.TypePopupWindow;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库首页
 */
@Route(path = "/goods/stockment/StoreHomeActivity")
public class StoreHomeActivity extends OpenplatFormBaseActivity {

    private HeaderBuilder headerBuilder;
    private LinearLayout titleContainer;
    private ImageView arrowIcon;
    private TextView titleView;

    private TypePopupWindow typePopupWindow;
    /**
     * Replaced wholesale by the server list on success. While it is empty, tapping the title shows
     * a toast and tab switches load nothing.
     */
    private List<DataListBean> warehouseList = new ArrayList<>();
    private String warehouseName = "仓库";
    /**
     * Default until the list arrives; the search icon passes "all" if it is tapped before then.
     */
    private String warehouseCode = "all";

    private TabLayout tabLayout;
    private StoreFragmentAdapter pagerAdapter;
    private List<String> tabTitles;
    private ViewPager viewPager;
    /**
     * Set only by the tab listener. warehouseCallback and onActivityResult act on whichever
     * fragment it last pointed to.
     */
    private StoreAvailableFragment currentFragment;

    /**
     * 箭头向上的动画
     */
    private void rotateArrowUp(View target) {
        // Turns the arrow from 0 to 180 degrees when the popup opens. rotateArrowDown continues
        // from 180 to 360, which looks the same as 0, so the next opening animates from 0 again.
        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(target, "rotation", 0, 180);
        downAnimator.setDuration(100);
        downAnimator.start();
    }

    /**
     * 箭头向下的动画
     */
    private void rotateArrowDown(View target) {
        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(target, "rotation", 180, 360);
        downAnimator.setDuration(100);
        downAnimator.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_store_home;
    }

    @Override
    protected void initData() {
        // The tab listener is added before initTabs so that it is in place when setupWithViewPager
        // fills in and selects the tabs. Both steps use views found in initView, so initView must
        // run first.
        initTabListener();
        initTabs();
        loadWarehouses();
    }

    @Override
    protected void initView() {
        initHeader();
        RelativeLayout relativeLayout = findViewById(R.id.head);
        titleContainer = findViewById(R.id.fl_title_container);
        arrowIcon = findViewById(R.id.ic_store_down);
        titleView = findViewById(R.id.tv_title);
        titleContainer.setOnClickListener(new myListener());
        typePopupWindow = new TypePopupWindow(this, false);
        typePopupWindow.setOnItemClickListener(new StoreHomeActivity.myPopItemListener());
        tabLayout = findViewById(R.id.tab_order);
        viewPager = findViewById(R.id.vp_order);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one the search icon uses, and the cancel button in
        // StoreSearchActivity sets result 3, so coming back from search reloads the visible
        // fragment.
        if (requestCode == 3 && resultCode == 3) {
            //刷新当前Fragment数据
            if (currentFragment != null)
                currentFragment.loadData(false);
        }
    }

    /**
     * 拉取仓库数据
     */
    private void loadWarehouses() {
        StoreController.getInstance().queryWarehouses(warehouseCallback);
    }

    /**
     * A network failure, a null body, an empty flag and any flag other than Y (case ignored) all
     * end in the same network toast.
     */
    private AjaxCallBackWrapper<StoreBean> warehouseCallback = new AjaxCallBackWrapper<StoreBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(StoreBean response) {
            if (response == null) {
                showGravityToast(R.string.network_warn);
                return;
            }
            String returnFlag = response.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(R.string.network_warn);
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                // On success the first warehouse becomes the selection. It is marked checked for
                // the popup, its name goes into the header and its code goes to the visible
                // fragment.
                warehouseList = response.getDataList();
                if (!warehouseList.isEmpty()) {
                    warehouseName = warehouseList.get(0).getWarehouseName();
                    warehouseCode = warehouseList.get(0).getWarehouseCode();
                    warehouseList.get(0).setChecked(true);
                    headerBuilder.setTitle(warehouseName);
                    // The tab index is sent as a string, so the second tab gives "1". This step
                    // needs currentFragment to have been set already by a tab selection.
                    currentFragment.setParams(warehouseCode, tabLayout.getSelectedTabPosition() + "");
                    currentFragment.loadData(false);
                }
            } else {
                showGravityToast(R.string.network_warn);
            }
        }
    };

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        headerBuilder.setTitleRes(R.string.store_home_title);
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.ic_store_search);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreHomeActivity.this, StoreSearchActivity.class);
                intent.putExtra("warehouseCode", warehouseCode);
                startActivityForResult(intent, 3);
            }
        });
    }

    private void initTabListener() {
        // On each selection the fragment at that position becomes currentFragment. It receives
        // params and loads only once warehouses are known; before that, the first load is left to
        // warehouseCallback.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (pagerAdapter != null) {
                    currentFragment = (StoreAvailableFragment) pagerAdapter.getItem(position);
                    if (!warehouseList.isEmpty()) {
                        currentFragment.setParams(warehouseCode, position + "");
                        currentFragment.loadData(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.fl_title_container) {
                // With no warehouses loaded there is nothing to pick, so a toast is shown instead
                // of the popup.
                if (!warehouseList.isEmpty()) {
                    toggleWarehousePopup(warehouseList, titleContainer, arrowIcon);
                } else {
                    showGravityToast(R.string.store_no_store_select);
                }
            }
        }
    }

    private void toggleWarehousePopup(final List<DataListBean> orderTypes, LinearLayout titleBar, ImageView arrowIcon) {
        // Tapping the title while the popup is showing closes it, and the dismiss listener then
        // turns the arrow back.
        if (null != typePopupWindow && typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
        } else {
            typePopupWindow.setData(orderTypes);
            typePopupWindow.showAnchored(titleBar);
            rotateArrowUp(arrowIcon);
            // The listener is set on every opening and replaces the previous one. It rotates the
            // arrow down however the popup is closed, including by an outside touch.
            setPopupDismissListener(arrowIcon);
        }
    }

    /**
     * Matches by warehouse code: every bean sharing the tapped code is checked and all the others
     * are cleared.
     */
    private void checkWarehouse(List<DataListBean> orderTypes, DataListBean nowSelectBean) {
        for (DataListBean bean : orderTypes) {
            if (bean.getWarehouseCode().equals(nowSelectBean.getWarehouseCode())) {
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
        }
    }

    private void setPopupDismissListener(final View arrowIcon) {
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowDown(arrowIcon);
            }
        });
    }

    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int position, DataListBean bean) {
            // Check marks are updated before the same-warehouse test, so they stay right even when
            // nothing else changes.
            checkWarehouse(warehouseList, bean);
            // Picking the warehouse already selected (compared by name, with the tapped name
            // trimmed) just closes the popup without reloading.
            if (warehouseName != null && warehouseName.equals(bean.getWarehouseName().trim())) {
                typePopupWindow.dismiss();
                return;
            }
            warehouseName = bean.getWarehouseName();
            warehouseCode = bean.getWarehouseCode();
            // The fragment for the selected tab is fetched from the adapter each time. It is given
            // the new code and tab index, shows its loading view and reloads.
            titleView.setText(bean.getWarehouseName());
            ((StoreAvailableFragment) pagerAdapter.getItem(tabLayout.getSelectedTabPosition())).setParams(warehouseCode,tabLayout.getSelectedTabPosition()+"");
            ((StoreAvailableFragment) pagerAdapter.getItem(tabLayout.getSelectedTabPosition())).loadingView.showLoading();
            ((StoreAvailableFragment) pagerAdapter.getItem(tabLayout.getSelectedTabPosition())).loadData(false);
            typePopupWindow.dismiss();
            // Redraws the popup rows so the new check marks appear.
            adapter.notifyDataSetChanged();
        }
    }

    private void initTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.store_home_available));
        tabTitles.add(getString(R.string.strore_home_physical));
        // One StoreAvailableFragment is created per title, so the two tabs hold separate instances
        // told apart only by the tab index they are given.
        pagerAdapter = new StoreFragmentAdapter(getSupportFragmentManager());
        for (String title : tabTitles) {
            pagerAdapter.addFragment(StoreAvailableFragment.newInstance(), title);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
