package ai.taldatec.app.module.backup.work;

import app.backup.restore.RestoreBackupWorkerAssistedFactory;
import workers.RestoreBackupWorkerDelegateFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Dagger-generated assisted factory for RestoreBackupWorker.
 */
@DaggerGenerated
public final class RestoreBackupWorker_AssistedFactory_Impl implements RestoreBackupWorkerAssistedFactory
{
    private RestoreBackupWorkerDelegateFactory delegateFactory;

    public RestoreBackupWorker_AssistedFactory_Impl(final RestoreBackupWorkerDelegateFactory delegateFactory) {
    }

    @Override
    public RestoreBackupWorker create(final Context context, final WorkerParameters workerParameters) {
        throw null;
    }

    /**
     * Both static methods wrap one new instance in an InstanceFactory, so each provider always
     * returns that same factory. They differ only in the Provider type returned.
     */
    public static Provider<RestoreBackupWorkerAssistedFactory> create(final RestoreBackupWorkerDelegateFactory delegateFactory) {
        return InstanceFactory.create((RestoreBackupWorkerAssistedFactory)new RestoreBackupWorker_AssistedFactory_Impl(delegateFactory));
    }

    public static dagger.internal.Provider<RestoreBackupWorkerAssistedFactory> createFactoryProvider(final RestoreBackupWorkerDelegateFactory delegateFactory) {
        return InstanceFactory.create((RestoreBackupWorkerAssistedFactory)new RestoreBackupWorker_AssistedFactory_Impl(delegateFactory));
    }
}
