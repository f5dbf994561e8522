/*
 * Shows an online product together with its related sub products in a pull-to-refresh list, and
 * opens an edit screen for the row the user taps. initView reads bizFlag, builds the header, wires
 * the retry button and creates the adapter over the childItems list. initData reads productCode
 * and asks the ProductListPresent presenter to load. The presenter answers through the
 * IProductListV callbacks: showOLSubProductListData rebuilds childItems with the main product
 * first, and showListError either logs out or shows retry. Retry taps, pull-to-refresh and
 * onSuningEvent reissue the same load, and the latest parallelWareType is forwarded to the price
 * and inventory screens.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMOpenActivityController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyPeopleActivity;
import com.mivaro.msop.module.plug.productmanage.productlist.adapter.OLSubProductListAdapter;
import com.mivaro.msop.module.plug.productmanage.productlist.present.ProductListPresent;
import com.mivaro.msop.module.plug.productmanage.productlist.result.AddOrMoveJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.ChildItem;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLSubProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLSubProductListResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.PhysicalShopsJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.view.IProductListV;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上关联商品列表
 *
 */
public class OLSubProductListActivity extends BaseActivity<ProductListPresent> implements IProductListV {

    /**
     * Pull-to-refresh container around the list; refreshComplete is called on the data callback
     * and on the non-logout error path so its header stops.
     */
    private PtrClassicFrameLayout refreshLayout;
    private View loadingView;
    /**
     * The refreshBtn view; it becomes visible when a load yields no data or fails, and it is
     * hidden again whenever a new load starts.
     */
    private View retryView;// 重试
    /**
     * Read from the intent extras in initData and reused for every reload, so retry,
     * pull-to-refresh and onSuningEvent all request the same product.
     */
    private String productCode;
    private OLSubProductListAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so rows are changed by clearing and
     * refilling it in place and then calling notifyDataSetChanged; assigning a new list would
     * leave the adapter showing the old one.
     */
    private List<ChildItem> childItems = new ArrayList<>();
    /**
     * Taken from the most recent response in showOLSubProductListData and forwarded to the price
     * and inventory editors; it stays null until the first non-null response arrives.
     */
    private String parallelWareType;
    /**
     * Read once in initView and passed to the adapter constructor, which is why it is read before
     * initRecyclerView runs.
     */
    private String bizFlag;

