/*
 * Hosts the goods detail fragment under a header and a bottom bar of action buttons. initView
 * builds the header, looks up the buttons, opens a fragment transaction and creates the
 * add-to-cart drawer dialog. initData then reads the commodity code and channel from the Intent
 * and commits the fragment through that same transaction, so it depends on initView running first.
 * Public methods let callers fill the drawer and QR-code dialog, set button visibility and enabled
 * states, and toggle loading. A choice made in the drawer switches the fragment to the chosen
 * child product, sends a click statistic and posts a cart request. The request's callback reports
 * the result and closes the drawer.
 */
package com.mivaro.o2o.module.goodsdetail.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.goodsdetail.fragment.O2OGoodsDetailFragment;
import com.mivaro.o2o.module.goodsdetail.result.GoodsAttr;
import com.mivaro.o2o.module.goodsdetail.result.GoodsChildCode;
import com.mivaro.o2o.module.goodsdetail.weiget.ColorButton;
import com.mivaro.o2o.module.goodsdetail.weiget.DrawerDialog;
import com.mivaro.o2o.module.goodsdetail.weiget.GoodsDetailQrcodeDialog;
import com.mivaro.o2o.module.shoppingcart.net.ShopCartNetUtil;
import com.mivaro.o2o.module.shoppingcart.ui.O2OShopCartActivity;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;
import java.util.Map;

/**
 * Function:商品详情Activity
 */
public class O2OGoodsDetailActivity extends O2OBaseActivity implements View.OnClickListener {

    private O2OGoodsDetailFragment goodsDetailFragment;

    /**
     * The transaction is opened once in initView and committed once in initData. A
     * FragmentTransaction cannot be committed twice, so it must not be reused for other changes.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    private HeaderBuilder headerBuilder;

    // 商品加车价格弹窗
    private DrawerDialog drawerDialog;

    //二维码弹窗
    private GoodsDetailQrcodeDialog qrcodeDialog;

    //按钮布局
    private LinearLayout buttonsLayout;

    //按钮--购物车
    private ImageButton cartButton;

    private LinearLayout middleButtonsLayout;

    //按钮--快速到家/店内自提/二维码
    private ColorButton quickHomeButton;
    private ColorButton liveTakeButton;
    private ColorButton checkQrcodeButton;

    /**
     * Filled from the "cmmdtyCode" and "cmmdtyChannel" extras and passed to the fragment's
     * factory.
     */
    private String commodityCode;
    private String commodityChannel;

