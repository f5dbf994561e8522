/*
 * Builds the single ReactNativeHost for the application component. The host's packages are the
 * core MainReactPackage, the app's package, and any packages PushReactLogic holds. The host reads
 * ReactConstants.CommonSet.isDebugJS each time it asks whether to use developer support or where
 * the bundle is. In debug mode it uses developer support and no bundle file. Otherwise it loads
 * the unpacked bundle under files/react/work.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.app.Application;

import cn.calvavel.sdk.react.AppReactPackage;
import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.ReactConstants;
import cn.calvavel.sdk.react.dagger.scope.ApplicationScope;
import cn.calvavel.sdk.react.loader.LoaderUtil;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;

import dagger.Module;
import dagger.Provides;

/**
 * The React Native host: the core and app packages (and the caller's extra ones), the bundle
 * unpacked on disk, the development server in JS debug mode.
 */
@Module
public class ReactModule {

    private final Application application;

    public ReactModule(Application application) {
        this.application = application;
    }

    @Provides
    public ReactApplication provideReactApplication() {
        // Not scoped, so the singleton is read again on each injection.
        return PushReactLogic.getInstance();
    }

    @Provides
    @ApplicationScope
    public ReactNativeHost provideReactNativeHost(final AppReactPackage appReactPackage) {
        return new ReactNativeHost(application) {
            @Override
            public boolean getUseDeveloperSupport() {
                return ReactConstants.CommonSet.isDebugJS;
            }

            @Override
            protected List<ReactPackage> getPackages() {
                // Order matters: MainReactPackage comes first, then the app's package, then the
                // extra packages.
                List<ReactPackage> packages = new ArrayList<>();
                packages.add(new MainReactPackage());
                packages.add(appReactPackage);
                PushReactLogic logic = PushReactLogic.getInstance();
                // PushReactLogic.getInstance() may be null here, or hold no packages. In either
                // case only the two fixed packages are used.
                if (logic != null && logic.getReactPackages() != null) {
                    packages.addAll(logic.getReactPackages().getReactPackages());
                }
                return packages;
            }

            @Override
            protected String getJSBundleFile() {
                // In debug mode null is returned, so the host falls back to its default bundle
                // source. Otherwise this is files/react/work/index.android.bundle.
                return ReactConstants.CommonSet.isDebugJS ? null : LoaderUtil.getLoaderJsBundleLocation(application);
            }
        };
    }
}
