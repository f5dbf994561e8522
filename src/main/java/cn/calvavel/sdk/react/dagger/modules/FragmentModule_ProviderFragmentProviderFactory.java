/*
 * Supplies the FragmentLifecycleProvider returned by FragmentModule.providerFragmentProvider(),
 * invoking the module on every get() without caching the result.
 */
package cn.calvavel.sdk.react.dagger.modules;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.internal.Factory;

public final class FragmentModule_ProviderFragmentProviderFactory implements Factory<FragmentLifecycleProvider> {
  private final FragmentModule module;

  public FragmentModule_ProviderFragmentProviderFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public FragmentLifecycleProvider get() {
    FragmentLifecycleProvider fragmentLifecycleProvider = module.providerFragmentProvider();
    // Rejecting null here stops a missing lifecycle provider from surfacing later as an error far
    // from its source.
    if (fragmentLifecycleProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return fragmentLifecycleProvider;
  }

  public static Factory<FragmentLifecycleProvider> create(FragmentModule module) {
    return new FragmentModule_ProviderFragmentProviderFactory(module);
  }
}
