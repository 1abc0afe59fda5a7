package ai.taldatec.app.module.zalvelio.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = CoreWorker.class
)
@AssistedFactory
public interface CoreWorker_AssistedFactory extends WorkerAssistedFactory<CoreWorker> {
}
