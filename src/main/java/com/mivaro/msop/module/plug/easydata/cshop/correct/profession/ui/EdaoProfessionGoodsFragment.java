/*
 * Lists the top products for a category and period in a pull-to-refresh RecyclerView. The parent
 * calls setQueryParams and then refreshComplete, which posts autoRefresh. The pull handler clears
 * the list and calls HotGoods50Controller with the stored fields, refilling the list on success
 * and showing the empty view otherwise. The parameters stay in fields, so a manual pull repeats
 * the last query.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.adapter.HotGoodsAdapter;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.controller.HotGoods50Controller;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.hotgoods.HotGoodsModel;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.hotgoods.HotGoodsResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.openplatform.component.refresh.RefreshHead;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 行业类目对比查询
 */
public class EdaoProfessionGoodsFragment extends BaseFragment {
    /**
     * Taken in onCreate and used as the context for the layout manager and the refresh header.
     */
    private BaseActivity activity;
    private String timeType;
    private String startDate;
    private String endDate;

    private View rootView;
    TextView emptyView;
    RecyclerView recyclerView;
    PtrClassicFrameLayout refreshLayout;
    HotGoodsAdapter goodsAdapter;

    List<HotGoodsResult> goodsList;
    /**
     * Like timeType and the dates, null until setQueryParams is called; the query then sends null.
     */
    private String cateId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edao_cshop_profession_goods, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        emptyView = rootView.findViewById(R.id.txt_profession_goods_empty);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_edao_profession_goods);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_profession_goods);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activity, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activity, refreshLayout));
        // The handler decides whether a pull may start and what a refresh loads.
        refreshLayout.setPtrHandler(this.ptrHandler);

        // Tapping the empty view only shows the list again; it does not reload.
        emptyView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // The list is created here and given to the adapter; the refresh handler clears and
        // refills this same list, then calls notifyDataSetChanged.
        goodsList = new ArrayList<>();
        goodsAdapter = new HotGoodsAdapter(goodsList);
        recyclerView.setAdapter(goodsAdapter);
    }

    /**
     * refreshLayout.autoRefresh() is posted to the layout's queue instead of being called directly.
     */
    public void refreshComplete(){
        // Posting runs autoRefresh on a later turn of the UI thread's queue, not inside the
        // caller's tab or filter handling.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Old rows are cleared before the request so they are not shown for the new filter; an
            // empty list skips the notify.
            if (goodsList != null && !goodsList.isEmpty()) {
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
            }
            final HotGoods50Controller controller = HotGoods50Controller.getInstance();
            controller.queryHotGoods(cateId, timeType, startDate, endDate, new AjaxCallBack() {
                @Override
                public final void onSuccess(Object response) {
                    HotGoodsModel model = (HotGoodsModel) response;
                    super.onSuccess(model);
                    // refreshComplete() runs before the detach check, so it runs even when the fragment has left
                    // its activity.
                    refreshLayout.refreshComplete();
                    if (getActivity() == null) {
                        return;
                    }
                    final String resultCode = model.getResultCode();
                    final String resultMsg = model.getResultMsg();
                    // A result code other than "1" shows the server message as a toast and the
                    // empty view, leaving the list cleared.
                    if (!"1".equals(resultCode)) {
                        showGravityToast(resultMsg);
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    List<HotGoodsResult> list = model.getTop50Prd();
                    if (list == null || list.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The rows are appended to the list cleared when the refresh began.
                    goodsList.addAll(list);
                    goodsAdapter.notifyDataSetChanged();
                }

                @Override
                public final void onFailure(VolleyNetError volleyNetError) {
                    super.onFailure(volleyNetError);
                    // On failure the spinner stops and the empty view shows; this happens before
                    // the detach check.
                    refreshLayout.refreshComplete();
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    if (getActivity() == null) {
                        return;
                    }

                }
            });
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull may start only when the content is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * Only stores the values; the caller must start a refresh for them to take effect.
     */
    public void setQueryParams(String timeType, String startDate, String endDate, String cateId){
        this.timeType = timeType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.cateId = cateId;
    }
}
