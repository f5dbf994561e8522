/*
 * Runs a Bluetooth receipt printer setup page: it finds, pairs, connects, disconnects and
 * configures a printer. Once location permission is granted, checkBluetoothState picks the
 * starting code and showState switches the visible view groups by that integer code, attaching the
 * click handlers for each screen. PrintSearchBtTool runs scans with searchCallBack; its adapter
 * on/off and bond callbacks move the page between codes and feed connectPrinter. onSuningEvent
 * handles PrintConnectEvent results: it saves the MAC address and name under MSOP_PRINTER_KEY and
 * switches to the connected (3), search (2) or disconnected (4) screen. The state field holds the
 * last code shown, and onDestroy cancels the search and shuts down the print tool.
 */
package com.mivaro.msop.printer.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.mivaro.event.EventBus;
import com.mivaro.msop.printer.R;
import com.mivaro.msop.printer.broadcast.PrintSearchBtBroadcast;
import com.mivaro.msop.printer.broadcast.PrintSearchBtCallBack;
import com.mivaro.msop.printer.event.PrintConnectEvent;
import com.mivaro.msop.printer.tool.PrintInit;
import com.mivaro.msop.printer.tool.PrintOperateTool;
import com.mivaro.msop.printer.tool.PrintSearchBtTool;
import com.mivaro.offlineplaza.util.PrintActionEvent;
import com.mivaro.offlineplaza.widget.pick.OnOtherSureLisener;
import com.mivaro.offlineplaza.widget.pick.OtherPickDialog;
import com.mivaro.offlineplaza.widget.pick.bean.AbstarctObject;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PrintSettingActivity extends OpenplatFormBaseActivity {

    /**
     * Set by checkBluetoothState, which returns early when the device has no adapter;
     * connectPrinter dereferences it without a check.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Stays null until connectPrinter or the disconnect confirmation fetches it from the PrintInit
     * singleton, initialising PrintInit first if needed; onDestroy checks for null before shutting
     * it down.
     */
    private PrintOperateTool printOperateTool;
    HeaderBuilder headerBuilder;
    //loading布局
    private OpenplatFormLoadingView loadingView;
    //未连接打印机
    private LinearLayout noPrinterLayout;
    private LinearLayout scrollLayout;
    //蓝牙关闭
    private LinearLayout bluetoothCloseTips;
    private TextView openBluetoothButton;
    //搜索蓝牙
    private LinearLayout searchTipsLayout;
    private LinearLayout connectTipsLayout;
    private LinearLayout searchingLayout;
    private ProgressWheel searchProgress;
    private RecyclerView bluetoothListView;
    /**
     * Created only after permission is granted; showState(2) and every searchCallBack method use
     * it, so they rely on the permission step having run first.
     */
    BluetoothInfoAdapter deviceListAdapter;
    //木有搜索到蓝牙设备
    private TextView noBluetoothTip;
    //已绑定蓝牙
    private LinearLayout connectedLayout;
    private TextView bluetoothNameText;
    private TextView disconnectButton;
    //连接上打印相关页面
    private LinearLayout customPrinterLayout;
    private LinearLayout sellerPrinterLayout;
    private LinearLayout kitchenPrinterLayout;
    private TextView customPrinterText;
    private TextView sellerPrinterText;
    private TextView kitchenPrinterText;
    //断开连接后状态
    private LinearLayout disconnectLayout;
    private TextView disconnectNameText;
    //测试打印布局
    private LinearLayout testPrintLayout;
    //默认全部打印
    ImageView allCheckBox;

    /**
     * The same receiver is passed to every PrintSearchBtTool.startSearch call; onDestroy
     * unregisters it only while it reports that a search is running.
     */
    private PrintSearchBtBroadcast searchBroadcast;
    /**
     * Read from the "isSettingAuto" intent extra (default false); when true, a successful
     * connection also posts a PrintConnectEvent carrying Boolean.TRUE.
     */
    private boolean settingAuto;
    /**
     * Holds the name from the last successful connect event; when the connection closes it is
     * copied into the disconnected screen and then reset to an empty string.
     */
    private String connectedPrinterName;
    /**
     * Starts at -1 and is overwritten on every showState call; onSuningEvent reads it so a failed
     * connect while the search list is already showing stays silent.
     */
    private int state = -1;
    /**
     * Backing list shared with deviceListAdapter; each entry is a string of two fields separated
     * by '#', which the item click handler splits.
     */
    List<String> deviceList = new ArrayList<>();

    @Override
    protected final OpenplatFormBaseActivity getActivity() {
        return this;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_print_setting;
    }

    @Override
    protected final void initView() {
        // The back button calls goBack; the title shown here is replaced by the add-printer title
        // when no printer has been saved.
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        headerBuilder.setTitle(getString(R.string.app_setting_printer));
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.print_setting_loading_view);
        noPrinterLayout = (LinearLayout) findViewById(R.id.layout_no_printered);
        scrollLayout = (LinearLayout) findViewById(R.id.layout_scrollView);
        bluetoothCloseTips = (LinearLayout) findViewById(R.id.layout_bluetooth_close_tips);
        openBluetoothButton = (TextView) findViewById(R.id.btn_open_bluetooth);
        searchTipsLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_search_tips);
        connectTipsLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_connect_tips);
        searchingLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_searching);
        searchProgress = (ProgressWheel) findViewById(R.id.search_progressBar);
        bluetoothListView = (RecyclerView) findViewById(R.id.recycle_bluetooth_list_view);
        noBluetoothTip = (TextView) findViewById(R.id.tv_tip_no_bluetooth);
        connectedLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_connected);
        bluetoothNameText = (TextView) findViewById(R.id.tv_bluetooth_name);
        disconnectButton = (TextView) findViewById(R.id.btn_disconnect_printer);
        customPrinterLayout = (LinearLayout) findViewById(R.id.lin_printer_custom);
        sellerPrinterLayout = (LinearLayout) findViewById(R.id.lin_printer_seller);
        kitchenPrinterLayout = (LinearLayout) findViewById(R.id.lin_printer_kitchen);
        customPrinterText = (TextView) findViewById(R.id.tv_printer_custom);
        sellerPrinterText = (TextView) findViewById(R.id.tv_printer_seller);
        kitchenPrinterText = (TextView) findViewById(R.id.tv_printer_kitchen);
        disconnectLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_disconnect);
        disconnectNameText = (TextView) findViewById(R.id.tv_bluetooth_name_disconnect);
        testPrintLayout = (LinearLayout) findViewById(R.id.lin_test_print);
        allCheckBox = (ImageView) findViewById(R.id.cb_allCheckBox);
        // Nested scrolling is turned off so an enclosing scrolling parent handles the gestures;
        // change animations are disabled so updated rows are redrawn in place instead of
        // cross-fading.
        bluetoothListView.setHasFixedSize(true);
        bluetoothListView.setNestedScrollingEnabled(false);
        bluetoothListView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) bluetoothListView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected final void initData() {
        // The receiver is built before the permission request so that it exists for any scan
        // showState starts later.
        searchBroadcast = new PrintSearchBtBroadcast(context, searchCallBack);
        settingAuto = getIntent().getBooleanExtra("isSettingAuto", false);

        // Bluetooth work waits for the coarse and fine location grants, because Android ties
        // Bluetooth scan results to location permission; each of the three outcomes either sets up
        // the page or leaves it.
        requestPermission(new CallBack() {
            @Override
            public final void onGranted() {
                // The adapter is created here and not in initView, so the search screen and scan
                // callbacks can only run after permission is granted.
                deviceListAdapter = new BluetoothInfoAdapter(PrintSettingActivity.this, deviceList);
                // This local shadows the field; showState stores the value. Example: Bluetooth is
                // on and no MAC is saved, so the result is 0, the title becomes "add printer" and
                // the tap-to-search screen shows. With a saved MAC the result is -2, and the views
                // stay as they are while the connection runs.
                int state = checkBluetoothState();
                if (state == 0) {
                    headerBuilder.setTitle(getString(R.string.app_setting_add_printer));
                }
                showState(state);
                allCheckBox.setImageResource(R.drawable.print_switch_blue_on);
            }

            @Override
            public final void onDenied() {
                // A plain denial closes the page, since nothing on it works without the
                // permission.
                finish();
            }

            @Override
            public final void onNeverAskAgain() {
                // Permission is denied permanently, so the dialog offers either cancel (close the
                // page) or a jump to this app's system settings.
                showTipsDialog("提示", "定位权限已经被拒绝，需要手动到设置开启", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "去设置",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The settings page opened is for the fixed package name
                                // "com.mivaro.msop" and not for the running context's package; the
                                // page finishes whether or not the settings screen opens.
                                Uri uri = Uri.fromParts("package", "com.mivaro.msop", null);
                                intent.setData(uri);
                                // If no activity handles the intent, the exception is only printed
                                // and the page still finishes.
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        });
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 页面显示状态 state  -2  什么也不做
     * -1  finish
     * 0  未连接状态
     * 1  蓝牙关闭状态
     * 2  蓝牙搜索状态
     * 3  已连接状态
     * 4  断开连接状态
     */
    private void showState(int state) {
        // The code is stored before the switch, so -2 and -1 are recorded in state even though
        // they change no views.
        this.state = state;
        switch (state) {
            // -2 comes from checkBluetoothState when it has started connecting to a saved printer;
            // returning here leaves the loading view up until onSuningEvent picks the next screen.
            case -2:
                return;
            // -1 means the device has no Bluetooth adapter, so the page closes.
            case -1:
                finish();
                break;
            case 0:
                loadingView.hide();
                noPrinterLayout.setVisibility(View.VISIBLE);
                scrollLayout.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.GONE);
                // Tapping the empty placeholder starts a scan by switching to the search screen.
                noPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showState(2);
                    }
                });
                break;
            case 1:
                //蓝牙关闭
                loadingView.hide();
                noPrinterLayout.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.VISIBLE);
                bluetoothCloseTips.setVisibility(View.VISIBLE);
                searchTipsLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.GONE);
                disconnectLayout.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.GONE);

                //开启监听，当蓝牙被打开，则搜索
                PrintSearchBtTool.startSearch(this, searchCallBack, searchBroadcast);

                openBluetoothButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setAction replaces ACTION_REQUEST_ENABLE, so the intent sent is a
                        // discoverability request for 250 seconds, which also asks the user to
                        // turn Bluetooth on.
                        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        enabler.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                        enabler.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 250);
                        startActivity(enabler);
                    }
                });
                break;
            case 2:
                //搜索蓝牙
                deviceListAdapter.clear();
                loadingView.hide();
                searchProgress.setVisibility(View.VISIBLE);
                noBluetoothTip.setVisibility(View.GONE);
                PrintSearchBtTool.startSearch(this, searchCallBack, searchBroadcast);

                noPrinterLayout.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.VISIBLE);
                bluetoothCloseTips.setVisibility(View.GONE);
                searchTipsLayout.setVisibility(View.VISIBLE);
                connectTipsLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.VISIBLE);
                connectedLayout.setVisibility(View.GONE);
                disconnectLayout.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.GONE);
                //设个点击监听
                deviceListAdapter.onItemClickListener = new BluetoothInfoAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        showLoading(false);
                        // split("#") needs at least one '#' in the entry, or index 1 throws; the
                        // regex strips carriage returns, line feeds and form feeds that trim
                        // leaves inside the string.
                        String macAddress = deviceList.get(position).split("#")[0]
                                .trim().replaceAll("\r|\n|\f", "");
                        String deviceModel = deviceList.get(position).split("#")[1]
                                .trim().replaceAll("\r|\n|\f", "");
                        connectPrinter(deviceModel, macAddress);
                    }
                };
                // The adapter is attached again on every entry to this screen, so the cleared list
                // is rebound.
                bluetoothListView.setAdapter(deviceListAdapter);
                break;
            case 3:
                //已连接全部功能
                loadingView.hide();
                noPrinterLayout.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.VISIBLE);
                bluetoothCloseTips.setVisibility(View.GONE);
                searchTipsLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.VISIBLE);
                searchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.VISIBLE);
                disconnectLayout.setVisibility(View.GONE);
                // The name shown comes from the preferences written on connect success and not
                // from connectedPrinterName, so it also works when the page opens already
                // connected.
                String bluetoothName = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY", "connected_printer_name", "");
                bluetoothNameText.setText(bluetoothName);
                disconnectButton.setVisibility(View.VISIBLE);
                // Disconnect opens a confirmation fragment. Its right button calls
                // disconnectPrinter and then closes the printer through the shared tool, fetching
                // or initialising PrintInit first if this page has not done so yet.
                disconnectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrintDisConnectTipsFragment fragment = new PrintDisConnectTipsFragment();
                        fragment.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                disconnectPrinter();
                                //蓝牙断开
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
                customPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each of the three copy-count rows builds the same picker with the values
                        // "0" to "5". The constant i (0 customer, 1 seller, 2 kitchen) picks the
                        // preference key that onSure writes, so only one branch ever runs for each
                        // row.
                        final int i = 0;
                        final TextView textView = customPrinterText;
                        final PrintSettingActivity activity = PrintSettingActivity.this;
                        AbstarctObject object1 = new AbstarctObject();
                        object1.setValue("0");
                        AbstarctObject object2 = new AbstarctObject();
                        object2.setValue("1");
                        AbstarctObject object3 = new AbstarctObject();
                        object3.setValue("2");
                        AbstarctObject object4 = new AbstarctObject();
                        object4.setValue("3");
                        AbstarctObject object5 = new AbstarctObject();
                        object5.setValue("4");
                        AbstarctObject object6 = new AbstarctObject();
                        object6.setValue("5");
                        OtherPickDialog dialog = new OtherPickDialog(activity, new AbstarctObject[]{object1, object2, object3, object4, object5, object6});
                        dialog.setOnSureListener(new OnOtherSureLisener() {
                            @Override
                            public final void onSure(AbstarctObject object) {
                                // The label becomes the value plus "联", for example "3" shows
                                // "3联"; this differs from the initial labels, which use the
                                // app_setting_print_copy format string.
                                textView.setText(object.getValue() + "联");
                                if (0 == i) {
                                    PreferenceUtil.putString(activity, "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", object.getValue());
                                } else if (1 == i) {
                                    PreferenceUtil.putString(activity, "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", object.getValue());
                                } else if (2 == i) {
                                    PreferenceUtil.putString(activity, "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", object.getValue());
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                sellerPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same picker as the customer row, but i = 1, so the choice is saved under
                        // connected_printer_seller_copy_num.
                        final int i = 1;
                        final TextView textView = sellerPrinterText;
                        final PrintSettingActivity activity = PrintSettingActivity.this;
                        AbstarctObject object1 = new AbstarctObject();
                        object1.setValue("0");
                        AbstarctObject object2 = new AbstarctObject();
                        object2.setValue("1");
                        AbstarctObject object3 = new AbstarctObject();
                        object3.setValue("2");
                        AbstarctObject object4 = new AbstarctObject();
                        object4.setValue("3");
                        AbstarctObject object5 = new AbstarctObject();
                        object5.setValue("4");
                        AbstarctObject object6 = new AbstarctObject();
                        object6.setValue("5");
                        OtherPickDialog dialog = new OtherPickDialog(activity, new AbstarctObject[]{object1, object2, object3, object4, object5, object6});
                        dialog.setOnSureListener(new OnOtherSureLisener() {
                            @Override
                            public final void onSure(AbstarctObject object) {
                                textView.setText(object.getValue() + "联");
                                if (0 == i) {
                                    PreferenceUtil.putString(activity, "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", object.getValue());
                                } else if (1 == i) {
                                    PreferenceUtil.putString(activity, "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", object.getValue());
                                } else if (2 == i) {
                                    PreferenceUtil.putString(activity, "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", object.getValue());
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                kitchenPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same picker again with i = 2, so the choice is saved under
                        // connected_printer_kitchen_copy_num.
                        final int i = 2;
                        final TextView textView = kitchenPrinterText;
                        final PrintSettingActivity activity = PrintSettingActivity.this;
                        AbstarctObject object1 = new AbstarctObject();
                        object1.setValue("0");
                        AbstarctObject object2 = new AbstarctObject();
                        object2.setValue("1");
                        AbstarctObject object3 = new AbstarctObject();
                        object3.setValue("2");
                        AbstarctObject object4 = new AbstarctObject();
                        object4.setValue("3");
                        AbstarctObject object5 = new AbstarctObject();
                        object5.setValue("4");
                        AbstarctObject object6 = new AbstarctObject();
                        object6.setValue("5");
                        OtherPickDialog dialog = new OtherPickDialog(activity, new AbstarctObject[]{object1, object2, object3, object4, object5, object6});
                        dialog.setOnSureListener(new OnOtherSureLisener() {
                            @Override
                            public final void onSure(AbstarctObject object) {
                                textView.setText(object.getValue() + "联");
                                if (0 == i) {
                                    PreferenceUtil.putString(activity, "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", object.getValue());
                                } else if (1 == i) {
                                    PreferenceUtil.putString(activity, "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", object.getValue());
                                } else if (2 == i) {
                                    PreferenceUtil.putString(activity, "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", object.getValue());
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                testPrintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打印
                        EventBus.getDefault().post(new PrintActionEvent(17956887, "testJson"));
                    }
                });
                allCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // When nothing is saved, customer copies default to 1 and seller and kitchen
                // copies to 0. MessageFormat puts each count into the {0} placeholder of
                // app_setting_print_copy.
                String custom = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY",
                        "connected_printer_custom_copy_num", "1");
                String seller = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY",
                        "connected_printer_seller_copy_num", "0");
                String kitchen = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY",
                        "connected_printer_kitchen_copy_num", "0");
                customPrinterText.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), custom));
                sellerPrinterText.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), seller));
                kitchenPrinterText.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), kitchen));
                break;
            case 4:
                //断开连接
                noPrinterLayout.setVisibility(View.GONE);
                scrollLayout.setVisibility(View.VISIBLE);
                bluetoothCloseTips.setVisibility(View.GONE);
                searchTipsLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.GONE);
                disconnectLayout.setVisibility(View.VISIBLE);
                disconnectButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * 检测蓝牙状态，返回不同的显示
     *
     * @return 0  未连接打印机，
     * 1  未开启蓝牙
     * -2  已保存打印机，开始连接
     * -1  不支持打印功能
     */
    final int checkBluetoothState() {
        // The adapter is fetched on every call. A null adapter means the device has no Bluetooth,
        // so a toast is shown and -1 makes showState close the page.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == bluetoothAdapter) {
            showToast(getString(R.string.app_setting_print_no_bt_function));
            return -1;
        }
        final String macAddress = PreferenceUtil.getString(this,
                "MSOP_PRINTER_KEY", "connected_printer_mac", "");
        final String deviceModel = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY",
                "connected_printer_name", "");
        // Bluetooth being off is checked before the saved MAC, so with Bluetooth off the page
        // shows the Bluetooth-off screen even when a printer is saved.
        if (!bluetoothAdapter.isEnabled()) {
            return 1;
        }
        if (TextUtils.isEmpty(macAddress)) {
            return 0;
        }
        // A saved printer starts a connection at once; returning -2 tells showState to leave the
        // views alone until onSuningEvent reports success (3) or failure (2).
        connectPrinter(macAddress, deviceModel);
        return -2;
    }

    /**
     * 扫描连接回调
     */
    PrintSearchBtCallBack searchCallBack = new PrintSearchBtCallBack() {
        @Override
        public final void onDeviceFound(String deviceInfo) {
            // Duplicates are dropped by exact string equality, so a device reported twice in one
            // scan is listed once; a null data list adds nothing.
            if (deviceListAdapter.getData() != null && !deviceListAdapter.getData().contains(deviceInfo)) {
                deviceListAdapter.addData(deviceInfo);
            }
        }

        @Override
        public final void onDiscoveryChanged(boolean start) {
            // The progress wheel follows discovery start and finish; scans started from the
            // no-device tip also restart it here.
            if (start) {
                searchProgress.setVisibility(View.VISIBLE);
            } else {
                searchProgress.setVisibility(View.GONE);
                // When a scan ends with no devices, the tip is shown and tapping it starts another
                // scan.
                if (deviceListAdapter.getData().size() == 0) {
                    noBluetoothTip.setVisibility(View.VISIBLE);
                    noBluetoothTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noBluetoothTip.setVisibility(View.GONE);
                            searchProgress.setVisibility(View.VISIBLE);
                            PrintSearchBtTool.startSearch(PrintSettingActivity.this, searchCallBack, searchBroadcast);
                        }
                    });
                }
            }
        }

        @Override
        public final void onAdapterOn() {
            // When Bluetooth turns on, for example after the Bluetooth-off screen, a fresh search
            // starts.
            showState(2);
        }

        @Override
        public final void onAdapterOff() {
            // When Bluetooth turns off, the page returns to the Bluetooth-off screen, which
            // restarts listening for it to come back on.
            showState(1);
        }

        @Override
        public final void onBondNone() {
            // Pairing ended without a bond: the loading dialog from the item tap is dismissed and
            // a pairing failure toast is shown.
            dismissLoading();
            showToast("配对失败");
        }

        @Override
        public final void onDeviceBonded(String deviceInfo) {
            // After pairing, the info string is split on '#' and connectPrinter is called again,
            // so tapping an unpaired device leads to a connection once the bond exists.
            final String deviceModel = deviceInfo.split("#")[0].trim().replaceAll("\r|\n|\f", "");
            final String macAddress = deviceInfo.split("#")[1].trim().replaceAll("\r|\n|\f", "");
            connectPrinter(macAddress, deviceModel);
        }
    };

    /**
     * 连接打印机
     */
    @SuppressLint("StaticFieldLeak")
    private void connectPrinter(final String macAddress, final String deviceModel) {
        // getRemoteDevice expects a valid hardware address string and throws
        // IllegalArgumentException for any other input.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddress);
        //如果没配对则尝试配对
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            // For an unpaired device only a bond is requested, through reflection, and its boolean
            // result is not read; no connection is tried in this call.
            try {
                Method createMethod = BluetoothDevice.class
                        .getMethod("createBond");
                createMethod.invoke(device);
            } catch (Exception e) {
                // Any failure to find or invoke the reflected method dismisses the dialog and
                // shows the pairing failure toast.
                dismissLoading();
                showToast("配对失败");
            }
        } else {
            // Any bond state other than BOND_NONE, including BOND_BONDING, takes this branch and
            // tries to connect directly.
            if (printOperateTool == null) {
                printOperateTool = PrintInit.getInstance().operateTool;
                if (printOperateTool == null) {
                    PrintInit.getInstance().init(this);
                    printOperateTool = PrintInit.getInstance().operateTool;
                }
            }
            // connect returns nothing here; the page changes screen only when onSuningEvent later
            // receives a success, failure or close type.
            if (printOperateTool != null) {
                printOperateTool.connect(macAddress, deviceModel);
            }
        }
    }


    /**
     * @param event 17891345 STATE_CONNECT_SUCCESS
     *              17891346 STATE_CONNECT_FAIL
     *              17891347 STATE_CONNECT_CLOSED
     *              17891348 PRINT_FINISHED_BT
     *              17891350 PRINT_STATUS_ABNORMAL
     */
    public void onSuningEvent(PrintConnectEvent event) {
        //连接成功
        if (event.type == 17891345) {
            // The data is cast to String and split on '#': the first field is saved as the MAC
            // address and the second as the name. checkBluetoothState reads these keys to
            // reconnect automatically the next time the page opens.
            String result = (String) event.data;
            final String macAddress = result.split("#")[0].trim()
                    .replaceAll("\r|\n|\f", "");
            final String deviceModel = result.split("#")[1].trim()
                    .replaceAll("\r|\n|\f", "");
            PreferenceUtil.putString(PrintSettingActivity.this, "MSOP_PRINTER_KEY", "connected_printer_mac", macAddress);
            PreferenceUtil.putString(PrintSettingActivity.this, "MSOP_PRINTER_KEY", "connected_printer_name", deviceModel);
            connectedPrinterName = deviceModel;
            // Only in auto-setting mode is an extra PrintConnectEvent posted, with Boolean.TRUE as
            // its data, after the preferences are saved.
            if (settingAuto) {
                //自动设置模式下，连接成功后发送通知
                EventBus.getDefault().post(new PrintConnectEvent(17891351, Boolean.TRUE));
            }
            // Both the loading view and the loading dialog are hidden, because a connection may
            // have started from the saved-printer path or from a list tap.
            loadingView.hide();
            dismissLoading();
            showState(3);
        } else if (event.type == 17891346) {
            //连接失败
            loadingView.hide();
            dismissLoading();
            // A failure while the search list is already showing returns silently so the list
            // stays. Otherwise, for example after an automatic connect (-2), the name from the
            // event is toasted and the page moves to the search screen.
            if (state == 2) {
                return;
            }
            String result = (String) event.data;
            final String deviceModel = result.split("#")[1].trim()
                    .replaceAll("\r|\n|\f", "");
            showToast(deviceModel + "连接失败");
            showState(2);
            //正常断开
        } else if (event.type == 17891347) {
            loadingView.hide();
            dismissLoading();
            // The name is shown before it is cleared, so a second close event would show an empty
            // name.
            disconnectNameText.setText(connectedPrinterName);
            showState(4);
            connectedPrinterName = "";
        } else if (event.type == 17891348) {
            dismissLoading();
            String result = (String) event.data;
            // Only "0" counts as success; "-1" and any other value, including null, show the print
            // failure toast.
            boolean printSuccess = false;
            if ("0".equals(result)) {
                printSuccess = true;
            } else if ("-1".equals(result)) {
                printSuccess = false;
            }
            if (!printSuccess) {
                showToast("打印失败");
            }
        } else if (event.type == 17891350) {
            // An abnormal print status shows a toast and dismisses the loading dialog, but the
            // screen stays the same.
            showToast("打印异常");
            dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The search is cancelled and the print tool's executor is shut down when the page goes
        // away, if this page ever fetched the tool.
        PrintSearchBtTool.cancelSearch();
        if (printOperateTool != null) {
            printOperateTool.shutdownExecutor();
        }
        // The receiver is unregistered only while a search is running; any exception, such as the
        // IllegalArgumentException Android throws for a receiver that is not registered, is
        // swallowed.
        try {
            if (searchBroadcast != null && searchBroadcast.isSearching()) {
                unregisterReceiver(searchBroadcast);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final String getPageName() {
        // This page reports no page name to the base class.
        return null;
    }

}
