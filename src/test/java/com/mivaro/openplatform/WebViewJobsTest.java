package com.mivaro.openplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.graphics.Bitmap;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaMetadataRetriever;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.harness.AppRunner;
import com.mivaro.harness.BackEnd;
import com.mivaro.imagepick.ImagePickTest;
import com.mivaro.msop.module.plug.complaintmanage.adapter.ComplaintNegotiationPictureAdapter;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.RecordImgListBody;
import com.mivaro.msop.ui.CaptureActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcSetMailingInfoActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.AgreeActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui.COrderAgreeActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.ui.OrderRefuseActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.HWGDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logistics.ui.OrderLogisticsInfoActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.remark.ui.OrderEditRemarkActivity;
import com.mivaro.msop.ui.FeedbackActivity;
import com.mivaro.msop.ui.webview.AppJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.publicmodular.webview.even.GetShopInfoEvent;
import com.mivaro.msopp.R;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.publicmodular.login.model.AccountBean;
import com.mivaro.openplatform.framework.publicmodular.login.provider.AccountDBManager;
import com.mivaro.openplatform.framework.publicmodular.video.OriginVideoActivity;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.even.GoRefundListEvent;
import com.mivaro.service.msop.model.product.ProductArr;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.PlugJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.PlugWebviewActivity;
import com.mivaro.openplatform.share.ui.ShareActivity;
import com.mivaro.msop.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandInServer;
import com.mivaro.harness.Waits;

/**
 * The app's web view as the home screen's links open it (an "url" extra), and what a page asks of
 * it through its JavaScript bridge ("CallPhone"): scanning a QR code, sharing (the share screen's
 * targets: copy, WeChat, QQ, QZone, mini program, pictures), copying, uploading, opening the order
 * and return screens; a plug-in's page; the kept accounts; the address selector.
 */
@RunWith(AppRunner.class)
@Config(shadows = WebViewJobsTest.QqApp.class)
public class WebViewJobsTest {

    private static final String PAGE = "https://m.example/notice/1.html";

    private final Application app = RuntimeEnvironment.getApplication();
    private AppWebViewActivity web;
    private BaseJSInterfaceBridge bridge;
    @Rule
    public final BackEnd replies = new BackEnd();

    @Before
    public void openPage() {
        QqApp.called = null;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        Intent open = new Intent(app, AppWebViewActivity.class).putExtra("url", PAGE);
        ActivityController<AppWebViewActivity> controller = Robolectric.buildActivity(AppWebViewActivity.class, open);
        web = controller.setup().get();
        WebView view = web.findViewById(R.id.base_web_view);
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        bridge = (BaseJSInterfaceBridge) shadowOf(view).getJavascriptInterface("CallPhone");
        assertNotNull(bridge);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An app (WeChat, QQ) on the device, as the share classes look it up. */
    private void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The page's scan request: the scanner decodes a plain code and hands it back with the page's callback. */
    private static void scanInto(Activity page, String code) {
        idle();
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        capture.onDecodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertTrue(capture.isFinishing());
        shadowOf(page).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
    }

    @Test
    public void scannedCodeGoesBackToThePage() {
        bridge.startQRCode("javascript:onScan()");
        scanInto(web, "SHOP123");

        assertEquals("SHOP123", bridge.getQRCodeMsg());
        assertEquals("javascript:onScan()", shadowOf((WebView) web.findViewById(R.id.base_web_view)).getLastLoadedUrl());
    }

    /**
     * A page's file input: the chooser opens (the gallery, the camera beside it); the picked picture
     * goes back to the page, and a cancelled pick hands the page nothing.
     */
    @Test
    public void pageFileInputGetsThePickedPictureOrNothing() {
        storageMounted();
        WebView view = web.findViewById(R.id.base_web_view);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        List<Uri[]> given = new ArrayList<Uri[]>();
        assertTrue(chrome.onShowFileChooser(view, given::add, null));
        ShadowActivity.IntentForResult choose = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, choose.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) choose.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(web).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, given.get(0)[0]);

