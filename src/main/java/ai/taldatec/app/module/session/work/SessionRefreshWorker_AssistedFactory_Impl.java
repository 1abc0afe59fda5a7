/*
 * Bridges SessionRefreshWorker_Factory to SessionRefreshWorker_AssistedFactory so the worker can
 * be built with values that exist only at run time. create forwards the app context and worker
 * parameters unchanged to the delegate. The static helpers wrap a single new adapter in an
 * InstanceFactory and expose it as either provider type.
 */
package ai.taldatec.app.module.session.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Implements SessionRefreshWorker_AssistedFactory so that one instance can be entered in the worker map by
 * SessionRefreshWorker_HiltModule.
 */
@DaggerGenerated
public final class SessionRefreshWorker_AssistedFactory_Impl implements SessionRefreshWorker_AssistedFactory {
  /**
   * The delegate is set once in the constructor, and every create call goes through it.
   */
  private final SessionRefreshWorker_Factory delegateFactory;

  public SessionRefreshWorker_AssistedFactory_Impl(SessionRefreshWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SessionRefreshWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<SessionRefreshWorker_AssistedFactory> create(
      SessionRefreshWorker_Factory delegateFactory) {
    // InstanceFactory returns this same adapter from each get, so all lookups share one delegate.
    return InstanceFactory.create(new SessionRefreshWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SessionRefreshWorker_AssistedFactory> createFactoryProvider(
      SessionRefreshWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SessionRefreshWorker_AssistedFactory_Impl(delegateFactory));
  }
}
