/*
 * Exposes a ReviewHelperFactory built from an InAppReviewHelper_Factory for the dependency graph.
 * Both static methods construct one adapter and wrap it in InstanceFactory, so the returned
 * provider hands out that same object on every get(). They differ only in returning
 * javax.inject.Provider or Dagger's own Provider type.
 */
package ai.taldatec.app.features.review;

import review.InAppReviewHelper_Factory;
import app.review.ReviewHelperFactory;
import app.review.ReviewHost;

import app.tasks.SessionParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class InAppReviewHelper_Factory_Impl implements ReviewHelperFactory {
  private InAppReviewHelper_Factory delegateFactory;

  public InAppReviewHelper_Factory_Impl(InAppReviewHelper_Factory delegateFactory) {
  }

  @Override
  public ReviewHost create(SessionParams params) {
    throw null;
  }

  public static Provider<ReviewHelperFactory> create(
      InAppReviewHelper_Factory delegateFactory) {
    return InstanceFactory.create(new InAppReviewHelper_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ReviewHelperFactory> createFactoryProvider(
      InAppReviewHelper_Factory delegateFactory) {
    return InstanceFactory.create(new InAppReviewHelper_Factory_Impl(delegateFactory));
  }
}
