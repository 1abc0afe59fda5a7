/*
 * Binds PushSyncWorker's assisted factory into a map of WorkerAssistedFactory entries in the
 * singleton component. The entry is keyed by the worker's fully qualified class name, so Hilt's
 * worker factory can find it by that name when WorkManager asks for this worker.
 */
package ai.taldatec.app.features.fcm.sync;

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
    topLevelClass = PushSyncWorker.class
)
public interface PushSyncWorker_HiltModule {
  /**
   * The StringKey must equal PushSyncWorker's fully qualified name exactly, or the lookup by class
   * name finds no entry.
   */
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.features.fcm.sync.PushSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(PushSyncWorker_AssistedFactory factory);
}
