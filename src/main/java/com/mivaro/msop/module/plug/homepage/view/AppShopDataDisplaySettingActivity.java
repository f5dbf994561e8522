/*
 * Shows a settings screen where the user picks which store data items appear, loading the
 * configuration with queryTopMenu into dataCallBack. That callback keeps the response in
 * displayModel, sets the master switch and list visibility from isShow, and gives the groups to
 * the adapter. Ticking an item calls saveSettings, which rebuilds a comma list of codes from
 * displayModel, sends it with queryBizData, and reloads quietly on success. The master switch goes
 * through AppHomePageUtil.switchSubscribe and reloads after its callback. loadData needs
 * loadingView, and the callback needs adapter, allCheckBox and recyclerView, all of which initView
 * assigns.
 */
package com.mivaro.msop.module.plug.homepage.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.editmenu.EditmenuyContent;
import com.mivaro.msop.entity.editmenu.EditmenuyEntity;
import com.mivaro.msop.module.plug.homepage.adapter.AppShopDataDisplaySettingAdapter;
import com.mivaro.msop.module.plug.homepage.controller.AppHomePageController;
import com.mivaro.msop.module.plug.homepage.model.shopdatadisplay.AppShopDataDisplayBody;
import com.mivaro.msop.module.plug.homepage.model.shopdatadisplay.AppShopDataDisplayModel;
import com.mivaro.msop.module.plug.homepage.model.shopdatadisplay.AppShopDataDisplaySubBody;
import com.mivaro.msop.module.plug.homepage.util.AppHomePageUtil;
import com.mivaro.msop.module.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;

/**
 * @function: 门店数据显示配置界面
 */
public class AppShopDataDisplaySettingActivity extends IMBaseActivity {
    /* 标题栏 */
    private HeaderBuilder headerBuilder;
    /*  加载页 */
    private OpenplatFormLoadingView loadingView;
    /* 全选开关 */
    private ImageView allCheckBox;
    /* 列表控件 */
    private RecyclerView recyclerView;
    /* 适配器 */
    private AppShopDataDisplaySettingAdapter adapter;
    /* 数据 */
    private AppShopDataDisplayModel displayModel;
    /* 门店数据显示类型 */
    private String dataType;
    /**
     * 门店数据显示列表监听
     */
    private AppShopDataDisplaySettingAdapter.ItemListener itemListener = new AppShopDataDisplaySettingAdapter.ItemListener() {
        // The ticked sub-item passed in is not used; the whole selection is rebuilt from
        // displayModel and saved again.
        @Override
        public void itemChecked(AppShopDataDisplaySubBody displaySubBody) {
            //保存已选数据编码
            saveSettings();
        }
    };

