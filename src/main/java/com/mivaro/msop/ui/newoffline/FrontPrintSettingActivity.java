/*
 * Printer settings screen that reads a saved Bluetooth printer from preferences under
 * MSOP_PRINTER_KEY, reconnects to it, and shows one of four states through updatePrinterStatus.
 * initData asks for location permission, then checkBluetoothState returns a state code; a saved
 * printer goes to connectPrinter, which first bonds an unbonded device and finishes the connection
 * when searchCallBack.bonded fires. Connect results arrive as PrintConnectEvent objects in the
 * event handler at the end, which saves or clears the printer's mac and name. The auto-print
 * switch and the copy count use the same preference group; onDestroy stops the print tool's
 * executor and unregisters the broadcast.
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

import com.mivaro.msop.module.print.tools.broadcast.PrintSearchBtBroadcast;
import com.mivaro.msop.module.print.tools.broadcast.PrintSearchBtCallBack;
import com.mivaro.msop.module.print.tools.event.PrintConnectEvent;
import com.mivaro.msop.module.print.tools.tool.PrintInit;
import com.mivaro.msop.module.print.tools.tool.PrintOperateTool;
import com.mivaro.msop.module.print.tools.tool.PrintSearchBtTool;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.widget.SwitchNView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

import java.lang.reflect.Method;

public class FrontPrintSettingActivity extends OpenplatFormBaseActivity {

    private ImageView backIcon;
    private TextView titleView;
    private OpenplatFormLoadingView loadingView;

    private TextView tagInfoView;
    private TextView connectInfoView;
    private ImageView addFlagIcon;

    private LinearLayout noPrinterLayout;

    private SwitchNView autoReceiptSwitch;

    private LinearLayout printCountLayout;

    private TextView printCountText;

    /**
     * Last code passed to updatePrinterStatus; -1 until the first update. The connect-event
     * handler checks it for 0.
     */
    private int printState = -1;

    private String printerName;

    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter bluetoothAdapter;

    private PrintSearchBtBroadcast printSearchBroadcast;

    private PrintOperateTool printOperateTool;


    private void connectPrinter(final String mac, final String name, boolean reConnect) {
        // getRemoteDevice is given the stored mac as is; the adapter throws
        // IllegalArgumentException if it is not a valid Bluetooth address string.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        //mac匹配设备配对
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            try {
                // Only starts pairing; the connection is made later when searchCallBack.bonded
                // calls this method again with the device now bonded. If the call throws, only the
                // progress dialog is stopped.
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                createBondMethod.invoke(device);
            } catch (Exception e) {
                stopProgressDialog();
            }
        } else {
            // The print tool is taken lazily from the PrintInit singleton, and PrintInit is
            // initialised with this activity only when it has no tool yet; if it still has none,
            // no connect call is made.
            if(printOperateTool == null) {
                printOperateTool = PrintInit.getInstance().operateTool;
                if(printOperateTool == null) {
                    PrintInit.getInstance().init(this);
                    printOperateTool = PrintInit.getInstance().operateTool;
                }
            }
            if (printOperateTool != null) {
                printOperateTool.connect(mac, name, reConnect);
            }
        }
    }


    private int checkBluetoothState() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {//不支持蓝牙
            showGravityToast(getString(R.string.app_setting_print_no_bt_function));
            // -1 reaches updatePrinterStatus, which finishes the activity after this toast.
            return -1;

        } else {
            //读取已连接打印机mac地址
            String strMac = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY", "connected_printer_mac", "");
            //读取已连接打印机名称
            String strName = PreferenceUtil.getString(this, "MSOP_PRINTER_KEY", "connected_printer_name", "");
            //未开启: 1 未保存打印机: 0 已保存并开始连接: -2
            if (!bluetoothAdapter.isEnabled()) {
                return 1;
            } else {
                if (TextUtils.isEmpty(strMac)) {
                    return 0;
                } else {
                    //连接已保存的打印机
                    connectPrinter(strMac, strName, true);
                    // -2 matches no case in updatePrinterStatus, so the screen stays as it is
                    // until a connect event reports the result.
                    return -2;

                }
            }
        }
    }


    private void refreshPrinterState(){
     // This local shadows the field; the field is only set inside updatePrinterStatus.
     int printState = checkBluetoothState();
     updatePrinterStatus(printState);
    }

    PrintSearchBtCallBack searchCallBack = new PrintSearchBtCallBack() {
        @Override
        public void bonding() {

        }

        @Override
        public void bonded(String string) { //配对成功

            // Here the name comes before '#' and the mac after it, the reverse of the connect
            // event data. E.g. P1#m1 followed by a line break gives name P1 and mac m1, since trim
            // drops outer whitespace and replaceAll removes inner carriage returns, line feeds and
            // form feeds. A string without '#' throws ArrayIndexOutOfBoundsException.
            String name = string.split("#")[0].trim().replaceAll("\r|\n|\f", "");
            String mac = string.split("#")[1].trim().replaceAll("\r|\n|\f", "");
            connectPrinter(mac, name, true);
        }

        @Override
        public void bondNone() {
            stopProgressDialog();
        }

        @Override
        public void stateOff() {
            // Bluetooth turned off shows state 1 directly; turning it on reruns the full check,
            // which may reconnect the saved printer.
            updatePrinterStatus(1);
        }

        @Override
        public void stateOn() {
            refreshPrinterState();

        }

        @Override
        public void searchState(boolean started) {
        }

        @Override
        public void foundBluetooth(String device) {
        }
    };

    private void requestLocationAndRefresh() {
        requestLocationPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                // The initial state check is deferred to hasPermission; on this path it does not
                // run until that callback fires.
                refreshPrinterState();
            }
        });
    }

    private void initAutoPrintSwitch(){
        boolean isAutoPrint = PreferenceUtil.getBoolean(this, "MSOP_PRINTER_KEY", "setting_auto_print", false);
        if(isAutoPrint){
            autoReceiptSwitch.setOpened(true);
        }else{
            autoReceiptSwitch.setOpened(false);
        }
    }

    private void refreshPrintCount(){
        //已连接打印机自定义联数(本地未保存界面以默认值代替)
        String customCopy = PreferenceUtil.getString(getSelfActivity(), "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", "");
        //已连接打印机商家联数(本地未保存界面以默认值代替)
        String sellerCopy = PreferenceUtil.getString(getSelfActivity(), "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", "");
        //厨房联数(本地未保存界面以默认值代替)
        String kitchenCopy = PreferenceUtil.getString(getSelfActivity(), "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", "");


        // When none of the three counts is stored, the default text is shown instead of a sum.
        if(EmptyUtil.isEmptyString(customCopy) && EmptyUtil.isEmptyString(sellerCopy) && EmptyUtil.isEmptyString(kitchenCopy)){
            printCountText.setText(getString(R.string.app_setting_print_count_default));
        }else {
            String customCopyNew = PreferenceUtil.getString(getSelfActivity(), "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", "1");
            //已连接打印机商家联数(本地未保存界面以默认值代替)
            String sellerCopyNew = PreferenceUtil.getString(getSelfActivity(), "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", "0");
            //厨房联数(本地未保存界面以默认值代替)
            String kitchenCopyNew = PreferenceUtil.getString(getSelfActivity(), "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", "0");
            // Absent keys fall back to 1, 0 and 0; e.g. only kitchen stored as 2 gives 1 + 0 + 2 =
            // 3, shown as 3联. A stored value that is not an integer makes Integer.parseInt throw
            // NumberFormatException.
            int total = Integer.parseInt(customCopyNew) + Integer.parseInt(sellerCopyNew) + Integer.parseInt(kitchenCopyNew);
            printCountText.setText(total+"联");
        }

    }


    private SwitchNView.OnStateChangedListener switchListener =  new SwitchNView.OnStateChangedListener() {
        @Override
        public void toggleToOff(SwitchNView switchView) {
            // Each toggle sets the view and writes setting_auto_print at once, so
            // initAutoPrintSwitch restores the same state on the next launch.
            autoReceiptSwitch.setOpened(false);
            PreferenceUtil.putBoolean(FrontPrintSettingActivity.this, "MSOP_PRINTER_KEY", "setting_auto_print", false);
        }

        @Override
        public void toggleToOn(SwitchNView switchView) {
            autoReceiptSwitch.setOpened(true);
            PreferenceUtil.putBoolean(FrontPrintSettingActivity.this, "MSOP_PRINTER_KEY", "setting_auto_print", true);

        }
    };


    private void updatePrinterStatus(int printState){
        this.printState = printState;
        switch (this.printState){
            case -1:
                finish();
                break;
            case 0:
                loadingView.hide();
                tagInfoView.setText(getString(R.string.app_setting_add_printer));
                connectInfoView.setText("未连接");
                addFlagIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                loadingView.hide();
                tagInfoView.setText("蓝牙未开启");
                connectInfoView.setText("去开启");
                addFlagIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                loadingView.hide();
                tagInfoView.setText("打印机已连接");
                // printerName must be set before state 2 is shown; the connect event assigns it
                // just before calling this.
                connectInfoView.setText(printerName);
                addFlagIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_print_new_front_setting;
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void initData() {
        // The broadcast object is created before the permission request and registered right
        // after; both use the same searchCallBack, so bond and adapter-state changes reach this
        // activity.
        printSearchBroadcast = new PrintSearchBtBroadcast(this, searchCallBack);
        requestLocationAndRefresh();
        PrintSearchBtTool.register(this, searchCallBack, printSearchBroadcast);

        initAutoPrintSwitch();

        printCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the copy-count row and the no-printer row open NewPrintSettingActivity;
                // onResume recounts the copies on return.
                startActivity(new Intent(FrontPrintSettingActivity.this, NewPrintSettingActivity.class));
            }
        });

        noPrinterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FrontPrintSettingActivity.this, NewPrintSettingActivity.class));
            }
        });

    }

    @Override
    protected void initView() {
        backIcon = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        titleView.setText(getString(R.string.app_setting_printer));
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        loadingView = findViewById(R.id.print_new_setting_loading_view);

        noPrinterLayout = findViewById(R.id.layout_no_printered);
        tagInfoView = findViewById(R.id.bluetooth_tag_info);
        connectInfoView = findViewById(R.id.bluetooth_connect_info);
        addFlagIcon = findViewById(R.id.iv_add_print_flag);

        autoReceiptSwitch = findViewById(R.id.sv_automatic_receipt);
        autoReceiptSwitch.setOnStateChangedListener(switchListener);

        printCountLayout = findViewById(R.id.layout_set_print_count);
        printCountText = findViewById(R.id.txt_print_count);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // printOperateTool is non-null only if connectPrinter reached the bonded branch and
        // PrintInit supplied a tool, so the executor is shut down only when this screen used it.
        if(printOperateTool != null) {
            printOperateTool.shutdownExecutor();
        }

        try {
            // Unregistering is guarded by isRegistered and wrapped in try/catch, so a receiver
            // that was never registered does not crash onDestroy.
            if(printSearchBroadcast != null && printSearchBroadcast.isRegistered()){
                unregisterReceiver(printSearchBroadcast);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPrintCount();
    }

    public void onSuningEvent(PrintConnectEvent printConnectEvent) {
        if (printConnectEvent.getEventType() == 17891345) {
            // Event data is mac then name, split on '#': e.g. m1#P1 saves mac m1 and name P1 and
            // shows state 2.
            String mac = ((String) printConnectEvent.getData()).split("#")[0].trim().replaceAll("\r|\n|\f", "");
            String name = ((String) printConnectEvent.getData()).split("#")[1].trim().replaceAll("\r|\n|\f", "");
            PreferenceUtil.putString(this, "MSOP_PRINTER_KEY", "connected_printer_mac", mac);
            PreferenceUtil.putString(this, "MSOP_PRINTER_KEY", "connected_printer_name", name);
            printerName = name;
            updatePrinterStatus(2);

        } else if (printConnectEvent.getEventType() == 17891346) {
            loadingView.hide();
            stopProgressDialog();
            // The loading view and progress dialog are stopped first in every case; if the screen
            // already shows state 0 the handler returns there, otherwise a toast names the
            // printer, the state drops to 0 and the saved mac and name are cleared so the next
            // check returns 0.
            if (printState != 0) {
                String name = ((String) printConnectEvent.getData()).split("#")[1].trim().replaceAll("\r|\n|\f", "");
                showGravityToast(name + "连接失败");
            }else{
                return;
            }
            updatePrinterStatus(0);
            PreferenceUtil.putString(this, "MSOP_PRINTER_KEY", "connected_printer_mac", "");
            PreferenceUtil.putString(this, "MSOP_PRINTER_KEY", "connected_printer_name", "");
        } else if (printConnectEvent.getEventType() == 17891347) {
            // Shows state 0 but keeps the saved mac and name, so the next state check reconnects
            // to them.
            updatePrinterStatus(0);
        }
    }
}
