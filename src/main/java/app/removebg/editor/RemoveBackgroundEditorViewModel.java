/*
 * Holds the result editor's state in flows and stacks that the fragment's collectors and toolbar
 * share. EditorStateCollector writes editorState, progressState, currentImagePath and the history.
 * SaveBitmapContinuation publishes to resultState. The toolbar's undo and redo move snapshots
 * between editHistory's stacks using createSnapshot. Progress is switched on and off by the static
 * showProgress and clearProgress, which write ProgressState(0) and null. One-off commands such as
 * CanvasInit and CreateBitmap go out through an event channel that is read via getEvents. The
 * constructor starts ObserveBitmapCoroutine on the view model scope once every field is set.
 */
package app.removebg.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.actions.BaseViewModel;
import app.data.ImageRepository;
import app.data.SubscriptionStatus;
import app.navigation.Navigator;
import app.progress.ProgressState;

import common.RemoveBackgroundMainEditorEvent;

import canvas.CanvasInit;
import editor.CreateBitmap;

import java.util.Stack;

import kotlin.Pair;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ixvelio.app.remove.repository.SubscriptionRepository;
import ixvelio.app.remove.screen.base.ErrorState;
import prefs.AppPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * State holder for the result editor. Every flow starts null except errorState and editorState, which starts in
 * ERASE mode with no images or paths.
 */
