/*
 * Shows a shop's most popular competitor shops and its own shop for a chosen category, date range,
 * terminal and shop type, and opens its industry rankings on request. onCreateView runs initView,
 * initData and initRecyclerView in that order. loadCategories fetches the category list first,
 * then enables the filters and pull-to-refresh and picks the first top-level category. Each filter
 * change goes through reloadList to loadShopRank, which reads the filter values from the text
 * views' tags, sends one request and fills the two lists the adapter shares. A sequence counter
 * makes sure that only the latest request's reply reaches the screen.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotstore;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.controller.QueryPrivilegeController;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeModel;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.adapter.HotShopAdapter;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.controller.HotShop20Controller;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.model.HotShopModel;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.model.Result;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.model.ShopRecentRank;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.TypePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.SelectPrivilegePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotShopFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 由类别、日期、终端、品类筛选出来的最受欢迎的店铺
     */
    private List<Result> top20List = new ArrayList<>();
    /**
     * 对应上述筛选条件的本店
     */
    private List<Result> selfShopList = new ArrayList<>();
    /**
     * 该门店的行业排名
     */
    private List<ShopRecentRank> shopRecentRanks;
    /**
     * Inflated in onCreateView; initView and initRecyclerView look up every view through it.
     */
    private View rootView;

    //加载数据 loading
    private View refreshButton;//刷新loading失败
    /**
     * Shown from the start and again when the retry button is pressed, and hidden once the
     * category request returns.
     */
    private View loadingView;//数据加载中loading
    /**
     * Shown when a shop request fails or returns neither top shops nor a self shop, and hidden
     * when either is present.
     */
    private View notDataView;//无数据页面
    //下拉刷新
    private PtrClassicFrameLayout refreshLayout;
    //适配器
    private HotShopAdapter shopAdapter;
    //top20 和 本店总行业排名的点击事件
    private HotShopAdapter.OnItemOnClickLister rankClickListener = new HotShopAdapter.OnItemOnClickLister() {
        // Opens IndustryRankingActivity with the ranks of the last successful shop request; before
        // any success, or after a reload has cleared them, it passes null and the activity shows
        // its empty page.
        @Override
        public void selfOnClick() {
            //统计--本店总行业排名
            try {
                // Tracking is wrapped in try so that a failure while reporting the click never
                // stops the navigation below.
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP010004),
                        getString(R.string.click_code_MSOP010004A),
                        getString(R.string.click_code_MSOP010004A002));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // The key must match the one IndustryRankingActivity reads; the cast needs the list
            // returned by the model to be serializable.
            bundle.putSerializable("shop_recent_rank", (Serializable) shopRecentRanks);
            openActivity(IndustryRankingActivity.class, bundle);
        }
    };

    // 品类
    private LinearLayout categoryButton;
    private TextView categoryText;
    private ImageView categoryArrow;
    private SelectPrivilegePopupWindow privilegePopup;
    /**
     * 所有的品类数据
     */
    private List<QueryPrivilegeCate> categoryList = new ArrayList<>();
    /**
     * Only loadCategories and the category popup set this; loadShopRank dereferences it, so no
     * shop request may run before categories have loaded.
     */
    private LevelCate selectedCate;

    // 日期
    private LinearLayout dateButton;
    private TextView dateText;
    private ImageView dateArrow;
    private List<ItemMenu> dateMenus = new ArrayList<>();

    // 终端
    private LinearLayout terminalsButton;
    private TextView terminalsText;
    private ImageView terminalsArrow;
    private List<ItemMenu> terminalMenus = new ArrayList();

    // 类型
    private LinearLayout typeButton;
    private TextView typeText;
    private ImageView typeArrow;
    private List<ItemMenu> typeMenus = new ArrayList<>();

    //弹出类型 类型 日期 终端
    private TypePopupWindow typePopup;

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP010004);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_name_yuntaioverview_hotstore);
    }

    @Override
    protected void initData() {


        // These read and write dateText, terminalsText and typeText, so initView must already have
        // run.
        initDateMenu();
        initTerminalsMenu();
        initTypeMenu();

        //加载品类
        loadCategories();
    }

    private void initDateMenu() {
        // Entries 0, 1 and 2 get ids; any further entry has none. At least two entries are needed,
        // because the default is taken from index 1.
        String[] dateArr = getResources().getStringArray(R.array.overv_date);

        for (int i = 0; i < dateArr.length; i++) {
            ItemMenu item = new ItemMenu();
            item.setName(dateArr[i]);
            if (i == 0) {
                item.setId("LAST_D");
            } else if (i == 1) {
                // The 7-day entry is the one checked by default.
                item.setChecked(true);
                item.setId("LAST_7D");
            } else if (i == 2) {
                item.setId("LAST_30D");
            }
            dateMenus.add(item);
        }
        // The tag holds the id sent to the server and the text holds the label shown; loadShopRank
        // reads only the tag.
        dateText.setTag(dateMenus.get(1).getId());
        dateText.setText(dateMenus.get(1).getName());
    }

    private void initTypeMenu() {
        String[] typeArr = getResources().getStringArray(R.array.shop_all_type);
        ItemMenu item;

        for (String s : typeArr) {
            item = new ItemMenu();
            item.setName(s);
            // Every entry is marked checked and given the same id, and the first entry becomes the
            // initial selection.
            item.setChecked(true);
            item.setId("ALL");
            typeMenus.add(item);
        }
        typeText.setTag(typeMenus.get(0).getId());
        typeText.setText(typeMenus.get(0).getName());
    }

    private void initTerminalsMenu() {
        String[] dateArr = getResources().getStringArray(R.array.terminal_type);
        for (int i = 0; i < dateArr.length; i++) {
            ItemMenu item = new ItemMenu();
            item.setName(dateArr[i]);
            if (i == 0) {
                item.setChecked(true);
                item.setId("ALL");
            } else if (i == 1) {
                item.setId("PC");
            } else if (i == 2) {
                item.setId("MOBILE");
            }
            terminalMenus.add(item);
        }
        // The first terminal entry ("ALL") is the default selection.
        terminalsText.setTag(terminalMenus.get(0).getId());
        terminalsText.setText(terminalMenus.get(0).getName());
    }

    /**
     * 加载top20 和 自家门店排名
     */
    private void loadShopRank() {
        // The lists are cleared in place rather than replaced, because the adapter holds these
        // same list objects.
        if (top20List != null && !top20List.isEmpty()) {
            top20List.clear();
            shopAdapter.notifyDataSetChanged();
        }

        if (selfShopList != null && !selfShopList.isEmpty()) {
            selfShopList.clear();
            shopAdapter.notifyDataSetChanged();
        }
        // Dropped so that a rank click during the reload does not show the ranks of the previous
        // filters.
        shopRecentRanks = null;

        String leveCode = selectedCate.getLeveCode();
        String parentCode = selectedCate.getParentCode();
        String code = leveCode;
        // A sub-level code is used when one is chosen; otherwise the top-level code is used. Right
        // after loadCategories only the parent is set, so the request uses the first category's L1
        // code.
        if (TextUtils.isEmpty(leveCode)) {
            code = parentCode;
        }
        // Each call takes a new number; a reply is used only if its number is still the latest.
        // Example: request 1 is sent, a filter change sends request 2, and when reply 1 arrives 1
        // != 2, so it is ignored.
        final int seq = ++shopRequestSeq;

        HotShop20Controller.getInstance().loadHotShops(code,
                "" + dateText.getTag(),
                "" + terminalsText.getTag(),
                "" + typeText.getTag(),
                new AjaxCallBack<HotShopModel>() {
                    @Override
                    public void onFailure(VolleyNetError error) {
                        super.onFailure(error);
                        // The fragment may already be detached when the reply arrives; nothing is
                        // touched then.
                        if (getActivity() == null) return;
                        if (seq != shopRequestSeq) return;
                        refreshLayout.refreshComplete();
                        notDataView.setVisibility(View.VISIBLE);
                        showGravityToast(R.string.network_warn);
                    }

                    @Override
                    public void onSuccess(HotShopModel hotShopModel) {
                        super.onSuccess(hotShopModel);
                        if (getActivity() == null) return;
                        if (seq != shopRequestSeq) return;
                        refreshLayout.refreshComplete();
                        String resultCode = hotShopModel.getResultCode();
                        String msg = hotShopModel.getResultMsg();
                        // Only a result code of "1" counts as success; any other code shows the
                        // server message and leaves the cleared lists empty.
                        if (!"1".equals(resultCode)) {
                            showGravityToast(msg);
                            return;
                        }

                        shopRecentRanks = hotShopModel.getShopRecentRank();
                        List<Result> newTop20List = hotShopModel.getTop20Shop();
                        Result newSelfShop = hotShopModel.getSelfShop();

                        // The no-data page is hidden if either the top list or the self shop is
                        // present.
                        if ((newTop20List != null && !newTop20List.isEmpty()) || newSelfShop != null) {
                            notDataView.setVisibility(View.GONE);

                            if (top20List != null && newTop20List != null)
                                top20List.addAll(newTop20List);
                            if (newSelfShop != null) {
                                // The self shop is copied field by field into a new Result, so
                                // only these nine fields reach the adapter. The list was cleared
                                // at the start of this request, so it ends with this single entry.
                                List<Result> shop = new ArrayList<>();
                                Result result = new Result();
                                result.setPayIdxTrd(newSelfShop.getPayIdxTrd());
                                result.setVendorNm(newSelfShop.getVendorNm());
                                result.setPayIdx(newSelfShop.getPayIdx());
                                result.setUvIdxRank(newSelfShop.getUvIdxRank());
                                result.setShopLogoUrl(newSelfShop.getShopLogoUrl());
                                result.setCateRank(newSelfShop.getCateRank());
                                result.setUvIdxTrd(newSelfShop.getUvIdxTrd());
                                result.setVendorCd(newSelfShop.getVendorCd());
                                result.setUvIdx(newSelfShop.getUvIdx());
                                shop.add(result);
                                selfShopList.addAll(shop);
                            }
                            shopAdapter.notifyDataSetChanged();
                        } else {
                            notDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 加载品类
     */
    private void loadCategories() {
        // Loads the categories the user may filter by; the shop list can only be requested after
        // this succeeds.
        QueryPrivilegeController.getInstance().queryPrivilege(new AjaxCallBack<QueryPrivilegeModel>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getActivity() == null) return;
                // An error of type 3 calls logoutActivity instead of showing the retry button.
                if (error.errorType == 3) {
                    logoutActivity();
                    return;
                }
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void onSuccess(QueryPrivilegeModel privilegeModel) {
                super.onSuccess(privilegeModel);
                if (getActivity() == null) return;
                // Any exception while handling the reply falls through to the retry state, the
                // same as a network failure.
                try {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                    String code = privilegeModel.getResultCode();
                    String msg = privilegeModel.getResultMsg();
                    if (!"1".equals(code)) {
                        showGravityToast(msg);
                        categoryText.setText(R.string.yuntai__overview_error);
                        return;
                    }

                    List<QueryPrivilegeCate> levelCates = privilegeModel.getCate();

                    // With no categories the filters and pull-to-refresh stay disabled, so no shop
                    // request can start.
                    if (levelCates == null || levelCates.isEmpty()) {
                        categoryText.setText(R.string.yuntai__overview_not_data);
                        return;
                    }

                    refreshLayout.setEnabled(true);
                    setFilterEnabled(true);
                    categoryList.addAll(levelCates);

                    // The first category becomes the default. Only the parent code and name are
                    // set, so loadShopRank falls back to the parent code.
                    QueryPrivilegeCate cate = categoryList.get(0);
                    if (selectedCate == null)
                        selectedCate = new LevelCate();

                    String l1Code = cate.getL1Code();
                    String l1Name = cate.getL1Name();
                    selectedCate.setParentCode(l1Code);
                    selectedCate.setParentName(l1Name);
                    categoryText.setText(Utility.nullToEmpty(l1Name));
                    reloadList();
                } catch (Exception e) {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Read by the callbacks in loadShopRank to discard replies from superseded requests.
     */
    private int shopRequestSeq;

    /**
     * Starts a shop reload through the refresh layout. Posting runs this after the current UI
     * work. If a refresh is already showing, autoRefresh would not begin a new one, so
     * loadShopRank is called directly. Otherwise autoRefresh shows the header and leads to
     * onRefreshBegin, which calls loadShopRank.
     */
    private void reloadList() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    loadShopRank();
                } else {
                    refreshLayout.autoRefresh(true);
                }
            }
        });
    }

    /**
     * Turns all four filter buttons on or off together; they stay off until categories have
     * loaded.
     */
    private void setFilterEnabled(boolean en) {
        categoryButton.setEnabled(en);
        dateButton.setEnabled(en);
        terminalsButton.setEnabled(en);
        typeButton.setEnabled(en);
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        refreshButton = rootView.findViewById(R.id.refreshBtn);
        notDataView = rootView.findViewById(R.id.not_data);

        categoryButton = rootView.findViewById(R.id.btn_category);
        categoryText = rootView.findViewById(R.id.tv_category);
        dateText = rootView.findViewById(R.id.tv_date);
        terminalsText = rootView.findViewById(R.id.tv_terminals);
        typeText = rootView.findViewById(R.id.tv_type);

        categoryArrow = rootView.findViewById(R.id.iv_arrow_category);
        dateArrow = rootView.findViewById(R.id.iv_arrow_date);
        terminalsArrow = rootView.findViewById(R.id.iv_arrow_terminals);
        typeArrow = rootView.findViewById(R.id.iv_arrow_type);

        dateButton = rootView.findViewById(R.id.btn_date);
        terminalsButton = rootView.findViewById(R.id.btn_terminals);
        typeButton = rootView.findViewById(R.id.btn_type);

        refreshButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        terminalsButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);

        // One popup is shared by the date, terminal and type filters; toggleFilterPopup fills it
        // with the menu of whichever button was pressed.
        typePopup = new TypePopupWindow(getActivity());
        typePopup.setOnItemClickListener(typePopupListener);
        setFilterEnabled(false);// 禁用筛选，等数据加载完之后，再启用
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.refreshBtn) {//刷新
            // Retry repeats the whole category load, which then starts a shop reload on success.
            loadingView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            loadCategories();
        } else if (id == R.id.btn_date) {
            toggleFilterPopup(1, dateMenus, dateButton, dateArrow);
        } else if (id == R.id.btn_terminals) {
            toggleFilterPopup(2, terminalMenus, terminalsButton, terminalsArrow);
        } else if (id == R.id.btn_type) {
            toggleFilterPopup(3, typeMenus, typeButton, typeArrow);
        } else if (id == R.id.btn_category) {
            // Ignored until categories have loaded and a default category exists.
            if (selectedCate == null) {
                return;
            }
            if (privilegePopup == null) {
                privilegePopup = new SelectPrivilegePopupWindow(getActivity(), levelSelectListener);
            }
            // The categories are handed to the popup only once; later clicks reuse them.
            if (privilegePopup.getCates() == null) {
                privilegePopup.setCates(categoryList);
            }
            privilegePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateArrowBack(categoryArrow);
                }
            });

            rotateArrowOpen(categoryArrow);

            // The popup gets a copy holding only the two codes, so browsing in it does not change
            // selectedCate; the choice is applied only through levelSelectListener.
            LevelCate copy = new LevelCate();
            copy.setParentCode(selectedCate.getParentCode());
            copy.setLeveCode(selectedCate.getLeveCode());
            privilegePopup.setSelectedCate(copy);
            privilegePopup.show(rootView.findViewById(R.id.btn_category));
        }
    }

    private SelectPrivilegePopupWindow.OnSelectedListener levelSelectListener = new SelectPrivilegePopupWindow.OnSelectedListener() {
        @Override
        public void onSelect(LevelCate cate) {
            // The label shows the sub-level name when a sub-level code is set, and the parent name
            // otherwise; null becomes an empty string.
            String leveCode = cate.getLeveCode();
            String leveName = cate.getLeveName();
            String parentCode = cate.getParentCode();
            String parentName = cate.getParentName();
            String name = leveName;
            if (TextUtils.isEmpty(leveCode)) {
                name = parentName;
            }

            selectedCate = cate;
            categoryText.setText(Utility.nullToEmpty(name));
            reloadList();
        }
    };

    private TypePopupWindow.OnItemOnClickLister typePopupListener = new TypePopupWindow.OnItemOnClickLister() {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int position, ItemMenu item) {
            // position is compared with the same values 1, 2 and 3 that toggleFilterPopup passes
            // to setSelectedPosition for the date, terminal and type filters. The chosen item's id
            // goes into the tag that loadShopRank sends.
            if (position == 1) {
                checkMenuItem(dateMenus, item);
                dateText.setTag(item.getId());
                dateText.setText(item.getName());
                reloadList();
            } else if (position == 2) {
                checkMenuItem(terminalMenus, item);
                terminalsText.setTag(item.getId());
                terminalsText.setText(item.getName());
                reloadList();
            } else if (position == 3) {
                checkMenuItem(typeMenus, item);
                typeText.setTag(item.getId());
                typeText.setText(item.getName());
                reloadList();
            }
            typePopup.dismiss();
            // Refreshes the popup rows so that the new check marks show the next time it opens.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 选择下拉框筛选的条件
     *
     * @param array  原来的数据
     * @param target 选择的数据
     */
    private void checkMenuItem(List<ItemMenu> array, ItemMenu target) {
        // Items are matched by name, not id or identity: every item whose name equals the target's
        // is checked and all others are unchecked.
        for (ItemMenu o : array) {
            if (o.getName().equals(target.getName())) {
                o.setChecked(true);
            } else {
                o.setChecked(false);
            }
        }
    }

    /**
     * 展开/关闭筛选项
     */
    private void toggleFilterPopup(int position, List<ItemMenu> menus, LinearLayout button, ImageView imgView) {
        // While the popup is open, a tap on any filter button just closes it; a second tap is
        // needed to open another filter.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        } else {
            typePopup.setSelectedPosition(position);
            typePopup.setItems(menus);
            typePopup.show(button);
            rotateArrowOpen(imgView);
            // The dismiss listener is rebound on each open so that the arrow of the filter just
            // opened is the one rotated back.
            bindPopupDismiss(imgView);
        }
    }

    private void bindPopupDismiss(final View arrow) {
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowBack(arrow);
            }
        });
    }

    private void rotateArrowOpen(View btn) {
        // Both animations use fixed start values, so the arrow goes 0→180 on open and 180→360 on
        // close; 360 looks the same as 0, so the next open starts from the resting position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(btn, "rotation", 0, 180);
        animator.setDuration(100);
        animator.start();
    }

    private void rotateArrowBack(View btn) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(btn, "rotation", 180, 360);
        animator.setDuration(100);
        animator.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fixed call order below matters: initData fills the filter text views found by
        // initView, and the adapter and refresh layout are created last.
        rootView = inflater.inflate(R.layout.fragment_hot_shop, container, false);
        initView();
        initData();
        initRecyclerView();

        return rootView;
    }

    private void initRecyclerView() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        RecyclerView shopRV = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        shopRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //设置下拉刷新
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        // Pull-to-refresh stays off until loadCategories succeeds and enables it.
        refreshLayout.setEnabled(false);
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadShopRank();
            }
        });
        // The adapter keeps references to selfShopList and top20List, which loadShopRank clears
        // and refills in place.
        shopAdapter = new HotShopAdapter(selfShopList, top20List, rankClickListener);
        shopRV.setAdapter(shopAdapter);
    }
}
