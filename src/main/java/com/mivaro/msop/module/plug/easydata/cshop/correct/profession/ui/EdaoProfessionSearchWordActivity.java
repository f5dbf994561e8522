/*
 * Shows a ranked list of search keywords for an industry category, and lets the user change the
 * ranking tab, the displayed metric, the date, the terminal, the keyword kind and the category.
 * initData reads the tab id and date lists from the intent, builds the two popups and the filter
 * bar, then asks for the category tree. Every outcome of that request except a type-3 error ends
 * in requestSearchWords, which sends the parameters collected in filterModel. Raw rows are kept in
 * searchWords, and buildSearchWordResults reshapes them into resultList for the adapter, so
 * switching the metric redraws without a network call. The drawer's two grids write the pending
 * level-1 and level-2 codes into levelCate, and confirm copies them into filterModel. initData
 * uses views that initView looks up, so it relies on initView having run first.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.adapter.EasyProfessionCateAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter.EdaoProfessionSearchWordAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.SearchWordFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.search.SearchWordsBean;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.search.SearchWordsModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.search.SearchWordsResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.HotShopAndGoodsController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.widget.ChooseRateOrQuotaPopupWindow;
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
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EdaoProfessionSearchWordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private LinearLayout rightActions;
    /**
     * Ranking tab id, one of "1" to "4" as assigned in setupTabMenu. It comes from the intent and
     * is replaced when the tab popup picks another entry.
     */
    private String tabType;
    private RecyclerView recyclerView;
    private EdaoFilterView filterView;
    private OpenplatFormLoadingView loadingView;
    private TextView tabText, quotaText;
    private ChooseRateOrQuotaPopupWindow tabPopup, quotaPopup;
    /**
     * Last raw content returned by the keyword request. It is kept so that a metric change can
     * rebuild resultList from it without refetching.
     */
    private List<SearchWordsModel> searchWords;
    private EdaoProfessionSearchWordAdapter adapter;
    private Handler handler;
    /**
     * Holds every parameter requestSearchWords sends. The filter bar callback, the tab popup,
     * drawer confirm and the category load each overwrite part of it before a request.
     */
    private SearchWordFilterModel filterModel = new SearchWordFilterModel();
    private List<KeyValueEntity> dateList, monthList;
    /**
     * Category tree from the privilege request. onSuccess appends into this list, and
     * onPrivilegeCatesLoaded then reassigns the field to the list it is given.
     */
    private List<QueryPrivilegeCate> privilegeCates = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private RecyclerView firstCateRecycler, secondCateRecycler;
    private EasyProfessionCateAdapter firstCateAdapter, secondCateAdapter;
    /**
     * Pending drawer selection: parentCode holds the level-1 code and leveCode the level-2 code.
     * An empty leveCode means the level-1 "all" entry is chosen.
     */
    public LevelCate levelCate;
    private TextView resetButton, confirmButton;
    private List<LevelCate> firstLevelCates = new ArrayList<>();
    private List<LevelCate> secondLevelCates = new ArrayList<>();
    /**
     * Given to the adapter in its constructor, so it is only ever cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<SearchWordsResult> resultList = new ArrayList<>();
    private RadioGroup terminalGroup, searchKeyGroup;

    @Override
    protected int getContentView() {
        return R.layout.activity_edao_search_word;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        // Created on the thread running initData. The quota popup uses it to delay hiding the
        // loading view.
        handler = new Handler();
        backButton.setOnClickListener(this);
        rightActions.setOnClickListener(this);
        tabText.setOnClickListener(this);
        quotaText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // If the extra is missing, tabType is null, setupTabMenu checks no item and tabText keeps
        // its layout text.
        tabType = getIntent().getStringExtra("tabType");
        dateList = (List<KeyValueEntity>) getIntent().getSerializableExtra("dateList");
        monthList = (List<KeyValueEntity>) getIntent().getSerializableExtra("monthList");
        adapter = new EdaoProfessionSearchWordAdapter(resultList);
        recyclerView.setAdapter(adapter);
        // Tapping a row opens the per-keyword query screen, passing that keyword and the same date
        // lists received here.
        adapter.setKeywordClicker(new EdaoProfessionSearchWordAdapter.KeywordClicker() {
            @Override
            public void clickEvent(SearchWordsResult entity) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", entity.getKeyword());
                bundle.putSerializable("dateList", (Serializable) dateList);
                bundle.putSerializable("monthList", (Serializable) monthList);
                openActivity(EdaoProfessionSearchQueryActivity.class, bundle);
            }
        });
        // Must run before setupQuotaMenu, because setupQuotaMenu picks its metric array by
        // comparing tabText, which setupTabMenu sets.
        setupTabMenu(tabType);
        setupQuotaMenu();
        initFilterView(dateList, monthList);
        // Defaults for the first request: all terminals, date type L1D, keyword kind "1", plus the
        // tab from the intent. Category fields stay unset until the category tree arrives.
        filterModel.setTerType("ALL");
        filterModel.setDateType("L1D");
        filterModel.setKwType("1");
        filterModel.setTabType(tabType);
        // Both the no-more and the error state retry with whatever filterModel currently holds.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestSearchWords();
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestSearchWords();
            }
        });
        // No keyword request is made here; the first one is started from a callback of the
        // category request, after the category fields are settled.
        requestPrivilegeCates();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        rightActions = findViewById(R.id.rigth_actions);
        filterView = findViewById(R.id.edao_layout_filter);
        loadingView = findViewById(R.id.search_key_loading_view);
        tabText = findViewById(R.id.tv_search_rate);
        quotaText = findViewById(R.id.tv_search_quota);
        terminalGroup = findViewById(R.id.rg_terminal);
        searchKeyGroup = findViewById(R.id.rg_search_key);
        FrameLayout loading = findViewById(R.id.fl_loading);
        FrameLayout noMore = findViewById(R.id.fl_not_more);
        FrameLayout error = findViewById(R.id.fl_error);
        // The three loading-view states share one background.
        loading.setBackgroundResource(R.drawable.medical_shape_white_bottom_lr);
        noMore.setBackgroundResource(R.drawable.medical_shape_white_bottom_lr);
        error.setBackgroundResource(R.drawable.medical_shape_white_bottom_lr);
        // Only this vendor radio stays visible; it is forced checked with a fixed label, and the
        // other is hidden.
        RadioButton ytRadio = findViewById(R.id.rb_vendor_yt);
        ytRadio.setText("全站");
        ytRadio.setChecked(true);
        RadioButton allRadio = findViewById(R.id.rb_vendor_all);
        allRadio.setVisibility(View.GONE);
        TextView searchKey = findViewById(R.id.tv_search_key);
        searchKey.setVisibility(View.VISIBLE);
        searchKeyGroup.setVisibility(View.VISIBLE);
        resetButton = findViewById(R.id.tv_edao_profession_filter_reset);
        confirmButton = findViewById(R.id.tv_edao_profession_filter_confirm);
        drawerLayout = findViewById(R.id.layout_search_word_drawer);
        firstCateRecycler = findViewById(R.id.rv_drawer_filter_first);
        secondCateRecycler = findViewById(R.id.rv_drawer_filter_second);
        // Spacing values are converted from dp to pixels once and captured by the decoration
        // below.
        int rightSpacing = DensityUtil.dip2px(this, 9.0F);
        int bottomSpacing = DensityUtil.dip2px(this, 12.0F);
        firstCateRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        secondCateRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // One decoration instance serves both three-column category grids.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every cell gets the bottom gap. For the right gap, positions 2, 5, 8 and so on
                // give remainder 2 and get 0, while positions 0, 1, 3, 4 get the 9dp value.
                outRect.bottom = bottomSpacing;
                // last column of the 3-column grid gets no right spacing
                if (parent.getChildAdapterPosition(view) % 3 == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = rightSpacing;
                }
            }
        };
        firstCateRecycler.addItemDecoration(itemDecoration);
        secondCateRecycler.addItemDecoration(itemDecoration);
        recyclerView = findViewById(R.id.rv_search_result);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The result list scrolls vertically in a plain linear layout.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getSelfActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // When the category drawer is open, back only closes it, and the activity stays.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            hideDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            defaultFinish();
        } else if (v.getId() == R.id.rigth_actions) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("dateList", (Serializable) dateList);
            bundle.putSerializable("monthList", (Serializable) monthList);
            // Opens the separate result screen with only the date lists; the current filter is not
            // passed.
            openActivity(EdaoProfessionSearchResultActivity.class, bundle);
        } else if (v.getId() == R.id.tv_search_rate) {
            // Tapping the tab label toggles its popup.
            if (tabPopup.isShowing()) {
                tabPopup.dismiss();
            } else {
                tabPopup.showAsDropDown(tabText, 12, 0, 3);
            }
        } else if (v.getId() == R.id.tv_search_quota) {
            // Tapping the metric label toggles its popup below the label.
            if (quotaPopup.isShowing()) {
                quotaPopup.dismiss();
            } else {
                quotaPopup.showBelow(quotaText);
            }
        } else if (v.getId() == R.id.tv_edao_profession_filter_reset) {
            // Reset only closes the drawer; filterModel and levelCate keep their values, and
            // nothing is requested.
            hideDrawer();
        } else if (v.getId() == R.id.tv_edao_profession_filter_confirm) {
            hideDrawer();
            // Without a drawer selection, the previous category code and level are kept. With one,
            // level 2 is assumed first. For example, parentCode C1 with leveCode C1-3 sends C1-3
            // at level 2.
            String cateCd = levelCate != null ? levelCate.getLeveCode() : filterModel.getCateCd();
            String cateLevel = levelCate != null ? "2" : filterModel.getCateLevel();
            // An empty leveCode comes from the "all" entry, so the level-1 code is sent instead.
            // For example, parentCode C1 with no leveCode sends C1 at level 1.
            if (levelCate != null && TextUtils.isEmpty(cateCd)) {
                cateCd = levelCate.getParentCode();
                cateLevel = "1";
            }
            // Maps the checked terminal radio to ALL, PC or MOBILE. If none of the three ids is
            // checked, an empty string is sent.
            String terType = R.id.rb_terminal_all == terminalGroup.getCheckedRadioButtonId() ? "ALL" : R.id.rb_terminal_pc == terminalGroup.getCheckedRadioButtonId() ? "PC" : R.id.rb_terminal_wlan == terminalGroup.getCheckedRadioButtonId() ? "MOBILE" : "";
            // The hot radio maps to "1" and the long radio to "2"; any other state sends an empty
            // string.
            String kwType = R.id.rg_search_key_hot == searchKeyGroup.getCheckedRadioButtonId() ? "1" : R.id.rg_search_key_long == searchKeyGroup.getCheckedRadioButtonId() ? "2" : "";
            filterModel.setCateCd(cateCd);
            filterModel.setCateLevel(cateLevel);
            filterModel.setTerType(terType);
            filterModel.setKwType(kwType);
            // Confirm is the only drawer action that changes filterModel and reloads.
            loadingView.showLoading();
            requestSearchWords();
        }
    }

    private void hideDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    /**
     * Turns the last fetched searchWords into resultList rows, showing only the metric named by
     * the current quota text. This needs no network call. When searchWords is null or empty,
     * resultList is left empty.
     */
    private void buildSearchWordResults() {
        resultList.clear();
        if (!EmptyUtil.isEmptyList(searchWords)) {
            for (int i = 0; i < searchWords.size(); i++) {
                SearchWordsModel bean = searchWords.get(i);
                SearchWordsResult entity = new SearchWordsResult(bean.getSerialNumber(),bean.getKeyword());
                // The visible metric label is compared against nine fixed strings. A label
                // matching none leaves the target value unset, but the row is still added with its
                // serial number and keyword.
                if (quotaText.getText().toString().equals("交易指数")) {
                    entity.setSearchWordTargetVal(bean.getTradingIndex());
                } else if (quotaText.getText().toString().equals("搜索指数")) {
                    entity.setSearchWordTargetVal(bean.getSearchIndex());
                } else if (quotaText.getText().toString().equals("搜索点击指数")) {
                    entity.setSearchWordTargetVal(bean.getSearchClickIndex());
                } else if (quotaText.getText().toString().equals("点击率")) {
                    entity.setSearchWordTargetVal(bean.getClickRate());
                } else if (quotaText.getText().toString().equals("成交订单指数")) {
                    entity.setSearchWordTargetVal(bean.getFinishedOrderIndex());
                } else if (quotaText.getText().toString().equals("成交转换率")) {
                    entity.setSearchWordTargetVal(bean.getFinishedRate());
                } else if (quotaText.getText().toString().equals("当前商品数")) {
                    entity.setSearchWordTargetVal(bean.getGdsNm());
                } else if (quotaText.getText().toString().equals("交易指数环比增幅")) {
                    entity.setSearchWordTargetVal(bean.getTradingIndexTrd());
                } else if (quotaText.getText().toString().equals("搜索指数环比增幅")) {
                    entity.setSearchWordTargetVal(bean.getSearchIndexTrd());
                }
                resultList.add(entity);
            }
        }
    }

    /**
     * Rebuilds the second grid for the level-1 category at index parent, which is the position
     * tapped in the first grid or 0 on load.
     */
    private void loadSecondLevel(int parent) {
        secondLevelCates.clear();
        if (privilegeCates != null && !privilegeCates.isEmpty()) {
            QueryPrivilegeCate cate = privilegeCates.get(parent);
            List<QueryPrivilegeL2Cate> l2Cate = cate.getL2Cate();
            String l1Code = cate.getL1Code();
            String l1Name = cate.getL1Name();

            List<LevelCate> levelCates = new ArrayList<>();
            // A synthetic first entry with the parent's code and name but no leveCode. Selecting
            // it makes drawer confirm fall back to the level-1 code.
            LevelCate all = new LevelCate();
            all.setParentCode(l1Code);
            all.setParentName(l1Name);
            all.setLeveName(getResources().getString(R.string.yuntai_all));
            levelCates.add(all);
            // Every level-2 entry also carries its parent's code and name, so any selection knows
            // its level-1 category.
            for (QueryPrivilegeL2Cate cate2 : l2Cate) {
                LevelCate l2 = new LevelCate();
                l2.setParentCode(l1Code);
                l2.setParentName(l1Name);
                l2.setLeveCode(cate2.getL2Code());
                l2.setLeveName(cate2.getL2Name());
                levelCates.add(l2);
            }
            // The shared list is cleared above and refilled here. setupSecondLevelAdapter then
            // preselects the first entry, which is the "all" entry.
            secondLevelCates.addAll(levelCates);
            setupSecondLevelAdapter(secondLevelCates);
        }
    }

    private void initFilterView(List<KeyValueEntity> dates, List<KeyValueEntity> months) {
        // The terminal types are loaded through the live controller and handed to the filter bar.
        List<AuthEntity> vendors = EdaoLiveController.getInstance(getSelfActivity()).loadTerminalTypes(getSelfActivity());
        filterView.applyFilterDataDefault(11, "RT", "L7D", "L30D", dates, null, months, vendors, new EdaoFilterView.FliterCallBack() {

            @Override
            public void callBackParam(EdaoConditionQueryEntity bean) {
                filterModel.setDateType(bean.getDateType());
                filterModel.setDate(bean.getDateValue());
                loadingView.showLoading();
                requestSearchWords();
            }
        });
        // The filter button of the bar is the way into the category drawer.
        filterView.setClickFilterCallBack(new EdaoFilterView.ClickFilterCallBack() {
            @Override
            public void clickFilter() {
                openDrawer();
            }
        });
    }

    private void setupQuotaMenu() {
        String[] arrays;
        // The trade tab gets one metric array and every other tab gets the other, decided by
        // tabText's current label.
        if (TextUtils.equals("交易排行", tabText.getText())) {
            arrays = getResources().getStringArray(R.array.search_quota_type_trade);
        } else {
            arrays = getResources().getStringArray(R.array.search_quota_type_out_trade);
        }
        List<ItemMenu> items = new ArrayList<>();
        for (int i = 0; i < arrays.length; i++) {
            ItemMenu item = new ItemMenu();
            item.setChecked(false);
            item.setName(arrays[i]);
            item.setId(arrays[i]);
            // The first metric is preselected and shown on quotaText, so every tab change resets
            // the metric to the first in its list.
            if (i == 0) {
                item.setChecked(true);
            }
            items.add(item);
        }
        quotaText.setTag(items.get(0).getId());
        quotaText.setText(items.get(0).getName());
        // The popup is built once. On later calls, such as after a tab change, only its items are
        // replaced and rows are rebuilt from the current searchWords.
        if (quotaPopup == null) {
            quotaPopup = new ChooseRateOrQuotaPopupWindow(getSelfActivity());
            quotaPopup.setItems(items);
            quotaPopup.setOnItemClickListener(new ChooseRateOrQuotaPopupWindow.OnItemOnClickListener() {
                @Override
                public void onClick(ItemMenu item) {
                    // Picking the metric already shown does nothing.
                    if (!quotaText.getText().toString().equals(item.getName())) {
                        quotaText.setText(item.getName());
                        // Only the displayed value changes, so rows are rebuilt locally from
                        // searchWords with no request.
                        buildSearchWordResults();
                        // While the error view is shown, the list is rebuilt but not redrawn.
                        // Otherwise a short loading state runs for 800 ms before showing the rows
                        // or the no-more state.
                        if (!findViewById(R.id.fl_error).isShown()) {
                            loadingView.showLoading();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.hide();
                                    if (EmptyUtil.isEmptyList(resultList)) {
                                        loadingView.showNoMore();
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }, 800);
                        }
                    }
                }
            });
            quotaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            quotaPopup.setItems(items);
            buildSearchWordResults();
        }
    }

    private void setupTabMenu(String type) {
        List<ItemMenu> items = new ArrayList<>();
        String[] arrays = getResources().getStringArray(R.array.search_key_type);
        // Each known label gets a fixed id, "1" to "4". Only the entry matching the incoming type
        // is checked and copied to tabText's text and tag. A label outside the four gets no id.
        for (String array : arrays) {
            ItemMenu item = new ItemMenu();
            item.setChecked(false);
            item.setName(array);
            if (TextUtils.equals("交易排行", array)) {
                item.setId("1");
                if ("1".equals(type)) {
                    item.setChecked(true);
                    tabText.setTag("1");
                    tabText.setText("交易排行");
                }
            } else if (TextUtils.equals("搜索排行", array)) {
                item.setId("2");
                if ("2".equals(type)) {
                    item.setChecked(true);
                    tabText.setTag("2");
                    tabText.setText("搜索排行");
                }
            } else if (TextUtils.equals("点击排行", array)) {
                item.setId("3");
                if ("3".equals(type)) {
                    item.setChecked(true);
                    tabText.setTag("3");
                    tabText.setText("点击排行");
                }
            } else if (TextUtils.equals("搜索飙升排行", array)) {
                item.setId("4");
                if ("4".equals(type)) {
                    item.setChecked(true);
                    tabText.setTag("4");
                    tabText.setText("搜索飙升排行");
                }
            }
            items.add(item);
        }
        // The popup and its listener are only set up on the first call; setupTabMenu is called
        // once from initData.
        if (tabPopup == null) {
            tabPopup = new ChooseRateOrQuotaPopupWindow(getSelfActivity());
            tabPopup.setItems(items);
            tabPopup.setOnItemClickListener(new ChooseRateOrQuotaPopupWindow.OnItemOnClickListener() {
                @Override
                public void onClick(ItemMenu item) {
                    // Choosing the tab already shown is ignored.
                    if (!tabText.getText().toString().equals(item.getName())) {
                        tabType = item.getId();
                        filterModel.setTabType(tabType);
                        // The label must change before setupQuotaMenu runs, since that method
                        // chooses its metric array from this text.
                        tabText.setText(item.getName());
                        setupQuotaMenu();
                        loadingView.showLoading();
                        // A tab change resets the metric and then refetches with the new tab id in
                        // filterModel.
                        requestSearchWords();
                    }
                }
            });
            tabPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    private void requestPrivilegeCates() {
        QueryPrivilegeController.getInstance().queryPrivilege(new AjaxCallBack<QueryPrivilegeModel>() {
            @Override
            public void onFailure(VolleyNetError netError) {
                super.onFailure(netError);
                // Error type 3 calls logoutLegacy and starts no keyword request. Any other failure
                // shows a toast and loads keywords without a category.
                if (netError.errorType == 3) {
                    logoutLegacy();
                } else {
                    showGravityToast(R.string.network_warn);
                    requestSearchWords();
                }
            }

            @Override
            public void onSuccess(QueryPrivilegeModel queryPrivilegeModel) {
                super.onSuccess(queryPrivilegeModel);
                // A non-empty tree goes to onPrivilegeCatesLoaded, which sets the category fields
                // and requests. A null or empty answer requests keywords without a category.
                if (queryPrivilegeModel != null && !EmptyUtil.isEmptyList(queryPrivilegeModel.getCate())) {
                    privilegeCates.addAll((queryPrivilegeModel.getCate()));
                    onPrivilegeCatesLoaded(privilegeCates);
                } else {
                    requestSearchWords();
                }
            }
        });
    }

    private void requestSearchWords() {
        // Sends seven filterModel fields; any left unset since initData are sent as they are.
        HotShopAndGoodsController.getInstance().fetchKeywordTabAnalysis(filterModel.getDateType(), filterModel.getDate(), filterModel.getTerType(), filterModel.getKwType(), filterModel.getTabType(), filterModel.getCateCd(), filterModel.getCateLevel(), new AjaxCallBack<SearchWordsBean>() {
            @Override
            public void onFailure(VolleyNetError netError) {
                super.onFailure(netError);
                // A transport failure shows the error state, whose retry runs this method again.
                loadingView.showFail();
            }

            @Override
            public void onSuccess(SearchWordsBean searchWordsBean) {
                super.onSuccess(searchWordsBean);
                // Success requires a return flag of "Y". The rows are stored, rebuilt for the
                // current metric and redrawn, and an empty result switches to the no-more state.
                if (searchWordsBean != null && "Y".equals(searchWordsBean.getReturnFlag())) {
                    loadingView.hide();
                    searchWords = searchWordsBean.getContent();
                    buildSearchWordResults();
                    adapter.notifyDataSetChanged();
                    if (EmptyUtil.isEmptyList(resultList)) {
                        loadingView.showNoMore();
                    }
                } else {
                    // Any other answer shows the server's error message when a body exists, then
                    // the error state.
                    if (searchWordsBean != null) {
                        String msg = searchWordsBean.getErrorMsg();
                        showGravityToast(msg);
                    }
                    loadingView.showFail();
                }
            }
        });
    }

    private void setupFirstLevelAdapter(List<LevelCate> levelCates) {
        // Only on first setup is the first level-1 item checked and taken as the drawer's parent
        // code; later calls keep the current selection.
        if (firstCateAdapter == null) {
            firstCateAdapter = new EasyProfessionCateAdapter(this);
            levelCates.get(0).setChecked(true);
            if (levelCate == null) {
                levelCate = new LevelCate();
            }
            levelCate.setParentCode(levelCates.get(0).getLeveCode());
        }
        firstCateAdapter.setDatas(levelCates);
        firstCateRecycler.setAdapter(firstCateAdapter);
        // Tapping a level-1 item sets the parent code and rebuilds the second grid. That rebuild
        // preselects "all", so the pending choice becomes the whole level-1 category until a
        // level-2 item is tapped.
        firstCateAdapter.setClickListener(new EasyProfessionCateAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, LevelCate data) {
                if (levelCate == null) {
                    levelCate = new LevelCate();
                }
                levelCate.setParentCode(data.getLeveCode());
                loadSecondLevel(position);
            }
        });
    }

    private void setupSecondLevelAdapter(List<LevelCate> levelCates) {
        if (secondCateAdapter == null) {
            secondCateAdapter = new EasyProfessionCateAdapter(this);
        }
        // Every rebuild marks the first entry, the "all" entry, as checked and copies its leveCode
        // into levelCate. That code is never set in loadSecondLevel.
        levelCates.get(0).setChecked(true);
        if (levelCate == null) {
            levelCate = new LevelCate();
        }
        levelCate.setLeveCode(levelCates.get(0).getLeveCode());
        secondCateAdapter.setDatas(levelCates);
        secondCateRecycler.setAdapter(secondCateAdapter);
        // Tapping a level-2 item changes only leveCode; parentCode was already set by the first
        // grid.
        secondCateAdapter.setClickListener(new EasyProfessionCateAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, LevelCate data) {
                if (levelCate == null) {
                    levelCate = new LevelCate();
                }
                levelCate.setLeveCode(data.getLeveCode());
            }
        });
    }

    /**
     * Keeps the drawer from being swiped open; used when there are no categories to choose from.
     */
    public void lockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void onPrivilegeCatesLoaded(List<QueryPrivilegeCate> queryPrivilegeCates) {
        // When called from requestPrivilegeCates, this is the same list the field already holds.
        privilegeCates = queryPrivilegeCates;
        // With no categories, the drawer is locked and no keyword request is started from here.
        if (EmptyUtil.isEmptyList(queryPrivilegeCates)) {
            lockDrawer();
            return;
        }
        // The level-1 grid shows each category's L1 code and name as its own leveCode.
        unlockDrawer();
        List<LevelCate> levelCates = new ArrayList<>();
        for (int i = 0; i < queryPrivilegeCates.size(); i++) {
            QueryPrivilegeCate cate = queryPrivilegeCates.get(i);
            LevelCate level = new LevelCate();
            level.setLeveCode(cate.getL1Code());
            level.setLeveName(cate.getL1Name());
            levelCates.add(level);
        }
        firstLevelCates.clear();
        firstLevelCates.addAll(levelCates);
        setupFirstLevelAdapter(firstLevelCates);
        // Fills the second grid for the first level-1 category, which leaves the "all" entry
        // selected in levelCate.
        loadSecondLevel(0);

        // Same fallback as drawer confirm. After the preselection above, the leveCode is normally
        // empty, so the first level-1 code is sent at level 1; a level-2 code would be sent at
        // level 2.
        String cateCd = levelCate.getLeveCode();
        String level = "2";
        if (TextUtils.isEmpty(cateCd)) {
            cateCd = levelCate.getParentCode();
            level = "1";
        }
        filterModel.setCateCd(cateCd);
        filterModel.setCateLevel(level);
        // This is the first keyword request made after categories load successfully.
        requestSearchWords();
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            // Opens the drawer from the right-hand edge, as closeDrawer and onBackPressed expect.
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    public void unlockDrawer() {
        // Allows the drawer again once categories exist.
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Returns null, so this screen supplies no statistics processor name.
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
