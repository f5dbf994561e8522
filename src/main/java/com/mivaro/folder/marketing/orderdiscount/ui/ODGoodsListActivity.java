/*
 * Pages through the goods of one activity with pull-down refresh and load-more. The activity code
 * and product type come from Intent extras and are passed, with pageIndex, to ODActivityGoodsTask
 * in loadGoods. Its isRefresh flag is true only for load-more: results are then appended and a
 * failed page rolls pageIndex back. When the flag is false, the first page is reloaded, goodsList
 * is replaced and failures show on loadingView. The first load starts at page 1, and the pull-down
 * handler and both retry listeners reset pageIndex to 1 before loading.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODGoodsListAdapter;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityGoodsModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityGoodsResponseModel;
import com.mivaro.folder.marketing.orderdiscount.task.ODActivityGoodsTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动商品列表页
 */
public class ODGoodsListActivity extends OpenplatFormBaseActivity {
    private ImageView backView;//返回
    private PtrClassicFrameLayout refreshLayout;//刷新控件
    private OpenplatFormLoadingView loadingView;//加载状态
    private RecyclerViewMore recyclerView;
    private ODGoodsListAdapter goodsAdapter;
    private List<ODActivityGoodsModel> goodsList = new ArrayList<>();
    private int activityProductType;//活动商品种类
    private String activityCode = "";//活动编码
    /**
     * Page number, starting at 1. Load-more raises it before the request, and the load-more
     * failure paths lower it again, so it points at the last page that loaded.
     */
    private int pageIndex = 1;//页码


    @Override
    protected int getContentView() {
        return R.layout.od_activity_goods_list;
    }

    @Override
    protected void initData() {
        // Reads the extras before the list is built. This method uses backView and recyclerView,
        // so initView must already have assigned them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityProductType = bundle.getInt("activityProductType");
            activityCode = bundle.getString("activityCode");
        }
        bindBackButton();
        setupRecyclerView();
        // The first load takes the non-append path, so a failure shows the full-screen fail view
        // with its retry.
        loadGoods(false);
    }

    /**
     * 加载商品列表
     */
    private void loadGoods(final Boolean isRefresh) {
        // The task gets pageIndex when it is built, so callers must set the page number before
        // calling loadGoods, as the refresh and load-more listeners do.
        YunTaiNetTask task = new ODActivityGoodsTask(this, activityProductType, activityCode, pageIndex);
        task.setOnCallback(new AjaxCallBackWrapper<ODActivityGoodsResponseModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopRefreshing();
                // What an error does depends on the mode. A first-page load shows the fail view. A
                // failed load-more undoes the pageIndex++ from loadMore. Example: on page 2,
                // load-more raises it to 3; if that call fails it drops back to 2, and the next
                // load-more asks for page 3 again.
                if (!isRefresh) {
                    loadingView.showFail();
                } else {
                    pageIndex--;
                }
            }

            @Override
            public void handleResult(ODActivityGoodsResponseModel bean) {
                stopRefreshing();
                loadingView.hide();
                if (bean != null && "Y".equals(bean.returnFlag)) {
                    // A missing or empty product list leaves goodsList unchanged. A first-page
                    // load shows the loading view's no-more state, and a load-more shows the
                    // list's no-more footer.
                    if (bean.activityProductList == null || bean.activityProductList.size() == 0) {
                        if (!isRefresh) {
                            loadingView.showNoMore();
                        } else {
                            recyclerView.showNoMore();
                        }
                        return;
                    }
                    // Load-more appends to what is already shown. A first-page load clears the
                    // list first, so a pull-down refresh replaces the earlier pages instead of
                    // adding to them.
                    if (isRefresh) {
                        goodsList.addAll(bean.activityProductList);
                    } else {
                        goodsList.clear();
                        goodsList.addAll(bean.activityProductList);
                    }
                    // After each successful page, the same goodsList instance is handed to the
                    // adapter.
                    goodsAdapter.setDataList(goodsList);
                } else {
                    // A null body or a returnFlag other than "Y" gets the same handling as an
                    // error: the no-more view on a first-page load, and a pageIndex rollback on
                    // load-more.
                    if (!isRefresh) {
                        loadingView.showNoMore();
                    } else {
                        pageIndex--;
                    }
                }
            }
        });
        task.start();
    }

    /**
     * 商品列表适配
     */
    private void setupRecyclerView() {
        goodsAdapter = new ODGoodsListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // stopRefreshing resets the load-more state after every response, so the next scroll to
        // the end can start another load.
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // Pull-down starts only when PtrDefaultHandler reports that the content can be pulled
        // down. A pull-down always reloads from page 1 in replace mode.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //下拉刷新
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                loadGoods(false);
            }
        });
        //加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageIndex++;
                loadGoods(true);
            }
        });
        recyclerView.setAdapter(goodsAdapter);
    }

    /**
     * 绑定返回按钮
     */
    private void bindBackButton() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 停止刷新/加载更多
     */
    private void stopRefreshing() {
        // Every callback calls this first, on success or error, to end both the load-more state
        // and the pull-down animation, whichever one started the request.
        recyclerView.resetLoadMore();
        refreshLayout.refreshComplete();
    }

    @Override
    protected void initView() {
        backView = findViewById(R.id.iv_back);
        TextView title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.list_view_frame);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
        // The fail and no-more states both retry the same way: show the spinner, reset to page 1
        // and reload without appending.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                pageIndex = 1;
                loadGoods(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                pageIndex = 1;
                loadGoods(false);
            }
        });
        // The spinner stays until the first response. handleResult hides it, and the error path of
        // a first-page load replaces it with the fail view.
        loadingView.showLoading();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
