/*
 * Fetches a printable ticket for an order from the server, renders it into a bitmap and prints it
 * through either a POS printer SDK or a Bluetooth printer. A request method posts the order code
 * and item ids, and the chosen callback checks the return flag and passes the result to
 * handlePrintResult. That method records the request's PrintDataModel in the shared
 * PrintDataInstance, binds the ticket into rootView, captures it as a bitmap and reads the copy
 * counts from preferences. POS printing repeats the print call once per copy, while Bluetooth
 * printing first runs checkPrinterReady, which may open a setup or connect dialog guarded by the
 * shared printFlag. Results are reported through toasts and PrintActionEvent codes posted on the
 * EventBus.
 */
package com.mivaro.msop.module.print;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivaro.event.EventBus;
import com.mivaro.msop.module.print.model.PrintDataModel;
import com.mivaro.msop.module.print.tools.print.ticket.PrintOrderResult;
import com.mivaro.msop.module.print.tools.print.ticket.PrintTicketParam;
import com.mivaro.msop.module.print.tools.tool.PrintInit;
import com.mivaro.msop.module.print.tools.tool.PrintOperateTool;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.newoffline.NewPrintSettingActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderGoodsInfo;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.SuningPropertyAspector;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.event.PrintActionEvent;
import com.mivaro.shopprintsdk.PosPrinter;
import com.mivaro.shopprintsdk.callback.PrintListener;
import com.mivaro.shopprintsdk.printer.PosType;
import com.mivaro.shopprintsdk.utils.ToastUtils;

import java.util.List;

public class PrintUtil {
    /**
     * Layout that PrintNewViewController fills with ticket data and that is then captured as the
     * bitmap; both callbacks pass this field to handlePrintResult.
     */
    private View rootView;
    /**
     * Context for preferences, toasts and package checks; the network failure callbacks cast it to
     * MainActivity to stop its progress dialog.
     */
    private BaseActivity activity;

    private boolean useBluetoothPrint = true;//是否蓝牙打印
    /**
     * Taken from PrintInit's singleton inside checkPrinterReady, so printByBluetooth relies on
     * that check having run first in the same call.
     */
    private PrintOperateTool printOperateTool;
    /**
     * Model of the most recent ticket request, later added to PrintDataInstance by
     * handlePrintResult.
     */
    private PrintDataModel printDataModel;

    /**
     * Bluetooth is chosen only when the POS app check, the package-prefix check and
     * PosType.isQcomDevice() all come out false; any one of them switches to POS printing.
     */
    public PrintUtil(View view, BaseActivity act) {
        this.rootView = view;
        this.activity = act;

        //是否为POS设备，是则不用蓝牙打印
        useBluetoothPrint = !(PosType.isAppInstalled(activity) || isPackageInstalled(activity,
                "com.dorsaza.tss.mastercontrol")) && !PosType.isQcomDevice();
    }
    /**
     * 判断手机是否已安装指定包名的应用
     *
     * @param packageName 包名（按前缀匹配）
     * @return true已安装，false未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Both names are lowercased, so the match is a case-insensitive prefix test; the equals
        // branch adds nothing beyond startsWith, since an equal name also starts with the prefix.
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pInfo.size(); i++) {
            String pName = pInfo.get(i).packageName.toLowerCase();
            String p = packageName.toLowerCase();
            if (pName.startsWith(p) || pName.equals(p)) {
                return true;
            }
        }
        // Reached when no installed package matches, including when the list is empty.
        return false;
    }

    /**
     * Prints only when checkPrinterReady returns true; on false that check has already shown its
     * own dialog or toast, so nothing more is done here.
     */
    private void printByBluetooth(Bitmap bm, String orderCode, boolean isRePrint) {
        // 判断打印机是否可以打印

        if (checkPrinterReady()) {
            OpenplatFormBaseActivity openActivity = getTopOpenActivity();
            if (openActivity != null) {
                openActivity.stopProgressDialog();
            }
            // Non-empty here, because checkPrinterReady returns true only after finding a saved
            // MAC; copy counts default to 1 customer, 0 seller and 0 kitchen.
            String macAddress = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_mac", "");
            String customCopy = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", "1");
            String sellerCopy = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", "0");
            String kitchenCopy = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", "0");
            printOperateTool.printBitmap(macAddress, bm, orderCode, customCopy,
                    sellerCopy, kitchenCopy, isRePrint);
        }
    }

