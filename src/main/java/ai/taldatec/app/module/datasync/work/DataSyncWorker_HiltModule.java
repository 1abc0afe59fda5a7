package ai.taldatec.app.module.datasync.work;

import U3.c;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import datasync.DataSyncWorkerAssistedFactory;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = DataSyncWorker.class
)
public interface DataSyncWorker_HiltModule {
  /**
   * The key is the worker's full class name. Renaming or moving the worker requires this string to
   * change with it.
   */
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.module.datasync.work.DataSyncWorker")
  c bind(DataSyncWorkerAssistedFactory factory);
}
