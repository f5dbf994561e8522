/*
 * Lists the goods linked to one activity, page by page, with pull-to-refresh and load-more.
 * initData reads the activity code, works out the store code once, wires the listeners and loads
 * the first page. loadGoods queries the page held in pageNum. Refresh resets pageNum to 1 and
 * load-more increments it before calling loadGoods. Each call takes a new serial number, and any
 * response whose serial is no longer the latest is dropped, so a late reply cannot overwrite newer
 * data. On page 1 the shared goodsData list is replaced; on later pages results are appended to
 * it.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.orderfullreducediscount.adapter.OFRDActivityGoodsAdapter;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityGoodsModel;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityGoodsResModel;
import com.mivaro.folder.marketing.orderfullreducediscount.task.OFRDActivityGoodsTask;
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

/**
 * Filename: OFRDActivityGoodsActivity.java
 * Description: 活动范围关联的商品列表
 */

public class OFRDActivityGoodsActivity extends OpenplatFormBaseActivity {
    private String activityCode;
    /**
     * Worked out once in initData and reused unchanged for every page request.
     */
    private String offlineCode;

    private ImageView backButton;

    //加载控件
    private OpenplatFormLoadingView loadingView;

    //刷新列表
    private PtrClassicFrameLayout refreshLayout;
    //列表，加载更多
    private RecyclerViewMore goodsListView;
    private OFRDActivityGoodsAdapter goodsAdapter;

    //开始查询的页码
    private int pageNum = 1;
    //每页查询的条数
    private int pageSize = 10;
    //最近一次查询的序号
    private int loadSerial = 0;

    //商品列表数据
    private List<OFRDActivityGoodsModel> goodsData = new ArrayList<>();

    @Override
    protected void initData() {
        // Without extras, activityCode stays null and every page request sends it as is.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityCode = bundle.getString("activityCode");
        }
        //是否登录
        if (YTLoginInfoUtils.isSquareSupplier(this)) {
            offlineCode = OfflineUtil.getInstance().getStoreCode4(this);
        } else {
            offlineCode = "";
        }

        //设置adapter
        goodsAdapter = new OFRDActivityGoodsAdapter(this);
        goodsListView.setAdapter(goodsAdapter);

        // Retrying from the error or empty state reloads the current pageNum with the loading view
        // shown.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadGoods(true);
            }

            @Override
            public void onNoMoreLister() {
                loadGoods(true);
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the library's default check says the content can be
                // pulled down, which is when the list is scrolled to its top.
                boolean canPull = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                return canPull;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes the result handler replace goodsData instead of
                // appending to it.
                pageNum = 1;
                loadGoods(false);
            }
        });

        goodsListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more is ignored while a refresh runs, so pageNum is not advanced while page
                // 1 is being reloaded.
                if (refreshLayout.isRefreshing()) {
                    return;
                }
                pageNum = pageNum + 1;
                loadGoods(false);
            }
        });

        // The first load shows the full loading view; refresh and load-more pass false and rely on
        // their own indicators.
        loadGoods(true);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.od_loading_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_base_list);
        goodsListView = (RecyclerViewMore) findViewById(R.id.rv_base_list);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(OFRDActivityGoodsActivity.this);
        goodsListView.setLayoutManager(manager);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));

        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.ofrd_activity_goods_activity;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 查询活动商品
     *
     * @param isProgress 是否需要进度框
     */
    private void loadGoods(boolean isProgress) {
        //初始化开启进度框
        if (isProgress) {
            loadingView.showLoading();
        }

        // Only the response to the newest request is applied. For example, if a load-more for page
        // 3 is still pending when a refresh starts, the refresh takes a higher serial and the
        // page-3 reply is discarded.
        final int serial = ++loadSerial;
        YunTaiNetTask net = new OFRDActivityGoodsTask(activityCode, offlineCode, pageNum);
        net.setOnCallback(new AjaxCallBackWrapper<OFRDActivityGoodsResModel>(this) {
            @Override
            public void handleErrorType(int netCode) {
                if (serial != loadSerial) {
                    return;
                }
                completeDialog();
                loadingView.showFail();
                Toast.makeText(OFRDActivityGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(OFRDActivityGoodsResModel bean) {
                if (serial != loadSerial) {
                    return;
                }
                completeDialog();
                if (bean != null && bean.activityProductList != null) {
                    List<OFRDActivityGoodsModel> result = bean.activityProductList;
                    if ("Y".equals(bean.returnFlag)) {
                        //第一页
                        if (pageNum == 1) {
                            // An empty first page shows the empty state and returns before the
                            // load-more flags are set.
                            if (result.size() == 0) {
                                loadingView.showNoMore();
                                return;
                            } else {
                                goodsData.clear();
                                goodsData.addAll(result);
                                goodsAdapter.setDataList(goodsData);
                            }
                        } else {
                            goodsData.addAll(result);
                            goodsAdapter.setDataList(goodsData);
                        }

                        goodsListView.setCanLoadMore(true);
                        // The page count is the ceiling of totalCount divided by pageSize. With
                        // totalCount 25: (25 - 1) / 10 + 1 = 3 pages, so page 2 still has more and
                        // page 3 does not. totalCount must be a numeric string for parseInt.
                        if (pageNum < (Integer.parseInt(bean.totalCount) - 1) / pageSize + 1) {
                            goodsListView.setHasLoadMore(true);
                        } else {
                            goodsListView.setHasLoadMore(false);
                        }
                    } else {
                        loadingView.showFail();
                    }
                } else {
                    // If the list is missing, a totalCount of "0" means the activity has no goods
                    // (empty state); anything else is treated as a failure.
                    if (bean != null && "0".equals(bean.totalCount)) {
                        loadingView.showNoMore();
                    } else {
                        loadingView.showFail();
                    }
                }
            }
        });
        net.start();
    }

    /**
     * 列表刷新完成
     */
    public void completeDialog() {
        // Ends the pull-refresh animation, resets the load-more footer, hides the loading view and
        // shows the list. It is called before each result is shown, so an empty or error state set
        // afterwards stays visible.
        refreshLayout.refreshComplete();
        goodsListView.resetLoadMore();
        loadingView.hide();
        goodsListView.showNormal();
    }
}
