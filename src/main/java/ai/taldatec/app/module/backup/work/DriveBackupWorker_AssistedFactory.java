package ai.taldatec.app.module.backup.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = DriveBackupWorker.class
)
@AssistedFactory
public interface DriveBackupWorker_AssistedFactory extends WorkerAssistedFactory<DriveBackupWorker> {
}
