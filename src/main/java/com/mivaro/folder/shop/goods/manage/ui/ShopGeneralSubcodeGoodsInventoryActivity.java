/*
 * Screen for editing the price and stock of every child item under one product. initData reads the
 * product code from the launch extras, starts the child-goods query and binds the adapter; a
 * successful reply appends the items to goodsList and hands that same list to the adapter. Confirm
 * requires every item to have both price and stock, converts the list into a JSON array of code,
 * price and stock entries and submits it. A Y reply closes the screen and posts GoodsEditEvent on
 * the event bus. initData uses recyclerView, which initView assigns, so the base activity has to
 * call initView first.
 */
package com.mivaro.folder.shop.goods.manage.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goods.manage.adapter.GeneralSubcodeGoodsInventoryAdapter;
import com.mivaro.folder.shop.goods.manage.controller.GoodsManageController;
import com.mivaro.folder.shop.goods.manage.event.GoodsEditEvent;
import com.mivaro.folder.shop.goods.manage.model.ChildCmListBean;
import com.mivaro.folder.shop.goods.manage.model.ChildGoodsBean;
import com.mivaro.folder.shop.goods.manage.model.ChildGoodsResult;
import com.mivaro.folder.shop.goods.manage.model.GoodsupdataSalePriceInventoryBean;
import com.mivaro.folder.shop.goods.manage.util.StoreUtil;
import com.mivaro.folder.shop.goods.manage.widget.ConmonDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用子编码商品库存
 */

public class ShopGeneralSubcodeGoodsInventoryActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView confirmButton;
    private RecyclerView recyclerView;

    private String productCode;

    /**
     * One list object is shared by the query reply, the adapter and the confirm handler; the reply
     * adds with addAll instead of replacing, so a second query would append the same rows again.
     */
    private List<ChildGoodsBean> goodsList = new ArrayList<>();
    private GeneralSubcodeGoodsInventoryAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_general_subcode_inventory;
    }

    @Override
    protected void initData() {
        // Without extras no product code is known and no query runs; the adapter is still bound,
        // and confirm would then submit an empty array "[]" because the check loop finds nothing
        // missing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productCode = bundle.getString("code");
            queryChildGoods();
        }
        adapter = new GeneralSubcodeGoodsInventoryAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        confirmButton = (TextView) findViewById(R.id.tv_confrim);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Copies only code, stock and price from each child into a new ChildCmListBean, in goodsList
     * order, so two children give a two-object array; standardDesc is not sent, and referencePrice
     * stays null, which default Gson leaves out of the output.
     */
    private String toChildCmListJson() {
        List<ChildCmListBean> list = new ArrayList<>();
        for(int i = 0;i<goodsList.size();i++){
            ChildCmListBean  childCmListBean = new ChildCmListBean();
            ChildGoodsBean childGoodsBean = goodsList.get(i);
            childCmListBean.inventory = childGoodsBean.inventory;
            childCmListBean.price = childGoodsBean.price;
            childCmListBean.productCode = childGoodsBean.productCode;
            list.add(childCmListBean);
        }
        Gson gson = new GsonBuilder().create();
       return gson.toJson(list);
    }

    /**
     * Query reply handler: both paths hide the progress dialog that queryChildGoods showed, and
     * the error path only shows a toast and leaves the list unchanged.
     */
    AjaxCallBackWrapper queryCallback = new AjaxCallBackWrapper<ChildGoodsResult>(this) {
        @Override
        public void handleErrorType(int i) {
            stopProgressDialog();
            showGravityToast("接口查询失败");
        }
        @Override
        public void handleResult(ChildGoodsResult bean) {
            stopProgressDialog();
            // Data is accepted only when the bean and content exist, returnFlag is Y or y and data
            // is non-null; any missing level gives the no-data toast, while an empty non-null list
            // is accepted and shows nothing.
            if (bean != null && bean.content != null && "Y".equalsIgnoreCase(bean.content.returnFlag)
                    && bean.content.data != null) {
                goodsList.addAll(bean.content.data);
                adapter.setDataList(goodsList);
            } else {
                showGravityToast("未查询到数据");
            }
        }
    };

    /**
     * The query is scoped by the store code from StoreUtil plus this product code, and its reply
     * goes to queryCallback.
     */
    private void queryChildGoods() {
        setProgressDialog();
        GoodsManageController.getInstance(this).queryProductInfo(StoreUtil.getInstance().getStoreCode5(this), productCode, queryCallback);
    }


    /**
     * Save reply handler: on Y it toasts, closes the screen and posts GoodsEditEvent; otherwise it
     * shows the server's errorMsg in a dialog, or a generic message when the bean is null or the
     * text is empty.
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
     * Sends the JSON under the store code from StoreUtil; the progress dialog shown here is hidden
     * in both branches of saveCallback.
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
        } else if (R.id.tv_confrim == view.getId()) {
            // The loop stops at the first child with an empty price or stock and shows a single
            // toast. TextUtils.isEmpty does not trim, so a value of only spaces counts as filled.
            boolean noPriceOrInventoryExist = false;//存在价格或库存未填写的信息
            for (int i = 0; i < goodsList.size(); i++) {
                ChildGoodsBean childGoodsBean = goodsList.get(i);
                if (TextUtils.isEmpty(childGoodsBean.inventory) || TextUtils.isEmpty(childGoodsBean.price)) {
                    noPriceOrInventoryExist = true;
                    showGravityToast("请完善售价库存信息");
                    break;
                }
            }
            if(noPriceOrInventoryExist){
                return;
            }
            submitInventory(toChildCmListJson());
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
