package app.progress

/** In percent; 0: no number. */
data class ProgressState(@JvmField val progress: Int)
