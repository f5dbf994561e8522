/*
 * Read-only detail page for one defective item, built from a DefectiveInfoEntity passed as the
 * serializable "msg" extra. initView looks up the text views and wires one shared click listener;
 * initData then reads the entity and fills the views, so initView has to run first or fillViews
 * would write to unassigned fields. A missing entity ends the screen with a data error toast.
 * Tapping certain fields opens a dialog with that field's full value, and the fault detail row
 * opens BreakdownDetailsActivity with the entity's fault list.
 */
package com.mivaro.folder.goods.defectiveproducts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.defectiveproducts.base.DPBaseActivity;
import com.mivaro.folder.goods.defectiveproducts.model.DefectiveInfoEntity;
import com.mivaro.folder.trade.reviewment.widget.dialog.CEMCustomDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.Serializable;

/**
 * Description: 故障产品详情-无返回列表
 */
public class DefectiveProductsDetailActivity extends DPBaseActivity {

    private ImageView backButton;

    /**
     * One field per label in the layout; each is bound in initView, and all but errorDetailText,
     * which opens the fault list on click, are filled from the entity in fillViews.
     */
    private TextView snText, goodsTypeText, goodsCodeText, goodsNameText, supplierCodeText,
            supplierNameText, typeCodeText, typeNameText, warehousingTimeText, locationCodeText,
            locationNameText, lesText, remarkText, qualityLevelText, returnTypeText,
            errorRemarkText, errorDetailText;

    private ViewGroup loadingView;
    private View refreshView;

