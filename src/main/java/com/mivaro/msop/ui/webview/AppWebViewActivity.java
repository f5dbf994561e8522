/*
 * Hosts the app's web pages and carries out the native actions their JavaScript bridge asks for:
 * opening order, refund, return, delivery, feedback and settings screens, closing the page, and
 * picking and uploading a picture. javascriptInterfaceObj gives the page an AppJSInterfaceBridge
 * that calls back into this activity. A picture request first runs the three-argument getPicture,
 * which shows a bottom menu. The menu choice then runs the four-argument getPicture, which drives
 * the WebViewImagePicker created in initView. The compressed file is uploaded, and the result goes
 * back to the page as a JavaScript call through picPathJSInterfaceCallback. onActivityResult must
 * forward to the picker so that gallery and camera results reach it.
 */
package com.mivaro.msop.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.entity.jsEntity.AgreeReturn;
import com.mivaro.msop.entity.jsEntity.RefundDeniedAndRejectReturnBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.AgreeActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui.COrderAgreeActivity;
import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.ui.OrderRefuseActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.HWGDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.ui.FeedbackActivity;
import com.mivaro.msop.ui.webview.task.AppWebViewUploadPictureTask;
import com.mivaro.msop.ui.webview.task.AppWebviewUploadModel;
import com.mivaro.msop.ui.webview.utils.JSUtils;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.publicmodular.webview.even.GetShopInfoEvent;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.File;

public class AppWebViewActivity extends WebViewActivity implements AppJSInterfaceCallback {

    /**
     * Created on the first picture request and reused afterwards; it is dismissed once a menu item
     * is chosen.
     */
    private BottomPopupWindow bottomPopupWindow;
    /**
     * Built in initView; getPicture skips all picking while it is null, and onActivityResult
     * forwards every result to it.
     */
    WebViewImagePicker imagePicker;

    @Override
    public void refundDeniedAndRejectReturns(RefundDeniedAndRejectReturnBody body) {
        // A missing body shows the network warning and opens nothing.
        if (body == null) {
            showGravityToast(R.string.network_warn);
            return;
        }
        Bundle bundle = new Bundle();
        RefuseActionEntity entity = new RefuseActionEntity();
        entity.setOrderCode(body.getOrderCode());
        // The body's commodity code travels to the refuse screen as its product code.
        entity.setProductCode(body.getCommodityCode());
        entity.setState(body.getState());
        entity.setOrderLineNumber(body.getOrderLineNumber());
        bundle.putSerializable("RefuseActionEntity", entity);
        bundle.putString("title", body.getTitle());
        openActivity(OrderRefuseActivity.class, bundle);
    }

    @Override
    public void cAgreeReturn(AgreeReturn agreeReturn) {
        if (agreeReturn == null) {
            showGravityToast(R.string.network_warn);
            return;
        }
        Bundle bundle = new Bundle();
        AgreeActionEntity entity = new AgreeActionEntity();
        entity.setOrderCode(agreeReturn.getOrderCode());
        entity.setState(agreeReturn.getState());
        entity.setOrderLineNumber(agreeReturn.getOrderLineNumber());
        bundle.putSerializable("AgreeActionEntity", entity);
        // Unlike the refusal path, the title comes from a string resource, not from the page.
        bundle.putString("title", getResources().getString(R.string.order_agree_return_title));
        openActivity(COrderAgreeActivity.class, bundle);

    }

    @Override
    public void jumpLogin() {
        // Shop info is requested over the event bus before this page finishes.
        EventBus.getDefault().post(new GetShopInfoEvent());
        defaultFinish();
    }

    @Override
    public void closeWebView() {
        defaultFinish();
    }


    @Override
    public void onSuningEvent(SuningOpenplatFormEvent event) {
        // Only this event id reloads the current page; every other event is ignored here.
        if (event.id == 1048640) {
            getWebView().reload();
        }
    }


    @Override
    public void jumpToFeedBackPage() {
        openActivity(FeedbackActivity.class);
    }

    @Override
    public void openVideo(String url) {
        // The URL opens in a plain base WebViewActivity with an empty title, not in this subclass.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void hwgDeliver(String orderCode) {
        Bundle bundle = new Bundle();
        bundle.putString("order_code", orderCode);
        openActivity(HWGDeliverGoodsActivitiy.class, bundle);
    }

    @Override
    public void cAnd4PsDeliver(String orderCode) {
        Bundle bundle = new Bundle();
        bundle.putString("order_code", orderCode);
        openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
    }

    @Override
    public void goAppPermission() {
        goAppSetting();
    }

    @Override
    public void toOrderDetail(String orderCode) {
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", orderCode);
        openActivity(OrderDetailActivity.class, bundle);
    }

