/*
 * Adapts PushSyncWorker_Factory to the PushSyncWorker_AssistedFactory interface. create passes the
 * runtime Context and WorkerParameters straight to delegateFactory.get, which combines them with
 * the worker's injected dependencies. The static methods wrap one adapter in InstanceFactory, so
 * the provider returns that same object on every get().
 */
package ai.taldatec.app.features.fcm.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class PushSyncWorker_AssistedFactory_Impl implements PushSyncWorker_AssistedFactory {
  private final PushSyncWorker_Factory delegateFactory;

  public PushSyncWorker_AssistedFactory_Impl(PushSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PushSyncWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both static methods build an identical provider; they differ only in returning
   * javax.inject.Provider or Dagger's internal Provider type.
   */
  public static Provider<PushSyncWorker_AssistedFactory> create(PushSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PushSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PushSyncWorker_AssistedFactory> createFactoryProvider(
      PushSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PushSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
