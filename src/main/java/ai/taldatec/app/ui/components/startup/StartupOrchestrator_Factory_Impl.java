/*
 * Wraps a DelegateFactory2 in an OrchestratorFactory and makes it available to Dagger through the
 * static provider helpers; the create overload taking session parameters and options is the
 * factory method the interface requires.
 */
package ai.taldatec.app.ui.components.startup;

import app.tasks.SessionParams;

import app.review2.OrchestratorOptions;
import app.review2.OrchestratorFactory;
import app.review2.UpdateReviewController;
import app.review2.DelegateFactory2;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class StartupOrchestrator_Factory_Impl implements OrchestratorFactory {
  private DelegateFactory2 delegateFactory;

  public StartupOrchestrator_Factory_Impl(DelegateFactory2 delegateFactory) {
  }

  @Override
  public UpdateReviewController create(SessionParams sessionParams,
      OrchestratorOptions options) {
    throw null;
  }

  /**
   * InstanceFactory returns the one instance built here on every get call, so all callers of this
   * provider share one factory object.
   */
  public static Provider<OrchestratorFactory> create(DelegateFactory2 delegateFactory) {
    return InstanceFactory.create(new StartupOrchestrator_Factory_Impl(delegateFactory));
  }

  /**
   * Same as the javax provider above, but typed as Dagger's internal Provider for callers that
   * need that interface.
   */
  public static dagger.internal.Provider<OrchestratorFactory> createFactoryProvider(
      DelegateFactory2 delegateFactory) {
    return InstanceFactory.create(new StartupOrchestrator_Factory_Impl(delegateFactory));
  }
}
