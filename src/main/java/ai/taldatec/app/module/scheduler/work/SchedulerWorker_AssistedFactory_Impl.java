/*
 * Adapts SchedulerWorker_Factory to the SchedulerWorker_AssistedFactory interface: create passes
 * the runtime context and worker parameters straight to the delegate's get. The two static methods
 * wrap one new adapter in an InstanceFactory and return it as a javax.inject or a Dagger provider,
 * so that provider hands back the same object on every get.
 */
package ai.taldatec.app.module.scheduler.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Implements SchedulerWorker_AssistedFactory so that one instance can be bound into the worker map by
 * SchedulerWorker_HiltModule.
 */
@DaggerGenerated
public final class SchedulerWorker_AssistedFactory_Impl implements SchedulerWorker_AssistedFactory {
  private final SchedulerWorker_Factory delegateFactory;

  public SchedulerWorker_AssistedFactory_Impl(SchedulerWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SchedulerWorker create(Context appContext, WorkerParameters workerParams) {
    // The Context and WorkerParameters are only known when the work runs, so they arrive per call
    // instead of being held as fields.
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<SchedulerWorker_AssistedFactory> create(SchedulerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SchedulerWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SchedulerWorker_AssistedFactory> createFactoryProvider(
      SchedulerWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SchedulerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
