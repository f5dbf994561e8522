/*
 * Lets the user edit one product's title, selling point, price and inventory, starting from a
 * ProductInfoEntity read from the intent extras under "ProductInfo". initData reads that entity,
 * hides the price and inventory rows by product type, parallel ware type and supplier type, then
 * fills the inputs. It writes to views bound in initView, so initView must run first. Tapping the
 * header's save text runs validateInput, which copies the inputs into editedProductInfo, and then
 * submitProduct, which picks one of two controller requests by product type. Each request's
 * callback closes the progress dialog and, on success, posts a PMActionEvent and finishes;
 * otherwise it shows a toast and the screen stays open.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.MultiProductResult;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductInfoEntity;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.SingleProductResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.MsoppToastUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public class PMEditProductActivity extends BaseActivity {
    /**
     * Product as received from the intent; null when there are no extras or the key is missing. It
     * supplies the identifying fields copied in validateInput and the original values passed
     * beside the edited copy to updateProductParameters.
     */
    private ProductInfoEntity productInfo;
    /**
     * Created once in initData and reused for every save tap; each validateInput call overwrites
     * its fields, so it holds the text from the latest attempt even when validation fails.
     */
    private ProductInfoEntity editedProductInfo;
    private EditText etTitle;
    private EditText etSellPoint;
    private ViewGroup priceLayout;
    private EditText etPrice;
    private ViewGroup inventoryLayout;
    private EditText etInventory;

    /**
     * Handles the save result for every product type other than "MC". On failure it closes the
     * dialog and calls logoutLegacy only when the error's errorType is 3; any other failure shows
     * nothing here.
     */
    private AjaxCallBack<SingleProductResult> singleProductCallback = new AjaxCallBack<SingleProductResult>() {
        @Override
        public void onFailure(VolleyNetError ex) {
            super.onFailure(ex);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (ex.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(SingleProductResult response) {
            super.onSuccess(response);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (response == null) {
                showGravityToast(R.string.pm_save_fail);
            } else {
                //须要将错误码与现有的按钮额错误码作比较
                String errorCode = response.getButtonErrorCode();
                // A button error code equal to the button_error_code resource is reported on its
                // own: the button error message, plus showMsg on a new line when present, and the
                // screen stays open.
                if (!EmptyUtil.isEmptyString(errorCode) && errorCode.equals(getResources().getString(R.string.button_error_code))) {
                    String toastMsg = TextUtils.isEmpty(response.getShowMsg()) ? response.getButtonErrorMsg() : response.getButtonErrorMsg() + "\n" + response.getShowMsg();
                    MsoppToastUtil.showCenteredToast(getBaseActivity(), toastMsg, 0);
                } else {
                    // Success is an error index of exactly "0". For example, errorIndex "0" with
                    // showMsg "x" shows the save-success text, a newline and "x", posts
                    // PMActionEvent so subscribers can refresh, then finishes. Any other index
                    // shows the save-fail text with showMsg appended the same way.
                    if (response != null && "0".equals(response.getErrorIndex())) {
                        EventBus.getDefault().post(new PMActionEvent());
                        String toastMsg = TextUtils.isEmpty(response.getShowMsg()) ? getString(R.string.pm_save_success) : getString(R.string.pm_save_success) + "\n" + response.getShowMsg();
                        MsoppToastUtil.showCenteredToast(getBaseActivity(), toastMsg, 1);
                        defaultFinish();
                    } else {
                        String toastMsg = TextUtils.isEmpty(response.getShowMsg()) ? getString(R.string.pm_save_fail) : getString(R.string.pm_save_fail) + "\n" + response.getShowMsg();
                        MsoppToastUtil.showCenteredToast(getBaseActivity(), toastMsg, 0);
                    }
                }
            }
        }
    };
    /**
     * Handles the save result for "MC" products. Success here is a result of "Y" in any letter
     * case. Unlike singleProductCallback, its toasts never append showMsg.
     */
    private AjaxCallBack<MultiProductResult> multiProductCallback = new AjaxCallBack<MultiProductResult>() {
        @Override
        public void onFailure(VolleyNetError ex) {
            super.onFailure(ex);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (ex.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(MultiProductResult response) {
            super.onSuccess(response);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (response == null) {
                showGravityToast(R.string.pm_save_fail);
                return;
            }

            //须要将错误码与现有的按钮额错误码作比较
            String errorCode = response.getButtonErrorCode();
            if (!EmptyUtil.isEmptyString(errorCode) && errorCode.equals(getResources().getString(R.string.button_error_code))) {
                showGravityToast(response.getButtonErrorMsg());
            } else {
                if (response != null && "Y".equalsIgnoreCase(response.getResult())) {
                    EventBus.getDefault().post(new PMActionEvent());
                    showGravityToast(R.string.pm_save_success);
                    defaultFinish();
                } else {
                    showGravityToast(R.string.pm_save_fail);
                }
            }
        }
    };


    /**
     * Builds the header. Back closes the keyboard and leaves without saving; the right-hand save
     * text submits only when validateInput returns true.
     */
    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.pm_edit_goods);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                defaultFinish();
            }
        });
        builder.addRightTextView();
        builder.setRightTextRes(R.string.save);
        builder.setRightTextSize(15);
        builder.setRightTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
        builder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    submitProduct();
                }
            }
        });
    }


    /**
     * 参数校验
     * @return true 校验通过，false 未通过
     */
    private boolean validateInput() {
        // The product code and the type fields are taken from the original entity, because the
        // inputs don't hold them and submitProduct branches on the product type. When productInfo
        // is null they stay unset, the type is null, and submitProduct takes the non-"MC" branch.
        if (productInfo != null) {
            editedProductInfo.setProductCode(productInfo.getProductCode());
            editedProductInfo.setProductType(productInfo.getProductType());
            editedProductInfo.setCultureType(productInfo.getCultureType());
            editedProductInfo.setParallelWareType(productInfo.getParallelWareType());
        }
        // The raw input strings are stored before any check, so editedProductInfo is updated even
        // when a check below returns false.
        editedProductInfo.setTitle(etTitle.getText().toString());
        editedProductInfo.setSellPoint(etSellPoint.getText().toString());
        editedProductInfo.setPrice(etPrice.getText().toString());
        editedProductInfo.setInventory(etInventory.getText().toString());

        if (TextUtils.isEmpty(editedProductInfo.getTitle())) {
            showGravityToast(R.string.pm_goods_title_check);
            return false;
        }
        if (TextUtils.isEmpty(editedProductInfo.getSellPoint())) {
            showGravityToast(R.string.pm_goods_sell_point_check);
            return false;
        }
        // Price is checked only while its row is visible, which is never the case for "MC"
        // products. The accepted range is 0.01 to 9.999999999e7 (99,999,999.99): "0.005" is
        // rejected and "12.5" passes.
        if (priceLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(editedProductInfo.getPrice())) {
                showGravityToast(R.string.pm_goods_price_check);
                return false;
            } else {

                try {
                    if (Double.parseDouble(editedProductInfo.getPrice()) < 0.01
                            || Double.parseDouble(editedProductInfo.getPrice()) > 9.999999999e7){

                        showGravityToast(R.string.pm_attr_price_range_tip);
                        return false;
                    }
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
        // Inventory must parse as an int from 0 to 99999. "100000" is rejected, and so are "12.5"
        // and numbers past the int range, since they throw NumberFormatException and get the same
        // range tip.
        if (inventoryLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(editedProductInfo.getInventory())) {
                showGravityToast(R.string.pm_goods_inventory_check);
                return false;
            } else {
                try {
                    if (Integer.parseInt(editedProductInfo.getInventory()) < 0
                            || Integer.parseInt(editedProductInfo.getInventory()) > 99999){

                        showGravityToast(R.string.pm_attr_inventory_range_tip);
                        return false;
                    }
                } catch (NumberFormatException e){
                    e.printStackTrace();
                    showGravityToast(R.string.pm_attr_inventory_range_tip);
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 根据参数决定请求接口进行保存
     */
    private void submitProduct() {
        // "MC" products go to updateProductBaseInfo with only the edited entity. Every other type
        // goes to updateProductParameters with both the original and the edited entity. The
        // progress dialog opened in either branch is closed by the matching callback.
        if ("MC".equals(editedProductInfo.getProductType())) {
            setProgressDialog(true);
            PMActionController.updateProductBaseInfo(getBaseActivity(), editedProductInfo, multiProductCallback);
        } else {
            setProgressDialog(true);
            PMActionController.updateProductParameters(getBaseActivity(), productInfo, editedProductInfo, singleProductCallback);
        }
    }


    /**
     * 根据产品参数来确定页面要显示的字段
     */
    private void applyFieldVisibility(String parallelWareType, String cultureType, String productType) {
        // "MC" hides both price and inventory, so validateInput skips both checks. For other types
        // the price row keeps its layout visibility, and inventory is shown only when the parallel
        // ware type is "00".
        if ("MC".equalsIgnoreCase(productType)) {
            priceLayout.setVisibility(View.GONE);
            inventoryLayout.setVisibility(View.GONE);
        } else {
            if ("00".equals(parallelWareType)) {
                inventoryLayout.setVisibility(View.VISIBLE);
            } else if ("02".equals(parallelWareType)) {
                inventoryLayout.setVisibility(View.GONE);
            } else {
                // 其他类型不展示库存
                inventoryLayout.setVisibility(View.GONE);
            }

            // 供应商类型为LS时不展示库存
            String supplierType = YTLoginInfoUtils.getSupplierType(PMEditProductActivity.this);
            if ("LS".equalsIgnoreCase(supplierType)){
                inventoryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 填充页面输入项
     */
    private void fillFields() {
        // With no product the inputs keep whatever the layout gives them.
        if (productInfo == null) {
            return;
        }
        etTitle.setText(productInfo.getTitle());
        etSellPoint.setText(productInfo.getSellPoint());
        etPrice.setText(productInfo.getPrice());
        etInventory.setText(productInfo.getInventory());
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_pm_edit_goods;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productInfo = (ProductInfoEntity) bundle.getSerializable("ProductInfo");
        }

        // The edited entity is created even when no product was passed, so validateInput can
        // always write into it.
        editedProductInfo = new ProductInfoEntity();
        // Without a product both rows keep their layout visibility.
        if (productInfo != null) {
            applyFieldVisibility(productInfo.getParallelWareType(), productInfo.getCultureType(), productInfo.getProductType());
        }

        fillFields();
    }

    @Override
    protected void initView() {
        initHeader();
        etTitle = (EditText) findViewById(R.id.et_goods_title);
        etSellPoint = (EditText) findViewById(R.id.et_goods_sell_point);
        priceLayout = (ViewGroup) findViewById(R.id.layout_price);
        etPrice = (EditText) findViewById(R.id.ed_goods_price);

        inventoryLayout = (ViewGroup) findViewById(R.id.layout_inventory);
        etInventory = (EditText) findViewById(R.id.et_goods_inventory);

        // Keeps the price text in a simple decimal form as the user types. Programmatic edits here
        // call the watcher again, so each rule is applied repeatedly until the text settles.
        etPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //删除第一位的"0"
                if (s.toString().length() >= 2 && s.toString().startsWith("0") && !s.toString().startsWith(".", 1)) {
                    String editableText = s.toString().subSequence(1, s.toString().length()).toString();
                    // setText re-enters this watcher, so "005" becomes "05" and then "5". "0.5" is
                    // left alone because its second character is the dot.
                    etPrice.setText(editableText);
                    etPrice.setSelection(editableText.length()); // 保持光标的位置
                    return;
                } else if (s.toString().equals(".")) {
                    // A lone "." is cleared, so the text never starts with a bare dot typed on its
                    // own.
                    etPrice.setText("");
                    return;
                } else {
                    // 保证小数点后不超过两位
                    String content = s.toString();
                    int i = content.indexOf(".");
                    // Trimming applies only when the dot is not the first character, so ".555" is
                    // left as typed.
                    if (i > 0) {
                        if (content.length() - i - 1 > 2) {
                            // Only one character is removed per pass. Editing the Editable
                            // re-invokes afterTextChanged, so a pasted "1.2345" becomes "1.235"
                            // and then "1.23".
                            s.delete(i + 3, i + 4);
                        }
                    }
                }
            }
        });

        // Strips leading zeros the same way as the price watcher: "007" becomes "07" and then
        // "5"-style "7" through the re-entered watcher. A single "0" is kept because the rule
        // needs at least two characters.
        etInventory.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 去掉开头的"0"
                if (s.toString().length() >= 2 && s.toString().startsWith("0")) {
                    String editableText = s.toString().subSequence(1, s.toString().length()).toString();
                    etInventory.setText(editableText);
                    etInventory.setSelection(editableText.length()); // 保持光标的位置
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Both callbacks use this as their context and as the guard before touching the UI.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
