package ai.taldatec.app.features.fcm.sync;

import app.pushsync.PushSyncCallback;

import U3.c;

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
   * Multibinds the callback into a map keyed by the worker's fully qualified class name. Renaming
   * or moving PushSyncWorker means updating this string to match.
   */
  @Binds
  @IntoMap
  @StringKey("ai.taldatec.app.features.fcm.sync.PushSyncWorker")
  c bind(PushSyncCallback factory);
}
