/*
 * Manages a shop's goods list in two tabs, on sale and awaiting sale, each shown by its own
 * GoodsManageFragment in a ViewPager with custom tab views. The bottom bar holds either the
 * publish button or a batch bar that shows the selected count and a take-down or put-up button.
 * The right text toggles batch mode on both fragments at once. Batch actions go through
 * GoodsManageController, and a successful result refreshes the visible tab after a short delay.
 * initData reads tabLayout, viewPager and upDownText, so initView must have assigned them first.
 */
package com.mivaro.folder.shop.goods.manage.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.goods.GoodsManageConstants;
import com.mivaro.folder.shop.goods.manage.adapter.GoodsCheckPageAdapter;
import com.mivaro.folder.shop.goods.manage.controller.GoodsManageController;
import com.mivaro.folder.shop.goods.manage.event.GoodsEditEvent;
import com.mivaro.folder.shop.goods.manage.fragment.GoodsManageFragment;
import com.mivaro.folder.shop.goods.manage.model.BaseGoodsBean;
import com.mivaro.folder.shop.goods.manage.model.GoodsTabBody;
import com.mivaro.folder.shop.goods.manage.util.StoreUtil;
import com.mivaro.folder.shop.goods.web.GoodsWebViewActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.even.GetShopInfoEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表管理页面
 */
@Route(path = "/shop/goods/ShopGoodsManageActivity")
public class ShopGoodsManageActivity extends OpenplatFormBaseActivity implements View.OnClickListener{
    private ImageView backButton;
    private TextView rightText;
    private ImageView searchButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private GoodsCheckPageAdapter pageAdapter;
    /**
     * Created in initPager; tab position 0 maps to onSaleFragment and position 1 to
     * offSaleFragment throughout this class.
     */
    private GoodsManageFragment onSaleFragment;//出售中
    private GoodsManageFragment offSaleFragment;//待出售

    /**
     * Index order defines tab order: initPager reads index 0 and 1 for fragment codes and tab
     * titles.
     */
    private List<GoodsTabBody> tabBodies = new ArrayList<>();
    private TextView publishButton;
    private LinearLayout bottomUpDownLayout;
    private TextView countText;
    private TextView upDownText;

    /**
     * Posts the delayed list refresh after a batch update; onDestroy clears it and sets it to
     * null, which the callback checks before posting.
     */
    private Handler handler = new Handler();

    /**
     * 绑定标签的选中监听
     */
    private void bindTabListener() {
        // Each selection reloads that tab's list, sets the batch button label to match the tab,
        // and resets the count to 0 with the button disabled.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {//出售中
                    onSaleFragment.refreshList();
                    upDownText.setText("下架");
                    updateBottomBar(0);
                } else if (1 == position) {//待出售
                    offSaleFragment.refreshList();
                    upDownText.setText("上架");
                    updateBottomBar(0);
                }

