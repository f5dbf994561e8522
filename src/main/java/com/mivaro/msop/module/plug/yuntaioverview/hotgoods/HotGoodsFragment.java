/*
 * Shows a pull-to-refresh list of top-50 hot goods that can be filtered by category, date range,
 * terminal and shop type. On creation it loads the category privileges first; only a successful,
 * non-empty privilege reply picks a default category, enables the filter buttons and pull-down,
 * and starts the first goods request. Every filter change goes through autoRefresh, which ends in
 * loadTop50Goods. That method reads the chosen ids from the filter TextView tags and from
 * selectedLevel, so those must be set before any goods request. A request sequence number lets
 * only the newest goods reply touch the screen.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotgoods;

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

import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.adapter.HotGoodsAdapter;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.controller.HotGoods50Controller;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.controller.QueryPrivilegeController;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeModel;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.hotgoods.HotGoodsModel;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.hotgoods.HotGoodsResult;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.TypePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.SelectPrivilegePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.Utility;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 热销前50商品信息界面
 */
public class HotGoodsFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private View loadingView;
    private View refreshButton;

    private LinearLayout categoryButton;
    private LinearLayout dateButton;
    private LinearLayout terminalsButton;
    private LinearLayout typeButton;

    private TextView categoryText;
    private TextView dateText;
    private TextView terminalsText;
    private TextView typeText;

    private ImageView categoryArrow;
    private ImageView dateArrow;
    private ImageView terminalsArrow;
    private ImageView typeArrow;

    private PtrClassicFrameLayout refreshLayout;
    private TypePopupWindow typePopup;
    private SelectPrivilegePopupWindow categoryPopup;

    private View emptyView;

    /**
     * Menu entries for the shared TypePopupWindow; their checked flags decide which row the popup
     * marks and are rewritten by checkMenuItem.
     */
    private List<ItemMenu> dateItems = new ArrayList<>();
    private List<ItemMenu> terminalItems = new ArrayList<>();
    private List<ItemMenu> typeItems = new ArrayList<>();

    /**
     * Privilege categories from the server; the first entry supplies the default parent category
     * and the whole list feeds the category popup.
     */
    private List<QueryPrivilegeCate> categories = new ArrayList<>();
    private List<HotGoodsResult> goods = new ArrayList<>();

    private HotGoodsAdapter adapter;

    /**
     * Current category choice; null until the privilege request succeeds, and loadTop50Goods and
     * the category button both depend on it being set.
     */
    private LevelCate selectedLevel;

    /**
     * Incremented for each goods request; a reply whose captured number no longer matches came
     * from a superseded request and is dropped.
     */
    private int goodsRequestSeq;

    /**
     * Posting to refreshLayout defers the work until the view's message queue runs it. If a
     * refresh is already running, the goods are reloaded directly so the new filter values are
     * still requested; otherwise autoRefresh(true) shows the header and onRefreshBegin issues the
     * load.
     */
    private void autoRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    loadTop50Goods();
                } else {
                    refreshLayout.autoRefresh(true);
                }
            }
        });
    }

    /**
     * Flips a filter arrow to show that its popup is open; resetArrowRotation turns it a further
     * 180 degrees on dismiss, so it ends back at its original orientation.
     */
    private void rotateArrow(View arrow) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(arrow, "rotation", 0, 180);
        oa.setDuration(100);
        oa.start();
    }

    private void resetArrowRotation(View arrow) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(arrow, "rotation", 180, 360);
        oa.setDuration(100);
        oa.start();
    }

    /**
     * The three menus must be built before the privilege request, because the first goods request
     * reads the tags that the menus set.
     */
    @Override
    protected void initData() {
        initDateMenu();
        initTerminalsMenu();
        initTypeMenu();
        loadPrivilegeCategories();
    }

    /**
     * Entries 0 to 2 get the LAST_D, LAST_7D and LAST_30D ids, and any later entry gets no id.
     * Entry 1 is the default, so the array needs at least two items, or get(1) throws.
     */
    private void initDateMenu() {
        String[] items = getResources().getStringArray(R.array.overv_date);
        for (int i = 0; i < items.length; i++) {
            ItemMenu menu = new ItemMenu();
            menu.setName(items[i]);
            if (i == 0) {
                menu.setId("LAST_D");
            } else if (i == 1) {
                menu.setChecked(true);
                menu.setId("LAST_7D");
            } else if (i == 2) {
                menu.setId("LAST_30D");
            }
            dateItems.add(menu);
        }

        // The tag holds the id sent to the server, and the text holds the label shown;
        // loadTop50Goods reads the tag.
        dateText.setTag(dateItems.get(1).getId());
        dateText.setText(dateItems.get(1).getName());
    }

    /**
     * Entry 0 ("C") is the default and entry 1 is "ALL", so the array must not be empty.
     */
    private void initTypeMenu() {
        String[] items = getResources().getStringArray(R.array.shop_type);
        for (int i = 0; i < items.length; i++) {
            ItemMenu menu = new ItemMenu();
            menu.setName(items[i]);
            // 默认选中第一项
            if (i == 0) {
                menu.setChecked(true);
                menu.setId("C");
            } else if (i == 1) {
                menu.setId("ALL");
            }
            typeItems.add(menu);
        }

        typeText.setTag(typeItems.get(0).getId());
        typeText.setText(typeItems.get(0).getName());
    }

    /**
     * Ids follow array order: ALL (default), PC, MOBILE.
     */
    private void initTerminalsMenu() {
        String[] items = getResources().getStringArray(R.array.terminal_type);
        for (int i = 0; i < items.length; i++) {
            ItemMenu menu = new ItemMenu();
            menu.setName(items[i]);
            if (i == 0) {
                menu.setChecked(true);
                menu.setId("ALL");
            } else if (i == 1) {
                menu.setId("PC");
            } else if (i == 2) {
                menu.setId("MOBILE");
            }
            terminalItems.add(menu);
        }

        terminalsText.setTag(terminalItems.get(0).getId());
        terminalsText.setText(terminalItems.get(0).getName());
    }

    /**
     * Clears the current rows first, so old results vanish while the new request runs. The
     * category id prefers the level code and falls back to the parent code; for example, a
     * selection with an empty leveCode sends its parentCode. selectedLevel must be non-null here.
     */
    private void loadTop50Goods() {
        if (goods != null && !goods.isEmpty()) {
            goods.clear();
            adapter.notifyDataSetChanged();
        }
        String date = "" + dateText.getTag();
        String terminals = "" + terminalsText.getTag();
        String type = "" + typeText.getTag();
        String leveCode = selectedLevel.getLeveCode();
        String parentCode = selectedLevel.getParentCode();
        String cateId = !TextUtils.isEmpty(leveCode) ? leveCode : parentCode;
        // Captured per request. If requests 1 and 2 are both in flight, reply 1 sees seq 1 against
        // goodsRequestSeq 2 and returns without changing the screen.
        final int seq = ++goodsRequestSeq;

        HotGoods50Controller.getInstance().queryHotGoods(cateId, date, terminals, type, new AjaxCallBack<HotGoodsModel>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // The fragment may have been detached by the time the reply arrives; views are
                // then left alone.
                if (getActivity() == null) {
                    return;
                }

                if (seq != goodsRequestSeq) {
                    return;
                }
                // Only the newest request ends the refresh animation and shows the empty view with
                // a network warning.
                refreshLayout.refreshComplete();
                emptyView.setVisibility(View.VISIBLE);
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void onSuccess(HotGoodsModel response) {
                super.onSuccess(response);
                if (getActivity() == null) {
                    return;
                }

                if (seq != goodsRequestSeq) {
                    return;
                }
                refreshLayout.refreshComplete();

                String resultCode = response.getResultCode();
                String resultMsg = response.getResultMsg();

                // "1" is the success code. For any other code only the server message is shown,
                // and the empty view keeps whatever visibility it had.
                if (!"1".equals(resultCode)) {
                    showGravityToast(resultMsg);
                    return;
                }
                List<HotGoodsResult> entries = response.getTop50Prd();
                if (entries == null || entries.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // The adapter holds this same goods list, so appending and notifying is enough to
                // show the new rows.
                emptyView.setVisibility(View.GONE);
                goods.addAll(entries);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Applies a category chosen in the popup. The label uses leveName when a level code exists,
     * and otherwise parentName. The LevelCate object itself becomes selectedLevel, then the goods
     * are reloaded.
     */
    private SelectPrivilegePopupWindow.OnSelectedListener categorySelectListener = new SelectPrivilegePopupWindow.OnSelectedListener() {
        @Override
        public void onSelect(LevelCate cate) {
            String leveCode = cate.getLeveCode();
            String leveName = cate.getLeveName();
            String parentCode = cate.getParentCode();
            String parentName = cate.getParentName();

            String name = TextUtils.isEmpty(leveCode) ? parentName : leveName;
            selectedLevel = cate;
            categoryText.setText(Utility.formatText(name));
            autoRefresh();
        }
    };

    /**
     * Both callbacks hide the loading view. A failure or a thrown exception brings up the retry
     * button, while a non-"1" code or an empty list only changes the category label. Those two
     * cases keep the filters and pull-down disabled, so no goods request is made.
     */
    private void loadPrivilegeCategories() {
        QueryPrivilegeController.getInstance().queryPrivilege(new AjaxCallBack<QueryPrivilegeModel>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getActivity() == null) {
                    return;
                }
                // Error type 3 sends the user to logout instead of offering a retry.
                if (error.errorType == 3) {
                    logoutActivity();
                    return;
                }
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(R.string.network_warn);

            }

            @Override
            public void onSuccess(QueryPrivilegeModel response) {
                super.onSuccess(response);
                if (getActivity() == null) {
                    return;
                }

                try {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);

                    String resultCode = response.getResultCode();
                    String resultMsg = response.getResultMsg();

                    if (!"1".equals(resultCode)) {
                        showGravityToast(resultMsg);
                        categoryText.setText(R.string.yuntai__overview_error);
                        return;
                    }
                    List<QueryPrivilegeCate> pris = response.getCate();
                    if (pris == null || pris.isEmpty()) {
                        categoryText.setText(R.string.yuntai__overview_not_data);
                        return;
                    }

                    // Filters and pull-down are enabled only here, the single point where
                    // selectedLevel is guaranteed to be set.
                    refreshLayout.setEnabled(true);
                    toggleFilterPopup(true);
                    categories.addAll(pris);
                    QueryPrivilegeCate cate = categories.get(0);
                    // An existing LevelCate is reused, and only its parent code and name are
                    // overwritten from the first category's level-1 values.
                    if (selectedLevel == null) {
                        selectedLevel = new LevelCate();
                    }
                    String l1Code = cate.getL1Code();
                    String l1Name = cate.getL1Name();
                    selectedLevel.setParentCode(l1Code);
                    selectedLevel.setParentName(l1Name);

                    categoryText.setText(Utility.formatText(l1Name));

                    autoRefresh();

                } catch (Exception e) {
                    loadingView.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Enables or disables all four filter buttons together; initView disables them until the
     * privilege data has loaded.
     */
    private void toggleFilterPopup(boolean state) {
        categoryButton.setEnabled(state);
        dateButton.setEnabled(state);
        terminalsButton.setEnabled(state);
        typeButton.setEnabled(state);
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        refreshButton = rootView.findViewById(R.id.refreshBtn);
        emptyView = rootView.findViewById(R.id.not_data);

        categoryButton = (LinearLayout) rootView.findViewById(R.id.btn_category);
        categoryText = (TextView) rootView.findViewById(R.id.tv_category);
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        terminalsText = (TextView) rootView.findViewById(R.id.tv_terminals);
        typeText = (TextView) rootView.findViewById(R.id.tv_type);
        categoryArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_category);
        dateArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_date);
        terminalsArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_terminals);
        typeArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_type);

        dateButton = (LinearLayout) rootView.findViewById(R.id.btn_date);
        terminalsButton = (LinearLayout) rootView.findViewById(R.id.btn_terminals);
        typeButton = (LinearLayout) rootView.findViewById(R.id.btn_type);

        refreshButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        terminalsButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);

        // One popup instance serves the date, terminal and type menus; showTypePopup swaps its
        // items and selected position before each show.
        typePopup = new TypePopupWindow(getActivity());
        typePopup.setOnItemClickListener(typeItemListener);
        toggleFilterPopup(false);
    }

    /**
     * Replaces the popup's previous dismiss listener, so only the arrow of the menu opened most
     * recently is reset on dismiss.
     */
    private void bindDismissArrow(final View arrow) {
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetArrowRotation(arrow);
            }
        });
    }

    /**
     * The position is compared against 1, 2 and 3, the same numbers onClick passes to
     * showTypePopup for date, terminal and type. Each branch moves the check mark, stores the new
     * id in the tag and reloads. The popup is dismissed and its adapter redrawn in every case.
     */
    private TypePopupWindow.OnItemOnClickLister typeItemListener = new TypePopupWindow.OnItemOnClickLister() {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int position, ItemMenu item) {
            if (position == 1) {
                checkMenuItem(dateItems, item);
                dateText.setTag(item.getId());
                dateText.setText(item.getName());
                autoRefresh();
            } else if (position == 2) {
                checkMenuItem(terminalItems, item);
                terminalsText.setTag(item.getId());
                terminalsText.setText(item.getName());
                autoRefresh();
            } else if (position == 3) {
                checkMenuItem(typeItems, item);
                typeText.setTag(item.getId());
                typeText.setText(item.getName());
                autoRefresh();
            }

            typePopup.dismiss();
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Matches entries by name, not id, so every entry sharing the clicked name ends up checked and
     * all others are unchecked.
     */
    private void checkMenuItem(List<ItemMenu> items, ItemMenu item) {
        for (ItemMenu menu : items) {
            if (menu.getName().equals(item.getName())) {
                menu.setChecked(true);
            } else {
                menu.setChecked(false);
            }
        }
    }

    /**
     * Works as a toggle: if the shared popup is already open, any filter button only closes it,
     * and a second tap is needed to open the other menu.
     */
    private void showTypePopup(int type, List<ItemMenu> items, LinearLayout location, final ImageView arrow) {
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
            return;
        }
        typePopup.setSelectedPosition(type);
        typePopup.setItems(items);
        typePopup.show(location);
        rotateArrow(arrow);

        bindDismissArrow(arrow);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP010003);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_name_yuntaioverview_hotgoods);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry path shown after a failed privilege request; it reloads privileges rather than
        // goods.
        if (id == R.id.refreshBtn) {
            loadingView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            loadPrivilegeCategories();
        } else if (id == R.id.btn_date) {
            showTypePopup(1, dateItems, dateButton, dateArrow);
        } else if (id == R.id.btn_terminals) {
            showTypePopup(2, terminalItems, terminalsButton, terminalsArrow);
        } else if (id == R.id.btn_type) {
            showTypePopup(3, typeItems, typeButton, typeArrow);
        } else if (id == R.id.btn_category) {
            // Ignored until the privileges have loaded, because the popup needs a current
            // selection.
            if (selectedLevel == null) {
                return;
            }
            // Created once and then reused; its category list is handed over only while it has
            // none.
            if (categoryPopup == null) {
                categoryPopup = new SelectPrivilegePopupWindow(getActivity(), categorySelectListener);
            }
            if (categoryPopup.getCates() == null) {
                categoryPopup.setCates(categories);
            }
            categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetArrowRotation(categoryArrow);
                }
            });
            rotateArrow(categoryArrow);

            // The popup receives a fresh LevelCate carrying just the parent and level codes, not
            // the selectedLevel object itself.
            LevelCate selectedCate = new LevelCate();
            selectedCate.setParentCode(selectedLevel.getParentCode());
            selectedCate.setLeveCode(selectedLevel.getLeveCode());

            categoryPopup.setSelectedCate(selectedCate);

            categoryPopup.show(rootView.findViewById(R.id.btn_category));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hot_goods, container, false);
        initView();
        initData();
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // bindHeader is called twice: one result becomes the header view and the other is
        // registered as a UI handler for pull progress.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.setEnabled(false); // 权限数据加载成功前禁用下拉刷新
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadTop50Goods();
            }
        });

        // The adapter wraps the goods field directly, so later clear and addAll calls on that list
        // change what it displays.
        adapter = new HotGoodsAdapter(goods);
        mRecyclerView.setAdapter(adapter);
    }
}
