package ai.taldatec.app.module.datasync.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = DataSyncWorker.class
)
@AssistedFactory
public interface DataSyncWorker_AssistedFactory extends WorkerAssistedFactory<DataSyncWorker> {
}
