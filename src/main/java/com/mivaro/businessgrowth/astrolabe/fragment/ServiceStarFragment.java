/*
 * Shows a shop's service star page: it requests service star data and sets a star label and rating
 * bar from the grade code. It also shows or hides a tip icon, fills three sub-score texts by
 * matching index names, and rebuilds the item list behind the adapter. One load method serves the
 * first display, pull-to-refresh and taps on the loading view's fail and no-more states. Every
 * callback settles both the loading view and the refresh container. initView must run before
 * initData, because the callback writes into the views that initView looks up.
 */
package com.mivaro.businessgrowth.astrolabe.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.adapter.AstrolabeBaseAdapter;
import com.mivaro.businessgrowth.astrolabe.bean.SerParentIndexBean;
import com.mivaro.businessgrowth.astrolabe.item.AstroIndexDetailItem;
import com.mivaro.businessgrowth.astrolabe.item.AstroShopScoreItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeConsumerItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;
import com.mivaro.businessgrowth.astrolabe.result.ServiceStarResult;
import com.mivaro.businessgrowth.astrolabe.task.QueryServiceStarTask;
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
 * 服务星级
 */
public class ServiceStarFragment extends GrowthBaseFragment {
    /**
     * Text depends on the grade code; see updateStarLevel.
     */
    private TextView starLabel;
    /**
     * Visible only for grades other than empty, "-1" and "-".
     */
    private RatingBar ratingBar;
    /**
     * Shown only when tipFlag is "1"; a tap shows the tip description.
     */
    private ImageView tipIcon;
    /**
     * These three texts are filled from the matching parent index entry and keep their previous
     * text when a reply lacks that entry.
     */
    private TextView evaluationText;
    private TextView logisticsText;
    private TextView afterSaleText;
    private RecyclerView recyclerView;
    /**
     * Each successful load rebuilds this list in place, then notifies the adapter created in
     * initView.
     */
    private List<AstrolabeMultiItem> itemList = new ArrayList<>();
    private AstrolabeBaseAdapter adapter;
    private PtrClassicFrameLayout ptrLayout;
    private OpenplatFormLoadingView loadingView;
    private View rootView;


