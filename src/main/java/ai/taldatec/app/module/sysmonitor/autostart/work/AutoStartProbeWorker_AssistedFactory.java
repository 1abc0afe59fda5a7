package ai.taldatec.app.module.sysmonitor.autostart.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AutoStartProbeWorker.class
)
@AssistedFactory
public interface AutoStartProbeWorker_AssistedFactory extends WorkerAssistedFactory<AutoStartProbeWorker> {
}
