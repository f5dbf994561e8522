/*
 * Fragment that shows two lists of goods from a single request: a sale list built from the
 * response's sell-well products and a visit list built from its popular products. The host
 * activity is captured in onAttach, and onCreateView then runs initView (find and configure views)
 * before initData (adapters and filter popups), because initData needs the views. A pull-down
 * refresh or autoRefresh calls loadGoodsData with the current filter model. Each successful
 * response is cached, so picking a new metric label in either popup rebuilds that list from the
 * cache without a new request. The label text currently shown in each filter TextView decides
 * which metric every row carries.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter.EdaoProfessionNewGoodsAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.HotShopAndGoodsFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.goods.HotProGoodsBean;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.goods.HotProGoodsModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.goods.HotProGoodsResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.HotShopAndGoodsController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.widget.ChooseRateOrQuotaPopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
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
 * Handles its own clicks for the two filter labels and the two empty-page texts through onClick.
 */
public class EdaoProfessionNewGoodsFragment extends BaseFragment implements View.OnClickListener {

    /** 热销商品列表 Adapter */
    private EdaoProfessionNewGoodsAdapter saleGoodsAdapter;
    /** 热访商品列表 Adapter */
    private EdaoProfessionNewGoodsAdapter visitGoodsAdapter;
    /** 热销商品 Recycler View */
    private RecyclerView saleRecyclerView;
    /** 热访商品 Recycler View */
    private RecyclerView visitRecyclerView;
    /** 热销商品列表的筛选字段 */
    private TextView saleTypeText;
    /** 热访商品列表的筛选字段 */
    private TextView visitTypeText;
    /** 下拉刷新 */
    private PtrClassicFrameLayout ptrFrameLayout;
    /** 热销商品 ErrorPage */
    private TextView saleEmptyText;
    /** 热访商品 ErrorPage */
    private TextView visitEmptyText;
    /** 筛选 热销 PopupWindow */
    private ChooseRateOrQuotaPopupWindow salePopupWindow;
    /** 筛选 访客 PopupWindow */
    private ChooseRateOrQuotaPopupWindow visitPopupWindow;
    /** 热销商品数据 */
    private List<HotProGoodsModel> sellWellProductList;
    /** 热访商品数据 */
    private List<HotProGoodsModel> popularProductList;
    /** 热销商品List Bean */
    private List<HotProGoodsResult> saleGoodsResults = new ArrayList<>();
    /** 热访商品Bean */
    private List<HotProGoodsResult> visitGoodsResults = new ArrayList<>();

    /**
     * Query parameters for every load; the refresh handler reads this field when a refresh begins,
     * so a model passed to setFilterModel is used from the next refresh on.
     */
    private HotShopAndGoodsFilterModel filterModel = new HotShopAndGoodsFilterModel();

    private View rootView;
    /**
     * Set in onAttach by casting the host, so the host must be that activity type or the cast
     * throws ClassCastException; it is the Context for the layout managers, refresh header and
     * popups.
     */
    private EdaoProfessionStoreGoodsListActivity storeGoodsListActivity;
    /**
     * Created in initData and used only to delay the dialog dismissal after a filter change.
     */
    private Handler handler;

