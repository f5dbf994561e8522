/*
 * Implements the application component by wiring Dagger providers. The Builder collects the
 * modules, and the private constructor calls initialize() to link each provider to the ones it
 * depends on. The injectors then pull objects from that graph on demand. Providers wrapped in
 * ScopedProvider hand out one shared instance per component, while bare factories build a new
 * object on every get(). The activity and fragment subcomponents are inner classes that reuse the
 * parent's provider fields directly. Scoped objects such as the account cache, Retrofit helper,
 * React Native host and account event action are therefore shared across the whole graph.
 * Instances come only from builder().build().
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.AppReactPackage;
import cn.calvavel.sdk.react.AppReactPackage_Factory;
import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.PushReactLogic_MembersInjector;
import cn.calvavel.sdk.react.ReactDependencies;
import cn.calvavel.sdk.react.ReactDependencies_Factory;
import cn.calvavel.sdk.react.ReactDialog1Activity;
import cn.calvavel.sdk.react.ReactDialog1Activity_MembersInjector;
import cn.calvavel.sdk.react.ReactDialog2Activity;
import cn.calvavel.sdk.react.ReactDialog2Activity_MembersInjector;
import cn.calvavel.sdk.react.ReactDialogActivity;
import cn.calvavel.sdk.react.ReactDialogActivity_MembersInjector;
import cn.calvavel.sdk.react.ReactNative1Activity;
import cn.calvavel.sdk.react.ReactNative1Activity_MembersInjector;
import cn.calvavel.sdk.react.ReactNative2Activity;
import cn.calvavel.sdk.react.ReactNative2Activity_MembersInjector;
import cn.calvavel.sdk.react.ReactNativeActivity;
import cn.calvavel.sdk.react.ReactNativeActivity_MembersInjector;
import cn.calvavel.sdk.react.ReactNativeDialogFragment;
import cn.calvavel.sdk.react.ReactNativeDialogFragment_MembersInjector;
import cn.calvavel.sdk.react.ReactNativeFragment;
import cn.calvavel.sdk.react.ReactNativeFragment_MembersInjector;
import cn.calvavel.sdk.react.ReactOption;
import cn.calvavel.sdk.react.ReactOption_Factory;
import cn.calvavel.sdk.react.action.AccountEventAction;
import cn.calvavel.sdk.react.action.AccountEventAction_Factory;
import cn.calvavel.sdk.react.action.ReactEventObserverAction;
import cn.calvavel.sdk.react.action.ReactEventObserverAction_Factory;
import cn.calvavel.sdk.react.action.ReactProvider;
import cn.calvavel.sdk.react.action.ReactProvider_Factory;
import cn.calvavel.sdk.react.dagger.modules.ActivityModule;
import cn.calvavel.sdk.react.dagger.modules.ApiModule;
import cn.calvavel.sdk.react.dagger.modules.ApplicationModule;
import cn.calvavel.sdk.react.dagger.modules.ApplicationModule_ProvideAccountCacheFactory;
import cn.calvavel.sdk.react.dagger.modules.ApplicationModule_ProvideRetroHelperFactory;
import cn.calvavel.sdk.react.dagger.modules.FragmentModule;
import cn.calvavel.sdk.react.dagger.modules.ReactModule;
import cn.calvavel.sdk.react.dagger.modules.ReactModule_ProvideReactNativeHostFactory;
import cn.calvavel.sdk.react.domain.usecase.ReactDownloadUseCase;
import cn.calvavel.sdk.react.domain.usecase.ReactDownloadUseCase_Factory;

import com.facebook.react.ReactNativeHost;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Provider fields are assigned once in initialize() and read by both the root injector and every
   * subcomponent.
   */
  private Provider<AccountCache> provideAccountCacheProvider;

  private Provider<ReactOption> reactOptionProvider;

  private Provider<RetrofitHelper> provideRetroHelperProvider;

  private Provider<AppReactPackage> appReactPackageProvider;

  private Provider<ReactNativeHost> provideReactNativeHostProvider;

  private Provider<ReactEventObserverAction> reactEventObserverActionProvider;

  private Provider<ReactProvider> reactProvider;

  private Provider<AccountEventAction> accountEventActionProvider;

  private Provider<ReactDownloadUseCase> reactDownloadUseCaseProvider;

  private MembersInjector<PushReactLogic> pushReactLogicMembersInjector;

  /**
   * Private so that instances come only from Builder.build(), which has already checked the
   * required modules.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters: each provider must be assigned before a later factory receives it, otherwise
    // that factory would capture null. The account cache comes first because ReactOption,
    // AccountEventAction and the injectors all depend on it.
    this.provideAccountCacheProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideAccountCacheFactory.create(builder.applicationModule));

    // Not scoped, so each get() builds a fresh ReactOption from the shared account cache.
    this.reactOptionProvider = ReactOption_Factory.create(provideAccountCacheProvider);

    this.provideRetroHelperProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideRetroHelperFactory.create(builder.applicationModule));

    // The React package is unscoped and is handed to the host factory as a provider, together with
    // the shared Retrofit helper and account cache.
    this.appReactPackageProvider =
        AppReactPackage_Factory.create(
            MembersInjectors.noOp(),
            provideRetroHelperProvider,
            provideAccountCacheProvider);

    // Scoped, so one ReactNativeHost per component is returned however many targets request it.
    this.provideReactNativeHostProvider =
        ScopedProvider.create(
            ReactModule_ProvideReactNativeHostFactory.create(
                builder.reactModule, appReactPackageProvider));

    // Unscoped, so each get() builds a new instance, and objects that take it from this provider
    // do not share one.
    this.reactEventObserverActionProvider =
        ReactEventObserverAction_Factory.create(MembersInjectors.noOp());

    this.reactProvider =
        ReactProvider_Factory.create(MembersInjectors.noOp(), reactEventObserverActionProvider);

    // Scoped, so all consumers share one AccountEventAction bound to the shared account cache.
    this.accountEventActionProvider =
        ScopedProvider.create(AccountEventAction_Factory.create(provideAccountCacheProvider));

    // The no-op members injector is typed explicitly here, and each get() makes a new use case.
    this.reactDownloadUseCaseProvider =
        ReactDownloadUseCase_Factory.create(MembersInjectors.<ReactDownloadUseCase>noOp());

    // The first argument, MembersInjectors.noOp(), is an injector that does nothing. The other
    // providers are type-checked against the parameters of PushReactLogic_MembersInjector.create,
    // so they must follow its order.
    this.pushReactLogicMembersInjector = PushReactLogic_MembersInjector.create(
           MembersInjectors.noOp(),
        reactOptionProvider,
        provideReactNativeHostProvider,
        reactProvider,
        accountEventActionProvider,
        reactDownloadUseCaseProvider,
        reactEventObserverActionProvider, provideAccountCacheProvider);
  }

  @Override
  public void inject(PushReactLogic reactLogic) {
    // Fills the members of a PushReactLogic the caller has already constructed; it does not create
    // the object.
    pushReactLogicMembersInjector.injectMembers(reactLogic);
  }

  @Override
  public ActivityComponent provideActivityComponent(ActivityModule module) {
    // Each call builds a new subcomponent with its own injectors, while the objects they inject
    // still come from this component's shared providers.
    return new ActivityComponentImpl(module);
  }

  @Override
  public FragmentComponent provideFragmentComponent(FragmentModule module) {
    return new FragmentComponentImpl(module);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private ReactModule reactModule;

    private Builder() {}

    /**
     * applicationModule and reactModule are required, and build() throws IllegalStateException
     * when either is unset; apiModule falls back to a new default instance.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (reactModule == null) {
        throw new IllegalStateException("reactModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * The setters reject null with NullPointerException at once, so a null module never reaches
     * build(); each returns this for chaining.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      if (apiModule == null) {
        throw new NullPointerException("apiModule");
      }
      this.apiModule = apiModule;
      return this;
    }

    public Builder reactModule(ReactModule reactModule) {
      if (reactModule == null) {
        throw new NullPointerException("reactModule");
      }
      this.reactModule = reactModule;
      return this;
    }
  }

  /**
   * Not static, so its initialize() reads the enclosing component's provider fields, which are
   * already set by the time provideActivityComponent can be called.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;

    private MembersInjector<PushReactLogic> pushReactLogicMembersInjector;

    private ActivityComponentImpl(ActivityModule module) {
      // A null module fails here with NullPointerException before any injector is built.
      if (module == null) {
        throw new NullPointerException();
      }
      this.activityModule = module;
      initialize();
    }

    private void initialize() {

      this.pushReactLogicMembersInjector = PushReactLogic_MembersInjector.create(
          MembersInjectors.noOp(),
          reactOptionProvider,
          provideReactNativeHostProvider,
          reactProvider,
          accountEventActionProvider,
          reactDownloadUseCaseProvider,
          reactEventObserverActionProvider,
          provideAccountCacheProvider);
    }

    @Override
    public CommonActivityComponent provideCommonComponent() {
      // Returns a new common component on each call, so the ReactDependencies provider and all
      // injectors are rebuilt each time.
      return new CommonActivityComponentImpl();
    }
    private final class CommonActivityComponentImpl implements CommonActivityComponent {
      private MembersInjector<ReactNativeActivity> reactNativeActivityMembersInjector;

      private MembersInjector<ReactNative1Activity> reactNative1ActivityMembersInjector;

      private MembersInjector<ReactNative2Activity> reactNative2ActivityMembersInjector;

      private MembersInjector<ReactDialogActivity> reactDialogActivityMembersInjector;

      private MembersInjector<ReactDialog1Activity> reactDialog1ActivityMembersInjector;

      private MembersInjector<ReactDialog2Activity> reactDialog2ActivityMembersInjector;

      private MembersInjector<PushReactLogic> pushReactLogicMembersInjector;

      private Provider<ReactDependencies> reactDependenciesProvider;

      private CommonActivityComponentImpl() {

        initialize();
      }

      private void initialize() {

        // Unscoped and local to this component, so each injected native activity gets its own
        // ReactDependencies built on the shared account cache.
        this.reactDependenciesProvider =
            ReactDependencies_Factory.create(provideAccountCacheProvider);

        // The three native activities receive both ReactDependencies and ReactOption, while the
        // three dialog activities below receive ReactOption only.
        this.reactNativeActivityMembersInjector =
            ReactNativeActivity_MembersInjector.create(
                MembersInjectors.noOp(),
                reactDependenciesProvider,
                reactOptionProvider);

        this.reactNative1ActivityMembersInjector =
            ReactNative1Activity_MembersInjector.create(
                MembersInjectors.noOp(),
                reactDependenciesProvider,
                reactOptionProvider);

        this.reactNative2ActivityMembersInjector =
            ReactNative2Activity_MembersInjector.create(
                MembersInjectors.noOp(),
                reactDependenciesProvider,
                reactOptionProvider);

        this.reactDialogActivityMembersInjector =
            ReactDialogActivity_MembersInjector.create(
                MembersInjectors.noOp(), reactOptionProvider);

        this.reactDialog1ActivityMembersInjector =
            ReactDialog1Activity_MembersInjector.create(
                MembersInjectors.noOp(),
                reactOptionProvider);

        this.reactDialog2ActivityMembersInjector =
            ReactDialog2Activity_MembersInjector.create(
                MembersInjectors.noOp(), reactOptionProvider);

        this.pushReactLogicMembersInjector = PushReactLogic_MembersInjector.create(
                MembersInjectors.noOp(),
            reactOptionProvider,
            provideReactNativeHostProvider,
            reactProvider,
            accountEventActionProvider,
            reactDownloadUseCaseProvider,
            reactEventObserverActionProvider, provideAccountCacheProvider);
      }

      @Override
      public void inject(ReactNativeActivity reactNativeActivity) {
        // Java picks the inject overload by the argument's static type, so an activity passed as
        // ReactNativeActivity gets this injector even if its runtime class is more specific.
        reactNativeActivityMembersInjector.injectMembers(reactNativeActivity);
      }

      @Override
      public void inject(ReactNative1Activity reactNative1Activity) {
        reactNative1ActivityMembersInjector.injectMembers(reactNative1Activity);
      }

      @Override
      public void inject(ReactNative2Activity reactNative2Activity) {
        reactNative2ActivityMembersInjector.injectMembers(reactNative2Activity);
      }

      @Override
      public void inject(ReactDialogActivity reactDialogActivity) {
        reactDialogActivityMembersInjector.injectMembers(reactDialogActivity);
      }

      @Override
      public void inject(ReactDialog1Activity reactDialog1Activity) {
        reactDialog1ActivityMembersInjector.injectMembers(reactDialog1Activity);
      }

      @Override
      public void inject(ReactDialog2Activity reactDialog2Activity) {
        reactDialog2ActivityMembersInjector.injectMembers(reactDialog2Activity);
      }

    }
  }

  /**
   * Mirrors ActivityComponentImpl for fragments: it rejects a null module, then builds its
   * injectors from the parent's providers.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    private final FragmentModule fragmentModule;

    private MembersInjector<PushReactLogic> pushReactLogicMembersInjector;

    private FragmentComponentImpl(FragmentModule module) {
      if (module == null) {
        throw new NullPointerException();
      }
      this.fragmentModule = module;
      initialize();
    }

    private void initialize() {

      this.pushReactLogicMembersInjector = PushReactLogic_MembersInjector.create(
              MembersInjectors.noOp(),
              reactOptionProvider,
              provideReactNativeHostProvider,
              reactProvider,
              accountEventActionProvider,
              reactDownloadUseCaseProvider,
              reactEventObserverActionProvider, provideAccountCacheProvider);
    }

    @Override
    public CommonFragmentComponent provideCommonComponent() {
      // A new common component, with fresh injectors, is made on each call.
      return new CommonFragmentComponentImpl();
    }
    private final class CommonFragmentComponentImpl implements CommonFragmentComponent {
      private MembersInjector<ReactNativeFragment> reactNativeFragmentMembersInjector;

      private MembersInjector<ReactNativeDialogFragment> reactNativeDialogFragmentMembersInjector;

      private MembersInjector<PushReactLogic> pushReactLogicMembersInjector;

      private CommonFragmentComponentImpl() {

        initialize();
      }

      private void initialize() {

        // Both fragment types receive only ReactOption, a fresh instance per injection because
        // that provider is unscoped.
        this.reactNativeFragmentMembersInjector =
            ReactNativeFragment_MembersInjector.create(
                MembersInjectors.noOp(), reactOptionProvider);

        this.reactNativeDialogFragmentMembersInjector =
            ReactNativeDialogFragment_MembersInjector.create(
                MembersInjectors.noOp(), reactOptionProvider);

        this.pushReactLogicMembersInjector = PushReactLogic_MembersInjector.create(
                MembersInjectors.noOp(),
                reactOptionProvider,
                provideReactNativeHostProvider,
                reactProvider,
                accountEventActionProvider,
                reactDownloadUseCaseProvider,
                reactEventObserverActionProvider, provideAccountCacheProvider);
      }

      @Override
      public void inject(ReactNativeFragment reactNativeFragment) {
        // Populates a fragment that already exists, choosing the overload by the argument's static
        // type.
        reactNativeFragmentMembersInjector.injectMembers(reactNativeFragment);
      }

      @Override
      public void inject(ReactNativeDialogFragment reactNativeDialogFragment) {
        reactNativeDialogFragmentMembersInjector.injectMembers(reactNativeDialogFragment);
      }

    }
  }
}
