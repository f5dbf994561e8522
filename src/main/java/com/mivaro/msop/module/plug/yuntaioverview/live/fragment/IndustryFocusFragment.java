/*
 * Shows a pull-to-refresh list of focus shops and products for the current category, terminal and
 * merchant filter. onCreateView inflates the layout, then initView binds the list and refresh
 * header, then initData starts a refresh. Each refresh reaches requestData, which asks the
 * presenter with the filter fields. The presenter answers through loadFocusComShopSuccess or
 * loadFocusComShopFail, and both stop the refresh animation. onExtraDataReceived is the only place
 * in this class that changes the filter fields, and it triggers a new refresh only when a value
 * actually differs.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.live.adapter.IndustryFocusAdapter;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingproduct.RankingProductEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingshop.RankingShopEntity;
import com.mivaro.msop.module.plug.yuntaioverview.live.present.IndustryFocusPresent;
import com.mivaro.msop.module.plug.yuntaioverview.live.view.IndustryFocusIView;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.refresh.RefreshHead;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

public class IndustryFocusFragment extends BaseFragment<IndustryFocusPresent> implements IndustryFocusIView {

    private View rootView;
    private Context context;
    /**
     * Default filter used until onExtraDataReceived supplies values. The arguments stored by
     * newInstance are not read anywhere in this class.
     */
    private String terminalType = "ALL";
    private String merchantsType = "C";
    /**
     * Must stay non-null, because onExtraDataReceived calls equals on this field.
     */
    private String categoryCode = "";
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private IndustryFocusAdapter adapter;

    /**
     * Stores the three filter values in the argument Bundle under fixed keys, in the same order as
     * the parameters.
     */
    public static IndustryFocusFragment newInstance(String categoryCode, String terminalType, String merchantsType) {
        Bundle args = new Bundle();
        IndustryFocusFragment fragment = new IndustryFocusFragment();
        args.putString("CATECD_KEY", categoryCode);
        args.putString("TERMINAL_TYPE_KEY", terminalType);
        args.putString("CLOUD_MERCHANTS_TYPE_KEY", merchantsType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views are null until initView runs, so an early onExtraDataReceived only stores the new
     * filter. The later initData refresh then picks up that stored filter.
     */
    private void scrollToTopAndRefresh() {
        if (recyclerView == null || refreshLayout == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        // The check runs on a posted Runnable, after the scroll has been queued. While a refresh
        // is already in progress, requestData is called directly so the new filter is fetched.
        // Otherwise autoRefresh(true) shows the header, and its onRefreshBegin calls requestData.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    requestData();
                } else {
                    refreshLayout.autoRefresh(true);
                }
            }
        });
    }

    /**
     * The presenter takes the arguments in the order terminal, category, merchants, which differs
     * from the order used by newInstance.
     */
    private void requestData() {
        getPresenter().loadFocusComShop(terminalType, categoryCode, merchantsType);
    }

    @Override
    public void onExtraDataReceived(String categoryCode, String terminalType, String merchantsType) {
        super.onExtraDataReceived(categoryCode, terminalType, merchantsType);

        // A repeat call with identical values does nothing, which avoids a needless reload and
        // scroll to the top.
        if (!this.categoryCode.equals(categoryCode) || !this.terminalType.equals(terminalType) || !this.merchantsType.equals(merchantsType)) {
            this.categoryCode = categoryCode;
            this.terminalType = terminalType;
            this.merchantsType = merchantsType;

            scrollToTopAndRefresh();
        }
    }

    @Override
    protected void initData() {
        scrollToTopAndRefresh();
    }

    @Override
    protected void initView() {
        // Runs before initData, so the null guard in scrollToTopAndRefresh passes on the first
        // load.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_live);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_layout);
        adapter = new IndustryFocusAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setFocusableInTouchMode(false);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // A pull starts only when the list cannot scroll further up, and every refresh ends in
        // requestData.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadFocusComShopFail(String errorMessage) {
        // Stops the header animation. The adapter keeps its previous rows, so only the toast
        // reports the failure.
        refreshLayout.refreshComplete();
        showGravityToast(errorMessage);
    }

    @Override
    public void loadFocusComShopSuccess(List<RankingShopEntity> boutiqueStoresList, List<RankingProductEntity> titanium4RuleBaseProductsList, HashMap<String, String> productImages) {
        refreshLayout.refreshComplete();
        // Replaces the adapter contents with the shop list, the product list and the image map
        // together.
        adapter.setData(boutiqueStoresList, titanium4RuleBaseProductsList, productImages);
    }

    @Override
    public IndustryFocusPresent newP() {
        return new IndustryFocusPresent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_industry_focus, container, false);
        // The context is set before initView because the adapter and the refresh header are built
        // with it.
        this.context = getActivity();
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor is given for this screen.
        return null;
    }
}
