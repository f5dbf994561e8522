/*
 * Shows one product's details and lets the user set its distributor price, then submits it.
 * initView reads the product, authorization level and buyer code from the Intent, binds the views
 * and installs an input watcher that keeps the price within 9 integer digits and 2 decimals;
 * initData reads those fields, so initView has to run first. For cmmdtyType "01", initData loads
 * per-entry prices with DistributorDescTask, lists them and shows the lowest-to-highest base price
 * range; any other type shows one base price and the editable input. The commit button checks
 * every distprice in goodsDescBean and sends them with DistributorDescUpdateTask, closing the
 * screen on a "Y" return flag.
 */
package com.mivaro.folder.shop.youhuo.distributor.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.youhuo.base.BaseAjaxCallBack;
import com.mivaro.folder.shop.youhuo.base.BaseBean;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.distributor.adapter.YHDistributorDescAdapter;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsData;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsDescBean;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsDescData;
import com.mivaro.folder.shop.youhuo.distributor.controller.DistributorDescTask;
import com.mivaro.folder.shop.youhuo.distributor.controller.DistributorDescUpdateTask;
import com.mivaro.openplatform.component.toast.YunTaiToast;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 类说明：商品详情页
 */
public class YHDistributorDescActivity extends OpenplatFormBaseActivity {
    private ImageView goodsIcon;
    private ImageView authStatusIcon;
    private TextView goodsName;
    private TextView brandName;
    /**
     * 商品基准价格
     */
    private TextView basePriceText;
    /**
     * 分销商价格输入框
     */
    private EditText distributorPriceInput;
    /**
     * Row holding the single price input; hidden for type "01" products, which edit prices through
     * the list instead.
     */
    private LinearLayout distributorPriceLayout;

    /**
     * Container of the per-entry price list; hidden for every type other than "01".
     */
    private LinearLayout rcPriceLayout;
    private RecyclerView priceList;
    private YHDistributorDescAdapter priceAdapter;
    /**
     * 授权的分销商等级
     */
    private String level;
    /**
     * 分销商买家编码
     */
    private String buyerCode;
    /**
     * 商品信息数据
     */
    private DistributorGoodsData productData;

    /**
     * Prices sent on commit: for type "01" the bean from a successful detail response, otherwise a
     * one-entry bean rebuilt from the input on each tap. It stays null until one of these happens,
     * which the commit check reports as prices not loaded.
     */
    private DistributorGoodsDescBean<DistributorGoodsDescData> goodsDescBean;
    @Override
    protected int getContentView() {
        return R.layout.yh_activity_distribtor_desc;
    }