    private void loadServiceStar(){
        // Each call starts one request. An error shows the fail state, whose tap reloads, and ends
        // any pull-to-refresh.
        YunTaiNetTask task = new QueryServiceStarTask();
        task.setOnCallback(new AjaxCallBackWrapper<ServiceStarResult>(getSuningActivity()){
            @Override
            public void handleErrorType(int errorType) {
                loadingView.showFail();
                ptrLayout.refreshComplete();
            }

            @Override
            public void handleResult(ServiceStarResult result) {
                // Hides the loading view first so the early returns below can switch it to
                // no-more. Only a returnFlag of "Y", in any case, counts as success; null, empty
                // or any other flag shows no-more.
                loadingView.hide();
                ptrLayout.refreshComplete();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }
                String returnFlag = result.getReturnFlag();
                if(TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)){
                    loadingView.showNoMore();
                    return;
                }
                //更改星级
                updateStarLevel(result.getSerVendorGrade());
                // The star label and tip are updated before the lists, so they change even when
                // the index lists below are missing or empty.
                setupTip(result);
                // Each non-null entry is matched against three fixed names, ignoring case, and its
                // score fills the format argument of the matching string resource. Entries with
                // other names are skipped, and a repeated name overwrites the earlier text, so the
                // last match wins.
                if(result.getSerParentIndexList() != null && !result.getSerParentIndexList().isEmpty()) {
                    List<SerParentIndexBean> serParentIndexList = result.getSerParentIndexList();
                    for(SerParentIndexBean bean : serParentIndexList){
                        if(bean == null){
                            continue;
                        }
                        if("评价".equalsIgnoreCase(bean.getSerParentIndeName())){
                            //评价
                            evaluationText.setText(getSuningActivity().getResources().getString(R.string.growth_astro_evaluation,bean.getSerParentScore()));
                        }else if("物流".equalsIgnoreCase(bean.getSerParentIndeName())){
                            //物流
                            logisticsText.setText(getSuningActivity().getResources().getString(R.string.growth_astro_logistics,bean.getSerParentScore()));
                        }else if("售后".equalsIgnoreCase(bean.getSerParentIndeName())){
                            //售后
                            afterSaleText.setText(getSuningActivity().getResources().getString(R.string.growth_astro_sale,bean.getSerParentScore()));
                        }
                    }
                }
                // Cleared only after the flag check. The consumer and shop score rows are always
                // added, even when their data is null; the detail row is added only when its list
                // has entries. The list therefore ends with two or three rows in that order.
                itemList.clear();
                //消费者
                AstrolabeConsumerItem item = new AstrolabeConsumerItem();
                item.setDisplayList(result.getDisplayList());
                itemList.add(item);
                //店铺得分
                AstroShopScoreItem item1 = new AstroShopScoreItem();
                item1.setSerVendorScore(result.getSerVendorScore());
                item1.setAvgSnhdSerVendorScore(result.getAvgSnhdSerVendorScore());
                item1.setTrendSectionList(result.getTrendSectionList());
                item1.setParentIndexList(result.getParentIndexList());
                itemList.add(item1);
                if(result.getIndexDetailList() != null && !result.getIndexDetailList().isEmpty()){
                    //数据明细
                    AstroIndexDetailItem item2 = new AstroIndexDetailItem();
                    item2.setIndexDetailList(result.getIndexDetailList());
                    itemList.add(item2);
                }
                adapter.notifyDataSetChanged();
            }
        });
        task.start();
    }

    private void updateStarLevel(String serVendorGrade) {
        // The bar is hidden first, and only the final else branch shows it again. For example, "2"
        // shows the bar at 4 stars, "-1" hides it and shows the novice label, and an empty grade
        // shows "--".
        ratingBar.setVisibility(View.GONE);
        if(TextUtils.isEmpty(serVendorGrade)){
           starLabel.setText("--");
           return;
        }
        if("-1".equalsIgnoreCase(serVendorGrade)){
            //新手上路
            starLabel.setText(getSuningActivity().getResources().getString(R.string.growth_astro_novice_stage));
        }else if("-".equalsIgnoreCase(serVendorGrade)){
            //未参与评比
            starLabel.setText(getSuningActivity().getResources().getString(R.string.growth_astro_not_part_assessment));
        }else{
            ratingBar.setVisibility(View.VISIBLE);
            starLabel.setText(getSuningActivity().getResources().getString(R.string.growth_astro_service_star));
        }
        // Codes "1" to "4" map to 4.5, 4, 3.5 and 3 stars, half a star less per step; any other
        // code leaves the bar's rating as it was.
        if("1".equalsIgnoreCase(serVendorGrade)){
            //4.5星
            ratingBar.setRating(4.5f);
        }else if("2".equalsIgnoreCase(serVendorGrade)){
            //4 星
            ratingBar.setRating(4);
        }else if("3".equalsIgnoreCase(serVendorGrade)){
            //3.5星
            ratingBar.setRating(3.5f);
        }else if("4".equalsIgnoreCase(serVendorGrade)){
            //3星
            ratingBar.setRating(3);
        }
    }

    private void setupTip(ServiceStarResult result) {
        if (result == null)
            return;
        // The click listener captures this result, so each load replaces it with one that reads
        // the newer description; an empty description makes the tap do nothing.
        if("1".equalsIgnoreCase(result.getTipFlag())){
            tipIcon.setVisibility(View.VISIBLE);
            tipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(result.getTipDesc())){
                        showTip(result.getTipDesc());
                    }
                }
            });
        }else{
            tipIcon.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; rootView must be set before initView, since every view
        // lookup goes through it.
        rootView = inflater.inflate(R.layout.growth_fragment_service_star,container,false);
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initData() {
        // No arguments are read; the page loads as soon as its views exist.
        loadServiceStar();
    }

    @Override
    protected void initView(){
        //加载页面
        loadingView = (OpenplatFormLoadingView)rootView.findViewById(R.id.loading_view);
        // A tap on either the fail state or the no-more state shows the spinner and reruns
        // loadServiceStar.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
           
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadServiceStar();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadServiceStar();
            }
        });

        //初始化header
        ptrLayout = rootView.findViewById(R.id.container);
        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSuningActivity(),ptrLayout));
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSuningActivity(),ptrLayout));
        // Pulling is allowed only when the content cannot scroll further up, as PtrDefaultHandler
        // decides; starting a refresh reruns the load.
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadServiceStar();
            }
        });
        //初始化控件
        starLabel = (TextView)rootView.findViewById(R.id.txt_star_label);
        ratingBar = (RatingBar)rootView.findViewById(R.id.rating_bar);
        tipIcon = rootView.findViewById(R.id.iv_tip);
        evaluationText = (TextView)rootView.findViewById(R.id.txt_evaluation);
        logisticsText = (TextView)rootView.findViewById(R.id.txt_logistics);
        afterSaleText = (TextView)rootView.findViewById(R.id.txt_after_sale);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSuningActivity(),LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 12 dp, converted to pixels, above only the row at adapter position 0, and
                // 12 dp to the left and right of every row.
                int firstVisibleItemPosition = parent.getChildAdapterPosition(view);
                if (firstVisibleItemPosition == 0) {
                    outRect.top = DPIUtils.dip2px(getSuningActivity(), 12);
                }
                outRect.left = DPIUtils.dip2px(getSuningActivity(), 12);
                outRect.right = DPIUtils.dip2px(getSuningActivity(), 12);
            }
        });

        // The adapter gets itemList and the inherited handleListener before it is attached to the
        // RecyclerView.
        adapter = new AstrolabeBaseAdapter(itemList,getSuningActivity());

        adapter.setOnHandleListener(handleListener);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null, so no statistics processor name is supplied.
        return null;
    }
}
