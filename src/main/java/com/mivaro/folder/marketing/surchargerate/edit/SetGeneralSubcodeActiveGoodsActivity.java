/*
 * Shows one goods item passed in through the intent and lists its sub-items through
 * SetGeneralSubCodeActiveGoodsAdapter, so the user can set a promotion price and quantity for each
 * sub-item. initView finds the views and registers the page with SrConstant; initData uses those
 * views, so it depends on initView having run, and it fills them and wires the adapter's save
 * click. A save checks the two inputs, writes them into the matching sub-item of goodsModel, and
 * sends them with activityCode through CreatePromoteManageController.addSingleGoods. The shared
 * callBack field then closes the progress dialog and shows a success or failure dialog.
 */
package com.mivaro.folder.marketing.surchargerate.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.CreatePromoteGoodsModel;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.laststep.CreateAddGoodsBean;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.laststep.CreateAddGoodsResult;
import com.mivaro.folder.marketing.surchargerate.create.controller.CreatePromoteManageController;
import com.mivaro.folder.marketing.surchargerate.create.controller.RefreshTotalEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.SrConfirmDialog;
import com.mivaro.folder.marketing.surchargerate.edit.adapter.SetGeneralSubCodeActiveGoodsAdapter;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

/**
 *  描述: 标品普通新建促销设置子商品促销价格页面
 */
public class SetGeneralSubcodeActiveGoodsActivity extends OpenplatFormBaseActivity {
    private ImageView backButton;
    private TextView goodsCodeView;
    private ImageView goodsImageView;
    private TextView goodsNameView;
    private TextView salePriceView;
    private RecyclerView goodsRecyclerView;

    private SetGeneralSubCodeActiveGoodsAdapter adapter;
    /**
     * Comes from the "goods" extra; its commodity list backs the adapter rows and receives each
     * saved price and quantity.
     */
    private CreatePromoteGoodsModel goodsModel;
    /**
     * Read from the "activityCode" extra and sent with every addSingleGoods request; stays null
     * when the intent has no extras.
     */
    private String activityCode;

    @Override
    protected int getContentView() {
        return R.layout.promote_activity_set_general_sub_code_active_goods;
    }

    @Override
    protected void initData() {
        // With no extras, activityCode and goodsModel stay null, but the lines below dereference
        // goodsModel, so callers must pass the "goods" extra.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityCode = extras.getString("activityCode");
            goodsModel = (CreatePromoteGoodsModel) extras.getSerializable("goods");
        }

        goodsNameView.getPaint().setFakeBoldText(true);
        goodsCodeView.setText(String.format(getString(R.string.sr_new_promote_goods_code), goodsModel.getCommodityCode()));
        goodsNameView.setText(goodsModel.getCommodityName());

        // A null or empty URL is turned into "" before loading, with sr_icon_goods_default as the
        // placeholder.
        String imgUrl = TextUtils.isEmpty(goodsModel.getImgUrl()) ? "" : goodsModel.getImgUrl();
        ImageLoadUtils.loadImageWithPlaceholder(this, goodsImageView, imgUrl, R.drawable.sr_icon_goods_default);
        // The price may be empty or the literal text "null"; both hide the label, though its text
        // is still set below.
        if (TextUtils.isEmpty(goodsModel.getPrice()) || "null".equals(goodsModel.getPrice())) {
            salePriceView.setVisibility(View.GONE);
        } else {
            salePriceView.setVisibility(View.VISIBLE);
        }
        salePriceView.setText(String.format(getResources().getString(R.string.sr_goods_price), goodsModel.getPrice()));

