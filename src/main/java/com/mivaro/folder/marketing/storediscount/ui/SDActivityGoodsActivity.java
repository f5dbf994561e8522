/*
 * Shows the goods of one discount activity as a paged list with pull-to-refresh and load-more.
 * initData reads the activity code and product type from the launch extras, picks a store code,
 * wires the listeners and asks for page 1. Every request goes through loadGoods, which sends the
 * shared pageNo; its callback drops any reply whose page no longer matches pageNo. Refresh and
 * retry reset pageNo to 1 and replace goodsList, load-more increments it and appends, and a failed
 * later page steps pageNo back. Tapping a row opens SDSubcodeGoodsActivity with the list the
 * adapter hands back.
 */
package com.mivaro.folder.marketing.storediscount.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.storediscount.adapter.SDActivityGoodsAdapter;
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsModel;
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsResModel;
import com.mivaro.folder.marketing.storediscount.task.SDActivityGoodsTask;
import com.mivaro.folder.marketing.surchargerate.create.widget.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SDActivityGoodsActivity extends OpenplatFormBaseActivity {

    private ImageView backIcon;

    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private com.mivaro.folder.marketing.storediscount.adapter.SDActivityGoodsAdapter adapter;

    /**
     * One-based page that the latest request asked for; the callbacks compare against it, so every
     * path that starts a request sets it first.
     */
    private int pageNo = 1;
    /**
     * Used only in the page-count arithmetic in handleResult; it is not passed to
     * SDActivityGoodsTask.
     */
    private int pageSize = 10;

    //活动编码
    private String activityCode;
    //活动商品类型
    private String activityProductType;
    //门店编码
    private String offlineCode;

    /**
     * Accumulates every loaded page in order; the adapter is always given this same list instance,
     * cleared on a first-page success and appended to on later pages.
     */
    private List<SDActivityGoodsModel> goodsList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.ofrd_activity_goods_activity;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        backIcon = findViewById(R.id.iv_back);
        loadingView = findViewById(R.id.od_loading_view);
        refreshLayout = findViewById(R.id.ptr_base_list);
        recyclerView = findViewById(R.id.rv_base_list);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The header from RefreshHead is set as the pull header and also registered as a UI
        // handler, so it receives the pull-state callbacks.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this.getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this.getApplicationContext(), refreshLayout));

        // The empty state and the failure state show the same text; tapping either one reloads
        // through the loading listener set in initData.
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras !=null){
            activityCode = extras.getString("activityCode");
            activityProductType = extras.getString("activityProductType");
        }
        // Only square suppliers send a store code; everyone else sends an empty string rather than
        // null.
        if (YTLoginInfoUtils.isSquareSupplier(SDActivityGoodsActivity.this)) {
            offlineCode = OfflineUtil.getInstance().getStoreCode4(this);
        } else {
            offlineCode = "";
        }

        adapter = new SDActivityGoodsAdapter(SDActivityGoodsActivity.this);
        recyclerView.setAdapter(adapter);

        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Retrying from the full-screen fail or empty view restarts at page 1 and shows
                // the loading view again.
                pageNo = 1;
                loadGoods(true);
            }

            @Override
            public void onNoMoreLister() {
                pageNo = 1;
                loadGoods(true);
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull header already shows progress, so the full-screen loading view is not
                // shown here.
                pageNo = 1;
                loadGoods(false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo moves forward before the request; if that page fails, the handlers step
                // it back so the next scroll asks for the same page again.
                pageNo++;
                loadGoods(false);
            }
        });

        adapter.setItemClickListener(new SDActivityGoodsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ArrayList<SDActivityGoodsModel> goodsList) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsList", goodsList);
                openActivity(SDSubcodeGoodsActivity.class, bundle);
            }
        });

        // First load, with the full-screen loading view, after every listener is in place.
        loadGoods(true);
    }

    private void loadGoods(boolean isShowLoading){
        if (isShowLoading) {
            loadingView.showLoading();
        }
        // Captured so a late reply can be recognised: if page 2 is loading and the user pulls to
        // refresh, pageNo becomes 1, so when the page 2 reply arrives requestPage 2 != 1 and it is
        // dropped without touching the list or the indicators.
        final int requestPage = pageNo;
        YunTaiNetTask netTask = new SDActivityGoodsTask(activityProductType,activityCode,offlineCode,pageNo);
        netTask.setOnCallback(new AjaxCallBackWrapper<SDActivityGoodsResModel>(this) {

            @Override
            public void handleErrorType(int errorType) {
                if (requestPage != pageNo) {
                    return;
                }
                // Every response for the page last asked for stops all loading indicators before
                // deciding what to show.
                completeDialog();
                // Failures after page 1 keep the rows already shown, step pageNo back so that page
                // is asked for again, and raise a toast.
                if (pageNo == 1){
                    loadingView.showFail();
                } else {
                    pageNo--;
                }
                Toast.makeText(SDActivityGoodsActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(SDActivityGoodsResModel result) {
                if (requestPage != pageNo) {
                    return;
                }
                completeDialog();
                // A null result shows the fail view only on page 1; on later pages the rows
                // already shown stay as they are.
                if(result == null){
                    if (pageNo == 1) {
                        loadingView.showFail();
                    }
                    return;
                }
                List<SDActivityGoodsModel> activityProductList = result.activityProductList;
                if (activityProductList != null) {
                    // A returnFlag of "Y" marks a successful query; any other value goes to the
                    // fail branch below.
                    if ("Y".equals(result.returnFlag)) {
                        if (pageNo == 1) {
                            // An empty first page shows the empty-state view and returns before
                            // load-more is enabled.
                            if (activityProductList.size() == 0) {
                                loadingView.showNoMore();
                                return;
                            } else {
                                // A first page replaces everything, so a refresh does not leave
                                // older pages behind.
                                goodsList.clear();
                                goodsList.addAll(activityProductList);
                                adapter.setDataList(goodsList);
                            }
                        } else {
                            goodsList.addAll(activityProductList);
                            adapter.setDataList(goodsList);
                        }
                        recyclerView.setCanLoadMore(true);
                        //当前页小于总页数时，才允许继续加载下一页
                        if (pageNo < (Integer.parseInt(result.totalCount)-1)/pageSize + 1) {
                            recyclerView.setHasLoadMore(true);
                        } else {
                            recyclerView.setHasLoadMore(false);
                        }
                    } else {
                        if (pageNo == 1) {
                            loadingView.showFail();
                        } else {
                            pageNo--;
                        }
                    }
                } else {
                    // With no list at all, a totalCount of "0" shows the empty-state view on any
                    // page; other counts are handled like failures.
                    if ("0".equals(result.totalCount)){
                        loadingView.showNoMore();
                    } else {
                        if (pageNo == 1) {
                            loadingView.showFail();
                        } else {
                            pageNo--;
                        }
                    }
                }
            }
        });
        netTask.start();
    }

    /**
     * 停止动画
     */
    public void completeDialog() {
        // Stops the pull header, the load-more footer and the full-screen loading view together,
        // so whichever one started the request is stopped; the handlers then show the fail or
        // empty view on top when needed.
        refreshLayout.refreshComplete();
        recyclerView.loadMoreComplete();
        loadingView.hide();
        recyclerView.resetLoadMore();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
