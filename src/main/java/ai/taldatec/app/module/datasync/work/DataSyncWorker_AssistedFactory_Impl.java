/*
 * Builds a DataSyncWorker from the Context and WorkerParameters known only when work runs, by
 * forwarding both to a DataSyncWorker_Factory that fills in the worker's other dependencies. The
 * static methods wrap one instance in an InstanceFactory, so the graph's provider returns that
 * same object on every call.
 */
package ai.taldatec.app.module.datasync.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSyncWorker_AssistedFactory_Impl implements DataSyncWorker_AssistedFactory {
  private final DataSyncWorker_Factory delegateFactory;

  public DataSyncWorker_AssistedFactory_Impl(DataSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Both arguments go to the delegate unchanged; every other dependency of the worker comes from
   * the delegate's own providers.
   */
  @Override
  public DataSyncWorker create(Context context, WorkerParameters workerParameters) {
    return delegateFactory.get(context, workerParameters);
  }

  public static Provider<DataSyncWorker_AssistedFactory> create(DataSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DataSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same result as create, but typed as Dagger's own Provider interface.
   */
  public static dagger.internal.Provider<DataSyncWorker_AssistedFactory> createFactoryProvider(
      DataSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DataSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