    /**
     * Only the refreshBtn id is handled: it switches to the loading view and requests the list
     * again, and any other id is ignored.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refreshBtn:
                    loadingView.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.GONE);
                    getPresenter().loadOLSubProductList(productCode);
                    break;
                default:
                    break;
            }
        }
    };

    private OLSubProductListAdapter.EventOnClickListener eventListener = new OLSubProductListAdapter.EventOnClickListener() {
        @Override
        public void itemOnClick(View view, String type, int moreItemPosition) {

        }

        // Chooses the price screen by the supplier type from the login info, compared without
        // regard to case: "LP" passes subPrice and subPingouPrice, "LS" passes price and refPrice,
        // and any other value, null included, opens the single-price screen with price alone. A
        // null row does nothing.
        @Override
        public void modifyPriceOnClick(ChildItem childItem) {
            BaseActivity baseActivity = getBaseActivity();//获得baseActivity
            String supplierType = YTLoginInfoUtils.getSupplierType(baseActivity);
            if (childItem != null) {
                if ("LP".equalsIgnoreCase(supplierType)) {
                    getBaseActivity();
                    PMOpenActivityController.openPgPriceModify(OLSubProductListActivity.this,
                            parallelWareType,
                            childItem.getProductType(),
                            childItem.getProductCode(),
                            childItem.getSubPrice(),
                            childItem.getSubPingouPrice());
                }else if ("LS".equalsIgnoreCase(supplierType)) {
                    getBaseActivity();
                    PMOpenActivityController.openLsPriceModify(OLSubProductListActivity.this,
                            parallelWareType,
                            childItem.getProductType(),
                            childItem.getProductCode(),
                            childItem.getPrice(),
                            childItem.getRefPrice());
                } else {
                    getBaseActivity();
                    PMOpenActivityController.openSinglePriceModify(OLSubProductListActivity.this,
                            parallelWareType,
                            childItem.getProductType(),
                            childItem.getProductCode(),
                            childItem.getPrice());
                }
            }
        }

        // Opens the title editor with the row's product code and its current cmTitle; null rows
        // are ignored.
        @Override
        public void modifyTitleOnClick(ChildItem childItem) {
            if (childItem != null) {
                BaseActivity baseActivity = getBaseActivity();//获得baseActivity
                PMOpenActivityController.openTitleModify(OLSubProductListActivity.this,
                        childItem.getProductCode(),
                        childItem.getCmTitle());
            }
        }

        // Opens the inventory editor with the row's current invQty and the parallelWareType from
        // the last response.
        @Override
        public void modifyInventoryOnClick(ChildItem childItem) {
            if (childItem != null) {
                BaseActivity baseActivity = getBaseActivity();//获得baseActivity
                PMOpenActivityController.openInventoryModify(OLSubProductListActivity.this,
                        parallelWareType,
                        childItem.getProductType(),
                        childItem.getProductCode(),
                        childItem.getInvQty());
            }
        }

        @Override
        public void modifyMorePeopleOnClick(ChildItem childItem) {
            if (childItem != null) {
                Bundle bundle = new Bundle();
                // Values pass through Utility.nullToEmpty before being put into the bundle for
                // PMModifyPeopleActivity.
                bundle.putString("productCode", Utility.nullToEmpty(childItem.getProductCode()));
                bundle.putString("peopleNum", Utility.nullToEmpty(childItem.getPeopleNum()));
                bundle.putString("itemCode", Utility.nullToEmpty(childItem.getItemCode()));
                openActivity(PMModifyPeopleActivity.class, bundle);
            }
        }

        // Only shows a toast with the action's label; this screen sends no shelf request.
        @Override
        public void offShelfOnClick(String productCode) {
            showGravityToast("下架");
        }

        // Like offShelfOnClick, this only shows a toast.
        @Override
        public void onShelfOnClick(String productCode) {
            showGravityToast("上架");
        }
    };

    @Override
    protected int getContentView() {

        return R.layout.activity_ol_sub_product_main;
    }

    /**
     * Returns this activity itself as the framework activity.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        BaseActivity baseActivity = getBaseActivity();//获得baseActivity
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: bizFlag is read first because initRecyclerView constructs the adapter
     * with it.
     */
    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        bizFlag = bundle.getString("bizFlag");
        initHeader();

