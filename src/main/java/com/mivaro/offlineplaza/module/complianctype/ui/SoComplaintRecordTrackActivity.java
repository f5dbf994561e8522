/*
 * Shows the tracking history of one complaint, passed in under the "orderData" intent extra, as a
 * single list without paging. initData picks the shop code, reads the complaint and starts the
 * request at once, so it relies on initView having bound loadingView first. trackCallback either
 * replaces the records with the server's list or switches the loading view to its fail state. The
 * fail view's retry and the no-data action both reissue the same request.
 */
package com.mivaro.offlineplaza.module.complianctype.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.complianctype.adapter.SoComplaintRecordTrackListAdapter;
import com.mivaro.offlineplaza.module.complianctype.base.SoContants;
import com.mivaro.offlineplaza.module.complianctype.controller.SoComplaintManageController;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintrack.SoComplainTrackDataBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintrack.SoComplainTrackDataRequestBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintrack.SoComplainTrackListBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintrack.SoComplainTrackModel;
import com.mivaro.offlineplaza.module.complianctype.model.user.UserInfo;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

public class SoComplaintRecordTrackActivity extends OpenplatFormBaseActivity {
    private RecyclerViewMore recordList;
    private OpenplatFormLoadingView loadingView;
    private SoComplaintRecordTrackListAdapter recordAdapter;
    /**
     * Replaced whole by the server's list on success, so after the first load the adapter is given
     * a different list instance than the one it was built with.
     */
    private List<SoComplainTrackDataBody> records = new ArrayList<>();
    private SoComplaintManageDataBody complaintData;
    private String shopCode;

    @Override
    protected int getContentView() {
        return R.layout.so_activity_complaint_record_track;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        if (YTLoginInfoUtils.isSquareSupplier(getApplicationContext())) {
            shopCode = PlazaUserInfo.getInstance().getStoreCode(this);
        } else {
            shopCode = UserInfo.getInstance().getStoreCode11(this);
        }
        // The complaint is required: loadTrackRecords reads its complain code, so the intent must
        // carry this extra.
        complaintData = (SoComplaintManageDataBody) getIntent().getSerializableExtra("orderData");
        // Starts loading as soon as the screen is set up, using the loadingView bound in initView.
        loadTrackRecords();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.so_service_order_is_loading_data));
        loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));
        // Both the fail and the no-data actions repeat the same request; there is no page counter
        // to reset.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadTrackRecords();
            }

            @Override
            public void onNoMoreLister() {
                loadTrackRecords();
            }
        });
        initRecordList();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.so_complaint_record_track_title));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoComplaintRecordTrackActivity.this.finish();
            }
        });
    }

    private void initRecordList() {
        recordList = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        recordAdapter = new SoComplaintRecordTrackListAdapter(records, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recordList.setLayoutManager(layoutManager);
        // Tracking records arrive in one response, so load-more is turned off.
        recordList.setCanLoadMore(false);
        /* 取消更新动画 */
        ((SimpleItemAnimator) recordList.getItemAnimator()).setSupportsChangeAnimations(false);
        recordList.setAdapter(recordAdapter);
    }

    /**
     * 请求追踪记录列表
     */
    private void loadTrackRecords() {
        // Each load shows the full-screen loading view first; the callback replaces it with the
        // list or the fail state.
        loadingView.showLoading();
        SoComplainTrackDataRequestBody body = new SoComplainTrackDataRequestBody();
        // The request is keyed by the complaint's code and the current shop code.
        body.setComplainCode(complaintData.getComplainCode());
        body.setShopCode(shopCode);
        SoComplaintManageController.getInstance(this).trackComplain(body, trackCallback);
    }

    /**
     * One callback object is reused by every call to loadTrackRecords.
     */
    private AjaxCallBackWrapper trackCallback = new AjaxCallBackWrapper<SoComplainTrackModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // A transport error shows both the fail view and a network warning toast.
            loadingView.showFail();
            showGravityToast(R.string.so_network_warn);
        }

        @Override
        public void handleResult(SoComplainTrackModel model) {
            // If the model is null or anything here throws, the fail view and a toast are shown.
            try {
                SoComplainTrackListBody body = model.getComplain();
                // Success needs an exact, case-sensitive flag match plus a non-null body and
                // record list. An empty record list still counts as success and is shown as an
                // empty list.
                if (SoContants.defaultFlag.equals(model.getReturnFlag()) && null != body && null != body.getRecordInfos()) {
                    records = body.getRecordInfos();
                    loadingView.hide();
                    recordAdapter.updateData(records);
                } else {
                    // A server-side failure flag shows the fail view without any toast.
                    loadingView.showFail();
                }
            } catch (Exception e) {
                loadingView.showFail();
                showGravityToast(R.string.so_network_warn);
            }
        }
    };
}
