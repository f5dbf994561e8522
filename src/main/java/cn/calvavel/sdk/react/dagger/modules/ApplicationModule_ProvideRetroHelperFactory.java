/*
 * Obtains the RetrofitHelper from ApplicationModule.provideRetroHelper(), which sets the helper up
 * with the Application on first use. The result is checked so that a null return becomes a
 * NullPointerException rather than a null injection.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.selterel.livenet.base.RetrofitHelper;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideRetroHelperFactory implements Factory<RetrofitHelper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRetroHelperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RetrofitHelper get() {
    RetrofitHelper retrofitHelper = module.provideRetroHelper();
    if (retrofitHelper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return retrofitHelper;
  }

  public static Factory<RetrofitHelper> create(ApplicationModule module) {
    return new ApplicationModule_ProvideRetroHelperFactory(module);
  }
}