        loadingView = findViewById(R.id.loading);
        retryView = findViewById(R.id.refreshBtn);
        retryView.setOnClickListener(retryClickListener);
        initRecyclerView();
    }

    /**
     * Starts the first load; the outcome comes back through showOLSubProductListData or
     * showListError.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        productCode = bundle.getString("productCode");
        getPresenter().loadOLSubProductList(productCode);
    }

    /**
     * Creates the presenter that this screen's load calls go through.
     */
    @Override
    public ProductListPresent newP() {
        return new ProductListPresent();
    }

    /**
     * 覆写获取pageId
     *
     * @return pageId
     */
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP008002);
    }

    /**
     * 覆写获取processor
     *
     * @return processor
     */
    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_OLSubProductListActivity);
    }

    /**
     * 操作完成后，自动刷新列表
     *
     * @param event
     */
    public void onSuningEvent(PMActionEvent event) {
        // Puts the screen back into its loading state before reloading, so the retry button is
        // hidden while the request is pending.
        loadingView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        getPresenter().loadOLSubProductList(productCode);
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // The header is built on this activity with a fixed title; its back button simply finishes
        // the screen.
        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitleRes(R.string.sub_product_list_text);
        //添加返回事件
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    private void initRecyclerView() {
        refreshLayout = findViewById(R.id.product_list_view_frame);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_product_list);
        adapter = new OLSubProductListAdapter(this, childItems, eventListener, bizFlag);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A header from the RefreshHead singleton is bound to refreshLayout, both as the visible
        // header and as a UI handler that follows the pull state.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when PtrDefaultHandler finds the list cannot scroll
                // further up, so pulling in the middle of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Unlike retry, this does not show the loading view; the pull header shows
                // progress until refreshComplete is called.
                getPresenter().loadOLSubProductList(productCode);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 线上关联商品信息
     */
    @Override
    public void showOLSubProductListData(OLSubProductListJsonResult jsonResult) {
        // Loading and retry are hidden and the refresh header is stopped first, so every return
        // path below starts from a settled state.
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        refreshLayout.refreshComplete();
        try {
            if (EmptyUtil.isNull(jsonResult)) {
                loadingView.setVisibility(View.GONE);
                retryView.setVisibility(View.VISIBLE);
                return;
            }
            
            // Stored before the result is checked, so it updates even when the response carries no
            // result.
            parallelWareType = jsonResult.getParallelWareType();
            
            OLSubProductListResult result = jsonResult.getResult();
            // A missing result is handled like a missing response: retry is shown and the rows
            // already on screen stay as they were.
            if (EmptyUtil.isNull(result)) {
                loadingView.setVisibility(View.GONE);
                retryView.setVisibility(View.VISIBLE);
                return;
            }

            //更多商品子列表数据
            List<ChildItem> subChildItems = result.getChildItem();
            //复制主产品信息
            ChildItem item = new ChildItem();
            // The main product is copied into a ChildItem so it can share the list with the sub
            // items, its picUrl going into supplierImg1Url; a result with two child items
            // therefore gives three rows: main, child 1, child 2.
            item.setItemCode(result.getItemCode());
            item.setCmTitle(result.getCmTitle());
            item.setProductType("MC");//主产品列表标识
            item.setProductName(result.getProductName());
            item.setProductCode(result.getProductCode());
            item.setSupplierImg1Url(result.getPicUrl());
            item.setOperateBtn(result.getOperateBtn());
            item.setCharityFlag(result.getCharityFlag());
            item.setPeopleNum(result.getPeopleNum());

            // Rows are replaced on every load: the main product first, then any sub items.
            childItems.clear();

            //增加最主要的商品
            childItems.add(item);
            // A null or empty child list still leaves the main product as the single row.
            if (!EmptyUtil.isEmptyList(subChildItems)) {
                //增加更多商品信息
                childItems.addAll(subChildItems);
            }

            adapter.notifyDataSetChanged();

        } catch (Exception e) {

            // Any exception while building the rows shows retry together with a network warning
            // toast.
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);

            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * 线上相关产品列表（此页面不处理）
     */
    @Override
    public void showOLProductListData(boolean isSubListRefresh, OLProductListJsonResult jsonResult) {

    }

    /**
     * 接口异常处理：错误类型为 3 时退出登录，其它错误显示重试
     */
    @Override
    public void showListError(VolleyNetError errorResult) {
        // The logoutLegacy branch leaves the loading view and the refresh header as they are; only
        // the other error types reset them and stop the refresh.
        if (errorResult.errorType == 3) {
            logoutLegacy();
        } else {
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * This screen makes no shelf or physical-shop requests, so this callback and the ones below
     * are left empty.
     */
    @Override
    public void addOrMoveResult(AddOrMoveJsonResult result) {
        //do nothing
    }

    @Override
    public void addOrMoveResultError(VolleyNetError errorResult) {
        //do nothing
    }

    @Override
    public void showPhysicalShops(List<PhysicalShopsJsonResult> jsonResults) {

    }

    @Override
    public void showPhysicalShopsError(VolleyNetError errorResult) {

    }
}
