/*
 * Builds a ReactNativeHost by handing ReactModule an AppReactPackage taken from the injected
 * provider, so the package must be resolvable before the host can be made.
 */
package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.AppReactPackage;

import com.facebook.react.ReactNativeHost;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactModule_ProvideReactNativeHostFactory implements Factory<ReactNativeHost> {
  private final ReactModule module;
  private final Provider<AppReactPackage> appReactPackageProvider;

  public ReactModule_ProvideReactNativeHostFactory(ReactModule module, Provider<AppReactPackage> appReactPackageProvider) {
    this.module = module;
    this.appReactPackageProvider = appReactPackageProvider;
  }

  @Override
  public ReactNativeHost get() {
    // The package is pulled on each get(), so whether every host shares one AppReactPackage
    // depends on that provider's scope.
    ReactNativeHost reactNativeHost = module.provideReactNativeHost(appReactPackageProvider.get());
    // A null host is refused here with a NullPointerException instead of being returned to the
    // caller.
    if (reactNativeHost == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return reactNativeHost;
  }

  public static Factory<ReactNativeHost> create(ReactModule module, Provider<AppReactPackage> appReactPackageProvider) {
    return new ReactModule_ProvideReactNativeHostFactory(module, appReactPackageProvider);
  }
}
