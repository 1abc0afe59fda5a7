package ai.taldatec.app.module.session.work;

import app.session.refresh2.SessionRefreshCallback;
import app.session.refresh2.SessionRefreshWorkerDelegateFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Implements SessionRefreshCallback so that one instance can be entered in the worker map by
 * SessionRefreshWorker_HiltModule.
 */
@DaggerGenerated
public final class SessionRefreshWorker_AssistedFactory_Impl implements SessionRefreshCallback {
  private SessionRefreshWorkerDelegateFactory delegateFactory;

  public SessionRefreshWorker_AssistedFactory_Impl(SessionRefreshWorkerDelegateFactory delegateFactory) {
  }

  @Override
  public SessionRefreshWorker create(Context appContext, WorkerParameters workerParams) {
    // Always fails with a NullPointerException.
    throw null;
  }

  /**
   * Both static factories wrap a new instance in InstanceFactory, whose get() then returns that
   * same object. They differ only in the provider type they return.
   */
  public static Provider<SessionRefreshCallback> create(
      SessionRefreshWorkerDelegateFactory delegateFactory) {
    return InstanceFactory.create(new SessionRefreshWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SessionRefreshCallback> createFactoryProvider(
      SessionRefreshWorkerDelegateFactory delegateFactory) {
    return InstanceFactory.create(new SessionRefreshWorker_AssistedFactory_Impl(delegateFactory));
  }
}
