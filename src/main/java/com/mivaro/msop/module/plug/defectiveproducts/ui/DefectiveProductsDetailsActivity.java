/*
 * Shows one scanned item's return records as a vertical list, and lets the user open a field's
 * text or its fault list from there. initData takes the DefectiveInfoEntity passed under the "msg"
 * extra and copies its return list into infoModels, which is the list handed to the adapter in
 * initView. initData uses defectiveList and adapter, so it depends on initView having built them
 * first. The adapter reports taps through the two DefectiveClickListener methods. One opens a
 * message dialog and the other forwards a fault list to BreakdownDetailsActivity under
 * "FAULT_LIST_DATA".
 */
package com.mivaro.msop.module.plug.defectiveproducts.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.folder.trade.reviewment.widget.dialog.CEMCustomDialog;
import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.defectiveproducts.adapter.DefectiveProductsAdapter;
import com.mivaro.msop.module.plug.defectiveproducts.api.DefectiveClickListener;
import com.mivaro.msop.module.plug.defectiveproducts.model.DefectiveInfoEntity;
import com.mivaro.msop.module.plug.defectiveproducts.model.DefectiveInfoModel;
import com.mivaro.msop.module.plug.defectiveproducts.model.FaultFieldModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品故障信息集合
 */

public class DefectiveProductsDetailsActivity extends BaseActivity implements
        View.OnClickListener,DefectiveClickListener {

    private ImageView ivBack;
    private RecyclerView defectiveList;
    /**
     * The adapter receives this same list instance, so initData refills it in place and then calls
     * notifyDataSetChanged instead of swapping in a new list.
     */
    List<DefectiveInfoModel> infoModels = new ArrayList<>();
    private DefectiveProductsAdapter adapter;

    /**
     * Stays null when the intent has no extras or no "msg" entry, and initData treats that as a
     * data error.
     */
    private DefectiveInfoEntity entity = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return DefectiveProductsDetailsActivity.this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_defective_details;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        defectiveList = (RecyclerView) findViewById(R.id.defective_list);

        defectiveList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DefectiveProductsAdapter(this, infoModels,this);
        defectiveList.setAdapter(adapter);

        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Clearing first keeps a repeated initData call from adding the same records twice.
        infoModels.clear();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entity = (DefectiveInfoEntity) bundle.getSerializable("msg");
        }
        // A missing entity, a null return list and an empty return list all end the same way: a
        // toast and then finish. The return stops the code from reaching addAll or adding the
        // decoration.
        if (entity == null || entity.getReturnList() == null || entity.getReturnList().isEmpty()) {
            showGravityToast(R.string.app_data_error);
            finish();
            return;
        }
        infoModels.addAll(entity.getReturnList());
        // Every row gets a 12dp left and right margin, the first row also gets 12dp above it, and
        // the last row 12dp below. With a single record, position 0 is both first and last, so it
        // gets both gaps.
        defectiveList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int postion = parent.getChildAdapterPosition(view);
                if(postion == 0){
                    outRect.top = DPIUtil.dpToPx(DefectiveProductsDetailsActivity.this,12);
                }
                if(postion == infoModels.size() - 1){
                    outRect.bottom = DPIUtil.dpToPx(DefectiveProductsDetailsActivity.this,12);
                }
                outRect.left = DPIUtil.dpToPx(DefectiveProductsDetailsActivity.this,12);
                outRect.right = DPIUtil.dpToPx(DefectiveProductsDetailsActivity.this,12);
            }
        });
        adapter.notifyDataSetChanged();
    }



    /**
     * The dialog has a title and message but both buttons cleared, so enableCancelable is what
     * lets the user dismiss it.
     */
    @Override
    public final void onFieldClick(String title, String msg) {
        CEMCustomDialog dialog = new CEMCustomDialog.Builder().setTitle(title).setMessage(msg)
                .clearLeftText().clearLeftListener().clearRightText().clearRightListener().enableCancelable().build();
        showCustomDialog(dialog);
    }

    /**
     * A null or empty list shows a "no data" toast and opens nothing.
     */
    @Override
    public final void onFaultListClick(List<FaultFieldModel> list) {
        if(list == null || list.isEmpty()){
            showGravityToast(R.string.not_data);
            return;
        }
        Bundle bundle = new Bundle();
        // The cast only succeeds if the list's runtime class implements Serializable; otherwise it
        // throws ClassCastException.
        bundle.putSerializable("FAULT_LIST_DATA", (Serializable)list);
        openActivity(BreakdownDetailsActivity.class, bundle);
    }


}
