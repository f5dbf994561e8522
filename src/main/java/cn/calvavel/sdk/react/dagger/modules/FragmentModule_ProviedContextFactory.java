/*
 * Turns FragmentModule.proviedContext() into a Factory for Context, calling the module on each
 * get() and throwing NullPointerException when it yields null, so consumers never receive a null
 * Context.
 */
package cn.calvavel.sdk.react.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;

public final class FragmentModule_ProviedContextFactory implements Factory<Context> {
  private final FragmentModule module;

  public FragmentModule_ProviedContextFactory(FragmentModule module) {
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

  public static Factory<Context> create(FragmentModule module) {
    return new FragmentModule_ProviedContextFactory(module);
  }
}
