/*
 * A memberless class; the app module keeps one shared instance of it.
 */
package editor

class SharedEditorViewModel
