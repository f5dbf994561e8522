/*
 * Collects a new goods relation from the user and sends it to the server. The user picks a
 * category, then a brand, names the relation and adds goods. Each selection comes back as a
 * GoodsRelationEvent handled in onSuningEvent, which updates categoryCode, brandCode and
 * chosenGoods. onClick enforces the order category, brand, name, then goods. At commit the adapter
 * builds the CM and attribute-description lists, submitRelation sends them in a
 * CreatGoodsRelationManagerTask, and a successful reply closes the screen and posts a
 * RefreshGoodsRelationEvent.
 */
package com.mivaro.folder.shop.goodsconnect.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.goodsconnect.GoodsRelationEvent;
import com.mivaro.folder.shop.goodsconnect.RefreshGoodsRelationEvent;
import com.mivaro.folder.shop.goodsconnect.adapter.CreatGoodsRelationAddGoodsAdapter;
import com.mivaro.folder.shop.goodsconnect.model.AttrDescListBean;
import com.mivaro.folder.shop.goodsconnect.model.CMBean;
import com.mivaro.folder.shop.goodsconnect.model.DeleteGoodsRelationManagerResult;
import com.mivaro.folder.shop.goodsconnect.model.categroy.check.CheckCategoryBean;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseBean;
import com.mivaro.folder.shop.goodsconnect.task.CreatGoodsRelationManagerTask;
import com.mivaro.folder.shop.goodsconnect.util.GoodsConnectUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

public class CreatGoodsRelationActivity extends OpenplatFormBaseActivity implements View.OnClickListener {


    private ImageView backButton;
    private TextView categoryText, brandText,addGoodsButton, commitButton;

    private EditText relationNameEdit;

    private RecyclerView goodsList;

    private CheckCategoryBean category;

    /**
     * Empty until a category event arrives; while it is empty, the brand and add-goods buttons
     * refuse to go on.
     */
    private String categoryCode;

    /**
     * Set from the brand event; adding goods needs both this and categoryCode.
     */
    private String brandCode;

    /**
     * Goods shown in the list and sent on commit; commit needs at least two, and the add button is
     * hidden once the list holds 20 or more.
     */
    private List<GoodsChooseBean> chosenGoods = new ArrayList<>();

    private CreatGoodsRelationAddGoodsAdapter adapter;


    /**
     * 提交关联信息
     */
    private void submitRelation(List<CMBean> cm,List<AttrDescListBean> attrDesc) {
        setProgressDialog();
        // The request carries the store code, brand, category, the relation name as typed at
        // submit time, and the two lists built by the adapter.
        YunTaiNetTask task = new CreatGoodsRelationManagerTask(GoodsConnectUtil.getInstance().getStoreCode6(CreatGoodsRelationActivity.this), brandCode, categoryCode,relationNameEdit.getText().toString(),cm,attrDesc);
        task.setOnCallback(new AjaxCallBackWrapper<DeleteGoodsRelationManagerResult>(CreatGoodsRelationActivity.this) {
            @Override
            public void handleErrorType(int loadType) {
                stopProgressDialog();
                showGravityToast("新建关联失败");
            }

            @Override
            public void handleResult(DeleteGoodsRelationManagerResult result) {
                stopProgressDialog();
                // Success only when returnFlag is Y, in either letter case; the screen is finished
                // first, then a RefreshGoodsRelationEvent is posted.
                if (result != null && result.content != null && "Y".equalsIgnoreCase(result.content.returnFlag)) {
                    showGravityToast("新建关联成功");
                    defaultFinish();
                    EventBus.getDefault().post(new RefreshGoodsRelationEvent());
                    return;
                } else if (result != null && result.content != null && !TextUtils.isEmpty(result.content.errorMsg)) {
                    showGravityToast(result.content.errorMsg);
                    return;
                }
                showGravityToast("新建关联失败");
            }
        });
        task.start();
    }

    /**
     * Collects the product code of each chosen item in list order, so two items give a two-element
     * list; it is passed to ChooseGoodsActivity under choosedGoods.
     */
    private ArrayList  getChosenProductCodes(){
        ArrayList productCode = new ArrayList<>();
        for(int i = 0;i<chosenGoods.size();i++){
            productCode.add(chosenGoods.get(i).getProductCode());
        }
        return  productCode;
    }

    @Override
    public String getStatisticsProcessor()
    {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_creat_goods_relation;
    }

    @Override
    protected void initData() {
        // Uses goodsList and addGoodsButton bound in initView, so initView must already have run;
        // the layout manager turns off vertical scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(RecyclerView.VERTICAL);
        goodsList.setLayoutManager(manager);
        // A delete removes the item at the adapter position and re-checks the 20-item cap; going
        // from 20 items to 19 shows the add button again.
        adapter = new CreatGoodsRelationAddGoodsAdapter(this, new CreatGoodsRelationAddGoodsAdapter.CreatGoodsRelationAddGoodsListener() {
            @Override
            public void deleteGoods(int position) {
                chosenGoods.remove(position);
                adapter.notifyDataSetChanged();
                if(chosenGoods.size()<20){
                    addGoodsButton.setVisibility(View.VISIBLE);
                }else {
                    addGoodsButton.setVisibility(View.GONE);
                }
            }
        });
        goodsList.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        commitButton = findViewById(R.id.tv_commit);
        categoryText = findViewById(R.id.tv_choose_category);
        brandText = findViewById(R.id.tv_choose_brand);
        addGoodsButton = findViewById(R.id.tv_add_goods);
        relationNameEdit = findViewById(R.id.edit_relation);
        goodsList = findViewById(R.id.rv_goods_list);

        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        categoryText.setOnClickListener(this);
        brandText.setOnClickListener(this);
        addGoodsButton.setOnClickListener(this);

        CreatGoodsRelationActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//默认隐藏输入法

    }



