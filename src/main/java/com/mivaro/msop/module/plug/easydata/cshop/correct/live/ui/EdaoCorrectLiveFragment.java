/*
 * Live-data home page inside the main activity. It requests the live configuration through
 * EdaoLiveController.requestLiveConfig, turns the result into multi-type list items with
 * buildIndexItems, and shows them in a vertical list through CorrectLiveAdapter. onCreateView
 * inflates the layout, then runs initView and initData; initData ends by starting an automatic
 * pull refresh, whose handler calls loadData. Clicks on the pay and flow items switch the host to
 * pages 1 and 2. The host is kept twice: activity is set in onCreate, and mainActivity is set in
 * onAttach only when the host is EasyDataCShopMainActivity.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.adapter.index.CorrectLiveAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.CorrectLiveResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.MultiCorrectLiveTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.ui.EasyDataCShopMainActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class EdaoCorrectLiveFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private BaseActivity activity;
    private EasyDataCShopMainActivity mainActivity;

    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;

    private List<MultiCorrectLiveTypeListItem> dataList;
    private CorrectLiveAdapter adapter;

    /**
     * Allows a refresh only when the list can be pulled down, and each refresh reloads the
     * configuration.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadData();
        }
    };

    private AjaxCallBack<CorrectLiveResult> listCallback = new AjaxCallBack<CorrectLiveResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            refreshLayout.refreshComplete();

            // refreshComplete runs before this check, but the fail state and logout are skipped
            // when no host activity was captured.
            if (activity == null) {
                return;
            }

            loadingView.showFail();
            // Error type 3 also calls logoutActivity.
            if (error.errorType == 3) {
                logoutActivity();
            }
        }

        @Override
        public void onSuccess(CorrectLiveResult result) {
            super.onSuccess(result);

            refreshLayout.refreshComplete();

            if (result == null || !"Y".equals(result.getReturnFlag())) {
                loadingView.showFail();
            } else {
                // The items are rebuilt from the whole result on each success, so the list is
                // cleared rather than merged.
                dataList.clear();
                List<MultiCorrectLiveTypeListItem> list = EdaoLiveController.getInstance(activity).buildIndexItems(result);
                loadingView.hide();
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void autoRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    private void loadData() {
        EdaoLiveController.getInstance(activity).requestLiveConfig(listCallback);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP009010);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_cshop_datamanage_home);
    }

    @Override
    protected void initData() {

        dataList = new ArrayList<>();
        // The listeners call mainActivity, which onAttach sets only for an
        // EasyDataCShopMainActivity host.
        adapter = new CorrectLiveAdapter(dataList, new CorrectLiveAdapter.OnLiveItemSelectedListener() {
            @Override
            public void onPayClick() {
                mainActivity.selectPage(1);
            }

            @Override
            public void onFlowClick() {
                mainActivity.selectPage(2);
            }
        });
        recyclerView.setAdapter(adapter);
        autoRefresh();

    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.edao_loading_view);
        // A retry reloads, while the no-more action only hides the loading view, unlike the KPI
        // list page.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }

        });

        refreshLayout = rootView.findViewById(R.id.ptr_live);
        // This uses the activity captured in onCreate, which runs before onCreateView.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activity, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activity, refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);

        recyclerView = rootView.findViewById(R.id.rv_live);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onAttach(Activity) runs before onCreate.
        if (activity instanceof EasyDataCShopMainActivity) {
            mainActivity = (EasyDataCShopMainActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView assigns recyclerView and refreshLayout, which initData then uses, so this order
        // must be kept.
        rootView = inflater.inflate(R.layout.fragment_live, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        // getView is null before onCreateView. Once it exists, the root view is hidden whenever
        // the fragment's menu is not visible.
        if (this.getView() != null)
            this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

}
