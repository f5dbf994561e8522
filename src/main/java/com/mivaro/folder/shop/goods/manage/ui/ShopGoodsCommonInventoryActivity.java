/*
 * Screen for editing the price and stock of a single product. The product code, current price and
 * stock come from the launch extras and prefill two numeric inputs. On confirm, both inputs are
 * trimmed and each must be non-empty; they are then sent as a one-element JSON array through the
 * same submitCmList call that the subcode screen uses. A Y reply closes the screen and posts
 * GoodsEditEvent, and any other reply shows the server message or a generic one in a dialog.
 */
package com.mivaro.folder.shop.goods.manage.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goods.manage.controller.GoodsManageController;
import com.mivaro.folder.shop.goods.manage.event.GoodsEditEvent;
import com.mivaro.folder.shop.goods.manage.model.ChildCmListBean;
import com.mivaro.folder.shop.goods.manage.model.GoodsupdataSalePriceInventoryBean;
import com.mivaro.folder.shop.goods.manage.util.StoreUtil;
import com.mivaro.folder.shop.goods.manage.widget.ConmonDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用库存
 */

public class ShopGoodsCommonInventoryActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView confirmButton;
    private EditText priceEdit;
    private EditText inventoryEdit;
    private String productCode;
    /**
     * Launch values used only to prefill the inputs; onClick reads the edit fields instead, and
     * its local price variable shadows this field.
     */
    private String price;
    private String stock;

    @Override
    protected int getContentView() {
        return R.layout.activity_common_inventory;
    }

    @Override
    protected void initData() {
        // Writes into priceEdit and inventoryEdit, so initView must already have assigned them;
        // with no extras the inputs stay blank and their hints show.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            productCode = bundle.getString("code");
            price = bundle.getString("price");
            stock = bundle.getString("stock");

            priceEdit.setText(price);
            inventoryEdit.setText(stock);
        }
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        confirmButton = (TextView) findViewById(R.id.tv_confrim);
        priceEdit = (EditText) findViewById(R.id.et_sale_price);
        inventoryEdit = (EditText) findViewById(R.id.et_inventory_num);
        // The hint text gets a 14dp size span, since the second constructor argument true means
        // the size is in dip, so the hint size does not depend on the field's own text size.
        SpannableString spannableString = new SpannableString("请输入商品售价");
        AbsoluteSizeSpan spanText = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(spanText, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceEdit.setHint(new SpannedString(spannableString));
        // Price accepts digits with a decimal point and stock accepts whole digits only; onClick
        // later checks only that each value is non-empty, not its format.
        priceEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        SpannableString spannableString2 = new SpannableString("请输入库存数量");
        AbsoluteSizeSpan spanText2 = new AbsoluteSizeSpan(14, true);
        spannableString2.setSpan(spanText2, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inventoryEdit.setHint(new SpannedString(spannableString2));
        inventoryEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    /**
     * Save reply handler with the same branches as the subcode screen: Y closes the screen and
     * posts GoodsEditEvent, and anything else shows errorMsg or a generic text in a dialog.
     */
    AjaxCallBackWrapper saveCallback = new AjaxCallBackWrapper<GoodsupdataSalePriceInventoryBean>(this) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showErrorDialog("操作失败");
        }

        @Override
        public void handleResult(GoodsupdataSalePriceInventoryBean bean) {
            stopProgressDialog();
            if (bean != null && "Y".equalsIgnoreCase(bean.returnFlag)) {
                showGravityToast("操作成功");
                defaultFinish();
                EventBus.getDefault().post(new GoodsEditEvent());
            } else {
                String errMsg = "操作失败";
                if (bean != null && !TextUtils.isEmpty(bean.errorMsg)) {
                    errMsg = bean.errorMsg;
                }
                showErrorDialog(errMsg);
            }
        }
    };


    /**
     * Sends the JSON under the store code from StoreUtil; the progress dialog set here is hidden
     * in both callback branches.
     */
    private void submitInventory(String cmjson) {
        setProgressDialog();
        GoodsManageController.getInstance(this).submitCmList(StoreUtil.getInstance().getStoreCode5(this), cmjson, saveCallback);
    }

    private void showErrorDialog(String errMsg) {
        new ConmonDialog(this, errMsg).show();
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_back == view.getId()) {
            defaultFinish();
        }else if(R.id.tv_confrim == view.getId()){
            // After trimming, a field holding only spaces counts as empty. Price is checked before
            // stock, so when both are empty only the price toast appears.
            String price = priceEdit.getText().toString().trim();
            String inventory = inventoryEdit.getText().toString().trim();
            if(TextUtils.isEmpty(price)){
                showGravityToast("请输入商品售价");
                return;
            }
            if(TextUtils.isEmpty(inventory)){
                showGravityToast("请输入商品库存");
                return;
            }
            submitInventory(buildInventoryJson(price,inventory));
        }
    }


    /**
     * Builds a single-item array; for example, code P1, price "9.9" and stock "5" give one object
     * with those three string values, while the null referencePrice is omitted by default Gson.
     */
    private String buildInventoryJson(String price, String inventory) {
        List<ChildCmListBean> list = new ArrayList<>();
        ChildCmListBean  childCmListBean = new ChildCmListBean();
        childCmListBean.inventory = inventory;
        childCmListBean.price = price;
        childCmListBean.productCode = this.productCode;
        list.add(childCmListBean);
        Gson gson = new GsonBuilder().create();
        return gson.toJson(list);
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
