/*
 * Lists the fault fields of one defective item. The list arrives as a serializable extra under
 * "FAULT_LIST_DATA", put there by both detail screens. initView creates the adapter over
 * faultFields, and initData fills that same list and notifies the adapter, so initView must have
 * run before initData. A missing bundle leaves the list empty, and an absent or empty list closes
 * the screen with a data error toast.
 */
package com.mivaro.folder.goods.defectiveproducts.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.defectiveproducts.adapter.DefectiveBreakAdapter;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.folder.goods.defectiveproducts.base.DPBaseActivity;
import com.mivaro.folder.goods.defectiveproducts.model.FaultFieldModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 故障详情
 */
public class BreakdownDetailsActivity extends DPBaseActivity {

    private ImageView backButton;
    private RecyclerView faultRecyclerView;
    private DefectiveBreakAdapter faultAdapter;

    /**
     * Shared with DefectiveBreakAdapter by reference, so it is refilled in place rather than
     * replaced.
     */
    private List<FaultFieldModel> faultFields = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_breakdowndetails;
    }

    @Override
    protected void initData() {
        // Clearing first keeps a repeated initData from doubling the rows.
        faultFields.clear();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast: the extra is taken as a List of FaultFieldModel without checking its
            // element type.
            List<FaultFieldModel> fieldModels = (List<FaultFieldModel>) bundle.getSerializable("FAULT_LIST_DATA");
            if (null == fieldModels || fieldModels.isEmpty()) {
                showGravityToast(R.string.app_data_error);
                defaultFinish();
                return;
            }
            faultFields.addAll(fieldModels);

            initItemDecoration();
            faultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        faultRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        backButton = (ImageView) findViewById(R.id.iv_back);

        faultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        faultAdapter = new DefectiveBreakAdapter(faultFields);
        faultRecyclerView.setAdapter(faultAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * Gives every row a 12dp left and right margin, plus 12dp above the first row and below the
     * last; a single row gets both top and bottom.
     */
    private void initItemDecoration() {
        faultRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = DPIUtil.dpToPx(getSelfActivity(), 12.0F);
                }
                // faultFields is read at layout time, so this tracks the list's current size, not
                // its size when the decoration was added.
                if (position == faultFields.size() - 1) {
                    outRect.bottom = DPIUtil.dpToPx(getSelfActivity(), 12.0F);
                }
                outRect.left = DPIUtil.dpToPx(getSelfActivity(), 12.0F);
                outRect.right = DPIUtil.dpToPx(getSelfActivity(), 12.0F);
            }
        });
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
