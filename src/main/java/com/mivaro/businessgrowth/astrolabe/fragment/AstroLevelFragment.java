/*
 * Shows a vendor's composite grade: a header with name, category, grade text and evaluation date,
 * styled by grade, above a vertical list of one to three cards. onCreateView inflates the layout,
 * initView binds views, retry listeners, pull-to-refresh and the adapter, and only then initData
 * starts the first request, because the callback writes into those views. The same
 * loadComplexLevel request runs on first display, on a retry tap in the loading view and on each
 * pull-down. Its callback styles and fills the header, then rebuilds the shared items list in
 * place and calls notifyDataSetChanged.
 */
package com.mivaro.businessgrowth.astrolabe.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.adapter.AstrolabeBaseAdapter;
import com.mivaro.businessgrowth.astrolabe.item.AstroComplexScoreItem;
import com.mivaro.businessgrowth.astrolabe.item.AstroEquityItem;
import com.mivaro.businessgrowth.astrolabe.item.AstroIndexDetailItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;
import com.mivaro.businessgrowth.astrolabe.result.ComplexLevelResult;
import com.mivaro.businessgrowth.astrolabe.task.QueryComplexLevelTask;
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
 * 成长星级Fragment
 */
public class AstroLevelFragment extends GrowthBaseFragment {

    private View rootView;// Fragment根视图
    private LinearLayout headContainer;
    private LinearLayout shopNameContainer;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private TextView shopName;// 供应商名称
    private TextView shopCate;// 经营品类
    private TextView shopGrade;// 供应商等级描述
    private TextView timeText;// 等级评定日期
    private ImageView gradeTipIcon;// 等级说明信息
    private RecyclerView levelRecyclerView;
    private AstrolabeBaseAdapter adapter;
    /**
     * Passed to the adapter in initView and afterwards only cleared and refilled, never
     * reassigned, before the adapter is notified.
     */
    private List<AstrolabeMultiItem> items = new ArrayList<>();

