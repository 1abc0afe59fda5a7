package ai.taldatec.app.module.scheduler.work;

import app.scheduler.data.SchedulerTask;
import app.scheduler.data.SchedulerWorkerDelegateFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Implements SchedulerTask so that one instance can be bound into the worker map by
 * SchedulerWorker_HiltModule.
 */
@DaggerGenerated
public final class SchedulerWorker_AssistedFactory_Impl implements SchedulerTask {
  private SchedulerWorkerDelegateFactory delegateFactory;

  public SchedulerWorker_AssistedFactory_Impl(SchedulerWorkerDelegateFactory delegateFactory) {
  }

  @Override
  public SchedulerWorker create(Context appContext, WorkerParameters workerParams) {
    // Always fails with a NullPointerException.
    throw null;
  }

  /**
   * InstanceFactory hands back the same object on every get(). This overload returns a
   * javax.inject provider, and the next one returns a Dagger provider.
   */
  public static Provider<SchedulerTask> create(SchedulerWorkerDelegateFactory delegateFactory) {
    return InstanceFactory.create(new SchedulerWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SchedulerTask> createFactoryProvider(
      SchedulerWorkerDelegateFactory delegateFactory) {
    return InstanceFactory.create(new SchedulerWorker_AssistedFactory_Impl(delegateFactory));
  }
}
