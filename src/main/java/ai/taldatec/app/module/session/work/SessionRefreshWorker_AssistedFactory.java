package ai.taldatec.app.module.session.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = SessionRefreshWorker.class
)
@AssistedFactory
public interface SessionRefreshWorker_AssistedFactory extends WorkerAssistedFactory<SessionRefreshWorker> {
}