                // pageAdapter is set in initPager, after this listener is registered, so the
                // custom-view styling waits until the adapter exists.
                if (pageAdapter != null) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        view.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                        TextView tab_title = view.findViewById(R.id.tv_tab_title);
                        tab_title.setTextColor(getResources().getColor(R.color.medical_color_007eff));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes the selected styling by hiding the tab's indicator view and setting the
                // title back to the default colour.
                View view = tab.getCustomView();
                if (view != null) {
                    view.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    TextView tab_title = view.findViewById(R.id.tv_tab_title);
                    tab_title.setTextColor(getResources().getColor(R.color._333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * tab子项的数据
     */
    private void initTabData() {
        //出售中
        GoodsTabBody manageBody1 = new GoodsTabBody();
        // These codes are passed to GoodsManageFragment.newInstance, so code "1" backs the on-sale
        // list and "2" the awaiting-sale list.
        manageBody1.setTabCode("1");
        manageBody1.setTabName("出售中");
        //待出售
        GoodsTabBody manageBody2 = new GoodsTabBody();
        manageBody2.setTabCode("2");
        manageBody2.setTabName("待售中");
        tabBodies.add(manageBody1);
        tabBodies.add(manageBody2);
    }

    /**
     * Needs tabBodies to hold at least two entries, which initData ensures by calling initTabData
     * first.
     */
    private void initPager() {
        // The built-in indicator is hidden because each custom tab view carries its own v_indexTab
        // indicator.
        tabLayout.setSelectedTabIndicatorHeight(0);
        pageAdapter = new GoodsCheckPageAdapter(this, getSupportFragmentManager());
        onSaleFragment = GoodsManageFragment.newInstance(tabBodies.get(0).getTabCode());
        offSaleFragment = GoodsManageFragment.newInstance(tabBodies.get(1).getTabCode());
        pageAdapter.addFragment(onSaleFragment);
        pageAdapter.addFragment(offSaleFragment);
        viewPager.setAdapter(pageAdapter);
        //自定义Tab
        tabLayout.setupWithViewPager(viewPager,true);
        // Assumes one tab per entry in tabBodies; a third adapter page would make tabBodies.get(i)
        // go out of range.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pageAdapter.createTabView(tabBodies.get(i).getTabName()));
        }
        // The first tab's selected style and the "下架" label are set here directly instead of
        // through the selection listener.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        TextView tab_title = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tab_title.setTextColor(getResources().getColor(R.color.medical_color_007eff));
        TextView tab_count = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_count);
        tab_count.setText("");
        upDownText.setText("下架");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_manage;
    }

    @Override
    protected void initData() {
        initTabData();
        bindTabListener();
        initPager();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back);
        rightText = findViewById(R.id.tv_right);
        searchButton = findViewById(R.id.iv_right);
        tabLayout = findViewById(R.id.tab_goods_check);
        viewPager = findViewById(R.id.vp_goods_check);
        // With only two pages, a limit of 1 keeps both fragments alive, so either can be refreshed
        // or toggled while hidden.
        viewPager.setOffscreenPageLimit(1);

        publishButton = findViewById(R.id.lin_goods_bottom_publish);
        bottomUpDownLayout = findViewById(R.id.lin_goods_bottom_updown);
        countText = findViewById(R.id.txt_goods_bottom_count);
        upDownText = findViewById(R.id.txt_goods_bottom_updown);

        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        upDownText.setOnClickListener(this);
    }

