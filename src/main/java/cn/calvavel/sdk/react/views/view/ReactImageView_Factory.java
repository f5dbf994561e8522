/*
 * Dagger Factory that builds a new ReactImageView on each get() call and runs the supplied
 * MembersInjector on it before returning it; create simply wraps the injector in a new factory.
 */
package cn.calvavel.sdk.react.views.view;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReactImageView_Factory implements Factory<ReactImageView> {
  private final MembersInjector<ReactImageView> membersInjector;

  public ReactImageView_Factory(MembersInjector<ReactImageView> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public final ReactImageView get() {
    ReactImageView instance = new ReactImageView();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReactImageView> create(
      MembersInjector<ReactImageView> membersInjector) {
    return new ReactImageView_Factory(membersInjector);
  }
}
