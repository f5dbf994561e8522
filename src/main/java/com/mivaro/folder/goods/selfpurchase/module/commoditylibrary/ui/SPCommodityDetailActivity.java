/*
 * Shows the detail of one commodity application in a list. The screen reads applyCode, productCode
 * and productType from the launching intent, asks the SPCommodityDetailController singleton for
 * the detail using the first two, and receives the answer in detailCallback. On a ret of "Y" the
 * callback stores the model and passes it, with productType, to the adapter; on any other ret or a
 * request error it shows the loading view's failure state. Retries from the loading view and a
 * ResfreshCommodityHandle event all show loading, hide the list and call loadDetail again.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.adapter.SPCommodityDetailsAdapter;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.controller.SPCommodityDetailController;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.event.ResfreshCommodityHandle;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailModel;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class SPCommodityDetailActivity extends SPBaseActivity {

    /**
     * 申请单号
     */
    private String applyCode;

    /**
     * 商品编码
     **/
    private String productCode;

    /**
     * 商品类型
     */
    private String productType;

    private HeaderBuilder headerBuilder;

    private OpenplatFormLoadingView loadingView;

    private RecyclerView recyclerView;

    /**
     * 申请单详情
     */
    private CommodityDetailModel detailModel;

    private SPCommodityDetailsAdapter detailsAdapter;


    @Override
    public int getContentView() {
        return R.layout.sp_activity_commodity_detail;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.sp_msop_035002);
    }

    @Override
    public String getStatisticsProcessor() {
        return "采购商品库详情页";
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        // Each extra is read only when present, so a missing one leaves its field null; loadDetail
        // still runs and sends the null codes.
        if (getIntent().hasExtra("applyCode")) {
            applyCode = getIntent().getStringExtra("applyCode");
        }
        if (getIntent().hasExtra("productCode")) {
            productCode = getIntent().getStringExtra("productCode");
        }
        if (getIntent().hasExtra("productType")) {
            productType = getIntent().getStringExtra("productType");
        }
        // Starts the request right away; detailCallback touches loadingView, recyclerView and
        // detailsAdapter, so the objects that initView creates must exist by the time a response
        // arrives.
        loadDetail();
    }

    @Override
    protected void initView() {
        initHeader();
        initLoadingView();
        initRecyclerView();
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.sp_commodity_detail_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化loadingView
     */
    private void initLoadingView() {
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        // Both the no-more and the error actions retry the same way: show loading, hide the list,
        // reload.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                recyclerView.setVisibility(View.GONE);
                loadDetail();
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                recyclerView.setVisibility(View.GONE);
                loadDetail();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_commodity_detail_list);
        // The adapter starts with whatever detailModel holds now and is refreshed later through
        // updateData, so this one adapter instance serves every load.
        detailsAdapter = new SPCommodityDetailsAdapter(detailModel, productType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(detailsAdapter);
    }
    /**
     * Reload on a ResfreshCommodityHandle event; the event's content is not read.
     */
    public void onSuningEvent(ResfreshCommodityHandle resfreshCommodityHandle){
        loadingView.showLoading();
        recyclerView.setVisibility(View.GONE);
        loadDetail();
    }

    public  void loadDetail(){
        // productType is not part of the request; it is only handed to the adapter.
        SPCommodityDetailController.getInstance().submitApply(applyCode,productCode,detailCallback);
    }

    private AjaxCallBackWrapper<CommodityDetailModel> detailCallback = new AjaxCallBackWrapper<CommodityDetailModel>(this) {

        @Override
        public void handleErrorType(int errorNumber) {
            // A request error only switches the loading view to its fail state and leaves the
            // list's visibility as it was.
            loadingView.showFail();
        }

        @Override
        public void handleResult(CommodityDetailModel response) {
            // Loading ends and the list is shown before ret is checked; the failure branch below
            // then switches the loading view to its fail state.
            loadingView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            // Only the exact text "Y" counts as success; calling equals on the literal also
            // handles a null ret without throwing.
            if ("Y".equals(response.getRet())) {
                detailModel = response;
                detailsAdapter.updateData(detailModel, productType);
            } else {
                loadingView.showFail();
            }
        }
    };
}
