/*
 * Sets up the React Native side of the app within the application lifecycle and acts as the
 * ReactApplication that hands out the ReactNativeHost. The constructor records a static singleton
 * and runs Dagger injection, so the injected fields are ready before onCreate. onCreate registers
 * routes, injectors, a repository and DataManager, then calls loadRNScript after a short delay.
 * loadRNScript prepares the JS bundle, checks for updates, and hooks React context initialisation
 * so that setReactAppOnCreate starts the JS entry with the current login state. Other code reaches
 * the running JS through getInstance, setEventToRN and isJSActive.
 */
package cn.calvavel.sdk.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import cn.calvavel.sdk.react.action.AccountEventAction;
import cn.calvavel.sdk.react.action.ReactEventObserverAction;
import cn.calvavel.sdk.react.action.ReactProvider;
import cn.calvavel.sdk.react.dagger.component.ApplicationComponent;
import cn.calvavel.sdk.react.dagger.component.DaggerApplicationComponent;
import cn.calvavel.sdk.react.dagger.modules.ApiModule;
import cn.calvavel.sdk.react.dagger.modules.ApplicationModule;
import cn.calvavel.sdk.react.dagger.modules.ReactModule;
import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepository;
import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepositoryImpl;
import cn.calvavel.sdk.react.domain.usecase.ReactDownloadUseCase;
import cn.calvavel.sdk.react.loader.ReactNativeManager;
import cn.calvavel.sdk.react.module.JsInvokeManager;
import cn.calvavel.sdk.react.rx.SimpleSubscriber;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.google.gson.Gson;
import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.net.RepositoryMgr;
import com.selterel.utils.android.AndroidUtil;
import com.selterel.utils.android.PluLog;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.QtInit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@QtInit
public class PushReactLogic extends BaseApplicationLogic implements ReactApplication {

    /**
     * Holds the most recently constructed instance and stays null until a constructor has run;
     * every static helper here reads it.
     */
    private static PushReactLogic INSTANCE;
    @Inject
    ReactProvider provider;
    /**
     * Not injected: it is created in onCreate, so getReactEmitter returns null before then.
     */
    ReactEmitter reactEmitter;
    @Inject
    ReactEventObserverAction reactEventObserverAction;
    @Inject
    ReactDownloadUseCase reactDownloadUseCase;
    @Inject
    ReactNativeHost reactNativeHost;
    @Inject
    AccountEventAction accountEventAction;
    @Inject
    ReactOption reactOption;
    @Inject
    AccountCache accountCache;
    /**
     * Created in onCreate; setReactAppOnCreate serialises the user account through it, so it must
     * exist before that timer fires.
     */
    Gson gson;
    /**
     * Read when each React context finishes initialising, inside the listener added by
     * loadRNScript; it may stay null.
     */
    public ReactInstanceListener reactInstanceListener;
    /**
     * Decides whether onCreate schedules loadRNScript itself; when false, the host must call
     * loadRNScript.
     */
    private boolean autoLoadRNScript = true;
    private Map<String,String> appVersionInfoMap;
    private ReactPackageProvider reactPackages;
    private ApplicationComponent applicationComponent;

    private String bundleVersion;
    private String bundleZipName;
    /**
     * Number of seconds to wait, after unpacking the bundled package, before checking for a React
     * update.
     */
    private static final int FIRST_DELAY_TIME = 1;

    public PushReactLogic(Application mApplication, String bundleVersion, String bundleZipName, boolean isDebugJS,
                          ReactPackageProvider reactPackages, boolean autoLoadRNScript) {
        super();
        // Assigned before injection so that getInstance already returns this object while the
        // component is being built.
        INSTANCE = this;
        // mApplication must be set before initApplicationComponent, which passes it to
        // ApplicationModule and ReactModule.
        this.mApplication = mApplication;
        this.bundleVersion = bundleVersion;
        this.bundleZipName = bundleZipName;
        this.reactPackages = reactPackages;
        this.autoLoadRNScript = autoLoadRNScript;
        // A static flag that loadRNScript reads later to skip update checks.
        ReactConstants.CommonSet.isDebugJS = isDebugJS;
        initApplicationComponent();
    }

