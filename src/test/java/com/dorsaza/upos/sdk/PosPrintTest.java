/*
 * Tests printing on POS terminals. Setup binds a Robolectric DeviceService to the service intent
 * so device logins reach it. The first two tests print through PosPrinter, which logs in and
 * prints itself: first on the default device service, then on a BC terminal whose pay app is
 * installed and whose own service is bound. The last test logs in through the login helper and
 * checks that PrinterManager throws SdkException when used out of order.
 */
package com.dorsaza.upos.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.printer.PrinterManager;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
import com.dorsaza.upos.uapi.DeviceService;

import com.mivaro.shopprintsdk.PosPrinter;
import com.mivaro.shopprintsdk.callback.PrintListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.mivaro.harness.Waits;

/** Printing on the POS terminal: log in to the device service, then init, image, print. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosPrintTest {

    private Application app;
    /**
     * Robolectric service whose binder answers the bind intent; printed() returns the bitmaps it
     * was asked to print.
     */
    private DeviceService device;
    /**
     * Every status the login callback reports, in order; the tests check only the last one.
     */
    private final List<Integer> statuses = new ArrayList<>();

    @Before
    public void bindDevice() {
        app = RuntimeEnvironment.getApplication();
        device = Robolectric.setupService(DeviceService.class);
        // The intent's action and package must match what the SDK binds, or the shadow would not
        // hand back this binder.
        Intent intent = new Intent("com.dorsaza.upos.uservice").setPackage("com.dorsaza.upos.uapi");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.dorsaza.upos.uapi", DeviceService.class.getName()), device.binder());
    }

    /**
     * Logs in with the given app id and waits until MainAction reaches the expected status,
     * failing with the actual status if it never does.
     */
    private void login(String appId, MainAction.ServiceStatus expected) throws Exception {
        BaseSystemManager.getInstance().deviceServiceLogin(app, null, appId, statuses::add);
        // Runs what the login posted to the main thread before the wait starts.
        shadowOf(Looper.getMainLooper()).idle();
        if (!Waits.until(() -> MainAction.getInstance().getStatus() == expected)) {
            fail("status " + MainAction.getInstance().getStatus());
        }
        // Drains the looper again so callbacks posted while waiting have added their status.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * As the order screens print (PrintUtil): PosPrinter logs in and prints, then logs out (Robolectric
     * reports an unbind as a disconnection, which a device doesn't: only the first outcome counts).
     */
    @Test
    public void printsTheReceiptThroughThePosPrinter() throws Exception {
        Bitmap receipt = Bitmap.createBitmap(384, 100, Bitmap.Config.ARGB_8888);
        // A one-element array lets the anonymous listener store a value that the test reads after
        // waiting.
        final String[] outcome = new String[1];
        PosPrinter.getInstance().print(app, receipt, new PrintListener() {
            @Override
            public void onSuccess() {
                if (outcome[0] == null) {
                    outcome[0] = "printed";
                }
            }

            @Override
            public void onError(String msg) {
                if (outcome[0] == null) {
                    outcome[0] = msg;
                }
            }
        });
        // The wait's result is ignored; if no outcome arrived, the assertion below fails and shows
        // null.
        Waits.until(Duration.ofMillis(50), () -> outcome[0] != null);
        assertEquals("printed", outcome[0]);
        // Exactly one bitmap, the receipt itself, must reach the device service.
        assertEquals(1, device.printed().size());
        assertTrue(device.printed().contains(receipt));
    }

    /**
     * On a BC terminal (its pay app installed) PosPrinter prints through the terminal's device
     * service: the receipt goes to its printer, the paper is advanced, the print is reported.
     */
    @Test
    public void printsTheReceiptOnTheBcTerminal() throws Exception {
        // Installing this package name is what makes PosPrinter treat the device as a BC terminal.
        PackageInfo payApp = new PackageInfo();
        payApp.packageName = "com.comlink.sn.mispos";
        shadowOf(app.getPackageManager()).installPackage(payApp);
        com.welmenix.spos.service.DeviceService terminal = Robolectric.setupService(com.welmenix.spos.service.DeviceService.class);
        // The terminal's service is bound under its own action and package, separate from the
        // service bound in setup.
        Intent intent = new Intent("com.welmenix.DeviceService").setPackage("com.welmenix.spos.service");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.welmenix.spos.service", com.welmenix.spos.service.DeviceService.class.getName()), terminal.binder());
        Bitmap receipt = Bitmap.createBitmap(384, 100, Bitmap.Config.ARGB_8888);
        final List<String> outcomes = new ArrayList<>();
        PosPrinter.getInstance().print(app, receipt, new PrintListener() {
            @Override
            public void onSuccess() {
                outcomes.add("printed");
            }

            @Override
            public void onError(String msg) {
                outcomes.add(msg);
            }
        });
        // Every callback is recorded here, so the next assertion also proves that only one outcome
        // was reported.
        Waits.until(Duration.ofMillis(50), () -> !outcomes.isEmpty());
        assertEquals(Collections.singletonList("printed"), outcomes);
        assertEquals(1, terminal.printed().size());
        // sameAs compares dimensions, config and pixel data, not object identity.
        assertTrue(receipt.sameAs(terminal.printed().get(0)));
        // The terminal service counts the paper advances it received; three are expected after the
        // print.
        assertEquals(3, terminal.paperSkipped());
    }

    @Test
    public void refusesToPrintBeforeInitOrWithoutLogin() throws Exception {
        // Logs in successfully, but initPrinter is never called, so setBitmap must throw.
        login("APP", MainAction.ServiceStatus.LOGINED);
        try {
            new PrinterManager().setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            fail("printer not initialised");
        } catch (SdkException expected) {
        }

        // An empty app id is expected to end in LOGOUTED, with 0x01 as the last status reported.
        login("", MainAction.ServiceStatus.LOGOUTED);
        assertEquals(Integer.valueOf(0x01), statuses.get(statuses.size() - 1));
        try {
            // Without a login, even initPrinter throws SdkException.
            new PrinterManager().initPrinter();
            fail("not logged in");
        } catch (SdkException expected) {
        }
    }
}
