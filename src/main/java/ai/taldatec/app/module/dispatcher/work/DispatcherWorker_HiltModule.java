/*
 * Adds DispatcherWorker's assisted factory to the singleton component's map of worker factories,
 * under the worker's fully qualified class name.
 */
package ai.taldatec.app.module.dispatcher.work;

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
    topLevelClass = DispatcherWorker.class
)
public interface DispatcherWorker_HiltModule {
  /**
   * A key that differs in any character from DispatcherWorker's class name leaves the worker
   * without a factory when it is looked up.
   */
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.module.dispatcher.work.DispatcherWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DispatcherWorker_AssistedFactory factory);
}
