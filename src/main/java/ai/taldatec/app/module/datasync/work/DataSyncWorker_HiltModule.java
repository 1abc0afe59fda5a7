/*
 * Puts DataSyncWorker's assisted factory into the singleton component's map of worker factories,
 * keyed by the worker's fully qualified class name.
 */
package ai.taldatec.app.module.datasync.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = DataSyncWorker.class
)
public interface DataSyncWorker_HiltModule {
  /**
   * The string key must equal DataSyncWorker's class name exactly, or a lookup by that name finds
   * no factory for the worker.
   */
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.module.datasync.work.DataSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DataSyncWorker_AssistedFactory factory);
}
