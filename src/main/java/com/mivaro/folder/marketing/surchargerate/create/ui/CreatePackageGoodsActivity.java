/*
 * Lets the user set a promotion quantity for a package item and a promotional price for each of
 * its sub-items, then submit them. initData reads the activity code and the package from the
 * intent extras and fills in the package details. It also binds the sub-items to a
 * PackageGoodsAdapter, whose price callback writes each typed price back into subGoodsList. On
 * submit, onClick checks the quantity and builds a PackageGoodsBean for each priced sub-item. It
 * calls the controller's addPackageGoods only when every sub-item has a price. addGoodsCallback
 * then stops the progress dialog and shows a success or a failure confirmation dialog.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.adapter.PackageGoodsAdapter;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.CreatePromoteGoodsModel;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.laststep.CreateAddGoodsBean;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.laststep.CreateAddGoodsResult;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.submitbean.PackageGoodsBean;
import com.mivaro.folder.marketing.surchargerate.create.controller.CreatePromoteManageController;
import com.mivaro.folder.marketing.surchargerate.create.controller.RefreshTotalEvent;
import com.mivaro.folder.marketing.surchargerate.create.widget.SrConfirmDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建促销活动-编辑套餐商品
 */
public class CreatePackageGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backView; //返回按钮
    private TextView goodsCodeView; //商品编码
    private ImageView goodsImageView; //商品图片
    private TextView goodsNameView; //商品名称
    private TextView salePriceView; //商品售价
    private EditText activeNumInput; //促销数量输入框
    private RecyclerView subGoodsView; //子商品列表
    private TextView submitView; //提交按钮

    private String activityCode; //活动编码
    private CreatePromoteGoodsModel goodsModel; //商品信息
    /**
     * Sub-items of the package. The adapter's price callback stores each typed price on the
     * matching element with setCxjPrice, and onClick reads those prices back to build the
     * submission.
     */
    private List<CreatePromoteGoodsModel> subGoodsList;
    /**
     * Shows one row per sub-item and reports each price edit through PromotePriceCallBack.
     */
    private PackageGoodsAdapter subGoodsAdapter;

    /**
     * Maps null, the empty string and the literal text "null" to ""; for example, a price of
     * "null" is shown as "¥".
     */
    public static String nullToEmpty(String str) {
        return (TextUtils.isEmpty(str) || "null".equals(str)) ? "" : str;
    }

    @Override
    protected int getContentView() {
        return R.layout.promote_activity_edit_set_meal_active_goods;
    }

    @Override
    protected void initData() {
        // The click listeners are set here rather than in initView. Like the rest of this method,
        // they depend on initView having already looked up the views.
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // Values are read under the keys "activityCode" and "goods". When the package is missing,
        // subGoodsList becomes an empty list rather than null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityCode = extras.getString("activityCode");
            goodsModel = (CreatePromoteGoodsModel) extras.getSerializable("goods");
            if (goodsModel != null) {
                subGoodsList = goodsModel.getCommodityList();
            } else {
                subGoodsList = new ArrayList<>();
            }
        }
        goodsCodeView.setText(String.format(getString(R.string.sr_new_promote_goods_code), goodsModel.getCommodityCode()));
        goodsNameView.setText(goodsModel.getCommodityName());
        // A null or empty image URL becomes "", and the default goods drawable is passed as the
        // placeholder.
        String imgUrl = TextUtils.isEmpty(goodsModel.getImgUrl()) ? "" : goodsModel.getImgUrl();
        ImageLoadUtils.loadBitmapWithPlaceholder(this, goodsImageView, imgUrl, R.drawable.sr_icon_goods_default);
        salePriceView.setText("¥" + nullToEmpty(goodsModel.getPrice()));

        subGoodsAdapter = new PackageGoodsAdapter(this);
        // Vertical scrolling is turned off for the sub-item list, so vertical swipes over it are
        // not taken as list scrolls.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        subGoodsView.setLayoutManager(layoutManager);
        subGoodsView.setAdapter(subGoodsAdapter);
        // The adapter position is used as an index into subGoodsList, which relies on the adapter
        // showing rows in that list's order; both come from goodsModel.getCommodityList(). For
        // example, typing "9.9" in row 2 calls subGoodsList.get(2).setCxjPrice("9.9"). Because
        // prices are kept on the models, onClick reads them without touching any views.
        subGoodsAdapter.setPromotePriceCallBack(new PackageGoodsAdapter.PromotePriceCallBack() {
            @Override
            public void getPromotePrice(int position, String promotePrice) {
                subGoodsList.get(position).setCxjPrice(promotePrice);
            }
        });
        // Rows are filled only after the adapter and its price callback are set up, so edits made
        // in any row are reported.
        subGoodsAdapter.setDatas(goodsModel.getCommodityList());
    }

    @Override
    protected void initView() {
        // Registers this screen with SrConstant, whose finishAllActivities is called by both
        // result dialogs.
        SrConstant.addActivity(this);

        backView = (ImageView) findViewById(R.id.iv_back);
        goodsCodeView = (TextView) findViewById(R.id.tv_goods_code);
        goodsImageView = (ImageView) findViewById(R.id.iv_goods_img);
        goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        salePriceView = (TextView) findViewById(R.id.tv_sale_price);
        activeNumInput = (EditText) findViewById(R.id.et_active_num);
        subGoodsView = (RecyclerView) findViewById(R.id.rv_sub_goods);
        submitView = (TextView) findViewById(R.id.tv_submit);

        // Stops the soft keyboard from opening by itself on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            defaultFinish();
        } else if (R.id.tv_submit == v.getId()) {
            // The click is logged before any validation, so rejected taps are counted too.
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop049003),
                    getString(R.string.click_code_msop049003B),
                    getString(R.string.click_code_msop049003B004));

            // The quantity is checked first, and an empty quantity returns before any sub-item
            // price is looked at. Only emptiness is checked, with no numeric parsing.
            String activeNum = activeNumInput.getText().toString();
            if (TextUtils.isEmpty(activeNum)) {
                showGravityToast("请填写套餐促销活动数量");
                return;
            }
            List<PackageGoodsBean> packageGoodsBeanList = new ArrayList<>();
            //子商品是否都填写了价格
            for (int i = 0; i < subGoodsList.size(); i++) {
                CreatePromoteGoodsModel itemBean = subGoodsList.get(i);
                if (!TextUtils.isEmpty(itemBean.getCxjPrice())) {
                    PackageGoodsBean goodsBean = new PackageGoodsBean(itemBean.getCommodityCode(), itemBean.getCxjPrice());
                    packageGoodsBeanList.add(goodsBean);
                }
            }
            // Comparing the counts catches any missing price. For example, 3 sub-items with 2
            // priced gives 2 != 3, so the prompt is shown and nothing is sent. With zero sub-items
            // both counts are 0, and the request is sent with an empty list.
            if (packageGoodsBeanList.size() != subGoodsList.size()) {
                showGravityToast("套餐子商品促销价未填写完整");
                return;
            }
            setProgressDialog();
            submitGoods(activeNum, packageGoodsBeanList);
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
     * Sends the activity code, the package's commodity code, the quantity and the priced sub-items
     * to addPackageGoods; the reply goes to addGoodsCallback.
     */
    private void submitGoods(String activeNum, List<PackageGoodsBean> packageGoodsBeanList) {
        setProgressDialog();
        CreatePromoteManageController.getInstance(this).addPackageGoods(
                activityCode,
                goodsModel.getCommodityCode(),
                activeNum,
                packageGoodsBeanList,
                addGoodsCallback);
    }

    /**
     * One callback instance handles request errors and parsed replies for every submit from this
     * screen.
     */
    AjaxCallBackWrapper addGoodsCallback = new AjaxCallBackWrapper<CreateAddGoodsBean>(this) {
        //        handleErrorType 处理异常情况
        @Override
        public void handleErrorType(int type) {
            // The progress dialog is stopped before the toast. Every error type gets the same
            // network-error message.
            CreatePackageGoodsActivity.this.stopProgressDialog();
            Toast.makeText(CreatePackageGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void handleResult(CreateAddGoodsBean result) {
            CreatePackageGoodsActivity.this.stopProgressDialog();
            // A null reply or a missing addmess ends here with no message, after the progress
            // dialog has already been stopped.
            if (result == null) {
                return;
            }
            CreateAddGoodsResult addmess = result.getAddmess();
            if (addmess == null) {
                return;
            }
            // "Y" shows the success dialog and "N" shows the failure dialog; any other flag leaves
            // only the stopped progress dialog.
            if ("Y".equals(addmess.getReturnFlag())) {
                SrConfirmDialog.Builder info = new SrConfirmDialog.Builder();
                info.setMessage("创建成功");
                info.setContent("继续添加");
                // "继续添加" logs a click and finishes only this screen, so the previous screen in the
                // stack comes back.
                info.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClickEvent(CreatePackageGoodsActivity.this.getString(R.string.click_code_msop049003),
                                CreatePackageGoodsActivity.this.getString(R.string.click_code_msop049003B),
                                CreatePackageGoodsActivity.this.getString(R.string.click_code_msop049003B007));
                        CreatePackageGoodsActivity.this.defaultFinish();
                    }
                });
                info.setRightText("回到首页");
                // "回到首页" logs a click and then asks SrConstant to finish every registered screen.
                info.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClickEvent(CreatePackageGoodsActivity.this.getString(R.string.click_code_msop049003),
                                CreatePackageGoodsActivity.this.getString(R.string.click_code_msop049003B),
                                CreatePackageGoodsActivity.this.getString(R.string.click_code_msop049003B006));
                        SrConstant.finishAllActivities();
                    }
                });
                info.setCancelable(true);
                info.setFlagType(1);
                SrConfirmDialog confirmDialog = info.build();
                confirmDialog.show(CreatePackageGoodsActivity.this.getFragmentManager(), confirmDialog.getDialogName());
                // The refresh event is posted right after the success dialog is shown, whichever
                // button is pressed later.
                EventBus.getDefault().post(new RefreshTotalEvent(286326789));
            } else if ("N".equals(addmess.getReturnFlag())) {
                // The server's error text is toasted only when it is non-empty; the failure dialog
                // follows in either case.
                if (!TextUtils.isEmpty(addmess.getErrorMsg())) {
                    CreatePackageGoodsActivity.this.showGravityToast(addmess.getErrorMsg());
                }
                SrConfirmDialog.Builder info = new SrConfirmDialog.Builder();
                info.setMessage("创建失败");
                info.setContent("返回修改");
                // "返回修改" only logs the click, so this screen and the typed prices remain for
                // editing.
                info.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClickEvent(CreatePackageGoodsActivity.this.getString(R.string.click_code_msop049003),
                                CreatePackageGoodsActivity.this.getString(R.string.click_code_msop049003B),
                                CreatePackageGoodsActivity.this.getString(R.string.click_code_msop049003B009));
                    }
                });
                info.setRightText("放弃创建");
                // "放弃创建" closes all registered screens through SrConstant without logging a click.
                info.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SrConstant.finishAllActivities();
                    }
                });
                info.setCancelable(true);
                info.setFlagType(0);
                SrConfirmDialog confirmDialog = info.build();
                confirmDialog.show(CreatePackageGoodsActivity.this.getFragmentManager(), confirmDialog.getDialogName());
            }
        }
    };


}
