/*
 * Shows the seller's shop profile. initView finds the views and shows or hides sections by login
 * state and supplier type. initData starts one shop-info query, and its callback fills the views
 * and stores values for later taps. The fields shopName, qrUrl, placard, longUrl, logoUrl,
 * brandNames and storeTel are the state shared between that callback and the single clickListener.
 * The listener reads them to open the slogan, brand and QR screens, dial the store, open the shop
 * link or build a share payload. Taps made before the response arrives see these fields still
 * null.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.msop.patch.shopinfo.BrandInfo;
import com.mivaro.msop.patch.shopinfo.O2OShopInfoController;
import com.mivaro.msop.patch.shopinfo.O2OShopInfoResult;
import com.mivaro.msop.patch.shopinfo.O2oShopInfo;
import com.mivaro.msop.patch.shopinfo.ShopInformation;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.LoginUtils;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.xiaopai.suningpush.navigate.ShareDataModel;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoActivity extends BaseActivity {

    /**
     * 店铺图片
     */
    private ImageView shopPicView;
    /**
     * 按供应商类型显示的容器
     */
    private LinearLayout container2Layout;
    /**
     * 按供应商类型显示的容器
     */
    private LinearLayout container4Layout;
    /**
     * 登录后显示的容器
     */
    private LinearLayout container3Layout;
    /**
     * 门店地址
     */
    private TextView storeAddressView;
    /**
     * 店铺类型
     */
    private TextView shopTypeView;
    /**
     * 门店名称
     */
    private TextView storeNameView;
    /**
     * 店铺名称
     */
    private TextView shopNameView;
    /**
     * 店铺名称标题
     */
    private TextView shopNameLabelView;
    /**
     * 账户名称
     */
    private TextView accountNameView;
    /**
     * 电话呼叫
     */
    private ImageView storeTelButton;
    /**
     * 门店状态
     */
    private TextView storeStateView;
    /**
     * 营业时间
     */
    private TextView businessHoursView;
    /**
     * 城市
     */
    private TextView cityView;
    /**
     * 品牌布局
     */
    private LinearLayout operateBrandsLayout;
    /**
     * 店铺二维码布局
     */
    private LinearLayout shopQrLayout;
    /**
     * 店铺链接布局
     */
    private LinearLayout checkShopLayout;
    /**
     * 分享布局
     */
    private LinearLayout shareLayout;
    /**
     * 标语栏
     */
    private LinearLayout sloganLayout;
    /**
     * 品牌名称
     */
    private String[] brandNames;
    /**
     * 标语
     */
    private String placard;
    /**
     * 电话号码
     */
    private String storeTel;
    /**
     * 店铺名称
     */
    private String shopName;
    /**
     * 二维码链接
     */
    private String qrUrl;
    /**
     * 店铺长链
     */
    private String longUrl;
    /**
     * logo
     */
    private String logoUrl;


    @Override
    protected int getContentView() {
        return R.layout.activity_app_personal_info;
    }

    @Override
    protected void initData() {
        // The query is asynchronous, so the views are filled later in handleResult. The callback
        // writes into views that initView assigns, so those must already be found when the
        // response is handled.
        loadShopInfo();
    }

    @Override
    protected void initView() {
        // The back arrow goes through the same id-dispatching clickListener as the six views wired
        // in bindClickListeners.
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        TextView statusBarView = (TextView) findViewById(R.id.status_bar_view);
        accountNameView = (TextView) findViewById(R.id.tv_account_name);
        shopNameLabelView = (TextView) findViewById(R.id.tv_shop_name_label);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopPicView = (ImageView) findViewById(R.id.iv_shop_pic);
        shopTypeView = (TextView) findViewById(R.id.tv_shop_type);
        sloganLayout = (LinearLayout) findViewById(R.id.ll_slogan);
        operateBrandsLayout = (LinearLayout) findViewById(R.id.ll_operate_brands);
        storeNameView = (TextView) findViewById(R.id.tv_store_name);
        storeAddressView = (TextView) findViewById(R.id.tv_store_address);
        storeTelButton = (ImageView) findViewById(R.id.iv_store_tel);
        storeStateView = (TextView) findViewById(R.id.tv_store_state);
        businessHoursView = (TextView) findViewById(R.id.tv_business_hours);
        cityView = (TextView) findViewById(R.id.tv_city);
        shopQrLayout = (LinearLayout) findViewById(R.id.ll_shop_qr_code);
        checkShopLayout = (LinearLayout) findViewById(R.id.ll_check_shop);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share_container);
        container3Layout = (LinearLayout) findViewById(R.id.ll_container3);

        container2Layout = (LinearLayout) findViewById(R.id.ll_container2);
        container4Layout = (LinearLayout) findViewById(R.id.ll_container4);

        // 是否已登陆
        boolean isLoggedIn = LoginUtils.getInstance().isLoggedIn(getSelfActivity());
        // The logged-in container is decided only here, so a login change while this screen stays
        // open does not show or hide it.
        container3Layout.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);

        // 供应商类型
        String supplierUserType = YTLoginInfoUtils.getSupplierType(getSelfActivity());

        // Both supplier-type containers use the same test, so they are shown or hidden together. A
        // null or unlisted type hides both.
        container2Layout.setVisibility(isValidShopType(supplierUserType) ? View.VISIBLE : View.GONE);
        container4Layout.setVisibility(isValidShopType(supplierUserType) ? View.VISIBLE : View.GONE);
        bindClickListeners();
    }

    private void loadShopInfo() {
        O2OShopInfoController.queryShopInfo(this,
                new AjaxCallBackWrapper<O2OShopInfoResult>(getSelfActivity()) {

                    @Override
                    public void handleErrorType(int errorType) {
                        showGravityToast(R.string.network_warn);
                    }

                    @Override
                    public void handleResult(O2OShopInfoResult o2OShopInfoResult) {
                        // The result string is compared case-insensitively, so "SUCCESS" also
                        // passes. Any other value takes the error branch, which toasts the server
                        // message only when it is non-empty.
                        if ("success".equalsIgnoreCase(o2OShopInfoResult.getResult())) {
                            ShopInformation shopInformation = o2OShopInfoResult.getShopInfo();
                            if (shopInformation != null) {
                                String accountName = shopInformation.getUserName();
                                String logo = shopInformation.getLogo();

                                shopName = shopInformation.getShopName();
                                qrUrl = shopInformation.getQrcode();

                                List<BrandInfo> brandInfo = shopInformation.getBrandInfo();
                                // brandNames is replaced only when the list has entries. A null or
                                // empty list leaves the previous value, which stays null until a
                                // non-empty response arrives.
                                if (!EmptyUtil.isEmptyList(brandInfo)) {
                                    brandNames = new String[brandInfo.size()];
                                    for (int i = 0; i < brandInfo.size(); i++) {
                                        BrandInfo info = brandInfo.get(i);
                                        // A null entry is skipped but its slot is kept, so the
                                        // array has the list's size. For example, three entries
                                        // with the middle one null give a length-3 array whose
                                        // index 1 is null.
                                        if (EmptyUtil.isNull(info)) {
                                            continue;
                                        }
                                        brandNames[i] = info.getBrandName();
                                    }
                                }

                                placard = shopInformation.getPlacard();
                                longUrl = shopInformation.getLongUrl();
                                logoUrl = logo;
                                // The slogan row is hidden when the placard is null or empty, so a
                                // tap on it can only open PlacardActivity once a non-empty text
                                // has loaded.
                                sloganLayout.setVisibility(TextUtils.isEmpty(placard) ? View.GONE : View.VISIBLE);
                                // The brand row is hidden while brandNames has never been filled,
                                // so its tap always passes a non-null array.
                                operateBrandsLayout.setVisibility(brandNames == null || brandNames.length == 0 ? View.GONE : View.VISIBLE);

                                accountNameView.setText(accountName);

                                String companyName = shopInformation.getCompanyName();
                                // With no shop name, the company name is shown and the label
                                // switches to the company-name string, so the label always matches
                                // the value beside it.
                                if (!TextUtils.isEmpty(shopName)) {
                                    shopNameView.setText(shopName);
                                    shopNameLabelView.setText(getString(R.string.app_personal_shop_name_label));
                                } else {
                                    shopNameView.setText(companyName);
                                    shopNameLabelView.setText(getString(R.string.app_personal_company_name_label));
                                }

                                // The same logo address is kept in logoUrl, so the share payload
                                // uses the image shown here. The default small image covers
                                // loading and a missing logo.
                                ImageLoadUtils.loadBitmapWithPlaceholder(getSelfActivity(), shopPicView, logo, R.drawable.app_img_default_small);
                                String shopType = shopInformation.getShopType();
                                shopTypeView.setText(shopType);
                            }

                            // The store block is read separately from the shop block, so either
                            // can be filled while the other keeps its layout defaults.
                            O2oShopInfo o2OShopInfo = o2OShopInfoResult.getO2oShopInfo();
                            if (o2OShopInfo != null) {
                                String storeName = o2OShopInfo.getStoreName();
                                String storeAddress = o2OShopInfo.getStoreAdd();
                                storeTel = o2OShopInfo.getStoreTel();
                                String storeStatus = o2OShopInfo.getStoreStatus();
                                String hours = o2OShopInfo.getDayHours();
                                String cityName = o2OShopInfo.getStoreInCityName();

                                storeNameView.setText(storeName);
                                storeAddressView.setText(storeAddress);
                                // A missing status is passed as empty, since formatStoreStatus
                                // needs it non-null.
                                storeStateView.setText(formatStoreStatus(storeStatus == null ? "" : storeStatus));
                                businessHoursView.setText(hours);
                                cityView.setText(cityName);
                            }
                        } else {
                            String errorMessage = o2OShopInfoResult.getErrorMessage();
                            if (!EmptyUtil.isEmptyString(errorMessage)) {
                                showGravityToast(errorMessage);
                            }
                        }
                    }
                });
    }

    /**
     * Picks the label from the last character only. A status ending in "0" gives status_0, one
     * ending in "1" gives status_1, and anything else, including an empty string, gives status_2.
     * For example, "10" shows status_0 and "21" shows status_1. The argument must be non-null
     * because endsWith is called on it.
     */
    private String formatStoreStatus(String status) {
        if (status.endsWith("0")) {
            return getString(R.string.o2o_shopinfo_status_0);
        } else if (status.endsWith("1")) {
            return getString(R.string.o2o_shopinfo_status_1);
        } else {
            return getString(R.string.o2o_shopinfo_status_2);
        }
    }

    /**
     * All six views share clickListener, which tells them apart by view id.
     */
    private void bindClickListeners() {
        sloganLayout.setOnClickListener(clickListener);
        operateBrandsLayout.setOnClickListener(clickListener);
        storeTelButton.setOnClickListener(clickListener);
        shopQrLayout.setOnClickListener(clickListener);
        checkShopLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
    }

    /**
     * Dispatches taps by view id. The field is assigned when the activity instance is constructed,
     * so it already exists when initView passes it to the views.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_back) {
                defaultFinish();
            } else if (viewId == R.id.ll_slogan) {
                Bundle bundle = new Bundle();
                bundle.putString("placard", placard);
                openActivity(PlacardActivity.class, bundle);
            } else if (viewId == R.id.ll_operate_brands) {
                Bundle bundle = new Bundle();
                // The array is passed as built in handleResult, including any null slots left for
                // null brand entries.
                bundle.putStringArray("brandNames", brandNames);
                openActivity(OpreateBrandActivity.class, bundle);
            } else if (viewId == R.id.iv_store_tel) {
                // An empty number is rejected before any permission request, so the prompt only
                // appears when there is something to dial.
                if (TextUtils.isEmpty(storeTel)) {
                    showGravityToast(R.string.app_personal_info_empty_tel);
                    return;
                }
                // Dialling happens only inside the granted callback. storeTel is read at that
                // moment, so the latest loaded number is used.
                requestPhonePermission(new HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        YTUtility.callPhone(getSelfActivity(), storeTel);
                    }
                });
            } else if (viewId == R.id.ll_shop_qr_code) {
                // shopName and qrUrl are passed as loaded; they are null if the query has not
                // returned yet.
                Bundle bundle = new Bundle();
                bundle.putString("shop_name", shopName);
                bundle.putString("qr_url", qrUrl);
                openActivity(MyShopQRActivity.class, bundle);
            } else if (viewId == R.id.ll_check_shop) {
                // Opening the link and sharing both depend on longUrl, and each shows its own
                // toast when it is missing.
                if (TextUtils.isEmpty(longUrl)) {
                    showGravityToast(R.string.app_personal_shop_info_empty);
                    return;
                }
                YTUtility.openUrl(getSelfActivity(), longUrl);
            } else if (viewId == R.id.ll_share_container) {
                if (TextUtils.isEmpty(longUrl)) {
                    showGravityToast(R.string.app_personal_shop_info_share_empty);
                    return;
                }
                shareShop();
            }
        }
    };

    /**
     * Builds two share entries with types 0 and 1 that carry the same link, title and logo. It
     * wraps them in a ShareDataModel, serialises that to JSON with Gson and hands the string to
     * share. Callers check longUrl first, but shopName and logoUrl may still be null, and Gson
     * leaves null fields out by default.
     */
    private void shareShop() {
        List<ShareDataModel.ShareListModel> listModel = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ShareDataModel.ShareListModel model = new ShareDataModel.ShareListModel();
            model.setShareType(i);
            model.setShareUrl(longUrl);
            model.setTitle(shopName);
            model.setLogoUrl(logoUrl);
            listModel.add(model);
        }

        ShareDataModel dataModel = new ShareDataModel();
        dataModel.setShareList(listModel);
        String gson = new Gson().toJson(dataModel);
        share(gson);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Case-insensitive match against the four codes C, H, S and LP. For example, "lp" passes, and
     * null fails because equalsIgnoreCase returns false for null.
     */
    private boolean isValidShopType(String shopType) {
        return "C".equalsIgnoreCase(shopType) || "H".equalsIgnoreCase(shopType)
                || "S".equalsIgnoreCase(shopType) || "LP".equalsIgnoreCase(shopType);
    }
}