    /**
     * Sums the three copy counts and issues one SDK print per copy with the same bitmap, e.g.
     * customer 1, seller 2, kitchen 0 gives 3 calls. A non-numeric preference makes parseInt
     * throw, which the network callbacks catch and report as a print exception toast.
     */
    private void printByPos(Bitmap bm, final String orderCode, boolean isRePrint) {
        String customCopy = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", "1");
        String sellerCopy = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", "0");
        String kitchenCopy = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", "0");
        int printCount = Integer.parseInt(customCopy)
                + Integer.parseInt(sellerCopy)
                + Integer.parseInt(kitchenCopy);

        for (int i = 0; i < printCount; i++) {
            PosPrinter.getInstance().print(activity, bm, new PrintListener() {
                @Override
                public void onError(String s) {
                    // Runs once per failed copy: shows the SDK's message, clears the models queued
                    // in PrintDataInstance and posts code 17956889 with an empty order code.
                    ToastUtils.showToast(activity, s);

                    OpenplatFormBaseActivity openActivity = getTopOpenActivity();
                    if (openActivity != null) {
                        openActivity.stopProgressDialog();
                    }
                    PrintDataInstance.getInstance().clearModels();
                    EventBus.getDefault().post(new PrintActionEvent(17956889, ""));
                }

                @Override
                public void onSuccess() {
                    ToastUtils.showToast(activity, "打印成功！");
                    OpenplatFormBaseActivity openActivity = getTopOpenActivity();
                    if (openActivity != null) {
                        openActivity.stopProgressDialog();
                    }
                    // Each successful copy posts code 17956886 with the ticket's order code, so a
                    // 3-copy job posts it up to three times.
                    EventBus.getDefault().post(new PrintActionEvent(17956886, orderCode));
                }
            });

        }
    }

