package ai.taldatec.app.features.fcm.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PushSyncWorker.class
)
@AssistedFactory
public interface PushSyncWorker_AssistedFactory extends WorkerAssistedFactory<PushSyncWorker> {
}
