/*
 * Shows one shopping cart, chosen by an int mode passed in the fragment arguments, as a
 * pull-to-refresh RecyclerView with a bottom bar that holds a select-all box, total and freight
 * price texts, and one button that either settles or deletes. Every cart load reports to
 * listCallBack: the first lazy load, retries from the loading view, pull refreshes, and each cart
 * update (count change, single delete, batch delete, clearing invalid items). listCallBack
 * rebuilds the adapter and restores checks from selectedCodes. Checking items asks the server for
 * a price quote, which priceCallBack writes into the price texts, and settling asks for a
 * settlement, which settleCallBack opens in O2OSettleActivity. The callbacks share cartResult,
 * adapter and selectedCodes, and initView must have found the views before lazyLoad or the
 * listeners set in initData run.
 */
package com.mivaro.o2o.module.shoppingcart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.LazyO2OFragment;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.goodsdetail.net.GoodsDetailNetUtil;
import com.mivaro.o2o.module.goodsdetail.weiget.ColorButton;
import com.mivaro.o2o.module.shoppingcart.adapter.ShopCartListLiveAdapter;
import com.mivaro.o2o.module.shoppingcart.net.SettleOrPriceCartNetEntity;
import com.mivaro.o2o.module.shoppingcart.net.ShopCartNetUtil;
import com.mivaro.o2o.module.shoppingcart.net.UpdateCartNetEntity;
import com.mivaro.o2o.module.shoppingcart.result.MultiShopCartListItem;
import com.mivaro.o2o.module.shoppingcart.result.ShopCartListJsonResult;
import com.mivaro.o2o.module.shoppingcart.result.ShopCartLoseEntity;
import com.mivaro.o2o.module.shoppingcart.result.ShopCartNormalEntity;
import com.mivaro.o2o.module.shoppingcart.ui.O2OSettleActivity;
import com.mivaro.o2o.module.shoppingcart.ui.O2OShopCartActivity;
import com.mivaro.o2o.module.shoppingcart.weiget.O2OCustomDialog;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.o2o.utils.recyclerview.OnRecyclerItemClickListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ShopCartLiveFragment extends LazyO2OFragment {

    /**
     * Null until initView finds it; listCallBack returns early while it is null, so a response
     * that arrives before the views exist changes nothing.
     */
    private PtrClassicFrameLayout refreshLayout;

    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    /**
     * Read from the "mode" argument in initView and sent as a string key with every cart request;
     * 0 also hides the freight layout.
     */
    private int mode;

    /**
     * Null until the first successful load with content, then replaced by a new instance on every
     * such load, so handlers that use it check it or rely on the list having loaded.
     */
    private ShopCartListLiveAdapter adapter;

    private CheckBox selectAllBox;

    private ColorButton settleButton;

    private LinearLayout expressMoneyLayout;
    private LinearLayout priceLayout;

    private TextView totalPriceView;
    private TextView expressPriceView;

    /**
     * Last successful response that had content; the positions reported by the adapter callbacks
     * index into its getList().
     */
    private ShopCartListJsonResult cartResult;
    /**
     * Picks the bottom button's role: delete the checked items when true, settle them when false.
     */
    public boolean editMode = false;

    /**
     * Product codes of the checked normal items. It outlives each reload so checks can be restored
     * on the rebuilt list, and listCallBack trims it to the codes still present.
     */
    private List<String> selectedCodes = new ArrayList<>();

    /**
     * Host activity captured in initView; the list failure handler stops before touching views
     * when it is null.
     */
    private Context context;

    /**
     * The count comes from the adapter only when selectedCodes is non-empty, so 3 checked items
     * give the suffix "(3)" and an enabled button, while 0 gives no suffix and a disabled button.
     * Edit mode also hides the price layout and uses the delete label instead of the settle label.
     */
    private void  updateBottomBar(boolean editMode){

        int checkNum = 0;
        if(adapter != null && !EmptyUtil.isEmptyList(selectedCodes) ){
            checkNum = adapter.getCheckedNum();
        }
        String nums = checkNum == 0 ? "" : "(" + checkNum + ")";
        if(EmptyUtil.isEmptyText(nums)){
            settleButton.disableButton();
        }else {
            settleButton.enableButton();
        }
        if( editMode ){
            priceLayout.setVisibility(View.GONE);
            settleButton.setText( getString(R.string.o2o_shopcart_del_txt) + nums);
        }else {
            priceLayout.setVisibility(View.VISIBLE);
            settleButton.setText( getString(R.string.o2o_shopcart_settle) + nums);
        }
    }

    /**
     * 全部列表返回
     */
    private AjaxCallBack<ShopCartListJsonResult> listCallBack = new AjaxCallBack<ShopCartListJsonResult>() {

        // Ends the pull refresh and the progress dialog before the view checks, so neither stays
        // visible when the response is dropped.
        @Override
        public void onSuccess(ShopCartListJsonResult result) {
            super.onSuccess(result);
            if( refreshLayout == null){
                return;
            }
            refreshLayout.refreshComplete();
            ShopCartLiveFragment.this.stopProgressDialog();
            if(loadingView == null || settleButton == null){
                return;
            }
            if (EmptyUtil.isNull(result)) {
                loadingView.showFail();
                return;
            }
            // Only "SUCCESS" and "FAILED" are handled; any other status leaves the screen as it
            // is.
            String status = result.getResult();
            if (status.equals("SUCCESS")) {
                // 接口返回结果的正常列表和失效列表都为空时按无结果处理
                if (EmptyUtil.isEmptyList(result.getList()) && EmptyUtil.isEmptyList(result.getInvalidList())) {
                    // Both lists empty counts as an empty cart: the empty state is shown, the
                    // button is disabled with its plain settle label, and the activity's
                    // onEditChanged gets true (it gets false when there is content).
                    loadingView.showNoMore();
                    settleButton.disableButton();
                    settleButton.setText( getString(R.string.o2o_shopcart_settle));
                    ((O2OShopCartActivity) getActivity()).onEditChanged(true);
                    return;
                }
                ((O2OShopCartActivity) getActivity()).onEditChanged(false);
                loadingView.hide();
                cartResult = result;

                // Normal entities go to items and invalid ones to losingEntities; both are handed
                // to the new adapter at the end of this branch.
                List<MultiShopCartListItem> items = new ArrayList<MultiShopCartListItem>();
                List<ShopCartNormalEntity> normalEntities = cartResult.getList();

                if( !EmptyUtil.isEmptyList(normalEntities) ){
                    List<String> news = new ArrayList<>();
                    // With no earlier selection the entities are shown as the server sent them,
                    // and the select-all box stays in its unchecked colour.
                    if(EmptyUtil.isEmptyList(selectedCodes)){
                        items.addAll(normalEntities);
                        selectAllBox.setClickable(true);
                        selectAllBox.setTextColor( getResources().getColor(R.color.o2o_color_999999));
                    }else{
                        // Restores checks by product code. With selectedCodes {A, C} and a new
                        // list A, B, entity A is checked and selectedCodes becomes {A}; C is
                        // dropped because it is no longer in the cart.
                        for(int i = 0; i < normalEntities.size(); i++){
                            ShopCartNormalEntity entity = normalEntities.get(i);
                            if( selectedCodes.contains(entity.getProductCode())  ){
                                entity.setChecked(true);
                                news.add(entity.getProductCode());
                            }
                        }
                        selectedCodes.clear();
                        selectedCodes.addAll(news);
                        items.addAll(normalEntities);
                        // Any surviving selection is re-priced with a "5" request over all items.
                        // The final flag passed here is false, where the click handlers pass true.
                        if( !EmptyUtil.isEmptyList(selectedCodes) ){
                            SettleOrPriceCartNetEntity entity = ShopCartNetUtil.
                                    create(getActivity()).buildSettleOrPriceEntity("5",
                                            items);
                            ShopCartNetUtil.create(getActivity()).postSettleCart((O2OBaseActivity) getActivity(),
                                    String.valueOf(mode), entity, priceCallBack, false);
                        }else{
                            // Nothing survived, so both price texts go back to the default price
                            // string.
                            GoodsDetailNetUtil
                                    .newInstance(getActivity()).setPriceText(false ,
                                    getString(R.string.o2o_shopcart_default_price), totalPriceView, 12   );
                            GoodsDetailNetUtil
                                    .newInstance(getActivity()).setPriceText(false , getString(R.string.o2o_shopcart_default_price),
                                            expressPriceView , 11   );
                        }
                        selectAllBox.setClickable(true);
                        // The box's colour follows its current checked state, which this reload
                        // does not change.
                        if( selectAllBox.isChecked() ){
                            selectAllBox.setTextColor( getResources().getColor(R.color.o2o_color_333333));
                        }else{
                            selectAllBox.setTextColor( getResources().getColor(R.color.o2o_color_999999));
                        }
                    }
                }else{
                    // Only invalid items are left, so the selection is cleared, prices are reset
                    // and select-all stops accepting clicks.
                    selectedCodes.clear();
                    GoodsDetailNetUtil
                            .newInstance(getActivity()).setPriceText(false, getString(R.string.o2o_shopcart_default_price),
                            totalPriceView , 12  );
                    GoodsDetailNetUtil
                            .newInstance(getActivity()).setPriceText(false , getString(R.string.o2o_shopcart_default_price),
                                    expressPriceView ,  11  );
                    selectAllBox.setClickable(false);
                    selectAllBox.setTextColor( getResources().getColor(R.color.o2o_color_999999));
                }

                // Called after selectedCodes has been trimmed, so the button's count and enabled
                // state reflect the reloaded cart.
                updateBottomBar(editMode);

                List<MultiShopCartListItem> losingEntities = new ArrayList<>();
                // 加入失效商品列表
                if( !EmptyUtil.isEmptyList(cartResult.getInvalidList() )){
                    losingEntities.addAll(cartResult.getInvalidList());
                }

                // Each load builds a fresh adapter, and the check and count listeners are attached
                // before it is set on the RecyclerView, so the first clicks already reach this
                // fragment.
                adapter = new ShopCartListLiveAdapter(items, losingEntities);
                adapter.setCheckInterface(checkInterface);
                adapter.setModifyCountInterface(modifyCountInterface);
                recyclerView.setAdapter(adapter);
            } else if (status.equals("FAILED")) {
                // The error code "o2o.cart.emptyList" shows the empty state instead of a failure;
                // the server's message is toasted whenever it is non-empty.
                String errorCode = result.getErrorCode();
                if (errorCode.equals("o2o.cart.emptyList"))
                    loadingView.showNoMore();
                else
                    loadingView.showFail();
                if (!EmptyUtil.isEmptyText(result.getErrorMessage()))
                    showGravityToast(result.getErrorMessage());
            }
        }

        @Override
        public void onFailure(VolleyNetError error) {
            // Stops the progress dialog and the pull refresh first, so they end even when the
            // early returns below are taken.
            super.onFailure(error);
            ((O2OShopCartActivity) getActivity()).stopProgressDialog();
            refreshLayout.refreshComplete();
            if( context == null ){
                return;
            }
            // An errorType of 3 leaves the current list and bottom bar untouched.
            if (error.errorType == 3) {
                return;
            }
            // Any other network error shows the failure view, disables the button with its plain
            // settle label and calls onEditChanged(true), as an empty cart does.
            loadingView.showFail();
            settleButton.disableButton();
            settleButton.setText( getString(R.string.o2o_shopcart_settle));
            ((O2OShopCartActivity) getActivity()).onEditChanged(true);
        }
    };

    /**
     * 价格返回
     */
    private AjaxCallBack<JsonObject> priceCallBack = new AjaxCallBack<JsonObject>() {

        @Override
        public void onSuccess(JsonObject jsonObject) {
            super.onSuccess(jsonObject);
            ((O2OShopCartActivity) getActivity()).stopProgressDialog();
            if (EmptyUtil.isNull(jsonObject)) {
                loadingView.showFail();
                return;
            }
            String status = null;
            if (jsonObject.has("result"))
                status = jsonObject.get("result").getAsString();
            String failedMsg = null;
            if (jsonObject.has("errorMsg"))
                failedMsg = jsonObject.get("errorMsg").getAsString();
            if (!EmptyUtil.isEmptyText(status)
                    && status.equals("SUCCESS")) {
                String price = null;
                if (jsonObject.has("price"))
                    price = jsonObject.get("price").getAsString();
                String freightFare = null;
                if (jsonObject.has("freightFare"))
                    freightFare = jsonObject.get("freightFare").getAsString();
                // On success both texts take the server's figures: the total price and the freight
                // fare.
                GoodsDetailNetUtil
                        .newInstance(getActivity()).setPriceText(false  ,
                        price, totalPriceView , 12  );
                GoodsDetailNetUtil
                        .newInstance(getActivity()).setPriceText(false  , freightFare, expressPriceView,  11  );

            } else if ("FAILED".equals(status)) {
                // 操作失败
                if (EmptyUtil.isEmptyText(failedMsg))
                    return;
                // A "FAILED" status toasts the message only when it is non-empty, and the price
                // texts keep their previous values.
                showGravityToast(failedMsg);
            }
        }

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            ((O2OShopCartActivity) getActivity()).stopProgressDialog();
            // A network failure only toasts; the price texts keep whatever they showed before.
            showGravityToast(getString(R.string.o2o_shopcart_request_price_failed));
        }
    };

    /**
     * 结算返回
     */
    private AjaxCallBack<JsonObject> settleCallBack = new AjaxCallBack<JsonObject>() {

        @Override
        public void onSuccess(JsonObject jsonObject) {
            // Answers the "6" request sent from the settle button; the keys are read the same way
            // as in the price callback.
            super.onSuccess(jsonObject);
            ((O2OShopCartActivity) getActivity()).stopProgressDialog();
            if (EmptyUtil.isNull(jsonObject)) {
                loadingView.showFail();
                return;
            }
            String status = null;
            if (jsonObject.has("result"))
                status = jsonObject.get("result").getAsString();
            String failedMsg = null;
            if (jsonObject.has("errorMsg"))
                failedMsg = jsonObject.get("errorMsg").getAsString();
            if (!EmptyUtil.isEmptyText(status)
                    && status.equals("SUCCESS")) {
                String qrcode = null;
                if (jsonObject.has("qrcodeurl"))
                    qrcode = jsonObject.get("qrcodeurl").getAsString();
                String price = null;
                if (jsonObject.has("price"))
                    price = jsonObject.get("price").getAsString();
                // Passes mode, the "qrcodeurl" and "price" values (null if absent) and the
                // adapter's checked count to O2OSettleActivity.
                Intent intent = new Intent(getActivity(), O2OSettleActivity.class);
                intent.putExtra("mode", mode);
                intent.putExtra("qrcodeurl", qrcode);
                intent.putExtra("price", price);
                intent.putExtra( "nums" , adapter.getCheckedNum());
                startActivity(intent);
            } else if ("FAILED".equals(status)) {
                // 操作失败
                if (EmptyUtil.isEmptyText(failedMsg))
                    return;
                // A "FAILED" status with an empty message returns without any feedback.
                showGravityToast(failedMsg);
            }
        }

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            ((O2OBaseActivity) getActivity()).stopProgressDialog();
            showGravityToast(getString(R.string.o2o_shopcart_request_settle_failed));
        }
    };


    /**
     * Mode is stored in the fragment's arguments bundle under "mode", which initView reads back,
     * so it is kept when the system recreates the fragment.
     */
    public static ShopCartLiveFragment newInstance(int mode) {
        ShopCartLiveFragment fragment = new ShopCartLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only stores the flag. The bottom bar changes label at the next updateBottomBar call, such as
     * a reload, a check change, a select-all click or resetSelection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 重置选中状态
     */
    public void resetSelection() {
        // Does nothing before the first cart with content has built an adapter. Otherwise it
        // unchecks every item and the select-all box, clears the codes, resets both prices and
        // refreshes the bottom bar.
        if( adapter != null ){
            adapter.setAllChecked(false);
            selectAllBox.setChecked(false);
            selectedCodes.clear();
            selectAllBox.setTextColor( getResources().getColor(R.color.o2o_color_999999));
            GoodsDetailNetUtil
                    .newInstance(getActivity()).setPriceText(false , getString(R.string.o2o_shopcart_default_price) , totalPriceView , 12);
            GoodsDetailNetUtil
                    .newInstance(getActivity()).setPriceText(false , getString(R.string.o2o_shopcart_default_price) , expressPriceView , 11);
            updateBottomBar(editMode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_o2o_shopcart;
    }

    @Override
    protected void lazyLoad() {
        // Shows the spinner and requests the cart for this mode; the answer goes to listCallBack.
        loadingView.showLoading();
        ShopCartNetUtil.create(getActivity()).requestByKey(String.valueOf(mode), listCallBack);
    }

    @Override
    public String getStatisticsProcessor() {
        if ( mode == 0) {
            return this.getString(R.string.o2o_statistics_shopcart_express);
        } else {
            return this.getString(R.string.o2o_statistics_shopcart_express);
        }
    }

    @Override
    protected void initData() {
        // Uses adapter only when an event arrives, so registering the listener before any load is
        // fine.
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // 长按删除
                MultiShopCartListItem mItem = adapter.getItemAt(vh.getAdapterPosition());
                // Items of list type 1 are not deleted by long press; any other item is cast to
                // ShopCartNormalEntity.
                if (mItem.getListItemType() == 1) {
                    return;
                }
                final ShopCartNormalEntity goods = (ShopCartNormalEntity) mItem;
                O2OCustomDialog.showAlertViewDialog(context, 0, null
                    , getString(R.string.o2o_shopcart_del_goods), getString(R.string.o2o_cancel), new String[]{getString(R.string.o2o_confirm_yes)}
                    , new O2OCustomDialog.OnAlertViewClickListener() {
                    @Override
                    public void confirm(String args) {
                        // Only the confirm button's own label counts as a yes.
                        if (getString(R.string.o2o_confirm_yes).equals(args)){
                            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop024001),
                                    getString(R.string.o2o_click_code_msop024001a),
                                    getString(R.string.o2o_click_code_msop024001a004));
                            // Update type "2" removes this one item. The reply goes to
                            // listCallBack, so the cart reloads and the checks are restored.
                            UpdateCartNetEntity entity = ShopCartNetUtil.create(getActivity()).buildUpdateEntity("2", String.valueOf(mode), goods, null);
                            ShopCartNetUtil.create(getActivity()).postUpdateCart((O2OBaseActivity) getActivity(), String.valueOf(mode), entity, listCallBack);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
        });

        // 全选按钮的处理
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks before the first cart with content has loaded are ignored.
                if(adapter == null){
                    return;
                }
                // A CheckBox toggles before its click listener runs, so isChecked() already holds
                // the new state that every item should take.
                adapter.setAllChecked(selectAllBox.isChecked());

                if( selectAllBox.isChecked()){
                    selectAllBox.setTextColor( getResources().getColor(R.color.o2o_color_333333));
                    selectedCodes.clear();
                    // Rebuilds selectedCodes from every normal item in cartResult, then requests a
                    // price for the adapter's normal items.
                    for(int i = 0; i< cartResult.getList().size(); i++){
                        selectedCodes.add( cartResult.getList().get(i).getProductCode());
                    }
                    SettleOrPriceCartNetEntity entity = ShopCartNetUtil.
                            create(getActivity()).buildSettleOrPriceEntity("5",
                                    adapter.getNormalItems());
                    ShopCartNetUtil.create(getActivity()).postSettleCart((O2OBaseActivity) getActivity(),
                            String.valueOf(mode), entity, priceCallBack, true );
                }else {
                    // Unchecking everything needs no request: both prices go back to the default
                    // string.
                    GoodsDetailNetUtil
                            .newInstance(getActivity()).setPriceText(false , getString(R.string.o2o_shopcart_default_price) , totalPriceView , 12);
                    GoodsDetailNetUtil
                            .newInstance(getActivity()).setPriceText(false ,  getString(R.string.o2o_shopcart_default_price) , expressPriceView , 11);
                    selectAllBox.setTextColor( getResources().getColor(R.color.o2o_color_999999));
                    selectedCodes.clear();
                }

                updateBottomBar(editMode);
            }
        });

        /**
         * 结算按钮
         */
        settleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a cart with normal items is loaded and at least one of them
                // is checked.
                if ( EmptyUtil.isNull(cartResult) || EmptyUtil.isEmptyList(cartResult.getList()) || adapter == null || adapter.getCheckedNum() == 0 ){
                    return;
                }
                // 编辑状态时删除选中商品，否则结算
                if (editMode) {
                    O2OCustomDialog.showAlertViewDialog(context, 0, null
                        , getString(R.string.o2o_shopcart_del_goods_select), getString(R.string.o2o_cancel), new String[]{getString(R.string.o2o_confirm_yes)}
                        , new O2OCustomDialog.OnAlertViewClickListener() {
                        @Override
                        public void confirm(String args) {
                            if (getString(R.string.o2o_confirm_yes).equals(args)){
                                StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop024001),
                                        getString(R.string.o2o_click_code_msop024001a),
                                        getString(R.string.o2o_click_code_msop024001a003));

                                // Update type "3" deletes every code in selectedCodes at once; the
                                // reply reloads the list through listCallBack.
                                if ( !EmptyUtil.isEmptyList(selectedCodes)) {
                                    UpdateCartNetEntity entity = ShopCartNetUtil.create(getActivity()).buildUpdateEntity("3",
                                            String.valueOf(mode), null, selectedCodes);
                                    ShopCartNetUtil.create(getActivity()).postUpdateCart((O2OBaseActivity) getActivity(), String.valueOf(mode), entity, listCallBack);
                                }
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop024001),
                            getString(R.string.o2o_click_code_msop024001a),
                            getString(R.string.o2o_click_code_msop024001a002));

                    // Settlement uses a "6" entity and postPriceCart with settleCallBack, while
                    // price quotes use a "5" entity and postSettleCart.
                    SettleOrPriceCartNetEntity entity = ShopCartNetUtil.create(getActivity()).buildSettleOrPriceEntity("6",
                            adapter.getNormalItems());
                    ShopCartNetUtil.create(getActivity()).postPriceCart((O2OBaseActivity) getActivity(), String.valueOf(mode), entity, settleCallBack);
                }
            }
        });

    }

    @Override
    protected void initView() {
        // Mode is read first because the requests and the freight layout below depend on it.
        mode = getArguments().getInt("mode");
        context = getActivity();
        loadingView = (OpenplatFormLoadingView) rootView.findViewById( R.id.loading_view);
        // The empty-cart message comes from ShopCartNetUtil.buildTipSpannable.
        loadingView.setNoMoreMessage( ShopCartNetUtil.create(getActivity()).buildTipSpannable() );
        // Tapping either the error state or the empty state shows the spinner and reloads the
        // cart.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                ShopCartNetUtil.create(getActivity()).requestByKey(String.valueOf(mode), listCallBack);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                ShopCartNetUtil.create(getActivity()).requestByKey(String.valueOf(mode), listCallBack);
            }
        });

        // 下拉刷新
        refreshLayout = rootView.findViewById(R.id.rotate_header_list_view_frame);
        // The refresh header is both displayed and registered to receive pull progress.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads without the loading spinner; listCallBack calls refreshComplete to end
                // the pull animation.
                ShopCartNetUtil.create(getActivity()).requestByKey(String.valueOf(mode), listCallBack);
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.mListView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off on the list.
        recyclerView.setNestedScrollingEnabled(false);

        selectAllBox = (CheckBox) rootView.findViewById(R.id.cb_all);
        settleButton = (ColorButton) rootView.findViewById(R.id.btn_shopcart_bottom);
        expressMoneyLayout = (LinearLayout) rootView.findViewById(R.id.view_express_money);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.lin_price);
        totalPriceView = (TextView) rootView.findViewById(R.id.goods_total_price);
        expressPriceView = (TextView) rootView.findViewById(R.id.goods_total_express_price);
        // Mode 0 hides the freight row; every other mode shows it.
        if ( mode == 0 ){
            expressMoneyLayout.setVisibility(View.GONE);

        }
        else{
            expressMoneyLayout.setVisibility(View.VISIBLE);
        }

        // Both price texts start at the default string until a price quote arrives.
        GoodsDetailNetUtil
                .newInstance(getActivity()).setPriceText(false  ,
                getString(R.string.o2o_shopcart_default_price), totalPriceView, 12);
        GoodsDetailNetUtil
                .newInstance(getActivity()).setPriceText(false ,  getString(R.string.o2o_shopcart_default_price),expressPriceView,  11);
    }

    /**
     * The position indexes cartResult.getList(), so the adapter's normal rows must keep the
     * server's order. Codes are added or removed without duplicates.
     */
    ShopCartListLiveAdapter.CheckInterface checkInterface = new ShopCartListLiveAdapter.CheckInterface() {
        @Override
        public void checkGroup( int position, boolean isChecked ) {
            String code = cartResult.getList().get(position).getProductCode();
            if( isChecked){
                if( !selectedCodes.contains(code)){
                    selectedCodes.add(code);
                }
            }else {
                if( selectedCodes.contains(code)){
                    selectedCodes.remove(code);
                }
            }

            // With nothing checked, no price request is sent: both prices reset and select-all is
            // unchecked.
            if (EmptyUtil.isEmptyList(selectedCodes)) {
                // 不选任何商品
                GoodsDetailNetUtil
                        .newInstance(getActivity()).setPriceText(false  , getString(R.string.o2o_shopcart_default_price),
                        totalPriceView, 12);
                GoodsDetailNetUtil
                        .newInstance(getActivity()).setPriceText(false , getString(R.string.o2o_shopcart_default_price),
                        expressPriceView, 11);

                selectAllBox.setChecked(false);
                selectAllBox.setTextColor( getResources().getColor(R.color.o2o_color_999999));

            } else {
                // 部分选中或全选
                if ( selectedCodes.size() == adapter.getNormalCount() ){
                    selectAllBox.setChecked( true );
                    selectAllBox.setTextColor( getResources().getColor(R.color.o2o_color_333333));
                }else{
                    selectAllBox.setChecked( false );
                    selectAllBox.setTextColor( getResources().getColor(R.color.o2o_color_999999));
                }
                // Any change that leaves at least one item checked sends a new price request over
                // the adapter's normal items.
                SettleOrPriceCartNetEntity entity = ShopCartNetUtil.create(getActivity())
                        .buildSettleOrPriceEntity("5"
                                , adapter.getNormalItems());
                ShopCartNetUtil.create(getActivity()).postSettleCart((O2OBaseActivity) getActivity(),
                        String.valueOf(mode), entity, priceCallBack, true);
            }
            updateBottomBar(editMode);
        }
    };

    ShopCartListLiveAdapter.ModifyCountInterface modifyCountInterface = new ShopCartListLiveAdapter.ModifyCountInterface() {
        @Override
        public void doModCount( int position, int count) {
            // 加减修改数量
            cartResult.getList().get(position).setNum( String.valueOf(count));
            ShopCartNormalEntity goods = cartResult.getList().get(position);
            UpdateCartNetEntity entity = ShopCartNetUtil.create( getActivity()).buildUpdateEntity("1"
                    , String.valueOf(mode), goods, null);
            ShopCartNetUtil.create( getActivity() ).postUpdateCart((O2OBaseActivity) getActivity(),
                    String.valueOf(mode), entity, listCallBack);
        }

        @Override
        public void clearLoseList() {
            O2OCustomDialog.showAlertViewDialog(context, 0, null
                , getString(R.string.o2o_shopcart_del_lose), getString(R.string.o2o_cancel), new String[]{getString(R.string.o2o_confirm_yes)}
                , new O2OCustomDialog.OnAlertViewClickListener() {
                @Override
                public void confirm(String args) {
                    if (getString(R.string.o2o_confirm_yes).equals(args)){

                        List<ShopCartLoseEntity> loses = cartResult.getInvalidList();
                        List<String> codes = new ArrayList<>();
                        if(!EmptyUtil.isEmptyList(loses)){
                            for(int i = 0; i < loses.size(); i++){
                                codes.add(loses.get(i).getProductCode());
                            }
                        }
                        UpdateCartNetEntity entity = ShopCartNetUtil.create(getActivity())
                                .buildUpdateEntity( "4"
                                        , String.valueOf(mode), null, codes);
                        ShopCartNetUtil.create(getActivity()).postUpdateCart((O2OBaseActivity) getActivity(),
                                        String.valueOf(mode), entity, listCallBack);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    };

}
