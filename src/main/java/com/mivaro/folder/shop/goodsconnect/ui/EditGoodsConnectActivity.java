/*
 * Edits an existing goods relation identified by the applyCode intent extra. initData creates the
 * adapter, and loadDetail asks GoodsConnectController for the relation's detail. detailCallback
 * fills the relation name, categoryCode, brandCode and chosenGoods, or puts the loading view into
 * its fail state, from which either retry listener reloads. Category and brand stay as loaded:
 * goods can be added through ChooseGoodsActivity and the type-1003 event, or removed through the
 * adapter. The confirm button validates the input and calls submitCluster; when the reply's flag
 * is Y, saveCallback posts a RefreshGoodsRelationEvent and closes the screen.
 */
package com.mivaro.folder.shop.goodsconnect.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.goods.manage.model.BaseGoodsBean;
import com.mivaro.folder.shop.goodsconnect.GoodsRelationEvent;
import com.mivaro.folder.shop.goodsconnect.RefreshGoodsRelationEvent;
import com.mivaro.folder.shop.goodsconnect.adapter.CreatGoodsRelationAddGoodsAdapter;
import com.mivaro.folder.shop.goodsconnect.controller.GoodsConnectController;
import com.mivaro.folder.shop.goodsconnect.model.categroy.check.CheckCategoryBean;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseBean;
import com.mivaro.folder.shop.goodsconnect.model.econnect.EditConnectData;
import com.mivaro.folder.shop.goodsconnect.model.econnect.EditConnectModel;
import com.mivaro.folder.shop.goodsconnect.model.econnect.EditConnectResult;
import com.mivaro.folder.shop.goodsconnect.util.GoodsConnectUtil;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

public class EditGoodsConnectActivity extends OpenplatFormBaseActivity {

    private OpenplatFormLoadingView loadingView;
    private RecyclerView goodsList;
    public CreatGoodsRelationAddGoodsAdapter adapter;

    private TextView confirmButton,addGoodsButton;

    private EditText relationNameEdit;

    /**
     * applyCode comes from the intent; categoryCode and brandCode are set only by a successful
     * detail load and are passed on when adding goods.
     */
    private String applyCode,categoryCode,brandCode;

    /**
     * Rows shown by the adapter: filled from the loaded cmList, grown by type-1003 events and
     * shrunk by deletions.
     */
    private List<GoodsChooseBean> chosenGoods = new ArrayList<>();

    /**
     * Product code of each chosen item, in list order, passed to the goods picker as choosedGoods.
     */
    private ArrayList  getChosenProductCodes(){
        ArrayList productCode = new ArrayList<>();
        for(int i = 0;i<chosenGoods.size();i++){
            productCode.add(chosenGoods.get(i).getProductCode());
        }
        return  productCode;
    }

