/*
 * Hosts an abstract data page: a pull-to-refresh list whose loading is left to subclasses through
 * loadData and applyTimeBean. onCreateView builds the query entity, then views, then data, in that
 * order, because initData reads the list, loading view and root view that initView sets up. The
 * time filter bean is cached on the host DataEdaoMainActivity so that fragments can share it, and
 * it is fetched from the controller only when no bean is cached. A scroll flag is shared between
 * the adapter's paging callbacks and the layout manager, so inner paging can switch the list's own
 * vertical scrolling on and off.
 */
package com.mivaro.msop.module.plug.dataedao.main.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.Presenter.DataEdaoController;
import com.mivaro.msop.module.plug.dataedao.main.adapter.DataEdaoListAdapter;
import com.mivaro.msop.module.plug.dataedao.main.model.DataEdaoData;
import com.mivaro.msop.module.plug.dataedao.main.model.DataEdaoQueryEntity;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoTimeBean;
import com.mivaro.msop.module.plug.dataedao.main.ui.DataEdaoMainActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.widget.OpenplatFormLoadingView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.PagingScrollHelper;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class DataEdaoBaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreate from getActivity(); the host must be a BaseActivity or the cast throws.
     */
    protected BaseActivity baseActivity;
    /**
     * Set in onAttach; the host must be a DataEdaoMainActivity, and the filter button relies on it
     * to open the drawer.
     */
    protected DataEdaoMainActivity mainActivity;
    protected View rootView;
    protected OpenplatFormLoadingView loadingView;
    protected PtrClassicFrameLayout refreshLayout;
    protected List<DataEdaoData> dataList;
    protected DataEdaoListAdapter listAdapter;
    protected RecyclerView recyclerView;

    /**
     * Created at most once by ensureQueryEntity, so it survives view recreation with whatever the
     * subclass stored in it.
     */
    protected DataEdaoQueryEntity queryEntity;

    protected EdaoFilterView filterView;
    protected TextView filterButton;
    protected LinearLayout filterLayout;

    protected boolean parentCanScroll = true; //recyclerview 滚动时不要让外部的scrollView 同样消费掉滚动
    /**
     * A refresh may start only when the content is scrolled to its top. A pull refresh calls
     * loadData(false), while the retry and no-more paths call loadData(true).
     */
    protected PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            loadData(false);
        }
    };

    @Override
    protected void initData() {
        // dataList is created in initView, so initData must run after it or this throws
        // NullPointerException.
        dataList.clear();
        new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.rv_industry);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Vertical scrolling follows parentCanScroll, which the adapter's move callback toggles.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return parentCanScroll;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        listAdapter = new DataEdaoListAdapter(getSuningActivity());
        listAdapter.setFilterKey("RT");
        recyclerView.setAdapter(listAdapter);
        listAdapter.setData(dataList);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first child is treated as a ViewGroup, and its child at the adapter's
                // current position is checked. A top of 0 tells the paging helper it is at the
                // top; any other value, e.g. -35 after a partial scroll, tells it it is not.
                if (listAdapter.getPagingHelper() != null) {
                    ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(0);
                    View firstChildView = viewGroup == null ? null : viewGroup.getChildAt(listAdapter.getCurrentPosition());
                    if (firstChildView != null) {
                        int top = firstChildView.getTop();
                        if (top != 0) {
                            listAdapter.getPagingHelper().notifyNotAtTop();
                        } else {
                            listAdapter.getPagingHelper().notifyAtTop();
                        }
                    }
                }
            }
        });
        listAdapter.setMoveCallback(new PagingScrollHelper.MoveCallBack() {
            @Override
            public void setParentCanScroll() {
                parentCanScroll = true;
            }

            @Override
            public void setParentNotScroll() {
                parentCanScroll = false;
            }
        });
        // On error the loading state is shown again before reloading. The no-more state reloads
        // without it.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData(true);
            }

            @Override
            public void onNoMoreLister() {
                loadData(true);
            }
        });

        // A bean already cached on the activity is applied at once. Otherwise it is queried,
        // stored on the activity for later fragments and then applied. A null result or an error
        // leaves applyTimeBean uncalled.
        DataEdaoTimeBean timeBean = ((DataEdaoMainActivity) getActivity()).getTimeBean();
        if (timeBean != null) {
            applyTimeBean(timeBean);
        } else {
            DataEdaoController.getInstance(getActivity()).queryFilterItems(new AjaxCallBackWrapper<DataEdaoTimeBean>(getSuningActivity()) {
                @Override
                public void handleResult(DataEdaoTimeBean dataEdaoTimeBean) {
                    if (dataEdaoTimeBean != null) {
                        ((DataEdaoMainActivity) DataEdaoBaseFragment.this.getActivity()).setTimeBean(dataEdaoTimeBean);
                        applyTimeBean(dataEdaoTimeBean);
                    }
                }

                @Override
                public void handleErrorType(int i) {

                }
            });
        }
    }

    @Override
    protected void initView() {
        dataList = new ArrayList<>();
        loadingView = rootView.findViewById(R.id.edao_loading_view);
        filterView = rootView.findViewById(R.id.edao_layout_filter);
        filterLayout = rootView.findViewById(R.id.filter_layout);
        filterButton = rootView.findViewById(R.id.btn_filter_data);

        // The empty layout is shown for the no-more state, with a message asking the user to
        // subscribe from a PC.
        View emptyView = View.inflate(rootView.getContext(), R.layout.msop_openplat_form_layout_empty, null);
        loadingView.setNotMore(emptyView);
        loadingView.setNoMoreMessage("您尚未订购该服务，请至PC端订购");

        refreshLayout = rootView.findViewById(R.id.ptr_industry);
        // The shared header is set as the header view and also registered as a UI handler, so it
        // receives pull-state callbacks.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(baseActivity, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(baseActivity, refreshLayout));
        refreshLayout.setPtrHandler(ptrHandler);

        filterButton.setOnClickListener(this);
    }

    public abstract void loadData(boolean update);

    public abstract void applyTimeBean(DataEdaoTimeBean bean);

    /**
     * Lazy creation with terminal type "ALL". It is called on every onCreateView but creates the
     * entity only the first time.
     */
    protected void ensureQueryEntity() {
        if (queryEntity == null) {
            queryEntity = new DataEdaoQueryEntity();
            queryEntity.terType = "ALL";
        }
    }

    /**
     * Maps "WEEK" to "week" and "MONTH" to "month". "DAY" and any other value, e.g. "YEAR", give
     * "day". timeUnit must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public String toPeriodUnit(String timeUnit) {
        switch (timeUnit) {
            case "WEEK":
                return "week";
            case "MONTH":
                return "month";
            case "DAY":
            default:
                return "day";
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        mainActivity = (DataEdaoMainActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dataedao, container, false);
        ensureQueryEntity();
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the filter button is handled; it opens the main activity's drawer.
        switch (v.getId()) {
            case R.id.btn_filter_data:
                mainActivity.openDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Hides the root view while the fragment is not menu-visible and shows it again when it
        // is. Before the view exists, getView() is null and nothing changes.
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