    @Override
    protected void initData() {
        // Without product data nothing is filled or requested, but the back and commit listeners
        // below are still installed.
        if(productData != null){
            goodsName.setText(productData.productName);
            brandName.setText(productData.brandName);
            ImageLoadUtils.loadImage(getApplicationContext(),goodsIcon,productData.pictureUrl);
            // Status "0" shows the unauthorized icon; any other value, null included, shows the
            // authorized one.
            authStatusIcon.setImageResource("0".equals(productData.status) ? R.drawable.yh_unauth: R.drawable.yh_auth);
            //是否商品-1
            if("01".equals(productData.cmmdtyType)){
                // Natural ascending order of BigDecimal; compareTo ignores scale, so 8.0 and 8.00
                // sort as equal.
                final Comparator<BigDecimal> priceComparator = new Comparator<BigDecimal>() {
                    @Override
                    public int compare(BigDecimal o1, BigDecimal o2) {
                        return o1.compareTo(o2);
                    }
                };
                distributorPriceLayout.setVisibility(View.GONE);
                YunTaiNetTask task = new DistributorDescTask(productData.productCode,productData.cmmdtyType,level,buyerCode);
                task.setOnCallback(new BaseAjaxCallBack<BaseResult<DistributorGoodsDescBean<DistributorGoodsDescData>,DistributorGoodsDescData>>(this) {
                    @Override
                    public void onPrepare() {
                        // The anonymous TypeToken subclass keeps the nested generic arguments that
                        // erasure would drop, so the response can be parsed into this exact type.
                        responseType =  new TypeToken<BaseResult<DistributorGoodsDescBean<DistributorGoodsDescData>,DistributorGoodsDescData>>(){}.getType();
                    }

                    // Errors are ignored, so the list and base price keep whatever they showed
                    // before.
                    @Override
                    public void handleErrorType(int errorType) {

                    }

                    @Override
                    public void handleResult(BaseResult<DistributorGoodsDescBean<DistributorGoodsDescData>,DistributorGoodsDescData> result) {
                        // Only a "Y" flag with a non-empty list changes the screen; any other
                        // response leaves it as it was.
                        if(result != null && "Y".equals(result.getReturnFlag())){
                            if(result.getListData() != null && result.getListData().size() > 0){
                                goodsDescBean = result.data;
                                //可维护价格展示
                                priceAdapter.setDatas(result.getListData());
                                //显示基准价格区间
                                List<BigDecimal> basePrices = new ArrayList<>();
                                // A baseprice that is null or not a number throws in the
                                // BigDecimal constructor, is caught and skipped, so the range
                                // covers only parseable values.
                                for (DistributorGoodsDescData data:result.getListData()) {
                                    BigDecimal price = null;
                                    try {
                                        price = new BigDecimal(data.baseprice);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    if(price != null){
                                        basePrices.add(price);
                                    }
                                }
                                // Example: base prices "12.5", "8" and "20" sort to 8, 12.5, 20
                                // and the text becomes "8-20"; one valid price shows just that
                                // value, and none leaves the text unchanged.
                                Collections.sort(basePrices,priceComparator);
                                if(basePrices.size() > 0){
                                    if(basePrices.size() == 1){
                                        basePriceText.setText(basePrices.get(0) + "");
                                    }else{
                                        // BigDecimal keeps its scale when turned into text, so
                                        // "8.00" is shown as 8.00, not 8.
                                        basePriceText.setText(basePrices.get(0) + "-" + basePrices.get(basePrices.size() - 1));
                                    }

                                }
                            }
                        }
                    }
                });
                // Starts the request; the screen is filled later through the callback above.
                task.start();
            }else{
                //单品-1
                //显示基准价格
                basePriceText.setText(productData.baseprice);
                //不展示可编辑的价格区间
                rcPriceLayout.setVisibility(View.GONE);
                //展示可维护价价格输入框
                distributorPriceInput.setText(productData.distprice);
            }
        }

        findViewById(R.id.yh_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.yh_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手动维护一个DistributorGoodsDescBean对象，用于统一提交
                if(!"01".equals(productData.cmmdtyType)){
                    goodsDescBean = new DistributorGoodsDescBean<>();
                    List<DistributorGoodsDescData> resultList = new ArrayList<>();
                    DistributorGoodsDescData data = new DistributorGoodsDescData();
                    data.distprice = distributorPriceInput.getText().toString();
                    data.productCode = productData.productCode;
                    resultList.add(data);
                    goodsDescBean.resultList = resultList;
                }
                // For type "01" this catches a tap before the detail request has succeeded.
                if(goodsDescBean == null || goodsDescBean.resultList == null){
                    YunTaiToast.makeText(getApplicationContext(),"价格信息未加载！", Toast.LENGTH_LONG).show();
                    return;
                }
                // The first entry with an empty or non-numeric distprice stops the submission with
                // a toast, so a request is sent only when all entries pass.
                for (DistributorGoodsDescData data:goodsDescBean.resultList) {
                    if(TextUtils.isEmpty(data.distprice)){
                        YunTaiToast.makeText(getApplicationContext(),"请填写完整价格！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        // Parsed only to validate; the original string is what gets submitted.
                        new BigDecimal(data.distprice);
                    }catch (Exception e){
                        YunTaiToast.makeText(getApplicationContext(),"专属价价格非数字类型！", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        return;
                    }
                }
                // The dialog shown here is dismissed in both callbacks below, on error and on
                // result.
                setProgressDialog();
                YunTaiNetTask<BaseResult<BaseBean,Object>> task = new DistributorDescUpdateTask(buyerCode,productData.cmmdtyType,goodsDescBean);
                task.setOnCallback(new BaseAjaxCallBack<BaseResult<BaseBean,Object>>(YHDistributorDescActivity.this) {
                    @Override
                    public void onPrepare() {
                        responseType = new TypeToken<BaseResult<BaseBean,Object>>(){}.getType();
                    }

                    @Override
                    public void handleErrorType(int errorType) {
                        stopProgressDialog();
                        showLongToast("修改失败！");
                    }

                    @Override
                    public void handleResult(BaseResult<BaseBean,Object> result) {
                        stopProgressDialog();
                        // "Y" closes the screen after the success toast; any other flag keeps the
                        // user here to retry.
                        if("Y".equals(result.getReturnFlag())){
                            showLongToast("修改成功！");
                            YHDistributorDescActivity.this.finish();
                        }else{
                            showLongToast("修改失败！");
                        }
                    }
                });
                task.start();
            }
        });
    }

    @Override
    protected void initView() {
        // Missing extras leave productData, level and buyerCode null, which initData then has to
        // cope with.
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("distributorgoodsdata")){
            // The extra must be a Serializable DistributorGoodsData, or this cast throws.
            productData = (DistributorGoodsData) intent.getSerializableExtra("distributorgoodsdata");
        }
        if(intent != null && intent.hasExtra("level")){
            level = intent.getStringExtra("level");
        }
        if(intent != null && intent.hasExtra("buyerCode")){
            buyerCode = intent.getStringExtra("buyerCode");
        }
        goodsIcon = findViewById(R.id.goods_icon);
        goodsName = findViewById(R.id.goods_name);
        brandName = findViewById(R.id.brand_value);
        basePriceText = findViewById(R.id.base_price_value);
        authStatusIcon = findViewById(R.id.goods_auth_status);
        distributorPriceLayout = findViewById(R.id.distributor_pricell);
        brandName = findViewById(R.id.brand_value);
        distributorPriceInput = findViewById(R.id.distributor_price);
        rcPriceLayout = findViewById(R.id.rc_price_layout);
        priceList = findViewById(R.id.rc_pric);
        // Default LinearLayoutManager, so the price entries stack vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        priceList.setLayoutManager(layoutManager);
        priceAdapter = new YHDistributorDescAdapter();
        priceList.setAdapter(priceAdapter);
        // Keeps the price to at most 9 digits before the decimal point and 2 after, and strips
        // spaces, by putting back the previous text whenever an edit breaks a limit. Example:
        // "123.45" plus a typed "6" gives "123.456", which has 3 decimals, so the field returns to
        // "123.45".
        distributorPriceInput.addTextChangedListener(new TextWatcher() {

            // Text as it was just before the current edit, captured in beforeTextChanged; starts
            // empty.
            private String previousText = "";
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An edit that adds a space is undone: the text before the edit is put back with
                // its spaces removed.
                if (charSequence.toString().contains(" ")) {
                    charSequence = charSequence.toString().replace(" ", "");
                    previousText = previousText.replace(" ", "");
                    distributorPriceInput.setText(previousText);
                }
                // The fallback text is trimmed to the limits too, so undoing an edit never
                // restores an out-of-range value. Example: "1234567890.123" keeps its first 9
                // digits and 2 decimals, giving "123456789.12".
                if (previousText.contains(".")) {
                    //判断除小数位是否超过两位 或者整数位是否超过9
                    if ((previousText.length() - 1 - previousText.indexOf(".")) > 2 || previousText.indexOf(".") > 9)  {
                        CharSequence $0 = previousText.subSequence(0, Math.min(9, previousText.indexOf(".")));//保留小数点前9位
                        CharSequence $1 = previousText.subSequence(previousText.indexOf("."), Math.min(previousText.length(), previousText.indexOf(".") + 2 + 1));//保留小数点和小数点后两位
                        previousText = $0.toString() + $1.toString();
                    }
                } else {
                    // With no decimal point, only the first 9 characters are kept.
                    if (previousText.length() > 9) {//整数位超过9位
                        previousText =  previousText.subSequence(0, 9).toString();
                    }
                }
                // Checks the new text against the same limits; example: "123456789" plus a typed
                // "0" has 10 digits, so the field returns to "123456789".
                if (charSequence.toString().contains(".")) {

                    if ((charSequence.toString().length() - 1 - charSequence.toString().indexOf(".")) > 2 || charSequence.toString().indexOf(".") > 9)  {
                        distributorPriceInput.setText(previousText);
                    }
                } else {
                    if (charSequence.length() > 9) {
                        distributorPriceInput.setText(previousText);
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        // On any focus change, gained or lost, the cursor moves to the end of the text.
        distributorPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                distributorPriceInput.setSelection(distributorPriceInput.getText().length());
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
