/*
 * Builds a tabbed product management screen from four fixed titles. initView creates the header
 * and finds the tab strip and pager. initData then gives the pager an
 * OLProductFragmentPagerAdapter made from the titles, binds the tabs to it and asks the presenter
 * to load the physical shops. initData uses the views that initView stores in fields, so it has to
 * run after initView. Replies from the presenter come back through the IProductListV callbacks at
 * the end of the class.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.productmanage.productlist.adapter.OLProductFragmentPagerAdapter;
import com.mivaro.msop.module.plug.productmanage.productlist.present.ProductListPresent;
import com.mivaro.msop.module.plug.productmanage.productlist.result.AddOrMoveJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLSubProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.PhysicalShopsJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.view.IProductListV;
import com.mivaro.msop.module.plug.trademanage.orderlist.ui.OrderSearchActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.util.List;

/**
 * 商品管理页面
 */
public class LDProductMainActivity extends BaseActivity<ProductListPresent> implements IProductListV {

    /**
     * Tab titles in display order; the same array goes to the pager adapter, which is the source
     * the bound TabLayout takes its labels from.
     */
    private String[] titles = new String[]{"待供货", "供货中", "供货结束", "申请结果"};
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // The result of getBaseActivity is discarded; the framework always gets this activity.
        getBaseActivity();
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ld_product_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initHeader();
        RelativeLayout layoutShopName = findViewById(R.id.layout_shop_name);
        TextView tvShopName = findViewById(R.id.tv_shop_name);
        // Kept in fields rather than locals because initData needs both views to attach the
        // adapter.
        tabLayout = findViewById(R.id.tab_product);
        viewPager = findViewById(R.id.vp_product);
    }

    @Override
    protected void initData() {
        OLProductFragmentPagerAdapter fragmentPagerAdapter = new OLProductFragmentPagerAdapter(getSupportFragmentManager(), this, titles);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Passing true as autoRefresh makes the TabLayout rebuild its tabs whenever the adapter's
        // data changes.
        tabLayout.setupWithViewPager(viewPager, true);
        //加载所有商店信息
        getPresenter().loadPhysicalShops();
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    private void initHeader() {
        // The header gets a title, a back action that finishes this activity and a search icon
        // that opens OrderSearchActivity.
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.product_management_text);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LDProductMainActivity.this.finish();
            }
        });
        builder.addDefaultRightImage();
        builder.setRightImageResource(R.drawable.ic_search);
        builder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(OrderSearchActivity.class);
            }
        });
    }

    @Override
    public void showPhysicalShops(List<PhysicalShopsJsonResult> datas) {

    }

    @Override
    public void showPhysicalShopsError(VolleyNetError error) {

    }

    @Override
    public void showOLProductListData(boolean clearData, OLProductListJsonResult data) {

    }

    @Override
    public void showOLSubProductListData(OLSubProductListJsonResult subData) {

    }

    @Override
    public void showListError(VolleyNetError error) {

    }

    @Override
    public void addOrMoveResult(AddOrMoveJsonResult result) {

    }

    @Override
    public void addOrMoveResultError(VolleyNetError error) {

    }

    @Override
    public ProductListPresent newP() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
