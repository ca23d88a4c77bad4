package common

/** A one-time event of the result editor's view models for its fragment. */
interface RemoveBackgroundMainEditorEvent
