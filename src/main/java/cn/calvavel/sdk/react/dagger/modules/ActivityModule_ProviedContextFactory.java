/*
 * Exposes the Context from ActivityModule.proviedContext() as a Factory, calling the module on
 * each get() and throwing NullPointerException if it yields null, so injected Context values are
 * never null.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;

public final class ActivityModule_ProviedContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProviedContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context context = module.proviedContext();
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityModule_ProviedContextFactory(module);
  }
}
