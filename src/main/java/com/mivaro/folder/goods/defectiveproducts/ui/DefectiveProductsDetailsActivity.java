/*
 * Shows the return records of one defective item. The DefectiveInfoEntity comes in as the "msg"
 * extra from DefectiveProductsMainActivity, and its return list is copied into infoModels, which
 * DefectiveProductsAdapter already holds from initView. The adapter reports row actions back
 * through DefectiveClickListener: showTip opens an info dialog and jumpToDetail opens
 * BreakdownDetailsActivity with that row's fault fields. A missing entity or an absent or empty
 * return list closes the screen with a data error toast.
 */
package com.mivaro.folder.goods.defectiveproducts.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.defectiveproducts.adapter.DefectiveProductsAdapter;
import com.mivaro.folder.goods.defectiveproducts.api.DefectiveClickListener;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.folder.goods.defectiveproducts.base.DPBaseActivity;
import com.mivaro.folder.goods.defectiveproducts.model.DefectiveInfoEntity;
import com.mivaro.folder.goods.defectiveproducts.model.DefectiveInfoModel;
import com.mivaro.folder.goods.defectiveproducts.model.FaultFieldModel;
import com.mivaro.folder.trade.reviewment.widget.dialog.CEMCustomDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 不良详情
 */
public class DefectiveProductsDetailsActivity extends DPBaseActivity
        implements View.OnClickListener, DefectiveClickListener {

    private ImageView backButton;

    private RecyclerView listView;
    private DefectiveProductsAdapter listAdapter;

    /**
     * Handed to the adapter in initView and refilled in place by initData, so the adapter shows
     * the new rows after notifyDataSetChanged.
     */
    private List<DefectiveInfoModel> infoModels = new ArrayList<>();
    private DefectiveInfoEntity infoEntity = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_defective_details;
    }

    @Override
    protected void initData() {
        infoModels.clear();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            infoEntity = (DefectiveInfoEntity) bundle.getSerializable("msg");
        }
        // The conditions short-circuit in order, so getReturnList is never called on a null
        // entity.
        if (null == infoEntity || infoEntity.getReturnList() == null || infoEntity.getReturnList().isEmpty()) {
            showGravityToast(R.string.app_data_error);
            defaultFinish();
            return;
        }

        infoModels.addAll(infoEntity.getReturnList());

        // Added only once the list is known to be non-empty; the decoration reads
        // infoModels.size() at layout time to find the last row.
        initItemDecoration();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        listView = (RecyclerView) findViewById(R.id.defective_list);

        listView.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        // this is passed as the DefectiveClickListener that receives showTip and jumpToDetail from
        // the adapter.
        listAdapter = new DefectiveProductsAdapter(getSelfActivity(), infoModels, this);
        listView.setAdapter(listAdapter);

        backButton.setOnClickListener(this);
    }

    private void initItemDecoration() {
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Same spacing rule as the fault list: 12dp left and right on every row, 12dp
                // above row 0 and below the last row, so a three-row list gets top spacing on row
                // 0 and bottom spacing on row 2.
                if (position == 0) {
                    outRect.top = DPIUtil.dpToPx(getSelfActivity(), 12.0F);
                }
                if (position == infoModels.size() - 1) {
                    outRect.bottom = DPIUtil.dpToPx(getSelfActivity(), 12.0F);
                }
                outRect.left = DPIUtil.dpToPx(getSelfActivity(), 12.0F);
                outRect.right = DPIUtil.dpToPx(getSelfActivity(), 12.0F);
            }
        });
    }

    private void openFaultDetails(List<FaultFieldModel> faultFields) {
        // An empty list is caught here as well as a null one, so BreakdownDetailsActivity is not
        // opened from this screen without fields.
        if (faultFields == null || faultFields.isEmpty()) {
            showGravityToast(R.string.dp_not_data);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("FAULT_LIST_DATA", (Serializable) faultFields);
        openActivity(BreakdownDetailsActivity.class, bundle);
    }

    @Override
    public void showTip(String title, String content) {
        showInfoDialog(title, content);
    }

    @Override
    public void jumpToDetail(List<FaultFieldModel> fields) {
        openFaultDetails(fields);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            defaultFinish();
        }
    }


    /**
     * Builds a cancelable dialog from resolved title and message text plus optional left and right
     * buttons; showInfoDialog passes null for all four button arguments.
     */
    protected void showCustomDialog(CharSequence titleResId, CharSequence contentResId,
                                    CharSequence leftResId, View.OnClickListener leftListener,
                                    CharSequence rightResId, View.OnClickListener rightListener) {
        CEMCustomDialog.Builder builder = new CEMCustomDialog.Builder();
        builder.setTitle(titleResId);
        builder.setMessage(contentResId);
        builder.setLeftText(leftResId);
        builder.setLeftListener(leftListener);
        builder.setRightText(rightResId);
        builder.setRightListener(rightListener);
        builder.setCancelable(true);
        showDialog(builder.build());
    }

    /**
     * 显示含有标题和内容的dialog，点击确定取消关闭dialog
     */
    protected void showInfoDialog(String titleResId, String contentResId) {
        showCustomDialog(titleResId, contentResId, null, null, null, null);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
