package zalvelio.coroutine;

import workfactory.AssistedWorkerFactory;

/**
 * An empty extension of AssistedWorkerFactory, used only as a separate type.
 */
public interface WorkerStepMarkerG extends AssistedWorkerFactory {
}
