/*
 * Shows products on two tabs and runs a batch mode that takes the selected products off or puts
 * them on shelf. The header's batch text calls toggleBatchMode, which switches between
 * enterBatchMode and resetBatchState. Each of those updates the header label and the select-all
 * bar, then posts a BatchEvent holding the current tab, the mode and the select-all flag.
 * Selections reported through UpdateSelectEvent arrive in onSuningEvent, which stores the product
 * codes and styles the batch button. Tapping the button with codes opens a confirm dialog that
 * calls addProducts on tab 0 and moveProducts on any other tab. Both result callbacks leave batch
 * mode and show a toast.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.productlist.adapter.OLProductFragmentPagerAdapter;
import com.mivaro.msop.module.plug.productmanage.productlist.event.BatchEvent;
import com.mivaro.msop.module.plug.productmanage.productlist.event.UpdateSelectEvent;
import com.mivaro.msop.module.plug.productmanage.productlist.present.ProductListPresent;
import com.mivaro.msop.module.plug.productmanage.productlist.result.AddOrMoveJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLSubProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.PhysicalShopsJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.view.IProductListV;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.widget.CustomDialog;
import com.mivaro.msop.widget.NewAlertUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页面，支持批量上下架
 */
public class OLProductMainActivity extends BaseActivity<ProductListPresent> implements IProductListV {

