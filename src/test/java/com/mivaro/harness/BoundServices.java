package com.mivaro.harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Binding to the app's own services as Android does it: Robolectric by itself answers every
 * bindService with no component and no binder. Before each test this registers, for each service
 * of the manifest, its component and a binder that creates the service on first use and hands on
 * the one its onBind returns (the AIDL stubs of the app's routers are local binders).
 * ARouter, which initialises once per class loader, keeps the first test's Application and starts
 * the screens of routes opened without an activity there: before each test it is given this test's
 * Application, as a device has only one.
 */
public class BoundServices extends DefaultTestLifecycle {

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        Application app = RuntimeEnvironment.getApplication();
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (info.services == null) {
            return;
        }
        for (ServiceInfo s : info.services) {
            ComponentName component = new ComponentName(app.getPackageName(), s.name);
            Intent intent = new Intent().setComponent(component);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component,
                    new ServiceBinder(app, intent));
        }
    }

    /** Creates the service when the client first asks the binder for its interface. */
    private static final class ServiceBinder extends Binder {
        private final Application app;
        private final Intent intent;
        private IBinder target;

        ServiceBinder(Application app, Intent intent) {
            this.app = app;
            this.intent = intent;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            if (target == null) {
                try {
                    Class<? extends Service> type = Class.forName(intent.getComponent().getClassName(), true,
                            app.getClassLoader()).asSubclass(Service.class);
                    Service service = Robolectric.buildService(type, intent).create().get();
                    target = service.onBind(intent);
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
            return target == null ? null : target.queryLocalInterface(descriptor);
        }
    }
}