    @Override
    public String getStatisticsPageId() {
        // The same page-id string is also the first argument of every click event this activity
        // sends.
        return getString(R.string.o2o_click_code_msop023002);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_o2o_goodsdetail;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_statistics_goods_detail);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.o2o_goods_detail_title));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected void initData() {
        commodityCode = getIntent().getStringExtra("cmmdtyCode");
        commodityChannel = getIntent().getStringExtra("cmmdtyChannel");
        //这里添加商品详情Fragment
        goodsDetailFragment = O2OGoodsDetailFragment.newInstance(commodityCode, commodityChannel);
        fragmentTransaction.add(R.id.fragment_container, goodsDetailFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initView() {
        initHeader();

        buttonsLayout = (LinearLayout)findViewById(R.id.lin_btns);
        cartButton = (ImageButton)findViewById(R.id.btn_cart);

        middleButtonsLayout = (LinearLayout)findViewById(R.id.lin_middle_btns);
        quickHomeButton = (ColorButton)findViewById(R.id.btn_quick_home);
        liveTakeButton = (ColorButton)findViewById(R.id.btn_live_take);
        checkQrcodeButton = (ColorButton)findViewById(R.id.btn_check_qrcode);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        bindClickListeners();
        drawerDialog = new DrawerDialog(O2OGoodsDetailActivity.this);
        drawerDialog.setCallBackListener(new DrawerDialog.OnAddCartCallBackListener() {
            @Override
            public void backChooseInfo(int cartType,String childProduct, String bigPicUrl, int commodityNum,Map<String, GoodsChildCode> childCodeMap) {
                if(!EmptyUtil.isEmpty(childCodeMap)){
                    goodsDetailFragment.switchChildGoods(childProduct, bigPicUrl, childCodeMap);
                }
                //按加车类型上报点击统计
                if(cartType == 0){
                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop023002), getString(R.string.o2o_click_code_msop023002a), getString(R.string.o2o_click_code_msop023002a007));
                }else if(1 == cartType){
                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop023002), getString(R.string.o2o_click_code_msop023002a), getString(R.string.o2o_click_code_msop023002a006));
                }
                //加入购物车
                ShopCartNetUtil.create(O2OGoodsDetailActivity.this).requestCart(String.valueOf(cartType), childProduct,  String.valueOf(commodityNum), addCartCallback);
            }
        });
        drawerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the drawer by any means, including the dismiss in addCartCallback, syncs
                // the fragment to the last selected attribute. This happens even when nothing was
                // added, and is skipped when no attribute is selected.
                GoodsAttr commondityInfo = drawerDialog.getLastSelectedAttr();
                String bigPicUrl = drawerDialog.getBigPicUrl();
                Map<String, GoodsChildCode> childCodeMap = drawerDialog.getChildCodeMap();
                if(!EmptyUtil.isEmpty(commondityInfo)){
                    goodsDetailFragment.switchChildGoods(commondityInfo.getChildProduct(), bigPicUrl, childCodeMap);
                }
            }
        });
    }

    /**
     * Function:给控件设置监听器
     */
    private void bindClickListeners() {
        quickHomeButton.setOnClickListener(this);
        liveTakeButton.setOnClickListener(this);
        checkQrcodeButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
    }

    /**
     * 更新商品信息
     * @param name
     * @param price
     * @param promotionPrice
     * @param promotionId
     * @param size
     */
    public void setDrawerInfo(String name, String price, String promotionPrice, String promotionId,String size) {
        // Calls made before initView creates the drawer are ignored. The last argument is always
        // an empty string here.
        if(drawerDialog!=null)
            drawerDialog.setGoodsInfo(name, price, promotionPrice, promotionId, size,"");
    }
    public void setDrawerAttrs(String attr1Name,String attr2Name,List<GoodsAttr> commondityAttr1List,List<GoodsAttr> commondityAttr2List,Map<String, List<GoodsAttr>> childAttrListMap,Map<String,GoodsChildCode> childCodeMap){
        if(drawerDialog!=null) {
            drawerDialog.setAttrData(attr1Name, attr2Name,commondityAttr1List,commondityAttr2List,childAttrListMap,childCodeMap);
        }
    }
    /**
     * Saved fragment state is removed before super.onCreate, so the framework does not re-create
     * the old fragment beside the new one that initData adds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * super is not called, so no view or fragment state is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 加车回调
     */
    private AjaxCallBack<JsonObject> addCartCallback = new AjaxCallBack<JsonObject>() {

        // A network failure shows a generic message and leaves the drawer open.
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            showAlertMessage(getString(R.string.o2o_goods_request_addcart_failed));
        }

        @Override
        public void onSuccess(JsonObject json) {
            super.onSuccess(json);
            // An empty reply returns early, leaving the drawer open.
            if(EmptyUtil.isEmpty(json)){
                return;
            }
            // Each field is read only if present. Only an exact, case-sensitive "SUCCESS" counts
            // as success. On any other result the server's errorMsg is shown when non-empty;
            // otherwise nothing is shown.
            String result = null;
            String errorMsg = null;
            if(json.has("result")){
                result = json.get("result").getAsString();
            }
            if(json.has("errorMsg")){
                errorMsg = json.get("errorMsg").getAsString();
            }

            if (!EmptyUtil.isEmpty(result) && result.equals("SUCCESS")) {
                //加车成功
                showSuccessMessage(getString(R.string.o2o_goods_request_addcart_success));
            } else {
                //加车失败
                if(!EmptyUtil.isEmpty(errorMsg)){
                    showAlertMessage(errorMsg);
                }
            }
            // Runs for every non-empty reply, success or not. It also fires the dismiss listener,
            // which syncs the fragment.
            drawerDialog.dismiss();
        }
    };

    /**
     * 设置按钮显示
     * @param lifeStatus 生命周期状态
     */
    public void updateButtonVisibility(String lifeStatus,String type,String skuType,int lifeStatus2){
        // lifeStatus2 picks the button layout. -1 hides the whole bar. 0 shows only the QR-code
        // button and hides the cart and middle buttons. 1 shows cart and home delivery. 2 shows
        // cart and self-pickup, with its pressed and released colors set. 3 shows cart and both.
        // Any other value shows the bar and leaves each button as it was.
        if(-1 != lifeStatus2){
            buttonsLayout.setVisibility(View.VISIBLE);
            switch (lifeStatus2){
                case 0:
                    cartButton.setVisibility(View.GONE);
                    middleButtonsLayout.setVisibility(View.GONE);
                    checkQrcodeButton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    cartButton.setVisibility(View.VISIBLE);
                    middleButtonsLayout.setVisibility(View.VISIBLE);
                    quickHomeButton.setVisibility(View.VISIBLE);
                    liveTakeButton.setVisibility(View.GONE);
                    checkQrcodeButton.setVisibility(View.GONE);
                    break;
                case 2:
                    cartButton.setVisibility(View.VISIBLE);
                    middleButtonsLayout.setVisibility(View.VISIBLE);
                    quickHomeButton.setVisibility(View.GONE);
                    liveTakeButton.setVisibility(View.VISIBLE);
                    liveTakeButton.setKeyDown(R.color.o2o_color_d77900);
                    liveTakeButton.setKeyUp(R.color.o2o_color_ff6f00);
                    checkQrcodeButton.setVisibility(View.GONE);
                    break;
                case 3:
                    cartButton.setVisibility(View.VISIBLE);
                    middleButtonsLayout.setVisibility(View.VISIBLE);
                    quickHomeButton.setVisibility(View.VISIBLE);
                    liveTakeButton.setVisibility(View.VISIBLE);
                    checkQrcodeButton.setVisibility(View.GONE);
                    break;
            }
        }else{
            buttonsLayout.setVisibility(View.GONE);
        }
        // An empty type, or type "2" or "3", disables all three buttons and shows the middle
        // divider. Any other type enables them and hides it.
        if (EmptyUtil.isEmpty(type)) {
            quickHomeButton.disableButton();
            liveTakeButton.disableButton();
            checkQrcodeButton.disableButton();
            findViewById(R.id.btn_middle_line).setVisibility(View.VISIBLE);
        } else {
            if ("2".equals(type) || "3".equals(type)) {
                disableMiddleButtons();
            } else {
                quickHomeButton.enableButton();
                liveTakeButton.enableButton();
                checkQrcodeButton.enableButton();
                findViewById(R.id.btn_middle_line).setVisibility(View.GONE);
            }
        }
        // Applied after the type check and overrides it. For example, type "1" first enables the
        // buttons, but lifeStatus "02" with skuType "10" disables them again.
        if (!EmptyUtil.isEmpty(lifeStatus) && "02".equals(lifeStatus) && !EmptyUtil.isEmpty(skuType) && "10".equals(skuType)) {
            disableMiddleButtons();
        }
    }

    /**
     * Same steps as the empty-type branch: disables all three buttons and shows the middle
     * divider.
     */
    private void disableMiddleButtons() {
        quickHomeButton.disableButton();
        liveTakeButton.disableButton();
        checkQrcodeButton.disableButton();
        findViewById(R.id.btn_middle_line).setVisibility(View.VISIBLE);
    }
    //显示刷新状态
    public void setLoading(boolean isLoading){
        // Does nothing until initView has found the buttons. true enables the three buttons and
        // hides the divider. false disables them, shows the divider and opens a progress dialog.
        if (quickHomeButton != null && liveTakeButton != null && checkQrcodeButton != null) {
            if (isLoading) {
                quickHomeButton.enableButton();
                liveTakeButton.enableButton();
                checkQrcodeButton.enableButton();
                findViewById(R.id.btn_middle_line).setVisibility(View.GONE);
            } else {
                quickHomeButton.disableButton();
                liveTakeButton.disableButton();
                checkQrcodeButton.disableButton();
                findViewById(R.id.btn_middle_line).setVisibility(View.VISIBLE);
                setProgressDialog("正在加载...");
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Home delivery opens the drawer with cart type 1 and self-pickup with type 0; the type
        // comes back through backChooseInfo. qrcodeDialog is created only in showQrcodeDialog, so
        // that method must have run before the QR-code button is tapped. The cart button opens the
        // shopping cart screen.
        int id = v.getId();
        if (id == R.id.btn_quick_home) {//快速购买到家
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop023002), getString(R.string.o2o_click_code_msop023002a), getString(R.string.o2o_click_code_msop023002a002));
            if(drawerDialog!=null)
                drawerDialog.showWithCartType(1);
        } else if (id == R.id.btn_live_take) {//到店自提
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop023002), getString(R.string.o2o_click_code_msop023002a), getString(R.string.o2o_click_code_msop023002a003));
            if(drawerDialog!=null)
                drawerDialog.showWithCartType(0);
        } else if (id == R.id.btn_check_qrcode) {//查看二维码
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop023002), getString(R.string.o2o_click_code_msop023002a), getString(R.string.o2o_click_code_msop023002a008));
            qrcodeDialog.show(O2OGoodsDetailActivity.this);
        } else if (id == R.id.btn_cart) {//购物车
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop023002), getString(R.string.o2o_click_code_msop023002a), getString(R.string.o2o_click_code_msop023002a001));
            openActivity(O2OShopCartActivity.class);
        }
    }

    /**
     * 设置二维码弹窗数据
     */
    public void showQrcodeDialog(String name,String size,String price,String promotionPrice,String promotionId,String imageUrl,String targetUrl,String qrcodeUrl){
        // Creates the dialog once and refreshes its data on every call. It does not show the
        // dialog; onClick does that.
        if(qrcodeDialog == null){
            qrcodeDialog = new GoodsDetailQrcodeDialog(O2OGoodsDetailActivity.this);
        }
        qrcodeDialog.setData(name, size, price, promotionPrice, promotionId, imageUrl, targetUrl, qrcodeUrl);
    }

    /**
     * Returns this activity; getSelfActivity goes through it.
     */
    protected O2OBaseActivity getBaseActivity() {
        return this;
    }
}
