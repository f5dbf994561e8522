/*
 * A single Robolectric test that runs the SDK's LzSdkMdImpl in the test process, then sends a page
 * request through RemoteRouter addressed to that process. The sequence is: check the local router
 * component, run onCreate, drain the main looper, register a page map with the RouterContract
 * provider, and finally route. The assertions then check the response code and the activity the
 * request started.
 */
package com.selterel.tga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mivaro.harness.AppRunner;
import com.mivaro.xiaopai.suningpush.init.LzSdkMdImpl;
import com.selterel.authority.PermissionsActivity;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.router.RemoteRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.tga.core.service.LocalRouter2Service;
import com.selterel.tga.router.forapp.RouterApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * A process that is not the router host registers its local router with the remote router as its
 * router starts (the live SDK's LzSdkMdImpl: LocalRouter2Service); the host then routes the
 * requests for that process through it. Its own class: the router singletons outlive a test.
 */
@RunWith(AppRunner.class)
@Config(application = Application.class)
public class LocalRouterTest {

    @Test
    public void hostRoutesTheProcessRequestsThroughItsLocalRouter() {
        Application app = RuntimeEnvironment.getApplication();
        // The anonymous subclass overrides initializeLogic so that only RouterApplication is
        // registered, with 1000 as the first argument of registerApplicationLogic.
        LzSdkMdImpl sdk = new LzSdkMdImpl(app) {
            @Override
            protected void initializeLogic() {
                registerApplicationLogic(1000, new RouterApplication());
            }
        };
        // Checked before onCreate: the component name is available without starting the SDK.
        assertEquals(LocalRouter2Service.class.getName(), sdk.getLocalRouter().getClassName());
        sdk.onCreate();
        // Runs the tasks that onCreate posted to the main looper before any routing begins.
        shadowOf(Looper.getMainLooper()).idle();
        HashMap<String, Class<? extends Activity>> pages = new HashMap<>();
        pages.put("page_permissions", PermissionsActivity.class);
        MdRouter.instance().route(app, new RouterRequest.Builder().provider("RouterContract")
                .action("register").obj("routeMap", pages).build());

        // The process name is looked up at run time and used both as RemoteRouter's target and as
        // the request's domain, so the request is addressed to this same process.
        String process = ProcessUtil.getProcessName(app, ProcessUtil.getMyProcessId());
        RouterResponse open = RemoteRouter.getInstance().route(process, new RouterRequest.Builder().domain(process)
                .provider("RouterContract").action("router").data("url", "page_permissions?from=host")
                .data("flags", String.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK)).build());
        // 8 is the same code the core tests expect from a successful action.
        assertEquals(8, open.getCode());
        // The url key before '?' selects PermissionsActivity from the registered map; the query
        // pair from=host comes back as the string extra "from". The flags value is
        // FLAG_ACTIVITY_NEW_TASK written as a decimal string.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("host", started.getStringExtra("from"));
    }
}
