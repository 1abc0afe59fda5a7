/*
 * Creates DriveBackupWorker instances for Hilt's worker support by passing the context and
 * WorkerParameters straight to DriveBackupWorker_Factory.get. The two static methods each wrap a
 * new instance in an InstanceFactory, one typed as a javax.inject Provider and one as a
 * dagger.internal Provider. Either kind of provider returns that same factory object on every
 * call.
 */
package ai.taldatec.app.module.backup.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class DriveBackupWorker_AssistedFactory_Impl implements DriveBackupWorker_AssistedFactory
{
    private final DriveBackupWorker_Factory delegateFactory;

    public DriveBackupWorker_AssistedFactory_Impl(final DriveBackupWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public DriveBackupWorker create(final Context context, final WorkerParameters workerParameters) {
        return delegateFactory.get(context, workerParameters);
    }

    public static Provider<DriveBackupWorker_AssistedFactory> create(final DriveBackupWorker_Factory delegateFactory) {
        return InstanceFactory.create((DriveBackupWorker_AssistedFactory)new DriveBackupWorker_AssistedFactory_Impl(delegateFactory));
    }

    public static dagger.internal.Provider<DriveBackupWorker_AssistedFactory> createFactoryProvider(final DriveBackupWorker_Factory delegateFactory) {
        return InstanceFactory.create((DriveBackupWorker_AssistedFactory)new DriveBackupWorker_AssistedFactory_Impl(delegateFactory));
    }
}
