/*
 * Fills the injected fields of a ReactNativeActivity. injectMembers throws NullPointerException
 * for a null instance, runs the supertype injector for the ReactActivity members, and then sets
 * reactDependencies and options from their providers. The providers are asked on every call, so
 * whether instances are shared depends on how they are scoped.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.dagger.component.CommonActivityComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactNativeActivity_MembersInjector implements MembersInjector<ReactNativeActivity> {
  private final MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector;
  private final Provider<ReactDependencies> reactDependenciesProvider;
  private final Provider<ReactOption> optionsProvider;

  public ReactNativeActivity_MembersInjector(
      MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector,
      Provider<ReactDependencies> reactDependenciesProvider,
      Provider<ReactOption> optionsProvider) {
    this.supertypeInjector = supertypeInjector;
    this.reactDependenciesProvider = reactDependenciesProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public final void injectMembers(ReactNativeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled before the subclass's own fields.
    supertypeInjector.injectMembers(instance);
    instance.reactDependencies = reactDependenciesProvider.get();
    instance.options = optionsProvider.get();
  }

  /**
   * Static factory that only calls the constructor.
   */
  public static MembersInjector<ReactNativeActivity> create(
      MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector,
      Provider<ReactDependencies> reactDependenciesProvider,
      Provider<ReactOption> optionsProvider) {
    return new ReactNativeActivity_MembersInjector(supertypeInjector, reactDependenciesProvider, optionsProvider);
  }
}
