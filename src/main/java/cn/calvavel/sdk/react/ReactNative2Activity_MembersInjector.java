package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.dagger.component.CommonActivityComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects ReactNative2Activity's fields (those of ReactNativeActivity).
 */
public final class ReactNative2Activity_MembersInjector implements MembersInjector<ReactNative2Activity> {
  private final MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector;
  private final Provider<ReactDependencies> reactDependenciesProvider;
  private final Provider<ReactOption> optionsProvider;

  public ReactNative2Activity_MembersInjector(
      MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector,
      Provider<ReactDependencies> reactDependenciesProvider,
      Provider<ReactOption> optionsProvider) {
    this.supertypeInjector = supertypeInjector;
    this.reactDependenciesProvider = reactDependenciesProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public void injectMembers(ReactNative2Activity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.reactDependencies = reactDependenciesProvider.get();
    instance.options = optionsProvider.get();
  }

  public static MembersInjector<ReactNative2Activity> create(
      MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector,
      Provider<ReactDependencies> reactDependenciesProvider,
      Provider<ReactOption> optionsProvider) {
    return new ReactNative2Activity_MembersInjector(supertypeInjector, reactDependenciesProvider, optionsProvider);
  }
}
