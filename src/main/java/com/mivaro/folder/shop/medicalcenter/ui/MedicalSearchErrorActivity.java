/*
 * Shows one product's code, name and error messages, all taken from the CommodityListModel passed
 * in the extras under "CommodityListModel". initData turns each ErrorModel into an
 * ExamListDetailModel so QualityDetailItemAdapter can draw it as a row. initData writes to
 * codeView, nameView and adapter, so initView must have run before it.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.QualityDetailItemAdapter;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.model.CommodityListModel;
import com.mivaro.folder.shop.medicalcenter.model.ErrorModel;
import com.mivaro.folder.shop.medicalcenter.model.ExamListDetailModel;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品错误搜索详情
 */

public class MedicalSearchErrorActivity extends MedicalCenterBaseActivity {


    private MedicalGenericHeader header;
    private TextView codeView;
    private TextView nameView;
    private RecyclerView errorListView;
    private QualityDetailItemAdapter adapter;
    /**
     * Handed to the adapter in initView; initData fills it and then calls notifyDataSetChanged.
     */
    private List<ExamListDetailModel> errorDetails = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.medical_activity_search_error_layout;
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            CommodityListModel commodityModel = (CommodityListModel) getIntent().getExtras().getSerializable("CommodityListModel");
            // Without a model, the texts stay blank and the list stays empty.
            if (commodityModel == null) {
                return;
            }
            codeView.setText(commodityModel.getCommodityCode());
            nameView.setText(commodityModel.getCommodityName());
            List<ErrorModel> errorList = commodityModel.getErrorList();
            if (!MedicalUtil.isListEmpty(errorList)) {
                // Cleared before filling so that a repeated call does not duplicate rows.
                errorDetails.clear();
                for (ErrorModel errorModel : errorList) {
                    ExamListDetailModel model = new ExamListDetailModel();
                    // Every row gets the same flag value "1"; only the error message differs from
                    // row to row.
                    model.setOptimizationFlag("1");
                    model.setShowText(errorModel.getErrorMsg());
                    errorDetails.add(model);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initView() {
        initHeader();
        codeView = (TextView) findViewById(R.id.tv_product_code);
        nameView = (TextView) findViewById(R.id.tv_product_name);
        errorListView = (RecyclerView) findViewById(R.id.rv_error);
        errorListView.setLayoutManager(new LinearLayoutManager(getSelfActivity())); // 布局管理器
        errorListView.addItemDecoration(new MedicalSearchErrorActivity.CustomDecoration());
        adapter = new QualityDetailItemAdapter(errorDetails);
        errorListView.setAdapter(adapter);

    }


    /**
     * 装饰器
     */
    private class CustomDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first row gets 13dp on top; every row gets 9dp below it and no side insets.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = MedicalUtil.dpToPx(getSelfActivity(), 13.0F);
            }
            outRect.bottom = MedicalUtil.dpToPx(getSelfActivity(), 9.0F);
        }
    }


    /**
     * Header设置
     */
    private void initHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle(R.string.medical_search_exception_title);
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return MedicalSearchErrorActivity.this;
    }
}
