/*
 * Registers ConsumeWorker's assisted factory in the singleton component's worker-factory map,
 * keyed by the worker's fully qualified class name.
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
    topLevelClass = ConsumeWorker.class
)
public interface ConsumeWorker_HiltModule {
  /**
   * The key has to match ConsumeWorker's class name character for character, or looking up that
   * worker finds no factory.
   */
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.module.zalvelio.work.ConsumeWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(ConsumeWorker_AssistedFactory factory);
}
