package zalvelio.coroutine;

import workfactory.AssistedWorkerFactory;

/**
 * Declares nothing beyond AssistedWorkerFactory and serves only as a separate type.
 */
public interface WorkerStepMarkerB extends AssistedWorkerFactory {
}
