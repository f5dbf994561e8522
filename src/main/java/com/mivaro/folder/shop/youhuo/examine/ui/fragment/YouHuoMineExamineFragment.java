/*
 * Shows a paged list of examine entries of the type passed to newInstance, with a full-screen
 * loading view, pull-to-refresh and a load-more footer. onCreateView inflates the layout, initView
 * wires the views and adapter, and initData reads the type, hooks up the listeners and asks for
 * page 1. Every request goes through loadData to the controller with a page size of 10. Each one
 * returns to one shared callback, which reads the isRefresh flag and pageNo left by the last
 * loadData call to decide whether to replace or append rows and which error view to show.
 */
package com.mivaro.folder.shop.youhuo.examine.ui.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.DPIUtil;
import com.mivaro.folder.shop.youhuo.base.YouHuoBaseFragment;
import com.mivaro.folder.shop.youhuo.examine.adapter.YouHuoExamineAdapter;
import com.mivaro.folder.shop.youhuo.examine.bean.YHExamineBean;
import com.mivaro.folder.shop.youhuo.examine.bean.YHExamineData;
import com.mivaro.folder.shop.youhuo.examine.bean.YHExamineResult;
import com.mivaro.folder.shop.youhuo.examine.controller.YouHuoMineExamineController;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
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
 * 描述：审核列表
 */

public class YouHuoMineExamineFragment extends YouHuoBaseFragment {

    /**
     * Page number sent with the next request; it starts at 1, is reset to 1 by loadData(false) and
     * is raised by load-more.
     */
    private int pageNo = 1;
    /**
     * Set by every loadData call and true only for load-more requests, where rows are appended and
     * failures show in the list footer instead of the full-screen view.
     */
    private boolean isRefresh;
    /**
     * Replaced in initData by the argument stored by newInstance, then sent to the controller as
     * the list type.
     */
    private String examineType = "1";
    private View rootView;
    private RecyclerViewMore recyclerView;
    private YouHuoExamineAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * The adapter is built on this same list, so the callback changes it in place and then
     * notifies the adapter.
     */
    private List<YHExamineResult> resultList = new ArrayList<>();


    /**
     * Stores the type under the key that initData reads back; initData reads the arguments without
     * a null check, so the fragment relies on being created here.
     */
    public static YouHuoMineExamineFragment newInstance(String type) {
        YouHuoMineExamineFragment fragment = new YouHuoMineExamineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examineType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One callback serves every page request and acts on the pageNo and isRefresh values left by
     * the loadData call that started it.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper<YHExamineBean>(getSuningActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.sub_error_msg));
            showErrorState(isRefresh);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(YHExamineBean examineBean) {
            // The pull-to-refresh spinner and the load-more footer are both reset first, so every
            // outcome below leaves them idle.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (null == examineBean) {
                showErrorState(isRefresh);
                return;
            }

            YHExamineData examineData = examineBean.getData();
            if (null == examineData) {
                showErrorState(isRefresh);
                return;
            }

            String flag = examineBean.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                showErrorState(isRefresh);
                return;
            }

            // Only a return flag equal to Y, in any case, counts as success. A missing body,
            // missing data or empty flag falls back to the error state without a toast, while any
            // other flag also toasts the server's error text.
            if ("Y".equalsIgnoreCase(flag)) {
                loadingView.hide();
                List<YHExamineResult> resultList = examineData.getResultList();
                // A null list, or an empty first page, shows the no-data view. An empty later page
                // goes to the else branch, where its size of 0 turns load-more off.
                if (resultList == null || (resultList.size() == 0 && pageNo == 1)) {
                    loadingView.showNoMore();
                } else {
                    loadingView.hide();
                    int size = 0;
                    try {
                        size = resultList.size();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Pages hold 10 rows, as requested in loadData, so a short page is the last
                    // one: 7 rows turn load-more off, while 10 rows leave it on for another
                    // request.
                    if (size < 10) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // On a first-page load (isRefresh false) the old rows are cleared before the
                    // new ones are added; on load-more they are kept and the new page is appended.
                    if (!isRefresh && (null != YouHuoMineExamineFragment.this.resultList && !YouHuoMineExamineFragment.this.resultList.isEmpty())) {
                        YouHuoMineExamineFragment.this.resultList.clear();
                    }
                    YouHuoMineExamineFragment.this.resultList.addAll(resultList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                showErrorState(isRefresh);
                showGravityToast(examineBean.getErrorMsg());
            }
        }
    };

    /**
     * 统一没有数据的显示
     */
    private void showErrorState(Boolean isRefresh) {
        // On a failed load-more, pageNo is stepped back so the next load-more asks for the same
        // page again: a failed page 3 leaves pageNo at 2, and the retry raises it back to 3. Page
        // 1 is never taken below 1, and other failures show the full-screen fail view.
        if (isRefresh) {
            if (pageNo > 1) {
                pageNo--;
            }
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    @Override
    protected void initData() {
        // This runs after initView because the listeners below use the views it looked up, and it
        // ends by requesting page 1.
        Bundle arguments = getArguments();
        examineType = arguments.getString("examineType");
        // A retry from the fail view and a tap on the no-data view both reload from page 1 in
        // full-screen mode.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData(false);
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh restarts from page 1, and loadData(false) makes the callback
                // clear the old rows when the result arrives.
                pageNo = 1;
                loadData(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is raised before the request, and showErrorState takes it back down if
                // that page fails.
                pageNo++;
                loadData(true);
            }
        });
        loadData(false);
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.yh_loading);
        refreshLayout = rootView.findViewById(R.id.yh_ptr_container);
        recyclerView = rootView.findViewById(R.id.yh_rv_list);
        // The adapter gets the fragment's own resultList, so later clear and addAll calls on that
        // list change what it shows.
        adapter = new YouHuoExamineAdapter(getSuningActivity(), resultList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getSuningActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets a 12dp top gap and the last row also gets a 12dp bottom gap, so
                // the list has equal space at both ends.
                int itemPosition = parent.getChildAdapterPosition(view);
                outRect.top = DPIUtil.dip2px(getSuningActivity(), 12.0F);
                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DPIUtil.dip2px(getSuningActivity(), 12.0F);
                }
            }
        });
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSuningActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSuningActivity(), refreshLayout));
    }

    public void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        // Any call that is not a load-more restarts from page 1, whatever pageNo was.
        if (!isRefresh) {
            pageNo = 1;
        }
        // The page number and page size go out as strings, and the size 10 matches the short-page
        // check in the callback.
        YouHuoMineExamineController.getInstance().loadExamineList(examineType, String.valueOf(pageNo),
                String.valueOf(10), callback);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the views must exist before initView looks them up, and initView must
        // run before initData uses them.
        rootView = inflater.inflate(R.layout.yh_just_list, container, false);
        initView();
        initData();
        return rootView;
    }
}
