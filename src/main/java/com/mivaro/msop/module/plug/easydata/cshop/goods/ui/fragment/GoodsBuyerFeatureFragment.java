/*
 * Shows buyer statistics for one goods code as a five-row list: a header, a region distribution
 * row, and age, member level and visitor type rows. A pull-to-refresh normally starts two network
 * requests at once. Each callback sets its own loaded flag, and whichever finishes second hides
 * the loading view, ends the refresh and clears both flags. A region tab event sets
 * regionSwitching so the next refresh reloads only the region row. Failed or empty answers put
 * blank models back at fixed list positions so each row still renders.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter.EasyDataFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.BuyerFeatureAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.event.BuyerFeatureEvent;
import com.mivaro.msop.module.plug.easydata.cshop.goods.event.GoodsDetailRefreshEvent;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.AgeDistributionModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.BuyerHeaderModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MemberLevelModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.RegionDistributionModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.VisitorTypeModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.BuyerCharacterResult;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.RegionDistributionResult;
import com.mivaro.msop.module.plug.easydata.cshop.goods.task.QueryBuyerCharacterTask;
import com.mivaro.msop.module.plug.easydata.cshop.goods.task.QueryRegionDistributionTask;
import com.mivaro.msop.module.plug.easydata.cshop.goods.ui.EasyDataGoodsDetailActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.service.msop.utils.OpenplatformLog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家特征Fragment
 **/

public class GoodsBuyerFeatureFragment extends SuningPropertyFragment {

    private Context context;
    private View rootView;
    private EasyDataGoodsDetailActivity detailActivity;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private BuyerFeatureAdapter adapter;
    /**
     * Holds exactly five entries after initItems: 0 header, 1 region, 2 to 4 the buyer rows. The
     * callbacks replace entries with items.set at these indexes, so the list must be filled before
     * any response arrives.
     */
    private List<MultiTypeListItem> items = new ArrayList<>();
    //商品货号
    private String goodsCode;
    //区域分布维度
    private String regionType = "PROVINCE";
    //区域分布指标
    private String regionIndicator = "PAYPER";
    //区域分布请求返回
    private boolean regionLoaded = false;
    //年龄分布，会员等级，来访新老请求返回
    private boolean buyerLoaded = false;
    //区域分布切换请求
    private boolean regionSwitching = false;

