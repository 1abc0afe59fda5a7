/*
 * Adds SessionRefreshWorker_AssistedFactory to the worker-factory map of the singleton component,
 * with the worker's class name as the key.
 */
package ai.taldatec.app.module.session.work;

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
    topLevelClass = SessionRefreshWorker.class
)
public interface SessionRefreshWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.module.session.work.SessionRefreshWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SessionRefreshWorker_AssistedFactory factory);
}