    /**
     * @function: 门店数据显示配置加载回调
     */
    private AjaxCallBackWrapper dataCallBack = new AjaxCallBackWrapper<AppShopDataDisplayModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // Any request error shows the fail page, whose retry listener set in initView calls
            // loadData(true).
            loadingView.showFail();
        }

        @Override
        public void handleResult(AppShopDataDisplayModel result) {
            // The loading page is hidden first, so a rejected response still ends on the fail view
            // through the else branch.
            loadingView.hide();

            // The model is kept even when the check below fails, so saveSettings and the master
            // switch always read the latest response.
            displayModel = result;
            String returnFlag = result.getReturnFlag();
            ArrayList<AppShopDataDisplayBody> bodies = result.getDataList();
            if ("Y".equals(returnFlag) && bodies != null) {
                // isShow "1" means the module is shown, so the switch is on and the list visible;
                // any other value, null included, gives switch off and list GONE.
                allCheckBox.setImageResource("1".equals(result.getIsShow()) ? R.drawable.switch_blue_on : R.drawable.switch_gesture_off);
                recyclerView.setVisibility("1".equals(result.getIsShow()) ? View.VISIBLE : View.GONE);
                adapter.setBodies(bodies);
            } else {
                loadingView.showFail();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_app_shop_data_display_setting;
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.app_activity_app_shop_data_display_setting_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    protected void initData() {
        // The first load shows the full loading page.
        loadData(true);
    }

    @Override
    protected void initView() {
        initHeader();
        allCheckBox = (ImageView) findViewById(R.id.cb_allCheckBox);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter starts with no data and is filled by setBodies once dataCallBack succeeds.
        adapter = new AppShopDataDisplaySettingAdapter(null, itemListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Both the error state and the empty state retry the same way, with a full loading page.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadData(true);
            }

            @Override
            public void onNoMoreLister() {
                loadData(true);
            }
        });

        // The module key that switchSubscribe receives for this screen.
        dataType = "storedata";
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current isShow is passed so the helper can toggle it, and the reload uses
                // false so the list stays on screen while it refreshes.
                AppHomePageUtil.switchSubscribe(AppShopDataDisplaySettingActivity.this, dataType, displayModel.getIsShow(), new NewHomeUtil.OnCallBackSubscribe() {
                    @Override
                    public void onSubscribe() {
                        loadData(false);
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        // Runs each time the screen stops being visible, so the home page is asked to refresh
        // whether or not anything changed.
        super.onStop();
        //发广播通知首页更新
        EventBus.getDefault().post(new RefreshHomeEvent(110030));
    }

    /**
     * 加载门店数据显示配置
     */
    public void loadData(Boolean showProgress) {
        if (showProgress) {
            // With false the page keeps its current content, but the request still runs and
            // dataCallBack still hides the loading view.
            loadingView.showLoading();
        }
        // Every load, first or repeated, lands in the shared dataCallBack field.
        AppHomePageController.getInstance(this).queryTopMenu(dataCallBack);
    }

    /**
     * 保存门店数据显示列表
     */
    public void saveSettings() {

        //获取已选门店数据编码
        String saveDataCodes = "";
        // If there is no model or no groups, the loop is skipped and an empty string is still
        // sent.
        if (displayModel != null && displayModel.getDataList() != null && !displayModel.getDataList().isEmpty()) {
            for (AppShopDataDisplayBody body : displayModel.getDataList()) {
                // Groups that are null or have no sub-items are skipped.
                if (body != null && !body.getDatas().isEmpty()) {
                    for (AppShopDataDisplaySubBody subBody : body.getDatas()) {
                        // Only sub-items flagged "Y" are kept; for example, groups [c1 Y, c2 N]
                        // and [c3 Y] build "c1,c3,".
                        if ("Y".equals(subBody.getIsInstall())) {
                            saveDataCodes += subBody.getDataCode() + ",";
                        }
                    }
                }
            }
        }
        //去掉最后一个逗号
        if (!TextUtils.isEmpty(saveDataCodes)) {
            // Drops the trailing comma, turning "c1,c3," into "c1,c3"; an empty string is left as
            // it is.
            saveDataCodes = saveDataCodes.substring(0, saveDataCodes.length() - 1);
        }

        // Opens the progress dialog, which both callback paths close first.
        setProgressDialog(false);
        AppHomePageController.getInstance(this).queryBizData(saveDataCodes, new AjaxCallBackWrapper<String>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.sett_fail_txt);
            }

            @Override
            public void handleResult(String result) {
                stopProgressDialog();
                try {
                    // A null entity returns without any toast; a parse exception or a missing
                    // nested part falls into the catch and shows the fail toast.
                    EditmenuyEntity entity = (EditmenuyEntity) JsonController.getInstance().parseEditMenu(result);
                    if (entity == null) {
                        return;
                    }
                    EditmenuyContent resultContent = entity.getSn_responseContent();
                    String code = resultContent.getSn_error().getError_code();
                    // An empty error code means the server accepted the request; only a success
                    // flag of "Y" then shows the success toast and reloads, and any other flag
                    // shows nothing.
                    if (TextUtils.isEmpty(code)) {
                        String success = resultContent.getSn_body().getUpdateData().getSuccessFlag();
                        if (!TextUtils.isEmpty(success) && success.equals("Y")) {
                            showGravityToast(R.string.sett_sucess_txt);
                            //重新加载列表数据
                            loadData(false);
                        }
                    } else {
                        showGravityToast(R.string.sett_fail_txt);
                    }
                } catch (Exception e) {
                    showGravityToast(R.string.sett_fail_txt);
                }
            }
        });
    }

    @Override
    public void onMessageReceived(String type, Object... objs) {

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
