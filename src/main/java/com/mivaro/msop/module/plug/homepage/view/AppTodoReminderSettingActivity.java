/*
 * Shows a settings screen for to-do and reminder items, loading the configuration with queryHeader
 * into dataCallBack. That callback keeps the response in displayModel, sets the master switch and
 * list visibility from modShow, and gives the flat item list to the adapter. A tick on one item
 * sends only that item's code with its flipped state through queryData, instead of resaving the
 * whole selection. Each success reloads quietly, and stopping the screen posts a RefreshHomeEvent
 * to the home page.
 */
package com.mivaro.msop.module.plug.homepage.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.homepage.adapter.AppTodoReminderSettingAdapter;
import com.mivaro.msop.module.plug.homepage.controller.AppHomePageController;
import com.mivaro.msop.module.plug.homepage.model.AppHomePageBaseBody;
import com.mivaro.msop.module.plug.homepage.model.todoreminderdisplay.AppTodoReminderDisplayBody;
import com.mivaro.msop.module.plug.homepage.model.todoreminderdisplay.AppTodoReminderDisplayModel;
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
 * @desc 待办及提醒设置界面
 */
public class AppTodoReminderSettingActivity extends IMBaseActivity {
    /* 标题栏 */
    private HeaderBuilder headerBuilder;
    /*  加载页 */
    private OpenplatFormLoadingView loadingView;
    /* 全选开关 */
    private ImageView allCheckBox;
    /* 列表控件 */
    private RecyclerView recyclerView;
    /* 适配器 */
    private AppTodoReminderSettingAdapter adapter;
    /* 数据 */
    private AppTodoReminderDisplayModel displayModel;
    /* 待办及提醒类型 */
    private String dataType;
    /**
     * 待办及提醒列表监听
     */
    private AppTodoReminderSettingAdapter.ItemListener itemListener = new AppTodoReminderSettingAdapter.ItemListener() {
        @Override
        public void itemChecked(AppTodoReminderDisplayBody body) {
            // Flips the item's current state: isShow "1" sends "0", and any other value, null
            // included, sends "1". The shown list changes only after the server confirms and the
            // list reloads.
            String readState = "1".equals(body.getIsShow()) ? "0" : "1";
            updateItemState(body.getDataCode(), readState);
        }
    };

    /**
     * @function: 待办及提醒配置加载回调
     */
    private AjaxCallBackWrapper dataCallBack = new AjaxCallBackWrapper<AppTodoReminderDisplayModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // A request error shows the fail page, whose retry listener calls loadData(true).
            loadingView.showFail();
        }

        @Override
        public void handleResult(AppTodoReminderDisplayModel result) {
            loadingView.hide();

            // The model is kept even when the check fails, so the master switch always reads the
            // latest response.
            displayModel = result;
            String returnFlag = result.getReturnFlag();
            ArrayList<AppTodoReminderDisplayBody> bodies = result.getDataList();
            if ("Y".equals(returnFlag) && bodies != null) {
                // modShow "1" turns the switch on and shows the list; any other value gives switch
                // off and list GONE.
                allCheckBox.setImageResource("1".equals(result.getModShow()) ? R.drawable.switch_blue_on : R.drawable.switch_gesture_off);
                recyclerView.setVisibility("1".equals(result.getModShow()) ? View.VISIBLE : View.GONE);
                adapter.setItems(bodies);
            } else {
                loadingView.showFail();
            }
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_app_todo_reminder_setting;
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.app_activity_app_todo_reminder_setting_title);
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
        // The adapter starts empty and gets its rows from setItems in dataCallBack.
        adapter = new AppTodoReminderSettingAdapter(null, itemListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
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

        // The module key passed to switchSubscribe for this screen.
        dataType = "backlog";
        allCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first response arrives there is no state to toggle, so the click is
                // ignored.
                if (displayModel == null) {
                    return;
                }
                AppHomePageUtil.switchSubscribe(AppTodoReminderSettingActivity.this, dataType, displayModel.getModShow(), new NewHomeUtil.OnCallBackSubscribe() {
                    @Override
                    public void onSubscribe() {
                        // The quiet reload keeps the list on screen while it refreshes.
                        loadData(false);
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        // Posted on every stop, so the home page refreshes even when nothing was changed.
        super.onStop();
        //发广播通知首页更新
        EventBus.getDefault().post(new RefreshHomeEvent(110030));
    }

    /**
     * 加载待办及提醒配置
     */
    public void loadData(Boolean showProgress) {
        if (showProgress) {
            // With false the current content stays, but dataCallBack still hides the loading view.
            loadingView.showLoading();
        }
        AppHomePageController.getInstance(this).queryHeader(dataCallBack);
    }

    /**
     * 修改待办及提醒状态
     */
    public void updateItemState(String dataCode, final String state) {
        // Opens the progress dialog, which both callback paths close first.
        setProgressDialog(false);
        AppHomePageController.getInstance(this).queryData(dataCode, state, new AjaxCallBackWrapper<AppHomePageBaseBody>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.sett_fail_txt);
            }

            @Override
            public void handleResult(AppHomePageBaseBody result) {
                stopProgressDialog();
                String success = result.getReturnFlag();
                String message = result.getErrorMsg();
                // Only "Y" counts as success; it shows the success toast and reloads without the
                // loading page.
                if ("Y".equals(success)) {
                    showGravityToast(R.string.sett_sucess_txt);
                    //重新加载列表数据
                    loadData(false);
                } else {
                    // The server's own errorMsg is shown when present, otherwise the generic fail
                    // text.
                    showGravityToast(TextUtils.isEmpty(message) ? getString(R.string.sett_fail_txt) : message);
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
