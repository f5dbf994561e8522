/*
 * Shows one defective item's details. initData reads a DefectiveInfoEntity from Intent extras
 * under "msg" and writes its strings into text views. When no entity is present, it shows an error
 * toast and closes instead. One shared click listener dispatches on view id. It closes the screen,
 * opens a dialog with a field's full value, or passes the fault list to BreakdownDetailsActivity.
 * initData writes into views looked up in initView, so initView has to run first.
 */
package com.mivaro.msop.module.plug.defectiveproducts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.widget.dialog.CEMCustomDialog;
import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.defectiveproducts.model.DefectiveInfoEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.Serializable;

public class DefectiveProductsDetailActivity extends BaseActivity   {
    private ImageView backButton;
    private TextView snView;
    private TextView goodsTypeView;
    private TextView goodsCodeView;
    private TextView goodsNameView;
    private TextView supplierCodeView;
    private TextView supplierNameView;
    private TextView typeCodeView;
    private TextView typeNameView;
    private TextView warehousingTimeView;
    private TextView erpLocationCodeView;
    private TextView erpLocationNameView;
    private TextView lesView;
    private TextView remarkView;
    private TextView qualityLevelView;
    private TextView returnTypeView;
    private TextView errorRemarkView;
    private TextView errorDetailView;
    private ViewGroup loadingView;
    private View refreshView;
    private TextView errorTextView;
    /**
     * Stays null until initData() reads the extras. Every click branch that reads it checks for null
     * first, because the listeners are set in initView() whether or not initData() finds an entity.
     */
    private DefectiveInfoEntity detailEntity = null;

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        snView = (TextView) findViewById(R.id.defective_sn);
        goodsTypeView = (TextView) findViewById(R.id.defective_goods_type);
        goodsCodeView = (TextView) findViewById(R.id.defective_goods_code);
        goodsNameView = (TextView) findViewById(R.id.defective_goods_name);
        supplierCodeView = (TextView) findViewById(R.id.defective_supplier_code);
        supplierNameView = (TextView) findViewById(R.id.defective_supplier_name);
        typeCodeView = (TextView) findViewById(R.id.defective_type_code);
        typeNameView = (TextView) findViewById(R.id.defective_type_name);
        warehousingTimeView = (TextView) findViewById(R.id.defective_warehousing_time);
        erpLocationCodeView = (TextView) findViewById(R.id.defective_erp_location_code);
        erpLocationNameView = (TextView) findViewById(R.id.defective_erp_location_name);
        lesView = (TextView) findViewById(R.id.defective_les);
        remarkView = (TextView) findViewById(R.id.defective_remark);
        qualityLevelView = (TextView) findViewById(R.id.defective_quality_level);
        returnTypeView = (TextView) findViewById(R.id.defective_return_type);
        errorRemarkView = (TextView) findViewById(R.id.defective_error_remark);
        errorDetailView = (TextView) findViewById(R.id.defective_error_detail);

        loadingView = (ViewGroup)findViewById(R.id.loading);
        refreshView = findViewById(R.id.refresh);
        errorTextView = (TextView) findViewById(R.id.txt_error);

