/*
 * Builds ReactDownloadUseCase through its no-argument constructor, then lets the supplied
 * MembersInjector fill in any injected members before returning the instance.
 */
package cn.calvavel.sdk.react.domain.usecase;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReactDownloadUseCase_Factory implements Factory<ReactDownloadUseCase> {
  private final MembersInjector<ReactDownloadUseCase> membersInjector;

  public ReactDownloadUseCase_Factory(MembersInjector<ReactDownloadUseCase> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ReactDownloadUseCase get() {
    ReactDownloadUseCase instance = new ReactDownloadUseCase();
    // Injection runs after construction, so the constructor cannot use injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReactDownloadUseCase> create(
      MembersInjector<ReactDownloadUseCase> membersInjector) {
    return new ReactDownloadUseCase_Factory(membersInjector);
  }
}
