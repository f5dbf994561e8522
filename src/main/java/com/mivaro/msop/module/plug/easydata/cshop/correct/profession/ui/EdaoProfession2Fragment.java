/*
 * Shows industry data in three steps: it checks the user's subscription, then loads a category
 * list, then loads industry figures filtered by up to four category values. initData starts the
 * chain with checkSubscribe. A reply with flag "Y" and subscription "1" calls loadCategories. That
 * fills the shared cateList, gives it to the adapter and the host's filter, and registers a filter
 * callback that stores the four filter fields and calls loadIndustryList. Pull-to-refresh and the
 * loading view's retry actions re-enter this chain at different points. The adapter's paging
 * helper switches the list's vertical scrolling on and off through canScroll.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter.EdaoIndustryAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.IndustryController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.SubscribeResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.widget.OpenplatFormLoadingView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.PagingScrollHelper;
import com.mivaro.msop.module.plug.easydata.cshop.ui.EasyDataCShopMainActivity;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * E 道专业化 ui
 */
public class EdaoProfession2Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView before initView and initData run; both find their views through it.
     */
    private View rootView;
    private BaseActivity baseActivity;

    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private EdaoIndustryAdapter adapter;
    /**
     * Cast in onAttach, so a host of any other type throws ClassCastException there. It receives
     * cateList for both the filter and the drawer.
     */
    private EasyDataCShopMainActivity mainActivity;

    /**
     * One list shared by the adapter, the host's filter and the drawer. loadCategories refills it
     * in place, so every holder sees the new contents.
     */
    private List<QueryPrivilegeCate> cateList;


    /**
     * Null until the filter callback sets them. The retry listener treats a null filterFirst as
     * "no filter chosen yet" and reloads categories instead of industry data.
     */
    private String filterFirst;
    private String filterSecond;
    private String filterThird;
    private String filterFourth;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (EasyDataCShopMainActivity) activity;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Shows the root view only while the menu is visible. Before onCreateView, getView() is
        // null, so only the super call has any effect.
        super.setMenuVisibility(menuVisible);
        if (null != getView()) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edao_cshop_profession2, container, false);
        // initView must come first, because initData sets a listener on loadingView, which
        // initView looks up.
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP009014);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_cshop_datamanage_industry);
    }

    @Override
    protected void initData() {
        cateList = new ArrayList<>();
        new IndustryResult();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_industry);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // canScrollVertically reads canScroll on every check, so the paging helper's callbacks
        // below can freeze the outer list while an inner pager handles the gesture.
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return canScroll;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EdaoIndustryAdapter(getSuningActivity());
        // The same "RT" value is sent with the request in loadIndustryList.
        adapter.setKeyword("RT");
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Takes the first child as a ViewGroup and its child at adapter.getPosition(). It
                // tells the paging helper whether that view's top is exactly 0.
                ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(0);
                View viewPager = viewGroup.getChildAt(adapter.getPosition());
                if (viewPager.getTop() != 0) {
                    adapter.getPagingHelper().notifyNotAtTop();
                } else {
                    adapter.getPagingHelper().notifyAtTop();
                }
            }
        });

        adapter.setMoveCallBack(new PagingScrollHelper.MoveCallBack() {
            @Override
            public void setParentCanScroll() {
                canScroll = true;
            }

            @Override
            public void setParentNotScroll() {
                canScroll = false;
            }
        });

        // The request is asynchronous; the retry listener below is attached right after it is
        // sent.
        checkSubscribe();

        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Retry after a failure: with no filter chosen it reloads categories; otherwise it
                // re-runs the industry query with the stored filters.
                loadingView.showLoading();
                if (filterFirst == null) {
                    loadCategories();
                } else {
                    loadIndustryList();
                }
            }

            @Override
            public void onNoMoreLister() {
                // The no-more view serves as the not-subscribed notice, so its action repeats the
                // subscription check.
                checkSubscribe();
            }
        });
    }

    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.edao_loading_view);
        loadingView.setNotMore(View.inflate(rootView.getContext(), R.layout.msop_openplat_form_layout_empty, null));
        // This message tells the user the service is not subscribed and must be ordered on PC.
        loadingView.setNoMoreMessage("您尚未订购该服务，请至PC端订购");

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_industry);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(baseActivity, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(baseActivity, refreshLayout));
        refreshLayout.setPtrHandler(ptrHandler);

        rootView.findViewById(R.id.btn_filter_data).setOnClickListener(this);
    }


    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull starts a refresh only when the content cannot scroll up any further.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Re-runs the industry query with the current filters, even if none has been chosen
            // yet and all four are null.
            loadIndustryList();
        }
    };


    /**
     * Starts true, so the list scrolls normally until the paging helper reports otherwise.
     */
    private boolean canScroll = true;



    private void loadCategories() {
        IndustryController.getInstance().fetchIndustryCategories(new AjaxCallBack<QueryPrivilegeModel>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // The fragment may have been detached while the request ran; the views below are
                // used only when it is still attached.
                if (getActivity() == null) {
                    return;
                }
                // Error type 3 logs out in place of the fail view and toast.
                if (error.errorType == 3) {
                    logoutActivity();
                } else {
                    loadingView.showFail();
                    showGravityToast(R.string.network_warn);
                }
            }

            @Override
            public void onSuccess(QueryPrivilegeModel result) {
                super.onSuccess(result);
                if (getActivity() == null) {
                    return;
                }
                try {
                    String resultCode = result.getResultCode();
                    String resultMsg = result.getResultMsg();
                    // Only result code "1" counts as success; any other code shows the server's
                    // message on the fail view.
                    if (!"1".equals(resultCode)) {
                        loadingView.setFailMessage(resultMsg);
                        loadingView.showFail();
                        return;
                    }
                    List<QueryPrivilegeCate> list = result.getCate();
                    if (list == null || list.isEmpty()) {
                        loadingView.setFailMessage(getString(R.string.yuntai__overview_not_data));
                        loadingView.showFail();
                        return;
                    }
                    loadingView.hide();
                    // Replaces the contents, so nothing from an earlier successful load is kept.
                    // The adapter and the filter share this same list.
                    cateList.clear();
                    cateList.addAll(list);

                    adapter.setPrivilegeCates(cateList);

                    // Each successful load registers a new filter callback with the host. Choosing
                    // a filter stores all four values, then queries industry data.
                    mainActivity.showProfessionFilter(cateList, new OnFilterLister() {
                        @Override
                        public void OnFilter(String first, String second, String third, String fourth) {
                            filterFirst = first;
                            filterSecond = second;
                            filterThird = third;
                            filterFourth = fourth;
                            loadIndustryList();
                        }
                    });
                } catch (Exception e) {
                    // Any runtime exception while the result is applied shows the fail view and is
                    // not thrown further.
                    loadingView.showFail();
                }
            }
        });
    }

    private void loadIndustryList() {
        // The reply is handled by industryCallBack, which this method shares with pull-to-refresh,
        // the filter and retry.
        IndustryController.getInstance().fetchIndustryDates("RT", filterFirst, filterSecond, filterThird, filterFourth, industryCallBack);
    }

    /**
     * The host calls this from its filter; the argument order matches filterFirst through
     * filterFourth.
     */
    public interface OnFilterLister {
        void OnFilter(String targetType, String secondCate, String thirdCate, String forthCate);
    }


    private void checkSubscribe() {
        // A failed request, or isSubscribe other than "1", shows the not-subscribed view. A
        // returnFlag other than "Y" shows the fail view with the server message. Otherwise the
        // view is hidden and categories load.
        IndustryController.getInstance().fetchIndustryOverview(new AjaxCallBack<SubscribeResult>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);

                if (getActivity() == null) {
                    return;
                }
                // A failed check shows the not-subscribed view, not the fail view, so its retry
                // runs through onNoMoreLister back to checkSubscribe.
                loadingView.showNoMore();
            }

            @Override
            public void onSuccess(SubscribeResult response) {
                super.onSuccess(response);
                if (getActivity() == null) {
                    return;
                }
                String returnFlag = response.returnFlag;
                String errorMsg = response.errorMsg;
                if (!"Y".equals(returnFlag)) {
                    loadingView.setFailMessage(errorMsg);
                    loadingView.showFail();
                    return;
                }

                String isSubscribe = response.isSubscribe;
                if (!"1".equals(isSubscribe)) {
                    loadingView.showNoMore();
                    return;
                }

                loadingView.hide();
                loadCategories();
            }
        });
    }

    /**
     * Both branches first end the pull-to-refresh animation, so the header stops spinning whatever
     * the outcome.
     */
    private AjaxCallBack<IndustryResult> industryCallBack = new AjaxCallBack<IndustryResult>() {

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            refreshLayout.refreshComplete();
            loadingView.showFail();
            // Unlike loadCategories, this shows the fail view before logging out on error type 3.
            if (error.errorType == 3) {
                logoutActivity();
            }
        }

        @Override
        public void onSuccess(IndustryResult response) {
            super.onSuccess(response);
            refreshLayout.refreshComplete();
            // A null response and a flag other than "Y" are handled alike: the fail view shows and
            // the adapter keeps its old data.
            if (response == null || !"Y".equals(response.returnFlag)) {
                loadingView.showFail();
                return;
            }
            loadingView.hide();
            // The adapter takes the whole response, and the list then redraws every row.
            adapter.updateResult(response, false);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter_data:
                // Passes the shared list. Before categories have loaded it is the empty list
                // created in initData.
                mainActivity.showProfessionDrawer(cateList);
                break;
        }
    }
}
