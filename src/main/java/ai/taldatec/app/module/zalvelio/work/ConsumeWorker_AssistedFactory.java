package ai.taldatec.app.module.zalvelio.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ConsumeWorker.class
)
@AssistedFactory
public interface ConsumeWorker_AssistedFactory extends WorkerAssistedFactory<ConsumeWorker> {
}
