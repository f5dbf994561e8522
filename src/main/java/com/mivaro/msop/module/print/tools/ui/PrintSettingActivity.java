/*
 * Runs the Bluetooth printer setup screen. After location permission is granted it reads the saved
 * printer MAC and name from preferences, and showPrinterState switches between panels for the
 * empty, Bluetooth-off, searching, connected and disconnected states. Devices found by
 * searchCallback fill the list adapter. A tapped device or a finished pairing goes to bondDevice,
 * which either starts pairing or asks the shared PrintOperateTool to connect. Connection and print
 * outcomes come back through onSuningEvent, which saves the printer and switches panels.
 * printerState keeps the last panel shown, and copy counts for three receipt kinds live under the
 * MSOP_PRINTER_KEY preferences.
 */
package com.mivaro.msop.module.print.tools.ui;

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
import com.mivaro.msop.widget.otherpick.OnOtherSureLisener;
import com.mivaro.msop.widget.otherpick.OtherPickDialog;
import com.mivaro.msop.widget.otherpick.bean.AbstarctObject;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.service.msop.event.PrintActionEvent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印设置页面
 */
public class PrintSettingActivity extends OpenplatFormBaseActivity {

    /**
     * Taken lazily from the PrintInit singleton, which is initialised first if it has no tool yet;
     * its executor is shut down in onDestroy.
     */
    private PrintOperateTool printOperateTool;

    /**
     * Assigned by initBluetooth; bondDevice dereferences it, so initBluetooth must have found an
     * adapter before any connect or pair attempt.
     */
    private BluetoothAdapter bluetoothAdapter;

    private HeaderBuilder headerBuilder;

    /**
     * Read from the "isSettingAuto" intent extra; when true, a successful connection posts a
     * follow-up PrintConnectEvent.
     */
    private boolean isSettingAuto;//是否是点击“自动打印”跳转至此

    /**
     * Set when a connection succeeds, shown on the disconnected panel, then cleared.
     */
    private String connectedPrinterName;//已连接的打印机名称

    /**
     * Passed to every PrintSearchBtTool.startSearch call and unregistered in onDestroy only if it
     * reports being registered.
     */
    private PrintSearchBtBroadcast searchBtBroadcast;
    private OpenplatFormLoadingView loadingView;
    /**
     * Top-level panels whose visibility showPrinterState sets for each state.
     */
    private LinearLayout noPrinterLayout, scrollViewLayout, bluetoothCloseTipsLayout, bluetoothSearchTipsLayout,
            bluetoothConnectTipsLayout, bluetoothSearchingLayout, connectedLayout, disconnectLayout;
    private ProgressWheel searchProgressWheel;
    private RecyclerView deviceListView;
    private TextView openBluetoothButton, noBluetoothTipView, connectedNameView, disconnectButton,
            customCopyView, sellerCopyView, kitchenCopyView, disconnectNameView;
    private LinearLayout customCopyLayout, sellerCopyLayout, kitchenCopyLayout, testPrintLayout;
    private ImageView selectAllImage;

    //打印机当前连接状态，默认是：-1
    private int printerState = -1;

    /**
     * Search results as "name#mac" strings; the item click handler reads entries from this list by
     * adapter position.
     */
    private List<String> deviceList = new ArrayList<>();

    /**
     * Created in setupPrinterView and reused; state 2 clears it before each new scan.
     */
    private BluetoothInfoAdapter deviceAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_print_setting;
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initData() {
        // The receiver must exist before setup runs, because states 1 and 2 hand it to
        // startSearch.
        searchBtBroadcast = new PrintSearchBtBroadcast(context, searchCallback);
        isSettingAuto = getIntent().getBooleanExtra("isSettingAuto", false);
        // All further setup waits for the location permission callback, since Bluetooth discovery
        // on Android needs that permission.
        checkPermissionThenSetup();
    }

