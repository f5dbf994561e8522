/*
 * Lets the user set a promotional price and a promotion quantity for one single item within a
 * promotion activity, then submit them. initData writes into the views that initView looks up, so
 * initView must run first. initData also reads the activity code and the item from the intent
 * extras and fills in the read-only item details. A submit tap checks that both inputs are
 * non-empty and passes them to the controller's addSingleGoods. The reply reaches
 * addGoodsCallback, which stops the progress dialog and shows a success or a failure confirmation
 * dialog.
 */
package com.mivaro.folder.marketing.surchargerate.create.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.CreatePromoteGoodsModel;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.laststep.CreateAddGoodsBean;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.laststep.CreateAddGoodsResult;
import com.mivaro.folder.marketing.surchargerate.create.controller.CreatePromoteManageController;
import com.mivaro.folder.marketing.surchargerate.create.controller.RefreshTotalEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.SrConfirmDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 * 创建促销活动-编辑单品
 */
public class CreateCommonGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backView; //返回按钮
    private TextView goodsCodeView; //商品编码
    private ImageView goodsImageView; //商品图片
    private TextView goodsNameView; //商品名称
    private TextView salePriceView; //商品售价
    private EditText activeNumInput; //促销数量输入框
    private EditText promotePriceInput;//促销价格输入框
    private TextView submitView; //提交按钮

    /**
     * Both are set only from the intent extras in initData; goodsModel also supplies the commodity
     * code sent on submit.
     */
    private String activityCode; //活动编码
    private CreatePromoteGoodsModel goodsModel; //商品信息

    /**
     * Maps null, the empty string and the literal text "null" to "", and returns any other string
     * unchanged. For example, a price of "null" is shown as "¥" rather than "¥null".
     */
    public static String nullToEmpty(String str) {
        return (TextUtils.isEmpty(str) || "null".equals(str)) ? "" : str;
    }

    @Override
    protected int getContentView() {
        return R.layout.promote_activity_edit_common_active_goods;
    }

    @Override
    protected void initData() {
        // Values are read under the keys "activityCode" and "goods"; if the intent carries no
        // extras, both fields keep their null defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityCode = extras.getString("activityCode");
            goodsModel = (CreatePromoteGoodsModel) extras.getSerializable("goods");
        }
        goodsCodeView.setText(String.format(getString(R.string.sr_new_promote_goods_code), goodsModel.getCommodityCode()));
        goodsNameView.setText(goodsModel.getCommodityName());
        // A null or empty image URL is replaced by "", so the loader always receives a non-null
        // string, along with the default goods drawable as its placeholder.
        String imgUrl = TextUtils.isEmpty(goodsModel.getImgUrl()) ? "" : goodsModel.getImgUrl();
        ImageLoadUtils.loadBitmapWithPlaceholder(this, goodsImageView, imgUrl, R.drawable.sr_icon_goods_default);
        salePriceView.setText("¥" + nullToEmpty(goodsModel.getPrice()));
    }

    @Override
    protected void initView() {
        // Registers this screen with SrConstant, the same registry whose finishAllActivities is
        // called by both result dialogs.
        SrConstant.addActivity(this);
        backView = (ImageView) findViewById(R.id.iv_back);
        goodsCodeView = (TextView) findViewById(R.id.tv_goods_code);
        goodsImageView = (ImageView) findViewById(R.id.iv_goods_img);
        goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        salePriceView = (TextView) findViewById(R.id.tv_sale_price);
        activeNumInput = (EditText) findViewById(R.id.et_active_num);
        promotePriceInput = (EditText) findViewById(R.id.et_promote_price);
        submitView = (TextView) findViewById(R.id.tv_submit);

        // Only the back and submit views get this listener; onClick tells them apart by view id.
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        // Stops the soft keyboard from opening by itself when the screen appears, even though the
        // layout contains input fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            defaultFinish();
        } else if (R.id.tv_submit == v.getId()) {
            // The click is logged before validation, so taps that later fail the empty-field
            // checks are still counted.
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003),
                    getString(R.string.click_code_msop049003B),
                    getString(R.string.click_code_msop049003B005));

            // The raw text is passed on as typed. Only emptiness is checked here, with no trimming
            // or numeric parsing, so an input of "  " passes the check.
            String promotePrice = promotePriceInput.getText().toString();
            String activeNum = activeNumInput.getText().toString();
            // The price is checked first, so when both fields are empty only the price prompt is
            // shown.
            if (TextUtils.isEmpty(promotePrice)) {
                showGravityToast("请填写商品促销价格");
            } else if (TextUtils.isEmpty(activeNum)) {
                showGravityToast("请填写商品促销活动数量");
            } else {
                submitGoods(promotePrice, activeNum);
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

    /**
     * The progress dialog shown here is stopped in both handleErrorType and handleResult. The
     * controller reports the reply to addGoodsCallback.
     */
    private void submitGoods(String promotePrice, String activeNum) {
        setProgressDialog();
        CreatePromoteManageController.getInstance(this).addSingleGoods(
                activityCode,
                goodsModel.getCommodityCode(),
                promotePrice,
                activeNum,
                addGoodsCallback);
    }

    /**
     * One callback instance serves every submit from this screen, covering both request errors and
     * parsed replies.
     */
    AjaxCallBackWrapper addGoodsCallback = new AjaxCallBackWrapper<CreateAddGoodsBean>(this) {
        //        handleErrorType 处理异常情况
        @Override
        public void handleErrorType(int type) {
            // Every error type produces the same generic network-error toast; the type value is
            // not examined.
            CreateCommonGoodsActivity.this.stopProgressDialog();
            Toast.makeText(CreateCommonGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void handleResult(CreateAddGoodsBean result) {
            CreateCommonGoodsActivity.this.stopProgressDialog();
            // A null reply, or a reply without addmess, ends here silently: the progress dialog is
            // already stopped, but no message is shown.
            if (result == null) {
                return;
            }
            CreateAddGoodsResult addmess = result.getAddmess();
            if (addmess == null) {
                return;
            }
            // "Y" leads to the success dialog and "N" to the failure dialog. Any other flag only
            // stops the progress dialog.
            if ("Y".equals(addmess.getReturnFlag())) {
                SrConfirmDialog.Builder info = new SrConfirmDialog.Builder();
                info.setMessage("创建成功");
                info.setContent("继续添加");
                // The left button ("继续添加") logs a click and finishes only this screen, so the user
                // goes back to the previous screen in the stack.
                info.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClickEvent(CreateCommonGoodsActivity.this.getString(R.string.click_code_msop049003),
                                CreateCommonGoodsActivity.this.getString(R.string.click_code_msop049003B),
                                CreateCommonGoodsActivity.this.getString(R.string.click_code_msop049003B007));
                        CreateCommonGoodsActivity.this.defaultFinish();
                    }
                });
                info.setRightText("回到首页");
                // The right button ("回到首页") logs a click and then asks SrConstant to finish every
                // registered screen.
                info.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClickEvent(CreateCommonGoodsActivity.this.getString(R.string.click_code_msop049003),
                                CreateCommonGoodsActivity.this.getString(R.string.click_code_msop049003B),
                                CreateCommonGoodsActivity.this.getString(R.string.click_code_msop049003B006));
                        SrConstant.finishAllActivities();
                    }
                });
                info.setCancelable(true);
                info.setFlagType(1);
                SrConfirmDialog confirmDialog = info.build();
                confirmDialog.show(CreateCommonGoodsActivity.this.getFragmentManager(), confirmDialog.getDialogName());
                // The refresh event is posted as soon as the dialog is shown, regardless of which
                // button the user later presses, so subscribers can update their totals.
                EventBus.getDefault().post(new RefreshTotalEvent(286326789));
            } else if ("N".equals(addmess.getReturnFlag())) {
                // A non-empty server error message is toasted first. The failure dialog is shown
                // either way.
                if (!TextUtils.isEmpty(addmess.getErrorMsg())) {
                    CreateCommonGoodsActivity.this.showGravityToast(addmess.getErrorMsg());
                }
                SrConfirmDialog.Builder info = new SrConfirmDialog.Builder();
                info.setMessage("创建失败");
                info.setContent("返回修改");
                // The left button ("返回修改") only logs the click and finishes nothing, so the
                // entered values stay on screen for editing.
                info.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClickEvent(CreateCommonGoodsActivity.this.getString(R.string.click_code_msop049003),
                                CreateCommonGoodsActivity.this.getString(R.string.click_code_msop049003B),
                                CreateCommonGoodsActivity.this.getString(R.string.click_code_msop049003B009));
                    }
                });
                info.setRightText("放弃创建");
                // The right button ("放弃创建") closes all registered screens through SrConstant,
                // without logging a click.
                info.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SrConstant.finishAllActivities();
                    }
                });
                info.setCancelable(true);
                info.setFlagType(0);
                SrConfirmDialog confirmDialog = info.build();
                confirmDialog.show(CreateCommonGoodsActivity.this.getFragmentManager(), confirmDialog.getDialogName());
            }
        }
    };


}
