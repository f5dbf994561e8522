/*
 * Shows one paged list of violation processes for a list kind and a target (store or product),
 * both fixed by the newInstance arguments. The arguments pick the target code and the adapter
 * layout, then loadList asks VFollowedApplyController for a page, and the controller adds the shop
 * code and the shared filters. A refresh, a retry or a filter-change event reloads from page 1 and
 * replaces the list, while load-more advances pageNo and appends. Items reported by the adapter
 * through OnItemCallback either open the detail screen or show the limit details.
 */
package com.mivaro.violationappeal.apply.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.adapter.VioProcessGeneralAdapter;
import com.mivaro.violationappeal.api.OnItemCallback;
import com.mivaro.violationappeal.apply.ProcessListEvent;
import com.mivaro.violationappeal.apply.controller.VFollowedApplyController;
import com.mivaro.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.violationappeal.base.ViolationAppealBaseFragment;
import com.mivaro.violationappeal.model.LimitModel;
import com.mivaro.violationappeal.model.ProcessListModel;
import com.mivaro.violationappeal.model.ProcessListResult;
import com.mivaro.violationappeal.model.ProcessModel;
import com.mivaro.violationappeal.ui.ViolationNeedAppealDecActivity;
import com.mivaro.violationappeal.widget.ViolationDetailDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VFollowApplyFragment extends ViolationAppealBaseFragment implements OnItemCallback{
    private View rootView;
    private Context context;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore listView;
    private VioProcessGeneralAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<ProcessModel> processes = new ArrayList<>();

    /**
     * 列表分页，每页加载数量，违章目标，查询类型
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server; loadList's page count also divides by 10, so both must change
     * together.
     */
    private String pageSize = "10";
    /**
     * Target code: "02" for store and "01" for product. It defaults to store until initArguments
     * reads the index.
     */
    private String vioTarget = "02";
    /**
     * Kept as a string because it goes straight into the request map.
     */
    private String queryType = "4";

    /**
     * Adapter layout chosen by resolveQueryType; it must be set before the adapter is built in
     * initView.
     */
    private int adapterType = 0;

    public VFollowApplyFragment() {

    }

    /**
     * 带参构造
     * @param type 查询类型
     * @param index 0：门店，1：商品
     */
    public static VFollowApplyFragment newInstance(int type,int index) {
        // The arguments go in a Bundle so they survive the fragment being recreated.
        VFollowApplyFragment fragment = new VFollowApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        bundle.putInt("queryType",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.va_fragment_general_list_layout, container, false);
        // The context is captured before initView, which passes it to the refresh header, the
        // layout manager and the adapter.
        context = getHostContext();
        initView();
        // The first load starts here, so the page fills as soon as the view exists.
        loadList(false);
        return rootView;
    }

    @Override
    protected final void initView() {
        // Must run first, because it sets vioTarget and adapterType, which the adapter below uses.
        initArguments();
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading);
        // Either loading-view action retries from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void a() {
                loadingView.a();
                loadList(false);
            }

            @Override
            public final void b() {
                loadingView.a();
                loadList(false);
            }
        });

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_general_container);
        refreshLayout.setHeaderView(RefreshHead.a().a(context,refreshLayout));
        refreshLayout.a( RefreshHead.a().a(context,refreshLayout));
        // The first method decides whether a pull may start, by delegating to PtrDefaultHandler.b;
        // the second runs on pull and reloads page 1.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public final boolean a(View frame) {
                return PtrDefaultHandler.b(frame);
            }

            @Override
            public final void a()  {
                loadList(false);
            }
        });

        listView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        adapter = new VioProcessGeneralAdapter(processes,context,adapterType,this);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setCanLoadMore(true);
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo moves forward before the request, and every failed or empty load-more in
                // loadList moves it back.
                pageNo++;
                loadList(true);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected final void loadData() {
        loadList(false);
    }

    private void initArguments(){
        Bundle bundle = getArguments();
        if(bundle != null){
            // The int is turned into a string, for example 5 becomes "5"; a missing key gives "0",
            // which leaves adapterType at 0.
            queryType = "" + bundle.getInt("queryType");
            // Index 0 is the store tab, and any other index is treated as product.
            if(bundle.getInt("index") == 0){
                vioTarget = "02";
            }else {
                vioTarget = "01";
            }
        }
        resolveQueryType();
    }

    // 根据违章目标和查询类型选择列表样式
    private void resolveQueryType(){
        // Store gives 0, 2 and 4 for queryType 4, 5 and 2, while product gives 1, 3 and 5. For
        // example, "5" with "01" gives 3, and any other queryType leaves adapterType at 0.
        if("02".equalsIgnoreCase(vioTarget)){
            if("4".equalsIgnoreCase(queryType)){
                adapterType = 0;
            }else if("5".equalsIgnoreCase(queryType)){
                adapterType = 2;
            }else if("2".equalsIgnoreCase(queryType)){
                adapterType = 4;
            }
        }else if("01".equalsIgnoreCase(vioTarget)){
            if("4".equalsIgnoreCase(queryType)){
                adapterType = 1;
            }else if("5".equalsIgnoreCase(queryType)){
                adapterType = 3;
            }else if("2".equalsIgnoreCase(queryType)) {
                adapterType = 5;
            }
        }
    }

    private void loadList(final boolean ispullLoad) {
        // A refresh always starts at page 1, while a load-more uses the pageNo already advanced by
        // loadMore.
        if (!ispullLoad) {
            pageNo = 1;
        }
        // The controller adds shopCode and the current filters to this map before sending it.
        HashMap map = new HashMap();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize);
        map.put("vioTarget",vioTarget);//02门店，01商品
        map.put("queryType",queryType);

        // The shared shop code is set again from the current user before every request.
        String groupCode = PlazaUserInfo.a().a(getActivity());
        VFollowedApplyController.getInstance().setShopCode(groupCode);
        VFollowedApplyController.getInstance().loadProcessList(map, new AjaxCallBackWrapper(getHostContext()) {
            @Override
            public final void a_(Object o) {
                ProcessListResult processListResult = (ProcessListResult) o;
                // All three indicators are stopped first, whatever the outcome.
                loadingView.d();
                refreshLayout.d();
                listView.a();
                if (processListResult != null && processListResult.getProcessList() != null) {
                    ProcessListModel processList = processListResult.getProcessList();
                    if("Y".equalsIgnoreCase(processList.getReturnFlag())){
                        List<ProcessModel> proList = processList.getVioList();
                        if(proList != null && !proList.isEmpty()) {
                            loadingView.d();

                            int totalPage;
                            // The page count is count divided by 10 rounded up, with a minimum of
                            // 1: 25 gives 3, 20 gives 2 and 0 gives 1.
                            int count = Integer.parseInt(processList.getTotalCount());
                            if (count % 10 > 0) {
                                totalPage = (count / 10 + 1);
                            } else {
                                totalPage = (count / 10) == 0 ? 1 : (count / 10);
                            }
                            // Load-more stays on only while pages remain: with 3 pages, pageNo 2
                            // keeps it on and pageNo 3 turns it off.
                            listView.setHasLoadMore(totalPage > pageNo);
                            // A refresh replaces the list, while a load-more appends to it.
                            if (!ispullLoad) {
                                if (processes != null && !processes.isEmpty()) {
                                    processes.clear();
                                }
                            }
                            processes.addAll(proList);
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty load-more page steps pageNo back and ends load-more; an
                            // empty refresh shows the empty state.
                            if (ispullLoad) {
                                pageNo -= 1;
                                listView.setHasLoadMore(false);
                            } else {
                                loadingView.b();
                            }
                        }
                    }else{
                        // A non-"Y" flag is handled the same way as a null result or a network
                        // failure. A load-more undoes its pageNo step and calls listView.e(),
                        // while a refresh calls loadingView.c().
                        if (ispullLoad) {
                            pageNo -= 1;
                            listView.e();
                        } else {
                            loadingView.c();
                        }
                    }
                }else{
                    if (ispullLoad) {
                        pageNo -= 1;
                        listView.e();
                    } else {
                        loadingView.c();
                    }
                }
            }

            @Override
            public final void a() {
                // The network-failure path stops the indicators, applies the same rollback and
                // shows the generic error toast.
                refreshLayout.d();
                listView.a();
                if (ispullLoad) {
                    pageNo -= 1;
                    listView.e();
                } else {
                    loadingView.c();
                }
                showToast(getString(R.string.base_error));
            }
        });
    }

    @Override
    public final String getPageName() {
        return null;
    }

    /**
     * Handles the ProcessListEvent that applyConditions posts when a filter changes, by showing
     * loading and reloading page 1 with the new filters.
     */
    public void onSuningEvent(ProcessListEvent event){
        if(event != null) {
            loadingView.a();
            loadList(false);
        }
    }

    @Override
    public final void onProcessSelected(ProcessModel p) {
        Bundle data = new Bundle();
        data.putString("vioCode",p.getVioCode());
        data.putString("status",p.getCancelApproveStatus());
        data.putString("pageType","1");
        // Detail screen type is 1 for the store target "02" and 0 for product.
        if("02".equalsIgnoreCase(vioTarget)) {
            data.putInt("type", 1);
        }else{
            data.putInt("type", 0);
        }
        openActivity(ViolationNeedAppealDecActivity.class, data);
    }

    @Override
    public final void onLimitsReceived(List<LimitModel> limits) {
        // The dialog is shown only for a non-empty list and only when the host is a
        // ViolationAppealBaseActivity, which provides showDialog; otherwise nothing happens.
        if(limits != null && !limits.isEmpty()){
            if(getActivity() != null && getActivity() instanceof ViolationAppealBaseActivity){
                ((ViolationAppealBaseActivity)getActivity()).showDialog(new ViolationDetailDialog
                        .Builder().setLimits(limits)
                        .enableCancel()
                        .build());
            }
        }
    }

}
