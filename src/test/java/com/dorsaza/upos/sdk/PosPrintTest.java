package com.dorsaza.upos.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.printer.PrinterManager;
import com.dorsaza.upos.sdk.system.BaseSystemManager;
import com.dorsaza.upos.uapi.DeviceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Printing on the POS terminal: log in to the device service, then init, image, print. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosPrintTest {

    private Application app;
    private DeviceService device;
    private final List<Integer> statuses = new ArrayList<>();

    @Before
    public void bindDevice() {
        app = RuntimeEnvironment.getApplication();
        device = Robolectric.setupService(DeviceService.class);
        Intent intent = new Intent("com.dorsaza.upos.uservice").setPackage("com.dorsaza.upos.uapi");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.dorsaza.upos.uapi", DeviceService.class.getName()), device.binder());
    }

    private void login(String appId, MainAction.ServiceStatus expected) throws Exception {
        BaseSystemManager.getInstance().deviceServiceLogin(app, null, appId, statuses::add);
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 5000;
        while (MainAction.getInstance().getStatus() != expected) {
            if (System.currentTimeMillis() > end) {
                fail("status " + MainAction.getInstance().getStatus());
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void printsTheBitmapAfterLogin() throws Exception {
        login("APP", MainAction.ServiceStatus.LOGINED);
        assertEquals(Integer.valueOf(0), statuses.get(0));

        PrinterManager printer = new PrinterManager();
        assertEquals(0, printer.initPrinter());
        Bitmap receipt = Bitmap.createBitmap(384, 100, Bitmap.Config.ARGB_8888);
        assertEquals(0, printer.setBitmap(receipt));
        final int[] result = {-1};
        printer.startPrint(code -> result[0] = code);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, result[0]);
        assertEquals(1, device.printed().size());
        assertTrue(device.printed().contains(receipt));
    }

    @Test
    public void refusesToPrintBeforeInitOrWithoutLogin() throws Exception {
        login("APP", MainAction.ServiceStatus.LOGINED);
        try {
            new PrinterManager().setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            fail("printer not initialised");
        } catch (SdkException expected) {
        }

        login("", MainAction.ServiceStatus.LOGOUTED);
        assertEquals(Integer.valueOf(0x01), statuses.get(statuses.size() - 1));
        try {
            new PrinterManager().initPrinter();
            fail("not logged in");
        } catch (SdkException expected) {
        }
    }
}