    /**
     * 加载复合等级详情
     */
    private void loadComplexLevel() {
        // A new task is built on every call, whether from initData, a retry listener or a
        // pull-down.
        YunTaiNetTask queryComplexLevelTask = new QueryComplexLevelTask();
        queryComplexLevelTask.setOnCallback(new AjaxCallBackWrapper<ComplexLevelResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int type) {
                // On failure the pull header is closed and the loading view switches to its
                // failure state, whose retry listener calls this method again.
                refreshLayout.refreshComplete();
                loadingView.showFail();
            }

            @Override
            public void handleResult(ComplexLevelResult result) {
                // The overlay is hidden and the header closed first; a null result or a bad
                // returnFlag then brings the overlay back in its no-more state, which also retries
                // on tap.
                loadingView.hide();
                refreshLayout.refreshComplete();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }
                String returnFlag = result.getReturnFlag();
                // Only "Y" passes, compared case-insensitively, so "y" is also accepted; a null or
                // empty flag is rejected by TextUtils.isEmpty before the comparison.
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    loadingView.showNoMore();
                } else {

                    // Styling is applied before the texts are set, so colors and the name
                    // container's right margin already match this grade.
                    applyGradeStyle(result.getVendorGrade());

                    shopCate.setText(result.getMainCateNm());
                    // Caps the name to the room beside the category tag, using the widths from the
                    // last measure pass; see getShopNameMaxWidth for the arithmetic.
                    shopName.setMaxWidth(getShopNameMaxWidth());
                    shopName.setText(result.getVendorNm());
                    shopGrade.setText(result.getGradeTxt());
                    // The tip icon shows only when tipFlag is "1"; the click listener is replaced
                    // on every load and captures this result, and a click does nothing when
                    // tipDesc is empty.
                    gradeTipIcon.setVisibility("1".equalsIgnoreCase(result.getTipFlag()) ? View.VISIBLE : View.GONE);
                    gradeTipIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(result.getTipDesc())){
                                showTip(result.getTipDesc());
                            }
                        }
                    });
                    timeText.setText(result.getLevelEvalDate());

                    // Card order is fixed: equity card only if equityPageList is non-empty, score
                    // card always, index detail card only if indexDetailList is non-empty. For
                    // example, a result with no equities and no index details yields a single
                    // score card.
                    items.clear();
                    if (result.getEquityPageList() != null && !result.getEquityPageList().isEmpty()) {
                        AstroEquityItem astroEquityItem = new AstroEquityItem();
                        astroEquityItem.setEquityPageList(result.getEquityPageList());
                        items.add(astroEquityItem);
                    }
                    // The score card copies score, coordinates, trend lists, parent indexes and
                    // grade from the result without checks, so null fields pass through to the
                    // adapter as null.
                    AstroComplexScoreItem astroComplexScoreItem = new AstroComplexScoreItem();
                    astroComplexScoreItem.setVendorScore(result.getVendorScore());
                    astroComplexScoreItem.setX_coordinate(result.getX_coordinate());
                    astroComplexScoreItem.setY_coordinate(result.getY_coordinate());
                    astroComplexScoreItem.setTrendList(result.getTrendList());
                    astroComplexScoreItem.setTrendSectionList(result.getTrendSectionList());
                    astroComplexScoreItem.setParentIndexList(result.getParentIndexList());
                    astroComplexScoreItem.setVendorGrade(result.getVendorGrade());
                    items.add(astroComplexScoreItem);
                    if (result.getIndexDetailList() != null && !result.getIndexDetailList().isEmpty()) {
                        AstroIndexDetailItem astroIndexDetailItem = new AstroIndexDetailItem();
                        astroIndexDetailItem.setIndexDetailList(result.getIndexDetailList());
                        items.add(astroIndexDetailItem);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // start only sends the request; all view updates happen later in the callback.
        queryComplexLevelTask.start();
    }

    /**
     * 按等级应用头部样式
     */
    private void applyGradeStyle(String grade) {
        // The cast requires shopNameContainer to sit directly inside a LinearLayout in the layout
        // file.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shopNameContainer.getLayoutParams();
        // Grades "1" to "4" keep this 97dp right margin; every other value, including null
        // (equalsIgnoreCase returns false for null), falls to the last branch, which narrows it to
        // 12dp and uses the default header background.
        params.rightMargin = DPIUtils.dip2px(getSuningActivity(), 97.0F);
        // Each branch sets one header background plus one tag shape and a matching text color for
        // category, grade text and date; grade "3" and the fallback share the same tag shape and
        // color and differ only in header background and margin.
        if ("1".equalsIgnoreCase(grade)) {
            headContainer.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), R.drawable.growth_astro_bg_complex1));
            shopCate.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), R.drawable.growth_bg_shape_149bcc));
            shopCate.setTextColor(getResources().getColor(R.color.growth_149bcc));
            shopGrade.setTextColor(getResources().getColor(R.color.growth_149bcc));
            timeText.setTextColor(getResources().getColor(R.color.growth_149bcc));
        } else if ("2".equalsIgnoreCase(grade)) {
            headContainer.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), R.drawable.growth_astro_bg_complex2));
            shopCate.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), R.drawable.growth_bg_shape_bf8e20));
            shopCate.setTextColor(getResources().getColor(R.color.growth_bf8e20));
            shopGrade.setTextColor(getResources().getColor(R.color.growth_bf8e20));
            timeText.setTextColor(getResources().getColor(R.color.growth_bf8e20));
        } else if ("3".equalsIgnoreCase(grade)) {
            headContainer.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), R.drawable.growth_astro_bg_complex3));
            shopCate.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), R.drawable.growth_bg_shape_828d8f));
            shopCate.setTextColor(getResources().getColor(R.color.growth_828d8f));
            shopGrade.setTextColor(getResources().getColor(R.color.growth_828d8f));
            timeText.setTextColor(getResources().getColor(R.color.growth_828d8f));
        } else if ("4".equalsIgnoreCase(grade)) {
            headContainer.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), R.drawable.growth_astro_bg_complex4));
            shopCate.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), R.drawable.growth_bg_shape_bb7c35));
            shopCate.setTextColor(getResources().getColor(R.color.growth_bb7c35));
            shopGrade.setTextColor(getResources().getColor(R.color.growth_bb7c35));
            timeText.setTextColor(getResources().getColor(R.color.growth_bb7c35));
        } else {
            params.rightMargin = DPIUtils.dip2px(getSuningActivity(), 12.0F);
            headContainer.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), R.drawable.growth_astro_bg_default));
            shopCate.setBackgroundDrawable(ContextCompat.getDrawable(getSuningActivity(), R.drawable.growth_bg_shape_828d8f));
            shopCate.setTextColor(getResources().getColor(R.color.growth_828d8f));
            shopGrade.setTextColor(getResources().getColor(R.color.growth_828d8f));
            timeText.setTextColor(getResources().getColor(R.color.growth_828d8f));
        }
        // Setting the params again makes the view lay out anew with the changed margin.
        shopNameContainer.setLayoutParams(params);
    }

    /**
     * 供应商名称最大宽度
     */
    private int getShopNameMaxWidth() {
        // Width left for the name is the container width minus 15dp minus the category tag's
        // width. For example, a 300px container, 15dp converted to 45px and a 90px tag leave
        // 165px. Both widths come from the last measure pass, not from the texts about to be set.
        return shopNameContainer.getMeasuredWidth()
                - DPIUtils.dip2px(getSuningActivity(), 15.0F)
                - shopCate.getMeasuredWidth();
    }

    @Override
    protected void initData() {
        // Runs from onCreateView after initView, so every view the callback touches is already
        // bound.
        loadComplexLevel();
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
                loadComplexLevel();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadComplexLevel();
            }
        });

        // 下拉刷新视图
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.container);
        // The RefreshHead header is installed as the header view and also registered as a UI
        // handler of the pull layout.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSuningActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSuningActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content can be pulled down, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down reruns the full load; refreshComplete in either callback branch
                // closes the header.
                loadComplexLevel();
            }
        });

        headContainer = (LinearLayout) rootView.findViewById(R.id.head_container);
        shopNameContainer = (LinearLayout) rootView.findViewById(R.id.ll_shop_name_container);
        shopName = (TextView) rootView.findViewById(R.id.shop_name);// 供应商名称
        shopCate = (TextView) rootView.findViewById(R.id.shop_cate);// 经营品类
        shopGrade = (TextView) rootView.findViewById(R.id.shop_grade);// 供应商等级描述
        timeText = (TextView) rootView.findViewById(R.id.txt_time);// 等级评定日期
        gradeTipIcon = (ImageView)rootView.findViewById(R.id.iv_grade_tip);// 等级说明信息
        levelRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_astro_level);
        levelRecyclerView.setLayoutManager(new LinearLayoutManager(getSuningActivity()
                , LinearLayoutManager.VERTICAL
                , false));
        levelRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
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
        levelRecyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; initView must run before initData because
        // the request callback writes into the views initView binds.
        rootView = inflater.inflate(R.layout.growth_fragment_astro_level, container, false);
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
