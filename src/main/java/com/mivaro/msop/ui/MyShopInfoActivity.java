/*
 * Fills the shop profile screen from shop-info JSON cached in preferences under a key built from
 * the stored login name; no network call is made here. initData parses that JSON into the fields
 * used later, loads the logo into both the small and enlarged views, and sets a global
 * timer-button constant. The click listener shows or hides the enlarged logo and opens the QR,
 * brand or placard screen, passing the values initData stored. If no cached data exists, the views
 * stay empty and those screens receive nulls.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.shop.BrandInfo;
import com.mivaro.msop.entity.shop.ShopInfo;
import com.mivaro.msop.entity.shop.ShopInfoEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.LoginUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyShopInfoActivity extends IMBaseActivity implements BaseActivity.TopOnClickListener {
    private TextView shopNameView, shopTypeView;
    private CircleImageView logoView, bigLogoView;
    private LinearLayout bigLogoLayout;
    /**
     * Set by initData and read by the click listener when it builds the bundle for the next
     * screen.
     */
    private String shopName, placard, qrUrl;
    /**
     * One slot per cached brand entry. It stays null when the cached list is empty.
     */
    private String[] brandNames;

    @Override
    protected int getContentView() {
        return R.layout.activity_myshop_info;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTopBarWithClicks(getString(R.string.shopinfo_title), true, this);
        logoView = (CircleImageView) findViewById(R.id.iv_logo);
        bigLogoView = (CircleImageView) findViewById(R.id.iv_big_logo);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopTypeView = (TextView) findViewById(R.id.tv_shop_type);
        RelativeLayout codeLayout = (RelativeLayout) findViewById(R.id.layout_qr_code);
        RelativeLayout brandLayout = (RelativeLayout) findViewById(R.id.layout_opreate_brand);
        RelativeLayout placardLayout = (RelativeLayout) findViewById(R.id.layout_placard);
        bigLogoLayout = (LinearLayout) findViewById(R.id.layout_big_logo);
        logoView.setOnClickListener(clickListener);
        codeLayout.setOnClickListener(clickListener);
        brandLayout.setOnClickListener(clickListener);
        placardLayout.setOnClickListener(clickListener);
        bigLogoLayout.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The small logo opens the enlarged overlay and a tap on the overlay closes it again.
            // Each of the other three rows records a statistics event and then opens its screen.
            int id = v.getId();
            if (id == R.id.iv_logo) {
                bigLogoLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.layout_qr_code) {
                // A failure while tracking is caught and printed so that navigation still goes
                // ahead.
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP018001),
                            getString(R.string.click_code_MSOP018001A), getString(R.string.click_code_MSOP018001A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString("shop_name", shopName);
                bundle.putString("qr_url", qrUrl);
                openActivity(MyShopQRActivity.class, bundle);
            } else if (id == R.id.layout_opreate_brand) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP018001),
                            getString(R.string.click_code_MSOP018001A), getString(R.string.click_code_MSOP018001A002));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putStringArray("brandNames", brandNames);
                openActivity(OpreateBrandActivity.class, bundle);
            } else if (id == R.id.layout_placard) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP018001),
                            getString(R.string.click_code_MSOP018001A), getString(R.string.click_code_MSOP018001A003));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString("placard", placard);
                openActivity(PlacardActivity.class, bundle);
            } else if (id == R.id.layout_big_logo) {
                bigLogoLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void initData() {
        //先获取本地保存的数据
        LoginUtils loginUtils = LoginUtils.getInstance();
        String loginName = loginUtils.getStoredUserName(this);
        String shopInfoJson = PreferenceUtil.getString(this, Constant.preferenceNode,
                Constant.shopDataKey + loginName, "");
        if (!EmptyUtil.isEmptyString(shopInfoJson)) {
            JsonController jsonController = JsonController.getInstance();
            ShopInfoEntity shopInfoBean = jsonController.parseShopInfo(shopInfoJson);
            if (shopInfoBean == null) {
                return;
            }
            // Reads the shop info through the response content and body of the parsed entity.
            ShopInfo shopInfo = shopInfoBean.getSn_responseContent().getSn_body().getGetShopInfo();
            String logoUrl = shopInfo.getLogo();
            shopName = shopInfo.getShopName();
            qrUrl = shopInfo.getQrcode();
            //运营品牌
            List<BrandInfo> brandInfoList = shopInfo.getBrandInfo();
            if (!EmptyUtil.isEmptyList(brandInfoList)) {
                // The array keeps the list's indexes, so null brand entries leave null slots. For
                // example, [A, null, C] becomes ["A", null, "C"].
                brandNames = new String[brandInfoList.size()];
                for (int i = 0; i < brandInfoList.size(); i++) {
                    BrandInfo brandInfo = brandInfoList.get(i);
                    if (!EmptyUtil.isNull(brandInfo)) {
                        brandNames[i] = brandInfo.getBrandName();
                    }
                }
            }

            placard = shopInfo.getPlacard();
            // Side effect on a global constant, so other screens reading SHOW_TIMER_BTN see the
            // value from this cache.
            Constant.SHOW_TIMER_BTN = shopInfo.getShowtimerBtn();

            MyApplication application = MyApplication.getInstance2();
            // The same logo URL is loaded into both circle views, with the small default image as
            // placeholder.
            ImageLoadUtils.getInstance(application).loadUrlImage(
                    logoUrl, logoView, R.drawable.app_img_default_small);
            MyApplication application1 = MyApplication.getInstance2();
            ImageLoadUtils.getInstance(application1).loadUrlImage(
                    logoUrl, bigLogoView, R.drawable.app_img_default_small);
            shopNameView.setText(shopName);
            shopTypeView.setText(shopInfo.getShopType());
        }
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP018001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_my_shop_info);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onMessageReceived(String event, Object... msg) {
    }

    @Override
    public void leftOnClickListener() {
        defaultFinish();
    }

    @Override
    public void middleOnClickListener() {

    }

    @Override
    public void rigthOnClickListener() {

    }
}
