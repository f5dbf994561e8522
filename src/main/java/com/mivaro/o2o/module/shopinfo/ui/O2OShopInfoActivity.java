/*
 * Shows a shop's profile screen. initData requests shop info through O2OShopInfoController and
 * fills the header, logo, shop type and an optional store panel from the reply, keeping the logo
 * URL, QR URL, name, notice and brand names in fields. onClick uses those fields to open
 * MyShopQRActivity, PlacardActivity or OpreateBrandActivity with matching bundle keys, or to
 * toggle a full-size logo overlay. It can also list the store's phone numbers in a bottom popup
 * and dial the chosen one once phone permission is granted. initData writes to views found in
 * initView, so initView must run before it.
 */
package com.mivaro.o2o.module.shopinfo.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.component.popwindow.SingleListPopBottomWindow;
import com.mivaro.o2o.module.shopinfo.controller.O2OShopInfoController;
import com.mivaro.o2o.module.shopinfo.model.BrandInfo;
import com.mivaro.o2o.module.shopinfo.model.O2OShopInfoResult;
import com.mivaro.o2o.module.shopinfo.model.O2oShopInfo;
import com.mivaro.o2o.module.shopinfo.model.ShopInfo;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTUtility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：店铺信息
 *
 */
public class O2OShopInfoActivity extends O2OBaseActivity implements View.OnClickListener {
    /**
     * Assigned in getContentView and used as the context for the request and for image loading.
     */
    private Context activityContext;

    private HeaderBuilder headerBuilder;

    private TextView titleView;//标题
    private ImageView logoView;//门店头像
    private TextView storeNameView;//门店名称
    private TextView addressView;//地址
    private TextView statusView;//营业状态
    private TextView saleTimeView;//营业时间
    private TextView currentCityView;//所在城市

    private View telephoneLayout;
    private View inCityLayout;

    /**
     * Looked up from the same id as logoView, so both fields refer to one view.
     */
    private CircleImageView logoImage;//店铺头像
    private CircleImageView bigLogoImage;//大图头像
    private TextView shopTypeView;//店铺类型
    private RelativeLayout qrCodeLayout;//店铺二维码布局
    private RelativeLayout placardLayout;//店铺公告布局
    private String logoUrl;
    private String qrCodeUrl;
    private String shopName;
    private String placard;
    /**
     * Stays null until a reply with a non-empty brand list arrives; slots for null list entries
     * stay null.
     */
    private String[] brandNames;
    private LinearLayout bigLogoLayout;//大图头像布局

    private RelativeLayout brandLayout;//运营品牌布局
    private View storeInfoLayout;
    /**
     * May hold several numbers separated by ';', which onClick splits when the phone row is
     * tapped.
     */
    private String storeTelephone;

    private SingleListPopBottomWindow phonePopWindow;
    @Override
    public int getContentView() {
        activityContext = this;
        return R.layout.activity_otwoo_shop_info;
    }

