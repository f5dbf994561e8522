/*
 * Dagger factory that creates ReactEventObserverAction with its no-argument constructor. It then
 * fills the action's injectable fields through the members injector, returning a new instance on
 * each get().
 */
package cn.calvavel.sdk.react.action;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReactEventObserverAction_Factory
  implements Factory<ReactEventObserverAction>
{
  private final MembersInjector<ReactEventObserverAction> membersInjector;
  
  public ReactEventObserverAction_Factory(MembersInjector<ReactEventObserverAction> paramMembersInjector)
  {
    this.membersInjector = paramMembersInjector;
  }
  
  public static Factory<ReactEventObserverAction> create(MembersInjector<ReactEventObserverAction> paramMembersInjector)
  {
    return new ReactEventObserverAction_Factory(paramMembersInjector);
  }
  
  public final ReactEventObserverAction get()
  {
    ReactEventObserverAction action = new ReactEventObserverAction();
    // Injection runs before the action is returned, so callers never receive it with its
    // injectable fields unset.
    this.membersInjector.injectMembers(action);
    return action;
  }
}
