/*
 * Registers SchedulerWorker_AssistedFactory in the singleton component's map of worker factories,
 * keyed by the worker's fully qualified class name.
 */
package ai.taldatec.app.module.scheduler.work;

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
    topLevelClass = SchedulerWorker.class
)
public interface SchedulerWorker_HiltModule {
  /**
   * The key string must match the worker's class name exactly, or a lookup by that name finds no
   * factory.
   */
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.module.scheduler.work.SchedulerWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SchedulerWorker_AssistedFactory factory);
}
