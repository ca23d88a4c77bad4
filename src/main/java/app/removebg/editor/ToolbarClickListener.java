/*
 * Handles the result editor's toolbar buttons, one listener per button, chosen by actionId: 0
 * edits the background, 1 undoes, 2 redoes, 3 goes back, 4 resets, and any other value crops. Undo
 * and redo work on two levels. The BrushImageView's own stroke stacks are tried first. Only when
 * those are empty does the click move an EditSnapshot between the view model's editHistory stacks,
 * reload the snapshot's bitmaps through LoadBitmapJob and restore the brush stacks it recorded.
 * Every branch except back reads fragment.binding through checkNotNull, so clicks must arrive only
 * while the fragment's view exists, and each of those branches logs a Firebase event after its
 * work.
 */
package app.removebg.editor;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import remoteconfig.PlanConfigProvider;
import app.databinding.RemoveBackgroundBinding;
import app.removebg.EditorState;
import app.removebg.LoadBitmapJob;
import app.removebg.RemoveBackgroundViewModel;
import d9.ContextHelper;

import java.util.Stack;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.screen.removebg.customview.BrushImageView;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch. It is fixed per listener and set in the constructor.
     */
    public final int actionId;
    public final RemoveBackgroundMainEditorFragment fragment;

    public ToolbarClickListener(RemoveBackgroundMainEditorFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EditSnapshot snapshot = null;
        int actionId = this.actionId;
        RemoveBackgroundMainEditorFragment fragment = this.fragment;
        switch (actionId) {
            case 0: {
                // edit background
                // Only when the plan config enables MelvoVan can the render step be skipped; with it
                // off, callback mode 1 is always used.
                if (ContextHelper.orFalse(PlanConfigProvider.getConfig().getEnableMelvoVan())) {
                    RemoveBackgroundBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // There is nothing new to hand over only when the brush strokes and the edit
                    // history are both empty. One stroke, or one loaded result, is enough to take
                    // the render path.
                    if (((BrushImageView) binding.editorView.canvasContainer.brushImageView).undoStack.isEmpty()
                            && fragment.getMainViewModel().editHistory.undoStack.isEmpty()) {
                        // nothing was edited, so there is no new bitmap to hand over
                        fragment.openMelvoVanActivity(null);
                    } else {
                        RemoveBackgroundBinding currentBinding = fragment.binding;
                        Intrinsics.checkNotNull(currentBinding);
                        currentBinding.editorView.setCallbackHandler(new BitmapCallbackHandler(fragment, 0));
                    }
                } else {
                    RemoveBackgroundBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.editorView.setCallbackHandler(new BitmapCallbackHandler(fragment, 1));
                }
                Bundle bundle = new Bundle();
                FirebaseAnalytics.INSTANCE.logEvent("REMOVEBG_RESULT_CLICK_EDITBG", bundle);
                return;
            }
            case 1: {
                // undo: brush strokes first, then the edit history
                RemoveBackgroundBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                if (!((BrushImageView) binding.editorView.canvasContainer.brushImageView).undoStack.isEmpty()) {
                    RemoveBackgroundBinding currentBinding = fragment.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    BrushImageView brushImageView = (BrushImageView) currentBinding.editorView.canvasContainer.brushImageView;
                    if (!brushImageView.undoStack.isEmpty()) {
                        // The popped stroke moves to redo rather than being dropped, so redo can
                        // replay it. invalidate redraws without the stroke, and onStacksChanged,
                        // when set, receives both stacks.
                        brushImageView.redoStack.add(brushImageView.undoStack.pop());
                        brushImageView.invalidate();
                        Function2 onStacksChanged = brushImageView.onStacksChanged;
                        if (onStacksChanged != null) {
                            onStacksChanged.invoke(brushImageView.undoStack, brushImageView.redoStack);
                        }
                    }
                } else {
                    RemoveBackgroundEditorViewModel viewModel = fragment.getMainViewModel();
                    // createSnapshot(true) records the view model's redoStack with an empty undo
                    // stack, together with the current paths and bounds.
                    EditSnapshot current = viewModel.createSnapshot(true);
                    EditHistory history = viewModel.editHistory;
                    Stack undo = history.undoStack;
                    if (!undo.isEmpty()) {
                        // For example, with history undo [A, B] and current state C, this pops B,
                        // pushes C onto redo and reloads B's paths.
                        snapshot = (EditSnapshot) undo.pop();
                        // The current state is pushed only when something was popped, so with an
                        // empty history both stacks stay unchanged and nothing reloads.
                        history.redoStack.add(current);
                    }
                    if (snapshot != null) {
                        RemoveBackgroundViewModel editorViewModel = fragment.getEditorViewModel();
                        Rect bounds = snapshot.bounds;
                        String bitmapPath = snapshot.bitmapPath;
                        String maskBitmapPath = snapshot.maskBitmapPath;
                        // The load is launched on the editor view model's scope and not awaited,
                        // and the snapshot's brush stacks are restored just after the launch.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(editorViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new LoadBitmapJob(editorViewModel, bitmapPath, maskBitmapPath, bounds, false, null));
                        RemoveBackgroundBinding currentBinding = fragment.binding;
                        Intrinsics.checkNotNull(currentBinding);
                        currentBinding.editorView.restoreStacks(snapshot.undoStack, snapshot.redoStack);
                    }
                }
                Bundle bundle = new Bundle();
                FirebaseAnalytics.INSTANCE.logEvent("REMOVEBG_RESULT_CLICK_UNDO", bundle);
                return;
            }
            case 2: {
                // redo: brush strokes first, then the edit history
                RemoveBackgroundBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                if (!((BrushImageView) binding.editorView.canvasContainer.brushImageView).redoStack.isEmpty()) {
                    RemoveBackgroundBinding currentBinding = fragment.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    BrushImageView brushImageView = (BrushImageView) currentBinding.editorView.canvasContainer.brushImageView;
                    if (!brushImageView.redoStack.isEmpty()) {
                        brushImageView.undoStack.add(brushImageView.redoStack.pop());
                        brushImageView.invalidate();
                        Function2 onStacksChanged = brushImageView.onStacksChanged;
                        if (onStacksChanged != null) {
                            onStacksChanged.invoke(brushImageView.undoStack, brushImageView.redoStack);
                        }
                    }
                } else {
                    RemoveBackgroundEditorViewModel viewModel = fragment.getMainViewModel();
                    // The mirror of undo: createSnapshot(false) keeps the view model's undoStack
                    // with an empty redo, and it goes onto undo only if a redo entry exists.
                    EditSnapshot current = viewModel.createSnapshot(false);
                    EditHistory history = viewModel.editHistory;
                    Stack redo = history.redoStack;
                    if (!redo.isEmpty()) {
                        snapshot = (EditSnapshot) redo.pop();
                        history.undoStack.add(current);
                    }
                    if (snapshot != null) {
                        RemoveBackgroundViewModel editorViewModel = fragment.getEditorViewModel();
                        Rect bounds = snapshot.bounds;
                        String bitmapPath = snapshot.bitmapPath;
                        String maskBitmapPath = snapshot.maskBitmapPath;
                        BuildersKt.launch(ViewModelKt.getViewModelScope(editorViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new LoadBitmapJob(editorViewModel, bitmapPath, maskBitmapPath, bounds, false, null));
                        RemoveBackgroundBinding currentBinding = fragment.binding;
                        Intrinsics.checkNotNull(currentBinding);
                        currentBinding.editorView.restoreStacks(snapshot.undoStack, snapshot.redoStack);
                    }
                }
                Bundle bundle = new Bundle();
                FirebaseAnalytics.INSTANCE.logEvent("REMOVEBG_RESULT_CLICK_REDO", bundle);
                return;
            }
            case 3: {
                // Back is left entirely to the fragment. This branch logs no event and does not
                // touch the binding.
                fragment.handleBackClick();
                return;
            }
            case 4: {
                // reset: drop all brush strokes and reload the original bitmaps
                RemoveBackgroundBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                BrushImageView brushImageView = (BrushImageView) binding.editorView.canvasContainer.brushImageView;
                // After reset, neither undo nor redo can bring back a stroke. The view model's
                // editHistory is not changed here.
                brushImageView.undoStack.clear();
                brushImageView.redoStack.clear();
                brushImageView.invalidate();
                Function2 onStacksChanged = brushImageView.onStacksChanged;
                if (onStacksChanged != null) {
                    onStacksChanged.invoke(brushImageView.undoStack, brushImageView.redoStack);
                }
                RemoveBackgroundViewModel editorViewModel = fragment.getEditorViewModel();
                MutableStateFlow editorState = editorViewModel.editorState;
                // If either path is null nothing reloads, although the strokes are already
                // cleared. The image path fills the argument that undo fills with the mask path,
                // and bounds are passed as null.
                String bitmapPath = ((EditorState) editorState.getValue()).bitmapPath;
                String imagePath = ((EditorState) editorState.getValue()).imagePath;
                if (bitmapPath != null && imagePath != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(editorViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new LoadBitmapJob(editorViewModel, bitmapPath, imagePath, null, true, null));
                }
                Bundle bundle = new Bundle();
                FirebaseAnalytics.INSTANCE.logEvent("REMOVEBG_RESULT_CLICK_RESET", bundle);
                return;
            }
            // Any actionId outside 0 to 4 lands here, so an unknown id acts as crop, which uses
            // callback mode 5.
            default: {
                // crop
                RemoveBackgroundBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.editorView.setCallbackHandler(new BitmapCallbackHandler(fragment, 5));
                Bundle bundle = new Bundle();
                FirebaseAnalytics.INSTANCE.logEvent("REMOVEBG_RESULT_CLICK_CROP", bundle);
                return;
            }
        }
    }
}
