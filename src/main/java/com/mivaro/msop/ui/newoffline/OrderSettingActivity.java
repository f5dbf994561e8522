/*
 * An Android screen that loads the merchant's order settings from the server and lets the user
 * change them through two tab-visibility switches (types "01" and "02"), an auto-receive switch
 * and a list of play counts per order type. initData asks for the settings once and fills both tab
 * switches and the list. onResume separately queries the auto-receive state, but only for a square
 * supplier that is not in the special big category. Each switch flip sets the switch to the new
 * state at once, sends a request behind a progress dialog, and puts the old state back on a null
 * result, a non-"Y" flag or a network error. Successful tab changes post an OrderTabChangeEvent
 * with the open types joined by commas, while a picked play count reaches the list only after the
 * server accepts it.
 */
package com.mivaro.msop.ui.newoffline;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.entity.autoreceiveorder.AutoReceiveOrderModel;
import com.mivaro.msop.entity.autoreceiveorder.AutoReceiveOrderResut;
import com.mivaro.msop.entity.setautoreceiveorder.SetAutoReceiveOrderModel;
import com.mivaro.msop.patch.MedicalGenericHeader;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.task.CloseAutoReceiveOrderTask;
import com.mivaro.msop.task.OpenAutoReceiveOrderTask;
import com.mivaro.msop.task.QueryAutoReceiveOrderTask;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.newoffline.adapter.OrderLoopAdapter;
import com.mivaro.msop.ui.newoffline.event.OrderTabChangeEvent;
import com.mivaro.msop.ui.newoffline.model.OrderSetResult;
import com.mivaro.msop.ui.newoffline.model.PlayTimesModel;
import com.mivaro.msop.ui.newoffline.model.SetTabResult;
import com.mivaro.msop.ui.newoffline.model.TabSettingModel;
import com.mivaro.msop.ui.newoffline.task.QueryOrderSettingTask;
import com.mivaro.msop.ui.newoffline.task.SetOrderPlayTimesTask;
import com.mivaro.msop.ui.newoffline.task.SetTabSettingTask;
import com.mivaro.msop.widget.SwitchNView;
import com.mivaro.msop.widget.otherpick.OnOtherSureLisener;
import com.mivaro.msop.widget.otherpick.OtherPickDialog;
import com.mivaro.msop.widget.otherpick.bean.AbstarctObject;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单设置
 */
public class OrderSettingActivity extends BaseActivity {

    private MedicalGenericHeader header;//头部标题栏view

    private RecyclerView loopRecyclerView;
    private OrderLoopAdapter loopAdapter;

    /**
     * The list instance handed to the adapter in initView; queryOrderSettings clears and refills
     * it in place and then notifies the adapter, so the rows show the new data without a new
     * adapter.
     */
    private List<PlayTimesModel> playTimesList = new ArrayList<>();

    private SwitchNView autoReceiveSwitch;

    private SwitchNView instantSwitch;
    private SwitchNView expressSwitch;
    /**
     * The three auto-receive task fields start null and are created on first use, then reused;
     * each call installs a fresh callback before start, so only the latest callback handles the
     * reply.
     */
    private QueryAutoReceiveOrderTask queryAutoReceiveTask;
    private OpenAutoReceiveOrderTask openAutoReceiveTask;
    private CloseAutoReceiveOrderTask closeAutoReceiveTask;

    /**
     * Called when a row asks to change its count; it opens the picker with that row's order type
     * code and current times, which setPlayTimes later sends back.
     */
    private OrderLoopAdapter.OnTimesSetListener onTimesSetListener =
            new OrderLoopAdapter.OnTimesSetListener() {
                @Override
                public void onSetTimes(PlayTimesModel timesModel) {
                    showTimesPicker(timesModel.getOrderTypeCode(), timesModel.getTimes());
                }
            };

