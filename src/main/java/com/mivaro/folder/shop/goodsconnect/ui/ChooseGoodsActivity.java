/*
 * Shows the products of one category and brand, both taken from the intent, as a paged list of ten
 * per page so the user can pick goods to relate. pageNo is the shared cursor: refresh and overlay
 * retries reset it to 1, load-more raises it, and goodsCallback reads it to decide between
 * replacing and appending rows and whether more pages remain. Codes already chosen arrive as
 * "choosedGoods" and go to the adapter and on to the search screen. Confirm posts a
 * GoodsRelationEvent of type 1003 with the selection and closes the screen; onSuningEvent also
 * closes it on a 1003 event.
 */
package com.mivaro.folder.shop.goodsconnect.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.goodsconnect.GoodsRelationEvent;
import com.mivaro.folder.shop.goodsconnect.adapter.cgoods.GoodsChooseAdapter;
import com.mivaro.folder.shop.goodsconnect.controller.GoodsConnectController;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseBean;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseModel;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseResult;
import com.mivaro.folder.shop.goodsconnect.util.GoodsConnectUtil;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：选择商品页面
 */
public class ChooseGoodsActivity extends OpenplatFormBaseActivity {

    private MedicalGenericHeader header;
    private TextView confirmButton;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    /**
     * Page numbers start at 1; the callback treats 1 as a fresh list and any higher value as a
     * page to append.
     */
    private int pageNo = 1;

    private String categoryCode;
    private String brandCode;
    public GoodsChooseAdapter adapter;
    private List<String> choosedGoods;

