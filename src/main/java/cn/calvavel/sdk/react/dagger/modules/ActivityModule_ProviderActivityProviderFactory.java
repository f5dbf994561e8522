/*
 * Hands out the ActivityLifecycleProvider that ActivityModule returns from
 * providerActivityProvider(), calling the module afresh on every get() with no caching of its own.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

import dagger.internal.Factory;

public final class ActivityModule_ProviderActivityProviderFactory implements Factory<ActivityLifecycleProvider> {
  private final ActivityModule module;

  public ActivityModule_ProviderActivityProviderFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public ActivityLifecycleProvider get() {
    ActivityLifecycleProvider activityLifecycleProvider = module.providerActivityProvider();
    // A null from the module fails fast here as a NullPointerException, so consumers can rely on a
    // non-null lifecycle provider.
    if (activityLifecycleProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return activityLifecycleProvider;
  }

  public static Factory<ActivityLifecycleProvider> create(ActivityModule module) {
    return new ActivityModule_ProviderActivityProviderFactory(module);
  }
}
