/*
 * Binds AutoStartProbeWorker_AssistedFactory into the singleton component's worker map, keyed by
 * the worker's qualified class name.
 */
package ai.taldatec.app.module.sysmonitor.autostart.work;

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
    topLevelClass = AutoStartProbeWorker.class
)
public interface AutoStartProbeWorker_HiltModule {
  /**
   * Dagger reads this abstract method to add the map entry. The string key must stay in step if
   * the worker class is renamed or moved.
   */
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.module.sysmonitor.autostart.work.AutoStartProbeWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(AutoStartProbeWorker_AssistedFactory factory);
}
