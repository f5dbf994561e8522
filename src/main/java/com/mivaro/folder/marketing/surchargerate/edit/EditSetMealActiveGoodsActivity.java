/*
 * Edits a set-meal promotion product. The screen reads an ActivityDesc from the intent, shows the
 * parent product and its activity quantity, and lists each child product through
 * SetMealActiveGoodsAdapter. The adapter reports each edited child price through a callback that
 * may warn and then writes the value into activityDesc.childProductList, so that list is the state
 * shared between the rows and submission. On submit, onClick checks the quantity and every child
 * price, buildSubProductMaps turns the children into maps, and submitSetMeal sends them through
 * PromoteEditController with an empty top-level price.
 */
package com.mivaro.folder.marketing.surchargerate.edit;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityDesc;
import com.mivaro.folder.marketing.surchargerate.edit.adapter.SetMealActiveGoodsAdapter;
import com.mivaro.folder.marketing.surchargerate.edit.bean.EditCommodityResultBean;
import com.mivaro.folder.marketing.surchargerate.edit.controller.PromoteEditController;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述 编辑套餐活动商品
 */
public class EditSetMealActiveGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    //商品图片
    private ImageView goodsImage;
    //返回按钮
    private ImageView backButton;

    //商品名称
    private TextView goodsNameText;
    //商品编码
    private TextView goodsCodeText;
    //商品售价
    private TextView salePriceText;

    //商品活动数量
    private EditText activeNumEdit;

    //子商品集合
    private RecyclerView subGoodsList;

    //提交
    private TextView submitButton;

    //商品详情
    private ActivityDesc activityDesc;

    //适配器
    private SetMealActiveGoodsAdapter adapter;


    @Override
    protected int getContentView() {
        return R.layout.promote_activity_edit_set_meal_active_goods;
    }

    @Override
    protected void initData() {
        // initData needs the "activityDesc" extra to be present, because every later line here
        // dereferences it.
        activityDesc = (ActivityDesc) getIntent().getSerializableExtra("activityDesc");
        goodsNameText.getPaint().setFakeBoldText(true);
        goodsCodeText.setText(String.format(getResources().getString(R.string.sr_new_promote_goods_code), activityDesc.productCode));
        ImageLoadUtils.loadBitmapWithPlaceholder(this, goodsImage, activityDesc.imgUrl, R.drawable.sr_icon_goods_default);
        goodsNameText.setText(activityDesc.commodityName);
        // An empty price or the literal text "null" hides the sale price line, although the
        // formatted text is still set on it below.
        if (TextUtils.isEmpty(activityDesc.price) || "null".equals(activityDesc.price)) {
            salePriceText.setVisibility(View.GONE);
        } else {
            salePriceText.setVisibility(View.VISIBLE);
        }
        salePriceText.setText(String.format(getResources().getString(R.string.sr_goods_price), activityDesc.price));
        activeNumEdit.setText(activityDesc.activityNum);
        // The adapter gets the same childProductList object that the callback below writes into
        // and that onClick and buildSubProductMaps read later.
        adapter = new SetMealActiveGoodsAdapter(this, activityDesc.childProductList);
        // Vertical scrolling is switched off in the layout manager, so the child list does not
        // scroll on its own.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        subGoodsList.setLayoutManager(manager);
        subGoodsList.setAdapter(adapter);
        adapter.setPromotePriceCallBack(new SetMealActiveGoodsAdapter.PromotePriceCallBack() {
            @Override
            public void getPromotePrice(int position, String promotePrice) {
                if (TextUtils.isEmpty(promotePrice)) {
                    showGravityToast("促销价不能为空");
                } else {
                    // Compares against the child's subPrice as floats: with a subPrice of 12, an
                    // entry of 12.5 warns and 11.9 does not. A partial entry such as "." is not
                    // compared.
                    try {
                        // If the child's subPrice is empty or not numeric, the parse fails here
                        // too; the stack trace is printed and no warning is shown.
                        if (Float.parseFloat(promotePrice) > Float.parseFloat(activityDesc.childProductList.get(position).subPrice)) {
                            showGravityToast("促销价不能大于售价");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // This write runs for every reported value, so submission uses the last value the
                // adapter sent for each row.
                activityDesc.childProductList.get(position).subPromotionPrice = promotePrice;
            }
        });
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        goodsCodeText = (TextView) findViewById(R.id.tv_goods_code);
        goodsImage = (ImageView) findViewById(R.id.iv_goods_img);
        goodsNameText = (TextView) findViewById(R.id.tv_goods_name);
        salePriceText = (TextView) findViewById(R.id.tv_sale_price);
        activeNumEdit = (EditText) findViewById(R.id.et_active_num);
        subGoodsList = (RecyclerView) findViewById(R.id.rv_sub_goods);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        // The activity quantity and the child promotion prices are validated at submit time.
        if (R.id.iv_back == v.getId()) {
            defaultFinish();
        } else if (R.id.tv_submit == v.getId()) {
            // The quantity is only tested for emptiness and is sent as typed.
            String activeNum = activeNumEdit.getText().toString();
            if (TextUtils.isEmpty(activeNum)) {
                showGravityToast("请填写商品促销活动数量");
                return;
            }
            // If childProductList is null, price validation is skipped and buildSubProductMaps
            // returns null, so the request carries no sub-product list.
            if (activityDesc.childProductList != null) {
                // Children are checked in list order, and the first failing child stops the submit
                // with its toast. For example, with sale prices 10 and 8 and promotion prices 9
                // and 8.5, the first child passes and the second stops the submit.
                for (int i = 0; i < activityDesc.childProductList.size(); i++) {
                    String promotePrice = activityDesc.childProductList.get(i).subPromotionPrice;
                    if (TextUtils.isEmpty(promotePrice)) {
                        showGravityToast("促销价不能为空");
                        return;
                    }
                    String salePrice = activityDesc.childProductList.get(i).subPrice;
                    try {
                        // When a child's sale price is empty or "null", the condition
                        // short-circuits, so the cap is skipped and that child's promotion price
                        // is not parsed at all.
                        if (!TextUtils.isEmpty(salePrice) && !"null".equals(salePrice)
                                && Float.parseFloat(promotePrice) > Float.parseFloat(salePrice)) {
                            showGravityToast("促销价不能大于售价");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        showGravityToast("促销价格格式不正确");
                        return;
                    }
                }
            }
            submitSetMeal(activeNum, buildSubProductMaps());
        }
    }

    /**
     * 构建子商品集合
     *
     * @return
     */
    private List<Map<String, String>> buildSubProductMaps() {
        // buildSubProductMaps returns null rather than an empty list when there are no children,
        // which is the same value the ordinary screen passes in that slot. Otherwise it builds one
        // map per child, in list order, with the keys subProductCode and subPromotionPrice.
        List<Map<String, String>> mapList = new ArrayList<>();
        if (activityDesc.childProductList == null || activityDesc.childProductList.size() == 0) {
            return null;
        }
        for (int i = 0; i < activityDesc.childProductList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("subProductCode", activityDesc.childProductList.get(i).subProductCode);
            map.put("subPromotionPrice", activityDesc.childProductList.get(i).subPromotionPrice);
            mapList.add(map);
        }
        return mapList;
    }

    /**
     * 提交编辑结果
     *
     * @param activeNum
     */
    private void submitSetMeal(String activeNum, List<Map<String, String>> mapList) {
        // The progress dialog is stopped at the start of both callbacks, so each outcome clears
        // it.
        setProgressDialog();
        // An empty string, not null, goes as the top-level promotion price, and the per-child
        // prices travel in mapList.
        PromoteEditController.getInstance().editCommodity(activityDesc.sopActivityId, "", activeNum, mapList, new AjaxCallBackWrapper<EditCommodityResultBean>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                Toast.makeText(EditSetMealActiveGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(EditCommodityResultBean result) {
                stopProgressDialog();
                // Only a returnFlag of exactly "Y" counts as success. Then the screen shows the
                // success text, posts an SrEditEvent with id 100001 and closes; every other
                // outcome leaves it open with an error toast.
                if (result != null && result.editmess != null && "Y".equals(result.editmess.returnFlag)) {
                    showGravityToast(getResources().getString(R.string.sr_edit_submit_success));
                    SuningOpenplatFormEvent event = new SrEditEvent();
                    event.id = 100001;
                    EventBus.getDefault().post(event);
                    defaultFinish();
                } else if (result != null && result.editmess != null && !TextUtils.isEmpty(result.editmess.errorMsg)) {
                    showGravityToast(result.editmess.errorMsg);
                } else {
                    showGravityToast(getResources().getString(R.string.sr_edit_submit_fail));
                }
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