    //打开图片选择弹框
    @Override
    public void getPicture(final String callbackId, final String callbackName, final String typeCode) {
        // Bridge calls can arrive on a background thread, so the menu is built and shown on the UI
        // thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPictureChoice(callbackId, callbackName, typeCode);
            }
        });

    }


    // 图片选择
    private void showPictureChoice(final String callbackId, final String callbackName, final String typeCode) {
        View view = getWindow().getDecorView();
        final String callbackNameValue = YTUtility.nullToEmpty(callbackName);

        // The menu is shown only when it is not already visible, so a repeated request while it is
        // open keeps the open menu.
        if (null == bottomPopupWindow) {
            bottomPopupWindow = new BottomPopupWindow(this);
            bottomPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else if (!bottomPopupWindow.isShowing()) {
            bottomPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        // The listener is replaced on every request so a tap always carries the latest callbackId
        // and typeCode; position 0 passes "1" (gallery), position 1 passes "2" (camera), and other
        // positions do nothing.
        bottomPopupWindow.setItemClickListener(new BottomPopupWindow.MyOnItemClickListener() {
            @Override
            public void myOnItemClick(View view, int position, Object item) {
                switch (position) {
                    case 0:
                        getPicture(callbackId, callbackNameValue, typeCode, "1");
                        break;
                    case 1:
                        getPicture(callbackId, callbackNameValue, typeCode, "2");
                        break;
                }
            }
        });
    }

    /**
     * 获取图片
     *
     * @param callbackId 回调id
     * @param callbackName 回调name
     * @param typeCode 图片类型
     * @param type 图片方式
     */
    @Override
    public void getPicture(final String callbackId, final String callbackName, final String typeCode, final String type) {
        // When called off the main thread, the method re-posts itself to the UI thread and
        // returns, so the rest always runs on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getPicture(callbackId, callbackName, typeCode, type);
                }
            });
            return;
        }
        final String imgTypeValue = YTUtility.nullToEmpty(type);
        final String typeValue = YTUtility.nullToEmpty(typeCode);
        final String callbackIdValue = YTUtility.nullToEmpty(callbackId);
        if (null != bottomPopupWindow) {
            bottomPopupWindow.dismiss();
        }
        if (null != imagePicker) {
            // Defaults to 1, the gallery, when type is empty or not a number; for example "abc"
            // picks from the gallery, while "3" parses but checkPermissionAndPick ignores it.
            int imgType = 1;
            try {
                imgType = Integer.parseInt(imgTypeValue);
            } catch (Exception e) {

            }
            // Refreshes the cache directory and takes a new request code, so the picker ignores a
            // result from an earlier request.
            imagePicker.initCacheDir();
            imagePicker.setCallBackListener(new WebViewImagePicker.CallBackListener() {
                @Override
                public void onCallBackPicPath(String picPath) {
                    File file = new File(picPath);
                    // A path that does not exist ends the flow silently, and the page gets no
                    // callback.
                    if (!file.exists()) {
                        return;
                    }
                    YunTaiNetTask yunTaiNetTask = new AppWebViewUploadPictureTask(file, typeValue);
                    yunTaiNetTask.setOnCallback(new AjaxCallBackWrapper<AppWebviewUploadModel>(AppWebViewActivity.this) {
                        @Override
                        public void handleErrorType(int errorType) {
                            String msg = getString(R.string.network_warn);
                            // On a transport error the page receives an empty picture path with
                            // the network warning as its message.
                            String resultJson = JSUtils.buildResultJson(callbackName, "", msg);
                            picPathJSInterfaceCallback(resultJson, callbackIdValue);
                        }

                        @Override
                        public void handleResult(AppWebviewUploadModel appWebviewUploadModel) {
                            // A null model sends nothing back to the page.
                            if (null == appWebviewUploadModel) {
                                return;
                            }
                            String msg = YTUtility.nullToEmpty(appWebviewUploadModel.getErrorMsg());
                            String picPath = YTUtility.nullToEmpty(appWebviewUploadModel.getImgUrl());
                            String resultJson = JSUtils.buildResultJson(callbackName, picPath, msg);
                            picPathJSInterfaceCallback(resultJson, callbackIdValue);
                        }
                    });

                    yunTaiNetTask.start();
                }

            });
            imagePicker.checkPermissionAndPick(imgType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared context field is set before the base onCreate runs, so anything reached from
        // there already sees this activity.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseJSInterfaceBridge javascriptInterfaceObj() {
        // A new bridge whose callback is this activity, so page calls land on the methods above.
        return new AppJSInterfaceBridge(this, this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Pages opened with the timeMachine extra get the dark header background.
        if (getIntent().getBooleanExtra("timeMachine", false)) {
            getHead().setHeaderBackground(R.color.app_color_011a2e);
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        final String title = view.getTitle();
        // An empty title or the literal text "null" clears the header title. A title containing
        // "msop" leaves the header as it is, and while menuShown is set neither branch changes it.
        // Both changing branches add the refresh icon, and both give the time sync and category
        // report URLs the dark background.
        if (TextUtils.isEmpty(title) || title.equals("null")) {
            if (!menuShown) {
                if (Constant.timeSyncUrl.equals(url) ||Constant.cateReportUrl.equals(url)) {
                    getHead().setHeaderBackground(R.color.app_color_011a2e);
                }
                getHead().setTitle("");
                getHead().showRightImage(R.drawable.refresh_web_icon);
            }
        } else if (!title.contains("msop") && !menuShown) {
            if (Constant.timeSyncUrl.equals(url) ||Constant.cateReportUrl.equals(url)) {
                getHead().setHeaderBackground(R.color.app_color_011a2e);
            }
            getHead().setTitle(title);
            getHead().showRightImage(R.drawable.refresh_web_icon);
        }
    }

    @Override
    public void picPathJSInterfaceCallback(final String resultJson, final String callbackId) {
        // An empty callbackId means the page asked for no reply, so nothing runs.
        if (!TextUtils.isEmpty(callbackId)) {
            // Posting to the WebView runs loadUrl on its UI thread, whatever thread the upload
            // callback used.
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(JSUtils.buildJsCall(callbackId, resultJson));
                }
            });
        }
    }

    @Override
    protected void initView(){
        super.initView();
        // The picker keeps this activity for permission requests, toasts and
        // startActivityForResult.
        imagePicker = new WebViewImagePicker(this,this);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling; the picker ignores any code other than its current
        // request code.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
}
