/*
 * Shows one commodity's code, name and error messages, taken from the CommodityListModel that
 * MedicalProductSearchActivity passes under the "CommodityListModel" key. loadData turns each
 * ErrorModel into an ExamListDetailModel carrying the message as show text and optimization flag
 * "1". QualityDetailItemAdapter then renders these rows from the shared errors list. The views are
 * bound in initView, and loadData writes into them, so initView has to run first.
 */
package com.mivaro.medicalcenter.ui;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.QualityDetailItemAdapter;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.model.CommodityListModel;
import com.mivaro.medicalcenter.model.ErrorModel;
import com.mivaro.medicalcenter.model.ExamListDetailModel;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MedicalSearchErrorActivity extends MedicalCenterBaseActivity {

    private MedicalGenericHeader header;
    private TextView productCodeView;
    private TextView productNameView;
    private RecyclerView errorListView;
    private QualityDetailItemAdapter errorAdapter;
    /**
     * Shared with errorAdapter and refilled in place by loadData.
     */
    private List<ExamListDetailModel> errors = new ArrayList<>();

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.medical_activity_search_error_layout;
    }

    @Override
    protected void initView() {
        header = new MedicalGenericHeader(this);
        header.setTitle(R.string.medical_search_exception_title);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        productCodeView = (TextView) findViewById(R.id.tv_product_code);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        errorListView = (RecyclerView) findViewById(R.id.rv_error);
        errorListView.setLayoutManager(new LinearLayoutManager(this));
        errorListView.addItemDecoration(new CustomDecoration());
        errorAdapter = new QualityDetailItemAdapter(errors);
        errorListView.setAdapter(errorAdapter);
    }

    /**
     * The first row gets 13dp above it and every row 9dp below, which leaves 9dp between
     * consecutive rows.
     */
    private class CustomDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if(parent.getChildAdapterPosition(view) == 0){
                outRect.top = MedicalUtil.dpToPx(MedicalSearchErrorActivity.this, 13);
            }
            outRect.bottom = MedicalUtil.dpToPx(MedicalSearchErrorActivity.this, 9);
        }
    }

    @Override
    protected void loadData() {
        // Without extras or without a model, the text views and the list keep their layout
        // defaults.
        if(getIntent().getExtras() != null){
            CommodityListModel model = (CommodityListModel) getIntent().getExtras().getSerializable("CommodityListModel");
            if(model != null){
                productCodeView.setText(model.getCommodityCode());
                productNameView.setText(model.getCommodityName());

                List<ErrorModel> errorModels = model.getErrorList();
                // With no errors the list stays empty, while the code and name set above are still
                // shown.
                if(MedicalUtil.isListEmpty(errorModels)){
                    return;
                }

                // Cleared first so that a repeated loadData does not duplicate rows.
                errors.clear();
                ExamListDetailModel detailModel;
                for(ErrorModel error : errorModels){
                    detailModel= new ExamListDetailModel();
                    // Each row gets flag "1" and the error message as its text, so two errors give
                    // the adapter two rows.
                    detailModel.setOptimizationFlag("1");
                    detailModel.setShowText(error.getErrorMsg());
                    errors.add(detailModel);
                }
                errorAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

}
