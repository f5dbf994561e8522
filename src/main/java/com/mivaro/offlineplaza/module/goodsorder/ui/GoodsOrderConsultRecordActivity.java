/*
 * Shows the consult and refund history for one order and one return request, read from the intent
 * extras b2cOrderNo and returnQuestId. initData relies on initView having run first, because it
 * uses loadingView and recyclerView, which initView looks up. The two keys go to loadRecords,
 * which asks SoGoodsOrderController for the records and hands recordCallback the result. On
 * success the callback appends the records to recordItems, the list the adapter was built with,
 * and then calls notifyDataSetChanged. On failure it shows the loading view's fail state, and
 * tapping that state re-runs the same request.
 */
package com.mivaro.offlineplaza.module.goodsorder.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.SoContants;
import com.mivaro.offlineplaza.module.goodsorder.adapter.GoodsOrderConsultRecordAdapter;
import com.mivaro.offlineplaza.module.goodsorder.bean.OCRecordListBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.consultrecord.OCRecordItem;
import com.mivaro.offlineplaza.module.goodsorder.controller.SoGoodsOrderController;
import com.mivaro.offlineplaza.util.ErrorMsgUtils;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 售中售后历史记录页面
 *
 */
public class GoodsOrderConsultRecordActivity extends OpenplatFormBaseActivity {

    private RecyclerView recyclerView;
    private GoodsOrderConsultRecordAdapter adapter;
    private OpenplatFormLoadingView loadingView;

    /**
     * The adapter is built on this same list, so records the callback appends show up after
     * notifyDataSetChanged. Items are only ever appended here, never removed.
     */
    private List<OCRecordItem> recordItems = new ArrayList<>();
    private String orderNo;
    private String returnQuestId;

    @Override
    protected int getContentView() {
        return R.layout.so_activity_goods_order_consult_record;
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("b2cOrderNo")) {
            orderNo = getIntent().getStringExtra("b2cOrderNo");
        }
        if (getIntent().hasExtra("returnQuestId")) {
            returnQuestId = getIntent().getStringExtra("returnQuestId");
        }

        // Both keys are required. If either is missing, the fail view shows and no request is
        // sent. The retry listeners make the same check, so tapping retry then does nothing.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(returnQuestId)) {
            loadingView.showFail();
        } else {
            loadRecords(orderNo,returnQuestId);
        }

        adapter = new GoodsOrderConsultRecordAdapter(this, recordItems);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.so_order_consult_record_title));
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        ((ImageView) builder.getHeadView().findViewById(R.id.iv_back)).setImageResource(R.drawable.app_icon_back);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loadingView);
        loadingView.setNoMoreMessage(getString(R.string.so_service_order_is_loading_data));
        loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));

        // The fail state and the no-more state both fire a fresh request with the same keys, so an
        // empty or failed load can be retried by tapping.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(returnQuestId)) {
                    loadingView.showLoading();
                    loadRecords(orderNo,returnQuestId);
                }
            }

            @Override
            public void onNoMoreLister() {
                if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(returnQuestId)) {
                    loadingView.showLoading();
                    loadRecords(orderNo,returnQuestId);
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycle_list_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations stops rows from cross-fading when notifyDataSetChanged
        // rebinds them. The cast holds for RecyclerView's default animator, which extends
        // SimpleItemAnimator.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private void loadRecords(String orderNo, String returnQuestId) {
        SoGoodsOrderController.getInstance(this).getSideRefundRecord(orderNo,returnQuestId,recordCallback);
    }

    private AjaxCallBackWrapper<OCRecordListBean> recordCallback = new AjaxCallBackWrapper<OCRecordListBean>(this) {
        @Override
        public void handleErrorType(int returnType) {
            loadingView.setFailMessage(getString(R.string.network_error_openplatform));
            loadingView.showFail();
            showGravityToast(getString(R.string.network_error_openplatform));
        }

        @Override
        public void handleResult(OCRecordListBean response) {
            // Puts the generic fail text back, because an earlier handleErrorType may have
            // replaced it with the network message.
            loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));
            if (response == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = response.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            // Only a returnFlag equal to SoContants.sideSnFlag, ignoring case, counts as success.
            // Any other flag shows the fail view and a toast built from the response's error
            // message.
            if (SoContants.sideSnFlag.equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                List<OCRecordItem> itemList = response.getSideRefundRecord().getRecordItems();//售中售后
                // An empty or null list shows the no-more state, which can be tapped to reload
                // through onNoMoreLister.
                if (itemList==null || itemList.size() == 0) {
                    loadingView.showNoMore();
                } else {
                    loadingView.hide();
                }
                if (itemList != null) {
                    recordItems.addAll(itemList);
                }
                adapter.notifyDataSetChanged();
            } else {
                loadingView.showFail();
                showGravityToast(getErrorMessage(response.getErrorMsg()));
            }
        }
    };

    /**
     * Passes the raw server message to ErrorMsgUtils, which turns it into the text shown to the
     * user.
     */
    public String getErrorMessage(String msg) {
        return ErrorMsgUtils.resolveErrorMsg(this, msg);
    }

}