    /**
     * Sets the title and makes the back action finish the screen.
     */
    private void initHeader() {
        MedicalGenericHeader header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("编辑关联");
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * Closes both the progress dialog and the loading view; the detail callback calls it first and
     * may then show the fail state again.
     */
    public void completeDialog() {
        stopProgressDialog();
        loadingView.hide();
    }

    @Override
    public String getStatisticsProcessor()
    {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_edit_connect;
    }

    @Override
    protected void initData() {
        // applyCode is read before loadDetail, so the first request and any retry use the same
        // code.
        applyCode = getIntent().getStringExtra("applyCode");
        // Like the create screen, a delete re-checks the 20-item cap for the add button;
        // addGoodsButton and goodsList must already be bound by initView.
        adapter = new CreatGoodsRelationAddGoodsAdapter(getSelfActivity(), new CreatGoodsRelationAddGoodsAdapter.CreatGoodsRelationAddGoodsListener() {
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
        loadDetail(applyCode);
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.edit_connect_loading);
        goodsList = findViewById(R.id.rv_edit_connect_list);
        relationNameEdit = findViewById(R.id.edit_relation);
        addGoodsButton = findViewById(R.id.tv_add_goods);
        confirmButton = findViewById(R.id.tv_choose_ok);

        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(RecyclerView.VERTICAL);
        goodsList.setLayoutManager(manager);

        //加载失败格式及默认文案
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage("查询无结果！");
        loadingView.hideEmptyClickView();
        // The loading view starts hidden; loadDetail shows it.
        loadingView.hide();

        //重新加载方法
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            // The error state and the no-result state both reload with the same applyCode.
            @Override
            public void onErrorLister() {
               loadDetail(applyCode);
            }

            @Override
            public void onNoMoreLister() {
              loadDetail(applyCode);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: a non-empty name, at least two goods, then a filled
                // value for each attribute description 1 or 2 that is set. An item with
                // description 2 set but value 2 empty blocks the save.
                if(EmptyUtil.isEmptyString(relationNameEdit.getText().toString())){
                    showGravityToast("请填写关联名称");
                    return;
                }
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

                // saveCallback closes this dialog in both of its outcomes.
                setProgressDialog();
                //提交修改
                GoodsConnectController.getInstance(getSelfActivity()).submitCluster(GoodsConnectUtil.getInstance().getStoreCode6(getSelfActivity()),
                        applyCode,relationNameEdit.getText().toString(),adapter.buildCMList(),adapter.buildAttrDescList(), saveCallback);
            }
        });


        addGoodsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the category and brand loaded with the detail, together with the current
                // product codes.
                Bundle bundle = new Bundle();
                bundle.putString("categoryCode",categoryCode);
                bundle.putString("brandCode",brandCode);
                bundle.putStringArrayList("choosedGoods",getChosenProductCodes());
                openActivity(ChooseGoodsActivity.class,bundle);
            }
        });
    }

    /**
     * Shows the loading state and queries the detail by applyCode; the result arrives in
     * detailCallback.
     */
    public void loadDetail(String applyCode){
        loadingView.showLoading();
        GoodsConnectController.getInstance(getSelfActivity()).queryApplyDetail( applyCode, detailCallback);
    }

    /**
     * A load succeeds only when the reply has content, a returnFlag of Y and non-null data; every
     * other case ends in showFail.
     */
    AjaxCallBackWrapper detailCallback = new AjaxCallBackWrapper<EditConnectResult>(EditGoodsConnectActivity.this)
    {
        @Override
        public void handleErrorType(int loadType) {
            completeDialog();
            loadingView.showFail();
        }

        @Override
        public void handleResult(EditConnectResult result) {

            completeDialog();
            if (result != null && result.getContent() != null) {
                EditConnectModel body = result.getContent();
                // Unlike the create screen, the flag must equal Y exactly, with case mattering.
                if (body != null && "Y".equals(body.getReturnFlag())) {
                    EditConnectData rule = body.getData();
                   if(rule!=null){
                       relationNameEdit.setText(!EmptyUtil.isEmptyString(rule.getClusterName())?rule.getClusterName():"");
                       categoryCode = rule.getCategoryCode();
                       brandCode = rule.getBrandCode();
                       // Attribute descriptions 1 to 4 are taken from the first cmList item only
                       // and given to the adapter as a CheckCategoryBean; then every item is
                       // appended to chosenGoods.
                       if(!EmptyUtil.isEmptyList(rule.getCmList())){
                           CheckCategoryBean category = new CheckCategoryBean();

                           category.setAttrDesc1(rule.getCmList().get(0).getAttrDesc1());
                           category.setAttrDesc2(rule.getCmList().get(0).getAttrDesc2());
                           category.setAttrDesc3(rule.getCmList().get(0).getAttrDesc3());
                           category.setAttrDesc4(rule.getCmList().get(0).getAttrDesc4());
                           adapter.setCheckCategory(category);
                           // The loaded items are appended to chosenGoods rather than replacing
                           // its contents.
                           chosenGoods.addAll(rule.getCmList());
                           adapter.setDatas(chosenGoods);
                       }
                   }else {
                      // When data is missing, the server errorMsg replaces the fail message only
                      // if it is non-empty; otherwise the earlier fail text stays.
                      if(!EmptyUtil.isEmptyString(result.getErrorMsg())){
                          loadingView.setFailMessage(result.getErrorMsg());
                      }
                      loadingView.showFail();
                   }
                } else {
                    // A flag other than Y, or missing content below, shows the server errorMsg or,
                    // if it is empty, the default error string.
                    loadingView.setFailMessage(!EmptyUtil.isEmptyString(result.getErrorMsg()) ? result.getErrorMsg() : getString(R.string.sub_error_msg));
                    loadingView.showFail();
                }
            } else if(result!=null){
                loadingView.setFailMessage(!EmptyUtil.isEmptyString(result.getErrorMsg()) ? result.getErrorMsg() :getString(R.string.sub_error_msg));
                loadingView.showFail();
            }else{
                loadingView.setFailMessage(getString(R.string.sub_error_msg));
                loadingView.showFail();
            }
        }
    };

    /**
     * On a network error only the dialog is closed. On a Y flag, the server errorMsg or the
     * default success text is shown, the refresh event is posted and the screen closes. Any other
     * flag shows the errorMsg or the default failure text, and a null body shows nothing.
     */
    AjaxCallBackWrapper saveCallback = new AjaxCallBackWrapper<BaseGoodsBean>(EditGoodsConnectActivity.this)
    {
        @Override
        public void handleErrorType(int loadType) {
            stopProgressDialog();
        }

        @Override
        public void handleResult(BaseGoodsBean body) {
            stopProgressDialog();
            if(body!=null){
                if("Y".equals(body.getReturnFlag())){
                    showGravityToast(EmptyUtil.isEmptyString(body.getErrorMsg())?"编辑关联成功":body.getErrorMsg());
                    EventBus.getDefault().post(new RefreshGoodsRelationEvent());
                    defaultFinish();
                }else {
                    showGravityToast(EmptyUtil.isEmptyString(body.getErrorMsg())?"编辑关联失败":body.getErrorMsg());
                }
            }
        }
    };



    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Only type 1003 is handled: the returned goods are appended, and the 20-item cap decides
     * whether the add button stays visible, so 19 plus 3 gives 22 and hides it. Category and brand
     * events change nothing on this screen.
     */
    public void onSuningEvent(GoodsRelationEvent event) {
        if(1003==event.type){
            List<GoodsChooseBean> goods = event.goodsList;
            if(goods!=null){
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
