/*
 * Loads group info for one status in a single request and shows the results in a pull-to-refresh
 * list with a loading, failure and no-data overlay. The status is passed in through newInstance's
 * arguments and read back in initData, which starts the first load. initView wires the list,
 * overlay and refresh header, and requestData uses all of them, so they must be set before it
 * runs. Reloads come from pull-to-refresh, which skips the loading overlay, and from taps on the
 * failure or no-data overlay, which show it.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.Collections;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseFragment;
import com.mivaro.folder.marketing.contentoperation.module.controller.SsoController;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoGetGroupInfoServerAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.getgroupinfoserver.SsoGetGroupInfoServerBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class SsoGetGroupInfoServerFragment extends SsoBaseFragment {

    private Context context;
    private RecyclerViewMore listView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private SsoGetGroupInfoServerAdapter adapter;

    private String status;

    /**
     * The status travels in the arguments Bundle so it is still available when the system
     * recreates the fragment.
     */
    public static SsoGetGroupInfoServerFragment newInstance(String status) {
        SsoGetGroupInfoServerFragment fragment = new SsoGetGroupInfoServerFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sso_fragment_get_group_info_server;
    }

    @Override
    protected void initData() {
        status = getArguments().getString("status");
        requestData(true);
    }

    /**
     * showLoading is true for the first load and for overlay taps, and false for a
     * pull-to-refresh, where the pull header is on screen instead.
     */
    public void requestData(final boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }

        SsoController.getInstance(context).getGroupInfo(status, new AjaxCallBackWrapper<SsoGetGroupInfoServerBody>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int errorType) {
                loadingView.showFail();
                // Both callbacks end the pull-to-refresh state so the header retracts whether or
                // not the request came from a pull.
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(SsoGetGroupInfoServerBody response) {
                loadingView.hide();
                refreshLayout.refreshComplete();
                // Only a non-null response with return flag Y counts as success; any other outcome
                // shows the failure overlay and leaves the current rows in place.
                if (response != null && "Y".equals(response.getReturnFlag())) {
                    if (response.getDatas() != null && !response.getDatas().isEmpty()) {
                        adapter.setItems(response.getDatas());
                    } else {
                        // An empty result clears the adapter's previous items and shows the
                        // no-data message.
                        adapter.setItems(Collections.emptyList());
                        loadingView.showNoMore();
                    }
                } else {
                    loadingView.showFail();
                }
            }
        });

    }

    @Override
    protected void initView() {
        context = getActivity();
        listView = (RecyclerViewMore) rootView.findViewById(R.id.rv_smsOrderList);
        // Load-more is turned off because requestData takes no page argument and fetches the whole
        // list for the status in one call.
        listView.setCanLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        adapter = new SsoGetGroupInfoServerAdapter(null);
        listView.setAdapter(adapter);

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // messages are resolved through the base fragment's context
        loadingView.setNoMoreMessage(super.context.getString(R.string.sso_has_no_data));
        loadingView.setFailMessage(super.context.getString(R.string.sso_load_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Both overlay taps reload with the loading overlay shown, so the user sees
                // progress after a failure or an empty result.
                requestData(true);
            }

            @Override
            public void onNoMoreLister() {
                requestData(true);
            }
        });
        refreshLayout = (PtrClassicFrameLayout)rootView.findViewById(R.id.order_list_view_frame);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context,refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list cannot scroll further up, so downward drags
                // inside a scrolled list move the list instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(false);
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
