/*
 * Checks, under Robolectric, that ARouter's generated interceptor table is loaded and applied. The
 * test builds two postcards and asserts which of them the interceptor chain stops.
 */
package com.mivaro.harness;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** ARouter.init under Robolectric loads the tree's generated tables (ARouter$$Interceptors$$msopp). */
@RunWith(AppRunner.class)
public class RouteTablesTest {

    @Test
    public void pushInterceptorStopsThePagesThatPushOpensItself() throws Exception {
        // init runs ARouter's class scan for its generated tables; the test depends on that scan
        // finding the interceptor classes.
        ARouter.init(RuntimeEnvironment.getApplication());
        // The interceptor service is fetched by its route path; the cast shows that navigation
        // returns that service.
        InterceptorService chain = (InterceptorService) ARouter.getInstance().build("/arouter/service/interceptor").navigation();

        // The test expects the order screen to be interrupted and any other screen under the same
        // group to continue.
        assertEquals("interrupted", pass(chain, "/msopp/order/OrderMainActivity"));
        assertEquals("continued", pass(chain, "/msopp/other/SomeActivity"));
    }

    private static String pass(InterceptorService chain, String path) throws InterruptedException {
        final String[] outcome = {"none"};
        final CountDownLatch done = new CountDownLatch(1);
        // The group is the first path segment: "/msopp/order/OrderMainActivity".split("/") gives
        // ["", "msopp", "order", ...], so index 1 is "msopp".
        chain.doInterceptions(new Postcard(path, path.split("/")[1]), new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                outcome[0] = "continued";
                done.countDown();
            }

            @Override
            public void onInterrupt(Throwable exception) {
                outcome[0] = "interrupted";
                done.countDown();
            }
        });
        // Callbacks may come on another thread. If neither comes within 10 seconds, the wait just
        // ends and "none" is returned, so the assertion fails and shows that value.
        done.await(10, TimeUnit.SECONDS);
        return outcome[0];
    }
}