    @Override
    protected void initData() {
        // The extra title shows only until a successful reply replaces it with the shop name.
        String title = getIntent().getExtras().getString("shopInfoTitle");
        titleView.setText(title);
        // Both callback paths stop this dialog, so it is not left spinning after either an error
        // or a reply.
        setProgressDialog();
        O2OShopInfoController.requestShopInfo(activityContext, new AjaxCallBackWrapper<O2OShopInfoResult>(this) {


            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast("网络出错！");
            }

            @Override
            public void handleResult(O2OShopInfoResult result) {
                stopProgressDialog();
                // Any other result value goes to the else branch, which shows the server's message
                // when it is non-empty and otherwise stays silent.
                if(result.getResult().equals("SUCCESS")) {
                    ShopInfo shopInfo = result.getShopInfo();
                    logoUrl = shopInfo.getLogo();
                    shopName = shopInfo.getShopName();
                    qrCodeUrl = shopInfo.getQrcode();
                    //运营品牌
                    List<BrandInfo> brandInfo = shopInfo.getBrandInfo();
                    if (!EmptyUtil.isEmptyList(brandInfo)) {
                        // The array is sized to the list so indexes line up: brands [A, null, C]
                        // give {"A", null, "C"}.
                        brandNames = new String[brandInfo.size()];
                        for (int index = 0; index < brandInfo.size(); ++index) {
                            BrandInfo info = brandInfo.get(index);
                            if (!EmptyUtil.isNull(info))
                                brandNames[index] = info.getBrandName();
                        }
                    }
                    //店铺公告
                    placard = shopInfo.getPlacard();

                    titleView.setText(shopName);
                    shopTypeView.setText(shopInfo.getShopType());
                    // The same logo URL feeds both the overlay image and the small logo.
                    ImageLoadUtils.loadImage(activityContext, bigLogoImage, shopInfo.getLogo());
                    ImageLoadUtils.loadImage(activityContext, logoView, shopInfo.getLogo());

                    O2oShopInfo o2oShopInfo = result.getO2oShopInfo();
                    // The store panel appears only when the O2O part exists and has a status or a
                    // name; otherwise the whole panel is hidden.
                    if (o2oShopInfo != null && (!TextUtils.isEmpty(o2oShopInfo.getStoreStatus()) || !TextUtils.isEmpty(o2oShopInfo.getStoreName()))) {
                        // Any exception while filling the panel is printed and swallowed, and the
                        // remaining steps are skipped, including making the panel visible.
                        try {
                            // Kept for onClick's phone row, which reads it later.
                            storeTelephone = o2oShopInfo.getStoreTel();

                            String storeName = o2oShopInfo.getStoreName();
                            // Appends the branch in parentheses: name "Central" with branch "East"
                            // gives "Central(East)"; an empty branch leaves the name as it is.
                            if (!EmptyUtil.isEmpty(o2oShopInfo.getBranchStoreName()))
                                storeName += ("(" + o2oShopInfo.getBranchStoreName() + ")");

                            storeNameView.setText(storeName);
                            addressView.setText(o2oShopInfo.getStoreAdd());

                            saleTimeView.setText(o2oShopInfo.getDayHours());

                            String storeStatus = o2oShopInfo.getStoreStatus();
                            // Only the last character decides: "10" maps to status_0, "01" to
                            // status_1, and anything else such as "2", "" or null to status_2.
                            if (storeStatus != null && storeStatus.endsWith("0")) {
                                statusView.setText(getString(R.string.o2o_shopinfo_status_0));
                            } else if (storeStatus != null && storeStatus.endsWith("1")) {
                                statusView.setText(getString(R.string.o2o_shopinfo_status_1));
                            } else {
                                statusView.setText(getString(R.string.o2o_shopinfo_status_2));
                            }
                            // An empty city hides the whole city row instead of showing a blank
                            // value.
                            if (TextUtils.isEmpty(o2oShopInfo.getStoreInCityName())) {
                                inCityLayout.setVisibility(View.GONE);
                            } else {
                                currentCityView.setText(o2oShopInfo.getStoreInCityName());
                            }
                            // Reached only when every step above succeeded.
                            storeInfoLayout.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        storeInfoLayout.setVisibility(View.GONE);
                    }

                }else {
                    String errorMessage = result.getErrorMessage();
                    if(!EmptyUtil.isEmpty(errorMessage))
                        showGravityToast(errorMessage);
                }
            }
        });
    }

