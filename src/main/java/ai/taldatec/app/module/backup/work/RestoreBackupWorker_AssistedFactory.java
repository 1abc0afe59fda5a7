package ai.taldatec.app.module.backup.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = RestoreBackupWorker.class
)
@AssistedFactory
public interface RestoreBackupWorker_AssistedFactory extends WorkerAssistedFactory<RestoreBackupWorker> {
}
