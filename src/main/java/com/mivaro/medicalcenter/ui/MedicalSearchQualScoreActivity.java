/*
 * Shows yesterday's search quality score as three fixed cards in a RecyclerView: a pie section, a
 * bar chart and a top list. loadScoreData runs a SearchQualScoreTask; if the return flag is "Y",
 * the three card models are filled from the result. If the result is null or the flag is anything
 * else, three empty models are shown so the cards still render. On failure the list is emptied and
 * the error state is shown. The item list is shared with the adapter and changed in place, and
 * CustomDecor relies on the cards keeping positions 0 to 2.
 */
package com.mivaro.medicalcenter.ui;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.SearchQualScoreAdapter;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.model.MedicalBarModel;
import com.mivaro.medicalcenter.model.MedicalMultiItem;
import com.mivaro.medicalcenter.model.MedicalPieModel;
import com.mivaro.medicalcenter.model.MedicalSearchScoreListModel;
import com.mivaro.medicalcenter.model.SearchQualScoreResult;
import com.mivaro.medicalcenter.task.SearchQualScoreTask;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索质量评分数据页
 */
public class MedicalSearchQualScoreActivity extends MedicalCenterBaseActivity {
    private MedicalGenericHeader header;
    private RecyclerView scoreRecycler;
    private SearchQualScoreAdapter scoreAdapter;
    /**
     * Passed by reference to SearchQualScoreAdapter; every load clears and refills it before
     * notifying the adapter.
     */
    private List<MedicalMultiItem> items = new ArrayList<>();
    private OpenplatFormLoadingView loadingView;

    @Override
    protected final int getLayoutId() {
        return R.layout.medical_activity_search_qual_score_layout;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final void initView() {
        header = new MedicalGenericHeader(this);
        header.setTitle("搜索质量分");
        header.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        header.showSubTitle();
        header.setSubTitle("（仅昨日）");

        //加载视图
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // Both retry paths show the loading state and run the same request again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadScoreData();
            }

            @Override
            public void onRefresh() {
                loadingView.showLoading();
                loadScoreData();
            }
        });

        scoreRecycler = (RecyclerView) findViewById(R.id.rv_search_score);
        scoreRecycler.setLayoutManager(new LinearLayoutManager(this));
        scoreRecycler.addItemDecoration(new CustomDecor());
        // Safe to declare because item changes only come through notifyDataSetChanged, never from
        // content resizing the RecyclerView itself.
        scoreRecycler.setHasFixedSize(true);
        scoreAdapter = new SearchQualScoreAdapter(items);
        scoreRecycler.setAdapter(scoreAdapter);
    }

    @Override
    protected final void initData() {
        loadScoreData();
    }

    private void loadScoreData(){
        SearchQualScoreTask task = new SearchQualScoreTask();
        task.setCallback(new AjaxCallBackWrapper(this) {
            @Override
            public void onSuccess(Object o) {
                SearchQualScoreResult resultModel = (SearchQualScoreResult) o;
                loadingView.hideLoading();

                // A null result still yields three empty models, in the same order, so the page
                // keeps its card layout.
                if (resultModel == null){
                    items.clear();
                    items.add(new MedicalPieModel());
                    items.add(new MedicalBarModel());
                    items.add(new MedicalSearchScoreListModel());
                    scoreAdapter.notifyDataSetChanged();
                } else {
                    String returnFlag = resultModel.getReturnFlag();
                    // Any flag other than "Y", including empty or null, is handled like a null
                    // result.
                    if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)){
                        items.clear();
                        items.add(new MedicalPieModel());
                        items.add(new MedicalBarModel());
                        items.add(new MedicalSearchScoreListModel());
                        scoreAdapter.notifyDataSetChanged();
                    } else {
                        // The order pie, bar, list must hold, because CustomDecor adds top space
                        // at position 0 and bottom space at position 2.
                        items.clear();
                        MedicalPieModel pieModel = new MedicalPieModel();
                        pieModel.setSectionList(resultModel.getSectionList());
                        items.add(pieModel);

                        MedicalBarModel barModel = new MedicalBarModel();
                        barModel.setChangeList(resultModel.getChangeList());
                        barModel.setLy_coordinate(resultModel.getLy_coordinate());
                        barModel.setLunit(resultModel.getLunit());
                        items.add(barModel);

                        MedicalSearchScoreListModel listModel = new MedicalSearchScoreListModel();
                        listModel.setTop10List(resultModel.getTop10List());
                        items.add(listModel);

                        scoreAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure() {
                // Unlike the no-data paths, failure removes all cards, so only the error view
                // remains.
                loadingView.showError();
                items.clear();
                scoreAdapter.notifyDataSetChanged();
            }
        });
        task.execute();
    }

    /**
     * Reads each child's adapter position. Every card gets 12dp on the left and right, position 0
     * also gets 12dp on top, and position 2 gets 12dp below. With the usual three cards, the list
     * is framed by 12dp above the first and below the last.
     */
    class CustomDecor extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildAdapterPosition(view);
            if (childCount == 0) {
                outRect.top = MedicalUtil.dpToPx(MedicalSearchQualScoreActivity.this, 12);
            } else if (childCount == 2) {
                outRect.bottom = MedicalUtil.dpToPx(MedicalSearchQualScoreActivity.this, 12);
            }
            outRect.left = MedicalUtil.dpToPx(MedicalSearchQualScoreActivity.this, 12);
            outRect.right = MedicalUtil.dpToPx(MedicalSearchQualScoreActivity.this, 12);
        }
    }
}