    @Override
    protected int getContentView() {
        return R.layout.activity_app_order_setting;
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
    protected void initData() {
        queryOrderSettings();
    }

    @Override
    protected void initView() {

        //初始化头部
        initHeader();

        autoReceiveSwitch = findViewById(R.id.snv_auto_receiver);
        instantSwitch = findViewById(R.id.snv_show_instant);
        expressSwitch = findViewById(R.id.snv_show_express);
        //初始化循环呼叫recyclerView
        loopRecyclerView = findViewById(R.id.rv_loop_broadcast);
        loopRecyclerView.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        loopRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is built with playTimesList, the same list that queryOrderSettings later
        // refills.
        loopAdapter = new OrderLoopAdapter(playTimesList,
                onTimesSetListener);
        loopRecyclerView.setAdapter(loopAdapter);

        // Listeners are attached only after all three switches are found, because initListener
        // uses the fields directly.
        initListener();
    }

    /**
     * One listener serves all three switches and picks the action by view id. The switch is set to
     * the requested state before the request goes out, and each callback puts it back if the
     * request fails. "01" and "02" are the same type codes that queryOrderSettings matches and
     * getSelectedExpressTypes emits.
     */
    private SwitchNView.OnStateChangedListener onStateChangedListener =
            new SwitchNView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchNView view) {
                    int viewId = view.getId();
                    if (viewId == R.id.snv_auto_receiver) {
                        autoReceiveSwitch.setOpened(true);
                        openAutoReceiveOrder();
                    } else if (viewId == R.id.snv_show_instant) {
                        instantSwitch.setOpened(true);
                        enableTabSetting(instantSwitch, "01");
                    } else if (viewId == R.id.snv_show_express) {
                        expressSwitch.setOpened(true);
                        enableTabSetting(expressSwitch, "02");
                    }
                }

