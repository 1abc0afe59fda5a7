/*
 * Adds CoreWorker's assisted factory to the singleton component's map of worker factories, under
 * the worker's fully qualified class name.
 */
package ai.taldatec.app.module.zalvelio.work;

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
    topLevelClass = CoreWorker.class
)
public interface CoreWorker_HiltModule {
  /**
   * If this key drifts from CoreWorker's class name, a lookup by that name returns no factory.
   */
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.module.zalvelio.work.CoreWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(CoreWorker_AssistedFactory factory);
}