    public PushReactLogic(Application application, String bundleVersion, String bundleZipName, boolean isDebugJS) {
        // Delegates with a null package provider; the next constructor then turns on automatic
        // script loading.
        this(application, bundleVersion, bundleZipName, isDebugJS, null);
    }

    public PushReactLogic(Application application, String bundleVersion, String bundleZipName, boolean isDebugJS,
                          ReactPackageProvider provider) {
        this(application, bundleVersion, bundleZipName, isDebugJS, provider, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        appVersionInfoMap = AndroidUtil.getAppVersionInfo(mApplication);
        // A new ReactProvider is built here from the injected observer action; the injected
        // provider field is not the object registered.
        MdRouter.instance().registerProvider("reactprovider", new ReactProvider(reactEventObserverAction));
        // Sends the six activity routes from QtInitializer to the register action of the
        // RouterContract provider through the router.
        MdRouter.instance()
                .route(new RouterRequest.Builder()
                        .provider("RouterContract")
                        .action("register")
                        .obj("routeMap", QtInitializer.getRouterTable(new HashMap<String, Class<? extends Activity>>()))
                        .build());
        AndJump.registerInjectors(QtInitializer.getInjectTable());
        accountEventAction.init();
        // Needs the injected accountCache, so it can only be created after constructor injection.
        reactEmitter = new ReactEmitter(accountCache);
        createRepository();
        // DataManager is initialised here, before loadRNScript runs, because setReactAppOnCreate
        // and the data module read its account cache.
        DataManager.init(mApplication);
        if (autoLoadRNScript) {
            // A Handler created with no arguments posts to the looper of the thread running
            // onCreate, and the script load waits 100 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRNScript();
                }
            }, 100);
        }
    }

    private void createRepository() {
        RepositoryMgr.instance().addRepository(StarkPluDataRepository.class, new
                StarkPluDataRepositoryImpl());
    }

    public ReactEventObserverAction getReactEventObserverAction() {
        return reactEventObserverAction;
    }

    public ReactEmitter getReactEmitter() {
        return reactEmitter;
    }

    public void setReactInstanceListener(ReactInstanceListener instanceListener) {
        this.reactInstanceListener = instanceListener;
    }

    /**
     * load react-native script and resources
     */
    public void loadRNScript() {
        // The bundle name and version must be configured before any of the branches below touch
        // the package.
        ReactNativeManager.setConfig(bundleZipName, bundleVersion);
        // There are three cases. In debug JS mode, React Native is initialised at once with no
        // update check. When checkRNPackageIsEmpty returns true, the existing package is only
        // checked for updates. Otherwise React Native is initialised from the bundled package and
        // the update check waits FIRST_DELAY_TIME seconds.
        if (ReactConstants.CommonSet.isDebugJS) {
            PluLog.log("debugJS下不需要检查更新");
            ReactNativeManager.initReactNative(mApplication, true);
        } else if (ReactNativeManager.checkRNPackageIsEmpty(mApplication)) {
            PluLog.log("当前底包已经存在,需要检查需要更新");
            //底包存在
            reactDownloadUseCase.checkReactUpdate(mApplication);
        } else {
            PluLog.log("当前底包不存在...解压bundle");

            ReactNativeManager.initReactNative(mApplication, false);

            //底包不存在
            rx.Observable.timer(FIRST_DELAY_TIME, TimeUnit.SECONDS)//延迟一秒后检查更新
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Long>() {
                        @Override
                        public void onSafeNext(Long data) {
                            super.onSafeNext(data);
                            reactDownloadUseCase.checkReactUpdate(mApplication);
                        }
                    });
        }
        // If the React context already exists, the app-create call is made now; otherwise the
        // listener below makes it once the context is initialised.
        if (getReactNativeHost().getReactInstanceManager().getCurrentReactContext() != null) {
            PluLog.log("onReactContextInitialized....");
            setReactAppOnCreate();
        }
        // Each call to loadRNScript adds one more listener, so after repeated calls every later
        // context initialisation runs setReactAppOnCreate once for each listener added.
        getInstance().getReactNativeHost().getReactInstanceManager()
                .addReactInstanceEventListener(
                        new ReactInstanceManager.ReactInstanceEventListener() {
                            @Override
                            public void onReactContextInitialized(ReactContext context) {
                                PluLog.log("onReactContextInitialized....");
                                setReactAppOnCreate();
                                // The listener field is read when the callback fires, so a
                                // listener set after loadRNScript still receives the completion.
                                if (reactInstanceListener != null) {
                                    reactInstanceListener.onReactLoadComplete();
                                }
                            }
                        });
    }

    /**
     * Waits 300 ms, then on the main thread builds a map and runs the JS application
     * LivePushReactAppCreate with it. The map always holds isLogin, and holds accountInfo with the
     * user account as JSON only when logged in. Example: a logged-out user produces a map
     * containing only isLogin=false. The current React context is looked up again when the timer
     * fires.
     */
    private static void setReactAppOnCreate() {
        rx.Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public final void onSafeNext(Long data) {
                        super.onSafeNext(data);
                        String accountJson = getInstance().getGson().toJson
                                (DataManager.instance().getAccountCache().getUserAccount());
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putBoolean("isLogin", DataManager.instance().getAccountCache().isLogin());
                        if (DataManager.instance().getAccountCache().isLogin()) {
                            writableMap.putString("accountInfo", accountJson);
                        }
                        getInstance()
                                .getReactNativeHost()
                                .getReactInstanceManager()
                                .getCurrentReactContext()
                                .getCatalystInstance()
                                .getJSModule(AppRegistry.class)
                                .runApplication("LivePushReactAppCreate", writableMap);
                    }
                });
    }

    private void initApplicationComponent() {


        PluLog.log("initApplicationComponent  in process : " + ProcessUtil.getProcessName(ProcessUtil.getMyProcessId()));

        // Both ApplicationModule and ReactModule receive mApplication, which the constructor
        // assigns first.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(mApplication))
                .apiModule(new ApiModule())
                .reactModule(new ReactModule(mApplication))
                .build();
        // Fills the @Inject fields of this object; none of them can be used until this call
        // returns.
        applicationComponent.inject(this);

        PluLog.log("initApplicationComponent  in process : " + ProcessUtil.getProcessName(ProcessUtil.getMyProcessId()) + "   applicationComponent  is " + (applicationComponent == null));
    }

    public static PushReactLogic getInstance() {
        // Logs the current process name and whether INSTANCE is still null on every call; static
        // state is per process, so each process needs its own constructor run.
        PluLog.log("getInstance  in process : " + ProcessUtil.getProcessName(ProcessUtil.getMyProcessId()) + "   INSTANCE  is " + (INSTANCE == null));
        return INSTANCE;
    }

    public static Application getApplication() {
        // Throws NullPointerException if no instance has been constructed yet, because getInstance
        // then returns null.
        return PushReactLogic.getInstance().mApplication;
    }

    public ApplicationComponent getApplicationComponent() {
        PluLog.log("getApplicationComponent  in process : " + ProcessUtil.getProcessName(ProcessUtil.getMyProcessId()) + "   applicationComponent  is " + (applicationComponent == null));

        return applicationComponent;
    }

    public void setEventToRN(String event, String data) {
        // Any failure, including having no current React context yet, is caught and logged, so the
        // event is dropped when JS is not running.
        try {
            getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getCatalystInstance()
                    .getJSModule(JsInvokeManager.class)
                    .sendEvent(event, data);
        } catch (Exception e) {
            e.printStackTrace();
            PluLog.log(e.getMessage());
        }
    }

    public static boolean isJSActive() {
        // Any exception, such as a null current context, is treated as inactive and yields false.
        try {
            return getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext().getCatalystInstance()
                    .getJSModule(JsInvokeManager.class) != null;
        } catch (Exception e) {
            return false;
        }
    }


    public Gson getGson() {
        return gson;
    }

    public ReactPackageProvider getReactPackages() {
        return reactPackages;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * Stored from the constructor and returned by getReactPackages; it is null when the
     * four-argument constructor is used.
     */
    public interface ReactPackageProvider {
        List<ReactPackage> getReactPackages();
    }

    /**
     * Called each time a listener added in loadRNScript sees a React context finish initialising,
     * after setReactAppOnCreate has been scheduled.
     */
    public interface ReactInstanceListener {
        void onReactLoadComplete();
    }



}
