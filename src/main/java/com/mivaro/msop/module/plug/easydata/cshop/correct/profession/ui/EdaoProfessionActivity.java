/*
 * Shows industry trend data and lets the user narrow it with a right-side drawer that holds a
 * two-level category grid plus terminal and vendor radio groups. The category list and an earlier
 * result arrive as intent extras. Drawer choices go through OnFilterLister into the four filter
 * fields, and requestIndustryData sends them, with the date choice in queryEntity, to
 * IndustryController. refreshCallBack replaces the adapter content and then chains a rank request
 * whose loadMoreCallBack appends rows. selectedLevel is shared state: the grid clicks write it and
 * the confirm button reads it. parentScrollEnabled lets the adapter's paging helper stop the outer
 * list from scrolling.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.adapter.EasyProfessionCateAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter.EdaoIndustryAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.IndustryController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.widget.OpenplatFormLoadingView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.PagingScrollHelper;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeL2Cate;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * e道行业走势界面
 */

public class EdaoProfessionActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Its date callback, set in initData, stores queryEntity and reloads, and its filter button
     * opens the drawer.
     */
    private EdaoFilterView filterView;//筛选控件

    /**
     * The drawer sits at Gravity.END; setFilterData locks it closed when there are no categories.
     */
    private DrawerLayout drawerLayout;//过滤器控件

    private RecyclerView industryRecycler;
    private EdaoIndustryAdapter industryAdapter;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;

    //itemAdapter
    private EasyProfessionCateAdapter firstCateAdapter;
    /**
     * Created on first use and then reused, so only its data and click listener are replaced.
     */
    private EasyProfessionCateAdapter secondCateAdapter;

    //RecycleView
    private RecyclerView firstCateRecycler;
    private RecyclerView secondCateRecycler;

    /**
     * Set through setFilterData, which keeps the old listener when it is passed null.
     */
    private OnFilterLister filterListener;

    /**
     * The applied filter that requestIndustryData sends; these stay unset until OnFilter first
     * runs.
     */
    private String filterCode;
    private String filterLevel;
    private String filterTerminal;
    private String filterVendor;

    /**
     * First-level categories, each carrying its second-level list; this is replaced by the
     * "levelList" intent extra when that is present.
     */
    private List<QueryPrivilegeCate> cateList = new ArrayList<>();
    private List<LevelCate> firstLevelCates = new ArrayList<>();
    private List<LevelCate> secondLevelCates = new ArrayList<>();

    private LinearLayout drawerPrefLayout;
    private LinearLayout filterCateLayout;

    private RadioGroup terminalGroup;
    private RadioGroup vendorGroup;

    /**
     * Taken from the "result" intent extra; when it is absent, initData sets up no date filter.
     */
    private IndustryResult lastResult;


    /**
     * The date choice sent with every request; requestIndustryData fills in "L1D" when it is still
     * null.
     */
    private EdaoConditionQueryEntity queryEntity;

    /**
     * Read by the industry list's layout manager, so false freezes its vertical scrolling.
     */
    private boolean parentScrollEnabled = true;


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_c_shop_profression;
    }

    /**
     * Needs initView to have run first, because it uses filterView, loadingView and
     * industryRecycler set there. When the date filter changes and the loading view is showing,
     * the code requests directly; otherwise it starts a pull-to-refresh, which reaches
     * requestIndustryData through ptrHandler.
     */
    @Override
    protected void initData() {
        //展示筛选控件
        if (lastResult != null) {
            // Terminal types loaded by the live controller are handed to the filter view along
            // with the date lists.
            List<AuthEntity> types = EdaoLiveController.getInstance(getApplicationContext()).loadTerminalTypes(getApplicationContext());
            filterView.applyFilterData(4, "RT", lastResult.last1D, lastResult.last7D, lastResult.last30D, lastResult.dateList, null, lastResult.monthList, types, new EdaoFilterView.FliterCallBack() {
                @Override
                public void callBackParam(EdaoConditionQueryEntity param) {
                    industryAdapter.setKeyword(param.getDateType());
                    queryEntity = param;
                    if (loadingView.isShown()) {
                        loadingView.showLoading();
                        requestIndustryData();
                    } else {
                        autoRefresh();
                    }
                }
            });
        }
        // Runs even without lastResult, because it creates industryAdapter, which both response
        // callbacks use.
        setupListeners();
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("levelList")) {
                // Unchecked cast; the extra must hold a serialized List of QueryPrivilegeCate.
                List<QueryPrivilegeCate> levels = (List<QueryPrivilegeCate>) intent.getSerializableExtra("levelList");
                cateList = levels;
            }
            if (intent.hasExtra("result")) {
                IndustryResult result = (IndustryResult) intent.getSerializableExtra("result");
                lastResult = result;
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("行业走势");
        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        // This screen hides the drawer's search area and shows only the category, terminal and
        // vendor panel.
        findViewById(R.id.drawer_search).setVisibility(View.GONE);
        drawerPrefLayout = (LinearLayout) findViewById(R.id.drawer_prefression);
        drawerPrefLayout.setVisibility(View.VISIBLE);

        filterCateLayout = (LinearLayout) findViewById(R.id.lin_drawer_filter_cate);

        firstCateRecycler = (RecyclerView) findViewById(R.id.rv_drawer_filter_first);
        // Both category grids use three columns, and one decoration below serves both of them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        firstCateRecycler.setLayoutManager(gridLayoutManager);

        // Spacing is given in dp and converted to pixels so it scales with screen density.
        final int rightSpace = DensityUtil.dip2px(this, 9.0F);
        final int bottomSpace = DensityUtil.dip2px(this, 12.0F);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = bottomSpace;
                int adapterPosition = parent.getChildAdapterPosition(view);
                // The column index in a three-wide grid. Positions 0 and 1 get a 9dp right gap,
                // and position 2 gets none, so the last column lines up with the edge; position 5
                // gives 5 % 3 = 2, so it also has no gap.
                int i = adapterPosition % 3;
                if (i == 2) {
                    outRect.right = 0;
                } else {
                    outRect.right = rightSpace;
                }
            }
        };

        firstCateRecycler.addItemDecoration(itemDecoration);

        secondCateRecycler = (RecyclerView) findViewById(R.id.rv_drawer_filter_second);
        secondCateRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        secondCateRecycler.addItemDecoration(itemDecoration);


        terminalGroup = (RadioGroup) findViewById(R.id.rg_terminal);
        vendorGroup = (RadioGroup) findViewById(R.id.rg_vendor);

        findViewById(R.id.tv_edao_profession_filter_reset).setOnClickListener(this);
        findViewById(R.id.tv_edao_profession_filter_confirm).setOnClickListener(this);

        // Must run after the drawer views above are found, since setFilterData locks or unlocks
        // drawerLayout and shows or hides filterCateLayout.
        initViews();
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back closes the drawer instead of leaving the screen.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            closeFilterDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_edao_profession_filter_reset) {
            // Reset only closes the drawer; it does not clear the grid or radio selections.
            closeFilterDrawer();
        } else if (id == R.id.tv_edao_profession_filter_confirm) {
            if (filterListener != null) {
                //获取类目
                String levelCode = null;
                // A second-level code is sent when one is chosen; otherwise the first-level code
                // is sent. For example, choosing the leading "all" entry, which is given no level
                // code, sends its parent's code with level "1".
                String parentCode = selectedLevel.getLeveCode();
                String grandParentCode = selectedLevel.getParentCode();

                if (!TextUtils.isEmpty(parentCode)) {
                    levelCode = parentCode;
                } else {
                    levelCode = grandParentCode;
                }

                //获取终端
                String terminal = null;
                // getCheckedRadioButtonId matches none of the known ids when nothing is checked,
                // and that case sends an empty string.
                if (R.id.rb_terminal_all == terminalGroup.getCheckedRadioButtonId()) {
                    terminal = "ALL";
                } else if (R.id.rb_terminal_pc == terminalGroup.getCheckedRadioButtonId()) {
                    terminal = "PC";
                } else if (R.id.rb_terminal_wlan == terminalGroup.getCheckedRadioButtonId()) {
                    terminal = "MOBILE";
                } else {
                    terminal = "";
                }

                //获取供应商
                String supplier = null;
                if (R.id.rb_vendor_yt == vendorGroup.getCheckedRadioButtonId()) {
                    supplier = "C";
                } else if (R.id.rb_vendor_all == vendorGroup.getCheckedRadioButtonId()) {
                    supplier = "ALL";
                } else {
                    supplier = "";
                }

                //按等级获取
                String level = null;
                // The level follows the same test as levelCode, so "2" always goes with a
                // second-level code.
                if (!TextUtils.isEmpty(parentCode)) {
                    level = "2";
                } else {
                    level = "1";
                }

                filterListener.OnFilter(levelCode, level, terminal, supplier);
            }
            // The drawer closes after confirm even when no listener is set.
            closeFilterDrawer();
        } else if (id == R.id.iv_back) {
            defaultFinish();
        }
    }

    private void autoRefresh() {
        // Posted to the view's message queue so the refresh starts after the current UI work;
        // autoRefresh then calls ptrHandler.onRefreshBegin, which requests data.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    private void closeFilterDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    /**
     * Rebuilds the second grid for the first-level category at index, which must lie inside
     * cateList. The local cateList declared below shadows the field and holds that category's L2
     * list.
     */
    private void showSecondLevelCates(int index) {
        secondLevelCates.clear();
        if (cateList == null || cateList.isEmpty())
            return;
        QueryPrivilegeCate queryPrivilegeCate = cateList.get(index);
        List<QueryPrivilegeL2Cate> cateList = queryPrivilegeCate.getL2Cate();
        String parentCode = queryPrivilegeCate.getL1Code();
        String grandcode = queryPrivilegeCate.getL1Name();

        List<LevelCate> levelCateList = new ArrayList<>();

        // A leading "all" entry carries only the parent code and name and gets no level code, so
        // choosing it means the whole first-level category.
        LevelCate all = new LevelCate();
        all.setParentCode(parentCode);
        all.setParentName(grandcode);
        all.setLeveName(getResources().getString(R.string.yuntai_all));
        levelCateList.add(all);

        for (QueryPrivilegeL2Cate queryPrivilegeL2Cate : cateList) {
            LevelCate levelCate = new LevelCate();
            levelCate.setParentCode(parentCode);
            levelCate.setParentName(grandcode);
            levelCate.setLeveCode(queryPrivilegeL2Cate.getL2Code());
            levelCate.setLeveName(queryPrivilegeL2Cate.getL2Name());
            levelCateList.add(levelCate);
        }
        // setupSecondCateList checks the first entry and copies its code into selectedLevel, so
        // changing the first level always resets the choice to "all".
        secondLevelCates.addAll(levelCateList);
        //重置下级目录
        setupSecondCateList(secondLevelCates);
    }

    /**
     * When there are categories, this selects the first one and issues the first request with
     * level "1", terminal "ALL" and supplier "C". When the list is empty it returns early, so no
     * request is made from here.
     */
    public void setFilterData(List<QueryPrivilegeCate> cateList, OnFilterLister filterListener) {
        this.cateList = cateList;
        if (filterListener != null) {
            this.filterListener = filterListener;
        }
        if (EmptyUtil.isEmpty(cateList)) {
            lockDrawer();
            filterCateLayout.setVisibility(View.GONE);
            return;
        }
        unlockDrawer();
        List<LevelCate> levelCateList = new ArrayList<>();
        for (int i = 0; i < cateList.size(); i++) {
            QueryPrivilegeCate queryPrivilegeCate = cateList.get(i);
            LevelCate levelCate = new LevelCate();
            levelCate.setLeveCode(queryPrivilegeCate.getL1Code());
            levelCate.setLeveName(queryPrivilegeCate.getL1Name());
            levelCateList.add(levelCate);
        }
        firstLevelCates.clear();
        firstLevelCates.addAll(levelCateList);
        //一级数据
        setupFirstCateList(firstLevelCates);
        filterCateLayout.setVisibility(View.VISIBLE);
        // Fills selectedLevel through setupSecondCateList, which the block below reads.
        showSecondLevelCates(0);

        if (filterListener != null) {
            String levelCode = selectedLevel.getLeveCode();
            String parentCode = selectedLevel.getParentCode();
            // Right after showSecondLevelCates(0) the "all" entry is chosen, so finalCode is
            // normally the first category's L1 code.
            String finalCode = TextUtils.isEmpty(levelCode) ? parentCode : levelCode;
            filterListener.OnFilter(finalCode, "1", "ALL", "C");
        }
    }

    private void initViews() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.edao_loading_view);
        // The empty layout and message are what the loading view shows in its no-more state.
        loadingView.setNotMore(LinearLayout.inflate(getApplicationContext(), R.layout.msop_openplat_form_layout_empty, null));
        loadingView.setNoMoreMessage("您尚未订购该服务，请至PC端订购");
        filterView = (EdaoFilterView) findViewById(R.id.edao_layout_filter);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_industry);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.setPtrHandler(ptrHandler);
        industryRecycler = (RecyclerView) findViewById(R.id.rv_industry);
        industryRecycler.setItemAnimator(new DefaultItemAnimator());
        // The anonymous manager ties vertical scrolling to parentScrollEnabled, which the adapter
        // toggles while it pages horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return parentScrollEnabled;
            }
        };
        industryRecycler.setLayoutManager(layoutManager);
        //一级类目
        setFilterData(cateList, new OnFilterLister() {
            @Override
            public void OnFilter(String parentCode, String level, String terminal, String supplier) {
                filterCode = parentCode;
                filterLevel = level;
                filterTerminal = terminal;
                filterVendor = supplier;

                requestIndustryData();
            }
        });
    }

    /**
     * The first-entry check and selectedLevel's parent code are set only when the adapter is first
     * created, so later calls keep the user's choice. datas must not be empty because get(0) is
     * called.
     */
    private void setupFirstCateList(List<LevelCate> datas) {
        if (firstCateAdapter == null) {
            firstCateAdapter = new EasyProfessionCateAdapter(this);
            datas.get(0).setChecked(true);
            if (selectedLevel == null)
                selectedLevel = new LevelCate();
            selectedLevel.setParentCode(datas.get(0).getLeveCode());
        }

        firstCateAdapter.setDatas(datas);
        firstCateRecycler.setAdapter(firstCateAdapter);
        firstCateAdapter.setClickListener(new EasyProfessionCateAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, LevelCate item) {
                // A first-level click records the parent code and rebuilds the second grid, which
                // resets the second-level choice.
                if (selectedLevel == null)
                    selectedLevel = new LevelCate();
                selectedLevel.setParentCode(item.getLeveCode());
                showSecondLevelCates(position);
            }
        });
    }

    /**
     * parentCode holds the chosen first-level code and leveCode the second-level one; the grid
     * clicks write them, and setFilterData and the confirm button read them.
     */
    public LevelCate selectedLevel;

    /**
     * On every call the first entry is checked and its code is copied into selectedLevel. datas is
     * never empty here because showSecondLevelCates always adds the "all" entry.
     */
    private void setupSecondCateList(List<LevelCate> datas) {
        if (secondCateAdapter == null) {
            secondCateAdapter = new EasyProfessionCateAdapter(this);
        }
        datas.get(0).setChecked(true);
        if (selectedLevel == null)
            selectedLevel = new LevelCate();
        selectedLevel.setLeveCode(datas.get(0).getLeveCode());

        secondCateAdapter.setDatas(datas);
        secondCateRecycler.setAdapter(secondCateAdapter);
        secondCateAdapter.setClickListener(new EasyProfessionCateAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, LevelCate item) {
                if (selectedLevel == null)
                    selectedLevel = new LevelCate();
                selectedLevel.setLeveCode(item.getLeveCode());
            }
        });
    }

    /**
     * 请求行业数据
     */
    private void requestIndustryData() {
        if (queryEntity == null ) {
            queryEntity = new EdaoConditionQueryEntity();
            queryEntity.setDateType("L1D");
        }
        // Every trend request reports to refreshCallBack, whether it came from a filter change, a
        // pull-to-refresh or a retry.
        IndustryController.getInstance().fetchIndustryTrend(queryEntity.getDateType(), queryEntity.getDateValue(), filterCode, filterLevel, filterTerminal, filterVendor, refreshCallBack);
    }


    private void setupListeners() {
        industryAdapter = new EdaoIndustryAdapter(EdaoProfessionActivity.this);
        industryAdapter.setKeyword("L1D");
        // The paging helper reports whether the outer list may scroll, and layoutManager reads the
        // result.
        industryAdapter.setMoveCallBack(new PagingScrollHelper.MoveCallBack() {
            @Override
            public void setParentCanScroll() {
                parentScrollEnabled = true;
            }

            @Override
            public void setParentNotScroll() {
                parentScrollEnabled = false;
            }
        });
        industryRecycler.setAdapter(industryAdapter);
        industryRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checks the position-th child inside the first visible row: a top of zero tells
                // the paging helper it is at the top, and any other value tells it it is not.
                ViewGroup targetView = (ViewGroup) recyclerView.getChildAt(0);
                int position = industryAdapter.getPosition();
                View child = targetView.getChildAt(position);
                if (child.getTop() != 0) {
                    industryAdapter.getPagingHelper().notifyNotAtTop();
                } else {
                    industryAdapter.getPagingHelper().notifyAtTop();
                }
            }
        });
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // The retry after an error shows loading first, while the no-more retry below
                // requests without changing the view.
                loadingView.showLoading();
                requestIndustryData();
            }

            @Override
            public void onNoMoreLister() {
                requestIndustryData();
            }
        });

        filterView.setClickFilterCallBack(new EdaoFilterView.ClickFilterCallBack() {
            @Override
            public void clickFilter() {
                // openFilterDrawer does nothing when cateList is empty, so the button is inert
                // without categories.
                openFilterDrawer(cateList);
            }
        });
    }

    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            requestIndustryData();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull is allowed only when the content is already scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * Handles the rank request chained from refreshCallBack. Success appends its rows after the
     * trend rows; failure hides the loading view instead of showing the fail state, so the trend
     * data stays visible.
     */
    private AjaxCallBack<IndustryResult> loadMoreCallBack = new AjaxCallBack<IndustryResult>() {
        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            refreshLayout.refreshComplete();
            loadingView.hide();
            // An error of type 3 calls logoutLegacy; other errors only end the refresh.
            if (volleyNetError.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(IndustryResult payload) {
            super.onSuccess(payload);
            refreshLayout.refreshComplete();
            if (payload != null && "Y".equals(payload.returnFlag)) {
                filterView.setVisibility(View.VISIBLE);
                // The rank payload is turned into list rows by the controller and appended, not
                // swapped in.
                List<IndustryTypeListItem> items = IndustryController.getInstance().buildListItems(payload, true);
                industryAdapter.getItems().addAll(items);
                loadingView.hide();
                industryAdapter.notifyDataSetChanged();
            }
            // Reached on every success path, including a payload whose returnFlag is not "Y".
            loadingView.hide();

        }
    };

    /**
     * Handles the trend request. A successful "Y" payload replaces the adapter content and then
     * starts the rank request; a failure or any other flag shows the fail state.
     */
    private AjaxCallBack<IndustryResult> refreshCallBack = new AjaxCallBack<IndustryResult>() {
        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            refreshLayout.refreshComplete();
            loadingView.showFail();
            if (volleyNetError.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(IndustryResult payload) {
            super.onSuccess(payload);
            refreshLayout.refreshComplete();
            if (payload != null && "Y".equals(payload.returnFlag)) {
                filterView.setVisibility(View.VISIBLE);
                // When a result was passed in by intent, its date lists are copied onto every
                // refreshed payload, so the adapter keeps the same date options.
                if (lastResult != null) {
                    payload.last1D = lastResult.last1D;
                    payload.last7D = lastResult.last7D;
                    payload.last30D = lastResult.last30D;
                    payload.monthList = lastResult.monthList;
                    payload.dateList = lastResult.dateList;
                }
                // Replaces the adapter's data, unlike loadMoreCallBack, which appends to it.
                industryAdapter.updateResult(payload, true);
                industryAdapter.notifyDataSetChanged();
                loadingView.hide();
                // Chained only after a good trend response, with the same date and filters;
                // queryEntity is non-null here because requestIndustryData set it before the first
                // request.
                IndustryController.getInstance().fetchIndustryRank(queryEntity.getDateType(), queryEntity.getDateValue(), filterCode, filterLevel, filterTerminal, filterVendor, loadMoreCallBack);
            } else {
                loadingView.showFail();
            }
        }
    };


    /**
     * LOCK_MODE_UNLOCKED lets the drawer open by swipe, while lockDrawer keeps it closed against
     * gestures.
     */
    public void unlockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public void lockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * The argument is only checked for emptiness; the drawer shows whatever the grids were last
     * given.
     */
    public void openFilterDrawer(List<QueryPrivilegeCate> cateList) {
        if (EmptyUtil.isEmpty(cateList))
            return;
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    /**
     * level is "1" or "2", terminal is "ALL", "PC", "MOBILE" or empty, and suplier is "C", "ALL"
     * or empty, as the confirm button builds them.
     */
    public interface OnFilterLister {
        void OnFilter(String parentCode, String level, String terminal, String suplier);
    }

}
