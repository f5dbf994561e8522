/*
 * Drives the Bluetooth printer settings screen: once location permission is granted it checks the
 * phone's Bluetooth adapter and then shows an enable prompt, starts a device scan, or reconnects
 * the printer whose MAC is saved in preferences. Scan results reach deviceAdapter through
 * searchCallBack, and tapping a device pairs it if needed before asking the shared
 * PrintOperateTool to connect. Connection outcomes arrive as PrintConnectEvent objects in
 * onSuningEvent, which saves or clears the printer in preferences and switches the screen through
 * updateUiState. printState keeps the last state shown and is read when a connection failure
 * arrives.
 */
package com.mivaro.msop.ui.newoffline;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.mivaro.event.EventBus;
import com.mivaro.msop.module.print.tools.broadcast.PrintSearchBtBroadcast;
import com.mivaro.msop.module.print.tools.broadcast.PrintSearchBtCallBack;
import com.mivaro.msop.module.print.tools.event.PrintConnectEvent;
import com.mivaro.msop.module.print.tools.tool.PrintInit;
import com.mivaro.msop.module.print.tools.tool.PrintOperateTool;
import com.mivaro.msop.module.print.tools.tool.PrintSearchBtTool;
import com.mivaro.msop.module.print.tools.ui.BluetoothInfoAdapter;
import com.mivaro.msop.module.print.tools.ui.PrintDisConnectTipsFragment;
import com.mivaro.msop.widget.otherpick.OnOtherSureLisener;
import com.mivaro.msop.widget.otherpick.OtherPickDialog;
import com.mivaro.msop.widget.otherpick.bean.AbstarctObject;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.service.msop.event.PrintActionEvent;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class NewPrintSettingActivity extends OpenplatFormBaseActivity {

    /**
     * 标题栏返回按钮
     */
    private ImageView backButton;
    /**
     * 标题
     */
    private TextView titleView;

    /**
     * Hidden on most state changes and connection events; for state -2 it stays up until a
     * connection event hides it.
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * 页面内ScrollView
     */
    private LinearLayout scrollLayout;

    /**
     * 手机蓝牙关闭提示
     */
    private LinearLayout bluetoothCloseTipsLayout;
    private TextView openBluetoothButton;

    /**
     * 蓝牙搜索提示文字
     */
    private LinearLayout searchTipsLayout;
    private LinearLayout connectTipsLayout;

    /**
     * 加载蓝牙进度
     */
    private LinearLayout searchingLayout;
    private ProgressWheel searchProgressBar;

    /**
     * 搜索到的蓝牙列表
     */
    private RecyclerView bluetoothListView;
    private TextView noBluetoothTip;

    /**
     * 已连接蓝牙布局
     */
    private LinearLayout connectedLayout;
    private TextView connectedNameView;
    private TextView disconnectPrinterButton;

    /**
     * 各联数设置布局
     */
    private LinearLayout customPrinterLayout;
    private TextView customPrinterCopyView;
    private LinearLayout sellerPrinterLayout;
    private TextView sellerPrinterCopyView;
    private LinearLayout kitchenPrinterLayout;
    private TextView kitchenPrinterCopyView;

    /**
     * 已断开蓝牙布局
     */
    private LinearLayout disconnectedLayout;
    private TextView disconnectedNameView;

    /**
     * 已连接蓝牙时测试打印功能
     */
    private LinearLayout testPrintLayout;

    /**
     * Assigned in checkBluetoothState; connectDevice dereferences it, so a connect is only valid
     * after that check found a non-null adapter.
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Created in initData and passed to every startSearch call; onDestroy unregisters it only when
     * it reports being registered.
     */
    private PrintSearchBtBroadcast searchBroadcast;

    /**
     * 是否从自动配置入口进入，连接成功后需发送自动配置成功事件
     */
    private boolean autoSettingEnabled;

    /**
     * Built in setupBluetooth after permission is granted; the search callbacks and state 2 read
     * it, so they rely on that setup having run.
     */
    private BluetoothInfoAdapter deviceAdapter;

    /**
     * Resolved lazily from the PrintInit singleton on the first connect or disconnect; stays null
     * until then.
     */
    private PrintOperateTool printOperateTool;

    /**
     * Last value passed to updateUiState, including -2 while a saved printer is reconnecting; the
     * failure event reads it to tell whether the screen is already scanning.
     */
    private int printState = -1;

    /**
     * Shared with deviceAdapter through its constructor; the item click handler reads entries by
     * position and parses each as name#mac.
     */
    private List<String> deviceList = new ArrayList<>();

    /**
     * 当前连接的打印机名称
     */
    private String connectedPrinterName;

    @Override
    protected int getContentView() {
        return R.layout.activity_print_new_setting;
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void initData() {
        // searchCallBack is a field initializer, so it already exists when this runs, and the
        // receiver routes scan and bond updates to it.
        searchBroadcast = new PrintSearchBtBroadcast(this, searchCallBack);
        autoSettingEnabled = getIntent().getBooleanExtra("isSettingAuto", false);
        // All Bluetooth setup waits for the permission callback; without it setupBluetooth never
        // runs.
        checkLocationPermission();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);

        loadingView = findViewById(R.id.print_new_setting_loading_view);
        scrollLayout = findViewById(R.id.layout_scrollView);
        bluetoothCloseTipsLayout = findViewById(R.id.layout_bluetooth_close_tips);
        openBluetoothButton = findViewById(R.id.btn_open_bluetooth);
        searchTipsLayout = findViewById(R.id.layout_bluetooth_search_tips);
        connectTipsLayout = findViewById(R.id.layout_bluetooth_connect_tips);
        searchingLayout = findViewById(R.id.layout_bluetooth_searching);
        searchProgressBar = findViewById(R.id.search_progressBar);
        bluetoothListView = findViewById(R.id.recycle_bluetooth_list_view);
        noBluetoothTip = findViewById(R.id.tv_tip_no_bluetooth);
        connectedLayout = findViewById(R.id.layout_bluetooth_connected);
        connectedNameView = findViewById(R.id.tv_bluetooth_name);
        disconnectPrinterButton = findViewById(R.id.btn_disconnect_printer);
        customPrinterLayout = findViewById(R.id.lin_printer_custom);
        sellerPrinterLayout = findViewById(R.id.lin_printer_seller);
        kitchenPrinterLayout = findViewById(R.id.lin_printer_kitchen);
        customPrinterCopyView = findViewById(R.id.tv_printer_custom);
        sellerPrinterCopyView = findViewById(R.id.tv_printer_seller);
        kitchenPrinterCopyView = findViewById(R.id.tv_printer_kitchen);
        disconnectedLayout = findViewById(R.id.layout_bluetooth_disconnect);
        disconnectedNameView = findViewById(R.id.tv_bluetooth_name_disconnect);
        testPrintLayout = findViewById(R.id.lin_test_print);

        // The list sits inside the page's scroll layout, so its own nested scrolling is off and
        // the outer layout scrolls it.
        bluetoothListView.setHasFixedSize(true);
        bluetoothListView.setNestedScrollingEnabled(false);
        // Change animations are disabled so items updated in place do not cross-fade.
        bluetoothListView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) bluetoothListView.getItemAnimator()).setSupportsChangeAnimations(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回键的处理
                defaultFinish();
            }
        });
        titleView.setText(getString(R.string.app_setting_printer));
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
    protected void onDestroy() {
        // Teardown order: stop scanning, shut down the print tool's executor if one was obtained,
        // then unregister the receiver; an unregister exception is only printed so destruction
        // still completes.
        super.onDestroy();
        PrintSearchBtTool.stopSearch();
        if (printOperateTool != null) {
            printOperateTool.shutdownExecutor();
        }
        try {
            if (searchBroadcast != null) {
                if (searchBroadcast.isRegistered()) {
                    unregisterReceiver(searchBroadcast);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the event type: 17891345 connected, 17891346 connection failed, 17891347
     * disconnected, 17891348 print result, 17891350 print exception, going by each branch's
     * effect.
     */
    public void onSuningEvent(PrintConnectEvent event) {
        if (event.getEventType() == 17891345) {
            String data = (String) event.getData();
            // Event data is address#name, the reverse of the bonded callback's order; for
            // "00:11:22:33:44:55#P58\r\n" the address is "00:11:22:33:44:55" and the name "P58",
            // with stray CR, LF and FF removed.
            String address = data.split("#")[0].trim().replaceAll("\r|\n|\f", "");
            String name = data.split("#")[1].trim().replaceAll("\r|\n|\f", "");

            // Saving the MAC lets checkBluetoothState reconnect this printer next time the screen
            // opens.
            PreferenceUtil.putString(this, "MSOP_PRINTER_KEY", "connected_printer_mac", address);
            PreferenceUtil.putString(this, "MSOP_PRINTER_KEY", "connected_printer_name", name);
            connectedPrinterName = name;

            // Only when opened with the isSettingAuto extra is the extra PrintConnectEvent posted
            // for the auto-setting entry.
            if (autoSettingEnabled) {
                EventBus.getDefault().post(new PrintConnectEvent(17891351, true));
            }

            loadingView.hide();
            stopProgressDialog();
            // State 3 reads the printer name back from preferences, so the writes above must come
            // first.
            updateUiState(3);
        } else if (event.getEventType() == 17891346) {
            loadingView.hide();
            stopProgressDialog();
            // When the screen is already scanning, a failure only dismisses the loading view and
            // dialog: no toast and no rescan.
            if (printState == 2) {
                return;
            }

            String data = (String) event.getData();
            // Only the name, the second field of address#name, is used for the toast.
            String name = data.split("#")[1].trim().replaceAll("\r|\n|\f", "");

            showGravityToast(name + "连接失败");

            // Falling back to state 2 clears the list and restarts scanning.
            updateUiState(2);
        } else if (event.getEventType() == 17891347) {
            loadingView.hide();
            stopProgressDialog();
            // The name is copied to the disconnected view before the field is cleared; reversing
            // these lines would show an empty name.
            disconnectedNameView.setText(connectedPrinterName);
            updateUiState(4);
            connectedPrinterName = "";

            // With the saved MAC empty, the next checkBluetoothState returns 0 and scans instead
            // of reconnecting.
            PreferenceUtil.putString(this, "MSOP_PRINTER_KEY", "connected_printer_mac", "");
            PreferenceUtil.putString(this, "MSOP_PRINTER_KEY", "connected_printer_name", "");
        } else if (event.getEventType() == 17891348) {
            stopProgressDialog();
            String data = (String) event.getData();
            if ("0".equals(data)) {
                // 成功
            } else if ("-1".equals(data)) {
                //失败
            } else {
                //其他异常
            }

            // Only "0" counts as success; "-1" and every other value produce the failure toast.
            if (!"0".equals(data)) {
                showGravityToast("打印失败");
            }
        } else if (event.getEventType() == 17891350) {
            showGravityToast("打印异常");
            stopProgressDialog();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void connectDevice(String mac, String name, boolean isSetPrint) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address, so mac must be
        // a valid colon-separated hardware address.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        // An unpaired device is only paired here, through the createBond method found by
        // reflection; the connect happens when the bonded callback calls connectDevice again and
        // the device is no longer BOND_NONE.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            try {
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                createBondMethod.invoke(device);
            } catch (Exception e) {
                stopProgressDialog();
                showGravityToast("配对失败");
            }
        } else {
            // Reuses the shared tool from PrintInit, initialising the singleton with this activity
            // if it has none yet; the disconnect button uses the same pattern.
            if (printOperateTool == null) {
                printOperateTool = PrintInit.getInstance().operateTool;
                if (printOperateTool == null) {
                    PrintInit.getInstance().init(this);
                    printOperateTool = PrintInit.getInstance().operateTool;
                }
            }
            if (printOperateTool != null) {
                printOperateTool.connect(mac, name, isSetPrint);
            }
        }
    }

    /**
     * Receives scan, bond and adapter on/off updates from PrintSearchBtTool and the broadcast
     * receiver, and maps them onto the list and updateUiState.
     */
    PrintSearchBtCallBack searchCallBack = new PrintSearchBtCallBack() {
        @Override
        public void bondNone() {
            stopProgressDialog();
        }

        @Override
        public void bonded(String content) {
            // Bonded content is name#mac, the reverse of the connection event data; for
            // "P58#00:11:22:33:44:55" name is "P58" and mac "00:11:22:33:44:55".
            String name = content.split("#")[0].trim().replaceAll("\r|\n|\f", "");
            String mac = content.split("#")[1].trim().replaceAll("\r|\n|\f", "");
            connectDevice(mac, name, true);
        }

        @Override
        public void bonding() {
        }

        @Override
        public void foundBluetooth(String content) {
            // A device string already in the list is skipped, so repeated discovery reports add
            // one row; a null item list ignores every result.
            if (deviceAdapter.getItems() != null) {
                if (!deviceAdapter.getItems().contains(content)) {
                    deviceAdapter.addItem(content);
                }
            }
        }

        @Override
        public void searchState(boolean isSearching) {
            if (isSearching) {
                searchProgressBar.setVisibility(View.VISIBLE);
            } else {
                searchProgressBar.setVisibility(View.GONE);
                // The tip appears only when a scan ends with no devices; tapping it hides the tip
                // and restarts the scan with the same callback and receiver.
                if (deviceAdapter.getItems().size() == 0) {
                    noBluetoothTip.setVisibility(View.VISIBLE);
                    noBluetoothTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noBluetoothTip.setVisibility(View.GONE);
                            searchProgressBar.setVisibility(View.VISIBLE);
                            PrintSearchBtTool.startSearch(NewPrintSettingActivity.this, searchCallBack, searchBroadcast);
                        }
                    });
                }
            }
        }

        @Override
        public void stateOff() {
            // Adapter off maps to state 1 and adapter on to state 2, a fresh scan.
            updateUiState(1);
        }

        @Override
        public void stateOn() {
            updateUiState(2);
        }
    };

    /**
     * The adapter must exist before the state check, because state 2 clears it and installs it on
     * the list.
     */
    private void setupBluetooth() {
        deviceAdapter = new BluetoothInfoAdapter(this, deviceList);
        updateUiState(checkBluetoothState());
    }

    /**
     * 返回值对应 updateUiState 的状态
     */
    private int checkBluetoothState() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == bluetoothAdapter) {
            showGravityToast(getString(R.string.app_setting_print_no_bt_function));
            return -1;
        }

        // The saved name is read up front but only used when a reconnect is started.
        String address = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY", "connected_printer_mac", "");
        String name = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY", "connected_printer_name", "");

        if (!bluetoothAdapter.isEnabled()) {
            return 1;
        } else {
            if (TextUtils.isEmpty(address)) {
                return 0;
            } else {
                // Example: Bluetooth on and a MAC saved, so connectDevice runs with the saved pair
                // and the method returns -2.
                connectDevice(address, name, true);//连接已保存的打印机
                return -2;
            }
        }
    }

    private void checkLocationPermission() {
        requestLocationPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                setupBluetooth();
            }
        });
    }

    /**
     * Offers six options, "0联" to "5联", and preselects a separately built item named from
     * selectNum; on confirm the view shows the picked label and the digits alone are stored, e.g.
     * "3联" stores "3", under the custom, seller or kitchen key for num 0, 1 or 2.
     */
    private void showCopyNumDialog(final TextView textView, final int num, int selectNum) {
        final OtherPickDialog otherPickDialog;
        // Index i gives the label i + "联", so the stored values are always 0 to 5, which
        // Integer.parseInt in the callers can read.
        AbstarctObject[] dataBeanArray = new AbstarctObject[6];
        for (int index = 0; index < dataBeanArray.length; index++) {
            AbstarctObject item = new AbstarctObject();
            item.setName(index + "联");
            dataBeanArray[index] = item;
        }

        AbstarctObject defaultAstobject = new AbstarctObject();
        defaultAstobject.setName(selectNum + "联");

        otherPickDialog = new OtherPickDialog(NewPrintSettingActivity.this, dataBeanArray, false, defaultAstobject);
        otherPickDialog.setOnSureListener(new OnOtherSureLisener() {
            @Override
            public void onSure(AbstarctObject obj) {
                textView.setText(obj.getName());
                if (num == 0) {
                    PreferenceUtil.putString(NewPrintSettingActivity.this, "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", obj.getName().replace("联", ""));
                } else if (1 == num) {
                    PreferenceUtil.putString(NewPrintSettingActivity.this, "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", obj.getName().replace("联", ""));
                } else if (2 == num) {
                    PreferenceUtil.putString(NewPrintSettingActivity.this, "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", obj.getName().replace("联", ""));
                }
            }
        });
        otherPickDialog.show();
    }

    /**
     * printState is written before anything else, so even -1 and -2 are recorded.
     */
    private void updateUiState(int state) {
        printState = state;
        if (state == -1) {
            finish();
            return;
        }
        switch (state) {
            case 1://手机蓝牙开关关闭
                loadingView.hide();
                scrollLayout.setVisibility(View.VISIBLE);
                bluetoothCloseTipsLayout.setVisibility(View.VISIBLE);
                searchTipsLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.GONE);
                disconnectedLayout.setVisibility(View.GONE);
                disconnectPrinterButton.setVisibility(View.GONE);

                // The search is started with searchCallBack in this state too, and that callback's
                // stateOn moves the screen to state 2.
                PrintSearchBtTool.startSearch(this, searchCallBack, searchBroadcast);

                openBluetoothButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setAction replaces ACTION_REQUEST_ENABLE, so the request sent asks for
                        // discoverability for 250 seconds, which Android also uses to turn
                        // Bluetooth on.
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        intent.setAction("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
                        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 250);
                        startActivity(intent);
                    }
                });
                break;
            // Hides the scroll layout, then recurses into state 2, which shows it again and
            // overwrites printState with 2.
            case 0://没有已保存的打印机，转入蓝牙扫描
                loadingView.hide();
                scrollLayout.setVisibility(View.GONE);
                disconnectPrinterButton.setVisibility(View.GONE);
                updateUiState(2);
                break;
            case 2://手机蓝牙开关开启，蓝牙扫描状态
                // Old results are dropped before each new search so the list shows only this scan.
                deviceAdapter.clear();

                loadingView.hide();
                searchProgressBar.setVisibility(View.VISIBLE);
                noBluetoothTip.setVisibility(View.GONE);
                PrintSearchBtTool.startSearch(this, searchCallBack, searchBroadcast);

                scrollLayout.setVisibility(View.VISIBLE);
                bluetoothCloseTipsLayout.setVisibility(View.GONE);
                searchTipsLayout.setVisibility(View.VISIBLE);
                connectTipsLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.VISIBLE);
                connectedLayout.setVisibility(View.GONE);
                disconnectedLayout.setVisibility(View.GONE);
                disconnectPrinterButton.setVisibility(View.GONE);

                // The click listener is replaced each time state 2 is entered, and the adapter is
                // installed on the list again afterwards.
                deviceAdapter.setOnItemClickListener(new BluetoothInfoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The progress dialog stays up until a connection event or a pairing
                        // failure dismisses it.
                        setProgressDialog(false);
                        String name = deviceList.get(position).split("#")[0].trim().replaceAll("\r|\n|\f", "");
                        String mac = deviceList.get(position).split("#")[1].trim().replaceAll("\r|\n|\f", "");
                        connectDevice(mac, name, true);//连接新搜到的打印机
                    }
                });
                bluetoothListView.setAdapter(deviceAdapter);
                break;
            case 3://蓝牙连接成功状态
                loadingView.hide();
                scrollLayout.setVisibility(View.VISIBLE);
                bluetoothCloseTipsLayout.setVisibility(View.GONE);
                searchTipsLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.VISIBLE);
                searchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.VISIBLE);
                disconnectedLayout.setVisibility(View.GONE);

                // The name shown is the one the success event just saved, not the
                // connectedPrinterName field.
                String last = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY", "connected_printer_name", "");
                connectedNameView.setText(last);

                disconnectPrinterButton.setVisibility(View.VISIBLE);
                // Disconnecting needs confirmation: only the fragment's right button shows the
                // progress dialog and asks the print tool to close the printer.
                disconnectPrinterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PrintDisConnectTipsFragment fragment = new PrintDisConnectTipsFragment();
                        fragment.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setProgressDialog();
                                if (printOperateTool == null) {
                                    printOperateTool = PrintInit.getInstance().operateTool;
                                    if (printOperateTool == null) {
                                        PrintInit.getInstance().init(NewPrintSettingActivity.this);
                                        printOperateTool = PrintInit.getInstance().operateTool;
                                    }
                                }
                                if (printOperateTool != null) {
                                    printOperateTool.closePrinter();
                                }
                            }
                        });
                        fragment.show(getFragmentManager(), "PrintDisConnectTipsFragment");
                    }
                });
                customPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each layout opens the picker at the stored count, with the same defaults
                        // used for the labels below: custom "1", seller and kitchen "0".
                        String customCopyNum = PreferenceUtil.getString(NewPrintSettingActivity.this, "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", "1");
                        showCopyNumDialog(customPrinterCopyView, 0, Integer.parseInt(customCopyNum));
                    }
                });
                sellerPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String customCopyNum = PreferenceUtil.getString(NewPrintSettingActivity.this, "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", "0");
                        showCopyNumDialog(sellerPrinterCopyView, 1, Integer.parseInt(customCopyNum));
                    }
                });
                kitchenPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String customCopyNum = PreferenceUtil.getString(NewPrintSettingActivity.this, "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", "0");
                        showCopyNumDialog(kitchenPrinterCopyView, 2, Integer.parseInt(customCopyNum));
                    }
                });
                testPrintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Test printing is requested by posting a PrintActionEvent; this screen
                        // sends no printer data itself.
                        EventBus.getDefault().post(new PrintActionEvent(17956887, "testJson"));
                    }
                });
                // Every copy label is refreshed from preferences on entering state 3, with each
                // count substituted into the app_setting_print_copy pattern.
                String customCopyNum = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", "1");
                String sellerCopyNum = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", "0");
                String kitchenCopyNum = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", "0");
                customPrinterCopyView.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), customCopyNum));
                sellerPrinterCopyView.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), sellerCopyNum));
                kitchenPrinterCopyView.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), kitchenCopyNum));
                break;
            case 4://打印机已断开
                // The loading view is not hidden here; the disconnect event handler already hid it
                // before calling this state.
                scrollLayout.setVisibility(View.VISIBLE);
                bluetoothCloseTipsLayout.setVisibility(View.GONE);
                searchTipsLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.GONE);
                disconnectedLayout.setVisibility(View.VISIBLE);
                disconnectPrinterButton.setVisibility(View.GONE);
            default:
                break;
        }
    }
}
