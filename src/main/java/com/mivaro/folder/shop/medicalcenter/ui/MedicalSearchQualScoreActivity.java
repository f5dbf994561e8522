/*
 * Shows yesterday's search quality score as a list of three items built from one request: a pie
 * section, a bar section with its axis and unit, and a top-ten list, in that order. On success the
 * three models are filled from the result. On a null body or a flag other than Y, the same three
 * items are shown empty. On failure the list is emptied and the loading view shows its error
 * state, whose retry calls refreshData to repeat the request.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.SearchQualScoreAdapter;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.model.MedicalBarModel;
import com.mivaro.folder.shop.medicalcenter.model.MedicalMultiItem;
import com.mivaro.folder.shop.medicalcenter.model.MedicalPieModel;
import com.mivaro.folder.shop.medicalcenter.model.MedicalSearchScoreListModel;
import com.mivaro.folder.shop.medicalcenter.model.SearchQualScoreResult;
import com.mivaro.folder.shop.medicalcenter.task.SearchQualScoreTask;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索质量分
 */
public class MedicalSearchQualScoreActivity extends MedicalCenterBaseActivity {
    private MedicalGenericHeader mHeader;
    private OpenplatFormLoadingView mLoadingView;
    private RecyclerView mScoreRecyclerView;
    /**
     * Adapter data, always refilled in place. CustomDecor treats position 2 as the last item,
     * which holds while the list has three entries.
     */
    private List<MedicalMultiItem> mList = new ArrayList<>();
    private SearchQualScoreAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.medical_activity_search_qual_score_layout;
    }

    @Override
    protected void initData() {
        requestSearchQualScore();
    }

    @Override
    protected void initView() {
        //初始化头部
        initHeader();
        //初始化加载view
        mLoadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        mLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                refreshData();
            }

            @Override
            public void onNoMoreLister() {
                refreshData();
            }
        });

        //初始化RecyclerView
        mScoreRecyclerView = (RecyclerView) findViewById(R.id.rv_search_score);
        mScoreRecyclerView.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        // Adds 12 dp side margins to every item, a top margin above the first item and a bottom
        // margin below the third.
        mScoreRecyclerView.addItemDecoration(new CustomDecor());
        mScoreRecyclerView.setHasFixedSize(true);
        mAdapter = new SearchQualScoreAdapter(mList);
        mScoreRecyclerView.setAdapter(mAdapter);
    }

    class CustomDecor extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            // The adapter position decides the vertical margin: position 0 gets the top gap and
            // position 2 the bottom gap. A view without a position gets NO_POSITION (-1) and only
            // the side margins.
            int index = parent.getChildAdapterPosition(view);
            if (index == 0) {
                outRect.top = MedicalUtil.dpToPx(getSelfActivity(), 12f);
            } else if (index == 2) {
                outRect.bottom = MedicalUtil.dpToPx(getSelfActivity(), 12f);
            }
            outRect.left = MedicalUtil.dpToPx(getSelfActivity(), 12f);
            outRect.right = MedicalUtil.dpToPx(getSelfActivity(), 12f);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        mLoadingView.showLoading();
        requestSearchQualScore();
    }

    private void initHeader() {
        mHeader = new MedicalGenericHeader(getSelfActivity());
        mHeader.setTitle("搜索质量分");
        mHeader.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        mHeader.initSubTitle();
        mHeader.setSubTitle("（仅昨日）");
    }

    private void requestSearchQualScore() {
        final YunTaiNetTask<SearchQualScoreResult> netTask = new SearchQualScoreTask();
        netTask.setOnCallback(new AjaxCallBackWrapper<SearchQualScoreResult>
                (getSelfActivity()) {
            @Override
            public void handleErrorType(int type) {
                mLoadingView.showFail();
                // Clearing the list on failure leaves nothing behind the error view, unlike the
                // empty-result path below, which keeps three empty sections.
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleResult(SearchQualScoreResult result) {
                mLoadingView.hide();
                if (result == null) {
                    resetItems();
                    return;
                }
                String returnType = result.getReturnFlag();
                // Any returnFlag other than Y, ignoring case and including a missing one, is
                // treated like a null result.
                if (TextUtils.isEmpty(returnType) || !"Y".equalsIgnoreCase(returnType)) {
                    resetItems();
                    return;
                }
                // Items are added in pie, bar, list order, the same order resetItems uses.
                mList.clear();
                MedicalPieModel medicalPieModel = new MedicalPieModel();
                medicalPieModel.setSectionList(result.getSectionList());
                mList.add(medicalPieModel);
                MedicalBarModel medicalBarModel = new MedicalBarModel();
                medicalBarModel.setChangeList(result.getChangeList());
                medicalBarModel.setLy_coordinate(result.getLy_coordinate());
                medicalBarModel.setLunit(result.getLunit());
                mList.add(medicalBarModel);
                MedicalSearchScoreListModel medicalSearchScoreListModel = new
                        MedicalSearchScoreListModel();
                medicalSearchScoreListModel.setTop10List(result.getTop10List());
                mList.add(medicalSearchScoreListModel);
                mAdapter.notifyDataSetChanged();
            }
        });
        netTask.start();
    }

    /**
     * Keeps the three-section layout with empty models, so the page shows its empty sections
     * instead of a blank list.
     */
    private void resetItems() {
        mList.clear();
        mList.add(new MedicalPieModel());
        mList.add(new MedicalBarModel());
        mList.add(new MedicalSearchScoreListModel());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