                @Override
                public void toggleToOff(SwitchNView view) {
                    int viewId = view.getId();
                    if (viewId == R.id.snv_auto_receiver) {
                        autoReceiveSwitch.setOpened(false);
                        closeAutoReceiveOrder();
                    } else if (viewId == R.id.snv_show_instant) {
                        instantSwitch.setOpened(false);
                        disableTabSetting(instantSwitch, "01");
                    } else if (viewId == R.id.snv_show_express) {
                        expressSwitch.setOpened(false);
                        disableTabSetting(expressSwitch, "02");
                    }
                }
            };

    private void initListener() {
        autoReceiveSwitch.setOnStateChangedListener(onStateChangedListener);
        instantSwitch.setOnStateChangedListener(onStateChangedListener);
        expressSwitch.setOnStateChangedListener(onStateChangedListener);
    }

    private void initHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("订单设置");
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

    }

    private void queryOrderSettings() {
        // Shows no progress dialog and ignores errors, so a failed load leaves the switches and
        // the list as they were first laid out.
        YunTaiNetTask taiNetTask = new QueryOrderSettingTask();
        taiNetTask.setOnCallback(new AjaxCallBackWrapper<OrderSetResult>(getSelfActivity()) {
            @Override
            public void handleResult(OrderSetResult result) {
                if (result == null) {
                    return;
                }
                // Here the flag check ignores case, unlike the tab and auto-receive callbacks
                // below, which need an exact "Y".
                if (!"Y".equalsIgnoreCase(result.getReturnFlag())) {
                    return;
                }

                List<TabSettingModel> tabSettingModels = result.getTabSettingList();
                if (tabSettingModels != null && !tabSettingModels.isEmpty()) {
                    for (TabSettingModel tabSettingModel : tabSettingModels) {
                        if (tabSettingModel == null) {
                            continue;
                        }
                        // An entry opens its switch only when its status is exactly "1"; any other
                        // status closes it, and types other than "01" and "02" are skipped. If one
                        // type appears twice, the later entry wins.
                        if ("01".equalsIgnoreCase(tabSettingModel.getExpressType())) {
                            instantSwitch.setOpened("1".equals(tabSettingModel.getExpressStatus()));
                        } else if ("02".equalsIgnoreCase(tabSettingModel.getExpressType())) {
                            expressSwitch.setOpened("1".equals(tabSettingModel.getExpressStatus()));
                        }
                    }
                }

                List<PlayTimesModel> loofPlayModels = result.getPlayTimesList();
                // The rows are replaced only when the server sends at least one entry; a null or
                // empty list keeps whatever the adapter already shows.
                if (loofPlayModels != null && !loofPlayModels.isEmpty()) {
                    playTimesList.clear();
                    playTimesList.addAll(loofPlayModels);
                    loopAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void handleErrorType(int errorType) {

            }
        });
        taiNetTask.start();
    }

    /**
     * Turns a tab type off by sending status "0". A null result, a flag other than exactly "Y" or
     * a network error reopens the switch, and the last two also show a toast. On success it posts
     * the new set of open types.
     */
    private void disableTabSetting(
            final SwitchNView switchView, final String expressType) {
        setProgressDialog();
        YunTaiNetTask disableTabSettingTask = new SetTabSettingTask(expressType, "0");
        disableTabSettingTask.setOnCallback(new AjaxCallBackWrapper<SetTabResult>(
                getSelfActivity()) {
            @Override
            public void handleResult(SetTabResult result) {
                stopProgressDialog();
                if (result == null) {
                    switchView.setOpened(true);
                    return;
                }

                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                if (!"Y".equals(returnFlag)) {
                    showGravityToast(StringUtils.emptyIfNull(errorMsg));
                    switchView.setOpened(true);
                    return;
                }

                // Closing the switch before reading both switches makes sure this type is left out
                // of the event. For example, after turning off "01" while "02" stays open, the
                // event carries "02".
                switchView.setOpened(false);
                String newRegretList = getSelectedExpressTypes();
                EventBus.getDefault().post(new OrderTabChangeEvent(newRegretList));
            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                switchView.setOpened(true);
                showGravityToast(R.string.network_warn);
            }
        });
        disableTabSettingTask.start();
    }

    /**
     * The mirror of disableTabSetting: it sends status "1" and, on any failure, closes the switch
     * again so the UI matches the server.
     */
    private void enableTabSetting(
            final SwitchNView switchView, final String expressType) {
        setProgressDialog();
        YunTaiNetTask disableTabSettingTask = new SetTabSettingTask(expressType, "1");
        disableTabSettingTask.setOnCallback(new AjaxCallBackWrapper<SetTabResult>(
                getSelfActivity()) {
            @Override
            public void handleResult(SetTabResult result) {
                stopProgressDialog();
                if (result == null) {
                    switchView.setOpened(false);
                    return;
                }

                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                if (!"Y".equals(returnFlag)) {
                    showGravityToast(StringUtils.emptyIfNull(errorMsg));
                    switchView.setOpened(false);
                    return;
                }
                // The switch is open before the types are gathered, so this type is counted. With
                // both switches open the event carries "01,02".
                switchView.setOpened(true);
                String newRegretList = getSelectedExpressTypes();
                EventBus.getDefault().post(new OrderTabChangeEvent(newRegretList));
            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                switchView.setOpened(false);
                showGravityToast(R.string.network_warn);
            }
        });
        disableTabSettingTask.start();
    }

    /**
     * Builds the open tab types in a fixed order, "01" then "02", each followed by a comma, then
     * removes the last comma. Only instant open gives "01," and then "01"; neither open gives an
     * empty string, and the guard skips the delete so lastIndexOf never returns -1 here.
     */
    private String getSelectedExpressTypes() {
        StringBuilder selectedTypes = new StringBuilder();
        if (instantSwitch.isOpened()) {
            selectedTypes.append("01");
            selectedTypes.append(",");
        }
        if (expressSwitch.isOpened()) {
            selectedTypes.append("02");
            selectedTypes.append(",");
        }
        if (selectedTypes.length() > 0) {
            int lastIndex = selectedTypes.lastIndexOf(",");
            selectedTypes.deleteCharAt(lastIndex);
        }
        return selectedTypes.toString();
    }

    private void showTimesPicker(final String orderType, final int currentTimes) {
        // The choices are fixed at one to six times, labelled with the number followed by 次; the
        // order here is the order the dialog gets them.
        AbstarctObject[] abstarctObjects = new AbstarctObject[6];
        AbstarctObject object1 = new AbstarctObject();
        object1.setName("1次");

        AbstarctObject object2 = new AbstarctObject();
        object2.setName("2次");

        AbstarctObject object3 = new AbstarctObject();
        object3.setName("3次");

        AbstarctObject object4 = new AbstarctObject();
        object4.setName("4次");

        AbstarctObject object5 = new AbstarctObject();
        object5.setName("5次");

        AbstarctObject object6 = new AbstarctObject();
        object6.setName("6次");

        abstarctObjects[0] = object1;
        abstarctObjects[1] = object2;
        abstarctObjects[2] = object3;
        abstarctObjects[3] = object4;
        abstarctObjects[4] = object5;
        abstarctObjects[5] = object6;

        // The current selection is passed as a new object whose label is built the same way, so it
        // matches a choice by label text, not by object.
        AbstarctObject currentObject = new AbstarctObject();
        currentObject.setName(currentTimes + "次");
        OtherPickDialog otherPickDialog =
                new OtherPickDialog(OrderSettingActivity.this, abstarctObjects, false, currentObject);
        otherPickDialog.setOnSureListener(new OnOtherSureLisener() {
            @Override
            public void onSure(AbstarctObject abstarctObject) {
                // Removing 次 from the chosen label leaves the plain number, e.g. "4次" gives "4"
                // and then 4, so parseInt depends on the labels keeping exactly this form.
                String orderTimes = abstarctObject.getName().replaceAll("次", "");
                setPlayTimes(orderType, Integer.parseInt(orderTimes));
            }
        });
        otherPickDialog.show();
    }

    /**
     * Unlike the switches, nothing changes on screen before the reply; the row is updated only
     * after a "Y" flag (any case). A null result just closes the dialog, and a refused or failed
     * request shows a toast and leaves the old count.
     */
    private void setPlayTimes(final String orderType, final int newTimes) {
        setProgressDialog();
        YunTaiNetTask setOrderPlayTimesTask = new SetOrderPlayTimesTask(orderType, newTimes);
        setOrderPlayTimesTask.setOnCallback(new AjaxCallBackWrapper<SetTabResult>(
                getSelfActivity()) {
            @Override
            public void handleResult(SetTabResult result) {
                stopProgressDialog();
                if (result == null) {
                    return;
                }
                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                if (!"Y".equalsIgnoreCase(returnFlag)) {
                    showGravityToast(StringUtils.emptyIfNull(errorMsg));
                    return;
                }

                updatePlayTimes(orderType, newTimes);

            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }
        });
        setOrderPlayTimesTask.start();
    }

    /**
     * Walks the adapter's current rows and sets the new count on every row whose order type code
     * matches, refreshing each changed row on its own. TextUtils.equals treats two nulls as equal,
     * so a null orderType would match rows with a null code.
     */
    private void updatePlayTimes(String orderType, int newTimes) {
        if (loopAdapter == null || loopAdapter.getDataList() == null) {
            return;
        }

        for (int i = 0; i < loopAdapter.getDataList().size(); i++) {
            // Null rows are skipped so getOrderTypeCode is never called on them.
            if (loopAdapter.getDataList().get(i) == null) {
                continue;
            }

            PlayTimesModel playTimesModel =
                    loopAdapter.getDataList().get(i);
            if (TextUtils.equals(orderType, playTimesModel.getOrderTypeCode())) {
                playTimesModel.setTimes(newTimes);
                loopAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Reads the auto-receive state from the server and sets the switch to match. A null result
     * only closes the dialog; a non-"Y" flag shows the server message.
     */
    private void queryAutoReceiveOrder() {
        setProgressDialog();
        if (queryAutoReceiveTask == null) {
            queryAutoReceiveTask = new QueryAutoReceiveOrderTask(this);
        }
        queryAutoReceiveTask.setOnCallback(new AjaxCallBackWrapper<AutoReceiveOrderModel>(this) {
            @Override
            public void handleResult(AutoReceiveOrderModel result) {
                stopProgressDialog();
                if (result == null) {
                    return;
                }
                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                if (!"Y".equals(returnFlag)) {
                    showGravityToast(StringUtils.emptyIfNull(errorMsg));
                    return;
                }

                AutoReceiveOrderResut orderResut = result.getQueryAutoReceiveOrder();
                // A "Y" reply with no nested result is treated like a network problem and shows
                // the network warning; the switch keeps its current state.
                if (orderResut == null) {
                    showGravityToast(R.string.network_warn);
                    return;
                }

                // Only an isOpen of exactly "1" turns the switch on; any other value, including
                // null, turns it off.
                if ("1".equals(orderResut.getIsOpen())) {
                    autoReceiveSwitch.setOpened(true);
                } else {
                    autoReceiveSwitch.setOpened(false);
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }
        });
        queryAutoReceiveTask.start();
    }

    /**
     * Asks the server to turn auto-receive on. The switch was already opened by the listener; any
     * failure closes it again, and a refused or failed request also shows a toast.
     */
    private void openAutoReceiveOrder() {
        setProgressDialog();
        if (openAutoReceiveTask == null) {
            openAutoReceiveTask = new OpenAutoReceiveOrderTask(this);
        }
        openAutoReceiveTask.setOnCallback(new AjaxCallBackWrapper<SetAutoReceiveOrderModel>(this) {
            @Override
            public void handleResult(SetAutoReceiveOrderModel result) {
                stopProgressDialog();
                if (result == null) {
                    autoReceiveSwitch.setOpened(false);
                    return;
                }
                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                if (!"Y".equals(returnFlag)) {
                    showGravityToast(StringUtils.emptyIfNull(errorMsg));
                    autoReceiveSwitch.setOpened(false);
                    return;
                }
                // Setting the switch again on success keeps it open even if something changed it
                // while the request was running.
                autoReceiveSwitch.setOpened(true);

            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                autoReceiveSwitch.setOpened(false);
                showGravityToast(R.string.network_warn);
            }
        });
        openAutoReceiveTask.start();
    }

    /**
     * Asks the server to turn auto-receive off; on a null result, a non-"Y" flag or a network
     * error the switch is reopened, since the listener had already closed it.
     */
    private void closeAutoReceiveOrder() {
        setProgressDialog();
        if (closeAutoReceiveTask == null) {
            closeAutoReceiveTask = new CloseAutoReceiveOrderTask(this);
        }
        closeAutoReceiveTask.setOnCallback(new AjaxCallBackWrapper<SetAutoReceiveOrderModel>(this) {
            @Override
            public void handleResult(SetAutoReceiveOrderModel result) {
                stopProgressDialog();
                if (result == null) {
                    autoReceiveSwitch.setOpened(true);
                    return;
                }
                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                if (!"Y".equals(returnFlag)) {
                    showGravityToast(StringUtils.emptyIfNull(errorMsg));
                    autoReceiveSwitch.setOpened(true);
                    return;
                }
                autoReceiveSwitch.setOpened(false);
            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                autoReceiveSwitch.setOpened(true);
                showGravityToast(R.string.network_warn);
            }
        });
        closeAutoReceiveTask.start();
    }

    /**
     * Runs each time the screen comes back to the front, so the auto-receive switch is refreshed
     * after the user returns from elsewhere. Users who fail the supplier or category check never
     * get this query, and their switch keeps its layout state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (YTLoginInfoUtils.isSquareSupplier(this) && !AppOfflineUtil
                .getInstance().isSpecialBigCategory(this)) {
            queryAutoReceiveOrder();
        }
    }
}