    @Override
    protected void initView() {
        initHeader();

        logoImage = (CircleImageView)findViewById(R.id.iv_logo);
        bigLogoImage = (CircleImageView)findViewById(R.id.iv_big_logo);
        shopTypeView = (TextView)findViewById(R.id.tv_shop_type);
        qrCodeLayout = (RelativeLayout)findViewById(R.id.layout_qr_code);
        brandLayout = (RelativeLayout)findViewById(R.id.layout_opreate_brand);
        placardLayout = (RelativeLayout)findViewById(R.id.layout_placard);
        bigLogoLayout = (LinearLayout) findViewById(R.id.layout_big_logo);
        logoImage.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        placardLayout.setOnClickListener(this);
        bigLogoLayout.setOnClickListener(this);

        storeInfoLayout = findViewById(R.id.layout_o2oshop_info);

        telephoneLayout = findViewById(R.id.layout_shopinfo_telphone);
        inCityLayout = findViewById(R.id.layout_shopinfo_incity);

        logoView = (ImageView)findViewById(R.id.iv_logo);
        titleView = (TextView)findViewById(R.id.tv_shopinfo_title);
        storeNameView = (TextView)findViewById(R.id.tv_shopinfo_name);
        addressView = (TextView)findViewById(R.id.tv_shopinfo_address);

        ImageView telphoneImage = (ImageView)findViewById(R.id.iv_shopinfo_telphone);
        statusView = (TextView)findViewById(R.id.tv_shopinfo_status);
        saleTimeView = (TextView)findViewById(R.id.tv_shopinfo_saletime);
        currentCityView = (TextView)findViewById(R.id.tv_shopinfo_currcity);

        telephoneLayout.setOnClickListener(this);
        logoView.setOnClickListener(this);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.o2o_shopinfo_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the tapped id with a field set in initView; the phone row is
        // checked first and the big-logo overlay last.
        if (v.getId() == telephoneLayout.getId()) {
            if (TextUtils.isEmpty(storeTelephone)) {
                showGravityToast("电话号码为空！");
                return;
            }
            // Cleared on every tap so repeated taps do not stack duplicate numbers in the popup.
            phoneNumbers.clear();

            // Splits only when the first ';' comes after position 0. "123;456" gives two entries,
            // and "123;" gives one because split drops trailing empty strings. ";123" is kept
            // whole as a single entry.
            if (storeTelephone.indexOf(";") > 0) {
                String[] phoneStrings = storeTelephone.split(";");
                for (String phoneNumber : phoneStrings) {
                    phoneNumbers.add(phoneNumber);
                }
            } else {
                phoneNumbers.add(storeTelephone);
            }
            // Uses the tapped row's parent as the anchor and shows the popup at the bottom of that
            // window.
            showPhonePopup((View) v.getParent());
        } else if (v.getId() == qrCodeLayout.getId()) {//店铺二维码
            // Statistics failures are caught so they never stop the next screen from opening.
            try {
                StatisticsUtil.sendClickNo(getResources().getString(R.string.click_code_018001001));
            } catch(Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // These keys must match the ones MyShopQRActivity reads; a null value reaches it as
            // null and leaves its views unchanged.
            bundle.putString("shop_name", shopName);
            bundle.putString("qr_url", qrCodeUrl);
            openActivity(MyShopQRActivity.class, bundle);
        } else if (v.getId() == placardLayout.getId()) {//店铺公告
            try {
                StatisticsUtil.sendClickNo(getResources().getString(R.string.click_code_018001003));
            } catch(Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // PlacardActivity reads this key and shows the notice only when it is non-empty.
            bundle.putString("placard", placard);
            openActivity(PlacardActivity.class, bundle);
        } else if (v.getId() == brandLayout.getId()) {//运营品牌
            try {
                StatisticsUtil.sendClickNo(getResources().getString(R.string.click_code_018001002));
            } catch(Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // Null when no brands arrived, in which case OpreateBrandActivity adds no labels.
            bundle.putStringArray("brandNames", brandNames);
            openActivity(OpreateBrandActivity.class, bundle);
        } else if (v.getId() == logoImage.getId()) {
            bigLogoLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == bigLogoLayout.getId()) {
            bigLogoLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;


    }
    private void showPhonePopup(View v) {
        // A new popup is built on every tap; the selected position indexes phoneNumbers, which
        // holds the same items given to setItems.
        phonePopWindow = new SingleListPopBottomWindow(this, new SingleListPopBottomWindow.OnItemSelectedListener() {
            @Override
            public void onSelected(int position) {
                callPhone(position);
            }
        });
        phonePopWindow.setItems(phoneNumbers);
        phonePopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

     /**
      * Shared by onClick, which fills it, showPhonePopup, which displays it, and callPhone, which
      * dials from it by index.
      */
     List<String> phoneNumbers = new ArrayList<>();

    private void callPhone(int position) {
        // Dials only inside the permission callback, after the base class reports that the phone
        // permission is held.
        requestPhonePermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                YTUtility.callPhone(O2OShopInfoActivity.this, phoneNumbers.get(position));
            }
        });
    }
    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
