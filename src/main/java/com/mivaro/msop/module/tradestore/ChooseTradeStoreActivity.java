/*
 * Screen that lists the shops a user can trade through and records the one picked. initView reads
 * whether this is the first choice and wires up the header, loading view and pull-to-refresh.
 * initData starts the request and attaches the adapter. Every load goes through loadStoreList into
 * the shared callback, which fills storeItems in place on a non-empty result, so the adapter,
 * holding the same list, sees the change. Choosing an item saves it through AppTradeStoreUtil,
 * opens MainActivity when this is the first choice, closes the screen and posts ChangeStoreEvent;
 * on a first choice, going back logs the user out instead.
 */
package com.mivaro.msop.module.tradestore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.event.EventBus;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.tradestore.adapter.ChooseTradeStoreAdapter;
import com.mivaro.msop.module.tradestore.bean.TradeStoreInfo;
import com.mivaro.msop.module.tradestore.bean.TradeStoreItem;
import com.mivaro.msop.module.tradestore.bean.TradeStoreListResult;
import com.mivaro.msop.module.tradestore.controller.TradeStoreController;
import com.mivaro.msop.patch.offlineutil.ChangeStoreEvent;
import com.mivaro.msop.patch.offlineutil.ErrorMsgUtils;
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
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ChooseTradeStoreActivity extends OpenplatFormBaseActivity {

    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private ChooseTradeStoreAdapter adapter;
    //是否是第一次选择交易店铺，如果不是，回退按钮用finish 结束当前activity
    private boolean firstChoose = false;

    //店铺列表结果集
    private TradeStoreListResult listResult;
    //店铺列表数据
    private List<TradeStoreItem> storeItems = new ArrayList<>();

    /**
     * Shared by the first load, the retry and no-data taps, pull-to-refresh and onActivityResult;
     * each response arrives in callback.
     */
    private void loadStoreList() {
        TradeStoreController.getInstance().requestStoreList(callback);
    }

    /**
     * Created along with the activity, so it already exists when initData sends the first request.
     */
    private AjaxCallBackWrapper<TradeStoreListResult> callback = new AjaxCallBackWrapper<TradeStoreListResult>(this) {
        @Override
        public void handleErrorType(int requestId) {
           // A network error shows the fail view with the network message and stops the
           // pull-to-refresh indicator.
           loadingView.setFailMessage(getString(R.string.network_error_openplatform));
           showFailView();
           ptrFrameLayout.refreshComplete();
        }

        @Override
        public void handleResult(TradeStoreListResult result) {
            // The refresh indicator is stopped first so that every return path below leaves it
            // idle.
            ptrFrameLayout.refreshComplete();
            if (result == null) {
                showFailView();
                return;
            }

            // Stored before the flag is checked; the item click handler ignores taps until some
            // result has been stored here.
            listResult = result;

            String returnFlag = result.getReturnFlag();
            String errorMsg = result.getErrorMsg();

            if (TextUtils.isEmpty(returnFlag)) {
                showFailView();
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                List<TradeStoreItem> data = result.getData();
                // A Y flag with an empty list means there is nothing to choose. On a first choice
                // MainActivity is opened with saveFlag 1 and nullData true; in every case the
                // screen closes and ChangeStoreEvent is posted.
                if(data != null && data.size() == 0){
                    if(firstChoose){
                        Bundle bundle = new Bundle();
                        bundle.putInt("saveFlag", 1);
                        bundle.putBoolean("nullData", true);
                        openActivity(MainActivity.class, bundle);
                    }
                    defaultFinish();
                    EventBus.getDefault().post(new ChangeStoreEvent());
                }else  if (data != null) {
                    loadingView.hide();
                    // The list is updated in place rather than replaced because the adapter keeps
                    // a reference to this same list object.
                    if (storeItems != null) {
                        storeItems.clear();
                        storeItems.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A Y flag with null data is reported the same way as a non-Y flag: a toast,
                    // or the no-data view when there is no message.
                    showMessage(getErrorMessage(errorMsg));
                }
            } else {
                showMessage(getErrorMessage(errorMsg));
            }
        }
    };

    private void  showFailView() {
        loadingView.showFail();
    }

    /**
     * Shows a toast when there is text; with none, it falls back to the loading view's no-data
     * state set up in initView.
     */
    private void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            showGravityToast(message);
        } else {
            loadingView.showNoMore();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_trade_store;
    }

    @Override
    protected void initData() {
        loadStoreList();
        // The adapter is given storeItems itself, so the callback's in-place updates appear after
        // notifyDataSetChanged.
        adapter = new ChooseTradeStoreAdapter(this, storeItems);
        adapter.setOnItemClickListener(new ChooseTradeStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes storeItems, the same list the adapter draws from, so the saved
                // store matches the tapped row.
                if (listResult != null) {
                    AppTradeStoreUtil.getInstance().saveStoreInfo(ChooseTradeStoreActivity.this, buildStoreInfo(storeItems.get(position)));
                    // On a first choice, MainActivity is opened with saveFlag 1 before this screen
                    // closes; either way ChangeStoreEvent is posted for subscribers.
                    if(firstChoose){
                        Bundle bundle = new Bundle();
                        bundle.putInt("saveFlag", 1);
                        openActivity(MainActivity.class, bundle);
                    }

                    defaultFinish();
                    EventBus.getDefault().post(new ChangeStoreEvent());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Saves the shop id as the store code and the name with the platform in parentheses, e.g. shop
     * "A" on platform "B" is stored as "A(B)".
     */
    private TradeStoreInfo buildStoreInfo(TradeStoreItem storeItem) {
        TradeStoreInfo storeInfo = new TradeStoreInfo();
        storeInfo.setStoreCode(storeItem.getShopId());
        storeInfo
                .setStoreName(storeItem.getShopName() + "(" + storeItem.getPlatformName() + ")");
        return storeInfo;
    }

    @Override
    protected void initView() {
        // firstChoose keeps its default of false unless the starting intent carries isFirstChoose.
        if(getIntent().hasExtra("isFirstChoose")){
            firstChoose = getIntent().getBooleanExtra("isFirstChoose", firstChoose);
        }
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle("请选择交易店");
        headerBuilder.setBackClickListener(backClickListener);
        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.rv_list);
        ptrFrameLayout = findViewById(R.id.list_view_frame);
        loadingView.setNoMoreMessage("暂无数据");
        loadingView.setFailMessage("加载出错");
        // A tap on either the fail view or the no-data view shows the spinner and requests the
        // list again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadStoreList();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadStoreList();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off so rows rebound by notifyDataSetChanged are redrawn
        // without them; the cast relies on the list's item animator being a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        // The result of RefreshHead's bindHeader serves both as the header view and as a
        // registered UI handler of the frame.
        ptrFrameLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, ptrFrameLayout));
        ptrFrameLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadStoreList();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // A pull starts a refresh only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

    }

    /**
     * Only the header's back icon reacts. On a first choice, leaving means logging out rather than
     * returning to an earlier screen.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.iv_back){
                if(firstChoose){
                    logoutAndExit();
                }else {
                    defaultFinish();
                }
            }
        }
    };

    //获取错误信息
    public String getErrorMessage(String errorMsg) {
        return ErrorMsgUtils.getErrorMsg(ChooseTradeStoreActivity.this, errorMsg);
    }

    /**
     * Any returning activity, whatever its request or result code, triggers a reload of the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更新列表数据
        loadStoreList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the header back button and is always
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if(firstChoose){
                    logoutAndExit();
                }else {
                    defaultFinish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
    /**
     * Unregisters push, clears the chat user and exits chat, finishes every activity through the
     * application, then opens the login screen and finishes this one.
     */
    private void logoutAndExit() {
        YTPushManager.unregisterPush(ChooseTradeStoreActivity.this);
        YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);
        YunTaiChatConfig.getInstance(context).exit(context);
        MyApplication.getInstance2().finishAllActivities();
        openActivity(LoginActivity.class);
        defaultFinish();
    }
}
