/*
 * Adds RestoreBackupWorker's assisted factory to the singleton component's map of
 * WorkerAssistedFactory bindings, keyed by the worker's fully qualified class name, so a worker
 * factory can find it from the class name WorkManager records.
 */
package ai.taldatec.app.module.backup.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn({ SingletonComponent.class })
@OriginatingElement(topLevelClass = RestoreBackupWorker.class)
public interface RestoreBackupWorker_HiltModule
{
    @Binds
    @IntoMap
    @StringKey("ai.taldatec.app.module.backup.work.RestoreBackupWorker")
    WorkerAssistedFactory<? extends ListenableWorker> bind(RestoreBackupWorker_AssistedFactory p0);
}