    /**
     * Stays null until initData reads the extra; the click handlers check it before use.
     */
    private DefectiveInfoEntity defectiveInfo = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_defectiveproductsdetail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Intent and extras are each checked, so a launch without extras falls through to the null
        // check below instead of throwing.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                defectiveInfo = (DefectiveInfoEntity) bundle.getSerializable("msg");
            }
        }
        // Covers a missing bundle, a missing "msg" key and a stored null; the screen closes before
        // fillViews runs.
        if (null == defectiveInfo) {
            showGravityToast(R.string.app_data_error);
            defaultFinish();
            return;
        }

        fillViews();
    }

    private void fillViews() {
        // Guard for calls made before initData has set the entity.
        if (null == defectiveInfo) {
            return;
        }
        snText.setText(defectiveInfo.getSerialNum());
        // Only the type name goes through nullToEmpty; the other setters take the getter values as
        // they are.
        goodsTypeText.setText(YTUtility.nullToEmpty(defectiveInfo.getSerialTypeName()));
        goodsCodeText.setText(defectiveInfo.getProductCode());
        goodsNameText.setText(defectiveInfo.getProductName());
        supplierCodeText.setText(defectiveInfo.getSupplierCode());
        supplierNameText.setText(defectiveInfo.getSupplierName());
        typeCodeText.setText(defectiveInfo.getBuCode());
        typeNameText.setText(defectiveInfo.getBuName());
        warehousingTimeText.setText(defectiveInfo.getWarehousingDate());
        locationCodeText.setText(defectiveInfo.getLocationCode());
        locationNameText.setText(defectiveInfo.getLocationDesc());
        lesText.setText(defectiveInfo.getLesNo());
        remarkText.setText(defectiveInfo.getRemarks());
        qualityLevelText.setText(defectiveInfo.getQualityGrade());
        returnTypeText.setText(defectiveInfo.getFaultProperty());
        errorRemarkText.setText(defectiveInfo.getFaultRemarks());
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);

        snText = (TextView) findViewById(R.id.defective_sn);
        goodsTypeText = (TextView) findViewById(R.id.defective_goods_type);
        goodsCodeText = (TextView) findViewById(R.id.defective_goods_code);
        goodsNameText = (TextView) findViewById(R.id.defective_goods_name);
        supplierCodeText = (TextView) findViewById(R.id.defective_supplier_code);
        supplierNameText = (TextView) findViewById(R.id.defective_supplier_name);
        typeCodeText = (TextView) findViewById(R.id.defective_type_code);
        typeNameText = (TextView) findViewById(R.id.defective_type_name);
        warehousingTimeText = (TextView) findViewById(R.id.defective_warehousing_time);
        locationCodeText = (TextView) findViewById(R.id.defective_erp_location_code);
        locationNameText = (TextView) findViewById(R.id.defective_erp_location_name);
        lesText = (TextView) findViewById(R.id.defective_les);
        remarkText = (TextView) findViewById(R.id.defective_remark);
        qualityLevelText = (TextView) findViewById(R.id.defective_quality_level);
        returnTypeText = (TextView) findViewById(R.id.defective_return_type);
        errorRemarkText = (TextView) findViewById(R.id.defective_error_remark);
        errorDetailText = (TextView) findViewById(R.id.defective_error_detail);

        loadingView = (ViewGroup) findViewById(R.id.loading);
        refreshView = findViewById(R.id.refresh);
        TextView errorText = (TextView) findViewById(R.id.txt_error);

        backButton.setOnClickListener(clickListener);
        errorDetailText.setOnClickListener(clickListener);

        // Each of these views opens a dialog with the full value of its field; clickListener maps
        // the view id to the dialog title and entity getter.
        goodsNameText.setOnClickListener(clickListener);
        remarkText.setOnClickListener(clickListener);
        errorRemarkText.setOnClickListener(clickListener);
        refreshView.setOnClickListener(clickListener);
        supplierNameText.setOnClickListener(clickListener);
        typeNameText.setOnClickListener(clickListener);
        locationNameText.setOnClickListener(clickListener);
        lesText.setOnClickListener(clickListener);
    }

    /**
     * Single handler for every clickable view here, dispatching on view id; ids with no branch do
     * nothing. Each dialog branch returns early while defectiveInfo is null, since a null entity
     * means initData has already called defaultFinish.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // 点击刷新不做处理
            if (id == R.id.refresh) {
                return;
            }
            if (id == R.id.iv_back) {
                defaultFinish();
            } else if (id == R.id.defective_error_detail) {
                openFaultDetails();
            } else if (id == R.id.defective_goods_name) {
                if (null == defectiveInfo) {
                    return;
                }
                // For example, tapping the goods name shows a dialog titled with dp_goods_name
                // whose body is getProductName().
                showInfoDialog(R.string.dp_goods_name, defectiveInfo.getProductName());
            } else if (id == R.id.defective_remark) {
                if (null == defectiveInfo) {
                    return;
                }
                showInfoDialog(R.string.app_tj_remark, defectiveInfo.getRemarks());
            } else if (id == R.id.defective_error_remark) {
                if (null == defectiveInfo) {
                    return;
                }
                showInfoDialog(R.string.app_fault_remark, defectiveInfo.getFaultRemarks());
            } else if (id == R.id.defective_supplier_name) {
                if (null == defectiveInfo) {
                    return;
                }
                showInfoDialog(R.string.app_supplier_name, defectiveInfo.getSupplierName());
            } else if (id == R.id.defective_type_name) {
                if (null == defectiveInfo) {
                    return;
                }
                showInfoDialog(R.string.app_type_name, defectiveInfo.getBuName());
            } else if (id == R.id.defective_erp_location_name) {
                if (null == defectiveInfo) {
                    return;
                }
                showInfoDialog(R.string.app_erp_position_name, defectiveInfo.getLocationDesc());
            } else if (id == R.id.defective_les) {
                if (null == defectiveInfo) {
                    return;
                }
                showInfoDialog(R.string.app_les_credentials, defectiveInfo.getLesNo());
            }
        }
    };

    /**
     * Only a null entity or a null fault list is rejected here; an empty list still opens
     * BreakdownDetailsActivity, which then shows the data error toast and closes.
     */
    private void openFaultDetails() {
        if(defectiveInfo == null || defectiveInfo.getFaultList() == null){
            showGravityToast(R.string.dp_not_data);
            return;
        }
        Bundle bundle = new Bundle();
        // The cast relies on the list from getFaultList being Serializable, as putSerializable
        // requires; BreakdownDetailsActivity reads it back under the same key.
        bundle.putSerializable("FAULT_LIST_DATA", (Serializable) defectiveInfo.getFaultList());
        openActivity(BreakdownDetailsActivity.class, bundle);
    }

    /**
     * 显示含有标题和内容的dialog，点击确定取消关闭dialog
     */
    protected void showInfoDialog(int titleResId, String content){
        // Null is passed for both button texts and both listeners, so only the title and message
        // are set by this screen.
        showCustomDialog(getString(titleResId), content, null, null, null, null);
    }

    /**
     * 弹出对话框
     *
     * @param titleResId    标题
     * @param contentResId  内容
     * @param leftResId     左按钮名称
     * @param leftListener  左按钮事件
     * @param rightResId    右按钮名称
     * @param rightListener 右按钮事件
     */
    protected void showCustomDialog(CharSequence titleResId, CharSequence contentResId,
                                    CharSequence leftResId, View.OnClickListener leftListener,
                                    CharSequence rightResId, View.OnClickListener rightListener) {
        // The parameters are already-resolved text, not resource ids; each one goes straight to
        // the matching builder setter, and the dialog is made cancelable.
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

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
