/*
 * Lists the goods chosen on the search screen and lets the user delete rows. On confirm, it turns
 * them into the product list of the StoreDiscountModel received in the intent extras and submits
 * it with SDController.createShopCoupon. initData copies the passed selection map into
 * selectedGoods, the same list the adapter shows, so deletes and the confirm request work on that
 * one list. A successful create shows a dialog and posts DiscountOptEvent; either dialog can close
 * every activity registered with SDiscountConst, and continue-adding reopens SDCreateActivity with
 * nowDate carried over.
 */
package com.mivaro.folder.marketing.storediscount.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.folder.marketing.storediscount.adapter.SDSelectedGoodsAdapter;
import com.mivaro.folder.marketing.storediscount.controller.SDController;
import com.mivaro.folder.marketing.storediscount.event.DiscountOptEvent;
import com.mivaro.folder.marketing.storediscount.model.ActivityProductModel;
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsModel;
import com.mivaro.folder.marketing.storediscount.model.SDCreateResult;
import com.mivaro.folder.marketing.storediscount.model.StoreDiscountModel;
import com.mivaro.folder.marketing.surchargerate.create.widget.SrConfirmDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @category 创建优惠券-已选择商品
 */
public class SDSelectedGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 确定按钮
     */
    private TextView confirmButton;

    /**
     * 方式活动商品recyclerView
     */
    private RecyclerView goodsRecyclerView;

    /**
     * 适配器
     */
    private SDSelectedGoodsAdapter goodsAdapter;

    /**
     * 数据集合
     */
    private List<SDActivityGoodsModel> selectedGoods = new ArrayList<SDActivityGoodsModel>();

    /**
     * 校验优惠券时间,无默认
     */
    private String nowDate = "";

    /**
     * 单店优惠活动数据
     */
    private StoreDiscountModel discountModel;

    /**
     * 展示创建失败弹窗
     */
    private void showCreateFailDialog() {
        // The left button closes all activities registered through SDiscountConst, this one
        // included because initView registers it.
        SrConfirmDialog.Builder builder = new SrConfirmDialog.Builder();
        builder.setMessage("创建失败");
        builder.setLeftText("回到首页");
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDiscountConst.finishAllActivities();//返回首页
            }
        });
        builder.setRightText("返回修改");
        builder.setCancelable(true);
        builder.setFlagType(0);
        SrConfirmDialog dialog = builder.build();
        dialog.show(getFragmentManager(), dialog.getDialogName());
    }

    /**
     * 展示创建成功
     */
    private void showCreateSuccessDialog() {
        SrConfirmDialog.Builder builder = new SrConfirmDialog.Builder();
        builder.setMessage("创建成功");
        builder.setLeftText("回到首页");
        builder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDiscountConst.finishAllActivities();//返回首页
            }
        });
        builder.setRightText("继续添加");
        builder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registered activities are closed first, then SDCreateActivity is opened with the
                // nowDate this screen received, so a new creation keeps the earlier date.
                SDiscountConst.finishAllActivities();//关闭页面
                //保留上一步中的时间
                Bundle bundle = new Bundle();
                bundle.putString("nowDate", nowDate);
                openActivity(SDCreateActivity.class, bundle);

            }
        });
        builder.setCancelable(true);
        builder.setFlagType(1);
        SrConfirmDialog dialog = builder.build();
        dialog.show(getFragmentManager(), dialog.getDialogName());
        // The event is posted as soon as the dialog is shown, whichever button the user later
        // picks.
        EventBus.getDefault().post(new DiscountOptEvent());

    }

    /**
     * 更新“确定按钮”状态
     */
    private void updateConfirmButton() {
        // Confirm stays disabled while the list is empty, for example after the last row is
        // deleted.
        if (selectedGoods == null || selectedGoods.size() == 0) {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
        }
    }


    /**
     * map集合数据转换为 List<SDActivityGoodsModel>中
     */
    private void collectSelectedGoods(HashMap<String, SDActivityGoodsModel> dataMap) {
        if (dataMap != null) {
            // HashMap iteration order is unspecified, so rows do not follow the order of
            // selection; a null map leaves the list empty and confirm disabled.
            Iterator<Map.Entry<String, SDActivityGoodsModel>> entryIterator = dataMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, SDActivityGoodsModel> entry = entryIterator.next();
                SDActivityGoodsModel goodsModel = entry.getValue();
                selectedGoods.add(goodsModel);
            }
        }
    }


    /**
     * 赋值discountModel.activityProductList集合
     */
    private void fillActivityProductList() {
        // A new list is built on every confirm from the current rows, so deletions are reflected
        // and a repeated confirm replaces the product list rather than extending it. Each good
        // maps commodityType to productType and commodityCode to productCode.
        List<ActivityProductModel> list = new ArrayList<ActivityProductModel>();
        ActivityProductModel productModel;
        for (int i = 0; i < selectedGoods.size(); i++) {
            productModel = new ActivityProductModel();
            productModel.setProductType(selectedGoods.get(i).commodityType);
            productModel.setProductCode(selectedGoods.get(i).commodityCode);
            list.add(productModel);
        }
        discountModel.setActivityProductList(list);
    }

    /**
     * 单店创建活动请求
     */
    private void createDiscount(StoreDiscountModel model) {
        // A progress dialog covers the request and is stopped first in both callbacks; a network
        // error shows a warning toast and the fail dialog.
        setProgressDialog();
        SDController.createShopCoupon(model, new AjaxCallBackWrapper<SDCreateResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int i) {
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
                showCreateFailDialog();
            }

            @Override
            public void handleResult(SDCreateResult result) {
                stopProgressDialog();
                // Success needs a non-null result whose returnFlag equals "Y" ignoring case. Any
                // other result shows the fail dialog plus the server's errorMsg, or a fixed
                // message when that is null or empty.
                if (result != null && "Y".equalsIgnoreCase(result.getReturnFlag())) {
                    showCreateSuccessDialog();
                } else {
                    showCreateFailDialog();
                    String result_msg = result != null ? result.getErrorMsg() : null;
                    if (!TextUtils.isEmpty(result_msg)) {
                        showGravityToast(result_msg);
                    } else {
                        showGravityToast("创建优惠券失败");
                    }
                }
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.sd_activity_selected_goods;
    }

    @Override
    protected void initData() {
        // Extras come from SDSearchResultGoodsActivity: the selection under "datalist" plus the
        // StoreDiscountModel and nowDate passed through it; getString gives null for nowDate if
        // that key is missing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            @SuppressWarnings("unchecked")
            HashMap<String, SDActivityGoodsModel> map = (HashMap<String, SDActivityGoodsModel>) bundle.getSerializable("datalist");
            discountModel = (StoreDiscountModel) bundle.getSerializable("StoreDiscountModel");
            nowDate = bundle.getString("nowDate");
            collectSelectedGoods(map);
        }
        //更新“确定按钮”状态
        updateConfirmButton();

        // The adapter is given selectedGoods itself, so removing from this list and notifying is
        // how rows disappear.
        goodsAdapter = new SDSelectedGoodsAdapter(this, selectedGoods);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setDeleteGoodsClickListener(new SDSelectedGoodsAdapter.DeleteGoodsClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // Removes by adapter position from the shared list, then refreshes all rows and
                // the confirm state.
                selectedGoods.remove(position);
                goodsAdapter.notifyDataSetChanged();
                updateConfirmButton();
            }
        });
    }

    @Override
    protected void initView() {
        // Registered so that finishAllActivities in the result dialogs also closes this screen.
        SDiscountConst.registerActivity(getSelfActivity());
        backButton = (ImageView) findViewById(R.id.iv_back);
        confirmButton = (TextView) findViewById(R.id.tv_selected_goods_success);

        goodsRecyclerView = (RecyclerView) findViewById(R.id.rv_selected_goods);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        //返回按钮
        if (R.id.iv_back == view.getId()) {
            defaultFinish();

        } else if (R.id.tv_selected_goods_success == view.getId()) {
            //确定按钮
            //赋值并调启单店创建活动网络
            fillActivityProductList();
            // The product list is filled just before submitting, so discountModel has to have
            // arrived in the extras.
            createDiscount(discountModel);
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
