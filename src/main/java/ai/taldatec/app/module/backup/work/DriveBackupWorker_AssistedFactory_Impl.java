package ai.taldatec.app.module.backup.work;

import app.backup.restore.DriveBackupWorkerAssistedFactory;
import workers.DriveBackupWorkerDelegateFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Dagger-generated assisted factory for DriveBackupWorker.
 */
@DaggerGenerated
public final class DriveBackupWorker_AssistedFactory_Impl implements DriveBackupWorkerAssistedFactory
{
    private DriveBackupWorkerDelegateFactory delegateFactory;

    public DriveBackupWorker_AssistedFactory_Impl(final DriveBackupWorkerDelegateFactory delegateFactory) {
    }

    @Override
    public DriveBackupWorker create(final Context context, final WorkerParameters workerParameters) {
        throw null;
    }

    /**
     * Both static methods wrap one new instance in an InstanceFactory, so each provider always
     * returns that same factory. They differ only in the Provider type returned.
     */
    public static Provider<DriveBackupWorkerAssistedFactory> create(final DriveBackupWorkerDelegateFactory delegateFactory) {
        return InstanceFactory.create((DriveBackupWorkerAssistedFactory)new DriveBackupWorker_AssistedFactory_Impl(delegateFactory));
    }

    public static dagger.internal.Provider<DriveBackupWorkerAssistedFactory> createFactoryProvider(final DriveBackupWorkerDelegateFactory delegateFactory) {
        return InstanceFactory.create((DriveBackupWorkerAssistedFactory)new DriveBackupWorker_AssistedFactory_Impl(delegateFactory));
    }
}
