/*
 * Manages the plugin board's overall visibility switch and the per-category show or hide toggles
 * beneath it. loadData fetches the classify display model. Its callback stores that model in
 * displayModel, sets the switch image, hides the category list when the board is off and feeds the
 * categories to the adapter. Tapping a category sends its inverted isShow through queryCategory.
 * Tapping the switch sends the board's inverted modShow through AppHomePageUtil.switchSubscribe.
 * Both actions reload quietly on success, so the screen is redrawn from the server's response
 * rather than toggled locally. Leaving the screen posts RefreshHomeEvent 110030.
 */
package com.mivaro.msop.module.plug.homepage.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.homepage.adapter.AppHomePageSettingClassifySelectAdapter;
import com.mivaro.msop.module.plug.homepage.controller.AppHomePageController;
import com.mivaro.msop.module.plug.homepage.model.AppHomePageBaseBody;
import com.mivaro.msop.module.plug.homepage.model.plugclassifydisplay.AppPlugClassifyDisplayBody;
import com.mivaro.msop.module.plug.homepage.model.plugclassifydisplay.AppPlugClassifyDisplayModel;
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

public class AppPlugClassifySettingActivity extends IMBaseActivity {
    
    private RecyclerView recyclerView;
    
    private OpenplatFormLoadingView loadingView;
    
    private AppHomePageSettingClassifySelectAdapter classifyAdapter;
    
    private ImageView switchImage;
    
    /**
     * Starts as a new, empty model so the switch handler has an object to read before the first
     * response replaces it.
     */
    private AppPlugClassifyDisplayModel displayModel = new AppPlugClassifyDisplayModel();
    
    private HeaderBuilder headerBuilder;
    
    /**
     * Module code sent when the board switch is toggled; it is assigned in initView.
     */
    private String boardCode;
    
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        
        headerBuilder.setTitleRes(R.string.app_activity_app_plug_classify_setting_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    /**
     * The parameter is a boxed Boolean, so a null argument would throw a NullPointerException when
     * it is unboxed in the check below.
     */
    public void loadData(Boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        AppHomePageController.getInstance(this).queryClassifyDisplay(callback);
    }
    
    /**
     * Sends the requested state for one category. On success it reloads the list without the
     * overlay, so the adapter shows the state as the server now reports it.
     */
    public void changeCategoryState(String categoryCode, String showState) {
        // The dialog covers the screen while the request runs, and both callback paths dismiss it.
        setProgressDialog(true);
        
        AppHomePageController.getInstance(this).queryCategory(categoryCode, showState,
                new AjaxCallBackWrapper<AppHomePageBaseBody>(this) {
                    @Override
                    public void handleErrorType(int errorType) {
                        stopProgressDialog();
                        showGravityToast(R.string.sett_fail_txt);
                    }
                    
                    @Override
                    public void handleResult(AppHomePageBaseBody bean) {
                        
                        stopProgressDialog();
                        String returnFlag = bean.getReturnFlag();
                        String errorMsg = bean.getErrorMsg();
                        
                        if ("Y".equals(returnFlag)) {
                            showGravityToast(R.string.sett_sucess_txt);
                            loadData(false);
                        } else {
                            // The server's errorMsg is shown when it is present; otherwise the
                            // generic failure string is used.
                            showGravityToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.sett_fail_txt)
                                    : errorMsg);
                        }
                    }
                });
    }
    
    /**
     * The adapter reports the tapped item. The listener never edits that item; it only requests
     * the opposite state from the server.
     */
    private AppHomePageSettingClassifySelectAdapter.ItemListener itemListener = new AppHomePageSettingClassifySelectAdapter.ItemListener() {
        
        @Override
        public void itemChecked(AppPlugClassifyDisplayBody item) {
            // Example: isShow "1" sends "0", while "0", null or any other value sends "1".
            String tarState = "1".equals(item.getIsShow()) ? "0" : "1";
            changeCategoryState(item.getCategorycode(), tarState);
        }
    };
    
    /**
     * Handles the first load and every later refresh alike.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper<AppPlugClassifyDisplayModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showFail();
        }
        
        @Override
        public void handleResult(AppPlugClassifyDisplayModel bean) {
            
            loadingView.hide();
            // The response is stored before its flag is checked, so displayModel also holds a
            // failed reply. The next switch tap then inverts that reply's modShow.
            displayModel = bean;
            String returnFlag = bean.getReturnFlag();
            ArrayList<AppPlugClassifyDisplayBody> dataList = bean.getDataList();
            
            if (!"Y".equals(returnFlag) || dataList == null) {
                loadingView.showFail();
            } else {
                // Board on ("1") draws the on image and shows the category list. Any other value
                // draws the off image and removes the list from the layout with GONE.
                switchImage.setImageResource("1".equals(bean.getModShow()) ? R.drawable.switch_blue_on
                        : R.drawable.switch_gesture_off);
                recyclerView.setVisibility("1".equals(bean.getModShow()) ? View.VISIBLE : View.GONE);
                classifyAdapter.updateList(dataList);
                // The empty message is shown after the adapter update, on the loading view that
                // was hidden above.
                if (dataList.size() == 0) {
                    loadingView.showNoMore();
                }
            }
        }
    };
    
    @Override
    protected int getContentView() {
        return R.layout
                .activity_app_plug_classify_setting;
    }
    
    @Override
    protected void initData() {
        loadData(true);
    }
    
    @Override
    protected void initView() {
        initHeader();
        
        switchImage = (ImageView) findViewById(R.id.cb_allCheckBox);
        
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        
        // The listener is passed at construction, so category taps reach itemListener from the
        // first bind.
        classifyAdapter = new AppHomePageSettingClassifySelectAdapter(null, itemListener);
        
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        
        // This tells the RecyclerView that adapter changes never alter its own size, which lets it
        // skip a full relayout when the list updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(classifyAdapter);
        
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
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
        // Fixed module code for the plugin board, passed as modCode to switchSubscribe.
        boardCode = "pluginboard";
        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the modShow from the last stored response rather than a local flag. After
                // success the screen reloads instead of flipping the image itself.
                AppHomePageUtil.switchSubscribe(AppPlugClassifySettingActivity.this, boardCode, displayModel.getModShow(),
                        new NewHomeUtil.OnCallBackSubscribe() {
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
        super.onStop();
        // Posted on every stop, so the home page listener reloads with any board or category
        // changes.
        EventBus.getDefault().post(new RefreshHomeEvent(110030));
    }
    
    @Override
    public void onMessageReceived(String message, Object... arg) {
    
    }
    
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
    
    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
