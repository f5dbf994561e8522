/*
 * Shows the recycle detail of one item, identified by the itemCode intent extra. Loading goes
 * through FDSOrderRecyleDetailPresent, created in newP, which reports back through showData or
 * showError. initView must run before initData, because initData loads with the itemCode that
 * initView reads. Three triggers run the same load: the first load, the retry button and
 * pull-to-refresh. The loading view, retry button and refresh state are switched between a success
 * state and a retry state.
 */
package com.mivaro.fds.module.order.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.order.adapter.FDSOrderRecyleAdapter;
import com.mivaro.fds.module.order.model.FDSOrderRecycleBean;
import com.mivaro.fds.module.order.present.FDSIOrderRecyleDetailV;
import com.mivaro.fds.module.order.present.FDSOrderRecyleDetailPresent;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class FDSRecyleOrderActivity extends FDSBaseActivity<FDSOrderRecyleDetailPresent> implements FDSIOrderRecyleDetailV {
    private PtrClassicFrameLayout ptrFrame;

    private View loadingView;
    private View retryView;

    private FDSOrderRecyleAdapter adapter;
    private String itemCode;

    /**
     * Retry swaps the retry button back for the loading view before reloading with the same
     * itemCode.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                getPresenter().loadRecycleDetail(itemCode);
            }
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        getPresenter().loadRecycleDetail(itemCode);
    }

    /**
     * Only a title and a back action are set; the builder is not kept after setup.
     */
    private void setupHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.fds_order_recycle_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fds_order_recyle_detail;
    }

    @Override
    protected void initView() {
        itemCode = getIntent().getStringExtra("itemCode");
        setupHeader();
        loadingView = findViewById(R.id.loading);
        retryView = findViewById(R.id.refreshBtn);
        retryView.setOnClickListener(retryClickListener);
        setupList();
    }

    private void setupList() {
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new FDSOrderRecyleAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ptrFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, ptrFrame));
        ptrFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, ptrFrame));
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //refresh data here
                getPresenter().loadRecycleDetail(itemCode);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public FDSOrderRecyleDetailPresent newP() {
        return new FDSOrderRecyleDetailPresent();
    }

    @Override
    public void showData(FDSOrderRecycleBean recycleBean) {

        try {
            // Success needs a non-null bean, a non-null content and a returnFlag of exactly "Y"
            // (case-sensitive). Anything else goes to the error state.
            if (recycleBean != null && recycleBean.content != null && "Y".equals(recycleBean.content.returnFlag)) {
                adapter.setContent(recycleBean.content);
                adapter.notifyDataSetChanged();
                loadingView.setVisibility(View.GONE);
                ptrFrame.refreshComplete();
                retryView.setVisibility(View.GONE);
            } else {
                // Wraps a bad response in a VolleyNetError, so it shares showError's retry
                // handling.
                showError(new VolleyNetError(null));
            }
        } catch (Exception e) {
            showError(new VolleyNetError(null));
        }
    }

    @Override
    public void showError(VolleyNetError error) {
        // Error type 3 calls logoutDeprecated and leaves the loading and refresh views as they
        // are. Every other error shows the retry button, stops the refresh animation and shows a
        // network warning.
        if (error.errorType == 3) {
            logoutDeprecated();
        } else {
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            ptrFrame.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
