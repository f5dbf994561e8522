/*
 * Lists goods or shop violations page by page, choosing the adapter, the title and the vioTarget
 * query value from the type extra. initView finds the views and builds the filter drawer helper;
 * initData then connects the pull-to-refresh, load-more and retry listeners and starts two
 * independent requests, one for the first list page and one for the filter data. pageNo is state
 * shared between these paths: refreshList resets it to 1, load-more raises it before the request,
 * and listCallback lowers it by one when a later page fails, so the next attempt asks for the same
 * page. The filter response supplies punishList, which goes to the shop adapter and the drawer and
 * is forwarded to the detail screen when an item is tapped.
 */
package com.mivaro.folder.aftersale.violationappeal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationsAdapter;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationsGoodsAdapter;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationsShopAdapter;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.folder.aftersale.violationappeal.model.GoodsShopViolation;
import com.mivaro.folder.aftersale.violationappeal.model.GoodsViolationListResult;
import com.mivaro.folder.aftersale.violationappeal.model.KVData;
import com.mivaro.folder.aftersale.violationappeal.model.ViolationResult;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationGoodsOrShopsController;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationItemClickListen;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe 商品或者店铺的违规列表
 */
public class ViolationGoodsShopListActivity extends ViolationAppealBaseActivity implements View.OnClickListener, ViolationItemClickListen {
    private ImageView backButton, filterButton;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore listView;
    private DrawerHelper drawerHelper;
    private OpenplatFormLoadingView loadingView;
    private ViolationsAdapter adapter;
    /**
     * Filled from the filter response. It stays null until that response arrives, and item taps
     * made before then send no punish list.
     */
    private ArrayList<KVData> punishList;
    private int type;
    /**
     * 1-based index of the page most recently requested.
     */
    private int pageNo = 1;
    /**
     * "01" for goods and "02" for shop; keeps "01" if type is neither 0 nor 1.
     */
    private String vioTarget = "01";

    @Override
    protected int getContentView() {
        return R.layout.va_activity_violation_goods_shop_list_layout;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent && intent.hasExtra("type")) {
            type = intent.getIntExtra("type", -1);
        } else {
            Bundle extras = intent.getExtras();
            if (null != extras && extras.containsKey("type")) {
                type = extras.getInt("type");
            }
        }

        final TextView titleText = findViewById(R.id.title);

        // Only types 0 and 1 create an adapter. Any other value leaves adapter null and the list
        // without one.
        if (type == 0) {
            vioTarget = "01";

            adapter = new ViolationsGoodsAdapter(getApplicationContext());
            titleText.setText(getString(R.string.goods_violation));
        } else if (1 == type) {
            vioTarget = "02";

            adapter = new ViolationsShopAdapter(getApplicationContext());
            titleText.setText(getString(R.string.shop_violation));
        }

        if (null != adapter) {
            listView.setAdapter(adapter);
            adapter.setItemClickListener(this);

        }
        backButton.setOnClickListener(this);

