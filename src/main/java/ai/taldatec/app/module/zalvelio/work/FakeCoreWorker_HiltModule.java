/*
 * Registers FakeCoreWorker's assisted factory in the singleton component's worker-factory map,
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
    topLevelClass = FakeCoreWorker.class
)
public interface FakeCoreWorker_HiltModule {
  /**
   * The key must match FakeCoreWorker's class name exactly, or a lookup by that name finds no
   * factory for it.
   */
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.module.zalvelio.work.FakeCoreWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(FakeCoreWorker_AssistedFactory factory);
}
