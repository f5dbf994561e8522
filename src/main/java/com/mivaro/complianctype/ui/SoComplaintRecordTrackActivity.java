/*
 * Shows the full handling history of one complaint, passed in as the serialized "orderData" intent
 * extra. initView sets up the header, the loading view and a list without paging. initData picks
 * the shop code and calls loadRecords, which sends the complaint code and shop code to
 * SoComplaintManageController. The callback either hands the returned record list to the adapter
 * or shows the fail view. Retry and reload on the loading view both repeat the same request.
 */
package com.mivaro.complianctype.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.mivaro.complianctype.R;
import com.mivaro.complianctype.adapter.SoComplaintRecordTrackListAdapter;
import com.mivaro.complianctype.base.SoContants;
import com.mivaro.complianctype.controller.SoComplaintManageController;
import com.mivaro.complianctype.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.complianctype.model.complaintrack.SoComplainTrackDataBody;
import com.mivaro.complianctype.model.complaintrack.SoComplainTrackDataRequestBody;
import com.mivaro.complianctype.model.complaintrack.SoComplainTrackListBody;
import com.mivaro.complianctype.model.complaintrack.SoComplainTrackModel;
import com.mivaro.complianctype.model.user.UserInfo;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * <p>
 *
 * <p> 投诉处理记录追踪
 ********************************************************************************/
public class SoComplaintRecordTrackActivity extends OpenplatFormBaseActivity {

    /**
     * Complaint whose records are shown; set from the intent in initData and read by every
     * loadRecords call.
     */
    private SoComplaintManageDataBody order;

    /**
     * Replaced by the list from the response on success rather than filled in place.
     */
    private List<SoComplainTrackDataBody> records  = new ArrayList<>();

    private RecyclerViewMore recordList;
    private OpenplatFormLoadingView loadingView;
    private SoComplaintRecordTrackListAdapter adapter;


    private String               shopCode;

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.so_activity_complaint_record_track;
    }

    @Override
    protected final void initView() {
        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.so_complaint_record_track_title));
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.so_service_order_is_loading_data));
        loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));

        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadRecords();
            }

            @Override
            public void onReload() {
                loadRecords();
            }
        });

        recordList = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        adapter = new SoComplaintRecordTrackListAdapter(records, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recordList.setLayoutManager(layoutManager);
        // The whole history arrives in one response, so load-more is off.
        recordList.setCanLoadMore(false);
        //解决调用 notifyItemChanged 闪烁的问题
        ((SimpleItemAnimator) recordList.getItemAnimator()).setSupportsChangeAnimations(false);
        recordList.setAdapter(adapter);


    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final void initData() {
        // Offline-plaza logins take the shop code from PlazaUserInfo; other logins use the store
        // code from UserInfo.
        if(YTLoginInfoUtils.isOfflinePlaza(getApplicationContext())){
            PlazaUserInfo.getInstance();
            shopCode = PlazaUserInfo.getShopCode(this);
        }else{
            shopCode = UserInfo.getInstance().getStoreCode2(this);
        }
        // The caller must put a SoComplaintManageDataBody under "orderData", because loadRecords
        // reads its complain code right after this.
        order = (SoComplaintManageDataBody) getIntent().getSerializableExtra("orderData");
        loadRecords();
    }


    private void loadRecords() {
        // Each call shows the loading view and fetches the whole record list again for the same
        // complaint and shop.
        loadingView.showLoading();
        SoComplainTrackDataRequestBody requestBody = new SoComplainTrackDataRequestBody();
        requestBody.setComplainCode(order.getComplainCode());
        requestBody.setShopCode(shopCode);

        SoComplaintManageController.getInstance(this).queryComplaintTrack(requestBody, callback);
    }

    /**
     * Only a return flag equal to SoContants.FLAG_YES (compared case-sensitively here) with a
     * non-null complain body and record list counts as success. An empty record list still counts
     * as success and is shown empty.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper(this) {

        @Override
        public void onSuccess(Object o) {
            SoComplainTrackModel trackModel = (SoComplainTrackModel) o;
            // Any exception in this block, including a null model, shows the fail view and a
            // toast.
            try{
                SoComplainTrackListBody trackList = trackModel.getComplain();
                if (SoContants.FLAG_YES.equals(trackModel.getReturnFlag()) && null != trackList && trackList.getRecordInfos()!= null) {
                    records = trackList.getRecordInfos();
                    loadingView.dismiss();
                    adapter.updateData(records);
                } else {
                    // A flag other than success shows the fail view without a toast, unlike the
                    // catch block and onFailure.
                    loadingView.showFail();
                }
            }catch (Exception e){
                loadingView.showFail();
                SoComplaintRecordTrackActivity.this.showToast(R.string.so_network_warn);
            }
        }

        @Override
        public void onFailure() {
            // Network failure shows the fail view and a network warning toast; retry on the
            // loading view calls loadRecords again.
            loadingView.showFail();
            SoComplaintRecordTrackActivity.this.showToast(R.string.so_network_warn);
        }

    };




}
