package app.progress

/** Progress of a running job, in percent; 0 shows progress without a number. */
data class ProgressState(@JvmField val progress: Int)
