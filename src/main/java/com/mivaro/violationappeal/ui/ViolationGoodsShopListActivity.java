/*
 * Shows a paged list of violations for either goods or shops, chosen by the "type" extra, which
 * also fixes the vioTarget code sent with each query and the adapter that draws the rows.
 * Pull-to-refresh, the loading view's reload and retry, and the list's load-more all end in
 * loadData. They get there through refresh, which resets pageNo to 1, or by raising pageNo first.
 * goodsCallBack then replaces or appends rows according to pageNo and steps it back on failure, so
 * pageNo is state shared between the triggers and the callback. Filter options are fetched
 * separately; their punishment list goes to the shop adapter and the drawer, and is forwarded to
 * the detail screen when an item is tapped.
 */
package com.mivaro.violationappeal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.adapter.ViolationsAdapter;
import com.mivaro.violationappeal.adapter.ViolationsGoodsAdapter;
import com.mivaro.violationappeal.adapter.ViolationsShopAdapter;
import com.mivaro.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.violationappeal.model.GoodsShopViolation;
import com.mivaro.violationappeal.model.GoodsViolationListResult;
import com.mivaro.violationappeal.model.KVData;
import com.mivaro.violationappeal.model.ViolationResult;
import com.mivaro.violationappeal.present.ViolationGoodsOrShopsController;
import com.mivaro.violationappeal.present.ViolationItemClickListen;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * title:违规商品/店铺列表
 */
