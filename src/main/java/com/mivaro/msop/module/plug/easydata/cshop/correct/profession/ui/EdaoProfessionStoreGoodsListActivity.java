/*
 * Shows a shop list and a goods list in two tabs of one screen, both driven by a single shared
 * filter model. initView binds the views and builds the tabs and the category grids. initData adds
 * both fragments, sets default filter values and requests the category tree. When the categories
 * arrive, the right-side drawer is filled, the default category is written into the filter model,
 * and both lists and the brand menu are loaded. After that, the date filter, the drawer's confirm
 * button and the brand popup each update the filter model and call refreshData, which reloads the
 * visible list and passes the same model to the hidden one.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.adapter.EasyProfessionCateAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.HotShopAndGoodsFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.brand.HotProBrandBean;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.brand.HotProBrandModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.HotShopAndGoodsController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.widget.ChooseBrandPopupWindow;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.controller.QueryPrivilegeController;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeL2Cate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeModel;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class EdaoProfessionStoreGoodsListActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private ImageView backIcon;

    private EdaoFilterView filterView;
    private LinearLayout brandFilterLayout;
    private TextView brandText;
    private ImageView brandArrow;
    private ChooseBrandPopupWindow brandPopup;

    /**
     * Once initData has run with initType 0 or 1, both fragments are normally added and one of
     * them is hidden, so refreshData can update them together.
     */
    private EdaoProfessionNewShopFragment shopFragment;
    private EdaoProfessionNewGoodsFragment goodsFragment;

    private TabLayout tabLayout;

    // 筛选抽屉
    private DrawerLayout drawerLayout;
    private LinearLayout cateFilterLayout;
    private RecyclerView firstCateRecycler, secondCateRecycler;
    private EasyProfessionCateAdapter firstCateAdapter, secondCateAdapter;
    private RadioGroup terminalGroup, vendorGroup;
    private TextView resetButton, confirmButton;

    /**
     * The category tree returned by the privilege query. showCategories replaces this reference
     * with the list it is given, and loadSecondLevel and openFilterDrawer read from it.
     */
    private List<QueryPrivilegeCate> cateList = new ArrayList<>();
    /**
     * Holds the drawer selection before it is confirmed. parentCode is the first-level code and
     * leveCode is the second-level code; leveCode stays unset while the "all" entry of the second
     * level is chosen.
     */
    public LevelCate selectedCate;
    private List<LevelCate> firstLevelCates = new ArrayList<>();
    private List<LevelCate> secondLevelCates = new ArrayList<>();
    /**
     * Carries the date, category, terminal, vendor and brand choices. The same instance is handed
     * to both fragments.
     */
    private HotShopAndGoodsFilterModel filterModel = new HotShopAndGoodsFilterModel();

    private void closeFilterDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    /**
     * Rebuilds the second-level list for the first-level entry at position. The list always starts
     * with an "all" entry that has parent code and name but no level code. For example, L1 "A"
     * with children A1 and A2 gives [all(A), A1, A2].
     */
    private void loadSecondLevel(int position) {
        secondLevelCates.clear();
        // With no categories loaded, the list is left empty and the grid is not updated.
        if (cateList == null || cateList.isEmpty()) {
            return;
        }
        QueryPrivilegeCate cate = cateList.get(position);
        List<QueryPrivilegeL2Cate> l2cate = cate.getL2Cate();
        String firstCode = cate.getL1Code();
        String firstName = cate.getL1Name();
        List<LevelCate> cates = new ArrayList<>();
        LevelCate firstAll = new LevelCate();
        firstAll.setParentCode(firstCode);
        firstAll.setParentName(firstName);
        firstAll.setLeveName(getResources().getString(R.string.yuntai_all));
        cates.add(firstAll);
        for (QueryPrivilegeL2Cate cateModel : l2cate) {
            LevelCate levelCate = new LevelCate();
            levelCate.setParentCode(firstCode);
            levelCate.setParentName(firstName);
            levelCate.setLeveCode(cateModel.getL2Code());
            levelCate.setLeveName(cateModel.getL2Name());
            cates.add(levelCate);
        }
        secondLevelCates.addAll(cates);
        // setupSecondLevel checks the first entry and copies its level code into selectedCate.
        // Because that entry is the "all" item, each first-level change falls back to a
        // first-level filter until a child is picked.
        setupSecondLevel(secondLevelCates);
    }

    /**
     * Seeds the brand label and popup with a single "全部品牌" entry whose id is "". The popup is
     * created only once; fetchBrandAnalysis later swaps in the full brand list.
     */
    private void initBrandPopup() {
        List<ItemMenu> items = new ArrayList<>();
        ItemMenu menu = new ItemMenu();
        menu.setChecked(false);
        menu.setName("全部品牌");
        menu.setId("");
        menu.setChecked(true);
        items.add(menu);
        brandText.setTag(items.get(0).getId());
        brandText.setText(items.get(0).getName());
        if (brandPopup == null) {
            brandPopup = new ChooseBrandPopupWindow(getSelfActivity());
            brandPopup.setItems(items);
            brandPopup.setOnItemClickListener(new ChooseBrandPopupWindow.OnItemOnClickListener() {
                @Override
                public void onClick(ItemMenu item) {
                    // Picking the brand that is already shown does nothing. Only a new name
                    // updates the filter model.
                    if (!brandText.getText().toString().equals(item.getName())) {
                        brandText.setText(item.getName());
                        filterModel.setBrandName(item.getName());
                        filterModel.setBrandCd(item.getId());
                        // The goods list is reloaded only while the goods tab (index 1) is
                        // selected; the brand filter does not trigger a refresh of the shop list.
                        if (1 == tabLayout.getSelectedTabPosition()) {
                            goodsFragment.setFilterModel(filterModel);
                            goodsFragment.autoRefresh();
                        }
                    }
                }
            });
            brandPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Configures the date filter bar with the date and month options passed in the intent and the
     * terminal types from EdaoLiveController. Its filter button opens the category drawer.
     */
    private void initFilter(List<KeyValueEntity> dateList, List<KeyValueEntity> monthList) {
        List<AuthEntity> terminalType = EdaoLiveController.getInstance(getSelfActivity()).loadTerminalTypes(getSelfActivity());
        filterView.applyFilterDataDefault(10, "RT", "L7D", "L30D", dateList, null, monthList, terminalType, new EdaoFilterView.FliterCallBack() {
            @Override
            public void callBackParam(EdaoConditionQueryEntity param) {
                // Evaluates as "date type changed" OR "same type, a stored date exists and it
                // differs from the new one". In either case the brand menu is re-queried and the
                // brand choice is reset to all brands.
                if (!filterModel.getDateType().equals(param.getDateType()) || filterModel.getDateType().equals(param.getDateType())
                        && !EmptyUtil.isEmptyString(filterModel.getDate()) && !filterModel.getDate().equals(param.getDateValue())) {
                    // 查询品牌列表信息
                    fetchBrandAnalysis();
                    filterModel.setBrandCd("");
                    filterModel.setBrandName("全部品牌");
                }
                // The new date is stored, and both lists are refreshed even when the date did not
                // change.
                filterModel.setDateType(param.getDateType());
                filterModel.setDate(param.getDateValue());
                refreshData();
            }
        });
        filterView.setClickFilterCallBack(new EdaoFilterView.ClickFilterCallBack() {
            @Override
            public void clickFilter() {
                openFilterDrawer(cateList);
            }
        });
    }

    /**
     * Makes the goods fragment visible, adding a new instance when none is attached. The shop
     * fragment gets an explicit onPause and is hidden instead of removed, so its state is kept.
     */
    private void showGoodsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (shopFragment != null && shopFragment.isAdded())
            shopFragment.onPause();
        if (goodsFragment == null || !goodsFragment.isAdded()) {
            goodsFragment = new EdaoProfessionNewGoodsFragment();
            transaction.add(R.id.frame_profession, goodsFragment);
        } else {
            if (goodsFragment.isAdded())
                goodsFragment.onResume();
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        transaction.show(goodsFragment);
        // commitAllowingStateLoss lets this run from tab callbacks even after the activity state
        // has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Mirror of showGoodsFragment for the shop fragment: it pauses and hides goods, then adds or
     * resumes and shows shop.
     */
    private void showShopFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (goodsFragment != null && goodsFragment.isAdded())
            goodsFragment.onPause();
        if (shopFragment == null || !shopFragment.isAdded()) {
            shopFragment = new EdaoProfessionNewShopFragment();
            transaction.add(R.id.frame_profession, shopFragment);
        } else {
            if (shopFragment.isAdded())
                shopFragment.onResume();
        }
        if (goodsFragment != null) {
            transaction.hide(goodsFragment);
        }
        transaction.show(shopFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Requests the brand list for the current date, category, terminal and vendor in filterModel.
     * On success the popup gets "全部品牌" (id "", checked) followed by one item per brand, and the
     * label is reset to that first item. On failure only the label is reset.
     */
    private void fetchBrandAnalysis() {
        HotShopAndGoodsController.getInstance().fetchCategoryAnalysis(
                filterModel.getDateType(), filterModel.getDate(), filterModel.getCateCd(), filterModel.getCateLevel(),
                filterModel.getTerType(), filterModel.getVendorTp(), new AjaxCallBack<HotProBrandBean>() {
                    @Override
                    public void onFailure(VolleyNetError error) {
                        super.onFailure(error);
                        brandText.setTag("");
                        brandText.setText("全部品牌");
                    }

                    @Override
                    public void onSuccess(HotProBrandBean proBrandBean) {
                        super.onSuccess(proBrandBean);
                        List<ItemMenu> items = new ArrayList<>();
                        ItemMenu menu = new ItemMenu();
                        menu.setName("全部品牌");
                        menu.setId("");
                        menu.setChecked(true);
                        items.add(menu);
                        if (proBrandBean != null && !EmptyUtil.isEmptyList(proBrandBean.getContent())) {
                            for (HotProBrandModel item : proBrandBean.getContent()) {
                                ItemMenu menuItem = new ItemMenu();
                                menuItem.setChecked(false);
                                menuItem.setName(item.getBrandNm());
                                menuItem.setId(item.getBrandCd());
                                items.add(menuItem);
                            }
                        }
                        // brandPopup must already exist; initData builds it in initBrandPopup
                        // before any caller can reach this.
                        brandPopup.setItems(items);
                        brandText.setTag(items.get(0).getId());
                        brandText.setText(items.get(0).getName());
                    }
                });
    }

    /**
     * Loads the category tree. On success with data, the tree is appended to cateList and handed
     * to showCategories. On an empty result, the lists are refreshed without a category filter.
     */
    private void loadCategories() {
        QueryPrivilegeController.getInstance().queryPrivilege(new AjaxCallBack<QueryPrivilegeModel>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                // Error type 3 leads to logoutLegacy. Any other failure shows a network warning
                // and still loads the lists with the current filter.
                if (volleyNetError.errorType == 3) {
                    logoutLegacy();
                } else {
                    showGravityToast(R.string.network_warn);
                    refreshData();
                }
            }

            @Override
            public void onSuccess(QueryPrivilegeModel queryPrivilegeModel) {
                super.onSuccess(queryPrivilegeModel);
                if (queryPrivilegeModel == null || EmptyUtil.isEmptyList(queryPrivilegeModel.getCate())) {
                    refreshData();
                } else {
                    cateList.addAll(queryPrivilegeModel.getCate());
                    // 商品分类
                    showCategories(cateList);
                }
            }
        });
    }

    // 加载数据
    private void refreshData() {
        // Returns early if the fragment for the selected tab is missing. Otherwise the visible
        // fragment auto-refreshes and the hidden one loads directly with the same model, so
        // switching tabs shows matching data.
        if (tabLayout.getSelectedTabPosition() == 0) {
            if (shopFragment == null)
                return;
            shopFragment.setFilterModel(filterModel);
            shopFragment.autoRefresh();
            goodsFragment.setFilterModel(filterModel);
            goodsFragment.loadGoodsData(filterModel);
        } else {
            if (goodsFragment == null)
                return;
            goodsFragment.setFilterModel(filterModel);
            goodsFragment.autoRefresh();
            shopFragment.setFilterModel(filterModel);
            shopFragment.fetchHotShops(filterModel);
        }
    }

    /**
     * Binds the first-level grid. Only on the first call is the first entry checked and its code
     * stored as selectedCate's parent code. The click listener is replaced on every call.
     */
    private void setupFirstLevel(List<LevelCate> firstCates) {
        if (firstCateAdapter == null) {
            firstCateAdapter = new EasyProfessionCateAdapter(this);
            firstCates.get(0).setChecked(true);
            if (selectedCate == null) {
                selectedCate = new LevelCate();
            }
            selectedCate.setParentCode(firstCates.get(0).getLeveCode());
        }
        firstCateAdapter.setDatas(firstCates);
        firstCateRecycler.setAdapter(firstCateAdapter);
        firstCateAdapter.setClickListener(new EasyProfessionCateAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, LevelCate attribute) {
                if (selectedCate == null) {
                    selectedCate = new LevelCate();
                }
                // Choosing a first-level entry also reloads its children, which resets the
                // second-level choice to "all".
                selectedCate.setParentCode(attribute.getLeveCode());
                loadSecondLevel(position);
            }
        });

    }

    /**
     * Binds the second-level grid, checks its first entry and copies that entry's code into
     * selectedCate. The list must contain at least the "all" entry.
     */
    private void setupSecondLevel(List<LevelCate> items) {
        if (secondCateAdapter == null) {
            secondCateAdapter = new EasyProfessionCateAdapter(this);
        }
        items.get(0).setChecked(true);
        if (selectedCate == null) {
            selectedCate = new LevelCate();
        }
        selectedCate.setLeveCode(items.get(0).getLeveCode());
        secondCateAdapter.setDatas(items);
        secondCateRecycler.setAdapter(secondCateAdapter);
        secondCateAdapter.setClickListener(new EasyProfessionCateAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, LevelCate attribute) {
                if (selectedCate == null) {
                    selectedCate = new LevelCate();
                }
                selectedCate.setLeveCode(attribute.getLeveCode());
            }
        });

    }

    /**
     * 设置DrawerLayout将不能侧滑
     */
    public void lockDrawer() {
        // Locked closed: the drawer cannot be swiped open, and openFilterDrawer also refuses to
        // open it without categories.
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Fills the drawer from the category tree and applies the default selection. For example, with
     * first categories A and B and A's children A1 and A2, selectedCate becomes parent A with no
     * level code, so the filter becomes cateCd "A" and cateLevel "1".
     */
    public void showCategories(List<QueryPrivilegeCate> cates) {
        // loadCategories passes cateList itself here, so this assignment keeps the same list.
        cateList = cates;
        if (EmptyUtil.isEmptyList(cates)) {
            lockDrawer();
        } else {
            unlockDrawer();
            List<LevelCate> items = new ArrayList<>();
            for (int i = 0; i < cates.size(); i++) {
                QueryPrivilegeCate cate = cates.get(i);
                LevelCate items1 = new LevelCate();
                items1.setLeveCode(cate.getL1Code());
                items1.setLeveName(cate.getL1Name());
                items.add(items1);
            }
            firstLevelCates.clear();
            firstLevelCates.addAll(items);
            setupFirstLevel(firstLevelCates);
            cateFilterLayout.setVisibility(View.VISIBLE);

            loadSecondLevel(0);
            String cateCode;
            String cateLevel;
            String firstCate = selectedCate.getLeveCode();
            String secondCate = selectedCate.getParentCode();
            // A set level code means a second-level entry was chosen, giving level "2" with that
            // code. Otherwise the first-level parent code is used at level "1".
            if (!TextUtils.isEmpty(firstCate)) {
                cateLevel = "2";
                cateCode = firstCate;
            } else {
                cateCode = secondCate;
                cateLevel = "1";
            }
            filterModel.setCateCd(cateCode);
            filterModel.setCateLevel(cateLevel);
            // The first refresh with a category happens here, followed by the brand list for that
            // category.
            refreshData();
            fetchBrandAnalysis();
        }
    }

    /**
     * Opens the drawer from the right edge, and only when categories exist.
     */
    public void openFilterDrawer(List<QueryPrivilegeCate> cates) {
        if (EmptyUtil.isEmptyList(cates)) {
            return;
        }
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    /**
     * 设置DrawerLayout解锁
     */
    public void unlockDrawer() {
        // Unlocked: the drawer responds to swipes again.
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_edao_cshop_profession_sg_list;
    }

    /**
     * 初始化参数
     */
    @Override
    protected void initData() {
        // initView must have run first, because every view used below is bound there.
        backIcon.setOnClickListener(this);
        // 筛选抽屉监听
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
        // initType picks the starting tab: 0 for shops and 1 for goods. Values other than 0 and 1
        // add neither fragment.
        int initType = getIntent().getIntExtra("initType", 0);
        List<KeyValueEntity> dateList = (List<KeyValueEntity>) getIntent().getSerializableExtra("dateList");
        List<KeyValueEntity> monthList = (List<KeyValueEntity>) getIntent().getSerializableExtra("monthList");
        if (initType == 0) {
            // Both fragments are added so that refreshData finds each of them non-null; the one
            // shown last stays visible.
            showGoodsFragment();
            showShopFragment();
            // Tab 0 was already selected when it was added in initView, so selecting it again does
            // not reach onTabSelected.
            tabLayout.getTabAt(0).select();
            brandArrow.setVisibility(View.INVISIBLE);
            // The brand filter only applies on the goods tab, so its arrow and click handling are
            // off for shops.
            brandFilterLayout.setOnClickListener(null);
        } else if (1 == initType) {
            showShopFragment();
            showGoodsFragment();
            tabLayout.getTabAt(1).select();
            brandArrow.setVisibility(View.VISIBLE);
            brandFilterLayout.setOnClickListener(this);
        }
        initBrandPopup();
        initFilter(dateList, monthList);
        // Defaults are set before loadCategories, so the first refresh uses terminal "ALL", date
        // type "L1D", vendor "C" and all brands.
        filterModel.setTerType("ALL");
        filterModel.setDateType("L1D");
        filterModel.setVendorTp("C");
        filterModel.setBrandCd("");
        filterModel.setBrandName("全部品牌");

        // 商品分类
        loadCategories();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // Binds the header, the filter bar, the brand selector, the tabs and the drawer controls.
        // It then sets up the category grids and the two tabs.
        backIcon = (ImageView) findViewById(R.id.iv_back);
        filterView = (EdaoFilterView) findViewById(R.id.edao_layout_filter);
        brandFilterLayout = findViewById(R.id.lin_filter_brand);
        brandText = findViewById(R.id.tv_filter_brand);
        brandArrow = findViewById(R.id.arrow_filter_brand);
        tabLayout = findViewById(R.id.tab_edao_sg);

        // 筛选抽屉
        drawerLayout = findViewById(R.id.layout_sg_list_drawer);
        firstCateRecycler = findViewById(R.id.rv_drawer_filter_first);
        secondCateRecycler = findViewById(R.id.rv_drawer_filter_second);
        terminalGroup = findViewById(R.id.rg_terminal);
        vendorGroup = findViewById(R.id.rg_vendor);
        final int hdiver = DensityUtil.dip2px(this, 9.0F);
        final int vdiver = DensityUtil.dip2px(this, 12.0F);
        // Both category grids lay out three items per row.
        firstCateRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        secondCateRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Adds 12dp below every item and 9dp to the right of items in the first two columns. For
        // example, positions 0, 1, 3 and 4 get the right gap, while 2 and 5 (position % 3 == 2)
        // get none.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = vdiver;
                int position = parent.getChildAdapterPosition(view);
                if (position % 3 == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = hdiver;
                }
            }
        };
        firstCateRecycler.addItemDecoration(itemDecoration);
        secondCateRecycler.addItemDecoration(itemDecoration);
        resetButton = (TextView) findViewById(R.id.tv_edao_profession_filter_reset);
        confirmButton = (TextView) findViewById(R.id.tv_edao_profession_filter_confirm);
        cateFilterLayout = (LinearLayout) findViewById(R.id.lin_drawer_filter_cate);

        // The shop tab is added at index 0 as selected and the goods tab at index 1. refreshData,
        // onTabSelected and the brand click handler rely on these indexes.
        TabLayout.Tab shopTab = tabLayout.newTab();
        shopTab.setText("店铺");
        tabLayout.addTab(shopTab, 0, true);
        TabLayout.Tab goodsTab = tabLayout.newTab();
        goodsTab.setText("商品");
        tabLayout.addTab(goodsTab, 1, false);
        // The first child of TabLayout is its tab strip. When that strip is a LinearLayout, a
        // 2px-wide light divider is drawn between the tabs.
        View tabChild = tabLayout.getChildAt(0);
        if (tabChild instanceof LinearLayout) {
            final LinearLayout tabLayoutChild = (LinearLayout) tabChild;
            tabLayoutChild.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.app_color_f8f8f8));
            drawable.setSize(2, 1);
            tabLayoutChild.setDividerDrawable(drawable);
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            defaultFinish();
        } else if (viewId == R.id.lin_filter_brand) {
            if (brandPopup.isShowing()) {
                brandPopup.dismiss();
            } else {
                // Opens the brand menu under the brand row, offset 10px downward; a second tap
                // closes it.
                brandPopup.showBelow(brandFilterLayout);
                brandPopup.showAsDropDown(brandFilterLayout, 0, 10, Gravity.CENTER);
            }
        } else if (viewId == R.id.tv_edao_profession_filter_reset) {
            // Reset only closes the drawer and leaves filterModel and the drawer selections
            // unchanged.
            closeFilterDrawer();
        } else if (viewId == R.id.tv_edao_profession_filter_confirm) {
            String cateCode;
            String cateLevel;
            // Derives category code and level the same way as showCategories: second-level code at
            // level "2", else first-level code at level "1".
            String firstCate = selectedCate.getLeveCode();
            String secondCate = selectedCate.getParentCode();
            if (!TextUtils.isEmpty(firstCate)) {
                cateLevel = "2";
                cateCode = firstCate;
            } else {
                cateCode = secondCate;
                cateLevel = "1";
            }
            String terType;
            String vendorTp;
            // Maps the checked terminal button to "ALL", "PC" or "MOBILE", and to "" when none of
            // them is checked.
            if (R.id.rb_terminal_all == terminalGroup.getCheckedRadioButtonId()) {
                terType = "ALL";
            } else if (R.id.rb_terminal_pc == terminalGroup.getCheckedRadioButtonId()) {
                terType = "PC";
            } else if (R.id.rb_terminal_wlan == terminalGroup.getCheckedRadioButtonId()) {
                terType = "MOBILE";
            } else {
                terType = "";
            }
            // Maps the checked vendor button to "C" or "ALL", and to "" otherwise.
            if (R.id.rb_vendor_yt == vendorGroup.getCheckedRadioButtonId()) {
                vendorTp = "C";
            } else if (R.id.rb_vendor_all == vendorGroup.getCheckedRadioButtonId()) {
                vendorTp = "ALL";
            } else {
                vendorTp = "";
            }
            // A change in category, terminal or vendor makes the brand list stale, so it is
            // re-queried and the brand choice goes back to all brands.
            if (!filterModel.getCateCd().equals(cateCode) ||
                    !filterModel.getCateLevel().equals(cateLevel) ||
                    !filterModel.getTerType().equals(terType) ||
                    !filterModel.getVendorTp().equals(vendorTp)) {
                filterModel.setCateCd(cateCode);
                filterModel.setCateLevel(cateLevel);
                filterModel.setTerType(terType);
                filterModel.setVendorTp(vendorTp);
                // 品牌下拉框查询
                fetchBrandAnalysis();
                filterModel.setBrandCd("");
                filterModel.setBrandName("全部品牌");
            }
            // Both lists are refreshed even when nothing changed.
            refreshData();
            closeFilterDrawer();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 (shops) shows "全部品牌" and disables the brand selector without clearing
        // filterModel's brand. Tab 1 (goods) restores the stored brand name and enables the popup.
        // Both branches call the two show methods so that each fragment exists, with the selected
        // one shown last.
        if (tab.getPosition() == 0) {
            brandText.setText("全部品牌");
            brandArrow.setVisibility(View.INVISIBLE);
            brandFilterLayout.setOnClickListener(null);
            showGoodsFragment();
            showShopFragment();
            shopFragment.setFilterModel(filterModel);
        } else {
            brandText.setText(filterModel.getBrandName());
            brandArrow.setVisibility(View.VISIBLE);
            brandFilterLayout.setOnClickListener(this);
            showShopFragment();
            showGoodsFragment();
            goodsFragment.setFilterModel(filterModel);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
