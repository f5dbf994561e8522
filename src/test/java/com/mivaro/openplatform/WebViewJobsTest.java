package com.mivaro.openplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.harness.AppRunner;
import com.mivaro.msop.ui.CaptureActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.share.ui.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's web view as the home screen's links open it (an "url" extra), and what a page asks of
 * it through its JavaScript bridge ("CallPhone"): scanning a QR code, sharing, copying.
 */
@RunWith(AppRunner.class)
public class WebViewJobsTest {

    private static final String PAGE = "https://m.example/notice/1.html";

    private final Application app = RuntimeEnvironment.getApplication();
    private AppWebViewActivity web;
    private BaseJSInterfaceBridge bridge;

    @Before
    public void openPage() {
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

    @Test
    public void scannedCodeGoesBackToThePage() {
        bridge.startQRCode("javascript:onScan()");
        idle();
        Intent scan = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner decodes a plain code and hands it back with the page's callback.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        capture.onDecodeResult(new Result("SHOP123", null, null, BarcodeFormat.QR_CODE),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertTrue(capture.isFinishing());
        shadowOf(web).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();

        assertEquals("SHOP123", bridge.getQRCodeMsg());
        assertEquals("javascript:onScan()", shadowOf((WebView) web.findViewById(R.id.base_web_view)).getLastLoadedUrl());
    }

    @Test
    public void pageSharesThroughTheShareScreenAndCopies() {
        bridge.share("{\"shareList\":[{\"shareType\":5,\"title\":\"Spring sale\","
                + "\"copyString\":\"https://m.example/p/1\"}]}");
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        RecyclerView targets = sheet.findViewById(R.id.rv_share);
        targets.measure(0, 0);
        targets.layout(0, 0, 1000, 1000);
        assertEquals(1, targets.getAdapter().getItemCount());
        targets.getChildAt(0).performClick();
        idle();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.example/p/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(sheet.isFinishing());
        assertEquals(app.getString(R.string.share_copy_sucess), ShadowToast.getTextOfLatestToast());

        // copy() straight from the page
        bridge.copy("SN-42");
        assertEquals("SN-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.base_copy_success), ShadowToast.getTextOfLatestToast());
    }
}
