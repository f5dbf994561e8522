/*
 * Tests WeChat sharing routed through MdRouter. Setup binds the remote and local router services,
 * registers a PlatformLogic that knows one WeChat platform, and starts the app logic. The share
 * helper then routes a web-page share and drains the main looper before the tests check the
 * result. The tests cover WeChat installed and WeChat absent.
 */
package com.bravolor.framework.openplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bravolor.framework.multipleplatform.core.PlatformInfo;
import com.bravolor.framework.multipleplatform.share.ShareParms;
import com.bravolor.framework.openplatform.action.PlatformShareParms;
import com.bravolor.platform.weixin.WeixinPlatformInterface;
import com.selterel.tga.core.MdAppImpl;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.tga.core.service.LocalRouter1Service;
import com.selterel.tga.core.service.RemoteRouterService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Sharing to WeChat through the router, as the live SDK's start registers the platforms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {

    private Application app;

    @Before
    public void startPlatforms() {
        app = RuntimeEnvironment.getApplication();
        // Each router service is created with Robolectric, and its binder is returned for the
        // intent naming it, so the router's binds succeed inside the test.
        ComponentName remote = new ComponentName(app, RemoteRouterService.class);
        ComponentName local = new ComponentName(app, LocalRouter1Service.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(remote), remote,
                Robolectric.setupService(RemoteRouterService.class).onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(local), local,
                Robolectric.setupService(LocalRouter1Service.class).onBind(null));
        // Key 2 matches the platformType the share helper sends, which is how the share request
        // finds this platform.
        PlatformInfo wx = new PlatformInfo();
        wx.key = 2;
        wx.parms = new String[]{""};
        wx.platformInterfaceClass = WeixinPlatformInterface.class;
        final PlatformLogic logic = new PlatformLogic(Collections.singletonList(wx));
        // onCreate runs initializeLogic, which registers the platform logic so the
        // OpenPlatformProvider can answer share_action.
        new MdAppImpl(app) {
            @Override
            protected void initializeLogic() {
                registerApplicationLogic(1000, logic);
            }
        }.onCreate();
    }

    /**
     * Sends a web-page share for the given WeChat channel, serialising the fields to JSON under
     * the ShareParms key as the action reads them.
     */
    private RouterResponse share(int channel) {
        PlatformShareParms parms = new PlatformShareParms();
        parms.platformType = 2;
        parms.channel = channel;
        parms.type = ShareParms.TYPE_WEB_PAGE;
        parms.title = "Spring sale";
        parms.description = "30% off";
        parms.webpageUrl = "https://shop.example/p/1";
        RouterResponse response = MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("OpenPlatformProvider").action("share_action")
                .data("ShareParms", parms.toJson()).build());
        // Lets work posted to the main thread, such as toasts and activity starts, finish before
        // the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        return response;
    }

    @Test
    public void webPageGoesToWeChatAsText() {
        // Installing a package named com.tencent.mm makes WeChat look installed to the package
        // manager.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);

        // A session share is expected to answer code 8 and start a send intent.
        assertEquals(8, share(ShareParms.CHANNEL_WX_SESSION).getCode());

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The text joins title and description with '-', then the page url after ':'.
        assertEquals("Spring sale-30% off:https://shop.example/p/1", sent.getStringExtra(Intent.EXTRA_TEXT));

        // A timeline share starts nothing and only shows a toast.
        share(ShareParms.CHANNEL_WX_TIMELINE);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("暂不支持朋友圈分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWeChatTheUserIsToldToInstallIt() {
        share(ShareParms.CHANNEL_WX_SESSION);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast());
        // A request with no ShareParms data is expected to answer code 1.
        RouterResponse empty = MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("OpenPlatformProvider").action("share_action").build());
        assertEquals(1, empty.getCode());
    }
}