        chrome.onShowFileChooser(view, given::add, null);
        choose = shadowOf(web).getNextStartedActivityForResult();
        shadowOf(web).receiveResult(choose.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, given.size());
        assertNull(given.get(1));
    }

    /** A page that fails to load shows the error panel; a tap on it, or the header's refresh, reloads the page. */
    @Test
    public void failedPageShowsTheErrorAndReloadsOnATap() {
        WebView view = web.findViewById(R.id.base_web_view);
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        ViewGroup panels = (ViewGroup) ((OpenplatFormLoadingView) web.findViewById(R.id.base_layout_web_error)).getView();
        View error = null;
        for (int i = 0; i < panels.getChildCount(); i++) {
            error = panels.getChildAt(i).getId() == R.id.fl_error ? panels.getChildAt(i) : error;
        }
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(error.isShown());

        error.performClick();
        assertEquals(1, shadowOf(view).getReloadInvocations());
        assertTrue(!error.isShown());
        web.findViewById(R.id.rigth_actions).findViewById(R.id.rigth_tv_img).performClick();
        assertEquals(2, shadowOf(view).getReloadInvocations());
    }

    /** A help topic that the circle's questions tab opens as text (loadType "txt"): its text is fetched and shown line by line. */
    @Test
    public void textPageIsFetchedAndShownLineByLine() throws Exception {
        replies.start("platform");
        Intent open = new Intent(app, WebViewActivity.class).putExtra("url", "http://qz.example/help/H1.html")
                .putExtra("loadType", "txt").putExtra("title", "Opening a shop");
        WebView view = Robolectric.buildActivity(WebViewActivity.class, open).setup().get().findViewById(R.id.base_web_view);
        Waits.until(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("two steps.<br/>Step one: sign in.<br/>Step two"));
    }

    /**
     * Links the page doesn't show itself: a mini-program link goes to the mini-program host with its
     * app id; a download goes to the browser and closes the page.
     */
    @Test
    public void miniProgramLinksAndDownloadsLeaveThePage() {
        WebView view = web.findViewById(R.id.base_web_view);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "https://m.example/go?adTypeCode=100013&adId=gh_shop1&path=pages/index"));
        assertEquals("Mini program gh_shop1: no engine in this build", ShadowToast.getTextOfLatestToast());
        assertTrue(!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://m.example/p/2.html"));

        shadowOf(view).getDownloadListener().onDownloadStart("https://m.example/files/price.xlsx", "", "", "", 10);
        Intent browse = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://m.example/files/price.xlsx", browse.getDataString());
        assertTrue(web.isFinishing());
    }

    /** The page shares one target: the share screen opens with it, and it is tapped. */
    private ShareActivity tapTheOneShareTarget(String shareJson) {
        bridge.share(shareJson);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        RecyclerView targets = sheet.findViewById(R.id.rv_share);
        targets.measure(0, 0);
        targets.layout(0, 0, 1000, 1000);
        assertEquals(1, targets.getAdapter().getItemCount());
        targets.getChildAt(0).performClick();
        idle();
        return sheet;
    }

    @Test
    public void pageSharesThroughTheShareScreenAndCopies() {
        ShareActivity sheet = tapTheOneShareTarget("{\"shareList\":[{\"shareType\":5,\"title\":\"Spring sale\","
                + "\"copyString\":\"https://m.example/p/1\"}]}");

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.example/p/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(sheet.isFinishing());
        assertEquals(app.getString(R.string.share_copy_sucess), ShadowToast.getTextOfLatestToast());

        // copy() straight from the page
        bridge.copy("SN-42");
        assertEquals("SN-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.base_copy_success), ShadowToast.getTextOfLatestToast());
    }

    /** The page's "open in the browser": only http(s) links leave the app; "NULL" and other schemes don't. */
    @Test
    public void onlyWebLinksOpenInTheBrowser() {
        bridge.openBrowser("NULL");
        bridge.openBrowser("tel:4008365365");
        bridge.openBrowser("");
        assertNull(shadowOf(app).getNextStartedActivity());

        bridge.openBrowser("https://m.example/help.html");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.example/help.html", view.getDataString());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    /** The page's own header button: menu() shows its name at the header's right; a tap runs the page's callback. */
    @Test
    public void pageMenuButtonRunsThePageCallback() {
        bridge.menu("[{\"name\":\"Save\",\"callback\":\"javascript:save()\"}]");
        idle();
        TextView button = web.findViewById(R.id.rigth_actions).findViewById(R.id.rigth_tv_title);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Save", button.getText().toString());
        button.performClick();
        assertEquals("javascript:save()", shadowOf((WebView) web.findViewById(R.id.base_web_view)).getLastLoadedUrl());
    }

    /** shareInfo: a share without title, logo or link, or one that can't be read, is refused; a full one goes to WeChat. */
    @Test
    public void shareInfoChecksItsFieldsThenSharesToWeChat() {
        bridge.shareInfo("{\"type\":0,\"title\":\"Spring sale\",\"shareUrl\":\"https://m.example/p/1\"}");
        idle();
        assertEquals(app.getString(R.string.base_share_fail_no_param), ShadowToast.getTextOfLatestToast());
        bridge.shareInfo("not a share");
        idle();
        assertEquals(app.getString(R.string.base_share_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(!web.isFinishing());

        installApp("com.tencent.mm");
        bridge.shareInfo("{\"type\":0,\"title\":\"Spring sale\",\"content\":\"30% off\","
                + "\"logoUrl\":\"https://img.example/logo.png\",\"shareUrl\":\"https://m.example/p/1\"}");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), web.isFinishing());
    }

    /** shareProduct: no goods is refused; picked goods go back to the screen that opened the page. */
    @Test
    public void sharedGoodsGoBackToTheCaller() {
        bridge.shareProduct("[]");
        assertEquals(app.getString(R.string.base_select_product_data), ShadowToast.getTextOfLatestToast());
        assertTrue(!web.isFinishing());

        bridge.shareProduct("[{\"productCode\":\"P1\",\"productName\":\"Green tea\"}]");
        assertTrue(web.isFinishing());
        assertEquals(285212674, shadowOf(web).getResultCode());
        List<?> goods = (List<?>) shadowOf(web).getResultIntent().getSerializableExtra("data");
        assertEquals("P1", ((ProductArr) goods.get(0)).getProductCode());
    }

    /** Subscriber of the refund list as RefundActivity subscribes, and of the shop info as the settings tab subscribes. */
    public static class PageEvents {
        final List<Object> seen = new ArrayList<Object>();

        public void onSuningEvent(GoRefundListEvent event) {
            seen.add(event);
        }

        public void onSuningEvent(GetShopInfoEvent event) {
            seen.add(event);
        }
    }

    /** goRefundList closes the page and tells the refund list; callPhone dials the page's number. */
    @Test
    public void pageGoesToTheRefundListOrDials() {
        bridge.callPhone("4008365365");
        idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008365365", dial.getDataString());

        PageEvents list = new PageEvents();
        EventBus.getDefault().register(list);
        try {
            bridge.goRefundList();
            idle();
            assertEquals(1, list.seen.size());
            assertTrue(list.seen.get(0) instanceof GoRefundListEvent);
            assertTrue(web.isFinishing());
        } finally {
            EventBus.getDefault().unregister(list);
        }
    }

    /** verticalAndHorizontalScreen(1) turns the page landscape; going back in its history turns it upright again. */
    @Test
    public void pageTurnsLandscapeUntilItGoesBack() {
        bridge.verticalAndHorizontalScreen(1);
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        shadowOf((WebView) web.findViewById(R.id.base_web_view)).setCanGoBack(true);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());
    }

    /** A page's video played full screen turns the screen sideways over the page; back returns to the page, upright. */
    @Test
    public void pageVideoGoesFullScreenUntilBack() {
        WebView view = web.findViewById(R.id.base_web_view);
        View video = new View(web);
        final List<String> hidden = new ArrayList<String>();
        shadowOf(view).getWebChromeClient().onShowCustomView(video, () -> hidden.add("hidden"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        assertTrue(video.isShown());

        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());
        assertTrue(!video.isShown());
        assertEquals("[hidden]", hidden.toString());
        assertTrue(!web.isFinishing());
    }

    /** The screens' confirm alert (a cancel and a confirm handler, no button words): both buttons show; confirm runs its handler. */
    @Test
    public void confirmAlertOffersCancelAndConfirm() {
        final List<String> ran = new ArrayList<String>();
        web.displayAlert("Remove from collection?", v -> ran.add("cancel"), v -> ran.add("confirm"));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(android.R.string.cancel),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[confirm]", ran.toString());
        assertTrue(!dialog.isShowing());
    }

    /** A page's alert() shows the app's dialog with its message and one 确定, which answers the page. */
    @Test
    public void pageAlertAnswersThroughTheAppsDialog() {
        WebView view = web.findViewById(R.id.base_web_view);
        final List<Boolean> answers = new ArrayList<Boolean>();
        assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, PAGE, "Saved",
                new JsResult(result -> answers.add(result.getResult()))));
        idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saved", shadowOf(alert).getMessage().toString());
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(app.getString(R.string.base_confirm), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[true]", answers.toString());
    }

    /** contactBuyer: the buyer's chat opens with the order's keys; a request that can't be read opens nothing. */
    @Test
    public void pageOpensTheBuyerChatForItsOrder() {
        bridge.contactBuyer("{\"ordercode\":\"B2C100\",\"orderlinenum\":\"1\",\"memNo\":\"M7\","
                + "\"ordertime\":\"2026-12-01 10:00\"}");
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mivaro.yuntai.chat.ui.activity.PointChatActivity", chat.getComponent().getClassName());
        assertEquals("M7", chat.getStringExtra("memInCardNo"));
        assertEquals("B2C100", chat.getStringExtra("b2cOrderId"));
        assertEquals("1", chat.getStringExtra("b2cOrderItemId"));
        assertEquals("order", chat.getStringExtra("comeFrompage"));

        bridge.contactBuyer("not an order");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private File fileOf(String name, int size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /**
     * uploadVedio: the page picks a video; one under 1 MB is refused; a real one is uploaded, then the
     * page's callback runs and reads the upload through getVedioInfo.
     */
    @Test
    public void pageUploadsAPickedVideoAndReadsItsDetails() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File small = fileOf("short.mp4", 1000);
        File clip = fileOf("clip.mp4", 1024 * 1024 + 1);
        String path = clip.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");

        bridge.uploadVedio("javascript:onVideo()", "1");
        idle();
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(small)));
        assertEquals(app.getString(R.string.pptv_upload_file_size_less_than_m), ShadowToast.getTextOfLatestToast());

        bridge.uploadVedio("javascript:onVideo()", "1");
        idle();
        pick = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        WebView view = web.findViewById(R.id.base_web_view);
        Waits.until(Duration.ofMillis(50), () -> "javascript:onVideo()".equals(shadowOf(view).getLastLoadedUrl()));
        assertEquals("javascript:onVideo()", shadowOf(view).getLastLoadedUrl());
        assertEquals(app.getString(R.string.pptv_upload_uploaded_successfully), ShadowToast.getTextOfLatestToast());
        String info = bridge.getVedioInfo();
        assertTrue(info, info.contains("\"name\":\"clip.mp4\""));
        assertTrue(info, info.contains("cloud_uploads"));
    }

    /**
     * The accounts kept for the drawer's switch list (AccountProvider, as the sign-in's key sync and
     * the drawer use it): one row per name, the signed-in one left out of the list, removed on request.
     */
    @Test
    public void accountsAreKeptPerNameForTheSwitchList() {
        AccountDBManager accounts = AccountDBManager.getInstance();
        accounts.saveAccount(app, "shop-a", "", "", "0", "1");
        accounts.saveAccount(app, "shop-b", "", "KEY-B", "0", "0");
        accounts.saveAccount(app, "shop-a", "", "KEY-A", "0", "0");
        List<AccountBean> others = accounts.getAccountsExcept(app, "shop-b");
        assertEquals(1, others.size());
        assertEquals("shop-a", others.get(0).getAccountName());
        assertEquals("KEY-A", others.get(0).getAccountIdsRMe());

        assertEquals(1, accounts.deleteByAccountName(app, "shop-a"));
        assertEquals(0, accounts.getAccountsExcept(app, "shop-b").size());
    }

    /** The gallery as the picker asks it for a picked image's file. */
    public static class GalleryProvider extends ImagePickTest.FakeMediaProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
    }

    /** External storage mounted, and the app allowed to read and write it. */
    private void storageMounted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Storage granted and the gallery holding one picture of this name, as the pickers look it up. */
    private void galleryHolds(String name) throws Exception {
        storageMounted();
        File picture = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(picture);
        out.write("JPEGDATA".getBytes("utf-8"));
        out.close();
        GalleryProvider.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
    }

    /** A plug-in's page, opened as the plug-in list opens it (title and url). */
    private PlugWebviewActivity plugPage() {
        Intent open = new Intent(app, PlugWebviewActivity.class)
                .putExtra("title", "Shelf check").putExtra("url", "https://plug.example/shelf.html");
        return Robolectric.buildActivity(PlugWebviewActivity.class, open).setup().get();
    }

    private static PlugJSInterfaceBridge plugBridge(WebView view) {
        return (PlugJSInterfaceBridge) shadowOf(view).getJavascriptInterface("WirelessPlugBridge");
    }

    /** A plug-in page scans a code (its label comes back to the page's callback), reads the device and the clipboard, vibrates, dials. */
    @Test
    public void pluginPageScansAndReadsDeviceAndClipboard() {
        PlugWebviewActivity plug = plugPage();
        WebView view = plug.findViewById(R.id.base_web_view);
        PlugJSInterfaceBridge plugBridge = plugBridge(view);
        plugBridge.getScan("{\"callbackJs\":\"onScan\"}");
        scanInto(plug, "SHELF-7");
        assertEquals("javascript:onScan({\"label\":\"SHELF-7\"})", shadowOf(view).getLastLoadedUrl());

        assertTrue(plugBridge.getSysInfo(), plugBridge.getSysInfo().contains("\"clientOs\":\"Android\""));
        plugBridge.copy("SN-42");
        assertEquals("SN-42", plugBridge.getTextFromClip());

        plugBridge.vibrate();
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        plugBridge.callPhone("4008365365");
        idle();
        assertEquals("tel:4008365365", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * A plug-in's page (opened as the plug-in list opens it, title and url) asks for a picture from
     * the gallery: the picked file is uploaded to the back end and the page's callback gets its
     * address.
     */
    @Test
    public void pluginPageUploadsAPickedPicture() throws Exception {
        StandInServer backEnd = replies.start("platform");
        galleryHolds("shelf.jpg");
        PlugWebviewActivity plug = plugPage();
        WebView view = plug.findViewById(R.id.base_web_view);
        PlugJSInterfaceBridge plugBridge = plugBridge(view);
        plugBridge.getPicture("{\"sourceType\":\"1\",\"typeCode\":\"shelf\",\"callbackJs\":\"onPic\"}");
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(plug).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(plug).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        StandInServer.Request upload = awaitUploaded(view, backEnd, "\"returnFlag\":\"Y\"");
        assertTrue(upload.body.contains("name=\"typeCode\"\r\n\r\nshelf"));
        assertTrue(upload.body.contains("filename=\"shelf.jpg\""));
    }

    /** Waits for the page's "onPic" callback with the uploaded picture's address (and the other fields given); returns the upload sent. */
    private static StandInServer.Request awaitUploaded(WebView view, StandInServer backEnd, String field) throws Exception {
        Waits.until(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith("javascript:onPic("));
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("\"picUrl\":\"https://img.example/plug/1.jpg\""));
        assertTrue(loaded, loaded.contains(field));
        return backEnd.requests("msop.example", "/msopweb/contract/uploadservice/uploadimg").get(0);
    }

    /**
     * A plug-in's page asks for a photo: the camera gets a content address of the app's file
     * provider to write to, and the photo written there is uploaded.
     */
    @Test
    public void pluginPageUploadsAPhotoTheCameraWroteThroughTheFileProvider() throws Exception {
        StandInServer backEnd = replies.start("platform");
        storageMounted();
        PlugWebviewActivity plug = plugPage();
        WebView view = plug.findViewById(R.id.base_web_view);
        plugBridge(view).getPicture("{\"sourceType\":\"2\",\"typeCode\":\"shelf\",\"callbackJs\":\"onPic\"}");
        idle();
        shootPhoto(plug);
        StandInServer.Request upload = awaitUploaded(view, backEnd, "\"returnFlag\":\"Y\"");
        assertTrue(upload.body, upload.body.contains("PNGDATA"));
    }

    /**
     * The camera the page asked for: it gets a content address of the app's file provider, writes
     * its photo to the file that the provider names for it (PNGDATA), then answers OK.
     */
    private void shootPhoto(Activity page) throws Exception {
        ShadowActivity.IntentForResult shoot = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        Uri output = shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.mivaro.msop.fileProvider", output.getAuthority());
        android.database.Cursor named = app.getContentResolver().query(output, null, null, null, null);
        assertTrue(named.moveToFirst());
        File shot = new File(app.getExternalCacheDir(), "msop/" + named.getString(named.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        named.close();
        FileOutputStream photo = new FileOutputStream(shot);
        photo.write("PNGDATA".getBytes("utf-8"));
        photo.close();
        shadowOf(page).receiveResult(shoot.intent, Activity.RESULT_OK, null);
    }

    /**
     * A complaint's negotiation record: its video's picture plays the video full screen once storage
     * may be read (turned sideways, the full height); refused, the player says so and closes.
     */
    @Test
    public void negotiationVideoPlaysFullScreenOnlyWithStorage() {
        RecordImgListBody video = new RecordImgListBody();
        video.setType(1);
        video.setSmallImg("https://img.example/v.jpg");
        video.setBigImg("https://video.example/v.mp4");
        ComplaintNegotiationPictureAdapter adapter = new ComplaintNegotiationPictureAdapter(Collections.singletonList(video));
        ComplaintNegotiationPictureAdapter.NegotiationPictureHolder item = adapter.onCreateViewHolder(new FrameLayout(web), 0);
        adapter.onBindViewHolder(item, 0);
        assertEquals(View.VISIBLE, item.playButtonView.getVisibility());
        item.credentialsView.performClick();
        Intent play = shadowOf(web).getNextStartedActivity();
        assertEquals(OriginVideoActivity.class.getName(), play.getComponent().getClassName());

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        OriginVideoActivity refused = Robolectric.buildActivity(OriginVideoActivity.class, play).setup().get();
        refused.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("缺少应用权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        shadowOf(app).grantPermissions(storage);
        RuntimeEnvironment.setQualifiers("+land");
        OriginVideoActivity player = Robolectric.buildActivity(OriginVideoActivity.class, play).setup().get();
        VideoView view = player.findViewById(R.id.vv_video);
        assertEquals("https://video.example/v.mp4", shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    }

    /** The share screen's WeChat entry, its logo fetched first: without WeChat the user is told so and the sheet closes. */
    @Test
    public void weChatShareWithoutWeChatSaysSo() throws Exception {
        ShareActivity sheet = tapTheOneShareTarget("{\"shareList\":[{\"shareType\":0,\"title\":\"Spring sale\","
                + "\"shareUrl\":\"https://m.example/p/1\"}]}");
        Waits.until(sheet::isFinishing);
        assertTrue(sheet.isFinishing());
        assertEquals(app.getString(R.string.share_no_weixin), ShadowToast.getTextOfLatestToast());
    }

    /** The share screen's "save picture" entry asks for storage first; granted, the picture from the server lands in the gallery. */
    @Test
    public void sharedPictureIsSavedToTheGalleryOnceStorageIsGranted() throws Exception {
        StandInServer backEnd = replies.start("platform");
        ShareActivity sheet = tapTheOneShareTarget("{\"shareList\":[{\"shareType\":8,"
                + "\"pictureUrl\":\"https://msop.example/share/poster.png\"}]}");
        ShadowActivity.PermissionsRequest asked = shadowOf(sheet).getLastRequestedPermission();
        assertEquals(10001, asked.requestCode);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        sheet.onRequestPermissionsResult(10001, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Waits.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
    }

    /** The QQ app as the QQ SDK reaches it: it takes the share it is handed and answers that it is done. */
    @Implements(Tencent.class)
    public static class QqApp {
        static String called;
        static Bundle handed;

        @Implementation
        protected void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
            called = "shareToQQ";
            handed = params;
            listener.onComplete(null);
        }

        @Implementation
        protected void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
            called = "shareToQzone";
            handed = params;
            listener.onComplete(null);
        }
    }

    /** The share screen's QQ entry: without QQ the user is told so; with it, QQ gets the page's link, and the sheet closes once QQ is done. */
    @Test
    public void qqShareHandsQqThePageLink() throws Exception {
        String qqShare = "{\"shareList\":[{\"shareType\":2,\"title\":\"Spring sale\",\"content\":\"30% off\","
                + "\"logoUrl\":\"https://img.example/logo.png\",\"shareUrl\":\"https://m.example/p/1\"}]}";
        ShareActivity sheet = tapTheOneShareTarget(qqShare);
        assertTrue(sheet.isFinishing());
        assertEquals(app.getString(R.string.share_no_qq_client), ShadowToast.getTextOfLatestToast());
        assertNull(QqApp.called);

        installApp("com.tencent.mobileqq");
        ShadowToast.reset();
        sheet = tapTheOneShareTarget(qqShare);
        assertEquals("shareToQQ", QqApp.called);
        assertEquals("Spring sale", QqApp.handed.getString("title"));
        assertEquals("30% off", QqApp.handed.getString("summary"));
        assertEquals("https://m.example/p/1", QqApp.handed.getString("targetUrl"));
        assertEquals("https://img.example/logo.png", QqApp.handed.getString("imageUrl"));
        assertEquals(app.getString(R.string.app_name), QqApp.handed.getString("appName"));
        assertTrue(sheet.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The share screen's QZone entry: QZone gets the link with its picture in a list; the sheet closes once it is done. */
    @Test
    public void qZoneShareHandsQqThePageLinkAndPictureList() throws Exception {
        installApp("com.tencent.mobileqq");
        ShareActivity sheet = tapTheOneShareTarget("{\"shareList\":[{\"shareType\":3,\"title\":\"Spring sale\","
                + "\"logoUrl\":\"https://img.example/logo.png\",\"shareUrl\":\"https://m.example/p/1\"}]}");
        assertEquals("shareToQzone", QqApp.called);
        assertEquals("Spring sale", QqApp.handed.getString("title"));
        assertEquals("", QqApp.handed.getString("summary"));
        assertEquals("https://m.example/p/1", QqApp.handed.getString("targetUrl"));
        assertEquals(Collections.singletonList("https://img.example/logo.png"), QqApp.handed.getStringArrayList("imageUrl"));
        assertTrue(sheet.isFinishing());
    }

    /** The share screen's mini-program entry: its logo is fetched first, then the mini program goes to WeChat and the sheet closes. */
    @Test
    public void miniProgramShareGoesToWeChat() throws Exception {
        StandInServer backEnd = replies.start("platform");
        installApp("com.tencent.mm");
        ShareActivity sheet = tapTheOneShareTarget("{\"shareList\":[{\"shareType\":4,\"title\":\"Spring sale\","
                + "\"logoUrl\":\"https://msop.example/share/poster.png\",\"shareUrl\":\"https://m.example/p/1\","
                + "\"userName\":\"gh_shop\",\"path\":\"pages/goods?id=1\",\"miniprogramType\":2}]}");
        Waits.until(sheet::isFinishing);
        assertTrue(sheet.isFinishing());
        assertEquals(1, backEnd.requests("msop.example", "/share/poster.png").size());
    }

    /**
     * The share screen's WeChat picture entry: the picture is fetched and handed to WeChat; the sheet
     * waits for WeChat's answer (through the app's WeChat entry screen) and shows its failure.
     */
    @Test
    public void weChatPictureShareShowsWeChatsAnswer() throws Exception {
        StandInServer backEnd = replies.start("platform");
        // WeChat as its SDK knows it (its signature), so that the SDK sends the request.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ShareActivity sheet = tapTheOneShareTarget("{\"shareList\":[{\"shareType\":7,"
                + "\"pictureUrl\":\"https://msop.example/share/poster.png\"}]}");
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, backEnd.requests("msop.example", "/share/poster.png").size());
        assertTrue(!sheet.isFinishing());

        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        answer.errStr = "发送失败";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(answer);
        idle();
        assertTrue(entry.isFinishing());
        assertTrue(sheet.isFinishing());
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }

    /** The screen the page has just opened, of this class. */
    private Intent opened(Class<?> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private AppJSInterfaceBridge appBridge() {
        return (AppJSInterfaceBridge) bridge;
    }

    /** toOrderDetail, hwgDeliver, cAnd4PsDeliver: the order's detail and delivery screens open with the page's order; no order opens nothing. */
    @Test
    public void pageOpensTheOrderAndItsDeliveryScreens() {
        appBridge().toOrderDetail("");
        assertNull(shadowOf(app).getNextStartedActivity());
        appBridge().toOrderDetail("B2C100");
        assertEquals("B2C100", opened(OrderDetailActivity.class).getStringExtra("orderCode"));

        appBridge().hwgDeliver("B2C101");
        assertEquals("B2C101", opened(HWGDeliverGoodsActivitiy.class).getStringExtra("order_code"));

        appBridge().cAnd4PsDeliver("B2C102");
        assertEquals("B2C102", opened(CAnd4PSDeliverGoodsActivitiy.class).getStringExtra("order_code"));
    }

    /** cAgreeReturn, refundDeniedAndRejectReturns: the return's agree and refuse screens open with the page's order line; a request that can't be read opens nothing. */
    @Test
    public void pageOpensTheReturnsAgreeAndRefuseScreens() {
        appBridge().cAgreeReturn("not a return");
        assertNull(shadowOf(app).getNextStartedActivity());
        appBridge().cAgreeReturn("{\"orderCode\":\"B2C100\",\"orderLineNumber\":\"1\",\"state\":\"2\"}");
        Intent agree = opened(COrderAgreeActivity.class);
        AgreeActionEntity agreed = (AgreeActionEntity) agree.getSerializableExtra("AgreeActionEntity");
        assertEquals("B2C100", agreed.getOrderCode());
        assertEquals("1", agreed.getOrderLineNumber());
        assertEquals("2", agreed.getState());
        assertEquals(app.getString(R.string.order_agree_return_title), agree.getStringExtra("title"));

        appBridge().refundDeniedAndRejectReturns("{\"orderCode\":\"B2C100\",\"orderLineNumber\":\"1\",\"state\":\"3\","
                + "\"commodityCode\":\"P1\",\"title\":\"拒绝退货\"}");
        Intent refuse = opened(OrderRefuseActivity.class);
        RefuseActionEntity refused = (RefuseActionEntity) refuse.getSerializableExtra("RefuseActionEntity");
        assertEquals("B2C100", refused.getOrderCode());
        assertEquals("P1", refused.getProductCode());
        assertEquals("3", refused.getState());
        assertEquals("拒绝退货", refuse.getStringExtra("title"));
    }

    /** jumpToLogisticsInfoPage, jumpToOrderEditRemarkPage: the routes open the order's logistics and the refund remark editor with the page's values. */
    @Test
    public void pageRoutesToTheLogisticsAndTheRemarkEditor() throws Exception {
        appBridge().jumpToLogisticsInfoPage("{\"orderCode\":\"B2C100\"}");
        Intent logistics = Waits.nextStarted(Duration.ZERO);
        assertEquals(OrderLogisticsInfoActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("B2C100", logistics.getStringExtra("orderCode"));

        appBridge().jumpToOrderEditRemarkPage("{\"orderCode\":\"B2C100\",\"remarkFlag\":\"1\",\"remarkContent\":\"Fragile\"}");
        Intent remark = Waits.nextStarted(Duration.ZERO);
        assertEquals(OrderEditRemarkActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals("refund", remark.getStringExtra("otherMoudle"));
        assertEquals("B2C100", remark.getStringExtra("orderCode"));
        assertEquals("1", remark.getStringExtra("remarkFlag"));
        assertEquals("Fragile", remark.getStringExtra("remarkContent"));
    }

    /** jumpToFeedBackPage, openVideo, goAppPermission, closeWebView: feedback, a video page, the app's settings open; then the page closes. */
    @Test
    public void pageOpensFeedbackVideoAndSettingsThenCloses() {
        appBridge().jumpToFeedBackPage();
        opened(FeedbackActivity.class);

        appBridge().openVideo("https://video.example/v.mp4");
        assertEquals("https://video.example/v.mp4", opened(WebViewActivity.class).getStringExtra("url"));

        appBridge().goAppPermission();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(!web.isFinishing());

        appBridge().closeWebView();
        assertTrue(web.isFinishing());
    }

    /** jumpLogin: the page closes and asks the settings tab to load the shop again. */
    @Test
    public void jumpLoginClosesThePageAndReloadsTheShop() {
        PageEvents events = new PageEvents();
        EventBus.getDefault().register(events);
        try {
            appBridge().jumpLogin();
            idle();
            assertEquals(1, events.seen.size());
            assertTrue(events.seen.get(0) instanceof GetShopInfoEvent);
            assertTrue(web.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** The page asks for a picture (getPicture, callback onPic, name cover, type notice); its chooser's row of this name is tapped and closes it. */
    private void choosePictureSource(int row, String name) {
        appBridge().getPicture("onPic", "cover", "notice");
        idle();
        PopupWindow chooser = shadowOf(app).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        RecyclerView rows = chooser.getContentView().findViewById(R.id.rv_photo);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        TextView source = rows.getChildAt(row).findViewById(R.id.tv_item);
        assertEquals(name, source.getText().toString());
        source.performClick();
        idle();
        assertTrue(!chooser.isShowing());
    }

    /** getPicture: the page's picture chooser offers the gallery; the picked picture is uploaded and the page's callback gets its address. */
    @Test
    public void pageUploadsAPictureFromTheGallery() throws Exception {
        StandInServer backEnd = replies.start("platform");
        galleryHolds("notice.jpg");
        choosePictureSource(0, "相册");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        StandInServer.Request upload = awaitUploaded(web.findViewById(R.id.base_web_view), backEnd, "\"callbackName\":\"cover\"");
        assertTrue(upload.body, upload.body.contains("name=\"typeCode\"\r\n\r\nnotice"));
        assertTrue(upload.body, upload.body.contains("JPEGDATA"));
    }

    /** getPicture: the chooser's camera row; the photo the camera wrote is uploaded and the page's callback gets its address. */
    @Test
    public void pageUploadsAPhotoFromTheCamera() throws Exception {
        StandInServer backEnd = replies.start("platform");
        storageMounted();
        choosePictureSource(1, "拍照");
        shootPhoto(web);
        StandInServer.Request upload = awaitUploaded(web.findViewById(R.id.base_web_view), backEnd, "\"callbackName\":\"cover\"");
        assertTrue(upload.body, upload.body.contains("PNGDATA"));
    }

    /** Waits for the address selector's list to show a row of this name, then taps it. */
    private static void pickArea(RecyclerView areas, String name) throws Exception {
        View[] row = {null};
        Waits.until(() -> {
            areas.measure(0, 0);
            areas.layout(0, 0, 1000, 2000);
            for (int i = 0; i < areas.getChildCount(); i++) {
                TextView area = areas.getChildAt(i).findViewById(R.id.tv_address_name);
                if (name.equals(area.getText().toString())) {
                    row[0] = areas.getChildAt(i).findViewById(R.id.layout_parent_address);
                    return true;
                }
            }
            return false;
        });
        assertNotNull(name, row[0]);
        row[0].performClick();
        idle();
    }

    /**
     * The address selector as the mailing-address form opens it (editType as the address page
     * passes it): province, city and district lists come from the back end, each under the one
     * picked before; the picked names fill the form, and their codes are sent with it.
     */
    @Test
    public void addressSelectorPicksProvinceCityAndDistrict() throws Exception {
        StandInServer backEnd = replies.start("platform", "finance-aftersale-goods-trade");
        Intent open = new Intent(app, AcSetMailingInfoActivity.class).putExtra("editType", "1");
        AcSetMailingInfoActivity form = Robolectric.buildActivity(AcSetMailingInfoActivity.class, open).setup().get();
        TextView addressee = form.findViewById(R.id.tv_addressee);
        Waits.until(() -> addressee.getText().length() > 0);
        form.findViewById(R.id.rl_address).performClick();
        PopupWindow selector = shadowOf(app).getLatestPopupWindow();
        assertTrue(selector.isShowing());
        RecyclerView areas = selector.getContentView().findViewById(R.id.rv_address_data);

        pickArea(areas, "江苏省");
        pickArea(areas, "南京市");
        pickArea(areas, "玄武区");
        assertTrue(!selector.isShowing());
        assertEquals("江苏省南京市玄武区", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        String asked = "/msopweb/contract/transaction/areaInfo/queryTransAreaNew/";
        assertEquals(1, backEnd.requests("msop.example", asked + "3_320").size());
        assertEquals(1, backEnd.requests("msop.example", asked + "4_3201").size());

        form.findViewById(R.id.rigth_actions).performClick();
        Waits.until(form::isFinishing);
        String sent = java.net.URLDecoder.decode(backEnd.requests("msop.example",
                "/msopweb/gateway/ytAccountCenter/manageMailinfo/modify").get(0).query, "UTF-8");
        assertTrue(sent, sent.contains("\"provinceType\":\"320\""));
        assertTrue(sent, sent.contains("\"cityType\":\"3201\""));
        assertTrue(sent, sent.contains("\"districtType\":\"320102\""));
    }

    /** A plug-in page that names no source type still gets its upload back (the gallery by default). */
    @Test
    public void pluginPagePictureWithoutSourceTypeReachesTheCallback() throws Exception {
        StandInServer backEnd = replies.start("platform");
        galleryHolds("shelf.jpg");
        PlugWebviewActivity plug = plugPage();
        WebView view = plug.findViewById(R.id.base_web_view);
        plugBridge(view).getPicture("{\"typeCode\":\"shelf\",\"callbackJs\":\"onPic\"}");
        idle();
        shadowOf(plug).receiveResult(shadowOf(plug).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        StandInServer.Request upload = awaitUploaded(view, backEnd, "\"returnFlag\":\"Y\"");
        assertTrue(upload.body.contains("name=\"typeCode\"\r\n\r\nshelf"));
    }

    /** A gallery that finds no row for the picked picture. */
    public static class EmptyGallery extends ImagePickTest.FakeMediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        }
    }

    /** The plug-in page's picked picture is gone from the gallery: the page says so instead of crashing. */
    @Test
    public void pluginPageSaysSoWhenThePickedPictureIsGone() {
        storageMounted();
        Robolectric.setupContentProvider(EmptyGallery.class, "media");
        PlugWebviewActivity plug = plugPage();
        plugBridge(plug.findViewById(R.id.base_web_view)).getPicture("{\"sourceType\":\"1\",\"typeCode\":\"shelf\",\"callbackJs\":\"onPic\"}");
        idle();
        shadowOf(plug).receiveResult(shadowOf(plug).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
    }

    /** A storage request that comes back empty (interrupted) is not taken as granted: the gallery stays shut. */
    @Test
    public void interruptedPermissionRequestDoesNotOpenTheGallery() {
        PlugWebviewActivity plug = plugPage();
        plugBridge(plug.findViewById(R.id.base_web_view)).getPicture("{\"sourceType\":\"1\",\"typeCode\":\"shelf\",\"callbackJs\":\"onPic\"}");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_look).performClick();
        int asked = shadowOf(plug).getNextStartedActivityForResult().requestCode;
        plug.onRequestPermissionsResult(asked, new String[0], new int[0]);
        assertNull(shadowOf(plug).getNextStartedActivityForResult());
    }

    /** A full name field (limit 4, a Chinese character weighing 2) typed over as a whole keeps the new name. */
    @Test
    public void fullNameFieldTakesATypedOverSelection() {
        android.widget.EditText field = new android.widget.EditText(web);
        field.setFilters(new android.text.InputFilter[]{
                new com.mivaro.openplatform.framework.widget.util.LimitCharLengthFilter(4)});
        field.setText("张三");
        field.getText().replace(0, 2, "李四");
        assertEquals("李四", field.getText().toString());
    }

    /** uploadVedio: a picked video whose container lacks its bitrate is still uploaded. */
    @Test
    public void pageUploadsAVideoWithoutBitrate() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File clip = fileOf("nobitrate.mp4", 1024 * 1024 + 1);
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        bridge.uploadVedio("javascript:onVideo()", "1");
        idle();
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        WebView view = web.findViewById(R.id.base_web_view);
        Waits.until(Duration.ofMillis(50), () -> "javascript:onVideo()".equals(shadowOf(view).getLastLoadedUrl()));
        assertEquals(app.getString(R.string.pptv_upload_uploaded_successfully), ShadowToast.getTextOfLatestToast());
    }
}
