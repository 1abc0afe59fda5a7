package zalvelio.coroutine;

import workfactory.AssistedWorkerFactory;

/**
 * Adds no members to AssistedWorkerFactory and exists only as a distinct type.
 */
public interface WorkerStepMarkerD extends AssistedWorkerFactory {
}
