package ai.taldatec.app.module.dispatcher.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import dispatcher.DispatcherWorkerAssistedFactory;
import dispatcher.DispatcherWorkerFactory;

@DaggerGenerated
public final class DispatcherWorker_AssistedFactory_Impl implements DispatcherWorkerAssistedFactory {
  private DispatcherWorkerFactory delegateFactory;

  public DispatcherWorker_AssistedFactory_Impl(DispatcherWorkerFactory delegateFactory) {
  }

  @Override
  public DispatcherWorker create(Context context, WorkerParameters workerParameters) {
    throw null;
  }

  /**
   * InstanceFactory holds a single instance, so each get() on the returned provider gives back
   * this same factory object.
   */
  public static Provider<DispatcherWorkerAssistedFactory> create(
      DispatcherWorkerFactory delegateFactory) {
    return InstanceFactory.create(new DispatcherWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as dagger.internal.Provider for callers that need that interface.
   */
  public static dagger.internal.Provider<DispatcherWorkerAssistedFactory> createFactoryProvider(
      DispatcherWorkerFactory delegateFactory) {
    return InstanceFactory.create(new DispatcherWorker_AssistedFactory_Impl(delegateFactory));
  }
}
