/*
 * Second step of creating an order discount: the user picks whether the activity covers all goods
 * or only chosen goods, can open the goods screens to choose them, and then moves on. The chosen
 * goods arrive as a map through onSuningEvent, posted by ODCreatSearchGoodsActivity, and are
 * turned into a JSON product list. On next, the type and the list are added to the bundle this
 * screen was started with and forwarded to ODCreatThridActivity.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.folder.marketing.orderdiscount.event.ODSelectedGoodsEvent;
import com.mivaro.folder.marketing.orderdiscount.model.ODAtivityProductModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODCreatGoodsModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动商品action和类型
 */
public class ODCreatSecondActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backView;
    private LinearLayout allGoodsLayout, partGoodsLayout, styleFilterLayout;
    private CheckBox partGoodsCheckBox, allGoodsCheckBox;
    private TextView selectedNumView, nextView;
    /**
     * Empty until a row is tapped; "1" means all goods and "2" means chosen goods. Only "2" is
     * validated when next is pressed.
     */
    private String activityProductType = "";
    /**
     * Null until an ODSelectedGoodsEvent with the matching id arrives.
     */
    private Map<Integer, ODCreatGoodsModel> selectedGoodsMap;

    @Override
    protected int getContentView() {
        return R.layout.od_activity_creat_second;
    }

    @Override
    protected void initView() {
        ODConst.addActivity(this);
        backView = findViewById(R.id.iv_back);
        allGoodsLayout = findViewById(R.id.ll_all_good);
        allGoodsCheckBox = findViewById(R.id.cb_all_goods);
        partGoodsLayout = findViewById(R.id.ll_part_goods);
        partGoodsCheckBox = findViewById(R.id.cb_part_goods);
        styleFilterLayout = findViewById(R.id.ll_style_filter);
        selectedNumView = findViewById(R.id.tv_select_goods_num);
        nextView = findViewById(R.id.tv_od_second_next);
        backView.setOnClickListener(this);
        allGoodsLayout.setOnClickListener(this);
        partGoodsLayout.setOnClickListener(this);
        nextView.setOnClickListener(this);
        styleFilterLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            defaultFinish();
        } else if (view.getId() == R.id.ll_all_good) {
            activityProductType = "1"; //全部商品
            // The two boxes flip together. Starting with both unchecked, tapping this row checks
            // its box and unchecks the other; tapping the same row again swaps them.
            partGoodsCheckBox.setChecked(allGoodsCheckBox.isChecked());
            allGoodsCheckBox.setChecked(!allGoodsCheckBox.isChecked());
            selectedNumView.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_part_goods) {
            activityProductType = "2"; //部分商品
            selectedNumView.setVisibility(View.VISIBLE);
            // The counter row shows the stored selection size, so 3 chosen goods give "已选 3件 商品".
            // With nothing chosen it shows an add prompt instead.
            if (selectedGoodsMap != null && selectedGoodsMap.size() > 0) {
                selectedNumView.setText("已选 " + selectedGoodsMap.size() + "件 商品");
            } else {
                selectedNumView.setText("添加商品");
            }
            allGoodsCheckBox.setChecked(partGoodsCheckBox.isChecked());
            partGoodsCheckBox.setChecked(!partGoodsCheckBox.isChecked());
        } else if (view.getId() == R.id.ll_style_filter) {
            openActivity(ODCreatGoodsActivity.class);
        } else if (view.getId() == R.id.tv_od_second_next) {
            StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP050004), getResources().getString(R.string.click_code_MSOP050004A), getResources().getString(R.string.click_code_MSOP050004A001));
            // Only the chosen-goods type needs at least one goods item; all goods can go on with
            // an empty list.
            if ("2".equals(activityProductType)) {
                if (selectedGoodsMap == null || selectedGoodsMap.size() <= 0) {
                    showGravityToast("请添加活动商品");
                    return;
                }
            }
            // The incoming extras are reused so that values from earlier steps travel on. Without
            // extras, the third screen is opened with a null bundle and neither new value.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                bundle.putString("activityProductType", activityProductType);
                List<ODAtivityProductModel> odAtivityProductModels = new ArrayList<>();
                if (selectedGoodsMap != null) {
                    // Each chosen goods item becomes one product entry that holds only its type
                    // and code.
                    for (Map.Entry<Integer, ODCreatGoodsModel> entry : selectedGoodsMap.entrySet()) {
                        ODCreatGoodsModel goodsModel = entry.getValue();
                        ODAtivityProductModel productModel = new ODAtivityProductModel();
                        productModel.productType = goodsModel.commodityType;
                        productModel.productCode = goodsModel.commodityCode;
                        odAtivityProductModels.add(productModel);
                    }
                }
                // An empty selection is sent as an empty string rather than as an empty JSON
                // array.
                if (odAtivityProductModels.size() != 0) {
                    Gson gson = new GsonBuilder().create();
                    bundle.putString("activityProductList", gson.toJson(odAtivityProductModels));
                } else {
                    bundle.putString("activityProductList", "");
                }
            }
            openActivity(ODCreatThridActivity.class, bundle);
        }
    }

    public void onSuningEvent(ODSelectedGoodsEvent event) {
        // Accepts only events carrying the id that ODCreatSearchGoodsActivity posts. The label
        // text is refreshed even while the all-goods row is selected, because the row clicks alone
        // control whether it is visible.
        if (event.id == 286326787) {
            selectedGoodsMap = event.getSelectedGoodsMap();
            if (selectedGoodsMap != null && selectedGoodsMap.size() > 0) {
                selectedNumView.setText("已选 " + selectedGoodsMap.size() + "件 商品");
            } else {
                selectedNumView.setText("添加商品");
            }
        }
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