    /**
     * The goods code is stored under the "gdsCd" key, which readArguments reads back when data
     * first loads.
     */
    public static GoodsBuyerFeatureFragment newInstance(String goodsCode) {
        GoodsBuyerFeatureFragment fragment = new GoodsBuyerFeatureFragment();

        Bundle bundle = new Bundle();
        bundle.putString("gdsCd", goodsCode);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        ptrLayout = rootView.findViewById(R.id.container);
        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, ptrLayout));
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, ptrLayout));
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both a user pull and triggerRefresh's autoRefresh arrive here; loadData then
                // chooses between a region-only or a full reload.
                loadData();
            }
        });

        recyclerView = rootView.findViewById(R.id.buyer_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The header and region rows (positions 0 and 1) sit flush; every later card gets
                // a 10dp top gap converted to pixels, e.g. position 2 gets DPIUtil.dpToPx(context,
                // 10).
                int childPosition = parent.getChildAdapterPosition(view);
                if (childPosition == 0 || childPosition == 1) return;
                outRect.top = DPIUtil.dpToPx(context, 10.0F);
            }
        });
        // The adapter reads the same list the callbacks modify, so each items.set below must be
        // followed by a notify call for that position.
        adapter = new BuyerFeatureAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the buyer-character request from the host activity's filter model. With no goods code
     * it logs, shows the failure view and ends the refresh without sending anything.
     */
    private void loadBuyerCharacter() {
        EasyDataFilterModel filterModel = detailActivity.getFilterModel();
        if (TextUtils.isEmpty(goodsCode)) {
            OpenplatformLog.error("GoodsBuyerFeatureFragment", "[getRegionTask] : request params is empty");
            loadingView.showFail();
            ptrLayout.refreshComplete();
            return;
        }
        // When the activity has no filter yet, a default one is built with target id 6 and
        // terminal type "0".
        if (filterModel == null) {
            filterModel = new EasyDataFilterModel();
            filterModel.setTargetId(6);
            filterModel.setTerminalType("0");
        }

        YunTaiNetTask<BuyerCharacterResult> task = new QueryBuyerCharacterTask(goodsCode,
                filterModel.getStringTimeType(),
                filterModel.getStringTerType(),
                filterModel.getTime(),
                "0");
        task.setOnCallback(new AjaxCallBackWrapper<BuyerCharacterResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // An error still counts as this request having returned, so the pair can complete
                // and the spinner can stop.
                buyerLoaded = true;
                if (isAllLoaded()) {
                    loadingView.hide();
                    ptrLayout.refreshComplete();
                    // Both flags are cleared so the next full reload starts counting from zero.
                    buyerLoaded = false;
                    regionLoaded = false;
                }
                resetBuyerItems();
            }

            @Override
            public void handleResult(BuyerCharacterResult result) {
                // Returns without touching flags or rows when the host is not an
                // EasyDataGoodsDetailActivity.
                if (detailActivity == null) return;
                buyerLoaded = true;
                if (isAllLoaded()) {
                    loadingView.hide();
                    ptrLayout.refreshComplete();
                    buyerLoaded = false;
                    regionLoaded = false;
                }

                if (result == null) {
                    resetBuyerItems();
                    return;
                }

                String flag = result.getReturnFlag();
                // Only a return flag of "Y", in any case, counts as success; a null, empty or
                // other flag blanks rows 2 to 4.
                if (!TextUtils.isEmpty(flag) && "Y".equalsIgnoreCase(flag)) {
                    if (result.getAgeDistribution() == null) {
                        // A missing section becomes an empty model, so that row still shows while
                        // the other sections keep their data.
                        items.set(2, new AgeDistributionModel());
                    } else {
                        items.set(2, result.getAgeDistribution());
                    }

                    if (result.getMemberLevel() == null) {
                        items.set(3, new MemberLevelModel());
                    } else {
                        items.set(3, result.getMemberLevel());
                    }

                    if (result.getVisitorType() == null) {
                        items.set(4, new VisitorTypeModel());
                    } else {
                        items.set(4, result.getVisitorType());
                    }
                    //刷新一下数据
                    adapter.notifyItemRangeChanged(2, 3);
                } else {
                    resetBuyerItems();
                }
            }
        });
        task.start();
    }

    /**
     * During a region switch only the region request runs; the buyer rows keep their data and
     * buyerLoaded stays false.
     */
    private void loadData() {
        if (regionSwitching) {
            loadRegionDistribution();
        } else {
            loadRegionDistribution();
            loadBuyerCharacter();
        }
    }

    private void loadRegionDistribution() {
        EasyDataFilterModel filterModel = detailActivity.getFilterModel();
        if (TextUtils.isEmpty(goodsCode)) {
            OpenplatformLog.error("GoodsBuyerFeatureFragment", "[getRegionTask] : request params is empty");
            loadingView.showFail();
            ptrLayout.refreshComplete();
            return;
        }
        if (filterModel == null) {
            filterModel = new EasyDataFilterModel();
            filterModel.setTargetId(6);
            filterModel.setTerminalType("0");
        }

        YunTaiNetTask<RegionDistributionResult> task = new QueryRegionDistributionTask(goodsCode,
                filterModel.getStringTimeType(),
                filterModel.getStringTerType(),
                filterModel.getTime(),
                "0",
                regionType,
                regionIndicator);
        task.setOnCallback(new AjaxCallBackWrapper<RegionDistributionResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                regionLoaded = true;

                // In switch mode no buyer request was sent, so this callback ends the refresh
                // itself instead of waiting on isAllLoaded, and clears regionSwitching so the next
                // refresh loads both again.
                if (regionSwitching) {
                    ptrLayout.refreshComplete();
                    regionLoaded = false;
                    regionSwitching = false;
                } else if (isAllLoaded()) {
                    loadingView.hide();
                    ptrLayout.refreshComplete();
                    regionLoaded = false;
                    buyerLoaded = false;
                }
                resetRegionItem();
            }

            @Override
            public void handleResult(RegionDistributionResult result) {
                if (detailActivity == null) return;
                regionLoaded = true;
                //切换区域在这
                if (regionSwitching) {
                    ptrLayout.refreshComplete();
                    regionLoaded = false;
                    regionSwitching = false;
                } else if (isAllLoaded()) {
                    loadingView.hide();
                    ptrLayout.refreshComplete();
                    regionLoaded = false;
                    buyerLoaded = false;
                }

                if (result == null) {
                    resetRegionItem();
                    return;
                }

                String flag = result.getReturnFlag();
                if (!TextUtils.isEmpty(flag) && "Y".equalsIgnoreCase(flag)) {
                    // Region data counts only if its data list is non-empty; otherwise row 1 goes
                    // back to a blank model.
                    if (result.getRegionDistribution() != null
                            && !EmptyUtil.isEmpty(result.getRegionDistribution().getDataList())) {
                        items.set(1, result.getRegionDistribution());
                        adapter.notifyItemChanged(1);
                    } else {
                        resetRegionItem();
                    }
                } else {
                    resetRegionItem();
                }
            }
        });
        task.start();
    }

    /**
     * The order of these adds fixes the positions that the callbacks and the item decoration rely
     * on.
     */
    private void initItems() {
        items.clear();
        items.add(new BuyerHeaderModel());
        items.add(new RegionDistributionModel());
        items.add(new AgeDistributionModel());
        items.add(new MemberLevelModel());
        items.add(new VisitorTypeModel());
    }

    private void readArguments() {
        goodsCode = getArguments().getString("gdsCd");
    }

    @Override
    protected void initData() {
        // initItems must come before loadData: items.set at indexes 1 to 4 on an empty list would
        // throw IndexOutOfBoundsException.
        initItems();
        readArguments();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root must be inflated before initView looks up its children, and initView must run
        // before initData because loadData uses the loading view, the refresh layout and the
        // adapter.
        context = container.getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_goods_detail_buyer_layout, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // detailActivity is set only for this host type; the load methods call it without a null
        // check.
        if (activity instanceof EasyDataGoodsDetailActivity) {
            detailActivity = (EasyDataGoodsDetailActivity) activity;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the root view whenever the fragment's menu is marked not visible, and shows it
        // again when it becomes visible.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    //是否都加载完
    private boolean isAllLoaded() {
        return regionLoaded && buyerLoaded;
    }

    //下拉刷新
    public void onSuningEvent(GoodsDetailRefreshEvent event) {
        // Starts a full reload of both requests through the refresh layout, so the header
        // animation shows.
        if (detailActivity == null) return;
        if (event == null) return;

        triggerRefresh();
    }

    private void triggerRefresh() {
        // Posting queues autoRefresh on the layout's main-thread message queue; autoRefresh then
        // calls onRefreshBegin, which runs loadData.
        ptrLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        });
    }

    //监听区域分布tab切换
    public void onSuningEvent(BuyerFeatureEvent event) {
        if (detailActivity == null) return;
        if (event == null) return;

        // Id 0 changes the region dimension and id 1 the indicator; any other id changes neither
        // but still sets switch mode and starts a region-only reload.
        if (event.id == 0) {
            regionType = String.valueOf(event.data);
        } else if (event.id == 1) {
            regionIndicator = String.valueOf(event.data);
        }

        regionSwitching = true;
        triggerRefresh();
    }

    /**
     * notifyItemRangeChanged(2, 3) means start at 2 with count 3, so rows 2, 3 and 4 redraw.
     */
    private void resetBuyerItems() {
        items.set(2, new AgeDistributionModel());
        items.set(3, new MemberLevelModel());
        items.set(4, new VisitorTypeModel());
        adapter.notifyItemRangeChanged(2, 3);
    }

    private void resetRegionItem() {
        items.set(1, new RegionDistributionModel());
        adapter.notifyItemChanged(1);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
