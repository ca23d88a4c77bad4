/*
 * Handles one EditorState per call. LoadingState shows the loading indicator. SuccessState applies
 * its uri to its layer in AUTO_LIGHT mode. ErrorState calls applyLayerResultDefault for its layer
 * with false and no uri. After a SuccessState or an ErrorState, the handler hides loading and
 * resets the view model's initState to UnInitializedState. Each call goes through create, which
 * builds a fresh handler holding the state in L$0, and then through invokeSuspend.
 */
package editor.callbacks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.net.Uri;

import app.actions.LoadingExtensions;

import edits.EditType;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EditorStateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LayerEditorActivity editor;

    /**
     * The state passed to create; invokeSuspend reads it and casts it to EditorState.
     */
    public Object L$0;


    public EditorStateHandler(LayerEditorActivity layerEditorActivity, Continuation completion) {
        super(2, completion);
        this.editor = layerEditorActivity;
    }

    public final Continuation create(Object obj, Continuation completion) {
        EditorStateHandler editorStateHandler = new EditorStateHandler(this.editor, completion);
        editorStateHandler.L$0 = obj;
        return editorStateHandler;
    }

    public final Object invoke(Object state, Object completion) {
        // The incoming value is cast to EditorState here, so a value of any other type fails
        // before the handler runs.
        return ((EditorStateHandler) create((EditorState) state, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, so a failed resume never reaches the
        // state branches.
        ResultKt.throwOnFailure(result);
        EditorState state = (EditorState) this.L$0;

        LayerEditorActivity editor = this.editor;
        boolean isError = state instanceof ErrorState;
        UnInitializedState unInitialized = UnInitializedState.INSTANCE;

        if (isError) {
            ErrorState error = (ErrorState) state;


            // The layer gets the non-success result and the spinner is hidden before initState is
            // reset.
            LayerEditorActivity.applyLayerResultDefault(editor, error.layerId, false, null, null, 12);
            editor.hideLoading();

            EditorViewModel viewModel = editor.getViewModel();
            MutableStateFlow initState;

            Object expected;
            Object value;
            // Retries compareAndSet until it swaps whatever value is current for
            // UnInitializedState. MutableStateFlow drops a value equal to its current one, so this
            // reset lets an identical later ErrorState be delivered again.
            do {
                initState = viewModel.initState;
                value = initState.getValue();
                expected = value;
                EditorState current = (EditorState) value;
            } while (!initState.compareAndSet(expected, unInitialized));

        } else if (Intrinsics.areEqual(state, LoadingState.INSTANCE)) {

            LoadingExtensions.showLoading(editor);

        } else if ((state instanceof SuccessState)) {


            Uri uri = ((SuccessState) state).uri;
            int layerId = ((SuccessState) state).layerId;

            // A SuccessState is always applied in AUTO_LIGHT mode, whatever edit produced it.
            EditType mode = EditType.AUTO_LIGHT;



            editor.applyLayerResult(layerId, true, uri, mode);
            editor.hideLoading();

            EditorViewModel viewModel = editor.getViewModel();
            MutableStateFlow initState;
            Object expected;
            Object value;
            // This is the same reset as in the error branch, so a repeated SuccessState with the
            // same layerId and uri is emitted again instead of being dropped as equal.
            do {
                initState = viewModel.initState;
                value = initState.getValue();
                expected = value;
                EditorState current = (EditorState) value;
            } while (!initState.compareAndSet(expected, unInitialized));

        } else if (Intrinsics.areEqual(state, UnInitializedState.INSTANCE)) {

        }
        // UnInitializedState, including the value this handler itself just stored, matches no
        // action and falls through to here.
        return Unit.INSTANCE;
    }
}
