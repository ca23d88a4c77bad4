package editor

/** State the editor screens share; the result editor only holds it. */
class SharedEditorViewModel
