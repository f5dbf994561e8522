/*
 * Shows a form for editing a product's title and selling points, prefilled from a
 * CommodityDetailModel passed in the launching intent, and submits the changes through
 * SPCommodityCorrectionController. initView builds the header and binds both inputs, and initData
 * must run after it because it writes into those inputs. Tapping the header's right-hand save text
 * packs both fields into a JSON array of correctKey/correctValue pairs and sends it with the
 * product code. correctionCallback then dismisses the progress dialog and either posts a
 * ResfreshCommodityHandle and finishes, or shows the returned error text.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.controller.SPCommodityCorrectionController;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.event.ResfreshCommodityHandle;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailModel;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.SPCommodityCorrection.CommodityCorrectionModel;
import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品编辑-基础信息页
 */

public class SPEditCommodityInfoActivity extends SPBaseActivity {
    /**
     * 通用头部控件
     */
    private HeaderBuilder headerBuilder;

    /**
     * 商品详情model
     */
    private CommodityDetailModel detailModel;

    /**
     * 商品信息提交
     */
    private AjaxCallBackWrapper<CommodityCorrectionModel> correctionCallback = new AjaxCallBackWrapper<CommodityCorrectionModel>(this) {

        // Request-level failure: the error type argument is not inspected, so every failure gets
        // the same generic toast once the dialog is dismissed.
        @Override
        public void handleErrorType(int i) {
            stopProgressDialog();
            showGravityToast(R.string.sp_commodity_list_option_fail_message);
        }

        @Override
        public void handleResult(CommodityCorrectionModel commodityCorrectionModel) {
            stopProgressDialog();
            // Only a ret of exactly "Y" counts as success; any other value, including null, falls
            // through to showing getErrorMsg().
            if ("Y".equals(commodityCorrectionModel.getRet())){
                // The refresh event goes out before the page finishes so other pages that handle
                // ResfreshCommodityHandle can react to the saved change; the success toast is
                // still shown after defaultFinish.
                EventBus.getDefault().post(new ResfreshCommodityHandle());
                defaultFinish();
                showGravityToast(R.string.sp_commodity_list_option_success_message);
            }else {
                String errMsg = commodityCorrectionModel.getErrorMsg();
                showGravityToast(errMsg);
            }
        }
    };

    /**
     * 标题文本输入框
     */
    private TextCountLimitView titleInput;

    /**
     * 商品卖点文本输入框
     */
    private TextCountLimitView sellPointInput;

    /**
     * 获取当前页布局
     * @return 布局id
     */
    @Override
    public int getContentView() {
        return R.layout.sp_activity_edit_commodity_info;
    }

    @Override
    protected void initData() {
        // Callers are expected to put a serializable CommodityDetailModel under "detailData"; the
        // two setText calls below read from it without a null check.
        if (getIntent().hasExtra("detailData")) {
            detailModel = (CommodityDetailModel) getIntent().getSerializableExtra("detailData");
        }

        titleInput.setText(detailModel.getCmTitle());
        sellPointInput.setText(detailModel.getSellingPoints());
    }

    @Override
    protected void initView() {
        initHeader();

        // These lookups have to happen here, before initData, because initData writes the
        // prefilled text into these views.
        titleInput = findViewById(R.id.tv_edit_product_info_title);
        sellPointInput = findViewById(R.id.tv_edit_product_info_sell_point);
    }

    private void initHeader(){
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.sp_edit_commodity_info_title);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.sp_commodity_edit_save_button_text);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.sp_color_ff6f00));
        headerBuilder.setRightTextSize(15);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //组建提交参数

                String productCode = detailModel.getProductCode();

                // Each edited field becomes one map, with correctKey naming the server field and
                // correctValue holding the input text; Gson turns the list into a JSON array of
                // two objects, title first and selling points second, following the add order.
                List<Map<String, Object>> correctValue = new ArrayList<>();

                Map<String, Object> title = new HashMap<>();
                title.put("correctKey", "commdityTitle");
                title.put("correctValue", titleInput.getText());
                correctValue.add(title);

                Map<String, Object> sellPoint = new HashMap<>();
                sellPoint.put("correctKey", "sellingPoints");
                sellPoint.put("correctValue", sellPointInput.getText());
                correctValue.add(sellPoint);

                String correctValues = new Gson().toJson(correctValue);

                // The dialog is raised before the request starts, and both callback paths dismiss
                // it.
                setProgressDialog(false);
                SPCommodityCorrectionController.getInstance().submitCorrection(productCode, correctValues, correctionCallback);
            }
        });
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.sp_msop_035003);
    }

    /**
     * 获取当前页面统计名
     *
     * @return 名字
     */
    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.sp_edit_commodity_info_activity_title);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