    private PtrHandler refreshHandler = new PtrHandler() {

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Refresh restarts at page 1 without the overlay and clears the adapter's current
            // selection.
            pageNo = 1;
            requestGoods(false);
            adapter.clearSelected();
        }
    };
    /**
     * 获取商品
     */
    AjaxCallBackWrapper goodsCallback = new AjaxCallBackWrapper<GoodsChooseResult>(getSelfActivity()) {

        @Override
        public void handleResult(GoodsChooseResult result) {
            // completeDialog runs first on every reply, stopping whichever indicator started the
            // request: dialog, pull header, load-more footer or overlay.
            completeDialog();
            if (result != null && result.getContent() != null) {
                GoodsChooseModel model = result.getContent();
                List<GoodsChooseBean> data = model.getProductList();
                if ("Y".equals(result.getReturnFlag()) && data != null) {
                    if (pageNo == 1) {
                        // An empty first page shows the empty view and returns early, so load-more
                        // is never enabled for an empty list.
                        if (data.size() == 0) {
                            //暂无数据
                            loadingView.showNoMore();
                            return;
                        }
                        adapter.setDatas(data);
                    } else {
                        adapter.addDatas(data);
                    }
                    recyclerView.setCanLoadMore(true);
                    // The page count is totalCount / 10 rounded up, matching the page size of 10
                    // sent in requestGoods. With totalCount "25", (24 / 10) + 1 = 3 pages, so
                    // pages 1 and 2 keep load-more on and page 3 turns it off. totalCount must be
                    // a numeric string here.
                    if (pageNo < (((Integer.parseInt(model.getTotalCount()) - 1) / 10) + 1)) {
                        recyclerView.setHasLoadMore(true);
                    } else {
                        recyclerView.setHasLoadMore(false);
                    }
                } else {
                    // A server error message replaces the shown text when present; otherwise the
                    // last fail message set stays.
                    if (!EmptyUtil.isEmptyString(result.getErrorMsg())) {
                        loadingView.setFailMessage(result.getErrorMsg());
                    }
                    loadingView.showFail();
                }
            } else {
                if (result != null) {
                    // The same rule applies when content is missing: the server message if any,
                    // else the default error string.
                    loadingView.setFailMessage(!EmptyUtil.isEmptyString(result.getErrorMsg()) ? result.getErrorMsg() : getString(R.string.sub_error_msg));
                } else {
                    loadingView.setFailMessage(getString(R.string.sub_error_msg));
                }
                loadingView.showFail();
            }
        }

        @Override
        public void handleErrorType(int type) {
            completeDialog();
            loadingView.setFailMessage(getString(R.string.sub_error_msg));
            loadingView.showFail();
        }
    };

    private void initHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("添加关联商品");
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        header.initRightIcon();
        header.setRightIconVisibility(View.VISIBLE);
        header.setRightIconBackground(R.drawable.app_icon_search);
        header.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("categoryCode", categoryCode);
                bundle.putString("brandCode", brandCode);
                // The cast holds because choosedGoods comes from getStringArrayListExtra, which
                // returns an ArrayList; it is null if the extra was absent.
                bundle.putStringArrayList("choosedGoods", (ArrayList<String>) choosedGoods);
                openActivity(SearchGoodsActivity.class, bundle);
            }

        });
    }

    public void completeDialog() {
        stopProgressDialog();
        refreshLayout.refreshComplete();
        recyclerView.resetLoadMore();
        loadingView.hide();
        recyclerView.showNormal();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_choose;
    }

    public void requestGoods(boolean showDialog) {
        if (showDialog) {
            // A request with the overlay always restarts at page 1, so the retry buttons reload
            // from the top even when a later page failed.
            pageNo = 1;
            loadingView.showLoading();
        }
        // The page size is fixed at 10 and must stay in step with the page-count formula in
        // goodsCallback.
        GoodsConnectController.getInstance(getSelfActivity()).
                queryGoodsPage(GoodsConnectUtil.getInstance().getStoreCode6(getSelfActivity()), categoryCode, brandCode, String.valueOf(pageNo), String.valueOf(10), goodsCallback);
    }

    @Override
    protected void initData() {
        // These extras are read before the first request, which needs categoryCode and brandCode.
        choosedGoods = getIntent().getStringArrayListExtra("choosedGoods");
        categoryCode = getIntent().getStringExtra("categoryCode");
        brandCode = getIntent().getStringExtra("brandCode");
        adapter = new GoodsChooseAdapter(this);
        recyclerView.setAdapter(adapter);
        // Codes chosen earlier are handed to the adapter before any rows arrive.
        adapter.setLocalCodes(choosedGoods);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is raised before the request, so the callback sees a value above 1 and
                // appends.
                pageNo++;
                requestGoods(false);
            }
        });
        requestGoods(true);
    }

    @Override
    protected void initView() {
        initHeader();
        confirmButton = (TextView) findViewById(R.id.tv_choose_ok);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.goods_choose_loading);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_goods_choose);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_goods_choose_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getSelfActivity());
        recyclerView.setLayoutManager(layoutManager);
        // bindHeader is called twice, and each result is used: once as the header view and once as
        // a UI handler.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);
        refreshLayout.refreshComplete();
        loadingView.setErrorView(LayoutInflater.from(getSelfActivity()).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(getSelfActivity()).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage("没有相关商品数据");
        loadingView.hideEmptyClickView();
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                requestGoods(true);
            }

            @Override
            public void onNoMoreLister() {
                requestGoods(true);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs at least one selected product; otherwise a toast is shown and
                // nothing is posted.
                if (adapter.getSelectedGoods().size() == 0) {
                    showGravityToast("至少选择一个商品");
                    return;
                }
                //发送选择完成的消息
                GoodsRelationEvent event = new GoodsRelationEvent(1003, adapter.getSelectedGoods());
                // The selected goods travel inside the event, so the receiver reads them there;
                // this screen closes right after posting.
                EventBus.getDefault().post(event);
                defaultFinish();
            }
        });


    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    public void onSuningEvent(GoodsRelationEvent event) {
        // Other event types, and null, are ignored.
        if (event != null && event.type == 1003) {
            defaultFinish();
        }
    }
}