    /**
     * 下拉刷新回调
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        // Lets the pull start only when the content can be pulled down, so a drag inside a
        // scrolled list scrolls it instead of refreshing.
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Reads the field rather than a captured copy, so the latest model set through
            // setFilterModel is used.
            loadGoodsData(filterModel);
        }
    };

    /**
     * Needs initView to have run, since ptrFrameLayout is null before that.
     */
    public void autoRefresh() {
        // Posting defers the refresh until the view's message queue runs it, which lets a call
        // made during setup start after the layout is ready; the refresh then reaches
        // onRefreshBegin and loads data.
        ptrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh(true);
            }
        });
    }

    //加载商品数据
    public void loadGoodsData(HotShopAndGoodsFilterModel filterModel) {
        // Both result lists are emptied before the request, not when the response arrives. Each
        // adapter is notified at once so its rows match the emptied list.
        if (saleGoodsResults != null && !saleGoodsResults.isEmpty()) {
            saleGoodsResults.clear();
            saleGoodsAdapter.notifyDataSetChanged();
        }
        if (visitGoodsResults != null && !visitGoodsResults.isEmpty()) {
            visitGoodsResults.clear();
            visitGoodsAdapter.notifyDataSetChanged();
        }
        // One call returns both lists; the seven filter fields are passed by position, so their
        // order has to match fetchBrandAnalysis's parameters.
        HotShopAndGoodsController.getInstance().fetchBrandAnalysis(filterModel.getDateType(), filterModel.getDate(), filterModel.getCateCd(), filterModel.getCateLevel(),
                filterModel.getTerType(), filterModel.getVendorTp(), filterModel.getBrandCd(), new AjaxCallBack<HotProGoodsBean>() {
                    @Override
                    public void onFailure(VolleyNetError error) {
                        super.onFailure(error);
                        // The refresh header is stopped first on both paths, so even a failed or
                        // discarded response ends the pull animation.
                        ptrFrameLayout.refreshComplete();
                        saleEmptyText.setVisibility(View.VISIBLE);
                        saleRecyclerView.setVisibility(View.GONE);
                        visitEmptyText.setVisibility(View.VISIBLE);
                        visitRecyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(HotProGoodsBean response) {
                        super.onSuccess(response);
                        ptrFrameLayout.refreshComplete();
                        // The response can arrive after the fragment has left its activity;
                        // returning here skips every view update, while the refresh was already
                        // completed above.
                        if (getActivity() == null) {
                            return;
                        }
                        // Only a return flag of exactly "Y" counts as success; a null response or
                        // any other flag goes to the else branch and shows both empty pages.
                        if (response != null && "Y".equals(response.getReturnFlag())) {
                            // The raw lists are kept in fields so the filter popups can rebuild
                            // their rows later without fetching again.
                            sellWellProductList = response.getSellWellProductList();
                            popularProductList = response.getPopularProductList();
                            // Results are appended in server order, one HotProGoodsResult per
                            // model, to the list that was cleared before the request.
                            if (!EmptyUtil.isEmpty(sellWellProductList)) {
                                for (int i = 0; i < sellWellProductList.size(); i++) {
                                    HotProGoodsModel popularProductListModel = sellWellProductList.get(i);
                                    HotProGoodsResult result =
                                            new HotProGoodsResult(popularProductListModel.getGeneralGdsCd(), popularProductListModel.getGeneralGdsNm(),
                                                    popularProductListModel.getGdsUrl(), popularProductListModel.getImgUrl());
                                    // The target value comes from whichever metric matches the
                                    // sale label text. For example, with three models and the
                                    // label equal to the fourth branch's text, the three results
                                    // carry their own getClctNum values. A label matching none of
                                    // the branches leaves the value unset.
                                    if (saleTypeText.getText().toString().equals("访客指数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getUvNumIndex());
                                    } else if (saleTypeText.getText().toString().equals("搜索指数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getSearchNumIndex());
                                    } else if (saleTypeText.getText().toString().equals("搜索点击指数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getSearchClickNumIndex());
                                    } else if (saleTypeText.getText().toString().equals("商品收藏次数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getClctNum());
                                    } else if (saleTypeText.getText().toString().equals("交易指数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getPayAmntIndex());
                                    } else if (saleTypeText.getText().toString().equals("成交件数指数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getpNumIndex());
                                    } else if (saleTypeText.getText().toString().equals("交易指数环比增幅")) {
                                        result.setGoodsTargetVal(popularProductListModel.getPayAmntIndexIncrement());
                                    }
                                    // Every model is added whether or not a branch matched, so the
                                    // row count always equals the size of the server list.
                                    saleGoodsResults.add(result);
                                }
                            }
                            // Same mapping as the sale loop, driven by the visit label's text
                            // instead.
                            if (!EmptyUtil.isEmpty(popularProductList)) {
                                for (int i = 0; i < popularProductList.size(); i++) {
                                    HotProGoodsModel popularProductListModel = popularProductList.get(i);
                                    HotProGoodsResult result =
                                            new HotProGoodsResult(popularProductListModel.getGeneralGdsCd(), popularProductListModel.getGeneralGdsNm(),
                                                    popularProductListModel.getGdsUrl(), popularProductListModel.getImgUrl());
                                    // The final branch differs from the sale list: here it tests
                                    // its own label and reads getUvNumIndexIncrement, where the
                                    // sale list reads getPayAmntIndexIncrement.
                                    if (visitTypeText.getText().toString().equals("访客指数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getUvNumIndex());
                                    } else if (visitTypeText.getText().toString().equals("搜索指数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getSearchNumIndex());
                                    } else if (visitTypeText.getText().toString().equals("搜索点击指数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getSearchClickNumIndex());
                                    } else if (visitTypeText.getText().toString().equals("商品收藏次数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getClctNum());
                                    } else if (visitTypeText.getText().toString().equals("交易指数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getPayAmntIndex());
                                    } else if (visitTypeText.getText().toString().equals("成交件数指数")) {
                                        result.setGoodsTargetVal(popularProductListModel.getpNumIndex());
                                    } else if (visitTypeText.getText().toString().equals("访客指数环比增幅")) {
                                        result.setGoodsTargetVal(popularProductListModel.getUvNumIndexIncrement());
                                    }
                                    visitGoodsResults.add(result);
                                }
                            }
                            // Each list is checked on its own, so one can show rows while the
                            // other shows its empty page.
                            if (EmptyUtil.isEmpty(saleGoodsResults)) {
                                saleEmptyText.setVisibility(View.VISIBLE);
                                saleRecyclerView.setVisibility(View.GONE);
                            } else {
                                saleEmptyText.setVisibility(View.GONE);
                                saleRecyclerView.setVisibility(View.VISIBLE);
                                // Only this branch notifies the adapter; when the list is empty it
                                // was already notified while being cleared before the request.
                                saleGoodsAdapter.notifyDataSetChanged();
                            }
                            if (EmptyUtil.isEmpty(visitGoodsResults)) {
                                visitEmptyText.setVisibility(View.VISIBLE);
                                visitRecyclerView.setVisibility(View.GONE);
                            } else {
                                visitEmptyText.setVisibility(View.GONE);
                                visitRecyclerView.setVisibility(View.VISIBLE);
                                visitGoodsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The server's error message is shown only when there is a response to
                            // read it from; a null response just shows the empty pages.
                            if (response != null) {
                                String message = response.getErrorMsg();
                                showGravityToast(message);
                            }
                            // Both lists were cleared when the request started, so the empty pages
                            // are shown here for both.
                            saleEmptyText.setVisibility(View.VISIBLE);
                            saleRecyclerView.setVisibility(View.GONE);
                            visitEmptyText.setVisibility(View.VISIBLE);
                            visitRecyclerView.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Does not reload; the new model takes effect at the next refresh or direct loadGoodsData
     * call.
     */
    public void setFilterModel(HotShopAndGoodsFilterModel filterModel) {
        this.filterModel = filterModel;
    }

    @Override
    protected void initData() {
        // Each adapter gets its result list at creation, and the code then clears and refills that
        // same list object and calls notifyDataSetChanged, so the fields must not be swapped for
        // new lists.
        saleGoodsAdapter = new EdaoProfessionNewGoodsAdapter(saleGoodsResults);
        visitGoodsAdapter = new EdaoProfessionNewGoodsAdapter(visitGoodsResults);
        saleRecyclerView.setAdapter(saleGoodsAdapter);
        visitRecyclerView.setAdapter(visitGoodsAdapter);
        // The no-argument Handler binds to the calling thread's Looper; this runs from
        // onCreateView on the main thread, so the delayed dismissal runs there too.
        handler = new Handler();
        // These run after the adapters are built, since their listeners rebuild the lists and
        // notify those adapters.
        initSaleTypeFilter();
        initVisitTypeFilter();
    }

    //初始化 热销商品 变化率 PopupWindow
    private void initSaleTypeFilter() {
        List<ItemMenu> arrayList = new ArrayList<ItemMenu>();
        // The array must have at least one entry, because arrayList.get(0) below throws
        // IndexOutOfBoundsException on an empty array.
        String[] strings = getResources().getStringArray(R.array.goods_filter_sale_type);
        for (int i = 0; i < strings.length; i++) {
            ItemMenu model = new ItemMenu();
            model.setChecked(false);
            model.setName(strings[i]);
            // Only the first entry starts checked, matching the label text set just below.
            if (i == 0) {
                model.setChecked(true);
            }
            arrayList.add(model);
        }
        // Sale items get no id, so the tag takes whatever getId returns for an ItemMenu with no id
        // set.
        saleTypeText.setTag(arrayList.get(0).getId());
        // The loops map metrics by this text, so the first array entry becomes the default metric
        // for the first load.
        saleTypeText.setText(arrayList.get(0).getName());
        // The popup is built only once per fragment instance; if initData runs again for a new
        // view, the existing popup and its listener are kept.
        if (salePopupWindow == null) {
            salePopupWindow = new ChooseRateOrQuotaPopupWindow(storeGoodsListActivity);
            salePopupWindow.setItems(arrayList);
            salePopupWindow.setOnItemClickListener(new ChooseRateOrQuotaPopupWindow.OnItemOnClickListener() {
                @Override
                public void onClick(ItemMenu item) {
                    // Picking the label already shown does nothing, which skips a needless rebuild
                    // and the dialog.
                    if (!saleTypeText.getText().toString().equals(item.getName())) {
                        // The sale tag is reset to an empty string here, while the visit listener
                        // leaves its tag as set in initVisitTypeFilter.
                        saleTypeText.setTag("");
                        // The text is set before the loop because the metric branches below read
                        // it back from the TextView.
                        saleTypeText.setText(item.getName());
                        saleGoodsResults.clear();
                        // Rebuilds from the last cached response; before any successful load the
                        // list stays empty and the empty page is shown.
                        if (!EmptyUtil.isEmpty(sellWellProductList)) {
                            for (int i = 0; i < sellWellProductList.size(); i++) {
                                HotProGoodsModel popularProductListModel = sellWellProductList.get(i);
                                HotProGoodsResult result =
                                        new HotProGoodsResult(popularProductListModel.getGeneralGdsCd(), popularProductListModel.getGeneralGdsNm(),
                                                popularProductListModel.getGdsUrl(), popularProductListModel.getImgUrl());
                                if (saleTypeText.getText().toString().equals("访客指数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getUvNumIndex());
                                } else if (saleTypeText.getText().toString().equals("搜索指数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getSearchNumIndex());
                                } else if (saleTypeText.getText().toString().equals("搜索点击指数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getSearchClickNumIndex());
                                } else if (saleTypeText.getText().toString().equals("商品收藏次数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getClctNum());
                                } else if (saleTypeText.getText().toString().equals("交易指数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getPayAmntIndex());
                                } else if (saleTypeText.getText().toString().equals("成交件数指数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getpNumIndex());
                                } else if (saleTypeText.getText().toString().equals("交易指数环比增幅")) {
                                    result.setGoodsTargetVal(popularProductListModel.getPayAmntIndexIncrement());
                                }
                                saleGoodsResults.add(result);
                            }
                        }
                        // If the rebuilt list is empty, the empty page replaces the list.
                        // Otherwise the list replaces the empty page and the adapter is notified.
                        if (EmptyUtil.isEmpty(saleGoodsResults)) {
                            saleEmptyText.setVisibility(View.VISIBLE);
                            saleRecyclerView.setVisibility(View.GONE);
                        } else {
                            saleEmptyText.setVisibility(View.GONE);
                            saleRecyclerView.setVisibility(View.VISIBLE);
                            saleGoodsAdapter.notifyDataSetChanged();
                        }
                        // Calls showMessage with an empty string and then, 800 ms later on the
                        // handler, dismissDialog, both inherited from the base fragment.
                        showMessage("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        }, 800);
                    }
                }
            });
            // The dismiss listener is empty, so closing the popup has no effect on the lists.
            salePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    //初始化 热访商品 变化率 PopupWindow
    private void initVisitTypeFilter() {
        List<ItemMenu> arrayList = new ArrayList<ItemMenu>();
        // Same one-entry minimum as the sale array, for the get(0) calls below.
        String[] strings = getResources().getStringArray(R.array.goods_filter_visit_type);
        for (int i = 0; i < strings.length; i++) {
            ItemMenu model = new ItemMenu();
            model.setChecked(false);
            model.setName(strings[i]);
            // Unlike the sale items, each visit item's id is its name, so the tag set below holds
            // the first entry's text.
            model.setId(strings[i]);
            if (i == 0) {
                model.setChecked(true);
            }
            arrayList.add(model);
        }
        visitTypeText.setTag(arrayList.get(0).getId());
        visitTypeText.setText(arrayList.get(0).getName());
        if (visitPopupWindow == null) {
            visitPopupWindow = new ChooseRateOrQuotaPopupWindow(storeGoodsListActivity);
            visitPopupWindow.setItems(arrayList);
            visitPopupWindow.setOnItemClickListener(new ChooseRateOrQuotaPopupWindow.OnItemOnClickListener() {
                @Override
                public void onClick(ItemMenu item) {
                    // Same guard as the sale popup: reselecting the current label changes nothing.
                    if (!visitTypeText.getText().toString().equals(item.getName())) {
                        // Set before the rebuild because the branches below read this text to
                        // choose the metric.
                        visitTypeText.setText(item.getName());
                        visitGoodsResults.clear();
                        // Rebuilds from the popular products cached by the last successful load.
                        if (!EmptyUtil.isEmpty(popularProductList)) {
                            for (int i = 0; i < popularProductList.size(); i++) {
                                HotProGoodsModel popularProductListModel = popularProductList.get(i);
                                HotProGoodsResult result =
                                        new HotProGoodsResult(popularProductListModel.getGeneralGdsCd(), popularProductListModel.getGeneralGdsNm(),
                                                popularProductListModel.getGdsUrl(), popularProductListModel.getImgUrl());
                                if (visitTypeText.getText().toString().equals("访客指数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getUvNumIndex());
                                } else if (visitTypeText.getText().toString().equals("搜索指数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getSearchNumIndex());
                                } else if (visitTypeText.getText().toString().equals("搜索点击指数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getSearchClickNumIndex());
                                } else if (visitTypeText.getText().toString().equals("商品收藏次数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getClctNum());
                                } else if (visitTypeText.getText().toString().equals("交易指数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getPayAmntIndex());
                                } else if (visitTypeText.getText().toString().equals("成交件数指数")) {
                                    result.setGoodsTargetVal(popularProductListModel.getpNumIndex());
                                } else if (visitTypeText.getText().toString().equals("访客指数环比增幅")) {
                                    // The last branch reads getUvNumIndexIncrement, matching the
                                    // visit mapping in loadGoodsData.
                                    result.setGoodsTargetVal(popularProductListModel.getUvNumIndexIncrement());
                                }
                                visitGoodsResults.add(result);
                            }
                        }
                        // If the rebuilt list is empty, the empty page replaces the list.
                        // Otherwise the list replaces the empty page and the adapter is notified.
                        if (EmptyUtil.isEmpty(visitGoodsResults)) {
                            visitEmptyText.setVisibility(View.VISIBLE);
                            visitRecyclerView.setVisibility(View.GONE);
                        } else {
                            visitEmptyText.setVisibility(View.GONE);
                            visitRecyclerView.setVisibility(View.VISIBLE);
                            visitGoodsAdapter.notifyDataSetChanged();
                        }
                        // Same empty-message dialog, closed by dismissDialog 800 ms later.
                        showMessage("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        }, 800);
                    }
                }
            });
            visitPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }


    /**
     * Returns null for the statistics processor.
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        // Every view is looked up from rootView, so this must run after inflation in onCreateView;
        // the layout managers and refresh header also need storeGoodsListActivity, which onAttach
        // sets beforehand.
        saleTypeText = rootView.findViewById(R.id.filter_sale_goods);
        visitTypeText = rootView.findViewById(R.id.filter_visit_goods);
        saleRecyclerView = rootView.findViewById(R.id.rv_edao_profession_goods_sale);
        saleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(storeGoodsListActivity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        saleRecyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size lets the list skip re-measuring itself when its adapter is notified.
        saleRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not take part in nested scroll gestures itself.
        saleRecyclerView.setNestedScrollingEnabled(false);
        visitRecyclerView = rootView.findViewById(R.id.rv_edao_profession_goods_visit);
        visitRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(storeGoodsListActivity);
        linearLayoutManager2.setSmoothScrollbarEnabled(true);
        linearLayoutManager2.setAutoMeasureEnabled(true);
        visitRecyclerView.setLayoutManager(linearLayoutManager2);
        visitRecyclerView.setHasFixedSize(true);
        visitRecyclerView.setNestedScrollingEnabled(false);
        //下拉刷新
        ptrFrameLayout = rootView.findViewById(R.id.ptr_profession_goods);
        // The header view and the UI handler are each obtained through a separate bindHeader call
        // on the shared RefreshHead instance.
        ptrFrameLayout.setHeaderView(RefreshHead.getInstance().bindHeader(storeGoodsListActivity, ptrFrameLayout));
        ptrFrameLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(storeGoodsListActivity, ptrFrameLayout));
        // Connects the pull gesture to refreshHandler, which leads to loadGoodsData.
        ptrFrameLayout.setPtrHandler(refreshHandler);
        //ErrorPage
        saleEmptyText = rootView.findViewById(R.id.txt_goods_sale_empty);
        visitEmptyText = rootView.findViewById(R.id.txt_goods_visit_empty);
        //设置监听
        visitTypeText.setOnClickListener(this);
        saleTypeText.setOnClickListener(this);
        saleEmptyText.setOnClickListener(this);
        visitEmptyText.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so initView and initData can use the activity.
        this.storeGoodsListActivity = (EdaoProfessionStoreGoodsListActivity) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_sale_goods: {
                // A tap on the label toggles its popup: it closes it if open and otherwise shows
                // it under the label.
                if (salePopupWindow.isShowing()) {
                    salePopupWindow.dismiss();
                } else {
                    salePopupWindow.showBelow(saleTypeText);
                }
                break;
            }
            case R.id.filter_visit_goods: {
                if (visitPopupWindow.isShowing()) {
                    visitPopupWindow.dismiss();
                } else {
                    visitPopupWindow.showBelow(visitTypeText);
                }
                break;
            }
            // A tap on the visit empty page does nothing, and the sale empty page falls through to
            // default, which also does nothing.
            case R.id.txt_goods_visit_empty: {
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without attaching to the container, because the fragment framework
        // adds the returned view.
        rootView = inflater.inflate(R.layout.fragment_edao_cshop_profession_new_goods, container, false);
        // initView must come before initData, since initData sets adapters on RecyclerViews and
        // sets label text on views that initView finds.
        initView();
        initData();
        return rootView;
    }

}
