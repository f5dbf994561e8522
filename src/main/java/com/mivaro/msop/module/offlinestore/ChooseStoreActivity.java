/*
 * Lets the user pick one of their stores from a list fetched from the server, saves the choice
 * locally and then leaves the screen. initView reads the isFirstChoose extra and finds the views
 * that the callbacks and initData use later. initData starts the list query and builds the adapter
 * over the shared storeItems list, which storeListCallback refills. Tapping a row saves the
 * category and store records and starts a detail query, whose callback stores the delivery mode
 * and city code. It then unregisters the device, posts ChangeStoreEvent and finishes. firstChoose
 * decides whether leaving opens MainActivity and whether backing out logs the user out.
 */
package com.mivaro.msop.module.offlinestore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.event.EventBus;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.offlinestore.adapter.ChooseStoreAdapter;
import com.mivaro.msop.module.offlinestore.controller.StoreManageController;
import com.mivaro.msop.module.offlinestore.model.ChooseStoreItem;
import com.mivaro.msop.module.offlinestore.model.ChooseStoreListResult;
import com.mivaro.msop.module.offlinestore.model.QuerySInfoPageResult;
import com.mivaro.msop.module.offlinestore.model.SonStoreInfoResult;
import com.mivaro.msop.module.offlinestore.model.StoreInfoBody;
import com.mivaro.msop.module.offlinestore.util.DeviceRegister;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.patch.offlineutil.ChangeStoreEvent;
import com.mivaro.msop.patch.offlineutil.DisTypeStoreEvent;
import com.mivaro.msop.patch.offlineutil.ErrorMsgUtils;
import com.mivaro.msop.patch.offlineutil.UserStoreCategoryInfo;
import com.mivaro.msop.patch.offlineutil.UserStoreInfo;
import com.mivaro.msop.push.YTPushManager;
import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.service.eventbus.SuningEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ChooseStoreActivity extends OpenplatFormBaseActivity {

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recycleListView;

    private ChooseStoreAdapter storeAdapter;
    /**
     * Shared with the adapter by reference, so storeListCallback clears and refills it in place
     * rather than replacing it; the adapter then sees the new rows after notifyDataSetChanged.
     */
    private List<ChooseStoreItem> storeItems = new ArrayList<>();
    private OpenplatFormLoadingView loadingView;
    /**
     * Last non-null list response, stored before its returnFlag is checked; row taps are ignored
     * while it is null, and its category fields are saved with each choice.
     */
    private ChooseStoreListResult listResult;
    /**
     * Stays false unless the intent carries isFirstChoose, because initView only overwrites it
     * when the extra is present.
     */
    private boolean firstChoose;

    /**
     * Handles the store list query: a network error shows the failure view with its retry hook and
     * ends any running pull-to-refresh.
     */
    private AjaxCallBackWrapper<ChooseStoreListResult> storeListCallback = new AjaxCallBackWrapper<ChooseStoreListResult>(this) {
        @Override
        public void handleErrorType(int type) {
            loadingView.setFailMessage(getString(R.string.network_error_openplatform));
            showLoadFailed();
            refreshLayout.refreshComplete();
        }

        // Refresh and load-more are reset before any check, so the spinner stops even for null or
        // rejected responses.
        @Override
        public void handleResult(ChooseStoreListResult result) {
            refreshLayout.refreshComplete();
            recycleListView.resetLoadMore();
            if (result == null) {
                showLoadFailed();
                return;
            }
            listResult = result;
            String returnFlag = result.getReturnFlag();
            String errorMsg = result.getErrorMsg();
            // 工匠标识
            if (!TextUtils.isEmpty(result.getIsArtificer())) {
                // The technician flag is only updated when the server sends a value: "Y" in any
                // case saves true, any other non-empty text saves false. selectStore reads this
                // saved flag to choose its query.
                AppOfflineUtil.getInstance().saveTechnicianType(ChooseStoreActivity.this,"Y".equalsIgnoreCase(result.getIsArtificer()));
            }
            // A null or empty returnFlag shows the failure view, leaving the previous rows in
            // place.
            if (TextUtils.isEmpty(returnFlag)) {
                showLoadFailed();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                List<ChooseStoreItem> shopList = result.getShopList();
                // A present but empty shop list means there is nothing to choose, so only the
                // category info is saved and the screen leaves without a store. A null list
                // instead falls through to the message branch.
                if(shopList!=null && shopList.size()==0){
                    AppOfflineUtil.getInstance().saveStoreCategoryInfo(ChooseStoreActivity.this, buildCategoryInfo(listResult));

                    // On first choice MainActivity gets saveFlag 1 plus nullData true, and the
                    // device is only unregistered, with nothing done on completion.
                    if (firstChoose) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("saveFlag", 1);
                        bundle.putBoolean("nullData",true);
                        ChooseStoreActivity.this.openActivity(MainActivity.class, bundle);
                        DeviceRegister.unRegisterDevice(ChooseStoreActivity.this, new DeviceRegister.UnRegisterCallback() {
                            @Override
                            public void success(boolean status, String msg) {

                            }
                        });
                    } else {
                        // 设备解绑
                        DeviceRegister.unRegisterDevice(ChooseStoreActivity.this, new DeviceRegister.UnRegisterCallback() {
                            // registerDevice runs only inside the unregister callback, so binding
                            // again always follows the unbind, whatever status the callback
                            // reports.
                            @Override
                            public void success(boolean status, String msg) {
                                // 设备注册
                                DeviceRegister.registerDevice(ChooseStoreActivity.this);
                            }
                        });
                    }

                    // Both branches finish the screen and post ChangeStoreEvent once the
                    // unregister call has started.
                    ChooseStoreActivity.this.defaultFinish();
                    EventBus.getDefault().post(new ChangeStoreEvent());
                } else if (shopList != null) {
                    // Load-more is switched off here because the list query sends no page
                    // parameter, so each response holds the whole list.
                    loadingView.hide();
                    recycleListView.setHasLoadMore(false);
                    if (storeItems != null) {
                        storeItems.clear();
                        storeItems.addAll(shopList);
                    }
                    storeAdapter.notifyDataSetChanged();
                } else {
                    // Flag "Y" with a null shop list and any other flag both end in
                    // showListMessage with the server text translated.
                    showListMessage(translateErrorMsg(errorMsg));
                }
            } else {
                showListMessage(translateErrorMsg(errorMsg));
            }
        }
    };

    /**
     * Detail query used for technician accounts; any outcome dismisses the progress dialog shown
     * by selectStore.
     */
    private AjaxCallBackWrapper<QuerySInfoPageResult> storeInfoCallback = new AjaxCallBackWrapper<QuerySInfoPageResult>(this) {
        @Override
        public void handleErrorType(int type) {
            stopProgressDialog();
            showGravityToast(R.string.network_error_openplatform);
        }

        @Override
        public void handleResult(QuerySInfoPageResult result) {
            stopProgressDialog();
            if (result == null) {
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                return;
            }
            // Only the first entry of the store info list is saved; a missing or empty list, or a
            // flag other than "Y", ends silently.
            if ("Y".equalsIgnoreCase(returnFlag) && result.getAppQuerySInfoPage().getStoreInfo() != null
                    && !result.getAppQuerySInfoPage().getStoreInfo().isEmpty()) {
                saveStoreInfo(result.getAppQuerySInfoPage().getStoreInfo().get(0));
            }
        }
    };

    /**
     * Detail query used for non-technician accounts; on "Y" it saves the single store info held in
     * the O2O wrapper.
     */
    private AjaxCallBackWrapper<SonStoreInfoResult> sonStoreInfoCallback = new AjaxCallBackWrapper<SonStoreInfoResult>(this) {
        @Override
        public void handleErrorType(int type) {
            stopProgressDialog();
            showGravityToast(R.string.network_error_openplatform);
        }

        @Override
        public void handleResult(SonStoreInfoResult result) {
            stopProgressDialog();
            if (result == null) {
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag) && result.getO2OStoreInfo() != null) {
                saveStoreInfo(result.getO2OStoreInfo().getStoreInfo());
            }
        }
    };
    /**
     * Header back button, matching onKeyDown: on first choice it logs the user out, otherwise it
     * just closes the screen.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                if (firstChoose) {
                    logoutToLogin();
                } else {
                    defaultFinish();
                }
            }
        }
    };

    /**
     * Every reload path comes here: initData, both loading-view retries, pull-to-refresh and
     * onActivityResult. Results arrive in storeListCallback.
     */
    private void loadStoreList(boolean showLoading) {
        StoreManageController.getInstance().queryStoreList(storeListCallback);
    }

    /**
     * Copies the list-level category fields, which apply to the whole response rather than to one
     * row.
     */
    private UserStoreCategoryInfo buildCategoryInfo(ChooseStoreListResult storeList){
        UserStoreCategoryInfo info = new UserStoreCategoryInfo();
        info.setBigCateCode(storeList.getBigCateCode());
        info.setBigCateName(storeList.getBigCateName());
        info.setBizType(storeList.getBizType());
        return info;
    }

    /**
     * Maps a list row to the saved store record; note the renames shopCode to storeCode, shopName
     * to storeName and storeStatus to status.
     */
    private UserStoreInfo buildUserStoreInfo(ChooseStoreItem item){
        UserStoreInfo info = new UserStoreInfo();
        info.setApproveReason(item.getApproveReason());
        info.setApproveStatus(item.getApproveStatus());
        info.setHideReason(item.getHideReason());
        info.setIsHide(item.getIsHide());
        info.setStatus(item.getStoreStatus());
        info.setStatusName(item.getStatusName());
        info.setStoreCode(item.getShopCode());
        info.setStoreName(item.getShopName());
        info.setBranchName(item.getBranchName());
        return info;
    }


    /**
     * The dialog opened here is closed by whichever detail callback answers, on success or on
     * error.
     */
    private void selectStore(String storeCode) {
        setProgressDialog();
        //工匠
        if (AppOfflineUtil.getInstance().isTechnician(this)) {
            StoreManageController.getInstance().queryStoreInfoPage(storeCode, storeInfoCallback);
        } else {
            //o2o门店
            StoreManageController.getInstance().queryO2OStoreInfo(storeCode, sonStoreInfoCallback);
        }
    }

    /**
     * Saves the delivery mode and city code from the detail reply, then posts a DisTypeStoreEvent
     * with id 2018 so subscribers can react to the new values.
     */
    private void saveStoreInfo(StoreInfoBody storeInfo) {
        // 保存门店配送方式
        AppOfflineUtil.getInstance().saveStoreDisType(this, storeInfo.getStoreDeliveryMode());
        // 保存收货城市code
        AppOfflineUtil.getInstance().saveCityCode(this, storeInfo.getStoreInCity());
        SuningEvent event = new DisTypeStoreEvent();
        event.id = 2018;
        EventBus.getDefault().post(event);
    }

    private void showLoadFailed() {
        loadingView.showFail();
    }

    /**
     * A non-empty message shows as a toast plus the list's failure footer; an empty one shows the
     * loading view's no-data state set in initView.
     */
    private void showListMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showGravityToast(msg);
            recycleListView.showLoadFailed();
        } else {
            loadingView.showNoMore();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.so_activity_choose_store;
    }

    /**
     * Unregisters push and clears the chat user info before exiting chat. It then closes all
     * activities, opens LoginActivity and finishes this screen, in that order.
     */
    private void logoutToLogin() {
        YTPushManager.unregisterPush(this);

        // 退出登录，清除离线客服信息
        YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);

        YunTaiChatConfig.getInstance(context).exit(context);
        MyApplication.getInstance2().finishAllActivities();
        openActivity(LoginActivity.class);
        defaultFinish();
    }

    @Override
    protected void initData() {
        // The query starts before the adapter exists; the callback only touches storeAdapter when
        // rows arrive.
        loadStoreList(false);
        storeAdapter = new ChooseStoreAdapter(this, storeItems);
        storeAdapter.setOnItemClickListener(new ChooseStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Taps before any list response are ignored; the row is read from storeItems by
                // the adapter position.
                if (listResult != null) {
                    AppOfflineUtil.getInstance().saveStoreCategoryInfo(ChooseStoreActivity.this,buildCategoryInfo(listResult));
                    AppOfflineUtil.getInstance().saveStoreInfo(ChooseStoreActivity.this, buildUserStoreInfo(storeItems.get(position)));
                    // 查询门店信息
                    selectStore(storeItems.get(position).getShopCode());
                    // Same exit as the empty-list case, except that MainActivity gets only
                    // saveFlag 1, without nullData.
                    if (firstChoose) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("saveFlag", 1);
                        ChooseStoreActivity.this.openActivity(MainActivity.class, bundle);
                        DeviceRegister.unRegisterDevice(ChooseStoreActivity.this, new DeviceRegister.UnRegisterCallback() {
                            @Override
                            public void success(boolean status, String msg) {

                            }
                        });
                    } else {
                        // 设备解绑
                        DeviceRegister.unRegisterDevice(ChooseStoreActivity.this, new DeviceRegister.UnRegisterCallback() {
                            @Override
                            public void success(boolean status, String msg) {
                                // 设备注册
                                DeviceRegister.registerDevice(ChooseStoreActivity.this);
                            }
                        });
                    }
                    // The screen finishes right after selectStore starts its query, so
                    // saveStoreInfo runs from a callback after closing has begun.
                    ChooseStoreActivity.this.defaultFinish();

                    EventBus.getDefault().post(new ChangeStoreEvent());
                }
            }
        });
        recycleListView.setAdapter(storeAdapter);

    }

    @Override
    protected void initView() {
        // The current firstChoose value is only a fallback; it is used only if the extra is
        // present but not a boolean.
        if (getIntent().hasExtra("isFirstChoose")) {
            firstChoose = getIntent().getBooleanExtra("isFirstChoose", firstChoose);
        }
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.so_order_choose_store_title));
        headerBuilder.setBackClickListener(backClickListener);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        recycleListView = (RecyclerViewMore) findViewById(R.id.recycle_list_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        loadingView.setNoMoreMessage("暂无数据");
        loadingView.setFailMessage("加载出错");
        // Both the error and the no-data states retry the same way: show the spinner and query the
        // list again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadStoreList(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadStoreList(false);
            }
        });
        // Load-more starts enabled, but storeListCallback turns it off whenever a non-empty list
        // arrives.
        recycleListView.setCanLoadMore(true);
        recycleListView.setHasFixedSize(true);
        recycleListView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recycleListView.getItemAnimator()).setSupportsChangeAnimations(false);

        // RefreshHead is bound both as the visible header and as the UI handler that follows pull
        // progress.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this,refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this,refreshLayout));
        // A pull starts only when the content is scrolled to its top, and every refresh reloads
        // the whole list.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadStoreList(false);
            }
        });

    }

    /**
     * The list is reloaded after any returning activity, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回后重新加载门店列表
        loadStoreList(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; an exception from logout or finish is printed and
        // swallowed, so true is still returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (firstChoose) {
                    logoutToLogin();
                } else {
                    defaultFinish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Server error text is mapped through ErrorMsgUtils; if the result is empty, showListMessage
     * falls back to the no-data state.
     */
    public String translateErrorMsg(String response) {
        return ErrorMsgUtils.getErrorMsg(this, response);
    }
}
