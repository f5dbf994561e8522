/*
 * Edits one ordinary promotion product. The screen reads an ActivityDesc from the launching
 * intent, shows the product's code, image, name and sale price, and pre-fills the quantity and
 * promotion price fields. initData writes into the views that initView looks up, so it depends on
 * initView having run first. On submit, onClick validates the fields and the price cap, and
 * submitEdit sends them through PromoteEditController; a success posts an SrEditEvent on EventBus
 * and closes the screen.
 */
package com.mivaro.folder.marketing.surchargerate.edit;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityDesc;
import com.mivaro.folder.marketing.surchargerate.edit.bean.EditCommodityResultBean;
import com.mivaro.folder.marketing.surchargerate.edit.controller.PromoteEditController;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 * 类描述 编辑普通活动商品
 */
public class EditCommonActiveGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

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
    //商品促销价格
    private EditText promotePriceEdit;

    //提交
    private TextView submitButton;

    //商品详情
    private ActivityDesc activityDesc;

    @Override
    protected int getContentView() {
        return R.layout.promote_activity_edit_common_active_goods;
    }

    @Override
    protected void initData() {
        // The extra is read under the key "activityDesc". If it is missing, the field stays null:
        // initData stops after bolding the name, and a submit tap does nothing past the
        // empty-field prompts.
        activityDesc = (ActivityDesc) getIntent().getSerializableExtra("activityDesc");
        goodsNameText.getPaint().setFakeBoldText(true);
        if (activityDesc == null) {
            return;
        }
        goodsCodeText.setText(String.format(getResources().getString(R.string.sr_new_promote_goods_code), activityDesc.productCode));
        ImageLoadUtils.loadBitmapWithPlaceholder(this, goodsImage, activityDesc.imgUrl, R.drawable.sr_icon_goods_default);
        goodsNameText.setText(activityDesc.commodityName);
        // A price that is empty or the literal text "null" hides the sale price line. The
        // formatted text is still set just below, so the hidden view holds a value anyway.
        if (TextUtils.isEmpty(activityDesc.price) || "null".equals(activityDesc.price)) {
            salePriceText.setVisibility(View.GONE);
        } else {
            salePriceText.setVisibility(View.VISIBLE);
        }
        salePriceText.setText(String.format(getResources().getString(R.string.sr_goods_price), activityDesc.price));
        // Both edit fields are seeded from the current activity values, so a submit with no edits
        // resends those values.
        activeNumEdit.setText(activityDesc.activityNum);
        promotePriceEdit.setText(activityDesc.promotionPrice);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        goodsCodeText = (TextView) findViewById(R.id.tv_goods_code);
        goodsImage = (ImageView) findViewById(R.id.iv_goods_img);
        goodsNameText = (TextView) findViewById(R.id.tv_goods_name);
        salePriceText = (TextView) findViewById(R.id.tv_sale_price);
        activeNumEdit = (EditText) findViewById(R.id.et_active_num);
        promotePriceEdit = (EditText) findViewById(R.id.et_promote_price);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }






    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_submit == v.getId()) {
            // The checks run in a fixed order: empty price, empty quantity, missing activityDesc,
            // then the price cap. The first failure shows its toast and returns, so each tap shows
            // at most one message. The quantity is only tested for emptiness and is sent as typed.
            String promotePrice = promotePriceEdit.getText().toString();
            String activeNum = activeNumEdit.getText().toString();
            if (TextUtils.isEmpty(promotePrice)) {
                showGravityToast("请填写商品促销价格");
                return;
            }
            if (TextUtils.isEmpty(activeNum)) {
                showGravityToast("请填写商品促销活动数量");
                return;
            }
            if (activityDesc == null) {
                return;
            }
            // The cap applies only when a sale price is known, and only a strictly higher price
            // fails. With a sale price of 19.9, an entry of 20 is rejected and 19.9 passes. If
            // either value cannot be parsed as a float, the catch shows the same prompt used for
            // an empty price.
            try {
                if (!TextUtils.isEmpty(activityDesc.price) && !"null".equals(activityDesc.price)
                        && Float.parseFloat(promotePrice) > Float.parseFloat(activityDesc.price)) {
                    showGravityToast("促销价不能大于售价");
                    return;
                }
            } catch (NumberFormatException e) {
                showGravityToast("请填写商品促销价格");
                return;
            }
            submitEdit(promotePrice, activeNum);
        } else if (R.id.iv_back == v.getId()) {
            defaultFinish();
        }
    }


    /**
     * 提交编辑结果
     *
     * @param promotePrice
     * @param activeNum
     */
    private void submitEdit(String promotePrice, String activeNum) {
        // The progress dialog opened here is stopped at the start of both callbacks, so every
        // outcome clears it.
        setProgressDialog();
        // The fourth argument, the sub-product list, is null here. EditSetMealActiveGoodsActivity
        // passes a map list in that slot and an empty string as the price.
        PromoteEditController.getInstance().editCommodity(activityDesc.sopActivityId, promotePrice, activeNum, null, new AjaxCallBackWrapper<EditCommodityResultBean>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                Toast.makeText(EditCommonActiveGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(EditCommodityResultBean result) {
                stopProgressDialog();
                // Success needs returnFlag to be exactly "Y". Otherwise the server's errorMsg is
                // shown if it is present, or else a generic failure string, and the screen stays
                // open so the user can retry.
                if (result != null && result.editmess != null && "Y".equals(result.editmess.returnFlag)) {
                    showGravityToast(getResources().getString(R.string.sr_edit_submit_success));
                    // Before the screen closes, EventBus subscribers receive an SrEditEvent with
                    // id 100001.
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

}
