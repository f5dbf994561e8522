/*
 * Shows two ranked shop lists, one built from a sales ranking and one from a popularity ranking,
 * each with its own RecyclerView, adapter, result list and filter dropdown. A pull-down gesture or
 * autoRefresh calls fetchHotShops with the current filterModel. fetchHotShops clears both lists,
 * asks HotShopAndGoodsController for the ranking and, on success, caches the raw shop models. It
 * then turns each model into a HotProShopResult whose single shown value is picked by the label in
 * the matching filter text. Picking another label in a dropdown rebuilds only that list from the
 * cached models, without a new request.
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

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter.EdaoProfessionNewShopAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.HotShopAndGoodsFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.shop.HotProShopBean;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.shop.HotProShopModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.shop.HotProShopResult;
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

//我的易数据---新店排行
public class EdaoProfessionNewShopFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Host activity captured in onAttach; it is the Context for both layout managers, the refresh
     * header and both popups, so onAttach must run before onCreateView.
     */
    private EdaoProfessionStoreGoodsListActivity storeGoodsListActivity;
    private View rootView;

    /**
     * The text shown here is the selected sales metric label, and it is compared with fixed labels
     * to choose which model value each sales row displays.
     */
    private TextView saleFilterText;//成交
    /**
     * Same role as saleFilterText, but for the popular list.
     */
    private TextView visitFilterText;//访客

    private RecyclerView saleRecyclerView;
    private RecyclerView visitRecyclerView;
    private PtrClassicFrameLayout refreshLayout;//刷新

    /**
     * Backing lists given to the adapters in initData; they are only cleared and refilled in place
     * and never replaced, so the adapters keep seeing the same list objects.
     */
    private List<HotProShopResult> saleResults = new ArrayList<>();
    private List<HotProShopResult> visitResults = new ArrayList<>();

    private EdaoProfessionNewShopAdapter saleAdapter;
    private EdaoProfessionNewShopAdapter visitAdapter;
    /**
     * Filter read by the refresh handler when a refresh begins; it starts as a new default
     * instance and is swapped by setFilterModel.
     */
    private HotShopAndGoodsFilterModel filterModel = new HotShopAndGoodsFilterModel();
    private TextView saleEmptyText;//销售空数据
    private TextView visitEmptyText;//访客空数据

    /**
     * Raw models from the last successful response, kept so a dropdown change can rebuild a list
     * without a request; null until the first successful response.
     */
    private List<HotProShopModel> sellWellShopModels;
    private List<HotProShopModel> popularShopModels;

    /**
     * Each popup is built once by its init menu method and then only shown or dismissed in
     * onClick.
     */
    private ChooseRateOrQuotaPopupWindow salePopup;//销售弹出框
    private ChooseRateOrQuotaPopupWindow visitPopup;//访客弹出框

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is
        // EdaoProfessionStoreGoodsListActivity, so this fragment can only be attached to that
        // activity.
        storeGoodsListActivity = (EdaoProfessionStoreGoodsListActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_edao_cshop_profession_new_shop, container, false);
        // initView must run before initData, because initData attaches adapters to the
        // RecyclerViews found here and writes the initial filter texts.
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null, so this page supplies no statistics processor name.
        return null;
    }

    @Override
    protected void initView() {
        visitFilterText = rootView.findViewById(R.id.filter_visit_shop);
        saleFilterText = rootView.findViewById(R.id.filter_sale_shop);

        saleRecyclerView = rootView.findViewById(R.id.rv_edao_profession_shop_sale);
        visitRecyclerView = rootView.findViewById(R.id.rv_edao_profession_shop_visit);

        //销售数据
        saleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built with the host activity as Context, which relies on onAttach having set
        // storeGoodsListActivity.
        LinearLayoutManager saleLinearLayoutManager = new LinearLayoutManager(storeGoodsListActivity);
        saleLinearLayoutManager.setSmoothScrollbarEnabled(true);
        saleLinearLayoutManager.setAutoMeasureEnabled(true);
        saleRecyclerView.setLayoutManager(saleLinearLayoutManager);
        saleRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so this list does not pass scroll events on to a nested
        // scrolling parent.
        saleRecyclerView.setNestedScrollingEnabled(false);
        //访客量数据
        visitRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager visitLinearLayoutManager = new LinearLayoutManager(storeGoodsListActivity);
        visitLinearLayoutManager.setSmoothScrollbarEnabled(true);
        visitLinearLayoutManager.setAutoMeasureEnabled(true);
        visitRecyclerView.setLayoutManager(visitLinearLayoutManager);
        visitRecyclerView.setHasFixedSize(true);
        visitRecyclerView.setNestedScrollingEnabled(false);
        refreshLayout = rootView.findViewById(R.id.ptr_profession_shop);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(storeGoodsListActivity, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(storeGoodsListActivity, refreshLayout));
        // The handler's onRefreshBegin calls fetchHotShops, so every completed pull-down sends a
        // network request.
        refreshLayout.setPtrHandler(refreshHandler);
        saleEmptyText = rootView.findViewById(R.id.txt_shop_sale_empty);
        visitEmptyText = rootView.findViewById(R.id.txt_shop_visit_empty);

        visitFilterText.setOnClickListener(this);
        saleFilterText.setOnClickListener(this);

        saleEmptyText.setOnClickListener(this);
        visitEmptyText.setOnClickListener(this);
    }

    /**
     * Created in initData on the thread that builds the view; it delays dismissDialog by 800 ms
     * after a filter change.
     */
    private Handler handler;//用来设置菜单栏切换延迟关闭dialog功能

    @Override
    protected void initData() {
        saleAdapter = new EdaoProfessionNewShopAdapter(saleResults);
        visitAdapter = new EdaoProfessionNewShopAdapter(visitResults);
        saleRecyclerView.setAdapter(saleAdapter);
        visitRecyclerView.setAdapter(visitAdapter);
        handler = new Handler();
        // Both menus preselect their first label, and that text is what fetchHotShops later
        // compares against to pick values.
        initSaleFilterMenu();
        initVisitFilterMenu();
    }

    /**
     * 成交方式下拉列表
     */
    private void initSaleFilterMenu() {
        List<ItemMenu> item_menus = new ArrayList<>();
        // The array must have at least one entry, because item_menus.get(0) below throws
        // IndexOutOfBoundsException on an empty list.
        String[] saleTypeFilters = getResources().getStringArray(R.array.shop_filter_sale_type);
        for (int i = 0; i < saleTypeFilters.length; i++) {
            ItemMenu item_menu = new ItemMenu();
            item_menu.setChecked(false);
            item_menu.setName(saleTypeFilters[i]);
            item_menu.setId(saleTypeFilters[i]);
            // Only the first entry starts checked, matching the text set on saleFilterText below.
            if (i == 0) {
                item_menu.setChecked(true);
            }
            item_menus.add(item_menu);
        }
        // Tag and text both take the first entry; the click listener and fetchHotShops compare the
        // text, not the tag.
        saleFilterText.setTag(item_menus.get(0).getId());
        saleFilterText.setText(item_menus.get(0).getName());
        // The popup is built only once; a later call would reset the text and tag to the first
        // entry but leave the popup's items and checked state as they were.
        if (salePopup == null) {
            salePopup = new ChooseRateOrQuotaPopupWindow(storeGoodsListActivity);
            salePopup.setItems(item_menus);
            salePopup.setOnItemClickListener(new ChooseRateOrQuotaPopupWindow.OnItemOnClickListener() {
                @Override
                public void onClick(ItemMenu item) {
                    // Reselecting the label already shown does nothing, so no rebuild and no
                    // dialog happen.
                    if (!saleFilterText.getText().toString().equals(item.getName())) {
                        saleFilterText.setText(item.getName());
                        saleResults.clear();
                        // Rebuilds from the cached sellWellShopModels with no request, so the
                        // values always come from the last successful fetch.
                        if (!EmptyUtil.isEmptyList(sellWellShopModels)) {
                            for (int i = 0; i < sellWellShopModels.size(); i++) {
                                HotProShopModel model = sellWellShopModels.get(i);
                                HotProShopResult hotProShopResult = new HotProShopResult(model.getVendorNm(), model.getShopLogoUrl());
                                // The new label chooses the getter: picking "交易指数" fills each row
                                // with getPayAmntIndex, and "交易指数环比增幅" with
                                // getPayAmntIndexIncrement. A label matching none of these leaves
                                // the row's target value unset, while the name and logo are still
                                // set.
                                if (saleFilterText.getText().toString().equals("访客指数")) {
                                    hotProShopResult.setShopTargetVal(model.getUvNumIndex());
                                } else if (saleFilterText.getText().toString().equals("搜索点击指数")) {
                                    hotProShopResult.setShopTargetVal(model.getSearchClickNumIndex());
                                } else if (saleFilterText.getText().toString().equals("商品收藏次数")) {
                                    hotProShopResult.setShopTargetVal(model.getClctNum());
                                } else if (saleFilterText.getText().toString().equals("交易指数")) {
                                    hotProShopResult.setShopTargetVal(model.getPayAmntIndex());
                                } else if (saleFilterText.getText().toString().equals("成交件数指数")) {
                                    hotProShopResult.setShopTargetVal(model.getpNumIndex());
                                } else if (saleFilterText.getText().toString().equals("支付转换指数")) {
                                    hotProShopResult.setShopTargetVal(model.getConvRateIndex());
                                } else if (saleFilterText.getText().toString().equals("交易指数环比增幅")) {
                                    hotProShopResult.setShopTargetVal(model.getPayAmntIndexIncrement());
                                }
                                saleResults.add(hotProShopResult);
                            }
                        }
                        // Shows the empty text in place of the list when no rows were built; the
                        // adapter is notified only in the branch that makes the list visible.
                        if (EmptyUtil.isEmptyList(saleResults)) {
                            saleEmptyText.setVisibility(View.VISIBLE);
                            saleRecyclerView.setVisibility(View.GONE);
                        } else {
                            saleEmptyText.setVisibility(View.GONE);
                            saleRecyclerView.setVisibility(View.VISIBLE);
                            saleAdapter.notifyDataSetChanged();
                        }
                        // showMessage with an empty string is followed by dismissDialog 800 ms
                        // later through handler.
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
            salePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * 访客量方式下拉列表
     */
    private void initVisitFilterMenu() {
        // Same structure as initSaleFilterMenu, but it uses R.array.shop_filter_visit_type,
        // popularShopModels, visitResults and visitFilterText.
        List<ItemMenu> item_menus = new ArrayList<>();
        String[] visitorFilters = getResources().getStringArray(R.array.shop_filter_visit_type);
        for (int i = 0; i < visitorFilters.length; i++) {
            ItemMenu item_menu = new ItemMenu();
            item_menu.setChecked(false);
            item_menu.setName(visitorFilters[i]);
            item_menu.setId(visitorFilters[i]);
            if (i == 0) {
                item_menu.setChecked(true);
            }
            item_menus.add(item_menu);
        }
        visitFilterText.setTag(item_menus.get(0).getId());
        visitFilterText.setText(item_menus.get(0).getName());
        if (visitPopup == null) {
            visitPopup = new ChooseRateOrQuotaPopupWindow(storeGoodsListActivity);
            visitPopup.setItems(item_menus);
            visitPopup.setOnItemClickListener(new ChooseRateOrQuotaPopupWindow.OnItemOnClickListener() {
                @Override
                public void onClick(ItemMenu item) {
                    if (!visitFilterText.getText().toString().equals(item.getName())) {
                        visitFilterText.setText(item.getName());
                        visitResults.clear();
                        // Rebuilds only the popular list from the cached models; the sales list is
                        // left untouched.
                        if (!EmptyUtil.isEmptyList(popularShopModels)) {
                            for (int i = 0; i < popularShopModels.size(); i++) {
                                HotProShopModel model = popularShopModels.get(i);
                                HotProShopResult hotProShopResult = new HotProShopResult(model.getVendorNm(), model.getShopLogoUrl());
                                if (visitFilterText.getText().toString().equals("访客指数")) {
                                    hotProShopResult.setShopTargetVal(model.getUvNumIndex());
                                } else if (visitFilterText.getText().toString().equals("搜索点击指数")) {
                                    hotProShopResult.setShopTargetVal(model.getSearchClickNumIndex());
                                } else if (visitFilterText.getText().toString().equals("商品收藏次数")) {
                                    hotProShopResult.setShopTargetVal(model.getClctNum());
                                } else if (visitFilterText.getText().toString().equals("交易指数")) {
                                    hotProShopResult.setShopTargetVal(model.getPayAmntIndex());
                                } else if (visitFilterText.getText().toString().equals("成交件数指数")) {
                                    hotProShopResult.setShopTargetVal(model.getpNumIndex());
                                } else if (visitFilterText.getText().toString().equals("支付转换指数")) {
                                    hotProShopResult.setShopTargetVal(model.getConvRateIndex());
                                } else if (visitFilterText.getText().toString().equals("访客指数环比增幅")) {
                                    hotProShopResult.setShopTargetVal(model.getUvNumIndexIncrement());
                                }
                                visitResults.add(hotProShopResult);
                            }
                        }
                        // Same empty or visible switch as the sales list, applied to the popular
                        // list only.
                        if (EmptyUtil.isEmptyList(visitResults)) {
                            visitEmptyText.setVisibility(View.VISIBLE);
                            visitRecyclerView.setVisibility(View.GONE);
                        } else {
                            visitEmptyText.setVisibility(View.GONE);
                            visitRecyclerView.setVisibility(View.VISIBLE);
                            visitAdapter.notifyDataSetChanged();
                        }

                        // Same delayed dismissDialog pattern as the sales dropdown, sharing the
                        // one handler.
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
            visitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Each filter text toggles its own popup. A tap while the popup shows dismisses it.
        // Otherwise the popup opens as a drop-down at that text with a 15 px horizontal offset, no
        // vertical offset and a gravity value of 5.
        switch (v.getId()) {
            case R.id.filter_sale_shop:
                if (salePopup.isShowing()) {
                    salePopup.dismiss();
                } else {
                    salePopup.showAsDropDown(saleFilterText, 15, 0, 5);
                }
                break;
            case R.id.filter_visit_shop:
                if (visitPopup.isShowing()) {
                    visitPopup.dismiss();
                } else {
                    visitPopup.showAsDropDown(visitFilterText, 15, 0, 5);
                }
                break;
            case R.id.txt_shop_visit_empty:
                break;
            default:
                break;
        }
    }

    /**
     * As a field initializer it exists before initView hands it to refreshLayout. onRefreshBegin
     * reads the fragment's filterModel field, so whatever setFilterModel stored last is used at
     * refresh time.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A refresh may start only when the content cannot scroll further up, as decided by
            // the library's default check.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            fetchHotShops(filterModel);
        }
    };

    /**
     * Posting runs the call later on the UI thread through refreshLayout's message queue.
     * refreshLayout must already exist, so this works only after onCreateView. autoRefresh(true)
     * makes the layout call onRefreshBegin, which in turn calls fetchHotShops.
     */
    public void autoRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    /**
     * 查询热销、人气店铺排行信息
     *
     * @param filterModel
     */
    public void fetchHotShops(HotShopAndGoodsFilterModel filterModel) {
        // Clearing and notifying before the request empties both lists while loading; onSuccess
        // then appends the new rows to these same list objects.
        if (saleResults != null && !saleResults.isEmpty()) {
            saleResults.clear();
            saleAdapter.notifyDataSetChanged();
        }
        if (visitResults != null && !visitResults.isEmpty()) {
            visitResults.clear();
            visitAdapter.notifyDataSetChanged();
        }
        // Six filter values are sent in this order, and the single HotProShopBean response carries
        // both the sales list and the popular list.
        HotShopAndGoodsController.getInstance().fetchCategoryRanking(filterModel.getDateType(), filterModel.getDate(), filterModel.getCateCd(), filterModel.getCateLevel(), filterModel.getTerType(), filterModel.getVendorTp(), new AjaxCallBack<HotProShopBean>() {
            @Override
            public void onFailure(VolleyNetError error) {
                // refreshComplete is called first so the pull header closes; then both lists are
                // hidden behind their empty texts.
                super.onFailure(error);
                refreshLayout.refreshComplete();
                saleEmptyText.setVisibility(View.VISIBLE);
                saleRecyclerView.setVisibility(View.GONE);
                visitEmptyText.setVisibility(View.VISIBLE);
                visitRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HotProShopBean response) {
                super.onSuccess(response);
                refreshLayout.refreshComplete();
                // refreshComplete runs before this check, so the header closes even when the
                // fragment is detached; once detached, no lists or views are updated.
                if (getActivity() == null) {
                    return;
                }
                // A response counts as successful only when getReturnFlag equals "Y"; with the
                // constant first, a null flag simply fails the test.
                if (response != null && "Y".equals(response.getReturnFlag())) {
                    // Both model lists are stored as returned, so later dropdown changes rebuild
                    // from this latest response.
                    sellWellShopModels = response.getSellWellShopList();
                    popularShopModels = response.getPopularShopList();
                    if (!EmptyUtil.isEmptyList(sellWellShopModels)) {
                        for (int i = 0; i < sellWellShopModels.size(); i++) {
                            HotProShopModel model = sellWellShopModels.get(i);
                            HotProShopResult hotProShopResult = new HotProShopResult(model.getVendorNm(), model.getShopLogoUrl());
                            // Same label mapping as the sales dropdown: while saleFilterText shows
                            // "成交件数指数", each row gets getpNumIndex.
                            if (saleFilterText.getText().toString().equals("访客指数")) {
                                hotProShopResult.setShopTargetVal(model.getUvNumIndex());
                            } else if (saleFilterText.getText().toString().equals("搜索点击指数")) {
                                hotProShopResult.setShopTargetVal(model.getSearchClickNumIndex());
                            } else if (saleFilterText.getText().toString().equals("商品收藏次数")) {
                                hotProShopResult.setShopTargetVal(model.getClctNum());
                            } else if (saleFilterText.getText().toString().equals("交易指数")) {
                                hotProShopResult.setShopTargetVal(model.getPayAmntIndex());
                            } else if (saleFilterText.getText().toString().equals("成交件数指数")) {
                                hotProShopResult.setShopTargetVal(model.getpNumIndex());
                            } else if (saleFilterText.getText().toString().equals("支付转换指数")) {
                                hotProShopResult.setShopTargetVal(model.getConvRateIndex());
                            } else if (saleFilterText.getText().toString().equals("交易指数环比增幅")) {
                                hotProShopResult.setShopTargetVal(model.getPayAmntIndexIncrement());
                            }
                            // Appends to saleResults, which fetchHotShops cleared before sending
                            // the request.
                            saleResults.add(hotProShopResult);
                        }
                    }
                    if (!EmptyUtil.isEmptyList(popularShopModels)) {
                        for (int i = 0; i < popularShopModels.size(); i++) {
                            HotProShopModel model = popularShopModels.get(i);
                            HotProShopResult hotProShopResult = new HotProShopResult(model.getVendorNm(), model.getShopLogoUrl());
                            // The popular list is keyed on visitFilterText, so each list keeps its
                            // own metric choice across refreshes.
                            if (visitFilterText.getText().toString().equals("访客指数")) {
                                hotProShopResult.setShopTargetVal(model.getUvNumIndex());
                            } else if (visitFilterText.getText().toString().equals("搜索点击指数")) {
                                hotProShopResult.setShopTargetVal(model.getSearchClickNumIndex());
                            } else if (visitFilterText.getText().toString().equals("商品收藏次数")) {
                                hotProShopResult.setShopTargetVal(model.getClctNum());
                            } else if (visitFilterText.getText().toString().equals("交易指数")) {
                                hotProShopResult.setShopTargetVal(model.getPayAmntIndex());
                            } else if (visitFilterText.getText().toString().equals("成交件数指数")) {
                                hotProShopResult.setShopTargetVal(model.getpNumIndex());
                            } else if (visitFilterText.getText().toString().equals("支付转换指数")) {
                                hotProShopResult.setShopTargetVal(model.getConvRateIndex());
                            } else if (visitFilterText.getText().toString().equals("访客指数环比增幅")) {
                                hotProShopResult.setShopTargetVal(model.getUvNumIndexIncrement());
                            }
                            visitResults.add(hotProShopResult);
                        }
                    }
                    // Each list decides its visibility on its own, so one list can show rows while
                    // the other shows its empty text.
                    if (EmptyUtil.isEmptyList(saleResults)) {
                        saleEmptyText.setVisibility(View.VISIBLE);
                        saleRecyclerView.setVisibility(View.GONE);
                    } else {
                        saleEmptyText.setVisibility(View.GONE);
                        saleRecyclerView.setVisibility(View.VISIBLE);
                        saleAdapter.notifyDataSetChanged();
                    }
                    if (EmptyUtil.isEmptyList(visitResults)) {
                        visitEmptyText.setVisibility(View.VISIBLE);
                        visitRecyclerView.setVisibility(View.GONE);
                    } else {
                        visitEmptyText.setVisibility(View.GONE);
                        visitRecyclerView.setVisibility(View.VISIBLE);
                        visitAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null response shows no toast, while a non-null one shows its getErrorMsg;
                    // either way both lists switch to their empty texts.
                    if (response != null) {
                        String errorMsg = response.getErrorMsg();
                        showGravityToast(errorMsg);
                    }

                    saleEmptyText.setVisibility(View.VISIBLE);
                    saleRecyclerView.setVisibility(View.GONE);
                    visitEmptyText.setVisibility(View.VISIBLE);
                    visitRecyclerView.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Only stores the model and starts no fetch; the new filter applies on the next pull-down or
     * autoRefresh, through refreshHandler.
     */
    public void setFilterModel(HotShopAndGoodsFilterModel mFilterModel) {
        this.filterModel = mFilterModel;
    }
}
