/*
 * Shows the list of group entries the server returns for one status string, in a single-column
 * list with load-more turned off. newInstance stores the status in the arguments, and initData
 * reads it back and starts the first load. loadData relies on the views bound in initViews, so it
 * must not run before them. The retry listener, pull-to-refresh and the first load all go through
 * loadData. Its callback picks one of three outcomes: fill the adapter, show the no-data state, or
 * show the failure state.
 */
package com.example.shopso.module.membershipmanagement.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseFragment;
import com.example.shopso.module.controller.SsoController;
import com.example.shopso.module.membershipmanagement.adapter.SsoGetGroupInfoServerAdapter;
import com.example.shopso.module.membershipmanagement.model.getgroupinfoserver.SsoGetGroupInfoServerBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

public class SsoGetGroupInfoServerFragment extends SsoBaseFragment {

	private Context context;
	private RecyclerViewMore recyclerView;
	private SsoGetGroupInfoServerAdapter adapter;
	private OpenplatFormLoadingView loadingView;
	private PtrClassicFrameLayout refreshFrame;
	private String status;

    /**
     * The status is stored under the key "status", which is the same key initData reads, so the
     * two strings must stay equal.
     */
    public static SsoGetGroupInfoServerFragment newInstance(String status) {
        SsoGetGroupInfoServerFragment fragment = new SsoGetGroupInfoServerFragment();
        Bundle args = new Bundle();
		args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sso_fragment_get_group_info_server;
    }

	@Override
	public final String getPageName() {
		return null;
	}

    @Override
    protected final void initViews() {
		context = getActivity();

		recyclerView = (RecyclerViewMore) contentView.findViewById(R.id.rv_smsOrderList);
		recyclerView.setCanLoadMore(false); // 不加载更多
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new SsoGetGroupInfoServerAdapter();
		recyclerView.setAdapter(adapter);

		loadingView = (OpenplatFormLoadingView) contentView.findViewById(R.id.loading_view);
		loadingView.setNoMoreMessage(resources.getString(R.string.sso_has_no_data));
		loadingView.setFailMessage(resources.getString(R.string.sso_load_error_message));
		// Both retry callbacks reload with isShowAllLoading set to true, the same as the first
		// load.
		loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
			@Override
			public void a() {
				loadData(true);
			}

			@Override
			public void b() {
				loadData(true);
			}
		});

		refreshFrame = (PtrClassicFrameLayout) contentView.findViewById(R.id.order_list_view_frame);
		refreshFrame.setHeaderView(RefreshHead.a().a(context, refreshFrame));
		refreshFrame.a(RefreshHead.a().a(context, refreshFrame));
		// A pull-to-refresh reloads with false, so loadingView.a() is skipped while the refresh
		// header is active. The boolean callback returns PtrDefaultHandler.b(content) unchanged.
		refreshFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void a() {
				loadData(false);
			}

			@Override
			public boolean a(View content) {
				return PtrDefaultHandler.b(content);
			}
		});
    }

    @Override
    protected final void initData() {
		// getArguments() returns null when the fragment was not built through newInstance, and
		// this line would then throw.
		status = getArguments().getString("status");

		loadData(true);
    }

	/**
	 * 加载列表数据
	 */
	public void loadData(boolean isShowAllLoading) {
		if (isShowAllLoading){
			loadingView.a();
		}

		SsoController.getInstance(context);
		// The context is cast to OpenplatFormBaseActivity, so the host activity must be of that
		// type or a ClassCastException is thrown.
		SsoController.getFormattedUrlThree(status, new AjaxCallBackWrapper((OpenplatFormBaseActivity)context){

			@Override
			public void a() {
				// 网络错误
				loadingView.c();
				// The refresh frame gets d() on both paths, so a pull-to-refresh ends whether or
				// not the request succeeds.
				refreshFrame.d();
			};

			@Override
			public void a_(Object obj) {
				SsoGetGroupInfoServerBody body = (SsoGetGroupInfoServerBody) obj;
				loadingView.d();
				refreshFrame.d();

				// The constant-first equals sends a null flag to the failure branch. If the data
				// list is empty, setGroupList is not called, so rows from an earlier load stay in
				// the adapter.
				if (body != null && "Y".equals(body.getReturnFlag())) {
					if (body.getDatas() != null && !body.getDatas().isEmpty()) {
						adapter.setGroupList(body.getDatas());
					} else {
						// 没有数据
						loadingView.b();
					}
				} else {
					loadingView.c();
				}
			};
		});
	}
}
