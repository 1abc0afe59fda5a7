/*
 * Supplies a ManagerFactory implementation to the dependency graph, wrapped so that one object is
 * handed out on every request.
 */
package ai.taldatec.app.features.appupdate;

import app.tasks.SessionParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import app.review3.ManagerFactory;
import app.review3.ReviewLauncher;
import review.ViewModelSupplier;

@DaggerGenerated
public final class InAppUpdateHelper_Factory_Impl implements ManagerFactory {
  private ViewModelSupplier delegateFactory;

  public InAppUpdateHelper_Factory_Impl(ViewModelSupplier delegateFactory) {
  }

  @Override
  public ReviewLauncher create(SessionParams params) {
    // Always fails with a NullPointerException.
    throw null;
  }

  public static Provider<ManagerFactory> create(ViewModelSupplier delegateFactory) {
    // Each call builds a fresh instance, and InstanceFactory returns that same instance from every
    // `get()`; the two static methods differ only in the Provider type returned.
    return InstanceFactory.create(new InAppUpdateHelper_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ManagerFactory> createFactoryProvider(
      ViewModelSupplier delegateFactory) {
    return InstanceFactory.create(new InAppUpdateHelper_Factory_Impl(delegateFactory));
  }
}