    @Override
    public void onClick(View v) {
        if(R.id.iv_back==v.getId()){
            defaultFinish();
        }else if(R.id.tv_choose_category==v.getId()){
            openActivity(ChooseCategoryActivity.class);
        }else if(R.id.tv_choose_brand==v.getId()){
            // Brands are searched within the chosen category, so categoryCode is handed to
            // SearchBrandActivity.
            if(TextUtils.isEmpty(categoryCode)){
                showGravityToast("请先选择类目");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("categoryCode",categoryCode);
            openActivity(SearchBrandActivity.class,bundle);
        }else if(R.id.tv_add_goods==v.getId()){
            // Adding goods needs a category, a brand and a non-empty relation name, checked in
            // that order; the first missing one produces its toast.
            if(TextUtils.isEmpty(categoryCode) || TextUtils.isEmpty(brandCode)){
                showGravityToast("请先选择类目与品牌");
                return;
            }
            if(EmptyUtil.isEmptyString(relationNameEdit.getText().toString())){
                showGravityToast("请填写关联名称");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("categoryCode",categoryCode);
            bundle.putString("brandCode",brandCode);
            bundle.putStringArrayList("choosedGoods",getChosenProductCodes());
            openActivity(ChooseGoodsActivity.class,bundle);
        }else if(R.id.tv_commit==v.getId()){
            // Commit needs at least two goods. Also, each item whose attribute description 1 or 2
            // is set must have the matching value filled: an item with description 1 but an empty
            // value 1 stops the commit.
            if(chosenGoods.size()<2){
                showGravityToast("至少选择两个商品");
                return;
            }
            for (int i= 0;i<chosenGoods.size();i++){
                if((!TextUtils.isEmpty(chosenGoods.get(i).getAttrDesc1()) && TextUtils.isEmpty(chosenGoods.get(i).getAttrValue1Desc())) ||
                        (!TextUtils.isEmpty(chosenGoods.get(i).getAttrDesc2()) && TextUtils.isEmpty(chosenGoods.get(i).getAttrValue2Desc()))){
                    showGravityToast("请填写全部关联商品属性值");
                    return;
                }
            }
           // The adapter builds both request lists from its current rows at this moment.
           submitRelation(adapter.buildCMList(),adapter.buildAttrDescList());
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Handles selections returned as events: type 1001 sets the category, 1002 the brand, and 1003
     * appends goods.
     */
    public void onSuningEvent(GoodsRelationEvent event) {
        if(1001==event.type){
            if(!EmptyUtil.isEmptyString(event.categoryCode))
            {
                // Switching to a different category empties the chosen goods and shows the add
                // button; the first selection, made while categoryCode is still empty, clears
                // nothing.
                if (!EmptyUtil.isEmptyString(categoryCode) && !categoryCode.equals(event.categoryCode))
                {
                    chosenGoods.clear();
                    adapter.notifyDataSetChanged();
                    addGoodsButton.setVisibility(View.VISIBLE);
                }
            }

            if (!TextUtils.isEmpty(event.categoryId)) {
                // categoryId is used as the display text; blank fields leave the current values as
                // they are.
                categoryText.setText(event.categoryId);
            }
            if (!TextUtils.isEmpty(event.categoryCode)) {
                categoryCode = event.categoryCode;
            }
            if (event.checkCategory != null) {
                category = event.checkCategory;
                adapter.setCheckCategory(category);
            }
        }else if(1002==event.type){
            // The brand branch reuses categoryCode and categoryId for the brand code and display
            // text; choosing a brand other than the current one clears the goods in the same way.
            if(!EmptyUtil.isEmptyString(event.categoryCode))
            {
                if (!EmptyUtil.isEmptyString(brandCode) && !brandCode.equals(event.categoryCode))
                {
                    chosenGoods.clear();
                    adapter.notifyDataSetChanged();
                    addGoodsButton.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(event.categoryId)) {
                brandText.setText(event.categoryId);
            }
            if (!TextUtils.isEmpty(event.categoryCode)) {
                brandCode = event.categoryCode;
            }
        }else if(1003==event.type){
            List<GoodsChooseBean> goods = event.goodsList;
            if(goods!=null){
                // New goods are appended to the current ones, so a batch can pass 20: 18 plus 5
                // gives 23, which hides the add button.
                chosenGoods.addAll(goods);
                if(chosenGoods.size()<20){
                    addGoodsButton.setVisibility(View.VISIBLE);
                }else {
                    addGoodsButton.setVisibility(View.GONE);
                }
                adapter.setDatas(chosenGoods);
            }
        }
    }
}
