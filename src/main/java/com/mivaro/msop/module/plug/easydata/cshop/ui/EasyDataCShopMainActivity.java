/*
 * Shows a row of tabs built from a string array, a pop-up list that mirrors those tabs as checked
 * menu items, and a right-hand drawer that holds two filter panels: a category filter and a search
 * filter. Selecting a tab, choosing a pop-up item or calling selectPage all attach the matching
 * page through CShopPageAdapter into containerView, re-mark the menu items and, for tabs 4 and 5,
 * lock or unlock the drawer and switch its panel. Pages register callbacks through
 * showProfessionFilter and setSearchFilterListener. The confirm buttons read the radio groups and
 * selectedCate, pass codes to those callbacks, then close the drawer. initTabs reads tabLayout,
 * which initView assigns, so initView must run before initData.
 */
package com.mivaro.msop.module.plug.easydata.cshop.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.easydata.cshop.adapter.CShopPageAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.adapter.EasyProfessionCateAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui.EdaoProfession2Fragment;
import com.mivaro.msop.module.plug.easydata.cshop.search.ui.SearchFragment;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeL2Cate;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.util.ArrayList;
import java.util.List;

public class EasyDataCShopMainActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private RelativeLayout containerView;
    private ChooseTabPopupWindow tabPopup;
    private DrawerLayout drawerLayout;
    /**
     * One entry per tab, built from the same array as the tabs, so menu index i matches tab i; the
     * id is the index as a string and one entry at a time is checked. The same list is handed to
     * tabPopup.
     */
    private List<ItemMenu> menuItems = new ArrayList<>();
    private CShopPageAdapter pageAdapter;

    /**
     * The categories last passed to showProfessionFilter; loadSecondCates indexes it by
     * first-level position, so its order must match firstLevelCates.
     */
    private List<QueryPrivilegeCate> cateList = new ArrayList<>();
    //筛选分类
    private List<LevelCate> firstLevelCates = new ArrayList<>();
    /**
     * Rebuilt on every first-level choice: a leading "all" entry followed by that category's
     * second-level entries.
     */
    private List<LevelCate> secondLevelCates = new ArrayList<>();
    private RecyclerView firstFilterList;
    private RecyclerView secondFilterList;
    private LinearLayout cateFilterLayout;
    private RadioGroup terminalGroup;
    private RadioGroup vendorGroup;
    private RadioGroup searchTerminalGroup;
    private RadioGroup searchTypeGroup;
    private TextView professionResetButton;
    private TextView professionConfirmButton;
    private TextView searchResetButton;
    private TextView searchConfirmButton;
    private LinearLayout professionLayout;
    private LinearLayout searchLayout;
    private EasyProfessionCateAdapter firstAdapter;
    private EasyProfessionCateAdapter secondAdapter;
    /**
     * The current category choice: parentCode holds the chosen first-level code and leveCode holds
     * the chosen second-level code, or the "all" entry's unset code. It is created lazily by the
     * setup methods and click handlers.
     */
    public LevelCate selectedCate;
    /**
     * Only replaced by a non-null listener, so a later call with null keeps the earlier one.
     */
    private EdaoProfession2Fragment.OnFilterLister professionListener;
    private SearchFragment.OnFilterLister searchListener;
    private HeaderBuilder headerBuilder;

    @Override
    protected int getContentView() {
        return R.layout.activity_c_shop_main;
    }

    @Override
    protected void initData() {
        initTabs();
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.dh_data_management));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyDataCShopMainActivity.this.defaultFinish();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_EasyDataCShopMainActivity);
    }

    @Override
    protected void initView() {

        initHeader();
        firstFilterList = findViewById(R.id.rv_drawer_filter_first);
        secondFilterList = findViewById(R.id.rv_drawer_filter_second);
        cateFilterLayout = findViewById(R.id.lin_drawer_filter_cate);

        terminalGroup = findViewById(R.id.rg_terminal);
        vendorGroup = findViewById(R.id.rg_vendor);
        searchTerminalGroup = findViewById(R.id.rg_terminal_search);
        searchTypeGroup = findViewById(R.id.rg_type_search);
        professionResetButton = findViewById(R.id.tv_edao_profession_filter_reset);
        professionConfirmButton = findViewById(R.id.tv_edao_profession_filter_confirm);
        searchResetButton = findViewById(R.id.tv_edao_search_filter_reset);
        searchConfirmButton = findViewById(R.id.tv_edao_search_filter_confirm);

        //rv init
        firstFilterList.setLayoutManager(new GridLayoutManager(this, 3));
        secondFilterList.setLayoutManager(new GridLayoutManager(this, 3));
        // Grid spacing in pixels: 9dp between columns and 12dp below each row.
        int hStep = DensityUtil.dip2px(this, 9);
        int vStep = DensityUtil.dip2px(this, 12);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                outRect.bottom = vStep;
                // In the 3-column grid, position % 3 == 2 is the last column, which gets no right
                // gap. For example, position 5 gives 2, so right is 0; position 4 gives 1, so
                // right is hStep.
                if ((parent.getChildAdapterPosition(view) % 3) == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = hStep;
                }
            }
        };

        firstFilterList.addItemDecoration(itemDecoration);
        secondFilterList.addItemDecoration(itemDecoration);

        professionResetButton.setOnClickListener(this);
        professionConfirmButton.setOnClickListener(this);
        searchResetButton.setOnClickListener(this);
        searchConfirmButton.setOnClickListener(this);
        // The right header action opens the definitions web page; see the rigth_actions branch of
        // onClick.
        findViewById(R.id.rigth_actions).setVisibility(View.VISIBLE);
        findViewById(R.id.rigth_actions).setOnClickListener(this);
        tabPopup = new ChooseTabPopupWindow(this);
        tabPopup.setOnItemClickListener(new ChooseTabPopupWindow.OnItemOnClickLister() {
            @Override
            public void OnClick(ChooseTabPopupWindow.TypePopupAdapter adapter, int position, ItemMenu menu) {
                // The pop-up attaches the chosen page at once, while the tab selection is posted
                // 100 ms later. That selection fires onTabSelected, which attaches the same page
                // again and updates the drawer and menu state.
                tabPopup.dismiss();
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(position).select();
                    }
                }, 100);
                updateMenuChecked(menuItems, menu);
                // Drives the adapter by hand in the order a pager uses: instantiateItem for the
                // page at the position, setPrimaryItem to make it current, then finishUpdate to
                // complete the update. The same sequence appears in onTabSelected and selectPage.
                Fragment f = (Fragment) pageAdapter.instantiateItem(containerView, position);
                pageAdapter.setPrimaryItem(containerView, position, f);
                pageAdapter.finishUpdate(containerView);
            }
        });

        drawerLayout = findViewById(R.id.layout_drawer);

        ImageView moreTab = findViewById(R.id.img_more_tab);
        String[] tabs = getResources().getStringArray(R.array.easy_date_shop);
        for (int i = 0; i < tabs.length; i++) {
            ItemMenu menu = new ItemMenu();
            menu.setName(tabs[i]);
            menu.setId(i + "");
            // Only the first item starts checked, matching tab 0, which initTabs adds as selected.
            if (i == 0) {
                menu.setChecked(true);
            } else {
                menu.setChecked(false);
            }
            menuItems.add(menu);
        }
        moreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up toggles and anchors below the header view.
                showTabPopup(menuItems, findViewById(R.id.head));
            }
        });
        professionLayout = findViewById(R.id.drawer_prefression);
        searchLayout = findViewById(R.id.drawer_search);

        tabLayout = findViewById(R.id.c_shop_tablayout);
        pageAdapter = new CShopPageAdapter(this, getSupportFragmentManager());
        containerView = findViewById(R.id.container_view);
        // The drawer starts locked because the first selected tab is 0. The listener below is
        // registered before initTabs adds tabs, so adding tab 0 as selected already runs
        // onTabSelected for position 0.
        lockDrawer();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                // Tab 4 unlocks the drawer only when showProfessionFilter has supplied categories;
                // tab 5 always unlocks it. Any other tab locks it and leaves the panel visibility
                // unchanged.
                if (4 == position) {
                    if (EmptyUtil.isEmptyList(cateList)) {
                        lockDrawer();
                    } else {
                        unlockDrawer();
                    }
                    professionLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                } else if (5 == position) {
                    unlockDrawer();
                    professionLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    lockDrawer();
                }

                Fragment f = (Fragment) pageAdapter.instantiateItem(containerView, position);
                pageAdapter.setPrimaryItem(containerView, position, f);
                pageAdapter.finishUpdate(containerView);
                // Re-sync the menu: ids are reset to their indexes and only the selected position
                // is checked, then the list is pushed into the pop-up.
                for (int i = 0; i < menuItems.size(); i++) {
                    ItemMenu menu = menuItems.get(i);
                    menu.setId(i + "");
                    if (i == position) {
                        menu.setChecked(true);
                    } else {
                        menu.setChecked(false);
                    }
                }
                tabPopup.setMenuItems(menuItems);
                // Each tab index logs its own statistics event. Any exception is printed and
                // ignored, so a tracking failure never stops the tab switch.
                if (0 == position) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009001), getString(R.string.click_code_MSOP009001A), getString(R.string.click_code_MSOP009001A001));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (1 == position) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009003), getString(R.string.click_code_MSOP009003A), getString(R.string.click_code_MSOP009003A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (2 == position) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009005), getString(R.string.click_code_MSOP009005A), getString(R.string.click_code_MSOP009005A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (3 == position) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009002), getString(R.string.click_code_MSOP009002A), getString(R.string.click_code_MSOP009002A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (4 == position) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_009007), getString(R.string.click_mode_009007a), getString(R.string.click_code_009007a001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (5 == position) {
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP009004), getString(R.string.click_code_MSOP009004A), getString(R.string.click_code_MSOP009004A001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The custom view is null when this runs from initTabs' addTab, because custom
                // views are attached afterwards; initTabs therefore highlights tab 0 itself.
                View selectView = tab.getCustomView();

                if (selectView != null) {
                    View flagView = selectView.findViewById(R.id.v_indexTab);
                    flagView.setVisibility(View.VISIBLE);
                    TextView title = selectView.findViewById(R.id.tv_tab_title);
                    title.setTextColor(getResources().getColor(R.color.app_color_007eff));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View selectView = tab.getCustomView();
                if (selectView != null) {
                    View flagView = selectView.findViewById(R.id.v_indexTab);
                    flagView.setVisibility(View.INVISIBLE);

                    TextView title = selectView.findViewById(R.id.tv_tab_title);
                    title.setTextColor(getResources().getColor(R.color.sdk_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private void initTabs() {
        String[] tabs = getResources().getStringArray(R.array.easy_date_shop);

        for (int i = 0; i < tabs.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabs[i]);

            tabLayout.addTab(tab, i == 0 ? true : false);

        }
        // Hides the built-in indicator; the v_indexTab view inside each custom tab view stands in
        // for it.
        tabLayout.setSelectedTabIndicatorHeight(0);

        // Tabs are replaced by custom views only after all tabs are added, so the tab count equals
        // tabs.length here.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = createTabView(this, tabs[i]);
            tab.setCustomView(tabView);
        }

        // Repeats the highlight from onTabSelected for tab 0, because its custom view did not yet
        // exist when it was selected.
        View flagView = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab);
        flagView.setVisibility(View.VISIBLE);
        TextView title = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        title.setTextColor(getResources().getColor(R.color.app_color_007eff));
    }


    public View createTabView(Context mContext, String title) {
        // Inflated without a parent; TabLayout attaches the view when it is set as the tab's
        // custom view.
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.edao_buyer_tab_item_layout, null);
        TextView categoryTextView = tabView.findViewById(R.id.tv_tab_title);
        categoryTextView.setText(title);
        return tabView;
    }

    /**
     * Lets pages switch tabs by index. The page is attached at once, and the posted tab selection
     * then runs onTabSelected, which attaches it again and applies the drawer lock for that index.
     * index must be a valid tab position.
     */
    public void selectPage(int index) {
        Fragment f = (Fragment) pageAdapter.instantiateItem(containerView, index);
        pageAdapter.setPrimaryItem(containerView, index, f);
        pageAdapter.finishUpdate(containerView);

        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.getTabAt(index).select();
            }
        }, 100);

        // Same menu re-sync as in onTabSelected, done here without waiting for the posted
        // selection.
        for (int i = 0; i < menuItems.size(); i++) {
            ItemMenu menu = menuItems.get(i);
            menu.setId(i + "");
            if (i == index) {
                menu.setChecked(true);
            } else {
                menu.setChecked(false);
            }
        }
        tabPopup.setMenuItems(menuItems);
    }

    protected BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Hands this activity to the base class through asBaseActivity.
        return asBaseActivity();
    }

    @Override
    public void onBackPressed() {
        // While the end drawer is open, Back closes it instead of leaving the activity.
        if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.END)) {
            closeFilterDrawer();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * LOCK_MODE_LOCKED_CLOSED blocks the user's swipe only; openDrawer calls below can still open
     * the drawer from code.
     */
    public void lockDrawer() {
        if (null != drawerLayout) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void showProfessionFilter(List<QueryPrivilegeCate> cates, EdaoProfession2Fragment.OnFilterLister l) {
        // Stored even when empty, so tab 4 can later read it to decide whether to unlock the
        // drawer.
        cateList = cates;
        if (l != null)
            professionListener = l;
        // Without categories the drawer is locked and the category grid is hidden; the listener,
        // if given, is kept but not called.
        if (EmptyUtil.isEmptyList(cates)) {
            lockDrawer();
            cateFilterLayout.setVisibility(View.GONE);
        } else {
            unlockDrawer();
            // Each first-level category becomes a LevelCate that carries only its L1 code and
            // name, in the same order as cates.
            List<LevelCate> cateLeves = new ArrayList<>();
            for (int i = 0; i < cates.size(); i++) {
                QueryPrivilegeCate cate = cates.get(i);
                LevelCate levelCate = new LevelCate();
                levelCate.setLeveCode(cate.getL1Code());
                levelCate.setLeveName(cate.getL1Name());
                cateLeves.add(levelCate);
            }
            firstLevelCates.clear();
            firstLevelCates.addAll(cateLeves);
            // setupFirstCateList checks item 0 and sets selectedCate's parentCode to its code, so
            // the next step can load position 0.
            setupFirstCateList(firstLevelCates);
            cateFilterLayout.setVisibility(View.VISIBLE);
            //由于会默认选择第一项,把数据传给第二个选择项列表
            loadSecondCates(0);
            if (l != null) {
                // After loadSecondCates(0) the leveCode comes from the "all" entry, which has
                // none, so the parent code is used. For example, a first category with L1 code
                // "10" calls OnFilter("10", "1", "ALL", "C").
                String leveCode = selectedCate.getLeveCode();
                String code = selectedCate.getParentCode();
                l.OnFilter(TextUtils.isEmpty(leveCode) ? code : leveCode, "1", "ALL", "C");
            }

        }

    }

    private void loadSecondCates(int pos) {
        // Cleared before the null or empty check, so with no categories the list is left empty and
        // the adapter is not refreshed.
        secondLevelCates.clear();
        if (null != cateList && !cateList.isEmpty()) {
            // pos must be a valid index into cateList; the grid positions of firstLevelCates
            // guarantee this while both lists come from the same call.
            QueryPrivilegeCate selectedFirstCate = cateList.get(pos);
            List<QueryPrivilegeL2Cate> privilegeL2Cates = selectedFirstCate.getL2Cate();
            String parentCode = selectedFirstCate.getL1Code();
            String parentCodeName = selectedFirstCate.getL1Name();
            List<LevelCate> cateLeves = new ArrayList<>();
            // leading "all" entry that stands for the whole first-level category
            LevelCate parentAll = new LevelCate();
            parentAll.setParentCode(parentCode);
            parentAll.setParentName(parentCodeName);
            parentAll.setLeveName(getResources().getString(R.string.yuntai_all));
            cateLeves.add(parentAll);

            // A first-level category's L2 entries all inherit its code and name as their parent.
            for (QueryPrivilegeL2Cate l2Cate : privilegeL2Cates) {
                LevelCate levelCate = new LevelCate();
                levelCate.setParentCode(parentCode);
                levelCate.setParentName(parentCodeName);
                levelCate.setLeveCode(l2Cate.getL2Code());
                levelCate.setLeveName(l2Cate.getL2Name());
                cateLeves.add(levelCate);
            }
            secondLevelCates.addAll(cateLeves);
            setupSecondCateList(secondLevelCates);
        }
    }

    /**
     * Every call checks item 0 and seeds the parent code from it, as the new list starts on its first
     * entry. The click listener is replaced on every call.
     */
    private void setupFirstCateList(List<LevelCate> datas) {
        // The adapter is reused across calls; only its data and listener are replaced.
        if (firstAdapter == null) {
            firstAdapter = new EasyProfessionCateAdapter(this);
        }
        // The list must be non-empty; showProfessionFilter only calls this with at least one
        // category.
        datas.get(0).setChecked(true);
        if (selectedCate == null) {
            selectedCate = new LevelCate();
        }
        selectedCate.setParentCode(datas.get(0).getLeveCode());
        firstAdapter.setDatas(datas);
        firstFilterList.setAdapter(firstAdapter);
        firstAdapter.setClickListener(new EasyProfessionCateAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, LevelCate cate) {
                if (selectedCate == null) {
                    selectedCate = new LevelCate();
                }
                // A first-level click changes the parent code and rebuilds the second list, which
                // resets leveCode to the "all" entry. Any earlier second-level choice is therefore
                // dropped.
                selectedCate.setParentCode(cate.getLeveCode());
                loadSecondCates(position);
            }
        });
    }

    private void setupSecondCateList(List<LevelCate> datas) {

        if (secondAdapter == null) {
            secondAdapter = new EasyProfessionCateAdapter(this);
        }
        // Never empty here, because loadSecondCates always puts the "all" entry first.
        datas.get(0).setChecked(true);
        if (selectedCate == null) {
            selectedCate = new LevelCate();
        }
        // Sets leveCode to the "all" entry's unset code, so a fresh second list means "whole
        // first-level category".
        selectedCate.setLeveCode(datas.get(0).getLeveCode());
        secondAdapter.setDatas(datas);
        secondFilterList.setAdapter(secondAdapter);
        secondAdapter.setClickListener(new EasyProfessionCateAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, LevelCate cate) {
                if (selectedCate == null) {
                    selectedCate = new LevelCate();
                }
                // Only leveCode changes; parentCode stays as set by the first-level list.
                selectedCate.setLeveCode(cate.getLeveCode());
            }
        });
    }


    /**
     * Lets the user open the drawer by swiping as well as through code.
     */
    public void unlockDrawer() {
        if (null != drawerLayout) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private void showTabPopup(final List<ItemMenu> items, final RelativeLayout layout) {
        // Toggles: a second tap on the more icon closes the pop-up.
        if (tabPopup != null && tabPopup.isShowing()) {

            tabPopup.dismiss();
        } else {

            tabPopup.setMenuItems(items);
            tabPopup.showBelow(layout);
        }
    }

    private void updateMenuChecked(List<ItemMenu> totalItems, ItemMenu clickItem) {
        for (ItemMenu menu : totalItems) {
            // Items are matched by name, so two tabs with the same name would both be checked.
            if (menu.getName().equals(clickItem.getName())) {
                menu.setChecked(true);
            } else {
                menu.setChecked(false);
            }
        }
    }

    public void showSearchDrawer() {
        // Opens even while the drawer is locked closed, since lock mode only limits the user's
        // gestures.
        professionLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        if (null != drawerLayout) {
            drawerLayout.openDrawer(GravityCompat.END);
        }

    }

    /**
     * The parameter hides the field and is not stored. With an empty list the category panel is
     * shown, but the drawer stays closed.
     */
    public void showProfessionDrawer(List<QueryPrivilegeCate> cateList) {
        professionLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        if (EmptyUtil.isEmptyList(cateList)) {
            return;
        }
        if (null != drawerLayout) {
            drawerLayout.openDrawer(GravityCompat.END);
        }

    }

    public void setSearchFilterListener(SearchFragment.OnFilterLister l) {
        if (l != null)
            searchListener = l;
    }

    @Override
    public void onClick(View v) {
        // One handler serves the four drawer buttons and the header's right action, told apart by
        // view id. Both reset buttons only close the drawer and leave the radio groups and
        // selectedCate as they are.
        int i = v.getId();
        if (i == R.id.tv_edao_profession_filter_reset) {
            //专业性筛选重置
            closeFilterDrawer();

        } else if (i == R.id.tv_edao_profession_filter_confirm) {
            // 专业性筛选 提交
            if (professionListener != null) {
                // Without a leveCode, the "all" entry was chosen, so the parent code is sent as
                // level type "1"; otherwise the L2 code goes as type "2". For example, parent "10"
                // with no L2 gives ("10", "1"), and L2 "1002" gives ("1002", "2").
                String terminalId = "MOBILE";
                String vendorId = "ALL";
                String leveCode = selectedCate.getLeveCode();
                String code = selectedCate.getParentCode();
                String level = TextUtils.isEmpty(leveCode) ? code : leveCode;
                String levelType = TextUtils.isEmpty(leveCode) ? "1" : "2";
                // Each checked button maps to a terminal code. With no button checked the group
                // returns -1 and an empty string is sent, so the initial "MOBILE" is always
                // overwritten.
                if (R.id.rb_terminal_all == terminalGroup.getCheckedRadioButtonId()) {
                    terminalId = "ALL";
                } else if (R.id.rb_terminal_pc == terminalGroup.getCheckedRadioButtonId()) {
                    terminalId = "PC";
                } else if (R.id.rb_terminal_wlan == terminalGroup.getCheckedRadioButtonId()) {
                    terminalId = "MOBILE";
                } else {
                    terminalId = "";
                }

                // "C" for the rb_vendor_yt button and "ALL" for rb_vendor_all; an empty string
                // when neither is checked.
                if (R.id.rb_vendor_yt == vendorGroup.getCheckedRadioButtonId()) {
                    vendorId = "C";
                } else if (R.id.rb_vendor_all == vendorGroup.getCheckedRadioButtonId()) {
                    vendorId = "ALL";
                } else {
                    vendorId = "";
                }
                professionListener.OnFilter(level, levelType, terminalId, vendorId);
            }
            // The drawer closes whether or not a listener was registered.
            closeFilterDrawer();
        } else if (i == R.id.tv_edao_search_filter_reset) {
            // 搜索筛选重置
            closeFilterDrawer();
        } else if (i == R.id.tv_edao_search_filter_confirm) {
            // Without a listener nothing is read or sent; the drawer still closes.
            String terminalId = "MOBILE";
            int typeId = 0;
            if (searchListener != null) {
                if (R.id.rb_terminal_search_all == searchTerminalGroup.getCheckedRadioButtonId()) {
                    terminalId = "ALL";
                } else if (R.id.rb_terminal_search_pc == searchTerminalGroup.getCheckedRadioButtonId()) {
                    terminalId = "PC";
                } else if (R.id.rb_terminal_search_mobile == searchTerminalGroup.getCheckedRadioButtonId()) {
                    terminalId = "MOBILE";
                } else {
                    terminalId = "";
                }

                // Search type 0 for the key button and 1 for the goods button; it stays 0 when
                // neither is checked.
                if (R.id.rb_type_search_key == searchTypeGroup.getCheckedRadioButtonId()) {
                    typeId = 0;
                } else if (R.id.rb_type_search_goods == searchTypeGroup.getCheckedRadioButtonId()) {
                    typeId = 1;
                }
                searchListener.OnFilter(terminalId, typeId);
            }
            closeFilterDrawer();
        } else if (i == R.id.rigth_actions) {
            // The page URL is the environment's service base URL with the definitions page name
            // appended directly, so the base URL must end with a separator.
            String host = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());

            Bundle bundle = new Bundle();
            bundle.putString("url", host + "indexDefinition.html");
            openActivity(AppWebViewActivity.class, bundle);
        }
    }

    private void closeFilterDrawer() {
        // Does nothing when the drawer is missing or already closed, so both reset buttons and
        // Back can call it freely.
        if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }
}