        // Ten views share one listener that switches on the view id. A view added here needs a
        // matching case below, or its tap is silently ignored.
        backButton.setOnClickListener(clickListener);
        errorDetailView.setOnClickListener(clickListener);
        goodsNameView.setOnClickListener(clickListener);
        remarkView.setOnClickListener(clickListener);
        errorRemarkView.setOnClickListener(clickListener);
        refreshView.setOnClickListener(clickListener);
        supplierNameView.setOnClickListener(clickListener);
        typeNameView.setOnClickListener(clickListener);
        erpLocationNameView.setOnClickListener(clickListener);
        lesView.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        // Both the intent and its extras are checked; either one missing leaves detailEntity null
        // and leads to the error exit below.
        Intent intent =getIntent();
        if (intent != null) {
            Bundle bundle =intent.getExtras();
            if (bundle != null) {
                // The cast throws ClassCastException if the "msg" extra holds some other
                // Serializable type.
                detailEntity = (DefectiveInfoEntity) bundle.getSerializable("msg");
            }
        }
        // finish() only asks for the activity to close, so the return is what stops the view
        // writes below.
        if (detailEntity == null) {
            showGravityToast(R.string.app_data_error);
            finish();
            return;
        }
        if (detailEntity != null) {
            // Values go in as stored, so a null field shows as an empty view. Only the goods type
            // passes through YTUtility.a first.
            snView.setText(detailEntity.getSerialNum());
            goodsTypeView.setText(YTUtility.a(detailEntity.getSerialTypeName()));
            goodsCodeView.setText(detailEntity.getProductCode());
            goodsNameView.setText(detailEntity.getProductName());
            supplierCodeView.setText(detailEntity.getSupplierCode());
            supplierNameView.setText(detailEntity.getSupplierName());
            typeCodeView.setText(detailEntity.getBuCode());
            typeNameView.setText(detailEntity.getBuName());
            warehousingTimeView.setText(detailEntity.getWarehousingDate());
            erpLocationCodeView.setText(detailEntity.getLocationCode());
            erpLocationNameView.setText(detailEntity.getLocationDesc());
            lesView.setText(detailEntity.getLesNo());
            remarkView.setText(detailEntity.getRemarks());
            qualityLevelView.setText(detailEntity.getQualityGrade());
            returnTypeView.setText(detailEntity.getFaultProperty());
            errorRemarkView.setText(detailEntity.getFaultRemarks());
        }
    }

    /**
     * Field initializers run at construction, before initView(), so this listener is already
     * assigned when initView hands it to the views.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Most cases open a dialog whose title is the field's label resource and whose body is
            // the entity's value. For example, a tap on the LES view shows getLesNo() under
            // R.string.app_les_credentials.
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.refresh:

                    break;
                case R.id.defective_goods_name:
                    if (detailEntity == null) {
                        return;
                    }
                    showErrorDialog(R.string.yuntai_overview_goods_name, detailEntity.getProductName());
                    break;
                case R.id.defective_les:
                    if (detailEntity == null) {
                        return;
                    }
                    showErrorDialog(R.string.app_les_credentials, detailEntity.getLesNo());
                    break;
                case R.id.defective_error_detail:
                    // Read once into a local, so the null check and the reads below see the same
                    // reference.
                    DefectiveInfoEntity item = detailEntity;
                    // With no entity or no faults, the not_data toast appears here. The breakdown
                    // screen is not opened, since it would only close itself with an error.
                    if (item == null || EmptyUtil.isEmptyList(item.getFaultList())) {
                        showGravityToast(R.string.not_data);
                        return;
                    }
                    Bundle b = new Bundle();
                    // The key must match the one BreakdownDetailsActivity reads. The cast to
                    // Serializable compiles for any List but succeeds at runtime only when the
                    // concrete list class implements Serializable.
                    b.putSerializable("FAULT_LIST_DATA", (Serializable) item.getFaultList());
                    openActivity(BreakdownDetailsActivity.class, b);
                    break;
                case R.id.defective_error_remark:
                    if (detailEntity == null) {
                        return;
                    }
                    showErrorDialog(R.string.app_fault_remark, detailEntity.getFaultRemarks());
                    break;
                case R.id.defective_remark:
                    if (detailEntity == null) {
                        return;
                    }
                    showErrorDialog(R.string.app_tj_remark, detailEntity.getRemarks());
                    break;
                case R.id.defective_supplier_name:
                    if (detailEntity == null) {
                        return;
                    }
                    showErrorDialog(R.string.app_supplier_name, detailEntity.getSupplierName());
                    break;
                case R.id.defective_type_name:
                    if (detailEntity == null) {
                        return;
                    }
                    showErrorDialog(R.string.app_type_name, detailEntity.getBuName());
                    break;
                case R.id.defective_erp_location_name:
                    if (detailEntity == null) {
                        return;
                    }
                    showErrorDialog(R.string.app_erp_position_name, detailEntity.getLocationDesc());
                    break;
            }
        }
    };


    /**
     * Resolves the title string, feeds title and info into the CEMCustomDialog builder chain and
     * shows the built dialog through showDialog. info is passed as given, null included.
     */
    protected final void showErrorDialog(@StringRes int titleId, String info) {
        String title = getString(titleId);

        final CEMCustomDialog dialog =
                new CEMCustomDialog.Builder().a(title).b(info)
                        .a().c().b().d()
                        .e().f();
        showDialog(dialog);
    }
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        // Must contain every id looked up in initView. A missing id leaves a field null, and the
        // setOnClickListener calls there then throw.
        return R.layout.activity_defectiveproductsdetail;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