    /**
     * Tab order matters: index 0 is the tab whose batch action uses the off-shelf wording and
     * addProducts, and index 1 uses the on-shelf wording and moveProducts.
     */
    private String[] titles = new String[]{"出售中", "待售中"};
    private TabLayout tabLayout;
    /**
     * Changes only in onTabSelected; it picks the batch button text and which presenter call the
     * confirm dialog makes.
     */
    private int currentTab = 0;
    private HeaderBuilder headerBuilder;
    private ViewPager viewPager;
    private RelativeLayout selectAllLayout;
    private CheckBox selectAllBox;
    private TextView batchButton;
    /**
     * Holds the codes the batch action sends. It is replaced from UpdateSelectEvent and cleared on
     * toggle and on a select-all tap. While it is empty, the batch button does nothing.
     */
    private List<String> selectedCodes = new ArrayList<>();
    /**
     * True while the select-all bar is shown; it is sent in every BatchEvent.
     */
    private boolean batchMode;
    private boolean selectAll;
    /**
     * Kept so that a second tap on the batch button cannot open another dialog while one is
     * showing.
     */
    private CustomDialog confirmDialog;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ol_product_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initHeader();
        tabLayout = findViewById(R.id.tab_product);
        viewPager = findViewById(R.id.vp_product);
        OLProductFragmentPagerAdapter fragmentPagerAdapter = new OLProductFragmentPagerAdapter(getSupportFragmentManager(), this, titles);
        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        // TabLayout calls onTabUnselected before onTabSelected. So resetBatchState posts its
        // BatchEvent with the old tab index, and a selection made on one tab is never applied to
        // the other.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                resetBatchState();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        selectAllLayout = findViewById(R.id.layout_select_all);
        selectAllBox = findViewById(R.id.btn_select_all);
        batchButton = findViewById(R.id.tv_batch);
        // One listener serves both views and tells them apart by view id.
        selectAllBox.setOnClickListener(batchClickListener);
        batchButton.setOnClickListener(batchClickListener);
        // Starts outside batch mode: the select-all bar is hidden and the button has the
        // unselected style.
        selectAllLayout.setVisibility(View.GONE);
        batchButton.setTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
        batchButton.setBackgroundResource(R.drawable.btn_ol_product_defult);
    }

    @Override
    protected void initData() {
        // The optional tabIndex extra picks the starting page, and 0 is the default. Changing the
        // page selects the bound tab, which updates currentTab through the listener above.
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    public String getStatisticsPageId() {
        // The same click code also serves as the event category for both header click tracking
        // calls.
        return getString(R.string.click_code_MSOP008001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_OLProductMainActivity);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.product_list_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OLProductMainActivity.this.finish();
            }
        });
        // The right text doubles as the batch and cancel label. Tracking sits in a try so that a
        // tracking failure cannot stop the toggle.
        headerBuilder.addRightText(getString(R.string.product_batch_text), 15, ContextCompat.getColor(this, R.color.app_color_666666), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP008001),
                            getString(R.string.click_code_MSOP008001A),
                            getString(R.string.click_code_MSOP008001A002));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                toggleBatchMode();
            }
        });
        headerBuilder.addRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP008001),
                            getString(R.string.click_code_MSOP008001A),
                            getString(R.string.click_code_MSOP008001A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openActivity(OLProductSearchActivity.class);
            }
        });
        headerBuilder.setRightImageResource(R.drawable.ic_search);
    }


    /**
     * The selection is cleared after either branch, so codes picked in one session never carry
     * into the next one.
     */
    private void toggleBatchMode() {
        if (batchMode) {
            resetBatchState();
        } else {
            enterBatchMode();
        }
        selectedCodes.clear();
    }

    /**
     * Every session starts with nothing selected. For that reason selectAll is false and the
     * button gets the unselected style before the BatchEvent with batchMode true is posted.
     */
    private void enterBatchMode() {
        headerBuilder.setRightTextRes(R.string.pub_cancel);
        if (currentTab == 0) {
            batchButton.setText(getString(R.string.product_off_shelf_text));
        } else {
            batchButton.setText(getString(R.string.product_on_shelf_text));
        }
        batchMode = true;
        selectAll = false;
        batchButton.setTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
        batchButton.setBackgroundResource(R.drawable.btn_ol_product_defult);
        EventBus.getDefault().post(new BatchEvent(currentTab, batchMode, selectAll));
        selectAllLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called on toggle, on leaving a tab and after either batch result. It hides the bar, unchecks
     * select-all and posts a BatchEvent with batchMode false, but it leaves selectedCodes as it
     * is.
     */
    private void resetBatchState() {
        headerBuilder.setRightTextRes(R.string.product_batch_text);
        selectAllLayout.setVisibility(View.GONE);
        batchMode = false;
        selectAll = false;
        selectAllBox.setChecked(false);
        EventBus.getDefault().post(new BatchEvent(currentTab, batchMode, selectAll));
    }

    /**
     * Mirrors the reported selection. The checkbox follows isSelectAll, and the button turns
     * orange only when the reported list is non-empty. For example, three codes enable the button,
     * and an empty list returns it to the unselected style.
     */
    public void onSuningEvent(UpdateSelectEvent updateSelectEvent) {
        if (updateSelectEvent.isSelectAll()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
        selectedCodes = updateSelectEvent.getProductCodes();
        updateBatchButtonStyle(!EmptyUtil.isEmptyList(selectedCodes));
    }

    private View.OnClickListener batchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state. The button style follows that flag, but selectedCodes stays
                // empty until an UpdateSelectEvent fills it.
                case R.id.btn_select_all://全选按钮点击
                    selectedCodes.clear();
                    selectAll = selectAllBox.isChecked();
                    updateBatchButtonStyle(selectAll);
                    EventBus.getDefault().post(new BatchEvent(currentTab, batchMode, selectAll));
                    break;
                case R.id.tv_batch:
                    // With no codes the tap is ignored, even when the button is styled as enabled.
                    if (EmptyUtil.isEmptyList(selectedCodes)) {
                        return;
                    }
                    // Tab 0 confirms taking the selected products off shelf; any other tab
                    // confirms putting them on shelf.
                    if (currentTab == 0) {//出售中,下架
                        if (!EmptyUtil.isNull(confirmDialog) && confirmDialog.isShowing()) {
                            return;
                        }
                        confirmDialog = NewAlertUtil.createAlertWithButtons(getBaseActivity(), getString(R.string.pub_prompt),
                                getString(R.string.product_confirm_off_shelfs_text), getString(R.string.pub_cancel),
                                getString(R.string.lockpattern_confirm_button_text), false, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // selectedCodes is read when confirm is tapped, so a
                                        // selection updated while the dialog is open is the one
                                        // that gets sent.
                                        getPresenter().addProducts(selectedCodes);
                                    }
                                });
                    } else {//待售中,上架
                        if (!EmptyUtil.isNull(confirmDialog) && confirmDialog.isShowing()) {
                            return;
                        }
                        confirmDialog = NewAlertUtil.createAlertWithButtons(getBaseActivity(), getString(R.string.pub_prompt),
                                getString(R.string.product_confirm_on_shelfs_text), getString(R.string.pub_cancel),
                                getString(R.string.lockpattern_confirm_button_text), false, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getPresenter().moveProducts(selectedCodes);
                                    }
                                });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Toggles between two looks: white text on orange when a batch action is possible, and orange
     * text on the default background otherwise.
     */
    public void updateBatchButtonStyle(boolean buttonEnable) {
        if (buttonEnable) {
            batchButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            batchButton.setBackgroundResource(R.drawable.btn_ol_product_orange);
        } else {
            batchButton.setTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
            batchButton.setBackgroundResource(R.drawable.btn_ol_product_defult);
        }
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
        // Batch mode is reset before anything else. A null result or an exception therefore still
        // leaves the screen out of batch mode.
        try {
            resetBatchState();
            if (EmptyUtil.isNull(result)){
                return;
            }
            String buttonErrorCode = result.getButtonErrorCode();
            // A button error code matching the app's resource value shows only the button error
            // message. Otherwise, status "1" or "2" posts a DeliverEvent before the general
            // message is shown; for example, status "2" posts the event, while status "0" only
            // shows the message.
            if (!EmptyUtil.isEmptyString(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
                showGravityToast(result.getButtonErrorMsg());
            } else {
                if (TextUtils.equals("1", result.getStatus()) || TextUtils.equals("2", result.getStatus())) {
                    EventBus.getDefault().post(new DeliverEvent());
                }
                showGravityToast(result.getMsg());
            }
        } catch (Exception e) {
            // Any exception while reading the result shows the generic network warning instead.
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void addOrMoveResultError(VolleyNetError error) {
        // A failed request also leaves batch mode, so the user is not stuck with a selection that
        // was never applied.
        resetBatchState();
        showGravityToast(R.string.network_warn);
    }

    @Override
    public ProductListPresent newP() {
        return new ProductListPresent();
    }
}
