/*
 * Copies each EditorState emitted by the editor view model into the main view model and the editor
 * view: progress, image path, bitmaps, mask, bounds and undo history. create makes a new collector
 * for each value and stores it in state, then invokeSuspend takes one of three paths. A loaded
 * result pushes an undo snapshot and installs both bitmaps; a reset empties both histories and
 * installs the originals; otherwise bitmap, mask and bounds are each copied when present. The
 * loaded and reset paths finish by writing a copy of the editor view model's own state back to it
 * before returning. Each flow update is a compareAndSet loop that rereads the value and retries if
 * another writer got in first.
 */
package app.removebg.editor;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.databinding.RemoveBackgroundBinding;
import app.progress.ProgressState;
import app.removebg.EditorState;

import java.util.Stack;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class EditorStateCollector
extends SuspendLambda
implements Function2<Object, Object, Object> {
    /**
     * The value handed to create. invokeSuspend casts it to EditorState and reads it with no null
     * check, so a null emission fails at the first field read.
     */
    public Object state;
    public final RemoveBackgroundMainEditorFragment fragment;

    public EditorStateCollector(RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    /**
     * Builds a new collector for each emitted value, carrying over the fragment. The receiver is
     * only a template and is never run itself.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        EditorStateCollector collector = new EditorStateCollector(this.fragment, continuation);
        collector.state = value;
        return collector;
    }

    /**
     * Runs the step at once and returns what invokeSuspend returns, which is Unit on every path
     * here.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((EditorStateCollector) this.create((EditorState) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure. Nothing after this suspends.
        ResultKt.throwOnFailure(result);
        EditorState state = (EditorState) this.state;
        RemoveBackgroundMainEditorFragment fragment = this.fragment;
        RemoveBackgroundEditorViewModel viewModel = fragment.getMainViewModel();
        // The progress is copied unchanged, null included, so clearing it in the editor view model
        // clears it in the main view model too.
        ProgressState progressState = state.progressState;
        MutableStateFlow progressFlow = viewModel.progressState;
        Object currentProgress;
        // retry until the progress is mirrored
        do {
            currentProgress = progressFlow.getValue();
        } while (!progressFlow.compareAndSet(currentProgress, progressState));
        String imagePath = state.imagePath;
        // A null path keeps the last known currentImagePath rather than clearing it.
        if (imagePath != null) {
            RemoveBackgroundEditorViewModel mainViewModel = fragment.getMainViewModel();
            mainViewModel.currentImagePath = imagePath;
        }
        Unit unit = Unit.INSTANCE;
        boolean loaded = state.isLoaded;
        Bitmap maskBitmap = state.maskBitmap;
        Bitmap bitmap = state.bitmap;
        // isLoaded is checked before isReset, so a state with both set takes only this branch and
        // returns.
        if (loaded) {
            RemoveBackgroundEditorViewModel mainViewModel = fragment.getMainViewModel();
            String newBitmapPath = state.newBitmapPath;
            String newMaskPath = state.newMaskPath;
            Rect bounds = state.bounds;
            // If either bitmap is missing, no snapshot is pushed and editorState is left as it is,
            // but the write-back to the editor view model below still happens.
            if (bitmap != null && maskBitmap != null) {
                // keep the previous result so that it can be undone
                EditSnapshot snapshot = mainViewModel.createSnapshot(false);
                // The snapshot captured the view model's undoStack before it is nulled below.
                // Pushing a new entry also empties redo, so redo cannot return to a result that
                // came before this one.
                EditHistory history = mainViewModel.editHistory;
                history.undoStack.add(snapshot);
                history.redoStack.clear();
                // With both fields null, the next createSnapshot gets empty stacks on both sides.
                mainViewModel.undoStack = null;
                mainViewModel.redoStack = null;
                // The brush starts the new result without the old strokes.
                if (fragment.binding != null) {
                    fragment.binding.editorView.restoreStacks(new Stack<>(), new Stack<>());
                }
                MutableStateFlow editorState;
                Object current;
                // The snapshot above read bitmapPath and maskBitmapPath before this swap, so it
                // holds the old result's paths, which undo will reload.
                do {
                    editorState = mainViewModel.editorState;
                    current = editorState.getValue();
                } while (!editorState.compareAndSet(current, EditorUiState.copy((EditorUiState) current, bitmap, maskBitmap, bounds, newBitmapPath, newMaskPath, null, null, false, null, 480)));
            }
            // This sits outside the bitmap null check, so it runs for every loaded state.
            MutableStateFlow editorFlow = fragment.getEditorViewModel().editorState;
            Object value;
            while (!editorFlow.compareAndSet(value = editorFlow.getValue(),
                    EditorState.copy((EditorState) value, null, null, null, null, null, null, null, null, false, false, null, null,
                    3583))) {}
            return unit;
        }
        // Reset empties both undo and redo, so neither direction can reach a state from before the
        // originals were reloaded.
        if (state.isReset) {
            RemoveBackgroundEditorViewModel mainViewModel = fragment.getMainViewModel();
            Bitmap newBitmap = state.bitmap;
            String newBitmapPath = state.newBitmapPath;
            Bitmap newMask = state.maskBitmap;
            String newMaskPath = state.newMaskPath;
            EditHistory history = mainViewModel.editHistory;
            history.undoStack.clear();
            history.redoStack.clear();
            mainViewModel.undoStack = null;
            mainViewModel.redoStack = null;
            MutableStateFlow editorState;
            Object current;
            // The reset copy passes null for bounds, where the loaded path passes state.bounds.
            do {
                editorState = mainViewModel.editorState;
                current = editorState.getValue();
            } while (!editorState.compareAndSet(current, EditorUiState.copy((EditorUiState) current, newBitmap, newMask, null, newBitmapPath, newMaskPath, null, null, false, null, 480)));
            // Unlike the loaded path, this path null-checks both the binding and its editorView.
            // With no view, only the view model is reset.
            RemoveBackgroundBinding binding = fragment.binding;
            if (binding != null) {
                RemoveBackgroundEditorView editorView = binding.editorView;
                if (editorView != null) {
                    editorView.restoreStacks(new Stack<>(), new Stack<>());
                }
            }
            MutableStateFlow editorFlow = fragment.getEditorViewModel().editorState;
            Object value;
            while (!editorFlow.compareAndSet(value = editorFlow.getValue(),
                    EditorState.copy((EditorState) value, null, null, null, null, null, null, null, null, false, false, null, null,
                    3839))) {}
            return unit;
        }
        // Neither flag is set, so bitmap and mask are applied separately, and an emission carrying
        // only one of them updates only that one.
        if (bitmap != null) {
            RemoveBackgroundEditorViewModel mainViewModel = fragment.getMainViewModel();
            String newBitmapPath = state.newBitmapPath;
            MutableStateFlow editorState;
            Object value;
            do {
                editorState = mainViewModel.editorState;
            } while (!editorState.compareAndSet(value = editorState.getValue(),
                    EditorUiState.copy((EditorUiState) value, bitmap, null, null, newBitmapPath, null, null, null, false, null, 502)));
        }
        if (maskBitmap != null) {
            RemoveBackgroundEditorViewModel mainViewModel = fragment.getMainViewModel();
            String newMaskPath = state.newMaskPath;
            MutableStateFlow editorState;
            Object value;
            do {
                editorState = mainViewModel.editorState;
            } while (!editorState.compareAndSet(value = editorState.getValue(),
                    EditorUiState.copy((EditorUiState) value, null, maskBitmap, null, null, newMaskPath, null, null, false, null, 493)));
        }
        // The bounds update runs for every emission that reaches this point, whether or not a
        // bitmap or mask was present.
        RemoveBackgroundEditorViewModel mainViewModel = fragment.getMainViewModel();
        Rect bounds = state.bounds;
        MutableStateFlow editorState = mainViewModel.editorState;
        Object value;
        while (!editorState.compareAndSet(value = editorState.getValue(), EditorUiState.copy((EditorUiState) value, null, null, bounds, null, null, null, null, false, null, 507))) {}
        return unit;
    }
}