public final class RemoveBackgroundEditorViewModel
extends BaseViewModel {
    /**
     * Set by EditorStateCollector from each non-null imagePath and never cleared there.
     */
    public String currentImagePath;
    /**
     * Undo and redo stacks of EditSnapshot. A loaded result pushes onto undo and empties redo,
     * reset empties both, and toolbar undo or redo pops one side and pushes the current snapshot
     * onto the other.
     */
    public final EditHistory editHistory;
    public final MutableStateFlow<EditorUiState> editorState;
    /**
     * getProcessedImagePath returns this flow typed as String, and ImageLoadCollector sets it back
     * to null for each non-null value it handles.
     */
    public final MutableStateFlow errorMessage;
    public final ImageRepository imageRepository;
    public final MutableStateFlow<String> pendingState;
    public final MutableStateFlow progressState;
    /**
     * Brush stacks held here, or null. createSnapshot treats null as an empty stack, and
     * EditorStateCollector nulls both after a loaded result or a reset.
     */
    public Stack<Object> redoStack;
    /**
     * Null, or a pair of the edited bitmap path and a newly saved file path from
     * SaveBitmapContinuation. BitmapResultCollector swaps it back to null when it takes the pair.
     */
    public final MutableStateFlow resultState;
    public Stack<Object> undoStack;
    public final SubscriptionStatus subscriptionStatus;
    public final MutableStateFlow<Bitmap> bitmapFlow = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<ErrorState> errorState = StateFlowKt.MutableStateFlow(PaywallState.Idle.INSTANCE);
    /**
     * No replay and one buffer slot with DROP_OLDEST, so tryEmit always succeeds. With no
     * subscriber the request is dropped; with a slow subscriber a newer request replaces the
     * buffered one.
     */
    public final MutableSharedFlow<Pair<String, String>> customBackgroundRequests =
            SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    private final EventChannel<RemoveBackgroundMainEditorEvent> eventChannel = new EventChannel<>();

    public RemoveBackgroundEditorViewModel(SubscriptionStatus subscriptionStatus, SubscriptionRepository subscriptionRepository, Context context, Navigator navigator, ImageRepository imageRepository) {
        super(subscriptionStatus, subscriptionRepository, context, navigator);
        this.subscriptionStatus = subscriptionStatus;
        this.imageRepository = imageRepository;
        this.editorState = StateFlowKt.MutableStateFlow(new EditorUiState(null, null, null, null, null, BrushMode.ERASE, null, false, null));
        this.progressState = StateFlowKt.MutableStateFlow(null);
        this.errorMessage = StateFlowKt.MutableStateFlow(null);
        this.resultState = StateFlowKt.MutableStateFlow(null);
        this.pendingState = StateFlowKt.MutableStateFlow(null);
        this.editHistory = new EditHistory();
        // Launched after every field has been assigned, so the coroutine sees a fully built view
        // model.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveBitmapCoroutine(this));
    }

    /**
     * The loop writes null whatever it read. compareAndSet only repeats the write if another
     * writer changed the value in between.
     */
    public static final void clearProgress(RemoveBackgroundEditorViewModel viewModel) {
        MutableStateFlow progressState = viewModel.progressState;
        Object current;
        // retry until the progress is cleared
        do {
            current = progressState.getValue();
        } while (!progressState.compareAndSet(current, null));
    }

    /**
     * Always publishes a new ProgressState(0), which ProgressStateCollector passes on as a null
     * amount.
     */
    public static void showProgress(RemoveBackgroundEditorViewModel viewModel) {
        MutableStateFlow progressState = viewModel.progressState;
        Object current;
        // retry until the progress is shown
        do {
            current = progressState.getValue();
        } while (!progressState.compareAndSet(current, new ProgressState(0)));
    }

    /**
     * With undoing true, the snapshot keeps the current redoStack and an empty undo; with false,
     * it keeps the current undoStack and an empty redo. For example, createSnapshot(true) while
     * redoStack is null gives empty stacks on both sides. Null paths are stored as empty strings,
     * and bounds are stored as read.
     */
    public final EditSnapshot createSnapshot(boolean undoing) {
        Stack undo;
        if (undoing) {
            undo = new Stack<>();
        } else {
            undo = this.undoStack;
        }
        Stack redo;
        if (undoing) {
            redo = this.redoStack;
        } else {
            redo = new Stack<>();
        }
        MutableStateFlow state = this.editorState;
        String bitmapPath = ((EditorUiState) state.getValue()).bitmapPath;
        String maskBitmapPath = ((EditorUiState) state.getValue()).maskBitmapPath;
        return new EditSnapshot(undo == null ? new Stack<>() : undo, redo == null ? new Stack<>() : redo,
                bitmapPath == null ? "" : bitmapPath,
                maskBitmapPath == null ? "" : maskBitmapPath, ((EditorUiState) state.getValue()).bounds);
    }

    /**
     * The save runs in SaveImageCoroutine on the view model scope, so it outlives the fragment's
     * view but is cancelled along with this view model.
     */
    public final void saveMask(Bitmap maskBitmap) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveImageCoroutine(this, maskBitmap));
    }

    /**
     * Only sends CanvasInit. What it triggers is up to whoever collects getEvents.
     */
    @Override
    public void initialize() {
        eventChannel.send(CanvasInit.INSTANCE);
    }

    public final Flow<RemoveBackgroundMainEditorEvent> getEvents() {
        return eventChannel.flow;
    }

    public final StateFlow<EditorUiState> getUiState() {
        return editorState;
    }

    public final EditHistory getHistory() {
        return editHistory;
    }

    public final SubscriptionStatus getMediaSource() {
        return subscriptionStatus;
    }

    public final void showProgress() {
        showProgress(this);
    }

    public final void clearProgress() {
        clearProgress(this);
    }

    public final void onInit(Bitmap bitmap) {
        bitmapFlow.setValue(bitmap);
    }

    public final void requestBitmap() {
        eventChannel.send(CreateBitmap.INSTANCE);
    }

    /** The working bitmap is the mask while none is loaded. */
    public final void onBitmapCreated(Bitmap bitmap) {
        EditorUiState current = editorState.getValue();
        // Once a mask exists, later created bitmaps are ignored, so only the first one is
        // installed.
        if (current.maskBitmap == null) {
            editorState.setValue(EditorUiState.copy(current, null, bitmap, null, null, null, null, null, false, null, 509));
        }
    }

    public final void onChangeMenuClick(int position) {
        // position indexes BrushMode.values(), so it must follow the declaration order and stay in
        // range, or this throws ArrayIndexOutOfBoundsException.
        editorState.setValue(EditorUiState.copy(editorState.getValue(), null, null, null, null, null, BrushMode.values()[position], null, false, null, 479));
    }

    /** Limited after 3 saves unless pro. */
    public final boolean isLimited(String service) {
        // For a user who is not premium, a count of 2 gives false and a count of 3 or more gives
        // true. A premium user always gets false.
        return !SubscriptionRepository.isPremium() && AppPreferences.getCount() >= 3;
    }

    public final void logAction(String service) {
        // Upper-casing with Locale.ROOT gives the same event name on any device locale; for
        // example, png logs as SAVE_PNG.
        FirebaseAnalytics.INSTANCE.logEvent("SAVE_" + service.toUpperCase(java.util.Locale.ROOT), new Bundle());
    }

    /**
     * Hands errorState, the delay and the target value to EditorJobs.setAfter. delayedState below
     * makes the same call.
     */
    public final void delayTimeout(long ms, ErrorState error) {
        EditorJobs.setAfter(this, errorState, ms, error);
    }

    public final void delayedState(long ms, ErrorState state) {
        EditorJobs.setAfter(this, errorState, ms, state);
    }

    /** The processed image's path: errorMessage, which ImageLoadCollector loads into the editor. */
    @SuppressWarnings("unchecked")
    public final MutableStateFlow<String> getProcessedImagePath() {
        return errorMessage;
    }

    /**
     * Runs the image load again (CanvasInit), which clears the editor view model's error as it
     * starts, before this view model's error is cleared.
     */
    public final void onRetry(common.EditSnapshot state) {
        initialize();
        errorState.setValue(PaywallState.Idle.INSTANCE);
    }

    public final void requestEditBackground() {
        // The emitted pair is null, so the request carries no paths.
        customBackgroundRequests.tryEmit(null);
    }
}
