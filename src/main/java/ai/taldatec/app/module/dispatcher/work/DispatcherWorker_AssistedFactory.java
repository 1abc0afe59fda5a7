package ai.taldatec.app.module.dispatcher.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = DispatcherWorker.class
)
@AssistedFactory
public interface DispatcherWorker_AssistedFactory extends WorkerAssistedFactory<DispatcherWorker> {
}
