package buildfailure

/** Thrown inside a scheduler transaction once the worker was stopped, so its writes roll back. */
class WorkerStoppedException : Exception()
