/*
 * Delivers ScreenUtil through ApplicationModule.provideScreenUtil(), which initialises it from the
 * application Context when no instance exists yet. Every get() delegates to the module, and any
 * null result is turned into a NullPointerException.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.selterel.utils.android.ScreenUtil;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideScreenUtilFactory implements Factory<ScreenUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideScreenUtilFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ScreenUtil get() {
    ScreenUtil screenUtil = module.provideScreenUtil();
    if (screenUtil == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return screenUtil;
  }

  public static Factory<ScreenUtil> create(ApplicationModule module) {
    return new ApplicationModule_ProvideScreenUtilFactory(module);
  }
}
