package buildfailure

/** Thrown when another run owns the job's schedule build, so this chunk is rejected. */
class BuildCheckpointMismatchException : Exception()
