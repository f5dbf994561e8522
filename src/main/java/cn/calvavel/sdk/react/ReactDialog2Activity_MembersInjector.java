/*
 * Dagger members injector for ReactDialog2Activity. It runs the ReactActivity supertype injector
 * and then sets the activity's options field.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.dagger.component.CommonActivityComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactDialog2Activity_MembersInjector implements MembersInjector<ReactDialog2Activity> {
  private final MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector;
  private final Provider<ReactOption> optionsProvider;

  public ReactDialog2Activity_MembersInjector(MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector, Provider<ReactOption> optionsProvider) {
    this.supertypeInjector = supertypeInjector;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public final void injectMembers(ReactDialog2Activity instance) {
    // A null instance fails with NullPointerException before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs before options is assigned. options is fetched anew from its
    // provider on each call, so whether it is shared depends on how that provider is scoped.
    supertypeInjector.injectMembers(instance);
    instance.options = optionsProvider.get();
  }

  public static MembersInjector<ReactDialog2Activity> create(
      MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector,
      Provider<ReactOption> optionsProvider) {
    return new ReactDialog2Activity_MembersInjector(supertypeInjector, optionsProvider);
  }
}