public class ViolationGoodsShopListActivity extends ViolationAppealBaseActivity implements View.OnClickListener,
        ViolationItemClickListen {
    private ImageView backView;
    private RecyclerViewMore listView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private ImageView filterView; // 筛选view
    private DrawerHelper drawerHelper;
    /**
     * One-based page counter. refresh sets it to 1 and loadMore raises it before requesting.
     * goodsCallBack lowers it again after a failed page beyond the first, so the next load-more
     * asks for the same page.
     */
    private int pageNo = 1;
    /**
     * Used only to work out the page count from totalCount in goodsCallBack; the request itself
     * sends the literal "10".
     */
    private final int pageSize = 10;
    private ViolationsAdapter adapter;
    /**
     * Stays 0 (goods) when no "type" extra is found. Any value other than 0 or 1 leaves adapter
     * null, so no list adapter is attached.
     */
    private int type; //0：商品 1:商店
    private String vioTarget = "01";   //参数说明：违规对象代号，必填；（01商品，02店铺）

    /**
     * Filled by shopCallBack from the filter-options response. It stays null until that succeeds,
     * which is why onItemClick checks it before putting it in the bundle.
     */
    private ArrayList<KVData> punishList; //处置方式列表
    @Override
    protected int getLayoutId() {
        return R.layout.va_activity_violation_goods_shop_list_layout;
    }

    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_violation_shop_list);
        listView = (RecyclerViewMore) findViewById(R.id.rv_violation_list);
        filterView = (ImageView) findViewById(R.id.iv_filter);
        filterView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(getApplicationContext(), refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(getApplicationContext(), refreshLayout));
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        drawerHelper = new DrawerHelper((DrawerLayout) findViewById(R.id.drawer_layout),
                ViolationGoodsOrShopsController.getInstance(this), 0);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The type is read from the intent extra first and only then looked up in the extras
        // Bundle.
        if (intent != null && intent.hasExtra("type")) {
            type = intent.getIntExtra("type", -1);
        } else {
            Bundle b = intent.getExtras();
            if (b != null && b.containsKey("type")) {
                type = b.getInt("type");
            }
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        //商品
        if (0 == type) {
            vioTarget = "01";
            adapter = new ViolationsGoodsAdapter(getApplicationContext());
            titleView.setText(getString(R.string.goods_violation));
            //商店
        } else if (1 == type) {
            vioTarget = "02";
            adapter = new ViolationsShopAdapter(getApplicationContext());
            titleView.setText(getString(R.string.shop_violation));
        }
        // adapter is set only for type 0 or 1, so registration is skipped for any other type.
        if (null != adapter) {
            listView.setAdapter(adapter);
            adapter.setItemClickListener(this);//注册item点击事件
        }
        backView.setOnClickListener(this);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {

                // onReload restarts from page 1 with the full-screen loading view. onRetry below
                // repeats the request for the current pageNo instead.
                refresh(true);
            }

            @Override
            public void onRetry() {

                loadData(true);
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {

                refresh(false);
            }

            @Override
            public boolean a(View content) {

                return PtrDefaultHandler.b(content);
            }
        });
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request; goodsCallBack undoes this if the page
                // fails.
                pageNo++;
                loadData(false);
            }
        });
        filterView.setOnClickListener(this);

        // The first load shows the full-screen loading view. The filter-options request below runs
        // alongside it, with no fixed order between the two replies.
        refresh(true);

        ViolationGoodsOrShopsController.getInstance(this).loadFilterOptions(shopCallBack);


    }

    /**
     * On returnFlag "Y", stores the punishment list, passes it to the shop adapter and hands the
     * whole result to the drawer. Otherwise a non-blank server errorMsg replaces the fail text,
     * and the fail view is shown even if list rows are already loaded.
     */
    AjaxCallBack shopCallBack = new AjaxCallBackWrapper<ViolationResult>(this) {
        @Override
        public void onFailure() {

            loadingView.displayFailView();
        }

        @Override
        public void onSuccess(ViolationResult result) {

            if (result != null) {
                if ("Y".equals(result.returnFlag)) {
                    if (result != null && result.pushType != null && result.pushType.punishList != null) {
                        punishList = (ArrayList<KVData>) result.pushType.punishList;
                    }
                    // Only the shop adapter takes the punishment list; the goods adapter never
                    // receives it.
                    if (adapter instanceof ViolationsShopAdapter) {
                        ((ViolationsShopAdapter)adapter).setPunishList(punishList);
                    }
                    drawerHelper.updateFilters(result);
                    return;
                } else {
                    if (result.errorMsg != null && !TextUtils.isEmpty(result.errorMsg.trim())) {
                        loadingView.setFailMessage(result.errorMsg);

                    }
                }
            }
            loadingView.displayFailView();
        }
    };


    /**
     * 加载数据
     */
    public void loadData(boolean flag) {
        // Only a true flag shows the full-screen loading view. Pull-to-refresh and load-more pass
        // false because their own indicators already show progress.
        if (flag) {
            loadingView.displayLoadView();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        params.put("vioTarget", vioTarget);
        ViolationGoodsOrShopsController.getInstance(this).queryViolationList(params, goodsCallBack);
    }

    /**
     * 刷新数据
     */
    public void refresh(boolean flag) {
        pageNo = 1;
        loadData(flag);
    }


    /**
     * 结束刷新
     */
    public void onLoadComplete() {
        // Every progress indicator is stopped, whichever trigger started the load.
        refreshLayout.d();
        listView.finishLoadMore();
        loadingView.hideLoadView();
        listView.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_back) {
            finish();

        } else if (vId == R.id.iv_filter) {
            drawerHelper.openDrawer();//打开筛选面板

        }
    }

    AjaxCallBack goodsCallBack = new AjaxCallBackWrapper<GoodsViolationListResult>(this) {
        @Override
        public void onSuccess(GoodsViolationListResult result) {

            // Called first so that the indicators stop on every success path, including error
            // replies.
            onLoadComplete();
            if (result != null) {
                GoodsViolationListResult.GoodsViolationListData listResult = result.ViolationList;
                if ("Y".equals(result.returnFlag) && listResult != null) {
                    // Page 1 replaces the rows. An empty or missing first page shows the no-more
                    // view and returns before load-more is enabled.
                    if (pageNo == 1) {
                        if (listResult.vioList != null && listResult.vioList.size() != 0) {
                            adapter.setData(listResult.vioList);
                        } else {
                            loadingView.displayNoMoreView();
                            return;
                        }
                    } else {
                        adapter.addData(listResult.vioList);
                    }
                    listView.setCanLoadMore(true);
                    // Page count is ceil(totalCount / pageSize) computed as (totalCount - 1) /
                    // pageSize + 1. For example, totalCount 25 gives 24 / 10 + 1 = 3, so more
                    // pages are offered at pageNo 1 and 2 but not at 3.
                    if (pageNo < (listResult.totalCount - 1) / pageSize + 1) {
                        listView.setHasLoadMore(true);
                    } else {
                        listView.setHasLoadMore(false);
                    }
                    return;
                } else {
                    if (null != listResult && listResult.errorMsg != null
                            && !TextUtils.isEmpty(listResult.errorMsg.trim())) {
                        loadingView.setFailMessage(listResult.errorMsg);

                    }
                }
            }

            // A rejected or malformed reply for a later page undoes the pageNo increment, just
            // like a network failure.
            if (pageNo > 1)
                pageNo--;
            loadingView.displayFailView();
        }

        @Override
        public void onFailure() {
            if (pageNo > 1)
                pageNo--;
            onLoadComplete();
            loadingView.displayFailView();
        }
    };


    /**
     * 跳转到详情页
     */
    @Override
    public void onItemClick(int position, Object data) {
        // The bundle carries vioCode when the item is a GoodsShopViolation, plus punishList if
        // filters have loaded. The type is set from position only when it is 0 or 1.
        Bundle bundle = new Bundle();
        if (data instanceof GoodsShopViolation) {
            bundle.putString("vioCode", ((GoodsShopViolation) data).vioCode);
        }

        if(punishList != null){
            bundle.putParcelableArrayList("punishList",punishList);
        }



        // The adapters pass their list kind (0 goods, 1 shop) as position.
        switch (position) {
            case 0:
                bundle.putInt("type", 0);
                break;

            case 1:
                bundle.putInt("type", 1);
                break;

            default:
                break;
        }

        openActivity(ViolationGoodsShopDecActivity.class, bundle);
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
