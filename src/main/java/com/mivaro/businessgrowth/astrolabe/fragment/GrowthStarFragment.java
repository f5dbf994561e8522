/*
 * Shows the vendor's growth-star certification: a status line and validity date above a vertical
 * list holding at most an indicator card and a promotion card, each added only when it has data.
 * onCreateView inflates the layout, initView binds views, retry listeners, pull-to-refresh and the
 * adapter, then initData fires the first loadGrowStar. The same request runs on first display, on
 * a retry tap and on each pull-down, and a successful callback rebuilds the shared items list
 * before notifying the adapter.
 */
package com.mivaro.businessgrowth.astrolabe.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.adapter.AstrolabeBaseAdapter;
import com.mivaro.businessgrowth.astrolabe.item.AstroAuthIndicatorItem;
import com.mivaro.businessgrowth.astrolabe.item.AstroPromotionItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;
import com.mivaro.businessgrowth.astrolabe.model.StarModel;
import com.mivaro.businessgrowth.astrolabe.result.GrowStarResult;
import com.mivaro.businessgrowth.astrolabe.task.QueryGrowStarTask;
import com.mivaro.businessgrowth.base.GrowthBaseFragment;
import com.mivaro.businessgrowth.utils.DPIUtils;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长明星
 */
public class GrowthStarFragment extends GrowthBaseFragment {

    private View rootView;// Fragment根视图
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private TextView authStateText;// 认证状态
    private TextView timeText;// 有效期
    private RecyclerView goodShopRecyclerView;
    private AstrolabeBaseAdapter adapter;
    /**
     * Passed to the adapter in initView and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<AstrolabeMultiItem> items = new ArrayList<>();

    /**
     * 加载成长明星数据
     */
    private void loadGrowStar() {
        YunTaiNetTask queryGrowStarTask = new QueryGrowStarTask();
        queryGrowStarTask.setOnCallback(new AjaxCallBackWrapper<GrowStarResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int type) {
                // On failure the loading view shows its failure state, whose retry listener calls
                // this method again, and the pull header is closed.
                loadingView.showFail();
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(GrowStarResult result) {
                // The overlay is hidden and the header closed first; a null result or a returnFlag
                // other than "Y" (case-insensitive) brings it back in its no-more state.
                loadingView.hide();
                refreshLayout.refreshComplete();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }
                String returnFlag = result.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    loadingView.showNoMore();
                } else {
                    StarModel starModel = result.getStar();
                    // A successful response without a star section returns here with the overlay
                    // already hidden, so the header texts and list keep whatever the previous load
                    // put there.
                    if (starModel == null) {
                        return;
                    }
                    // The raw certification code is turned into a label by toAuthStateText.
                    authStateText.setText(toAuthStateText(starModel.getIsGrowStar()));
                    timeText.setText(starModel.getValidityDate());

                    // Rebuilt with zero to two cards: the indicator card only when parentIndexList
                    // is non-empty, the promotion card when either the image URL or the
                    // description is non-empty. If both checks fail the list ends up empty and the
                    // adapter is still notified.
                    items.clear();
                    if (starModel.getParentIndexList() != null && !starModel.getParentIndexList().isEmpty()) {
                        AstroAuthIndicatorItem authIndicatorItem = new AstroAuthIndicatorItem();
                        authIndicatorItem.setParentIndexList(starModel.getParentIndexList());
                        authIndicatorItem.setTips(starModel.getTips());
                        // The show-page and shop-type codes are fixed literals passed unchanged on
                        // every load.
                        authIndicatorItem.setShowPage("5");
                        items.add(authIndicatorItem);
                    }

                    String propImgUrl = starModel.getPropImgUrl();
                    // One of the two fields is enough; the card may carry an empty image URL or an
                    // empty description.
                    if (!TextUtils.isEmpty(propImgUrl) || !TextUtils.isEmpty(starModel.getPropDesc())) {
                        AstroPromotionItem propItem = new AstroPromotionItem();
                        propItem.setPropImgUrl(propImgUrl);
                        propItem.setPropDesc(starModel.getPropDesc());
                        propItem.setShopType("3");
                        items.add(propItem);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        queryGrowStarTask.start();
    }

    /**
     * Maps the codes "0", "1", "2" and "-" to fixed labels, compared case-insensitively; any other
     * value, including null, is returned unchanged, so an unknown code is shown as raw text.
     */
    private String toAuthStateText(String status) {
        if ("0".equalsIgnoreCase(status)) {
            return "认证未通过";
        } else if ("1".equalsIgnoreCase(status)) {
            return "认证已通过";
        } else if ("2".equalsIgnoreCase(status)) {
            return "认证被撤销";
        } else if ("-".equalsIgnoreCase(status)) {
            return "本期未参与认证";
        }
        return status;
    }

    @Override
    protected void initData() {
        // Runs from onCreateView after initView, so the views the callback writes into are already
        // bound.
        loadGrowStar();
    }

    @Override
    protected void initView() {
        // 加载异常重试视图
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // Both the failure and the no-more states retry the same way: show the spinner again and
        // repeat the full load.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadGrowStar();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadGrowStar();
            }
        });

        // 下拉刷新视图
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.container);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSuningActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSuningActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadGrowStar();
            }
        });
        authStateText = (TextView) rootView.findViewById(R.id.txt_auth_state);// 认证状态
        timeText = (TextView) rootView.findViewById(R.id.txt_time);// 有效期

        goodShopRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_good_shop);
        goodShopRecyclerView.setLayoutManager(new LinearLayoutManager(getSuningActivity()
                , LinearLayoutManager.VERTICAL
                , false));
        goodShopRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every card gets 12dp left and right insets; only the card at adapter position 0
                // also gets a 12dp top inset.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = DPIUtils.dip2px(getSuningActivity(), 12.0F);
                }
                outRect.left = DPIUtils.dip2px(getSuningActivity(), 12.0F);
                outRect.right = DPIUtils.dip2px(getSuningActivity(), 12.0F);
            }
        });
        // The adapter receives the shared items list and handleListener, a member that this class
        // uses but does not declare.
        adapter = new AstrolabeBaseAdapter(items, getSuningActivity());
        adapter.setOnHandleListener(handleListener);
        goodShopRecyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; initView must run before initData because
        // the request callback writes into the views initView binds.
        rootView = inflater.inflate(R.layout.growth_fragment_star, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null, so this fragment supplies no statistics processor name.
        return null;
    }
}