    /**
     * Returns true only when a printer MAC is saved, PrintInit already holds an operate tool, and
     * that tool reports the printer at the MAC as available. Each failing branch dismisses the top
     * activity's progress dialog where one exists and returns false.
     */
    public boolean checkPrinterReady() {

        String macAddress = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_mac", "");
        OpenplatFormBaseActivity openActivity = getTopOpenActivity();
        // Prompt asks the user to set up a Bluetooth printer and then reprint from the instant
        // orders screen.
        String alertMsg = "蓝牙打印机未设置，是否去设置打印机？";
        if (!TextUtils.isEmpty(alertMsg)) {
            alertMsg += "设置后请到即时订单中重新打印！";
        }
        // No saved printer: with no OpenplatFormBaseActivity on top only a long toast is shown,
        // otherwise a two-button dialog.
        if (TextUtils.isEmpty(macAddress)) {
            if (openActivity == null) {
                Toast.makeText(activity, alertMsg, Toast.LENGTH_LONG).show();
            } else {
                openActivity.stopProgressDialog();
                // printFlag stops dialogs from stacking: while one is open, further checks return
                // false silently, and either button resets the flag.
                if (PrintDataInstance.getInstance().printFlag) {
                    return false;
                }
                PrintDataInstance.getInstance().printFlag = true;
                OpenplatFormBaseActivity finalOpenActivity = openActivity;
                openActivity.displayAlert("提示", alertMsg,
                        "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrintDataInstance.getInstance().printFlag = false;
                                // Cancel also drops the queued print models, while the settings
                                // button keeps them and opens NewPrintSettingActivity.
                                PrintDataInstance.getInstance().clearModels();
                            }
                        },
                        "去设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrintDataInstance.getInstance().printFlag = false;
                                finalOpenActivity.openActivity(NewPrintSettingActivity.class);
                            }
                        });
            }
            return false;
        } else {
            // Re-read from the singleton on every check, so a connection made elsewhere is picked
            // up on the next print.
            printOperateTool = PrintInit.getInstance().operateTool;
            if (printOperateTool == null) {
                alertMsg = "蓝牙打印机尚未连接，是否连接打印机？";
                if (openActivity == null) {
                    Toast.makeText(activity, alertMsg, Toast.LENGTH_LONG).show();
                } else {
                    openActivity.stopProgressDialog();

                    if (!TextUtils.isEmpty(alertMsg)) {
                        alertMsg += "连接后请到即时订单中重新打印！";
                    }
                    if (PrintDataInstance.getInstance().printFlag) {
                        return false;
                    }
                    PrintDataInstance.getInstance().printFlag = true;
                    OpenplatFormBaseActivity finalOpenActivity1 = openActivity;
                    openActivity.displayAlert("提示", alertMsg,
                            "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PrintDataInstance.getInstance().printFlag = false;
                                    PrintDataInstance.getInstance().clearModels();
                                }
                            },
                            "去连接", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PrintDataInstance.getInstance().printFlag = false;
                                    // Connecting re-initialises PrintInit with the top activity
                                    // and refreshes the field, but the current print has already
                                    // returned false, so the user has to reprint.
                                    PrintInit.getInstance().init(finalOpenActivity1);
                                    printOperateTool = PrintInit.getInstance().operateTool;
                                }
                            });
                }
                return false;
            }
            // Tool exists but the saved printer cannot be opened: a toast only, with no dialog and
            // no change to printFlag.
            if (!printOperateTool.isPrinterAvailable(macAddress)) {
                if (openActivity != null) {
                    openActivity.stopProgressDialog();
                }
                Toast.makeText(activity, "打印机打开失败，请检查一下打印机设置！", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    }

    /**
     * Treats the last entry of the aspector's activity list as the top activity; returns null when
     * the list is null or empty or the top one is not an OpenplatFormBaseActivity, and callers
     * then fall back to a toast or skip closing the progress dialog.
     */
    public OpenplatFormBaseActivity getTopOpenActivity() {
        SuningPropertyAspector propertyAspector = SuningPropertyAspector.getInstance();
        List<Activity> list = propertyAspector.getActivities();
        if (list == null || list.isEmpty()) {
            return null;
        }
        OpenplatFormBaseActivity openplatFormBaseActivity;
        Activity topActivity = list.get(list.size() - 1);
        if (topActivity instanceof OpenplatFormBaseActivity) {
            openplatFormBaseActivity = (OpenplatFormBaseActivity) topActivity;
        } else {
            openplatFormBaseActivity = null;
        }
        return openplatFormBaseActivity;
    }
    /**
     * Callback for first-time prints; on network failure it posts code 17956888, shows a
     * fetch-failed toast and stops the MainActivity progress dialog.
     */
    AjaxCallBack<PrintOrderResult> normalPrintCallback = new AjaxCallBack<PrintOrderResult>() {
        @Override
        public void onFailure(VolleyNetError volleyError) {
            super.onFailure(volleyError);
            EventBus.getDefault().post(new PrintActionEvent(17956888, ""));
            ToastUtils.showToast(activity, "获取打印信息失败！");
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.stopProgressDialog();
        }

        @Override
        public void onSuccess(PrintOrderResult result) {
            super.onSuccess(result);
            // The try also covers handlePrintResult, so errors while binding views, creating the
            // bitmap or parsing copy counts end as a toast plus code 17956888.
            try {
                // Only the flag "Y" goes on to printing; any other flag shows the server's error
                // message.
                if (result.getReturnFlag().equals("Y")) {
                    handlePrintResult(rootView, result, false);
                } else {
                    EventBus.getDefault().post(new PrintActionEvent(17956888, ""));
                    ToastUtils.showToast(activity, result.getErrorMsg());
                }
            } catch (Exception e) {
                ToastUtils.showToast(activity, "打印异常，稍后尝试");
                EventBus.getDefault().post(new PrintActionEvent(17956888, ""));
                e.printStackTrace();
            }
        }
    };
    /**
     * Same handling as normalPrintCallback, except that handlePrintResult receives isReprint as
     * true.
     */
    AjaxCallBack<PrintOrderResult> reprintCallback = new AjaxCallBack<PrintOrderResult>() {
        @Override
        public void onFailure(VolleyNetError volleyError) {
            super.onFailure(volleyError);
            EventBus.getDefault().post(new PrintActionEvent(17956888, ""));
            ToastUtils.showToast(activity, "获取打印信息失败！");
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.stopProgressDialog();
        }

        @Override
        public void onSuccess(PrintOrderResult result) {
            super.onSuccess(result);
            try {
                if (result.getReturnFlag().equals("Y")) {
                    handlePrintResult(rootView, result, true);
                } else {
                    EventBus.getDefault().post(new PrintActionEvent(17956888, ""));
                    ToastUtils.showToast(activity, result.getErrorMsg());
                }
            } catch (Exception e) {
                ToastUtils.showToast(activity, "打印异常，稍后尝试");
                EventBus.getDefault().post(new PrintActionEvent(17956888, ""));
                e.printStackTrace();
            }
        }
    };

    /**
     * Joins the order's item ids with commas, e.g. items 11 and 12 give "11,12"; an order with no
     * items sends an empty id string.
     */
    public void requestPrintByOrder(OrderInfoBean data, String shopCode) {
        StringBuffer sb = new StringBuffer();
        String orderCode = data.getOrderCode();
        for (OrderGoodsInfo goods : data.getOrderItems()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(goods.getOrderItemId());
        }
        requestPrintTicket(orderCode, sb.toString(), shopCode, normalPrintCallback);
    }

    /**
     * Caller supplies the item id string directly; this and the reprint variant differ only in
     * which callback receives the response.
     */
    public void requestPrintByOrderCode(String omsOrderItemId, String orderCode, String shopCode) {
        requestPrintTicket(orderCode, omsOrderItemId, shopCode, normalPrintCallback);
    }

    public void requestReprintByOrderCode(String omsOrderItemId, String orderCode, String shopCode) {
        requestPrintTicket(orderCode, omsOrderItemId, shopCode, reprintCallback);
    }

    private void requestPrintTicket(String orderCode, String omsOrderItemId, String shopCode, AjaxCallBack callBack) {
        // handlePrintResult adds whatever this field holds when the response arrives, so each
        // request restores its own model into the field before its callback runs.
        printDataModel = new PrintDataModel();
        printDataModel.orderCode = orderCode;
        printDataModel.itemIds = omsOrderItemId;
        // Keeps this request's model in a final local so the success handler can restore it after
        // a later request has replaced the field.
        final PrintDataModel requestModel = printDataModel;
        final AjaxCallBack<PrintOrderResult> target = callBack;

        // Sends a single form field, ticketParam, whose JSON holds the shop code, the order code
        // as b2cOrderId and the item ids.
        String ticketUrl = Constant.ticketQueryUrl;

        JSONObject param = new JSONObject();
        param.put("shopCode", shopCode);
        param.put("b2cOrderId", orderCode);
        param.put("omsOrderItemId", EmptyUtil.nullToEmpty(omsOrderItemId));

        AjaxParams ajaxParam = new AjaxParams();
        ajaxParam.put("ticketParam", param.toJSONString());
        VolleyManager unifyPayService = new VolleyManager();
        unifyPayService.postString(ticketUrl, ajaxParam, new AjaxCallBack<PrintOrderResult>() {
            @Override
            public void onFailure(VolleyNetError volleyError) {
                // A failure leaves printDataModel untouched, since nothing will be added to
                // PrintDataInstance for it.
                target.onFailure(volleyError);
            }

            @Override
            public void onSuccess(PrintOrderResult result) {
                printDataModel = requestModel;
                target.onSuccess(result);
            }
        });
    }

    /**
     * A missing ticket or an empty detail list ends with code 17956888 and a toast, and nothing is
     * recorded. Otherwise the current printDataModel is queued in PrintDataInstance before any
     * printer check, so a later cancel in checkPrinterReady clears it again.
     */
    public void handlePrintResult(View rootView, PrintOrderResult printOrderResult, boolean isReprint) {
        PrintTicketParam ticketParam = printOrderResult.getTicketParam();
        if (ticketParam == null
                || ticketParam.getDetailList() == null
                || ticketParam.getDetailList().isEmpty()) {
            EventBus.getDefault().post(new PrintActionEvent(17956888, ""));
            ToastUtils.showToast(activity, "获取打印信息失败！");
            return;
        }
        PrintDataInstance.getInstance().addModel(printDataModel);
        useBluetoothPrint = true;
        // Re-evaluated for every ticket with the same rule as the constructor.
        useBluetoothPrint = !(PosType.isAppInstalled(activity) || isPackageInstalled(activity,
                "com.dorsaza.tss.mastercontrol")) && !PosType.isQcomDevice();

        //绑定数据
        PrintNewViewController printNewViewController = new PrintNewViewController(rootView, ticketParam, activity);
        // Views must be bound before createViewBitmap, because the bitmap is a capture of rootView
        // as it stands at that moment.
        printNewViewController.bindViews();
        Bitmap bm = PrintBitmapUtils.createViewBitmap(rootView);

        String customCopy = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_custom_copy_num", "1");
        String sellerCopy = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_seller_copy_num", "0");
        String kitchenCopy = PreferenceUtil.getString(activity, "MSOP_PRINTER_KEY", "connected_printer_kitchen_copy_num", "0");

        // Compared as strings, so only the exact value "0" counts as zero; when all three are zero
        // nothing prints and code 17956888 is posted.
        if ("0".equals(customCopy) && "0".equals(sellerCopy) && "0".equals(kitchenCopy)) {
            activity.showGravityToast("请在打印设置中，设置打印联数");
            EventBus.getDefault().post(new PrintActionEvent(17956888, ""));
        } else {
            //打印
            if (!useBluetoothPrint) {
                // The order code reported on success is the ticket's b2cOrderId, not the code that
                // was sent in the request.
                printByPos(bm, ticketParam.getB2cOrderId(), isReprint);
            } else {
                printByBluetooth(bm, ticketParam.getB2cOrderId(), isReprint);
            }
        }
    }

    /**
     * Runs the bundled testprintdata.json asset through the normal print path without a network
     * call; printDataModel is whatever the last request left, or null if no request has been made.
     */
    public void printTestData() {
        String data = GetAssetsJsonDataUtil.readAssetFile(activity, "testprintdata.json");
        PrintOrderResult printOrderResult = JSON.parseObject(data, PrintOrderResult.class);

        handlePrintResult(rootView, printOrderResult, false);
    }

    public void noOp(String eventCode) {
        // 空实现
    }
}
