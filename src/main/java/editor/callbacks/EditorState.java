/*
 * Abstract base of the editor's layer-processing states: UnInitializedState, LoadingState,
 * SuccessState and ErrorState.
 */
package editor.callbacks;

public abstract class EditorState {
}