    /**
     * 切换编辑状态，更新底部栏
     * @param isEdit 是否处于批量编辑状态
     * @param count 选择的条目个数
     */
    public void switchBottomBar(boolean isEdit, int count) {
        // Edit mode swaps the publish button for the batch bar and refreshes it with the given
        // count, for example count 3 shows "3" and enables the button.
        if (isEdit) {
            publishButton.setVisibility(View.GONE);
            bottomUpDownLayout.setVisibility(View.VISIBLE);
            updateBottomBar(count);
        } else {
            publishButton.setVisibility(View.VISIBLE);
            bottomUpDownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新编辑底部栏的显示
     * @param count 选择的条目个数
     */
    public void updateBottomBar(int count) {
        countText.setText(String.valueOf(count));
        // With nothing selected, the action button gets the pale style and is disabled, so no
        // request can be sent for an empty selection.
        if (count == 0) {
            upDownText.setBackgroundResource(R.drawable.bg_shape_8acdff);
            upDownText.setTextColor(ContextCompat.getColor(this, R.color.goods_color_d1e8ff));
            upDownText.setEnabled(false);
        } else {
            upDownText.setBackgroundResource(R.drawable.bg_shape_007eff);
            upDownText.setTextColor(ContextCompat.getColor(this, R.color.white));
            upDownText.setEnabled(true);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending callbacks stops the delayed refresh from touching views after
        // destroy; the null then makes the callback skip posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        //返回商品页面
        if (R.id.back == i) {
            defaultFinish();
        }
        //批量
        else if (R.id.tv_right == i) {
            // The mode is read from the label text itself, so these strings must match the labels
            // set here exactly. Both fragments get the checked flag, but only the visible one has
            // its selection state updated.
            if (rightText.getText().toString().equals("批量")) {//批量
                rightText.setText("取消");
                onSaleFragment.setAllChecked(true);
                offSaleFragment.setAllChecked(true);
                if (tabLayout.getSelectedTabPosition() == 0) {//出售中
                    onSaleFragment.updateSelectState(true);
                } else if (1 == tabLayout.getSelectedTabPosition()) {//待出售
                    offSaleFragment.updateSelectState(true);
                }
            } else if (rightText.getText().toString().equals("取消")) {//取消
                rightText.setText("批量");
                onSaleFragment.setAllChecked(false);
                offSaleFragment.setAllChecked(false);
                if (tabLayout.getSelectedTabPosition() == 0) {//出售中
                    onSaleFragment.updateSelectState(false);
                } else if (1 == tabLayout.getSelectedTabPosition()) {//待出售
                    offSaleFragment.updateSelectState(false);
                }
            }
        }
        //搜索商品
        else if (R.id.iv_right == i) {
            openActivity(ShopGoodsSearchActivity.class);
        }
        //批量上架/下架
        else if (R.id.txt_goods_bottom_updown == i) {
            // The on-sale tab sends status "2" to take goods off sale, and the awaiting-sale tab
            // sends "1" to put them on sale. Each uses the product codes selected in that
            // fragment's adapter.
            if (tabLayout.getSelectedTabPosition() == 0) {//出售中
                setProgressDialog();
                GoodsManageController.getInstance(this).
                        batchUpdateSaleStatus(StoreUtil.getInstance().getStoreCode5(this), "2",
                                onSaleFragment.adapter.getSelectedProductCodes(), requestCallback);
            } else if (1 == tabLayout.getSelectedTabPosition()) {//待出售
                setProgressDialog();
                GoodsManageController.getInstance(this).
                        batchUpdateSaleStatus(StoreUtil.getInstance().getStoreCode5(this), "1",
                                offSaleFragment.adapter.getSelectedProductCodes(), requestCallback);
            }
        }
        //商品发布
        else if(R.id.lin_goods_bottom_publish == i){
            Bundle bundle = new Bundle();
            // GoodsWebViewActivity receives the publish page address under the "url" key.
            bundle.putString("url", GoodsManageConstants.publishUrl);
            openActivity(GoodsWebViewActivity.class,bundle);
        }
    }

    /**
     * Reloads only the tab selected at the time the event arrives; the other tab reloads when it
     * is next selected.
     */
    public void onSuningEvent(GetShopInfoEvent event) {
        if (tabLayout.getSelectedTabPosition() == 0) {//出售中
            onSaleFragment.refreshList();
        } else if (1 == tabLayout.getSelectedTabPosition()) {//待出售
            offSaleFragment.refreshList();
        }
    }

    public void onSuningEvent(GoodsEditEvent event){
        if (tabLayout.getSelectedTabPosition() == 0) {//出售中
            onSaleFragment.refreshList();
        } else if (1 == tabLayout.getSelectedTabPosition()) {//待出售
            offSaleFragment.refreshList();
        }
    }

    /**
     * Both the error and result paths close the progress dialog opened before the request. A null
     * result only closes the dialog and shows no toast.
     */
    AjaxCallBackWrapper requestCallback = new AjaxCallBackWrapper<BaseGoodsBean>(getSelfActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
        }

        @Override
        public void handleResult(BaseGoodsBean result) {
            stopProgressDialog();
            if (result != null) {
                // A "Y" flag means success: the toast shows the server message, or a default text
                // when the message is empty, and the visible tab reloads 2000 ms later.
                if ("Y".equals(result.getReturnFlag())) {
                    showGravityToast(EmptyUtil.isEmptyString(result.getErrorMsg()) ? "操作成功" : result.getErrorMsg());
                    if (handler != null) handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (tabLayout.getSelectedTabPosition() == 0) {//出售中
                                onSaleFragment.refreshList();
                            } else if (1 == tabLayout.getSelectedTabPosition()) {//待出售
                                offSaleFragment.refreshList();
                            }
                        }
                    },2000);
                } else {
                    // Any other flag counts as failure and shows the server message, or the
                    // default failure text when it is empty.
                    showGravityToast(EmptyUtil.isEmptyString(result.getErrorMsg()) ? "操作失败" : result.getErrorMsg());
                }
            }
        }
    };
}