        adapter = new SetGeneralSubCodeActiveGoodsAdapter(this, goodsModel.getCommodityList());
        // the list does not scroll on its own; the page around it scrolls
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        goodsRecyclerView.setLayoutManager(manager);
        goodsRecyclerView.setAdapter(adapter);
        // Runs when a row's save button is pressed, with that row's position, the typed promotion
        // price and the typed quantity, in that order.
        adapter.setSaveClickListener(new SetGeneralSubCodeActiveGoodsAdapter.SubCodeActiveGoodsSaveClickListener() {
            @Override
            public void onSaveClick(int position, String promotePrice, String activeNum) {
                // Both fields must be non-empty; the quantity gets no numeric or range check here.
                if (TextUtils.isEmpty(promotePrice)) {
                    showGravityToast("请填写商品促销价格");
                    return;
                }
                if (TextUtils.isEmpty(activeNum)) {
                    showGravityToast("请填写商品促销活动数量");
                    return;
                }

                String salePrice = goodsModel.getCommodityList().get(position).getPrice();
                // Both parses share this try, so a non-numeric sale price also ends in the format
                // toast. Example: promotion price "12.5" against sale price "10" is rejected as
                // higher than the sale price; against an empty or "null" sale price the comparison
                // is skipped and "12.5" passes.
                try {
                    float promote = Float.parseFloat(promotePrice);
                    if (!TextUtils.isEmpty(salePrice) && !"null".equals(salePrice) && promote > Float.parseFloat(salePrice)) {
                        showGravityToast("促销价不能大于售价");
                        return;
                    }
                } catch (NumberFormatException e) {
                    showGravityToast("促销价格格式不正确");
                    return;
                }

                // Stored before the request is sent, so a later rebind shows these values whether
                // or not the server accepts them.
                goodsModel.getCommodityList().get(position).setCxjPrice(promotePrice);
                goodsModel.getCommodityList().get(position).activeNum = activeNum;

                // Each save sends one request, carrying only the edited sub-item's code.
                submitPromote(promotePrice, activeNum, goodsModel.getCommodityList().get(position).getCommodityCode());
            }
        });
    }

    @Override
    protected void initView() {
        // Registers this page so that SrConstant.finishAllActivities, called from the result
        // dialogs, can close it.
        SrConstant.addActivity(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        goodsCodeView = (TextView) findViewById(R.id.tv_goods_code);
        goodsImageView = (ImageView) findViewById(R.id.iv_goods_img);
        goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        salePriceView = (TextView) findViewById(R.id.tv_sale_price);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.rv_general_sub_code_goods);
        // Keeps the keyboard hidden when the page opens, even though the rows contain edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                defaultFinish();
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


    /**
     * Shared by every submitPromote call; both handlers stop the progress dialog that
     * submitPromote starts.
     */
    AjaxCallBackWrapper<CreateAddGoodsBean> callBack= new AjaxCallBackWrapper<CreateAddGoodsBean>(this) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            Toast.makeText(SetGeneralSubcodeActiveGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void handleResult(CreateAddGoodsBean retData) {
            stopProgressDialog();

            // A null body, a null addmess, or a flag other than "Y" or "N" ends with the progress
            // dialog closed and nothing shown.
            if (retData != null){
                CreateAddGoodsResult addgsData = retData.getAddmess();
                if(addgsData!=null){
                    // On "Y" the success dialog is shown. Its left button only records a click
                    // event; its right button records one and then closes every registered page.
                    if("Y".equals(addgsData.getReturnFlag())){

                        SrConfirmDialog.Builder builder = new SrConfirmDialog.Builder();
                        builder.setMessage("创建成功");
                        builder.setLeftText("继续编辑");
                        builder.setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003),
                                        getString(R.string.click_code_msop049003B),
                                        getString(R.string.click_code_msop049003B008));
                            }
                        });
                        builder.setRightText("回到首页");
                        builder.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003),
                                        getString(R.string.click_code_msop049003B),
                                        getString(R.string.click_code_msop049003B006));

                                SrConstant.finishAllActivities();
                            }
                        });
                        builder.setCancelable(true);
                        builder.setFlagType(1);
                        SrConfirmDialog srConfirmDialog = builder.build();
                        srConfirmDialog.show(getFragmentManager(), srConfirmDialog.getDialogName());

                        // Notifies event bus subscribers with a RefreshTotalEvent that carries
                        // this fixed code, after the dialog is shown.
                        EventBus.getDefault().post(new RefreshTotalEvent(286326789));

                    }else if("N".equals(addgsData.getReturnFlag())){

                        // On "N" the server's error text, if any, is toasted first and then the
                        // failure dialog is shown; its right button closes every registered page
                        // without recording a click.
                        if(!TextUtils.isEmpty(addgsData.getErrorMsg())){
                            showGravityToast(addgsData.getErrorMsg());
                        }

                        SrConfirmDialog.Builder builder = new SrConfirmDialog.Builder();
                        builder.setMessage("创建失败");
                        builder.setLeftText("返回修改");
                        builder.setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003),
                                        getString(R.string.click_code_msop049003B),
                                        getString(R.string.click_code_msop049003B009));
                            }
                        });
                        builder.setRightText("放弃创建");
                        builder.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SrConstant.finishAllActivities();
                            }
                        });
                        builder.setCancelable(true);
                        // The failure dialog uses flag type 0, where the success dialog uses 1.
                        builder.setFlagType(0);

                        SrConfirmDialog srConfirmDialog = builder.build();
                        srConfirmDialog.show(getFragmentManager(), srConfirmDialog.getDialogName());
                    }
                }
            }
        }

    } ;

    /**
     * Starts the progress dialog that callBack closes. Note that the controller takes the goods
     * code before the price and quantity.
     */
    private void submitPromote(String price, String activeNum, String goodsNo) {
        setProgressDialog();
        CreatePromoteManageController.getInstance(this).addSingleGoods(activityCode, goodsNo, price, activeNum, callBack);
    }

}
