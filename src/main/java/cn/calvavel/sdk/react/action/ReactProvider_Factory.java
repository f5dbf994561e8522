/*
 * Dagger factory for ReactProvider that uses both constructor and field injection. Each get()
 * takes a ReactEventObserverAction from its provider and passes it to the constructor. It then
 * runs the members injector on the new object.
 */
package cn.calvavel.sdk.react.action;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactProvider_Factory
  implements Factory<ReactProvider>
{
  private final MembersInjector<ReactProvider> membersInjector;
  private final Provider<ReactEventObserverAction> reactEventObserverActionProvider;
  
  public ReactProvider_Factory(MembersInjector<ReactProvider> paramMembersInjector, Provider<ReactEventObserverAction> paramProvider)
  {
    this.membersInjector = paramMembersInjector;
    this.reactEventObserverActionProvider = paramProvider;
  }
  
  public static Factory<ReactProvider> create(MembersInjector<ReactProvider> paramMembersInjector, Provider<ReactEventObserverAction> paramProvider)
  {
    return new ReactProvider_Factory(paramMembersInjector, paramProvider);
  }
  
  public final ReactProvider get()
  {
    // The constructor argument comes first and field injection only after the object exists, so
    // injected fields are still unset inside the constructor.
    ReactProvider provider = new ReactProvider((ReactEventObserverAction)this.reactEventObserverActionProvider.get());
    this.membersInjector.injectMembers(provider);
    return provider;
  }
}
