/*
 * Creates RestoreBackupWorker instances for Hilt's worker support by passing the context and
 * WorkerParameters straight to RestoreBackupWorker_Factory.get. The two static methods each wrap a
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
public final class RestoreBackupWorker_AssistedFactory_Impl implements RestoreBackupWorker_AssistedFactory
{
    private final RestoreBackupWorker_Factory delegateFactory;

    public RestoreBackupWorker_AssistedFactory_Impl(final RestoreBackupWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public RestoreBackupWorker create(final Context context, final WorkerParameters workerParameters) {
        return delegateFactory.get(context, workerParameters);
    }

    public static Provider<RestoreBackupWorker_AssistedFactory> create(final RestoreBackupWorker_Factory delegateFactory) {
        return InstanceFactory.create((RestoreBackupWorker_AssistedFactory)new RestoreBackupWorker_AssistedFactory_Impl(delegateFactory));
    }

    public static dagger.internal.Provider<RestoreBackupWorker_AssistedFactory> createFactoryProvider(final RestoreBackupWorker_Factory delegateFactory) {
        return InstanceFactory.create((RestoreBackupWorker_AssistedFactory)new RestoreBackupWorker_AssistedFactory_Impl(delegateFactory));
    }
}
