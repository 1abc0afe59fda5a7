package ai.taldatec.app.module.scheduler.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = SchedulerWorker.class
)
@AssistedFactory
public interface SchedulerWorker_AssistedFactory extends WorkerAssistedFactory<SchedulerWorker> {
}
