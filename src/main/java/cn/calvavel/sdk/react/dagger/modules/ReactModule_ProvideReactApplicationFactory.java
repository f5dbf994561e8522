/*
 * Provides the ReactApplication from ReactModule.provideReactApplication() as a Factory. Every
 * get() delegates straight to the module, stores nothing, and converts a null return into a
 * NullPointerException, so callers always get a non-null ReactApplication.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.facebook.react.ReactApplication;

import dagger.internal.Factory;

public final class ReactModule_ProvideReactApplicationFactory implements Factory<ReactApplication> {
  private final ReactModule module;

  public ReactModule_ProvideReactApplicationFactory(ReactModule module) {
    this.module = module;
  }

  @Override
  public ReactApplication get() {
    ReactApplication reactApplication = module.provideReactApplication();
    if (reactApplication == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return reactApplication;
  }

  public static Factory<ReactApplication> create(ReactModule module) {
    return new ReactModule_ProvideReactApplicationFactory(module);
  }
}
