package ai.taldatec.app.module.datasync.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import datasync.DataSyncWorkerAssistedFactory;
import datasync.DataSyncWorkerFactory;

@DaggerGenerated
public final class DataSyncWorker_AssistedFactory_Impl implements DataSyncWorkerAssistedFactory {
  private DataSyncWorkerFactory delegateFactory;

  public DataSyncWorker_AssistedFactory_Impl(DataSyncWorkerFactory delegateFactory) {
  }

  @Override
  public DataSyncWorker create(Context context, WorkerParameters workerParameters) {
    throw null;
  }

  /**
   * InstanceFactory wraps one instance, so every get() on the returned provider yields this same
   * factory object.
   */
  public static Provider<DataSyncWorkerAssistedFactory> create(DataSyncWorkerFactory delegateFactory) {
    return InstanceFactory.create(new DataSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as dagger.internal.Provider for callers that need that interface.
   */
  public static dagger.internal.Provider<DataSyncWorkerAssistedFactory> createFactoryProvider(
      DataSyncWorkerFactory delegateFactory) {
    return InstanceFactory.create(new DataSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