        // Both retry paths request the list again with the full-screen loading view. The error
        // retry starts over from the first page.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                refreshList(true);
                loadPunishInfo();
            }

            @Override
            public void onNoMoreLister() {
                loadList(true);
            }
        });

        // Pull-down is allowed only while the list content is scrolled to its top. A pull refresh
        // restarts at page 1 and keeps the full-screen loader hidden.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList(false);
            }
        });

        listView.setOnLoadListener(new OnLoadMoreListener() {
            // pageNo is raised before the request so that listCallback knows which page it is
            // handling; listCallback lowers it again if the request fails.
            @Override
            public void loadMore() {
                pageNo++;
                loadList(false);
            }
        });

        filterButton.setOnClickListener(this);

        // The list and filter requests run independently, and a failure in either one shows the
        // shared fail state.
        refreshList(true);
        loadPunishInfo();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        loadingView = findViewById(R.id.base_tab_loading);
        refreshLayout = findViewById(R.id.ptr_violation_shop_list);
        listView = findViewById(R.id.rv_violation_list);
        filterButton = findViewById(R.id.iv_filter);

        filterButton.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);

        // The header is bound both as the displayed header and as a UI handler, so it follows the
        // progress of the pull and the refresh.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));

        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));

        // The drawer helper gets the same controller singleton that serves the list; its filter
        // data arrives later through bindResult.
        drawerHelper = new DrawerHelper((DrawerLayout) findViewById(R.id.drawer_layout), ViolationGoodsOrShopsController.getInstance(this), 0);
    }

    /**
     * Ends every progress indicator: the pull header, the load-more footer and the full-screen
     * loader. listCallback calls this first on both outcomes and may then show the fail or no-more
     * state on top.
     */
    public void completeDialog() {
        refreshLayout.refreshComplete();
        listView.resetLoadMore();
        loadingView.hide();
        listView.showNormal();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_filter) {
            drawerHelper.openDrawer();
        }
    }

    @Override
    public void itemClickListen(int position, Object model) {
        final Bundle bundle = new Bundle();

        // The violation code is added only when the tapped item is a GoodsShopViolation.
        if (model instanceof GoodsShopViolation)
            bundle.putString("vioCode", ((GoodsShopViolation) model).vioCode);
        if (null != punishList)
            bundle.putParcelableArrayList("punishList", punishList);

        // The list position, not the item, decides the type extra. Only positions 0 and 1 add one,
        // and for any other position the detail screen keeps its default of 0.
        switch (position) {
            case 0:
                bundle.putInt("type", 0);
                break;
            case 1:
                bundle.putInt("type", 1);
                break;
            default:
        }

        openActivity(ViolationGoodsShopDecActivity.class, bundle);
    }

    //加载违规的项目
    public void loadPunishInfo() {
        final ViolationGoodsOrShopsController controller = ViolationGoodsOrShopsController.getInstance(this);
        controller.queryFilters(pushCallback);
    }

    /**
     * Requests page pageNo, 10 rows per page, for the current vioTarget; showLoding decides
     * whether the full-screen loader covers the list while the request runs.
     */
    public void loadList(boolean showLoding) {
        if (showLoding)
            loadingView.showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "10");
        params.put("vioTarget", vioTarget);
        final ViolationGoodsOrShopsController controller = ViolationGoodsOrShopsController.getInstance(this);
        controller.queryViolationList(params, listCallback);
    }

    public void refreshList(boolean showLoading) {
        pageNo = 1;
        loadList(showLoading);

    }


    AjaxCallBack pushCallback = new AjaxCallBackWrapper<ViolationResult>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
        }

        @Override
        public void handleResult(ViolationResult model) {
            // Only a "Y" returnFlag counts as success. punishList is replaced only when the
            // response carries one, and the shop adapter is refreshed even if the list is still
            // null or unchanged.
            if (model != null && "Y".equals(model.returnFlag)) {
                if (null != model && null != model.pushType && null != model.pushType.punishList) {
                    punishList = (ArrayList<KVData>) model.pushType.punishList;
                }
                if (adapter instanceof ViolationsShopAdapter) {
                    ((ViolationsShopAdapter) adapter).refreshKvData(punishList);
                }
                drawerHelper.bindResult(model);
            } else {
                // A non-blank server message replaces the default fail text before the fail state
                // is shown. The loading view is shared with the list, so the list area is also
                // covered.
                if (model != null && model.errorMsg != null && !TextUtils.isEmpty(model.errorMsg.trim())) {
                    loadingView.setFailMessage(model.errorMsg);
                }
                loadingView.showFail();
            }

        }
    };
    AjaxCallBack listCallback = new AjaxCallBackWrapper<GoodsViolationListResult>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // Undoes the load-more increment so that a retry asks for the same page; page 1 is
            // never lowered.
            if (pageNo > 1)
                pageNo--;
            completeDialog();
            loadingView.showFail();
        }

        @Override
        public void handleResult(GoodsViolationListResult model) {
            completeDialog();
            if (model != null) {
                final GoodsViolationListResult.GoodsViolationListData violationListData = model.ViolationList;

                if ("Y".equals(model.returnFlag) && violationListData != null) {
                    // Page 1 replaces the adapter data, and a missing or empty first page shows
                    // the no-more state instead; later pages are appended.
                    if (pageNo == 1) {
                        final List<GoodsShopViolation> list = violationListData.vioList;
                        if (null == list || 0 == list.size()) {
                            loadingView.showNoMore();
                            return;
                        }
                        adapter.setDatas(violationListData.vioList);
                    } else {
                        adapter.addDatas(violationListData.vioList);
                    }
                    listView.setCanLoadMore(true);

                    // 每页10条，算出总页数
                    if (pageNo < ((violationListData.totalCount - 1) / 10 + 1))
                        listView.setHasLoadMore(true);
                    else
                        listView.setHasLoadMore(false);
                    return;
                } else {
                    // Reached when returnFlag is not "Y" or the list data is missing. A non-blank
                    // errorMsg inside the data replaces the fail text.
                    if (null != violationListData) {
                        if (violationListData.errorMsg != null && !TextUtils.isEmpty(violationListData.errorMsg.trim())) {
                            loadingView.setFailMessage(violationListData.errorMsg);
                        }
                    }
                }
            }
            // Every path that does not succeed, including a null model, rolls back a load-more
            // page and then shows the fail state.
            if (pageNo > 1)
                pageNo--;
            loadingView.showFail();
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

}
