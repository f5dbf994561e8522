/*
 * Shows a discount management screen with two panels that load independently: a three-column grid
 * of indicator values and a two-column grid of plugin entries. Indicator data comes from
 * FolderIndicatorTask using the chosen discount mode and time range, which two option popups
 * change before reloading. Plugin entries come from FolderPluginTask using the classify code from
 * the launching intent. Each panel has its own OpenplatFormLoadingView whose error and no-more
 * callbacks retry only that panel's request. Both adapters hold the activity's own lists, so
 * results are copied into those lists and the adapters notified rather than replaced.
 */
package com.mivaro.folder.marketing.discountmanage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.duriancreation.widget.OpenplatFormLoadingView;
import com.mivaro.folder.marketing.orderdiscount.tools.DPIUtil;
import com.mivaro.folder.marketing.storediscount.model.OperationBtnListModel;
import com.mivaro.folder.marketing.storediscount.widget.DiscountOptPopupWindow;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.util.NewHomeUtilService;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠管理
 */
@Route(path = "/marketing/discountmanage/DiscountManageActivity")
public class DiscountManageActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    /**
     * Set by ARouter injection in onCreate and used for the store code and for opening a tapped
     * plugin; it is non-private so the injector can assign it.
     */
    @Autowired
    NewHomeUtilService mNewHomeUtilService;
    private RecyclerView contentRecyclerView;
    private RecyclerView typeRecyclerView;
    private OpenplatFormLoadingView indicatorLoading;
    private OpenplatFormLoadingView pluginTypeLoading;
    /**
     * Same list instance that typeAdapter holds; loadPluginTypes clears and refills it in place.
     */
    private List<HomePluginsBean> pluginList = new ArrayList<>();
    /**
     * Same list instance that indicatorAdapter holds; it is refilled only on a successful response
     * with entries.
     */
    private List<IndicatorBean> indicatorList = new ArrayList<>();
    private DiscountManageIndicatorAdapter indicatorAdapter;
    private DiscountManageTypeAdapter typeAdapter;
    /**
     * Discount mode code sent as modelType; it starts at "1", the first popup option.
     */
    private String discountType = "1";
    /**
     * Time range code sent as dateType; it starts at "1", the first time option.
     */
    private String conditionTime = "1";
    private TextView discountTypeText;
    private TextView conditionTimeText;
    /**
     * Read from the intent extra pluginClassifyCode; when it is empty the plugin panel is never
     * requested.
     */
    private String classifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the service field is set before any code the
        // base onCreate runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discount_mange;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        classifyCode = getIntent().getStringExtra("pluginClassifyCode");
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.discount_manage);
        contentRecyclerView = (RecyclerView) findViewById(R.id.rv_discount_content);
        typeRecyclerView = (RecyclerView) findViewById(R.id.rv_discount_type);
        indicatorLoading = findViewById(R.id.loading_indicator);
        pluginTypeLoading = findViewById(R.id.loading_plugin_type);
        discountTypeText = findViewById(R.id.tv_discount_type);
        conditionTimeText = findViewById(R.id.tv_condition_time);
        // Three columns, matching the indicator adapter, which hides the vertical divider on every
        // third cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        contentRecyclerView.setLayoutManager(gridLayoutManager);
        indicatorAdapter = new DiscountManageIndicatorAdapter(indicatorList, getApplicationContext());
        contentRecyclerView.setAdapter(indicatorAdapter);
        // Two columns, matching the type adapter's divider rules for right-hand cells and the last
        // row.
        GridLayoutManager typeLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        typeRecyclerView.setLayoutManager(typeLayoutManager);
        // pluginClickListener is a field initializer, so it is already set when initView passes it
        // here.
        typeAdapter = new DiscountManageTypeAdapter(pluginList, getApplicationContext(), pluginClickListener);
        typeRecyclerView.setAdapter(typeAdapter);
        findViewById(R.id.layout_discount_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 1 to 3 are the modelType values FolderIndicatorTask sends: promotional
                // price, order discount and shop coupon.
                List<OperationBtnListModel> types = new ArrayList<>();
                types.add(new OperationBtnListModel("1", "促销价"));
                types.add(new OperationBtnListModel("2", "订单优惠"));
                types.add(new OperationBtnListModel("3", "店铺优惠券"));
                showOptionPopup(v, DiscountManageActivity.this, types, new DiscountOptPopupWindow.OnItemOnClickListener() {
                    @Override
                    public void onClick(OperationBtnListModel operationBtn) {
                        // The code is stored before reloading because loadIndicators reads
                        // discountType when it builds the task.
                        discountType = operationBtn.operationBtnCode;
                        discountTypeText.setText(operationBtn.operationBtnDesc);
                        loadIndicators();
                    }
                });
            }
        });
        findViewById(R.id.layout_condition_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<OperationBtnListModel> times = new ArrayList<>();
                // Codes 1 and 2 become dateType: last 7 days and last 30 days.
                times.add(new OperationBtnListModel("1", "近7天"));
                times.add(new OperationBtnListModel("2", "近30天"));
                showOptionPopup(v, DiscountManageActivity.this, times, new DiscountOptPopupWindow.OnItemOnClickListener() {
                    @Override
                    public void onClick(OperationBtnListModel operationBtn) {
                        conditionTime = operationBtn.operationBtnCode;
                        conditionTimeText.setText(operationBtn.operationBtnDesc);
                        loadIndicators();
                    }
                });
            }
        });

        indicatorLoading.setNotMore(View.inflate(getApplicationContext(), R.layout.openplat_form_layout_center_empty, null));
        pluginTypeLoading.setNotMore(View.inflate(getApplicationContext(), R.layout.openplat_form_layout_center_empty, null));
        indicatorLoading.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.od_shape_9_ffffff));
        pluginTypeLoading.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.od_shape_9_ffffff));
        // The error and no-more views both retry the indicator request with the current
        // selections.
        indicatorLoading.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadIndicators();
            }

            @Override
            public void onNoMoreLister() {
                loadIndicators();
            }
        });
        pluginTypeLoading.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadPluginTypes();
            }

            @Override
            public void onNoMoreLister() {
                loadPluginTypes();
            }
        });
    }

    @Override
    protected void initData() {
        loadAllData();
    }

    /**
     * The two requests run independently and neither waits for the other.
     */
    private void loadAllData() {
        loadPluginTypes();
        loadIndicators();
    }

    private void loadPluginTypes() {
        // Returns before showLoading, so the plugin panel's loading view keeps whatever state the
        // layout gives it.
        if (TextUtils.isEmpty(classifyCode)) {
            return;
        }
        // Only square suppliers send a store code; otherwise null makes FolderPluginTask leave
        // shopCode out.
        String shopCode = YTLoginInfoUtils.isSquareSupplier(getApplicationContext()) ? mNewHomeUtilService.getStoreCode(getApplicationContext()) : null;
        YunTaiNetTask<HomePluginTransValue> task = new FolderPluginTask(classifyCode, shopCode);
        task.setOnCallback(new AjaxCallBackWrapper<HomePluginTransValue>(getSelfActivity()) {
            @Override
            public void handleErrorType(int error) {
                // A network error only hides the loading view rather than showing a failure view,
                // so this panel offers no retry here.
                pluginTypeLoading.hide();
            }

            @Override
            public void handleResult(HomePluginTransValue homePluginTransValue) {
                if (homePluginTransValue == null) {
                    pluginTypeLoading.showNoMore();
                    return;
                }
                // The flag check ignores case, so "y" also counts as success.
                if (!"Y".equalsIgnoreCase(homePluginTransValue.getReturnFlag())) {
                    pluginTypeLoading.showNoMore();
                    return;
                }
                // Clearing before adding makes a new response replace, not append to, the entries
                // the adapter shows.
                pluginList.clear();
                if (homePluginTransValue.getPluginList() != null && !homePluginTransValue.getPluginList().isEmpty()) {
                    pluginList.addAll(homePluginTransValue.getPluginList());
                }
                typeAdapter.notifyDataSetChanged();
                // An empty result hides the grid, and the next line hides the loading view as
                // well.
                typeRecyclerView.setVisibility(pluginList.isEmpty() ? View.GONE : View.VISIBLE);
                pluginTypeLoading.hide();
            }
        });
        pluginTypeLoading.showLoading();
        task.start();
    }

    public void loadIndicators() {
        // Reads discountType and conditionTime at call time, so the popups set them before calling
        // this.
        YunTaiNetTask<IndicatorResult> task = new FolderIndicatorTask(discountType, conditionTime);
        task.setOnCallback(new AjaxCallBackWrapper<IndicatorResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int error) {
                // The failure view's retry calls loadIndicators again through onErrorLister.
                indicatorLoading.showFail();
            }

            @Override
            public void handleResult(IndicatorResult indicatorResult) {
                // Success needs an exact "Y" flag and at least one entry; a null result, any other
                // flag or an empty list falls through to the no-more view.
                if (indicatorResult != null && "Y".equals(indicatorResult.returnFlag)) {
                    if (indicatorResult.list != null && indicatorResult.list.size() > 0) {
                        indicatorList.clear();
                        indicatorList.addAll(indicatorResult.list);
                        indicatorAdapter.notifyDataSetChanged();
                        indicatorLoading.hide();
                        return;
                    }

                }
                indicatorLoading.showNoMore();


            }
        });
        indicatorLoading.showLoading();
        task.start();
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            finish();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private void showOptionPopup(View anchor, Context context, final List<OperationBtnListModel> operationBtns, final DiscountOptPopupWindow.OnItemOnClickListener onItemOnClickListener) {
        DiscountOptPopupWindow bottomOptPopupWindow = new DiscountOptPopupWindow(context);
        // Each option is half the screen width less dpToPx(20f); with a screen width of 1080 and
        // dpToPx returning 60 that is 540 - 60 = 480.
        bottomOptPopupWindow.setItemWidth(DPIUtil.getScreenWidth(DiscountManageActivity.this) / 2 - DPIUtil.dpToPx(DiscountManageActivity.this, 20f));
        bottomOptPopupWindow.setOperationBtns(operationBtns);
        bottomOptPopupWindow.setOnItemClickListener(onItemOnClickListener);
        bottomOptPopupWindow.showPopupAt(anchor, 0, 0);
    }

    /**
     * Opens the tapped plugin through mNewHomeUtilService and passes false as is.
     */
    private DiscountManageTypeAdapter.OnHandleListener pluginClickListener = new DiscountManageTypeAdapter.OnHandleListener() {
        @Override
        public void onItemPluginClick(HomePluginsBean bean) {
            mNewHomeUtilService.goNextForPlugin(bean, DiscountManageActivity.this, false);
        }
    };
}