    @Override
    protected void initView() {
        headerBuilder = new HeaderBuilder(this);
        // Back arrow finishes through the base class's defaultFinish.
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        headerBuilder.setTitle(getString(R.string.app_setting_printer));

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.print_setting_loading_view);
        noPrinterLayout = (LinearLayout) findViewById(R.id.layout_no_printered);
        scrollViewLayout = (LinearLayout) findViewById(R.id.layout_scrollView);
        bluetoothCloseTipsLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_close_tips);
        openBluetoothButton = (TextView) findViewById(R.id.btn_open_bluetooth);
        bluetoothSearchTipsLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_search_tips);
        bluetoothConnectTipsLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_connect_tips);
        bluetoothSearchingLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_searching);
        searchProgressWheel = (ProgressWheel) findViewById(R.id.search_progressBar);
        deviceListView = (RecyclerView) findViewById(R.id.recycle_bluetooth_list_view);
        noBluetoothTipView = (TextView) findViewById(R.id.tv_tip_no_bluetooth);
        connectedLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_connected);
        connectedNameView = (TextView) findViewById(R.id.tv_bluetooth_name);
        disconnectButton = (TextView) findViewById(R.id.btn_disconnect_printer);
        customCopyLayout = (LinearLayout) findViewById(R.id.lin_printer_custom);
        sellerCopyLayout = (LinearLayout) findViewById(R.id.lin_printer_seller);
        kitchenCopyLayout = (LinearLayout) findViewById(R.id.lin_printer_kitchen);
        customCopyView = (TextView) findViewById(R.id.tv_printer_custom);
        sellerCopyView = (TextView) findViewById(R.id.tv_printer_seller);
        kitchenCopyView = (TextView) findViewById(R.id.tv_printer_kitchen);
        disconnectLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_disconnect);
        disconnectNameView = (TextView) findViewById(R.id.tv_bluetooth_name_disconnect);
        testPrintLayout = (LinearLayout) findViewById(R.id.lin_test_print);
        selectAllImage = (ImageView) findViewById(R.id.cb_allCheckBox);

        deviceListView.setHasFixedSize(true);
        // Nested scrolling is off so the device list scrolls with the surrounding scroll layout
        // instead of on its own.
        deviceListView.setNestedScrollingEnabled(false);
        deviceListView.setLayoutManager(new LinearLayoutManager(this));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) deviceListView
                .getItemAnimator();
        // Turning off change animations stops rows from cross-fading when an item is updated.
        itemAnimator.setSupportsChangeAnimations(false);
    }


    private void setupPrinterView() {
        // The adapter is built before initBluetooth so later state 2 and the search callbacks
        // always have one to use.
        deviceAdapter = new BluetoothInfoAdapter(this, deviceList);

        // initBluetooth returns -1 (no adapter), so showPrinterState finishes the screen; 0 shows
        // the empty panel under an "add printer" title; 1 shows the Bluetooth-off panel; -2 falls
        // into the default branch, which leaves the views alone while the reconnect runs.
        int initResult = initBluetooth();
        if (initResult == 0) {
            headerBuilder.setTitle(getString(R.string.app_setting_add_printer));
        }
        showPrinterState(initResult);

        // The switch icon starts in the "on" image.
        setAllCheckedIcon(true);

    }

    private void checkPermissionThenSetup() {
        requestLocationPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                setupPrinterView();
            }
        });
    }

    /**
     * 点击打印机打印份数后弹出的选择弹框
     *
     * @param target 显示的 控件
     * @param type   0 表示顾客联
     *               1 表示商家联
     *               2 表示后厨联
     */
    private void showCopyNumPicker(final TextView target, final int type) {
        // 可选份数 0 到 5
        AbstarctObject[] copyNums = new AbstarctObject[6];
        // Builds six choices named "0" through "5".
        for (int num = 0; num < copyNums.length; num++) {
            copyNums[num] = new AbstarctObject();
            copyNums[num].setName(String.valueOf(num));
        }
        final OtherPickDialog pickDialog = new OtherPickDialog(this, copyNums, false, null);

        pickDialog.setOnSureListener(new OnOtherSureLisener() {
            @Override
            public void onSure(AbstarctObject checkedT) {
                // The label gets the "联" suffix, but the preference stores only the bare number,
                // which state 3 later formats again.
                target.setText(checkedT.getName() + "联");
                // The type picks the preference key; any type other than 0, 1 or 2 updates the
                // label and saves nothing.
                if (type == 0) {
                    PreferenceUtil.putString(PrintSettingActivity.this,
                            "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", checkedT.getName());
                } else if (1 == type) {
                    PreferenceUtil.putString(PrintSettingActivity.this,
                            "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", checkedT.getName());
                } else if (2 == type) {
                    PreferenceUtil.putString(PrintSettingActivity.this,
                            "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", checkedT.getName());
                }
            }
        });
        pickDialog.show();
    }

    /**
     * 展示打印机 状态页面
     * -1：关闭页面。
     * 0：没有打印机状态。
     * 1：手机蓝牙状态为关闭，提示打开蓝牙
     * 2：手机蓝牙状态为开启状态，搜索蓝牙设备
     * 3:打印机已经连接
     * 4：打印机已经断开
     *
     * @param state 页面状态
     */
    private void showPrinterState(int state) {
        // Recorded before the switch so onSuningEvent can check which panel is showing; -1 is
        // recorded and then the screen closes.
        printerState = state;
        switch (state) {
            case -1:
                finish();
                break;
            case 0:
                loadingView.hide();
                noPrinterLayout.setVisibility(View.VISIBLE);
                scrollViewLayout.setVisibility(View.GONE);

                disconnectButton.setVisibility(View.GONE);

                // Tapping the empty panel goes straight to the searching state.
                noPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPrinterState(2);
                    }
                });
                break;
            case 1:
                loadingView.hide();

                noPrinterLayout.setVisibility(View.GONE);
                scrollViewLayout.setVisibility(View.VISIBLE);

                bluetoothCloseTipsLayout.setVisibility(View.VISIBLE);
                bluetoothSearchTipsLayout.setVisibility(View.GONE);
                bluetoothConnectTipsLayout.setVisibility(View.GONE);
                bluetoothSearchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.GONE);
                disconnectLayout.setVisibility(View.GONE);

                disconnectButton.setVisibility(View.GONE);

                // searchCallback.stateOn moves to state 2 and stateOff back to state 1 when the
                // receiver reports Bluetooth turning on or off.
                PrintSearchBtTool.startSearch(PrintSettingActivity.this, searchCallback, searchBtBroadcast);
                openBluetoothButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent openBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // setAction replaces the enable action, so the request sent is the
                        // discoverable one with a 250-second duration; the system turns Bluetooth
                        // on as part of that request.
                        openBluetooth.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                        openBluetooth.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 250);
                        startActivity(openBluetooth);
                    }
                });
                break;
            case 2:
                // Each scan starts with an empty list; foundBluetooth then adds each new string
                // once.
                deviceAdapter.clear();
                loadingView.hide();
                searchProgressWheel.setVisibility(View.VISIBLE);
                noBluetoothTipView.setVisibility(View.GONE);

                PrintSearchBtTool.startSearch(PrintSettingActivity.this, searchCallback, searchBtBroadcast);


                noPrinterLayout.setVisibility(View.GONE);
                scrollViewLayout.setVisibility(View.VISIBLE);

                bluetoothCloseTipsLayout.setVisibility(View.GONE);
                bluetoothSearchTipsLayout.setVisibility(View.VISIBLE);
                bluetoothConnectTipsLayout.setVisibility(View.GONE);
                bluetoothSearchingLayout.setVisibility(View.VISIBLE);
                connectedLayout.setVisibility(View.GONE);
                disconnectLayout.setVisibility(View.GONE);

                disconnectButton.setVisibility(View.GONE);


                // The listener is set again each time state 2 is entered.
                deviceAdapter.setOnItemClickListener(new BluetoothInfoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The progress dialog opened here is closed by bondNone, pairing failure,
                        // or any of the connection events.
                        setProgressDialog(false);
                        // For an entry "P1#00:11:22:33:44:55", part 0 gives the name "P1" and part
                        // 1 the MAC; trim and the regex strip any CR, LF or form feed.
                        String name = deviceList.get(position).split("#")[0].trim()
                                .replaceAll("\r|\n|\f", "");
                        String mac = deviceList.get(position).split("#")[1].trim()
                                .replaceAll("\r|\n|\f", "");
                        // A tap always connects with automatic reconnect turned on.
                        bondDevice(mac, name, true);
                    }
                });

                deviceListView.setAdapter(deviceAdapter);


                break;
            case 3:
                loadingView.hide();

                noPrinterLayout.setVisibility(View.GONE);
                scrollViewLayout.setVisibility(View.VISIBLE);

                bluetoothCloseTipsLayout.setVisibility(View.GONE);
                bluetoothSearchTipsLayout.setVisibility(View.GONE);
                bluetoothConnectTipsLayout.setVisibility(View.VISIBLE);
                bluetoothSearchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.VISIBLE);
                disconnectLayout.setVisibility(View.GONE);

                // The name comes from preferences, which onSuningEvent writes on a successful
                // connection.
                String name = PreferenceUtil.getString(this,
                        "MSOP_PRINTER_KEY", "connected_printer_name", "");
                connectedNameView.setText(name);
                disconnectButton.setVisibility(View.VISIBLE);


                // Disconnecting first asks for confirmation in a fragment; only its right button
                // closes the printer.
                disconnectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PrintDisConnectTipsFragment fragment = new PrintDisConnectTipsFragment();
                        fragment.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setProgressDialog();

                                // Same lazy lookup of the shared tool as in bondDevice, so a
                                // disconnect works even if this screen never connected.
                                if (printOperateTool == null) {
                                    printOperateTool = PrintInit.getInstance().operateTool;
                                    if (printOperateTool == null) {
                                        PrintInit.getInstance().init(PrintSettingActivity.this);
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

                customCopyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCopyNumPicker(customCopyView, 0);
                    }
                });
                sellerCopyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCopyNumPicker(sellerCopyView, 1);
                    }
                });
                kitchenCopyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCopyNumPicker(kitchenCopyView, 2);
                    }
                });
                //打印测试单
                testPrintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends a test print request over the event bus.
                        EventBus.getDefault().post(new PrintActionEvent(17956887, "testJson"));
                    }
                });

                selectAllImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                //初始化打印设置页面 数据

                String customNum = PreferenceUtil.getString(this,
                        "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", "1");
                String sellerNum = PreferenceUtil.getString(this,
                        "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", "0");
                String kitchenNum = PreferenceUtil.getString(this,
                        "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", "0");
                // The copy-count string resource is filled through MessageFormat, so the count
                // goes into its {0} slot.
                customCopyView.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), customNum));
                sellerCopyView.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), sellerNum));
                kitchenCopyView.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), kitchenNum));
                break;
            case 4:
                // This branch leaves the loading view alone; the disconnect event handler hides it
                // before switching here.
                noPrinterLayout.setVisibility(View.GONE);
                scrollViewLayout.setVisibility(View.VISIBLE);

                bluetoothCloseTipsLayout.setVisibility(View.GONE);
                bluetoothSearchTipsLayout.setVisibility(View.GONE);
                bluetoothConnectTipsLayout.setVisibility(View.GONE);
                bluetoothSearchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.GONE);
                disconnectLayout.setVisibility(View.VISIBLE);

                disconnectButton.setVisibility(View.GONE);
                break;
            // Any other code, such as -2 from initBluetooth, only updates printerState.
            default:
                break;
        }
    }


    @SuppressLint("StaticFieldLeak")
    private void bondDevice(String macAddress, String printerName, boolean autoReconnect) {
        // getRemoteDevice throws IllegalArgumentException unless the MAC is a valid
        // colon-separated address.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddress);
        // An unpaired device is only paired here, not connected; when pairing finishes,
        // searchCallback.bonded calls bondDevice again, and that call takes the connect branch.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            try {
                // createBond is called through reflection; if it throws, the progress dialog is
                // closed and a pairing-failure toast is shown.
                BluetoothDevice.class.getMethod("createBond").invoke(device);
            } catch (Exception e) {
                stopProgressDialog();
                showGravityToast("配对失败");
            }
        } else {
            if (printOperateTool == null) {
                printOperateTool = PrintInit.getInstance().operateTool;
                if (printOperateTool == null) {
                    PrintInit.getInstance().init(this);
                    printOperateTool = PrintInit.getInstance().operateTool;
                }
            }
            if (printOperateTool != null) {
                // The connect result comes back as a PrintConnectEvent handled in onSuningEvent.
                printOperateTool.connect(macAddress, printerName, autoReconnect);
            }
        }
    }


    /**
     * 初始化蓝牙：获取本机蓝牙和上次连接的蓝牙配置
     *
     * @return 0表示没有配置，1表示蓝牙未开启，-1表示设备不支持蓝牙，-2表示已经配置。
     */
    private int initBluetooth() {
        //调用getDefaultAdapter()方法获取本地蓝牙适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {//不支持蓝牙
            // No adapter means the device has no Bluetooth; the -1 result makes the caller finish
            // the screen.
            showGravityToast(getString(R.string.app_setting_print_no_bt_function));
            return -1;
        }
        //本地保存的 上次蓝牙设备的地址和名称
        String macAddress = PreferenceUtil.getString(this,
                "MSOP_PRINTER_KEY", "connected_printer_mac", "");
        String name = PreferenceUtil.getString(this,
                "MSOP_PRINTER_KEY", "connected_printer_name", "");

        // Bluetooth being off is checked before the saved MAC, so even a configured printer first
        // shows the Bluetooth-off panel.
        if (!bluetoothAdapter.isEnabled()) {
            //如果本地蓝牙没有开启，则需要先开启蓝牙
            return 1;
        }
        if (TextUtils.isEmpty(macAddress)) {
            //说明没有进行过 打印机蓝牙配置
            return 0;
        }

        // A saved printer is reconnected right away, and -2 tells the caller to keep the loading
        // view until the event arrives.
        bondDevice(macAddress, name, true);
        return -2;
    }


    PrintSearchBtCallBack searchCallback = new PrintSearchBtCallBack() {
        @Override
        public void foundBluetooth(String device) {
            // Strings are compared exactly, so the same device reported twice is listed only once.
            if (deviceAdapter.getItems() != null && !deviceAdapter.getItems().contains(device)) {
                deviceAdapter.addItem(device);
            }
        }

        @Override
        public void searchState(boolean isBtSearchingState) {
            if (isBtSearchingState) {
                searchProgressWheel.setVisibility(View.VISIBLE);
            } else {
                searchProgressWheel.setVisibility(View.GONE);
                // When a search ends with no results, the tip view is shown and becomes a retry
                // button.
                if (deviceAdapter.getItems().size() == 0) {
                    // When a search ends with no results, the tip view is shown and becomes a
                    // retry button.
                    noBluetoothTipView.setVisibility(View.VISIBLE);
                    noBluetoothTipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            noBluetoothTipView.setVisibility(View.GONE);
                            searchProgressWheel.setVisibility(View.VISIBLE);

                            PrintSearchBtTool.startSearch(PrintSettingActivity.this, searchCallback, searchBtBroadcast);
                        }
                    });
                }
            }
        }

        @Override
        public void stateOn() {
            // Bluetooth turning on starts a fresh search.
            showPrinterState(2);
        }

        @Override
        public void stateOff() {
            showPrinterState(1);
        }

        @Override
        public void bondNone() {
            // Pairing ended without a bond, so the waiting dialog is closed.
            stopProgressDialog();
        }

        @Override
        public void bonded(String device) {
            // The payload uses the same "name#mac" layout as the list entries.
            String name = device.split("#")[0].trim()
                    .replaceAll("\r|\n|\f", "");
            String mac = device.split("#")[1].trim()
                    .replaceAll("\r|\n|\f", "");
            bondDevice(mac, name, true);
        }

        @Override
        public void bonding() {

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scan, releases the tool's executor, and unregisters the receiver.
        PrintSearchBtTool.stopSearch();
        if (printOperateTool != null) {
            printOperateTool.shutdownExecutor();
        }
        try {
            if (searchBtBroadcast != null && searchBtBroadcast.isRegistered()) {
                unregisterReceiver(searchBtBroadcast);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Branches on event id; the payload string here is split with the MAC in part 0 and the name
     * in part 1.
     */
    public void onSuningEvent(PrintConnectEvent event) {
        if (event.id == 17891345) {
            String mac_name = (String) event.data;
            String macAddress = mac_name.split("#")[0].trim().replaceAll("\r|\n|\f", "");
            String name = mac_name.split("#")[1].trim().replaceAll("\r|\n|\f", "");

            // The saved MAC and name are what initBluetooth reads to reconnect the next time the
            // screen opens.
            PreferenceUtil.putString(PrintSettingActivity.this,
                    "MSOP_PRINTER_KEY", "connected_printer_mac", macAddress);
            PreferenceUtil.putString(PrintSettingActivity.this,
                    "MSOP_PRINTER_KEY", "connected_printer_name", name);
            connectedPrinterName = name;

            //是 自动打印跳转至此
            if (isSettingAuto) {
                // Sent only when the screen was opened from the auto-print setting.
                EventBus.getDefault().post(new PrintConnectEvent(17891351, Boolean.TRUE));
            }

            loadingView.hide();
            stopProgressDialog();
            showPrinterState(3);
        } else if (event.id == 17891346) {
            loadingView.hide();
            stopProgressDialog();
            // While searching, a failed connection leaves the list on screen and shows no toast.
            if (printerState == 2) {
                //正在搜索蓝牙设备，不弹窗提示
                return;
            }
            String name = ((String) event.data).split("#")[1].trim()
                    .replaceAll("\r|\n|\f", "");
            showGravityToast(name + "连接失败");

            // After the failure toast the screen returns to searching.
            showPrinterState(2);
        } else if (event.id == 17891347) {
            loadingView.hide();
            stopProgressDialog();
            // The name is copied to the disconnected panel before it is cleared.
            disconnectNameView.setText(connectedPrinterName);

            showPrinterState(4);
            connectedPrinterName = "";
        } else if (event.id == 17891348) {
            stopProgressDialog();
            String result = (String) event.data;
            // Only the string "0" counts as success; any other value, including null, shows the
            // print-failure toast.
            boolean isSuccess = "0".equals(result);
            if ("-1".equals(result)) {
                isSuccess = false;
            }
            if (!isSuccess) {
                showGravityToast("打印失败");
            }
        } else if (event.id == 17891350) {
            // Shows a print-exception toast and closes any open progress dialog.
            showGravityToast("打印异常");
            stopProgressDialog();
        }
    }


    public void setAllCheckedIcon(boolean isAllCheck) {
        // true shows the blue "on" image; false shows the "off" image.
        selectAllImage.setImageResource(isAllCheck ? R.drawable.print_switch_blue_on : R.drawable.print_switch_gesture_off);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        // This screen supplies no statistics processor.
        return null;
    }
}
