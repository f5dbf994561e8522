/*
 * Lets the user edit a commodity's title and selling points and submit them as a correction.
 * initData fills the two TextCountLimitView fields from the CommodityDetailModel passed in the
 * intent's "detailData" extra. The header's right button reads both fields back, wraps each in a
 * correctKey/correctValue map, serializes the list with Gson and submits it through
 * SPCommodityCorrectionController with correctionCallback. The callback hides the loading
 * indicator, then either closes the page on a "Y" result or shows the server's error message.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.commoditylibrary.controller.SPCommodityCorrectionController;
import com.mivaro.selfpurchase.module.commoditylibrary.event.ResfreshCommodityHandle;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailModel;
import com.mivaro.selfpurchase.module.commoditylibrary.model.SPCommodityCorrection.CommodityCorrectionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑商品标题和卖点页
 */

public class SPEditCommodityInfoActivity extends SPBaseActivity {

    private HeaderBuilder headerBuilder;
    TextCountLimitView titleView;
    TextCountLimitView sellPointView;
    /**
     * Set from the intent in initData; both initData and the save handler read its fields, so it
     * must be present before the save button is used.
     */
    CommodityDetailModel detailModel;

    @Override
    protected final OpenplatFormBaseActivity getActivity() {
        return this;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sp_activity_edit_commodity_info;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.sp_edit_commodity_info_title);
        headerBuilder.showRightArea();
        headerBuilder.setRightText(R.string.sp_commodity_edit_save_button_text);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.sp_color_ff6f00));
        headerBuilder.showRightText();
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product code names the commodity the correction applies to; it comes from
                // the model loaded in initData, not from the edited fields.
                String productCode = detailModel.getProductCode();
                // Each edited field becomes one map with a correctKey naming the field and a
                // correctValue holding its text, so the request body is a JSON array of two
                // objects, title first, then selling points.
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                Map<String, Object> title = new HashMap<String, Object>();
                title.put("correctKey", "commdityTitle");
                title.put("correctValue", titleView.getText());
                list.add(title);
                Map<String, Object> sellpoint = new HashMap<String, Object>();
                sellpoint.put("correctKey", "sellingPoints");
                sellpoint.put("correctValue", sellPointView.getText());
                list.add(sellpoint);
                String modInfoJson = new Gson().toJson(list);
                // The loading indicator shown here is hidden again by both onSuccess and onFailure
                // of correctionCallback.
                showLoading(false);
                SPCommodityCorrectionController.getInstance();
                SPCommodityCorrectionController.submitCorrection(productCode, modInfoJson, correctionCallback);
            }
        });
        titleView = (TextCountLimitView) findViewById(R.id.tv_edit_product_info_title);
        sellPointView = (TextCountLimitView) findViewById(R.id.tv_edit_product_info_sell_point);
    }

    @Override
    protected final void initData() {
        if (getIntent().hasExtra("detailData")) {
            // The extra is read as a Serializable and cast; if it is absent, detailModel keeps
            // whatever value it already had.
            detailModel = (CommodityDetailModel) getIntent().getSerializableExtra("detailData");
        }
        // Pre-fills the editors with the current title and selling points, so saving without edits
        // resubmits the existing values.
        titleView.setText(detailModel.getCmTitle());
        sellPointView.setText(detailModel.getSellingPoints());
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.sp_edit_commodity_info_activity_title);
    }

    @Override
    public final String getPageCode() {
        return getString(R.string.sp_msop_035003);
    }

    /**
     * Outcome handler for the save request, built with this activity as its context.
     */
    AjaxCallBackWrapper<CommodityCorrectionModel> correctionCallback = new AjaxCallBackWrapper<CommodityCorrectionModel>(this) {
        @Override
        public final void onSuccess(CommodityCorrectionModel response) {
            hideLoading();
            // Only a ret of exactly "Y" counts as success; any other value, including null, falls
            // through to showing getErrorMsg.
            if ("Y".equals(response.getRet())) {
                // Hands a new ResfreshCommodityHandle to EventBus.a().c before closing;
                // SPSubCommodityListActivity has an onSuningEvent method taking this type that
                // closes that page.
                EventBus.a().c(new ResfreshCommodityHandle());
                closePage();
                showToast(R.string.sp_commodity_list_option_success_message);
            } else {
                String message = response.getErrorMsg();
                showMessage(message);
            }
        }

        @Override
        public final void onFailure() {
            // A request failure gets a generic failure toast instead of a server message.
            hideLoading();
            showToast(R.string.sp_commodity_list_option_fail_message);
        }
    };

}
