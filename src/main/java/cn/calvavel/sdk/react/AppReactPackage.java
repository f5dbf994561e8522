/*
 * Supplies React Native with this SDK's native modules and view managers. Each native module is
 * registered as a ModuleSpec that wraps a Provider, so a module object is built only when the
 * React bridge calls that provider's get. View managers, in contrast, are all built at once into a
 * single list. The RetrofitHelper and AccountCache given to the constructor are passed to the
 * network and event modules, while the data module takes its account cache from the DataManager
 * singleton. Module metadata comes from LazyReactPackage's reflection helper rather than being
 * listed here.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.module.ReactDataManager;
import cn.calvavel.sdk.react.module.ReactEventManager;
import cn.calvavel.sdk.react.module.ReactLocationManager;
import cn.calvavel.sdk.react.module.ReactNetManager;
import cn.calvavel.sdk.react.module.ReactTimePickerManager;
import cn.calvavel.sdk.react.module.ReactToastManager;
import cn.calvavel.sdk.react.views.LinearGradientManager;
import cn.calvavel.sdk.react.views.ptr.ReactPtrLayout;
import cn.calvavel.sdk.react.views.view.ReactErrorView;
import cn.calvavel.sdk.react.views.view.ReactImageView;
import cn.calvavel.sdk.react.views.view.ReactLoadingView;
import cn.calvavel.sdk.react.views.view.ReactMedalProgressBar;
import cn.calvavel.sdk.react.views.view.ReactNoDataView;
import cn.calvavel.sdk.react.views.view.ReactTextView;
import cn.calvavel.sdk.react.views.view.ReactTitleBarView;
import cn.calvavel.sdk.react.views.view.modal.ReactModalHostManager;
import cn.calvavel.sdk.react.views.view.progress.PluProgressBarManager;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativecommunity.geolocation.tencent.TencentGeolocationModule;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.cache.AccountCache;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class AppReactPackage extends LazyReactPackage {

    /**
     * Kept for the package's lifetime and passed to ReactNetManager each time that module's
     * provider runs.
     */
    private RetrofitHelper retrofitHelper;
    /**
     * Passed to ReactEventManager only; ReactDataManager gets its account cache from elsewhere.
     */
    private AccountCache accountCache;

    /**
     * Constructed by AppReactPackage_Factory, which takes both arguments from its providers and
     * then runs member injection on the result.
     */
    @Inject
    public AppReactPackage(RetrofitHelper retrofitHelper,AccountCache accountCache){
        this.retrofitHelper = retrofitHelper;
        this.accountCache = accountCache;
    }

    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext reactApplicationContext) {
        // Nothing is constructed while this list is built: each anonymous Provider captures
        // reactApplicationContext and returns a brand-new module instance every time its get is
        // called.
        List<ModuleSpec> moduleSpecs = new ArrayList<>();
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(ReactToastManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ReactToastManager(reactApplicationContext);
            }
        }));
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(ReactNetManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ReactNetManager(reactApplicationContext,retrofitHelper);
            }
        }));
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(ReactEventManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                // Uses the injected accountCache field, unlike the ReactDataManager provider
                // below.
                return new ReactEventManager(reactApplicationContext,accountCache);
            }
        }));
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(ReactLocationManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ReactLocationManager(reactApplicationContext);
            }
        }));
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(ReactTimePickerManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ReactTimePickerManager(reactApplicationContext);
            }
        }));
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(ReactDataManager.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                // Reads DataManager.instance().getAccountCache() at the moment the provider runs,
                // so it depends on the DataManager singleton's state at that time;
                // PushReactLogic.onCreate calls DataManager.init.
                return new ReactDataManager(reactApplicationContext, DataManager.instance().getAccountCache());
            }
        }));
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(TencentGeolocationModule.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new TencentGeolocationModule(reactApplicationContext);
            }
        }));
        return moduleSpecs;
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Uses LazyReactPackage's reflection-based lookup to obtain module info for this package
        // instead of building a ReactModuleInfoProvider by hand.
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Unlike the native modules, every view manager is instantiated immediately, and each call
        // returns a fresh list of new instances; reactContext is not used.
        final List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new ReactLoadingView());
        viewManagers.add(new ReactPtrLayout());
        viewManagers.add(new ReactImageView());
        viewManagers.add(new ReactErrorView());
        viewManagers.add(new ReactTextView());
        viewManagers.add(new ReactNoDataView());
        viewManagers.add(new ReactMedalProgressBar());
        viewManagers.add(new ReactTitleBarView());
        viewManagers.add(new LinearGradientManager());
        viewManagers.add(new PluProgressBarManager());
        viewManagers.add(new ReactModalHostManager());
        return viewManagers;
    }
}
